/*
 * Sends the withholding and payment-method requests of the auto-pay screens and hands each result
 * back to the screen's view callbacks. The constructor finds which view interfaces one IBaseView
 * implements, keeps a typed reference for each, and builds a Retrofit service. Each operation then
 * builds a request, shows the view's loading dialog, and routes the reply to a typed callback.
 * Most operations exist twice. One form is deprecated: it serializes a request bean to JSON for
 * the Retrofit service and listens with a BaseSubscriber. The other form ends in 2: it fills an
 * ApiRequestParam with a SESSIONID header and body fields, calls NetworkData, and wraps the
 * returned bean so the view gets the same response type as before.
 */
package cn.com.zalnevex.pay.business.elewithhold.presentor;

import android.text.TextUtils;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.activity.treasure.http.HttpConfig;
import cn.com.zalnevex.pay.app.Config;
import cn.com.zalnevex.pay.base.ElectricPayApplication;
import cn.com.zalnevex.pay.business.elewithhold.addbankcard.bean.GotoPaymentRequest;
import cn.com.zalnevex.pay.business.elewithhold.addbankcard.bean.GotoPaymentResponse;
import cn.com.zalnevex.pay.business.elewithhold.bean.AutoPaymentCancelSignBean;
import cn.com.zalnevex.pay.business.elewithhold.bean.AutoPaymentCancelSignRequest;
import cn.com.zalnevex.pay.business.elewithhold.bean.AutoPaymentCancelSignResponse;
import cn.com.zalnevex.pay.business.elewithhold.bean.AutoPyamentBean;
import cn.com.zalnevex.pay.business.elewithhold.bean.AutoPyamentResponse;
import cn.com.zalnevex.pay.business.elewithhold.bean.AutoPyamentResquest;
import cn.com.zalnevex.pay.business.elewithhold.bean.PaymentListBean;
import cn.com.zalnevex.pay.business.elewithhold.bean.PaymentListRequest;
import cn.com.zalnevex.pay.business.elewithhold.bean.PaymentListResponse;
import cn.com.zalnevex.pay.business.elewithhold.bean.QueryIspwdRequest;
import cn.com.zalnevex.pay.business.elewithhold.bean.SetPayWayRequestBean;
import cn.com.zalnevex.pay.business.elewithhold.bean.SetPayWayResponse;
import cn.com.zalnevex.pay.business.elewithhold.bean.SetPayWayResultBean;
import cn.com.zalnevex.pay.business.elewithhold.bean.SurrenderPyamentBean;
import cn.com.zalnevex.pay.business.elewithhold.bean.SurrenderPyamentRequest;
import cn.com.zalnevex.pay.business.elewithhold.bean.SurrenderPyamentResponse;
import cn.com.zalnevex.pay.business.elewithhold.bean.UpdatePaymentMethodBean;
import cn.com.zalnevex.pay.business.elewithhold.bean.UpdatePaymentMethodRequest;
import cn.com.zalnevex.pay.business.elewithhold.bean.UpdatePaymentMethodResponse;
import cn.com.zalnevex.pay.business.elewithhold.biz.IEleWithHoldBiz;
import cn.com.zalnevex.pay.business.elewithhold.view.IAutoPyament;
import cn.com.zalnevex.pay.business.elewithhold.view.IHuoQiBaoView;
import cn.com.zalnevex.pay.business.elewithhold.view.IPaymentStyleView;
import cn.com.zalnevex.pay.business.elewithhold.view.ISetPayWayView;
import cn.com.zalnevex.pay.business.elewithhold.view.ISurrenderView;
import cn.com.zalnevex.pay.business.elewithhold.view.IUpdataPayMethodView;
import cn.com.zalnevex.pay.business.payment.bean.SignHQBResponse;
import cn.com.zalnevex.pay.business.payment.bean.SignHQBeanRequest;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.bean.PayPasswordCheckerRespone;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;

import com.zalnevex.core.utils.java.GsonUtils;
import com.zalnevex.networkcomponent.ApiRequestParam;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.mvp.view.IBaseView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Map;
import java.util.Set;

/**
 * One instance serves one screen. Every view field the screen implements holds that same object,
 * so a dialog shown through one field and dismissed through another acts on one view.
 */
public class EleWithHoldPre {

    /**
     * Each view field is set only when the constructor's argument implements that interface, and
     * stays null otherwise. A method whose field is null throws NullPointerException, so call only
     * the methods whose view interface the screen implements.
     */
    private ISetPayWayView iSetPayWayView;
    private IPaymentStyleView iPaymentStyleView;
    private IAutoPyament iAutoPyament;
    private IUpdataPayMethodView iUpdataPayMethodView;
    private ISurrenderView iSurrenderView;
    private IHuoQiBaoView iHuoQiBaoView;
    /**
     * Used by the deprecated methods, gotoPayment and signHuoQiBaoPay; the methods ending in 2 go
     * through NetworkData and never touch it.
     */
    private IEleWithHoldBiz iEleWithHoldBiz;

    /**
     * brandNetView must not be null, because its context is read without a check to build the
     * service. A view can fill several fields. For example, a screen that implements both
     * IAutoPyament and ISurrenderView can call autoPyament2 and surrenderPyament2 on the same
     * presenter.
     */
    public EleWithHoldPre(IBaseView brandNetView){
        if(brandNetView instanceof IPaymentStyleView){
            iPaymentStyleView = (IPaymentStyleView) brandNetView;
        }
        if(brandNetView instanceof IAutoPyament){
            iAutoPyament = (IAutoPyament) brandNetView;
        }
        if(brandNetView instanceof ISurrenderView){
            iSurrenderView = (ISurrenderView) brandNetView;
        }
        if(brandNetView instanceof IUpdataPayMethodView){
            iUpdataPayMethodView = (IUpdataPayMethodView) brandNetView;
        }
        if(brandNetView instanceof IHuoQiBaoView){
            iHuoQiBaoView = (IHuoQiBaoView) brandNetView;
        }
        if (brandNetView instanceof ISetPayWayView) {
            iSetPayWayView = (ISetPayWayView) brandNetView;
        }
        // The service is created from the view's context, while most 2-methods read the session id
        // through the application context.
        iEleWithHoldBiz = RetrofitClient.getInstance(brandNetView.getContext()).create(IEleWithHoldBiz.class);
    }

    //设置主用户支付方式
    @Deprecated
    public void setPayWay(Map<String, String> params) {
        // The bean is built from the view's context and then gets every entry of params as extra
        // fields before it is serialized.
        SetPayWayRequestBean setPayWayRequestBean = new SetPayWayRequestBean(iSetPayWayView.getContext());
        setPayWayRequestBean.addExtraParams(params);
        RetrofitClient.execute(iEleWithHoldBiz.setPayWayMethod(GsonUtils.toJsonString(setPayWayRequestBean)), new BaseSubscriber<SetPayWayResponse>(iSetPayWayView.getContext()) {
            @Override
            public void onStart() {
                super.onStart();
                // The dialog shown here is dismissed in onNext or onError; onCompleted only defers
                // to the base class.
                iSetPayWayView.showLoadingDialog();
            }

            @Override
            public void onNext(SetPayWayResponse response) {
                super.onNext(response);
                iSetPayWayView.setPayWaySuccess(response);
                iSetPayWayView.cancelLoadingDialog();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Failures go to a dedicated setPayWayFailed callback with the raw Throwable,
                // unlike most deprecated methods here, which only dismiss the dialog.
                iSetPayWayView.setPayWayFailed(e);
                iSetPayWayView.cancelLoadingDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        });
    }

    //设置主用户支付方式
    public void setPayWay2(Map<String, String> params) {
        // The session id stored under tempSessionId is sent as the SESSIONID header; the same read
        // is repeated by every 2-method.
        ApiRequestParam apiRequestParam = new ApiRequestParam();
        apiRequestParam.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));

        // Each map entry becomes a body field with the same key. For example, a map {A=1, B=2}
        // yields body fields A=1 and B=2. A null map throws here, before any dialog is shown.
        Set<String> keys = params.keySet();
        for (String k : keys) {
            apiRequestParam.addBody(k, params.get(k));
        }

        // The dialog is shown only after the request is fully built, just before the call.
        iSetPayWayView.showLoadingDialog();
        NetworkData.setPayWayMethod2(apiRequestParam, new Observer<SetPayWayResultBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(SetPayWayResultBean setPayWayResultBean) {
                // The dialog is dismissed first. The bean is then wrapped in a SetPayWayResponse
                // carrying the success header, so setPayWaySuccess gets the same type the
                // deprecated path delivered.
                iSetPayWayView.cancelLoadingDialog();
                SetPayWayResponse resultBean = new SetPayWayResponse();
                resultBean.setHeader(HttpCompatibleInterfaceTools.getCorrectResponseHeader());
                resultBean.setData(setPayWayResultBean);
                iSetPayWayView.setPayWaySuccess(resultBean);
            }

            @Override
            public void onError(Throwable e) {
                iSetPayWayView.cancelLoadingDialog();
                // The Throwable is turned into an ApiResponse and delivered through the view's
                // generic success callback, not setPayWayFailed. The view must read the wrapped
                // response to notice the failure.
                ApiResponse errorResponse = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
                iSetPayWayView.success(errorResponse);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    //查询更改支付方式信息
    @Deprecated
    public void queryPaymentMethod() {
        // The request carries only what the bean derives from the view's context; the caller
        // supplies nothing.
        PaymentListRequest paymentListRequest = new PaymentListRequest(iPaymentStyleView.getContext());
        RetrofitClient.execute(iEleWithHoldBiz.queryPaymentMethod(GsonUtils.toJson(paymentListRequest)), new BaseSubscriber<PaymentListResponse>(iPaymentStyleView.getContext()) {
            @Override
            public void onStart() {
                super.onStart();
                iPaymentStyleView.showLoadingDialog(false, "加载中");
            }

            @Override
            public void onNext(PaymentListResponse response) {
                super.onNext(response);
                // The dialog is not dismissed here. It is dismissed in onCompleted or onError,
                // whichever ends the stream.
                iPaymentStyleView.queryPaymentMethodSuccess(response);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                iPaymentStyleView.cancelLoadingDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                iPaymentStyleView.cancelLoadingDialog();
            }
        });
    }

    //查询更改支付方式信息
    public void queryPaymentMethod2() {
        // Unlike setPayWay2, the dialog is shown before the request is built. The request has only
        // the session header and no body fields.
        iPaymentStyleView.showLoadingDialog();
        ApiRequestParam apiRequestParam = new ApiRequestParam();
        apiRequestParam.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));
        NetworkData.queryPaymentMethod2(apiRequestParam, new Observer<PaymentListBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(PaymentListBean paymentListBean) {
                // The result goes through the same wrap-then-callback step as setPayWay2, so
                // queryPaymentMethodSuccess sees a PaymentListResponse on both paths.
                iPaymentStyleView.cancelLoadingDialog();
                PaymentListResponse resultBean = new PaymentListResponse();
                resultBean.setHeader(HttpCompatibleInterfaceTools.getCorrectResponseHeader());
                resultBean.setData(paymentListBean);
                iPaymentStyleView.queryPaymentMethodSuccess(resultBean);
            }

            @Override
            public void onError(Throwable e) {
                iPaymentStyleView.cancelLoadingDialog();
                // Errors reach the view through success() as a wrapped ApiResponse, not through
                // queryPaymentMethodSuccess.
                ApiResponse errorResponse = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
                iPaymentStyleView.success(errorResponse);
            }

            @Override
            public void onComplete() {

            }
        });
    }


    //自动扣费
    @Deprecated
    public void autoPyament(String type, String endId1, String endId2, String monthChargeLimit, String yearChargeLimit, String smsVerifyCode,String authPwd,String payType,String orderNo
            ,String tradAmt,String batchId,String deviceId,String isUsedBalance,String balanceAmt,String balanceBusType) {
        // The full URL is built from Config.url plus the path and passed to the service together
        // with the JSON body.
        String getUrl=Config.url + "rest/withhold/autoPyament";
        // All fifteen caller arguments are passed in order to the request bean, with the view's
        // context first; swapping two String arguments still compiles but sends wrong values.
        AutoPyamentResquest autoPyamentResquest = new AutoPyamentResquest(iAutoPyament.getContext(), type, endId1, endId2, monthChargeLimit, yearChargeLimit, smsVerifyCode,authPwd,payType,orderNo
                ,tradAmt,batchId,deviceId,isUsedBalance,balanceAmt,balanceBusType);
        RetrofitClient.execute(iEleWithHoldBiz.autoPyament(getUrl,GsonUtils.toJson(autoPyamentResquest)), new BaseSubscriber<AutoPyamentResponse>(iAutoPyament.getContext()) {
            @Override
            public void onStart() {
                super.onStart();
                iAutoPyament.showLoadingDialog();
            }

            @Override
            public void onNext(AutoPyamentResponse response) {
                super.onNext(response);
                // The dialog stays up after success until onCompleted runs.
                iAutoPyament.autoPyamentSuccess(response);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                iAutoPyament.cancelLoadingDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                iAutoPyament.cancelLoadingDialog();
            }
        });
    }

    //自动扣费
    public void autoPyament2(String operType, String provinceCode, String powerUserId, String moneyMin,
                             String payMoney, String payPwd,String msgPsw,String payPwdLv,String tracticCode
            ,String orderAmt,String packageCode,String applyId,String pointsCount,String walletAmt,
                             String walletGrantType,String referrerName,String referrerPhone){
        // Each of the seventeen arguments is sent under a fixed upper-case key. Keys such as
        // PYA_MOENY must keep their exact spelling, because that spelling is the field name the
        // request sends. For example, payMoney is sent as PYA_MOENY.
        ApiRequestParam apiRequestParam = new ApiRequestParam();
        apiRequestParam.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));

        apiRequestParam.addBody("OPER_TYPE", operType);
        apiRequestParam.addBody("PROVINCE_CODE", provinceCode);
        apiRequestParam.addBody("POWER_USER_ID", powerUserId);
        apiRequestParam.addBody("MONEY_MIN", moneyMin);
        apiRequestParam.addBody("PYA_MOENY", payMoney);
        apiRequestParam.addBody("PAY_PWD", payPwd);
        apiRequestParam.addBody("MSGPSW", msgPsw);
        // PAY_PWD_LV is the only optional field: a null or empty payPwdLv leaves it out entirely.
        // Every other argument is added as passed, with no check.
        if (!TextUtils.isEmpty(payPwdLv)){
            apiRequestParam.addBody("PAY_PWD_LV", payPwdLv);
        }
        apiRequestParam.addBody("TRACTICCODE", tracticCode);
        apiRequestParam.addBody("ORDER_AMT", orderAmt);
        apiRequestParam.addBody("PACKAGE_CODE", packageCode);
        apiRequestParam.addBody("APPLY_ID", applyId);
        apiRequestParam.addBody("POINTS_COUNT", pointsCount);
        apiRequestParam.addBody("WALLET_AMT", walletAmt);
        apiRequestParam.addBody("WALLET_GRANT_TYPE", walletGrantType);
        apiRequestParam.addBody("REFERRER_NAME", referrerName);
        apiRequestParam.addBody("REFERRER_PHONE", referrerPhone);
        // The dialog appears only after all body fields are set.
        iAutoPyament.showLoadingDialog();

        NetworkData.autoPyament2(apiRequestParam, new Observer<AutoPyamentBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(AutoPyamentBean autoPyamentBean) {
                // The bean is wrapped in an AutoPyamentResponse with the success header, so
                // autoPyamentSuccess handles both paths alike.
                iAutoPyament.cancelLoadingDialog();
                AutoPyamentResponse resultBean = new AutoPyamentResponse();
                resultBean.setHeader(HttpCompatibleInterfaceTools.getCorrectResponseHeader());
                resultBean.setData(autoPyamentBean);

                iAutoPyament.autoPyamentSuccess(resultBean);
            }

            @Override
            public void onError(Throwable e) {
                iAutoPyament.cancelLoadingDialog();
                ApiResponse errorResponse = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
                // Failures come back through success(), so the screen's generic handler must also
                // cover auto-pay errors.
                iAutoPyament.success(errorResponse);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    //查询是否支付过密码
    @Deprecated
    public void queryIspwd() {
        // Besides the view's context, the bean takes no arguments, and the reply goes to the
        // view's queryIspwd callback.
        QueryIspwdRequest queryIspwdRequest = new QueryIspwdRequest(iAutoPyament.getContext());
        RetrofitClient.execute(iEleWithHoldBiz.queryIspwd(GsonUtils.toJson(queryIspwdRequest)), new BaseSubscriber<ApiResponse<PayPasswordCheckerRespone>>(iAutoPyament.getContext()) {
            @Override
            public void onStart() {
                super.onStart();
                iAutoPyament.showLoadingDialog();
            }

            @Override
            public void onNext(ApiResponse<PayPasswordCheckerRespone> response) {
                super.onNext(response);
                // The view receives the generic ApiResponse here, and the dialog is closed later
                // in onCompleted or onError.
                iAutoPyament.queryIspwd(response);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                iAutoPyament.cancelLoadingDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                iAutoPyament.cancelLoadingDialog();
            }
        });
    }

    //查询是否支付过密码
    public void queryIspwd2() {
        ApiRequestParam apiRequestParam = new ApiRequestParam();
        // The session id is read through the view's context rather than the application context;
        // both reads use the key tempSessionId.
        apiRequestParam.addHeader("SESSIONID", SharePreStore.get(iAutoPyament.getContext(), "tempSessionId"));
        iAutoPyament.showLoadingDialog();
        NetworkData.payPasswordChecker2(apiRequestParam, new Observer<PayPasswordCheckerRespone>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(PayPasswordCheckerRespone payPasswordCheckerRespone) {
                iAutoPyament.cancelLoadingDialog();
                // wrapCorrectResponse builds the ApiResponse directly, because the view callback
                // takes ApiResponse and not a dedicated response class.
                ApiResponse resultBean = HttpCompatibleInterfaceTools.wrapCorrectResponse(payPasswordCheckerRespone);

                iAutoPyament.queryIspwd(resultBean);
            }

            @Override
            public void onError(Throwable e) {
                iAutoPyament.cancelLoadingDialog();
                ApiResponse errorResponse = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
                iAutoPyament.success(errorResponse);
            }

            @Override
            public void onComplete() {

            }
        });
    }


    //退签付款方式
    @Deprecated
    public void surrenderPyament(String provinceCode, String powerUserId, String payPwdMd5) {
        // The three caller values go into the request bean together with the view's context.
        SurrenderPyamentRequest surrenderPyamentRequest = new SurrenderPyamentRequest(iSurrenderView.getContext(), provinceCode, powerUserId, payPwdMd5);
        RetrofitClient.execute(iEleWithHoldBiz.surrenderPyament(GsonUtils.toJson(surrenderPyamentRequest)), new BaseSubscriber<SurrenderPyamentResponse>(iSurrenderView.getContext()) {
            @Override
            public void onStart() {
                super.onStart();
                iSurrenderView.showLoadingDialog();
            }

            @Override
            public void onNext(SurrenderPyamentResponse response) {
                super.onNext(response);
                // The dialog is left open here and closed in onCompleted, or in onError on
                // failure.
                iSurrenderView.surrenderPyamentSuccess(response);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                iSurrenderView.cancelLoadingDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                iSurrenderView.cancelLoadingDialog();
            }
        });
    }

    //退签付款方式
    public void surrenderPyament2(String provinceCode, String powerUserId, String payPwdMd5) {
        ApiRequestParam apiRequestParam = new ApiRequestParam();
        apiRequestParam.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));

        // The three values go under fixed keys. payPwdMd5 is sent as PAY_PWD exactly as passed,
        // and nothing in this method changes it.
        apiRequestParam.addBody("PROVINCE_CODE", provinceCode);
        apiRequestParam.addBody("POWER_USER_ID", powerUserId);
        apiRequestParam.addBody("PAY_PWD", payPwdMd5);

        iSurrenderView.showLoadingDialog();

        NetworkData.surrenderPyament2(apiRequestParam, new Observer<SurrenderPyamentBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(SurrenderPyamentBean surrenderPyamentBean) {
                // The SurrenderPyamentResponse is built the same way as in the other 2-methods, so
                // surrenderPyamentSuccess gets one type on both paths.
                iSurrenderView.cancelLoadingDialog();
                SurrenderPyamentResponse resultBean = new SurrenderPyamentResponse();
                resultBean.setHeader(HttpCompatibleInterfaceTools.getCorrectResponseHeader());
                resultBean.setData(surrenderPyamentBean);

                iSurrenderView.surrenderPyamentSuccess(resultBean);
            }

            @Override
            public void onError(Throwable e) {
                iSurrenderView.cancelLoadingDialog();
                ApiResponse errorResponse = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
                // The wrapped error goes to success(), not to surrenderPyamentSuccess.
                iSurrenderView.success(errorResponse);
            }

            @Override
            public void onComplete() {

            }
        });


    }

    //修改更改支付方式
    @Deprecated
    public void updatePaymentMethod(String orderStr) {
        // The single caller value orderStr goes into the request bean with the view's context.
        UpdatePaymentMethodRequest updatePaymentMethodRequest = new UpdatePaymentMethodRequest(iUpdataPayMethodView.getContext(), orderStr);
        RetrofitClient.execute(iEleWithHoldBiz.updatePaymentMethod(GsonUtils.toJson(updatePaymentMethodRequest)), new BaseSubscriber<UpdatePaymentMethodResponse>(iUpdataPayMethodView.getContext()) {
            @Override
            public void onStart() {
                super.onStart();
                iUpdataPayMethodView.showLoadingDialog(false, "加载中");
            }

            @Override
            public void onNext(UpdatePaymentMethodResponse response) {
                super.onNext(response);
                // Dismissal is left to onCompleted and onError, as in the other deprecated
                // queries.
                iUpdataPayMethodView.updatePaymentMethodSuccess(response);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                iUpdataPayMethodView.cancelLoadingDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                iUpdataPayMethodView.cancelLoadingDialog();
            }
        });
    }

    //修改更改支付方式
    public void updatePaymentMethod2(String orgId) {
        ApiRequestParam apiRequestParam = new ApiRequestParam();
        apiRequestParam.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));

        // orgId is sent under ORDER_STR; the deprecated method passes its orderStr argument into
        // the request bean instead.
        apiRequestParam.addBody("ORDER_STR", orgId);

        iUpdataPayMethodView.showLoadingDialog();

        NetworkData.updatePaymentMethod2(apiRequestParam, new Observer<UpdatePaymentMethodBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(UpdatePaymentMethodBean updatePaymentMethodBean) {
                // The dialog closes before updatePaymentMethodSuccess runs, so the callback can
                // open its own dialog without this one still showing.
                iUpdataPayMethodView.cancelLoadingDialog();
                UpdatePaymentMethodResponse resultBean = new UpdatePaymentMethodResponse();
                resultBean.setHeader(HttpCompatibleInterfaceTools.getCorrectResponseHeader());
                resultBean.setData(updatePaymentMethodBean);

                iUpdataPayMethodView.updatePaymentMethodSuccess(resultBean);
            }

            @Override
            public void onError(Throwable e) {
                iUpdataPayMethodView.cancelLoadingDialog();
                ApiResponse errorResponse = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
                // Errors surface through success() as a wrapped ApiResponse.
                iUpdataPayMethodView.success(errorResponse);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    //自动扣费签约取消
    @Deprecated
    public void autoPaymentCancelSign(String type, String endId1, String endId2, String packgCode, String serviceCode) {
        // The five caller values are passed in order with the view's context.
        AutoPaymentCancelSignRequest autoPaymentCancelSignRequest = new AutoPaymentCancelSignRequest(iAutoPyament.getContext(), type, endId1, endId2, packgCode, serviceCode);
        // Serializes with cn.com.zalnevex.pay.utils.GsonUtils, a different class from the imported
        // com.zalnevex.core GsonUtils. Switching them may change the JSON this endpoint receives.
        RetrofitClient.execute(iEleWithHoldBiz.autoPaymentCancelSign(cn.com.zalnevex.pay.utils.GsonUtils.toJson(autoPaymentCancelSignRequest)), new BaseSubscriber<AutoPaymentCancelSignResponse>(iAutoPyament.getContext()) {
            @Override
            public void onStart() {
                super.onStart();
                iAutoPyament.showLoadingDialog();
            }

            @Override
            public void onNext(AutoPaymentCancelSignResponse response) {
                super.onNext(response);
                // On success the dialog is dismissed here and again in onCompleted, so
                // cancelLoadingDialog can run twice for one request.
                iAutoPyament.cancelLoadingDialog();
                iAutoPyament.autoPaymentCancelSignSuccess(response);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                iAutoPyament.cancelLoadingDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                iAutoPyament.cancelLoadingDialog();
            }
        });
    }

    //自动扣费签约取消
    public void autoPaymentCancelSign2(String type, String endId1, String endId2, String packgCode, String serviceCode) {
        // Both sign-cancel methods report to IAutoPyament, so the calling screen must implement
        // that interface.
        ApiRequestParam apiRequestParam = new ApiRequestParam();
        apiRequestParam.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));

        // The arguments are sent under fixed keys by position: type as PROVINCE_CODE, endId1 as
        // POWER_USER_ID, endId2 as MONEY_MIN, packgCode as PYA_MOENY and serviceCode as
        // TRACTICCODE. Changing a key changes what the request carries.
        apiRequestParam.addBody("PROVINCE_CODE", type);
        apiRequestParam.addBody("POWER_USER_ID", endId1);
        apiRequestParam.addBody("MONEY_MIN", endId2);
        apiRequestParam.addBody("PYA_MOENY", packgCode);
        apiRequestParam.addBody("TRACTICCODE", serviceCode);

        iAutoPyament.showLoadingDialog();

        NetworkData.autoPaymentCancelSign2(apiRequestParam, new Observer<AutoPaymentCancelSignBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(AutoPaymentCancelSignBean autoPaymentCancelSignBean) {
                // The bean is wrapped with the success header so autoPaymentCancelSignSuccess sees
                // an AutoPaymentCancelSignResponse, as on the deprecated path.
                iAutoPyament.cancelLoadingDialog();
                AutoPaymentCancelSignResponse resultBean = new AutoPaymentCancelSignResponse();
                resultBean.setHeader(HttpCompatibleInterfaceTools.getCorrectResponseHeader());
                resultBean.setData(autoPaymentCancelSignBean);
                iAutoPyament.autoPaymentCancelSignSuccess(resultBean);
            }

            @Override
            public void onError(Throwable e) {
                iAutoPyament.cancelLoadingDialog();
                ApiResponse errorResponse = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
                // Failures reach success(), not the sign-cancel callback.
                iAutoPyament.success(errorResponse);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    //前往结算
    public void gotoPayment(String paramList) {
        // There is no NetworkData variant. The call goes through the Retrofit service and reports
        // to IPaymentStyleView, which must therefore be implemented by the caller.
        GotoPaymentRequest gotoPaymentRequest = new GotoPaymentRequest(iPaymentStyleView.getContext(), paramList);
        RetrofitClient.execute(iEleWithHoldBiz.gotoPayment(GsonUtils.toJson(gotoPaymentRequest)), new BaseSubscriber<GotoPaymentResponse>(iPaymentStyleView.getContext()) {
            @Override
            public void onStart() {
                super.onStart();
                iPaymentStyleView.showLoadingDialog();
            }

            @Override
            public void onNext(GotoPaymentResponse response) {
                super.onNext(response);
                // The response is handed over while the dialog is still showing; it closes in
                // onCompleted or onError.
                iPaymentStyleView.gotoPayment(response);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                iPaymentStyleView.cancelLoadingDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                iPaymentStyleView.cancelLoadingDialog();
            }
        });
    }

    //活期宝签约
    public void signHuoQiBaoPay(String orderStr) {
        // The URL base is HttpConfig.IP_PORT, not the Config.url that autoPyament uses, so the two
        // requests can go to different hosts.
        String getUrl= HttpConfig.IP_PORT+"rest/openElecAccount/exePaySign";
        SignHQBeanRequest signHQBeanRequest = new SignHQBeanRequest(iHuoQiBaoView.getContext(), orderStr);
        RetrofitClient.execute(iEleWithHoldBiz.signHuoQiBaoPay(getUrl,GsonUtils.toJson(signHQBeanRequest)), new BaseSubscriber<SignHQBResponse>(iHuoQiBaoView.getContext()) {
            @Override
            public void onStart() {
                super.onStart();
                iHuoQiBaoView.showLoadingDialog();
            }

            @Override
            public void onNext(SignHQBResponse response) {
                super.onNext(response);
                // The sign result goes to IHuoQiBaoView, and the dialog is closed afterwards by
                // onCompleted, or by onError on failure.
                iHuoQiBaoView.signHuoQiBaoSuccess(response);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                iHuoQiBaoView.cancelLoadingDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                iHuoQiBaoView.cancelLoadingDialog();
            }
        });
    }
}
