package cn.com.zalnevex.pay.moudle.message.model;

/**
 * One row of the message centre: a message type with its latest message.
 */
public class MessageModel {
    /** drawable name of the type's icon */
    private String icon;
    private String type;
    private String typeStr;
    private String latestMsgContent;
    private boolean hasRead;
    /** send time of the latest message, yyyy-MM-dd HH:mm:ss or similar */
    private String time;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypeStr() {
        return typeStr;
    }

    public void setTypeStr(String typeStr) {
        this.typeStr = typeStr;
    }

    public String getLatestMsgContent() {
        return latestMsgContent;
    }

    public void setLatestMsgContent(String latestMsgContent) {
        this.latestMsgContent = latestMsgContent;
    }

    public boolean isHasRead() {
        return hasRead;
    }

    public void setHasRead(boolean hasRead) {
        this.hasRead = hasRead;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
