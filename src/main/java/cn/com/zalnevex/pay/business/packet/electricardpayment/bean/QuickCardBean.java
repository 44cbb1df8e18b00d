/*
 * Holds the payload of QuickCardResponse: two String fields and a REC list of QuickCardRECBean
 * records, extending the networkcore BaseEntity.
 */
package cn.com.zalnevex.pay.business.packet.electricardpayment.bean;

import com.msj.networkcore.mvp.bean.BaseEntity;

import java.util.List;

public class QuickCardBean extends BaseEntity {

    /**
     * REC1_NUM : 2
     * REC2_NUM : 2
     * REC : []
     */

    private String REC1_NUM;
    /**
     * Nothing here ties REC1_NUM or REC2_NUM to REC. The list's own size is the only sure bound
     * for iterating it, and the list is null until set.
     */
    private String REC2_NUM;
    private List<QuickCardRECBean> REC;

    public String getREC1_NUM() {
        return REC1_NUM;
    }

    public void setREC1_NUM(String REC1_NUM) {
        this.REC1_NUM = REC1_NUM;
    }

    public String getREC2_NUM() {
        return REC2_NUM;
    }

    public void setREC2_NUM(String REC2_NUM) {
        this.REC2_NUM = REC2_NUM;
    }

    public List<QuickCardRECBean> getREC() {
        return REC;
    }

    public void setREC(List<QuickCardRECBean> REC) {
        this.REC = REC;
    }

}
