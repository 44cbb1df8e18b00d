/*
 * Holds the saved use-history records.
 */
package cn.com.zalnevex.pay.business.packet.electricard.bean;

import com.msj.networkcore.mvp.bean.BaseEntity;

import java.util.List;

public class ECUseHistoryList extends BaseEntity {
    /**
     * Gson reads this field by its name, list, and the REC accessors have no effect on the key.
     */
    private List<ECUseHistoryRec> list;

    public List<ECUseHistoryRec> getREC() {
        return list;
    }

    public void setREC(List<ECUseHistoryRec> REC) {
        this.list = REC;
    }
}
