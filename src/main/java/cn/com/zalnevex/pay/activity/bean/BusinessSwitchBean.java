/*
 * Models a nested response: the outer object holds one BusinessInnerBean, which holds seven
 * independent String flags, one per business line. Callers reach a flag through
 * getBUSINESS_SWITCH() first, and that getter returns null until the inner object is set, so each
 * flag read needs a null check on the outer value.
 */
package cn.com.zalnevex.pay.activity.bean;

import com.msj.networkcore.mvp.bean.BaseEntity;

public class BusinessSwitchBean extends BaseEntity {
    /**
     * The only field of the outer bean; it stays null until setBUSINESS_SWITCH is called or the
     * object is otherwise populated.
     */
    private BusinessInnerBean BUSINESS_SWITCH;

    public BusinessInnerBean getBUSINESS_SWITCH() {
        return BUSINESS_SWITCH;
    }

    public void setBUSINESS_SWITCH(BusinessInnerBean BUSINESS_SWITCH) {
        this.BUSINESS_SWITCH = BUSINESS_SWITCH;
    }

    public static class BusinessInnerBean extends BaseEntity{
        /**
         * Each flag is a raw String with no default or validation, so an absent flag reads as
         * null; compare by calling equals on a literal rather than on the field.
         */
        private String BINDCARD;
        private String ELECTRIC;
        private String LIVINGPAY;
        private String ORDER;
        private String OTHER;
        private String PAYMENT;
        private String WELLS;

        public String getLIVINGPAY() {
            return LIVINGPAY;
        }

        public void setLIVINGPAY(String LIVINGPAY) {
            this.LIVINGPAY = LIVINGPAY;
        }

        public String getWELLS() {
            return WELLS;
        }

        public void setWELLS(String WELLS) {
            this.WELLS = WELLS;
        }

        public String getBINDCARD() {
            return BINDCARD;
        }

        public void setBINDCARD(String BINDCARD) {
            this.BINDCARD = BINDCARD;
        }

        public String getORDER() {
            return ORDER;
        }

        public void setORDER(String ORDER) {
            this.ORDER = ORDER;
        }

        public String getOTHER() {
            return OTHER;
        }

        public void setOTHER(String OTHER) {
            this.OTHER = OTHER;
        }

        public String getELECTRIC() {
            return ELECTRIC;
        }

        public void setELECTRIC(String ELECTRIC) {
            this.ELECTRIC = ELECTRIC;
        }

        public String getPAYMENT() {
            return PAYMENT;
        }

        public void setPAYMENT(String PAYMENT) {
            this.PAYMENT = PAYMENT;
        }
    }
}
