/*
 * Request body for gifting to a phone number: the constructor stores the number and amount under
 * the MOBILE and REGIFT_AMOUNT keys.
 */
package cn.com.zalnevex.pay.business.packet.redpackagesplit.bean;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

/**
 * Intro: 红包赠送
 */

public class GiveToPhoneFriendRequest extends ApiRequest {
    public GiveToPhoneFriendRequest(Context context,String tel,String money) {
        super(context, true);
        data.put("MOBILE", tel);//电话
        data.put("REGIFT_AMOUNT", money);//金额
    }
}
