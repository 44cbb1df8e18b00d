/*
 * Holds one page of trade records, with a reply code and message, a more-pages flag, a system date
 * and the rows as generic maps. TressureTradeParentBean is a nested holder for the fields of one
 * row, including GROUP_DATE, but the list is never converted into it here.
 */
package cn.com.zalnevex.pay.activity.treasure.bean;

import java.util.List;
import java.util.Map;

public class TreasureTradeListResult {
    private String repcd;
    //返回码信息
    private String repmsg;
    //是否还有更多 F 表示否  T表示是
    private String FLAG;
    //系统日期
    private String SYS_DATE;
    /**
     * Rows are String-keyed maps with Object values; readers cast each value and get null for
     * absent keys.
     */
    private List<Map<String, Object>> REC;

    public String getSYS_DATE() {
        return SYS_DATE;
    }

    public void setSYS_DATE(String SYS_DATE) {
        this.SYS_DATE = SYS_DATE;
    }

    /**
     * Returns the raw flag text; comparisons must match its exact case, since nothing here
     * normalises it.
     */
    public String getFLAG() {
        return FLAG;
    }

    public void setFLAG(String FLAG) {
        this.FLAG = FLAG;
    }

    public List<Map<String, Object>> getREC() {
        return REC;
    }

    /**
     * Keeps the passed list itself, not a copy.
     */
    public void setREC(List<Map<String, Object>> REC) {
        this.REC = REC;
    }

    /**
     * Non-static inner class, so constructing one requires an enclosing TreasureTradeListResult
     * instance.
     */
    public class TressureTradeParentBean {
        private String ORDER_ID;
        private String BUSS_TYPE;
        private String BUSS_TYPE_NAME;
        private String AMOUNT;
        private String CREATE_TIME;
        /**
         * Kept as text; grouping rows by this value is left to callers.
         */
        private String GROUP_DATE;

        public String getORDER_ID() {
            return ORDER_ID;
        }

        public void setORDER_ID(String ORDER_ID) {
            this.ORDER_ID = ORDER_ID;
        }

        public String getBUSS_TYPE() {
            return BUSS_TYPE;
        }

        public void setBUSS_TYPE(String BUSS_TYPE) {
            this.BUSS_TYPE = BUSS_TYPE;
        }

        public String getBUSS_TYPE_NAME() {
            return BUSS_TYPE_NAME;
        }

        public void setBUSS_TYPE_NAME(String BUSS_TYPE_NAME) {
            this.BUSS_TYPE_NAME = BUSS_TYPE_NAME;
        }

        public String getCREATE_TIME() {
            return CREATE_TIME;
        }

        public void setCREATE_TIME(String CREATE_TIME) {
            this.CREATE_TIME = CREATE_TIME;
        }

        public String getAMOUNT() {
            return AMOUNT;
        }

        public void setAMOUNT(String AMOUNT) {
            this.AMOUNT = AMOUNT;
        }

        public String getGROUP_DATE() {
            return GROUP_DATE;
        }

        public void setGROUP_DATE(String GROUP_DATE) {
            this.GROUP_DATE = GROUP_DATE;
        }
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
}
