/*
 * Holds the key for a binding lookup (supply area, account id, user name and supply address) as
 * four plain strings. Unlike most sibling beans it extends no base class, and it applies no checks
 * to any value.
 */
package cn.com.zalnevex.pay.activity.guide.merge.binding.bean;

public class BindQueryBean {
	//供电区域
	private String AREA_CODE;
	//用电户号
	private String POWER_USER_ID;
	//用户名称
	private String POWER_USER_NAME;
	//供电地址
	private String POWER_USER_ADDR;

	public String getAREA_CODE() {
		return AREA_CODE;
	}

	public void setAREA_CODE(String AREA_CODE) {
		this.AREA_CODE = AREA_CODE;
	}

	public String getPOWER_USER_ID() {
		return POWER_USER_ID;
	}

	public void setPOWER_USER_ID(String POWER_USER_ID) {
		this.POWER_USER_ID = POWER_USER_ID;
	}


	public String getPOWER_USER_NAME() {
		return POWER_USER_NAME;
	}

	public void setPOWER_USER_NAME(String POWER_USER_NAME) {
		this.POWER_USER_NAME = POWER_USER_NAME;
	}

	public String getPOWER_USER_ADDR() {
		return POWER_USER_ADDR;
	}

	public void setPOWER_USER_ADDR(String POWER_USER_ADDR) {
		this.POWER_USER_ADDR = POWER_USER_ADDR;
	}
}
