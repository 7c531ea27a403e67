/*
 * Lists system messages with an optional loading footer at the end. getItemCount, getItemId and
 * getItemViewType all treat the footer as one extra position reported by isFooterPosition. The
 * footer gets view type 999, which maps to common_loadingfooter and SystemAnimViewHolder, while
 * view types 0 to 4 share item_system_message and SystemMessageViewHolder. Message rows hide their
 * title, button and content when those are empty, render the content with clickable spans, and
 * pass row taps to the OnSystemMessageClickListener.
 */
package com.beldabex.translate.chat.adapter;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldabex.frame_ui.base.LoadingDrawable2;
import com.beldabex.frame_ui.base.recyclerview.BaseRecyclerAdapter;
import com.beldabex.frame_ui.base.recyclerview.BaseViewHolder;
import com.beldabex.frame_ui.bean.chat.SystemMessageBean;
import com.beldabex.frame_ui.util.ClickGuard;
import com.beldabex.frame_ui.util.RichTextUtils;
import com.beldabex.translate.R;

import java.util.List;

public class SystemMessageAdapter extends BaseRecyclerAdapter<SystemMessageBean> {

    private OnSystemMessageClickListener listener;

    public SystemMessageAdapter(List<SystemMessageBean> items, OnSystemMessageClickListener listener) {
        super(items, false);
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // The footer takes one slot past the last message, so 10 messages with a footer give 11
        // rows.
        return hasFooter() ? getItems().size() + 1 : getItems().size();
    }

    @Override
    public long getItemId(int position) {
        // Each message's id is its position, so an id shifts when items before it are inserted or
        // removed; the footer always gets -1.
        if(isFooterPosition(position)) {
            return -1L;
        }
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // 999: loading footer
        if(isFooterPosition(position)) {
            return 999;
        }
        // The bean's own viewType picks the row; only 0 to 4 and 999 have a layout and a holder.
        return getItems().get(position).viewType;
    }

    @Override
    public int getItemLayout(int viewType) {
        switch (viewType) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
                return R.layout.item_system_message;
            case 999:
                return R.layout.common_loadingfooter;
        }
        // Any other view type returns 0 here and null from createViewHolder.
        return 0;
    }

    @Override
    public BaseViewHolder createViewHolder(View view, int viewType) {
        switch (viewType) {
            case 999:
                return new SystemAnimViewHolder(view);
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
                return new SystemMessageViewHolder(view);
        }
        return null;
    }

    class SystemMessageViewHolder extends BaseViewHolder<SystemMessageBean> {

        private TextView timeText;
        private TextView titleText;
        private TextView contentText;
        private TextView buttonText;
        private RelativeLayout buttonLayout;

        public SystemMessageViewHolder(View itemView) {
            super(itemView);
            timeText = itemView.findViewById(R.id.sm_time);
            LinearLayout root = itemView.findViewById(R.id.sm_root);
            titleText = itemView.findViewById(R.id.sm_title);
            contentText = itemView.findViewById(R.id.sm_content);
            buttonText = itemView.findViewById(R.id.sm_button);
            buttonLayout = itemView.findViewById(R.id.sm_button_layout);
        }

        @Override
        public void recycle() {

        }

        @Override
        public void bindLoading() {

        }

        @Override
        public void bind(final SystemMessageBean item, int position) {
            // 时间
            timeText.setVisibility(View.VISIBLE);
            // The time line is forced visible on every bind, and msgShowTime is given the view's
            // context.
            timeText.setText(item.msgShowTime(timeText.getContext()));

            // 标题
            titleText.setVisibility(TextUtils.isEmpty(item.title) ? View.GONE : View.VISIBLE);
            // setText still runs when the title is empty, which clears any text left from a
            // previous bind.
            titleText.setText(item.title);

            // 按钮
            buttonLayout.setVisibility(TextUtils.isEmpty(item.buttonTitle) ? View.GONE : View.VISIBLE);
            buttonText.setText(item.buttonTitle);

            // 内容
            contentText.setVisibility(TextUtils.isEmpty(item.content) ? View.GONE : View.VISIBLE);
            // Spans described by contentConfig are applied with this ClickableSpan, which is drawn
            // blue with no underline; tapping a span only writes a log line.
            RichTextUtils.applyClickableSpans(contentText, item.content, item.contentConfig, new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Log.i("lw", "onClick 点击了: " + widget);
                }
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                    ds.setColor(Color.BLUE);
                }
            });

            // Row taps are dropped when ClickGuard.isFastClick is true; otherwise they reach the
            // listener if one was given.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(ClickGuard.isFastClick()) {
                        return;
                    }
                    if(listener != null) {
                        listener.onMessageClick(item);
                    }
                }
            });
        }
    }

    class SystemAnimViewHolder extends BaseViewHolder<SystemMessageBean> {
        ImageView loadingIcon;

        public SystemAnimViewHolder(View itemView) {
            super(itemView);
            loadingIcon = itemView.findViewById(R.id.footer_loading_icon);
            // This only sets the interpolator for later animate() calls. The spinner itself is the
            // LoadingDrawable2, which is started once when the holder is created.
            loadingIcon.animate().setInterpolator(new LinearInterpolator());
            LoadingDrawable2 drawable = new LoadingDrawable2();
            loadingIcon.setImageDrawable(drawable);
            drawable.start();
        }

        @Override
        public void recycle() {

        }

        @Override
        public void bind(SystemMessageBean item, int position) {

        }

        @Override
        public void bindPayloads(int position, Object obj) {
            super.bindPayloads(position, obj);
            // Visibility is driven by payloads: a payload whose toString contains "show" reveals
            // the footer and any other payload hides it. A null payload would throw here.
            if(obj.toString().contains("show")) {
                itemView.setVisibility(View.VISIBLE);
            } else {
                itemView.setVisibility(View.GONE);
            }
        }
    }

    public interface OnSystemMessageClickListener {
        void onMessageClick(SystemMessageBean item);
    }
}
