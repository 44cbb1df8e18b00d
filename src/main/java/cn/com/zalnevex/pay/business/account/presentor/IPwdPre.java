/*
 * Runs each verification step as one request and reports back through IPwdView. The loading dialog
 * is shown before each call and cancelled in both onNext and onError. checkLoginId and
 * checkphonecode2 go through NetworkData with an ApiRequestParam that carries the stored
 * "tempSessionId" header, and they wrap the raw reply into an ApiResponse. sendPhoneCode goes
 * through the Retrofit IRegisterBiz with a JSON body. The view's context backs both the stored
 * values and the Retrofit client, so it must be available from construction on.
 */
package cn.com.zalnevex.pay.business.account.presentor;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.business.account.bean.request.SendPhoneCodeRequest;
import cn.com.zalnevex.pay.business.account.bean.response.CheckPhoneCodeResponse;
import cn.com.zalnevex.pay.business.account.bean.response.SendPhoneCodeDto;
import cn.com.zalnevex.pay.business.account.bean.response.UserCheckLoginId;
import cn.com.zalnevex.pay.business.account.biz.IRegisterBiz;
import cn.com.zalnevex.pay.business.account.view.IPwdView;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;

import com.zalnevex.core.utils.java.GsonUtils;
import com.zalnevex.networkcomponent.ApiRequestParam;
import com.msj.networkcore.mvp.bean.ApiResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Phone verification for registration: is the number free, send the SMS code, check the code.
 */
public class IPwdPre {
    private IPwdView iPwdView;
    private IRegisterBiz iRegisterBiz;

    public IPwdPre(IPwdView iPwdView) {
        this.iPwdView = iPwdView;
        // Created once per presenter from the view's context; every sendPhoneCode call reuses this
        // instance.
        iRegisterBiz = RetrofitClient.getInstance(iPwdView.getContext()).create(IRegisterBiz.class);
    }

    /**
     * 登录账号校验
     */
    public void checkLoginId(String mblNo, String email) {
        iPwdView.showLoadingDialog();
        ApiRequestParam param = new ApiRequestParam();
        // SESSIONID is read from the stored "tempSessionId" at call time rather than taken from an
        // argument.
        param.addHeader("SESSIONID", SharePreStore.get(iPwdView.getContext(), "tempSessionId"));
        param.addBody("MBL_NO", mblNo);
        param.addBody("EMAIL", email);
        NetworkData.checkLoginId(param, new Observer<UserCheckLoginId>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(UserCheckLoginId userCheckLoginId) {
                iPwdView.cancelLoadingDialog();
                ApiResponse apiResponse = HttpCompatibleInterfaceTools.wrapCorrectResponse(userCheckLoginId);
                // The view gets the wrapped reply twice: as a whole through success, and its
                // header through checkedPhoneNOResult.
                iPwdView.success(apiResponse);
                iPwdView.checkedPhoneNOResult(apiResponse.getHeader());
            }

            @Override
            public void onError(Throwable e) {
                iPwdView.cancelLoadingDialog();
                // On a transport error only a toast with the exception message appears; no result
                // callback runs.
                iPwdView.showSystemToast(e.getMessage());
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * 发送短信验证码，random 为图形验证码
     */
    public void sendPhoneCode(String useTyp, String mblNo, String sessionId, String random) {
        // Unlike the other two requests, the session id here comes from the caller rather than
        // from storage.
        SendPhoneCodeRequest request = new SendPhoneCodeRequest(iPwdView.getContext(), useTyp, mblNo, sessionId, "");
        // The graphic code is sent together with the value stored under "randomUUID".
        request.setRandom(random, SharePreStore.get(iPwdView.getContext(), "randomUUID"));
        RetrofitClient.execute(iRegisterBiz.sendphonecode(GsonUtils.toJson(request)), new BaseSubscriber<SendPhoneCodeDto>(iPwdView.getContext()) {
            @Override
            public void onStart() {
                super.onStart();
                // The dialog appears in onStart, at subscription, after BaseSubscriber's own start
                // handling.
                iPwdView.showLoadingDialog();
            }

            @Override
            public void onNext(SendPhoneCodeDto dto) {
                // super runs first so BaseSubscriber's handling comes before the view's callbacks.
                super.onNext(dto);
                iPwdView.cancelLoadingDialog();
                iPwdView.success(dto);
                iPwdView.sendPhoneCodeResult(dto.getData(), dto.getHeader());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                iPwdView.cancelLoadingDialog();
                iPwdView.showSystemToast(e.getMessage());
            }
        });
    }

    /**
     * 校验短信验证码
     */
    public void checkphonecode2(String mblNo, String useTyp, String msgPsw, String sessionId) {
        ApiRequestParam param = new ApiRequestParam();
        param.addHeader("SESSIONID", SharePreStore.get(iPwdView.getContext(), "tempSessionId"));
        param.addBody("MBL_NO", mblNo);
        param.addBody("USETYP", useTyp);
        param.addBody("MSGPSW", msgPsw);
        iPwdView.showLoadingDialog();
        NetworkData.checkphonecode2(param, new Observer<CheckPhoneCodeResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(CheckPhoneCodeResponse response) {
                iPwdView.cancelLoadingDialog();
                ApiResponse<CheckPhoneCodeResponse> apiResponse = HttpCompatibleInterfaceTools.wrapCorrectResponse(response);
                iPwdView.checkphonecodeResult(response, apiResponse.getHeader());
            }

            @Override
            public void onError(Throwable e) {
                iPwdView.cancelLoadingDialog();
                // Unlike checkLoginId, a failure reaches the view as a wrapped error response
                // through success instead of a toast, so the view decides what to show.
                iPwdView.success(HttpCompatibleInterfaceTools.wrapErrorResponse(e));
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
