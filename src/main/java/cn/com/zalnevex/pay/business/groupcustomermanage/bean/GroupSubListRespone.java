/*
 * Carries the sub-account query result: a return code, a failure reason, a sub-account count, the
 * group's origin user ID and a list of sub-users. Gson maps each field by its exact name, so
 * renaming a field breaks decoding. The count arrives as a string and is not checked against the
 * list's size.
 */
package cn.com.zalnevex.pay.business.groupcustomermanage.bean;

import com.msj.networkcore.mvp.bean.BaseEntity;

import java.util.List;

public class GroupSubListRespone extends BaseEntity {
    private String RETURN_CODE;
    private String FAIL_REASON;
    private String SUBACCOUNT_COUNT;
    private String GROUP_USER_ID_ORIGIN;
    /**
     * Null when the key is absent. An empty JSON array gives an empty list.
     */
    private List<GroupSubListItemBean> USER_LIST;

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

    public String getSUBACCOUNT_COUNT() {
        return SUBACCOUNT_COUNT;
    }

    public void setSUBACCOUNT_COUNT(String SUBACCOUNT_COUNT) {
        this.SUBACCOUNT_COUNT = SUBACCOUNT_COUNT;
    }

    public List<GroupSubListItemBean> getUSER_LIST() {
        return USER_LIST;
    }

    public void setUSER_LIST(List<GroupSubListItemBean> USER_LIST) {
        this.USER_LIST = USER_LIST;
    }

    public String getGROUP_USER_ID_ORIGIN() {
        return GROUP_USER_ID_ORIGIN;
    }

    public void setGROUP_USER_ID_ORIGIN(String GROUP_USER_ID_ORIGIN) {
        this.GROUP_USER_ID_ORIGIN = GROUP_USER_ID_ORIGIN;
    }

    /**
     * Exposes public fields without accessors, so callers read the values directly. Like the outer
     * fields, these names must match the JSON keys exactly.
     */
    public class GroupSubListItemBean {
        public String GROUP_SUB_ADDR;
        public String GROUP_SUB_COMPANY;
        public String GROUP_SUB_USER_ID;
        public String GROUP_SUB_USER_ID_ORIGIN;

    }
}
