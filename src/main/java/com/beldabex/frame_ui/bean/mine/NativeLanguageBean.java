/*
 * Builds the list of selectable languages from an API response. Each entry's codes, display name
 * and input hint are paired with a speech-recognizer key read from the app's string resources. The
 * key is chosen by language code: zh_CN and en_US each get their own resource, and every other
 * code shares one fallback resource. Apart from the conversion, the class is a mutable bean with
 * getters and setters.
 */
package com.beldabex.frame_ui.bean.mine;

import android.text.TextUtils;

import com.beldabex.frame_bus.api.result.register.NativeLanguageResult;
import com.beldabex.frame_bus.net.ApiResponse;
import com.beldabex.frame_ui.FrameContext;
import com.beldabex.frame_ui.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 语言 bean对象.
 */
public class NativeLanguageBean implements Serializable {

    /**
     * baiduCode为百度对应的语音识别编码.
     */
    private String baiduCode;

    /**
     * code为系统对应的编码.
     */
    private String code;

    /**
     * 语言名称.
     */
    private String displayName;

    /**
     * 输入框hint.
     */
    private String inputTxtHint;

    /**
     * aliyun录音识别key.
     */
    private String aliyunKey;

    /**
     * Construct a new empty bean.
     */
    public NativeLanguageBean() {

    }

    /**
     * Convert from {@link ApiResponse} of List<{@link NativeLanguageResult}> to
     * List<{@link NativeLanguageBean}>.
     */
    public static List<NativeLanguageBean> convert(
            ApiResponse<List<NativeLanguageResult>> response) {
        List<NativeLanguageBean> list = new ArrayList<>();
        // The response itself must be non-null, because getData() is called on it directly; a null
        // data list simply yields an empty result.
        if (response.getData() != null) {
            for (NativeLanguageResult result : response.getData()) {
                //中文、英文各用对应的aliyun key，其他语言统一用 key_id
                if (TextUtils.equals("zh_CN", result.code)) {
                    // Each branch reads its resource through FrameContext's application, so this
                    // conversion needs that singleton to be initialized with an application before
                    // it runs.
                    list.add(new NativeLanguageBean(result.baiduCode,
                            result.code,
                            result.displayName,
                            result.inputTxtHint,
                            FrameContext.getInstance().getApplication().getResources().getString(R.string.aliyun_speech_recognizer_key_zh)));
                } else if (TextUtils.equals("en_US", result.code)) {
                    list.add(new NativeLanguageBean(result.baiduCode,
                            result.code,
                            result.displayName,
                            result.inputTxtHint,
                            FrameContext.getInstance().getApplication().getResources().getString(R.string.aliyun_speech_recognizer_key_en)));
                } else {
                    list.add(new NativeLanguageBean(result.baiduCode,
                            result.code,
                            result.displayName,
                            result.inputTxtHint,
                            FrameContext.getInstance().getApplication().getResources().getString(R.string.aliyun_speech_recognizer_key_id)));
                }
            }
        }
        return list;
    }

    public String getAliyunKey() {
        return aliyunKey;
    }

    public String getBaiduCode() {
        return baiduCode;
    }

    public String getCode() {
        return code;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getInputTxtHint() {
        return inputTxtHint;
    }

    /**
     * Setters change one field at a time; changing code afterwards does not re-pick aliyunKey, so
     * the key chosen during conversion stays in place.
     */
    public void setAliyunKey(String aliyunKey) {
        this.aliyunKey = aliyunKey;
    }

    public void setBaiduCode(String baiduCode) {
        this.baiduCode = baiduCode;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setInputTxtHint(String inputTxtHint) {
        this.inputTxtHint = inputTxtHint;
    }

    /**
     * All five values are Strings taken by position, so convert depends on this exact order of
     * baiduCode, code, displayName, inputTxtHint and aliyunKey.
     */
    public NativeLanguageBean(String baiduCode,
                              String code,
                              String displayName,
                              String inputTxtHint,
                              String aliyunKey) {
        this.baiduCode = baiduCode;
        this.code = code;
        this.displayName = displayName;
        this.inputTxtHint = inputTxtHint;
        this.aliyunKey = aliyunKey;
    }
}
