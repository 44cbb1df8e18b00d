/*
 * Answer bean whose field names match the server's keys exactly, underscores and spellings
 * included, so renaming a field breaks the match with its key. The same class serves as the top
 * level and as each entry of results. The top level uses error_no and error_info, and an entry
 * uses the file and card fields. It has no setters.
 */
package com.jalvirex.account.v4.mobile.account.data;

import java.util.List;

/**
 * Answer of the ID card upload with OCR: error_no/error_info, and results whose first entry
 * carries the stored file (secret, filepath) and the fields read from the card.
 */
public class IdentityCard {

    /**
     * error_no is a String here, unlike the int in BaseJsonbean and BaseResultBean.
     */
    private String error_no;
    private String error_info;
    private List<IdentityCard> results;
    private String secret;
    private String filepath;
    private String idno;
    private String custname;
    private String nativeAdress;
    private String birthday;
    private String ethnicname;
    private String sex;
    private String policeorg;
    /**
     * The start and end of the card's validity are kept as the server's strings, and no date
     * parsing is done here.
     */
    private String idbegindate;
    private String idenddate;

    public String getError_no() {
        return error_no;
    }

    public String getError_info() {
        return error_info;
    }

    public List<IdentityCard> getResults() {
        return results;
    }

    public String getSecret() {
        return secret;
    }

    public String getFilepath() {
        return filepath;
    }

    public String getIdno() {
        return idno;
    }

    public String getCustname() {
        return custname;
    }

    public String getNativeAdress() {
        return nativeAdress;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getEthnicname() {
        return ethnicname;
    }

    public String getSex() {
        return sex;
    }

    public String getPoliceorg() {
        return policeorg;
    }

    public String getIdbegindate() {
        return idbegindate;
    }

    public String getIdenddate() {
        return idenddate;
    }
}
