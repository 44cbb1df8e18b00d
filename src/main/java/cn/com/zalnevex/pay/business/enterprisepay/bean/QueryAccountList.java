/*
 * One enterprise account row as held by the account-list model and displayed by
 * QueryAccountListAdapter, with plain string getters and setters.
 */
package cn.com.zalnevex.pay.business.enterprisepay.bean;

public class QueryAccountList {
    String ACC_NO_VIEW;//企业账户尾号
    String SESSIONID;
    /**
     * The adapter shows this as the row title, and null or empty shows as blank text.
     */
    String ACC_NAME;
    /**
     * The adapter passes this code to AsynImageLoader to load the bank icon. A null or empty code
     * leaves the icon cleared.
     */
    String BANK_CODE;
    /**
     * The adapter displays only ACC_NO_VIEW, never this field.
     */
    String ACC_NO;
    String A_ID;




    public String getACC_NO_VIEW() {
        return ACC_NO_VIEW;
    }

    public void setACC_NO_VIEW(String ACC_NO_VIEW) {
        this.ACC_NO_VIEW = ACC_NO_VIEW;
    }

    public String getSESSIONID() {
        return SESSIONID;
    }

    public void setSESSIONID(String SESSIONID) {
        this.SESSIONID = SESSIONID;
    }

    public String getACC_NAME() {
        return ACC_NAME;
    }

    public void setACC_NAME(String ACC_NAME) {
        this.ACC_NAME = ACC_NAME;
    }

    public String getBANK_CODE() {
        return BANK_CODE;
    }

    public void setBANK_CODE(String BANK_CODE) {
        this.BANK_CODE = BANK_CODE;
    }

    public String getACC_NO() {
        return ACC_NO;
    }

    public void setACC_NO(String ACC_NO) {
        this.ACC_NO = ACC_NO;
    }

    public String getA_ID() {
        return A_ID;
    }

    public void setA_ID(String A_ID) {
        this.A_ID = A_ID;
    }

}
