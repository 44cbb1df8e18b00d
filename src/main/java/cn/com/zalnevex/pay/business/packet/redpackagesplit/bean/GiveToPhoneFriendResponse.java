package cn.com.zalnevex.pay.business.packet.redpackagesplit.bean;

import com.msj.networkcore.mvp.bean.ApiResponse;

/**
 * Intro: 电话赠送结果响应
 */

public class GiveToPhoneFriendResponse extends ApiResponse<GiveToPhoneFriendBean> {
}
