/*
 * Lists PaymentModeBean entries, each with a name, an icon and a check mark that is visible only
 * when the bean is marked selected. The adapter only reflects the selected flag; it never changes
 * it.
 */
package com.beldabex.translate.common.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldabex.frame_ui.base.recyclerview.BaseRecyclerAdapter;
import com.beldabex.frame_ui.base.recyclerview.BaseViewHolder;
import com.beldabex.frame_ui.bean.mine.PaymentModeBean;

import java.util.List;

/**
 * 支付方式 适配器
 */

public class PaymentModeAdapter extends BaseRecyclerAdapter<PaymentModeBean> {

    public PaymentModeAdapter(List<PaymentModeBean> data) {
        super(data, false);
    }

    @Override
    public BaseViewHolder createViewHolder(View itemView, int viewType) {
        return new PaymentModeViewHolder(itemView);
    }

    @Override
    public int getItemLayout(int viewType) {
        return 2131493066;
    }

    class PaymentModeViewHolder extends BaseViewHolder<PaymentModeBean> {

        TextView nameView;
        ImageView iconView;
        ImageView checkView;

        public PaymentModeViewHolder(View itemView) {
            super(itemView);

            nameView = itemView.findViewById(2131297320);
            iconView = itemView.findViewById(2131296661);
            checkView = itemView.findViewById(2131296664);
        }

        @Override
        public void bind(PaymentModeBean item, int position) {
            nameView.setText(item.name);
            // The bean's drawable resource is set as the icon's background, not as its image
            // source.
            iconView.setBackgroundResource(item.imgRes);
            // Both branches set visibility because recycled rows would otherwise keep the check
            // mark from an earlier selected entry.
            if (item.selected)
                checkView.setVisibility(View.VISIBLE);
            else
                checkView.setVisibility(View.GONE);
        }

        @Override
        public void bindLoading() {

        }

        @Override
        public void recycle() {

        }
    }
}
