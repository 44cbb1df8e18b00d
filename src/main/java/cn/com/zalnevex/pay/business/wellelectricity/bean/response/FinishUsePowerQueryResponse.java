/*
 * Holds the result of a finish-use query as strings: cut-off time, region, reply date, meter,
 * area, account, contact, cost, energy used, a result code and a failure reason. Each getter
 * returns its field as stored, and each setter stores its argument unchecked, so every field is
 * null until set.
 */
package cn.com.zalnevex.pay.business.wellelectricity.bean.response;

public class FinishUsePowerQueryResponse {
    private String POWERCUT_TIME;  //断电时间
    private String PROV_CODE;  //                 地区
    private String REPLY_TIME;  //            断电日期
    /**
     * Some names differ from the sibling responses. This class uses ELECTRIC_AREA, CONTACT_PERSON
     * and CONTACT_PHONE where the others use ELECTRIC_ADDRESS, CONTACT_NAME and CONTACT_MOBILE, so
     * name-based mapping needs these exact keys.
     */
    private String ELECTRIC_METER_ID;  //机井表号
    private String ELECTRIC_AREA;  //          机井地址
    private String POWER_USER_ID;  //           用电户号
    private String CONTACT_PERSON;                   //  联系人
    private String CONTACT_PHONE;                  //手机号
    /**
     * TOTAL_COST and TOTAL_ELECTRIC stay as text, and neither is derived from the other here.
     */
    private String TOTAL_COST;  //             缴纳费用
    private String TOTAL_ELECTRIC;  //        用电量
    /**
     * RETURN_CODE and FAIL_REASON are set independently. Nothing here ties a reason to a failing
     * code, so a caller cannot rely on FAIL_REASON being null when the code signals success.
     */
    private String RETURN_CODE;  // 业务处理结果
    private String FAIL_REASON;  //              失败原因


    public String getPOWERCUT_TIME() {
        return POWERCUT_TIME;
    }

    public void setPOWERCUT_TIME(String POWERCUT_TIME) {
        this.POWERCUT_TIME = POWERCUT_TIME;
    }

    public String getPROV_CODE() {
        return PROV_CODE;
    }

    public void setPROV_CODE(String PROV_CODE) {
        this.PROV_CODE = PROV_CODE;
    }

    public String getREPLY_TIME() {
        return REPLY_TIME;
    }

    public void setREPLY_TIME(String REPLY_TIME) {
        this.REPLY_TIME = REPLY_TIME;
    }

    public String getELECTRIC_METER_ID() {
        return ELECTRIC_METER_ID;
    }

    public void setELECTRIC_METER_ID(String ELECTRIC_METER_ID) {
        this.ELECTRIC_METER_ID = ELECTRIC_METER_ID;
    }

    public String getELECTRIC_AREA() {
        return ELECTRIC_AREA;
    }

    public void setELECTRIC_AREA(String ELECTRIC_AREA) {
        this.ELECTRIC_AREA = ELECTRIC_AREA;
    }

    public String getPOWER_USER_ID() {
        return POWER_USER_ID;
    }

    public void setPOWER_USER_ID(String POWER_USER_ID) {
        this.POWER_USER_ID = POWER_USER_ID;
    }

    public String getCONTACT_PERSON() {
        return CONTACT_PERSON;
    }

    public void setCONTACT_PERSON(String CONTACT_PERSON) {
        this.CONTACT_PERSON = CONTACT_PERSON;
    }

    public String getCONTACT_PHONE() {
        return CONTACT_PHONE;
    }

    public void setCONTACT_PHONE(String CONTACT_PHONE) {
        this.CONTACT_PHONE = CONTACT_PHONE;
    }

    public String getTOTAL_COST() {
        return TOTAL_COST;
    }

    public void setTOTAL_COST(String TOTAL_COST) {
        this.TOTAL_COST = TOTAL_COST;
    }

    public String getTOTAL_ELECTRIC() {
        return TOTAL_ELECTRIC;
    }

    public void setTOTAL_ELECTRIC(String TOTAL_ELECTRIC) {
        this.TOTAL_ELECTRIC = TOTAL_ELECTRIC;
    }

    public String getRETURN_CODE() {
        return RETURN_CODE;
    }

    public void setRETURN_CODE(String RETURN_CODE) {
        this.RETURN_CODE = RETURN_CODE;
    }

    public String getFAIL_REASON() {
        return FAIL_REASON;
    }

    public void setFAIL_REASON(String FAIL_REASON) {
        this.FAIL_REASON = FAIL_REASON;
    }


}
