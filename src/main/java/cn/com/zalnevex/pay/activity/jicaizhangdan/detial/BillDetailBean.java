/*
 * Models the transaction-record reply of getQuerytxnrecordsdb as a three-level tree: an order
 * header, a list of Rec entries, and under each Rec a list of Detail lines. Besides the
 * no-argument constructors and setters, the Map constructors rebuild the same tree from nested
 * maps. They read the header map, then its REC list, then each entry's REC2 list. Every value is
 * held as a String. Rec and Detail are inner, non-static classes, so each instance belongs to an
 * enclosing BillDetailBean.
 */
package cn.com.zalnevex.pay.activity.jicaizhangdan.detial;

import cn.com.zalnevex.pay.activity.jicaizhangdan.entity.BaseEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BillDetailBean extends BaseEntity {
    private String ORDNO;//流水号
    private String TOTRECNUM;//总记录数
    private String STATUS;//处理状态 0：成功；-1：失败；
    private String TXNTIME;//充值日期和时间
    private List<Rec> REC;
    private String ORDER_AMOUNT;//订单金额
    private String BANKCODE;//银行卡号
    private String BANKNAME;//银行名字

    public BillDetailBean() {
    }

    /**
     * Every value is cast to String. A map holding a number or any other type under one of these
     * keys throws ClassCastException, while a missing key just leaves that field null.
     */
    public BillDetailBean(Map<String, Object> mp) {
        this.ORDNO = (String) mp.get("ORDNO");
        this.STATUS = (String) mp.get("STATUS");
        this.TOTRECNUM = (String) mp.get("TOTRECNUM");
        this.TXNTIME = (String) mp.get("TXNTIME");
        this.ORDER_AMOUNT = (String) mp.get("ORDER_AMOUNT");
        this.BANKNAME = (String) mp.get("BANKNAME");
        this.BANKCODE = (String) mp.get("BANKCODE");
        // REC is always replaced by a fresh list here, filled in the same order as the incoming
        // REC entries.
        this.REC=new ArrayList<>();
        // The REC key must be present: if it is absent, list1 is null and the loop throws
        // NullPointerException. Its elements must be maps, or reading them fails with
        // ClassCastException.
        List<Map<String,Object>> list1 =(List<Map<String,Object>>)mp.get("REC");
        for (Map<String,Object> mp1:list1
             ) {
            // Each Rec constructor parses its own REC2 list in turn, so this one loop builds the
            // whole tree down to the Detail lines.
            this.REC.add(new Rec(mp1));
        }
    }

    public String getORDER_AMOUNT() {
        return ORDER_AMOUNT;
    }

    public void setORDER_AMOUNT(String ORDER_AMOUNT) {
        this.ORDER_AMOUNT = ORDER_AMOUNT;
    }

    public String getBANKCODE() {
        return BANKCODE;
    }

    public void setBANKCODE(String BANKCODE) {
        this.BANKCODE = BANKCODE;
    }

    public String getBANKNAME() {
        return BANKNAME;
    }

    public void setBANKNAME(String BANKNAME) {
        this.BANKNAME = BANKNAME;
    }

    public String getORDNO() {
        return ORDNO;
    }

    public void setORDNO(String ORDNO) {
        this.ORDNO = ORDNO;
    }

    public List<Rec> getREC() {
        return REC;
    }

    public void setREC(List<Rec> REC) {
        this.REC = REC;
    }

    public String getSTATUS() {
        return STATUS;
    }

    public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
    }

    public String getTOTRECNUM() {
        return TOTRECNUM;
    }

    public void setTOTRECNUM(String TOTRECNUM) {
        this.TOTRECNUM = TOTRECNUM;
    }

    public String getTXNTIME() {
        return TXNTIME;
    }

    public void setTXNTIME(String TXNTIME) {
        this.TXNTIME = TXNTIME;
    }

    /**
     * Because this is a non-static inner class, outside code can only create one through an
     * existing bean, written as bean.new Rec().
     */
    public class Rec {
        private String ORDER_YM;//月份
        private String CUMSTER_NAME;//户名
        private String CUMSTER_ADDR;//用电地址
        private List<Detail> detail;

        public Rec() {
        }

        public Rec(Map<String, Object> mp) {

            this.CUMSTER_ADDR = (String) mp.get("CUMSTER_ADDR");
            this.CUMSTER_NAME = (String) mp.get("CUMSTER_NAME");
            this.ORDER_YM = (String) mp.get("ORDER_YM");

            this.detail=new ArrayList<>();
            // Detail lines are read from the REC2 key, not REC. As with the outer list, the key
            // must be present, or the loop throws NullPointerException.
            List<Map<String,Object>> list2= (List<Map<String,Object>>) mp.get("REC2");
            for (Map<String,Object> mp2:list2
                 ) {
                this.detail.add(new Detail(mp2));
            }
        }

        public String getCUMSTER_ADDR() {
            return CUMSTER_ADDR;
        }

        public void setCUMSTER_ADDR(String CUMSTER_ADDR) {
            this.CUMSTER_ADDR = CUMSTER_ADDR;
        }

        public String getCUMSTER_NAME() {
            return CUMSTER_NAME;
        }

        public void setCUMSTER_NAME(String CUMSTER_NAME) {
            this.CUMSTER_NAME = CUMSTER_NAME;
        }

        public List<Detail> getDetail() {
            return detail;
        }

        public void setDetail(List<Detail> detail) {
            this.detail = detail;
        }

        public String getORDER_YM() {
            return ORDER_YM;
        }

        public void setORDER_YM(String ORDER_YM) {
            this.ORDER_YM = ORDER_YM;
        }
    }

    /**
     * Amounts are kept as the raw strings from the reply, so any sum or comparison needs parsing
     * first. SUB_STATUS is separate from the header STATUS, and per the field comments only a line
     * can be in the refunding state 1.
     */
    public class Detail {
        private String AMOUNT;//金额
        private String SUB_STATUS;//充值状态 0：成功；-1：失败；1：退款中
        private String FEE_TYPE;//费用类型 1：电费；2：调整电费；3：电费 利息冲正；4：力调电费；5：基金费；6：赔偿金；
        private String RTN_AMOUNT;//退款金额

        public Detail() {
        }

        /**
         * This constructor reads four flat keys with no nested list, so Detail is the leaf of the
         * tree. Absent keys leave their fields null, and non-String values throw
         * ClassCastException.
         */
        public Detail(Map<String, Object> mp) {
            this.AMOUNT = (String) mp.get("AMOUNT");
            this.FEE_TYPE = (String) mp.get("FEE_TYPE");
            this.RTN_AMOUNT = (String) mp.get("RTN_AMOUNT");
            this.SUB_STATUS = (String) mp.get("SUB_STATUS");
        }

        public String getAMOUNT() {
            return AMOUNT;
        }

        public void setAMOUNT(String AMOUNT) {
            this.AMOUNT = AMOUNT;
        }

        public String getFEE_TYPE() {
            return FEE_TYPE;
        }

        public void setFEE_TYPE(String FEE_TYPE) {
            this.FEE_TYPE = FEE_TYPE;
        }

        public String getRTN_AMOUNT() {
            return RTN_AMOUNT;
        }

        public void setRTN_AMOUNT(String RTN_AMOUNT) {
            this.RTN_AMOUNT = RTN_AMOUNT;
        }

        public String getSUB_STATUS() {
            return SUB_STATUS;
        }

        public void setSUB_STATUS(String SUB_STATUS) {
            this.SUB_STATUS = SUB_STATUS;
        }
    }
}
