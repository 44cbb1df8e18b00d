package cn.com.zalnevex.pay.business.elewithhold.addbankcard.bean;

import cn.com.zalnevex.pay.activity.jicaizhangdan.entity.BaseEntity;

/**
 * One bank entry; BNKNO also keys the bank logo lookup.
 */
public class BankInfoBean extends BaseEntity {
    /**
     * @Description:银行名称
     */
    private String BNKNM;
    /**
     * @Description:银行代码
     */
    private String BNKNO;

    /**
     * @return BNKNM
     */
    public String getBNKNM() {
        return BNKNM;
    }

    /**
     * @param bNKNM 要设置的 BNKNM
     */
    public void setBNKNM(String bNKNM) {
        BNKNM = bNKNM;
    }

    /**
     * @return BNKNO
     */
    public String getBNKNO() {
        return BNKNO;
    }

    /**
     * @param bNKNO 要设置的 BNKNO
     */
    public void setBNKNO(String bNKNO) {
        BNKNO = bNKNO;
    }


}
