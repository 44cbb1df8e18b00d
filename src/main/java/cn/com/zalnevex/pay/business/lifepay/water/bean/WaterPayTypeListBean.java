/*
 * Payload of the payment-method list response, with one string per payment route: balance, DFB,
 * HQB, quick pay and quick-pay authorisation.
 */
package cn.com.zalnevex.pay.business.lifepay.water.bean;

import cn.com.zalnevex.pay.activity.jicaizhangdan.entity.BaseEntity;

/**
 * Serves as the data type of WaterPayTypeListResponse, so its field names decide which keys of
 * that payload are read.
 */
public class WaterPayTypeListBean extends BaseEntity{
    /**
     * Each route value is kept as the raw string from the server; nothing here interprets it, so
     * callers decide which value means the route is open.
     */
    private String ROUTE_BANKSERV_BALANCE;//余额支付开启
    private String ROUTE_BANKSERV_DFB;
    private String ROUTE_BANKSERV_HQB;
    private String ROUTE_BANKSERV_QUICK;//快捷支付开启
    private String ROUTE_BANKSERV_BANK_QUICK_AUTH;//快捷支付授权

    public String getROUTE_BANKSERV_BALANCE() {
        return ROUTE_BANKSERV_BALANCE;
    }

    public void setROUTE_BANKSERV_BALANCE(String ROUTE_BANKSERV_BALANCE) {
        this.ROUTE_BANKSERV_BALANCE = ROUTE_BANKSERV_BALANCE;
    }

    public String getROUTE_BANKSERV_DFB() {
        return ROUTE_BANKSERV_DFB;
    }

    public void setROUTE_BANKSERV_DFB(String ROUTE_BANKSERV_DFB) {
        this.ROUTE_BANKSERV_DFB = ROUTE_BANKSERV_DFB;
    }

    public String getROUTE_BANKSERV_HQB() {
        return ROUTE_BANKSERV_HQB;
    }

    public void setROUTE_BANKSERV_HQB(String ROUTE_BANKSERV_HQB) {
        this.ROUTE_BANKSERV_HQB = ROUTE_BANKSERV_HQB;
    }

    public String getROUTE_BANKSERV_QUICK() {
        return ROUTE_BANKSERV_QUICK;
    }

    public void setROUTE_BANKSERV_QUICK(String ROUTE_BANKSERV_QUICK) {
        this.ROUTE_BANKSERV_QUICK = ROUTE_BANKSERV_QUICK;
    }

    public String getROUTE_BANKSERV_BANK_QUICK_AUTH() {
        return ROUTE_BANKSERV_BANK_QUICK_AUTH;
    }

    public void setROUTE_BANKSERV_BANK_QUICK_AUTH(String ROUTE_BANKSERV_BANK_QUICK_AUTH) {
        this.ROUTE_BANKSERV_BANK_QUICK_AUTH = ROUTE_BANKSERV_BANK_QUICK_AUTH;
    }
}
