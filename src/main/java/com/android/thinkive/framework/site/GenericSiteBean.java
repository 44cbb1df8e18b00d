/*
 * Holds one dynamic-site query reply: an error number and text, a list of names and a list of
 * DynamicSite entries. Each setter stores the list reference it is given. Only results has a
 * getter, so error_no, error_info and dsName can be written here but never read back. Each
 * DynamicSite describes one server: its name, protocol, domain, IP, room and room state.
 */
package com.android.thinkive.framework.site;

import java.util.ArrayList;

/** 动态站点查询应答 */
public class GenericSiteBean {

    /**
     * Kept as a string, so any numeric meaning has to be parsed by whoever sets it.
     */
    private String error_no;
    private String error_info;
    /**
     * Stored by reference; later changes to the caller's list show up here.
     */
    private ArrayList<String> dsName;
    /**
     * Null until setResults is called.
     */
    private ArrayList<DynamicSite> results;

    public void setError_no(String error_no) {
        this.error_no = error_no;
    }

    public void setError_info(String error_info) {
        this.error_info = error_info;
    }

    public void setDsName(ArrayList<String> dsName) {
        this.dsName = dsName;
    }

    /**
     * Returns the stored list itself, so callers can change the bean's contents through it.
     */
    public ArrayList<DynamicSite> getResults() {
        return results;
    }

    public void setResults(ArrayList<DynamicSite> results) {
        this.results = results;
    }

    /** 一个站点 */
    public static class DynamicSite {

        /**
         * Each field is a plain string and stays null until its setter is called.
         */
        private String serverName;
        private String description;
        private String protocol;
        private String mainSite;
        private String serverDomain;
        private String serverIp;
        private String serverRoom;
        private String roomDescription;
        private String roomState;

        public String getServerName() {
            return serverName;
        }

        public void setServerName(String serverName) {
            this.serverName = serverName;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getProtocol() {
            return protocol;
        }

        public void setProtocol(String protocol) {
            this.protocol = protocol;
        }

        public String getMainSite() {
            return mainSite;
        }

        public void setMainSite(String mainSite) {
            this.mainSite = mainSite;
        }

        public String getServerDomain() {
            return serverDomain;
        }

        public void setServerDomain(String serverDomain) {
            this.serverDomain = serverDomain;
        }

        public String getServerIp() {
            return serverIp;
        }

        public void setServerIp(String serverIp) {
            this.serverIp = serverIp;
        }

        public String getServerRoom() {
            return serverRoom;
        }

        public void setServerRoom(String serverRoom) {
            this.serverRoom = serverRoom;
        }

        /**
         * roomDescription has a setter only; no getter reads it back.
         */
        public void setRoomDescription(String roomDescription) {
            this.roomDescription = roomDescription;
        }

        public String getRoomState() {
            return roomState;
        }

        public void setRoomState(String roomState) {
            this.roomState = roomState;
        }
    }
}
