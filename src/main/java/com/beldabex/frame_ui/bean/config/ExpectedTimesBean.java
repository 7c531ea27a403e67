/*
 * Holds one expected-time option: a name, an int duration, and start and end times as strings.
 */
package com.beldabex.frame_ui.bean.config;

import java.io.Serializable;

public class ExpectedTimesBean implements Serializable {

  public String name;
  public int duration;
  public String startTime;
  public String endTime;
}
