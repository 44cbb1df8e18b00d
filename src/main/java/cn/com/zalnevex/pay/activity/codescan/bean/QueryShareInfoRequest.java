/*
 * Builds a share-info request whose inherited data map carries the given number under the key
 * MBL_NO.
 */
package cn.com.zalnevex.pay.activity.codescan.bean;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

public class QueryShareInfoRequest extends ApiRequest {
    public QueryShareInfoRequest(Context context, String mblNo) {
        super(context, true);
        data.put("MBL_NO",mblNo);//手机号
    }
}
