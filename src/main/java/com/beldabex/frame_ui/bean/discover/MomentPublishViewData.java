/*
 * Holds the editable state of a moment before it is published: the body text, either one video or
 * a list of picked images, and an "add" placeholder tile. The constructor seeds the image list
 * with the placeholder, so getLessImageCount and getRealAddMediaList both account for it. When a
 * video with a non-empty path is set, it takes priority over the images. enablePublish combines
 * the text with the real media to decide whether publishing is allowed.
 */
package com.beldabex.frame_ui.bean.discover;

import android.text.TextUtils;

import com.beldabex.frame_ui.bean.BaseUiBean;
import com.beldabex.frame_ui.bean.common.MediaBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 朋友圈待编辑的数据，非API数据
 */
public class MomentPublishViewData extends BaseUiBean
{
    public static final String ITEM_ADD = "addImage";//图片添加

    private MediaBean videoViewData;//视频数据，空即为图片数据
    /**
     * Placeholder "add" tile; getLessImageCount checks whether it is present with contains, and
     * the constructor puts it first in addMediaList.
     */
    private MediaBean defaultMedia = new MediaBean(true);
    private List<MediaBean> addMediaList = new ArrayList<>();//该字段代表选择的原始数据，包含默认的添加新数据，若是视频，则其中只会有一条视频数据
    private String content;//发布的正文
    private boolean isAlreadyAddImage = false;

    public MomentPublishViewData()
    {
        addMediaList.add(defaultMedia);
    }

    //是否允许发布
    public boolean enablePublish()
    {
        // True when there is non-empty text or at least one real media item. When a video is set,
        // the video alone counts, so an empty image list still allows publishing.
        return !TextUtils.isEmpty(content) || !getRealAddMediaList().isEmpty();
    }

    public List<MediaBean> getAddMediaList()
    {
        return addMediaList;
    }

    public String getContent()
    {
        return content;
    }

    public MediaBean getDefaultMedia()
    {
        return defaultMedia;
    }

    //获取剩余可添加的图片张数
    public int getLessImageCount()
    {
        //默认添加项也计入列表长度，所以包含默认添加项时上限加一
        int maxCount = addMediaList.contains(defaultMedia) ? 9 + 1 : 9;
        // Example: the placeholder plus 3 images gives 10 - 4 = 6 free slots, and 9 images without
        // the placeholder give 9 - 9 = 0. Math.max clamps any larger list to 0 rather than going
        // negative.
        return Math.max(maxCount - addMediaList.size(), 0);
    }

    /**
     * 获取实际选择的媒体列表
     * 有视频时只返回视频数据，否则返回去掉默认添加项后的图片列表
     */
    public List<MediaBean> getRealAddMediaList()
    {
        List<MediaBean> list = new ArrayList<>();
        // A video takes priority: the images in addMediaList are ignored while showVideo() is
        // true, so the result then has exactly one entry.
        if (showVideo())
        {
            list.add(videoViewData);
        }
        else
        {
            for (MediaBean bean : addMediaList)
            {
                if (!bean.isDefaultData())
                {
                    list.add(bean);
                }
            }
        }
        return list;
    }

    public String getVideoCoverPath()
    {
        return videoViewData != null ? videoViewData.getVideoCover() : "";
    }

    public long getVideoDuration()
    {
        return videoViewData != null ? videoViewData.getDuration() : 0;
    }

    public String getVideoPath()
    {
        return videoViewData != null ? videoViewData.getPic() : "";
    }

    public MediaBean getVideoViewData()
    {
        return videoViewData;
    }

    public boolean isAlreadyAddImage()
    {
        return isAlreadyAddImage;
    }

    public String mediaDurationUnit()
    {
        // getDuration() is divided by 1000 and truncated to int, so 15800 renders as 15''. Without
        // a video the result is an empty string.
        return videoViewData != null ? String.format("%s''", (int) (videoViewData.getDuration() / 1000)) : "";
    }

    public void setAddMediaList(List<MediaBean> addMediaList)
    {
        // The list reference is stored as given. If the new list lacks the placeholder,
        // getLessImageCount caps the total at 9 instead of 10.
        this.addMediaList = addMediaList;
    }

    public void setAlreadyAddImage(boolean alreadyAddImage)
    {
        isAlreadyAddImage = alreadyAddImage;
    }

    public void setContent(String content)
    {
        this.content = content;
    }

    public void setDefaultMedia(MediaBean addImageData)
    {
        this.defaultMedia = addImageData;
    }

    public void setVideoViewData(MediaBean videoViewData)
    {
        this.videoViewData = videoViewData;
    }

    public boolean showVideo()
    {
        // A video counts only when its getPic() path is non-empty, so a MediaBean with an empty
        // pic leaves the editor in image mode.
        return videoViewData != null && !TextUtils.isEmpty(videoViewData.getPic());
    }
}
