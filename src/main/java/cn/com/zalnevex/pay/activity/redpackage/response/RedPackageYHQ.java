/*
 * Holds a MAX_GIVE_NUM limit and a REC list of Entity items, each with a product code, par value
 * and enable count. All values stay strings with no conversion.
 */
package cn.com.zalnevex.pay.activity.redpackage.response;

import java.util.List;

/**
 * 获取优惠券面值
 */
public class RedPackageYHQ {
    /**
     * A string limit: comparing it with a count needs parsing first, and a null value must be
     * handled by the caller.
     */
    String MAX_GIVE_NUM;

    /**
     * Null until set. getREC returns this same list, so edits through the getter change this
     * object.
     */
    List<Entity> REC;


    public String getMAX_GIVE_NUM() {
        return MAX_GIVE_NUM;
    }

    public void setMAX_GIVE_NUM(String MAX_GIVE_NUM) {
        this.MAX_GIVE_NUM = MAX_GIVE_NUM;
    }

    public List<Entity> getREC() {
        return REC;
    }

    public void setREC(List<Entity> REC) {
        this.REC = REC;
    }

    /**
     * Static nested item; its three fields are independent strings, and ENABLE_NUM is not checked
     * against MAX_GIVE_NUM here.
     */
    public static class Entity {
        String PRODUCT_CODE;
        String PAR_VALUE;
        String ENABLE_NUM;

        public String getPRODUCT_CODE() {
            return PRODUCT_CODE;
        }

        public void setPRODUCT_CODE(String PRODUCT_CODE) {
            this.PRODUCT_CODE = PRODUCT_CODE;
        }

        public String getPAR_VALUE() {
            return PAR_VALUE;
        }

        public void setPAR_VALUE(String PAR_VALUE) {
            this.PAR_VALUE = PAR_VALUE;
        }

        public String getENABLE_NUM() {
            return ENABLE_NUM;
        }

        public void setENABLE_NUM(String ENABLE_NUM) {
            this.ENABLE_NUM = ENABLE_NUM;
        }
    }
}
