/*
 * Carries a count string and a list of Entity records, each holding the grid, address, province
 * and settle fields for one GEN_POWER_NO value, and PhotovoltaicListDto uses it as its type
 * argument. Only the Entity fields carry @Param annotations, and each names the same string as its
 * field. Unlike the Entity classes in the other response beans, this one is not Parcelable, so it
 * cannot be put into a Parcel as it is.
 */
package cn.com.zalnevex.pay.business.photovoltaic.bean.response;

import com.msj.javajsbright.annotation.Param;

import java.util.List;

public class PhotovoltaicItemResponse {
    /**
     * The count is held as a String rather than a number, so any arithmetic or comparison on it
     * needs parsing first, and it stays null until it is set.
     */
    private String BIND_POWER_USER_NUM;
    /**
     * Stays null until setREC runs, and getREC returns this same list without copying it.
     */
    private List<Entity> REC;
    public static class Entity {
        @Param("GRID_TIME")
        String GRID_TIME;
        @Param("GEN_POWER_NO")
        String GEN_POWER_NO;
        @Param("MACHINE_ADDRESS")
        String MACHINE_ADDRESS;
        @Param("PROVINCE_CODE")
        String PROVINCE_CODE;
        @Param("SETTLE_FLAG")
        String SETTLE_FLAG;
        @Param("POWER_USER_NAME")
        String POWER_USER_NAME;
        @Param("SETTLEMENT_TYPE")
        String SETTLEMENT_TYPE;
        /**
         * GEN_POWER_NO, GEN_POWER_NO_EN and GEN_POWER_NO_SM are three independent Strings, and
         * nothing here derives one from another.
         */
        @Param("GEN_POWER_NO_EN")
        String GEN_POWER_NO_EN;
        @Param("GEN_POWER_NO_SM")
        String GEN_POWER_NO_SM;

        public String getGRID_TIME() {
            return GRID_TIME;
        }

        public void setGRID_TIME(String GRID_TIME) {
            this.GRID_TIME = GRID_TIME;
        }

        public String getGEN_POWER_NO() {
            return GEN_POWER_NO;
        }

        public void setGEN_POWER_NO(String GEN_POWER_NO) {
            this.GEN_POWER_NO = GEN_POWER_NO;
        }

        public String getPOWER_USER_NAME() {
            return POWER_USER_NAME;
        }

        public void setPOWER_USER_NAME(String POWER_USER_NAME) {
            this.POWER_USER_NAME = POWER_USER_NAME;
        }

        public String getMACHINE_ADDRESS() {
            return MACHINE_ADDRESS;
        }

        public void setMACHINE_ADDRESS(String MACHINE_ADDRESS) {
            this.MACHINE_ADDRESS = MACHINE_ADDRESS;
        }

        public String getPROVINCE_CODE() {
            return PROVINCE_CODE;
        }

        public void setPROVINCE_CODE(String PROVINCE_CODE) {
            this.PROVINCE_CODE = PROVINCE_CODE;
        }

        public String getSETTLE_FLAG() {
            return SETTLE_FLAG;
        }

        public void setSETTLE_FLAG(String SETTLE_FLAG) {
            this.SETTLE_FLAG = SETTLE_FLAG;
        }

        public String getSETTLEMENT_TYPE() {
            return SETTLEMENT_TYPE;
        }

        public void setSETTLEMENT_TYPE(String SETTLEMENT_TYPE) {
            this.SETTLEMENT_TYPE = SETTLEMENT_TYPE;
        }

        public String getGEN_POWER_NO_EN() {
            return GEN_POWER_NO_EN;
        }

        public void setGEN_POWER_NO_EN(String GEN_POWER_NO_EN) {
            this.GEN_POWER_NO_EN = GEN_POWER_NO_EN;
        }

        public String getGEN_POWER_NO_SM() {
            return GEN_POWER_NO_SM;
        }

        public void setGEN_POWER_NO_SM(String GEN_POWER_NO_SM) {
            this.GEN_POWER_NO_SM = GEN_POWER_NO_SM;
        }
    }

    public String getBIND_POWER_USER_NUM() {
        return BIND_POWER_USER_NUM;
    }

    public void setBIND_POWER_USER_NUM(String BIND_POWER_USER_NUM) {
        this.BIND_POWER_USER_NUM = BIND_POWER_USER_NUM;
    }

    public List<Entity> getREC() {
        return REC;
    }

    public void setREC(List<Entity> REC) {
        this.REC = REC;
    }
}
