/*
 * Holds one entry of SupportBankListBean.REC. SupportBankAdapter shows BNKNM as the row label and
 * passes BNKNO to AsynImageLoader as the logo key.
 */
package cn.com.zalnevex.pay.business.bankcard.bean;

import cn.com.zalnevex.pay.activity.jicaizhangdan.entity.BaseEntity;

public class SupportBankBean extends BaseEntity {

    private String BNKNO;

    private String BNKNM;

    public String getBNKNO() {
        return BNKNO;
    }

    public void setBNKNO(String BNKNO) {
        this.BNKNO = BNKNO;
    }

    public String getBNKNM() {
        return BNKNM;
    }

    public void setBNKNM(String BNKNM) {
        this.BNKNM = BNKNM;
    }
}
