/*
 * Builds and parses the QR link text for a user. toQrLink writes a link from type and cUid, and
 * parseQrLink reads one back. When the text does not match, parseQrLink returns a ScanResult with
 * cUid left null.
 */
package com.beldabex.frame_ui.bean.common;

import android.text.TextUtils;

import java.io.Serializable;

public class ScanResult implements Serializable {

    /* 格式:
    translateUserClient://user/userInfo?cUid=cUid
     */
    public int type;//类型
    public String cUid;

    public ScanResult() {
    }

    /**
     * Only type 0 yields a link; any other type returns the empty string.
     */
    public static String toQrLink(ScanResult result) {
        String link = "";
        if (result.type == 0) {
            link = String.format("translateUserClient://user/userInfo?cUid=%s"
                    , result.cUid);
        }
        return link;
    }

    public static ScanResult parseQrLink(String string) {
        ScanResult result = new ScanResult();
        if (TextUtils.isEmpty(string)) return result;
        try {
            // Input with no '?' makes indexOf return -1, so substring throws and the catch below
            // returns the default result.
            String prefix = string.substring(0, string.indexOf("?"));
            String query = string.substring(string.indexOf("?"));
            if (TextUtils.isEmpty(query)) return result;
            int key = prefix.hashCode();
            switch (key) {
                // The hash only narrows the choice, and equals then confirms the exact prefix. For
                // the link ending in ?cUid=42, the query is ?cUid=42 and cUid becomes 42.
                case 1927577319:
                    if (prefix.equals("translateUserClient://user/userInfo")) {
                        result.type = 0;
                        if (query.contains("="))
                            result.cUid = query.split("=")[1];
                    }
                    break;
            }
        } catch (Exception e) {
            System.out.println("扫描二维码异常: " + string);
        }
        return result;
    }
}
