package cn.com.zalnevex.pay.business.common.bean;

/**
 * Payment result handed back to the calling app as JSON: order number, order status and error
 * message.
 */
public class SdkBean {

    private String ordNo;

    private String orderStatus;

    private String errorMessage;

    public String getOrdNo() {
        return ordNo;
    }

    public void setOrdNo(String ordNo) {
        this.ordNo = ordNo;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
