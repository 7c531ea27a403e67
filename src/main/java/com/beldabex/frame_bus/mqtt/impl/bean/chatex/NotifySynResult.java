/*
 * Pairs a sender and a sync id with an int result type; all three come from the constructor and
 * can be replaced by setters. No range check is made on the result type.
 */
package com.beldabex.frame_bus.mqtt.impl.bean.chatex;

public class NotifySynResult extends NotifyData {
    private long mSynId;
    private int mResultType;

    public NotifySynResult(String from, long synId, int resultType) {
        mFrom = from;
        mSynId = synId;
        mResultType = resultType;
    }

    @Override
    public String getFrom() {
        return mFrom;
    }

    public int getResultType() {
        return mResultType;
    }

    public long getSynId() {
        return mSynId;
    }

    public void setFrom(String from) {
        this.mFrom = from;
    }

    public void setResultType(int resultType) {
        this.mResultType = resultType;
    }

    public void setSynId(long synId) {
        this.mSynId = synId;
    }
}
