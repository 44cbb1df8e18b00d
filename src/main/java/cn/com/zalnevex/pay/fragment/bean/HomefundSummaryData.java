/*
 * Carries two fund totals for the home screen, the held amount and the total income, as unparsed
 * text on top of BaseEntity.
 */
package cn.com.zalnevex.pay.fragment.bean;

import com.msj.networkcore.mvp.bean.BaseEntity;

/**
 * 首页基金理财总额 Entity
 */
public class HomefundSummaryData extends BaseEntity {

    /**
     * Both amounts are Strings that start null, so any arithmetic on them needs a null check and
     * parsing first.
     */
    private String HOLD_ASSET;
    private String INCOME_ASSET;

    /**
     * 持有资产
     */
    public String getHOLD_ASSET() {
        return HOLD_ASSET;
    }

    public void setHOLD_ASSET(String HOLD_ASSET) {
        this.HOLD_ASSET = HOLD_ASSET;
    }

    /**
     * 总收益
     */
    public String getINCOME_ASSET() {
        return INCOME_ASSET;
    }

    public void setINCOME_ASSET(String INCOME_ASSET) {
        this.INCOME_ASSET = INCOME_ASSET;
    }
}
