/*
 * Holds the reply payload of the password-exemption request as three strings, PAY_MARK, TXNID and
 * FINGER_WARN, serving as the payload type of ExemptPWDResponse. Plain getters and setters read
 * and write them, with no checks or defaults, so any of them may be null.
 */
package cn.com.zalnevex.pay.business.payment.bean;

import com.msj.networkcore.mvp.bean.BaseEntity;

public class ExemptPWDBean extends BaseEntity{
   private String PAY_MARK;
   private String TXNID;
   private String FINGER_WARN;

    public String getPAY_MARK() {
        return PAY_MARK;
    }

    public void setPAY_MARK(String PAY_MARK) {
        this.PAY_MARK = PAY_MARK;
    }

    public String getTXNID() {
        return TXNID;
    }

    public void setTXNID(String TXNID) {
        this.TXNID = TXNID;
    }

    public void setFINGER_WARN(String FINGER_WARN) {
        this.FINGER_WARN = FINGER_WARN;
    }

    public String getFINGER_WARN() {
        return FINGER_WARN;
    }
}
