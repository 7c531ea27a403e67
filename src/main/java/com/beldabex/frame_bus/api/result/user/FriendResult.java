package com.beldabex.frame_bus.api.result.user;

import java.io.Serializable;

/**
 * The remark set on a friend.
 */
public class FriendResult implements Serializable {
    public String remark;
    public String friendUid;
}
