/*
 * Holds the outcome of a face upload as three String fields, FAIL_NUMBER, STATUS and MSG, and
 * serves as the type argument of UpLoadFaceResp.
 */
package cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.fjfk;

import cn.com.zalnevex.pay.activity.jicaizhangdan.entity.BaseEntity;

public class UpLoadFaceMode extends BaseEntity {

    /**
     * FAIL_NUMBER : 1
     * STATUS : 1
     * MSG : 用户有效脸部信息添加失败；
     */

    private String FAIL_NUMBER;
    /**
     * STATUS and FAIL_NUMBER are text, so comparing or counting them needs a null check and
     * parsing first.
     */
    private String STATUS;
    private String MSG;

    public String getFAIL_NUMBER() {
        return FAIL_NUMBER;
    }

    public void setFAIL_NUMBER(String FAIL_NUMBER) {
        this.FAIL_NUMBER = FAIL_NUMBER;
    }

    public String getSTATUS() {
        return STATUS;
    }

    public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
    }

    public String getMSG() {
        return MSG;
    }

    public void setMSG(String MSG) {
        this.MSG = MSG;
    }
}
