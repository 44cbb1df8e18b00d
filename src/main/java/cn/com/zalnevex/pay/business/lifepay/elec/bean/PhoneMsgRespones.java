package cn.com.zalnevex.pay.business.lifepay.elec.bean;

import com.msj.networkcore.mvp.bean.ApiResponse;

/**
 * Description:  发送SMS验证码
 */

public class PhoneMsgRespones extends ApiResponse<PhoneMsgBean> {
    
}
