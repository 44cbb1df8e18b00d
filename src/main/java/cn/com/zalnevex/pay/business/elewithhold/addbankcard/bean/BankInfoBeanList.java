/*
 * Wraps the bank list returned by the server, each entry a BankInfoBean holding a bank's name and
 * code.
 */
package cn.com.zalnevex.pay.business.elewithhold.addbankcard.bean;

import cn.com.zalnevex.pay.activity.jicaizhangdan.entity.BaseEntity;

import java.util.List;

public class BankInfoBeanList extends BaseEntity {
    /**
     * @Description:银行列表信息，返回银行的名称以及银行的代码
     */
    private List<BankInfoBean> REC;

    /**
     * @return REC
     */
    public List<BankInfoBean> getList() {
        // The accessor is named getList although the field is REC.
        return REC;
    }

    /**
     * @param rEC 要设置的 REC
     */
    public void setList(List<BankInfoBean> rEC) {
        REC = rEC;
    }

}
