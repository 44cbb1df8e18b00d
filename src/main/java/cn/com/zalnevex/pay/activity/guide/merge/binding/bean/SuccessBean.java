/*
 * Holds a single RESULT_MSG string on top of the networkcore BaseEntity, with no checks on its
 * value.
 */
package cn.com.zalnevex.pay.activity.guide.merge.binding.bean;

import com.msj.networkcore.mvp.bean.BaseEntity;

public class SuccessBean extends BaseEntity {
	private String RESULT_MSG;

	public String getRESULT_MSG() {
		return RESULT_MSG;
	}

	public void setRESULT_MSG(String RESULT_MSG) {
		this.RESULT_MSG = RESULT_MSG;
	}
}
