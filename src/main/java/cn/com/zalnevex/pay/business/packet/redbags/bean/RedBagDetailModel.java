/*
 * Carries one detail record as plain string fields plus two nested lists, one of ReceiveEntity
 * entries and one of TicketEntity entries, with no parsing or checks of its own. Every field
 * starts null, and each getter returns exactly what was last set, including the same list object.
 * Changes a caller makes to a list it passed in or got back therefore show through this model.
 * Number-like fields are kept as text, so any conversion happens in the code that reads them.
 */
package cn.com.zalnevex.pay.business.packet.redbags.bean;

import java.util.List;

public class RedBagDetailModel {

    private String RECORD_MARK;
    private String REGITE_TIME;
    private String REGIFT_NAME;
    private String AMOUNT;
    private String RECEIVED_AMT;
    private String TICKET_NUM;
    private String RECEIVE_NUM;
    private String RECEIVE_STATUS;
    private String GIFT_RESOURCE;
    /**
     * Holds the caller's list itself rather than a copy, and stays null until set.
     */
    private List<ReceiveEntity> RECEIVE_REC;
    /**
     * Same as RECEIVE_REC: the list reference is shared with whoever set it.
     */
    private List<TicketEntity> TICKET_REC;

    public String getRECORD_MARK() {
        return RECORD_MARK;
    }

    public void setRECORD_MARK(String RECORD_MARK) {
        this.RECORD_MARK = RECORD_MARK;
    }

    public String getREGITE_TIME() {
        return REGITE_TIME;
    }

    public void setREGITE_TIME(String REGITE_TIME) {
        this.REGITE_TIME = REGITE_TIME;
    }

    public String getREGIFT_NAME() {
        return REGIFT_NAME;
    }

    public void setREGIFT_NAME(String REGIFT_NAME) {
        this.REGIFT_NAME = REGIFT_NAME;
    }

    public String getAMOUNT() {
        return AMOUNT;
    }

    public void setAMOUNT(String AMOUNT) {
        this.AMOUNT = AMOUNT;
    }

    public String getRECEIVED_AMT() {
        return RECEIVED_AMT;
    }

    public void setRECEIVED_AMT(String RECEIVED_AMT) {
        this.RECEIVED_AMT = RECEIVED_AMT;
    }

    public String getTICKET_NUM() {
        return TICKET_NUM;
    }

    public void setTICKET_NUM(String TICKET_NUM) {
        this.TICKET_NUM = TICKET_NUM;
    }

    public String getRECEIVE_NUM() {
        return RECEIVE_NUM;
    }

    public void setRECEIVE_NUM(String RECEIVE_NUM) {
        this.RECEIVE_NUM = RECEIVE_NUM;
    }

    public String getRECEIVE_STATUS() {
        return RECEIVE_STATUS;
    }

    public void setRECEIVE_STATUS(String RECEIVE_STATUS) {
        this.RECEIVE_STATUS = RECEIVE_STATUS;
    }

    public String getGIFT_RESOURCE() {
        return GIFT_RESOURCE;
    }

    public void setGIFT_RESOURCE(String GIFT_RESOURCE) {
        this.GIFT_RESOURCE = GIFT_RESOURCE;
    }

    public List<ReceiveEntity> getRECEIVE_REC() {
        return RECEIVE_REC;
    }

    /**
     * Stores the reference as passed, so a null argument clears the field.
     */
    public void setRECEIVE_REC(List<ReceiveEntity> RECEIVE_REC) {
        this.RECEIVE_REC = RECEIVE_REC;
    }

    public List<TicketEntity> getTICKET_REC() {
        return TICKET_REC;
    }

    public void setTICKET_REC(List<TicketEntity> TICKET_REC) {
        this.TICKET_REC = TICKET_REC;
    }

    /**
     * Each entry has three string fields, set and read as given with no validation.
     */
    public static class ReceiveEntity {

        private String RECEIVE_TIME;
        private String RECEIVE_NAME;
        private String PER_VAL;

        public String getRECEIVE_TIME() {
            return RECEIVE_TIME;
        }

        public void setRECEIVE_TIME(String RECEIVE_TIME) {
            this.RECEIVE_TIME = RECEIVE_TIME;
        }

        public String getRECEIVE_NAME() {
            return RECEIVE_NAME;
        }

        public void setRECEIVE_NAME(String RECEIVE_NAME) {
            this.RECEIVE_NAME = RECEIVE_NAME;
        }

        public String getPER_VAL() {
            return PER_VAL;
        }

        public void setPER_VAL(String PER_VAL) {
            this.PER_VAL = PER_VAL;
        }
    }

    /**
     * Each entry pairs two string fields, both null until set.
     */
    public static class TicketEntity {

        private String PAY_VALUE;
        private String WALLET_COUNT;

        public String getPAY_VALUE() {
            return PAY_VALUE;
        }

        public void setPAY_VALUE(String PAY_VALUE) {
            this.PAY_VALUE = PAY_VALUE;
        }

        public String getWALLET_COUNT() {
            return WALLET_COUNT;
        }

        public void setWALLET_COUNT(String WALLET_COUNT) {
            this.WALLET_COUNT = WALLET_COUNT;
        }
    }
}
