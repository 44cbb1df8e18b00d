/*
 * One issuer, stored as a display name and code pair.
 */
package cn.com.zalnevex.pay.business.packet.electricard.bean;

import com.msj.networkcore.mvp.bean.BaseEntity;

public class ECIssuerRec extends BaseEntity {
    public String ISSUERS_NAME;
    public String ISSUERS_CODE;
}
