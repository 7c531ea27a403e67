/*
 * Turns Chinese characters in a string into lowercase, toneless pinyin through pinyin4j, keeps
 * every other character and joins syllables with no separator, so "北京a" becomes "beijinga".
 */
package com.beldabex.frame_ui.util;

import android.text.TextUtils;

public class PinyinConverter {
    /**
     * 中文转拼音
     */
    public static String toPinyin(String sourceStr) {
        if (TextUtils.isEmpty(sourceStr)){
            return "";
        }
        StringBuilder pinyinStr = new StringBuilder();
        net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat format = new net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat();
        format.setCaseType(net.sourceforge.pinyin4j.format.HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(net.sourceforge.pinyin4j.format.HanyuPinyinToneType.WITHOUT_TONE);
        // WITH_V writes ü as "v".
        format.setVCharType(net.sourceforge.pinyin4j.format.HanyuPinyinVCharType.WITH_V);
        char[] charArray = sourceStr.trim().toCharArray();
        try {
            for (char aCharArray : charArray) {
                // Each char is tested alone against U+4E00 to U+9FA5; only those go to pinyin4j.
                if (Character.toString(aCharArray).matches("[\\u4E00-\\u9FA5]+")) {
                    String[] pinyin = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(aCharArray, format);
                    // Where a character has several readings, only the first is used.
                    pinyinStr.append(pinyin[0]);
                } else {
                    pinyinStr.append(Character.toString(aCharArray));
                }
            }
        } catch (net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination e) {
            e.printStackTrace();
        }
        return pinyinStr.toString();
    }

}
