/*
 * Result payload for the card-signing call, read through BankCradSignResopnse; the upgrade screen
 * compares its STATUS string with "1" and "2".
 */
package cn.com.zalnevex.pay.business.elewithhold.addbankcard.bean;

import cn.com.zalnevex.pay.activity.jicaizhangdan.entity.BaseEntity;

public class BankCradSignBean extends BaseEntity {
    /**
     * @Description:指示签约状态
     */
    private String STATUS;

    /**
     * @return STATUS
     */
    public String getSTATUS() {
        return STATUS;
    }

    /**
     * @param sTATUS 要设置的 STATUS
     */
    public void setSTATUS(String sTATUS) {
        STATUS = sTATUS;
    }


}
