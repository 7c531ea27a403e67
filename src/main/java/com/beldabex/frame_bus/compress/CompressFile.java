/*
 * Serializable holder for a file, its thumbnail and media details such as size, duration, type,
 * name, suffix and length, with public fields that callers set directly.
 */
package com.beldabex.frame_bus.compress;

import java.io.File;
import java.io.Serializable;

public class CompressFile implements Serializable {

    public int width;
    public int height;
    public String desc;
    public File file, fileThumbnail;
    public int fileType;
    public int duration;

    public String name;
    public String fileSuffix;
    public long length;

    @Override
    public String toString() {
        // Only the type, both files, the size and the duration are printed; desc, name, fileSuffix
        // and length are left out.
        return "CompressFile{" +
                "fileType='" + fileType + "'" +
                "file='" + file + "'" +
                "fileThumbnail='" + fileThumbnail + "'" +
                ", width=" + width +
                ", height=" + height +
                ", duration=" + duration +
                '}';
    }
}
