package cn.com.zalnevex.pay.business.packet.redpackagesplit.bean;

import com.msj.networkcore.mvp.bean.ApiResponse;

/**
 * Intro: 微信赠送结果响应
 */

public class GiveToWeiXinFriendResponse extends ApiResponse<GiveToWeiXinFriendBean> {
}
