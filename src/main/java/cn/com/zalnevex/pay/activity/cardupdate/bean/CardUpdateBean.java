/*
 * Holds one string field, CARDID, exposed through a plain getter and setter.
 */
package cn.com.zalnevex.pay.activity.cardupdate.bean;

public class CardUpdateBean {
    String CARDID;

    public String getCARDID() {
        return CARDID;
    }

    public void setCARDID(String CARDID) {
        this.CARDID = CARDID;
    }
}
