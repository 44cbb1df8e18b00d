package cn.com.zalnevex.pay.moudle.message;

/**
 * Reply of deleting a message or marking a type read: FLAG "1" done, "0" not done.
 */
public class DeleMessageResp {
    private String FLAG;

    public String getFLAG() {
        return FLAG;
    }

    public void setFLAG(String FLAG) {
        this.FLAG = FLAG;
    }
}
