/*
 * Builds a standalone copy of one automatic-investment record from the list result's nested record
 * type. It takes six string fields at construction and exposes them through getters and setters.
 * The copy holds its own references, so later setter calls on the source do not change it.
 */
package cn.com.zalnevex.pay.activity.treasure.bean;

public class TressureTradeAutoParentBean {

    /**
     * The source type is written out in full because the empty nested class of the same simple
     * name below would otherwise be picked. A null argument throws NullPointerException at the
     * first getter call.
     */
    public TressureTradeAutoParentBean(final TreasureTradeAutoListResult.TreasureTradeAutoParentBean treasureBean) {
        POWER_USER_ID = treasureBean.getPOWER_USER_ID();
        PAY_STATUS = treasureBean.getPAY_STATUS();
        RETURN_STATUS = treasureBean.getRETURN_STATUS();
        PAY_DATE = treasureBean.getPAY_DATE();
        AMOUNT = treasureBean.getAMOUNT();
        MONTH = treasureBean.getMONTH();
    }

    /**
     * 与自动投资相关
     */
    private String POWER_USER_ID;

    public String getPOWER_USER_ID() {
        return POWER_USER_ID;
    }

    public void setPOWER_USER_ID(String POWER_USER_ID) {
        this.POWER_USER_ID = POWER_USER_ID;
    }

    public String getPAY_STATUS() {
        return PAY_STATUS;
    }

    public void setPAY_STATUS(String PAY_STATUS) {
        this.PAY_STATUS = PAY_STATUS;
    }

    public String getRETURN_STATUS() {
        return RETURN_STATUS;
    }

    public void setRETURN_STATUS(String RETURN_STATUS) {
        this.RETURN_STATUS = RETURN_STATUS;
    }

    public String getPAY_DATE() {
        return PAY_DATE;
    }

    public void setPAY_DATE(String PAY_DATE) {
        this.PAY_DATE = PAY_DATE;
    }

    public String getAMOUNT() {
        return AMOUNT;
    }

    public void setAMOUNT(String AMOUNT) {
        this.AMOUNT = AMOUNT;
    }

    public String getMONTH() {
        return MONTH;
    }

    public void setMONTH(String MONTH) {
        this.MONTH = MONTH;
    }

    private String PAY_STATUS;

    private String RETURN_STATUS;

    private String PAY_DATE;

    //金额
    private String AMOUNT;

    //月份
    private String MONTH;

    public class TreasureTradeAutoParentBean{
    }

}
