/*
 * Summarizes one chat record: the record id, destination id and chat index come from the protobuf
 * record, plus a flag for whether it arrived as an offline message. Setters let each field be
 * changed later.
 */
package com.beldabex.frame_bus.mqtt.impl.bean.notify;

import core.proto.chat.message.record.ChatRecordProto;

import java.io.Serializable;

public class MsgBusEvent implements Serializable {

    private String msgId;

    private boolean isOffLineMsg;

    private Long indexId;

    private String destId;

    /**
     * Not filled by the constructor; it stays 0 unless setAction is called afterwards.
     */
    private int action = 0;

    public MsgBusEvent(ChatRecordProto.ChatRecord recordInfo, boolean isOffLineMsg) {
        this.msgId = recordInfo.getChatRecordId();
        this.destId = recordInfo.getDestId();
        // Held as a boxed Long, so setIndexId can later set it to null and getIndexId can then
        // return null.
        this.indexId = recordInfo.getChatIndex();
        this.isOffLineMsg = isOffLineMsg;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public String getDestId() {
        return destId;
    }

    public void setDestId(String destId) {
        this.destId = destId;
    }

    public Long getIndexId() {
        return indexId;
    }

    public void setIndexId(Long indexId) {
        this.indexId = indexId;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public boolean isOffLineMsg() {
        return isOffLineMsg;
    }

    public void setOffLineMsg(boolean offLineMsg) {
        isOffLineMsg = offLineMsg;
    }

}
