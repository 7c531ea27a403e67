package com.beldabex.frame_bus.mqtt;

/**
 * Both methods get back the payload given to the publish call.
 */
public interface SendCallback {

    /**
     * 发送成功
     * @param data 发送数据
     */
    void onSuccess(Object data);

    /**
     * 发送失败
     * @param data 发送数据
     */
    void onFailure(Object data);
}
