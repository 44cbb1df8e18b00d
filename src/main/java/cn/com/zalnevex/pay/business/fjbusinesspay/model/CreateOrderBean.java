/*
 * Holds three strings, SATAUS, RET_MSG and ORDERNO, on a BaseEntity; each getter and setter passes
 * its value through unchanged and returns null until set.
 */
package cn.com.zalnevex.pay.business.fjbusinesspay.model;

import com.msj.networkcore.mvp.bean.BaseEntity;

public class CreateOrderBean extends BaseEntity {


    private String SATAUS;
    private String RET_MSG;
    private String ORDERNO;

    public String getSATAUS() {
        return SATAUS;
    }

    public void setSATAUS(String SATAUS) {
        this.SATAUS = SATAUS;
    }

    public String getRET_MSG() {
        return RET_MSG;
    }

    public void setRET_MSG(String RET_MSG) {
        this.RET_MSG = RET_MSG;
    }

    public String getORDERNO() {
        return ORDERNO;
    }

    public void setORDERNO(String ORDERNO) {
        this.ORDERNO = ORDERNO;
    }
}
