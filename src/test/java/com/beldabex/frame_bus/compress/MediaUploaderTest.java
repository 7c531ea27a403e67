package com.beldabex.frame_bus.compress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.beldabex.frame_bus.FrameBusManager;
import com.beldabex.frame_bus.net.UrlConfig;
import com.beldabex.frame_bus.remote.upload.UploadProgressResult;
import com.beldabex.frame_bus.remote.upload.UploadTask;
import com.beldabex.frame_bus.rx.RxBus;
import com.sun.net.httpserver.HttpServer;

import io.reactivex.observers.TestObserver;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * J19: a chat media upload posts its start, its progress and its result (or failure) on the bus.
 * The upload goes over HTTP to a small server on this machine that stores nothing and answers with
 * the received byte count.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MediaUploaderTest {
    private HttpServer server;
    private int httpStatus = 200;
    private MediaUploader uploader;

    @Before
    public void setUp() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/fs/upload/", exchange -> {
            long received;
            try (InputStream body = exchange.getRequestBody()) {
                received = body.readAllBytes().length;
            }
            byte[] answer = ("{\"code\":0,\"data\":\"file-" + received + "\"}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(httpStatus, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        UrlConfig.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        FrameBusManager.getInstance().init(RuntimeEnvironment.getApplication(), chain -> chain.proceed(chain.request()));
        FrameBusManager.getInstance().initWithClient(chain -> chain.proceed(chain.request()));
        uploader = new MediaUploader(FrameBusManager.getInstance().getApiClient().getUploadApi());
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private UploadTask imageTask() throws IOException {
        File image = File.createTempFile("photo", ".jpg");
        Files.write(image.toPath(), new byte[20000]);
        return UploadTask.UploadTaskBuilder.create().addFile(0, image).withUploadType(2).build();
    }

    private List<UploadProgressResult> upload(UploadTask task, int expectedEvents) throws InterruptedException {
        TestObserver<UploadProgressResult> events = RxBus.getInstance().observe(UploadProgressResult.class).test();
        uploader.addUploadTask(task);
        events.awaitCount(expectedEvents, () -> { }, 10000);
        return events.values();
    }

    @Test
    public void uploadReportsProgressThenResult() throws Exception {
        UploadTask task = imageTask();
        List<UploadProgressResult> events = upload(task, 5);

        assertEquals(3, events.get(0).uploadStatus);
        assertEquals(task.getId(), events.get(0).uploadId);
        int last = 0;
        for (UploadProgressResult progress : events.subList(1, events.size() - 1)) {
            assertEquals(0, progress.uploadStatus);
            assertTrue(progress.percent > last);
            last = progress.percent;
        }
        assertEquals(100, last);
        UploadProgressResult done = events.get(events.size() - 1);
        assertEquals(1, done.uploadStatus);
        assertTrue(done.mediaResults.get(0).isSuccess());
        assertTrue(done.mediaResults.get(0).getData().startsWith("file-"));
        assertEquals(task.getUploadFileList().get(0).originFile.getAbsolutePath(), done.mediaResults.get(0).filePath);
    }

    @Test
    public void failedUploadReportsTheError() throws Exception {
        httpStatus = 500;
        UploadTask task = imageTask();
        List<UploadProgressResult> events = upload(task, 5);

        UploadProgressResult done = events.get(events.size() - 1);
        assertEquals(2, done.uploadStatus);
        assertEquals(task.getId(), done.uploadId);
        assertNotNull(done.errorMsg);
    }
}
