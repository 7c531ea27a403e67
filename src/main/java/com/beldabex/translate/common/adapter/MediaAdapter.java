/*
 * Pages through MediaBean items and shows each one as either a still image loaded by Glide or a
 * looping video. The base pager adapter gets a holder from createPage and has setupPage look up
 * its two views. bindPage then fills the page for a position. bindPage depends on setupPage having
 * filled both views first.
 */
package com.beldabex.translate.common.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.VideoView;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.beldabex.frame_ui.base.recyclerview.BasePagerAdapter;
import com.beldabex.frame_ui.bean.common.MediaBean;
import com.beldabex.frame_ui.util.FilePathHelper;

import java.util.List;

/**
 * 媒体信息适配器
 */
public class MediaAdapter extends BasePagerAdapter<MediaBean> {

    public MediaAdapter(Context context, int itemSize, List<MediaBean> data) {
        super(context, itemSize, data);
    }

    @Override
    public void setupPage(PageItem pageItem) {
        // The cast holds only because createPage returns a MediaViewHolder for every page.
        MediaViewHolder viewHolder = (MediaViewHolder) pageItem;
        viewHolder.imageView = pageItem.view.findViewById(2131296325);
        viewHolder.videoView = pageItem.view.findViewById(2131297501);
    }

    @Override
    public PageItem createPage() {
        return new MediaViewHolder();
    }

    @Override
    public void bindPage(int position, PageItem pageItem, MediaBean mediaBean) {
        MediaViewHolder viewHolder = (MediaViewHolder) pageItem;

        // Both branches read the path from the bean's pic field: the image branch reads it
        // directly and the video branch through getPic(). FilePathHelper.resolvePath turns that
        // value into what the loader and the VideoView are given.
        if (!mediaBean.isVideo()) {
            viewHolder.videoView.setVisibility(View.GONE);
            viewHolder.imageView.setVisibility(View.VISIBLE);
            // centerInside scales the image down to fit the page and does not crop it.
            Glide.with(viewHolder.imageView.getContext()).load(FilePathHelper.resolvePath(mediaBean.pic)).centerInside().into(viewHolder.imageView);
        } else {
            viewHolder.imageView.setVisibility(View.GONE);
            viewHolder.videoView.setVisibility(View.VISIBLE);
            viewHolder.videoView.setVideoPath(FilePathHelper.resolvePath(mediaBean.getPic()));
            // After the first playback finishes, the player is restarted and set to loop. From
            // then on the video repeats without running this callback again.
            viewHolder.videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    mediaPlayer.start();
                    mediaPlayer.setLooping(true);
                }
            });
            // Playback starts as soon as the page is bound, with no user action.
            viewHolder.videoView.start();
        }
    }

    class MediaViewHolder extends PageItem {

        public AppCompatImageView imageView;
        private VideoView videoView;

    }
}
