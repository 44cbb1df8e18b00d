/*
 * Models a paged article listing: three count strings and a REC list whose entries are AdData
 * objects, each holding one article's fields. NetworkCompileSource.onlineArticle fills it from
 * JSON with Gson, matching each field to the key of the same name.
 */
package cn.com.zalnevex.pay.fragment.bean;

import com.msj.networkcore.mvp.bean.BaseEntity;

import java.util.ArrayList;
import java.util.List;

public class DiscoveryNewsListData extends BaseEntity {

    /**
     * RECNUM, TOTRECNUM and PAGCNT are kept as strings; any arithmetic on them needs a parse
     * first, and that parse fails on null or non-numeric text.
     */
    private String RECNUM;
    private String TOTRECNUM;
    private String PAGCNT;
    /**
     * Gson runs the implicit no-argument constructor, so a reply without a REC key keeps this
     * empty list instead of null.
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

    public List<AdData> getREC() {
        return REC;
    }

    /**
     * Replaces the list reference itself, so passing null here undoes the empty-list default.
     */
    public void setREC(List<AdData> REC) {
        this.REC = REC;
    }

    /**
     * Shares its simple name with HomeAdSeviceData.AdData but is a different class with different
     * fields, so imports must name the right outer type.
     */
    public static class AdData extends BaseEntity {
        /**
         * ID and ARTICLE_ID are separate fields, each filled from its own key, and neither is
         * derived from the other.
         */
        private String ID;

        private String ARTICLE_ID;

        private String ARTICLE_TYPE;
        private String ARTICLE_SRC;
        private String ARTICLE_TITLE;
        private String STATUS;
        private String IS_ACTIVITY;
        /**
         * ARTICLE_CONTENT and ARTICLE_HTML are held apart, and nothing here turns one into the
         * other.
         */
        private String ARTICLE_CONTENT;
        private String ARTICLE_STYLE;
        /**
         * Kept as the text received rather than as a parsed time, so sorting by it compares
         * strings.
         */
        private String UPDATE_TIME_STRING;
        private String ARTICLE_CATEGORY;
        private String ARTICLE_HTML;
        /**
         * PIC_URL is passed through unchecked and stays null when the entry has no such key.
         */
        private String PIC_URL;
        private String ARTICLE_LABEL;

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
