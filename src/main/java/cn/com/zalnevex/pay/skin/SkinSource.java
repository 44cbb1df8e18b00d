/*
 * Data holder for the skin list that SkinLoadService stores as JSON through GsonUtils and
 * SkinManager parses back; REC holds the items in order.
 */
package cn.com.zalnevex.pay.skin;

import cn.com.zalnevex.pay.activity.jicaizhangdan.entity.BaseEntity;

import java.util.List;

public class SkinSource extends BaseEntity {
    /**
     * May be null; both callers check it with CollectionUtils.isEmpty before iterating.
     */
    private List<SKinItem> REC;

    public List<SKinItem> getREC() {
        return REC;
    }

    public void setREC(List<SKinItem> REC) {
        this.REC = REC;
    }

    /**
     * SKIN_MD5 followed by SKIN_ID is the item's file name in the skin directory, and SKIN_MD5
     * also verifies the downloaded content; SKIN_LINK is the download URL.
     */
    static class SKinItem extends BaseEntity {

        private String SKIN_ID;
        private String SKIN_MD5;
        private String SKIN_LINK;
        /**
         * START_TIME and STOP_TIME are yyyyMMddHHmmssSSS numbers; once STOP_TIME has passed,
         * applySKin deletes the file.
         */
        private String STOP_TIME;
        private String START_TIME;
        private String SKIN_NAME;

        public String getSKIN_ID() {
            return SKIN_ID;
        }

        public void setSKIN_ID(String SKIN_ID) {
            this.SKIN_ID = SKIN_ID;
        }

        public String getSKIN_MD5() {
            return SKIN_MD5;
        }

        public void setSKIN_MD5(String SKIN_MD5) {
            this.SKIN_MD5 = SKIN_MD5;
        }

        public String getSKIN_LINK() {
            return SKIN_LINK;
        }

        public void setSKIN_LINK(String SKIN_LINK) {
            this.SKIN_LINK = SKIN_LINK;
        }

        public String getSTOP_TIME() {
            return STOP_TIME;
        }

        public void setSTOP_TIME(String STOP_TIME) {
            this.STOP_TIME = STOP_TIME;
        }

        public String getSTART_TIME() {
            return START_TIME;
        }

        public void setSTART_TIME(String START_TIME) {
            this.START_TIME = START_TIME;
        }

        public String getSKIN_NAME() {
            return SKIN_NAME;
        }

        public void setSKIN_NAME(String SKIN_NAME) {
            this.SKIN_NAME = SKIN_NAME;
        }
    }
}
