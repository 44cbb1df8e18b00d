/*
 * Models a Gson-mapped reply that lists payment groups. A top-level REC array holds the groups,
 * and each group carries balance strings, a pay pattern and its own PAYMENT_LIST of payment
 * entries such as bank cards. No field has a default, so an absent key comes back as null, and
 * callers must null-check lists before iterating them.
 */
package cn.com.zalnevex.pay.business.payment.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PayDCEntity {

    /**
     * The JSON key REC maps to the field records, while the accessors keep the getREC and setREC
     * names. The field can be renamed safely only while this annotation stays.
     */
    @SerializedName("REC")
    private List<RECBean> records;

    public List<RECBean> getREC() {
        return records;
    }

    public void setREC(List<RECBean> records) {
        this.records = records;
    }

    /**
     * One group entry in the REC array. It is static so that Gson can create it without an
     * enclosing PayDCEntity.
     */
    public static class RECBean {

        /**
         * Each Java field name differs from its JSON key, and only the annotation links the two.
         * The annotation value, not the field name, must match what the server sends.
         */
        @SerializedName("GROUP_DESC")
        private String gROUP_DESC;
        @SerializedName("ENABLE_BALANCE")
        private String eNABLE_BALANCE;
        @SerializedName("GROUP_CODE")
        private String gROUP_CODE;
        /**
         * BALANCE and ENABLE_BALANCE are strings, so any arithmetic needs parsing by the caller,
         * which must also handle null or non-numeric text.
         */
        @SerializedName("BALANCE")
        private String bALANCE;
        @SerializedName("GROUP_NAME")
        private String gROUP_NAME;
        @SerializedName("GROUP_ID")
        private String gROUP_ID;
        @SerializedName("PAY_PATTERN")
        private String pAY_PATTERN;
        /**
         * The group's payment entries. This is null, not an empty list, when the key is missing.
         */
        @SerializedName("PAYMENT_LIST")
        private List<PAYMENTLISTBean> pAYMENT_LIST;

        public List<PAYMENTLISTBean> getPAYMENT_LIST() {
            return pAYMENT_LIST;
        }

        public void setPAYMENT_LIST(List<PAYMENTLISTBean> pAYMENT_LIST) {
            this.pAYMENT_LIST = pAYMENT_LIST;
        }

        public String getPAY_PATTERN() {
            return pAY_PATTERN;
        }

        public void setPAY_PATTERN(String pAY_PATTERN) {
            this.pAY_PATTERN = pAY_PATTERN;
        }

        public String getENABLE_BALANCE() {
            return eNABLE_BALANCE;
        }

        public void setENABLE_BALANCE(String eNABLE_BALANCE) {
            this.eNABLE_BALANCE = eNABLE_BALANCE;
        }

        public String getBALANCE() {
            return bALANCE;
        }

        public void setBALANCE(String bALANCE) {
            this.bALANCE = bALANCE;
        }

        public String getGROUP_DESC() {
            return gROUP_DESC;
        }

        public void setGROUP_DESC(String gROUP_DESC) {
            this.gROUP_DESC = gROUP_DESC;
        }

        public String getGROUP_CODE() {
            return gROUP_CODE;
        }

        public void setGROUP_CODE(String gROUP_CODE) {
            this.gROUP_CODE = gROUP_CODE;
        }

        public String getGROUP_NAME() {
            return gROUP_NAME;
        }

        public void setGROUP_NAME(String gROUP_NAME) {
            this.gROUP_NAME = gROUP_NAME;
        }

        public String getGROUP_ID() {
            return gROUP_ID;
        }

        public void setGROUP_ID(String gROUP_ID) {
            this.gROUP_ID = gROUP_ID;
        }

        /**
         * One payment entry inside a group's PAYMENT_LIST. It is also static and Gson-mapped.
         */
        public static class PAYMENTLISTBean {

            /**
             * Stored as cardId but exposed through getCARD_ID and setCARD_ID, matching the JSON
             * key rather than the field name.
             */
            @SerializedName("CARD_ID")
            private String cardId;
            @SerializedName("PAYMENT_NAME")
            private String pAYMENT_NAME;
            @SerializedName("BANK_CARD_NO")
            private String bANK_CARD_NO;
            @SerializedName("BANK_CARD_TYPE")
            private String bANK_CARD_TYPE;
            @SerializedName("PAYMENT_CODE")
            private String pAYMENT_CODE;
            /**
             * ICON is the only field here whose Java name equals its key. The annotation is still
             * what binds it if the field is renamed.
             */
            @SerializedName("ICON")
            private String ICON;
            @SerializedName("BANK_CODE")
            private String bANK_CODE;

            public String getBANK_CODE() {
                return bANK_CODE;
            }

            public void setBANK_CODE(String bANK_CODE) {
                this.bANK_CODE = bANK_CODE;
            }

            public String getPAYMENT_NAME() {
                return pAYMENT_NAME;
            }

            public void setPAYMENT_NAME(String pAYMENT_NAME) {
                this.pAYMENT_NAME = pAYMENT_NAME;
            }

            public String getBANK_CARD_TYPE() {
                return bANK_CARD_TYPE;
            }

            public void setBANK_CARD_TYPE(String bANK_CARD_TYPE) {
                this.bANK_CARD_TYPE = bANK_CARD_TYPE;
            }

            public String getBANK_CARD_NO() {
                return bANK_CARD_NO;
            }

            public void setBANK_CARD_NO(String bANK_CARD_NO) {
                this.bANK_CARD_NO = bANK_CARD_NO;
            }

            public String getCARD_ID() {
                return cardId;
            }

            public void setCARD_ID(String cardId) {
                this.cardId = cardId;
            }

            public String getPAYMENT_CODE() {
                return pAYMENT_CODE;
            }

            public void setPAYMENT_CODE(String pAYMENT_CODE) {
                this.pAYMENT_CODE = pAYMENT_CODE;
            }

            public String getICON() {
                return ICON;
            }

            public void setICON(String ICON) {
                this.ICON = ICON;
            }
        }
    }
}
