/*
 * Stores two string flags, IS_REGIFT and IS_REGISTER, which are set and read independently; their
 * values are never checked here.
 */
package cn.com.zalnevex.pay.activity.redpackage.response;

/**
 * 根据手机号码，判断该用户是否已注册
 */
public class RedPackageRegistBean {

    String IS_REGIFT;
    String IS_REGISTER;

    public String getIS_REGIFT() {
        return IS_REGIFT;
    }

    public void setIS_REGIFT(String IS_REGIFT) {
        this.IS_REGIFT = IS_REGIFT;
    }

    public String getIS_REGISTER() {
        return IS_REGISTER;
    }

    public void setIS_REGISTER(String IS_REGISTER) {
        this.IS_REGISTER = IS_REGISTER;
    }
}
