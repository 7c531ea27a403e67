package com.beldabex.frame_ui.util;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A clickable span carrying the link data of a rich-text config (colour, action type, action text
 * and its parameter). A tap is handed to onSpanClick with that data.
 */
public abstract class LinkSpan extends ClickableSpan {
    private String color;
    private int type;
    private String content;
    private String params;

    public void setLinkData(String color, int type, String content, String params) {
        this.color = color;
        this.type = type;
        this.content = content;
        this.params = params;
    }

    public abstract void onSpanClick(View view, int type, String content, String params);

    @Override
    public void onClick(View widget) {
        onSpanClick(widget, type, content, params);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        if (!TextUtils.isEmpty(color)) {
            ds.setColor(Color.parseColor(color));
        }
        ds.setUnderlineText(false);
    }
}
