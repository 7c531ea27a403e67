package com.beldabex.frame_bus.api.result;

import java.io.Serializable;

/**
 * A picture or video attached to a feedback or a complaint.
 */
public class SimpleResourceEntity implements Serializable {
    public String pic;
    public boolean isVideo;
}
