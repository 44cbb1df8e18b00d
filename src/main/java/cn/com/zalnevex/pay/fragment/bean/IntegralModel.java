/*
 * Payload of the integral response: two counts stored as text in public fields that also have
 * getters and setters.
 */
package cn.com.zalnevex.pay.fragment.bean;

import com.msj.networkcore.mvp.bean.BaseEntity;

public class IntegralModel extends BaseEntity {
    /**
     * Public, so it can be set directly without the setter. Both ways of access touch the same
     * field.
     */
    public String INTEGRAL_COUNT;
    /**
     * 红包抵扣金额
     */
    public String RED_EXCHANGE_COUNT;

    public String getINTEGRAL_COUNT() {
        return INTEGRAL_COUNT;
    }

    public void setINTEGRAL_COUNT(String INTEGRAL_COUNT) {
        this.INTEGRAL_COUNT = INTEGRAL_COUNT;
    }

    /**
     * 红包抵扣金额
     */
    public String getRED_EXCHANGE_COUNT() {
        return RED_EXCHANGE_COUNT;
    }

    public void setRED_EXCHANGE_COUNT(String RED_EXCHANGE_COUNT) {
        this.RED_EXCHANGE_COUNT = RED_EXCHANGE_COUNT;
    }
}
