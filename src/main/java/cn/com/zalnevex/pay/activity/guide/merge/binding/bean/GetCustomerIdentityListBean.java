/*
 * Holds an identity lookup reply: a message, the reserved mobile number, the maximum bind count
 * and a list of AccountBindFastListBean entries.
 */
package cn.com.zalnevex.pay.activity.guide.merge.binding.bean;

import com.msj.networkcore.mvp.bean.BaseEntity;

import java.util.List;

public class GetCustomerIdentityListBean extends BaseEntity {
	private String MSG;
	//预留手机号码
	private String MOBILE_PHONE;
	//最大绑定数
	private String MAX_BIND_NUM;
	/**
	 * Each entry carries its own checked flag, which starts false.
	 */
	private List<AccountBindFastListBean> CONS_LIST;

	public String getMSG() {
		return MSG;
	}

	public void setMSG(String MSG) {
		this.MSG = MSG;
	}

	public String getMOBILE_PHONE() {
		return MOBILE_PHONE;
	}

	public void setMOBILE_PHONE(String MOBILE_PHONE) {
		this.MOBILE_PHONE = MOBILE_PHONE;
	}

	public String getMAX_BIND_NUM() {
		return MAX_BIND_NUM;
	}

	public void setMAX_BIND_NUM(String MAX_BIND_NUM) {
		this.MAX_BIND_NUM = MAX_BIND_NUM;
	}

	public List<AccountBindFastListBean> getCONS_LIST() {
		return CONS_LIST;
	}

	public void setCONS_LIST(List<AccountBindFastListBean> CONS_LIST) {
		this.CONS_LIST = CONS_LIST;
	}
}
