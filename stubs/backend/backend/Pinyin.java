/*
 * Replacement backend: the pinyin of a contact's name for the app's letter index, through
 * pinyin4j (Chinese characters become toneless pinyin, other characters are kept, lower case).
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
        if (text == null) {
            return "";
        }
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        StringBuilder sb = new StringBuilder();
        for (char c : text.toCharArray()) {
            String[] p = null;
            try {
                p = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (Exception ignored) {
                // not a Chinese character: kept as is
            }
            sb.append(p != null && p.length > 0 ? p[0] : String.valueOf(Character.toLowerCase(c)));
        }
        return sb.toString();
    }
}
