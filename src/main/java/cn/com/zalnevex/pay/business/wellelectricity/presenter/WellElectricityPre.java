/*
 * Requests well usage, detail, power-use and read-consistency data for the main well-electricity
 * view, and hands each answer to IWellElectricityMainView as an ApiResponse. checkinfo and
 * usingPowerInfo read SysConfigPreference.isOldWellsSwitch() on each call. The switch picks either
 * the old path, a JSON request bean sent through RetrofitClient.execute with a BaseSubscriber, or
 * the new path, an ApiRequestParam with a SESSIONID header passed to NetworkData with an RxJava 2
 * Observer. wellmanage2 and getReadConsistent2 always use the new path, and the deprecated
 * wellmanage and getReadConsistent always use the old one. Each call pairs showLoadingDialog with
 * cancelLoadingDialog in its callbacks, and no subscription is kept for later cancellation.
 */
package cn.com.zalnevex.pay.business.wellelectricity.presenter;

import android.content.Context;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.base.ElectricPayApplication;
import cn.com.zalnevex.pay.business.wellelectricity.WellElectricityControlActivity;
import cn.com.zalnevex.pay.business.wellelectricity.bean.request.CheckWellDetailInfo;
import cn.com.zalnevex.pay.business.wellelectricity.bean.request.CheckWellUsing;
import cn.com.zalnevex.pay.business.wellelectricity.bean.request.GetReadConsistentResp;
import cn.com.zalnevex.pay.business.wellelectricity.bean.response.CheckWellDetailInfoResponse;
import cn.com.zalnevex.pay.business.wellelectricity.bean.response.CheckWellUsingResponse;
import cn.com.zalnevex.pay.business.wellelectricity.biz.WellElectricityBiz;
import cn.com.zalnevex.pay.business.wellelectricity.view.IWellElectricityMainView;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;

import com.zalnevex.core.utils.config.SysConfigPreference;
import com.zalnevex.networkcomponent.ApiRequestParam;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.utils.ExceptionHandle;

import htjc.pay.base.core.utils.GsonUtils;

import io.reactivex.disposables.Disposable;

public class WellElectricityPre {
    /**
     * Held for the presenter's whole lifetime. No method in this class releases it.
     */
    private IWellElectricityMainView electricityMainView;
    private WellElectricityBiz wellElectricityBiz;
    /**
     * Captured once at construction. wellmanage's error handler uses it to close the control
     * activity.
     */
    private Context context;

    /**
     * Uses RetrofitClient rather than the RetrofitClient1 used by the deal presenter, and
     * subscribes through RetrofitClient.execute, whose result is not stored.
     */
    public WellElectricityPre(IWellElectricityMainView electricityMainView) {
        this.electricityMainView = electricityMainView;
        this.context = electricityMainView.getContext();
        // get biz instance
        wellElectricityBiz = RetrofitClient.getInstance(electricityMainView.getContext()).create(WellElectricityBiz.class);
    }

    /**
     * 用电详情
     *
     * @param folwrid
     */
    public void checkinfo(String folwrid, String folwrl, String provCode) {
        // Switch is read per call. Both checkinfoOld and checkinfoNew end in the view's checkInfo
        // on success.
        if (SysConfigPreference.isOldWellsSwitch()) {
            checkinfoOld(folwrid, folwrl, provCode);
        } else {
            checkinfoNew(folwrid, folwrl, provCode);
        }
    }


    @Deprecated
    public void wellmanage(String WELLS_CODE) {

        // The bean gets empty strings for the two fields after the context, and the well code
        // last.
        CheckWellUsing checkWellUsing = new CheckWellUsing(electricityMainView.getContext(), "", "", WELLS_CODE);
        RetrofitClient.execute(wellElectricityBiz.queryWellUsing(GsonUtils.toJson(checkWellUsing)),
                new BaseSubscriber<ApiResponse<CheckWellUsingResponse>>(electricityMainView.getContext()) {
                    @Override
                    public void onNext(ApiResponse<CheckWellUsingResponse> response) {
                        super.onNext(response);
                        electricityMainView.wellManageResponse(response);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        // The first argument is false here but true in checkinfo. What the flag
                        // changes is decided by the view.
                        electricityMainView.showLoadingDialog(false, "加载中");
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        electricityMainView.cancelLoadingDialog();
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        // On this error the control activity, when it is the stored context, is
                        // finished with a fade-out, so a failed usage query leaves that screen.
                        // With any other context only the dialog is dismissed.
                        super.onError(responeThrowable);
                        electricityMainView.cancelLoadingDialog();
                        if (context instanceof WellElectricityControlActivity) {
                            ((WellElectricityControlActivity) context).finish();
                            ((WellElectricityControlActivity) context).overridePendingTransition(0, R.anim.fade_out);
                        }
                    }
                });

    }

    public void wellmanage2(String WELLS_CODE) {
        ApiRequestParam apiRequestParam = new ApiRequestParam();
        apiRequestParam.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));   //sessionId
        apiRequestParam.addBody("WELLS_CODE", WELLS_CODE);
        // The dialog is shown before the request instead of in onSubscribe, and onComplete is
        // empty, so onNext and onError each dismiss it themselves.
        electricityMainView.showLoadingDialog();
        NetworkData.queryWellUsing2(apiRequestParam, new io.reactivex.Observer<CheckWellUsingResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(CheckWellUsingResponse apiResponse) {
                electricityMainView.cancelLoadingDialog();
                ApiResponse<CheckWellUsingResponse> wrapCorrectResponse = HttpCompatibleInterfaceTools.wrapCorrectResponse(apiResponse);
                electricityMainView.wellManageResponse(wrapCorrectResponse);
            }

            @Override
            public void onError(Throwable e) {
                electricityMainView.cancelLoadingDialog();
                // Errors are wrapped into an ApiResponse and sent to success(), never to
                // wellManageResponse.
                electricityMainView.success(HttpCompatibleInterfaceTools.wrapErrorResponse(e));

            }

            @Override
            public void onComplete() {
            }
        });

    }


    /**
     * 用电详情  新
     *
     * @param folwrid
     */
    public void checkinfoNew(String folwrid, String folwrl, String provCode) {
        // folwrid is sent as ELECTRIC_METER_ID and folwrl as TYPE_FLAG. usingPowerInfoNew uses the
        // same keys but sends PROV_CODE empty.
        ApiRequestParam apiRequestParam = new ApiRequestParam();
        apiRequestParam.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));   //sessionId
        apiRequestParam.addBody("ELECTRIC_METER_ID", folwrid);
        apiRequestParam.addBody("TYPE_FLAG", folwrl);
        apiRequestParam.addBody("PROV_CODE", provCode);
        NetworkData.checkinfo(apiRequestParam, new io.reactivex.Observer<CheckWellDetailInfoResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Here the dialog opens on subscription and closes in onComplete or onError. After
                // a successful answer it is dismissed only in onComplete, once checkInfo has been
                // called.
                electricityMainView.showLoadingDialog(true, "加载中");
            }

            @Override
            public void onNext(CheckWellDetailInfoResponse apiResponse) {
                ApiResponse<CheckWellDetailInfoResponse> wrapCorrectResponse = HttpCompatibleInterfaceTools.wrapCorrectResponse(apiResponse);
                electricityMainView.checkInfo(wrapCorrectResponse);
            }

            // As in wellmanage2, the error is wrapped as an ApiResponse and sent through success()
            // after the dialog is dismissed.
            @Override
            public void onError(Throwable e) {
                electricityMainView.cancelLoadingDialog();
                electricityMainView.success(HttpCompatibleInterfaceTools.wrapErrorResponse(e));
            }

            @Override
            public void onComplete() {
                electricityMainView.cancelLoadingDialog();
            }
        });
    }
    /**
     * 用电详情  旧
     *
     * @param folwrid
     */
    public void checkinfoOld(String folwrid, String folwrl, String provCode) {
        // The old path puts the same three values and the view's context into a
        // CheckWellDetailInfo bean, serialized to JSON for queryWellDetail.
        CheckWellDetailInfo checkWellDetailInfo = new CheckWellDetailInfo(electricityMainView.getContext(), folwrid, folwrl, provCode);
        RetrofitClient.execute(wellElectricityBiz.queryWellDetail(GsonUtils.toJson(checkWellDetailInfo)),
                new BaseSubscriber<ApiResponse<CheckWellDetailInfoResponse>>(electricityMainView.getContext()) {
                    @Override
                    public void onNext(ApiResponse<CheckWellDetailInfoResponse> response) {
                        super.onNext(response);
                        electricityMainView.checkInfo(response);
                    }

                    // Only the ResponeThrowable overload dismisses the dialog here.
                    // usingPowerInfoOld overrides the plain Throwable overload instead.
                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        super.onError(responeThrowable);
                        electricityMainView.cancelLoadingDialog();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        electricityMainView.showLoadingDialog(true, "加载中");
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        electricityMainView.cancelLoadingDialog();
                    }
                });

    }

    /**
     * 获取用电信息
     *
     * @param folwrid
     */
    public void usingPowerInfo(String folwrid, String folwrl) {
        // Same per-call switch as checkinfo. Both branches deliver to usingPowerInfoResponse.
        if (SysConfigPreference.isOldWellsSwitch()) {
            usingPowerInfoOld(folwrid, folwrl);
        } else {
            usingPowerInfoNew(folwrid, folwrl);
        }
    }


    /**
     * 获取用电信息新
     *
     * @param folwrid
     */
    public void usingPowerInfoNew(String folwrid, String folwrl) {

        ApiRequestParam apiRequestParam = new ApiRequestParam();
        apiRequestParam.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));   //sessionId
        apiRequestParam.addBody("ELECTRIC_METER_ID", folwrid);
        apiRequestParam.addBody("TYPE_FLAG", folwrl);
        apiRequestParam.addBody("PROV_CODE", "");

        // This new path calls NetworkData.queryWellDetail with a CheckWellUsingResponse result.
        // The old path calls the service's queryWellUsingInfo, and checkinfoNew uses
        // NetworkData.checkinfo.
        NetworkData.queryWellDetail(apiRequestParam, new io.reactivex.Observer<CheckWellUsingResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Uses the no-argument showLoadingDialog, unlike checkinfo. onComplete and onError
                // both close the dialog.
                electricityMainView.showLoadingDialog();
            }

            @Override
            public void onNext(CheckWellUsingResponse apiResponse) {
                ApiResponse<CheckWellUsingResponse> wrapCorrectResponse = HttpCompatibleInterfaceTools.wrapCorrectResponse(apiResponse);
                electricityMainView.usingPowerInfoResponse(wrapCorrectResponse);
            }

            @Override
            public void onError(Throwable e) {
                electricityMainView.cancelLoadingDialog();
                electricityMainView.success(HttpCompatibleInterfaceTools.wrapErrorResponse(e));
            }

            @Override
            public void onComplete() {
                electricityMainView.cancelLoadingDialog();
            }
        });

    }

    /**
     * 获取用电信息
     *
     * @param folwrid
     */
    public void usingPowerInfoOld(String folwrid, String folwrl) {
        // Province code is passed as an empty string, matching the new path's empty PROV_CODE.
        CheckWellDetailInfo checkWellDetailInfo = new CheckWellDetailInfo(electricityMainView.getContext(), folwrid, folwrl, "");
        RetrofitClient.execute(wellElectricityBiz.queryWellUsingInfo(GsonUtils.toJson(checkWellDetailInfo)),
                new BaseSubscriber<ApiResponse<CheckWellUsingResponse>>(electricityMainView.getContext()) {
                    @Override
                    public void onNext(ApiResponse<CheckWellUsingResponse> response) {
                        super.onNext(response);
                        electricityMainView.usingPowerInfoResponse(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Unlike checkinfoOld, this overrides the plain Throwable onError and
                        // dismisses the dialog after BaseSubscriber's handling.
                        super.onError(e);
                        electricityMainView.cancelLoadingDialog();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        electricityMainView.showLoadingDialog();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        electricityMainView.cancelLoadingDialog();
                    }
                });

    }


    @Deprecated
    public void getReadConsistent(String provCode) {
        // The bean's meter id and flag are empty strings, and only the province code is filled.
        CheckWellDetailInfo checkWellDetailInfo = new CheckWellDetailInfo(electricityMainView.getContext(), "", "", provCode);
        RetrofitClient.execute(wellElectricityBiz.getReadConsistent(GsonUtils.toJson(checkWellDetailInfo)),
                new BaseSubscriber<ApiResponse<GetReadConsistentResp>>(electricityMainView.getContext()) {
                    @Override
                    public void onNext(ApiResponse<GetReadConsistentResp> response) {
                        super.onNext(response);
                        electricityMainView.getReadConsistent(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        electricityMainView.cancelLoadingDialog();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        electricityMainView.showLoadingDialog();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        electricityMainView.cancelLoadingDialog();
                    }
                });

    }

    /**
     * Has no switch, so it takes the new path whatever isOldWellsSwitch() returns. The answer
     * reaches the same getReadConsistent view method as the old variant.
     */
    public void getReadConsistent2(String provCode) {
        ApiRequestParam apiRequestParam = new ApiRequestParam();
        apiRequestParam.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));   //sessionId
        apiRequestParam.addBody("PROV_CODE", provCode);
        // The dialog is shown before the request. onNext and onError dismiss it, because
        // onComplete does nothing.
        electricityMainView.showLoadingDialog();
        NetworkData.getReadConsistent2(apiRequestParam, new io.reactivex.Observer<GetReadConsistentResp>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(GetReadConsistentResp apiResponse) {
                electricityMainView.cancelLoadingDialog();
                ApiResponse<GetReadConsistentResp> wrapCorrectResponse = HttpCompatibleInterfaceTools.wrapCorrectResponse(apiResponse);
                electricityMainView.getReadConsistent(wrapCorrectResponse);
            }

            @Override
            public void onError(Throwable e) {
                electricityMainView.cancelLoadingDialog();
                electricityMainView.success(HttpCompatibleInterfaceTools.wrapErrorResponse(e));
            }

            @Override
            public void onComplete() {
            }
        });
    }

}
