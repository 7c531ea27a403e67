package com.cjt2325.cameralibrary.file;

import android.os.Environment;

import com.cjt2325.cameralibrary.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Lists the phone's folders for the file picker. Each entry of a listing is a map with fName, fPath,
 * fIsDir, fSonDirs and fSonFiles (for folders: how many visible folders and files it holds) and
 * fFileType (a file's lower-case suffix without the dot, "" for folders and files without one).
 */
public class GetFilesUtils {

    private static final GetFilesUtils INSTANCE = new GetFilesUtils();

    private GetFilesUtils() {
    }

    public static GetFilesUtils getInstance() {
        return INSTANCE;
    }

    /** The root of the phone's shared storage, where browsing starts. */
    public String getBasePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /** The folder holding path, or null at the top of the file system. */
    public String getParentPath(String path) {
        return path == null ? null : new File(path).getParent();
    }

    /** The entries of a folder, unsorted; null when it is not a readable folder. */
    public List<Map<String, Object>> getSonNode(String folderPath) {
        File[] children = folderPath == null ? null : new File(folderPath).listFiles();
        if (children == null) {
            return null;
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (File child : children) {
            Map<String, Object> map = new HashMap<>();
            map.put("fName", child.getName());
            map.put("fPath", child.getAbsolutePath());
            boolean dir = child.isDirectory();
            map.put("fIsDir", dir);
            int dirs = 0;
            int files = 0;
            if (dir) {
                File[] grandChildren = child.listFiles();
                for (File f : grandChildren == null ? new File[0] : grandChildren) {
                    if (f.getName().startsWith(".")) {
                        continue;
                    }
                    if (f.isDirectory()) {
                        dirs++;
                    } else {
                        files++;
                    }
                }
            }
            map.put("fSonDirs", dirs);
            map.put("fSonFiles", files);
            map.put("fFileType", dir ? "" : suffix(child.getName()));
            list.add(map);
        }
        return list;
    }

    private static String suffix(String name) {
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    /** Folders before files, then by name, ignoring case. */
    public Comparator<Map<String, Object>> defaultOrder() {
        return new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                boolean dirA = Boolean.TRUE.equals(a.get("fIsDir"));
                boolean dirB = Boolean.TRUE.equals(b.get("fIsDir"));
                if (dirA != dirB) {
                    return dirA ? -1 : 1;
                }
                return String.valueOf(a.get("fName")).compareToIgnoreCase(String.valueOf(b.get("fName")));
            }
        };
    }

    /** The file's size as FileUtil writes it ("0B" for an empty file). */
    public String getFileSize(String path) {
        return FileUtil.formatFileSize(new File(path).length());
    }
}
