/*
 * Holds the texts and flags for a dialog as a plain value object. create() returns an empty
 * instance and each setter returns this, so values can be chained, as in
 * DialogInfo.create().setMessage(m).setPositiveText(ok). Fields left unset stay null, and
 * cancelable stays false.
 */
package com.beldabex.translate.dialog;

public class DialogInfo {
    private String title;
    private String message;
    private String positiveText;
    private String negativeText;
    private String content;
    private boolean cancelable;

    public static DialogInfo create() {
        return new DialogInfo();
    }

    public String getContent() {
        return content;
    }

    public String getMessage() {
        return message;
    }

    public String getPositiveText() {
        return positiveText;
    }

    public String getNegativeText() {
        return negativeText;
    }

    public String getTitle() {
        return title;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    /**
     * Each setter only stores its value and returns the same instance for chaining.
     */
    public DialogInfo setContent(String content) {
        this.content = content;
        return this;
    }

    public DialogInfo setMessage(String message) {
        this.message = message;
        return this;
    }

    public DialogInfo setPositiveText(String positiveText) {
        this.positiveText = positiveText;
        return this;
    }

    public DialogInfo setNegativeText(String negativeText) {
        this.negativeText = negativeText;
        return this;
    }
}
