/*
 * Carries one query reply as plain String fields plus a list of rec entries, with getters and
 * setters that store and return values unchanged. Nothing in the class parses, totals or checks a
 * value, so amounts stay text that callers must convert themselves.
 */
package cn.com.zalnevex.pay.business.coalmodification;

import cn.com.zalnevex.pay.activity.jicaizhangdan.entity.BaseEntity;

import java.util.List;

public class QueryPowerReplcoalResp extends BaseEntity {
    private String  POWER_USER_ID;
    private String ORG_NAME;
    private String POWER_USER_NAME;
    private String POWER_USER_ADDRESS;
    private String TOTAL_RCVED_SUB_AMT;
    /**
     * REC stays null until setREC is called, and getREC returns the same list reference, so
     * changes made through it show up in this reply.
     */
    private List<rec> REC;

    public String getORG_NAME() {
        return ORG_NAME;
    }

    public void setORG_NAME(String ORG_NAME) {
        this.ORG_NAME = ORG_NAME;
    }

    public String getPOWER_USER_NAME() {
        return POWER_USER_NAME;
    }

    public void setPOWER_USER_NAME(String POWER_USER_NAME) {
        this.POWER_USER_NAME = POWER_USER_NAME;
    }

    public String getPOWER_USER_ADDRESS() {
        return POWER_USER_ADDRESS;
    }

    public void setPOWER_USER_ADDRESS(String POWER_USER_ADDRESS) {
        this.POWER_USER_ADDRESS = POWER_USER_ADDRESS;
    }

    public String getTOTAL_RCVED_SUB_AMT() {
        return TOTAL_RCVED_SUB_AMT;
    }

    /**
     * TOTAL_RCVED_SUB_AMT is stored as given and is never compared with the rec amounts, so the
     * total and the list are not kept in step here.
     */
    public void setTOTAL_RCVED_SUB_AMT(String TOTAL_RCVED_SUB_AMT) {
        this.TOTAL_RCVED_SUB_AMT = TOTAL_RCVED_SUB_AMT;
    }

    public List<rec> getREC() {
        return REC;
    }

    public void setREC(List<rec> REC) {
        this.REC = REC;
    }

    public String getPOWER_USER_ID() {
        return POWER_USER_ID;
    }

    public void setPOWER_USER_ID(String POWER_USER_ID) {
        this.POWER_USER_ID = POWER_USER_ID;
    }


    /**
     * rec is a non-static inner class, so each instance needs an enclosing QueryPowerReplcoalResp;
     * code outside the class creates one with outer.new rec().
     */
    public class rec{
        private String SUB_TYPE;
        private String RCVBL_YM;
        private String RCVED_SUB_AMT;
        private String SUB_STATUS;

        public String getSUB_TYPE() {
            return SUB_TYPE;
        }

        public void setSUB_TYPE(String SUB_TYPE) {
            this.SUB_TYPE = SUB_TYPE;
        }

        public String getRCVBL_YM() {
            return RCVBL_YM;
        }

        public void setRCVBL_YM(String RCVBL_YM) {
            this.RCVBL_YM = RCVBL_YM;
        }

        public String getRCVED_SUB_AMT() {
            return RCVED_SUB_AMT;
        }

        public void setRCVED_SUB_AMT(String RCVED_SUB_AMT) {
            this.RCVED_SUB_AMT = RCVED_SUB_AMT;
        }

        public String getSUB_STATUS() {
            return SUB_STATUS;
        }

        public void setSUB_STATUS(String SUB_STATUS) {
            this.SUB_STATUS = SUB_STATUS;
        }
    }
}
