/*
 * Builds a card order for one issuer from a caller-supplied list of ElectriCardInfoBean entries.
 */
package cn.com.zalnevex.pay.business.packet.electricard.bean;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;
import cn.com.zalnevex.pay.utils.GsonUtils;

import java.util.List;

public class ElectriCardOrderRequest extends ApiRequest {

    public ElectriCardOrderRequest(Context context, String userId, String salechCode, String issuersCode, List<ElectriCardInfoBean> list) {
        super(context, true);
        data.put("USER_ID", userId);
        data.put("SALECH_CODE", salechCode);
        data.put("ISSUERS_CODE", issuersCode);
        // GsonUtils turns the whole list into one JSON text, which is sent as a single string
        // value rather than as nested map entries.
        data.put("list", GsonUtils.toJson(list));
    }
}
