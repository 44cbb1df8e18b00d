/*
 * Holds the group-household query reply: the household id and name shown at the top of the group
 * bind screen, and the contact list that the screen hands to its adapter. The bean reaches that
 * screen through a Bundle and is read back with getSerializable.
 */
package cn.com.zalnevex.pay.activity.guide.merge.binding.bean;

import com.msj.networkcore.mvp.bean.BaseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the group-household query: the household and the contacts that may bind it.
 */
public class queryGroupPowerInfoBean extends BaseEntity {
    private String POWER_USER_ID;
    private String POWER_USER_NAME;
    /**
     * May be null or empty; the bind screen then shows its empty layout and builds no adapter.
     */
    private List<CUSTLISTBean> CUSTLIST;

    public String getPOWER_USER_ID() {
        return POWER_USER_ID;
    }

    public void setPOWER_USER_ID(String POWER_USER_ID) {
        this.POWER_USER_ID = POWER_USER_ID;
    }

    public String getPOWER_USER_NAME() {
        return POWER_USER_NAME;
    }

    public void setPOWER_USER_NAME(String POWER_USER_NAME) {
        this.POWER_USER_NAME = POWER_USER_NAME;
    }

    public List<CUSTLISTBean> getCUSTLIST() {
        return CUSTLIST;
    }

    public void setCUSTLIST(List<CUSTLISTBean> CUSTLIST) {
        this.CUSTLIST = CUSTLIST;
    }

    /** One contact: name, phone, relation text; SELECTED "1" is pre-chosen, REFRESH is local. */
    public static class CUSTLISTBean implements Serializable {
        /**
         * CUSTLISTBean must be Serializable because the whole bean, list included, travels in the
         * Bundle that the group bind screen reads with getSerializable.
         */
        private String CONTACT_NAME;
        private String MOBILE;
        private String CUST_RELA_MSG;
        private String SELECTED;
        private boolean REFRESH;

        public String getCONTACT_NAME() {
            return CONTACT_NAME;
        }

        public void setCONTACT_NAME(String CONTACT_NAME) {
            this.CONTACT_NAME = CONTACT_NAME;
        }

        public String getMOBILE() {
            return MOBILE;
        }

        public void setMOBILE(String MOBILE) {
            this.MOBILE = MOBILE;
        }

        public String getCUST_RELA_MSG() {
            return CUST_RELA_MSG;
        }

        public void setCUST_RELA_MSG(String CUST_RELA_MSG) {
            this.CUST_RELA_MSG = CUST_RELA_MSG;
        }

        public String getSELECTED() {
            return SELECTED;
        }

        public void setSELECTED(String SELECTED) {
            this.SELECTED = SELECTED;
        }

        public boolean isREFRESH() {
            return REFRESH;
        }

        public void setREFRESH(boolean REFRESH) {
            this.REFRESH = REFRESH;
        }
    }
}
