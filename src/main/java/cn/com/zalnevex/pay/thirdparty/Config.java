/*
 * Constants for the third-party login request: app id, requested scope and state value.
 */
package cn.com.zalnevex.pay.thirdparty;

public class Config {
    public static final String APP_ID = "YOUR_WX_APP_ID";  //第三方登录的appid，自己更换为誰自己的
    public static final String RES_SCOPE = "snsapi_userinfo";
    public static final String RES_STATE = "wechat_sdk_demo_test";
}
