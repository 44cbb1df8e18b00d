/*
 * Result of IBillBiz.cancelSaleOrder, carrying only the CANCELSTATUS string, which stays null if
 * the response left it out.
 */
package cn.com.zalnevex.pay.activity.bill.bean;

import com.msj.networkcore.mvp.bean.BaseEntity;

public class CancelSaleBean extends BaseEntity {
    String CANCELSTATUS;

    public String getCANCELSTATUS() {
        return CANCELSTATUS;
    }

    public void setCANCELSTATUS(String CANCELSTATUS) {
        this.CANCELSTATUS = CANCELSTATUS;
    }
}
