/*
 * Holds the saved customer account records from the account-number query: Gson fills REC, and each
 * HistoryInfo exposes number, name, address and id under renamed getters.
 */
package cn.com.zalnevex.pay.business.lifepay.water.bean;

import com.msj.networkcore.mvp.bean.BaseEntity;

import java.util.List;

/**
 * 水电煤户号查询返回信息
 */
public class LivesChargeHistory extends BaseEntity{

    List<HistoryInfo> REC;

    public List<HistoryInfo> getHistoryInfoList(){
        return REC;
    }

    /**
     * 客户log
     * */
    public static class HistoryInfo extends BaseEntity {
        /**
         * The CUMSTER spelling must stay because Gson matches these names to the response keys;
         * renaming a field would leave its getter returning null.
         */
        String CUMSTER_NO;
        String CUMSTER_NAME;
        String CUMSTER_ADDR;
        String CUMSTER_ID;

        public String getCustomNo() {
            return CUMSTER_NO;
        }

        public String getCustomAddr() {
            return CUMSTER_ADDR;
        }

        public String getCustomName() {
            return CUMSTER_NAME;
        }

        public String getCustomId() {
            return CUMSTER_ID;
        }
    }

}
