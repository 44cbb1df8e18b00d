/*
 * Payload that lists the user's payment methods as PaymentMethodBean entries. The list stays null
 * until it is set, so readers must check it before iterating.
 */
package cn.com.zalnevex.pay.business.elewithhold.bean;

import cn.com.zalnevex.pay.activity.jicaizhangdan.entity.BaseEntity;

import java.util.List;

public class PaymentListBean extends BaseEntity {

    private List<PaymentMethodBean> PAYMENT_LIST;

    public List<PaymentMethodBean> getPAYMENT_LIST() {
        return PAYMENT_LIST;
    }

    public void setPAYMENT_LIST(List<PaymentMethodBean> PAYMENT_LIST) {
        this.PAYMENT_LIST = PAYMENT_LIST;
    }
}
