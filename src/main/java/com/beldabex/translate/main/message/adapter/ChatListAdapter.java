/*
 * Binds ChatListBean rows into the item_chat_list layout for the message tab. System messages get
 * a fixed title and avatar and cannot be swiped, while other rows show their title, either their
 * content or a red mention notice, a loaded avatar and a background when translation is on. Each
 * row also shows an unread badge and a time. Delete presses and row taps are not handled here but
 * forwarded to the ChatListView given to the constructor.
 */
package com.beldabex.translate.main.message.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.beldabex.frame_ui.chat.ChatListView;
import com.beldabex.frame_ui.base.recyclerview.BaseRecyclerAdapter;
import com.beldabex.frame_ui.base.recyclerview.BaseViewHolder;
import com.beldabex.frame_ui.bean.chat.ChatListBean;
import com.beldabex.frame_ui.util.TimeUtils;
import com.beldabex.translate.R;
import com.beldabex.translate.util.ImageLoader;
import com.beldabex.translate.widget.SwipeMenuLayout;

import java.util.List;

public class ChatListAdapter extends BaseRecyclerAdapter<ChatListBean> {
    /**
     * Receives both row callbacks, updateChatItem for delete and updateChatItemStatus for taps.
     */
    private ChatListView listener;
    public ChatListAdapter(List<ChatListBean> chatListBeans, ChatListView listener) {
        super(chatListBeans, false);
        this.listener = listener;
    }

    @Override
    public BaseViewHolder createViewHolder(View view, int viewType) {
        return new ChatViewHolder(view);
    }

    @Override
    public int getItemLayout(int viewType) {
        return R.layout.item_chat_list;
    }

    class ChatViewHolder extends BaseViewHolder<ChatListBean> {
        SwipeMenuLayout swipeLayout;
        RelativeLayout contentLayout;
        ImageView avatarImage;
        TextView titleText;
        TextView contentText;
        TextView timeText;
        TextView unreadBadge;
        Button deleteButton;

        public ChatViewHolder(@NonNull View v) {
            super(v);
            swipeLayout = v.findViewById(R.id.swipe_layout);
            contentLayout = v.findViewById(R.id.content_layout);
            avatarImage = v.findViewById(R.id.avatar);
            titleText = v.findViewById(R.id.title);
            contentText = v.findViewById(R.id.content);
            timeText = v.findViewById(R.id.time);
            unreadBadge = v.findViewById(R.id.unread_badge);
            deleteButton = v.findViewById(R.id.delete);
        }

        @Override
        public void bind(ChatListBean bean, int pos) {
            // Each branch sets the swipe flag, the avatar background and the content color
            // explicitly, because holders are reused and would otherwise keep the previous row's
            // state.
            if (bean.isSysMsg()) {
                swipeLayout.setSwipeEnable(false);
                titleText.setText(titleText.getResources().getString(R.string.ses_system_message_title));
                avatarImage.setImageResource(R.mipmap.message_system);
                avatarImage.setBackground(null);

                contentText.setText(bean.content);
                contentText.setTextColor(contentText.getResources().getColor(R.color.black_72));
            } else {
                swipeLayout.setSwipeEnable(true);
                titleText.setText(bean.title);

                if (bean.isAtMsg()) {
                    contentText.setText(contentText.getResources().getString(R.string.chat_at_tips_content));
                    contentText.setTextColor(Color.RED);
                }else {
                    contentText.setText(bean.content);
                    contentText.setTextColor(contentText.getResources().getColor(R.color.black_72));
                }

                ImageLoader.load(avatarImage, bean.chatPortrait);
                if (bean.isInTranslation) {
                    avatarImage.setBackgroundResource(R.drawable.bg_translation);
                } else {
                    avatarImage.setBackground(null);
                }
            }


            // The badge is hidden when the count is zero or less but its text is still set, and
            // the time uses INVISIBLE so the row keeps its space when no time is shown.
            unreadBadge.setVisibility(bean.unReadCount > 0 ? View.VISIBLE : View.GONE);
            unreadBadge.setText(String.valueOf(bean.unReadCount));
            timeText.setVisibility(bean.showTime() ? View.VISIBLE : View.INVISIBLE);
            timeText.setText(TimeUtils.formatDateSmart(bean.time, true, timeText.getContext()));
            // Listeners are replaced on every bind, and the position is read at click time with
            // getAdapterPosition rather than the bound pos, so it stays correct after earlier rows
            // are removed.
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.updateChatItem(getAdapterPosition(), bean);
                }
            });
            contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.updateChatItemStatus(bean, getAdapterPosition());
                }
            });
        }

        @Override
        public void recycle() {

        }

        @Override
        public void bindLoading() {

        }
    }
}
