/*
 * Record of one card from the by-province query, with every field a public String taken straight
 * from the response JSON and nothing parsed or checked.
 */
package cn.com.zalnevex.pay.business.packet.electricard.bean;

import com.msj.networkcore.mvp.bean.BaseEntity;

public class ECCardByProvRec extends BaseEntity {
    public String PROV_NAME;
    public String PROV_CODE;
    public String CARD_PWD;
    public String CARD_NO;
    public String DENOMINATION;
    public String PRODUCT_CODE;
    public String VALIDITY;
    public String STATUS;
    public String BUY_TIME;
    public String USE_TIME;
}
