/*
 * Lists charging rules per language pair. Each row shows "source  ⇋  destination" as its title and
 * nests a vertical list of that pair's translation levels, drawn by TranslationLevelAdapter.
 */
package com.beldabex.translate.mine.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beldabex.frame_ui.base.recyclerview.BaseRecyclerAdapter;
import com.beldabex.frame_ui.base.recyclerview.BaseViewHolder;
import com.beldabex.frame_ui.bean.config.ChargingRuleConfigBean;
import com.beldabex.translate.R;

import java.util.List;

public class ChargingRuleAdapter extends BaseRecyclerAdapter<ChargingRuleConfigBean> {

    public ChargingRuleAdapter(List<ChargingRuleConfigBean> datas) {
        super(datas, false);
    }

    @Override
    public int getItemLayout(int viewType) {
        return R.layout.item_list_charging_rule_config;
    }

    @Override
    public BaseViewHolder createViewHolder(View itemView, int viewType) {
        return new ChargingRuleViewHolder(itemView);
    }

    class ChargingRuleViewHolder extends BaseViewHolder<ChargingRuleConfigBean> {
        RecyclerView translationLevels;
        TextView rateTitle;
        public ChargingRuleViewHolder(View itemView) {
            super(itemView);
            translationLevels = itemView.findViewById(R.id.recycler_view);
            rateTitle = itemView.findViewById(R.id.rate_title);
        }

        @Override
        public void bind(ChargingRuleConfigBean data, int position) {
            rateTitle.setText(String.format("%s  ⇋  %s", data.sourceDisplayName, data.destDisplayName));
            // Every bind gives the inner RecyclerView a fresh LinearLayoutManager and a new
            // TranslationLevelAdapter over data.translationLevels. A recycled row therefore drops
            // the previous pair's levels and shows only the current ones, because the nested list
            // is rebuilt in full on each bind rather than updated.
            translationLevels.setLayoutManager(new LinearLayoutManager(translationLevels.getContext()));
            TranslationLevelAdapter adapter = new TranslationLevelAdapter(data.translationLevels);
            translationLevels.setAdapter(adapter);
        }

        @Override
        public void bindLoading() {

        }

        @Override
        public void recycle() {

        }
    }
}
