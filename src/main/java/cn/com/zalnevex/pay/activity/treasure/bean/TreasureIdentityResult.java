package cn.com.zalnevex.pay.activity.treasure.bean;

import com.msj.networkcore.mvp.bean.BaseEntity;

/**
 * Payload of rest/fund/queryIdentity. The H5 page receives it as JSON, so the field names are
 * those of the reply.
 */
public class TreasureIdentityResult extends BaseEntity {

    public String STATUS;

    public String USER_NAME;

    public String CERT_NO;

    public String QUICKFLAG;
}
