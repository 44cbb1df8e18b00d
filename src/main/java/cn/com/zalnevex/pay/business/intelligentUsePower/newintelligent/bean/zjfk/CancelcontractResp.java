/*
 * Holds the reply to IIntelligentBiz.cancelcontract: a return code, and a reason when handling
 * fails. Its BaseEntity comes from the jicaizhangdan entity package, not from networkcore.
 */
package cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.zjfk;

import cn.com.zalnevex.pay.activity.jicaizhangdan.entity.BaseEntity;

public class CancelcontractResp extends BaseEntity {
	private String RETURN_CODE;
	private String FAILE_REASON;

	public String getRETURN_CODE() {
		return RETURN_CODE;
	}

	public void setRETURN_CODE(String RETURN_CODE) {
		this.RETURN_CODE = RETURN_CODE;
	}

	public String getFAILE_REASON() {
		return FAILE_REASON;
	}

	public void setFAILE_REASON(String FAILE_REASON) {
		this.FAILE_REASON = FAILE_REASON;
	}
}
