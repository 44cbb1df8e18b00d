/*
 * Declares view callbacks for a cancel-sign response, a payment response and a password-check
 * result, extending IBaseView.
 */
package cn.com.zalnevex.pay.business.elewithhold.view;

import cn.com.zalnevex.pay.business.elewithhold.bean.AutoPaymentCancelSignResponse;
import cn.com.zalnevex.pay.business.elewithhold.bean.AutoPyamentResponse;
import cn.com.zalnevex.pay.utils.bean.PayPasswordCheckerRespone;

import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.mvp.view.IBaseView;

public interface IAutoPyament extends IBaseView {


    void autoPaymentCancelSignSuccess(AutoPaymentCancelSignResponse response);

    void autoPyamentSuccess(AutoPyamentResponse queryPayMentListResponse);

    /**
     * This callback receives the whole ApiResponse wrapper, not just the unwrapped checker data.
     */
    void queryIspwd(ApiResponse<PayPasswordCheckerRespone> payPasswordCheckerRespone);
}
