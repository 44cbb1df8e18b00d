// Stand-in for the jxccp IM SDK's event (com.jxccp.im.chat.manager.JXEventNotifier).
package com.jxccp.im.chat.manager;

public class JXEventNotifier {
    public enum Event {
        MESSAGE_NEW
    }

    private final Event event;
    private final Object data;

    public JXEventNotifier(Event event, Object data) {
        this.event = event;
        this.data = data;
    }

    public Event getEvent() {
        return event;
    }

    public Object getData() {
        return data;
    }
}
