/*
 * Carries the group-household bind reply on top of BaseEntity: RET_CODE and RET_MSG, which the
 * group bind screen reads to tell a refusal from a finished bind.
 */
package cn.com.zalnevex.pay.activity.guide.merge.binding.bean;

import com.msj.networkcore.mvp.bean.BaseEntity;

/**
 * Reply of binding a group household.
 */
public class bindGroupPowerBean extends BaseEntity {
    private String RET_CODE;
    private String RET_MSG;

    public String getRET_CODE() {
        return RET_CODE;
    }

    public void setRET_CODE(String RET_CODE) {
        this.RET_CODE = RET_CODE;
    }

    public String getRET_MSG() {
        return RET_MSG;
    }

    public void setRET_MSG(String RET_MSG) {
        this.RET_MSG = RET_MSG;
    }
}
