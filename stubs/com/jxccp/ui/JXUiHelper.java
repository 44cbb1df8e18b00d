// Stand-in for the jxccp IM UI helper (com.jxccp.ui.JXUiHelper): which chat page is open.
package com.jxccp.ui;

public class JXUiHelper {
    private static final JXUiHelper INSTANCE = new JXUiHelper();
    private boolean chatPage;
    private String suborgId;

    public static JXUiHelper getInstance() {
        return INSTANCE;
    }

    public boolean isChatPage() {
        return chatPage;
    }

    public String getSuborgId() {
        return suborgId;
    }

    public void setChatPage(boolean chatPage, String suborgId) {
        this.chatPage = chatPage;
        this.suborgId = suborgId;
    }
}
