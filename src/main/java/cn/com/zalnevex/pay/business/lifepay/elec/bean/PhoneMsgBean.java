/*
 * Carries the three strings returned for an SMS code request and is the payload type that
 * PhoneMsgRespones declares for its ApiResponse.
 */
package cn.com.zalnevex.pay.business.lifepay.elec.bean;

import com.msj.networkcore.mvp.bean.BaseEntity;

/**
 * Description: 发送SMS验证码
 */

public class PhoneMsgBean extends BaseEntity {
    /**
     * The fields are public, so code can read them directly or through the getters, and both
     * routes reach the same value.
     */
    public String MBL_NO;
    public String TXNID;
    public String ACC_EXIST;

    public String getMBL_NO() {
        return MBL_NO;
    }

    public void setMBL_NO(String MBL_NO) {
        this.MBL_NO = MBL_NO;
    }

    public String getTXNID() {
        return TXNID;
    }

    public void setTXNID(String TXNID) {
        this.TXNID = TXNID;
    }

    public String getACC_EXIST() {
        return ACC_EXIST;
    }

    public void setACC_EXIST(String ACC_EXIST) {
        this.ACC_EXIST = ACC_EXIST;
    }
}
