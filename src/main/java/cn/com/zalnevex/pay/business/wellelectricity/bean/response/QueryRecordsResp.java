/*
 * Holds a list of QueryRecordsRespBean entries under REC, which stays null until setREC stores a
 * list.
 */
package cn.com.zalnevex.pay.business.wellelectricity.bean.response;

import com.msj.networkcore.mvp.bean.BaseEntity;

import java.util.List;

public class QueryRecordsResp extends BaseEntity {

    private List<QueryRecordsRespBean> REC;

    public List<QueryRecordsRespBean> getREC() {
        return REC;
    }

    public void setREC(List<QueryRecordsRespBean> REC) {
        this.REC = REC;
    }
}
