// Stand-in for Huawei's HMS push switch (served only from Huawei's repository). Push runs through the
// HMS Core service of a Huawei phone; this device has none, so turning push on does not succeed.
package com.huawei.hms.push;

import android.content.Context;

import com.huawei.hmf.tasks.Task;

public class HmsMessaging {

    private HmsMessaging() {
    }

    public static HmsMessaging getInstance(Context context) {
        return new HmsMessaging();
    }

    public Task<Void> turnOnPush() {
        return new Task<>(false);
    }
}
