package cn.com.zalnevex.pay.sdk.pay;

import com.msj.networkcore.mvp.bean.BaseEntity;

/**
 * Reply of the SDK cashier's password check: PAY_PWD_FLAG "1" no pay password yet, "0" has one.
 */
public class SdkPayModel extends BaseEntity {
    private String PAY_PWD_FLAG;
    private String PHONE_PWD_FLAG;

    public String getPAY_PWD_FLAG() {
        return PAY_PWD_FLAG;
    }

    public void setPAY_PWD_FLAG(String PAY_PWD_FLAG) {
        this.PAY_PWD_FLAG = PAY_PWD_FLAG;
    }

    public String getPHONE_PWD_FLAG() {
        return PHONE_PWD_FLAG;
    }

    public void setPHONE_PWD_FLAG(String PHONE_PWD_FLAG) {
        this.PHONE_PWD_FLAG = PHONE_PWD_FLAG;
    }
}
