/*
 * Shows recharge price options as selectable tiles. Each entry supplies its currency, its amount
 * and an optional credit line, and its selected flag picks the tile background. Selection is read
 * only from the bean, so whoever changes selected must refresh the affected rows.
 */
package com.beldabex.translate.mine.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldabex.frame_ui.base.recyclerview.BaseRecyclerAdapter;
import com.beldabex.frame_ui.base.recyclerview.BaseViewHolder;
import com.beldabex.frame_ui.bean.mine.RechargePriceBean;
import com.beldabex.translate.R;

import java.util.List;

public class RechargePriceAdapter extends BaseRecyclerAdapter<RechargePriceBean> {
    public RechargePriceAdapter(List<RechargePriceBean> datas) {
        super(datas, false);
    }

    @Override
    public int getItemLayout(int viewType) {
        return R.layout.item_list_recharge_price;
    }

    @Override
    public BaseViewHolder createViewHolder(View itemView, int viewType) {
        return new RechargePriceViewHolder(itemView);
    }

    class RechargePriceViewHolder extends BaseViewHolder<RechargePriceBean> {
        TextView currency;
        TextView amount;
        TextView credit;
        RelativeLayout container;
        public RechargePriceViewHolder(View itemView) {
            super(itemView);
            currency = itemView.findViewById(R.id.currency);
            amount = itemView.findViewById(R.id.amount);
            credit = itemView.findViewById(R.id.credit);
            container = itemView.findViewById(R.id.price_layout);
        }

        @Override
        public void bind(RechargePriceBean data, int position) {
            currency.setText(data.currency);
            amount.setText(String.valueOf(data.amount));
            // The credit string resource is a format pattern that receives amount and then credit
            // as its two arguments.
            credit.setText(String.format(credit.getContext().getResources().getString(R.string.credit), data.amount, data.credit));
            // credit is a numeric string, and the credit line shows only when it parses above
            // zero, so "0" or "0.00" hide it. A value that is not a number makes parseDouble throw
            // NumberFormatException during bind.
            if (Double.parseDouble(data.credit) > 0) {
                credit.setVisibility(View.VISIBLE);
            } else {
                credit.setVisibility(View.GONE);
            }

            // Both branches set a background so that a recycled tile never keeps the previous
            // option's selection look.
            if (data.selected) {
                container.setBackgroundResource(R.drawable.recharge_select_bg);
            } else {
                container.setBackgroundResource(R.drawable.recharge_unselected_bg);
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
