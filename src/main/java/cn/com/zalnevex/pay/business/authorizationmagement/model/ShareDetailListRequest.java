/*
 * Request body for the share-detail query; it puts PROVINCE_CODE and POWER_USER_ID into the
 * inherited data map with no empty checks.
 */
package cn.com.zalnevex.pay.business.authorizationmagement.model;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

public class ShareDetailListRequest extends ApiRequest {

    public ShareDetailListRequest( Context context, String powerUserId, String provinceCode) {
        super(context, true);
        // 省份代码
        data.put("PROVINCE_CODE", provinceCode);
        // 用户编号
        data.put("POWER_USER_ID", powerUserId);
    }

}
