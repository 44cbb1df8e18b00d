/*
 * Plain bean pairing a PROV_CODE string with a PROV_NAME string; it is the element type of the REC
 * list in QEareaListBean, and both getters return null until set.
 */
package cn.com.zalnevex.pay.business.electronicinvoice.bean;

import cn.com.zalnevex.pay.activity.jicaizhangdan.entity.BaseEntity;

public class QEareaBean extends BaseEntity {

    private String PROV_CODE;
    private String PROV_NAME;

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
