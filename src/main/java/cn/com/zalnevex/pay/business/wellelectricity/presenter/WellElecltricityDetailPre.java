/*
 * Starts power use on a meter for the detail view, sending the meter id, estimated cost, estimated
 * use time and province code. makeUsePower2 puts them in the body of an ApiRequestParam with the
 * stored session id, sends it through NetworkData and wraps the response with
 * HttpCompatibleInterfaceTools. The deprecated makeUsePower serializes a CheckMakeUsePower bean to
 * JSON for the Retrofit service. Both hand the result to view.makeUsePower; only makeUsePower2
 * also passes errors to view.success.
 */
package cn.com.zalnevex.pay.business.wellelectricity.presenter;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.base.ElectricPayApplication;
import cn.com.zalnevex.pay.business.wellelectricity.bean.request.CheckMakeUsePower;
import cn.com.zalnevex.pay.business.wellelectricity.bean.response.MakeUsePowerResponse;
import cn.com.zalnevex.pay.business.wellelectricity.biz.WellElectricityBiz;
import cn.com.zalnevex.pay.business.wellelectricity.view.IWellElectricityDetailView;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;

import com.zalnevex.networkcomponent.ApiRequestParam;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.utils.ExceptionHandle;

import htjc.pay.base.core.utils.GsonUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 用电接口
 */

public class WellElecltricityDetailPre {
    private IWellElectricityDetailView iWellElectricityDetailView;
    /**
     * Used only by the deprecated makeUsePower.
     */
    private WellElectricityBiz wellElectricityBiz;

    public WellElecltricityDetailPre(IWellElectricityDetailView iWellElectricityDetailView) {
        this.iWellElectricityDetailView = iWellElectricityDetailView;
        // Built from the view's context, so the view must provide one when the presenter is
        // created.
        wellElectricityBiz = RetrofitClient.getInstance(iWellElectricityDetailView.getContext()).create(WellElectricityBiz.class);
    }

    /**
     * @param electricMeterId 电表号
     * @param estimateCost    单价
     * @param estimateUseTime 时间
     * @Desc 用电线程
     */
    public void makeUsePower2(String electricMeterId, String estimateCost, String estimateUseTime, String provCode) {
        ApiRequestParam param = new ApiRequestParam();
        // The session id is read from the application-level store under tempSessionId on each
        // call.
        param.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));
        param.addBody("ELECTRIC_METER_ID", electricMeterId);
        param.addBody("ESTIMATE_COST", estimateCost);
        param.addBody("ESTIMATE_USE_TIME", estimateUseTime);
        param.addBody("PROV_CODE", provCode);
        // The dialog opens before the request rather than in onSubscribe, so it is visible while
        // the call is set up.
        iWellElectricityDetailView.showLoadingDialog();
        NetworkData.makeUsePower2(param, new Observer<MakeUsePowerResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(MakeUsePowerResponse response) {
                // The first response closes the dialog before the result reaches the view, which
                // leaves onComplete with nothing to do; errors close it in onError.
                iWellElectricityDetailView.cancelLoadingDialog();
                ApiResponse apiResponse = HttpCompatibleInterfaceTools.wrapCorrectResponse(response);
                iWellElectricityDetailView.makeUsePower(apiResponse);
            }

            @Override
            public void onError(Throwable e) {
                iWellElectricityDetailView.cancelLoadingDialog();
                // Errors are wrapped into an ApiResponse and reported through view.success, not
                // through makeUsePower.
                iWellElectricityDetailView.success(HttpCompatibleInterfaceTools.wrapErrorResponse(e));
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * @param electricMeterId 电表号
     * @param estimateCost    单价
     * @param estimateUseTime 时间
     * @Desc 用电线程
     */
    @Deprecated
    public void makeUsePower(String electricMeterId, String estimateCost, String estimateUseTime, String provCode) {
        CheckMakeUsePower checkMakeUsePower = new CheckMakeUsePower(iWellElectricityDetailView.getContext(), electricMeterId, estimateCost, estimateUseTime, provCode);
        // The JSON body is built by GsonUtils from the bean; the returned subscription is dropped,
        // so this call cannot be cancelled from here.
        RetrofitClient.execute(wellElectricityBiz.makeUsePower(GsonUtils.toJson(checkMakeUsePower)),
                new BaseSubscriber<ApiResponse<MakeUsePowerResponse>>(iWellElectricityDetailView.getContext()) {
                    @Override
                    public void onNext(ApiResponse<MakeUsePowerResponse> makeUsePowerApiResponse) {
                        super.onNext(makeUsePowerApiResponse);
                        iWellElectricityDetailView.makeUsePower(makeUsePowerApiResponse);
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable ex) {
                        super.onError(ex);
                        // No error response reaches the view here; after super.onError only the
                        // dialog is dismissed.
                        iWellElectricityDetailView.cancelLoadingDialog();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        // Shows the dialog as the subscriber starts; onCompleted or onError closes
                        // it.
                        iWellElectricityDetailView.showLoadingDialog(false, "加载中");
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        iWellElectricityDetailView.cancelLoadingDialog();
                    }
                });
    }
}
