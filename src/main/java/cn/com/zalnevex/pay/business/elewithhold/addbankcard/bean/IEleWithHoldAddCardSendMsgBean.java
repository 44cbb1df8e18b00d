/*
 * Payload of the SMS-send response, holding only MBL_NO; the upgrade screen checks for success and
 * never reads this field.
 */
package cn.com.zalnevex.pay.business.elewithhold.addbankcard.bean;

import cn.com.zalnevex.pay.activity.jicaizhangdan.entity.BaseEntity;

public class IEleWithHoldAddCardSendMsgBean extends BaseEntity {
    /**
     * @Description:手机号
     */
    private String MBL_NO;

    /**
     * @return MBL_NO
     */
    public String getMBL_NO() {
        return MBL_NO;
    }

    /**
     * @param mBL_NO 要设置的 MBL_NO
     */
    public void setMBL_NO(String mBL_NO) {
        MBL_NO = mBL_NO;
    }

}
