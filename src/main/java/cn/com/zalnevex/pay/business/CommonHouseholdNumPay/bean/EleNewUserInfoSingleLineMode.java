/*
 * Describes one row of the FORM list: a NAME, a ROW_TYPE, a DIVIDE value, a TIPS text and an array
 * of VALUES, all public fields with plain accessors. getVALUES and setVALUES pass the array
 * reference, so edits through it change the bean.
 */
package cn.com.zalnevex.pay.business.CommonHouseholdNumPay.bean;

import com.msj.networkcore.mvp.bean.BaseEntity;

public class EleNewUserInfoSingleLineMode extends BaseEntity {
    public String[] VALUES;
    public String ROW_TYPE;
    public String NAME;
    public String DIVIDE;

    public String getTIPS() {
        return TIPS;
    }

    public void setTIPS(String TIPS) {
        this.TIPS = TIPS;
    }

    /**
     * TIPS sits among the accessors but is an ordinary public field like the rest.
     */
    public String TIPS;

    public String[] getVALUES() {
        return VALUES;
    }

    public void setVALUES(String[] VALUES) {
        this.VALUES = VALUES;
    }

    public String getROW_TYPE() {
        return ROW_TYPE;
    }

    public void setROW_TYPE(String ROW_TYPE) {
        this.ROW_TYPE = ROW_TYPE;
    }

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


}
