/*
 * Describes a native language choice by code, display name, baiduCode and an input hint text.
 */
package com.beldabex.frame_bus.api.result.register;

import java.io.Serializable;

public class NativeLanguageResult implements Serializable {
    public String code;
    public String displayName; //大陆中文（简体），中国香港（繁体），中国台湾（繁体）等
    public String baiduCode; //洲名语言
    public String inputTxtHint; //输入提示  外语输入
}
