/*
 * Holds one server's id, description, a reference-type flag and its list of site beans, with plain
 * accessors.
 */
package com.android.thinkive.framework.site;

import java.util.ArrayList;

/**
 * 用于存储服务器信息的实体
 */
public class ServerAddressBean {

    private boolean isRefServerType;
    private String serverId;
    private String description;
    public ArrayList<ServerSiteBean> serverSiteBeans;

    public void setRefServerType(boolean refServerType) {
        isRefServerType = refServerType;
    }

    public boolean isRefServerType() {
        return isRefServerType;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerId() {
        return serverId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setServerSiteBeans(ArrayList<ServerSiteBean> serverSiteBeans) {
        this.serverSiteBeans = serverSiteBeans;
    }

    public ArrayList<ServerSiteBean> getServerSiteBeans() {
        return serverSiteBeans;
    }

    /**
     * The add is ignored while the list is null, so setServerSiteBeans must supply a list first;
     * the list field is also public, and the getter returns it directly.
     */
    public void addServerSiteBean(ServerSiteBean serverSiteBean) {
        if (this.serverSiteBeans != null) {
            this.serverSiteBeans.add(serverSiteBean);
        }
    }
}
