/*
 * Holds the area list returned by the group-user area query, using the area bean from the
 * intelligent-use-power module.
 */
package cn.com.zalnevex.pay.business.groupcustomermanage.bean;

import cn.com.zalnevex.pay.business.intelligentUsePower.selftelephonereply.bean.QfeeControleAreaBean;

import com.msj.networkcore.mvp.bean.BaseEntity;

import java.util.List;

public class GroupCusManAreaCodeListBean extends BaseEntity {
    /**
     * Null when the JSON lacks the AREA_LIST key.
     */
    private List<QfeeControleAreaBean> AREA_LIST;

    public List<QfeeControleAreaBean> getAREA_LIST() {
        return AREA_LIST;
    }

    public void setAREA_LIST(List<QfeeControleAreaBean> AREA_LIST) {
        this.AREA_LIST = AREA_LIST;
    }
}
