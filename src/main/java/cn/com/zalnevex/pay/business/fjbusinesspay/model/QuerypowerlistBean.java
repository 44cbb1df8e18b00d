/*
 * Wraps a REC list of QuerypowerBean. setREC stores its argument's reference without copying it,
 * and getREC returns null until it is set.
 */
package cn.com.zalnevex.pay.business.fjbusinesspay.model;

import com.msj.networkcore.mvp.bean.BaseEntity;

import java.util.List;

public class QuerypowerlistBean extends BaseEntity {


    private List<QuerypowerBean> REC;


    public List<QuerypowerBean> getREC() {
        return REC;
    }

    public void setREC(List<QuerypowerBean> data) {
        this.REC = data;
    }

}
