// Stand-in for Huawei's HMS push token source (served only from Huawei's repository). Tokens come from
// the HMS Core service of a Huawei phone; this device has none, so asking for one fails.
package com.huawei.hms.aaid;

import android.content.Context;

import java.io.IOException;

public class HmsInstanceId {

    private HmsInstanceId() {
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId();
    }

    public String getToken(String appId, String scope) throws IOException {
        throw new IOException("HMS Core push service is not available on this device");
    }
}
