/*
 * Request body for a WeChat gift: the constructor copies its four string arguments into the data
 * map under the server's key names without any checks.
 */
package cn.com.zalnevex.pay.business.packet.redpackagesplit.bean;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

/**
 * Intro: 赠送给微信好友
 * 红包金额，次数，生成领取链接
 */

public class GiveToWeiXinFriendRequest extends ApiRequest {
    public GiveToWeiXinFriendRequest(Context context, String REGIFT_AMOUNT, String GOODS_NUM, String PAR_VALUE, String REGIFT_MODE) {
        super(context, true);
        data.put("REGIFT_AMOUNT", REGIFT_AMOUNT);//赠送次数
        data.put("GOODS_NUM", GOODS_NUM);//赠送注数
        data.put("PAR_VALUE", PAR_VALUE);//红包面值
        data.put("REGIFT_MODE", REGIFT_MODE);//赠送类型
    }
}
