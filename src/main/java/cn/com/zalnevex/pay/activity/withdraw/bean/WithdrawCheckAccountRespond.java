/*
 * Result type of WithdrawBiz.checkAccount: three package-private strings exposed through plain
 * getters and setters, none of them validated. The flag is kept as a string, so its "1" and "0"
 * values are compared as text, not numbers.
 */
package cn.com.zalnevex.pay.activity.withdraw.bean;

public class WithdrawCheckAccountRespond {
    String MODIFY_FLAG ;//1 验证口令，0 修改口令
    String ID_NO;//证件号码
    String CRDHOLDERNM;//持卡人姓名

    public String getMODIFY_FLAG() {
        return MODIFY_FLAG;
    }

    public void setMODIFY_FLAG(String MODIFY_FLAG) {
        this.MODIFY_FLAG = MODIFY_FLAG;
    }

    public String getID_NO() {
        return ID_NO;
    }

    public void setID_NO(String ID_NO) {
        this.ID_NO = ID_NO;
    }

    public String getCRDHOLDERNM() {
        return CRDHOLDERNM;
    }

    public void setCRDHOLDERNM(String CRDHOLDERNM) {
        this.CRDHOLDERNM = CRDHOLDERNM;
    }

}
