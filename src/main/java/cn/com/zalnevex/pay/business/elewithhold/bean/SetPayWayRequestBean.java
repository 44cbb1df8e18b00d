/*
 * Builds a request through the one-argument ApiRequest constructor, unlike the other requests
 * here, and takes all of its parameters as a map through addExtraParams.
 */
package cn.com.zalnevex.pay.business.elewithhold.bean;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

import java.util.Map;

public class SetPayWayRequestBean extends ApiRequest {

    public SetPayWayRequestBean(Context value) {
        super(value);
    }

    /**
     * Copies every entry of extraParams into data; if a key is already present, its earlier value
     * is replaced.
     */
    public void addExtraParams(final Map<String, String> extraParams) {
        this.data.putAll(extraParams);
    }

}
