/*
 * Payload of the tenancy query: the list of TenancyQueryModel entries under REC, exposed both
 * directly and through accessors.
 */
package cn.com.zalnevex.pay.business.authorizationmagement.model;

import java.io.Serializable;
import java.util.List;

/**
 * 分享管理列表实体类
 */
public class TenancyQueryListModel implements Serializable {

    public List<TenancyQueryModel> REC;

    public List<TenancyQueryModel> getREC() {
        return REC;
    }

    public void setREC(List<TenancyQueryModel> REC) {
        this.REC = REC;
    }
}
