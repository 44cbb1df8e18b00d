/*
 * Payload of the points-to-red-packet exchange: integral count, red exchange count and XZDF_FLAG,
 * all private Strings with accessors. RedPackPre either receives it inside RedenvelopesResponse or
 * wraps it there itself after the NetworkData call.
 */
package cn.com.zalnevex.pay.business.redpackage.bean;

import com.msj.networkcore.mvp.bean.BaseEntity;

public class RedenvelopesModel extends BaseEntity {
    private String INTEGRAL_COUNT;
    private String RED_EXCHANGE_COUNT;
    private String XZDF_FLAG;

    public String getINTEGRAL_COUNT() {
        return this.INTEGRAL_COUNT;
    }

    public void setINTEGRAL_COUNT(String INTEGRAL_COUNT) {
        this.INTEGRAL_COUNT = INTEGRAL_COUNT;
    }

    public String getRED_EXCHANGE_COUNT() {
        return this.RED_EXCHANGE_COUNT;
    }

    public void setRED_EXCHANGE_COUNT(String RED_EXCHANGE_COUNT) {
        this.RED_EXCHANGE_COUNT = RED_EXCHANGE_COUNT;
    }

    public String getXZDF_FLAG() {
        return this.XZDF_FLAG;
    }

    public void setXZDF_FLAG(String XZDF_FLAG) {
        this.XZDF_FLAG = XZDF_FLAG;
    }
}
