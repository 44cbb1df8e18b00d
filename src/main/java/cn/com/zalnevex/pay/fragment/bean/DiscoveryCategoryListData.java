/*
 * Wraps a REC list of category entries, each holding an id, a name and a code as strings.
 */
package cn.com.zalnevex.pay.fragment.bean;

import java.util.ArrayList;
import java.util.List;

public class DiscoveryCategoryListData {
    /**
     * Starts as an empty list, so getREC returns a list with no entries, not null, until setREC or
     * a deserializer stores something else.
     */
    private List<CategoryData> REC = new ArrayList<>();

    public List<CategoryData> getREC() {
        return REC;
    }

    public void setREC(List<CategoryData> REC) {
        this.REC = REC;
    }

    /**
     * Because it is static nested, it can be built without an outer instance.
     */
    public static class CategoryData{
        private String CATEGORY_ID;
        private String CATEGORY_NAME;
        private String CATEGORY_CODE;

        public String getCATEGORY_ID() {
            return CATEGORY_ID;
        }

        public void setCATEGORY_ID(String CATEGORY_ID) {
            this.CATEGORY_ID = CATEGORY_ID;
        }

        public String getCATEGORY_NAME() {
            return CATEGORY_NAME;
        }

        public void setCATEGORY_NAME(String CATEGORY_NAME) {
            this.CATEGORY_NAME = CATEGORY_NAME;
        }

        public String getCATEGORY_CODE() {
            return CATEGORY_CODE;
        }

        public void setCATEGORY_CODE(String CATEGORY_CODE) {
            this.CATEGORY_CODE = CATEGORY_CODE;
        }
    }
}
