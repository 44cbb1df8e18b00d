/*
 * Customer details returned by an electricity account lookup: account, power company, issuer,
 * meter type, last payment, address and several amount fields. All of them are public Strings, so
 * amounts arrive as text and callers parse them before any arithmetic.
 */
package cn.com.zalnevex.pay.business.packet.electricard.bean;

import com.msj.networkcore.mvp.bean.BaseEntity;

public class ECCustomerMsg extends BaseEntity {
    public String CUSTOME_ID;
    public String POWERCOMPANYNM;
    public String ISSUERS_NAME;
    public String PROVINCE_CODE;
    public String ORG_NO;
    public String POWERUSERTYPE;
    public String AMMETERTYPE;
    public String LAST_ELEC_AMT;
    public String LAST_ELEC_TIME;
    public String CUSTOME_NAME;
    public String USE_ADDR;
    public String TOTAL_PAY_BREACH;
    public String DEDUCTION_AMT;
    public String METER_AMT;
    public String REPAIR_AMT;
    public String REPAIR_LADDER_YM;
    public String REPAIR_LADDER_AMT;
}
