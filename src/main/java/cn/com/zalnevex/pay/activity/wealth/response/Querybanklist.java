/*
 * Wraps a list of bank entries under REC, each with public BNKNO and BNKNM strings. REC stays null
 * until it is set.
 */
package cn.com.zalnevex.pay.activity.wealth.response;

import com.msj.networkcore.mvp.bean.BaseEntity;

import java.util.List;

public class Querybanklist extends BaseEntity {
    List<Entity> REC;

    public List<Entity> getREC() {
        return REC;
    }

    public void setREC(List<Entity> REC) {
        this.REC = REC;
    }

    public class Entity {
        public String BNKNO;
        public String BNKNM;
    }
}
