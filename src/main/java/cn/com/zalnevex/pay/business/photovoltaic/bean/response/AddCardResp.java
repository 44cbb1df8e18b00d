/*
 * Holds a single RESPONSEFLAG String with a getter and setter, and it stays null until it is set.
 */
package cn.com.zalnevex.pay.business.photovoltaic.bean.response;

public class AddCardResp {
    private String RESPONSEFLAG;

    public String getRESPONSEFLAG() {
        return RESPONSEFLAG;
    }

    public void setRESPONSEFLAG(String RESPONSEFLAG) {
        this.RESPONSEFLAG = RESPONSEFLAG;
    }
}
