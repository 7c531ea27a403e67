/*
 * Immutable value holding a content string and, when built with the second constructor, a uid,
 * with a type flag that records which constructor built it.
 */
package com.beldabex.frame_bus.api.result;

import java.io.Serializable;

@Deprecated
public class AtInsideBeanResult implements Serializable {

    private String content;
    private String uid;
    private int type;

    /**
     * Sets type 0 to mark content without a user; uid stays null.
     */
    public AtInsideBeanResult(String content) {
        this.type = 0;
        this.content = content;
    }

    /**
     * Sets type 1 to mark content tied to a uid.
     */
    public AtInsideBeanResult(String content, String uid) {
        this.type = 1;
        this.content = content;
        this.uid = uid;
    }

    public String getContent() {
        return content;
    }

    public int getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }
}
