/*
 * Runs the login screen's network calls. Each public method gathers input into a request, shows
 * the view's loading dialog, sends the request and passes the reply or error back to ILoginView
 * callbacks. There are two request paths. The methods marked @Deprecated, together with
 * sendPhoneCode, turn a request bean or map into JSON with GsonUtils and send it through the
 * Retrofit proxy iLoginBiz, using RetrofitClient.execute and a BaseSubscriber. The methods whose
 * names end in 2 build an ApiRequestParam with a SESSIONID header read from SharePreStore under
 * "tempSessionId", then call a static NetworkData method with an RxJava Observer. On that second
 * path, HttpCompatibleInterfaceTools wraps replies and errors into objects the view's success
 * check accepts.
 */
package cn.com.zalnevex.pay.business.account.presentor;

import android.text.TextUtils;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.base.ElectricPayApplication;
import cn.com.zalnevex.pay.business.account.bean.request.CheckLoginPowerRequest;
import cn.com.zalnevex.pay.business.account.bean.request.LoginByMessageRequest;
import cn.com.zalnevex.pay.business.account.bean.request.SendPhoneCodeRequest;
import cn.com.zalnevex.pay.business.account.bean.request.SendPowerSmsRequest;
import cn.com.zalnevex.pay.business.account.bean.response.CheckLoginPowerDto;
import cn.com.zalnevex.pay.business.account.bean.response.CheckLoginPowerResponse;
import cn.com.zalnevex.pay.business.account.bean.response.CommonLoginDto;
import cn.com.zalnevex.pay.business.account.bean.response.CommonLoginResponse;
import cn.com.zalnevex.pay.business.account.bean.response.LoginByMessageDto;
import cn.com.zalnevex.pay.business.account.bean.response.LoginByMessageResponse;
import cn.com.zalnevex.pay.business.account.bean.response.QrprovinceDto;
import cn.com.zalnevex.pay.business.account.bean.response.QrprovinceResponse;
import cn.com.zalnevex.pay.business.account.bean.response.SendMessageForLoginResponse;
import cn.com.zalnevex.pay.business.account.bean.response.SendPhoneCodeDto;
import cn.com.zalnevex.pay.business.account.bean.response.SendPowerSmsDto;
import cn.com.zalnevex.pay.business.account.bean.response.UniLoginDto;
import cn.com.zalnevex.pay.business.account.bean.response.UniLoginResponse;
import cn.com.zalnevex.pay.business.account.biz.ILoginBiz;
import cn.com.zalnevex.pay.business.account.view.ILoginView;
import cn.com.zalnevex.pay.network.event.ApiRequest;
import cn.com.zalnevex.pay.utils.AtbashAndBas64cryptor;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;

import com.zalnevex.core.utils.java.GsonUtils;
import com.zalnevex.networkcomponent.ApiRequestParam;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.mvp.bean.BaseEntity;
import com.msj.networkcore.mvp.bean.ResponseHeader;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * The presenter keeps no per-request state. Every callback calls straight into iLoginView when its
 * reply arrives, and each Observer's onSubscribe is either empty or only shows the dialog, so no
 * request started here is ever disposed.
 */
public class ILoginPre {

    /**
     * Supplies the Context for request beans, subscribers and most SharePreStore reads. It also
     * receives every result, toast and loading-dialog change made here.
     */
    ILoginView iLoginView;
    /**
     * Used only by the bean-based methods. The ApiRequestParam methods send through NetworkData
     * instead.
     */
    ILoginBiz iLoginBiz;

    public ILoginPre(ILoginView iLoginView) {
        this.iLoginView = iLoginView;
        // The proxy is created once from the client returned for the view's Context. The view must
        // therefore already return a usable Context while the presenter is being constructed.
        iLoginBiz = RetrofitClient.getInstance(iLoginView.getContext()).create(ILoginBiz.class);
    }

    /**
     * 判断是否能登陆
     */
    @Deprecated
    public void whetherYouCanLogin(String AREA_CODE, String POWER_USER_ID) {
        // The bean is built from the view's Context plus the two account fields. It is then
        // serialized to a JSON string as the single argument of checkloginpower.
        CheckLoginPowerRequest request = new CheckLoginPowerRequest(
                iLoginView.getContext(),
                AREA_CODE,
                POWER_USER_ID
        );
        RetrofitClient.execute(iLoginBiz.checkloginpower(GsonUtils.toJson(request)), new BaseSubscriber<CheckLoginPowerDto>(iLoginView.getContext()) {
            @Override
            public void onNext(CheckLoginPowerDto dto) {
                super.onNext(dto);
                // This method has no onStart override, so it never shows a dialog itself. The
                // cancel only closes one that a caller may have opened.
                iLoginView.cancelLoadingDialog();
                // When success rejects the reply, the header's repmsg is toasted. If the header is
                // null, nothing at all is shown.
                if (iLoginView.success(dto)) {
                    iLoginView.whetherYouCanLoginResult(dto.getData());
                } else {
                    ResponseHeader header = dto.getHeader();
                    if (header != null){
                        iLoginView.showSystemToast(header.getRepmsg());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        });
    }

    /**
     * 登陆
     *
     */
    public void uniLogin2(String SMSCD, String AREA_CODE, String POWER_USER_ID, String QUERY_PWD, String BLACKBOX){
        ApiRequestParam apiRequestParam = new ApiRequestParam();
        // The session id saved earlier under tempSessionId goes in the header. It is read through
        // the application Context, while CONST_ID below is read through the view's Context.
        apiRequestParam.addHeader("SESSIONID",  SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));

        // SMSCD is added only when it is non-empty. A first attempt without an SMS code therefore
        // leaves the key out rather than sending an empty value.
        if (!TextUtils.isEmpty(SMSCD)) {
            apiRequestParam.addBody("SMSCD", SMSCD);
        }
        apiRequestParam.addBody("AREA_CODE", AREA_CODE);
        apiRequestParam.addBody("POWER_USER_ID", POWER_USER_ID);
        apiRequestParam.addBody("QUERY_PWD", QUERY_PWD);
        apiRequestParam.addBody("BLACKBOX", BLACKBOX);
        apiRequestParam.addBody("CONST_ID", SharePreStore.get(iLoginView.getContext(),"CONST_ID"));

        // The dialog is shown before the call. onNext and onError each cancel it; onComplete does
        // nothing.
        iLoginView.showLoadingDialog();
        NetworkData.powerLogin2(apiRequestParam, new Observer<UniLoginResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(UniLoginResponse response) {
                iLoginView.cancelLoadingDialog();
                // This reply type has no header, so a Dto is built with the header from
                // getCorrectResponseHeader. That lets success judge it the same way as a reply on
                // the bean path.
                UniLoginDto uniLoginDto = new UniLoginDto();
                uniLoginDto.setData(response);
                uniLoginDto.setHeader(HttpCompatibleInterfaceTools.getCorrectResponseHeader());

                // uniLoginResult is reached only when success accepts the Dto. Otherwise nothing
                // else is called here.
                if (iLoginView.success(uniLoginDto)) {
                    iLoginView.uniLoginResult(uniLoginDto.getData(), uniLoginDto.getHeader());
                }

            }

            @Override
            public void onError(Throwable t) {
                iLoginView.cancelLoadingDialog();

                ApiResponse apiResponse = HttpCompatibleInterfaceTools.wrapErrorResponse(t);
                if ("MCA00006".equals(apiResponse.getHeader().getRepcd())) {// 需要身份验证：身份验证页所需的户号信息(RADOMSEQ 等)由 uniLogin 的应答带回
                    // The same five arguments are resent through uniLogin, whose reply then goes
                    // to uniLoginResult. uniLogin builds its own map, so CONST_ID and the
                    // SESSIONID header added above are not carried over. The return skips the
                    // generic error report below.
                    uniLogin(SMSCD, AREA_CODE, POWER_USER_ID, QUERY_PWD, BLACKBOX);
                    return;
                }
                // 返回结果后通过回调判断结果
                iLoginView.success(apiResponse);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 判断是否能登陆
     */
    public void whetherYouCanLogin2(String AREA_CODE, String POWER_USER_ID) {
        ApiRequestParam apiRequestParam = new ApiRequestParam();
        // This is the only method of this group that reads tempSessionId through the view's
        // Context instead of the application Context.
        apiRequestParam.addHeader("SESSIONID",  SharePreStore.get(iLoginView.getContext(), "tempSessionId"));

        apiRequestParam.addBody("AREA_CODE", AREA_CODE);
        apiRequestParam.addBody("POWER_USER_ID", POWER_USER_ID);

        NetworkData.whetherYouCanLogin(apiRequestParam, new Observer<CheckLoginPowerResponse>() {
            // Unlike the other ApiRequestParam methods, this one shows the dialog in onSubscribe
            // and closes it in onComplete or onError. onNext leaves the dialog open until the
            // stream completes.
            @Override
            public void onSubscribe(Disposable d) {
                iLoginView.showLoadingDialog();
            }

            @Override
            public void onNext( CheckLoginPowerResponse response) {
                // wrapCorrectResponse turns the raw reply into an ApiResponse. Both success and
                // the repmsg toast then read this reply the same way they read the bean-path reply
                // in whetherYouCanLogin.
                ApiResponse<CheckLoginPowerResponse> apiResponse = HttpCompatibleInterfaceTools.wrapCorrectResponse(response);
                if (iLoginView.success(apiResponse)) {
                    iLoginView.whetherYouCanLoginResult(apiResponse.getData());
                } else {
                    ResponseHeader header = apiResponse.getHeader();
                    if (header != null){
                        iLoginView.showSystemToast(header.getRepmsg());
                    }
                }

            }

            @Override
            public void onError(Throwable t) {
                iLoginView.cancelLoadingDialog();

                ApiResponse apiResponse = HttpCompatibleInterfaceTools.wrapErrorResponse(t);
                // 返回结果后通过回调判断结果
                iLoginView.success(apiResponse);
            }

            @Override
            public void onComplete() {
                iLoginView.cancelLoadingDialog();
            }
        });
    }

    /**
     * 登陆
     *
     * @param SMSCD
     * @param AREA_CODE
     * @param POWER_USER_ID
     * @param QUERY_PWD
     * @param BLACKBOX
     */
    @Deprecated
    public void uniLogin(String SMSCD, String AREA_CODE, String POWER_USER_ID, String QUERY_PWD, String BLACKBOX) {
        // A plain HashMap is filled and handed to ApiRequest, which calls back sdkInitSuccess with
        // a TempApiRequest. The JSON body is built and the request sent only inside that callback,
        // so nothing is sent unless it fires.
        Map<String, String> parmMap = new HashMap();
        if (!TextUtils.isEmpty(SMSCD)) {
            parmMap.put("SMSCD", SMSCD);
        }
        parmMap.put("AREA_CODE", AREA_CODE);
        parmMap.put("POWER_USER_ID", POWER_USER_ID);
        parmMap.put("QUERY_PWD", QUERY_PWD);
        parmMap.put("BLACKBOX", BLACKBOX);

        new ApiRequest(parmMap, iLoginView.getContext(), true, new ApiRequest.AddDXSdkListener() {
            @Override
            public void sdkInitSuccess(ApiRequest.TempApiRequest data) {
                // The TempApiRequest passed to the callback is what gets serialized, not parmMap
                // itself.
                RetrofitClient.execute(iLoginBiz.powerLogin(GsonUtils.toJson(data)), new BaseSubscriber<UniLoginDto>(iLoginView.getContext()) {

                    @Override
                    public void onStart() {
                        super.onStart();
                        iLoginView.showLoadingDialog();
                    }

                    @Override
                    public void onNext(UniLoginDto dto) {
                        super.onNext(dto);
                        iLoginView.cancelLoadingDialog();
                        // Unlike uniLogin2, this calls uniLoginResult whatever success returns, so
                        // the view's result handler also receives rejected replies.
                        iLoginView.success(dto);
                        iLoginView.uniLoginResult(dto.getData(), dto.getHeader());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        iLoginView.cancelLoadingDialog();
                        // Errors are shown raw as a toast of the Throwable's message, with no
                        // wrapping.
                        iLoginView.showSystemToast(e.getMessage());
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                });
            }
        });
    }

    /**
     * @param MOBILE
     * @param USRID
     * @param LOGPSW
     * @param CHECKCODE
     * @param BLACKBOX
     * @param LOGINTYPE
     * @param TOUCHID
     */
    public void commLogin2(String MOBILE, String USRID, String LOGPSW, String CHECKCODE, String BLACKBOX, String LOGINTYPE, String TOUCHID) {
        // The dialog opens before the parameters are built. onNext or onError closes it.
        iLoginView.showLoadingDialog();
        ApiRequestParam apiRequestParam = new ApiRequestParam();
        apiRequestParam.addHeader("SESSIONID",  SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));

        // All seven fields are added unconditionally, unlike SMSCD in uniLogin2. MOBILE goes in as
        // given, whereas sendMessageForLogin2 encrypts it first.
        apiRequestParam.addBody("TOUCHID", TOUCHID);
        apiRequestParam.addBody("LOGINTYPE", LOGINTYPE);
        apiRequestParam.addBody("USRID", USRID);
        apiRequestParam.addBody("BLACKBOX", BLACKBOX);
        apiRequestParam.addBody("CHECKCODE", CHECKCODE);
        apiRequestParam.addBody("LOGPSW", LOGPSW);
        apiRequestParam.addBody("MOBILE", MOBILE);

        NetworkData.commLogin2(apiRequestParam, new Observer<CommonLoginResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(CommonLoginResponse response) {
                // MBLNO and USRCNM are run through AtbashAndBas64cryptor.decrypt and set back on
                // the same response object. The view therefore only ever sees the decrypted
                // values.
                response.setMBLNO(AtbashAndBas64cryptor.decrypt(response.getMBLNO()));
                response.setUSRCNM(AtbashAndBas64cryptor.decrypt(response.getUSRCNM()));

                CommonLoginDto commonLoginDto = new CommonLoginDto();
                commonLoginDto.setData(response);
                // A fresh header is given the fixed code MCA00000 instead of the one from
                // getCorrectResponseHeader. Only that code is set on it here.
                ResponseHeader header = new ResponseHeader();
                header.setRepcd("MCA00000");
                commonLoginDto.setHeader(header);

                // MOBILETOKEN is read from this Dto's header and saved to SharePreStore only when
                // it is non-empty.
                if (!TextUtils.isEmpty(commonLoginDto.getHeader().getMOBILETOKEN()))
                    SharePreStore.save(ElectricPayApplication.getContext(), "MOBILETOKEN", commonLoginDto.getHeader().getMOBILETOKEN());

                // The result is delivered before the dialog is cancelled. This path makes no
                // success check.
                iLoginView.commLoginResult(commonLoginDto.getData(), commonLoginDto.getHeader());
                iLoginView.cancelLoadingDialog();

            }

            @Override
            public void onError(Throwable t) {
                iLoginView.cancelLoadingDialog();
                //处理 非正确信息
                ApiResponse response = HttpCompatibleInterfaceTools.wrapErrorResponse(t);
                // Failures go to commLoginResultFailed rather than success, so the view handles
                // the wrapped error itself.
                iLoginView.commLoginResultFailed(response);
            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * 普通登陆
     *
     * @param USRID     用户登录ID
     * @param LOGPSW    登录密码
     * @param CHECKCODE 校验码
     * @param BLACKBOX  用黑盒
     * @param LOGINTYPE 登录方式
     * @param TOUCHID   指纹信息
     */
    @Deprecated
    public void commLogin(String USRID, String LOGPSW, String CHECKCODE, String BLACKBOX, String LOGINTYPE, String TOUCHID) {
        // All six values go into the map, including null ones. ApiRequest then wraps them for
        // serialization in sdkInitSuccess.
        Map<String, String> parmMap = new HashMap();
        parmMap.put("USRID", USRID);
        parmMap.put("LOGPSW", LOGPSW);
        parmMap.put("CHECKCODE", CHECKCODE);
        parmMap.put("BLACKBOX", BLACKBOX);
        parmMap.put("TOUCHID", TOUCHID);
        parmMap.put("LOGINTYPE", LOGINTYPE);

        // The dialog is shown here and again in onStart, but onNext or onError cancels it only
        // once.
        iLoginView.showLoadingDialog();
        new ApiRequest(parmMap, iLoginView.getContext(), true, new ApiRequest.AddDXSdkListener() {
            @Override
            public void sdkInitSuccess(ApiRequest.TempApiRequest data) {
                RetrofitClient.execute(iLoginBiz.commLogin(GsonUtils.toJson(data)), new BaseSubscriber<CommonLoginDto>(iLoginView.getContext()) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        iLoginView.showLoadingDialog();
                    }

                    @Override
                    public void onNext(CommonLoginDto dto) {
                        super.onNext(dto);
                        iLoginView.cancelLoadingDialog();
                        // A non-empty MOBILETOKEN from the reply header is saved before
                        // commLoginResult runs, so it is already stored when the view handles the
                        // result.
                        if (!TextUtils.isEmpty(dto.getHeader().getMOBILETOKEN()))
                            SharePreStore.save(ElectricPayApplication.getContext(), "MOBILETOKEN", dto.getHeader().getMOBILETOKEN());
                        iLoginView.commLoginResult(dto.getData(), dto.getHeader());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        iLoginView.cancelLoadingDialog();
                        iLoginView.showSystemToast(e.getMessage());
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                });
            }
        });

    }

    /**
     * 发送手机验证码
     *
     * @param eventcode
     * @param mobile
     * @param imageChkCode
     * @param AUTH_CODE
     */
    public void sendPhoneCode(String eventcode, String mobile, String imageChkCode, String AUTH_CODE, String ranNum) {
        // Only the mobile number is encrypted with AtbashAndBas64cryptor before going into the
        // bean. The image check code and AUTH_CODE go in as given.
        SendPhoneCodeRequest request = new SendPhoneCodeRequest(
                iLoginView.getContext(),
                eventcode,
                AtbashAndBas64cryptor.encryptor(mobile),
                imageChkCode,
                AUTH_CODE
        );

        // Only for eventcode "21" are the caller's ranNum and the randomUUID stored in
        // SharePreStore attached through setRandom. For any other eventcode, ranNum is ignored.
        if ("21".equals(eventcode)) {
            request.setRandom(ranNum, SharePreStore.get(iLoginView.getContext(), "randomUUID"));
        }

        RetrofitClient.execute(iLoginBiz.sendphonecode(GsonUtils.toJson(request)), new BaseSubscriber<SendPhoneCodeDto>(iLoginView.getContext()) {
            @Override
            public void onStart() {
                super.onStart();
                iLoginView.showLoadingDialog();
            }

            @Override
            public void onNext(SendPhoneCodeDto dto) {
                super.onNext(dto);
                iLoginView.cancelLoadingDialog();
                // success is called for its side effects only. sendPhoneCodeResult then runs
                // whether the reply was accepted or not.
                iLoginView.success(dto);
                iLoginView.sendPhoneCodeResult(dto.getData(), dto.getHeader());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                iLoginView.cancelLoadingDialog();
                iLoginView.showSystemToast(e.getMessage());
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        });
    }

    @Deprecated
    public void sendPowerSms(String AREA_CODE, String POWER_USER_ID) {
        // The bean carries just the Context, area code and account id. It has no SESSIONID and no
        // BLACKBOX, unlike sendPowerSms2.
        SendPowerSmsRequest request = new SendPowerSmsRequest(
                iLoginView.getContext(),
                AREA_CODE,
                POWER_USER_ID
        );
        RetrofitClient.execute(iLoginBiz.sendpowersms(GsonUtils.toJson(request)), new BaseSubscriber<SendPowerSmsDto>(iLoginView.getContext()) {
            @Override
            public void onStart() {
                super.onStart();
                iLoginView.showLoadingDialog();
            }

            @Override
            public void onNext(SendPowerSmsDto dto) {
                super.onNext(dto);
                iLoginView.cancelLoadingDialog();
                // As in sendPhoneCode, the result callback runs whatever success returns.
                iLoginView.success(dto);
                iLoginView.sendPowerSmsResult(dto.getData(), dto.getHeader());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                iLoginView.cancelLoadingDialog();
                iLoginView.showSystemToast(e.getMessage());
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        });
    }

    public void sendPowerSms2(String AREA_CODE, String POWER_USER_ID) {
        ApiRequestParam apiRequestParam = new ApiRequestParam();
        apiRequestParam.addHeader("SESSIONID",  SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));

        apiRequestParam.addBody("AREA_CODE", AREA_CODE);
        apiRequestParam.addBody("POWER_USER_ID", POWER_USER_ID);
        apiRequestParam.addBody("BLACKBOX", "");

        // The dialog opens before the call and is closed in onNext or onError.
        iLoginView.showLoadingDialog();
        NetworkData.sendpowersms2(apiRequestParam, new Observer<BaseEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(BaseEntity response) {
                iLoginView.cancelLoadingDialog();
                // The reply is typed only as BaseEntity and has no data to pass on.
                // sendPowerSmsResult receives null data plus the header, and only when success
                // accepts the wrapped reply.
                ApiResponse apiResponse = HttpCompatibleInterfaceTools.wrapCorrectResponse(response);
                if (iLoginView.success(apiResponse)) {
                    iLoginView.sendPowerSmsResult(null, apiResponse.getHeader());
                }
            }

            @Override
            public void onError(Throwable t) {
                iLoginView.cancelLoadingDialog();
                ApiResponse apiResponse = HttpCompatibleInterfaceTools.wrapErrorResponse(t);
                // 返回结果后通过回调判断结果
                iLoginView.success(apiResponse);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 获取省份信息
     */
    public void qprovince2() {
        ApiRequestParam apiRequestParam = new ApiRequestParam();
        // The request body is empty; only the SESSIONID header is sent.
        apiRequestParam.addHeader("SESSIONID",  SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));
        iLoginView.showLoadingDialog();
        NetworkData.qprovince2(apiRequestParam, new Observer<QrprovinceResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext( QrprovinceResponse response) {
                iLoginView.cancelLoadingDialog();

                // The header comes from getCorrectResponseHeader, as in uniLogin2.
                // qrprovinceResult runs only when success accepts the Dto.
                QrprovinceDto qrprovinceDto = new QrprovinceDto();
                qrprovinceDto.setHeader(HttpCompatibleInterfaceTools.getCorrectResponseHeader());
                qrprovinceDto.setData(response);

                if (iLoginView.success(qrprovinceDto)) {
                    iLoginView.qrprovinceResult(qrprovinceDto.getData(), qrprovinceDto.getHeader());
                }

            }

            @Override
            public void onError(Throwable t) {
                iLoginView.cancelLoadingDialog();

                ApiResponse apiResponse = HttpCompatibleInterfaceTools.wrapErrorResponse(t);
                // 返回结果后通过回调判断结果
                iLoginView.success(apiResponse);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 获取省份信息
     */
    @Deprecated
    public void qprovince() {
        // The request is an ApiRequest built from the Context alone and serialized directly, so no
        // caller values are sent.
        RetrofitClient.execute(iLoginBiz.qprovince(GsonUtils.toJson(new ApiRequest(iLoginView.getContext()))), new BaseSubscriber<QrprovinceDto>(iLoginView.getContext()) {
            @Override
            public void onStart() {
                super.onStart();
                iLoginView.showLoadingDialog();
            }

            @Override
            public void onNext(QrprovinceDto dto) {
                super.onNext(dto);
                iLoginView.cancelLoadingDialog();
                // The result goes to qrprovinceResult even when success rejects the Dto.
                iLoginView.success(dto);
                iLoginView.qrprovinceResult(dto.getData(), dto.getHeader());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                iLoginView.cancelLoadingDialog();
                iLoginView.showSystemToast(e.getMessage());
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        });
    }

    public void loginByMessage2(String mobile, String message){
        iLoginView.showLoadingDialog();
        ApiRequestParam apiRequestParam = new ApiRequestParam();
        apiRequestParam.addHeader("SESSIONID",  SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));

        // MSGCODE and MOBILE are sent as given. loginByMessage encrypts the mobile before sending,
        // and this method does not.
        apiRequestParam.addBody("MSGCODE", message);
        apiRequestParam.addBody("MOBILE", mobile);

        NetworkData.loginByMessage2(apiRequestParam, new Observer<LoginByMessageResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext( LoginByMessageResponse response) {
                iLoginView.cancelLoadingDialog();

                // The Dto gets a fresh header carrying only the fixed code MCA00000, like
                // commLogin2.
                LoginByMessageDto loginByMessageDto = new LoginByMessageDto();
                loginByMessageDto.setData(response);
                ResponseHeader header = new ResponseHeader();
                header.setRepcd("MCA00000");
                loginByMessageDto.setHeader(header);

                // MOBILETOKEN is read from that header and saved only when non-empty.
                if (!TextUtils.isEmpty(loginByMessageDto.getHeader().getMOBILETOKEN()))
                    SharePreStore.save(ElectricPayApplication.getContext(), "MOBILETOKEN", loginByMessageDto.getHeader().getMOBILETOKEN());

                // The reply is delivered with no success check. The dialog was already cancelled
                // at the top of onNext.
                iLoginView.loginByMessageResult(loginByMessageDto.getData(), loginByMessageDto.getHeader());

            }

            @Override
            public void onError(Throwable t) {
                iLoginView.cancelLoadingDialog();

                ApiResponse apiResponse = HttpCompatibleInterfaceTools.wrapErrorResponse(t);
                // 返回结果后通过回调判断结果
                iLoginView.success(apiResponse);
            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * 短信验证码登录
     *
     * @param mobile
     * @param message
     */
    @Deprecated
    public void loginByMessage(String mobile, String message) {
        // The mobile is encrypted with AtbashAndBas64cryptor before it goes into the bean. The
        // message code goes in unchanged.
        LoginByMessageRequest request = new LoginByMessageRequest(
                iLoginView.getContext(),
                AtbashAndBas64cryptor.encryptor(mobile),
                message
        );
        RetrofitClient.execute(iLoginBiz.loginByMessage(GsonUtils.toJson(request)), new BaseSubscriber<LoginByMessageDto>(iLoginView.getContext()) {
            @Override
            public void onStart() {
                super.onStart();
                iLoginView.showLoadingDialog();
            }

            @Override
            public void onNext(LoginByMessageDto dto) {
                super.onNext(dto);
                iLoginView.cancelLoadingDialog();

                //当存在mobiletoken字段时进行保存
                if (!TextUtils.isEmpty(dto.getHeader().getMOBILETOKEN()))
                    SharePreStore.save(ElectricPayApplication.getContext(), "MOBILETOKEN", dto.getHeader().getMOBILETOKEN());

                // This runs after any token save, and regardless of whether the reply would pass
                // success.
                iLoginView.loginByMessageResult(dto.getData(), dto.getHeader());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                iLoginView.cancelLoadingDialog();
                iLoginView.showSystemToast(e.getMessage());
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        });
    }

    public void sendMessageForLogin2(String mobile) {
        // The dialog opens first and is cancelled in onNext or onError. onComplete does nothing.
        iLoginView.showLoadingDialog();
        ApiRequestParam apiRequestParam = new ApiRequestParam();
        apiRequestParam.addHeader("SESSIONID",  SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));

        // The mobile number is encrypted before sending, as in sendPhoneCode and loginByMessage.
        apiRequestParam.addBody("MOBILE", AtbashAndBas64cryptor.encryptor(mobile));

        NetworkData.sendMessageForLogin2(apiRequestParam, new Observer<SendMessageForLoginResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(SendMessageForLoginResponse response) {
                iLoginView.cancelLoadingDialog();
                ApiResponse<SendMessageForLoginResponse> apiResponse = HttpCompatibleInterfaceTools.wrapCorrectResponse(response);
                // success runs on the wrapped reply, but sendMessageForLoginResult is called
                // whatever it returns. The view's result handler therefore also sees rejected
                // replies.
                iLoginView.success(apiResponse);

                iLoginView.sendMessageForLoginResult(apiResponse.getData(), apiResponse.getHeader());
            }

            @Override
            public void onError(Throwable t) {
                iLoginView.cancelLoadingDialog();
                ApiResponse apiResponse = HttpCompatibleInterfaceTools.wrapErrorResponse(t);
                // 返回结果后通过回调判断结果
                iLoginView.success(apiResponse);
            }

            @Override
            public void onComplete() {

            }
        });
    }

}
