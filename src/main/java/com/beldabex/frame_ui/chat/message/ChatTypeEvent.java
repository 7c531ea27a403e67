/*
 * Serializable event carrying only a public int type, which the no-argument constructor leaves at
 * 0.
 */
package com.beldabex.frame_ui.chat.message;

import java.io.Serializable;

public class ChatTypeEvent implements Serializable {

    public int type;


    public ChatTypeEvent(){}

    public ChatTypeEvent(int type){
        this.type=type;
    }

}
