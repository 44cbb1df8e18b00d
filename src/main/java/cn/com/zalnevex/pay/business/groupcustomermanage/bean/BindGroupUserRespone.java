/*
 * Carries the bind-group-user result as three strings: a return code, a failure reason and a
 * submit count. Gson fills the fields by their exact names, because none has a @SerializedName.
 */
package cn.com.zalnevex.pay.business.groupcustomermanage.bean;

import com.msj.networkcore.mvp.bean.BaseEntity;

public class BindGroupUserRespone extends BaseEntity {
    private String RETURN_CODE;
    private String FAIL_REASON;
    /**
     * Kept as a string, so any caller doing arithmetic must parse it and handle null.
     */
    private String SUBMIT_NUM;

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

    public String getSUBMIT_NUM() {
        return SUBMIT_NUM;
    }

    public void setSUBMIT_NUM(String SUBMIT_NUM) {
        this.SUBMIT_NUM = SUBMIT_NUM;
    }
}
