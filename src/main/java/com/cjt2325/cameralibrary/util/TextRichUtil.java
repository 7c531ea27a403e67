/*
 * Builds spans over the parts of a string that match a regex. Matches can get a text color, a
 * flashing background, or a click handler. Each method compiles the regex, walks the matches left
 * to right with find, and gives each match its own span object, since one span object marks only
 * one range. For the flashing variant, a self-rescheduling Runnable swaps the view between the
 * plain and the highlighted text, using the view's selected flag to remember which one is showing.
 */
package com.cjt2325.cameralibrary.util;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 文字部分变色
 */
public class TextRichUtil {
    /**
     * Each run shows the opposite text to the one the selected flag says is showing, flips the
     * flag, and schedules itself again.
     */
    static class TwinkleRun implements Runnable {
        /**
         * The delay grows by 150 ms after every run, so the gaps are 300, 450, 600 ms and so on,
         * and the flashing slows down.
         */
        Long intervalDelay = 300l;//定时器闪烁的初始间隔
        TextView  textView;
        SpannableStringBuilder stringBuilder;
        String content;

        public TwinkleRun(TextView textView, SpannableStringBuilder stringBuilder, String content) {
            this.textView = textView;
            this.stringBuilder = stringBuilder;
            this.content = content;
        }
        @Override
        public void run() {
            // A selected view is currently showing the highlighted text, so it now switches to the
            // plain text.
            if(textView.isSelected()){
                textView.setText(content);
            }else {
                textView.setText(stringBuilder);
            }
            textView.setSelected(!textView.isSelected());
            // The task reposts itself on the view's handler and only stops when the task is
            // removed from the view's callbacks.
            textView.postDelayed(this, intervalDelay);
            intervalDelay += 150l;
        }
    }


    /**
     * Callback with no arguments, called when a matched range is clicked.
     */
    public interface RichClickLisentner{
        void onClick();
    }

    /**
     * @description 文字部分变色
     *
     * @param content 原始文字
     * @param regex 做了标记需要变色的文字匹配正则
     * @param color 变色颜色
     *
     * @return SpannableStringBuilder
     */
    public static SpannableStringBuilder getRichText(String content, String regex, int color) {
        // Matches do not overlap. For example, regex "\\d+" on "a12b3" colors the ranges [1,3) and
        // [4,5).
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        Pattern compile = Pattern.compile(regex);
        Matcher matcher = compile.matcher(content);
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            builder.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }


    public static void setBackSpanText(final TextView textView, String content, String regex, int color, Long dismiss) {
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        Pattern compile = Pattern.compile(regex);
        Matcher matcher = compile.matcher(content);
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            builder.setSpan(new BackgroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Marking the view as selected means the first run, 500 ms later, switches to the plain
        // text. The next run restores the highlight 300 ms after that.
        textView.setSelected(true);
        textView.setText(builder);

        final TwinkleRun twinkleRun = new TwinkleRun(textView,builder,content);
        textView.postDelayed(twinkleRun, 500l);

        // If dismiss is null, the flashing never ends. Otherwise, after dismiss milliseconds the
        // pending run is removed and the plain text is restored.
        if(dismiss!=null){
            textView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    textView.removeCallbacks(twinkleRun);
                    textView.setText(content);
                }
            }, dismiss );

        }
    }


    /**
     * @description  文字部分变色，且响应点击
     */
    public static void setRichText(TextView textView, String content, String regex, final int color, final RichClickLisentner listener) {
        // Each ClickableSpan draws its own color and removes the default underline, so no separate
        // color span is needed.
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        Pattern compile = Pattern.compile(regex);
        Matcher matcher = compile.matcher(content);
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (listener != null) {
                        listener.onClick();
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                    ds.setColor(color);
                }
            }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(builder);
        // LinkMovementMethod passes touches to the ClickableSpans. Without a listener it is not
        // set, so the matches are colored but do not react to clicks.
        if (listener != null) {
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }


    /**
     * Same as the single-regex version, but matches of regex call listener1 and matches of regex2
     * call listener2. Both use the same color.
     */
    public static void setRichText(TextView textView, String content, String regex, String regex2,final int color,final  RichClickLisentner listener1, final RichClickLisentner listener2) {
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        Pattern compile = Pattern.compile(regex);
        Matcher matcher = compile.matcher(content);
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (listener1!= null) {
                        listener1.onClick();
                    }
                }
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                    ds.setColor(color);
                }
            }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        Pattern compile2 = Pattern.compile(regex2);
        Matcher matcher2 = compile2.matcher(content);
        while (matcher2.find()) {
            int start = matcher2.start();
            int end = matcher2.end();
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (listener2!= null) {
                        listener2.onClick();
                    }
                }
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                    ds.setColor(color);
                }
            }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(builder);
        // The movement method is set if at least one listener exists. The spans for a null
        // listener still do nothing when clicked.
        if (listener1 != null||listener2 != null) {
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

}
