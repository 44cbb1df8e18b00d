/*
 * Extends ConsumeBean with four extra String fields that are set and read through plain accessors;
 * it adds no logic of its own.
 */
package cn.com.zalnevex.pay.activity.bill.bean;

/**
 * 先花后付 - 消费 - 首页 - 得到的数据 优化后
 */
public class NewConsumeBean extends ConsumeBean {
    private String REDEMPTION_WAY;
    private String FEE;
    private String SHARE;
    private String UNIT_TYPE;

    /**
     * 1：当日赎回
     * 2：T+1日赎回
     * 3：到期赎回
     *
     * @return REDEMPTION_WAY
     */
    public String getREDEMPTION_WAY() {
        // The code values described above are returned as Strings, so a caller tests them with
        // string equality, for example "2".equals(getREDEMPTION_WAY()), not with a numeric
        // comparison.
        return REDEMPTION_WAY;
    }

    public void setREDEMPTION_WAY(String value) {
        this.REDEMPTION_WAY = value;
    }

    public String getFEE() {
        return FEE;
    }

    public void setFEE(String value) {
        this.FEE = value;
    }

    public String getSHARE() {
        return SHARE;
    }

    public void setSHARE(String value) {
        this.SHARE = value;
    }

    /**
     *
     * 若REDEMPTION_WAY = 1，则为进入收益
     * 若REDEMPTION_WAY = 2,则为进入当前收益，按日计息
     * 若REDEMPTION_WAY = 3,则为利率，按年化计息
     *
     * UNIT_TYPE为 3 按年
     * @return UNIT_TYPE
     */
    public String getUNIT_TYPE() {
        return UNIT_TYPE;
    }

    public void setUNIT_TYPE(String value) {
        this.UNIT_TYPE = value;
    }
}
