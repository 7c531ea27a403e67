/*
 * Serializable holder that pairs a piece of evaluation text with a selected flag; the no-argument
 * constructor leaves content null and selected false.
 */
package com.beldabex.frame_ui.bean.mine;

import java.io.Serializable;

public class TranslateEvaluateBean implements Serializable {
    public String content;
    public boolean selected;

    public TranslateEvaluateBean(String content,boolean selected){
        this.content=content;
        this.selected=selected;
    }

    public TranslateEvaluateBean(){

    }

}
