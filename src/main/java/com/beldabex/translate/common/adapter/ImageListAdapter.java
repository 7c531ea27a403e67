/*
 * Shows a list of image path strings, one row per string, using the base recycler adapter's flow
 * of inflating a row and then binding a holder. Each row shows either the loaded image or a
 * placeholder view, never both at once.
 */
package com.beldabex.translate.common.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.cjt2325.cameralibrary.image.ImageFactory;
import com.beldabex.frame_ui.base.recyclerview.BaseRecyclerAdapter;
import com.beldabex.frame_ui.base.recyclerview.BaseViewHolder;

import java.util.List;

public class ImageListAdapter extends BaseRecyclerAdapter<String> {

    public ImageListAdapter(List<String> data) {
        super(data, false);
    }

    @Override
    public BaseViewHolder createViewHolder(View itemView, int viewType) {
        return new ImageViewHolder(itemView);
    }

    @Override
    public int getItemLayout(int viewType) {
        return 2131493030;
    }

    /**
     * Keeps references to both views so that bind only toggles them and never has to look them up
     * again.
     */
    class ImageViewHolder extends BaseViewHolder<String> {

        ImageView imageView;
        ImageView placeholderView;

        public ImageViewHolder(View itemView) {
            super(itemView);

            imageView = itemView.findViewById(2131296662);
            placeholderView = itemView.findViewById(2131296660);
        }

        @Override
        public void bind(String item, int position) {
            // A null or empty string switches the row to the placeholder. Any other string is
            // passed to ImageFactory's shared instance, which loads it with a rounding argument of
            // 3.
            if (TextUtils.isEmpty(item)) {
                // Each branch sets both visibilities because holders are reused. A row that last
                // showed an image has to be reset when it is bound to an empty entry.
                imageView.setVisibility(View.GONE);
                placeholderView.setVisibility(View.VISIBLE);
            } else {
                imageView.setVisibility(View.VISIBLE);
                placeholderView.setVisibility(View.GONE);

                ImageFactory.get().loadRoundImage(imageView.getContext(), imageView, item, 3);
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
