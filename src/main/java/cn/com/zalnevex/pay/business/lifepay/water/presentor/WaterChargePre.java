/*
 * Drives the water and utility bill payment screens: it requests payment units, input fields,
 * payment history and bill orders, and hands each result to an IWaterChargeView. Four of the five
 * operations have a public entry method that checks SysConfigPreference.isOldLivingPay() and
 * forwards to one of two variants. The Old variant posts a Gson-serialized request bean through
 * the Retrofit service iWaterChargeBiz to Config.url. The New variant builds an ApiRequestParam
 * with a SESSIONID header and calls NetworkData. In both, a reply is used only after the view's
 * success check passes, and bill lookups end by opening LivesChargeCheckActivity. The only shared
 * state is the view and the service, both fixed in the constructor, plus values written to
 * preferences for other screens.
 */
package cn.com.zalnevex.pay.business.lifepay.water.presentor;

import android.content.Context;
import android.os.Bundle;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.app.Config;
import cn.com.zalnevex.pay.base.ElectricPayApplication;
import cn.com.zalnevex.pay.business.lifepay.water.activity.LivesChargeCheckActivity;
import cn.com.zalnevex.pay.business.lifepay.water.bean.LivesChargeArtNo;
import cn.com.zalnevex.pay.business.lifepay.water.bean.LivesChargeHistory;
import cn.com.zalnevex.pay.business.lifepay.water.bean.LivesChargeInputField;
import cn.com.zalnevex.pay.business.lifepay.water.bean.LivesChargeQueryPayment;
import cn.com.zalnevex.pay.business.lifepay.water.bean.request.ImmediatePaymentRequest;
import cn.com.zalnevex.pay.business.lifepay.water.bean.request.QueryArtnoRequest;
import cn.com.zalnevex.pay.business.lifepay.water.bean.request.QueryCityHistoryRequest;
import cn.com.zalnevex.pay.business.lifepay.water.bean.request.QueryInputFieldRequest;
import cn.com.zalnevex.pay.business.lifepay.water.bean.request.QueryPaymentOrderRequest;
import cn.com.zalnevex.pay.business.lifepay.water.bean.response.ImmediatePaymentResponse;
import cn.com.zalnevex.pay.business.lifepay.water.bean.response.QueryArtnoResponse;
import cn.com.zalnevex.pay.business.lifepay.water.bean.response.QueryCityHistoryResponse;
import cn.com.zalnevex.pay.business.lifepay.water.bean.response.QueryInputFieldResponse;
import cn.com.zalnevex.pay.business.lifepay.water.bean.response.QueryPaymentOrderResponse;
import cn.com.zalnevex.pay.business.lifepay.water.biz.IWaterChargeBiz;
import cn.com.zalnevex.pay.business.lifepay.water.view.IWaterChargeView;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;

import com.zalnevex.core.utils.config.SysConfigPreference;
import com.zalnevex.core.utils.java.GsonUtils;
import com.zalnevex.networkcomponent.ApiRequestParam;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.utils.ExceptionHandle;

import htjc.pay.base.core.utils.PreferencesUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;

public class WaterChargePre {
    /**
     * Every outcome goes through this view: the success check, the refresh callbacks, error toasts
     * and the loading dialog.
     */
    private IWaterChargeView iWaterChargeView;
    /**
     * Retrofit service built once in the constructor; only the Old variants and the deprecated
     * queryPaymentOrder use it, while the New variants and queryPaymentOrder2 go through
     * NetworkData.
     */
    private IWaterChargeBiz iWaterChargeBiz;

    public WaterChargePre(IWaterChargeView view) {
        iWaterChargeView = view;
        // The service is created from the view's own context, so the view must be non-null and
        // able to give a context when the presenter is built.
        iWaterChargeBiz = RetrofitClient.getInstance(view.getContext()).create(IWaterChargeBiz.class);
    }

    /**
     * 查询缴费单位
     *
     * @param context
     * @param goodsType
     * @param cityID
     */
    public void queryArtno(Context context, String goodsType, String cityID, final int artnoIndex) {
        // The flag is read on every call rather than cached, so a change to the living-pay setting
        // applies from the next query on.
        if (SysConfigPreference.isOldLivingPay()) {
            queryArtnoOld(context, goodsType, cityID, artnoIndex);
            return;
        }
        queryArtnoNew(context, goodsType, cityID, artnoIndex);
    }

    public void queryArtnoNew(Context context, String goodsType, String cityID, final int artnoIndex) {
        // 构造请求对象
        ApiRequestParam apiRequestParam = new ApiRequestParam();
        // The session id is read from shared preferences under tempSessionId at the moment the
        // request is built; whatever is stored then is sent.
        apiRequestParam.addHeader("SESSIONID", SharePreStore.get(context, "tempSessionId"));
        apiRequestParam.addBody("GOODS_TYPE", goodsType);
        apiRequestParam.addBody("CITY_CODE", cityID);
        // The Disposable is ignored in onSubscribe, so nothing here can cancel the request once it
        // has started.
        NetworkData.queryArtno(apiRequestParam, new Observer<LivesChargeArtNo>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(LivesChargeArtNo livesChargeArtNo) {
                // Wraps the New-path bean in an ApiResponse so the same view success check used by
                // the Old path decides whether to continue; a false result stops processing before
                // anything is saved.
                ApiResponse apiResponse = HttpCompatibleInterfaceTools.wrapCorrectResponse(livesChargeArtNo);
                if (!iWaterChargeView.success(apiResponse)) {
                    return;
                }
                try {
                    // The whole unit list and the chosen index are saved under CHARGE_UNIT and
                    // CHARGE_UNIT_INDEX before the size check below, so they are stored even when
                    // the view is not refreshed.
                    PreferencesUtils.saveSerialize(context,
                            "CHARGE_UNIT", livesChargeArtNo);
                    PreferencesUtils.saveInt(context,
                            "CHARGE_UNIT_INDEX", artnoIndex);
                } catch (IOException e) {
                    // A failed save is only logged; the method still goes on to the size check and
                    // the refresh.
                    e.printStackTrace();
                }

                // Skips the refresh when the list has fewer units than artnoIndex: with 2 units
                // and artnoIndex 4, 2 < 4 returns early, while artnoIndex 1 goes on to
                // refreshArtno.
                if (livesChargeArtNo.getArtInfoList().size() < artnoIndex) {
                    return;
                }

                iWaterChargeView.refreshArtno(livesChargeArtNo);
            }

            @Override
            public void onError(Throwable e) {
                // Any failure gives the same generic network toast; the Throwable itself is not
                // passed to the view.
                iWaterChargeView.showToast(R.string.network_not_work);
            }

            @Override
            public void onComplete() {

            }

        });
    }

    /**
     * 查询缴费单位
     *
     * @param context
     * @param goodsType
     * @param cityID
     */
    public void queryArtnoOld(final Context context, String goodsType, String cityID, final int artnoIndex) {
        // The request bean is built from the context, goods type and city, serialized to JSON by
        // GsonUtils, then posted to Config.url through the Retrofit service.
        QueryArtnoRequest request = new QueryArtnoRequest(context, goodsType, cityID);
        RetrofitClient.execute(iWaterChargeBiz.queryArtno(Config.url, GsonUtils.toJson(request)), new BaseSubscriber<QueryArtnoResponse>(context) {
            @Override
            public void onNext(QueryArtnoResponse queryArtnoResponse) {
                // Each callback calls its BaseSubscriber super method first, so the base handling
                // runs before this presenter touches the view.
                super.onNext(queryArtnoResponse);
                if (!iWaterChargeView.success(queryArtnoResponse)) {
                    return;
                }

                // Unlike the New path, where the bean itself is the reply, the unit list here is
                // taken from the response's data field.
                LivesChargeArtNo livesChargeArtNo = queryArtnoResponse.getData();
                try {
                    PreferencesUtils.saveSerialize(context,
                            "CHARGE_UNIT", livesChargeArtNo);
                    PreferencesUtils.saveInt(context,
                            "CHARGE_UNIT_INDEX", artnoIndex);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // Same rule as queryArtnoNew: units and index are already saved, and refreshArtno
                // runs only when artnoIndex does not exceed the list size.
                if (livesChargeArtNo.getArtInfoList().size() < artnoIndex) {
                    return;
                }

                iWaterChargeView.refreshArtno(livesChargeArtNo);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // The toast is shown after the base error handling has run.
                iWaterChargeView.showToast(R.string.network_not_work);
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        });
    }

    /**
     * 查询输入参数列表
     *
     * @param context
     * @param artno
     */
    public void queryinputfield(Context context, final String artno) {
        // Same per-call switch as queryArtno, here choosing how the input fields for one payment
        // unit are fetched.
        if (SysConfigPreference.isOldLivingPay()) {
            queryinputfieldOld(context, artno);
            return;
        }
        queryinputfieldNew(context, artno);
    }

    public void queryinputfieldNew(Context context, final String artno) {
        // 构造请求对象
        ApiRequestParam apiRequestParam = new ApiRequestParam();
        // Only the unit number is sent in the body; the session header is read from preferences as
        // in the other New variants.
        apiRequestParam.addHeader("SESSIONID", SharePreStore.get(context, "tempSessionId"));
        apiRequestParam.addBody("ART_NO", artno);
        NetworkData.queryinputfield(apiRequestParam, new Observer<LivesChargeInputField>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(LivesChargeInputField livesChargeInputField) {
                ApiResponse apiResponse = HttpCompatibleInterfaceTools.wrapCorrectResponse(livesChargeInputField);
                // On a failed check the view gets no refresh call; only what success itself does
                // happens.
                if (!iWaterChargeView.success(apiResponse)) {
                    return;
                }

                // The input field data is not saved, unlike the payment units; it goes straight to
                // refreshInputContainer.
                iWaterChargeView.refreshInputContainer(livesChargeInputField);
            }

            @Override
            public void onError(Throwable e) {
                iWaterChargeView.showToast(R.string.network_not_work);
            }

            @Override
            public void onComplete() {

            }
        });

    }

    public void queryinputfieldOld(Context context, String artno) {
        // Request bean built from the context and unit number, then sent as JSON through the same
        // Retrofit path as the other Old variants.
        QueryInputFieldRequest request = new QueryInputFieldRequest(context, artno);
        RetrofitClient.execute(iWaterChargeBiz.queryinputfield(Config.url, GsonUtils.toJson(request)), new BaseSubscriber<QueryInputFieldResponse>(context) {
            @Override
            public void onNext(QueryInputFieldResponse queryInputFieldResponse) {
                super.onNext(queryInputFieldResponse);
                if (!iWaterChargeView.success(queryInputFieldResponse)) {
                    return;
                }

                // The field list is read from the response's data field before it is handed to the
                // view.
                LivesChargeInputField livesChargeInputField = queryInputFieldResponse.getData();

                iWaterChargeView.refreshInputContainer(livesChargeInputField);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                iWaterChargeView.showToast(R.string.network_not_work);
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        });
    }

    /**
     * 缴费历史记录
     *
     * @param context
     * @param goodsType
     */
    public void querycityhistory(Context context, String goodsType) {
        // Per-call switch between the two history variants, decided by the same living-pay flag.
        if (SysConfigPreference.isOldLivingPay()) {
            querycityhistoryOld(context, goodsType);
            return;
        }
        querycityhistoryNew(context, goodsType);
    }

    public void querycityhistoryNew(Context context, String goodsType) {
        // 构造请求对象
        ApiRequestParam apiRequestParam = new ApiRequestParam();
        apiRequestParam.addHeader("SESSIONID", SharePreStore.get(context, "tempSessionId"));
        // History is requested by goods type alone; no city or unit is sent.
        apiRequestParam.addBody("GOODS_TYPE", goodsType);
        NetworkData.querycityhistory(apiRequestParam, new Observer<LivesChargeHistory>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(LivesChargeHistory livesChargeHistory) {
                ApiResponse apiResponse = HttpCompatibleInterfaceTools.wrapCorrectResponse(livesChargeHistory);
                if (!iWaterChargeView.success(apiResponse)) {
                    return;
                }

                // Passed to refreshHistory as received, with no copy kept in preferences.
                iWaterChargeView.refreshHistory(livesChargeHistory);
            }

            @Override
            public void onError(Throwable e) {
                iWaterChargeView.showToast(R.string.network_not_work);
            }

            @Override
            public void onComplete() {

            }

        });
    }

    /**
     * 缴费历史记录
     *
     * @param context
     * @param goodsType
     */
    public void querycityhistoryOld(Context context, String goodsType) {
        // Request bean built from the context and goods type; its JSON form is the whole body sent
        // to Config.url.
        QueryCityHistoryRequest request = new QueryCityHistoryRequest(context, goodsType);
        RetrofitClient.execute(iWaterChargeBiz.querycityhistory(Config.url, GsonUtils.toJson(request)), new BaseSubscriber<QueryCityHistoryResponse>(context) {
            @Override
            public void onNext(QueryCityHistoryResponse queryCityHistoryResponse) {
                super.onNext(queryCityHistoryResponse);
                if (!iWaterChargeView.success(queryCityHistoryResponse)) {
                    return;
                }

                // The history is taken from the response's data field and handed straight to the
                // view.
                iWaterChargeView.refreshHistory(queryCityHistoryResponse.getData());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                iWaterChargeView.showToast(R.string.network_not_work);
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        });
    }

    /**
     * 查询订单
     *
     * @param context
     * @param goodeType
     * @param artno
     * @param recinfo
     */
    public void queryPaymentOrder2(final Context context, final String goodeType, final String artno, final String recinfo, final Bundle queryBundle) {
        // There is no old-path selector for this lookup; it always uses NetworkData whatever
        // isOldLivingPay() returns.
        ApiRequestParam apiRequestParam = new ApiRequestParam();
        // The session id is read through the application context rather than the passed context,
        // unlike the other New variants.
        apiRequestParam.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));
        apiRequestParam.addBody("ART_NO", artno);
        apiRequestParam.addBody("RECINFO", recinfo);
        // The unit number is saved under ART_NO before the request is sent, so it is stored even
        // when the lookup fails.
        PreferencesUtils.saveString(context, "ART_NO", artno);

        // The dialog is shown before subscribing and is cancelled in onNext and in onError;
        // onComplete leaves it alone.
        iWaterChargeView.showLoadingDialog();
        NetworkData.queryPaymentOrderNet(apiRequestParam, new Observer<LivesChargeQueryPayment>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(LivesChargeQueryPayment livesChargeQueryPayment) {
                iWaterChargeView.cancelLoadingDialog();

                ApiResponse apiResponse = HttpCompatibleInterfaceTools.wrapCorrectResponse
                        (livesChargeQueryPayment);
                if (!iWaterChargeView.success(apiResponse)) {
                    return;
                }
                // The order is read back out of the wrapped response and cast; setArtNo stamps it
                // with the requested unit number before the check screen opens with the same goods
                // type and bundle.
                LivesChargeQueryPayment queryPayment = (LivesChargeQueryPayment) apiResponse.getData();
                queryPayment.setArtNo(artno);
                LivesChargeCheckActivity.launch(context, goodeType, queryPayment, queryBundle);
            }

            @Override
            public void onError(Throwable e) {
                iWaterChargeView.cancelLoadingDialog();
                // Errors are wrapped into an ApiResponse and passed through the same success check
                // as replies, so the view reports them its own way; the returned flag is not used.
                ApiResponse apiResponse = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
                iWaterChargeView.success(apiResponse);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 查询订单（废弃）
     *
     * @param context
     * @param goodeType
     * @param artno
     * @param recinfo
     */
    @Deprecated
    public void queryPaymentOrder(final Context context, final String goodeType, final String artno, final String recinfo, final Bundle queryBundle) {
        // Builds the JSON request from context, unit number and recinfo; ART_NO is saved before
        // sending, as in queryPaymentOrder2.
        QueryPaymentOrderRequest request = new QueryPaymentOrderRequest(context, artno, recinfo);
        PreferencesUtils.saveString(context, "ART_NO", artno);
        RetrofitClient.execute(iWaterChargeBiz.queryPaymentOrder(Config.url, GsonUtils.toJson(request)), new BaseSubscriber<QueryPaymentOrderResponse>(context) {
            @Override
            public void onNext(QueryPaymentOrderResponse queryPaymentOrderResponse) {
                super.onNext(queryPaymentOrderResponse);
                if (!iWaterChargeView.success(queryPaymentOrderResponse)) {
                    return;
                }

                LivesChargeQueryPayment livesChargeQueryPayment = queryPaymentOrderResponse.getData();
                // The unit number is copied onto the order from the parameter before the check
                // screen is launched.
                livesChargeQueryPayment.setArtNo(artno);
                LivesChargeCheckActivity.launch(context, goodeType, livesChargeQueryPayment, queryBundle);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Shows the toast and then cancels the dialog, so a failed lookup does not leave
                // the dialog open.
                iWaterChargeView.showToast(R.string.network_not_work);
                iWaterChargeView.cancelLoadingDialog();
            }

            @Override
            public void onStart() {
                super.onStart();
                // The dialog opens in onStart, after the base handling, and is cancelled in both
                // onCompleted and onError, so either ending closes it.
                iWaterChargeView.showLoadingDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                iWaterChargeView.cancelLoadingDialog();
            }
        });
    }

    /**
     * 快速缴费
     *
     * @param context
     * @param goodType  商品类型
     * @param cumsterId
     */
    public void immediatePayment(Context context, String goodType, String cumsterId, Bundle queryBundle) {
        // Per-call switch between the two quick payment variants; both end by opening the check
        // screen with goodType and queryBundle.
        if (SysConfigPreference.isOldLivingPay()) {
            immediatePaymentOld(context, goodType, cumsterId, queryBundle);
            return;
        }
        immediatePaymentNew(context, goodType, cumsterId, queryBundle);
    }

    public void immediatePaymentNew(Context context, String goodType, String cumsterId, Bundle queryBundle) {
        // 构造请求对象
        ApiRequestParam apiRequestParam = new ApiRequestParam();
        apiRequestParam.addHeader("SESSIONID", SharePreStore.get(context, "tempSessionId"));
        // Quick payment sends only the customer id; goodType and queryBundle are not sent and are
        // only forwarded to the check screen.
        apiRequestParam.addBody("CUMSTER_ID", cumsterId);
        NetworkData.immediatePayment(apiRequestParam, new Observer<LivesChargeQueryPayment>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The dialog opens on subscription and closes in onError or onComplete, not in
                // onNext, so it stays up while the check screen is launched.
                iWaterChargeView.showLoadingDialog();
            }

            @Override
            public void onNext(LivesChargeQueryPayment livesChargeQueryPayment) {
                ApiResponse apiResponse = HttpCompatibleInterfaceTools.wrapCorrectResponse(livesChargeQueryPayment);
                if (!iWaterChargeView.success(apiResponse)) {
                    return;
                }
                // The order comes from the wrapped response's data and is cast; no unit number is
                // set on it, unlike queryPaymentOrder2.
                LivesChargeQueryPayment queryPayment = (LivesChargeQueryPayment) apiResponse.getData();
                LivesChargeCheckActivity.launch(context, goodType, queryPayment, queryBundle);
            }

            @Override
            public void onError(Throwable e) {
                iWaterChargeView.cancelLoadingDialog();
                // Cancels the dialog before the toast, so an error leaves no dialog open.
                iWaterChargeView.showToast(R.string.network_not_work);
            }

            @Override
            public void onComplete() {
                iWaterChargeView.cancelLoadingDialog();
            }

        });
    }

    /**
     * 快速缴费（废弃）
     *
     * @param context
     * @param goodType 商品类型
     * @param cumsterId
     */
    @Deprecated
    public void immediatePaymentOld(Context context, final String goodType, String cumsterId, final Bundle queryBundle) {
        // Request bean built from the context and customer id, serialized to JSON and posted
        // through the Retrofit service.
        ImmediatePaymentRequest request = new ImmediatePaymentRequest(context, cumsterId);
        RetrofitClient.execute(iWaterChargeBiz.immediatePayment(Config.url, GsonUtils.toJson(request)), new BaseSubscriber<ImmediatePaymentResponse>(context) {
            @Override
            public void onNext(ImmediatePaymentResponse immediatePaymentResponse) {
                super.onNext(immediatePaymentResponse);
                if (!iWaterChargeView.success(immediatePaymentResponse)) {
                    return;
                }

                // The response data is passed to the check screen as is, with the goods type and
                // bundle from the caller.
                LivesChargeCheckActivity.launch(context, goodType, immediatePaymentResponse.getData(), queryBundle);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // This overload shows the toast but does not cancel the dialog.
                iWaterChargeView.showToast(R.string.network_not_work);
            }

            @Override
            public void onStart() {
                super.onStart();
                // The dialog is shown after the base onStart handling and cancelled in
                // onCompleted.
                iWaterChargeView.showLoadingDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                iWaterChargeView.cancelLoadingDialog();
            }

            // Of the two onError overloads, only this ResponeThrowable one cancels the dialog, and
            // it shows no toast.
            @Override
            public void onError(ExceptionHandle.ResponeThrowable throwable) {
                super.onError(throwable);
                iWaterChargeView.cancelLoadingDialog();
            }
        });
    }
}
