package cn.com.zalnevex.pay.business.certificationphone.bean;

import com.msj.networkcore.mvp.bean.BaseEntity;

/**
 * 接口返回，没有报文体
 */
public class VerifyMobileMessageResponse extends BaseEntity {
}
