// Stand-in for the player callback of GSYVideoPlayer (com.shuyu:gsyvideoplayer, which no registry here
// serves), with the obfuscated names the app overrides: A1 = onPrepared, H1 = onEnterFullscreen,
// r0 = onQuitFullscreen. Each gets the video's url and its title.
package com.shuyu.gsyvideoplayer.listener;

public class GSYSampleCallBack {

    public void A1(String url, Object... objects) {
    }

    public void H1(String url, Object... objects) {
    }

    public void r0(String url, Object... objects) {
    }
}
