/*
 * Sends well power-use queries for one deal view and returns each answer to that view. Three
 * dispatch methods read SysConfigPreference.isOldWellsSwitch() on each call and pick a path:
 * makeUsePowerQueryHN, finishUsePowerQuery and finishUsePowerQueryHN. makeUsePowerQuery always
 * takes the old path. On the old path a request bean is serialized to JSON, the Retrofit service
 * is called through execute(), and the resulting Subscription is stored. On the new path an
 * ApiRequestParam carrying the stored session id is built, and an RxJava 2 Observer is passed to
 * NetworkData. On both paths a successful answer reaches the view as an ApiResponse, through
 * makeUsePowerQuery or finishUsePowerQuery.
 */
package cn.com.zalnevex.pay.business.wellelectricity.presenter;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.base.ElectricPayApplication;
import cn.com.zalnevex.pay.business.wellelectricity.bean.request.FinishUsePowerQueryRequest;
import cn.com.zalnevex.pay.business.wellelectricity.bean.request.MakeUsePowerQueryRequest;
import cn.com.zalnevex.pay.business.wellelectricity.bean.response.FinishUsePowerQueryResponse;
import cn.com.zalnevex.pay.business.wellelectricity.bean.response.MakeUsePowerQueryResponse;
import cn.com.zalnevex.pay.business.wellelectricity.biz.WellElectricityBiz;
import cn.com.zalnevex.pay.business.wellelectricity.utils.RetrofitClient1;
import cn.com.zalnevex.pay.business.wellelectricity.view.IWellElectricityDealView;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;

import com.zalnevex.core.utils.config.SysConfigPreference;
import com.zalnevex.networkcomponent.ApiRequestParam;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.utils.ExceptionHandle;

import htjc.pay.base.core.utils.GsonUtils;

import io.reactivex.disposables.Disposable;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WellElectricityDealingPre {
    /**
     * Set in the constructor and cleared by clean(). The old-path methods read its context to
     * build their beans and subscribers, so they are meant to be called only before clean().
     */
    private IWellElectricityDealView iWellElectricityDealView;
    /**
     * Retrofit service created once from RetrofitClient1. Only makeUsePowerQuery and the Old
     * methods use it.
     */
    private WellElectricityBiz wellElectricityBiz;
    /**
     * Holds only the most recent RxJava 1 subscription. Each old-path call overwrites it, so
     * clean() can cancel only the last one. New-path calls never set it, so clean() cannot cancel
     * them; their answers check the view instead.
     */
    private Subscription subscription;

    /**
     * Reads the view's context at once to build the Retrofit service, so the view must be able to
     * supply getContext() when the presenter is created.
     */
    public WellElectricityDealingPre(IWellElectricityDealView iWellElectricityDealView) {
        this.iWellElectricityDealView = iWellElectricityDealView;
        // get biz instance
        wellElectricityBiz = RetrofitClient1.getInstance(iWellElectricityDealView.getContext()).create(WellElectricityBiz.class);
    }


    /**
     * 查询用电详情
     *
     * @param electricityMeterId
     */
    public void makeUsePowerQuery(String electricityMeterId) {
        // This query has no old/new switch and always takes the old path. It leaves the bean's
        // last two fields empty, while the HN variant fills them with province code and
        // transaction id.
        MakeUsePowerQueryRequest makeUsePowerQueryRequest = new MakeUsePowerQueryRequest(iWellElectricityDealView.getContext(), electricityMeterId, "", "");
        // execute() subscribes right away, so the request is already under way on an io thread
        // when this assignment runs.
        subscription = execute(wellElectricityBiz.makeUsePowerQuery(GsonUtils.toJson(makeUsePowerQueryRequest)),
                new BaseSubscriber<ApiResponse<MakeUsePowerQueryResponse>>(iWellElectricityDealView.getContext()) {
                    @Override
                    public void onNext(ApiResponse<MakeUsePowerQueryResponse> makeUsePowerQueryResponseApiResponse) {
                        // super.onNext runs first, so BaseSubscriber's own handling sees the
                        // response before the view does. The view receives the whole ApiResponse
                        // wrapper, not only the payload.
                        super.onNext(makeUsePowerQueryResponseApiResponse);
                        iWellElectricityDealView.makeUsePowerQuery(makeUsePowerQueryResponseApiResponse);
                    }

                    // These overrides only call super, so start, completion and error handling
                    // stay as BaseSubscriber defines them. The subscriber adds behaviour only in
                    // onNext.
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }


                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    // This second, inherited onError overload takes the ResponeThrowable type and
                    // is also passed through unchanged.
                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        super.onError(responeThrowable);
                    }
                });
    }


    /**
     * 查询用电详情河南
     * @param electricityMeterId
     */
    public void makeUsePowerQueryHN(String electricityMeterId, String provCode, String wellsTxnId) {
        // The switch is read on every call, so a change to the preference affects only later
        // queries. A request already sent keeps the path it started on.
        if (SysConfigPreference.isOldWellsSwitch()) {
            makeUsePowerQueryHNOld(electricityMeterId, provCode, wellsTxnId);
        } else {
            makeUsePowerQueryHNNew(electricityMeterId, provCode, wellsTxnId);
        }
    }

    /**
     * 查询用电详情新 河南
     * @param electricityMeterId
     */
    public void makeUsePowerQueryHNNew(String electricityMeterId, String provCode, String wellsTxnId) {

        // The new path uses neither wellElectricityBiz nor the view's context. The context it
        // needs comes from ElectricPayApplication.
        ApiRequestParam apiRequestParam = new ApiRequestParam();
        // The session id is read from SharePreStore under the key tempSessionId at call time and
        // sent as the SESSIONID header.
        apiRequestParam.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));   //sessionId
        apiRequestParam.addBody("ELECTRIC_METER_ID", electricityMeterId);
        apiRequestParam.addBody("WELLS_TXN_ID", wellsTxnId);
        apiRequestParam.addBody("PROV_CODE", provCode);

        // On this path onSubscribe and onComplete are empty. A failed request reaches the view's
        // success() as an error response, and nothing here cancels the request.
        NetworkData.makeUsePowerQueryHN(apiRequestParam, new io.reactivex.Observer<MakeUsePowerQueryResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(MakeUsePowerQueryResponse apiResponse) {
                // Wrapping the plain bean gives the view the same ApiResponse type the old path
                // delivers, so the view's makeUsePowerQuery handles answers from both paths.
                ApiResponse<MakeUsePowerQueryResponse> wrapCorrectResponse = HttpCompatibleInterfaceTools.wrapCorrectResponse(apiResponse);
                if (iWellElectricityDealView != null) {
                    iWellElectricityDealView.makeUsePowerQuery(wrapCorrectResponse);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (iWellElectricityDealView != null) {
                    iWellElectricityDealView.success(HttpCompatibleInterfaceTools.wrapErrorResponse(e));
                }
            }

            @Override
            public void onComplete() {
            }
        });

    }





    /**
     * 查询用电详情老 河南
     * @param electricityMeterId
     */
    public void makeUsePowerQueryHNOld(String electricityMeterId, String provCode, String wellsTxnId) {
        // Unlike in makeUsePowerQuery, the bean's last two fields are filled here, province code
        // first and then transaction id, in the same order as this method's parameters.
        MakeUsePowerQueryRequest makeUsePowerQueryRequest = new MakeUsePowerQueryRequest(iWellElectricityDealView.getContext(), electricityMeterId, provCode,wellsTxnId);
        subscription = execute(wellElectricityBiz.makeUsePowerQueryHN(GsonUtils.toJson(makeUsePowerQueryRequest)),
                new BaseSubscriber<ApiResponse<MakeUsePowerQueryResponse>>(iWellElectricityDealView.getContext()) {
                    @Override
                    public void onNext(ApiResponse<MakeUsePowerQueryResponse> makeUsePowerQueryResponseApiResponse) {
                        super.onNext(makeUsePowerQueryResponseApiResponse);
                        iWellElectricityDealView.makeUsePowerQuery(makeUsePowerQueryResponseApiResponse);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }


                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        super.onError(responeThrowable);
                    }
                });
    }

    /**
     * 完成开井用电查询
     *
     * @param electricityMeterId
     */
    public void finishUsePowerQuery(String electricityMeterId) {

        // Same per-call switch as makeUsePowerQueryHN. On success both branches end in the view's
        // finishUsePowerQuery.
        if (SysConfigPreference.isOldWellsSwitch()){
            finishUsePowerQueryOld(electricityMeterId);
        }else {
            finishUsePowerQueryNew(electricityMeterId);
        }

    }


    /**
     * 完成开井用电查询新
     *
     * @param electricityMeterId
     */
    public void finishUsePowerQueryNew(String electricityMeterId) {

        ApiRequestParam apiRequestParam = new ApiRequestParam();
        apiRequestParam.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));   //sessionId
        apiRequestParam.addBody("ELECTRIC_METER_ID", electricityMeterId);
        // The plain variant sends WELLS_TXN_ID and PROV_CODE as empty strings rather than leaving
        // the keys out. This matches the empty strings the old bean gets for its last two fields.
        apiRequestParam.addBody("WELLS_TXN_ID", "");
        apiRequestParam.addBody("PROV_CODE", "");

        // Goes to NetworkData.finishUsePowerQuery. The HN variant below differs only in its
        // endpoint and in filling the two fields.
        NetworkData.finishUsePowerQuery(apiRequestParam, new io.reactivex.Observer<FinishUsePowerQueryResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(FinishUsePowerQueryResponse apiResponse) {
                // A successful finish answer goes to finishUsePowerQuery. As on the other new-path
                // calls, errors go to success().
                ApiResponse<FinishUsePowerQueryResponse> wrapCorrectResponse = HttpCompatibleInterfaceTools.wrapCorrectResponse(apiResponse);
                if (iWellElectricityDealView != null) {
                    iWellElectricityDealView.finishUsePowerQuery(wrapCorrectResponse);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (iWellElectricityDealView != null) {
                    iWellElectricityDealView.success(HttpCompatibleInterfaceTools.wrapErrorResponse(e));
                }
            }

            @Override
            public void onComplete() {
            }
        });

    }

    /**
     * 完成开井用电查询老
     *
     * @param electricityMeterId
     */
    public void finishUsePowerQueryOld(String electricityMeterId) {
        // Empty strings fill the bean's last two fields, in the same way the new path sends empty
        // WELLS_TXN_ID and PROV_CODE.
        FinishUsePowerQueryRequest finishUsePowerQueryRequest = new FinishUsePowerQueryRequest(iWellElectricityDealView.getContext(), electricityMeterId,"","");
        subscription = execute(wellElectricityBiz.finishUsePowerQuery(GsonUtils.toJson(finishUsePowerQueryRequest)),
                new BaseSubscriber<ApiResponse<FinishUsePowerQueryResponse>>(iWellElectricityDealView.getContext()) {
                    @Override
                    public void onNext(ApiResponse<FinishUsePowerQueryResponse> finishUsePowerQueryResponseApiResponse) {
                        super.onNext(finishUsePowerQueryResponseApiResponse);
                        iWellElectricityDealView.finishUsePowerQuery(finishUsePowerQueryResponseApiResponse);
                    }


                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    // Only the ResponeThrowable onError is overridden here. Handling of a plain
                    // Throwable is left to BaseSubscriber.
                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        super.onError(responeThrowable);
                    }
                }
        );
    }

    /**
     * 完成开井用电查询 河南
     * @param electricityMeterId
     */
    public void finishUsePowerQueryHN(String electricityMeterId, String wellsTxnId, String provCode) {
        // The parameters come in the order meter id, transaction id, province code. That reverses
        // the last two of makeUsePowerQueryHN, so callers must pass them to match.
        if (SysConfigPreference.isOldWellsSwitch()){
            finishUsePowerQueryHNOld(electricityMeterId, wellsTxnId, provCode);
        }else {
            finishUsePowerQueryHNNew(electricityMeterId, wellsTxnId, provCode);
        }

    }


    /**
     * 完成开井用电查询 河南 新
     * @param electricityMeterId
     */
    public void finishUsePowerQueryHNNew(String electricityMeterId, String wellsTxnId, String provCode) {

        ApiRequestParam apiRequestParam = new ApiRequestParam();
        apiRequestParam.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));   //sessionId
        apiRequestParam.addBody("ELECTRIC_METER_ID", electricityMeterId);
        apiRequestParam.addBody("WELLS_TXN_ID", wellsTxnId);
        apiRequestParam.addBody("PROV_CODE", provCode);

        // The Observer body is the same as in finishUsePowerQueryNew. Only the NetworkData
        // endpoint and the filled WELLS_TXN_ID and PROV_CODE values differ.
        NetworkData.finishUsePowerQueryHN(apiRequestParam, new io.reactivex.Observer<FinishUsePowerQueryResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(FinishUsePowerQueryResponse apiResponse) {
                ApiResponse<FinishUsePowerQueryResponse> wrapCorrectResponse = HttpCompatibleInterfaceTools.wrapCorrectResponse(apiResponse);
                if (iWellElectricityDealView != null) {
                    iWellElectricityDealView.finishUsePowerQuery(wrapCorrectResponse);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (iWellElectricityDealView != null) {
                    iWellElectricityDealView.success(HttpCompatibleInterfaceTools.wrapErrorResponse(e));
                }
            }

            @Override
            public void onComplete() {
            }
        });

    }
    /**
     * 完成开井用电查询 河南 老
     * @param electricityMeterId
     */
    public void finishUsePowerQueryHNOld(String electricityMeterId, String wellsTxnId, String provCode) {
        // Arguments follow this method's order, transaction id before province code. That is the
        // opposite of the order makeUsePowerQueryHNOld passes to MakeUsePowerQueryRequest.
        FinishUsePowerQueryRequest finishUsePowerQueryRequest = new FinishUsePowerQueryRequest(iWellElectricityDealView.getContext(), electricityMeterId, wellsTxnId, provCode);
        subscription = execute(wellElectricityBiz.finishUsePowerQueryHN(GsonUtils.toJson(finishUsePowerQueryRequest)),
                new BaseSubscriber<ApiResponse<FinishUsePowerQueryResponse>>(iWellElectricityDealView.getContext()) {
                    @Override
                    public void onNext(ApiResponse<FinishUsePowerQueryResponse> finishUsePowerQueryResponseApiResponse) {
                        super.onNext(finishUsePowerQueryResponseApiResponse);
                        iWellElectricityDealView.finishUsePowerQuery(finishUsePowerQueryResponseApiResponse);
                    }


                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        super.onError(responeThrowable);
                    }
                }
        );
    }


    /**
     * Subscribes at once and returns the Subscription that callers store. The work runs on an io
     * thread, and unsubscription runs there too, so the teardown that clean() triggers happens off
     * the main thread. Results are observed on the Android main thread, which lets the subscribers
     * update the view.
     */
    public <T> Subscription execute(Observable<T> observable, rx.Observer<T> observer) {
        return observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }


    /**
     * Call this when the view is destroyed. It cancels the last old-path request and drops the
     * view reference. A new-path answer still in flight then finds no view and is dropped.
     */
    public void clean() {
        // isUnsubscribed() is checked so a request that already finished or was cancelled is not
        // unsubscribed again. The field is cleared only in this branch.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
            subscription = null;
        }
        if (iWellElectricityDealView != null) {
            iWellElectricityDealView = null;
        }
    }
}
