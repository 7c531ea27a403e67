// Stand-in for the Transferee image viewer's configuration (com.hitomi.tilibrary TransferConfig,
// served only outside Maven Central), under the obfuscated names the app calls: a() = build() gives
// its Builder a_2; T = setSourceList, O = setNowThumbnailIndex, I = setImageView.
package com.hitomi.tilibrary.c;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.hitomi.tilibrary.d.c_2;

import java.util.ArrayList;
import java.util.List;

public class h_2 {

    final List<c_2> sources = new ArrayList<>();
    int index;
    ImageView imageView;
    com.hitomi.tilibrary.b.d.a_2 progressIndicator;
    com.hitomi.tilibrary.b.c.b_2 indexIndicator;
    com.hitomi.tilibrary.a.a_2 imageLoader;
    boolean justLoadHitPage;
    RecyclerView recyclerView;
    int imageId;

    public static a_2 a() {
        return new a_2();
    }

    public void T(List<c_2> list) {
        sources.clear();
        sources.addAll(list);
    }

    public void O(int index) {
        this.index = index;
    }

    public void I(ImageView imageView) {
        this.imageView = imageView;
    }

    public static class a_2 {
        private final h_2 config = new h_2();

        /** setProgressIndicator */
        public a_2 f(com.hitomi.tilibrary.b.d.a_2 indicator) {
            config.progressIndicator = indicator;
            return this;
        }

        /** setIndexIndicator */
        public a_2 d(com.hitomi.tilibrary.b.c.b_2 indicator) {
            config.indexIndicator = indicator;
            return this;
        }

        /** setImageLoader */
        public a_2 c(com.hitomi.tilibrary.a.a_2 loader) {
            config.imageLoader = loader;
            return this;
        }

        /** enableJustLoadHitPage */
        public a_2 e(boolean justLoadHitPage) {
            config.justLoadHitPage = justLoadHitPage;
            return this;
        }

        /** bindRecyclerView: the list whose item views (imageId) the pictures open from. */
        public h_2 a(RecyclerView recyclerView, int imageId) {
            config.recyclerView = recyclerView;
            config.imageId = imageId;
            return config;
        }
    }
}
