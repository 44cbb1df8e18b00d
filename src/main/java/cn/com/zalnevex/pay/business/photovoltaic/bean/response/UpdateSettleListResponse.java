/*
 * Holds the STATUS and ERROR_MSG Strings returned for a settle-method change. Both stay null until
 * set, and neither is parsed or checked here.
 */
package cn.com.zalnevex.pay.business.photovoltaic.bean.response;

/**
 * 修改结算方式
 */

public class UpdateSettleListResponse {
    private String STATUS;
    private String ERROR_MSG;

    public String getSTATUS() {
        return STATUS;
    }

    public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
    }

    public String getERROR_MSG() {
        return ERROR_MSG;
    }

    public void setERROR_MSG(String ERROR_MSG) {
        this.ERROR_MSG = ERROR_MSG;
    }
}
