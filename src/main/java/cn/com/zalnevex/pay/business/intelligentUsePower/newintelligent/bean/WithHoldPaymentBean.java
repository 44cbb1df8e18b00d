/*
 * Holds a single PD_VALUE string and has no base class, whereas QueryPowerInfoFJ carries a list
 * named PD_VALUES.
 */
package cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean;

public class WithHoldPaymentBean {
    /**
     * PD_VALUE : 0
     */

    private String PD_VALUE;

    public String getPD_VALUE() {
        return PD_VALUE;
    }

    public void setPD_VALUE(String PD_VALUE) {
        this.PD_VALUE = PD_VALUE;
    }
}
