/*
 * Recharge result holding the card number used and its denomination, both as text.
 */
package cn.com.zalnevex.pay.business.packet.electricard.bean;

import com.msj.networkcore.mvp.bean.BaseEntity;

public class ECRecharge extends BaseEntity {
    public String CARD_NO;
    public String DENOMINATION;
}
