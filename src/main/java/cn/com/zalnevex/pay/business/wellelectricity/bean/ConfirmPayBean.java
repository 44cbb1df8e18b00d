/*
 * Holds the PAYMENT_FLAG and FAIL_REASON strings behind plain getters and setters, and extends the
 * BaseEntity from the jicaizhangdan entity package rather than the network core one.
 */
package cn.com.zalnevex.pay.business.wellelectricity.bean;

import cn.com.zalnevex.pay.activity.jicaizhangdan.entity.BaseEntity;

public class ConfirmPayBean extends BaseEntity {
	private String PAYMENT_FLAG;
	private String FAIL_REASON;


	public String getPAYMENT_FLAG() {
		return PAYMENT_FLAG;
	}

	public void setPAYMENT_FLAG(String PAYMENT_FLAG) {
		this.PAYMENT_FLAG = PAYMENT_FLAG;
	}

	public String getFAIL_REASON() {
		return FAIL_REASON;
	}

	public void setFAIL_REASON(String FAIL_REASON) {
		this.FAIL_REASON = FAIL_REASON;
	}
}
