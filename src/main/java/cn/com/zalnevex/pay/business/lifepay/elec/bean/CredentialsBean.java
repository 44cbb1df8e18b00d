/*
 * Pairs a code with its credential content as two private strings, set together by the constructor
 * and changeable later through setters.
 */
package cn.com.zalnevex.pay.business.lifepay.elec.bean;

import cn.com.zalnevex.pay.activity.jicaizhangdan.entity.BaseEntity;

public class CredentialsBean extends BaseEntity {
    private String CODE;
    private String CREDENTIALS_CONTENT;

    /**
     * Declaring this constructor removes Java's implicit no-argument one, so every instance must
     * be created with both values.
     */
    public CredentialsBean(String CODE, String CREDENTIALS_CONTENT) {
        this.CODE = CODE;
        this.CREDENTIALS_CONTENT = CREDENTIALS_CONTENT;
    }

    public String getCODE() {
        return CODE;
    }

    public void setCODE(String CODE) {
        this.CODE = CODE;
    }

    public String getCREDENTIALS_CONTENT() {
        return CREDENTIALS_CONTENT;
    }

    public void setCREDENTIALS_CONTENT(String CREDENTIALS_CONTENT) {
        this.CREDENTIALS_CONTENT = CREDENTIALS_CONTENT;
    }
}
