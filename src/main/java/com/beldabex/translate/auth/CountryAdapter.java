/*
 * Shows country or region entries in a recycler list, each row giving the region name and its area
 * code, on top of a base adapter that can add a loading footer. The adapter supplies the row
 * layout and holder, and the holder copies one bean's fields into two text views.
 * findPositionByLetter lets a caller jump to the first entry whose letters begin with a given
 * character.
 */
package com.beldabex.translate.auth;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.beldabex.frame_ui.base.recyclerview.BaseRecyclerAdapter;
import com.beldabex.frame_ui.base.recyclerview.BaseViewHolder;
import com.beldabex.frame_ui.bean.CountryDistrictsBean;
import com.beldabex.translate.R;

import java.util.List;

public class CountryAdapter extends BaseRecyclerAdapter<CountryDistrictsBean> {

    public CountryAdapter(List<CountryDistrictsBean> items, boolean hasLoadingFooter) {
        super(items, hasLoadingFooter);
    }

    @Override
    public int getItemLayout(int viewType) {
        return R.layout.view_item_country;
    }

    @Override
    public BaseViewHolder createViewHolder(View root, int viewType) {
        return new CountryViewHolder(root);
    }

    class CountryViewHolder extends BaseViewHolder<CountryDistrictsBean> {

        TextView regionNameView;
        TextView areaCodeView;

        public CountryViewHolder(View itemView) {
            super(itemView);
            // Both views are looked up once per holder, so bind only sets text when a row is
            // reused.
            regionNameView = itemView.findViewById(R.id.region_name);
            areaCodeView = itemView.findViewById(R.id.area_code);
        }

        @Override
        public void bindLoading() {

        }

        @Override
        public void bind(CountryDistrictsBean item, int position) {
            regionNameView.setText(item.getRegionName());
            areaCodeView.setText(item.getAreaCode());
        }

        @Override
        public void recycle() {

        }
    }

    /**
     * 返回首字母与给定字符相同的第一个条目位置，没有则返回 -1
     */
    public int findPositionByLetter(int letter) {
        // Positions are scanned from zero, so the earliest match wins; for letter 66 ('B') and an
        // entry whose letters start with "b", toUpperCase makes the first char 'B' and that index
        // is returned.
        for (int i = 0; i < getItemCount(); i++) {
            // The placeholder beans shown before the data arrives have no letters.
            if (!TextUtils.isEmpty(getItems().get(i).getLetters())
                    && getItems().get(i).getLetters().toUpperCase().charAt(0) == letter) {
                return i;
            }
        }
        return -1;
    }

}
