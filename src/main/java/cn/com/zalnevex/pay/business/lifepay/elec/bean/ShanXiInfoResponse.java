/*
 * Holds customer info in private fields behind plain getters and setters, and extends neither
 * ApiResponse nor any BaseEntity. CUSTOME_ID and OPN_BNK_PROV share their names with the keys that
 * ShanXiInfoRequest sends.
 */
package cn.com.zalnevex.pay.business.lifepay.elec.bean;

public class ShanXiInfoResponse {

    /**
     * CUSTOME_ID	用户号
     */
    private String CUSTOME_ID;
    /**
     * OPN_BNK_PROV	开户省份代码
     */

    private String OPN_BNK_PROV;
    private String CUSTOME_NAME;
    /**
     * USE_ADDR	用电地址
     */
    private String USE_ADDR;
    /**
     * USER_FLAG is kept as text and nothing here restricts its values, so callers must compare it
     * as a string and allow for null.
     */
    private String USER_FLAG;

    public String getCUSTOME_NAME() {
        return CUSTOME_NAME;
    }

    public void setCUSTOME_NAME(String CUSTOME_NAME) {
        this.CUSTOME_NAME = CUSTOME_NAME;
    }

    public String getUSE_ADDR() {
        return USE_ADDR;
    }

    public void setUSE_ADDR(String USE_ADDR) {
        this.USE_ADDR = USE_ADDR;
    }

    public String getCUSTOME_ID() {
        return CUSTOME_ID;
    }

    public void setCUSTOME_ID(String CUSTOME_ID) {
        this.CUSTOME_ID = CUSTOME_ID;
    }

    public String getOPN_BNK_PROV() {
        return OPN_BNK_PROV;
    }

    public void setOPN_BNK_PROV(String OPN_BNK_PROV) {
        this.OPN_BNK_PROV = OPN_BNK_PROV;
    }

    public String getUSER_FLAG() {
        return USER_FLAG;
    }

    public void setUSER_FLAG(String USER_FLAG) {
        this.USER_FLAG = USER_FLAG;
    }
}
