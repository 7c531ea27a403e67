/*
 * Lists users with their avatar and nickname and hides the divider under the last row. The adapter
 * keeps its own reference to the list it was given so that bind can tell which row is last.
 */
package com.beldabex.translate.mine.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldabex.frame_ui.base.recyclerview.BaseRecyclerAdapter;
import com.beldabex.frame_ui.base.recyclerview.BaseViewHolder;
import com.beldabex.frame_ui.bean.mine.UserBean;
import com.beldabex.translate.R;
import com.beldabex.translate.util.ImageLoader;

import java.util.List;

public class UserAdapter extends BaseRecyclerAdapter<UserBean> {
    /**
     * This is the same list object passed to the constructor, so its size follows later changes
     * made to that list.
     */
    private List<UserBean> users;

    public UserAdapter(List<UserBean> datas) {
        super(datas, false);
        users = datas;
    }

    @Override
    public int getItemLayout(int viewType) {
        return R.layout.item_list_user;
    }

    @Override
    public BaseViewHolder createViewHolder(View itemView, int viewType) {
        return new UserViewHolder(itemView);
    }

    class UserViewHolder extends BaseViewHolder<UserBean> {
        ImageView avatar;
        TextView nickname;
        View divider;
        public UserViewHolder(View itemView) {
            super(itemView);

            CheckBox checkBox = itemView.findViewById(R.id.checkbox);
            avatar = itemView.findViewById(R.id.avatar);
            nickname = itemView.findViewById(R.id.nickname);
            divider = itemView.findViewById(R.id.divider_line);
        }

        @Override
        public void bind(UserBean data, int position) {
            ImageLoader.load(avatar, data.portrait);
            nickname.setText(data.nickname);
            // The check uses the current list size, so with three users only position 2 hides its
            // divider. A row that stops being last after items are appended keeps its divider
            // hidden until it is bound again.
            if (position == users.size() - 1) {
                divider.setVisibility(View.GONE);
            } else {
                divider.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void bindLoading() {

        }

        @Override
        public void recycle() {

        }
    }
}
