/*
 * Holds three text values from a check response: a permission flag, a page address and a second
 * flag. None is parsed or checked here.
 */
package cn.com.zalnevex.pay.fragment.bean;

public class UseCheckResponse {
    /**
     * IS_PERMISSIONS : 1
     * ACTIVITY_URL : https://www.baidu.com
     * FLAG : 1
     */
    private String IS_PERMISSIONS;

    public String getIS_PERMISSIONS() {
        return IS_PERMISSIONS;
    }

    public void setIS_PERMISSIONS(String IS_PERMISSIONS) {
        this.IS_PERMISSIONS = IS_PERMISSIONS;
    }

    public String getACTIVITY_URL() {
        return ACTIVITY_URL;
    }

    public void setACTIVITY_URL(String ACTIVITY_URL) {
        this.ACTIVITY_URL = ACTIVITY_URL;
    }

    public String getFLAG() {
        return FLAG;
    }

    public void setFLAG(String FLAG) {
        this.FLAG = FLAG;
    }

    /**
     * ACTIVITY_URL and FLAG are declared after their accessors, which Java permits with no effect
     * on behaviour.
     */
    private String ACTIVITY_URL;
    private String FLAG;
}
