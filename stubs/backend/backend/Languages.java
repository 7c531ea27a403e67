/*
 * Replacement backend (stand-in for the app's HTTP API server): the languages it offers.
 * Display names come from the JDK's locale data, in the language the request's cLanguage
 * header names.
 */
package backend;

import java.util.Locale;

final class Languages {
    /** {code, Baidu-style short code} */
    static final String[][] ALL = {
            {"zh_CN", "zh"},
            {"en_US", "en"},
            {"in_ID", "id"},
            {"vi_VN", "vie"},
            {"ja_JP", "jp"},
            {"ko_KR", "kor"},
            {"th_TH", "th"},
    };

    private Languages() {
    }

    static boolean known(String code) {
        for (String[] l : ALL) {
            if (l[0].equals(code)) {
                return true;
            }
        }
        return false;
    }

    static Locale locale(String code) {
        if (code == null || code.isEmpty()) {
            return Locale.SIMPLIFIED_CHINESE;
        }
        String[] p = code.split("[_-]");
        return p.length > 1 ? new Locale(p[0], p[1]) : new Locale(p[0]);
    }

    /** e.g. displayName("zh_CN", "en_US") is "Chinese (China)". */
    static String displayName(String code, String viewer) {
        if (code == null) {
            return null;
        }
        Locale in = locale(viewer);
        return locale(code).getDisplayName(in);
    }

    static String baiduCode(String code) {
        for (String[] l : ALL) {
            if (l[0].equals(code)) {
                return l[1];
            }
        }
        return code;
    }
}
