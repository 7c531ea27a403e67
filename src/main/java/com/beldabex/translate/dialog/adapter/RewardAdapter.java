/*
 * Adapts a list of RewardsBean to chips inflated from item_translation_reward. Each chip's text is
 * the currency directly followed by the price, and its selected state and background follow the
 * item's selected flag. The adapter itself never changes that flag.
 */
package com.beldabex.translate.dialog.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.beldabex.frame_ui.base.recyclerview.BaseRecyclerAdapter;
import com.beldabex.frame_ui.base.recyclerview.BaseViewHolder;
import com.beldabex.frame_ui.bean.config.RewardsBean;
import com.beldabex.translate.R;

import java.util.List;

/**
 * The reward chips of the order dialog, "<currency><price>" each, the selected one highlighted.
 * Selecting is left to the dialog's click listener.
 */
public class RewardAdapter extends BaseRecyclerAdapter<RewardsBean> {

    public RewardAdapter(List<RewardsBean> datas) {
        super(datas, false);
    }

    @Override
    public int getItemLayout(int viewType) {
        return R.layout.item_translation_reward;
    }

    @Override
    public BaseViewHolder createViewHolder(View itemView, int viewType) {
        return new RewardViewHolder(itemView);
    }

    class RewardViewHolder extends BaseViewHolder<RewardsBean> {
        TextView rewardView;

        public RewardViewHolder(View itemView) {
            super(itemView);
            rewardView = itemView.findViewById(R.id.tv_translation_reward);
        }

        @Override
        public void bind(RewardsBean item, int position) {
            // The two fields are joined with no separator: currency "$" and price "5" show as
            // "$5".
            rewardView.setText(String.format("%s%s", item.currency, item.price));
            // The selected state and the background colour are both set on every bind, so a
            // recycled chip never keeps the highlight of the item it showed before.
            rewardView.setSelected(item.selected);
            rewardView.setBackgroundColor(ContextCompat.getColor(rewardView.getContext(),
                    item.selected ? R.color.chat_trans_bg_right : R.color.transparent));
        }

        @Override
        public void recycle() {

        }
    }
}
