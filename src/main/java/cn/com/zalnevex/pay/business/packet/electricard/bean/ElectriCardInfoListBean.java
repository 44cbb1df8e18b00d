/*
 * Holds the card products carried by ElectriCardInfoResponse.
 */
package cn.com.zalnevex.pay.business.packet.electricard.bean;

import cn.com.zalnevex.pay.activity.jicaizhangdan.entity.BaseEntity;

import java.util.List;

public class ElectriCardInfoListBean extends BaseEntity {
    /**
     * Under Gson the field name list sets the JSON key, even though the accessors are named
     * ElectriCardBeanList.
     */
    private List<ElectriCardInfoBean> list;

    public List<ElectriCardInfoBean> getElectriCardBeanList() {
        return list;
    }

    public void setElectriCardBeanList(List<ElectriCardInfoBean> REC) {
        this.list = REC;
    }
}
