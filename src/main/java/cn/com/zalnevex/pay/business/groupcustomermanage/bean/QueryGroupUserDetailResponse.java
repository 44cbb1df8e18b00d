/*
 * Holds one group user's detail record: the return code and failure reason, the group's IDs,
 * company and address, its sub-account count, its bank details and three flag or type values.
 * Every field is a plain String filled by Gson from the key of the same name. No field is
 * validated, converted or defaulted here, so any key missing from the response stays null.
 */
package cn.com.zalnevex.pay.business.groupcustomermanage.bean;

import com.msj.networkcore.mvp.bean.BaseEntity;

public class QueryGroupUserDetailResponse extends BaseEntity {
    /**
     * Every response bean in this package carries these two fields. The code here never reads or
     * checks them, so any decision based on their values happens in the caller.
     */
    private String RETURN_CODE;
    private String FAIL_REASON;
    private String GROUP_USER_ID;
    private String GROUP_COMPANY;
    private String GROUP_ADDR;
    private String GROUP_USER_ID_ORIGIN;
    /**
     * A string, not a number. A caller that needs a count must parse it and handle null or a
     * non-numeric value.
     */
    private String SUBACCOUNT_COUNT;
    private String BANK_NAME;
    private String BANK_ACCOUNT_ID;
    /**
     * These three values are stored exactly as received. Nothing here limits them to a fixed set,
     * so an unexpected value passes through unchanged.
     */
    private String GROUP_USER_FLAG;
    private String COLL_AGREE_FLAG;
    private String PAY_TYPE;

    public String getRETURN_CODE() {
        return RETURN_CODE;
    }

    public void setRETURN_CODE(String RETURN_CODE) {
        this.RETURN_CODE = RETURN_CODE;
    }

    public String getFAIL_REASON() {
        return FAIL_REASON;
    }

    public void setFAIL_REASON(String FAIL_REASON) {
        this.FAIL_REASON = FAIL_REASON;
    }

    public String getGROUP_USER_ID() {
        return GROUP_USER_ID;
    }

    public void setGROUP_USER_ID(String GROUP_USER_ID) {
        this.GROUP_USER_ID = GROUP_USER_ID;
    }

    public String getGROUP_COMPANY() {
        return GROUP_COMPANY;
    }

    public void setGROUP_COMPANY(String GROUP_COMPANY) {
        this.GROUP_COMPANY = GROUP_COMPANY;
    }

    public String getGROUP_ADDR() {
        return GROUP_ADDR;
    }

    public void setGROUP_ADDR(String GROUP_ADDR) {
        this.GROUP_ADDR = GROUP_ADDR;
    }

    public String getGROUP_USER_ID_ORIGIN() {
        return GROUP_USER_ID_ORIGIN;
    }

    public void setGROUP_USER_ID_ORIGIN(String GROUP_USER_ID_ORIGIN) {
        this.GROUP_USER_ID_ORIGIN = GROUP_USER_ID_ORIGIN;
    }

    public String getSUBACCOUNT_COUNT() {
        return SUBACCOUNT_COUNT;
    }

    public void setSUBACCOUNT_COUNT(String SUBACCOUNT_COUNT) {
        this.SUBACCOUNT_COUNT = SUBACCOUNT_COUNT;
    }

    public String getBANK_NAME() {
        return BANK_NAME;
    }

    public void setBANK_NAME(String BANK_NAME) {
        this.BANK_NAME = BANK_NAME;
    }

    public String getBANK_ACCOUNT_ID() {
        return BANK_ACCOUNT_ID;
    }

    public void setBANK_ACCOUNT_ID(String BANK_ACCOUNT_ID) {
        this.BANK_ACCOUNT_ID = BANK_ACCOUNT_ID;
    }

    public String getGROUP_USER_FLAG() {
        return GROUP_USER_FLAG;
    }

    public void setGROUP_USER_FLAG(String GROUP_USER_FLAG) {
        this.GROUP_USER_FLAG = GROUP_USER_FLAG;
    }

    public String getCOLL_AGREE_FLAG() {
        return COLL_AGREE_FLAG;
    }

    public void setCOLL_AGREE_FLAG(String COLL_AGREE_FLAG) {
        this.COLL_AGREE_FLAG = COLL_AGREE_FLAG;
    }

    public String getPAY_TYPE() {
        return PAY_TYPE;
    }

    public void setPAY_TYPE(String PAY_TYPE) {
        this.PAY_TYPE = PAY_TYPE;
    }
}
