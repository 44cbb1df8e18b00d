/*
 * Entity that adds one FLAG string to BaseEntity, read and written through a plain getter and
 * setter.
 */
package cn.com.zalnevex.pay.business.elewithhold.addbankcard.bean;

import cn.com.zalnevex.pay.activity.jicaizhangdan.entity.BaseEntity;

public class QuerycertnoforidentityBean extends BaseEntity{
    private String FLAG;

    public String getFLAG() {
        return FLAG;
    }

    public void setFLAG(String FLAG) {
        this.FLAG = FLAG;
    }
}
