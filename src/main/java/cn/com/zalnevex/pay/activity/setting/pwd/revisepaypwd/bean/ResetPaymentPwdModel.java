/*
 * Data holder extending BaseEntity that carries two string values, MBLNO and SMSTOKEN; they are
 * public and also have getters and setters, so either route reads the same field.
 */
package cn.com.zalnevex.pay.activity.setting.pwd.revisepaypwd.bean;

import com.msj.networkcore.mvp.bean.BaseEntity;

public class ResetPaymentPwdModel extends BaseEntity {
    public String MBLNO;
    public String SMSTOKEN;

    public String getMBLNO() {
        return MBLNO;
    }

    public void setMBLNO(String MBLNO) {
        this.MBLNO = MBLNO;
    }

    public String getSMSTOKEN() {
        return SMSTOKEN;
    }

    public void setSMSTOKEN(String SMSTOKEN) {
        this.SMSTOKEN = SMSTOKEN;
    }
}
