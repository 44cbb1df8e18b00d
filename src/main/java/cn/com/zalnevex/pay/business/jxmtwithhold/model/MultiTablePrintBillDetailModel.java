package cn.com.zalnevex.pay.business.jxmtwithhold.model;

import com.msj.networkcore.mvp.bean.BaseEntity;

/**
 * One line of a printed bill; field names must match the server's JSON keys exactly, so renaming a
 * field breaks parsing.
 */
public class MultiTablePrintBillDetailModel extends BaseEntity{

    /**
     * POWER_USER_ID	STRING	1	用电用户编号
     POWER_UNIT	STRING	2	供电单位
     USER_NAME	STRING	3	用户名称
     USE_COUNT	STRING	4	用电量
     FEE_TYPE	STRING	5	费用类别
     BILL_AMOUNT	STRING	6	金额

     返回参数部分：
     参数名	参数类型	排序	参数说明
     POWER_USER_ID	STRING	1	用电用户编号
     POWER_UNIT	STRING	2	供电单位
     USER_NAME	STRING	3	用户名称
     USE_COUNT	STRING	4	用电量
     FEE_TYPE	STRING	5	费用类别
     BILL_AMOUNT	STRING	6	金额
     PAY_AMOUNT	STRING	7	实收金额
     STATUS	STRING	8	状态:未处理-00，
     正在处理-01
     处理成功-02
     处理失败-03
     */
    private String POWER_USER_ID;
    /**
     * Amounts and usage are strings as received; parse them before doing any arithmetic.
     */
    private String POWER_UNIT;
    private String USER_NAME;
    private String USE_COUNT;
    private String FEE_TYPE;
    private String BILL_AMOUNT;
    private String PAY_AMOUNT;
    /**
     * Per the field table above: "00" unprocessed, "01" processing, "02" success, "03" failure,
     * kept as a string.
     */
    private String STATUS;

    public String getPOWER_USER_ID() {
        return POWER_USER_ID;
    }

    public void setPOWER_USER_ID(String POWER_USER_ID) {
        this.POWER_USER_ID = POWER_USER_ID;
    }

    public String getPOWER_UNIT() {
        return POWER_UNIT;
    }

    public void setPOWER_UNIT(String POWER_UNIT) {
        this.POWER_UNIT = POWER_UNIT;
    }

    public String getUSER_NAME() {
        return USER_NAME;
    }

    public void setUSER_NAME(String USER_NAME) {
        this.USER_NAME = USER_NAME;
    }

    public String getUSE_COUNT() {
        return USE_COUNT;
    }

    public void setUSE_COUNT(String USE_COUNT) {
        this.USE_COUNT = USE_COUNT;
    }

    public String getFEE_TYPE() {
        return FEE_TYPE;
    }

    public void setFEE_TYPE(String FEE_TYPE) {
        this.FEE_TYPE = FEE_TYPE;
    }

    public String getBILL_AMOUNT() {
        return BILL_AMOUNT;
    }

    public void setBILL_AMOUNT(String BILL_AMOUNT) {
        this.BILL_AMOUNT = BILL_AMOUNT;
    }

    public String getPAY_AMOUNT() {
        return PAY_AMOUNT;
    }

    public void setPAY_AMOUNT(String PAY_AMOUNT) {
        this.PAY_AMOUNT = PAY_AMOUNT;
    }

    public String getSTATUS() {
        return STATUS;
    }

    public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
    }
}
