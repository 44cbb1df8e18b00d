/*
 * Carries one transparent-channel buffer from a user together with its valid length.
 */
package com.jalvirex.tchat.event;

/**
 * 透明通道数据
 */
public class TransBufferEvent {
    private final int userId;
    private final byte[] buf;
    private final int len;

    public TransBufferEvent(int userId, byte[] buf, int len) {
        this.userId = userId;
        this.buf = buf;
        this.len = len;
    }

    public int getUserId() {
        return userId;
    }

    public byte[] getBuf() {
        return buf;
    }

    @Override
    public String toString() {
        // Prints the user and length only, never the buffer bytes.
        return "TransBufferEvent{userId=" + userId + ", len=" + len + "}";
    }
}
