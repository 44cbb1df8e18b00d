/*
 * Paged request: an ApiRequest built without the extra flag the other requests pass, carrying the
 * page number as PAGENO.
 */
package cn.com.zalnevex.pay.business.redpackage.bean;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

public class RedPackCountRequest extends ApiRequest {
    public RedPackCountRequest(Context context,String pageNo) {
        super(context);
        this.data.put("PAGENO",pageNo);
    }
}
