/*
 * Describes one language: code, display name, baiduCode, input hint, aliyunKey, and source and
 * dest strings.
 */
package com.beldabex.frame_bus.api.result.home;

import java.io.Serializable;

public class TranslateLanguageResult implements Serializable {
    public String code;
    public String displayName;
    public String baiduCode;
    public String inputTxtHint;
    public String aliyunKey;
    public String source;
    public String dest;
}
