/*
 * Holds the order number returned when a bill order is placed, as parsed by livesChargeOrder.
 */
package cn.com.zalnevex.pay.business.lifepay.water.bean;

import com.msj.networkcore.mvp.bean.BaseEntity;

public class LivesChargeOrderResult extends BaseEntity{
    private String ORDNO;

    public String getORDNO() {
        return ORDNO;
    }

    public void setORDNO(String ORDNO) {
        this.ORDNO = ORDNO;
    }
}
