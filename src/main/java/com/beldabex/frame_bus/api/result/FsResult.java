/*
 * Serializable holder of a response code and message, a public data string, an obj_id, the origin,
 * medium and thumbnail strings, a string list and one or more MediaInfo entries. The resp_code and
 * resp_msg fields are also exposed as error and message through accessors named differently from
 * the fields.
 */
package com.beldabex.frame_bus.api.result;

import java.io.Serializable;
import java.util.List;

@Deprecated
public class FsResult implements Serializable {
	public int resp_code;
	public String resp_msg;
	/**
	 * Public and without accessors; among the methods here only toString reads it.
	 */
	public String data;
	// object id
	private String obj_id;
	private String origin;
	private String medium;
	private String thumbnail;
	private List<String> list;

	private MediaInfo mMediaInfo;

	private List<MediaInfo> mMediaInfos;

	/**
	 * Reads resp_code, which setError writes, so error and resp_code are one stored value.
	 */
	public int getError() {
		return resp_code;
	}

	public List<String> getList() {
		return list;
	}

	public MediaInfo getMediaInfo() {
		return mMediaInfo;
	}

	public List<MediaInfo> getMediaInfos() {
		return mMediaInfos;
	}

	public String getMedium() {
		return medium;
	}

	/**
	 * Returns resp_msg, the same field setMessage writes.
	 */
	public String getMessage() {
		return resp_msg;
	}

	public String getObj_id() {
		return obj_id;
	}

	public String getOrigin() {
		return origin;
	}

	public String getThumbnail() {
		return thumbnail;
	}


	public void setError(int error) {
		this.resp_code = error;
	}

	public void setList(List<String> list) {
		this.list = list;
	}

	public void setMediaInfo(MediaInfo mediaInfo) {
		mMediaInfo = mediaInfo;
	}

	public void setMediaInfos(List<MediaInfo> mediaInfos) {
		mMediaInfos = mediaInfos;
	}

	public void setMedium(String medium) {
		this.medium = medium;
	}

	public void setMessage(String message) {
		this.resp_msg = message;
	}

	public void setObj_id(String obj_id) {
		this.obj_id = obj_id;
	}

	public void setOrigin(String origin) {
		this.origin = origin;
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

	/**
	 * Prints data, obj_id, the three strings and list, but leaves out the response code, the
	 * message and both MediaInfo fields.
	 */
	@Override
	public String toString() {
		return "FsResult{" +
			"data='" + data + '\'' +
			"obj_id='" + obj_id + '\'' +
			", origin='" + origin + '\'' +
			", medium='" + medium + '\'' +
			", thumbnail='" + thumbnail + '\'' +
			", data='" + list + '\'' +
			'}';
	}
}
