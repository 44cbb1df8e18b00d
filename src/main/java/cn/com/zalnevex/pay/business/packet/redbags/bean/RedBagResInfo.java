/*
 * Holds one entry of RedBagBean's REC array as two string fields, both null until set or
 * deserialized, with no conversion.
 */
package cn.com.zalnevex.pay.business.packet.redbags.bean;

public class RedBagResInfo {

    private String ENABLE_NUM;
    private String PAR_VALUE;

    public String getENABLE_NUM() {
        return ENABLE_NUM;
    }

    public void setENABLE_NUM(String ENABLE_NUM) {
        this.ENABLE_NUM = ENABLE_NUM;
    }

    public String getPAR_VALUE() {
        return PAR_VALUE;
    }

    public void setPAR_VALUE(String PAR_VALUE) {
        this.PAR_VALUE = PAR_VALUE;
    }
}
