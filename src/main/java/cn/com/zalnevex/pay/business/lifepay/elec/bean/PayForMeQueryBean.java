/*
 * Holds a payment query result: server time, close time and amount as strings, plus a list of
 * GOODSINFOBean entries, each a code, label and value. The nested bean does not extend BaseEntity,
 * unlike the outer class.
 */
package cn.com.zalnevex.pay.business.lifepay.elec.bean;

import com.msj.networkcore.mvp.bean.BaseEntity;

import java.util.List;

public class PayForMeQueryBean extends BaseEntity {

    /**
     * SERVER_TIME and CLOSE_TIME stay unparsed text; comparing them requires the caller to parse
     * both in one shared format.
     */
    private String SERVER_TIME;
    private String CLOSE_TIME;
    private String PAY_AMOUNT;
    /**
     * No initializer, so getGOODS_INFO returns null rather than an empty list until set;
     * setGOODS_INFO keeps the caller's list without copying.
     */
    private List<GOODSINFOBean> GOODS_INFO;

    public String getSERVER_TIME() {
        return SERVER_TIME;
    }

    public void setSERVER_TIME(String SERVER_TIME) {
        this.SERVER_TIME = SERVER_TIME;
    }

    public List<GOODSINFOBean> getGOODS_INFO() {
        return GOODS_INFO;
    }

    public void setGOODS_INFO(List<GOODSINFOBean> GOODS_INFO) {
        this.GOODS_INFO = GOODS_INFO;
    }

    public String getCLOSE_TIME() {
        return CLOSE_TIME;
    }

    public void setCLOSE_TIME(String CLOSE_TIME) {
        this.CLOSE_TIME = CLOSE_TIME;
    }

    public String getPAY_AMOUNT() {
        return PAY_AMOUNT;
    }

    public void setPAY_AMOUNT(String PAY_AMOUNT) {
        this.PAY_AMOUNT = PAY_AMOUNT;
    }

    /**
     * 商品信息项：编号、标签、值
     */
    public static class GOODSINFOBean {

        private String CODE;
        private String LABEL;
        private String VALUE;

        public String getCODE() {
            return CODE;
        }

        public void setCODE(String CODE) {
            this.CODE = CODE;
        }

        public String getLABEL() {
            return LABEL;
        }

        public void setLABEL(String LABEL) {
            this.LABEL = LABEL;
        }

        public String getVALUE() {
            return VALUE;
        }

        public void setVALUE(String VALUE) {
            this.VALUE = VALUE;
        }
    }
}
