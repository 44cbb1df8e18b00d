/*
 * Holds one area entry, a PROV_CODE and PROV_NAME pair with plain getters and setters;
 * QfeeControleAreaListBean carries a list of these in its REC field.
 */
package cn.com.zalnevex.pay.business.intelligentUsePower.selftelephonereply.bean;

import cn.com.zalnevex.pay.activity.jicaizhangdan.entity.BaseEntity;

public class QfeeControleAreaBean extends BaseEntity {
    private String PROV_CODE;//地区编码
    private String PROV_NAME;//地区名称

    public String getPROV_CODE() {
        return PROV_CODE;
    }

    public void setPROV_CODE(String PROV_CODE) {
        this.PROV_CODE = PROV_CODE;
    }

    public String getPROV_NAME() {
        return PROV_NAME;
    }

    public void setPROV_NAME(String PROV_NAME) {
        this.PROV_NAME = PROV_NAME;
    }
}
