/*
 * Wraps the group-user lookup result as a single list of user records. Each record holds an area
 * code, group user ID, company, address and origin user ID, all as strings. Unlike the other
 * response beans, it has no return code or failure reason of its own.
 */
package cn.com.zalnevex.pay.business.groupcustomermanage.bean;

import com.msj.networkcore.mvp.bean.BaseEntity;

import java.util.List;

public class QueryGroupUserInfoResponse extends BaseEntity {
    /**
     * Null when the key is absent, so callers should check for null before iterating.
     */
    private List<QueryGroupUserInfoBean> USER_LIST;

    public List<QueryGroupUserInfoBean> getUSER_LIST() {
        return USER_LIST;
    }

    public void setUSER_LIST(List<QueryGroupUserInfoBean> USER_LIST) {
        this.USER_LIST = USER_LIST;
    }

    /**
     * Unlike the sub-user item in GroupSubListRespone, this record keeps its fields private behind
     * getters and setters.
     */
    public class QueryGroupUserInfoBean {
        private String AREA_CODE;
        private String GROUP_USER_ID;
        private String GROUP_COMPANY;
        private String GROUP_ADDR;
        private String GROUP_USER_ID_ORIGIN;

        public String getAREA_CODE() {
            return AREA_CODE;
        }

        public void setAREA_CODE(String AREA_CODE) {
            this.AREA_CODE = AREA_CODE;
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
    }
}
