/*
 * Holds one page of an auto-pay record list, with a reply code and message, the PAGCNT and
 * TOTRECNUM counts, and the records themselves as generic maps. TreasureTradeAutoParentBean is a
 * separate nested holder for the fields of one record plus a MONTH title, but nothing in this
 * class converts the maps into it.
 */
package cn.com.zalnevex.pay.activity.treasure.bean;

import java.util.List;
import java.util.Map;

public class TreasureTradeAutoListResult {
    //返回码
    private String repcd;
    //返回码信息
    private String repmsg;
    /**
     * Counts are held as text and are not checked against the size of AUTO_PAY_RECORD.
     */
    private String PAGCNT;
    private String TOTRECNUM;
    /**
     * Each record is a String-keyed map with Object values; readers cast the values and get null
     * for missing keys.
     */
    private List<Map<String, Object>> AUTO_PAY_RECORD;

    public List<Map<String, Object>> getAUTO_PAY_RECORD() {
        return AUTO_PAY_RECORD;
    }

    /**
     * Stores the list reference itself, not a copy.
     */
    public void setAUTO_PAY_RECORD(List<Map<String, Object>> AUTO_PAY_RECORD) {
        this.AUTO_PAY_RECORD = AUTO_PAY_RECORD;
    }

    public String getRepcd() {
        return repcd;
    }

    public void setRepcd(String repcd) {
        this.repcd = repcd;
    }

    public String getRepmsg() {
        return repmsg;
    }

    public void setRepmsg(String repmsg) {
        this.repmsg = repmsg;
    }

    public String getPAGCNT() {
        return PAGCNT;
    }

    public void setPAGCNT(String PAGCNT) {
        this.PAGCNT = PAGCNT;
    }

    public String getTOTRECNUM() {
        return TOTRECNUM;
    }

    public void setTOTRECNUM(String TOTRECNUM) {
        this.TOTRECNUM = TOTRECNUM;
    }

    /**
     * Non-static, so an instance needs an enclosing TreasureTradeAutoListResult, as in outer.new
     * TreasureTradeAutoParentBean().
     */
    public class TreasureTradeAutoParentBean {
        private String POWER_USER_ID;
        private String PAY_STATUS;
        private String RETURN_STATUS;
        private String PAY_DATE;
        /**
         * Amount kept as text without parsing.
         */
        private String AMOUNT;

        private String MONTH;//标题

        public String getPOWER_USER_ID() {
            return POWER_USER_ID;
        }

        public void setPOWER_USER_ID(String POWER_USER_ID) {
            this.POWER_USER_ID = POWER_USER_ID;
        }

        public String getPAY_STATUS() {
            return PAY_STATUS;
        }

        public void setPAY_STATUS(String PAY_STATUS) {
            this.PAY_STATUS = PAY_STATUS;
        }

        public String getRETURN_STATUS() {
            return RETURN_STATUS;
        }

        public void setRETURN_STATUS(String RETURN_STATUS) {
            this.RETURN_STATUS = RETURN_STATUS;
        }

        public String getPAY_DATE() {
            return PAY_DATE;
        }

        public void setPAY_DATE(String PAY_DATE) {
            this.PAY_DATE = PAY_DATE;
        }

        public String getAMOUNT() {
            return AMOUNT;
        }

        public void setAMOUNT(String AMOUNT) {
            this.AMOUNT = AMOUNT;
        }

        public String getMONTH() {
            return MONTH;
        }

        public void setMONTH(String MONTH) {
            this.MONTH = MONTH;
        }
    }
}
