/*
 * Holds a list of ElectricCardResInfo entries.
 */
package cn.com.zalnevex.pay.business.packet.electricard.bean;

import cn.com.zalnevex.pay.activity.jicaizhangdan.entity.BaseEntity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ElectricCardList extends BaseEntity {
    /**
     * SerializedName maps the JSON key list to resInfoList, so the Java name can differ from the
     * wire key.
     */
    @SerializedName("list")
    private List<ElectricCardResInfo> resInfoList;

    public List<ElectricCardResInfo> getResInfoList() {
        return resInfoList;
    }

    public void setResInfoList(List<ElectricCardResInfo> resInfoList) {
        this.resInfoList = resInfoList;
    }
}
