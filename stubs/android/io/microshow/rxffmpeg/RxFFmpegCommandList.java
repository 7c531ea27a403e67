// Stand-in for RxFFmpeg's command builder (io.microshow:rxffmpeg, served only outside Maven Central):
// collects the arguments of one ffmpeg command line.
package io.microshow.rxffmpeg;

import java.util.ArrayList;

public class RxFFmpegCommandList extends ArrayList<String> {

    public RxFFmpegCommandList append(String arg) {
        add(arg);
        return this;
    }

    public String[] build() {
        return toArray(new String[0]);
    }
}
