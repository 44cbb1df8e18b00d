/*
 * Callback contract that delivers a successful identity query response, typed as IdentityQuery, to
 * the screen.
 */
package cn.com.zalnevex.pay.business.bankcard.view;

import cn.com.zalnevex.pay.activity.user.realname.IdentityQuery;

import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.mvp.view.IBaseView;

public interface IIdentityQueryView  extends IBaseView{

    void identityQuerySuccess(ApiResponse<IdentityQuery> iPgResponse);
}
