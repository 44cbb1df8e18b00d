/*
 * Holds the HTTP address configuration: speed-test and update settings, a room mode, the list of
 * rooms and the room currently preferred. Each Room names a main site and a state and has its own
 * list of AddressConfigBean servers. ConfigManager only looks up HTTP addresses when
 * getPriorityRoom returns non-null, so leaving priorityRoom unset hides every HTTP address from
 * getAddressConfigBean.
 */
package com.android.jalvirex.framework.config;

import java.util.ArrayList;

/** HTTP 地址配置：机房列表与当前优选机房 */
public class HttpAddressBean {

    private String description;
    private String speedUrl;
    /**
     * Raw int with no check; 0 until set.
     */
    private int speedTime;
    private String updateUrl;
    private String updateCompanyId;
    private String updateSystemId;
    private String roomMode;
    /**
     * Stored and returned by reference; null until set.
     */
    private ArrayList<Room> roomList;
    /**
     * A separate reference; nothing here requires it to be one of the rooms in roomList.
     */
    private Room priorityRoom;

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSpeedUrl() {
        return speedUrl;
    }

    public void setSpeedUrl(String speedUrl) {
        this.speedUrl = speedUrl;
    }

    public int getSpeedTime() {
        return speedTime;
    }

    public void setSpeedTime(int speedTime) {
        this.speedTime = speedTime;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }

    public String getUpdateCompanyId() {
        return updateCompanyId;
    }

    public void setUpdateCompanyId(String updateCompanyId) {
        this.updateCompanyId = updateCompanyId;
    }

    public String getUpdateSystemId() {
        return updateSystemId;
    }

    public void setUpdateSystemId(String updateSystemId) {
        this.updateSystemId = updateSystemId;
    }

    public String getRoomMode() {
        return roomMode;
    }

    public void setRoomMode(String roomMode) {
        this.roomMode = roomMode;
    }

    public ArrayList<Room> getRoomList() {
        return roomList;
    }

    public void setRoomList(ArrayList<Room> roomList) {
        this.roomList = roomList;
    }

    public Room getPriorityRoom() {
        return priorityRoom;
    }

    public void setPriorityRoom(Room priorityRoom) {
        this.priorityRoom = priorityRoom;
    }


    /** 机房：state 为 1 表示主用 */
    public static class Room {

        private String name;
        private String description;
        /**
         * Plain string, not checked against serverList.
         */
        private String mainSite;
        /**
         * Plain int; apart from 1, no value is given a meaning here.
         */
        private int state;
        /**
         * Servers of this room, stored by reference and null until set.
         */
        private ArrayList<AddressConfigBean> serverList;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getMainSite() {
            return mainSite;
        }

        public void setMainSite(String mainSite) {
            this.mainSite = mainSite;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public ArrayList<AddressConfigBean> getServerList() {
            return serverList;
        }

        public void setServerList(ArrayList<AddressConfigBean> serverList) {
            this.serverList = serverList;
        }
    }
}
