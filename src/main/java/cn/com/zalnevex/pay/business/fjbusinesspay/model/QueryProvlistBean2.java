/*
 * Same shape as QueryProvlistBean, but its REC list holds QueryProvBean2 elements. The reference
 * is stored without copying and is null until set.
 */
package cn.com.zalnevex.pay.business.fjbusinesspay.model;

import com.msj.networkcore.mvp.bean.BaseEntity;

import java.util.List;

public class QueryProvlistBean2 extends BaseEntity {


    private List<QueryProvBean2> REC;


    public List<QueryProvBean2> getREC() {
        return REC;
    }

    public void setREC(List<QueryProvBean2> REC) {
        this.REC = REC;
    }
}
