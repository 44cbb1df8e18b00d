/*
 * Holds one public string constant, TOUCH_ID_KEY, under a biometrics heading.
 */
package cn.com.zalnevex.pay.constant;

public class SecurityConstans {

    /********* 生物识别 ************/

    /**
     * 指纹识别KEY
     */
    public static final String TOUCH_ID_KEY = "DLB_TOUCH_ID";


}
