/*
 * Runs cloud speech recognition through the Alibaba NUI SDK, saves the microphone audio, then
 * converts it to WAV and AMR. The shared instance needs init, which starts a worker thread and
 * creates the SDK object, before startRecognition makes a recorder and temp PCM file and
 * initializes the SDK with nuiCallback. startDialog, stopDialog and cancel post SDK calls to the
 * worker thread. The SDK then opens and closes the recorder and pulls audio, each block also going
 * to the file, and reports results; on completion the file is converted and the AMR path is
 * reported.
 */
package com.beldabex.translate.home;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import com.alibaba.idst.nui.AsrResult;
import com.alibaba.idst.nui.CommonUtils;
import com.alibaba.idst.nui.Constants;
import com.alibaba.idst.nui.INativeNuiCallback;
import com.alibaba.idst.nui.KwsResult;
import com.alibaba.idst.nui.NativeNui;
import com.umeng.umzid.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 阿里语音识别封装类
 */
public class SpeechRecognizerUtil {
    private static String TAG = "AliSpeechRecognizerUtil";
    private AudioRecord audioRecord;
    /**
     * Stays null when init stops after a failed asset copy; the posted dialog tasks then log and
     * return without calling the SDK.
     */
    private NativeNui nuiInstance;
    private String workspace;
    private String debugPath;
    private Context context;
    private RecognizerCallback callback;
    private HandlerThread handlerThread;
    private Handler handler;
    /**
     * Receives a copy of each audio block handed to the SDK; it is null when the temp file could
     * not be opened.
     */
    private FileOutputStream pcmStream;
    private File tempFile;
    /**
     * Path of the temp PCM file. It is null when the file could not be opened, and then no
     * conversion runs at the end.
     */
    private String pcmPath;

    private SpeechRecognizerUtil() {
    }

    /**
     * The holder class creates the single instance the first time getInstance loads it.
     */
    private static class InstanceHolder {
        private static SpeechRecognizerUtil instance = new SpeechRecognizerUtil();
    }

    public static SpeechRecognizerUtil getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Like startDialog and stopDialog, the SDK call is posted to the worker thread, so these calls
     * run one at a time in the order they were posted.
     */
    public void postCancel() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (null == nuiInstance) {
                    Log.i(TAG, "nui_instance == null");
                    return;
                }

                long ret = nuiInstance.cancelDialog();
                Log.i(TAG, "cancel dialog " + ret + " end");
            }
        });
    }
    public void cancel() {
        postCancel();
    }

    private INativeNuiCallback nuiCallback = new INativeNuiCallback() {

        public void onNuiEventCallback(Constants.NuiEvent nuiEvent, final int resultCode,
                                       final int arg2, KwsResult kwsResult, AsrResult asrResult) {
            Log.i(TAG, "event=" + nuiEvent);
            // A final EVENT_ASR_RESULT is only logged. Partial results and sentence ends both go
            // to onPartialResult, and errors pass on the SDK result code.
            if (nuiEvent == Constants.NuiEvent.EVENT_ASR_RESULT) {
                Log.e(TAG, "最终识别结果=" + asrResult.asrResult);
            } else if (nuiEvent == Constants.NuiEvent.EVENT_ASR_PARTIAL_RESULT
                    || nuiEvent == Constants.NuiEvent.EVENT_SENTENCE_END) {
                Log.e(TAG, "中间识别结果=" + asrResult.asrResult);
                if (callback != null) {
                    callback.onPartialResult(asrResult.asrResult);
                }
            } else if (nuiEvent == Constants.NuiEvent.EVENT_ASR_ERROR) {
                Log.e(TAG, "识别错误=" + resultCode);
                if (callback != null) {
                    callback.onRecognitionError(resultCode);
                }
            } else if (nuiEvent == Constants.NuiEvent.EVENT_TRANSCRIBER_COMPLETE) {
                // 本次识别完成，返回录音数据
                Log.e(TAG, "停止语音识别上报");
                // On completion the recorder is stopped and released, then the PCM file is
                // converted if one was opened.
                audioRecord.stop();
                audioRecord.release();
                if (!TextUtils.isEmpty(pcmPath)) {
                    convertPcm();
                }
            }
        }

        // The SDK asks for up to len bytes. The block read from the recorder is returned to it and
        // also appended to the PCM file, so the file holds what the SDK was given, at 32000 bytes
        // per second of audio.
        public int onNuiNeedAudioData(byte[] buffer, int len) {
            Log.i(TAG, "onNuiNeedAudioData");
            int audioSize = -1;
            // Returns -1 without reading while the recorder is not initialized.
            if(audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                Log.e(TAG, "audio recorder not init");
                return audioSize;
            }
            audioSize = audioRecord.read(buffer, 0, len);
            if (pcmStream != null) {
                try {
                    pcmStream.write(buffer, 0, audioSize);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return audioSize;
        }

        public void onNuiAudioRMSChanged(float vol) {
            Log.i(TAG, "onNuiAudioRMSChanged vol " + vol);
        }

        public void onNuiVprEventCallback(Constants.NuiVprEvent event) {
            Log.i(TAG, "onNuiVprEventCallback event " + event);
        }

        public void onNuiAudioStateChanged(Constants.AudioState state) {
            Log.i(TAG, "onNuiAudioStateChanged");
            // Open starts recording, close releases the recorder and pause only stops it; close
            // and pause both close the PCM file.
            if (state == Constants.AudioState.STATE_OPEN) {
                Log.i(TAG, "audio recorder start");
                audioRecord.startRecording();
                Log.i(TAG, "audio recorder start done");
            } else if (state == Constants.AudioState.STATE_CLOSE) {
                Log.i(TAG, "audio recorder close");
                audioRecord.release();
                try {
                    if (pcmStream != null) {
                        pcmStream.close();
                    }
                } catch (IOException e) {
                    Log.e(TAG, e.getMessage());
                }
            } else if (state == Constants.AudioState.STATE_PAUSE) {
                Log.i(TAG, "audio recorder pause");
                audioRecord.stop();
                try {
                    if (pcmStream != null) {
                        pcmStream.close();
                    }
                } catch (IOException e) {
                    Log.e(TAG, e.getMessage());
                }
            }
        }
    };

    /**
     * Writes the WAV file beside the PCM file and then encodes the AMR file from that WAV file,
     * both synchronously on the calling thread. String.replace swaps every "pcm" in the full path,
     * so temp_voice.pcm becomes temp_voice.wav and temp_voice.amr.
     */
    private void convertPcm() {
        File wavFile = new File(pcmPath.replace("pcm", "wav"));
        // Any earlier output at the same path is deleted first.
        if (wavFile.exists()) {
            if (wavFile.delete()) {
                wavFile = new File(pcmPath.replace("pcm", "wav"));
            }
        }
        PcmConverter pcmUtil = new PcmConverter(16000,16, 2);
        pcmUtil.pcmToWav(pcmPath, wavFile.getAbsolutePath(), new PcmConverter.WavCallback() {
            @Override
            public void onWavDone(String wavPath) {
            }
        });
        File amrFile = new File(pcmPath.replace("pcm", "amr"));
        if (amrFile.exists()) {
            if (amrFile.delete()) {
                amrFile = new File(pcmPath.replace("pcm", "amr"));
            }
        }
        // The AMR step reads the WAV file just written, not the PCM file. Only its callback
        // reaches the RecognizerCallback, which gets the AMR path.
        pcmUtil.pcmToAmr(wavFile.getAbsolutePath(), amrFile.getAbsolutePath(), new PcmConverter.AmrCallback() {
            @Override
            public void onAmrDone(String amrPath) {
                if (callback != null) {
                    Log.e(TAG, "amrPath="+amrPath);
                    callback.onAmrReady(amrPath);
                }
            }
        });
    }

    /**
     * Starts the worker thread, copies the SDK assets, resolves the model workspace, makes a
     * timestamped debug directory in the external cache and creates the NativeNui. It returns
     * early, with no SDK instance, if the asset copy fails.
     */
    public void init(Context context) {
        this.context = context;
        handlerThread = new HandlerThread("process_thread");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
        // 首先拷贝assets资源
        boolean ret = CommonUtils.copyAssetsData(context);
        if (ret) {
            Log.i(TAG, "copy assets data done");
        } else {
            Log.i(TAG, "copy assets failed");
            return;
        }
        workspace = CommonUtils.getModelPath(this.context);
        Log.i(TAG, "use workspace " + workspace);

        // Create directory if not exist.
        debugPath = this.context.getExternalCacheDir().getAbsolutePath() + "/debug_" + System.currentTimeMillis();
        SystemUtils.createDirectory(debugPath);

        nuiInstance = new NativeNui();
    }

    public void setCallback(RecognizerCallback callback) {
        this.callback = callback;
    }

    /**
     * Releases any earlier SDK session, prepares the temp PCM file, creates a new recorder and
     * initializes the SDK with nuiCallback, the app key and the token. The recorder starts only
     * later, when the SDK reports STATE_OPEN.
     */
    public void startRecognition(String appkey, String token) {
        release();
        String path = "/sdcard/" + context.getResources().getString(R.string.app_name) +"/voice";
        File file = new File(path);
        if(!file.exists()){
            file.mkdirs();
        }
        // The file name never changes, so each recognition overwrites the previous recording.
        tempFile = new File(file,"temp_voice.pcm");
        if (tempFile.exists()) {
            if (tempFile.delete()) {
                tempFile = new File(file, "temp_voice.pcm");
            }
        }
        pcmPath = tempFile.getAbsolutePath();
        try {
            pcmStream = new FileOutputStream(tempFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            pcmStream = null;
            pcmPath = null;
        }
        // 16000 Hz mono 16-bit audio is 32000 bytes a second, so the 2560-byte buffer holds 80 ms.
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.CAMCORDER, 16000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, 2560);
        int ret = nuiInstance.initialize(nuiCallback, buildInitParams(workspace, debugPath, appkey, token), Constants.LogLevel.LOG_LEVEL_VERBOSE, true);
        Log.i(TAG, "result = " + ret);
        nuiInstance.setParams(buildServiceParams());
    }

    /**
     * Releases only the SDK session; the same object is initialized again by the next
     * startRecognition.
     */
    public void release() {
        if (nuiInstance == null) {
            return;
        }
        nuiInstance.release();
    }


    /**
     * Builds the SDK init JSON; a JSON error makes it return an empty string.
     */
    private String buildInitParams(String workpath, String debugFilePath, String appkey, String token) {
        String str = "";
        try {
            JSONObject object = new JSONObject();
            object.put("app_key", appkey);
            object.put("token", token);
            object.put("url", "wss://nls-gateway.cn-shanghai.aliyuncs.com:443/ws/v1");
            object.put("device_id", SystemUtils.getDeviceSerial());
            object.put("workspace", workpath);
            object.put("debug_path", debugFilePath);
            str = object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The context holds the app key and token, so only its presence is logged.
        Log.i(TAG, "InsideUserContext built");
        return str;
    }

    private String buildServiceParams() {
        String params = "";
        try {
            JSONObject nlsConfig = new JSONObject();
            nlsConfig.put("enable_intermediate_result", true);

            JSONObject object = new JSONObject();
            object.put("nls_config", nlsConfig);
            object.put("service_type", 4);

            params = object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return params;
    }

    /**
     * Starts a recognition dialog on the worker thread in TYPE_P2T mode, with an empty JSON object
     * as parameters.
     */
    public void startDialog() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (null == nuiInstance) {
                    Log.i(TAG, "nui_instance == null");
                    return;
                }
                String params = buildDialogParams();
                int ret = nuiInstance.startDialog(Constants.VadMode.TYPE_P2T, params);
                Log.i(TAG, "start done with " + ret);
            }
        });
    }

    /**
     * Stops the current dialog on the worker thread; unlike cancel, it calls stopDialog rather
     * than cancelDialog.
     */
    public void stopDialog() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (null == nuiInstance) {
                    Log.i(TAG, "nui_instance == null");
                    return;
                }

                long ret = nuiInstance.stopDialog();
                Log.i(TAG, "cancel dialog " + ret + " end");
            }
        });
    }

    private String buildDialogParams() {
        String str = "";
        try {
            JSONObject object = new JSONObject();
            str = object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i(TAG, "dialog params: " + str);
        return str;
    }

    /**
     * Receives partial text, SDK error codes and the path of the finished AMR file.
     */
    public interface RecognizerCallback {
        void onRecognitionError(int errorCode);

        void onPartialResult(String partialResult);

        void onAmrReady(String amrPath);
    }
}
