/*
 * Holds the payload of a send-code reply: Gson maps the JSON keys MBL_NO and TXNID onto mblNo and
 * txnId, while TIPTYPE has no annotation and can be reached both directly and through its
 * accessors.
 */
package cn.com.zalnevex.pay.network.event.bean;

import com.google.gson.annotations.SerializedName;
import com.msj.networkcore.mvp.bean.BaseEntity;

public class SendCode extends BaseEntity {

    @SerializedName("MBL_NO")
    private String mblNo;

    @SerializedName("TXNID")
    private String txnId;

    public String TIPTYPE;

    public String getMblNo() {
        return mblNo;
    }

    public void setMblNo(String mblNo) {
        this.mblNo = mblNo;
    }

    public String getTxnId() {
        return txnId;
    }

    public void setTxnId(String txnId) {
        this.txnId = txnId;
    }

    public String getTIPTYPE() {
        return TIPTYPE;
    }

    public void setTIPTYPE(String TIPTYPE) {
        this.TIPTYPE = TIPTYPE;
    }
}
