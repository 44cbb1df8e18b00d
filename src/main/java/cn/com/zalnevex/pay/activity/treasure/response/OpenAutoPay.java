/*
 * Holds eight public string fields of a response over BaseEntity and declares no methods.
 */
package cn.com.zalnevex.pay.activity.treasure.response;

import com.msj.networkcore.mvp.bean.BaseEntity;

public class OpenAutoPay extends BaseEntity {

    /**
     * OPEN_STATU : 1    已开通;2：已注销;3：可开通;4:未绑定
     */

    public String POWER_ADDRESS;
    public String SIGNED_TIME;
    public String PHONE_NO;
    public String CUSTOMER_NAME;
    public String MSG_TIP;
    public String PAY_DATE;
    public String CUSTOMER_NUMBER;
    /**
     * The status is stored as a string, so compare its codes with equals and not with ==.
     */
    public String OPEN_STATU;
}
