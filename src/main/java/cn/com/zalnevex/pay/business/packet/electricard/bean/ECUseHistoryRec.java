/*
 * One saved history entry: customer number, issuer, name, address and province code, plus the ID
 * key that the history delete request also sends.
 */
package cn.com.zalnevex.pay.business.packet.electricard.bean;

import com.msj.networkcore.mvp.bean.BaseEntity;

public class ECUseHistoryRec extends BaseEntity {
    public String ELE_CUSTOMER_NO;
    public String ISSUERS_CODE;
    public String ELE_CUSTOMER_NAME;
    public String ELE_CUSTOMER_ADDR;
    public String PROV_CODE;
    public String ID;
}
