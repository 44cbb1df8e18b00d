/*
 * Payload of the auto-pay signing list: AUTO_LIST holds one Entity per signed record, and each
 * Entity is a set of string fields with matching getters and setters. The accessors only read or
 * assign; nothing converts, defaults or validates a value. Field names are upper case and match
 * keys used by this package's requests, such as PROVINCE_CODE and POWER_USER_ID.
 */
package cn.com.zalnevex.pay.business.elewithhold.bean;

import com.msj.networkcore.mvp.bean.BaseEntity;

import java.util.List;

public class AutoPaySignListResponse extends BaseEntity {
    /**
     * Not initialised, so it stays null until it is set; a caller that iterates it must check for
     * null first.
     */
    List<Entity> AUTO_LIST;

    public List<Entity> getAUTO_LIST() {
        return AUTO_LIST;
    }

    public void setAUTO_LIST(List<Entity> AUTO_LIST) {
        this.AUTO_LIST = AUTO_LIST;
    }

    /**
     * One signed record. All ten fields are strings, including SIGNED_TIME, so any date or code
     * parsing is left to the caller.
     */
    public static class Entity {
        String POWER_USER_ID;
        String MERCHANT_NAME;
        String FEE_TYPE;
        String PROVINCE_CODE;
        String SIGNED_TIME;

        public String getSIGNED_TIME() {
            return SIGNED_TIME;
        }

        public void setSIGNED_TIME(String SIGNED_TIME) {
            this.SIGNED_TIME = SIGNED_TIME;
        }

        /**
         * SHORT_PROVINCE_CODE is a separate field from PROVINCE_CODE, and this getter never
         * derives one from the other.
         */
        public String getSHORT_PROVINCE_CODE() {
            return SHORT_PROVINCE_CODE;
        }

        public void setSHORT_PROVINCE_CODE(String SHORT_PROVINCE_CODE) {
            this.SHORT_PROVINCE_CODE = SHORT_PROVINCE_CODE;
        }

        /**
         * These fields sit between accessors but belong to the same Entity; where a field is
         * declared has no effect on it.
         */
        String SHORT_PROVINCE_CODE;
        String SIG_TYPE;
        String SIG_ID;
        String POWER_USER_ADDR;
        String POWER_USER_NAME;

        public String getSIG_TYPE() {
            return SIG_TYPE;
        }

        public void setSIG_TYPE(String SIG_TYPE) {
            this.SIG_TYPE = SIG_TYPE;
        }

        public String getSIG_ID() {
            return SIG_ID;
        }

        public void setSIG_ID(String SIG_ID) {
            this.SIG_ID = SIG_ID;
        }

        public String getPOWER_USER_ADDR() {
            return POWER_USER_ADDR;
        }

        public void setPOWER_USER_ADDR(String POWER_USER_ADDR) {
            this.POWER_USER_ADDR = POWER_USER_ADDR;
        }

        /**
         * The pair PROVINCE_CODE and POWER_USER_ID is exactly what the cancel, status and
         * surrender requests in this package take as parameters.
         */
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

        public String getMERCHANT_NAME() {
            return MERCHANT_NAME;
        }

        public void setMERCHANT_NAME(String MERCHANT_NAME) {
            this.MERCHANT_NAME = MERCHANT_NAME;
        }

        public String getFEE_TYPE() {
            return FEE_TYPE;
        }

        public void setFEE_TYPE(String FEE_TYPE) {
            this.FEE_TYPE = FEE_TYPE;
        }

        public String getPROVINCE_CODE() {
            return PROVINCE_CODE;
        }

        public void setPROVINCE_CODE(String PROVINCE_CODE) {
            this.PROVINCE_CODE = PROVINCE_CODE;
        }
    }
}
