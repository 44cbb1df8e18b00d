/*
 * Models a power-user list reply: a BIND_FLAG string and a REC list of records, each with
 * identifiers, an address, a name and area codes. ApiInterfaceCompile.reqHomePowerUserList2 fills
 * it with Gson, matching fields to same-named keys.
 */
package cn.com.zalnevex.pay.fragment.bean;

import java.util.ArrayList;
import java.util.List;

public class HomePowerUserListData {
    /**
     * This is a string flag, so callers compare its text; it is null when the reply omits it.
     */
    private String BIND_FLAG;
    /**
     * Stays an empty list when REC is absent, since Gson runs the implicit constructor before
     * reading keys.
     */
    private List<RecordData> REC = new ArrayList<>();

    public List<RecordData> getREC() {
        return REC;
    }

    public void setREC(List<RecordData> REC) {
        this.REC = REC;
    }

    public String getBIND_FLAG() {
        return BIND_FLAG;
    }

    public void setBIND_FLAG(String BIND_FLAG) {
        this.BIND_FLAG = BIND_FLAG;
    }

    /**
     * Static nested record type; all seven fields are strings and are left null when their keys
     * are missing.
     */
    public static class RecordData{

        private String CONS_CODE;
        private String POWER_USER_ADDRESS;
        private String POWER_USER_ID;
        private String AREA_CODE;
        private String POWER_USER_NAME;
        /**
         * AREA_CODE_FIVE is kept apart from AREA_CODE, and neither is derived from the other here.
         */
        private String AREA_CODE_FIVE;
        /**
         * This is a string, not a boolean, so a flag test must compare text and treat null as
         * unset.
         */
        private String IS_NEW_INTERFACE;

        public String getCONS_CODE() {
            return CONS_CODE;
        }

        public void setCONS_CODE(String CONS_CODE) {
            this.CONS_CODE = CONS_CODE;
        }

        public String getAREA_CODE_FIVE() {
            return AREA_CODE_FIVE;
        }

        public void setAREA_CODE_FIVE(String AREA_CODE_FIVE) {
            this.AREA_CODE_FIVE = AREA_CODE_FIVE;
        }

        public String getAREA_CODE() {
            return AREA_CODE;
        }

        public void setAREA_CODE(String AREA_CODE) {
            this.AREA_CODE = AREA_CODE;
        }

        public String getPOWER_USER_ID() {
            return POWER_USER_ID;
        }

        public void setPOWER_USER_ID(String POWER_USER_ID) {
            this.POWER_USER_ID = POWER_USER_ID;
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

        public String getIS_NEW_INTERFACE() {
            return IS_NEW_INTERFACE;
        }

        public void setIS_NEW_INTERFACE(String IS_NEW_INTERFACE) {
            this.IS_NEW_INTERFACE = IS_NEW_INTERFACE;
        }
    }
}
