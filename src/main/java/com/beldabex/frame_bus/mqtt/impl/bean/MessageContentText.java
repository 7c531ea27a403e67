/*
 * Holds a text message body and an atNickname, with plain accessors.
 */
package com.beldabex.frame_bus.mqtt.impl.bean;

public class MessageContentText extends MessageContent {

    private String atNickname;

    private String body;

    public String getAtNickname() {
        return atNickname;
    }

    public String getBody() {
        return body;
    }

    public void setAtNickname(String atNickname) {
        this.atNickname = atNickname;
    }

    public void setBody(String body) {
        this.body = body;
    }

    @Override
    public String toString() {
        // No separator precedes atNickname, so output looks like body='hi'atNickname='x'.
        return "MessageContentText{" +
                "body='" + body + '\'' +
                "atNickname='" + atNickname + '\'' +
                '}';
    }
}
