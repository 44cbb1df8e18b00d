/*
 * Sends the sign-up request for the cost-control payment service and asks for SMS verification
 * codes, reporting results to an IntellPaymentServiceFJView. signApply2 goes through NetworkData
 * with an ApiRequestParam whose SESSIONID header comes from the stored "tempSessionId". The
 * deprecated signApply and sendMsgCode post JSON through the Retrofit service created in the
 * constructor. Each path shows the loading dialog before the request, hides it once a result or
 * error arrives, then hands the view an ApiResponse.
 */
package cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.fjfk;

import android.content.Context;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.app.Config;
import cn.com.zalnevex.pay.base.ElectricPayApplication;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.CostcontrolinfoResp;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.fjfk.SignApplyReq;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.biz.IIntelligentBiz;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.view.fjfk.IntellPaymentServiceFJView;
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
import com.msj.networkcore.mvp.view.IBaseView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class IntelligentPaymentServiceFJPre {

    private IntellPaymentServiceFJView intellPaymentServiceView;
    private IIntelligentBiz biz;

    private Context context;

    /**
     * The context is taken from any IBaseView, but the view field is set only when the view is an
     * IntellPaymentServiceFJView, and every request method below calls that field, so callers must
     * pass that type.
     */
    public IntelligentPaymentServiceFJPre(IBaseView IBaseView) {
        this.context = IBaseView.getContext();
        if (IBaseView instanceof IntellPaymentServiceFJView) {
            this.intellPaymentServiceView = (IntellPaymentServiceFJView) IBaseView;
        }
        // Only signApply and sendMsgCode use this Retrofit service; signApply2 goes through
        // NetworkData instead.
        biz = RetrofitClient.getInstance(context).create(IIntelligentBiz.class);
    }
    public void signApply2(final Context context, String AREA_CODE, String POWER_USER_ID, String POWER_CONTACTS, String MOBILE_PHONE, String SMS_CODE, String HANDLE_TYPE, String BASE_TACTIC_NO, String BLACKOUT_MODE, String WARN_TYPE, String WITHHOLD_AMT, String WARNING_BALANCE){
        ApiRequestParam apiRequestParam = new ApiRequestParam();
        // The session id is read from shared preferences under "tempSessionId" with the
        // application context, not the presenter's stored context.
        apiRequestParam.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(),"tempSessionId"));
        apiRequestParam.addBody("AREA_CODE",AREA_CODE);
        apiRequestParam.addBody("POWER_USER_ID",POWER_USER_ID);
        apiRequestParam.addBody("POWER_CONTACTS",POWER_CONTACTS);
        apiRequestParam.addBody("MOBILE_PHONE",MOBILE_PHONE);
        apiRequestParam.addBody("SMS_CODE",SMS_CODE);
        apiRequestParam.addBody("HANDLE_TYPE",HANDLE_TYPE);
        apiRequestParam.addBody("BASE_TACTIC_NO",BASE_TACTIC_NO);
        apiRequestParam.addBody("BLACKOUT_MODE",BLACKOUT_MODE);
        apiRequestParam.addBody("WARN_TYPE",WARN_TYPE);
        apiRequestParam.addBody("WITHHOLD_AMT",WITHHOLD_AMT);
        apiRequestParam.addBody("WARNING_BALANCE",WARNING_BALANCE);
        // The dialog is shown before the call is issued, so onNext and onError each dismiss it;
        // onComplete does nothing.
        intellPaymentServiceView.showLoadingDialog();
        NetworkData.signapply2(apiRequestParam, new Observer<CostcontrolinfoResp>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(CostcontrolinfoResp value) {
                intellPaymentServiceView.cancelLoadingDialog();
                // The bare CostcontrolinfoResp is wrapped into an ApiResponse, so the view's
                // signApply gets the same type that the deprecated Retrofit path delivers.
                ApiResponse apiResponse = HttpCompatibleInterfaceTools.wrapCorrectResponse(value);
                intellPaymentServiceView.signApply(apiResponse);
            }

            @Override
            public void onError(Throwable e) {
                intellPaymentServiceView.cancelLoadingDialog();
                // A failure is also turned into an ApiResponse, but it goes to the view's success
                // method rather than to signApply.
                ApiResponse wrapErrorResponse = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
                intellPaymentServiceView.success(wrapErrorResponse);
            }

            @Override
            public void onComplete() {

            }
        });
    }
    @Deprecated
    public void signApply(Context context, String AREA_CODE, String POWER_USER_ID, String POWER_CONTACTS, String MOBILE_PHONE, String SMS_CODE, String HANDLE_TYPE, String BASE_TACTIC_NO, String BLACKOUT_MODE, String WARN_TYPE, String WITHHOLD_AMT, String WARNING_BALANCE) {

        // This path serializes all fields into one JSON string and posts it to the fjcostcontrol
        // signapply path under Config.url.
        SignApplyReq signApplyReq = new SignApplyReq(context,AREA_CODE,POWER_USER_ID,POWER_CONTACTS,MOBILE_PHONE,SMS_CODE,HANDLE_TYPE,BASE_TACTIC_NO,BLACKOUT_MODE,WARN_TYPE,WITHHOLD_AMT,WARNING_BALANCE);
        String request = GsonUtils.toJson(signApplyReq);

        String url = Config.url + "rest/fjcostcontrol/signapply";
        RetrofitClient.execute(biz.signapply(url,request), new BaseSubscriber<ApiResponse<CostcontrolinfoResp>>(context) {
            @Override
            public void onNext(ApiResponse<CostcontrolinfoResp> value) {
                super.onNext(value);
                // The ApiResponse from the service is passed to the view as received.
                intellPaymentServiceView.signApply(value);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                intellPaymentServiceView.cancelLoadingDialog();
            }

            @Override
            public void onStart() {
                super.onStart();
                // Here the dialog is shown from onStart and hidden in onCompleted or onError, each
                // time after the BaseSubscriber's own handling runs.
                intellPaymentServiceView.showLoadingDialog(false,"加载中");
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                intellPaymentServiceView.cancelLoadingDialog();
            }
        });
    }

    public void sendMsgCode(String phone, String verifyInfo) {

        // The verification text is encrypted with AtbashAndBas64cryptor before it goes into the
        // request; the phone number is sent as given.
        SendCodeRequest request = new SendCodeRequest(context, phone, AtbashAndBas64cryptor.encryptor(verifyInfo));
        // This request is serialized with the core library's GsonUtils, not the app's GsonUtils
        // that signApply uses.
        RetrofitClient.execute(biz.sendCode(com.zalnevex.core.utils.java.GsonUtils.toJson(request)), new BaseSubscriber<SendCodeResponse>(context) {
            @Override
            public void onNext(SendCodeResponse value) {
                super.onNext(value);
                // getMsgSuccess runs only when the view's success check returns true for this
                // response.
                if (intellPaymentServiceView.success(value)) {
                    intellPaymentServiceView.getMsgSuccess(value);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                intellPaymentServiceView.cancelLoadingDialog();
            }

            @Override
            public void onStart() {
                super.onStart();
                intellPaymentServiceView.showLoadingDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                intellPaymentServiceView.cancelLoadingDialog();
            }
        });
    }
}
