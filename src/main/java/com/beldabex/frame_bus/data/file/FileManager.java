package com.beldabex.frame_bus.data.file;

import android.app.Application;

import com.beldabex.frame_bus.network.FileUtils;

import io.reactivex.Flowable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * The app's folders: temporary media under the cache folder, and under the files folder the current
 * account's folder (createDir) with one folder per chat user and file type, plus saved config data.
 */
public class FileManager {
    private static FileManager instance;
    private final Application application;
    private final File root;
    private File userDir;

    private FileManager(Application application) {
        this.application = application;
        this.root = new File(application.getFilesDir(), "translate");
        this.userDir = root;
    }

    public static synchronized FileManager getFileManager(Application application) {
        if (instance == null) {
            instance = new FileManager(application);
        }
        return instance;
    }

    private static File dir(File parent, String name) {
        File dir = new File(parent, name);
        dir.mkdirs();
        return dir;
    }

    /**
     * Makes the folder of the account with this (hashed) name the current account's folder.
     */
    public void createDir(String name) {
        userDir = dir(root, name);
    }

    public File getTempDir() {
        return dir(application.getCacheDir(), "temp");
    }

    public File getTempDirImage() {
        return dir(getTempDir(), "image");
    }

    public File getTempDirVideo() {
        return dir(getTempDir(), "video");
    }

    public File getTempDirVoice() {
        return dir(getTempDir(), "voice");
    }

    public File getTempDirFile() {
        return dir(getTempDir(), "file");
    }

    public File getAppCacheData() {
        return dir(root, "cache");
    }

    /**
     * The folder of one chat user's files of a type: 0 image, 1 voice, 2 video, 3 file.
     */
    public File getChatUserDir(int fileType, String userId) {
        String[] types = {"image", "voice", "video", "file"};
        String type = fileType >= 0 && fileType < types.length ? types[fileType] : String.valueOf(fileType);
        return dir(dir(dir(userDir, "chat"), String.valueOf(userId)), type);
    }

    /**
     * Keeps a copy of a video in the chat folder of that type and returns the copy's path.
     */
    public String saveVideo(int fileType, String path) throws IOException {
        File folder = fileType == 0 ? getTempDirVideo() : dir(userDir, "video");
        String name = new File(path).getName();
        FileUtils.copyFile(path, folder.getAbsolutePath(), name, true);
        return new File(folder, name).getAbsolutePath();
    }

    private File configFile(String name) {
        return new File(dir(root, "config"), name);
    }

    /**
     * Writes the object (a Serializable) to the config file of that name.
     */
    public void saveDataConfigToFile(Object data, String name) throws IOException {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(configFile(name)))) {
            out.writeObject((Serializable) data);
        }
    }

    /**
     * Emits the object kept in the config file of that name, or false when there is none.
     */
    public Flowable<Object> readDataConfigToFile(String name) {
        return Flowable.fromCallable(() -> {
            File file = configFile(name);
            if (!file.exists()) {
                return Boolean.FALSE;
            }
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                return in.readObject();
            }
        });
    }
}
