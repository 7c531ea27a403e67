/*
 * Lists the translator levels of one language pair, each with its star rating and price.
 * ChargingRuleAdapter creates one of these adapters per charging-rule row.
 */
package com.beldabex.translate.mine.adapter;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.beldabex.frame_ui.base.recyclerview.BaseRecyclerAdapter;
import com.beldabex.frame_ui.base.recyclerview.BaseViewHolder;
import com.beldabex.frame_ui.bean.config.TranslationLevelsBean;
import com.beldabex.translate.R;

import java.util.List;

public class TranslationLevelAdapter extends BaseRecyclerAdapter<TranslationLevelsBean> {
    public TranslationLevelAdapter(List<TranslationLevelsBean> datas) {
        super(datas, false);
    }

    @Override
    public int getItemLayout(int viewType) {
        return R.layout.item_list_translation_level;
    }

    @Override
    public BaseViewHolder createViewHolder(View itemView, int viewType) {
        return new TranslationLevelViewHolder(itemView);
    }

    class TranslationLevelViewHolder extends BaseViewHolder<TranslationLevelsBean> {
        RatingBar ratingBar;
        TextView levelLabel;
        TextView price;

        public TranslationLevelViewHolder(View itemView) {
            super(itemView);
            ratingBar = itemView.findViewById(R.id.ratingBar);
            levelLabel = itemView.findViewById(R.id.level_label);
            price = itemView.findViewById(R.id.price);
        }

        @Override
        public void bind(TranslationLevelsBean data, int position) {
            // Levels up to 3 get the junior suffix and higher levels the senior suffix. Level 2
            // reads "2" followed by the junior string, and level 4 reads "4" followed by the
            // senior string.
            if (data.level <= 3) {
                levelLabel.setText(String.format("%s%s", data.level, levelLabel.getContext().getResources().getString(R.string.junior)));
            } else {
                levelLabel.setText(String.format("%s%s", data.level, levelLabel.getContext().getResources().getString(R.string.senior)));
            }
            // The star count and the rating both equal the level, so the bar always shows only
            // filled stars. For example, level 3 draws three full stars and no empty ones.
            ratingBar.setNumStars(data.level);
            ratingBar.setRating(data.level);
            // The price text is the currency followed directly by the price, with no separator.
            price.setText(String.format("%s%s", data.currency, data.price));
        }

        @Override
        public void bindLoading() {

        }

        @Override
        public void recycle() {

        }
    }
}
