/*
 * Holds the electricity packages offered for one power user. The outer class wraps a single
 * SETTLE_LIST of ElePackageModel entries, and each entry keeps the server's package fields as
 * strings plus a local isSelected flag. Unlike its entries, the outer class does not extend
 * BaseEntity; the BaseEntity import serves only the nested class.
 */
package cn.com.zalnevex.pay.business.lifepay.elec.bean;

import com.msj.networkcore.mvp.bean.BaseEntity;

import java.util.List;

public class ElePackageResult {

    /**
     * The list is exposed both as a public field and through the getter and setter, and it stays
     * null until something assigns it.
     */
    public List<ElePackageModel> SETTLE_LIST;

    public void setSETTLE_LIST(List<ElePackageModel> SETTLE_LIST) {
        this.SETTLE_LIST = SETTLE_LIST;
    }

    public List<ElePackageModel> getSETTLE_LIST() {
        return SETTLE_LIST;
    }


    /**
     * Static nested class, so an entry can be created without an outer ElePackageResult instance.
     */
    public static class ElePackageModel extends BaseEntity {
        public String PACKAGE_CODE;//可选套餐编码
        public String SET_MEAL_AMOUNT;//套餐金额
        public String SALE_AMOUNT;//售电量
        public String IS_GIVE_RED;//是否赠送红包
        public String IS_GIVE_INTEGRAL;//是否赠送积分
        public String GIVE_RED_AMOUNT;//赠送红包金额
        public String GIVE_INTEGRAL_NUMBER;//赠送积分
        public String GIVE_TYPE;//送券类型 1赠送移动MM券
        public String MEAL_DESC;//可选套餐描述信息

        /**
         * Not one of the server keys above: it defaults to false and changes only through
         * setSelected or direct field access, and nothing here keeps just one entry selected, so a
         * caller picking a package must clear the others itself.
         */
        public boolean isSelected;

        public String getPACKAGE_CODE() {
            return PACKAGE_CODE;
        }

        public void setPACKAGE_CODE(String PACKAGE_CODE) {
            this.PACKAGE_CODE = PACKAGE_CODE;
        }

        public String getSET_MEAL_AMOUNT() {
            return SET_MEAL_AMOUNT;
        }

        public void setSET_MEAL_AMOUNT(String SET_MEAL_AMOUNT) {
            this.SET_MEAL_AMOUNT = SET_MEAL_AMOUNT;
        }

        public String getSALE_AMOUNT() {
            return SALE_AMOUNT;
        }

        public void setSALE_AMOUNT(String SALE_AMOUNT) {
            this.SALE_AMOUNT = SALE_AMOUNT;
        }

        public String getIS_GIVE_RED() {
            return IS_GIVE_RED;
        }

        public void setIS_GIVE_RED(String IS_GIVE_RED) {
            this.IS_GIVE_RED = IS_GIVE_RED;
        }

        public String getIS_GIVE_INTEGRAL() {
            return IS_GIVE_INTEGRAL;
        }

        public void setIS_GIVE_INTEGRAL(String IS_GIVE_INTEGRAL) {
            this.IS_GIVE_INTEGRAL = IS_GIVE_INTEGRAL;
        }

        public String getGIVE_RED_AMOUNT() {
            return GIVE_RED_AMOUNT;
        }

        public void setGIVE_RED_AMOUNT(String GIVE_RED_AMOUNT) {
            this.GIVE_RED_AMOUNT = GIVE_RED_AMOUNT;
        }

        public String getGIVE_INTEGRAL_NUMBER() {
            return GIVE_INTEGRAL_NUMBER;
        }

        public void setGIVE_INTEGRAL_NUMBER(String GIVE_INTEGRAL_NUMBER) {
            this.GIVE_INTEGRAL_NUMBER = GIVE_INTEGRAL_NUMBER;
        }

        /**
         * Uses the boolean bean form isSelected, while the setter drops the prefix as setSelected;
         * both act on the same field.
         */
        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public void setGIVE_TYPE(String GIVE_TYPE) {
            this.GIVE_TYPE = GIVE_TYPE;
        }

        public String getGIVE_TYPE() {
            return GIVE_TYPE;
        }

        public void setMEAL_DESC(String MEAL_DESC) {
            this.MEAL_DESC = MEAL_DESC;
        }

        public String getMEAL_DESC() {
            return MEAL_DESC;
        }
    }

}
