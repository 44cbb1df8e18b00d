/*
 * Wraps a list of Entity records, read and set through getREC and setREC. Each record is a flat
 * group of public string fields with no accessors or checks.
 */
package cn.com.zalnevex.pay.activity.withdraw.bean;

import java.util.List;

public class LinkCardModel {

    /**
     * Starts null, so getREC returns null until setREC is called; callers must check before
     * iterating.
     */
    private List<Entity> REC;

    public List<Entity> getREC() {
        return REC;
    }

    public void setREC(List<Entity> REC) {
        this.REC = REC;
    }

    /**
     * Fields are assigned directly by name, and any field never set stays null.
     */
    public static class Entity{

        public String RELATION_ID;
        public String NICKNAME;
        public String OTHER_ACCNO;
        public String OTHER_BANKACCNAME;
        public String OTHER_BANKACCNO;
        public String OTHER_BANKNO;
        public String OTHER_BANKNAME;
        public String OTHER_BANKPROV;
        public String OTHER_BANKPROV_VIEW;
        public String OTHER_BANKCITY;
        public String OTHER_BANKCITY_VIEW;
        public String OTHER_BANKCODE;
        public String IMG;
        public String LONG_NAME;
    }
}
