/*
 * Runs the electronic-card payment requests for a screen and hands each result back to that
 * screen's view interface. The constructor stores the view under IQueryUserInfoView, IPayByPWD or
 * both, depending on what it implements. User-info, bound-card, quick-update and password-check
 * calls report through the first; SMS, payment and purchase-completion calls report through the
 * second. The NetworkData calls send the SESSIONID stored under "tempSessionId" as a header and
 * wrap the returned bean into a response object, while the RetrofitClient calls post a request
 * bean serialized to JSON through IElectriPayBiz and receive the response in a BaseSubscriber. For
 * bound cards and quick update, a SysConfigPreference switch picks the old or new path.
 */
package cn.com.zalnevex.pay.business.packet.electricardpayment.presentor;

import android.content.Context;
import android.text.TextUtils;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.base.ElectricPayApplication;
import cn.com.zalnevex.pay.business.packet.electricardpayment.bean.AccountPayResponse;
import cn.com.zalnevex.pay.business.packet.electricardpayment.bean.EletricalCardPaySuccessRequest;
import cn.com.zalnevex.pay.business.packet.electricardpayment.bean.EletricalCardPaySuccessResponse;
import cn.com.zalnevex.pay.business.packet.electricardpayment.bean.QueryispwdRequest;
import cn.com.zalnevex.pay.business.packet.electricardpayment.bean.QueryispwdResponse;
import cn.com.zalnevex.pay.business.packet.electricardpayment.bean.QuickPayResponse;
import cn.com.zalnevex.pay.business.packet.electricardpayment.bean.QuickUpdateRequest;
import cn.com.zalnevex.pay.business.packet.electricardpayment.bean.SMSRequest;
import cn.com.zalnevex.pay.business.packet.electricardpayment.bean.SMSResponse;
import cn.com.zalnevex.pay.business.packet.electricardpayment.bean.SessionIDRequest;
import cn.com.zalnevex.pay.business.packet.electricardpayment.bean.UserInfoBean;
import cn.com.zalnevex.pay.business.packet.electricardpayment.bean.UserInfoResponse;
import cn.com.zalnevex.pay.business.packet.electricardpayment.biz.IElectriPayBiz;
import cn.com.zalnevex.pay.business.packet.electricardpayment.view.IPayByPWD;
import cn.com.zalnevex.pay.business.packet.electricardpayment.view.IQueryUserInfoView;
import cn.com.zalnevex.pay.business.payment.bean.QuickCardBean;
import cn.com.zalnevex.pay.business.payment.bean.QuickCardResponse;
import cn.com.zalnevex.pay.business.payment.bean.QuickUpdateBean;
import cn.com.zalnevex.pay.business.payment.bean.QuickUpdateResponse;
import cn.com.zalnevex.pay.network.event.ApiRequest;
import cn.com.zalnevex.pay.utils.AtbashAndBas64cryptor;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;

import com.zalnevex.core.utils.config.SysConfigPreference;
import com.zalnevex.core.utils.java.GsonUtils;
import com.zalnevex.networkcomponent.ApiRequestParam;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.mvp.bean.ResponseHeader;
import com.msj.networkcore.mvp.view.IBaseView;
import com.msj.networkcore.utils.ExceptionHandle;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class ElectriPayPre {
   /**
    * Set only when the constructor's view implements IQueryUserInfoView, otherwise null, so every
    * method that calls it needs the presenter to be built with such a view.
    */
   private IQueryUserInfoView iQueryUserInfoView;
   /**
    * Set only when the view implements IPayByPWD, otherwise null; getMSMCode, accountPay, quickPay
    * and buySuccess all call through it.
    */
   private IPayByPWD iPayHavePWD;

    /**
     * Taken from the view at construction. qBindedCardNew reads the session id through it, while
     * queryUserInfo2 and checkQuickUpdateNew read it through the application context instead.
     */
    private Context context;
    /**
     * Retrofit service created once per presenter. Every old-style, password-check, SMS, payment
     * and purchase-completion call goes through it.
     */
    private IElectriPayBiz iElectriPayBiz;

    /**
     * The two instanceof checks are independent, so a view implementing both interfaces fills both
     * fields. A view implementing neither leaves both null but still supplies the context and the
     * Retrofit client.
     */
    public ElectriPayPre(IBaseView iBaseView) {
        if (iBaseView instanceof IQueryUserInfoView) {
            iQueryUserInfoView = (IQueryUserInfoView) iBaseView;
        }

        if (iBaseView instanceof IPayByPWD) {
            iPayHavePWD = (IPayByPWD) iBaseView;
        }

        this.context = iBaseView.getContext();
        iElectriPayBiz = RetrofitClient.getInstance(iBaseView.getContext()).create(IElectriPayBiz.class);
    }


    public void queryUserInfo2() {
        // The dialog is shown before the call rather than in onSubscribe. It is closed in onNext
        // or onError, because onComplete does nothing here.
        iQueryUserInfoView.showLoadingDialog();
        ApiRequestParam param = new ApiRequestParam();
        // The session id is read from shared preferences under "tempSessionId" and sent as a
        // header; this request adds no body.
        param.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));
        NetworkData.queryUserInfo2(param, new Observer<UserInfoBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(UserInfoBean userInfoBean) {
                // Mobile number and name arrive encrypted and are decrypted in place on the bean,
                // so the view receives plain values.
                String mobileNo = userInfoBean.getMBLNO();
                mobileNo = AtbashAndBas64cryptor.decrypt(mobileNo);
                userInfoBean.setMBLNO(mobileNo);
                String name = userInfoBean.getUSRCNM();
                name = AtbashAndBas64cryptor.decrypt(name);
                userInfoBean.setUSRCNM(name);
                iQueryUserInfoView.cancelLoadingDialog();
                // Wrapping the bean with the correct-response header gives the view the same
                // UserInfoResponse type that the deprecated path delivers.
                UserInfoResponse userInfoResponse = new UserInfoResponse();
                userInfoResponse.setData(userInfoBean);
                userInfoResponse.setHeader(HttpCompatibleInterfaceTools.getCorrectResponseHeader());
                iQueryUserInfoView.successQueryUserInfo(userInfoResponse);
            }

            @Override
            public void onError(Throwable e) {
                iQueryUserInfoView.cancelLoadingDialog();
                ApiResponse apiResponse = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
                // A failure is turned into an ApiResponse built from the throwable and sent to the
                // view's generic success callback, not to successQueryUserInfo.
                iQueryUserInfoView.success(apiResponse);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Older user-info path. It posts a SessionIDRequest as JSON and passes the response to the
     * view as received, with no decryption of MBLNO or USRCNM.
     */
    @Deprecated
    public void queryUserInfo() {
        SessionIDRequest sessionIDRequest = new SessionIDRequest(iQueryUserInfoView.getContext());
        RetrofitClient.execute(iElectriPayBiz.queryUserInfo(GsonUtils.toJson(sessionIDRequest)), new BaseSubscriber<UserInfoResponse>(iQueryUserInfoView.getContext()) {
            @Override
            public void onStart() {
                super.onStart();
                iQueryUserInfoView.showLoadingDialog();         //显示进度条
            }

            @Override
            public void onNext(UserInfoResponse entity) {
                super.onNext(entity);
                iQueryUserInfoView.successQueryUserInfo(entity);
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                super.onError(e);
                iQueryUserInfoView.cancelLoadingDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                iQueryUserInfoView.cancelLoadingDialog();
            }
        });
    }

    public void qBindedCard() {
        // The old-bind-card switch chooses the transport. Both variants report to
        // successQueryBindedCard.
        if(SysConfigPreference.isOldBindCardSwitch()){
            qBindedCardOld();
        }else{
            qBindedCardNew();
        }
    }
    /**
     * The dialog opens on subscription and is closed on completion or error, not in onNext, so it
     * stays up until the stream ends.
     */
    public void qBindedCardNew() {
        ApiRequestParam param = new ApiRequestParam();
        param.addHeader("SESSIONID", SharePreStore.get(context, "tempSessionId"));
        NetworkData.qBindedCardList(param, new Observer<QuickCardBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                iQueryUserInfoView.showLoadingDialog();
            }

            @Override
            public void onNext(QuickCardBean quickCardBean) {
                // The bean is wrapped into an ApiResponse so that the view receives the same type
                // on success and on failure.
                ApiResponse apiResponse = HttpCompatibleInterfaceTools.wrapCorrectResponse(quickCardBean);
                iQueryUserInfoView.successQueryBindedCard(apiResponse);
            }

            @Override
            public void onError(Throwable e) {
                iQueryUserInfoView.cancelLoadingDialog();
                ApiResponse apiResponse = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
                // Errors go to the same successQueryBindedCard callback. The wrapped response, not
                // the callback, carries the outcome.
                iQueryUserInfoView.successQueryBindedCard(apiResponse);
            }

            @Override
            public void onComplete() {
                iQueryUserInfoView.cancelLoadingDialog();
            }
        });
    }

    public void qBindedCardOld() {
        // Posts the same session-id request bean as the deprecated user-info call, this time to
        // the bound-card endpoint.
        SessionIDRequest sessionIDRequest = new SessionIDRequest(iQueryUserInfoView.getContext());
        RetrofitClient.execute(iElectriPayBiz.qBindedCard(GsonUtils.toJson(sessionIDRequest)), new BaseSubscriber<QuickCardResponse>(iQueryUserInfoView.getContext()) {
            @Override
            public void onStart() {
                super.onStart();
                iQueryUserInfoView.showLoadingDialog();         //显示进度条
            }

            @Override
            public void onNext(QuickCardResponse entity) {
                super.onNext(entity);
                iQueryUserInfoView.successQueryBindedCard(entity);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                iQueryUserInfoView.cancelLoadingDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                iQueryUserInfoView.cancelLoadingDialog();
            }
        });
    }

    public void checkQuickUpdate(String pan) {
        // Uses the old-electric flag, which is separate from the bind-card switch used by
        // qBindedCard.
        if(SysConfigPreference.isOldElectricSwitch()){
            checkQuickUpdateOld(pan);
        }else{
            checkQuickUpdateNew(pan);
        }
    }
    /**
     * Unlike the other new-style calls, this one never shows or cancels the loading dialog.
     */
    public void checkQuickUpdateNew(String pan) {
        ApiRequestParam param = new ApiRequestParam();
        param.addHeader("SESSIONID",SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));
        // The card number travels in the body as CARDID, while the session id goes in the header.
        param.addBody("CARDID",pan);
        NetworkData.checkQuickUpdate(param, new Observer<QuickUpdateBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(QuickUpdateBean quickUpdateBean) {
                QuickUpdateResponse quickUpdateResponse=new QuickUpdateResponse ();
                quickUpdateResponse.setHeader(HttpCompatibleInterfaceTools.getCorrectResponseHeader());
                quickUpdateResponse.setData(quickUpdateBean);
                iQueryUserInfoView.successCheckQuickUpdate(quickUpdateResponse);
            }

            @Override
            public void onError(Throwable e) {
                // The error response carries only a header; its data is left unset, so the view
                // must not rely on data being present.
                QuickUpdateResponse quickUpdateResponse=new QuickUpdateResponse ();
                ResponseHeader  responseHeader=new ResponseHeader();
                // error message has the form "code|message"
                String[] ss = (e.getMessage() == null ? "" : e.getMessage()).split("\\|");
                // With a message such as "E123|Card expired", the split yields two parts, so the
                // code becomes "E123" and the message "Card expired". Anything after a second pipe
                // is dropped, because only the first two elements are read.
                if(ss.length>1) {
                    responseHeader.setRepcd(ss[0]);
                    responseHeader.setRepmsg(ss[1]);
                }else{
                    // A message without a pipe, such as "timeout", gets the fixed code MCA00001
                    // and is used whole as the message. A null message becomes an empty string,
                    // which split returns as a single empty element, so the message is empty.
                    responseHeader.setRepcd("MCA00001");
                    responseHeader.setRepmsg(ss[0]);
                }
                quickUpdateResponse.setHeader(responseHeader);
                iQueryUserInfoView.successCheckQuickUpdate(quickUpdateResponse);
            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * Builds a QuickUpdateRequest from the view's context and the card number. The dialog is shown
     * in onStart and closed on error or completion.
     */
    public void checkQuickUpdateOld(String pan) {
        QuickUpdateRequest quickUpdateRequest = new QuickUpdateRequest(iQueryUserInfoView.getContext(), pan);
        RetrofitClient.execute(iElectriPayBiz.checkQuickUpdate(GsonUtils.toJson(quickUpdateRequest)), new BaseSubscriber<QuickUpdateResponse>(iQueryUserInfoView.getContext()) {
            @Override
            public void onNext(QuickUpdateResponse entity) {
                super.onNext(entity);
                iQueryUserInfoView.successCheckQuickUpdate(entity);
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                super.onError(e);
                iQueryUserInfoView.cancelLoadingDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                iQueryUserInfoView.cancelLoadingDialog();
            }

            @Override
            public void onStart() {
                super.onStart();
                iQueryUserInfoView.showLoadingDialog();
            }
        });
    }

    /**
     * Checks the password status of an account number. The endpoint url comes from the caller and
     * is passed straight to IElectriPayBiz, and the result goes to successGetIfHavePWD.
     */
    public void queryispwd(String url, String accno) {
        QueryispwdRequest request = new QueryispwdRequest(iQueryUserInfoView.getContext(), accno);
        RetrofitClient.execute(iElectriPayBiz.queryispwd(url, GsonUtils.toJson(request)), new BaseSubscriber<QueryispwdResponse>(iQueryUserInfoView.getContext()) {
            @Override
            public void onNext(QueryispwdResponse entity) {
                super.onNext(entity);
                iQueryUserInfoView.successGetIfHavePWD(entity);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                iQueryUserInfoView.cancelLoadingDialog();
            }

            @Override
            public void onStart() {
                super.onStart();
                iQueryUserInfoView.showLoadingDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                iQueryUserInfoView.cancelLoadingDialog();
            }
        });
    }

    /**
     * Requests an SMS code by packing amount, order id, save-card flag, session id and pyId into
     * SMSRequest. The endpoint is caller-supplied and the response goes to getMSMSuccess.
     */
    public void getMSMCode(String url, String amoumt, String orderId, String isSaveCard, String sessionID, String pyId) {
        SMSRequest request = new SMSRequest(iPayHavePWD.getContext(), amoumt, orderId, isSaveCard, sessionID, pyId);
        RetrofitClient.execute(iElectriPayBiz.getMSMCode(url, GsonUtils.toJson(request)), new BaseSubscriber<SMSResponse>(iPayHavePWD.getContext()) {
            @Override
            public void onNext(SMSResponse entity) {
                super.onNext(entity);
                iPayHavePWD.getMSMSuccess(entity);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                iPayHavePWD.cancelLoadingDialog();
            }

            @Override
            public void onStart() {
                super.onStart();
                iPayHavePWD.showLoadingDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                iPayHavePWD.cancelLoadingDialog();
            }
        });
    }


    /**
     * Collects the payment fields in a map. ApiRequest turns the map into a TempApiRequest, and
     * the Retrofit call is made only inside its sdkInitSuccess callback.
     */
    public void accountPay(String url, String OrderNO, String payPsw, String smsCode, String sessionID, String pwdLv) {
        final Map<String, String> map = new HashMap<String, String>();
        map.put("ORDNO", OrderNO);
        map.put("PAY_PWD", payPsw);
        map.put("MSGPSW", smsCode);
        map.put("SESSIONID", sessionID);
        // TextUtils.isEmpty is true for both null and "", so PAY_PWD_LV is sent only when a level
        // is given. The other entries are put in even when their values are null, which HashMap
        // allows.
        if(!TextUtils.isEmpty(pwdLv)) {
            map.put("PAY_PWD_LV", pwdLv);
        }
        // Shown before the ApiRequest setup because the network call waits for the sdkInitSuccess
        // callback; onStart shows it again once the subscription begins.
        iPayHavePWD.showLoadingDialog();
        new ApiRequest(map, iPayHavePWD.getContext(), true, new ApiRequest.AddDXSdkListener() {
            @Override
            public void sdkInitSuccess(ApiRequest.TempApiRequest request) {
                // The JSON body is the TempApiRequest handed to the callback, not the map built
                // above.
                RetrofitClient.execute(iElectriPayBiz.accountPay(url, GsonUtils.toJson(request)), new BaseSubscriber<AccountPayResponse>(iPayHavePWD.getContext()) {
                    @Override
                    public void onNext(AccountPayResponse entity) {
                        super.onNext(entity);
                        iPayHavePWD.accountPaySuccess(entity);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        iPayHavePWD.cancelLoadingDialog();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        iPayHavePWD.showLoadingDialog();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        iPayHavePWD.cancelLoadingDialog();
                    }
                });
            }
        });
    }


    /**
     * Follows the same flow as accountPay, adding card id, transaction id and client ip to the
     * map; the result goes to quickPaySuccess.
     */
    public void quickPay(String url, String OrderNO, String payPsw, String smsCode, String CARD_ID, String txnId, String clientIp, String SessionID, String payPwdLv) {
        final Map<String, String> map = new HashMap<String, String>();
        map.put("ORDNO", OrderNO);
        map.put("PAY_PWD", payPsw);
        map.put("MSGPSW", smsCode);
        map.put("CARDID", CARD_ID);
        map.put("TXNID", txnId);
        map.put("CLIENTIP", clientIp);
        map.put("SESSIONID", SessionID);
        // The password level is optional here too: it is skipped for null or empty input.
        if(!TextUtils.isEmpty(payPwdLv)) {
            map.put("PAY_PWD_LV", payPwdLv);
        }
        iPayHavePWD.showLoadingDialog();
        // As in accountPay, nothing is sent until ApiRequest reports sdkInitSuccess.
        new ApiRequest(map, iPayHavePWD.getContext(), true, new ApiRequest.AddDXSdkListener() {
            @Override
            public void sdkInitSuccess(ApiRequest.TempApiRequest request) {
                RetrofitClient.execute(iElectriPayBiz.quickPay(url, GsonUtils.toJson(request)), new BaseSubscriber<QuickPayResponse>(iPayHavePWD.getContext()) {
                    @Override
                    public void onNext(QuickPayResponse entity) {
                        super.onNext(entity);
                        iPayHavePWD.quickPaySuccess(entity);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        iPayHavePWD.cancelLoadingDialog();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        iPayHavePWD.showLoadingDialog();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        iPayHavePWD.cancelLoadingDialog();
                    }
                });
            }
        });
    }

    /**
     * Reports purchase completion to the caller-supplied url with amount, order id, save-card flag
     * and session id. The response goes to the view's buySuccess, and the dialog follows the same
     * onStart, onError and onCompleted pattern.
     */
    public void buySuccess(String url, String amoumt, String orderId, String isSaveCard, String sessionid) {
        EletricalCardPaySuccessRequest request = new EletricalCardPaySuccessRequest(iPayHavePWD.getContext(), amoumt, orderId, isSaveCard, sessionid);
        RetrofitClient.execute(iElectriPayBiz.buySuccess(url, GsonUtils.toJson(request)), new BaseSubscriber<EletricalCardPaySuccessResponse>(iPayHavePWD.getContext()) {
            @Override
            public void onNext(EletricalCardPaySuccessResponse entity) {
                super.onNext(entity);
                iPayHavePWD.buySuccess(entity);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                iPayHavePWD.cancelLoadingDialog();
            }

            @Override
            public void onStart() {
                super.onStart();
                iPayHavePWD.showLoadingDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                iPayHavePWD.cancelLoadingDialog();
            }
        });
    }

}
