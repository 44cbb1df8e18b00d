/*
 * Checks a power user id against an ID card number for an IVaildateIdCardInfoView and reports the
 * outcome to the view. vaildateCardInfo2 sends both values through NetworkData with the session id
 * as a header. The deprecated vaildateCardInfo serializes a VaildateIdCardInfoReq and posts it
 * through the IIntelligentBiz service built in the constructor. Both paths deliver successful
 * results to vaildateIdCarInfo and open and close the view's loading dialog.
 */
package cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.presenter.zjfk;

import android.content.Context;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.base.ElectricPayApplication;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.zjfk.VaildateIdCardInfoReq;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.zjfk.VaildateIdCardInfoResp;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.biz.IIntelligentBiz;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.view.zjfk.IVaildateIdCardInfoView;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.GsonUtils;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;

import com.zalnevex.networkcomponent.ApiRequestParam;
import com.msj.networkcore.mvp.bean.ApiResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class VaildateCardInfoPresent {
    private Context context;
    private final IIntelligentBiz biz;
    private IVaildateIdCardInfoView iVaildateIdCardInfoView;
    public VaildateCardInfoPresent(IVaildateIdCardInfoView iVaildateIdCardInfoView) {
        this.context = iVaildateIdCardInfoView.getContext();
        this.iVaildateIdCardInfoView = iVaildateIdCardInfoView;
        // The service is created once per presenter, and only the deprecated method uses it.
        biz = RetrofitClient.getInstance(context).create(IIntelligentBiz.class);
    }

    /**
     * 验证用户信息
     * @param powerUserId
     * @param idCard
     */

    public void vaildateCardInfo2(String powerUserId, String idCard) {
        //params
        ApiRequestParam param = new ApiRequestParam();
        param.addHeader("SESSIONID",SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));
        // Unlike the enrollment request in IntelligentPaymentPreZJ, this power user id is sent
        // without going through AtbashAndBas64cryptor.
        param.addBody("POWER_USER_ID", powerUserId);
        param.addBody("ID_CARD_NO", idCard);
        //show loding
        iVaildateIdCardInfoView.showLoadingDialog();
        //request
        NetworkData.vaildateIdCardInfo2(param, new Observer<VaildateIdCardInfoResp>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(VaildateIdCardInfoResp vaildateIdCardInfoResp) {
                iVaildateIdCardInfoView.cancelLoadingDialog();
                // Wrapping gives the view an ApiResponse, the same type the deprecated path
                // delivers.
                ApiResponse apiResponse = HttpCompatibleInterfaceTools.wrapCorrectResponse(vaildateIdCardInfoResp);
                iVaildateIdCardInfoView.vaildateIdCarInfo(apiResponse);
            }

            @Override
            public void onError(Throwable e) {
                iVaildateIdCardInfoView.cancelLoadingDialog();
                ApiResponse apiResponse = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
                // Errors go to the view's success method, not to vaildateIdCarInfo, so that method
                // has to recognise a wrapped error response.
                iVaildateIdCardInfoView.success(apiResponse);
            }

            @Override
            public void onComplete() {

            }
        });
    }
    /**
     * 验证用户信息
     * @param powerUserId
     * @param idCard
     */
    @Deprecated
    public void vaildateCardInfo(String powerUserId, String idCard) {
        // The Context, raw id and card number go into the request object, which Gson then turns
        // into the JSON body.
        VaildateIdCardInfoReq req = new VaildateIdCardInfoReq(context, powerUserId, idCard);
        String params = GsonUtils.toJson(req);
        RetrofitClient.execute(biz.vaildateIdCardInfo(params), new BaseSubscriber<ApiResponse<VaildateIdCardInfoResp>>(context) {
            @Override
            public void onNext(ApiResponse<VaildateIdCardInfoResp> vaildateIdCardInfoRespApiResponse) {
                super.onNext(vaildateIdCardInfoRespApiResponse);
                iVaildateIdCardInfoView.vaildateIdCarInfo(vaildateIdCardInfoRespApiResponse);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                iVaildateIdCardInfoView.cancelLoadingDialog();
            }

            @Override
            public void onStart() {
                super.onStart();
                // On this path the dialog follows the subscriber lifecycle: onStart shows it,
                // onCompleted or onError closes it, and each super call runs first.
                iVaildateIdCardInfoView.showLoadingDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                iVaildateIdCardInfoView.cancelLoadingDialog();
            }
        });
    }
}
