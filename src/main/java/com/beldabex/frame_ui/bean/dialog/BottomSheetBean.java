/*
 * Serializable pair of display text and an integer type for one bottom-sheet entry, both set by
 * the constructor.
 */
package com.beldabex.frame_ui.bean.dialog;

import java.io.Serializable;

/**
 * @file: BottomSheetBean.java
 * @brief: plus 底部弹窗对象
 */
public class BottomSheetBean implements Serializable
{
    public String content;
    public int type;

    public BottomSheetBean(String content, int type)
    {
        this.content = content;
        this.type = type;
    }
}
