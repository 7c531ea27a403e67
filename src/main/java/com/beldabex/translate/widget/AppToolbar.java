/*
 * Inflates a fixed toolbar layout into itself and sets up its buttons, texts, background and icons
 * from AppToolbar XML attributes. Every constructor inflates and finds the child views first;
 * those taking an AttributeSet then apply the attributes, while the context-only one leaves the
 * inflated layout as it is. Getters hand out the inner views so callers can attach listeners or
 * change content later.
 */
package com.beldabex.translate.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldabex.translate.R;

public class AppToolbar extends RelativeLayout {

    private RelativeLayout toolbarBackground;

    /**
     * 返回按钮
     */
    private ImageView backButton;

    /**
     * 右边按钮
     */
    private ImageView rightButton;

    private ImageView centerButton;

    /**
     * 标题
     */
    private TextView titleView;

    private TextView subtitleView;

    /**
     * 右边文字
     */
    private TextView rightTextView;

    /**
     * 底部显示内容
     */
    private TextView bottomTextView;

    private TextView extraTextView;

    private boolean showLeftButton;
    private boolean showRightButton;
    private boolean showCenterButton;
    private int titleResId, subtitleResId, backIconResId, backgroundColor, extraTextResId, rightTextResId,
            rightIconResId, rightTextColorResId;

    public AppToolbar(Context context) {
        super(context);
        initViews();
    }

    public AppToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
        applyAttributes(attrs);
    }

    public AppToolbar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
        applyAttributes(attrs);
    }

    public ImageView getCenterButton() {
        return centerButton;
    }

    public ImageView getBackButton() {
        return backButton;
    }

    /**
     * Returns the same view as getBackButton.
     */
    public ImageView getBackIcon() {
        return backButton;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public TextView getRightTextView() {
        return rightTextView;
    }

    /**
     * Fills every view field used elsewhere, so it must run before applyAttributes.
     */
    public void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_top_bar, this);
        titleView = findViewById(R.id.tv_title);
        subtitleView = findViewById(R.id.tv_evaluate_time);
        rightTextView = findViewById(R.id.tv_right_text);
        bottomTextView = findViewById(R.id.tv_tab);
        extraTextView = findViewById(R.id.tv_show_privew);
        backButton = findViewById(R.id.iv_left);
        rightButton = findViewById(R.id.iv_right);
        TextView tv = findViewById(R.id.tv_push);
        toolbarBackground = findViewById(R.id.toolbar_layout);
        centerButton = findViewById(R.id.iv_center);
    }

    public ImageView getRightButton() {
        return rightButton;
    }

    public TextView getExtraTextView() {
        return extraTextView;
    }

    public void setCenterBottomTxt(String txt) {
        // Empty or null text hides the bottom line entirely.
        bottomTextView.setVisibility(TextUtils.isEmpty(txt) ? GONE : VISIBLE);
        bottomTextView.setText(txt);
    }

    private void applyAttributes(AttributeSet attrs) {
        // A null array ends here, leaving the inflated layout unchanged.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.AppToolbar);
        if (a == null)
            return;
        int indexCount = a.getIndexCount();
        // Only attributes present in the XML are visited; each case number is a position in the
        // R.styleable.AppToolbar array, and each case stores one value in a field.
        for (int i = 0; i < indexCount; i++) {
            int index = a.getIndex(i);
            switch (index) {
                case 8:
                    // Since only present attributes are visited, a missing attribute leaves
                    // showLeftButton false, and the back button ends up invisible and disabled.
                    showLeftButton = a.getBoolean(index, true);
                    break;
                case 9:
                    showRightButton = a.getBoolean(index, false);
                    break;
                case 2:
                    titleResId = a.getResourceId(index, 0);
                    break;
                case 0:
                    backIconResId = a.getResourceId(index, 0);
                    break;
                case 1:
                    // Read as a resource id, not a color value, and applied later with
                    // setBackgroundResource.
                    backgroundColor = a.getResourceId(index, 0);
                    break;
                case 10:
                    subtitleResId = a.getResourceId(index, 0);
                    break;
                case 11:
                    extraTextResId = a.getResourceId(index, 0);
                    break;
                case 4:
                    rightTextResId = a.getResourceId(index, 0);
                    break;
                case 5:
                    rightIconResId = a.getResourceId(index, 0);
                    break;
                case 3:
                    rightTextColorResId = a.getResourceId(index, 0);
                    break;
                case 6:
                    showCenterButton = a.getBoolean(index, false);
                    break;
                case 7:
                    a.getBoolean(index, false);
                    break;
                default:
                    break;
            }
        }
        a.recycle();
        // INVISIBLE rather than GONE keeps the back button's space in the layout when it is
        // hidden.
        backButton.setVisibility(showLeftButton ? VISIBLE : INVISIBLE);
        backButton.setEnabled(showLeftButton);
        rightButton.setVisibility(showRightButton ? VISIBLE : GONE);
        centerButton.setVisibility(showCenterButton ? VISIBLE : GONE);
        // A zero id means the attribute was absent, so the view is hidden; subtitle, right text
        // and extra text follow the same rule.
        if (titleResId > 0) {
            titleView.setVisibility(VISIBLE);
            titleView.setText(titleResId);
        } else {
            titleView.setVisibility(GONE);
        }

        if (subtitleResId > 0) {
            subtitleView.setVisibility(VISIBLE);
            subtitleView.setText(subtitleResId);
        } else {
            subtitleView.setVisibility(GONE);
        }

        if (rightTextResId > 0) {
            rightTextView.setVisibility(VISIBLE);
            rightTextView.setText(rightTextResId);
        } else {
            rightTextView.setVisibility(GONE);
        }

        if (extraTextResId > 0) {
            extraTextView.setVisibility(VISIBLE);
            extraTextView.setText(extraTextResId);
        } else {
            extraTextView.setVisibility(GONE);
        }

        // Without a background resource the toolbar is transparent.
        if (backgroundColor > 0) {
            toolbarBackground.setBackgroundResource(backgroundColor);
        } else {
            toolbarBackground.setBackgroundColor(Color.TRANSPARENT);
        }

        // Icons without an attribute fall back to built-in drawables; the default back icon comes
        // from the com.cjt2325.cameralibrary R class.
        if (backIconResId > 0) {
            backButton.setBackgroundResource(backIconResId);
        } else {
            backButton.setBackgroundResource(com.cjt2325.cameralibrary.R.mipmap.hisir_84x84_back_01);
        }

        if (rightIconResId > 0) {
            rightButton.setBackgroundResource(rightIconResId);
        } else {
            rightButton.setBackgroundResource(R.mipmap.icon_camera);
        }

        // The color attribute is a resource id resolved here; without it the right text uses
        // translate_orange.
        if (rightTextColorResId > 0) {
            rightTextView.setTextColor(getResources().getColor(rightTextColorResId));
        } else {
            rightTextView.setTextColor(getResources().getColor(R.color.translate_orange));
        }
    }
}
