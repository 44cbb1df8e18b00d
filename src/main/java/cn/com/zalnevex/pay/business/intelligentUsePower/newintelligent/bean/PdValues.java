/*
 * Wraps one PD_VALUE string, while the PD_VALUES field of AddPowerInfoBean holds plain strings
 * rather than these objects.
 */
package cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean;

import com.msj.networkcore.mvp.bean.BaseEntity;

public class PdValues extends BaseEntity {
    /**
     * PD_VALUE : 10
     */

    private String PD_VALUE;

    public String getPD_VALUE() {
        return PD_VALUE;
    }

    public void setPD_VALUE(String PD_VALUE) {
        this.PD_VALUE = PD_VALUE;
    }
}
