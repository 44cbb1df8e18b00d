/*
 * Holds seven response strings, each exposed both as a public field and through a getter and
 * setter pair. These accessors are what the HttpSwitchUtils helpers use: toMap yields keys such as
 * ORDERSTATUS, and toJavaBean fills each field from the map entry with the same name. A map value
 * that is not a String is skipped.
 */
package cn.com.zalnevex.pay.activity.treasure.response;

import com.msj.networkcore.mvp.bean.BaseEntity;

public class ConfirmTransferOut extends BaseEntity {

    /**
     * ORDERSTATUS : 12
     * ORDERNO : 56518523956000002017020180907008
     * ESTIMATED_TIME : 20170209
     * SETTLE_DATE : 20170209
     * ERRORMESSAGE : 处理失败，产品代码必输
     * TRANSFER_AMOUNT : 12.02
     * TXNTIME : 20170209094534
     */

    public String ORDERSTATUS;
    public String ORDERNO;
    /**
     * Like SETTLE_DATE, the sample shows it as eight digits in yyyyMMdd order.
     */
    public String ESTIMATED_TIME;
    public String SETTLE_DATE;
    public String ERRORMESSAGE;
    /**
     * The amount is a string with two decimals, so parse it before any arithmetic.
     */
    public String TRANSFER_AMOUNT;
    /**
     * The sample shows it as yyyyMMddHHmmss, fourteen digits.
     */
    public String TXNTIME;

    public String getORDERSTATUS() {
        return ORDERSTATUS;
    }

    public void setORDERSTATUS(String ORDERSTATUS) {
        this.ORDERSTATUS = ORDERSTATUS;
    }

    public String getORDERNO() {
        return ORDERNO;
    }

    public void setORDERNO(String ORDERNO) {
        this.ORDERNO = ORDERNO;
    }

    public String getESTIMATED_TIME() {
        return ESTIMATED_TIME;
    }

    public void setESTIMATED_TIME(String ESTIMATED_TIME) {
        this.ESTIMATED_TIME = ESTIMATED_TIME;
    }

    public String getSETTLE_DATE() {
        return SETTLE_DATE;
    }

    public void setSETTLE_DATE(String SETTLE_DATE) {
        this.SETTLE_DATE = SETTLE_DATE;
    }

    public String getERRORMESSAGE() {
        return ERRORMESSAGE;
    }

    public void setERRORMESSAGE(String ERRORMESSAGE) {
        this.ERRORMESSAGE = ERRORMESSAGE;
    }

    public String getTRANSFER_AMOUNT() {
        return TRANSFER_AMOUNT;
    }

    public void setTRANSFER_AMOUNT(String TRANSFER_AMOUNT) {
        this.TRANSFER_AMOUNT = TRANSFER_AMOUNT;
    }

    public String getTXNTIME() {
        return TXNTIME;
    }

    public void setTXNTIME(String TXNTIME) {
        this.TXNTIME = TXNTIME;
    }
}
