/*
 * Holds a room user's id and name, and is Parcelable so it can be passed between Android
 * components.
 */
package com.jalvirex.fxc.tchat.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 视频房间内的用户（坐席）
 */
public class UserBean implements Parcelable {
    private int userId;
    private String name;

    public UserBean() {
    }

    /**
     * Reads in the same order writeToParcel writes, id then name; changing one order without the
     * other swaps or corrupts the values.
     */
    protected UserBean(Parcel in) {
        userId = in.readInt();
        name = in.readString();
    }

    /**
     * Parcelable requires this CREATOR to rebuild instances and arrays from a parcel.
     */
    public static final Creator<UserBean> CREATOR = new Creator<UserBean>() {
        @Override
        public UserBean createFromParcel(Parcel in) {
            return new UserBean(in);
        }

        @Override
        public UserBean[] newArray(int size) {
            return new UserBean[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are held, so no special content flags apply.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(userId);
        dest.writeString(name);
    }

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
