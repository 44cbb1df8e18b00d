/*
 * Holds the five result fields described below as private strings behind plain accessors, and
 * extends the networkcore BaseEntity; nothing here parses or validates them.
 */
package cn.com.zalnevex.pay.business.lifepay.elec.bean;

import com.msj.networkcore.mvp.bean.BaseEntity;

public class ShanXiSigncardRep extends BaseEntity {
    /**
     * CUSTOME_ID	客户号
     * CUSTOME_NAME	客户名
     * RES_FLAG	左边：是否已签约标志 0：未签约 1:已签约   右边：查询结果标志 0:失败 1:成功
     * RES_MSG	结果描述
     * USE_ADDR	用电地址
     */
    private String CUSTOME_ID;

    private String CUSTOME_NAME;

    /**
     * Both flags described above live in this one String, and no method here splits it, so callers
     * must pick out each part by position and handle null or short values.
     */
    private String RES_FLAG;
    private String RES_MSG;
    private String USE_ADDR;

    public String getCUSTOME_ID() {
        return CUSTOME_ID;
    }

    public void setCUSTOME_ID(String CUSTOME_ID) {
        this.CUSTOME_ID = CUSTOME_ID;
    }

    public String getCUSTOME_NAME() {
        return CUSTOME_NAME;
    }

    public void setCUSTOME_NAME(String CUSTOME_NAME) {
        this.CUSTOME_NAME = CUSTOME_NAME;
    }

    public String getRES_FLAG() {
        return RES_FLAG;
    }

    public void setRES_FLAG(String RES_FLAG) {
        this.RES_FLAG = RES_FLAG;
    }

    public String getRES_MSG() {
        return RES_MSG;
    }

    public void setRES_MSG(String RES_MSG) {
        this.RES_MSG = RES_MSG;
    }

    public String getUSE_ADDR() {
        return USE_ADDR;
    }

    public void setUSE_ADDR(String USE_ADDR) {
        this.USE_ADDR = USE_ADDR;
    }
}
