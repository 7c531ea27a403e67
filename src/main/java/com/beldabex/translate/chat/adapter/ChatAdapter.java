/*
 * RecyclerView adapter for a chat thread that maps each ChatBean's view type to a row layout and a
 * holder, and can put a loading row ahead of the messages. getItemViewType returns 999 at the
 * header position and otherwise shifts the position by one to read the bean's own type.
 * getItemLayout and createViewHolder switch on the same codes, so a new type needs an entry in
 * both. Holders receive the listener from setOnChatItemClickListener when they are created, so it
 * has to be set before rows are built. System text rows read it again at each bind through
 * ChatActionSpan.
 */
package com.beldabex.translate.chat.adapter;

import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldabex.frame_ui.base.LoadingDrawable2;
import com.beldabex.frame_ui.base.recyclerview.BaseRecyclerAdapter;
import com.beldabex.frame_ui.base.recyclerview.BaseViewHolder;
import com.beldabex.frame_ui.bean.chat.ChatBean;
import com.beldabex.frame_ui.util.RichTextUtils;
import com.beldabex.translate.R;

import java.util.List;

public class ChatAdapter extends BaseRecyclerAdapter<ChatBean>
{
    /**
     * Read when holders are created and, for system text rows, again on every bind.
     */
    private ChatMessageHolder.ChatItemListener clickListener;

    public ChatAdapter(List<ChatBean> data)
    {
        // Passes true as the third argument only when the initial list has at least 15 messages:
        // 15 gives true, 14 gives false.
        super(data, false, data.size() >= 15);
    }

    @Override
    public BaseViewHolder createViewHolder(View itemView, int viewType)
    {
        switch (viewType)
        {
            case 0:
                // Type 0 gets the item listener. Unknown types reach the default case and get the
                // same text holder, but without a listener.
                TextMessageViewHolder textMessageViewHolder = new TextMessageViewHolder(itemView);
                textMessageViewHolder.setItemListener(clickListener);
                return textMessageViewHolder;
            case 1:
                ImageMessageHolder imageMessageViewHolder = new ImageMessageHolder(itemView);
                imageMessageViewHolder.setItemListener(clickListener);
                return imageMessageViewHolder;
            case 2:
                VoiceMessageViewHolder voiceMessageViewHolder = new VoiceMessageViewHolder(itemView);
                voiceMessageViewHolder.setItemListener(clickListener);
                return voiceMessageViewHolder;
            case 6:
                LinkMessageViewHolder linkMessageViewHolder =
                        new LinkMessageViewHolder(itemView);
                linkMessageViewHolder.setItemListener(clickListener);
                return linkMessageViewHolder;
            case 3:
                FileMessageHolder fileMessageHolder = new FileMessageHolder(itemView);
                fileMessageHolder.setItemListener(clickListener);
                return fileMessageHolder;
            // Types 50 and 51 share one system-row layout and holder.
            case 50:
            case 51:
                return new ChatContentViewHolder(itemView);
            case 4:
                // Type 4 uses ImageMessageViewHolder, a different class from the
                // ImageMessageHolder used for type 1.
                ImageMessageViewHolder systemImageMessageItemHolder =
                        new ImageMessageViewHolder(itemView);
                systemImageMessageItemHolder.setItemListener(clickListener);
                return systemImageMessageItemHolder;
            case 10:
                ChatMessageHolder shareMessageViewHolder = new ShareMessageHolder(itemView);
                shareMessageViewHolder.setItemListener(clickListener);
                return shareMessageViewHolder;
            case 999:
                // loading row shown at the header position
                return new LoadingViewHolder(itemView);
            default:
                return new TextMessageViewHolder(itemView);
        }
    }

    @Override
    public int getItemLayout(int viewType)
    {
        switch (viewType)
        {
            // These cases must mirror createViewHolder. Type 0 has no case and uses the default
            // item_first_layout, as unknown types do.
            case 1:
                return R.layout.item_view_third;
            case 2:
                return R.layout.item_view_fourth;
            case 6:
                return R.layout.item_view_chat_seventh;
            case 3:
                return R.layout.item_view_fifth;
            case 50:
            case 51:
                return R.layout.item_view_system;
            case 4:
                return R.layout.system_message_image_layout;
            case 10:
                return R.layout.item_view_chat_share;
            case 999:
                return R.layout.item_layout_no_more;
            default:
                return R.layout.item_first_layout;
        }
    }

    @Override
    public int getItemCount()
    {
        // The header adds one row; for example, 20 messages with a header give 21 rows.
        return hasHeader() ? getItems().size() + 1 : getItems().size();
    }

    @Override
    public long getItemId(int position)
    {
        // The header gets id -1 and each message gets its adapter position, so with a header the
        // first message has id 1.
        return isHeaderPosition(position) ? -1 : position;
    }

    @Override
    public int getItemViewType(int position)
    {
        if (isHeaderPosition(position))
            return 999;
        else
        {
            // With a header, position 1 maps to item index 0, so the bean list never has to
            // include the loading row.
            position = hasHeader() ? position - 1 : position;
            return getItems().get(position).getViewType();
        }
    }

    public void setOnChatItemClickListener(ChatMessageHolder.ChatItemListener clickListener)
    {
        this.clickListener = clickListener;
    }

    @Override
    public void onViewRecycled(BaseViewHolder<ChatBean> holder)
    {
        super.onViewRecycled(holder);
        // Every recycled row also gets its own recycle() call; both holder classes in this file
        // implement it as a no-op.
        holder.recycle();
    }

    class LoadingViewHolder extends BaseViewHolder<ChatBean>
    {
        ImageView loadingIcon;

        /**
         * The loading drawable is started once, when the holder is built, and the row's visibility
         * is later controlled through payloads.
         */
        public LoadingViewHolder(View itemView)
        {
            super(itemView);
            loadingIcon = itemView.findViewById(R.id.loading_icon);
            loadingIcon.animate().setInterpolator(new LinearInterpolator());
            LoadingDrawable2 loadingDrawable = new LoadingDrawable2();
            loadingIcon.setImageDrawable(loadingDrawable);
            loadingDrawable.start();
        }

        @Override
        public void bind(ChatBean data, int position)
        {

        }

        @Override
        public void bindPayloads(int position, Object payload)
        {
            super.bindPayloads(position, payload);
            // A payload whose text contains "show" reveals the loading row; any other payload
            // hides it.
            if (payload.toString().contains("show"))
            {
                itemView.setVisibility(View.VISIBLE);
            }
            else
                itemView.setVisibility(View.GONE);
        }

        @Override
        public void recycle()
        {

        }
    }

    class ChatContentViewHolder extends BaseViewHolder<ChatBean>
    {
        protected TextView timeView;
        private TextView contentView;

        public ChatContentViewHolder(View itemView)
        {
            super(itemView, false);
            this.timeView = itemView.findViewById(R.id.msg_time);
            this.contentView = itemView.findViewById(R.id.system_prompt);
        }

        @Override
        public void bind(ChatBean data, int position)
        {
            // The time line is set to GONE when not needed, so a reused view never keeps an
            // earlier message's time.
            if (data.showTimeLine)
            {
                timeView.setVisibility(View.VISIBLE);
                timeView.setText(data.msgShowTime(timeView.getContext()));
            }
            else
                timeView.setVisibility(View.GONE);

            // A new ChatActionSpan is built on every bind with the adapter's current listener, so
            // a listener set after the holder was created still takes effect.
            RichTextUtils.applyTextSpans(
                    contentView, data.content, data.contentConfig,
                    new ChatActionSpan(contentView.getContext(), clickListener));
        }

        @Override
        public void recycle()
        {

        }
    }
}
