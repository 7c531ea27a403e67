/*
 * Wraps a single serializable token string returned in a result.
 */
package com.beldabex.frame_bus.api.result.home;

import java.io.Serializable;

public class AliVoiceTokenResult implements Serializable {

    public String token;
}
