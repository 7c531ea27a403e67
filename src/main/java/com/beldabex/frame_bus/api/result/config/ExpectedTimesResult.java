/*
 * One selectable time slot, with start and end as clock strings, a display name joining them, and
 * a duration.
 */
package com.beldabex.frame_bus.api.result.config;

import java.io.Serializable;

public class ExpectedTimesResult implements Serializable {
    public int duration;//时长
    public String startTime;//10:00
    public String endTime; //11:00
    public String name; //10:00-11:00
}
