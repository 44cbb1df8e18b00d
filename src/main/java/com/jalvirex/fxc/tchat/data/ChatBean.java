/*
 * Holds one chat message as a mutable value: sender and recipient user ids, a secret flag and the
 * text, filled either through the no-argument constructor and setters or all at once.
 */
package com.jalvirex.fxc.tchat.data;

public class ChatBean {

    private int toUserid = 0;

    private int fromUserid = 0;

    private boolean bSecret = false;

    /**
     * Defaults of zero ids, false and an empty string mean a bean built empty never returns null
     * content unless setContent(null) is called.
     */
    private String content = "";

    public ChatBean() {

    }

    /**
     * The first argument becomes the sender (fromUserid) and the second the recipient, so the
     * argument order differs from the field order.
     */
    public ChatBean(int userid, int toUserid, boolean bSecret, String content) {
        this.fromUserid = userid;
        this.toUserid = toUserid;
        this.bSecret = bSecret;
        this.content = content;
    }

    public int getToUserid() {
        return toUserid;
    }

    public void setToUserid(int toUserid) {
        this.toUserid = toUserid;
    }

    public int getFromUserid() {
        return fromUserid;
    }

    public void setFromUserid(int fromUserid) {
        this.fromUserid = fromUserid;
    }

    public boolean isbSecret() {
        return bSecret;
    }

    public void setbSecret(boolean bSecret) {
        this.bSecret = bSecret;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
