/*
 * Holds six public string fields of a response over BaseEntity and declares no methods.
 */
package cn.com.zalnevex.pay.activity.treasure.response;

import com.msj.networkcore.mvp.bean.BaseEntity;

public class QueryNewCard extends BaseEntity {

    /**
     * ISNEWOPEN : 1
     * BNKCRDNO : 1
     * ISPERFECT : 0
     * CARDID : 1
     * BANKNAME : 1
     * BNKNO : 1
     */

    public String ISNEWOPEN;
    public String BNKCRDNO;
    /**
     * Because the flag is a string, "0".equals(ISPERFECT) tests it without failing on null.
     */
    public String ISPERFECT;
    public String CARDID;
    public String BANKNAME;
    public String BNKNO;
}
