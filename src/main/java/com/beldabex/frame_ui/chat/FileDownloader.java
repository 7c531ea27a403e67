/*
 * Bridges the API download service into a Flowable of DownloadResult. Each subscription starts a
 * new request on the io scheduler and hands the response to a DownloadResponseHandler, which
 * writes the file into folder under fileName and emits the result. Errors from the service call
 * and its completion are passed straight to the emitter.
 */
package com.beldabex.frame_ui.chat;

import android.annotation.SuppressLint;

import com.beldabex.frame_bus.FrameBusManager;
import com.beldabex.frame_bus.remote.upload.DownloadResult;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

class FileDownloader implements FlowableOnSubscribe<DownloadResult> {
    final String url;
    final String folder;
    final String fileName;

    FileDownloader(DownloadManager manager, String url, String folder, String fileName) {
        this.url = url;
        this.folder = folder;
        this.fileName = fileName;
    }

    @SuppressLint("CheckResult")
    @Override
    public void subscribe(final FlowableEmitter<DownloadResult> emitter) throws Exception {
        // A new result object is made for each subscription and is filled in by the handler only
        // after the whole body has been written.
        DownloadResult result = new DownloadResult(url);
        FrameBusManager.getInstance().getApiClient().getDownloadService().download(url).subscribeOn(Schedulers.io())
                .subscribe(new DownloadResponseHandler(this, result, emitter), new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        emitter.onError(throwable);
                    }
                }, new Action() {
                    @Override
                    public void run() {
                        emitter.onComplete();
                    }
                });
    }
}
