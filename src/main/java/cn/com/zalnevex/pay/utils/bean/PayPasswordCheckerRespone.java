package cn.com.zalnevex.pay.utils.bean;

import com.msj.networkcore.mvp.bean.BaseEntity;

/**
 * Whether the user has set a pay password and a login password (flags as sent by the server).
 */
public class PayPasswordCheckerRespone extends BaseEntity {
    private String PAY_PWD_FLAG;
    private String LOG_PWD_FLAG;

    public String getPAY_PWD_FLAG() {
        return PAY_PWD_FLAG;
    }

    public String getLOG_PWD_FLAG() {
        return LOG_PWD_FLAG;
    }
}
