/*
 * Holds the reply to a quick add of power-user accounts: a return code, a failure reason, a list
 * of failed account ids and a second pair of status code and message. It extends the networkcore
 * BaseEntity, not the jicaizhangdan one some sibling beans use.
 */
package cn.com.zalnevex.pay.activity.guide.merge.binding.bean;

import com.msj.networkcore.mvp.bean.BaseEntity;

import java.util.List;

public class AddElecCustomQuickBean extends BaseEntity {
	/**
	 * RETURN_CODE with FAIL_REASON and RTNCODE with RTNMSG sit side by side unrelated here, so
	 * callers must choose which pair to read.
	 */
	private String RETURN_CODE;
	private String FAIL_REASON;
	/**
	 * Null until set, so check it before iterating.
	 */
	private List<AddElecCustomQuickFailBean> FAIL_LIST;
	//返回状态码
	private String RTNCODE;
	//返回信息
	private String RTNMSG;


	public String getRETURN_CODE() {
		return RETURN_CODE;
	}

	public void setRETURN_CODE(String RETURN_CODE) {
		this.RETURN_CODE = RETURN_CODE;
	}

	public String getFAIL_REASON() {
		return FAIL_REASON;
	}

	public void setFAIL_REASON(String FAIL_REASON) {
		this.FAIL_REASON = FAIL_REASON;
	}

	public List<AddElecCustomQuickFailBean> getFAIL_LIST() {
		return FAIL_LIST;
	}

	public void setFAIL_LIST(List<AddElecCustomQuickFailBean> FAIL_LIST) {
		this.FAIL_LIST = FAIL_LIST;
	}

	public String getRTNCODE() {
		return RTNCODE;
	}

	public void setRTNCODE(String RTNCODE) {
		this.RTNCODE = RTNCODE;
	}

	public String getRTNMSG() {
		return RTNMSG;
	}

	public void setRTNMSG(String RTNMSG) {
		this.RTNMSG = RTNMSG;
	}

	/**
	 * A non-static inner class, so each instance needs an enclosing AddElecCustomQuickBean, for
	 * example outer.new AddElecCustomQuickFailBean().
	 */
	public class AddElecCustomQuickFailBean {
		//验证绑定用户户号失败
		private String POWER_USER_ID;

		public String getPOWER_USER_ID() {
			return POWER_USER_ID;
		}

		public void setPOWER_USER_ID(String POWER_USER_ID) {
			this.POWER_USER_ID = POWER_USER_ID;
		}
	}
}
