/*
 * Carries eight public string fields over BaseEntity and declares no methods, so the
 * HttpSwitchUtils helpers find nothing here.
 */
package cn.com.zalnevex.pay.activity.treasure.response;

import com.msj.networkcore.mvp.bean.BaseEntity;

public class Isupgrade extends BaseEntity {

    public String CRDTYP;
    public String ISNEWOPEN;
    public String MBL_NO;
    public String BNKNM;
    public String ID_NO;
    public String CRDHOLDERNM;
    public String BNKCRDNO;
    public String BNKNO;
}
