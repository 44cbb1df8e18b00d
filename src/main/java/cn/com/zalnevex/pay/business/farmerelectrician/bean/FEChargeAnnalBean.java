/*
 * Payload of the payment-record query, carried by FEChargeAnnalResponse as its ApiResponse type.
 * It holds paging and total figures beside REC, the list of FEChargeAnnalRec records of the kind
 * that FMChargeRecordAdapter shows. Counts and amounts are kept as strings, so any arithmetic
 * needs parsing first.
 */
package cn.com.zalnevex.pay.business.farmerelectrician.bean;

import com.msj.networkcore.mvp.bean.BaseEntity;

import java.util.List;

public class FEChargeAnnalBean extends BaseEntity {
    private String TOTRECNUM;
    private String RECNUM;
    private String PAGCNT;
    private String TOTAMOUNT;
    /**
     * Handed out by reference. Passing it straight to FMChargeRecordAdapter requires it to be
     * non-null.
     */
    private List<FEChargeAnnalRec> REC;

    public String getTOTRECNUM() {
        return TOTRECNUM;
    }

    public void setTOTRECNUM(String TOTRECNUM) {
        this.TOTRECNUM = TOTRECNUM;
    }

    public String getRECNUM() {
        return RECNUM;
    }

    public void setRECNUM(String RECNUM) {
        this.RECNUM = RECNUM;
    }

    public String getPAGCNT() {
        return PAGCNT;
    }

    public void setPAGCNT(String PAGCNT) {
        this.PAGCNT = PAGCNT;
    }

    public String getTOTAMOUNT() {
        return TOTAMOUNT;
    }

    public void setTOTAMOUNT(String TOTAMOUNT) {
        this.TOTAMOUNT = TOTAMOUNT;
    }

    public List<FEChargeAnnalRec> getREC() {
        return REC;
    }

    public void setREC(List<FEChargeAnnalRec> REC) {
        this.REC = REC;
    }
}
