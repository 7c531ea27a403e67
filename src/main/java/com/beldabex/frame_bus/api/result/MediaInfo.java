package com.beldabex.frame_bus.api.result;

import java.io.Serializable;

/**
 * A stored media file: its server object id, the local path and the picture or video size.
 */
public class MediaInfo implements Serializable {
    public String objId;
    public String filePath;
    public int width;
    public int height;
    public int duration;
}
