package com.beldabex.frame_ui.analytics;

import com.beldabex.frame_bus.data.PersistenceData;

/**
 * One usage log row kept by AnalyseManager until it is uploaded. type: 1 first start before
 * login, 2 start of a signed-in user, 3 a session of the main screen, 4 a crash.
 */
public class UploadLogBean {
    private int id;
    private String udid;
    private String uid;
    private int type;
    private long startTime;
    private long endTime;

    /**
     * A log of the given type for this device, starting and ending now.
     */
    public static UploadLogBean createUploadLogBean(String uid, int type) {
        long now = System.currentTimeMillis();
        return new UploadLogBean(0, PersistenceData.getDeviceId(), uid, type, now, now);
    }

    public UploadLogBean(int id, String udid, String uid, int type, long startTime, long endTime) {
        this.id = id;
        this.udid = udid;
        this.uid = uid;
        this.type = type;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public int getId() {
        return id;
    }

    public String getUdid() {
        return udid;
    }

    public String getUid() {
        return uid;
    }

    public int getType() {
        return type;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }
}
