/*
 * Holds eight string fields: MBL_NO, BNKCRDNO, ID_NO, BNKNO, CRDHOLDERNM, BNKNM, CRDTYP and
 * ISNEWOPEN. Each is stored and returned unchanged by its getter and setter.
 */
package cn.com.zalnevex.pay.business.payment.bean;

import com.msj.networkcore.mvp.bean.BaseEntity;

public class QuickUpdateBean extends BaseEntity {
    private String MBL_NO;
    /**
     * BNKCRDNO and ID_NO are plain strings, so any masking or formatting happens outside this
     * class. The getters return exactly what was set.
     */
    private String BNKCRDNO;
    private String ID_NO;
    private String BNKNO;
    private String CRDHOLDERNM;
    private String BNKNM;
    private String CRDTYP;
    /**
     * ISNEWOPEN, BNKNO, BNKNM and CRDTYP share names with fields of QuickCardRECBean but are
     * separate values. Nothing here copies between the two classes.
     */
    private String ISNEWOPEN;

    public String getID_NO() {
        return ID_NO;
    }

    public void setID_NO(String value) {
        this.ID_NO = value;
    }

    public String getMBL_NO() {
        return MBL_NO;
    }

    public void setMBL_NO(String value) {
        this.MBL_NO = value;
    }

    public String getCRDHOLDERNM() {
        return CRDHOLDERNM;
    }

    public void setCRDHOLDERNM(String value) {
        this.CRDHOLDERNM = value;
    }

    public String getBNKCRDNO() {
        return BNKCRDNO;
    }

    public void setBNKCRDNO(String value) {
        this.BNKCRDNO = value;
    }

    public String getBNKNO() {
        return BNKNO;
    }

    public void setBNKNO(String value) {
        this.BNKNO = value;
    }

    public String getBNKNM() {
        return BNKNM;
    }

    public void setBNKNM(String value) {
        this.BNKNM = value;
    }

    public String getCRDTYP() {
        return CRDTYP;
    }

    public void setCRDTYP(String value) {
        this.CRDTYP = value;
    }

    public String getISNEWOPEN() {
        return ISNEWOPEN;
    }

    public void setISNEWOPEN(String value) {
        this.ISNEWOPEN = value;
    }
}
