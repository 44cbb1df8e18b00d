/*
 * Holds the fields of one article reply as plain strings, each reached through a getter and setter
 * pair; nothing is parsed, checked or defaulted here, so a key absent from the source leaves its
 * field null.
 */
package cn.com.zalnevex.pay.fragment.bean;

import com.msj.networkcore.mvp.bean.BaseEntity;

public class ArticleDetailData extends BaseEntity {
    /**
     * When the fields are mapped by name, they stand as the JSON keys, so renaming one, even to
     * change its case, breaks the mapping unless an explicit name is added.
     */
    private String ARTICLE_ID;
    private String ARTICLE_LABEL;
    private String ARTICLE_TITLE;
    /**
     * This is a string, not a boolean, so callers compare its text; null here means the value was
     * never set.
     */
    private String IS_ACTIVITY;
    private String ARTICLE_SRC;
    private String ARTICLE_CONTENT;
    private String STATUS;
    private String ARTICLE_TYPE;
    /**
     * SHARE_ICON and SHARE_LINK are passed through as text, and no URL form is checked before they
     * reach the caller.
     */
    private String SHARE_ICON;
    private String SHARE_LINK;

    public String getSHARE_LINK() {
        return SHARE_LINK;
    }

    public void setSHARE_LINK(String SHARE_LINK) {
        this.SHARE_LINK = SHARE_LINK;
    }

    public String getSHARE_ICON() {
        return SHARE_ICON;
    }

    public void setSHARE_ICON(String SHARE_ICON) {
        this.SHARE_ICON = SHARE_ICON;
    }

    public String getARTICLE_TYPE() {
        return ARTICLE_TYPE;
    }

    public void setARTICLE_TYPE(String ARTICLE_TYPE) {
        this.ARTICLE_TYPE = ARTICLE_TYPE;
    }

    public String getSTATUS() {
        return STATUS;
    }

    public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
    }

    public String getARTICLE_CONTENT() {
        return ARTICLE_CONTENT;
    }

    public void setARTICLE_CONTENT(String ARTICLE_CONTENT) {
        this.ARTICLE_CONTENT = ARTICLE_CONTENT;
    }

    public String getARTICLE_SRC() {
        return ARTICLE_SRC;
    }

    public void setARTICLE_SRC(String ARTICLE_SRC) {
        this.ARTICLE_SRC = ARTICLE_SRC;
    }

    public String getIS_ACTIVITY() {
        return IS_ACTIVITY;
    }

    public void setIS_ACTIVITY(String IS_ACTIVITY) {
        this.IS_ACTIVITY = IS_ACTIVITY;
    }

    public String getARTICLE_TITLE() {
        return ARTICLE_TITLE;
    }

    public void setARTICLE_TITLE(String ARTICLE_TITLE) {
        this.ARTICLE_TITLE = ARTICLE_TITLE;
    }

    public String getARTICLE_LABEL() {
        return ARTICLE_LABEL;
    }

    public void setARTICLE_LABEL(String ARTICLE_LABEL) {
        this.ARTICLE_LABEL = ARTICLE_LABEL;
    }

    public String getARTICLE_ID() {
        return ARTICLE_ID;
    }

    public void setARTICLE_ID(String ARTICLE_ID) {
        this.ARTICLE_ID = ARTICLE_ID;
    }
}
