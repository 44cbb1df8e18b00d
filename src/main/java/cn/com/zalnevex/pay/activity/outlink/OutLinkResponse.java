package cn.com.zalnevex.pay.activity.outlink;

/**
 * Reply of the out-link query by type: the address to open.
 */
public class OutLinkResponse {
    private String URL;

    public String getURL() {
        return URL;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }
}
