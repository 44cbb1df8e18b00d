// Stand-in for the jxccp IM SDK's merchant settings (com.jxccp.im.chat.common.entity.JXTraderConfig).
package com.jxccp.im.chat.common.entity;

public class JXTraderConfig {
    private String name;
    private String pid;
    private String logoUrl;
    private String suborgId;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getPid() { return pid; }
    public void setPid(String pid) { this.pid = pid; }
    public String getLogoUrl() { return logoUrl; }
    public void setLogoUrl(String logoUrl) { this.logoUrl = logoUrl; }
    public String getSuborgId() { return suborgId; }
    public void setSuborgId(String suborgId) { this.suborgId = suborgId; }
}
