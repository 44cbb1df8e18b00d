/*
 * Holds a single certification flag as a string, with no base class and no parsing.
 */
package cn.com.zalnevex.pay.activity.guide.merge.binding.bean;

public class BindUserBean {
	private String IS_CERTIFIED;

	public String getIS_CERTIFIED() {
		return IS_CERTIFIED;
	}

	public void setIS_CERTIFIED(String IS_CERTIFIED) {
		this.IS_CERTIFIED = IS_CERTIFIED;
	}
}
