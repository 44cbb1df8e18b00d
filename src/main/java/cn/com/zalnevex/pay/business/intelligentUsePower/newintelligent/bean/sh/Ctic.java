/*
 * Holds one entry of four string fields whose names end in _REC, read and written through plain
 * accessors with no checks, defaults or conversion.
 */
package cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.sh;

import com.msj.networkcore.mvp.bean.BaseEntity;

/**
 * Lists of this type sit in QueryPowerInfoResp.REC_TACTIC. Its fields repeat that response's
 * BASE_TACTIC_NO, WARNING_BALANCE, CALC_TACTIC_NO and OVERDRAFT with _REC added, and all of them
 * stay as String.
 */
public class Ctic extends BaseEntity {
    private String BASE_TACTIC_NO_REC;
    private String WARNING_BALANCE_REC;
    private String CALC_TACTIC_NO_REC;
    private String OVERDRAFT_REC;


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

    public String getCALC_TACTIC_NO_REC() {
        return CALC_TACTIC_NO_REC;
    }

    public void setCALC_TACTIC_NO_REC(String CALC_TACTIC_NO_REC) {
        this.CALC_TACTIC_NO_REC = CALC_TACTIC_NO_REC;
    }

    public String getOVERDRAFT_REC() {
        return OVERDRAFT_REC;
    }

    public void setOVERDRAFT_REC(String OVERDRAFT_REC) {
        this.OVERDRAFT_REC = OVERDRAFT_REC;
    }

}
