/*
 * Holds the page of ECCardByProvRec records carried by an ECCardByProvResponse.
 */
package cn.com.zalnevex.pay.business.packet.electricard.bean;

import com.msj.networkcore.mvp.bean.BaseEntity;

import java.util.List;

public class ECCardByProvList extends BaseEntity {
    /**
     * Gson maps by field name, so the JSON key here is list, not REC as the accessors suggest.
     */
    private List<ECCardByProvRec> list;

    public List<ECCardByProvRec> getREC() {
        return list;
    }

    public void setREC(List<ECCardByProvRec> REC) {
        this.list = REC;
    }
}
