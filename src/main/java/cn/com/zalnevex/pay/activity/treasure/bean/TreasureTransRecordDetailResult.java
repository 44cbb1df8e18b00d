/*
 * Holds the reply to a transaction-detail query: a reply code and message, plus the order's fields
 * in an untyped map. A non-static inner class models the same kind of order as typed string
 * fields, such as amount, times, fund company and fund trade account. The orderinfo map and the
 * inner class are independent, so filling one does not fill the other. Every value stays a string,
 * amounts and dates included, and nothing here parses or checks its format.
 */
package cn.com.zalnevex.pay.activity.treasure.bean;

import java.util.Map;

/**
 * orderinfo对应的bean信息
 * ClassName:TreasureTransRecordDetailResult
 *
 */
public class TreasureTransRecordDetailResult {
    /**
     * 基础返回的bean
     *
     */
    private String repcd;

    private String repmsg;

    public String getRepmsg() {
        return repmsg;
    }

    public void setRepmsg(String repmsg) {
        this.repmsg = repmsg;
    }

    public String getRepcd() {
        return repcd;
    }

    public void setRepcd(String repcd) {
        this.repcd = repcd;
    }

    /**
     * Because this class is not static, each instance needs an enclosing
     * TreasureTransRecordDetailResult and is created as outer.new
     * TreasureTransRecordDetailOuterResult(). Its implicit constructor takes that outer instance
     * as a hidden argument.
     */
    public class TreasureTransRecordDetailOuterResult {

        //订单编号
        private String ORDER_ID;
        //金额
        private String AMOUNT;
        //创建时间
        private String CREATE_TIME;
        //交易类型
        private String BUSS_TYPE;
        //交易类别名称
        private String BUSS_TYPE_NAME;
        //收益开始时间
        private String EARNINGS_START_DATE;
        //收益到账时间
        private String EARNINGS_ACCOUNT_DATE;
        //基金公司名称
        private String SHORT_NAME;
        //基金交易账户
        private String OTHER_BANK_ACC_NO;
        private String TIME_STATUE;

        public String getTIME_STATUE() {
            return TIME_STATUE;
        }

        public void setTIME_STATUE(String TIME_STATUE) {
            this.TIME_STATUE = TIME_STATUE;
        }

        public String getORDER_ID() {
            return ORDER_ID;
        }

        public void setORDER_ID(String ORDER_ID) {
            this.ORDER_ID = ORDER_ID;
        }

        public String getAMOUNT() {
            return AMOUNT;
        }

        public void setAMOUNT(String AMOUNT) {
            this.AMOUNT = AMOUNT;
        }

        public String getCREATE_TIME() {
            return CREATE_TIME;
        }

        public void setCREATE_TIME(String CREATE_TIME) {
            this.CREATE_TIME = CREATE_TIME;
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

        public String getEARNINGS_START_DATE() {
            return EARNINGS_START_DATE;
        }

        public void setEARNINGS_START_DATE(String EARNINGS_START_DATE) {
            this.EARNINGS_START_DATE = EARNINGS_START_DATE;
        }

        public String getEARNINGS_ACCOUNT_DATE() {
            return EARNINGS_ACCOUNT_DATE;
        }

        public void setEARNINGS_ACCOUNT_DATE(String EARNINGS_ACCOUNT_DATE) {
            this.EARNINGS_ACCOUNT_DATE = EARNINGS_ACCOUNT_DATE;
        }

        public String getSHORT_NAME() {
            return SHORT_NAME;
        }

        public void setSHORT_NAME(String SHORT_NAME) {
            this.SHORT_NAME = SHORT_NAME;
        }

        public String getOTHER_BANK_ACC_NO() {
            return OTHER_BANK_ACC_NO;
        }

        public void setOTHER_BANK_ACC_NO(String OTHER_BANK_ACC_NO) {
            this.OTHER_BANK_ACC_NO = OTHER_BANK_ACC_NO;
        }

        public String getESTIMATED_TIME() {
            return ESTIMATED_TIME;
        }

        public void setESTIMATED_TIME(String ESTIMATED_TIME) {
            this.ESTIMATED_TIME = ESTIMATED_TIME;
        }

        /**
         * Declared after its accessors, which Java allows; where a field is placed has no effect
         * on the getter and setter above.
         */
        private String ESTIMATED_TIME;

    }

    //外层orderinfo对应的具体信息
    private Map<String, Object> orderinfo;

    /**
     * Returns the stored map itself, not a copy, so changes made through it alter this result;
     * each value is an Object and the reader must cast it.
     */
    public Map<String, Object> getOrderinfo() {
        return orderinfo;
    }

    /**
     * Keeps the caller's map reference as given, null included; no copy is made and nothing is
     * checked.
     */
    public void setOrderinfo(Map<String, Object> orderinfo) {
        this.orderinfo = orderinfo;
    }
}
