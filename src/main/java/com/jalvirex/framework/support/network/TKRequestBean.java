/*
 * Extends RequestBean with a flag that records whether the response came from the network or the
 * cache.
 */
package com.jalvirex.framework.support.network;

import com.android.jalvirex.framework.network.RequestBean;

/**
 * 框架请求：在 RequestBean 之上记录本次应答来自网络还是缓存
 */
public class TKRequestBean extends RequestBean {

    /**
     * Stays NETWORK until something sets CACHE.
     */
    private DataResource dataResource = DataResource.NETWORK;

    public DataResource getDataResource() {
        return dataResource;
    }

    public void setDataResource(DataResource dataResource) {
        this.dataResource = dataResource;
    }
}
