/*
 * Binds ChatListBean entries into item_chat_list rows, each showing a title and a portrait image.
 * A row click goes to the ChatSearchView given in the constructor, which receives the tapped bean
 * through showChatItem, unless the ClickGuard.isFastClick check drops it first.
 */
package com.beldabex.translate.chat.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldabex.frame_ui.base.recyclerview.BaseRecyclerAdapter;
import com.beldabex.frame_ui.base.recyclerview.BaseViewHolder;
import com.beldabex.frame_ui.bean.chat.ChatListBean;
import com.beldabex.frame_ui.chat.ChatSearchView;
import com.beldabex.frame_ui.util.ClickGuard;
import com.beldabex.translate.R;
import com.beldabex.translate.util.ImageLoader;

import java.util.List;

public class ChatListAdapter extends BaseRecyclerAdapter<ChatListBean> {

    public ChatListAdapter(List<ChatListBean> items, ChatSearchView listener) {
        super(items, false);
        this.listener = listener;
    }

    /**
     * May be null, in which case row clicks do nothing after the fast-click check.
     */
    private ChatSearchView listener;

    @Override
    public BaseViewHolder createViewHolder(View view, int viewType) {
        return new ChatListViewHolder(view);
    }

    @Override
    public int getItemLayout(int viewType) {
        return R.layout.item_chat_list;
    }

    class ChatListViewHolder extends BaseViewHolder<ChatListBean> {

        TextView titleText;
        ImageView portraitView;

        public ChatListViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.title);
            portraitView = itemView.findViewById(R.id.portrait);
        }

        @Override
        public void recycle() {

        }

        @Override
        public void bind(final ChatListBean item, int position) {
            titleText.setText(item.title);
            ImageLoader.loadPortrait(portraitView, item.chatPortrait);
            // A fresh listener is set on every bind and captures the bean of that bind, so a
            // recycled row reports its current item rather than the one it first showed.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A true result from isFastClick drops the click before the listener is
                    // reached.
                    if(ClickGuard.isFastClick()) {
                        return;
                    }
                    if(listener != null) {
                        listener.showChatItem(item);
                    }
                }
            });
        }

        @Override
        public void bindLoading() {

        }
    }
}
