/*
 * Holds one insurance order result as private String fields with plain one-line accessors,
 * extending BaseEntity and adding no logic or defaults.
 */
package cn.com.zalnevex.pay.activity.bill.bean;

import com.msj.networkcore.mvp.bean.BaseEntity;

/**
 * 先花后付 - 消费-保障-立即投保-得到的数据类
 */
public class SaftDetailBean extends BaseEntity {

    /**
     投保时间
     */
    private String CREATE_TIME; /*             Y            // 投保时间 */
    /**
     投保人手机号码
     */
    private String HOLDER_MOBILE; /*              Y            // 投保人手机号码 */
    /**
     金额（保费）
     */
    private String ORDER_AMOUNT; /*               Y            // 金额 */
    /**
     保单状态
     */
    private String POLICY_SHOW_STATUS; /*              Y            // 投保状态 */
    /**
     保额
     */
    private String SUMINSURED; /*              Y            // 保额 */

    public String getCREATE_TIME() { return CREATE_TIME; }
    public void setCREATE_TIME(String value) { this.CREATE_TIME = value; }

    /**
     * HOLDER_MOBILE is stored without any format check.
     */
    public String getHOLDER_MOBILE() { return HOLDER_MOBILE; }
    public void setHOLDER_MOBILE(String value) { this.HOLDER_MOBILE = value; }

    /**
     * ORDER_AMOUNT and SUMINSURED are separate text values, and nothing here derives one from the
     * other or parses either.
     */
    public String getORDER_AMOUNT() { return ORDER_AMOUNT; }
    public void setORDER_AMOUNT(String value) { this.ORDER_AMOUNT = value; }

    /**
     * POLICY_SHOW_STATUS is returned as raw text, so any mapping to display wording is left to the
     * caller.
     */
    public String getPOLICY_SHOW_STATUS() { return POLICY_SHOW_STATUS; }
    public void setPOLICY_SHOW_STATUS(String value) { this.POLICY_SHOW_STATUS = value; }

    public String getSUMINSURED() { return SUMINSURED; }
    public void setSUMINSURED(String value) { this.SUMINSURED = value; }

}
