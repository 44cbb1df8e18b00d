package cn.com.zalnevex.pay.activity.treasure.bean;

import com.msj.networkcore.mvp.bean.BaseEntity;

/**
 * Payload of the account activation reply (rest/fund/activate): the status and message the
 * server returns.
 */
public class ActivateAccountBean extends BaseEntity {

    public String STATUS;

    public String MESSAGE;
}
