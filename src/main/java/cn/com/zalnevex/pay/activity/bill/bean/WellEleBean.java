/*
 * Holds one electricity bill detail record as private String fields with a plain getter and setter
 * each, extending BaseEntity. Nothing here computes or checks anything: readings, price, days,
 * usage and total cost are all stored as text exactly as set, and a field that was never set reads
 * back as null. The several status fields are independent, so changing one does not update the
 * others.
 */
package cn.com.zalnevex.pay.activity.bill.bean;

import com.msj.networkcore.mvp.bean.BaseEntity;

/**
 * 缴费-握财电-detail-查询电费消费
 */
public class WellEleBean extends BaseEntity {

    /**
     * BEGIN_TIME, END_TIME and USE_TIME are also independent text values, and the day count is not
     * derived from the two times.
     */
    private String BEGIN_TIME;              /* Y 开通开始时间 */
    private String END_TIME;                /* Y 终止时间 */
    private String POWER_USER_ID;           /* Y 用电编号*/
    private String ELECTRIC_METER_ID;       /* Y 电表编号 */
    private String ELECTRIC_ADDRESS;        /* Y 用电地址*/
    private String CONTACT_NAME;            /* Y 联系人*/
    /**
     * CONTACT_NAME and CONTACT_MOBILE are stored without format checks.
     */
    private String CONTACT_MOBILE;          /* Y 联系人/手机*/
    private String T_FACTOR;                /* Y 变压器容量*/
    /**
     * KWH_PRC, BEGIN_NUM, END_NUM, USE_POWERNUM and TOTAL_COST are not linked by any code here.
     * For example, setting BEGIN_NUM to "100" and END_NUM to "150" leaves USE_POWERNUM untouched,
     * so a caller must set the usage and cost it wants shown.
     */
    private String KWH_PRC;                 /* Y 电价*/
    private String BEGIN_NUM;               /* Y 开始读取度数*/
    private String END_NUM;                 /* Y 结束读取度数*/
    private String USE_TIME;                /* Y 使用时间天数*/
    private String USE_POWERNUM;            /* Y 使用度数*/
    private String TOTAL_COST;              /* Y 总费用*/
    private String CONSUME_ORDER_NO;        /* Y 电消费标识返回*/
    private String REMARK;                  /* Y 电消费说明返回*/
    private String CHARG_STATUS;            /*Y 电费账单状态*/
    private String CONSUME_STATUS;          /*Y 电费消费状态*/
    private String PAY_STATUS;              /*Y 支付结果*/
    private String ELEC_STATUS;             /*Y 电费状态*/
    private String SETTLE_WAY;              /*Y 结清方式*/

    /**
     * 1:还款完毕2:正常，3：逾期，4：正常结清。5：逾期结清
     * @return
     */
    public String getSETTLE_WAY() {
        // The code values listed above arrive as Strings, so callers compare them with string
        // equality such as "3".equals(getSETTLE_WAY()); a null field matches none of them.
        return SETTLE_WAY;
    }

    public void setSETTLE_WAY(String value) {
        this.SETTLE_WAY = value;
    }

    /**
     * 默认为1、
     *
     1:已赠送-15天停电、
     2:已提前结清(指电表结束时间未到且还款完毕)、
     3:正常-截止到今天正常 15天缓冲期表示；
     4:已提前解套(指电表结束时间未到且还款完毕)、
     5:已赠送-15天限电(订单结束两天后算限电)、
     6:正常-正常使用、
     7:已赠送-使用期满、
     8:已还款-提前解套

     * @return
     */
    public String getELEC_STATUS() {
        // This class assigns no initial value to ELEC_STATUS, so getELEC_STATUS returns null until
        // the setter is called, and any default has to come from the caller or from the data that
        // fills the bean.
        return ELEC_STATUS;
    }

    public void setELEC_STATUS(String value) {
        this.ELEC_STATUS = value;
    }

    /**
     * PAY_STATUS, CHARG_STATUS and CONSUME_STATUS are returned as raw text, and this class maps
     * none of them to a meaning.
     */
    public String getPAY_STATUS() {
        return PAY_STATUS;
    }

    public void setPAY_STATUS(String value) {
        this.PAY_STATUS = value;
    }

    public String getCHARG_STATUS() {
        return CHARG_STATUS;
    }

    public void setCHARG_STATUS(String value) {
        this.CHARG_STATUS = value;
    }

    public String getCONSUME_STATUS() {
        return CONSUME_STATUS;
    }

    public void setCONSUME_STATUS(String value) {
        this.CONSUME_STATUS = value;
    }

    public String getBEGIN_TIME() {
        return BEGIN_TIME;
    }

    public void setBEGIN_TIME(String value) {
        this.BEGIN_TIME = value;
    }

    public String getEND_TIME() {
        return END_TIME;
    }

    public void setEND_TIME(String value) {
        this.END_TIME = value;
    }

    public String getPOWER_USER_ID() {
        return POWER_USER_ID;
    }

    public void setPOWER_USER_ID(String value) {
        this.POWER_USER_ID = value;
    }

    public String getELECTRIC_METER_ID() {
        return ELECTRIC_METER_ID;
    }

    public void setELECTRIC_METER_ID(String value) {
        this.ELECTRIC_METER_ID = value;
    }

    public String getELECTRIC_ADDRESS() {
        return ELECTRIC_ADDRESS;
    }

    public void setELECTRIC_ADDRESS(String value) {
        this.ELECTRIC_ADDRESS = value;
    }

    public String getCONTACT_NAME() {
        return CONTACT_NAME;
    }

    public void setCONTACT_NAME(String value) {
        this.CONTACT_NAME = value;
    }

    public String getCONTACT_MOBILE() {
        return CONTACT_MOBILE;
    }

    public void setCONTACT_MOBILE(String value) {
        this.CONTACT_MOBILE = value;
    }

    public String getT_FACTOR() {
        return T_FACTOR;
    }

    public void setT_FACTOR(String value) {
        this.T_FACTOR = value;
    }

    public String getKWH_PRC() {
        return KWH_PRC;
    }

    public void setKWH_PRC(String value) {
        this.KWH_PRC = value;
    }

    public String getBEGIN_NUM() {
        return BEGIN_NUM;
    }

    public void setBEGIN_NUM(String value) {
        this.BEGIN_NUM = value;
    }

    public String getEND_NUM() {
        return END_NUM;
    }

    public void setEND_NUM(String value) {
        this.END_NUM = value;
    }

    public String getUSE_TIME() {
        return USE_TIME;
    }

    public void setUSE_TIME(String value) {
        this.USE_TIME = value;
    }

    public String getUSE_POWERNUM() {
        return USE_POWERNUM;
    }

    public void setUSE_POWERNUM(String value) {
        this.USE_POWERNUM = value;
    }

    public String getTOTAL_COST() {
        return TOTAL_COST;
    }

    public void setTOTAL_COST(String value) {
        this.TOTAL_COST = value;
    }

    public String getCONSUME_ORDER_NO() {
        return CONSUME_ORDER_NO;
    }

    public void setCONSUME_ORDER_NO(String value) {
        this.CONSUME_ORDER_NO = value;
    }

    public String getREMARK() {
        return REMARK;
    }

    public void setREMARK(String value) {
        this.REMARK = value;
    }
}
