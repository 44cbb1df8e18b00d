/*
 * Result type of WithdrawBiz.rechargeInputMoney: card number, bank code, bank number, bank name
 * and a completeness flag, all strings with plain getters and setters. It resembles
 * WithdrawOpenTiXianRespond but spells its fields BNKNO and BANKNAME, so code that reads one
 * type's fields by name cannot be reused on the other unchanged.
 */
package cn.com.zalnevex.pay.activity.withdraw.bean;

public class WithdrawRechargeInputMoneyRespond {
    String BNKCRDNO;//本人卡号
    String CARDID;//银行代码
    String BNKNO;//银行号
    String BANKNAME;//银行名称
    String ISPERFECT;//储蓄卡资料是否完善

    public String getBNKCRDNO() {
        return BNKCRDNO;
    }

    public void setBNKCRDNO(String BNKCRDNO) {
        this.BNKCRDNO = BNKCRDNO;
    }

    public String getCARDID() {
        return CARDID;
    }

    public void setCARDID(String CARDID) {
        this.CARDID = CARDID;
    }

    public String getBNKNO() {
        return BNKNO;
    }

    public void setBNKNO(String BNKNO) {
        this.BNKNO = BNKNO;
    }

    public String getBANKNAME() {
        return BANKNAME;
    }

    public void setBANKNAME(String BANKNAME) {
        this.BANKNAME = BANKNAME;
    }

    public String getISPERFECT() {
        return ISPERFECT;
    }

    public void setISPERFECT(String ISPERFECT) {
        this.ISPERFECT = ISPERFECT;
    }
}
