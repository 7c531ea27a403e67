/*
 * Renders account transaction rows. Each entry's source code picks its icon, title and order
 * label, its increase flag picks the amount's sign and colour, and its present flag decides
 * whether a bonus line appears. The adapter only supplies the row layout and the holder; the
 * holder looks up its views once and fills them on every bind.
 */
package com.beldabex.translate.mine.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldabex.frame_ui.base.recyclerview.BaseRecyclerAdapter;
import com.beldabex.frame_ui.base.recyclerview.BaseViewHolder;
import com.beldabex.frame_ui.bean.mine.AccountFlowBean;
import com.beldabex.translate.R;

import java.util.List;

public class AccountFlowAdapter extends BaseRecyclerAdapter<AccountFlowBean> {
    public AccountFlowAdapter(List<AccountFlowBean> datas) {
        super(datas, false);
    }

    @Override
    public int getItemLayout(int viewType) {
        return R.layout.item_list_account_flow;
    }

    @Override
    public BaseViewHolder createViewHolder(View itemView, int viewType) {
        return new AccountFlowViewHolder(itemView);
    }

    /**
     * Holds the row's views, found once per inflated row so that bind can reuse them as the row is
     * recycled across positions.
     */
    class AccountFlowViewHolder extends BaseViewHolder<AccountFlowBean> {
        ImageView icon;
        TextView title;
        TextView orderNo;
        TextView time;
        TextView amount;
        TextView handsel;

        public AccountFlowViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            title = itemView.findViewById(R.id.flow_title);
            orderNo = itemView.findViewById(R.id.order_no);
            time = itemView.findViewById(R.id.time);
            amount = itemView.findViewById(R.id.amount);
            handsel = itemView.findViewById(R.id.handsel);
        }

        @Override
        public void bind(AccountFlowBean data, int position) {
            // Source 0 is a charge and 1 a consumption, and both are labelled with the order_no
            // string. Any other value, negative ones included, falls to the withdraw branch with
            // the bill_no label. Every branch sets the icon, title and order text, so a reused row
            // never keeps another entry's values.
            int source = data.source;
            if (source == 0) {
                icon.setBackgroundResource(R.mipmap.icon_charge);
                title.setText(title.getContext().getResources().getString(R.string.charge));
                orderNo.setText(String.format("%s%s\n%s", orderNo.getContext().getResources().getString(R.string.order_no), "：", data.orderTradeNo));
            } else if (source == 1) {
                icon.setBackgroundResource(R.mipmap.icon_consume);
                title.setText(title.getContext().getResources().getString(R.string.consume));
                orderNo.setText(String.format("%s%s\n%s", orderNo.getContext().getResources().getString(R.string.order_no), "：", data.orderTradeNo));
            } else {
                icon.setBackgroundResource(R.mipmap.icon_withdraw);
                title.setText(title.getContext().getResources().getString(R.string.withdraw));
                orderNo.setText(String.format("%s%s\n%s", orderNo.getContext().getResources().getString(R.string.bill_no), "：", data.orderTradeNo));
            }
            time.setText(data.createTime);
            // The sign is written here rather than taken from changeAmount. For a decrease every
            // "-" is stripped first, so a changeAmount of "-12.50" with currency "$" shows
            // "-$12.50" and not "--$12.50". Increases are shown as given in green, decreases in
            // red.
            if (data.increase) {
                amount.setText(String.format("+%s%s", data.currency, data.changeAmount));
                amount.setTextColor(amount.getContext().getResources().getColor(R.color.c_00B04A));
            } else {
                amount.setText(String.format("-%s%s", data.currency, data.changeAmount.replace("-", "")));
                amount.setTextColor(amount.getContext().getResources().getColor(R.color.c_FF2D2D));
            }
            // Visibility is set in both branches so that a recycled row which showed a bonus hides
            // it again. The bonus text is the handsel string, then currency, then handselAmount.
            if (data.present) {
                handsel.setVisibility(View.VISIBLE);
                handsel.setText(String.format("%s%s%s", handsel.getContext().getResources().getString(R.string.handsel), data.currency, data.handselAmount));
            } else {
                handsel.setVisibility(View.GONE);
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
