/*
 * Carries one message's sync data: the sender, message id, sync id, direction and position, all
 * set by the constructor and changeable through setters. Direction and position are plain ints
 * with no checks or named values here, so any int is stored as given.
 */
package com.beldabex.frame_bus.mqtt.impl.bean.chatex;

public class NotifyBgSyn extends NotifyData {
    private int mDirection;
    private String mMsgId;
    private long mSynId;
    private int mPosition;

    public NotifyBgSyn(String from, String msgId, long synId, int direction, int position) {
        mFrom = from;
        mMsgId = msgId;
        mSynId = synId;
        mDirection = direction;
        mPosition = position;
    }

    public int getDirection() {
        return mDirection;
    }

    /**
     * Returns the same inherited mFrom field as the base getter; the constructor assigns that
     * field directly.
     */
    @Override
    public String getFrom() {
        return mFrom;
    }

    public String getMsgId() {
        return mMsgId;
    }

    public int getPosition() {
        return mPosition;
    }

    public long getSynId() {
        return mSynId;
    }

    public void setDirection(int direction) {
        mDirection = direction;
    }

    public void setFrom(String from) {
        this.mFrom = from;
    }

    public void setMsgId(String msgId) {
        this.mMsgId = msgId;
    }

    public void setPosition(int position) {
        this.mPosition = position;
    }

    public void setSynId(long synId) {
        this.mSynId = synId;
    }
}
