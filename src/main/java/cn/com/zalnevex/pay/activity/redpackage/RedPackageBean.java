/*
 * Holds a COUNT string and a REC list of Entity rows, and RedPackagebiz.getSmallRed returns it
 * wrapped in ApiResponse. Every field is a string reached through a plain getter and setter with
 * no validation or conversion, so numeric-looking values stay text for callers to parse.
 */
package cn.com.zalnevex.pay.activity.redpackage;

import java.util.List;

public class RedPackageBean {

    String COUNT;
    List<Entity> REC;

    public String getCOUNT() {
        return COUNT;
    }

    public void setCOUNT(String COUNT) {
        this.COUNT = COUNT;
    }

    public List<Entity> getREC() {
        return REC;
    }

    public void setREC(List<Entity> REC) {
        this.REC = REC;
    }

    /**
     * One REC row with four string fields: PAR_VALUE, PRODUCT_CODE, PRODUCT_TYPE and SALE_VALUE.
     */
    public static class Entity {

        String PAR_VALUE;
        String PRODUCT_CODE;
        String PRODUCT_TYPE;
        String SALE_VALUE;

        public String getPAR_VALUE() {
            return PAR_VALUE;
        }

        public void setPAR_VALUE(String PAR_VALUE) {
            this.PAR_VALUE = PAR_VALUE;
        }

        public String getPRODUCT_CODE() {
            return PRODUCT_CODE;
        }

        public void setPRODUCT_CODE(String PRODUCT_CODE) {
            this.PRODUCT_CODE = PRODUCT_CODE;
        }

        public String getPRODUCT_TYPE() {
            return PRODUCT_TYPE;
        }

        public void setPRODUCT_TYPE(String PRODUCT_TYPE) {
            this.PRODUCT_TYPE = PRODUCT_TYPE;
        }

        public String getSALE_VALUE() {
            return SALE_VALUE;
        }

        public void setSALE_VALUE(String SALE_VALUE) {
            this.SALE_VALUE = SALE_VALUE;
        }
    }
}
