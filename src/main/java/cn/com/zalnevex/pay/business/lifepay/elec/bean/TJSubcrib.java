/*
 * Two public strings, SUBSCRIBE_STATUS and SUBSCRIBE_MSG, read directly; TJSubcribResponse carries
 * this class as its payload.
 */
package cn.com.zalnevex.pay.business.lifepay.elec.bean;

import com.msj.networkcore.mvp.bean.BaseEntity;

/**
 * 天津电费签约状态查询
 */

public class TJSubcrib extends BaseEntity {
    public String SUBSCRIBE_STATUS;
    public String SUBSCRIBE_MSG;
}
