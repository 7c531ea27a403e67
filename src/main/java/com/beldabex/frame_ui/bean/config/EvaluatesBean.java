/*
 * Holds one evaluate entry of the config: star and score, the comment texts wrapped as
 * TranslateEvaluateBean, and a status that ConfigBean.convertConfig leaves at 0.
 */
package com.beldabex.frame_ui.bean.config;

import com.beldabex.frame_ui.bean.mine.TranslateEvaluateBean;

import java.io.Serializable;
import java.util.List;

public class EvaluatesBean implements Serializable {

    public int star;
    public int score;
    public List<TranslateEvaluateBean> comment;
    public int status;
}
