/*
 * Holds a list of card entries under REC, which is null until set. Each Entitys entry carries ten
 * public string fields describing a bound card, including BIND_CRD_ID, CRDTYP and flags such as
 * ISCASH, ISQUICK and ISNEWOPEN.
 */
package cn.com.zalnevex.pay.activity.wealth.response;

import com.msj.networkcore.mvp.bean.BaseEntity;

import java.util.List;

public class Querywithdrawcard extends BaseEntity{

    List<Entitys> REC;

    public List<Entitys> getREC() {
        return REC;
    }

    public void setREC(List<Entitys> REC) {
        this.REC = REC;
    }

    public class Entitys{
        public String BNKNM;
        public String ISNEWOPEN;
        public String BNKCRDNAME;
        public String CRDNOLAST;
        public String ISCASH;
        public String CRDTYP;
        public String BNKNO;
        public String ISQUICK;
        public String BIND_CRD_ID;
        public String ISWITHDRAWDEPOSIT;
    }
}
