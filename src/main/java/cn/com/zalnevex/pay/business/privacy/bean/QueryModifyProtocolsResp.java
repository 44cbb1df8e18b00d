/*
 * Gson-mapped response for the changed-protocols query. It holds a record count string and a list
 * of Rec entries, each with a protocol id, display name, page URL and file URL. Field names are
 * upper-case so they match the JSON keys one to one.
 */
package cn.com.zalnevex.pay.business.privacy.bean;

import cn.com.zalnevex.pay.activity.jicaizhangdan.entity.BaseEntity;

import java.util.List;

public class QueryModifyProtocolsResp extends BaseEntity {

    /**
     * Count as sent by the server, held as a string and never checked against the size of REC.
     */
    private String REC_NUM;
    private List<Rec> REC;

    public String getREC_NUM() {
        return REC_NUM;
    }

    public void setREC_NUM(String REC_NUM) {
        this.REC_NUM = REC_NUM;
    }

    public List<Rec> getREC() {
        return REC;
    }

    public void setREC(List<Rec> REC) {
        this.REC = REC;
    }

    /**
     * A non-static inner class, so code outside Gson must create it through an enclosing instance,
     * as in outer.new Rec().
     */
    public class Rec {

        private String FILE_URL;
        private String PROTOCOL_URL;
        /**
         * The only field that PrivacyPresent.modifyProtocols copies back to the server.
         */
        private String PROTOCOL_ID;
        /**
         * Shown as the link text in the privacy dialog and searched there for the page title.
         */
        private String PROTOCOL_NAME;

        public String getFILE_URL() {
            return FILE_URL;
        }

        public void setFILE_URL(String FILE_URL) {
            this.FILE_URL = FILE_URL;
        }

        public String getPROTOCOL_URL() {
            return PROTOCOL_URL;
        }

        public void setPROTOCOL_URL(String PROTOCOL_URL) {
            this.PROTOCOL_URL = PROTOCOL_URL;
        }

        public String getPROTOCOL_ID() {
            return PROTOCOL_ID;
        }

        public void setPROTOCOL_ID(String PROTOCOL_ID) {
            this.PROTOCOL_ID = PROTOCOL_ID;
        }

        public String getPROTOCOL_NAME() {
            return PROTOCOL_NAME;
        }

        public void setPROTOCOL_NAME(String PROTOCOL_NAME) {
            this.PROTOCOL_NAME = PROTOCOL_NAME;
        }
    }
}
