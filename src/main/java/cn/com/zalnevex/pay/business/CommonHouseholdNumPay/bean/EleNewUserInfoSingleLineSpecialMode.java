/*
 * Holds one entry of the FORMINDIVID list: the same NAME, DIVIDE, VALUES and TIPS as
 * EleNewUserInfoSingleLineMode, but without ROW_TYPE, and with private fields reached only through
 * accessors that pass the array reference.
 */
package cn.com.zalnevex.pay.business.CommonHouseholdNumPay.bean;

import com.msj.networkcore.mvp.bean.BaseEntity;

public class EleNewUserInfoSingleLineSpecialMode extends BaseEntity {
    private String NAME;
    private String DIVIDE;
    private String[] VALUES;
    private String TIPS;

    public String getNAME() {
        return NAME;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    public String getDIVIDE() {
        return DIVIDE;
    }

    public void setDIVIDE(String DIVIDE) {
        this.DIVIDE = DIVIDE;
    }

    public String[] getVALUES() {
        return VALUES;
    }

    public void setVALUES(String[] VALUES) {
        this.VALUES = VALUES;
    }

    public String getTIPS() {
        return TIPS;
    }

    public void setTIPS(String TIPS) {
        this.TIPS = TIPS;
    }
}
