/*
 * Wraps a REC list of QueryProvBean. setREC stores the given reference without copying it, and
 * getREC returns null until it is set.
 */
package cn.com.zalnevex.pay.business.fjbusinesspay.model;

import com.msj.networkcore.mvp.bean.BaseEntity;

import java.util.List;

public class QueryProvlistBean extends BaseEntity {


    private List<QueryProvBean> REC;


    public List<QueryProvBean> getREC() {
        return REC;
    }

    public void setREC(List<QueryProvBean> REC) {
        this.REC = REC;
    }
}
