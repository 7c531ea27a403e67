/*
 * Runs the chat media upload end to end against an in-process backend under Robolectric. setUp
 * starts the server, points the URLs and API client at it, signs in and stores an access token;
 * tearDown clears the token and stops the server. Each test writes a temporary JPEG, builds an
 * upload task and collects the events the uploader posts on the RxBus, then checks their statuses,
 * order and results.
 */
package com.beldabex.frame_bus.compress;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import backend.BackendServer;

import com.beldabex.frame_bus.FrameBusManager;
import com.beldabex.frame_bus.api.result.auth.AuthVerResult;
import com.beldabex.frame_bus.net.ApiServices;
import com.beldabex.frame_bus.net.MediaResult;
import com.beldabex.frame_bus.net.UrlConfig;
import com.beldabex.frame_bus.remote.model.SmsCodeRequest;
import com.beldabex.frame_bus.remote.upload.UploadProgressResult;
import com.beldabex.frame_bus.remote.upload.UploadTask;
import com.beldabex.frame_bus.rx.RxBus;
import com.beldabex.frame_ui.util.FilePathHelper;

import io.reactivex.observers.TestObserver;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Against the replacement backend: a signed-in user's chat media upload posts its start, its
 * progress and its result (or its failure) on the bus, and the stored file downloads again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MediaUploaderTest {
    private BackendServer backend;
    private ApiServices api;
    private MediaUploader uploader;

    @Before
    public void setUp() throws IOException {
        backend = BackendServer.start(0, 0);
        UrlConfig.baseUrl = backend.baseUrl();
        UrlConfig.imageBaseUrl = backend.baseUrl() + "fs/file/";
        // Both interceptors pass each request on unchanged.
        FrameBusManager.getInstance().init(RuntimeEnvironment.getApplication(), chain -> chain.proceed(chain.request()));
        FrameBusManager.getInstance().initWithClient(chain -> chain.proceed(chain.request()));
        api = FrameBusManager.getInstance().getApiClient();
        uploader = new MediaUploader(api.getUploadApi());

        // sign in with a code sent by SMS, as the login screen does
        String phone = "1380000" + (1000 + new Random().nextInt(9000));
        // Requests a code for the random 11-digit number built above, whose tail runs from 1000 to
        // 9999.
        api.getAuthApi().requestSmsCode(new SmsCodeRequest("86", phone, "1", null)).blockingFirst();
        // backend.smsCode reads the code the server issued for this number; the first account in
        // the login result supplies the uid and password.
        AuthVerResult account = api.getAuthApi().loginWithSmsCode("86", phone, backend.smsCode("86", phone), "1", "zh_CN")
                .blockingFirst().getData().get(0);
        Map<String, Object> form = new HashMap<>();
        form.put("grant_type", "password");
        form.put("uid", account.getUid());
        form.put("username", phone);
        form.put("password", account.getPwd());
        // Stores the token so the upload requests that follow run as this signed-in user.
        FrameBusManager.getInstance().getPersistenceData()
                .refreshAccessToken(api.getAuthApi().getToken(form).blockingFirst().getData().access_token);
    }

    @After
    public void tearDown() {
        // Clearing the token keeps the next test from starting signed in.
        FrameBusManager.getInstance().getPersistenceData().refreshAccessToken(null);
        backend.stop();
    }

    private static UploadTask imageTask(byte[] content) throws IOException {
        File image = File.createTempFile("photo", ".jpg");
        Files.write(image.toPath(), content);
        return UploadTask.UploadTaskBuilder.create().addFile(0, image).withUploadType(2).build();
    }

    private List<UploadProgressResult> upload(UploadTask task, int expectedEvents) throws InterruptedException {
        // Subscribing before the task is added means no event posted during the upload is missed.
        TestObserver<UploadProgressResult> events = RxBus.getInstance().observe(UploadProgressResult.class).test();
        uploader.addUploadTask(task);
        // Waits until at least that many events have arrived or 10 seconds have passed; values()
        // then returns whatever came, so a short list makes the caller's asserts fail.
        events.awaitCount(expectedEvents, () -> { }, 10000);
        return events.values();
    }

    @Test
    public void uploadReportsProgressThenTheStoredFile() throws Exception {
        byte[] content = new byte[20000];
        // The seeded Random(1) fills the same 20000 bytes on every run.
        new Random(1).nextBytes(content);
        UploadTask task = imageTask(content);
        // Five events are awaited: the start, the progress updates and the result.
        List<UploadProgressResult> events = upload(task, 5);

        assertEquals(3, events.get(0).uploadStatus);
        assertEquals(task.getId(), events.get(0).uploadId);
        int last = 0;
        // Every event between the first and the last must have status 0 and a percent strictly
        // above the one before, and the last of them must reach 100.
        for (UploadProgressResult progress : events.subList(1, events.size() - 1)) {
            assertEquals(0, progress.uploadStatus);
            assertTrue(progress.percent > last);
            last = progress.percent;
        }
        assertEquals(100, last);
        UploadProgressResult done = events.get(events.size() - 1);
        assertEquals(1, done.uploadStatus);
        MediaResult<String> stored = done.mediaResults.get(0);
        assertTrue(stored.isSuccess());
        // The result's filePath names the local file that was sent.
        assertEquals(task.getUploadFileList().get(0).originFile.getAbsolutePath(), stored.filePath);
        // Downloading the stored path and comparing the bytes checks that the server kept the file
        // unchanged.
        assertArrayEquals(content, api.getDownloadService().download(FilePathHelper.resolvePath(stored.getData())).blockingLast().bytes());
    }

    @Test
    public void uploadToAStoppedServerReportsTheError() throws Exception {
        UploadTask task = imageTask(new byte[20000]);
        // With the server stopped first the upload fails, so only the start event and the failure
        // event are awaited.
        backend.stop();
        List<UploadProgressResult> events = upload(task, 2);

        UploadProgressResult done = events.get(events.size() - 1);
        assertEquals(2, done.uploadStatus);
        assertEquals(task.getId(), done.uploadId);
        assertNotNull(done.errorMsg);
    }
}
