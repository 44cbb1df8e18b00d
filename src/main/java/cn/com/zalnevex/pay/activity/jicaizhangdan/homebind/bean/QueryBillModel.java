/*
 * Payload of QueryBillResponse: one BillDataModel under BILL_DATA, null until set.
 */
package cn.com.zalnevex.pay.activity.jicaizhangdan.homebind.bean;

import com.msj.networkcore.mvp.bean.BaseEntity;

/**
 * 查询账单实体
 *
 */

public class QueryBillModel extends BaseEntity {
    private BillDataModel BILL_DATA;

    public BillDataModel getBILL_DATA() {
        return BILL_DATA;
    }

    public void setBILL_DATA(BillDataModel BILL_DATA) {
        this.BILL_DATA = BILL_DATA;
    }


}
