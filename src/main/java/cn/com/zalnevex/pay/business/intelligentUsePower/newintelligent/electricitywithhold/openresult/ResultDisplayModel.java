/*
 * Carries the result screen's data through an Intent as a Serializable extra. The constructor
 * takes isDisplay first and activityTitle fifth, so callers must follow this parameter order, not
 * the field order.
 */
package cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.electricitywithhold.openresult;

import java.io.Serializable;

public class ResultDisplayModel implements Serializable {

	//自动交费
	public String status;
	/**
	 * When false, the result activity hides the withhold section.
	 */
	public boolean isDisplay;
	public String activityTitle;
	public String serverTitle;
	public String serverContent;
	public String provinceCode;

	public ResultDisplayModel(boolean isDisplay, String status, String serverTitle, String serverContent, String activityTitle, String provinceCode) {
		this.isDisplay = isDisplay;
		this.status = status;
		this.serverTitle = serverTitle;
		this.serverContent = serverContent;
		this.activityTitle = activityTitle;
		this.provinceCode = provinceCode;
	}

}
