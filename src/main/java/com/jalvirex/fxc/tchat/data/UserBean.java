package com.jalvirex.fxc.tchat.data;

import java.io.Serializable;

/**
 * 视频房间内的用户（坐席）
 */
public class UserBean implements Serializable {
    private int userId;
    private String name;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
