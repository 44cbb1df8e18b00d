/*
 * Wraps the power user records in REC; it is the payload of QueryPowerListResponse, which
 * querypowerlist returns.
 */
package cn.com.zalnevex.pay.business.intelligentUsePower.selftelephonereply.bean;

import cn.com.zalnevex.pay.activity.jicaizhangdan.entity.BaseEntity;

import java.util.List;

public class QueryPowerListBean extends BaseEntity {
    List<QueryPowerBean> REC;

    public List<QueryPowerBean> getREC() {
        return REC;
    }

    public void setREC(List<QueryPowerBean> REC) {
        this.REC = REC;
    }
}
