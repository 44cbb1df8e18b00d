/*
 * Payload of the SMS-sending reply: the phone number and an account-existence flag, both plain
 * Strings stored without checks.
 */
package cn.com.zalnevex.pay.business.accountandbindsetting.model;

import cn.com.zalnevex.pay.activity.jicaizhangdan.entity.BaseEntity;

public class OatuhLoginSendSmsModel extends BaseEntity {
    //    手机号码
    private String MBL_NO;
    //    手机是否存在货通帐户，"01"--表示存在，"02"--表示不存在
    private String ACC_EXIST;

    public String getMBL_NO() {
        return MBL_NO;
    }

    public void setMBL_NO(String MBL_NO) {
        this.MBL_NO = MBL_NO;
    }

    /**
     * Compared as text, so "1" is not "01"; null means the value was never set.
     */
    public String getACC_EXIST() {
        return ACC_EXIST;
    }

    public void setACC_EXIST(String ACC_EXIST) {
        this.ACC_EXIST = ACC_EXIST;
    }
}
