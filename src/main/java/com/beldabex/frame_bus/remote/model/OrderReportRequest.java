/*
 * Carries an order report as public fields with attached resources; the int type reads 0 when
 * unset, while every other field stays null.
 */
package com.beldabex.frame_bus.remote.model;

import com.beldabex.frame_bus.api.result.SimpleResourceEntity;

import java.io.Serializable;
import java.util.List;

public class OrderReportRequest implements Serializable{
   public String guestUid;
   public String reason;
   public String description;
   public String orderId;
   public int type;
   public String superId;
   public List<SimpleResourceEntity> resourcelModelList;

}
