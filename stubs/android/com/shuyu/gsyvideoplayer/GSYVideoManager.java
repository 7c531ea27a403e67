// Stand-in for the playback manager of GSYVideoPlayer (com.shuyu:gsyvideoplayer, which no registry
// here serves). It keeps the shared state the app reads and sets: which list item (tag and position)
// is playing, and the mute switch (m = setNeedMute). One player plays at a time: starting one stops
// the last; a screen pauses, resumes and releases it with onPause, onResume and releaseAllVideos.
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class GSYVideoManager {

    private static final GSYVideoManager INSTANCE = new GSYVideoManager();

    private int playPosition = -1;
    private String playTag = "";
    private boolean needMute;
    private StandardGSYVideoPlayer player;

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    /** setNeedMute */
    public void m(boolean needMute) {
        this.needMute = needMute;
    }

    public int getPlayPosition() {
        return playPosition;
    }

    public void setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
    }

    public String getPlayTag() {
        return playTag;
    }

    public void setPlayTag(String playTag) {
        this.playTag = playTag;
    }

    /** The player that starts playing; the one playing before it stops. */
    public void play(StandardGSYVideoPlayer next) {
        if (player != null && player != next) {
            player.setPlaying(false);
        }
        player = next;
    }

    public static void onPause() {
        if (INSTANCE.player != null) {
            INSTANCE.player.setPlaying(false);
        }
    }

    public static void onResume() {
        if (INSTANCE.player != null) {
            INSTANCE.player.setPlaying(true);
        }
    }

    public static void releaseAllVideos() {
        onPause();
        INSTANCE.player = null;
        INSTANCE.playTag = "";
        INSTANCE.playPosition = -1;
    }
}
