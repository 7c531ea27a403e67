/*
 * Orders index-letter beans so the "#" group comes before every letter and the "@" group comes
 * after every letter. The letters in between are ordered by plain string comparison.
 */
package com.beldabex.frame_ui.bean;

import java.util.Comparator;

/**
 * 中文排序规则
 */

public class PinyinComparator<T extends BaseLettersBean> implements Comparator<T> {
    //#号排在最前面，@字符排在最后面

    public int compare(ContactsBean contactsBean, ContactsBean t1) {

        // The left "@" or right "#" case is checked first, so the result is 1 whenever either
        // holds.
        if (contactsBean.getLetters().equals("@")
                || t1.getLetters().equals("#")) {
            return 1;
        } else if (contactsBean.getLetters().equals("#")
                || t1.getLetters().equals("@")) {
            return -1;
        } else {
            return contactsBean.getLetters().compareTo(t1.getLetters());
        }
    }

    @Override
    public int compare(T bean, T t1) {

        // Checking equality first makes two "#" or two "@" beans compare as 0, and equal letters
        // in general. Otherwise "A" against "C" falls through to compareTo and gives a negative
        // value.
        if (bean.getLetters().equals(t1.getLetters())) {
            return 0;
        } else if (bean.getLetters().equals("@")
                || t1.getLetters().equals("#")) {
            return 1;
        } else if (bean.getLetters().equals("#")
                || t1.getLetters().equals("@")) {
            return -1;
        } else {
            return bean.getLetters().compareTo(t1.getLetters());
        }
    }

}
