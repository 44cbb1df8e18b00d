/*
 * Mutable carrier posted on the EventBus by TChatSdk.OnNotifyMessage. It holds a BASE_* notify
 * code plus two integer parameters. On that path wparam receives the user id and lparam the extra
 * value.
 */
package com.jalvirex.tchat.event;

public class NotifyEvent {
    /**
     * The fields are package-private, so code in this package can bypass the setters.
     */
    int notifyMsg;
    int wparam;
    int lparam;

    public NotifyEvent(int msg,int wparam,int lparam) {
        this.notifyMsg = msg;
        this.wparam = wparam;
        this.lparam = lparam;
    }

    public int getNotifyMsg() {
        return notifyMsg;
    }

    public void setNotifyMsg(int notifyMsg) {
        this.notifyMsg = notifyMsg;
    }

    public int getWparam() {
        return wparam;
    }

    public void setWparam(int wparam) {
        this.wparam = wparam;
    }

    public int getLparam() {
        return lparam;
    }

    public void setLparam(int lparam) {
        this.lparam = lparam;
    }

    @Override
    public String toString() {
        return "NotifyEvent{" +
                "notifyMsg=" + notifyMsg +
                ", wparam=" + wparam +
                ", lparam=" + lparam +
                '}';
    }
}
