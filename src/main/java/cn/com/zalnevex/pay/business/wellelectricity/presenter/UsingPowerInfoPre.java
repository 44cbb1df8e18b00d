/*
 * Sends the well power requests for one view: closing power on a meter, in a general and a Henan
 * variant, querying current usage, and checking whether a well code is usable. finishUsePower,
 * finishUsePowerHN and queryInElectricity read SysConfigPreference.isOldWellsSwitch and pick one
 * of two transports. The old transport serializes a request bean to JSON for a Retrofit service
 * and reports through an RxJava 1 BaseSubscriber. The new transport builds an ApiRequestParam with
 * the stored session id, reports through an RxJava 2 Observer, and wraps responses into
 * ApiResponse with HttpCompatibleInterfaceTools. Only wellmanage and queryInElectricityOld store
 * their subscription, which clean cancels.
 */
package cn.com.zalnevex.pay.business.wellelectricity.presenter;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.base.ElectricPayApplication;
import cn.com.zalnevex.pay.business.wellelectricity.bean.request.CheckWellUsing;
import cn.com.zalnevex.pay.business.wellelectricity.bean.request.FinishUsePowerRequest;
import cn.com.zalnevex.pay.business.wellelectricity.bean.response.CheckWellUsingResponse;
import cn.com.zalnevex.pay.business.wellelectricity.bean.response.FinishUsePowerResponse;
import cn.com.zalnevex.pay.business.wellelectricity.bean.response.QueryInElectricityBean;
import cn.com.zalnevex.pay.business.wellelectricity.biz.WellElectricityBiz;
import cn.com.zalnevex.pay.business.wellelectricity.biz.WellElectricityHNBiz;
import cn.com.zalnevex.pay.business.wellelectricity.view.IWellElectricityUsingView;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;

import com.zalnevex.core.utils.config.SysConfigPreference;
import com.zalnevex.networkcomponent.ApiRequestParam;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.utils.ExceptionHandle;

import htjc.pay.base.core.utils.GsonUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UsingPowerInfoPre {
    /**
     * Receives every result and error callback, and supplies the Context for the Retrofit client
     * and for the old request beans and subscribers.
     */
    private IWellElectricityUsingView iWellElectricityUsingView;
    /**
     * Retrofit service for the old general and Henan close calls and for the deprecated well
     * check.
     */
    private WellElectricityBiz wellElectricityBiz;
    /**
     * Retrofit service used only by queryInElectricityOld.
     */
    private WellElectricityHNBiz wellElectricityHNBiz;
    /**
     * Holds the last subscription from wellmanage or queryInElectricityOld; a later call of either
     * overwrites it, so clean cancels only the newest, and the other old calls never store theirs
     * here.
     */
    private Subscription subscription;


    public UsingPowerInfoPre(IWellElectricityUsingView iWellElectricityUsingView) {
        this.iWellElectricityUsingView = iWellElectricityUsingView;
        // Both services come from the client returned for the view's context, so the view must
        // already provide a Context when the presenter is built.
        wellElectricityBiz = RetrofitClient.getInstance(iWellElectricityUsingView.getContext()).create(WellElectricityBiz.class);
        wellElectricityHNBiz = RetrofitClient.getInstance(iWellElectricityUsingView.getContext()).create(WellElectricityHNBiz.class);
    }

    /**
     * 关电线程
     * 整合新关电接口以及老关电接口
     *
     * @param electricMeterId
     */
    public void finishUsePower(String electricMeterId) {
        // The switch is read on every call, so a changed configuration takes effect on the next
        // request without rebuilding the presenter.
        if (SysConfigPreference.isOldWellsSwitch()) {
            finishUsePowerOld(electricMeterId);
            return;
        }
        finishUsePowerNew(electricMeterId);
    }

    /**
     * 新关电线程
     */
    public void finishUsePowerNew(String electricMeterId) {
        ApiRequestParam param = new ApiRequestParam();
        // The session header is read from the application-level store under tempSessionId on each
        // call, so an id saved after construction is still picked up.
        param.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));
        param.addBody("ELECTRIC_METER_ID", electricMeterId);
        // The general close sends the transaction id and province keys with empty values; only the
        // Henan variant fills them from the caller.
        param.addBody("WELLS_TXN_ID", "");
        param.addBody("PROV_CODE", "");
        NetworkData.finishUsePower(param, new Observer<FinishUsePowerResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The dialog opens in onSubscribe and closes in either onError or onComplete,
                // since RxJava 2 calls exactly one of them. A failure here hides the dialog
                // and passes the error to the view through view.success.
                iWellElectricityUsingView.showLoadingDialog(false, "加载中");
            }

            @Override
            public void onNext(FinishUsePowerResponse response) {
                // Wrapping into ApiResponse lets the view handle both transports through the same
                // finishUsePower callback.
                ApiResponse apiResponse = HttpCompatibleInterfaceTools.wrapCorrectResponse(response);
                iWellElectricityUsingView.finishUsePower(apiResponse);
            }

            @Override
            public void onError(Throwable e) {
                iWellElectricityUsingView.cancelLoadingDialog();
                iWellElectricityUsingView.success(HttpCompatibleInterfaceTools.wrapErrorResponse(e));
            }

            @Override
            public void onComplete() {
                iWellElectricityUsingView.cancelLoadingDialog();

            }
        });
    }

    /**
     * 老关电线程
     */
    public void finishUsePowerOld(String electricMeterId) {
        // The request bean takes the view's context and the meter id, with transaction id and
        // province code left empty as in the new path.
        FinishUsePowerRequest view = new FinishUsePowerRequest(iWellElectricityUsingView.getContext(), electricMeterId, "", "");
        // The bean goes out as one JSON string built by GsonUtils; the subscription returned by
        // RetrofitClient.execute is not kept, so clean cannot cancel this call.
        RetrofitClient.execute(wellElectricityBiz.finishUsePower(GsonUtils.toJson(view)), new BaseSubscriber<ApiResponse<FinishUsePowerResponse>>(iWellElectricityUsingView.getContext()) {
            @Override
            public void onNext(ApiResponse<FinishUsePowerResponse> finishUsePowerResponseApiResponse) {
                super.onNext(finishUsePowerResponseApiResponse);
                iWellElectricityUsingView.finishUsePower(finishUsePowerResponseApiResponse);
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable ex) {
                super.onError(ex);
                // Unlike the new path, no error response reaches the view here; after
                // super.onError only the dialog is closed.
                iWellElectricityUsingView.cancelLoadingDialog();
            }

            @Override
            public void onStart() {
                super.onStart();
                // onStart runs when the subscriber is subscribed, so the dialog is up before the
                // request starts.
                iWellElectricityUsingView.showLoadingDialog(false, "加载中");
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                iWellElectricityUsingView.cancelLoadingDialog();
            }
        });

    }


    /**
     * 河南关电线程
     *
     * @param electricMeterId 电表号
     * @param wellsTxnId      查询电费返回
     * @param provCode        查询电费返回
     */
    public void finishUsePowerHN(String electricMeterId, String wellsTxnId, String provCode) {
        // Same switch as finishUsePower, but the caller's transaction id and province code are
        // passed through to whichever transport is chosen.
        if (SysConfigPreference.isOldWellsSwitch()) {
            finishUsePowerHNOld(electricMeterId, wellsTxnId, provCode);
            return;
        }
        finishUsePowerHNNew(electricMeterId, wellsTxnId, provCode);
    }

    /**
     * 河南关电线程
     *
     * @param electricMeterId 电表号
     * @param wellsTxnId      查询电费返回
     * @param provCode        查询电费返回
     */
    public void finishUsePowerHNNew(String electricMeterId, String wellsTxnId, String provCode) {

        ApiRequestParam param = new ApiRequestParam();
        param.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));
        param.addBody("ELECTRIC_METER_ID", electricMeterId);
        param.addBody("WELLS_TXN_ID", wellsTxnId);
        param.addBody("PROV_CODE", provCode);
        // Posts to the Henan endpoint; dialog handling and error reporting match
        // finishUsePowerNew.
        NetworkData.finishUsePowerHN(param, new Observer<FinishUsePowerResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
                iWellElectricityUsingView.showLoadingDialog(false, "加载中");
            }

            @Override
            public void onNext(FinishUsePowerResponse response) {
                ApiResponse apiResponse = HttpCompatibleInterfaceTools.wrapCorrectResponse(response);
                iWellElectricityUsingView.finishUsePower(apiResponse);
            }

            @Override
            public void onError(Throwable e) {
                iWellElectricityUsingView.cancelLoadingDialog();
                iWellElectricityUsingView.success(HttpCompatibleInterfaceTools.wrapErrorResponse(e));
            }

            @Override
            public void onComplete() {
                iWellElectricityUsingView.cancelLoadingDialog();
            }
        });
    }

    /**
     * 河南关电线程
     *
     * @param electricMeterId 电表号
     * @param wellsTxnId      查询电费返回
     * @param provCode        查询电费返回
     */
    public void finishUsePowerHNOld(String electricMeterId, String wellsTxnId, String provCode) {
        FinishUsePowerRequest view = new FinishUsePowerRequest(iWellElectricityUsingView.getContext(), electricMeterId, wellsTxnId, provCode);
        // The old Henan close still goes through wellElectricityBiz, using its finishUsePowerHN
        // method, not through wellElectricityHNBiz.
        RetrofitClient.execute(wellElectricityBiz.finishUsePowerHN(GsonUtils.toJson(view)), new BaseSubscriber<ApiResponse<FinishUsePowerResponse>>(iWellElectricityUsingView.getContext()) {
            @Override
            public void onNext(ApiResponse<FinishUsePowerResponse> finishUsePowerResponseApiResponse) {
                super.onNext(finishUsePowerResponseApiResponse);
                iWellElectricityUsingView.finishUsePower(finishUsePowerResponseApiResponse);
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable ex) {
                super.onError(ex);
                iWellElectricityUsingView.cancelLoadingDialog();
            }

            @Override
            public void onStart() {
                super.onStart();
                iWellElectricityUsingView.showLoadingDialog(false, "加载中");
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                iWellElectricityUsingView.cancelLoadingDialog();
            }
        });

    }

    /**
     * @param wellsCode
     * @Desc 通过井盖code查询是否可用线程
     */
    public void wellmanage2(String wellsCode) {
        ApiRequestParam param = new ApiRequestParam();
        param.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));
        param.addBody("WELLS_CODE", wellsCode);
        // Unlike the other new-path methods, the dialog is shown with the no-argument form before
        // the request instead of in onSubscribe.
        iWellElectricityUsingView.showLoadingDialog();
        NetworkData.queryWellUsing2(param, new Observer<CheckWellUsingResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(CheckWellUsingResponse response) {
                // The dialog is closed on the first response before the result is passed on, which
                // is why onComplete has nothing left to do.
                iWellElectricityUsingView.cancelLoadingDialog();
                ApiResponse apiResponse = HttpCompatibleInterfaceTools.wrapCorrectResponse(response);
                iWellElectricityUsingView.wellManageResponse(apiResponse);
            }

            @Override
            public void onError(Throwable e) {
                iWellElectricityUsingView.cancelLoadingDialog();
                // Errors are wrapped into an ApiResponse and reported through view.success, not
                // through wellManageResponse.
                iWellElectricityUsingView.success(HttpCompatibleInterfaceTools.wrapErrorResponse(e));
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * @param wellsCode
     * @Desc 通过井盖code查询是否可用线程
     */
    @Deprecated
    public void wellmanage(String wellsCode) {
        // The meter id and transaction id slots are empty; only the well code is filled.
        CheckWellUsing request = new CheckWellUsing(iWellElectricityUsingView.getContext(), "", "", wellsCode);
        // Uses this class's own execute and stores the Subscription, so clean can cancel this
        // request.
        subscription = execute(wellElectricityBiz.queryWellUsing(GsonUtils.toJson(request)),
                new BaseSubscriber<ApiResponse<CheckWellUsingResponse>>(iWellElectricityUsingView.getContext()) {
                    @Override
                    public void onNext(ApiResponse<CheckWellUsingResponse> checkWellUsingResponseApiResponse) {
                        super.onNext(checkWellUsingResponseApiResponse);
                        iWellElectricityUsingView.wellManageResponse(checkWellUsingResponseApiResponse);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        iWellElectricityUsingView.showLoadingDialog(false, "加载中");
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        iWellElectricityUsingView.cancelLoadingDialog();
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable ex) {
                        super.onError(ex);
                        iWellElectricityUsingView.cancelLoadingDialog();
                    }
                });
    }

    /**
     * 河南查询当前用电线程
     *
     * @param electricMeterId
     * @param wellsTxnId
     */
    public void queryInElectricity(String electricMeterId, String wellsTxnId) {
        // Same switch as the close methods; both transports report to view.queryInElectricity.
        if (SysConfigPreference.isOldWellsSwitch()) {
            queryInElectricityOld(electricMeterId, wellsTxnId);
            return;
        }
        queryInElectricityNew(electricMeterId, wellsTxnId);
    }

    /**
     * 新河南查询当前用电线程
     *
     * @param electricMeterId
     * @param wellsTxnId
     */
    public void queryInElectricityNew(String electricMeterId, String wellsTxnId) {
        ApiRequestParam param = new ApiRequestParam();
        param.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));
        param.addBody("ELECTRIC_METER_ID", electricMeterId);
        param.addBody("WELLS_TXN_ID", wellsTxnId);
        // The well code key is sent empty; the query is keyed by meter id and transaction id.
        param.addBody("WELLS_CODE", "");
        NetworkData.queryInElectricity(param, new Observer<QueryInElectricityBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                iWellElectricityUsingView.showLoadingDialog(false, "加载中");
            }

            @Override
            public void onNext(QueryInElectricityBean response) {
                iWellElectricityUsingView.queryInElectricity(HttpCompatibleInterfaceTools.wrapCorrectResponse(response));
            }

            @Override
            public void onError(Throwable e) {
                iWellElectricityUsingView.cancelLoadingDialog();
                iWellElectricityUsingView.success(HttpCompatibleInterfaceTools.wrapErrorResponse(e));
            }

            @Override
            public void onComplete() {
                iWellElectricityUsingView.cancelLoadingDialog();
            }
        });
    }

    /**
     * 老河南查询当前用电线程
     *
     * @param electricMeterId
     * @param wellsTxnId
     */
    public void queryInElectricityOld(String electricMeterId, String wellsTxnId) {
        // Reuses the CheckWellUsing bean from the well check, filling meter id and transaction id
        // and leaving the well code empty, the reverse of wellmanage.
        CheckWellUsing request = new CheckWellUsing(iWellElectricityUsingView.getContext(), electricMeterId, wellsTxnId, "");
        // The only use of wellElectricityHNBiz; the stored Subscription replaces any left by
        // wellmanage.
        subscription = execute(wellElectricityHNBiz.queryInElectricity(GsonUtils.toJson(request)),
                new BaseSubscriber<ApiResponse<QueryInElectricityBean>>(iWellElectricityUsingView.getContext()) {
                    @Override
                    public void onNext(ApiResponse<QueryInElectricityBean> queryInElectricityBeanApiResponse) {
                        super.onNext(queryInElectricityBeanApiResponse);
                        iWellElectricityUsingView.queryInElectricity(queryInElectricityBeanApiResponse);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        iWellElectricityUsingView.showLoadingDialog(false, "加载中");
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        iWellElectricityUsingView.cancelLoadingDialog();
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable ex) {
                        super.onError(ex);
                        iWellElectricityUsingView.cancelLoadingDialog();
                    }
                });
    }


    /**
     * 在 io 线程订阅，在主线程回调
     *
     * @param observable
     * @param observer
     * @param <T>
     */
    public static <T> Subscription execute(Observable<T> observable, rx.Observer<T> observer) {
        // Work is subscribed on the IO scheduler and results arrive on the Android main thread, so
        // view callbacks may touch the UI; unsubscribeOn keeps teardown on IO when clean
        // unsubscribes from the main thread. The observer is rx.Observer because the imported
        // Observer is the RxJava 2 type.
        return observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void clean() {
        // Skips a null or already finished subscription; the field is reset only after an actual
        // unsubscribe, so a second clean does nothing.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
            subscription = null;
        }
    }
}
