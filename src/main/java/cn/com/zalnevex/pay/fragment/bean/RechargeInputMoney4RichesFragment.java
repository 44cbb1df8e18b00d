/*
 * Despite its name this is not a fragment. It is a plain holder of six card-related text fields,
 * each with a getter and setter. The fields are package-private and start null. ISPERFECT and
 * ISNEWOPEN hold their flags as text rather than booleans.
 */
package cn.com.zalnevex.pay.fragment.bean;

/**
 * No constructor is declared, so only the default one exists, and each field must be filled
 * through its setter or directly from within the package.
 */
public class RechargeInputMoney4RichesFragment {

    /**
     * BNKCRDNO
     */
    String BNKCRDNO;

    /**
     * CARDID
     */
    String CARDID;
    /**
     * BNKNO
     */
    String BNKNO;
    /**
     * BANKNAME
     */
    String BANKNAME;
    /**
     * ISPERFECT
     */
    String ISPERFECT;
    /**
     * ISNEWOPEN
     */
    String ISNEWOPEN;

    public String getBNKCRDNO() {
        return BNKCRDNO;
    }

    public void setBNKCRDNO(String BNKCRDNO) {
        this.BNKCRDNO = BNKCRDNO;
    }

    public String getCARDID() {
        return CARDID;
    }

    public void setCARDID(String CARDID) {
        this.CARDID = CARDID;
    }

    public String getBNKNO() {
        return BNKNO;
    }

    public void setBNKNO(String BNKNO) {
        this.BNKNO = BNKNO;
    }

    public String getBANKNAME() {
        return BANKNAME;
    }

    public void setBANKNAME(String BANKNAME) {
        this.BANKNAME = BANKNAME;
    }

    public String getISPERFECT() {
        return ISPERFECT;
    }

    public void setISPERFECT(String ISPERFECT) {
        this.ISPERFECT = ISPERFECT;
    }

    public String getISNEWOPEN() {
        return ISNEWOPEN;
    }

    public void setISNEWOPEN(String ISNEWOPEN) {
        this.ISNEWOPEN = ISNEWOPEN;
    }
}
