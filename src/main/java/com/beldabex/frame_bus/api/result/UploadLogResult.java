/*
 * Wraps an ApiResponse with a start and end log id; the one-argument constructor leaves both ids
 * at 0 until setStartId and setEndId fill them.
 */
package com.beldabex.frame_bus.api.result;

import com.beldabex.frame_bus.net.ApiResponse;

import java.io.Serializable;

public class UploadLogResult implements Serializable {
	private ApiResponse<Object> mHttpResult;
	private int startId;  //该次上传日志对应的log id
	private int endId;

	public UploadLogResult(ApiResponse<Object> httpResult) {
		this.mHttpResult = httpResult;
	}

	public int getEndId() {
		return endId;
	}

	public ApiResponse<Object> getHttpResult() {
		return mHttpResult;
	}

	public int getStartId() {
		return startId;
	}

	public void setEndId(int endId) {
		this.endId = endId;
	}

	public void setHttpResult(ApiResponse<Object> httpResult) {
		this.mHttpResult = httpResult;
	}

	public void setStartId(int startId) {
		this.startId = startId;
	}

	/**
	 * Sets the response and both ids at once, so no setter calls are needed afterwards.
	 */
	public UploadLogResult(ApiResponse<Object> httpResult, int startId, int endId) {
		this.mHttpResult = httpResult;
		this.startId = startId;
		this.endId = endId;
	}
}
