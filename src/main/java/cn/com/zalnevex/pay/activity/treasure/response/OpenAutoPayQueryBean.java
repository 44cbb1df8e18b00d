/*
 * Holds nine public string fields of a query response over BaseEntity. None has an accessor, so
 * the fields are read and written directly.
 */
package cn.com.zalnevex.pay.activity.treasure.response;

import com.msj.networkcore.mvp.bean.BaseEntity;

public class OpenAutoPayQueryBean extends BaseEntity {


    /**
     * 	ACCT_ORG_NO 电费开户机构
     POWER_SUPPLY_UNIT	供电单位
     CUSTOMER_NUMBER	用户编号
     */

    public String ACCT_ORG_NO;
    public String POWER_SUPPLY_UNIT;
    public String CUSTOMER_NAME;
    public String POWER_ADDRESS;
    public String PHONE_NO;
    /**
     * The amount arrives as a string, so parse it before doing arithmetic.
     */
    public String PYA_MOENY;
    public String IS_OPEN;
    public String TIP;
    public String CUSTOMER_NUMBER;


}
