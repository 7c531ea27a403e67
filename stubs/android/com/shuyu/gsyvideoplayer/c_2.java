// Stand-in for GSYVideoPlayer's playback manager under its obfuscated name: q() = instance(), the
// GSYVideoManager stand-in beside it.
package com.shuyu.gsyvideoplayer;

public class c_2 {

    public static GSYVideoManager q() {
        return GSYVideoManager.instance();
    }
}
