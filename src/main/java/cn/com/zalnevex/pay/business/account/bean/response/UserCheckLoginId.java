package cn.com.zalnevex.pay.business.account.bean.response;

import com.msj.networkcore.mvp.bean.BaseEntity;

/**
 * Empty entity; checkLoginId itself is declared with a raw ApiResponse.
 */
public class UserCheckLoginId extends BaseEntity {
}
