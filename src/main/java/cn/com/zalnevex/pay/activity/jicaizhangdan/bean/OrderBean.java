/*
 * Adds one String field, ORDNO, to BaseEntity, read and written through a plain getter and setter.
 */
package cn.com.zalnevex.pay.activity.jicaizhangdan.bean;

import cn.com.zalnevex.pay.activity.jicaizhangdan.entity.BaseEntity;

public class OrderBean extends BaseEntity {

	private String ORDNO;

	public String getORDNO() {
		return ORDNO;
	}

	public void setORDNO(String oRDNO) {
		ORDNO = oRDNO;
	}

}
