/*
 * Wraps the list of area entries that QfeeControleAreaResponse carries as its payload.
 */
package cn.com.zalnevex.pay.business.intelligentUsePower.selftelephonereply.bean;

import cn.com.zalnevex.pay.activity.jicaizhangdan.entity.BaseEntity;

import java.util.List;

/**
 * 电力地区选择列表
 *
 */
public class QfeeControleAreaListBean extends BaseEntity {
    /**
     * REC stays null until it is set, so callers of getREC should check for null.
     */
    private List<QfeeControleAreaBean> REC;

    public List<QfeeControleAreaBean> getREC() {
        return REC;
    }

    public void setREC(List<QfeeControleAreaBean> REC) {
        this.REC = REC;
    }
}
