/*
 * Groups a list of BindedCardBean entries with two count strings.
 */
package cn.com.zalnevex.pay.activity.jicaizhangdan.bean;

import cn.com.zalnevex.pay.activity.jicaizhangdan.entity.BaseEntity;

import java.util.List;

public class QbindedCardBean extends BaseEntity{
	private String REC1_NUM;
	private String REC2_NUM;
    /**
     * The getter hands back this list object itself, so changes made through it alter the bean.
     * REC1_NUM and REC2_NUM are never checked against its size.
     */
    private List<BindedCardBean> REC;
	public String getREC1_NUM() {
		return REC1_NUM;
	}
	public void setREC1_NUM(String rEC1_NUM) {
		REC1_NUM = rEC1_NUM;
	}
	public String getREC2_NUM() {
		return REC2_NUM;
	}
	public void setREC2_NUM(String rEC2_NUM) {
		REC2_NUM = rEC2_NUM;
	}
	public List<BindedCardBean> getREC() {
		return REC;
	}
	public void setREC(List<BindedCardBean> rEC) {
		REC = rEC;
	}
	

}
