/*
 * Presenter that sends electricity-account requests (SMS code, account binding, invoice fetch,
 * order discount query) and passes each result to the view it was built with. The constructor
 * stores that view under every one of four view interfaces it implements and creates the Retrofit
 * service. Each method reports to only one of these fields, so the view must implement the
 * interface that method uses. Methods ending in 2 build an ApiRequestParam with a session header,
 * go through NetworkData, and wrap the returned bean in a response carrying a success header.
 * Their deprecated twins post JSON to a full URL through RetrofitClient.execute with a
 * BaseSubscriber.
 */
package cn.com.zalnevex.pay.business.electronicinvoice.presenter;

import android.annotation.SuppressLint;
import android.content.Context;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.app.Config;
import cn.com.zalnevex.pay.base.ElectricPayApplication;
import cn.com.zalnevex.pay.business.electronicinvoice.bean.EleAddPowerInfoBean;
import cn.com.zalnevex.pay.business.electronicinvoice.bean.EleAddPowerInfoRequset;
import cn.com.zalnevex.pay.business.electronicinvoice.bean.EleAddPowerInfoResponse;
import cn.com.zalnevex.pay.business.electronicinvoice.bean.GetInvoiceBean;
import cn.com.zalnevex.pay.business.electronicinvoice.bean.GetInvoiceRequest;
import cn.com.zalnevex.pay.business.electronicinvoice.bean.GetInvoiceResponse;
import cn.com.zalnevex.pay.business.electronicinvoice.biz.IBindingAccountEleInvonceBiz;
import cn.com.zalnevex.pay.business.electronicinvoice.view.IBindingAccountEleInvonceView;
import cn.com.zalnevex.pay.business.electronicinvoice.view.IEleInvonceListH5View;
import cn.com.zalnevex.pay.business.electronicinvoice.view.IGetInvoiveView;
import cn.com.zalnevex.pay.business.intelligentUsePower.selftelephonereply.bean.SendCodeRequest;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.QueryMinusAmountModel;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.QueryMinusAmountRequest;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.QueryMinusAmountResponse;
import cn.com.zalnevex.pay.business.lifepay.elec.view.IActivityMoneyView;
import cn.com.zalnevex.pay.network.event.response.SendCodeResponse;
import cn.com.zalnevex.pay.utils.AtbashAndBas64cryptor;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;

import com.zalnevex.core.utils.java.GsonUtils;
import com.zalnevex.networkcomponent.ApiRequestParam;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.mvp.view.IBaseView;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

public class BindingAccountEleInvoncePre {
    /**
     * Each of the four view fields stays null unless the view given to the constructor implements
     * that interface.
     */
    private IBindingAccountEleInvonceView iBindingAccountEleInvonceView;
    private IEleInvonceListH5View iEleInvonceListH5View;
    /**
     * Retrofit service used only by sendMsgCode and the deprecated methods; the newer methods go
     * through NetworkData instead.
     */
    private IBindingAccountEleInvonceBiz biz;
    private Context context;
    private IGetInvoiveView iGetInvoiveView;
    private IActivityMoneyView iActivityMoneyView;

    /**
     * The interface checks are independent, so a view implementing several interfaces fills
     * several fields, all pointing at the same object.
     */
    public BindingAccountEleInvoncePre(IBaseView iBaseView) {
        if (iBaseView instanceof IBindingAccountEleInvonceView) {
            iBindingAccountEleInvonceView = (IBindingAccountEleInvonceView) iBaseView;
        }
        if (iBaseView instanceof  IEleInvonceListH5View){
            iEleInvonceListH5View = (IEleInvonceListH5View)iBaseView;
        }
        if (iBaseView instanceof IGetInvoiveView){
            iGetInvoiveView = (IGetInvoiveView)iBaseView;
        }
        if(iBaseView instanceof IActivityMoneyView){
            iActivityMoneyView = (IActivityMoneyView)iBaseView;
        }
        this.context = iBaseView.getContext();
        // The service is created from the view's context, the same context kept in the field
        // above.
        biz = RetrofitClient.getInstance(iBaseView.getContext()).create(IBindingAccountEleInvonceBiz.class);
    }

    /**
     * 发送手机验证码
     */
    public void sendMsgCode(String realityMobile, String functionId) {
        // Only functionId is passed through AtbashAndBas64cryptor.encryptor; the mobile number
        // goes into the request as given. The request is then serialised to JSON for the single
        // form field.
        SendCodeRequest sendCodeRequest = new SendCodeRequest(context,realityMobile, AtbashAndBas64cryptor.encryptor(functionId));
        RetrofitClient.execute(biz.sendCode(GsonUtils.toJson(sendCodeRequest)), new BaseSubscriber<SendCodeResponse>(context) {
            @Override
            public void onNext(SendCodeResponse sendCodeResponse) {
                super.onNext(sendCodeResponse);
                // getMsgSuccess runs only when the view's success check accepts the response.
                if (iBindingAccountEleInvonceView.success(sendCodeResponse))
                    iBindingAccountEleInvonceView.getMsgSuccess(sendCodeResponse);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // The dialog shown in onStart is closed both here and in onCompleted, because a
                // subscriber gets one or the other at the end of a request.
                iBindingAccountEleInvonceView.cancelLoadingDialog();
            }

            @Override
            public void onStart() {
                super.onStart();
                iBindingAccountEleInvonceView.showLoadingDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                iBindingAccountEleInvonceView.cancelLoadingDialog();
            }
        });
    }


    /**
     * 绑定电力账户信息
     */
    @SuppressLint("CheckResult")
    public void addPowerInfo2(String powertype,String accountno,String powerpwd,String msgCode){
        ApiRequestParam requestParam = new ApiRequestParam();
        // The session id is read from shared preferences under tempSessionId, using the
        // application context rather than the view's.
        requestParam.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));
        requestParam.addBody("AREA_CODE",powertype);
        requestParam.addBody("POWER_USER_ID",accountno);
        requestParam.addBody("QUERY_PWD", powerpwd);
        requestParam.addBody("SMSCD", msgCode);

        // The dialog is opened before the request starts because this Observer has no onStart
        // hook. onNext and onError each close it.
        iBindingAccountEleInvonceView.showLoadingDialog();

        NetworkData.addPowerInfoh5Net(requestParam, new Observer<EleAddPowerInfoBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(@NonNull EleAddPowerInfoBean value) {
                // The dialog is closed first so it disappears even when the success check below
                // rejects the response.
                iBindingAccountEleInvonceView.cancelLoadingDialog();
                EleAddPowerInfoResponse eleAddPowerInfoResponse = new EleAddPowerInfoResponse();
                // The bean is wrapped in the same EleAddPowerInfoResponse type the deprecated
                // method receives, with a success header. This lets the view's success check and
                // addAccountEleInvonceSuccess handle both paths alike.
                eleAddPowerInfoResponse.setHeader(HttpCompatibleInterfaceTools.getCorrectResponseHeader());
                eleAddPowerInfoResponse.setData(value);
                if (iBindingAccountEleInvonceView.success(eleAddPowerInfoResponse))
                    iBindingAccountEleInvonceView.addAccountEleInvonceSuccess(eleAddPowerInfoResponse);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                iBindingAccountEleInvonceView.cancelLoadingDialog();
                // The throwable becomes an ApiResponse and is sent through success() only so the
                // view can react to a failed response; the return value is ignored. Unlike the
                // deprecated method, addAccountEleInvonceFailed is not called here.
                ApiResponse response = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
                iBindingAccountEleInvonceView.success(response);
            }

            @Override
            public void onComplete() {

            }
        });
    }
    /**
     * 绑定电力账户信息
     */
    @Deprecated
    public void addPowerInfo(String powertype,String accountno,String powerpwd,String msgCode){
        // The full URL is built from Config.url to fill the service's @Url parameter.
        final String url = Config.url + "rest/invoicecontrol/addpowerinfo";
        EleAddPowerInfoRequset eleAddPowerInfoRequset = new EleAddPowerInfoRequset(context,powertype,accountno,powerpwd,msgCode);
        RetrofitClient.execute(biz.addPowerInfo(url ,GsonUtils.toJson(eleAddPowerInfoRequset)), new BaseSubscriber<EleAddPowerInfoResponse>(context) {
            @Override
            public void onNext(EleAddPowerInfoResponse returnMainPageResponse) {
                super.onNext(returnMainPageResponse);
                if (iBindingAccountEleInvonceView.success(returnMainPageResponse))
                    iBindingAccountEleInvonceView.addAccountEleInvonceSuccess(returnMainPageResponse);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                iBindingAccountEleInvonceView.cancelLoadingDialog();
                // Besides closing the dialog, this path tells the view that binding failed.
                iBindingAccountEleInvonceView.addAccountEleInvonceFailed();
            }

            @Override
            public void onStart() {
                super.onStart();
                iBindingAccountEleInvonceView.showLoadingDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                iBindingAccountEleInvonceView.cancelLoadingDialog();
            }
        });
    }

    /**
     * 获取电子缴费发票
     */
    @SuppressLint("CheckResult")
    public void getInvoice2(String orderid,String accountno){
        ApiRequestParam requestParam = new ApiRequestParam();
        // The same tempSessionId header as addPowerInfo2, also read with the application context.
        requestParam.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));
        requestParam.addBody("PAY_ORDER_ID",orderid);
        requestParam.addBody("POWER_USER_ID",accountno);

        // This method reports to iGetInvoiveView, so the view must implement IGetInvoiveView.
        iGetInvoiveView.showLoadingDialog();

        NetworkData.invoiceGetinvoice(requestParam, new Observer<GetInvoiceBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(@NonNull GetInvoiceBean value) {
                iGetInvoiveView.cancelLoadingDialog();
                // wrapCorrectResponse attaches a success header to the bean. After the check, the
                // data is cast back to GetInvoiceBean, the type that was wrapped.
                ApiResponse response = HttpCompatibleInterfaceTools.wrapCorrectResponse(value);
                if (iGetInvoiveView.success(response)){
                    iGetInvoiveView.getInvoiveSuccess((GetInvoiceBean) response.getData());
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                iGetInvoiveView.cancelLoadingDialog();
                // Errors are wrapped and passed to success() for the view to handle; no separate
                // failure callback exists on this path.
                iGetInvoiveView.success(HttpCompatibleInterfaceTools.wrapErrorResponse(e));
            }

            @Override
            public void onComplete() {

            }
        });
    }
    /**
     * 获取电子缴费发票
     */
    @Deprecated
    public void getInvoice(String orderid,String accountno){
        final String url = Config.url + "rest/invoicecontrol/getinvoice";
        GetInvoiceRequest addAccountEleInvonceRequset = new GetInvoiceRequest(context,orderid,accountno);
        RetrofitClient.execute(biz.getInvoice(url ,GsonUtils.toJson(addAccountEleInvonceRequset)), new BaseSubscriber<GetInvoiceResponse>(context) {
            @Override
            public void onNext(GetInvoiceResponse returnMainPageResponse) {
                super.onNext(returnMainPageResponse);
                // getInvoiveSuccess receives only the data part of the response, as getInvoice2
                // does.
                if (iGetInvoiveView.success(returnMainPageResponse))
                    iGetInvoiveView.getInvoiveSuccess(returnMainPageResponse.getData());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                iGetInvoiveView.cancelLoadingDialog();
            }

            @Override
            public void onStart() {
                super.onStart();
                iGetInvoiveView.showLoadingDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                iGetInvoiveView.cancelLoadingDialog();
            }
        });
    }

    /**
     * 查询订单立减金额
     */
    @SuppressLint("CheckResult")
    public void queryMinusAmount2(String orderno){
        ApiRequestParam requestParam = new ApiRequestParam();
        // Unlike the other two newer methods, this one reads the session id with the presenter's
        // own context.
        requestParam.addHeader("SESSIONID", SharePreStore.get(context, "tempSessionId"));
        requestParam.addBody("ORDNO",orderno);

        // This method reports to iActivityMoneyView, so the view must implement
        // IActivityMoneyView.
        iActivityMoneyView.showLoadingDialog();
        NetworkData.queryMinusAmount2(requestParam, new Observer<QueryMinusAmountModel>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull QueryMinusAmountModel value) {
                iActivityMoneyView.cancelLoadingDialog();
                QueryMinusAmountResponse queryMinusAmountResponse = new QueryMinusAmountResponse();
                queryMinusAmountResponse.setData(value);
                queryMinusAmountResponse.setHeader(HttpCompatibleInterfaceTools.getCorrectResponseHeader());
                // There is no success() check here, so every wrapped result goes straight to
                // queryMinusAmountSuccess.
                iActivityMoneyView.queryMinusAmountSuccess(queryMinusAmountResponse);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                iActivityMoneyView.cancelLoadingDialog();
                ApiResponse response = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
                // The failure is reported only through success(), with its result ignored;
                // queryMinusAmountSuccess is not called.
                iActivityMoneyView.success(response);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 查询订单立减金额
     */
    @Deprecated
    public void queryMinusAmount(String orderno){
        // The endpoint sits under a different service path from the invoice calls but uses the
        // same Config.url base.
        final String url = Config.url + "rest/consumeunionmob/queryminusamount";
        QueryMinusAmountRequest queryMinusAmountRequest = new QueryMinusAmountRequest(context,orderno);
        RetrofitClient.execute(biz.queryMinusAmount(url ,GsonUtils.toJson(queryMinusAmountRequest)), new BaseSubscriber<QueryMinusAmountResponse>(context) {
            @Override
            public void onNext(QueryMinusAmountResponse returnMainPageResponse) {
                super.onNext(returnMainPageResponse);
                // Like queryMinusAmount2, this skips the success check and hands every response
                // straight to the view.
                iActivityMoneyView.queryMinusAmountSuccess(returnMainPageResponse);

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // The dialog is closed on error as well as in onCompleted, since only one of the
                // two runs.
                iActivityMoneyView.cancelLoadingDialog();
            }

            @Override
            public void onStart() {
                super.onStart();
                iActivityMoneyView.showLoadingDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                iActivityMoneyView.cancelLoadingDialog();
            }
        });
    }


}
