/*
 * Payload of QueryAccountListResponse. REC holds the account rows and stays null until set.
 */
package cn.com.zalnevex.pay.business.enterprisepay.bean;

import cn.com.zalnevex.pay.activity.jicaizhangdan.entity.BaseEntity;

import java.util.List;

public class QueryAccountListModel extends BaseEntity{

    private List<QueryAccountList> REC;
    public void setREC(List<QueryAccountList> REC) {
        this.REC = REC;
    }
    public List<QueryAccountList> getREC() {
        return REC;
    }

}
