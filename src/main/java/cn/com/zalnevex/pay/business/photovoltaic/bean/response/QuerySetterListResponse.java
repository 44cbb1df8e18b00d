/*
 * Wraps a REC list of PaymentMethodBean entries. getREC returns that list itself, and it is null
 * until set.
 */
package cn.com.zalnevex.pay.business.photovoltaic.bean.response;

import java.util.List;

public class QuerySetterListResponse {
    private List<PaymentMethodBean> REC;

    public List<PaymentMethodBean> getREC() {
        return REC;
    }

    public void setREC(List<PaymentMethodBean> REC) {
        this.REC = REC;
    }
}
