/*
 * Holds a single STATUS String, which stays null until setSTATUS runs, with no other logic.
 */
package cn.com.zalnevex.pay.business.photovoltaic.bean.response;

public class DelCardResp {
    private String STATUS;

    public String getSTATUS() {
        return STATUS;
    }

    public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
    }
}
