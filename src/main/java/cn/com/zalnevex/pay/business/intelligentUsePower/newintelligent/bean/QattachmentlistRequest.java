/*
 * Builds a request that puts no fields of its own into data, so it carries only what the
 * ApiRequest constructor sets up.
 */
package cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

/** 查询用户附件请求 */
public class QattachmentlistRequest extends ApiRequest {

    public QattachmentlistRequest(Context context) {
        super(context,true);
    }
}
