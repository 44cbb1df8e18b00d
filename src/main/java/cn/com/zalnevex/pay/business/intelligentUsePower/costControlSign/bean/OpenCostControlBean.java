/*
 * Holds the result of opening cost control for one account as five String fields, each with a
 * plain getter and setter and null until set. It is the data type of OpenCostControlResponse,
 * which the sign call in ICostContorlBiz returns.
 */
package cn.com.zalnevex.pay.business.intelligentUsePower.costControlSign.bean;

import com.msj.networkcore.mvp.bean.BaseEntity;

public class OpenCostControlBean extends BaseEntity {

        /**
         * Status values stay raw strings; nothing here checks them or maps them to codes.
         */
        private String AREA_CODE;
        private String SIGN_STATUS;
        private String FAILE_REASON;
        private String DK_OPEN_STATUS;
        private String POWER_USER_ID;

        public String getAREA_CODE() {
                return AREA_CODE;
        }

        public void setAREA_CODE(String AREA_CODE) {
                this.AREA_CODE = AREA_CODE;
        }

        public String getSIGN_STATUS() {
                return SIGN_STATUS;
        }

        public void setSIGN_STATUS(String SIGN_STATUS) {
                this.SIGN_STATUS = SIGN_STATUS;
        }

        public String getFAILE_REASON() {
                return FAILE_REASON;
        }

        public void setFAILE_REASON(String FAILE_REASON) {
                this.FAILE_REASON = FAILE_REASON;
        }

        public String getDK_OPEN_STATUS() {
                return DK_OPEN_STATUS;
        }

        public void setDK_OPEN_STATUS(String DK_OPEN_STATUS) {
                this.DK_OPEN_STATUS = DK_OPEN_STATUS;
        }

        public String getPOWER_USER_ID() {
                return POWER_USER_ID;
        }

        public void setPOWER_USER_ID(String POWER_USER_ID) {
                this.POWER_USER_ID = POWER_USER_ID;
        }
}
