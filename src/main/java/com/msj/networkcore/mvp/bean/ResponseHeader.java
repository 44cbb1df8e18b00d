package com.msj.networkcore.mvp.bean;

/**
 * Header of every reply envelope: repcd "MCA00000" means success, repmsg is the server's text.
 */
public class ResponseHeader extends BaseEntity {
    private String repcd;
    private String repmsg;
    private String MOBILETOKEN;

    public String getRepcd() {
        return repcd;
    }

    public void setRepcd(String repcd) {
        this.repcd = repcd;
    }

    public String getRepmsg() {
        return repmsg;
    }

    public void setRepmsg(String repmsg) {
        this.repmsg = repmsg;
    }

    public String getMOBILETOKEN() {
        return MOBILETOKEN;
    }

    public void setMOBILETOKEN(String MOBILETOKEN) {
        this.MOBILETOKEN = MOBILETOKEN;
    }
}
