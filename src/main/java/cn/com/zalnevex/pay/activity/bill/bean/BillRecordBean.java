/*
 * Holds one page of transaction records returned by IBillBiz.queryTXNRecordsNew: three count
 * strings describe the page and REC lists its entries. All counts are Strings, so any paging
 * arithmetic must parse them first.
 */
package cn.com.zalnevex.pay.activity.bill.bean;

import com.msj.networkcore.mvp.bean.BaseEntity;

import java.util.List;

public class BillRecordBean extends BaseEntity {
    /**
     * The three counts have no numeric type or default. Integer.parseInt on a null or non-numeric
     * value throws NumberFormatException, so parse defensively before comparing them.
     */
    String PAGCNT;
    String RECNUM;
    String TOTRECNUM;
    /**
     * Null when absent rather than empty; treat a null list and an empty list alike as no records.
     */
    List<Entity> REC;

    public String getPAGCNT() {
        return PAGCNT;
    }

    public void setPAGCNT(String PAGCNT) {
        this.PAGCNT = PAGCNT;
    }

    public List<Entity> getREC() {
        return REC;
    }

    public void setREC(List<Entity> REC) {
        this.REC = REC;
    }

    public String getRECNUM() {
        return RECNUM;
    }

    public void setRECNUM(String RECNUM) {
        this.RECNUM = RECNUM;
    }

    public String getTOTRECNUM() {
        return TOTRECNUM;
    }

    public void setTOTRECNUM(String TOTRECNUM) {
        this.TOTRECNUM = TOTRECNUM;
    }

    public static class Entity {
        String REMARK;
        String TXNTYPE;

        public String getREMARK() {
            return REMARK;
        }

        public void setREMARK(String REMARK) {
            this.REMARK = REMARK;
        }

        public String getTXNTYPE() {
            return TXNTYPE;
        }

        public void setTXNTYPE(String TXNTYPE) {
            this.TXNTYPE = TXNTYPE;
        }

        /**
         * These fields sit below the getters for REMARK and TXNTYPE, but Java ignores declaration
         * order, so every field of Entity is still reachable through its getter.
         */
        String IMGCODE;
        String AMOUNT;
        String ORDNO;
        String STATUS;
        String TXNTIME;

        public String getAMOUNT() {
            return AMOUNT;
        }

        public void setAMOUNT(String AMOUNT) {
            this.AMOUNT = AMOUNT;
        }

        public String getORDNO() {
            return ORDNO;
        }

        public void setORDNO(String ORDNO) {
            this.ORDNO = ORDNO;
        }

        public String getSTATUS() {
            return STATUS;
        }

        public void setSTATUS(String STATUS) {
            this.STATUS = STATUS;
        }

        public String getTXNTIME() {
            return TXNTIME;
        }

        public void setTXNTIME(String TXNTIME) {
            this.TXNTIME = TXNTIME;
        }

        public String getIMGCODE() {
            return IMGCODE;
        }

        public void setIMGCODE(String IMGCODE) {
            this.IMGCODE = IMGCODE;
        }
    }
}
