/*
 * Maps one speech-recognition JSON result onto public fields whose snake_case names match the JSON
 * keys. The header carries the status and identifiers, and the payload carries the recognized
 * text, the confidence, and per-word start and end timings.
 */
package com.beldabex.frame_ui.bean.home;

import java.io.Serializable;
import java.util.List;

/**
 * @file: AliyunSpeechRecognizerBean.java
 * @brief: 阿里云语音识别结果json转换类
 */
public class AliyunSpeechRecognizerBean implements Serializable
{
    public HeaderBean header;
    public PayloadBean payload;

    public static class HeaderBean
    {
        public String namespace;
        public String name;
        public int status;
        public String status_text;
        public String message_id;
        public String task_id;
    }

    public static class PayloadBean
    {
        public int index;
        public int time;
        public int begin_time;
        public String result;
        public double confidence;
        public List<WordsBean> words;

        public static class WordsBean
        {
            public String text;
            public int startTime;
            public int endTime;
        }
    }

}
