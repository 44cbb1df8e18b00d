/*
 * Carries the result of a well query as strings: meter id, balance, a flag, a transaction id, a
 * locked-order message, status and message, region code and a single-item result. Accessors only
 * read or store fields with no checks, so unset fields read as null.
 */
package cn.com.zalnevex.pay.business.wellelectricity.bean.response;

public class CheckWellDetailInfoResponseHN {
    private String ELECTRIC_METER_ID;      //机井表号
    /**
     * BALANCE and TYPE_FLAG are independent strings, and nothing here keeps the flag consistent
     * with the balance, so callers must read both.
     */
    private String BALANCE;           //欠付余额
    private String TYPE_FLAG;     //是否欠付
    private String WELLS_TXN_ID;            //缴支交易流水号
    /**
     * LOCKED_ORDER_MSG is only stored and returned, and no code in this class fills it.
     */
    private String LOCKED_ORDER_MSG;
    private String RETURN_MESSAGE;     //业务处理结果描述
    private String RETURN_STATUS;      //业务处理状态
    private String PROV_CODE ;   //地区
    /**
     * RTN_PAY_RESULT is kept apart from RETURN_STATUS, and setting one never updates the other.
     */
    private String RTN_PAY_RESULT ; //单笔结果

    public String getLOCKED_ORDER_MSG() {
        return LOCKED_ORDER_MSG;
    }

    public void setLOCKED_ORDER_MSG(String LOCKED_ORDER_MSG) {
        this.LOCKED_ORDER_MSG = LOCKED_ORDER_MSG;
    }

    public String getBALANCE() {
        return BALANCE;
    }

    public void setBALANCE(String BALANCE) {
        this.BALANCE = BALANCE;
    }

    public String getTYPE_FLAG() {
        return TYPE_FLAG;
    }

    public void setTYPE_FLAG(String TYPE_FLAG) {
        this.TYPE_FLAG = TYPE_FLAG;
    }

    public String getWELLS_TXN_ID() {
        return WELLS_TXN_ID;
    }

    public void setWELLS_TXN_ID(String WELLS_TXN_ID) {
        this.WELLS_TXN_ID = WELLS_TXN_ID;
    }

    public String getELECTRIC_METER_ID() {
        return ELECTRIC_METER_ID;
    }

    public void setELECTRIC_METER_ID(String ELECTRIC_METER_ID) {
        this.ELECTRIC_METER_ID = ELECTRIC_METER_ID;
    }


    public String getPROV_CODE() {
        return PROV_CODE;
    }

    public void setPROV_CODE(String PROV_CODE) {
        this.PROV_CODE = PROV_CODE;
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

    public String getRTN_PAY_RESULT() {
        return RTN_PAY_RESULT;
    }

    public void setRTN_PAY_RESULT(String RTN_PAY_RESULT) {
        this.RTN_PAY_RESULT = RTN_PAY_RESULT;
    }

}
