/*
 * Feeds a list of MomentShortVideoInfo to a RecyclerView as video rows laid out from item_video.
 * onCreateViewHolder gives each VideoItemViewHolder the activity, which the holder later uses to
 * open the detail screen. onBindViewHolder passes only the item at the position and the position
 * itself. The list is kept by reference, so getItemCount follows the caller's changes to it.
 */
package com.beldabex.translate.moment.feed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.beldabex.frame_ui.bean.discover.MomentShortVideoInfo;
import com.beldabex.translate.R;

import java.util.List;

public class VideoItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<MomentShortVideoInfo> videoList = null;
    private Activity activity = null;

    public VideoItemAdapter(Activity activity, List<MomentShortVideoInfo> videoList){
        this.videoList = videoList;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        // This cast holds because onCreateViewHolder creates only this holder type.
        VideoItemViewHolder holder = (VideoItemViewHolder)viewHolder;

        holder.attachAdapter(this);
        holder.bindData(position, videoList.get(position));

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(activity).inflate(R.layout.item_video, parent, false);

        VideoItemViewHolder holder = new VideoItemViewHolder(activity, view);
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

}
