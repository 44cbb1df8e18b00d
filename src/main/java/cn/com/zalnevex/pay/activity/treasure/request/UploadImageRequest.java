package cn.com.zalnevex.pay.activity.treasure.request;

/**
 * Request body holding a session id and up to three image strings.
 */
public class UploadImageRequest {


    /**
     * SESSIONID : 111111
     * IMG1 : bottom
     * IMG2 : bottom
     * IMG3 : bottom
     */

    public String SESSIONID;
    public String IMG1;
    public String IMG2;
    public String IMG3;

}
