/*
 * Holds the one SWITCH_STATE string read back from the switch query, with no interpretation or
 * default applied.
 */
package cn.com.zalnevex.pay.business.lifepay.elec.bean;

import com.msj.networkcore.mvp.bean.BaseEntity;

/**
 * Description:  电费充值模式的开关接口
 */

public class PowerSwitchResp extends BaseEntity {
    private String SWITCH_STATE;

    public String getSWITCH_STATE() {
        return SWITCH_STATE;
    }

    public void setSWITCH_STATE(String SWITCH_STATE) {
        this.SWITCH_STATE = SWITCH_STATE;
    }
}
