/*
 * Replaces placeholder keys in text with content from a JSON list of MqContentConfig entries
 * parsed by the session's Gson, and can style each replacement. The span-setting methods replace
 * keys one config at a time, record where each replacement starts, and use shiftIndexes to move
 * already recorded starts when a later replacement changes the text before them; a second pass
 * then applies colour, bold and click spans over start to start plus content length. A failure
 * anywhere falls back to the text without further styling.
 */
package com.beldabex.frame_ui.util;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.beldabex.frame_bus.mqtt.impl.bean.MqContentConfig;
import com.beldabex.frame_bus.mqtt.impl.bean.MqContentConfigAction;
import com.beldabex.frame_ui.manager.SessionLocator;

import java.util.ArrayList;
import java.util.List;

public class RichTextUtils {

    /**
     * 按配置把文本中的key替换为对应内容
     * @param text 替换的字符串
     * @param surrogateSetting 替换内容 json类型的配置
     */
    public static String replaceTextConfigs(String text, String surrogateSetting) {
        // Keys are replaced in list order, so a later key can match text produced by an earlier
        // replacement; on any exception, including a null list from empty JSON, the text replaced
        // so far is returned.
        try {
            List<MqContentConfig> configs = SessionLocator.getInstance().getGson().fromJson(surrogateSetting,
                    new TypeToken<List<MqContentConfig>>() {
                    }.getType());
            for (MqContentConfig config : configs) {
                text = text.replace(config.getKey(), config.getContent());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return text;
    }

    /**
     * Shifts each recorded start by delta for every occurrence of key before it in text, which
     * must still be the text before that key is replaced. For example, in "{x} and {y}", {y} to
     * "Bob" records 8; then {x} to "Alice" has delta 2 and one occurrence at 0, so 8 becomes 10,
     * Bob's start in "Alice and Bob".
     */
    private static void shiftIndexes(List<Integer> indexes, String text, String key, int delta) {
        for (int i = 0; i < indexes.size(); i++) {
            int pos = indexes.get(i);
            // A start of -1 means the key was absent, and it is left as is.
            if (pos < 0) continue;
            int shift = 0;
            int found = text.indexOf(key);
            while (found >= 0 && found < pos) {
                shift += delta;
                // Stepping by at least 1 keeps an empty key from matching the same spot forever.
                found = text.indexOf(key, found + Math.max(key.length(), 1));
            }
            indexes.set(i, pos + shift);
        }
    }

    /**
     * Each range gets its own wrapper because setting one span object again on a Spannable moves
     * it instead of adding a second copy.
     */
    private static ClickableSpan delegateTo(final ClickableSpan target) {
        return new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                target.onClick(widget);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                target.updateDrawState(ds);
            }
        };
    }

    /**
     * Same reason as delegateTo: setLinkData is called on a distinct LinkSpan for each range,
     * while taps still reach target.
     */
    private static LinkSpan linkSpanFor(final LinkSpan target) {
        return new LinkSpan() {
            @Override
            public void onSpanClick(View view, int type, String content, String params) {
                target.onSpanClick(view, type, content, params);
            }
        };
    }

    /**
     * 按配置替换文本并设置颜色、粗体与点击样式
     * @param content 原始内容字符串
     * @param surrogateSetting 替换内容 json类型的配置
     */
    public static void applyTextSpans(TextView textView, String content, String surrogateSetting,LinkSpan linkSpan) {
        try {
            List<MqContentConfig> configs = SessionLocator.getInstance().getGson().fromJson(surrogateSetting,
                    new TypeToken<List<MqContentConfig>>() {
                    }.getType());
            String processedContent = content;
            List<Integer> indexes = new ArrayList<>();

            //记录每个key的位置并替换为对应内容
            for (MqContentConfig config : configs) {
                // Only the first occurrence is recorded and styled, although replace swaps every
                // occurrence; an absent key records -1, and styling that entry throws, which the
                // catch turns into plain content.
                int start = processedContent.indexOf(config.getKey());
                // Must run before replace, while processedContent still holds this key at its old
                // places.
                shiftIndexes(indexes, processedContent, config.getKey(), config.getContent().length() - config.getKey().length());
                indexes.add(start);
                processedContent = processedContent.replace(config.getKey(), config.getContent());
            }

            SpannableString spannableString = new SpannableString(processedContent);

            // index walks configs in the same order as the first loop, so indexes.get(index) is
            // this config's start.
            int index = 0;

            for (MqContentConfig config : configs) {
                if (!TextUtils.isEmpty(config.getColor())) {
                    int start = indexes.get(index);
                    int end = start + config.getContent().length();
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(config.getColor())), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (config.isBold()) {
                    int start = indexes.get(index);
                    int end = start + config.getContent().length();
                    spannableString.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // An action takes precedence over a url; each gets its own span that hands taps to
                // linkSpan.
                if (!TextUtils.isEmpty(config.getAction())) {
                    int start = indexes.get(index);
                    int end = start + config.getContent().length();
                    MqContentConfigAction action =
                            SessionLocator.getInstance().getGson().fromJson(config.getAction(), MqContentConfigAction.class);
                    String params="";
                    // Type 1 passes the order id and type 2 the chat record id as params; other
                    // types pass "".
                    switch (action.getType()){
                        case 1:
                            params=action.getParams().getOrderId();
                            break;
                        case 2:
                            params=action.getParams().getChatRecordId();
                            break;
                    }
                    LinkSpan span = linkSpanFor(linkSpan);
                    span.setLinkData(config.getColor(), action.getType(), action.getContent(), params);
                    spannableString.setSpan(span, start, end,  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }else if (!TextUtils.isEmpty(config.getUrl())){
                    int start = indexes.get(index);
                    int end = start + config.getContent().length();
                    LinkSpan span = linkSpanFor(linkSpan);
                    // A url-only entry is passed with type 0, null content and the url as params.
                    span.setLinkData(config.getColor(), 0, null, config.getUrl());
                    spannableString.setSpan(span, start, end,  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                index++;
            }
            // LinkMovementMethod is what delivers taps to the clickable spans.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setText(spannableString);
        } catch (Exception e) {
            Log.w("lw", "configTxtSpan Exception: " + content + "\n" + surrogateSetting);
            // The raw content is shown with keys unreplaced, e.g. when the JSON, a colour string
            // or a span range is bad.
            textView.setText(content);
        }
    }

    /**
     * 按配置替换文本并设置样式，带url的内容使用传入的点击span
     */
    public static void applyClickableSpans(TextView textView, String content, String surrogateSetting, ClickableSpan listener) {
        try {
            List<MqContentConfig> configs = SessionLocator.getInstance().getGson().fromJson(surrogateSetting,
                    new TypeToken<List<MqContentConfig>>() {
                    }.getType());
            String processedContent = content;
            List<Integer> indexes = new ArrayList<>();
            for (MqContentConfig config : configs) {
                int start = processedContent.indexOf(config.getKey());
                shiftIndexes(indexes, processedContent, config.getKey(), config.getContent().length() - config.getKey().length());
                indexes.add(start);
                processedContent = processedContent.replace(config.getKey(), config.getContent());
            }
            SpannableString spannableString = new SpannableString(processedContent);


            int index = 0;
            for (MqContentConfig config : configs) {
                if (!TextUtils.isEmpty(config.getColor())) {
                    int start = indexes.get(index);
                    int end = start + config.getContent().length();
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(config.getColor())), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (config.isBold()) {
                    int start = indexes.get(index);
                    int end = start + config.getContent().length();
                    spannableString.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // Here only url entries become clickable, each with its own wrapper around the
                // shared listener; actions are ignored.
                if (!TextUtils.isEmpty(config.getUrl())) {
                    int start = indexes.get(index);
                    int end = start + config.getContent().length();
                    spannableString.setSpan(delegateTo(listener), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                index++;
            }
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setText(spannableString);
        } catch (Exception e) {
            Log.w("lw", "configTxtSpan Exception: " + content + "\n" + surrogateSetting);
            textView.setText(content);
        }
    }
}
