/*
 * Plain data holder exposing six public string fields, with no accessors or checks.
 */
package cn.com.zalnevex.pay.activity.recharge.bean;

public class QueryBankModel {

    public String BANKNAME;
    public String BNKCRDNO;
    public String BNKNO;
    public String CARDID;
    public String ISNEWOPEN;
    public String ISPERFECT;
}
