/*
 * Holds a list of card records, each an ElectricCardRecordInfo.
 */
package cn.com.zalnevex.pay.business.packet.electricard.bean;

import cn.com.zalnevex.pay.activity.jicaizhangdan.entity.BaseEntity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ElectricCardQueryRecordList extends BaseEntity {
    /**
     * SerializedName maps the JSON key list to resInfoList, so renaming the field leaves the wire
     * key unchanged.
     */
    @SerializedName("list")
    private List<ElectricCardRecordInfo> resInfoList;

    public List<ElectricCardRecordInfo> getResInfoList() {
        return resInfoList;
    }

    public void setResInfoList(List<ElectricCardRecordInfo> resInfoList) {
        this.resInfoList = resInfoList;
    }
}
