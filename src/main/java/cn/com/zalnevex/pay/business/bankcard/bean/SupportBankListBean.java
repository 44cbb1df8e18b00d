/*
 * Wraps the list of SupportBankBean entries in REC, and SupportBankAdapter takes a list with the
 * same element type.
 */
package cn.com.zalnevex.pay.business.bankcard.bean;

import cn.com.zalnevex.pay.activity.jicaizhangdan.entity.BaseEntity;

import java.util.List;

public class SupportBankListBean extends BaseEntity {

    private List<SupportBankBean> REC;

    public List<SupportBankBean> getREC() {
        return REC;
    }

    public void setREC(List<SupportBankBean> REC) {
        this.REC = REC;
    }
}
