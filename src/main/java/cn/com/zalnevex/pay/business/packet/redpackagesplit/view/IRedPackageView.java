/*
 * Declares a view with three callbacks beyond IBaseView. Two receive an ApiResponse wrapping
 * RedPackBlance, and one receives a RedenvelopesResponse.
 */
package cn.com.zalnevex.pay.business.packet.redpackagesplit.view;

import cn.com.zalnevex.pay.business.redpackage.bean.RedPackBlance;
import cn.com.zalnevex.pay.business.redpackage.bean.RedenvelopesResponse;

import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.mvp.view.IBaseView;

public interface IRedPackageView extends IBaseView {

    void queryIntegralSuccess(ApiResponse<RedPackBlance> response);
    void integralExchangeRedBagSuccess(RedenvelopesResponse response);

    /**
     * Takes the same payload type as queryIntegralSuccess, so an implementer tells the two results
     * apart only by which method is called.
     */
    void getRedPackageCountSuccess(ApiResponse<RedPackBlance> response);

}
