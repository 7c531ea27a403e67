package com.beldabex.frame_bus.api.result;

import java.io.Serializable;

/**
 * Answer of the version check (not wrapped in ApiResponse); data is null when there is no newer version.
 */
public class AppVersion implements Serializable {
    public VersionData data;

    public static class VersionData implements Serializable {
        public String id;
        public String webUrl; // 下载地址
        public int latestVersion;
        public int supportUpdateType; // 1：强制更新
    }
}
