/*
 * Holds a single private RECOMMEND_STATUS string behind a getter and setter; it is null until set,
 * so callers must handle that case.
 */
package cn.com.zalnevex.pay.business.lifepay.elec.bean;

import cn.com.zalnevex.pay.activity.jicaizhangdan.entity.BaseEntity;

/**
 * @ClassName: RecommendActivityBean
 */
public class RecommendActivityBean extends BaseEntity {
    private String RECOMMEND_STATUS;

    public String getRECOMMEND_STATUS() {
        return RECOMMEND_STATUS;
    }

    public void setRECOMMEND_STATUS(String RECOMMEND_STATUS) {
        this.RECOMMEND_STATUS = RECOMMEND_STATUS;
    }
}
