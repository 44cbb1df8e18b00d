/*
 * Holds one page of article results: three count fields kept as text and a list of AdData entries.
 * Each entry carries an article's identity, text, flags, HTML body, update time and picture link.
 * NetworkDataOld fills this object from the response string of both article requests through
 * HomePageOldManBiz, then hands it to the caller's observer. Every value stays a string, so any
 * numeric use of the counts needs parsing by the reader.
 */
package com.zalnevex.homepageoldman.Entity;

import com.msj.networkcore.mvp.bean.BaseEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends BaseEntity, so it also carries whatever that base type declares; only the paging fields
 * and the list are added here.
 */
public class DiscoveryNewsListData extends BaseEntity {
    private String RECNUM;
    private String TOTRECNUM;
    private String PAGCNT;
    /**
     * Starts as an empty ArrayList, so getREC returns a usable list with zero entries when nothing
     * is set; only setREC with null makes it null.
     */
    private List<AdData> REC = new ArrayList<>();

    public String getRECNUM() {
        return RECNUM;
    }

    public void setRECNUM(String RECNUM) {
        this.RECNUM = RECNUM;
    }

    public String getTOTRECNUM() {
        return TOTRECNUM;
    }

    public void setTOTRECNUM(String TOTRECNUM) {
        this.TOTRECNUM = TOTRECNUM;
    }

    public String getPAGCNT() {
        return PAGCNT;
    }

    public void setPAGCNT(String PAGCNT) {
        this.PAGCNT = PAGCNT;
    }

    /**
     * Returns the live list, not a copy, so adding or removing through it changes this object's
     * contents.
     */
    public List<AdData> getREC() {
        return REC;
    }

    /**
     * Replaces the list reference outright; passing null drops the empty default set at
     * construction.
     */
    public void setREC(List<AdData> REC) {
        this.REC = REC;
    }


    /**
     * One entry of the result list; every field is a plain string with no default, so each reads
     * null until its setter runs.
     */
    public static class AdData extends BaseEntity {
        private String ID;
        private String ARTICLE_ID;
        private String ARTICLE_TYPE;
        private String ARTICLE_SRC;
        private String ARTICLE_TITLE;
        private String ARTICLE_CONTENT;
        private String IS_ACTIVITY;
        private String ARTICLE_LABEL;
        private String ARTICLE_STYLE;
        private String ARTICLE_CATEGORY;
        private String STATUS;
        /**
         * Held beside ARTICLE_CONTENT as a separate string; nothing here ties the two together or
         * derives one from the other.
         */
        private String ARTICLE_HTML;
        private String UPDATE_TIME_STRING;
        private String PIC_URL;

        public String getARTICLE_CATEGORY() {
            return ARTICLE_CATEGORY;
        }

        public void setARTICLE_CATEGORY(String ARTICLE_CATEGORY) {
            this.ARTICLE_CATEGORY = ARTICLE_CATEGORY;
        }

        public String getSTATUS() {
            return STATUS;
        }

        public void setSTATUS(String STATUS) {
            this.STATUS = STATUS;
        }

        public String getARTICLE_HTML() {
            return ARTICLE_HTML;
        }

        public void setARTICLE_HTML(String ARTICLE_HTML) {
            this.ARTICLE_HTML = ARTICLE_HTML;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getARTICLE_ID() {
            return ARTICLE_ID;
        }

        public void setARTICLE_ID(String ARTICLE_ID) {
            this.ARTICLE_ID = ARTICLE_ID;
        }

        public String getARTICLE_TYPE() {
            return ARTICLE_TYPE;
        }

        public void setARTICLE_TYPE(String ARTICLE_TYPE) {
            this.ARTICLE_TYPE = ARTICLE_TYPE;
        }

        public String getARTICLE_SRC() {
            return ARTICLE_SRC;
        }

        public void setARTICLE_SRC(String ARTICLE_SRC) {
            this.ARTICLE_SRC = ARTICLE_SRC;
        }

        public String getARTICLE_TITLE() {
            return ARTICLE_TITLE;
        }

        public void setARTICLE_TITLE(String ARTICLE_TITLE) {
            this.ARTICLE_TITLE = ARTICLE_TITLE;
        }

        public String getARTICLE_CONTENT() {
            return ARTICLE_CONTENT;
        }

        public void setARTICLE_CONTENT(String ARTICLE_CONTENT) {
            this.ARTICLE_CONTENT = ARTICLE_CONTENT;
        }

        public String getIS_ACTIVITY() {
            return IS_ACTIVITY;
        }

        public void setIS_ACTIVITY(String IS_ACTIVITY) {
            this.IS_ACTIVITY = IS_ACTIVITY;
        }

        public String getARTICLE_LABEL() {
            return ARTICLE_LABEL;
        }

        public void setARTICLE_LABEL(String ARTICLE_LABEL) {
            this.ARTICLE_LABEL = ARTICLE_LABEL;
        }

        public String getARTICLE_STYLE() {
            return ARTICLE_STYLE;
        }

        public void setARTICLE_STYLE(String ARTICLE_STYLE) {
            this.ARTICLE_STYLE = ARTICLE_STYLE;
        }

        public String getUPDATE_TIME_STRING() {
            return UPDATE_TIME_STRING;
        }

        public void setUPDATE_TIME_STRING(String UPDATE_TIME_STRING) {
            this.UPDATE_TIME_STRING = UPDATE_TIME_STRING;
        }

        public String getPIC_URL() {
            return PIC_URL;
        }

        public void setPIC_URL(String PIC_URL) {
            this.PIC_URL = PIC_URL;
        }
    }
}
