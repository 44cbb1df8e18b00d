/*
 * Immutable record of one call event: control and event types, request id, rights, media type and
 * media info, all set once by the constructor. Only the control and event types can be read back.
 */
package com.jalvirex.tchat.event;

/**
 * 呼叫事件
 */
public class CallEvent {
    private final int controlType;
    private final int eventType;
    private final int requestId;
    private final int rights;
    private final int mediaType;
    private final String mediaInfo;

    public CallEvent(int controlType, int eventType, int requestId, int rights, int mediaType, String mediaInfo) {
        this.controlType = controlType;
        this.eventType = eventType;
        this.requestId = requestId;
        this.rights = rights;
        this.mediaType = mediaType;
        this.mediaInfo = mediaInfo;
    }

    public int getControlType() {
        return controlType;
    }

    public int getEventType() {
        return eventType;
    }
}
