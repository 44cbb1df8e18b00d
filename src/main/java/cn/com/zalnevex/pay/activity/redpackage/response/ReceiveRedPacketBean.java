/*
 * Holds a received red-packet list response as plain string fields on top of BaseEntity, plus a
 * REC list of Entity records. Each Entity carries a receive time, sender and single amount. Values
 * are stored and returned unchanged, with no parsing or validation.
 */
package cn.com.zalnevex.pay.activity.redpackage.response;

import com.msj.networkcore.mvp.bean.BaseEntity;

import java.util.List;

public class ReceiveRedPacketBean extends BaseEntity {

    /**
     * Totals and money values are kept as strings, so any arithmetic or comparison needs the
     * caller to parse them and handle null or non-numeric text.
     */
    String TOTAL_NUM;
    String SUMMONEY;
    String USERIMAFE;
    String USERNM;
    String CURRENTCOUNT;
    String PAGECOUNT;

    /**
     * REC stays null until set. getREC returns this same list rather than a copy, so changes
     * through it show up in this bean.
     */
    List<Entity> REC;

    public String getCURRENTCOUNT() {
        return CURRENTCOUNT;
    }

    public void setCURRENTCOUNT(String CURRENTCOUNT) {
        this.CURRENTCOUNT = CURRENTCOUNT;
    }

    public String getPAGECOUNT() {
        return PAGECOUNT;
    }

    public void setPAGECOUNT(String PAGECOUNT) {
        this.PAGECOUNT = PAGECOUNT;
    }

    public List<Entity> getREC() {
        return REC;
    }

    public void setREC(List<Entity> REC) {
        this.REC = REC;
    }

    public String getSUMMONEY() {
        return SUMMONEY;
    }

    public void setSUMMONEY(String SUMMONEY) {
        this.SUMMONEY = SUMMONEY;
    }

    public String getTOTAL_NUM() {
        return TOTAL_NUM;
    }

    public void setTOTAL_NUM(String TOTAL_NUM) {
        this.TOTAL_NUM = TOTAL_NUM;
    }

    public String getUSERIMAFE() {
        return USERIMAFE;
    }

    public void setUSERIMAFE(String USERIMAFE) {
        this.USERIMAFE = USERIMAFE;
    }

    public String getUSERNM() {
        return USERNM;
    }

    public void setUSERNM(String USERNM) {
        this.USERNM = USERNM;
    }

    /**
     * The class is static, so an Entity holds no link to an outer bean and can be built on its
     * own.
     */
    public static class Entity {
        String RECEIVE_TIME;
        String SENDER;
        String SINGLE_AMOUNT;

        public String getRECEIVE_TIME() {
            return RECEIVE_TIME;
        }

        public void setRECEIVE_TIME(String RECEIVE_TIME) {
            this.RECEIVE_TIME = RECEIVE_TIME;
        }

        public String getSENDER() {
            return SENDER;
        }

        public void setSENDER(String SENDER) {
            this.SENDER = SENDER;
        }

        public String getSINGLE_AMOUNT() {
            return SINGLE_AMOUNT;
        }

        public void setSINGLE_AMOUNT(String SINGLE_AMOUNT) {
            this.SINGLE_AMOUNT = SINGLE_AMOUNT;
        }
    }
}
