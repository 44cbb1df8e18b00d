/*
 * Holds one String value behind a plain getter and setter.
 */
package cn.com.zalnevex.pay.business.common.bean;

import com.google.gson.annotations.SerializedName;
import com.msj.networkcore.mvp.bean.BaseEntity;

public class SysDate extends BaseEntity {
    /**
     * Gson fills sysDate from the SYS_DATA key, not from the field name.
     */
    @SerializedName("SYS_DATA")
    private String sysDate;

    public String getSysDate() {
        return sysDate;
    }

    public void setSysDate(String sysDate) {
        this.sysDate = sysDate;
    }
}
