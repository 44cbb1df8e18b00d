/*
 * Holds a REC list of QEareaBean and is the type argument of QEareaListResponse.
 */
package cn.com.zalnevex.pay.business.electronicinvoice.bean;

import cn.com.zalnevex.pay.activity.jicaizhangdan.entity.BaseEntity;

import java.util.List;

public class QEareaListBean extends BaseEntity {
    private List<QEareaBean> REC;

    public List<QEareaBean> getREC() {
        return REC;
    }

    /**
     * Stores the given list reference without copying it.
     */
    public void setREC(List<QEareaBean> REC) {
        this.REC = REC;
    }
}
