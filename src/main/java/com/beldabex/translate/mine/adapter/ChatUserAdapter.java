/*
 * Shows the avatars of the users in a chat, one image per UserBean loaded from its portrait
 * through ImageLoader. TranslateOrderAdapter hosts it in a horizontal strip whose item decoration
 * makes the avatars overlap.
 */
package com.beldabex.translate.mine.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.beldabex.frame_ui.base.recyclerview.BaseRecyclerAdapter;
import com.beldabex.frame_ui.base.recyclerview.BaseViewHolder;
import com.beldabex.frame_ui.bean.mine.UserBean;
import com.beldabex.translate.R;
import com.beldabex.translate.util.ImageLoader;

import java.util.List;

public class ChatUserAdapter extends BaseRecyclerAdapter<UserBean> {

    public ChatUserAdapter(List<UserBean> datas) {
        super(datas, false);
    }

    @Override
    public int getItemLayout(int viewType) {
        return R.layout.item_list_chat_user;
    }

    @Override
    public BaseViewHolder createViewHolder(View itemView, int viewType) {
        return new ChatUserViewHolder(itemView);
    }

    class ChatUserViewHolder extends BaseViewHolder<UserBean> {
        ImageView avatar;
        public ChatUserViewHolder(View itemView) {
            super(itemView);

            avatar = itemView.findViewById(R.id.avatar);
            LinearLayout layout = itemView.findViewById(R.id.layout);
        }

        @Override
        public void bind(UserBean data, int position) {
            // Only the avatar is bound. A load is requested on every bind, so a recycled row is
            // given the current user's portrait.
            ImageLoader.load(avatar, data.portrait);
        }

        @Override
        public void bindLoading() {

        }

        @Override
        public void recycle() {

        }
    }
}
