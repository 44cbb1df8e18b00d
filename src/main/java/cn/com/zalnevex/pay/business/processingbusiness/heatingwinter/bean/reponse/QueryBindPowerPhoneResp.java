/*
 * Wraps the reply of a bound-account lookup. REC_NUM holds a list of records, one
 * QueryBindPowerUseridBean each, and stays null until setREC_NUM is called. Its shape matches
 * QueryBindPowerUseridresp.
 */
package cn.com.zalnevex.pay.business.processingbusiness.heatingwinter.bean.reponse;

import com.msj.networkcore.mvp.bean.BaseEntity;

import java.util.List;

//根据手机号绑定用户ID和户号查询
public class QueryBindPowerPhoneResp extends BaseEntity {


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
