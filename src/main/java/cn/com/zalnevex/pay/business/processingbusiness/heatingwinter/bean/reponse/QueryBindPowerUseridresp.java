/*
 * Wraps a list reply under REC_NUM, with each element a QueryBindPowerUseridBean, the same as
 * QueryBindPowerPhoneResp. Here REC_NUM is the record list, whereas in QueryBusinessConfigResp the
 * same key is a count held as a string.
 */
package cn.com.zalnevex.pay.business.processingbusiness.heatingwinter.bean.reponse;

import com.msj.networkcore.mvp.bean.BaseEntity;

import java.util.List;

public class QueryBindPowerUseridresp  extends BaseEntity {


    /**
     * REC_NUM : [{"POWER_ADDR":"电力地址","POWER_PROVCODE":"贵州","POWER_STATUS":"00","POWER_USER_ID":"户号","POWER_USER_NAME":"电力用户名称","CUSTOMER_STATUS":"客户状态：0","CUSTOMER_ADDR":"和助地址","CUSTOMER_NAME":"和助用户姓名","CUSTOMER_CODE":"中行柜面外联"}]
     */

    private List<QueryBindPowerUseridBean> REC_NUM;

    public List<QueryBindPowerUseridBean> getREC_NUM() {
        return REC_NUM;
    }

    public void setREC_NUM(List<QueryBindPowerUseridBean> REC_NUM) {
        this.REC_NUM = REC_NUM;
    }

 

}
