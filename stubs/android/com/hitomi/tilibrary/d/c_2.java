// Stand-in for a source item of the Transferee image viewer (com.hitomi.tilibrary, served only outside
// Maven Central), under its obfuscated name: one picture or video of the viewer's list.
package com.hitomi.tilibrary.d;

public class c_2 {

    public final int mediaType;
    public final String url;

    public c_2(int mediaType, String url) {
        this.mediaType = mediaType;
        this.url = url;
    }
}
