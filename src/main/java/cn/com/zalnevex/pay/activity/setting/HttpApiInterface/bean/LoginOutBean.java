/*
 * Gson target for loginOut2 replies; it declares nothing beyond what BaseEntity holds.
 */
package cn.com.zalnevex.pay.activity.setting.HttpApiInterface.bean;

import com.msj.networkcore.mvp.bean.BaseEntity;

public class LoginOutBean extends BaseEntity {

}
