/*
 * Holds AD_LIST, a list of entries that each pair an image URL with a link URL, both as strings.
 */
package cn.com.zalnevex.pay.fragment.bean;

import java.util.ArrayList;
import java.util.List;

public class HomeAdSeviceData {
    /**
     * Begins empty rather than null, so it can be iterated before any setter call.
     */
    private List<AdData> AD_LIST = new ArrayList<>();

    public List<AdData> getAD_LIST() {
        return AD_LIST;
    }

    public void setAD_LIST(List<AdData> AD_LIST) {
        this.AD_LIST = AD_LIST;
    }

    public static class AdData{
        private String IMG_URL;
        private String URL;

        public String getIMG_URL() {
            return IMG_URL;
        }

        public void setIMG_URL(String IMG_URL) {
            this.IMG_URL = IMG_URL;
        }

        public String getURL() {
            return URL;
        }

        public void setURL(String URL) {
            this.URL = URL;
        }
    }
}
