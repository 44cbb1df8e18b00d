/*
 * Builds a whitelist query. It passes true to ApiRequest and puts the given page type into the
 * inherited data map under WHITE_LIST_TYPE.
 */
package cn.com.zalnevex.pay.fragment.bean;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

public class QueryWhiteListReq extends ApiRequest {
    /**
     * @param context
     * @param whiteListType 白名单标识，定义所在页面
     */
    public QueryWhiteListReq(Context context, String whiteListType) {
        super(context, true);
        // The inherited data map is ready only after super returns, so this put must come after
        // that call.
        this.data.put("WHITE_LIST_TYPE", whiteListType);
    }
}
