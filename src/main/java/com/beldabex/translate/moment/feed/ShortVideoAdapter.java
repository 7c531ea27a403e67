/*
 * Feeds a list of MomentShortVideoInfo to a RecyclerView, one detailed short video row per item.
 * onCreateViewHolder inflates item_short_video_detail into a ShortVideoDetailViewHolder, and
 * onBindViewHolder hands that holder the whole list plus the position so it can show a counter
 * such as 3/10. The list is kept by reference, so the item count follows the caller's changes to
 * it.
 */
package com.beldabex.translate.moment.feed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.beldabex.frame_ui.bean.discover.MomentShortVideoInfo;
import com.beldabex.translate.R;

import java.util.List;

public class ShortVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<MomentShortVideoInfo> videoList = null;
    private Context context = null;

    public ShortVideoAdapter(Context context, List<MomentShortVideoInfo> videoList){
        this.videoList = videoList;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        // This cast holds because onCreateViewHolder creates only this holder type.
        ShortVideoDetailViewHolder holder = (ShortVideoDetailViewHolder)viewHolder;

        holder.attachAdapter(this);
        holder.bindData(position, videoList);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_short_video_detail, parent, false);

        ShortVideoDetailViewHolder holder = new ShortVideoDetailViewHolder(context, view);
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

}
