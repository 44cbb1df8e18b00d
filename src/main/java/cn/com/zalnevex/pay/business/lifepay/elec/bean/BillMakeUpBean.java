/*
 * Carries the result of a make-up payment registration: a registration number, a result flag and
 * an error message, all private strings with accessors.
 */
package cn.com.zalnevex.pay.business.lifepay.elec.bean;

import cn.com.zalnevex.pay.activity.jicaizhangdan.entity.BaseEntity;

/**
 * 描述：登记结果
 */

public class BillMakeUpBean extends BaseEntity {

    /**
     * This class extends the BaseEntity from the jicaizhangdan entity package, not the networkcore
     * BaseEntity that several sibling beans use.
     */
    private String ERRORMSG;
    private String REG_NO;
    private String REGRST;

    public String getERRORMSG() {
        return ERRORMSG;
    }

    public void setERRORMSG(String ERRORMSG) {
        this.ERRORMSG = ERRORMSG;
    }

    public String getREG_NO() {
        return REG_NO;
    }

    public void setREG_NO(String REG_NO) {
        this.REG_NO = REG_NO;
    }

    public String getREGRST() {
        return REGRST;
    }

    public void setREGRST(String REGRST) {
        this.REGRST = REGRST;
    }
}
