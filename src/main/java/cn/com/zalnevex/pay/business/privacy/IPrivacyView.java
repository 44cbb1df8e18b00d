/*
 * Callback interface for a privacy screen; the presenter uses it to return the logout result and
 * the queried list of protocols that have changed.
 */
package cn.com.zalnevex.pay.business.privacy;

import cn.com.zalnevex.pay.business.privacy.bean.QueryModifyProtocolsResp;

import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.mvp.view.IBaseView;

public interface IPrivacyView extends IBaseView {
    void privacyLoginOut(ApiResponse apiResponse);

    void queryModifyProtocols(QueryModifyProtocolsResp apiResponse);
}
