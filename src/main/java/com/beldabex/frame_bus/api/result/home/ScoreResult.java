/*
 * A rating given to an order: a star value and the comment text.
 */
package com.beldabex.frame_bus.api.result.home;

import java.io.Serializable;

public class ScoreResult implements Serializable {

    public int star; //订单评分

    public String comment;//评论内容
}
