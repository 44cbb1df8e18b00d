/*
 * Wraps the REC list of QueryPowerBean records and serves as the type argument of
 * QueryPowerListResponse.
 */
package cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean;

import cn.com.zalnevex.pay.activity.jicaizhangdan.entity.BaseEntity;

import java.util.List;

public class QueryPowerListBean extends BaseEntity {

    private List<QueryPowerBean> REC;

    public List<QueryPowerBean> getREC() {
        return REC;
    }

    /**
     * Stores the caller's list reference itself, so REC is null until this runs.
     */
    public void setREC(List<QueryPowerBean> REC) {
        this.REC = REC;
    }
}
