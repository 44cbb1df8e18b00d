/*
 * Wraps one page of payment records under the reply key PAYINFO_LIST. Nothing here defaults the
 * list, so it stays null unless set, and callers check it before use.
 */
package cn.com.zalnevex.pay.business.enterprisequery.bean;

import com.msj.networkcore.mvp.bean.BaseEntity;

import java.util.List;

/**
 * One page of a company's payment records.
 */
public class EnterpriseQueryListBean extends BaseEntity {

    private List<EnterpriseQueryListDetailBean> PAYINFO_LIST;

    public List<EnterpriseQueryListDetailBean> getPAYINFO_LIST() {
        return PAYINFO_LIST;
    }

    public void setPAYINFO_LIST(List<EnterpriseQueryListDetailBean> PAYINFO_LIST) {
        this.PAYINFO_LIST = PAYINFO_LIST;
    }
}
