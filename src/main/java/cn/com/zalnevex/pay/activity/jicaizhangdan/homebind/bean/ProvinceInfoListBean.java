/*
 * Wraps the province list as ProvinceInfoBean items under REC; ProvinceInfoResponse uses this as
 * its payload type.
 */
package cn.com.zalnevex.pay.activity.jicaizhangdan.homebind.bean;

import cn.com.zalnevex.pay.activity.jicaizhangdan.entity.BaseEntity;

import java.util.List;

/**
 * 省份列表
 */

public class ProvinceInfoListBean extends BaseEntity {

    private List<ProvinceInfoBean> REC;

    public List<ProvinceInfoBean> getREC() {
        return REC;
    }

    public void setREC(List<ProvinceInfoBean> REC) {
        this.REC = REC;
    }

}
