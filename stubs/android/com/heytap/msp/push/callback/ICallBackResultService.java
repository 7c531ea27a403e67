// Stand-in for the result callback of OPPO's HeyTap push SDK (no registry here serves it).
package com.heytap.msp.push.callback;

public interface ICallBackResultService {

    void onRegister(int code, String registerId);

    void onUnRegister(int code);

    void onGetPushStatus(int code, int status);

    void onGetNotificationStatus(int code, int status);

    void onSetPushTime(int code, String pushTime);
}
