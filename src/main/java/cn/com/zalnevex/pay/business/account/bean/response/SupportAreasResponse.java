/*
 * Holds the province list, stored in REC, with each Province carrying AREA_CODE, AREA_NAME,
 * AREA_CODE_FIVE and IS_YX2 strings.
 */
package cn.com.zalnevex.pay.business.account.bean.response;

import com.msj.networkcore.mvp.bean.BaseEntity;

import java.util.List;

public class SupportAreasResponse extends BaseEntity {
    /**
     * Returned as is by getREC, so callers see whatever list was populated, including null.
     */
    List<Province> REC ;

    public List<Province> getREC() {
        return REC;
    }

    public static class Province{
        String AREA_CODE;
        String AREA_NAME;
        String AREA_CODE_FIVE;
        String IS_YX2;

        /**
         * The only setter in Province, so AREA_CODE_FIVE is the one field callers can overwrite
         * after the object is built.
         */
        public void setAREA_CODE_FIVE(String AREA_CODE_FIVE) {
            this.AREA_CODE_FIVE = AREA_CODE_FIVE;
        }

        public String getAREA_CODE() {
            return AREA_CODE;
        }

        public String getAREA_NAME() {
            return AREA_NAME;
        }

        public String getAREA_CODE_FIVE() {
            return AREA_CODE_FIVE;
        }

        public String getIS_YX2() {
            return IS_YX2;
        }
    }
}
