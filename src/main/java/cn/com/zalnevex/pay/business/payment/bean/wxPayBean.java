package cn.com.zalnevex.pay.business.payment.bean;

import com.msj.networkcore.mvp.bean.BaseEntity;

/**
 * Reply of the WeChat-pay order: PAY_PARAM is what the WeChat SDK is called with.
 */
public class wxPayBean extends BaseEntity {
    private String PAY_PARAM;

    public String getPAY_PARAM() {
        return PAY_PARAM;
    }

    public void setPAY_PARAM(String PAY_PARAM) {
        this.PAY_PARAM = PAY_PARAM;
    }
}
