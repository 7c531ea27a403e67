/*
 * Holds a verification outcome as an int status and a validate string, with plain getters and
 * setters; status is 0 when never set.
 */
package com.beldabex.frame_bus.api.result.register;

import java.io.Serializable;

public class VerifyCodeResult implements Serializable {

    private int status;
    private String validate;

    public int getStatus() {
        return status;
    }

    public String getValidate() {
        return validate;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setValidate(String validate) {
        this.validate = validate;
    }
}
