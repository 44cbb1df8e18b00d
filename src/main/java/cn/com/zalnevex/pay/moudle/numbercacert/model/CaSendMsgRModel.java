/*
 * Carries three strings on a BaseEntity: MBL_NO, USETYP and SESSIONID. Each has a getter and a
 * setter that store and return the value unchanged, with no validation or defaults, so null passes
 * straight through.
 */
package cn.com.zalnevex.pay.moudle.numbercacert.model;

import com.msj.networkcore.mvp.bean.BaseEntity;

public class CaSendMsgRModel extends BaseEntity {
    private String MBL_NO;//手机号
    private String USETYP;//用途类型
    private String SESSIONID;

    public String getMBL_NO() {
        return MBL_NO;
    }

    public void setMBL_NO(String MBL_NO) {
        this.MBL_NO = MBL_NO;
    }

    public String getUSETYP() {
        return USETYP;
    }

    public void setUSETYP(String USETYP) {
        this.USETYP = USETYP;
    }

    public String getSESSIONID() {
        return SESSIONID;
    }

    public void setSESSIONID(String SESSIONID) {
        this.SESSIONID = SESSIONID;
    }
}
