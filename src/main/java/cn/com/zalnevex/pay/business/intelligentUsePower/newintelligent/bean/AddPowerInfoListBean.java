/*
 * Describes one entry of the REC or REC_DAY list in AddPowerInfoBean: a warn type, a tactic number
 * and a warning balance, all as strings.
 */
package cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean;

import com.msj.networkcore.mvp.bean.BaseEntity;

public class AddPowerInfoListBean extends BaseEntity{
    private String WARN_TYPE;
    /**
     * The _REC suffix keeps these names apart from BASE_TACTIC_NO and WARNING_BALANCE on
     * AddPowerInfoBean. Only WARN_TYPE shares its name with a parent field.
     */
    private String BASE_TACTIC_NO_REC;
    private String WARNING_BALANCE_REC;

    public String getWARN_TYPE() {
        return WARN_TYPE;
    }

    public void setWARN_TYPE(String WARN_TYPE) {
        this.WARN_TYPE = WARN_TYPE;
    }

    public String getBASE_TACTIC_NO_REC() {
        return BASE_TACTIC_NO_REC;
    }

    public void setBASE_TACTIC_NO_REC(String BASE_TACTIC_NO_REC) {
        this.BASE_TACTIC_NO_REC = BASE_TACTIC_NO_REC;
    }

    public String getWARNING_BALANCE_REC() {
        return WARNING_BALANCE_REC;
    }

    public void setWARNING_BALANCE_REC(String WARNING_BALANCE_REC) {
        this.WARNING_BALANCE_REC = WARNING_BALANCE_REC;
    }
}
