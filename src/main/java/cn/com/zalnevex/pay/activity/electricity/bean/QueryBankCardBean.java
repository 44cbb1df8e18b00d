package cn.com.zalnevex.pay.activity.electricity.bean;

import java.util.List;

/**
 * Holds a list REC of bank entries, each with package-private BNKNM and BNKNO strings that have no
 * accessors here.
 */
public class QueryBankCardBean {

    List<Entity> REC;

    public List<Entity> getREC() {
        return REC;
    }

    public void setREC(List<Entity> REC) {
        this.REC = REC;
    }

    public static class Entity{
       String BNKNM;
       String BNKNO;
    }
}
