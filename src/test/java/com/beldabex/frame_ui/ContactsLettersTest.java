/*
 * Passes a mix of Chinese, Latin, lowercase and numeric names to ContactsBean.convert and checks
 * each result's order and section letter.
 */
package com.beldabex.frame_ui;

import android.app.Application;

import com.beldabex.frame_bus.api.result.contacts.ContactsResult;
import com.beldabex.frame_ui.bean.ContactsBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The contact list is indexed by the first letter of each name's pinyin, with names that do
 * not start with a letter under "#" at the top.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ContactsLettersTest {

    /**
     * Uses each name as both id and display name, so every result can be matched back by its name.
     */
    private static List<ContactsResult> contacts(String... names) {
        List<ContactsResult> list = new ArrayList<>();
        for (String name : names) {
            ContactsResult result = new ContactsResult();
            result.id = name;
            result.showName = name;
            list.add(result);
        }
        return list;
    }

    @Test
    public void contactsAreSectionedByPinyinInitialWithOthersFirst() {
        List<ContactsBean> beans = ContactsBean.convert(contacts("张三", "李四", "Alice", "123", "bob", "王五"));

        List<String> letters = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (ContactsBean bean : beans) {
            letters.add(bean.getLetters());
            names.add(bean.showName);
        }
        // 张, 李 and 王 fall under Z, L and W. Lowercase "bob" still goes under upper-case B, and
        // "123" goes under "#", which sorts ahead of every letter.
        assertEquals(Arrays.asList("#", "A", "B", "L", "W", "Z"), letters);
        assertEquals(Arrays.asList("123", "Alice", "bob", "李四", "王五", "张三"), names);
    }
}
