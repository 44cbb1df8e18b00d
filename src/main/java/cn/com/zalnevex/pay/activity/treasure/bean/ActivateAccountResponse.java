/*
 * Fixes ApiResponse's type argument to ActivateAccountBean and adds no members.
 */
package cn.com.zalnevex.pay.activity.treasure.bean;

import com.msj.networkcore.mvp.bean.ApiResponse;

public class ActivateAccountResponse extends ApiResponse<ActivateAccountBean> {
}
