/*
 * Wraps the list of ProviceBean entries returned by the province query, storing and returning the
 * list as given.
 */
package cn.com.zalnevex.pay.business.packet.electricard.bean;

import cn.com.zalnevex.pay.activity.jicaizhangdan.entity.BaseEntity;

import java.util.List;

public class ProviceListBean extends BaseEntity {
    private List<ProviceBean> list;

    public List<ProviceBean> getList() {
        return list;
    }

    public void setList(List<ProviceBean> list) {
        this.list = list;
    }
}
