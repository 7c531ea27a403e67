/*
 * Shows a list of MediaBean items as image thumbnails on top of BaseRecyclerAdapter, which gets
 * each row's layout from getItemLayout and its holder from createViewHolder. Each holder's bind
 * either loads the bean's picture or, for a default bean, draws an add-a-photo placeholder.
 */
package com.beldabex.translate.moment.feed;

import android.view.View;
import android.widget.ImageView;

import com.beldabex.frame_ui.base.recyclerview.BaseRecyclerAdapter;
import com.beldabex.frame_ui.base.recyclerview.BaseViewHolder;
import com.beldabex.frame_ui.bean.common.MediaBean;
import com.beldabex.translate.ImageLoaderHelper;
import com.beldabex.translate.R;

import java.util.List;

public class MediaPreviewAdapter extends BaseRecyclerAdapter<MediaBean> {

    public MediaPreviewAdapter(List<MediaBean> dataList) {
        super(dataList, false);
    }

    @Override
    public BaseViewHolder<MediaBean> createViewHolder(View itemView, int viewType) {
        return new MediaViewHolder(itemView);
    }

    @Override
    public int getItemLayout(int viewType) {
        return R.layout.item_media_preview;
    }

    class MediaViewHolder extends BaseViewHolder<MediaBean> {

        ImageView imageView = null;

        public MediaViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageview);
        }

        @Override
        public void bind(MediaBean data, int position) {
            // A default bean is a placeholder slot. Any image the recycled view held is cleared
            // first, then the default background and icon are drawn, and the method returns before
            // any loading.
            if(data.isDefaultData()){
                ImageLoaderHelper.clearImage(imageView);
                imageView.setBackgroundResource(R.drawable.img_default);
                imageView.setImageResource(R.mipmap.ic_add_a_photo);
                return;
            }

            ImageLoaderHelper.loadImage(imageView, data.getPic());
        }

        @Override
        public void recycle() {
        }

    }

}
