// Stand-in for the Glide image loader of the Transferee image viewer (com.hitomi.tilibrary, served only
// outside Maven Central), under its obfuscated name; l(context, cacheDir) makes one. It hands the
// loading to Glide, which is on the build.
package com.hitomi.tilibrary.a;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class a_2 {

    private final Context context;
    private final String cacheDir;

    private a_2(Context context, String cacheDir) {
        this.context = context;
        this.cacheDir = cacheDir;
    }

    public static a_2 l(Context context, String cacheDir) {
        return new a_2(context.getApplicationContext(), cacheDir);
    }

    public void showImage(String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }
}
