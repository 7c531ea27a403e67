/*
 * Serializable pair of an int channel and a thirdId string behind plain accessors; channel reads 0
 * until set.
 */
package com.beldabex.frame_bus.api.result.auth;

import java.io.Serializable;

public class BindPhoneResult implements Serializable {
	private int channel;
	private String thirdId;

	public int getChannel() {
		return channel;
	}

	public String getThirdId() {
		return thirdId;
	}

	public void setChannel(int channel) {
		this.channel = channel;
	}

	public void setThirdId(String thirdId) {
		this.thirdId = thirdId;
	}
}
