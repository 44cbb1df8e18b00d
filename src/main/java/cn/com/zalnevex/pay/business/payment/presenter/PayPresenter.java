/*
 * Runs the network calls behind the payment screens and reports each result to the matching view.
 * Each public entry point builds one request (a password-free check, an account, quick-card,
 * treasure or HuoQiBao payment, the pay-way list, a wxPayBean or a result query), toggles the
 * view's loading dialog and calls a view callback. Most entry points read a SysConfigPreference
 * switch and pick one of two paths. The old path serializes a request bean with GsonUtils, sends
 * it through payBiz and handles the reply in a BaseSubscriber. The new path fills an
 * ApiRequestParam with a SESSIONID header and calls NetworkData with an RxJava Observer, then
 * wraps the result in the old path's response class so views get one type. The only state is
 * context, payBiz and the view references cast from the single constructor argument.
 */
package cn.com.zalnevex.pay.business.payment.presenter;

import android.content.Context;
import android.text.TextUtils;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.activity.jicaizhangdan.bean.UnPWDPayMarkBean;
import cn.com.zalnevex.pay.activity.treasure.http.HttpConfig;
import cn.com.zalnevex.pay.app.Config;
import cn.com.zalnevex.pay.base.ElectricPayApplication;
import cn.com.zalnevex.pay.business.enterprisepay.bean.QueryPayResultResponse;
import cn.com.zalnevex.pay.business.payment.bean.ExemptPWDBean;
import cn.com.zalnevex.pay.business.payment.bean.ExemptPWDRequest;
import cn.com.zalnevex.pay.business.payment.bean.ExemptPWDResponse;
import cn.com.zalnevex.pay.business.payment.bean.PayResponse;
import cn.com.zalnevex.pay.business.payment.bean.PayResult;
import cn.com.zalnevex.pay.business.payment.bean.PayWayBean;
import cn.com.zalnevex.pay.business.payment.bean.PayWayResponse;
import cn.com.zalnevex.pay.business.payment.bean.QueryPayResultBean;
import cn.com.zalnevex.pay.business.payment.bean.QuickUpdateBean;
import cn.com.zalnevex.pay.business.payment.bean.QuickUpdateRequest;
import cn.com.zalnevex.pay.business.payment.bean.QuickUpdateResponse;
import cn.com.zalnevex.pay.business.payment.bean.SdrPayBean;
import cn.com.zalnevex.pay.business.payment.bean.SignHQBResponse;
import cn.com.zalnevex.pay.business.payment.bean.SignHQBeanRequest;
import cn.com.zalnevex.pay.business.payment.bean.wxPayBean;
import cn.com.zalnevex.pay.business.payment.biz.IPayBiz;
import cn.com.zalnevex.pay.business.payment.view.IAccountPayView;
import cn.com.zalnevex.pay.business.payment.view.IPayChooseView;
import cn.com.zalnevex.pay.business.payment.view.IPayHuoQiBaoView;
import cn.com.zalnevex.pay.business.payment.view.IPayView;
import cn.com.zalnevex.pay.business.payment.view.IQuickPayView;
import cn.com.zalnevex.pay.business.payment.view.ISdrPayView;
import cn.com.zalnevex.pay.business.payment.view.ITreasurePayView;
import cn.com.zalnevex.pay.business.terminalpayment.TerminalPayType;
import cn.com.zalnevex.pay.mca.Province;
import cn.com.zalnevex.pay.network.event.ApiRequest;
import cn.com.zalnevex.pay.network.event.view.ISendCodeView;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;

import com.zalnevex.core.utils.config.SysConfigPreference;
import com.zalnevex.core.utils.java.GsonUtils;
import com.zalnevex.networkcomponent.ApiRequestParam;
import com.msj.networkcore.mvp.bean.ResponseHeader;
import com.msj.networkcore.mvp.view.IBaseView;
import com.msj.networkcore.utils.ExceptionHandle;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * 类描述：支付相关的逻辑
 */
public class PayPresenter {
    /**
     * Created once in the constructor and used by each request sent with RetrofitClient.execute,
     * on the old and shop paths and in signHuoQiBaoPay.
     */
    private IPayBiz payBiz;
    /**
     * Context of the view at construction time; only shopPayByQuickNew reads it, to look up the
     * session header.
     */
    private Context context;
    private IBaseView baseView;
    private IPayView payView;
    private ISendCodeView sendCodeView;
    /**
     * Set only when the constructor's view implements IAccountPayView; the account-pay methods
     * call it directly, so using them with any other view throws NullPointerException.
     */
    private IAccountPayView accountPayView;
    /**
     * Non-null only for views implementing ITreasurePayView; the payByTreasure methods require it.
     */
    private ITreasurePayView treasurePayView;
    /**
     * Non-null only for IQuickPayView views; the quick-pay methods, including the shop variants,
     * read both the dialog and the stored PAY_PWD_LV through it.
     */
    private IQuickPayView quickPayView;
    /**
     * Non-null only for IPayHuoQiBaoView views; the huoQiBaoPay and treasureThirdPay methods
     * report through it.
     */
    private IPayHuoQiBaoView huoQiBaoView;
    /**
     * Non-null only for ISdrPayView views; sdrPay delivers its result here.
     */
    private ISdrPayView sdrPayView;
    /**
     * Non-null only for IPayChooseView views; the exempt-password checks, the quick-update checks,
     * the pay-way list, sdrPay's dialog, signing, wxPayBean retrieval and result queries all go
     * through it.
     */
    private IPayChooseView payChooseView;

    /**
     * One view object may implement several of these interfaces, so every instanceof test runs
     * separately and any number of fields may be set; the fields for interfaces it does not
     * implement stay null.
     */
    public PayPresenter(IBaseView baseView) {
        this.baseView = baseView;
        this.context = baseView.getContext();
        if (baseView instanceof IPayChooseView) {
            this.payChooseView = (IPayChooseView) baseView;
        }
        if (baseView instanceof IPayView) {
            this.payView = (IPayView) baseView;
        }
        if (baseView instanceof ISendCodeView) {
            this.sendCodeView = (ISendCodeView) baseView;
        }
        if (baseView instanceof IAccountPayView) {
            this.accountPayView = (IAccountPayView) baseView;
        }
        if (baseView instanceof ITreasurePayView) {
            this.treasurePayView = (ITreasurePayView)baseView;
        }
        if (baseView instanceof IQuickPayView) {
            this.quickPayView = (IQuickPayView) baseView;
        }
        if (baseView instanceof IPayHuoQiBaoView) {
            this.huoQiBaoView = (IPayHuoQiBaoView) baseView;
        }
        if (baseView instanceof ISdrPayView) {
            this.sdrPayView = (ISdrPayView) baseView;
        }

        // payBiz is built once per presenter from the view's context and reused by each later
        // request.
        payBiz = RetrofitClient.getInstance(baseView.getContext()).create(IPayBiz.class);
    }








    /**
     * New-path password-free check. The request bean is built only to reuse its data map, whose
     * entries become the body fields.
     */
    public void checkExemptPWD2(String payType, String bzNo, String orderId, String cardId, String txnId, String cardType) {
        // The bean is given the view's context as well as the six identifiers, so its data map
        // holds what the constructor derives from them.
        ExemptPWDRequest unPWDRequest = new ExemptPWDRequest(payChooseView.getContext(), payType, bzNo, orderId, cardId, txnId, cardType);
        ApiRequestParam param = new ApiRequestParam();
        // The session id is read from SharePreStore on every call, so a tempSessionId stored after
        // this presenter was created is still used.
        param.addHeader("SESSIONID", SharePreStore.get(payChooseView.getContext(), "tempSessionId"));
        // Each value is cast to String. A non-String entry throws ClassCastException before the
        // dialog opens or any request is sent.
        for (String key : unPWDRequest.getData().keySet()){
            param.addBody(key, (String) unPWDRequest.getData().get(key));
        }

        // The dialog opens before the call. onNext and onError dismiss it and onComplete does
        // nothing, so closing it depends on one of those two firing.
        payChooseView.showLoadingDialog();
        NetworkData.unPWDPayMark2(param, new Observer<UnPWDPayMarkBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(UnPWDPayMarkBean bean) {
                payChooseView.cancelLoadingDialog();
                // Only FINGER_WARN, PAY_MARK and TXNID are copied into an ExemptPWDResponse, with
                // the header from getCorrectResponseHeader, so successCheckExemptPWD receives the
                // same type the old endpoint returns.
                ExemptPWDResponse response=new ExemptPWDResponse();
                ExemptPWDBean data=new ExemptPWDBean();
                data.setFINGER_WARN(bean.getFINGER_WARN());
                data.setPAY_MARK(bean.getPAY_MARK());
                data.setTXNID(bean.getTXNID());
                response.setData(data);
                response.setHeader(HttpCompatibleInterfaceTools.getCorrectResponseHeader());
                payChooseView.successCheckExemptPWD(response);

            }

            @Override
            public void onError(Throwable e) {
                payChooseView.cancelLoadingDialog();
                // Errors reach the view through success with the response from wrapErrorResponse,
                // not through successCheckExemptPWD.
                payChooseView.success(HttpCompatibleInterfaceTools.wrapErrorResponse(e));

            }

            @Override
            public void onComplete() {


            }
        });

    }

    /**
     * isOldElectricSwitch chooses the route: true posts the serialized bean through payBiz, false
     * goes through NetworkData. Both call successCheckExemptPWD on success, but they report errors
     * differently.
     */
    public void checkExemptPWD(final String payType, final String bzNo, final String orderId, final String cardId, final String txnId, final String cardType) {
        if (SysConfigPreference.isOldElectricSwitch()){
            checkExemptPWDOld(payType, bzNo, orderId, cardId, txnId, cardType);
        }else{
            checkExemptPWD2(payType, bzNo, orderId, cardId, txnId, cardType);
        }
    }

    /**
     * Old path: the whole bean is serialized to JSON for payBiz.checkExemptPWD. The dialog opens
     * in onStart and closes in onError or onCompleted. super runs first in every override, so
     * BaseSubscriber's own handling comes before the view is touched.
     */
    @Deprecated
    public void checkExemptPWDOld(final String payType, final String bzNo, final String orderId, final String cardId, final String txnId, final String cardType) {
        ExemptPWDRequest unPWDRequest = new ExemptPWDRequest(payChooseView.getContext(), payType, bzNo, orderId, cardId, txnId, cardType);
        RetrofitClient.execute(payBiz.checkExemptPWD(GsonUtils.toJson(unPWDRequest)), new BaseSubscriber<ExemptPWDResponse>(payChooseView.getContext()) {
            @Override
            public void onStart() {
                super.onStart();
                payChooseView.showLoadingDialog();
            }

            @Override
            public void onNext(ExemptPWDResponse response) {
                super.onNext(response);
                payChooseView.successCheckExemptPWD(response);
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                super.onError(e);
                // On this path the view only has its dialog dismissed on error; no callback of its
                // own receives the failure.
                payChooseView.cancelLoadingDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                payChooseView.cancelLoadingDialog();
            }
        });
    }








    /**
     * Shop variant with no switch: it always uses payBiz. The same bean is posted to the shop base
     * URL plus a fixed path, and the dialog and callbacks work as in checkExemptPWDOld.
     */
    public void shopCheckExemptPWD(final String payType, final String bzNo, final String orderId, final String cardId, final String txnId, final String cardType) {
        ExemptPWDRequest unPWDRequest = new ExemptPWDRequest(payChooseView.getContext(), payType, bzNo, orderId, cardId, txnId, cardType);
        String url = TerminalPayType.getBaseShopMobilePayUrl() + "shopmobilepay/rest/consumeunionmobshop/shopunpwdpaymark";
        RetrofitClient.execute(payBiz.shopCheckExemptPWD(url, GsonUtils.toJson(unPWDRequest)), new BaseSubscriber<ExemptPWDResponse>(payChooseView.getContext()) {
            @Override
            public void onStart() {
                super.onStart();
                payChooseView.showLoadingDialog();
            }

            @Override
            public void onNext(ExemptPWDResponse response) {
                super.onNext(response);
                payChooseView.successCheckExemptPWD(response);
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                super.onError(e);
                payChooseView.cancelLoadingDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                payChooseView.cancelLoadingDialog();
            }
        });
    }



    /**
     * New-path account payment. PAY_PWD_LV is added only when non-empty, so null and "" both leave
     * it out. ORDNO, PAY_PWD and MSGPSW are added whatever their value.
     */
    public void payByAccount2(String orderId, String payPwd, String msgPsw, String payPwdLv) {
        ApiRequestParam param = new ApiRequestParam();
        // This reads the session with accountPayView's context, while several other new-path
        // methods use ElectricPayApplication's context; both read the same tempSessionId key.
        param.addHeader("SESSIONID", SharePreStore.get(accountPayView.getContext(), "tempSessionId"));
        param.addBody("ORDNO", orderId);
        param.addBody("PAY_PWD", payPwd);
        param.addBody("MSGPSW", msgPsw);
        if (!TextUtils.isEmpty(payPwdLv)) {
            param.addBody("PAY_PWD_LV", payPwdLv);
        }
        // The dialog opens before the call and is dismissed in onNext or onError; onComplete
        // leaves it alone.
        accountPayView.showLoadingDialog();
        NetworkData.accountPay2(param, new Observer<PayResult>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(PayResult payResult) {
                accountPayView.cancelLoadingDialog();
                // The PayResult is wrapped in a PayResponse with the getCorrectResponseHeader
                // header, so accountPayNext gets the same type as on the old path.
                PayResponse payResponse=new PayResponse();
                payResponse.setData(payResult);
                payResponse.setHeader(HttpCompatibleInterfaceTools.getCorrectResponseHeader());
                accountPayView.accountPayNext(payResponse);
            }

            @Override
            public void onError(Throwable e) {
                accountPayView.cancelLoadingDialog();
                // Here a failure goes to success with a wrapped error response, while
                // payByAccountOld reports it through accountPayError. A view used with both paths
                // has to handle both callbacks.
                accountPayView.success(HttpCompatibleInterfaceTools.wrapErrorResponse(e));
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * Routed by isOldPaymentSwitch, not by the electric switch that checkExemptPWD and
     * checkQuickUpdate use.
     */
    public void payByAccount(final String orderNo, final String payPwd, final String msgPsw, final String PAY_PWD_LV) {
        if (SysConfigPreference.isOldPaymentSwitch()){
            payByAccountOld(orderNo, payPwd, msgPsw, PAY_PWD_LV);
        }else{
            payByAccount2(orderNo, payPwd, msgPsw, PAY_PWD_LV);
        }
    }


    /**
     * The parameters go into a plain map handed to ApiRequest. The payment is posted only from
     * sdkInitSuccess, which supplies the TempApiRequest serialized as the body. No dialog is shown
     * before that, so nothing appears unless the callback fires.
     */
    @Deprecated
    public void payByAccountOld(final String orderNo, final String payPwd, final String msgPsw, final String PAY_PWD_LV) {
        Map<String, String> map = new HashMap<>();
        map.put("ORDNO", orderNo);
        map.put("PAY_PWD", payPwd);
        map.put("MSGPSW", msgPsw);
        if (!TextUtils.isEmpty(PAY_PWD_LV)) {
            map.put("PAY_PWD_LV",PAY_PWD_LV);
        }
        // The context and true flag passed here go to ApiRequest unchanged; the request it hands
        // back, not the map, is what gets serialized.
        new ApiRequest(map, accountPayView.getContext(), true, new ApiRequest.AddDXSdkListener() {
            @Override
            public void sdkInitSuccess(ApiRequest.TempApiRequest request) {
                RetrofitClient.execute(payBiz.accountPay(GsonUtils.toJson(request)), new BaseSubscriber<PayResponse>(accountPayView.getContext()) {
                    @Override
                    public void onNext(PayResponse response) {
                        super.onNext(response);
                        accountPayView.accountPayNext(response);
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {
                        super.onError(e);
                        // accountPayError receives the ResponeThrowable before the dialog is
                        // dismissed, so the view can still see the dialog while handling the
                        // failure.
                        accountPayView.accountPayError(e);
                        accountPayView.cancelLoadingDialog();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        accountPayView.cancelLoadingDialog();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        // This path shows the dialog through the two-argument overload, passing
                        // false and a loading message.
                        accountPayView.showLoadingDialog(false,"加载中");

                    }
                });
            }
        });
    }



    /**
     * Same switch as payByAccount, routed to the shop endpoints instead.
     */
    public void shopPayByAccount(final String orderNo, final String payPwd, final String msgPsw, final String PAY_PWD_LV) {
        if (SysConfigPreference.isOldPaymentSwitch()) {
            shopPayByAccountOld(orderNo, payPwd, msgPsw, PAY_PWD_LV);
        } else {
            shopPayByAccountNew(orderNo, payPwd, msgPsw, PAY_PWD_LV);
        }
    }

    /**
     * The dialog is shown once before the request is built and again with (false, "加载中") in
     * onSubscribe. It is dismissed in onError or onComplete, not in onNext.
     */
    public void shopPayByAccountNew(String orderNo, String payPwd, String msgPsw, String PAY_PWD_LV) {
        accountPayView.showLoadingDialog();
        ApiRequestParam param = new ApiRequestParam();
        // The session is read with the application context, so this works even if the view's own
        // context differs.
        param.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(),"tempSessionId"));
        param.addBody("ORDNO",  orderNo);
        param.addBody("PAY_PWD", payPwd);
        param.addBody("MSGPSW", msgPsw);
        // The same empty check as payByAccount2: null or "" means PAY_PWD_LV is left out of the
        // body.
        if (!TextUtils.isEmpty( PAY_PWD_LV))
            param.addBody("PAY_PWD_LV", PAY_PWD_LV);
        NetworkData.shopPayByAccount(param, new Observer<PayResult>() {
            @Override
            public void onSubscribe(Disposable d) {
                accountPayView.showLoadingDialog(false,"加载中");
            }

            @Override
            public void onNext(PayResult payResult) {
                // The response is built just as in payByAccount2, but the dialog stays open until
                // onComplete.
                PayResponse response=new PayResponse();
                response.setHeader(HttpCompatibleInterfaceTools.getCorrectResponseHeader());
                response.setData(payResult);
                accountPayView.accountPayNext(response);
            }

            @Override
            public void onError(Throwable e) {
                // The Throwable is wrapped in a ResponeThrowable with code 0, so accountPayError
                // receives the type the old shop path passes it.
                accountPayView.accountPayError(new ExceptionHandle.ResponeThrowable(e, 0));
                accountPayView.cancelLoadingDialog();
            }

            @Override
            public void onComplete() {
                accountPayView.cancelLoadingDialog();
            }
        });
    }


    /**
     * Unlike payByAccountOld, this opens a dialog before ApiRequest is created and again in
     * onStart. The order-pay URL is built from the shop base URL inside sdkInitSuccess, so it is
     * read only when the request is sent.
     */
    public void shopPayByAccountOld(final String orderNo, final String payPwd, final String msgPsw, final String PAY_PWD_LV){
        accountPayView.showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        map.put("ORDNO", orderNo);
        map.put("PAY_PWD", payPwd);
        map.put("MSGPSW", msgPsw);
        if (!TextUtils.isEmpty(PAY_PWD_LV)) {
            map.put("PAY_PWD_LV", PAY_PWD_LV);
        }
        new ApiRequest(map, accountPayView.getContext(), true, new ApiRequest.AddDXSdkListener() {
            @Override
            public void sdkInitSuccess(ApiRequest.TempApiRequest request) {
                String url=TerminalPayType.getBaseShopMobilePayUrl()+"shopmobilepay/rest/consumemob/orderpay";
                RetrofitClient.execute(payBiz.shopAccountPay(url, GsonUtils.toJson(request)), new BaseSubscriber<PayResponse>(accountPayView.getContext()) {
                    @Override
                    public void onNext(PayResponse response) {
                        super.onNext(response);
                        accountPayView.accountPayNext(response);
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {
                        super.onError(e);
                        accountPayView.accountPayError(e);
                        accountPayView.cancelLoadingDialog();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        accountPayView.cancelLoadingDialog();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        accountPayView.showLoadingDialog(false,"加载中");
                    }
                });
            }
        });

    }






    /**
     * New-path treasure payment through NetworkData.dfbPay2, with the same body rules as
     * payByAccount2. Success goes to treasurePayNext and failure to success with a wrapped error
     * response.
     */
    public void payByTreasure2(String orderId, String payPwd, String msgPsw, String payPwdLv) {
        ApiRequestParam param = new ApiRequestParam();
        param.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));
        param.addBody("ORDNO", orderId);
        param.addBody("PAY_PWD", payPwd);
        param.addBody("MSGPSW", msgPsw);
        if (!TextUtils.isEmpty(payPwdLv)) {
            param.addBody("PAY_PWD_LV", payPwdLv);
        }
        // The dialog opens after the body is built and closes in onNext or onError; onComplete is
        // empty.
        treasurePayView.showLoadingDialog();

        NetworkData.dfbPay2(param, new Observer<PayResult>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(PayResult payResult) {
                treasurePayView.cancelLoadingDialog();
                // Wrapping with the getCorrectResponseHeader header gives treasurePayNext the same
                // PayResponse shape as payByTreasureOld.
                PayResponse payResponse=new PayResponse();
                payResponse.setData(payResult);
                payResponse.setHeader(HttpCompatibleInterfaceTools.getCorrectResponseHeader());
                treasurePayView.treasurePayNext(payResponse);
            }

            @Override
            public void onError(Throwable e) {
                treasurePayView.cancelLoadingDialog();
                treasurePayView.success(HttpCompatibleInterfaceTools.wrapErrorResponse(e));
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * isOldPaymentSwitch picks payByTreasureOld or payByTreasure2.
     */
    public void payByTreasure(final String orderNo, final String payPwd, final String msgPsw, final String PAY_PWD_LV) {
        if (SysConfigPreference.isOldPaymentSwitch()){
            payByTreasureOld(orderNo, payPwd, msgPsw, PAY_PWD_LV);
        }else{
            payByTreasure2(orderNo, payPwd, msgPsw, PAY_PWD_LV);
        }
    }

    /**
     * Old treasure path: the dialog opens before ApiRequest, then again in onStart once the
     * request is sent from sdkInitSuccess. Errors go to treasurePayError before the dialog is
     * dismissed.
     */
    @Deprecated
    public void payByTreasureOld(final String orderNo, final String payPwd, final String msgPsw, final String PAY_PWD_LV) {
        treasurePayView.showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        map.put("ORDNO", orderNo);
        map.put("PAY_PWD", payPwd);
        map.put("MSGPSW", msgPsw);
        if (!TextUtils.isEmpty(PAY_PWD_LV)) {
            map.put("PAY_PWD_LV",PAY_PWD_LV);
        }
        new ApiRequest(map, treasurePayView.getContext(), true, new ApiRequest.AddDXSdkListener() {
            @Override
            public void sdkInitSuccess(ApiRequest.TempApiRequest request) {
                // The serialized TempApiRequest is the body sent to payBiz.treasurePay.
                RetrofitClient.execute(payBiz.treasurePay(GsonUtils.toJson(request)), new BaseSubscriber<PayResponse>(treasurePayView.getContext()) {
                    @Override
                    public void onNext(PayResponse response) {
                        super.onNext(response);
                        treasurePayView.treasurePayNext(response);
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {
                        super.onError(e);
                        treasurePayView.treasurePayError(e);
                        treasurePayView.cancelLoadingDialog();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        treasurePayView.cancelLoadingDialog();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        treasurePayView.showLoadingDialog(false,"加载中");
                    }
                });
            }
        });
    }








    /**
     * Uses the electric switch, like checkExemptPWD. Both branches end in successCheckQuickUpdate,
     * but only the new one calls it on failure.
     */
    public void checkQuickUpdate(String cardId) {
        if (SysConfigPreference.isOldElectricSwitch()){
            checkQuickUpdateOld(cardId);
        }else{
            checkQuickUpdateNew(cardId);
        }
    }

    /**
     * New path: onSubscribe opens the dialog, onNext delivers the wrapped result without closing
     * it, and onComplete closes it afterwards.
     */
    public void checkQuickUpdateNew(String cardId){
        ApiRequestParam param = new ApiRequestParam();
        // The session header comes from the application context and the body carries only CARDID.
        param.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(),"tempSessionId"));
        param.addBody("CARDID",cardId);
        NetworkData.checkQuickUpdate(param, new Observer<QuickUpdateBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                payChooseView.showLoadingDialog();
            }

            @Override
            public void onNext(QuickUpdateBean updateBean) {
                QuickUpdateResponse response=new QuickUpdateResponse();
                response.setData(updateBean);
                response.setHeader(HttpCompatibleInterfaceTools.getCorrectResponseHeader());
                payChooseView.successCheckQuickUpdate(response);
            }

            @Override
            public void onError(Throwable e) {
                // A failure is turned into a QuickUpdateResponse with only a header, so
                // successCheckQuickUpdate also sees failures and must read the header's code.
                payChooseView.cancelLoadingDialog();
                QuickUpdateResponse response=new QuickUpdateResponse();
                ResponseHeader header=new ResponseHeader();
                // error message has the form "code|message"
                String[] strings = (e.getMessage() == null ? "" : e.getMessage()).split("\\|");
                // Example: "E01|Bad card" gives code E01 and message Bad card, and any parts after
                // the second are dropped. "E01|" loses its trailing empty part, leaving one
                // element, so the code is MCA00001 with message E01. A null message becomes "",
                // giving MCA00001 and an empty message.
                if (strings.length>1){
                    header.setRepcd(strings[0]);
                    header.setRepmsg(strings[1]);
                }else{
                    header.setRepcd("MCA00001");
                    header.setRepmsg(strings[0]);
                }
                // No data is set, so this response carries the header alone.
                response.setHeader(header);
                payChooseView.successCheckQuickUpdate(response);


            }

            @Override
            public void onComplete() {
                payChooseView.cancelLoadingDialog();
            }
        });

    }

    /**
     * Old path: posts a QuickUpdateRequest as JSON to Config.url plus rest/cardlistmob/isupgrade.
     * On error only the dialog is dismissed and successCheckQuickUpdate is not called.
     */
    public void checkQuickUpdateOld(String cardId) {
        String url = Config.url + "rest/cardlistmob/isupgrade";
        QuickUpdateRequest request = new QuickUpdateRequest(payChooseView.getContext(), cardId);
        RetrofitClient.execute(payBiz.checkQuickUpdate(url, GsonUtils.toJson(request)), new BaseSubscriber<QuickUpdateResponse>(payChooseView.getContext()) {
            @Override
            public void onNext(QuickUpdateResponse response) {
                super.onNext(response);
                payChooseView.successCheckQuickUpdate(response);
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                super.onError(e);
                payChooseView.cancelLoadingDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                payChooseView.cancelLoadingDialog();
            }

            @Override
            public void onStart() {
                super.onStart();
                // The dialog opens in onStart and closes in onError or onCompleted.
                payChooseView.showLoadingDialog();
            }
        });
    }





    /**
     * New-path quick payment with a card and transaction id. PAY_PWD_LV is not a parameter here:
     * it is read from SharePreStore under the PAY_PWD_LV key and always added, so whatever value
     * was last stored there is sent.
     */
    public void payByQuick2(String orderNo, String payPwd, String msgPsw, String CARDID, String TXNID) {
        ApiRequestParam param = new ApiRequestParam();
        param.addHeader("SESSIONID", SharePreStore.get(quickPayView.getContext(), "tempSessionId"));
        param.addBody("ORDNO", orderNo);
        param.addBody("PAY_PWD", payPwd);
        param.addBody("MSGPSW", msgPsw);
        param.addBody("CARDID", CARDID);
        param.addBody("TXNID", TXNID);
        param.addBody("PAY_PWD_LV", SharePreStore.get(quickPayView.getContext(), "PAY_PWD_LV"));
        // The dialog opens before the call; onNext and onError close it.
        quickPayView.showLoadingDialog();

        NetworkData.onSure4(param, new Observer<PayResult>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(PayResult fundPaywaymap) {

                quickPayView.cancelLoadingDialog();
                // The PayResult is wrapped like the other new paths, so quickPayNext gets a
                // PayResponse on both routes.
                PayResponse payResponse=new PayResponse();
                payResponse.setHeader(HttpCompatibleInterfaceTools.getCorrectResponseHeader());
                payResponse.setData(fundPaywaymap);

                quickPayView.quickPayNext(payResponse);


            }

            @Override
            public void onError(Throwable e) {
                quickPayView.cancelLoadingDialog();
                // Failures go to success with a wrapped error response, while payByQuickOld uses
                // quickPayError.
                quickPayView.success(HttpCompatibleInterfaceTools.wrapErrorResponse(e));
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * isOldPaymentSwitch chooses between payByQuickOld and payByQuick2 with the same five
     * arguments.
     */
    public void payByQuick(final String orderNo, final String payPwd, final String msgPsw, final String CARDID, final String TXNID) {
        if (SysConfigPreference.isOldPaymentSwitch()){
            payByQuickOld(orderNo, payPwd, msgPsw, CARDID, TXNID);
        }else{
            payByQuick2(orderNo, payPwd, msgPsw, CARDID, TXNID);
        }
    }

    /**
     * The map carries the same six fields as payByQuick2, including the stored PAY_PWD_LV. It is
     * sent through ApiRequest, and the dialog opens only when the subscriber starts inside
     * sdkInitSuccess.
     */
    @Deprecated
    public void payByQuickOld(final String orderNo, final String payPwd, final String msgPsw, final String CARDID, final String TXNID) {
        Map<String, String> map = new HashMap<>();
        map.put("ORDNO", orderNo);
        map.put("PAY_PWD", payPwd);
        map.put("MSGPSW", msgPsw);
        map.put("CARDID", CARDID);
        map.put("TXNID", TXNID);
        map.put("PAY_PWD_LV", SharePreStore.get(quickPayView.getContext(),"PAY_PWD_LV"));

        new ApiRequest(map, quickPayView.getContext(), true, new ApiRequest.AddDXSdkListener() {
            @Override
            public void sdkInitSuccess(ApiRequest.TempApiRequest request) {
                RetrofitClient.execute(payBiz.quickPay(GsonUtils.toJson(request)), new BaseSubscriber<PayResponse>(quickPayView.getContext()) {
                    @Override
                    public void onNext(PayResponse response) {
                        super.onNext(response);
                        quickPayView.quickPayNext(response);
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {
                        super.onError(e);
                        // quickPayError is called before the dialog is dismissed.
                        quickPayView.quickPayError(e);
                        quickPayView.cancelLoadingDialog();

                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        quickPayView.cancelLoadingDialog();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        quickPayView.showLoadingDialog(false,"加载中");
                    }
                });
            }
        });

    }






    /**
     * Same switch as payByQuick, routed to the shop quick-pay endpoints.
     */
    public void shopPayByQuick(String orderId, String payPwd, String msgPsw, String cardId, String tranId) {
        if (SysConfigPreference.isOldPaymentSwitch()){
            shopPayByQuickOld(orderId, payPwd, msgPsw, cardId, tranId);
        }else{
            shopPayByQuickNew(orderId, payPwd, msgPsw, cardId, tranId);
        }

    }

    /**
     * The session header reads the presenter's stored context and PAY_PWD_LV reads quickPayView's
     * context. No dialog is shown until onSubscribe. It closes in onError or onComplete.
     */
    public void shopPayByQuickNew(String orderId, String payPwd, String msgPsw, String cardId, String tranId){
        ApiRequestParam param = new ApiRequestParam();
        param.addHeader("SESSIONID", SharePreStore.get(context, "tempSessionId"));
        param.addBody("ORDNO", orderId);
        param.addBody("PAY_PWD", payPwd);
        param.addBody("MSGPSW", msgPsw);
        param.addBody("CARDID", cardId);
        param.addBody("TXNID", tranId);
        param.addBody("PAY_PWD_LV", SharePreStore.get(quickPayView.getContext(), "PAY_PWD_LV"));

        NetworkData.shopPayByQuick(param, new Observer<PayResult>() {
            @Override
            public void onSubscribe(Disposable d) {
                quickPayView.showLoadingDialog(false,"加载中");

            }

            @Override
            public void onNext(PayResult payResult) {
                // onNext does not close the dialog; onComplete does, after quickPayNext returns.
                PayResponse response=new PayResponse();
                response.setHeader(HttpCompatibleInterfaceTools.getCorrectResponseHeader());
                response.setData(payResult);
                quickPayView.quickPayNext(response);
            }

            @Override
            public void onError(Throwable e) {
                // The Throwable is wrapped as a ResponeThrowable with code 0, so quickPayError
                // gets one type on both shop paths.
                quickPayView.quickPayError(new ExceptionHandle.ResponeThrowable(e, 0));
                quickPayView.cancelLoadingDialog();

            }

            @Override
            public void onComplete() {
                quickPayView.cancelLoadingDialog();

            }
        });

    }



    /**
     * Old shop quick payment: the same map as payByQuickOld, posted through payBiz.shopQuickPay to
     * the shop quickpay URL built inside sdkInitSuccess.
     */
    public void shopPayByQuickOld(final String orderNo, final String payPwd, final String msgPsw, final String CARDID, final String TXNID) {

        Map<String, String> map = new HashMap<>();
        map.put("ORDNO", orderNo);
        map.put("PAY_PWD", payPwd);
        map.put("MSGPSW", msgPsw);
        map.put("CARDID", CARDID);
        map.put("TXNID", TXNID);
        map.put("PAY_PWD_LV", SharePreStore.get(quickPayView.getContext(),"PAY_PWD_LV"));

        new ApiRequest(map, quickPayView.getContext(), true, new ApiRequest.AddDXSdkListener() {
            @Override
            public void sdkInitSuccess(ApiRequest.TempApiRequest request) {
                String url=TerminalPayType.getBaseShopMobilePayUrl()+"shopmobilepay/rest/consumemob/quickpay";
                RetrofitClient.execute(payBiz.shopQuickPay(url,GsonUtils.toJson(request)), new BaseSubscriber<PayResponse>(quickPayView.getContext()) {
                    @Override
                    public void onNext(PayResponse response) {
                        super.onNext(response);
                        quickPayView.quickPayNext(response);
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {
                        super.onError(e);
                        // quickPayError runs before the dialog closes, matching payByQuickOld.
                        quickPayView.quickPayError(e);
                        quickPayView.cancelLoadingDialog();

                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        quickPayView.cancelLoadingDialog();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        quickPayView.showLoadingDialog(false,"加载中");

                    }
                });
            }
        });

    }




    /**
     * Requests the pay-way list as a PayWayBean. ADDRESS_CODE is the static Province.adCode at
     * call time and PAY_FOR_ME carries payLookType.
     */
    public void getPayWay2(String BUS_TYPE, String CASHIER_TYPE, String payLookType) {
        ApiRequestParam param = new ApiRequestParam();
        param.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(),"tempSessionId"));
        param.addBody("BUS_TYPE", BUS_TYPE);
        param.addBody("CASHIER_TYPE", CASHIER_TYPE);
        param.addBody("ADDRESS_CODE", Province.adCode);
        param.addBody("PAY_FOR_ME", payLookType);
        NetworkData.getPayWay(param, new Observer<PayWayBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The dialog opens on subscribe and is dismissed in onNext, onError and
                // onComplete.
                payChooseView.showLoadingDialog();
            }

            @Override
            public void onNext(PayWayBean payWayBean) {
                payChooseView.cancelLoadingDialog();
                // The bean is wrapped in a PayWayResponse with the getCorrectResponseHeader header
                // for successGetPayMethod.
                PayWayResponse payWayResponse=new PayWayResponse();
                payWayResponse.setHeader(HttpCompatibleInterfaceTools.getCorrectResponseHeader());
                payWayResponse.setData(payWayBean);
                payChooseView.successGetPayMethod(payWayResponse);
            }

            @Override
            public void onError(Throwable e) {
                // On error only the dialog is dismissed; successGetPayMethod is not called.
                payChooseView.cancelLoadingDialog();
            }

            @Override
            public void onComplete() {
                payChooseView.cancelLoadingDialog();
            }
        });

    }

    /**
     * The dialog is driven through payChooseView while the result goes to sdrPayView, so the view
     * must implement both IPayChooseView and ISdrPayView.
     */
    public void sdrPay(String orderId){
        ApiRequestParam param = new ApiRequestParam();
        param.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(),"tempSessionId"));
        param.addBody("ORDER_ID", orderId);
        NetworkData.sdrPay(param, new Observer<SdrPayBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                payChooseView.showLoadingDialog();
            }

            @Override
            public void onNext(SdrPayBean map) {
                // The SdrPayBean is passed unwrapped, and the dialog stays open until onComplete.
                sdrPayView.successSdrPay(map);
            }

            @Override
            public void onError(Throwable e) {
                payChooseView.cancelLoadingDialog();
            }

            @Override
            public void onComplete() {
                payChooseView.cancelLoadingDialog();
            }
        });

    }



    /**
     * New-path HuoQiBao payment with the same body rules as payByAccount2. Success goes to
     * payHuoQiBaoSuccess and failure to success with a wrapped error response.
     */
    public void huoQiBaoPay2(String orderNo, String payPwd, String msgPsw, String payPwdLv) {
        ApiRequestParam param = new ApiRequestParam();
        param.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(),"tempSessionId"));
        param.addBody("ORDNO", orderNo);
        param.addBody("PAY_PWD", payPwd);
        param.addBody("MSGPSW", msgPsw);
        if (!TextUtils.isEmpty(payPwdLv)) {
            param.addBody("PAY_PWD_LV", payPwdLv);
        }
        // The dialog opens before the call and closes in onNext or onError.
        huoQiBaoView.showLoadingDialog();

        NetworkData.huoQiBaoPay2(param, new Observer<PayResult>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(PayResult payResult) {
                huoQiBaoView.cancelLoadingDialog();
                PayResponse response=new PayResponse();
                response.setHeader(HttpCompatibleInterfaceTools.getCorrectResponseHeader());
                response.setData(payResult);
                huoQiBaoView.payHuoQiBaoSuccess(response);
            }

            @Override
            public void onError(Throwable e) {
                huoQiBaoView.cancelLoadingDialog();
                huoQiBaoView.success(HttpCompatibleInterfaceTools.wrapErrorResponse(e));
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * isOldPaymentSwitch picks huoQiBaoPayOld or huoQiBaoPay2.
     */
    public void huoQiBaoPay(String orderNo, String payPwd, String msgPsw, String payPwdLv) {
        if (SysConfigPreference.isOldPaymentSwitch()){
            huoQiBaoPayOld(orderNo, payPwd, msgPsw, payPwdLv);
        }else{
            huoQiBaoPay2(orderNo, payPwd, msgPsw, payPwdLv);
        }
    }



    /**
     * Old path: posts the ApiRequest body to Config.url plus rest/consumeunionmob/hqbpay. The
     * local url is captured by the anonymous listener, so it is fixed when the method starts.
     */
    @Deprecated
    public void huoQiBaoPayOld(String orderNo, String payPwd, String msgPsw, String payPwdLv) {
        String url = Config.url + "rest/consumeunionmob/hqbpay";
        Map<String, String> map = new HashMap<>();
        map.put("ORDNO", orderNo);
        map.put("PAY_PWD", payPwd);
        map.put("MSGPSW", msgPsw);
        if (!TextUtils.isEmpty(payPwdLv)) {
            map.put("PAY_PWD_LV", payPwdLv);
        }

        new ApiRequest(map, huoQiBaoView.getContext(), true, new ApiRequest.AddDXSdkListener() {
            @Override
            public void sdkInitSuccess(ApiRequest.TempApiRequest request) {
                RetrofitClient.execute(payBiz.huoQiBaoPay(url, GsonUtils.toJson(request)), new BaseSubscriber<PayResponse>(huoQiBaoView.getContext()) {
                    @Override
                    public void onNext(PayResponse response) {
                        super.onNext(response);
                        huoQiBaoView.payHuoQiBaoSuccess(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        huoQiBaoView.cancelLoadingDialog();
                        // payHuoQiBaoFailed receives e.toString(), which is the exception's class
                        // name followed by ": " and its message when the message is not null.
                        huoQiBaoView.payHuoQiBaoFailed(e.toString());
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        // The dialog opens only in onStart, once sdkInitSuccess has built the
                        // request.
                        huoQiBaoView.showLoadingDialog(false,"加载中");
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        huoQiBaoView.cancelLoadingDialog();
                    }
                });
            }
        });
    }



    /**
     * isOldPaymentSwitch chooses between the two third-party treasure payment paths.
     */
    public void treasureThirdPay(String orderNo, String payPwd, String msgPsw, String payPwdLv){
        if (SysConfigPreference.isOldPaymentSwitch()) {
            treasureThirdPayOld(orderNo, payPwd, msgPsw, payPwdLv);
        }else{
            treasureThirdPayNew(orderNo, payPwd, msgPsw, payPwdLv);
        }
    }

    /**
     * Same body as huoQiBaoPay2 but sent through huoQiBaoPayThree. Failures go to
     * payHuoQiBaoFailed with e.toString(), not through success.
     */
    public void treasureThirdPayNew(String orderNo, String payPwd, String msgPsw, String payPwdLv) {
        // The dialog is shown here and again in onSubscribe. It closes in onError or onComplete,
        // not in onNext.
        huoQiBaoView.showLoadingDialog();
        ApiRequestParam param = new ApiRequestParam();
        param.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));
        param.addBody("ORDNO", orderNo);
        param.addBody("PAY_PWD", payPwd);
        param.addBody("MSGPSW", msgPsw);
        if (!TextUtils.isEmpty(payPwdLv))
            param.addBody("PAY_PWD_LV", payPwdLv);
        NetworkData.huoQiBaoPayThree(param, new Observer<PayResult>() {
            @Override
            public void onSubscribe(Disposable d) {
                huoQiBaoView.showLoadingDialog();
            }

            @Override
            public void onNext(PayResult payResult) {
                // The PayResult is wrapped like the other new paths before payHuoQiBaoSuccess.
                PayResponse response=new PayResponse();
                response.setHeader(HttpCompatibleInterfaceTools.getCorrectResponseHeader());
                response.setData(payResult);
                huoQiBaoView.payHuoQiBaoSuccess(response);

            }

            @Override
            public void onError(Throwable e) {
                huoQiBaoView.cancelLoadingDialog();
                huoQiBaoView.payHuoQiBaoFailed(e.toString());

            }

            @Override
            public void onComplete() {
                huoQiBaoView.cancelLoadingDialog();
            }
        });
    }




    /**
     * Uses payBiz.huoQiBaoPay with a URL ending in hqbPayThree. It differs from huoQiBaoPayOld in
     * that endpoint and in showing the dialog before ApiRequest as well as in onStart.
     */
    public void treasureThirdPayOld(String orderNo, String payPwd, String msgPsw, String payPwdLv) {
        String url = Config.url + "rest/consumeunionmob/hqbPayThree";
        Map<String, String> map = new HashMap<>();
        map.put("ORDNO", orderNo);
        map.put("PAY_PWD", payPwd);
        map.put("MSGPSW", msgPsw);
        if (!TextUtils.isEmpty(payPwdLv)) {
            map.put("PAY_PWD_LV",payPwdLv);
        }
        huoQiBaoView.showLoadingDialog();
        new ApiRequest(map, huoQiBaoView.getContext(), true, new ApiRequest.AddDXSdkListener() {
            @Override
            public void sdkInitSuccess(ApiRequest.TempApiRequest request) {
                RetrofitClient.execute(payBiz.huoQiBaoPay(url, GsonUtils.toJson(request)), new BaseSubscriber<PayResponse>(huoQiBaoView.getContext()) {
                    @Override
                    public void onNext(PayResponse response) {
                        super.onNext(response);
                        huoQiBaoView.payHuoQiBaoSuccess(response);

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        huoQiBaoView.cancelLoadingDialog();
                        // As in huoQiBaoPayOld, the failure text is e.toString(), passed after the
                        // dialog is dismissed.
                        huoQiBaoView.payHuoQiBaoFailed(e.toString());

                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        huoQiBaoView.showLoadingDialog();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        huoQiBaoView.cancelLoadingDialog();
                    }
                });
            }
        });

    }

    /**
     * No old/new switch: this always posts a SignHQBeanRequest through payBiz to
     * HttpConfig.IP_PORT plus rest/openElecAccount/exePaySign, a different base from Config.url.
     * On error only the dialog is dismissed.
     */
    public void signHuoQiBaoPay(String orderId) {
        String url = HttpConfig.IP_PORT + "rest/openElecAccount/exePaySign";
        SignHQBeanRequest request = new SignHQBeanRequest(payChooseView.getContext(), orderId);
        RetrofitClient.execute(payBiz.signHuoQiBaoPay(url, GsonUtils.toJson(request)), new BaseSubscriber<SignHQBResponse>(payChooseView.getContext()) {
            @Override
            public void onNext(SignHQBResponse response) {
                super.onNext(response);
                // signHuoQiBaoSuccess receives the SignHQBResponse unchanged, after
                // BaseSubscriber's onNext.
                payChooseView.signHuoQiBaoSuccess(response);

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                payChooseView.cancelLoadingDialog();

            }

            @Override
            public void onStart() {
                super.onStart();
                payChooseView.showLoadingDialog(false,"加载中");
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                payChooseView.cancelLoadingDialog();

            }
        });
    }


    /**
     * Requests a wxPayBean for an order, passing wxCode as WX_TYPE. The bean is handed over
     * unwrapped.
     */
    public void getWXPaymentParam(String orderCode, String wxCode) {
        ApiRequestParam param = new ApiRequestParam();
        param.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));
        param.addBody("ORDER_ID", orderCode);
        param.addBody("WX_TYPE", wxCode);
        NetworkData.getPayTypeWx(param, new Observer<wxPayBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                payChooseView.showLoadingDialog();
            }

            @Override
            public void onNext(wxPayBean wxPayBean) {
                // The dialog is closed here and in onError; onComplete is empty.
                payChooseView.cancelLoadingDialog();
                payChooseView.successPayTypeWx(wxPayBean);

            }

            @Override
            public void onError(Throwable e) {
                payChooseView.cancelLoadingDialog();
                // A failure goes to success with a wrapped error response, not to
                // successPayTypeWx.
                payChooseView.success(HttpCompatibleInterfaceTools.wrapErrorResponse(e));

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Queries an order's pay result, delivered as a QueryPayResultResponse from the enterprisepay
     * package.
     */
    public void queryresultmsg(String orderCode) {

        ApiRequestParam param = new ApiRequestParam();
        param.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));
        param.addBody("ORDNO", orderCode);
        NetworkData.queryPayResult(param, new Observer<QueryPayResultBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                payChooseView.showLoadingDialog();
            }

            @Override
            public void onNext(QueryPayResultBean queryPayResultBean) {
                payChooseView.cancelLoadingDialog();
                QueryPayResultResponse response=new QueryPayResultResponse();
                // The bean is wrapped with the getCorrectResponseHeader header like the other
                // new-path results.
                response.setData(queryPayResultBean);
                response.setHeader(HttpCompatibleInterfaceTools.getCorrectResponseHeader());
                payChooseView.queryresultmsgSuccess(response);

            }

            @Override
            public void onError(Throwable e) {
                payChooseView.cancelLoadingDialog();
                // On error the view gets queryresultmsgFailed first and then queryresultmsgSuccess
                // with the wrapped error response, so the success callback also receives failures.
                payChooseView.queryresultmsgFailed();
                payChooseView.queryresultmsgSuccess(HttpCompatibleInterfaceTools.wrapErrorResponse(e));
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
