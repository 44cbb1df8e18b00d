/*
 * Models a points reply: a BALANCE string and a GOODS_LIST of goods entries, filled by
 * NetworkCompileSource.reHomePoints through Gson.
 */
package cn.com.zalnevex.pay.fragment.bean;

import com.msj.networkcore.mvp.bean.BaseEntity;

import java.util.List;

public class HomePointsData extends BaseEntity {

    private String BALANCE;
    /**
     * Has no initializer, unlike the list fields in the sibling beans, so it is null when the
     * reply lacks GOODS_LIST; check it before iterating.
     */
    private List<GoodsList> GOODS_LIST;

    public String getBALANCE() {
        return BALANCE;
    }

    public void setBALANCE(String BALANCE) {
        this.BALANCE = BALANCE;
    }

    public List<GoodsList> getGOODS_LIST() {
        return GOODS_LIST;
    }

    public void setGOODS_LIST(List<GoodsList> GOODS_LIST) {
        this.GOODS_LIST = GOODS_LIST;
    }

    public static class GoodsList {

        /**
         * JUMP_URL and UPLOAD_IMG are stored as text with no URL check.
         */
        private String JUMP_URL;
        private String UPLOAD_IMG;
        private String SUB_TITLE;
        /**
         * The field name, spelled as it stands, is the JSON key that Gson matches, so changing its
         * spelling would stop it being filled from that key.
         */
        private String MAINT_ITLE;
        private String GOODS_ID;

        public String getJUMP_URL() {
            return JUMP_URL;
        }

        public void setJUMP_URL(String JUMP_URL) {
            this.JUMP_URL = JUMP_URL;
        }

        public String getUPLOAD_IMG() {
            return UPLOAD_IMG;
        }

        public void setUPLOAD_IMG(String UPLOAD_IMG) {
            this.UPLOAD_IMG = UPLOAD_IMG;
        }

        public String getSUB_TITLE() {
            return SUB_TITLE;
        }

        public void setSUB_TITLE(String SUB_TITLE) {
            this.SUB_TITLE = SUB_TITLE;
        }

        public String getMAINT_ITLE() {
            return MAINT_ITLE;
        }

        public void setMAINT_ITLE(String MAINT_ITLE) {
            this.MAINT_ITLE = MAINT_ITLE;
        }

        public String getGOODS_ID() {
            return GOODS_ID;
        }

        public void setGOODS_ID(String GOODS_ID) {
            this.GOODS_ID = GOODS_ID;
        }
    }
}
