/*
 * Writes a download response body to a file and reports it as one successful DownloadResult. It
 * creates the FileDownloader's folder if needed, copies the stream in 2 KB chunks while counting
 * bytes, and closes the file and the body in finally blocks. It then fills in the result and emits
 * it through the emitter.
 */
package com.beldabex.frame_ui.chat;

import android.util.Log;

import com.beldabex.frame_bus.remote.upload.DownloadResult;

import okhttp3.ResponseBody;

import io.reactivex.FlowableEmitter;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

class DownloadResponseHandler implements Consumer<ResponseBody> {
    final FileDownloader downloader;
    final DownloadResult result;
    final FlowableEmitter emitter;

    DownloadResponseHandler(FileDownloader downloader, DownloadResult result, FlowableEmitter emitter) {
        this.downloader = downloader;
        this.result = result;
        this.emitter = emitter;
    }

    @Override
    public void accept(ResponseBody body) throws Exception {
        int len = 0;
        final byte[] buf = new byte[2048];
        long total = len = 0;
        // OkHttp returns -1 when the length is unknown, so fileSize can differ from progress,
        // which counts the bytes actually written.
        final long fileSize = body.contentLength();
        final File dir = new File(downloader.folder);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        final File file = new File(dir, downloader.fileName);
        final InputStream is = body.byteStream();
        try {
            // An exception thrown while writing leaves accept. RxJava routes it to
            // FileDownloader's error consumer, and downloadFile then turns it into a failed
            // result.
            final FileOutputStream fos = new FileOutputStream(file);
            try {
                while ((len = is.read(buf)) != -1) {
                    fos.write(buf, 0, len);
                    total += len;
                }
                fos.flush();
            } finally {
                fos.close();
            }
        } finally {
            body.close();
        }
        Log.i(DownloadManager.TAG, "下载成功：" + file.getAbsolutePath() + "\n************* downloadFile 文件下载 *************");
        result.file = file;
        result.path = file.getAbsolutePath();
        result.fileSize = fileSize;
        result.progress = total;
        result.percent = 100;
        result.success = true;
        emitter.onNext(result);
    }
}
