/*
 * Result type of WithdrawBiz.openTiXianBankCard: five strings for a card number, user name, bank
 * code, bank number and bank name, each with a plain getter and setter. The fields are
 * package-private and unchecked, so code in the same package can also write them directly without
 * the setters.
 */
package cn.com.zalnevex.pay.activity.withdraw.bean;

public class WithdrawOpenTiXianRespond {
    String BNKCRDNO;//本人卡号
    String USERNAME;//用户名，同用户号码
    String CARDID;//银行代码
    String BANKNO;//银行号
    String BANKNM;//银行名称

    public String getBNKCRDNO() {
        return BNKCRDNO;
    }

    public void setBNKCRDNO(String BNKCRDNO) {
        this.BNKCRDNO = BNKCRDNO;
    }

    public String getUSERNAME() {
        return USERNAME;
    }

    public void setUSERNAME(String USERNAME) {
        this.USERNAME = USERNAME;
    }

    public String getCARDID() {
        return CARDID;
    }

    public void setCARDID(String CARDID) {
        this.CARDID = CARDID;
    }

    public String getBANKNO() {
        return BANKNO;
    }

    public void setBANKNO(String BANKNO) {
        this.BANKNO = BANKNO;
    }

    public String getBANKNM() {
        return BANKNM;
    }

    public void setBANKNM(String BANKNM) {
        this.BANKNM = BANKNM;
    }
}
