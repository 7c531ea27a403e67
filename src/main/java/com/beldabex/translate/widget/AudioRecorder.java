/*
 * Records microphone audio into a new, uniquely named AMR file under one folder. prepareAudio
 * creates the folder if needed, starts a fresh MediaRecorder and tells the listener only after
 * start succeeds. getVoiceLevel reads loudness while recording runs. release stops and frees the
 * recorder and keeps the file; cancel does the same and deletes it.
 */
package com.beldabex.translate.widget;

import android.media.MediaRecorder;
import android.util.Log;

import java.io.File;
import java.util.UUID;

/**
 * Records the microphone to a new AMR file in one folder. prepareAudio starts a recording and
 * tells the listener once it runs; release keeps the file, cancel deletes it.
 */
public class AudioRecorder {

    private static final String TAG = "AudioRecorder";

    private final String dir;
    private MediaRecorder recorder;
    private String currentFilePath;
    /**
     * True only between a successful start and the next release; a failed prepareAudio leaves it
     * false.
     */
    private boolean prepared;
    private RecorderListener listener;

    public AudioRecorder(String dir) {
        this.dir = dir;
    }

    public interface RecorderListener {
        void onWellPrepared();
    }

    public void setRecorderListener(RecorderListener listener) {
        this.listener = listener;
    }

    public void prepareAudio() {
        try {
            prepared = false;
            File folder = new File(dir);
            if (!folder.exists()) {
                folder.mkdirs();
            }
            File file = new File(folder, UUID.randomUUID().toString() + ".amr");
            currentFilePath = file.getAbsolutePath();
            recorder = new MediaRecorder();
            recorder.setOutputFile(currentFilePath);
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            // An exception at any step is logged, the listener is not called and prepared stays
            // false.
            recorder.prepare();
            recorder.start();
            prepared = true;
            if (listener != null) {
                listener.onWellPrepared();
            }
        } catch (Exception e) {
            Log.e(TAG, "prepareAudio", e);
        }
    }

    /**
     * The loudness since the last call, as a level from 1 to maxLevel.
     */
    public int getVoiceLevel(int maxLevel) {
        if (prepared) {
            try {
                // getMaxAmplitude gives the peak since the last call, at most 32767. With maxLevel
                // 7, a peak of 16384 gives 7*16384/32768 = 3, plus 1 = 4; 32767 gives 7, and
                // silence gives 1.
                return maxLevel * recorder.getMaxAmplitude() / 32768 + 1;
            } catch (Exception e) {
                Log.e(TAG, "getVoiceLevel", e);
            }
        }
        return 1;
    }

    public void release() {
        if (recorder != null) {
            try {
                // A failing stop is only logged, so the recorder is still released and dropped.
                recorder.stop();
            } catch (Exception e) {
                Log.e(TAG, "stop", e);
            }
            recorder.release();
            recorder = null;
        }
        prepared = false;
    }

    public void cancel() {
        release();
        if (currentFilePath != null) {
            // The path is cleared too, so getCurrentFilePath returns null after a cancel.
            new File(currentFilePath).delete();
            currentFilePath = null;
        }
    }

    public String getCurrentFilePath() {
        return currentFilePath;
    }
}
