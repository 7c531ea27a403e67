/*
 * Holds a code, a list of AuthVerResult and a BindPhoneResult; the list constructor sets code to
 * 0, the case the field comment ties to a filled list.
 */
package com.beldabex.frame_bus.api.result.auth;

import java.util.List;

public class AuthVerWarpResult {

	/**
	 * Leaves code at 0 and both payloads null, so callers fill them through the setters.
	 */
	public AuthVerWarpResult() {
	}

	private int code;

	public AuthVerWarpResult(List<AuthVerResult> loginSucceedList) {
		this.code = 0;
		this.loginSucceedList = loginSucceedList;
	}

	public int getCode() {
		return code;
	}

	/**
	 * 当code == 0，loginSucceedList有数值
	 */
	private List<AuthVerResult> loginSucceedList;

	private BindPhoneResult unBoundPhoneResult;


	public List<AuthVerResult> getLoginSucceedList() {
		return loginSucceedList;
	}

	public BindPhoneResult getUnBoundPhoneResult() {
		return unBoundPhoneResult;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setLoginSucceedList(List<AuthVerResult> loginSucceedList) {
		this.loginSucceedList = loginSucceedList;
	}

	public void setUnBoundPhoneResult(BindPhoneResult unBoundPhoneResult) {
		this.unBoundPhoneResult = unBoundPhoneResult;
	}
}
