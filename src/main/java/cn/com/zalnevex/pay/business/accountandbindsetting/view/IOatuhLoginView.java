/*
 * Callback contract a view implements, on top of IBaseView, to receive an OatuhLoginResponse, an
 * ApiResponse wrapping OauthbingingResp, and a finshActivity call.
 */
package cn.com.zalnevex.pay.business.accountandbindsetting.view;

import cn.com.zalnevex.pay.business.accountandbindsetting.model.OatuhLoginResponse;
import cn.com.zalnevex.pay.business.accountandbindsetting.model.OauthbingingResp;

import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.mvp.view.IBaseView;

public interface IOatuhLoginView extends IBaseView {

    void OatuhLoginSuccess(OatuhLoginResponse datab);

    void finshActivity();


    void OauthBinding(ApiResponse<OauthbingingResp> logininfo);
}
