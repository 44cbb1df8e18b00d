/*
 * Holds the TOKEN and RESULT strings of a pay password check reply; RESULT is documented as the
 * text true or false.
 */
package cn.com.zalnevex.pay.moudle.setings.biz;

public class PayPwdResultModel {
    /**
     * TOKEN :
     * RESULT : true/false
     */

    private String TOKEN;
    private String RESULT;

    public void setRESULT(String RESULT) {
        this.RESULT = RESULT;
    }

    public String getRESULT() {
        return RESULT;
    }

    public void setTOKEN(String TOKEN) {
        this.TOKEN = TOKEN;
    }

    public String getTOKEN() {
        return TOKEN;
    }
}
