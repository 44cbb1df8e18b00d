/*
 * Wraps the bound-card query result: REC holds the BankInfoModel entries and stays null until it
 * is set.
 */
package cn.com.zalnevex.pay.moudle.pay.bank;

import com.msj.networkcore.mvp.bean.BaseEntity;

import java.util.List;

public class BankListResultModel extends BaseEntity {
    private List<BankInfoModel> REC;

    public List<BankInfoModel> getREC() {
        return REC;
    }

    public void setREC(List<BankInfoModel> REC) {
        this.REC = REC;
    }
}
