/*
 * Wraps the bound-card list in REC, whose element type BindCardBean is what BindCardListAdapter
 * displays.
 */
package cn.com.zalnevex.pay.business.bankcard.bean;

import cn.com.zalnevex.pay.activity.jicaizhangdan.entity.BaseEntity;

import java.util.List;

public class BindCardListBean extends BaseEntity {

    List<BindCardBean> REC;

    public List<BindCardBean> getREC() {
        return REC;
    }

    public void setREC(List<BindCardBean> REC) {
        this.REC = REC;
    }
}
