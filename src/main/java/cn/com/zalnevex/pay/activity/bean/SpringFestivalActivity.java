/*
 * Carries the two values a caller needs to decide on and open the activity popup. The flag is a
 * raw String, so "Y".equals(getTIP_STATUS()) treats a missing value as no popup instead of
 * throwing.
 */
package cn.com.zalnevex.pay.activity.bean;

import com.msj.networkcore.mvp.bean.BaseEntity;

/**
 * 春节活动
 */
public class SpringFestivalActivity extends BaseEntity {

    /**
     * 福气值活动弹框是否需要弹出  Y-需要弹框  N-不需要弹框
     */
    private String TIP_STATUS;

    /**
     * 福气值活动H5   URL
     */
    private String ACTIVITY_URL;

    public String getTIP_STATUS() {
        return TIP_STATUS;
    }

    public void setTIP_STATUS(String TIP_STATUS) {
        this.TIP_STATUS = TIP_STATUS;
    }

    public String getACTIVITY_URL() {
        return ACTIVITY_URL;
    }

    public void setACTIVITY_URL(String ACTIVITY_URL) {
        this.ACTIVITY_URL = ACTIVITY_URL;
    }
}
