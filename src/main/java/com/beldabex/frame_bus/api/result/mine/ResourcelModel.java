/*
 * An image or video resource: a local-or-remote flag, video length, the picture path, and width
 * and height.
 */
package com.beldabex.frame_bus.api.result.mine;

import java.io.Serializable;

public class ResourcelModel implements Serializable {
    public boolean status; // true || false  本地图片 || 远程图片
    public boolean isVideo;
    public long videoTime;
    public String pic;
    public long width;
    public long height;

}
