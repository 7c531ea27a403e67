/*
 * Serializable rating payload: an integer star level and an optional comment.
 */
package com.beldabex.frame_ui.bean.home;

import java.io.Serializable;

public class ScoreBean implements Serializable
{
    public int star;//打分星级0-5
    public String comment;//非必要
}
