/*
 * Sends the smart-payment sign-up request and the SMS verification-code request on behalf of a
 * view, and hands each result back to it. The constructor takes the view's context once and builds
 * a Retrofit service from it. signApply and sendMsgCode call that service with a JSON body, while
 * signApply2 builds a header-and-field request for NetworkData instead. Each call shows the view's
 * loading dialog while it runs and cancels it once the call ends or fails.
 */
package cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.presenter;

import android.content.Context;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.base.ElectricPayApplication;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.sh.SignApplyReq;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.sh.SignApplyResp;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.biz.IIntelligentBiz;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.view.sh.IntelligentPaymentSHView;
import cn.com.zalnevex.pay.business.intelligentUsePower.selftelephonereply.bean.SendCodeRequest;
import cn.com.zalnevex.pay.network.event.response.SendCodeResponse;
import cn.com.zalnevex.pay.utils.AtbashAndBas64cryptor;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.GsonUtils;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;

import com.zalnevex.networkcomponent.ApiRequestParam;
import com.msj.networkcore.mvp.bean.ApiResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class IntelligentPaymentSHPre {
    private IIntelligentBiz biz;
    private Context context;
    private IntelligentPaymentSHView intelligentPaymentSHView;

    public IntelligentPaymentSHPre(IntelligentPaymentSHView intelligentPaymentSHView) {
        this.intelligentPaymentSHView = intelligentPaymentSHView;
        this.context = intelligentPaymentSHView.getContext();
        // The Retrofit service is built once here from the view's context and reused by signApply
        // and sendMsgCode, so the view must already return a usable context when this presenter is
        // constructed.
        biz = RetrofitClient.getInstance(context).create(IIntelligentBiz.class);
    }

    /**
     * 签约申请
     */
    @Deprecated
    public void signApply(String areaCode, String powerUserId, String powerContacts, String mobilePhone, String smsCode,
                          String handleType, String baseTacticNo, String recContacts, String calcTacticNo,
                          String warningBalance, String overdraft) {
        // The request object takes the context plus all eleven form values in this order, and its
        // JSON form is the call's only argument.
        SignApplyReq req = new SignApplyReq(context, areaCode, powerUserId, powerContacts, mobilePhone, smsCode,
                handleType, baseTacticNo, recContacts, calcTacticNo, warningBalance, overdraft);
        RetrofitClient.execute(biz.signapply(GsonUtils.toJson(req)), new BaseSubscriber<ApiResponse<SignApplyResp>>(context) {
            @Override
            public void onStart() {
                super.onStart();
                // The dialog is shown from onStart, before any response, and dismissed in
                // onCompleted or onError, so either ending of the call clears it.
                intelligentPaymentSHView.showLoadingDialog(false, "加载中");
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                intelligentPaymentSHView.cancelLoadingDialog();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                intelligentPaymentSHView.cancelLoadingDialog();
            }

            @Override
            public void onNext(ApiResponse<SignApplyResp> response) {
                super.onNext(response);
                // The whole ApiResponse wrapper, not just the SignApplyResp payload, goes to the
                // view, which reads the result code itself.
                intelligentPaymentSHView.signAppy(response);

            }
        });
    }

    public void signApply2(String areaCode, String powerUserId, String powerContacts, String mobilePhone, String smsCode,
                           String handleType, String baseTacticNo, String recContacts, String calcTacticNo,
                           String warningBalance, String overdraft) {
        ApiRequestParam apiRequestParam = new ApiRequestParam();
        // The session id is read from the shared-preference key tempSessionId through the
        // application context, not this presenter's context, and sent as the SESSIONID header.
        apiRequestParam.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));
        // Each form value goes into the body under its upper-case field name exactly as passed,
        // with no check for null or empty values.
        apiRequestParam.addBody("AREA_CODE", areaCode);
        apiRequestParam.addBody("POWER_USER_ID", powerUserId);
        apiRequestParam.addBody("POWER_CONTACTS", powerContacts);
        apiRequestParam.addBody("MOBILE_PHONE", mobilePhone);
        apiRequestParam.addBody("SMS_CODE", smsCode);
        apiRequestParam.addBody("HANDLE_TYPE", handleType);
        apiRequestParam.addBody("BASE_TACTIC_NO", baseTacticNo);
        apiRequestParam.addBody("REC_CONTACTS", recContacts);
        apiRequestParam.addBody("CALC_TACTIC_NO", calcTacticNo);
        apiRequestParam.addBody("WARNING_BALANCE", warningBalance);
        apiRequestParam.addBody("OVERDRAFT", overdraft);
        // Here the dialog is shown before the request starts rather than from a subscriber
        // callback.
        intelligentPaymentSHView.showLoadingDialog();
        NetworkData.shsignapply(apiRequestParam, new Observer<SignApplyResp>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(SignApplyResp signApplyResp) {
                // The dialog is closed on a value or an error, not in onComplete, which does
                // nothing here.
                intelligentPaymentSHView.cancelLoadingDialog();
                // The bare SignApplyResp is wrapped into an ApiResponse so the view receives the
                // same type that signApply delivers.
                ApiResponse resp = HttpCompatibleInterfaceTools.wrapCorrectResponse(signApplyResp);
                intelligentPaymentSHView.signAppy(resp);
            }

            @Override
            public void onError(Throwable e) {
                intelligentPaymentSHView.cancelLoadingDialog();
                // On failure the Throwable is wrapped into a response object and given to the
                // view's success method rather than to signAppy.
                intelligentPaymentSHView.success(HttpCompatibleInterfaceTools.wrapErrorResponse(e));
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 发送验证码
     */
    public void sendMsgCode(String phoneNum, String consNo) {
        // The customer number passes through AtbashAndBas64cryptor.encryptor before going into the
        // request, while the phone number is sent as given.
        SendCodeRequest bean = new SendCodeRequest(intelligentPaymentSHView.getContext(), phoneNum,
                AtbashAndBas64cryptor.encryptor(consNo));
        // This call serializes with the core library's GsonUtils rather than the one imported for
        // signApply.
        RetrofitClient.execute(biz.sendCode(com.zalnevex.core.utils.java.GsonUtils.toJson(bean)), new BaseSubscriber<SendCodeResponse>(intelligentPaymentSHView.getContext()) {
            @Override
            public void onStart() {
                super.onStart();
                intelligentPaymentSHView.showLoadingDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                intelligentPaymentSHView.cancelLoadingDialog();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                intelligentPaymentSHView.cancelLoadingDialog();
            }

            @Override
            public void onNext(SendCodeResponse sendCodeResponse) {
                super.onNext(sendCodeResponse);
                // getMsgSuccess runs only when the view's success check accepts the response;
                // otherwise nothing further happens here.
                if (intelligentPaymentSHView.success(sendCodeResponse)) {
                    intelligentPaymentSHView.getMsgSuccess(sendCodeResponse);
                }
            }
        });
    }


}
