/*
 * Lists translation orders. Each row shows the language pair, the receive time, the ordering
 * user's avatar and nickname, and a status label. It then shows either a charge subtitle, or a
 * chat subtitle with a horizontal strip of participant avatars fed by ChatUserAdapter. The strip's
 * overlapping layout comes from an item decoration added once per holder.
 */
package com.beldabex.translate.mine.adapter;

import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beldabex.frame_ui.base.recyclerview.BaseRecyclerAdapter;
import com.beldabex.frame_ui.base.recyclerview.BaseViewHolder;
import com.beldabex.frame_ui.bean.home.TranslateOrderBean;
import com.beldabex.frame_ui.util.TimeUtils;
import com.beldabex.translate.R;
import com.beldabex.translate.util.ImageLoader;

import java.util.List;

public class TranslateOrderAdapter extends BaseRecyclerAdapter<TranslateOrderBean> {
    public TranslateOrderAdapter(List<TranslateOrderBean> datas) {
        super(datas, false);
    }

    @Override
    public int getItemLayout(int viewType) {
        return R.layout.item_list_translate_order;
    }

    @Override
    public BaseViewHolder createViewHolder(View itemView, int viewType) {
        return new TranslateOrderViewHolder(itemView);
    }

    class TranslateOrderViewHolder extends BaseViewHolder<TranslateOrderBean> {
        TextView title;
        TextView time;
        TextView status;
        TextView nickname;
        ImageView avatar;
        RecyclerView chatUsers;
        TextView subtitle;

        public TranslateOrderViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            time = itemView.findViewById(R.id.receive_time);
            status = itemView.findViewById(R.id.status);
            nickname = itemView.findViewById(R.id.order_nickname);
            avatar = itemView.findViewById(R.id.order_avatar);
            chatUsers = itemView.findViewById(R.id.chat_user_list);
            subtitle = itemView.findViewById(R.id.subtitle);

            // Every avatar after the first overlaps the previous one
            chatUsers.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // A negative left offset pulls each later avatar 20 pixels over its left
                    // neighbour, while position 0 keeps no offset so the strip starts flush. The
                    // decoration is added here and not in bind, because RecyclerView sums the
                    // offsets of all added decorations, so adding one per bind would stack the
                    // shift.
                    int position = parent.getChildAdapterPosition(view);
                    if (position != 0) {
                        outRect.left = -20;
                    }
                }
            });
        }

        @Override
        public void bind(TranslateOrderBean data, int position) {
            time.setText(TimeUtils.formatDateMinute(data.reciveTime));
            title.setText(String.format("%s  ⇋  %s", data.sourceDisplayName, data.destDisplayName));
            // tUser is read unconditionally here, so every order must carry it. otherUser is read
            // below only when type is not 0.
            ImageLoader.load(avatar, data.tUser.portrait);
            nickname.setText(data.tUser.nickname);

            // Status 1 shows the waiting label in red; every other status shows the unlock label
            // in grey.
            if (data.status == 1) {
                status.setText(R.string.wait_translate);
                status.setTextColor(status.getResources().getColor(R.color.c_FF2D2D));
            } else {
                status.setText(R.string.unlock);
                status.setTextColor(status.getResources().getColor(R.color.c_999999));
            }

            // Type 0 is a charge order with no chat, so the avatar strip is hidden. Any other type
            // names the other user through the chat_user pattern. It also rebuilds the strip on
            // each bind, with a new horizontal LinearLayoutManager and a new ChatUserAdapter over
            // chatUserList.
            if (data.type == 0) {
                subtitle.setText(R.string.charge);
                chatUsers.setVisibility(View.GONE);
            } else {
                subtitle.setText(String.format(subtitle.getContext().getResources().getString(R.string.chat_user), data.otherUser.nickname));
                chatUsers.setVisibility(View.VISIBLE);
                chatUsers.setLayoutManager(new LinearLayoutManager(chatUsers.getContext(), LinearLayoutManager.HORIZONTAL, false));
                ChatUserAdapter chatUserAdapter = new ChatUserAdapter(data.chatUserList);
                chatUsers.setAdapter(chatUserAdapter);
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
