/*
 * Friend event whose String constructor sets type to 1 along with the uid.
 */
package com.beldabex.frame_ui.chat.message;

import java.io.Serializable;

public class FriendEvent implements Serializable {

    public int type;

    public String friendUid;


    public FriendEvent(){}

    public FriendEvent(String friendUid){
        this.type=1;
        this.friendUid=friendUid;
    }

    /**
     * This constructor leaves friendUid null.
     */
    public FriendEvent(int type){
        this.type=type;
    }


}
