// Stand-in for the recogniser of Alibaba's NUI speech SDK (a cloud speech-recognition service, not
// served by any registry and not reachable from here). It runs a push-to-talk dialog as the SDK does:
// on startDialog it opens the audio, pulls 16 kHz PCM from the app's callback until stopDialog,
// reports the loudness of each chunk, then pauses the audio and reports the sentence end, the final
// result and the completion. The sentences carry the text that the speech service (the `service`
// field) recognises in the dialog's audio; none is reachable here, so by default nothing is
// recognised, and a test may set one to act as the cloud service.
package com.alibaba.idst.nui;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.util.function.Function;

public class NativeNui {

    private static final String TAG = "NativeNui";
    /** Returned when a dialog is asked for before initialize, or while another one runs. */
    public static final int ERROR_STATE = 240010;
    private static final int SAMPLE_RATE = 16000;
    /** 20 ms of 16-bit mono audio. */
    private static final int CHUNK = SAMPLE_RATE / 50 * 2;

    private INativeNuiCallback callback;
    private String params;
    private Thread dialog;
    private volatile boolean running;
    private volatile boolean cancelled;
    private boolean audioOpened;

    /**
     * The cloud speech service: from a dialog's audio (16 kHz mono 16-bit PCM) to the text it
     * recognises in it. Null here (no service), so dialogs end with empty sentences.
     */
    public static volatile Function<byte[], String> service;

    public synchronized int initialize(INativeNuiCallback callback, String initParams, Constants.LogLevel level, boolean saveLog) {
        this.callback = callback;
        Log.i(TAG, "initialize, log level " + level);
        return 0;
    }

    public synchronized int setParams(String params) {
        this.params = params;
        return 0;
    }

    public synchronized int startDialog(Constants.VadMode mode, String dialogParams) {
        if (callback == null || dialog != null) {
            return ERROR_STATE;
        }
        final INativeNuiCallback cb = callback;
        running = true;
        cancelled = false;
        audioOpened = true;
        dialog = new Thread(new Runnable() {
            @Override
            public void run() {
                runDialog(cb);
            }
        }, "nui-dialog");
        dialog.start();
        return 0;
    }

    private void runDialog(INativeNuiCallback cb) {
        cb.onNuiAudioStateChanged(Constants.AudioState.STATE_OPEN);
        byte[] buffer = new byte[CHUNK];
        Function<byte[], String> recogniser = service;
        ByteArrayOutputStream audio = recogniser == null ? null : new ByteArrayOutputStream();
        long bytes = 0;
        int error = 0;
        while (running) {
            int read = cb.onNuiNeedAudioData(buffer, buffer.length);
            if (read < 0) {
                error = read;
                break;
            }
            bytes += read;
            if (audio != null) {
                audio.write(buffer, 0, read);
            }
            cb.onNuiAudioRMSChanged(decibels(buffer, read));
        }
        if (cancelled) {
            return;
        }
        cb.onNuiAudioStateChanged(Constants.AudioState.STATE_PAUSE);
        if (error != 0) {
            cb.onNuiEventCallback(Constants.NuiEvent.EVENT_ASR_ERROR, error, 0, null, null);
        } else {
            long durationMs = bytes * 1000 / (SAMPLE_RATE * 2);
            String text = audio == null ? null : recogniser.apply(audio.toByteArray());
            text = text == null ? "" : text;
            cb.onNuiEventCallback(Constants.NuiEvent.EVENT_SENTENCE_END, 0, 0, null, new AsrResult(result("SentenceEnd", text, durationMs)));
            cb.onNuiEventCallback(Constants.NuiEvent.EVENT_ASR_RESULT, 0, 0, null, new AsrResult(result("TranscriptionCompleted", text, durationMs)));
        }
        cb.onNuiEventCallback(Constants.NuiEvent.EVENT_TRANSCRIBER_COMPLETE, 0, 0, null, null);
    }

    /** The service's answer: header name and status, the recognised text and the audio time. */
    private static String result(String name, String text, long durationMs) {
        try {
            return new JSONObject()
                    .put("header", new JSONObject().put("name", name).put("status", 20000000))
                    .put("payload", new JSONObject().put("result", text).put("time", durationMs))
                    .toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Loudness of 16-bit little-endian samples, in dB of the RMS against full scale. */
    private static float decibels(byte[] pcm, int len) {
        int samples = len / 2;
        if (samples == 0) {
            return -160f;
        }
        double sum = 0;
        for (int i = 0; i < samples; i++) {
            short s = (short) ((pcm[2 * i] & 0xff) | (pcm[2 * i + 1] << 8));
            sum += (double) s * s;
        }
        double rms = Math.sqrt(sum / samples);
        return rms == 0 ? -160f : (float) (20 * Math.log10(rms / 32768.0));
    }

    public int stopDialog() {
        return endDialog(false);
    }

    public int cancelDialog() {
        return endDialog(true);
    }

    private int endDialog(boolean cancel) {
        Thread worker;
        synchronized (this) {
            worker = dialog;
            dialog = null;
        }
        if (worker == null) {
            return ERROR_STATE;
        }
        cancelled = cancel;
        running = false;
        try {
            worker.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return 0;
    }

    public int release() {
        endDialog(true);
        INativeNuiCallback cb;
        synchronized (this) {
            cb = audioOpened ? callback : null;
            audioOpened = false;
            callback = null;
        }
        if (cb != null) {
            cb.onNuiAudioStateChanged(Constants.AudioState.STATE_CLOSE);
        }
        return 0;
    }
}
