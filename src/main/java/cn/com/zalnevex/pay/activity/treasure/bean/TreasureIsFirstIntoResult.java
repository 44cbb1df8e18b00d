/*
 * Holds a String reply with a reply code and message, a first-time flag, the SINGLE_QUOTA, DRW_BAL
 * and REC2_NUM values, and a list of rows. The rows in REC stay generic maps from key to value,
 * and nothing here turns them into TreasureBankInfo objects. TreasureBankInfo is a separate nested
 * holder for bank-card fields. Every value is text and is stored exactly as given.
 */
package cn.com.zalnevex.pay.activity.treasure.bean;

import java.util.List;
import java.util.Map;

public class TreasureIsFirstIntoResult {

    private String repcd;
    //返回码信息
    private String repmsg;
    //是否第一次转入
    private String IS_FIRST_INTO;
    /**
     * Kept as text; comparing it with an amount requires the caller to parse it first.
     */
    private String SINGLE_QUOTA;
    private String DRW_BAL;//可用余额
    /**
     * A count held as a String and not derived from REC, so it can differ from REC's size.
     */
    private String REC2_NUM;
    /**
     * Each row is a Map keyed by String with Object values, so readers must cast each value and
     * handle absent keys, for which get returns null.
     */
    private List<Map<String, Object>> REC;

    public List<Map<String, Object>> getREC() {
        return REC;
    }

    /**
     * Stores the given list reference itself, so later changes to that list show through getREC.
     */
    public void setREC(List<Map<String, Object>> REC) {
        this.REC = REC;
    }


    /**
     * Non-static inner class: creating one needs an enclosing TreasureIsFirstIntoResult instance,
     * as in outer.new TreasureBankInfo().
     */
    public class TreasureBankInfo {
        private String BIND_CRD_ID;
        //银行名
        private String BNKNM;
        //卡号尾号
        private String CRDNOLAST;
        //卡类别
        private String BNKCRDNAME;
        //开户行名
        private String OPNBNKCNM;
        //是否为新开户
        private String ISNEWOPEN;
        //银行编号
        private String BNKNO;
        //基金卡
        private String IS_FUND_CARD;

        public String getBNKNO() {
            return BNKNO;
        }

        public void setBNKNO(String BNKNO) {
            this.BNKNO = BNKNO;
        }

        public String getBIND_CRD_ID() {
            return BIND_CRD_ID;
        }

        public void setBIND_CRD_ID(String BIND_CRD_ID) {
            this.BIND_CRD_ID = BIND_CRD_ID;
        }

        public String getBNKNM() {
            return BNKNM;
        }

        public void setBNKNM(String BNKNM) {
            this.BNKNM = BNKNM;
        }

        public String getCRDNOLAST() {
            return CRDNOLAST;
        }

        public void setCRDNOLAST(String CRDNOLAST) {
            this.CRDNOLAST = CRDNOLAST;
        }

        public String getOPNBNKCNM() {
            return OPNBNKCNM;
        }

        public void setOPNBNKCNM(String OPNBNKCNM) {
            this.OPNBNKCNM = OPNBNKCNM;
        }

        public String getISNEWOPEN() {
            return ISNEWOPEN;
        }

        public void setISNEWOPEN(String ISNEWOPEN) {
            this.ISNEWOPEN = ISNEWOPEN;
        }

        public String getBNKCRDNAME() {
            return BNKCRDNAME;
        }

        public void setBNKCRDNAME(String BNKCRDNAME) {
            this.BNKCRDNAME = BNKCRDNAME;
        }

        public String getIS_FUND_CARD() {
            return IS_FUND_CARD;
        }

        public void setIS_FUND_CARD(String IS_FUND_CARD) {
            this.IS_FUND_CARD = IS_FUND_CARD;
        }
    }

    public String getRepcd() {
        return repcd;
    }

    public void setRepcd(String repcd) {
        this.repcd = repcd;
    }

    public String getIS_FIRST_INTO() {
        return IS_FIRST_INTO;
    }

    public void setIS_FIRST_INTO(String IS_FIRST_INTO) {
        this.IS_FIRST_INTO = IS_FIRST_INTO;
    }

    public String getSINGLE_QUOTA() {
        return SINGLE_QUOTA;
    }

    public void setSINGLE_QUOTA(String SINGLE_QUOTA) {
        this.SINGLE_QUOTA = SINGLE_QUOTA;
    }

    public String getDRW_BAL() {
        return DRW_BAL;
    }

    public void setDRW_BAL(String DRW_BAL) {
        this.DRW_BAL = DRW_BAL;
    }

    public String getREC2_NUM() {
        return REC2_NUM;
    }

    public void setREC2_NUM(String REC2_NUM) {
        this.REC2_NUM = REC2_NUM;
    }

    public String getRepmsg() {
        return repmsg;
    }

    public void setRepmsg(String repmsg) {
        this.repmsg = repmsg;
    }
}
