/*
 * Holds a record-list payload whose JSON "REC" array Gson maps into RedBagRecordResInfo items.
 * These are the rows that RedBagRecordListAdapter.setDataInfo appends, and the list is null when
 * the key is absent.
 */
package cn.com.zalnevex.pay.business.packet.redbags.bean;

import cn.com.zalnevex.pay.activity.jicaizhangdan.entity.BaseEntity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RedBagRecordBean extends BaseEntity {

    @SerializedName("REC")
    private List<RedBagRecordResInfo> resInfoList;

    public List<RedBagRecordResInfo> getResInfoList() {
        return resInfoList;
    }

    public void setResInfoList(List<RedBagRecordResInfo> resInfoList) {
        this.resInfoList = resInfoList;
    }
}
