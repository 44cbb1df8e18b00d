/*
 * Holds the result of the NX agreed-recharge call as two public string fields, a return code and a
 * return message, each also reachable through a plain getter and setter.
 */
package cn.com.zalnevex.pay.business.lifepay.elec.bean;

import com.msj.networkcore.mvp.bean.BaseEntity;

/**
 * <p>描述：NX协议充值对象模型<br>
 */
public class AgreedRechargeNXModel extends BaseEntity{

    public String RETURN_CODE;
    public String RETURN_MSG;

    public String getRETURN_CODE() {
        return RETURN_CODE;
    }

    public void setRETURN_CODE(String RETURN_CODE) {
        this.RETURN_CODE = RETURN_CODE;
    }

    public String getRETURN_MSG() {
        return RETURN_MSG;
    }

    public void setRETURN_MSG(String RETURN_MSG) {
        this.RETURN_MSG = RETURN_MSG;
    }
}
