/*
 * Downloads files over HTTP to local storage: update packages, reported through a SpeechCallback,
 * and chat attachments, reported through RxBus. Both entry points map each URL to its planned file
 * path in an LRU cache before the download starts, so a repeated request for that URL returns at
 * once, and they remove the entry on failure so the download can be tried again. downloadFile
 * wraps a FileDownloader in a Flowable and turns its errors into a failed DownloadResult. When
 * progress is requested, a Handler moves a simulated percentage upward until the real result
 * arrives.
 */
package com.beldabex.frame_ui.chat;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.LruCache;

import com.applog.AppLog;
import com.applog.AppLogger;
import com.beldabex.frame_bus.FrameBusManager;
import com.beldabex.frame_bus.data.db.tables.ChatMessage;
import com.beldabex.frame_bus.network.util.HashUtils;
import com.beldabex.frame_bus.remote.upload.DownloadResult;
import com.beldabex.frame_bus.rx.RxBus;
import com.beldabex.frame_ui.chat.message.ChatMessageEvent;
import com.beldabex.frame_ui.util.FilePathHelper;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 文件下载管理器
 */
public class DownloadManager {

    /**
     * Created lazily by getInstance with double-checked locking; the field is not volatile.
     */
    private static DownloadManager instance;
    /**
     * Maps a URL to its target path and holds at most 200 entries, evicting the least recently
     * used. A URL is present while its download is in flight and after it succeeds.
     */
    private LruCache<String, String> cache = new LruCache<>(200);    //把最近200条下载消息，放入缓存
    /**
     * Created on first use by whichever thread asks for progress. new Handler() binds to that
     * thread's Looper, so that first call must come from a thread that has a Looper.
     */
    private Handler handler;
    public static String TAG = "DownloadServerManager";

    public static DownloadManager getInstance() {
        if (null == instance) {
            synchronized (DownloadManager.class) {
                if (null == instance) {
                    instance = new DownloadManager();
                }
            }
        }
        return instance;
    }

    /**
     * 下载app
     *
     * @param fileUrl  下载地址
     * @param fileName App名称
     */
    @SuppressLint("CheckResult")
    public void downloadTranslateApk(final String fileUrl, final String fileName,
                                     final boolean downloadProgress, final SpeechCallback callback) {
        // A URL already in the cache, whether still downloading or already done, is ignored. In
        // that case the callback gets neither onStart nor onResult.
        final String fileKey = cache.get(fileUrl);
        if (!TextUtils.isEmpty(fileKey)) {
            Log.i(TAG, "后台下载任务已完成！" +
                    "\n下载地址: " + fileUrl +
                    "\n文件路径: " + fileKey);
            return;
        }
        callback.onStart();
        final DownloadResult result = new DownloadResult(fileUrl);
        // Set when the real result arrives, so the simulated progress ticker stops.
        final AtomicBoolean finished = new AtomicBoolean(false);
        //进度条计时
        if (downloadProgress) {
            if (null == handler) {
                handler = new Handler();
            }
            // After 500 ms the ticker adds 1 to percent, reports it, and posts itself again after
            // a random 0 to 99 ms delay. It stops when percent equals 99 or the download has
            // finished, so the simulated value never reaches 100.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (finished.get()) {
                        return;
                    }
                    result.percent++;
                    callback.onProgress(result.percent);
                    if (result.percent == 99) {
                        return;
                    }
                    int randomData = new Random().nextInt(100);
                    handler.postDelayed(this, randomData);
                }
            }, 500);
        }
        // The package is saved as the app cache directory plus the given name with
        // "_translate.apk" appended. That path is cached before the download starts.
        final String udlApk = fileName + "_translate.apk";
        final String dirApk = FrameBusManager.getInstance().getFileManager().getAppCacheData().getAbsolutePath();
        cache.put(fileUrl, dirApk + "/" + udlApk);
        downloadFile(fileUrl, udlApk, dirApk)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DownloadResult>() {
                    @Override
                    public void accept(DownloadResult downloadResult) throws Exception {
                        finished.set(true);
                        // Result code 1 carries the downloaded file. Code 2, with a null file,
                        // means failure, whether from a failed result or from an error.
                        if (downloadResult.success) {
                            callback.onResult(1, downloadResult.file);
                        } else {
                            cache.remove(fileUrl);
                            callback.onResult(2, null);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        AppLogger.logError(throwable);
                        finished.set(true);
                        cache.remove(fileUrl);
                        callback.onResult(2, null);
                    }
                });
    }

    /**
     * 下载文件
     *
     * @param fileUrl  下载地址
     * @param fileName 下载文件保存的文件名，比如 "/mnt/sdcard/1.jpg" 中的1.jpg
     * @param dirPath  下载文件保存的目录，比如"/mnt/sdcard/"
     */
    public Flowable<DownloadResult> downloadFile(final String fileUrl, final String fileName, final String dirPath) {
        Log.i(TAG, "************* downloadFile 文件下载 *************" +
                "\n下载地址：" + fileUrl +
                "\n文件名：" + fileName +
                "\n文件夹：" + dirPath);
        // Each subscription starts a new download through FileDownloader. onErrorReturn turns any
        // error into one DownloadResult(false), so subscribers normally see a result rather than
        // an error.
        return Flowable.create(new FileDownloader(DownloadManager.this, fileUrl, dirPath, fileName), BackpressureStrategy.BUFFER)
                .onErrorReturn(new Function<Throwable, DownloadResult>() {
                    @Override
                    public DownloadResult apply(Throwable throwable) throws Exception {
                        AppLog.i(throwable);
                        return new DownloadResult(false);
                    }
                });
    }

    /**
     * 下载聊天文件
     *
     * @param type             下载类型，3时文件名带上原扩展名
     * @param url
     * @param messageID
     * @param fileDataName     文件夹名
     * @param downloadProgress 是否显示下载进度
     */
    @SuppressLint("CheckResult")
    public void downloadChatFile(final int type, final String url, final String messageID, final String fileDataName, final boolean downloadProgress) {
        final String fileKey = cache.get(url);
        if (!TextUtils.isEmpty(fileKey)) {
            Log.i(TAG, "后台下载任务已完成！" +
                    "\n下载地址: " + url +
                    " \n下载类型：" + type +
                    " \n文件地址: " + fileKey);
            return;
        }

        // The folder depends on type and fileDataName. The file name is a hash of the URL, so the
        // same URL always maps to the same file.
        final String dirPath = FrameBusManager.getInstance().getDataRepository().getDownloadDir(type, fileDataName);
        String fileName = HashUtils.hash(url);
        // For type 3 the URL's extension is kept only if its last dot comes after its last slash.
        // For example, ".../docs/report.pdf" gives hash + ".pdf", while ".../v1.2/file" gives the
        // bare hash.
        fileName = type == 3 ? fileName + (url.lastIndexOf(".") > url.lastIndexOf("/") ? url.substring(url.lastIndexOf("."), url.length()) : "") : fileName;
        final String filePath = dirPath + "/" + fileName;
        cache.put(url, filePath);

        final DownloadResult result = new DownloadResult(url);
        final AtomicBoolean finished = new AtomicBoolean(false);
        // After 100 ms this ticker posts the shared result on RxBus at each step. Once
        // result.success is true it posts that result one final time and stops; otherwise it adds
        // 1 to percent and stops at 99.
        if (downloadProgress) {
            if (null == handler) {
                handler = new Handler();
            }
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (finished.get()) {
                        return;
                    }
                    if (result.success) {
                        RxBus.getInstance().post(result);
                        return;
                    }
                    result.percent++;
                    RxBus.getInstance().post(result);
                    if (result.percent == 99) {
                        return;
                    }
                    int ranDomLong = new Random().nextInt(100);
                    handler.postDelayed(this, ranDomLong);
                }
            }, 100);
        }
        // There is no observeOn here, so the consumer, including its database work, runs on
        // whatever thread FileDownloader emits from.
        downloadFile(url, fileName, dirPath)
                .subscribe(new Consumer<DownloadResult>() {
                    @Override
                    public void accept(final DownloadResult downloadResult) throws Exception {
                        if (downloadResult.success) {
                            ChatMessage chatMsg = FrameBusManager.getInstance().getBusinessDatabase().chatMessageDao().searchChatMsgWithID(messageID);
                            if (chatMsg != null) {
                                // The URL is compared with the message's original, translation and
                                // re-translation objects, and the saved path goes into the first
                                // field that matches. If none match, the message is still saved
                                // and the event is still posted.
                                if (TextUtils.equals(url, FilePathHelper.resolvePath(chatMsg.getOriginalObjID()))) {
                                    chatMsg.setFilePath(filePath);
                                } else if (TextUtils.equals(url, FilePathHelper.resolvePath(chatMsg.getTranslationOriginalObjID()))) {
                                    chatMsg.setTranslationFilePath(filePath);
                                } else if (TextUtils.equals(url, FilePathHelper.resolvePath(chatMsg.getReTranslationOriginalObjID()))) {
                                    chatMsg.setReTranslationFilePath(filePath);
                                }
                                FrameBusManager.getInstance().getBusinessDatabase().chatMessageDao().updateChatMessage(chatMsg);
                                RxBus.getInstance().post(new ChatMessageEvent(chatMsg, filePath, type));
                                // If the ticker has already stopped at 99, the real result is
                                // posted here. Otherwise the shared result takes on the real
                                // values, and the next tick sees success and posts it.
                                if (downloadProgress) {
                                    if (result.percent == 99) {
                                        RxBus.getInstance().post(downloadResult);
                                    } else {
                                        result.reSet(downloadResult);
                                    }
                                }
                            }
                        } else {
                            // On failure the ticker is stopped, the URL is removed from the cache
                            // so it can be retried, and a DownloadResult(false) is posted.
                            finished.set(true);
                            cache.remove(url);
                            RxBus.getInstance().post(new DownloadResult(false));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(final Throwable throwable) throws Exception {
                        AppLogger.logError(throwable);
                        finished.set(true);
                        cache.remove(url);
                        RxBus.getInstance().post(new DownloadResult(false));
                    }
                });
    }

    public interface SpeechCallback {
        void onStart();

        void onProgress(int percent);

        void onResult(int code, File file);
    }
}
