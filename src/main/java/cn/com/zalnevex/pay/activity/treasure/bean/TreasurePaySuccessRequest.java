/*
 * Adds an order number to the session id inherited from BaseRequest, giving a two-field request.
 */
package cn.com.zalnevex.pay.activity.treasure.bean;

public class TreasurePaySuccessRequest extends BaseRequest{
    //订单号
    private String ORDNO;

    public String getORDNO() {
        return ORDNO;
    }

    public void setORDNO(String ORDNO) {
        this.ORDNO = ORDNO;
    }
}
