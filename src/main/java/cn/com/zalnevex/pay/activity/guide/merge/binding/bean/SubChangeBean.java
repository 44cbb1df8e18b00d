/*
 * Holds the outcome of an unsubscribe call as two strings, a cancel status and a failure reason.
 * SubChangeResponse uses this type as its payload.
 */
package cn.com.zalnevex.pay.activity.guide.merge.binding.bean;

import cn.com.zalnevex.pay.activity.jicaizhangdan.entity.BaseEntity;

/**
 * 退订联名卡签约
 */
public class SubChangeBean extends BaseEntity {
	//退订状态
	private String CANCLE_STA;
	//结果状态说明
	private String FAILE_REASON;

	public String getFAILE_REASON() {
		return FAILE_REASON;
	}

	public void setFAILE_REASON(String FAILE_REASON) {
		this.FAILE_REASON = FAILE_REASON;
	}

	public String getCANCLE_STA() {
		return CANCLE_STA;
	}

	public void setCANCLE_STA(String CANCLE_STA) {
		this.CANCLE_STA = CANCLE_STA;
	}
}
