/*
 * View contract for FEOrderPresenter. successOrder receives the order reply from either request
 * path, and getRedCountSuccess receives the wrapped red-package balance.
 */
package cn.com.zalnevex.pay.business.farmerelectrician.view;

import cn.com.zalnevex.pay.business.farmerelectrician.bean.FEOrderResponse;
import cn.com.zalnevex.pay.business.redpackage.bean.RedPackBlance;

import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.mvp.view.IBaseView;

public interface FEOrderView extends IBaseView {
    void successOrder(FEOrderResponse response);

    void getRedCountSuccess(ApiResponse<RedPackBlance> response);
}
