// Stand-in for the jxccp IM SDK's message (com.jxccp.im.chat.common.message.JXMessage).
package com.jxccp.im.chat.common.message;

public class JXMessage {
    private final String suborgId;
    private final String content;

    public JXMessage(String suborgId, String content) {
        this.suborgId = suborgId;
        this.content = content;
    }

    public String getSuborgId() {
        return suborgId;
    }

    public String getContent() {
        return content;
    }
}
