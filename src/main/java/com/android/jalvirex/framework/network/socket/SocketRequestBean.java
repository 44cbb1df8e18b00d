/*
 * Holds one socket request. It combines the common request settings inherited from the base bean
 * with the target address, the reply listener, the socket and packet types and a timeout.
 */
package com.android.jalvirex.framework.network.socket;

import com.android.jalvirex.framework.network.RequestBean;
import com.jalvirex.framework.support.network.TKRequestBean;

public class SocketRequestBean extends TKRequestBean {
    private String urlAddress;
    /**
     * Receives the outcome of this request and is null until setListener is called.
     */
    private SocketResponseListener listener;
    private SocketType socketType;
    /**
     * Stays 0 unless setTimeOut is called, because neither constructor assigns it.
     */
    private int timeOut;
    private QuotationPacketType quotationPacketType;

    public SocketRequestBean() {

    }

    /**
     * Copies the cache, parameter, sequence, protocol, URL name, start time and header settings
     * from a generic request. The socket-only fields are left null or 0 for the caller to set.
     */
    public SocketRequestBean(RequestBean requestBean) {
        setCacheTimeout(requestBean.getCacheTimeout());
        setParam(requestBean.getParam());
        setCacheType(requestBean.getCacheType());
        setSequence(requestBean.getSequence());
        setProtocolType(requestBean.getProtocolType());
        setUrlName(requestBean.getUrlName());
        setShouldCache(requestBean.shouldCache());
        setCacheKey(requestBean.getCacheKey());
        setStartTime(requestBean.getStartTime());
        setHeader(requestBean.getHeader());
    }

    public String getUrlAddress() {
        return urlAddress;
    }

    public void setUrlAddress(String urlAddress) {
        this.urlAddress = urlAddress;
    }

    public SocketResponseListener getListener() {
        return listener;
    }

    public void setListener(SocketResponseListener listener) {
        this.listener = listener;
    }

    public SocketType getSocketType() {
        return socketType;
    }

    public void setSocketType(SocketType socketType) {
        this.socketType = socketType;
    }

    public int getTimeOut() {
        return timeOut;
    }

    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }

    public QuotationPacketType getQuotationPacketType() {
        return quotationPacketType;
    }

    public void setQuotationPacketType(QuotationPacketType quotationPacketType) {
        this.quotationPacketType = quotationPacketType;
    }

}
