/*
 * Carries the PAY_MARK, TXNID and FINGER_WARN strings as the reply bean of the unPWDPayMark call
 * in IJiCaiZhangDanBiz. It has no logic beyond one plain getter and setter per field, on top of
 * BaseEntity.
 */
package cn.com.zalnevex.pay.activity.jicaizhangdan.bean;

import cn.com.zalnevex.pay.activity.jicaizhangdan.entity.BaseEntity;

public class UnPWDPayMarkBean extends BaseEntity {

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

    public String getFINGER_WARN() {
        return FINGER_WARN;
    }

    public void setFINGER_WARN(String FINGER_WARN) {
        this.FINGER_WARN = FINGER_WARN;
    }
}
