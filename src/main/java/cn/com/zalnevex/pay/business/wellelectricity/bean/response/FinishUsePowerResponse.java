/*
 * Holds the result of ending power use as strings: end time, meter reading, balance, an operation
 * flag, contact details and a region code. Accessors only read or store fields, so unset values
 * are null.
 */
package cn.com.zalnevex.pay.business.wellelectricity.bean.response;

public class FinishUsePowerResponse {
    private String ZC_TIME;  //                                 终结时间
    private String CURRENT_CODE;                   // 当前码数
    private String SURPLUS_MONEY;                 // 余额
    /**
     * TERMINATE_FLAG is kept as text, and this class does not interpret it.
     */
    private String TERMINATE_FLAG;  //            操作结果
    private String CONTACT_NAME;  //              联系人名称
    private String CONTACT_MOBILE;  //            联系人手机号

    /**
     * These accessors come before the PROV_CODE field they use. Java lets members refer to a field
     * declared later in the class body, so the order has no effect.
     */
    public String getPROV_CODE() {
        return PROV_CODE;
    }

    public void setPROV_CODE(String PROV_CODE) {
        this.PROV_CODE = PROV_CODE;
    }

    private String PROV_CODE;  //              地区区号

    public String getZC_TIME() {
        return ZC_TIME;
    }

    public void setZC_TIME(String ZC_TIME) {
        this.ZC_TIME = ZC_TIME;
    }

    public String getCURRENT_CODE() {
        return CURRENT_CODE;
    }

    public void setCURRENT_CODE(String CURRENT_CODE) {
        this.CURRENT_CODE = CURRENT_CODE;
    }

    public String getSURPLUS_MONEY() {
        return SURPLUS_MONEY;
    }

    public void setSURPLUS_MONEY(String SURPLUS_MONEY) {
        this.SURPLUS_MONEY = SURPLUS_MONEY;
    }

    public String getTERMINATE_FLAG() {
        return TERMINATE_FLAG;
    }

    public void setTERMINATE_FLAG(String TERMINATE_FLAG) {
        this.TERMINATE_FLAG = TERMINATE_FLAG;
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

}
