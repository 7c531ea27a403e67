package com.beldabex.frame_ui.bean;

import java.io.Serializable;

/**
 * Base of the beans listed under a letter index (contacts, countries). letters is the index
 * section: an upper-case letter, "#" or "@".
 */
public class BaseLettersBean implements Serializable {
    private String letters;

    public String getLetters() {
        return letters;
    }

    public void setLetters(String letters) {
        this.letters = letters;
    }
}
