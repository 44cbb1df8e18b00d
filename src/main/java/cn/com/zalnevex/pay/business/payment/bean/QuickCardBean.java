/*
 * Groups three counts, RECNUM, REC1_NUM and REC2_NUM, with the list REC of QuickCardRECBean
 * entries. The counts are strings, and nothing keeps them in step with the list's size.
 */
package cn.com.zalnevex.pay.business.payment.bean;

import com.msj.networkcore.mvp.bean.BaseEntity;

import java.util.List;

public class QuickCardBean extends BaseEntity {
    private String RECNUM;
    private String REC1_NUM;
    private String REC2_NUM;
    private List<QuickCardRECBean> REC;

    public String getRECNUM() {
        return RECNUM;
    }

    public void setRECNUM(String value) {
        this.RECNUM = value;
    }

    public String getREC1_NUM() {
        return REC1_NUM;
    }

    public void setREC1_NUM(String value) {
        this.REC1_NUM = value;
    }

    public String getREC2_NUM() {
        return REC2_NUM;
    }

    public void setREC2_NUM(String value) {
        this.REC2_NUM = value;
    }

    /**
     * Returns the stored list reference itself, so a caller that modifies it changes this bean. It
     * is null until setREC runs.
     */
    public List<QuickCardRECBean> getREC() {
        return REC;
    }

    public void setREC(List<QuickCardRECBean> value) {
        this.REC = value;
    }
}
