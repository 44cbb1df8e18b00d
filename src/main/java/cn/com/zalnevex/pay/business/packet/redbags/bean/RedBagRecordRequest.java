/*
 * Builds a request whose inherited data map carries the page number under PAGENO and the resOut
 * value under RES_OUT, both as strings.
 */
package cn.com.zalnevex.pay.business.packet.redbags.bean;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

public class RedBagRecordRequest extends ApiRequest {

    public RedBagRecordRequest(Context context,String pageNo,String resOut) {
        super(context, true);

        data.put("PAGENO",pageNo);
        data.put("RES_OUT",resOut);
    }
}
