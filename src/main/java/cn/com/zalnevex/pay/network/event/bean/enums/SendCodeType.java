/*
 * Lists the purposes a verification-code request can carry, each tied to the string key that
 * SendCodeRequest sends as USETYP through getKey.
 */
package cn.com.zalnevex.pay.network.event.bean.enums;

import cn.com.zalnevex.pay.activity.treasure.bean.enums.BaseEnum;

public enum SendCodeType implements BaseEnum {

    REGISTER("1"),              //注册
    RESET_LOGINPWD("2"),        //重置登录密码
    RESET_PAYPWD("3"),          //重置支付密码
    AUTH("4"),                  //实名认证
    QUICK_PAY("5"),             //快捷支付
    WITHDRAW("6"),              //提现
    BIND_WITHDRAW_CARD("7"),    //提现卡绑定
    BIND_QUICK_CARD("8"),       //快捷卡绑定
    ACCOUNT_PAY("9"),           //快捷余额
    AUTH_PAY("10"),             //实名快捷余额
    BIND_MOBILE("11"),          //绑定手机号
    LOGIN("14"),                //登录注册
    NUM_MODIFY("15"),           //更换手机号
    OTHER("99");                //其他

    /**
     * Keys are not consecutive: they run "1" to "11", then "14", "15" and "99", so a key cannot be
     * derived from the ordinal; LOGIN has ordinal 11 but key "14".
     */
    private String key;

    SendCodeType(String key) {
        this.key = key;
    }

    @Override
    public String getKey() {
        return key;
    }
}
