/*
 * Holds a token and a password-rule message as Strings exposed through getters only, with no
 * setters and no fillBundle override.
 */
package cn.com.zalnevex.pay.business.account.bean.response;

import com.msj.networkcore.mvp.bean.BaseEntity;

public class CheckPhoneCodeResponse extends BaseEntity {
    //短信校验token值后续接口要使用
    String TOKEN;
    String PWD_RULE_MSG;

    public String getTOKEN() {

        return TOKEN;
    }

    public String getPWD_RULE_MSG() {
        return PWD_RULE_MSG;
    }
}
