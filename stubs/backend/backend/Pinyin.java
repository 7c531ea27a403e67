/*
 * Replacement backend: the letter of a contact's name for the app's letter index, through
 * pinyin4j: the upper-cased first letter of the name's toneless pinyin (a character that is not
 * Chinese is kept), as the app's own address-book upload sends it.
 */
package backend;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

final class Pinyin {
    private Pinyin() {
    }

    static String of(String text) {
        if (text == null || text.isEmpty()) {
            return "";
        }
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        String[] p = null;
        try {
            p = PinyinHelper.toHanyuPinyinStringArray(text.charAt(0), format);
        } catch (Exception ignored) {
            // not a Chinese character: kept as is
        }
        return (p != null && p.length > 0 ? p[0] : text).substring(0, 1).toUpperCase();
    }
}
