/*
 * Holds the enterprise-query entrance reply as plain strings, one field per reply key. The field
 * names match those keys, so filling by name needs no mapping. Every value, the check states
 * included, is a String, so callers compare states as text and must handle null for any key the
 * reply leaves out. No field is checked or converted here.
 */
package cn.com.zalnevex.pay.business.enterprisequery.bean;

import com.msj.networkcore.mvp.bean.BaseEntity;

/**
 * Enterprise query entrance: the bound company, its authorised person and the state of the identity, face and audit checks. Passed between the enterprise query screens inside a Serializable ApiResponse.
 */
public class ECompanyQueryEntranceResponse extends BaseEntity {

    /**
     * Same key that AddCompanyResponse carries for a newly added company.
     */
    private String COMPANY_ID;

    private String COMPANY_NAME;

    private String ENT_SOCIAL_CODE;

    /**
     * Kept as the reply's text code, not a number, so leading zeros survive.
     */
    private String PROVINCE_CODE;

    private String AUTHORIZED_USER_NAME;

    /**
     * Held unmasked as received; any masking for display is left to the screen that shows it.
     */
    private String AUTHORIZED_USER_ID_NUM;

    private String AUTHORIZED_DEB_ACCOUNT;

    private String AUTH_DELEGATION_TEMPLATE;

    /**
     * The three status fields below are raw reply values, and this class gives their codes no
     * meaning.
     */
    private String IDENTITY_STATUS;

    private String FACE_COMPARE_STATUS;

    private String AUDIT_STATUS;

    /**
     * Free text from the reply, kept as sent.
     */
    private String FAIL_REASON;

    public String getCOMPANY_ID() {
        return COMPANY_ID;
    }

    public void setCOMPANY_ID(String COMPANY_ID) {
        this.COMPANY_ID = COMPANY_ID;
    }

    public String getCOMPANY_NAME() {
        return COMPANY_NAME;
    }

    public void setCOMPANY_NAME(String COMPANY_NAME) {
        this.COMPANY_NAME = COMPANY_NAME;
    }

    public String getENT_SOCIAL_CODE() {
        return ENT_SOCIAL_CODE;
    }

    public void setENT_SOCIAL_CODE(String ENT_SOCIAL_CODE) {
        this.ENT_SOCIAL_CODE = ENT_SOCIAL_CODE;
    }

    public String getPROVINCE_CODE() {
        return PROVINCE_CODE;
    }

    public void setPROVINCE_CODE(String PROVINCE_CODE) {
        this.PROVINCE_CODE = PROVINCE_CODE;
    }

    public String getAUTHORIZED_USER_NAME() {
        return AUTHORIZED_USER_NAME;
    }

    public void setAUTHORIZED_USER_NAME(String AUTHORIZED_USER_NAME) {
        this.AUTHORIZED_USER_NAME = AUTHORIZED_USER_NAME;
    }

    public String getAUTHORIZED_USER_ID_NUM() {
        return AUTHORIZED_USER_ID_NUM;
    }

    public void setAUTHORIZED_USER_ID_NUM(String AUTHORIZED_USER_ID_NUM) {
        this.AUTHORIZED_USER_ID_NUM = AUTHORIZED_USER_ID_NUM;
    }

    public String getAUTHORIZED_DEB_ACCOUNT() {
        return AUTHORIZED_DEB_ACCOUNT;
    }

    public void setAUTHORIZED_DEB_ACCOUNT(String AUTHORIZED_DEB_ACCOUNT) {
        this.AUTHORIZED_DEB_ACCOUNT = AUTHORIZED_DEB_ACCOUNT;
    }

    public String getAUTH_DELEGATION_TEMPLATE() {
        return AUTH_DELEGATION_TEMPLATE;
    }

    public void setAUTH_DELEGATION_TEMPLATE(String AUTH_DELEGATION_TEMPLATE) {
        this.AUTH_DELEGATION_TEMPLATE = AUTH_DELEGATION_TEMPLATE;
    }

    public String getIDENTITY_STATUS() {
        return IDENTITY_STATUS;
    }

    public void setIDENTITY_STATUS(String IDENTITY_STATUS) {
        this.IDENTITY_STATUS = IDENTITY_STATUS;
    }

    public String getFACE_COMPARE_STATUS() {
        return FACE_COMPARE_STATUS;
    }

    public void setFACE_COMPARE_STATUS(String FACE_COMPARE_STATUS) {
        this.FACE_COMPARE_STATUS = FACE_COMPARE_STATUS;
    }

    public String getAUDIT_STATUS() {
        return AUDIT_STATUS;
    }

    public void setAUDIT_STATUS(String AUDIT_STATUS) {
        this.AUDIT_STATUS = AUDIT_STATUS;
    }

    public String getFAIL_REASON() {
        return FAIL_REASON;
    }

    public void setFAIL_REASON(String FAIL_REASON) {
        this.FAIL_REASON = FAIL_REASON;
    }
}
