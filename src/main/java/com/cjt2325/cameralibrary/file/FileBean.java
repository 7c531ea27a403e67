/*
 * Describes one file row for a list and builds it from raw file facts in convert. The convert
 * method rejects empty files and files with neither a URL nor a local path. The resulting bean
 * carries a suffix-based icon resource, a formatted size string and a checked flag that the list
 * adapter flips on tap.
 */
package com.cjt2325.cameralibrary.file;

import android.text.TextUtils;

import com.cjt2325.cameralibrary.R;
import com.cjt2325.cameralibrary.util.FileUtil;

import java.io.Serializable;

public class FileBean implements Serializable {
    public String name;

    public String fileUrl;

    public String path;
    public int icon;
    public boolean isDir = false;
    public boolean isForward = false;
    public String fileSuffix;
    public long fileLength;
    public String fileSize;
    public String info;

    public boolean checked = false;


    /**
     * Returns null when fileLength is 0 or when both fileUrl and path are empty, so callers must
     * null-check. Example: convert("a.pdf", "", "/sdcard/a.pdf", "pdf", 2048) gives the pdf icon
     * and isForward false. It leaves isDir, fileSize and checked at their defaults.
     */
    public static FileBean convert(String fileName, String fileUrl, String path, String suffix, long fileLength) {
        if (fileLength == 0) {
            return null;
        }
        if (TextUtils.isEmpty(fileUrl) && TextUtils.isEmpty(path)) {
            return null;
        }
        FileBean fileBean = new FileBean();
        fileBean.name = fileName;
        fileBean.path = path;

        //文件图标
        if (TextUtils.equals(suffix, "doc") || TextUtils.equals(suffix, "docx")) {
            // Suffixes are compared exactly and case-sensitively, so "DOC" or a null suffix falls
            // through to the unknown icon.
            fileBean.icon = R.mipmap.hisir_150x150_dos_01;
        } else if (TextUtils.equals(suffix, "ppt") || TextUtils.equals(suffix, "pptx")) {
            fileBean.icon = R.mipmap.hisir_150x150_pptx_01;
        } else if (TextUtils.equals(suffix, "xls") || TextUtils.equals(suffix, "xlsx")) {
            fileBean.icon = R.mipmap.hisir_150x150_xlsx_01;
        } else if (TextUtils.equals(suffix, "txt")) {
            fileBean.icon = R.mipmap.hisir_150x150_txt_01;
        } else if (TextUtils.equals(suffix, "pdf")) {
            fileBean.icon = R.mipmap.hisir_150x150_pdf_01;
        } else {
            fileBean.icon = R.mipmap.hisir_150x150_unknown_01;
        }
        fileBean.fileSuffix = suffix;
        fileBean.fileLength = fileLength;
        fileBean.info = FileUtil.formatFileSize(fileLength);


        // A non-empty fileUrl marks the bean as forwarded, even when a local path is also present.
        fileBean.isForward = !TextUtils.isEmpty(fileUrl);
        fileBean.fileUrl = fileUrl;

        return fileBean;
    }


    /**
     * Prints only name and checked, which is enough to trace selection changes in logs.
     */
    @Override
    public String toString() {
        return "FileBean{" +
                "name='" + name + '\'' +
                ", checked=" + checked +
                '}';
    }
}
