package cn.com.zalnevex.pay.activity.QRScanOAuth.bean;

/**
 * Reply of the QR-code login confirmation: status "0000" means done, message is shown to the user.
 */
public class QRScanLoginEntity {

    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
