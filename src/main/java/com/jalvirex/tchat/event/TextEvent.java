/*
 * Immutable text message event with sender and receiver user ids, a secret flag and the message
 * text, all set in the constructor and read through getters.
 */
package com.jalvirex.tchat.event;

/**
 * 文字消息
 */
public class TextEvent {
    private final int from_userid;
    private final int to_userid;
    private final boolean secret;
    private final String message;

    public TextEvent(int from_userid, int to_userid, boolean secret, String message) {
        this.from_userid = from_userid;
        this.to_userid = to_userid;
        this.secret = secret;
        this.message = message;
    }

    public int getFrom_userid() {
        return from_userid;
    }

    public int getTo_userid() {
        return to_userid;
    }

    public boolean isSecret() {
        return secret;
    }

    public String getMessage() {
        return message;
    }
}
