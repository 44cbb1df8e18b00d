/*
 * Holds the answer to a well detail lookup as plain strings: meter, address, account, contact,
 * rate factor, unit price, meter reading, an ownership flag, a status and message, and a region
 * code. Each getter returns its field as stored, and each setter stores its argument with no
 * check. Any field is therefore null until it is set, and numeric values stay text for the caller
 * to parse.
 */
package cn.com.zalnevex.pay.business.wellelectricity.bean.response;

public class CheckWellDetailInfoResponse {
    private String ELECTRIC_METER_ID;      //机井表号
    private String ELECTRIC_ADDRESS;      //机井地址
    private String CONS_NO;            //用电户号
    private String CONTACT_NAME;       //联系人名称
    private String CONTACT_MOBILE;     //联系电话
    private String T_FACTOR;           //倍率系数
    private String KWH_PRC;            //用户单价
    private String CRURRENT_CODE;      //当前码数
    private String IS_WELL_MASTER;     //是否本机构井主信息
    private String RETURN_MESSAGE;     //业务处理结果描述
    private String RETURN_STATUS;      //业务处理状态
    private String PROV_CODE;   //地区

    public String getPROV_CODE() {
        return PROV_CODE;
    }

    public void setPROV_CODE(String PROV_CODE) {
        this.PROV_CODE = PROV_CODE;
    }

    public String getIS_WELL_MASTER() {
        return IS_WELL_MASTER;
    }

    public void setIS_WELL_MASTER(String IS_WELL_MASTER) {
        this.IS_WELL_MASTER = IS_WELL_MASTER;
    }

    public String getRETURN_MESSAGE() {
        return RETURN_MESSAGE;
    }

    public void setRETURN_MESSAGE(String RETURN_MESSAGE) {
        this.RETURN_MESSAGE = RETURN_MESSAGE;
    }

    public String getRETURN_STATUS() {
        return RETURN_STATUS;
    }

    public void setRETURN_STATUS(String RETURN_STATUS) {
        this.RETURN_STATUS = RETURN_STATUS;
    }

    public String getELECTRIC_METER_ID() {
        return ELECTRIC_METER_ID;
    }

    public void setELECTRIC_METER_ID(String ELECTRIC_METER_ID) {
        this.ELECTRIC_METER_ID = ELECTRIC_METER_ID;
    }

    public String getELECTRIC_ADDRESS() {
        return ELECTRIC_ADDRESS;
    }

    public void setELECTRIC_ADDRESS(String ELECTRIC_ADDRESS) {
        this.ELECTRIC_ADDRESS = ELECTRIC_ADDRESS;
    }

    /**
     * These two accessors read and write the CONS_NO field. Under JavaBeans naming the property is
     * POWER_USER_ID, while a mapper that goes by field names sees CONS_NO, so the accessor name
     * and the field name must be changed together.
     */
    public String getPOWER_USER_ID() {
        return CONS_NO;
    }

    public void setPOWER_USER_ID(String CONS_NO) {
        this.CONS_NO = CONS_NO;
    }

    public String getCONTACT_NAME() {
        return CONTACT_NAME;
    }

    public void setCONTACT_NAME(String CONTACT_NAME) {
        this.CONTACT_NAME = CONTACT_NAME;
    }

    public String getCONTACT_MOBILE() {
        return CONTACT_MOBILE;
    }

    public void setCONTACT_MOBILE(String CONTACT_MOBILE) {
        this.CONTACT_MOBILE = CONTACT_MOBILE;
    }

    /**
     * T_FACTOR and KWH_PRC are kept as strings, so any arithmetic on them must first parse them
     * and handle null or non-numeric text.
     */
    public String getT_FACTOR() {
        return T_FACTOR;
    }

    public void setT_FACTOR(String T_FACTOR) {
        this.T_FACTOR = T_FACTOR;
    }

    public String getKWH_PRC() {
        return KWH_PRC;
    }

    public void setKWH_PRC(String KWH_PRC) {
        this.KWH_PRC = KWH_PRC;
    }

    /**
     * These accessors follow the field spelling CRURRENT_CODE, which differs from the CURRENT_CODE
     * used by the other well responses, so name-based mapping treats the two as different keys.
     */
    public String getCRURRENT_CODE() {
        return CRURRENT_CODE;
    }

    public void setCRURRENT_CODE(String CRURRENT_CODE) {
        this.CRURRENT_CODE = CRURRENT_CODE;
    }

}
