/*
 * Holds one record row as six String fields with plain getters and setters. Nothing is parsed,
 * checked or defaulted, so each value comes back exactly as it was set, and unset fields return
 * null.
 */
package cn.com.zalnevex.pay.business.wellelectricity.bean.response;

import com.msj.networkcore.mvp.bean.BaseEntity;

public class QueryRecordsRespBean extends BaseEntity {

    /*
      充电开始时间，格式：yyyymmddhhmiss
     */
    private String BEGIN_TIME;
    /*
    电表ID
     */
    private String ELECTRIC_METER_ID;
    /*
    订单状态：
		1：待充电（下单支付成功）
		2：充电中（调充电接口成功）
		3：充电结束，记录关账（调充电结束接口成功）
		4：支付预账，金额调整（电网充电接口返回成功）
		5：结束异常（电网充电异常）
		6：支付成功（第三方充值回调）
		7：已退款（支付失败）
     */
    private String TXN_ORDER_STATUS;
    /*
    同USER_INPUT_ID
     */
    private String TXN_WELLS_ID;
    /*
    用户昵称
     */
    private String USER_NAME;
    /*
    电话
     */
    private String USER_PHONE;

    /**
     * The begin time stays as raw text in its 14-character pattern, so any display formatting has
     * to parse it outside this class.
     */
    public String getBEGIN_TIME() {
        return BEGIN_TIME;
    }

    public void setBEGIN_TIME(String BEGIN_TIME) {
        this.BEGIN_TIME = BEGIN_TIME;
    }

    public String getELECTRIC_METER_ID() {
        return ELECTRIC_METER_ID;
    }

    public void setELECTRIC_METER_ID(String ELECTRIC_METER_ID) {
        this.ELECTRIC_METER_ID = ELECTRIC_METER_ID;
    }

    /**
     * Returns the status code as a String; nothing here limits it to the listed values 1 to 7, so
     * callers must handle other text or null themselves.
     */
    public String getTXN_ORDER_STATUS() {
        return TXN_ORDER_STATUS;
    }

    public void setTXN_ORDER_STATUS(String TXN_ORDER_STATUS) {
        this.TXN_ORDER_STATUS = TXN_ORDER_STATUS;
    }

    public String getTXN_WELLS_ID() {
        return TXN_WELLS_ID;
    }

    public void setTXN_WELLS_ID(String TXN_WELLS_ID) {
        this.TXN_WELLS_ID = TXN_WELLS_ID;
    }

    public String getUSER_NAME() {
        return USER_NAME;
    }

    public void setUSER_NAME(String USER_NAME) {
        this.USER_NAME = USER_NAME;
    }

    public String getUSER_PHONE() {
        return USER_PHONE;
    }

    public void setUSER_PHONE(String USER_PHONE) {
        this.USER_PHONE = USER_PHONE;
    }
}
