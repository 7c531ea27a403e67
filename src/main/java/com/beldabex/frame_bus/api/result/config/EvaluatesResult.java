/*
 * Describes one rating option: its status, score, star value and the tag strings offered as
 * comments.
 */
package com.beldabex.frame_bus.api.result.config;

import java.io.Serializable;
import java.util.List;

public class EvaluatesResult implements Serializable {

    public int status;

    public int score;

    public int star;//订单评分

    public List<String> comment;//评论标签列表

}
