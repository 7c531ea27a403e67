package com.beldabex.frame_bus.api.result;

import java.io.Serializable;

/**
 * Base of the results that carry their own data field (ContactsInviteResult, PayOrderAliBean).
 */
public class BaseResult implements Serializable {
}
