package com.beldabex.frame_ui.util;

import android.text.TextUtils;

public class PinyinConverter {
    /**
     * 中文转拼音
     */
    public static String toPinyin(String sourceStr) {
        // Both null and empty input return "".
        if (TextUtils.isEmpty(sourceStr)){
            return "";
        }
        StringBuilder pinyinStr = new StringBuilder();
        f.a.a.e.b_2 format = new f.a.a.e.b_2();
        format.e(f.a.a.e.a_2.b);
        format.f(f.a.a.e.c_2.b);
        format.g(f.a.a.e.d_2.b);
        char[] charArray = sourceStr.trim().toCharArray();
        try {
            for (char aCharArray : charArray) {
                // Only characters in U+4E00–U+9FA5 are converted. All others, including inner
                // spaces, are copied unchanged; leading and trailing spaces were trimmed.
                if (Character.toString(aCharArray).matches("[\\u4E00-\\u9FA5]+")) {
                    String[] pinyin = f.a.a.c_2.c(aCharArray, format);
                    // Only the first returned entry is kept.
                    pinyinStr.append(pinyin[0]);
                } else {
                    pinyinStr.append(Character.toString(aCharArray));
                }
            }
        } catch (f.a.a.e.e.a_2 e) {
            e.printStackTrace();
        }
        return pinyinStr.toString();
    }

}
