/*
 * Holds one translation record entry: the strings c and e, an optional cFile, a recording duration
 * and two playback flags that start false and are changed only by callers.
 */
package com.beldabex.frame_ui.bean.home;

import java.io.Serializable;

/**
 * info：translate_group_success_item
 */
public class TranslateRecordBean implements Serializable {
    public String c;
    public String e;
    /**
     * 源文文字
     */
    public String cFile;
    /**
     * 录音长度
     */
    public float duration;
    /**
     * 是否是源语言在播放，true=在播放，false=没有播放
     */
    public boolean isPlay;
    /**
     * 是否是目标语言在播放，true=在播放，false=没有播放
     */
    public boolean isTranslatePlay;


    public TranslateRecordBean(String c, String e) {
        this.c = c;
        this.e = e;
    }

    /**
     * The two-argument constructor leaves cFile null and duration 0; this one sets both of them.
     */
    public TranslateRecordBean(String c, String e, String cFile, float duration) {
        this.c = c;
        this.e = e;
        this.cFile = cFile;
        this.duration = duration;
    }
}
