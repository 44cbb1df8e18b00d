/*
 * Holds a response payload whose JSON "REC" array Gson maps into a list of RedBagResInfo items.
 * The list stays null when that key is absent.
 */
package cn.com.zalnevex.pay.business.packet.redbags.bean;

import cn.com.zalnevex.pay.activity.jicaizhangdan.entity.BaseEntity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RedBagBean extends BaseEntity {

    @SerializedName("REC")
    private List<RedBagResInfo> resInfoList;

    public List<RedBagResInfo> getResInfoList() {
        return resInfoList;
    }

    public void setResInfoList(List<RedBagResInfo> resInfoList) {
        this.resInfoList = resInfoList;
    }
}
