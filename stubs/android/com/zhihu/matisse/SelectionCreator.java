// Stand-in for the selection builder of the Matisse photo picker (com.zhihu.android:matisse, which no
// registry here serves). It keeps the options the app sets; forResult opens the system's picker for
// the chosen MIME types (several items when more than one may be chosen).
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;

import com.zhihu.matisse.engine.ImageEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.util.Set;

public final class SelectionCreator {

    private final Activity activity;
    private final Set<MimeType> mimeTypes;
    int themeId;
    boolean countable;
    boolean capture;
    CaptureStrategy captureStrategy;
    int maxSelectable = 1;
    int gridExpectedSize;
    ImageEngine imageEngine;
    int orientation;
    float thumbnailScale;
    long maxVideoDuration;
    boolean imageCompress;
    String imageCompressPath;

    SelectionCreator(Activity activity, Set<MimeType> mimeTypes) {
        this.activity = activity;
        this.mimeTypes = mimeTypes;
    }

    /**
     * forResult reads only mimeTypes and maxSelectable. The theme, grid size, image engine,
     * capture, orientation and thumbnail settings, which upstream Matisse applies to its own
     * picker screen, are stored here and have no other effect.
     */
    public SelectionCreator theme(int themeId) {
        this.themeId = themeId;
        return this;
    }

    public SelectionCreator countable(boolean countable) {
        this.countable = countable;
        return this;
    }

    public SelectionCreator capture(boolean capture) {
        this.capture = capture;
        return this;
    }

    public SelectionCreator captureStrategy(CaptureStrategy captureStrategy) {
        this.captureStrategy = captureStrategy;
        return this;
    }

    /**
     * Upstream Matisse rejects a value below 1 with IllegalArgumentException; this stub stores any
     * value without a check.
     */
    public SelectionCreator maxSelectable(int maxSelectable) {
        this.maxSelectable = maxSelectable;
        return this;
    }

    public SelectionCreator gridExpectedSize(int size) {
        this.gridExpectedSize = size;
        return this;
    }

    public SelectionCreator imageEngine(ImageEngine imageEngine) {
        this.imageEngine = imageEngine;
        return this;
    }

    public SelectionCreator restrictOrientation(int orientation) {
        this.orientation = orientation;
        return this;
    }

    public SelectionCreator thumbnailScale(float scale) {
        this.thumbnailScale = scale;
        return this;
    }

    public SelectionCreator maxVideoDuration(long maxVideoDuration) {
        this.maxVideoDuration = maxVideoDuration;
        return this;
    }

    public SelectionCreator imageCompress(boolean imageCompress) {
        this.imageCompress = imageCompress;
        return this;
    }

    public SelectionCreator imageCompressPath(String imageCompressPath) {
        this.imageCompressPath = imageCompressPath;
        return this;
    }

    public void forResult(int requestCode) {
        forResult(requestCode, false);
    }

    /** openOriginal: the second form the app uses; the system picker has no "original" switch. */
    public void forResult(int requestCode, boolean openOriginal) {
        String[] types = new String[mimeTypes.size()];
        int i = 0;
        boolean images = false;
        boolean videos = false;
        for (MimeType type : mimeTypes) {
            types[i++] = type.mimeTypeName;
            images |= type.mimeTypeName.startsWith("image/");
            videos |= type.mimeTypeName.startsWith("video/");
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(images && !videos ? "image/*" : videos && !images ? "video/*" : "*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, types);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectable > 1);
        Matisse.selection = this;
        activity.startActivityForResult(intent, requestCode);
    }
}
