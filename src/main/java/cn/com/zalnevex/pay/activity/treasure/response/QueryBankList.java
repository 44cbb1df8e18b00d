/*
 * Holds REC, a list of bank entries over BaseEntity, where each entry keeps only a bank name and a
 * bank number. REC is package-private and is reached from outside through getREC and setREC.
 */
package cn.com.zalnevex.pay.activity.treasure.response;

import com.msj.networkcore.mvp.bean.BaseEntity;

import java.util.List;

public class QueryBankList extends BaseEntity {

    /**
     * REC : [{"MAX_TXN_AMT":"400000","MIN_TXN_AMT":"1","BNKNM":"BCCB","SINGLE_DAY_TXN_AMT":"200000","MAX_TXN_NUM":"2","BNKNO":"BCCB"},{"MAX_TXN_AMT":"450000","MIN_TXN_AMT":"1","BNKNM":"ABC","SINGLE_DAY_TXN_AMT":"450000","MAX_TXN_NUM":"1","BNKNO":"ABC"}]
     */

    List<Entity> REC;

    public List<Entity> getREC() {
        return REC;
    }

    public void setREC(List<Entity> REC) {
        this.REC = REC;
    }

    /**
     * The sample above also lists limit fields such as MAX_TXN_AMT, but this class declares no
     * field for them.
     */
    public class Entity {
        /**
         * MAX_TXN_AMT : 400000
         * MIN_TXN_AMT : 1
         * BNKNM : BCCB
         * SINGLE_DAY_TXN_AMT : 200000
         * MAX_TXN_NUM : 2
         * BNKNO : BCCB
         */
        public String BNKNM;
        public String BNKNO;
    }
}
