/*
 * Holds three public string fields over BaseEntity; TXN_ID and TXNID are separate fields.
 */
package cn.com.zalnevex.pay.activity.treasure.response;

import com.msj.networkcore.mvp.bean.BaseEntity;

public class SendPhoneCodeResponse extends BaseEntity {

    /**
     * TXN_ID : 1
     * TXNID : 1
     * MBL_NO : 1
     */

    public String TXN_ID;
    public String TXNID;
    public String MBL_NO;
}
