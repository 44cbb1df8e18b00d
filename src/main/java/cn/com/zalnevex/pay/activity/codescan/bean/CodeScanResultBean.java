/*
 * Payload of the promotion information query, filled by field name from upper-case JSON keys.
 * BrandingScanActivity reads IS_PRO_STATUS first. Only when it is "1" are the other four values
 * passed through StringUtils.check and shown on the staff card.
 */
package cn.com.zalnevex.pay.activity.codescan.bean;

import com.msj.networkcore.mvp.bean.BaseEntity;

public class CodeScanResultBean extends BaseEntity {

    /**
     * Compared against the strings "1" and "2"; if the key is absent from the JSON, the field
     * stays null.
     */
    String IS_PRO_STATUS;//	是否获取过
    String STAFF_NAME;  //员工姓名
    String MBL_NO;      //手机号
    String STAFF_NUM;   //员工编号
    String POWERCOMPANYNM;  //供电服务公司

    public String getIS_PRO_STATUS() {
        return IS_PRO_STATUS;
    }

    public void setIS_PRO_STATUS(String IS_PRO_STATUS) {
        this.IS_PRO_STATUS = IS_PRO_STATUS;
    }

    public String getSTAFF_NAME() {
        return STAFF_NAME;
    }

    public void setSTAFF_NAME(String STAFF_NAME) {
        this.STAFF_NAME = STAFF_NAME;
    }

    public String getMBL_NO() {
        return MBL_NO;
    }

    public void setMBL_NO(String MBL_NO) {
        this.MBL_NO = MBL_NO;
    }

    public String getSTAFF_NUM() {
        return STAFF_NUM;
    }

    public void setSTAFF_NUM(String STAFF_NUM) {
        this.STAFF_NUM = STAFF_NUM;
    }

    public String getPOWERCOMPANYNM() {
        return POWERCOMPANYNM;
    }

    public void setPOWERCOMPANYNM(String POWERCOMPANYNM) {
        this.POWERCOMPANYNM = POWERCOMPANYNM;
    }

}
