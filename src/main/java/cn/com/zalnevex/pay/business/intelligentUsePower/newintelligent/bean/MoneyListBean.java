/*
 * Wraps one amount string under the name MONEY_LIST, whereas the MONEY_LIST field in
 * CostcontrolinfoResp is a list of plain strings.
 */
package cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean;

public class MoneyListBean {
    /**
     * MONEY_LIST : 50
     */

    private String MONEY_LIST;

    public String getMONEY_LIST() {
        return MONEY_LIST;
    }

    public void setMONEY_LIST(String MONEY_LIST) {
        this.MONEY_LIST = MONEY_LIST;
    }
}
