/*
 * Holds the reply to a transaction-type query: a reply code and message, a list of untyped
 * records, and an inner bean that models one selectable type with a chosen flag.
 */
package cn.com.zalnevex.pay.activity.treasure.bean;

import java.util.List;
import java.util.Map;

/**
 * 聚宝交易类型 结果信息
 * ClassName:TreasureTransTypeResult
 *
 */
public class TreasureTransTypeResult{

    private String repmsg;

    public String getRepmsg() {
        return repmsg;
    }

    public void setRepmsg(String repmsg) {
        this.repmsg = repmsg;
    }

    private String repcd;

    public String getRepcd() {
        return repcd;
    }

    public void setRepcd(String repcd) {
        this.repcd = repcd;
    }

    //REC键下的value集合
    private List<Map<String, Object>> REC;

    public List<Map<String, Object>> getREC() {
        return REC;
    }

    /**
     * Stores the list reference as given, and getREC hands back that same list, so edits made
     * through either side are shared.
     */
    public void setREC(List<Map<String, Object>> REC) {
        this.REC = REC;
    }

    public class OperateTypeBean{
        private String BUSS_TYPE;
        private String BUSS_TYPE_NAME;
        /**
         * Defaults to false; the accessor pair isChoose/setChoose exposes it under the bean
         * property name choose.
         */
        private boolean isChoose;
        public String getBUSS_TYPE() {
            return BUSS_TYPE;
        }

        public void setBUSS_TYPE(String BUSS_TYPE) {
            this.BUSS_TYPE = BUSS_TYPE;
        }

        public String getBUSS_TYPE_NAME() {
            return BUSS_TYPE_NAME;
        }

        public void setBUSS_TYPE_NAME(String BUSS_TYPE_NAME) {
            this.BUSS_TYPE_NAME = BUSS_TYPE_NAME;
        }

        public boolean isChoose() {
            return isChoose;
        }

        public void setChoose(boolean choose) {
            isChoose = choose;
        }
    }
}
