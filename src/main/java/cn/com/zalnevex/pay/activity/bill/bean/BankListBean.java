/*
 * Response of IBillBiz.queryBankList: REC lists entries, each pairing the BNKNM and BNKNO strings.
 * The list is null until set, so check it before iterating; entries keep list order, with no
 * sorting here.
 */
package cn.com.zalnevex.pay.activity.bill.bean;

import com.msj.networkcore.mvp.bean.BaseEntity;

import java.util.List;

public class BankListBean extends BaseEntity {
    List<Entity> REC;

    public List<Entity> getREC() {
        return REC;
    }

    public void setREC(List<Entity> REC) {
        this.REC = REC;
    }

    public static class Entity {
        String BNKNM;
        String BNKNO;

        public String getBNKNM() {
            return BNKNM;
        }

        public void setBNKNM(String BNKNM) {
            this.BNKNM = BNKNM;
        }

        public String getBNKNO() {
            return BNKNO;
        }

        public void setBNKNO(String BNKNO) {
            this.BNKNO = BNKNO;
        }
    }
}
