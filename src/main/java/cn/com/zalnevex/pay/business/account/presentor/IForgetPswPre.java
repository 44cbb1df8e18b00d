/*
 * Runs the password-recovery screen's network calls. Each public method builds a request, shows
 * the view's loading dialog, sends the call, then cancels the dialog and passes the reply to the
 * view. Older methods serialize a request bean to JSON with GsonUtils and run it through
 * RetrofitClient with a BaseSubscriber. Newer methods fill an ApiRequestParam with headers and
 * body fields and go through NetworkData with an RxJava Observer. In the newer path the reply is
 * wrapped with a header from HttpCompatibleInterfaceTools, and the boolean from the view's success
 * decides whether the specific result callback runs. The constructor must run first, because every
 * method uses the view and service it stores.
 */
package cn.com.zalnevex.pay.business.account.presentor;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.business.account.bean.request.FindPswRequest;
import cn.com.zalnevex.pay.business.account.bean.request.QProvinceRequest;
import cn.com.zalnevex.pay.business.account.bean.request.SendPhoneCodeRequest;
import cn.com.zalnevex.pay.business.account.bean.response.FindPwdDto;
import cn.com.zalnevex.pay.business.account.bean.response.FindPwdResponse;
import cn.com.zalnevex.pay.business.account.bean.response.QrprovinceDto;
import cn.com.zalnevex.pay.business.account.bean.response.QrprovinceResponse;
import cn.com.zalnevex.pay.business.account.bean.response.SendPhoneCodeDto;
import cn.com.zalnevex.pay.business.account.biz.IForgetPswBiz;
import cn.com.zalnevex.pay.business.account.view.IForgetPswView;
import cn.com.zalnevex.pay.utils.AtbashAndBas64cryptor;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;

import com.zalnevex.core.utils.java.GsonUtils;
import com.zalnevex.networkcomponent.ApiRequestParam;
import com.msj.networkcore.mvp.bean.ApiResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class IForgetPswPre {

    /**
     * Receives the dialog, toast and result callbacks, and also supplies the Context used for
     * requests and shared preferences.
     */
    IForgetPswView iForgetPswView;

    /**
     * Retrofit service for the endpoints that take a JSON string, created once in the constructor.
     */
    IForgetPswBiz iForgetPswBiz;

    public IForgetPswPre(IForgetPswView ICardLostView) {
        this.iForgetPswView = ICardLostView;
        // Built from the view's context, so the view must already return a usable Context when the
        // constructor runs.
        iForgetPswBiz = RetrofitClient.getInstance(iForgetPswView.getContext()).create(IForgetPswBiz.class);
    }

    public void sendPhoneCode(String certNo, String pwd, String telPhone, String random) {
        SendPhoneCodeRequest request = new SendPhoneCodeRequest(iForgetPswView.getContext(), certNo, AtbashAndBas64cryptor.encryptor(pwd), telPhone, "");
        // setRandom gets both the caller's random value and the value stored under the preference
        // key randomUUID.
        request.setRandom(random, SharePreStore.get(iForgetPswView.getContext(), "randomUUID"));
        RetrofitClient.execute(iForgetPswBiz.sendphonecode(GsonUtils.toJson(request)), new BaseSubscriber<SendPhoneCodeDto>(iForgetPswView.getContext()) {

            @Override
            public void onStart() {
                super.onStart();
                // The dialog opens in onStart, when the subscription begins and before the request
                // goes out.
                iForgetPswView.showLoadingDialog();
            }

            @Override
            public void onNext(SendPhoneCodeDto mSendPhoneCodeDto) {
                super.onNext(mSendPhoneCodeDto);
                iForgetPswView.cancelLoadingDialog();
                // The boolean from success is not checked here, so sendPhoneCodeResult is called
                // for every reply, unlike in the Observer-based methods.
                iForgetPswView.success(mSendPhoneCodeDto);
                iForgetPswView.sendPhoneCodeResult(mSendPhoneCodeDto.getData(), mSendPhoneCodeDto.getHeader());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                iForgetPswView.cancelLoadingDialog();
                // Failures only show the exception message as a toast; they are not routed through
                // success.
                iForgetPswView.showSystemToast(e.getMessage());
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        });
    }

    public void qprovince2(String areaCode){
        ApiRequestParam apiRequestParam = new ApiRequestParam();
        apiRequestParam.addHeader("SESSIONID", areaCode);
        // The dialog is shown before dispatch because this Observer's onSubscribe does nothing.
        iForgetPswView.showLoadingDialog();
        NetworkData.qprovince2(apiRequestParam, new Observer<QrprovinceResponse>() {
            @Override
            public void onNext(QrprovinceResponse qProvinceResponse) {
                iForgetPswView.cancelLoadingDialog();
                QrprovinceDto qrprovinceDto = new QrprovinceDto();
                // The reply carries no header of its own, so the header from
                // getCorrectResponseHeader is attached to give the DTO the same shape as the older
                // response.
                qrprovinceDto.setHeader(HttpCompatibleInterfaceTools.getCorrectResponseHeader());
                qrprovinceDto.setData(qProvinceResponse);
                // qrprovinceResult runs only when the view's success check returns true.
                if(iForgetPswView.success(qrprovinceDto)) {
                    iForgetPswView.qrprovinceResult(qrprovinceDto.getData(), qrprovinceDto.getHeader());
                }
            }

            @Override
            public void onError(Throwable e) {
                iForgetPswView.cancelLoadingDialog();
                // The error is wrapped into a response object and passed to success, which handles
                // how it is shown; no result callback follows.
                iForgetPswView.success(HttpCompatibleInterfaceTools.wrapErrorResponse(e));
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Disposable d) {

            }
        });
    }

    /**
     * JSON-bean variant of qprovince2 that sends areaCode inside a QProvinceRequest instead of a
     * header.
     */
    @Deprecated
    public void qprovince(String areaCode) {
        QProvinceRequest mQProvinceRequest = new QProvinceRequest(iForgetPswView.getContext(), areaCode);
        RetrofitClient.execute(iForgetPswBiz.qprovince(GsonUtils.toJson(mQProvinceRequest)), new BaseSubscriber<QrprovinceDto>(iForgetPswView.getContext()) {

            @Override
            public void onStart() {
                super.onStart();
                iForgetPswView.showLoadingDialog();
            }

            @Override
            public void onNext(QrprovinceDto mQrprovinceDto) {
                super.onNext(mQrprovinceDto);
                iForgetPswView.cancelLoadingDialog();
                iForgetPswView.success(mQrprovinceDto);
                iForgetPswView.qrprovinceResult(mQrprovinceDto.getData(), mQrprovinceDto.getHeader());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                iForgetPswView.cancelLoadingDialog();
                iForgetPswView.showSystemToast(e.getMessage());
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        });
    }

    /**
     * JSON-bean variant of findpowerpd that sends the same four values inside a FindPswRequest.
     */
    @Deprecated
    public void findpowerpd1(String areaCode, String cardNo, String mob, String code){
        FindPswRequest mFindPswRequest = new FindPswRequest(iForgetPswView.getContext(), areaCode, cardNo,
                mob, code);
        RetrofitClient.execute(iForgetPswBiz.findpowerpd(GsonUtils.toJson(mFindPswRequest)), new BaseSubscriber<FindPwdDto>(iForgetPswView.getContext()) {

            @Override
            public void onStart() {
                super.onStart();
                iForgetPswView.showLoadingDialog();
            }

            @Override
            public void onNext(FindPwdDto mFindPwdDto) {
                super.onNext(mFindPwdDto);
                iForgetPswView.cancelLoadingDialog();
                iForgetPswView.success(mFindPwdDto);
                iForgetPswView.findpowerpdResult(mFindPwdDto.getData(), mFindPwdDto.getHeader());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                iForgetPswView.cancelLoadingDialog();
                iForgetPswView.showSystemToast(e.getMessage());
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        });
    }

    public void findpowerpd(String areaCode, String cardNo, String mob, String code) {
        iForgetPswView.showLoadingDialog();
        ApiRequestParam apiRequestParam = new ApiRequestParam();
        // The session id is read from the tempSessionId preference, so it must be stored before
        // this call; it is sent as the SESSIONID header.
        String sessionId = SharePreStore.get(iForgetPswView.getContext(), "tempSessionId");
        apiRequestParam.addHeader("SESSIONID", sessionId);
        // Body keys map the parameters as follows: cardNo goes to POWER_USER_ID, mob to
        // MOBILEPHONE and code to SMSCD.
        apiRequestParam.addBody("AREA_CODE", areaCode);
        apiRequestParam.addBody("POWER_USER_ID", cardNo);
        apiRequestParam.addBody("MOBILEPHONE", mob);
        apiRequestParam.addBody("SMSCD", code);
        NetworkData.findpowerpd(apiRequestParam, new Observer<FindPwdResponse>() {
            @Override
            public void onNext(FindPwdResponse findPwdResponse) {
                iForgetPswView.cancelLoadingDialog();
                // wrapCorrectResponse turns the raw reply into an ApiResponse with data and
                // header, the form that success and findpowerpdResult expect.
                ApiResponse<FindPwdResponse> apiResponse = HttpCompatibleInterfaceTools.wrapCorrectResponse(findPwdResponse);
                if (iForgetPswView.success(apiResponse)) {
                    iForgetPswView.findpowerpdResult(apiResponse.getData(), apiResponse.getHeader());
                }
            }

            @Override
            public void onError(Throwable e) {
                iForgetPswView.cancelLoadingDialog();
                // As in qprovince2, failures go through success as a wrapped error response rather
                // than as a toast.
                iForgetPswView.success(HttpCompatibleInterfaceTools.wrapErrorResponse(e));
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Disposable d) {

            }
        });
    }
}
