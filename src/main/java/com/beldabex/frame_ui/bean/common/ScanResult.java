package com.beldabex.frame_ui.bean.common;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * Holds a parsed scan link; the format it reads and writes is noted in the comment below.
 */
public class ScanResult implements Serializable {

    /* 格式:
    translateUserClient://user/userInfo?cUid=cUid
     */
    public int type;//类型
    public String cUid;

    public ScanResult() {
    }

    /**
     * Only type 0 produces a link; any other type gives "". A null cUid is formatted as the text
     * "null".
     */
    public static String bean2JsonString(ScanResult result) {
        String str = "";
        if (result.type == 0) {
            str = String.format("translateUserClient://user/userInfo?cUid=%s"
                    , result.cUid);
        }
        return str;
    }

    /**
     * Never returns null; empty input or any parse exception yields a result with default fields.
     */
    public static ScanResult jsonString2Bean(String string) {
        ScanResult result = new ScanResult();
        if (TextUtils.isEmpty(string)) return result;
        try {
            // Input without "?" makes indexOf return -1, so substring throws and the catch returns
            // the default result.
            String pre = string.substring(0, string.indexOf("?"));
            String json = string.substring(string.indexOf("?"));
            if (TextUtils.isEmpty(json)) return result;
            int key = pre.hashCode();
            switch (key) {
                // The equals check guards against another prefix with the same hash.
                case 1927577319:
                    if (pre.equals("translateUserClient://user/userInfo")) {
                        result.type = 0;
                        // Takes the text between the first and second "=", e.g. "?cUid=abc" gives
                        // "abc". "?cUid=" leaves no index 1, so the catch returns with type
                        // already 0 and cUid null.
                        if (json.contains("="))
                            result.cUid = json.split("=")[1];
                    }
                    break;
            }
        } catch (Exception e) {
            System.out.println("扫描二维码异常: " + string);
        }
        return result;
    }
}
