/*
 * Holds a REC list of entries, each pairing two article title strings with two separate title
 * fields.
 */
package cn.com.zalnevex.pay.fragment.bean;

import java.util.ArrayList;
import java.util.List;

public class HomeIndexArticleListData {

    /**
     * Starts empty, so getREC returns a list rather than null until setREC replaces it.
     */
    private List<RecData> REC = new ArrayList<>();

    public List<RecData> getREC() {
        return REC;
    }

    public void setREC(List<RecData> REC) {
        this.REC = REC;
    }

    public static class RecData{
        private String ARTICLE_TITLE2;
        private String ARTICLE_TITLE1;

        /**
         * title1 and title2 are separate from ARTICLE_TITLE1 and ARTICLE_TITLE2; nothing in this
         * class copies one pair into the other, so they stay null until their setters run or a key
         * with the same name fills them.
         */
        private String title1;//控件属性
        private String title2;

        public String getARTICLE_TITLE2() {
            return ARTICLE_TITLE2;
        }

        public void setARTICLE_TITLE2(String ARTICLE_TITLE2) {
            this.ARTICLE_TITLE2 = ARTICLE_TITLE2;
        }

        public String getARTICLE_TITLE1() {
            return ARTICLE_TITLE1;
        }

        public void setARTICLE_TITLE1(String ARTICLE_TITLE1) {
            this.ARTICLE_TITLE1 = ARTICLE_TITLE1;
        }

        public String getTitle1() {
            return title1;
        }

        public void setTitle1(String title1) {
            this.title1 = title1;
        }

        public String getTitle2() {
            return title2;
        }

        public void setTitle2(String title2) {
            this.title2 = title2;
        }
    }

}
