package cn.com.zalnevex.pay.business.enterprisequery.bean;

import java.io.Serializable;

/**
 * One payment record of a company (purchase order, contract, payer, amount, date, mode); the
 * fields are read directly and keep the reply's names.
 */
public class EnterpriseQueryListDetailBean implements Serializable {
    public String PUR_ORDER_NO;
    public String CONTRACT_NO;
    public String CONTRACT_NAME;
    public String APPLY_NAME;
    public String PAYER_NAME;
    public String PAYER_ACCOUNT;
    public String PAY_DATE;
    public String PAY_AMT;
    public String PAY_MODE;
    public String BRIEF;
    public String BILL_NO;
}
