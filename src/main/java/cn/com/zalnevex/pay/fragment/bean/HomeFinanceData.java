/*
 * Models a finance reply: a SELL_LIST of product entries plus two asset values.
 * NetworkCompileSource.reqHomeFinance2 fills it with Gson, matching each field to the JSON key of
 * the same name and leaving absent ones at their defaults.
 */
package cn.com.zalnevex.pay.fragment.bean;

import com.msj.networkcore.mvp.bean.BaseEntity;

import java.util.ArrayList;
import java.util.List;

public class HomeFinanceData extends BaseEntity {
    /**
     * Stays an empty list when the reply has no SELL_LIST key, since Gson runs the implicit
     * constructor first; setSELL_LIST(null) would undo that.
     */
    private List<SellData> SELL_LIST = new ArrayList<>();
    /**
     * HOLD_ASSET and INCOME_ASSET are kept as the received text; the shown code does no number
     * parsing or formatting, so display and any arithmetic are up to the caller.
     */
    private String HOLD_ASSET;
    private String INCOME_ASSET;

    public List<SellData> getSELL_LIST() {
        return SELL_LIST;
    }

    public void setSELL_LIST(List<SellData> SELL_LIST) {
        this.SELL_LIST = SELL_LIST;
    }

    public String getHOLD_ASSET() {
        return HOLD_ASSET;
    }

    public void setHOLD_ASSET(String HOLD_ASSET) {
        this.HOLD_ASSET = HOLD_ASSET;
    }

    public String getINCOME_ASSET() {
        return INCOME_ASSET;
    }

    public void setINCOME_ASSET(String INCOME_ASSET) {
        this.INCOME_ASSET = INCOME_ASSET;
    }

    /**
     * One product entry; every field is a String, including the rate and the day counts, so no
     * value is converted while parsing.
     */
    public static class SellData {
        /**
         HOLD_DAY	持有天数
         END_DAY	距离到期天数
         RIGHT_VIEW	到期利率
         ACCESS_URL	项目访问url地址
         */
        private String PRODUCT_ID;
        private String PRODUCT_NAME;
        /**
         * RATE and RATE_NAME are separate values, and nothing here formats RATE or pairs it with
         * its label.
         */
        private String RATE;
        private String RATE_NAME;
        private String TEMPLATE_ID;
        /**
         * OTHER_PRO_NAME is a second name held beside PRODUCT_NAME; its accessors come first, but
         * field and method order has no effect on parsing.
         */
        private String OTHER_PRO_NAME;
        private String PRODUCT_TYPE;
        /**
         * TAGS is a single string, and this class does not split it into parts.
         */
        private String TAGS;
        private String SALE_TYPE;
        /**
         * Day counts arrive as strings, so comparing HOLD_DAY or END_DAY numerically needs a parse
         * such as Integer.parseInt, which throws NumberFormatException on null or non-numeric
         * text.
         */
        private String HOLD_DAY;
        private String END_DAY;
        private String RIGHT_VIEW;
        private String ACCESS_URL;

        public String getOTHER_PRO_NAME() {
            return OTHER_PRO_NAME;
        }

        public void setOTHER_PRO_NAME(String OTHER_PRO_NAME) {
            this.OTHER_PRO_NAME = OTHER_PRO_NAME;
        }

        public String getPRODUCT_ID() {
            return PRODUCT_ID;
        }

        public void setPRODUCT_ID(String PRODUCT_ID) {
            this.PRODUCT_ID = PRODUCT_ID;
        }

        public String getPRODUCT_NAME() {
            return PRODUCT_NAME;
        }

        public void setPRODUCT_NAME(String PRODUCT_NAME) {
            this.PRODUCT_NAME = PRODUCT_NAME;
        }

        public String getRATE() {
            return RATE;
        }

        public void setRATE(String RATE) {
            this.RATE = RATE;
        }

        public String getRATE_NAME() {
            return RATE_NAME;
        }

        public void setRATE_NAME(String RATE_NAME) {
            this.RATE_NAME = RATE_NAME;
        }

        public String getTEMPLATE_ID() {
            return TEMPLATE_ID;
        }

        public void setTEMPLATE_ID(String TEMPLATE_ID) {
            this.TEMPLATE_ID = TEMPLATE_ID;
        }

        public String getPRODUCT_TYPE() {
            return PRODUCT_TYPE;
        }

        public void setPRODUCT_TYPE(String PRODUCT_TYPE) {
            this.PRODUCT_TYPE = PRODUCT_TYPE;
        }

        public String getTAGS() {
            return TAGS;
        }

        public void setTAGS(String TAGS) {
            this.TAGS = TAGS;
        }

        public String getSALE_TYPE() {
            return SALE_TYPE;
        }

        public void setSALE_TYPE(String SALE_TYPE) {
            this.SALE_TYPE = SALE_TYPE;
        }

        public String getHOLD_DAY() {
            return HOLD_DAY;
        }

        public void setHOLD_DAY(String HOLD_DAY) {
            this.HOLD_DAY = HOLD_DAY;
        }

        public String getEND_DAY() {
            return END_DAY;
        }

        public void setEND_DAY(String END_DAY) {
            this.END_DAY = END_DAY;
        }

        public String getRIGHT_VIEW() {
            return RIGHT_VIEW;
        }

        public void setRIGHT_VIEW(String RIGHT_VIEW) {
            this.RIGHT_VIEW = RIGHT_VIEW;
        }

        public String getACCESS_URL() {
            return ACCESS_URL;
        }

        public void setACCESS_URL(String ACCESS_URL) {
            this.ACCESS_URL = ACCESS_URL;
        }
    }
}
