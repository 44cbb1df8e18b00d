/*
 * Write-only bean for the request header: each field has a setter and no getter, so its values
 * leave the object only through serialization. The upper-case field names are the exact keys that
 * end up in the request.
 */
package cn.com.zalnevex.pay.network.event.request;

/**
 * The "header" of the form field data={header,data}; Gson writes the field names as they are.
 */
public class RequestHeader {
    /**
     * Each field name doubles as its wire key, so renaming a field changes the request that is
     * sent.
     */
    private String SESSIONID;
    private String PLAT;
    private String CLIENTVERSION;
    private String SDKVERSION;
    private String APPVERSION;
    private String MOBILETOKEN;
    private String MOBILEMODEL;
    private String CHANNEL_RESOURCE;
    private String CONST_ID;
    /**
     * Nothing in this class computes the encryption type or the signature fields; they hold
     * whatever strings callers pass to the setters.
     */
    private String ENCRYPTTYPE;
    private String SIGN_DATA;
    private String SIGN_DATA_COL;

    public void setSESSIONID(String SESSIONID) {
        this.SESSIONID = SESSIONID;
    }

    public void setPLAT(String PLAT) {
        this.PLAT = PLAT;
    }

    public void setCLIENTVERSION(String CLIENTVERSION) {
        this.CLIENTVERSION = CLIENTVERSION;
    }

    public void setSDKVERSION(String SDKVERSION) {
        this.SDKVERSION = SDKVERSION;
    }

    public void setAPPVERSION(String APPVERSION) {
        this.APPVERSION = APPVERSION;
    }

    public void setMOBILETOKEN(String MOBILETOKEN) {
        this.MOBILETOKEN = MOBILETOKEN;
    }

    public void setMOBILEMODEL(String MOBILEMODEL) {
        this.MOBILEMODEL = MOBILEMODEL;
    }

    public void setCHANNEL_RESOURCE(String CHANNEL_RESOURCE) {
        this.CHANNEL_RESOURCE = CHANNEL_RESOURCE;
    }

    public void setCONST_ID(String CONST_ID) {
        this.CONST_ID = CONST_ID;
    }

    public void setENCRYPTTYPE(String ENCRYPTTYPE) {
        this.ENCRYPTTYPE = ENCRYPTTYPE;
    }

    public void setSIGN_DATA(String SIGN_DATA) {
        this.SIGN_DATA = SIGN_DATA;
    }

    public void setSIGN_DATA_COL(String SIGN_DATA_COL) {
        this.SIGN_DATA_COL = SIGN_DATA_COL;
    }
}
