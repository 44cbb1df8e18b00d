/*
 * Wraps the business configuration reply, where REC_NUM is a count held as a string and REC is the
 * list of QueryBusinessConfigBean entries. The class does not check that REC_NUM matches the size
 * of REC.
 */
package cn.com.zalnevex.pay.business.processingbusiness.heatingwinter.bean.reponse;

import java.util.List;

public class QueryBusinessConfigResp {
    /**
     * REC_NUM : 1
     * REC : [{"BUSINESS_NAME":"供气费","BUSINESS_NUM":"12"}]
     */

    private String REC_NUM;
    private List<QueryBusinessConfigBean> REC;

    public String getREC_NUM() {
        return REC_NUM;
    }

    public void setREC_NUM(String REC_NUM) {
        this.REC_NUM = REC_NUM;
    }

    public List<QueryBusinessConfigBean> getREC() {
        return REC;
    }

    public void setREC(List<QueryBusinessConfigBean> REC) {
        this.REC = REC;
    }

}
