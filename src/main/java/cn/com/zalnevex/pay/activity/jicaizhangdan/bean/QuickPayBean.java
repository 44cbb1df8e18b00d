/*
 * Holds one payment order's data as sixteen String fields on top of BaseEntity: identifiers,
 * times, several amounts, a status, an error text, signature data, a lottery flag and
 * SHAKE_ACT_CODE. Each accessor stores or returns its value unchanged. No method relates the
 * amounts, so TOTAL_AMOUNT, ORDERAMOUNT, PAYAMOUNT and the two deduction amounts are whatever the
 * caller set, with no check that they add up.
 */
package cn.com.zalnevex.pay.activity.jicaizhangdan.bean;

import cn.com.zalnevex.pay.activity.jicaizhangdan.entity.BaseEntity;

public class QuickPayBean extends BaseEntity {

	private String CHANNELSYSNO;// 通道流水信息
	private String PAYORDERID; // 渠道交易订单号
	private String ORDERNO; // 订单号
	private String MERCHANTNO; // 商户编号
	private String PAYTIME; // 支付时间
	private String COMP_DATE; // 入账日期
	/**
	 * Amounts are text, so parse each with new java.math.BigDecimal(...) before totalling them.
	 * For example, "10.00" plus "2.50" gives 12.50 as numbers, while string concatenation would
	 * give "10.002.50".
	 */
	private String ORDERAMOUNT; // 订单金额
	private String WALLET_ACCDUC_AMOUNT; // 账户抵扣金额
	private String POWER_WALDUC_AMOUNT; // 电费抵扣金额
	private String TOTAL_AMOUNT; // 总金额
	private String ORDERSTATUS; // 订单状态
	private String ERRORMESSAGE; // 错误信息
	private String PAYAMOUNT; // 支付金额
	/**
	 * SIGNDATA is stored as received; nothing in this bean computes or verifies a signature.
	 */
	private String SIGNDATA; // 签名数据
	/**
	 * Test with "1".equals(getIS_LOTTERY()) so that an unset field reads as no chance instead of
	 * throwing.
	 */
	private String IS_LOTTERY; // 是否获得抽奖机会 1：有中奖机会 0：没有中奖机会
	private String SHAKE_ACT_CODE;
	public String getSHAKE_ACT_CODE() {
		return SHAKE_ACT_CODE;
	}

	/**
	 * Where the parameter shares the field's name, this. is required. Dropping it would make the
	 * setter assign the parameter to itself.
	 */
	public void setSHAKE_ACT_CODE(String SHAKE_ACT_CODE) {
		this.SHAKE_ACT_CODE = SHAKE_ACT_CODE;
	}

	public String getIS_LOTTERY() {
		return IS_LOTTERY;
	}

	public void setIS_LOTTERY(String IS_LOTTERY) {
		this.IS_LOTTERY = IS_LOTTERY;
	}

	
	public String getSIGNDATA() {
		return SIGNDATA;
	}

	public void setSIGNDATA(String sIGNDATA) {
		SIGNDATA = sIGNDATA;
	}

	public String getPAYAMOUNT() {
		return PAYAMOUNT;
	}

	public void setPAYAMOUNT(String PAYAMOUNT) {
		this.PAYAMOUNT = PAYAMOUNT;
	}

	
	public String getERRORMESSAGE() {
		return ERRORMESSAGE;
	}

	public void setERRORMESSAGE(String eRRORMESSAGE) {
		ERRORMESSAGE = eRRORMESSAGE;
	}

	public String getORDERSTATUS() {
		return ORDERSTATUS;
	}

	public void setORDERSTATUS(String oRDERSTATUS) {
		ORDERSTATUS = oRDERSTATUS;
	}

	public String getTOTAL_AMOUNT() {
		return TOTAL_AMOUNT;
	}

	public void setTOTAL_AMOUNT(String tOTAL_AMOUNT) {
		TOTAL_AMOUNT = tOTAL_AMOUNT;
	}

	public String getPOWER_WALDUC_AMOUNT() {
		return POWER_WALDUC_AMOUNT;
	}

	public void setPOWER_WALDUC_AMOUNT(String pOWER_WALDUC_AMOUNT) {
		POWER_WALDUC_AMOUNT = pOWER_WALDUC_AMOUNT;
	}

	public String getWALLET_ACCDUC_AMOUNT() {
		return WALLET_ACCDUC_AMOUNT;
	}

	public void setWALLET_ACCDUC_AMOUNT(String wALLET_ACCDUC_AMOUNT) {
		WALLET_ACCDUC_AMOUNT = wALLET_ACCDUC_AMOUNT;
	}

	public String getORDERAMOUNT() {
		return ORDERAMOUNT;
	}

	public void setORDERAMOUNT(String oRDERAMOUNT) {
		ORDERAMOUNT = oRDERAMOUNT;
	}

	public String getCOMP_DATE() {
		return COMP_DATE;
	}

	public void setCOMP_DATE(String cOMP_DATE) {
		COMP_DATE = cOMP_DATE;
	}

	public String getPAYTIME() {
		return PAYTIME;
	}

	public void setPAYTIME(String pAYTIME) {
		PAYTIME = pAYTIME;
	}

	public String getMERCHANTNO() {
		return MERCHANTNO;
	}

	public void setMERCHANTNO(String mERCHANTNO) {
		MERCHANTNO = mERCHANTNO;
	}

	public String getORDERNO() {
		return ORDERNO;
	}

	public void setORDERNO(String oRDERNO) {
		ORDERNO = oRDERNO;
	}

	public String getPAYORDERID() {
		return PAYORDERID;
	}

	public void setPAYORDERID(String pAYORDERID) {
		PAYORDERID = pAYORDERID;
	}

	public String getCHANNELSYSNO() {
		return CHANNELSYSNO;
	}

	public void setCHANNELSYSNO(String cHANNELSYSNO) {
		CHANNELSYSNO = cHANNELSYSNO;
	}

}
