/*
 * Presenter for the registration screen: each public method builds a request from the view's
 * input, sends it and passes the reply or error back to IRegisterView. Two ways of sending exist
 * side by side. The methods ending in 2 fill an ApiRequestParam with a SESSIONID header, read from
 * SharePreStore under "tempSessionId", and go through NetworkData with an RxJava 2 Observer. The
 * others turn a request bean into JSON with GsonUtils and run it on the Retrofit service
 * iRegisterBiz through RetrofitClient.execute and a BaseSubscriber. Every reply and error callback
 * cancels the view's loading dialog before it hands anything to the view.
 */
package cn.com.zalnevex.pay.business.account.presentor;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.base.ElectricPayApplication;
import cn.com.zalnevex.pay.business.account.bean.request.CheckLoginIdRequest;
import cn.com.zalnevex.pay.business.account.bean.request.SendPhoneCodeRequest;
import cn.com.zalnevex.pay.business.account.bean.response.RegisterDto;
import cn.com.zalnevex.pay.business.account.bean.response.RegisterResponse;
import cn.com.zalnevex.pay.business.account.bean.response.SendPhoneCodeDto;
import cn.com.zalnevex.pay.business.account.bean.response.UserCheckLoginId;
import cn.com.zalnevex.pay.business.account.biz.IRegisterBiz;
import cn.com.zalnevex.pay.business.account.view.IRegisterView;
import cn.com.zalnevex.pay.network.event.ApiRequest;
import cn.com.zalnevex.pay.utils.AtbashAndBas64cryptor;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;

import com.zalnevex.core.utils.java.GsonUtils;
import com.zalnevex.networkcomponent.ApiRequestParam;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.mvp.bean.ResponseHeader;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class IRegisterPre {
    /**
     * Retrofit service built once in the constructor from the view's context; only the JSON-bean
     * methods use it, not the NetworkData ones.
     */
    IRegisterBiz iRegisterBiz;
    IRegisterView iRegisterView;

    /**
     * The view must already be able to supply a Context here, because the Retrofit service is
     * created from it.
     */
    public IRegisterPre(IRegisterView iRegisterView) {
        this.iRegisterView = iRegisterView;
        iRegisterBiz = RetrofitClient.getInstance(iRegisterView.getContext())
                .create(IRegisterBiz.class);
    }

    /**
     * Checks a phone number and email through NetworkData. The typed UserCheckLoginId reply is
     * wrapped into an ApiResponse by wrapCorrectResponse, so the view gets the same shape the
     * older checkLoginId gives it: first success with the whole response, then
     * checkedPhoneNOResult with its header.
     */
    public void checkLoginId2(String mblNo, String email){
        iRegisterView.showLoadingDialog();
        ApiRequestParam apiRequestParam = new ApiRequestParam();
        // The session id is read with the view's context here, while doRegiste2 reads the same key
        // with the application context.
        apiRequestParam.addHeader("SESSIONID", SharePreStore.get(iRegisterView.getContext(), "tempSessionId"));
        apiRequestParam.addBody("MBL_NO", mblNo);
        apiRequestParam.addBody("EMAIL", email);
        NetworkData.checkLoginId(apiRequestParam, new Observer<UserCheckLoginId>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(UserCheckLoginId userCheckLoginId) {
                iRegisterView.cancelLoadingDialog();
                ApiResponse apiResponse = HttpCompatibleInterfaceTools.wrapCorrectResponse(userCheckLoginId);
                iRegisterView.success(apiResponse);
                iRegisterView.checkedPhoneNOResult(apiResponse.getHeader());
            }

            @Override
            public void onError(Throwable e) {
                // On error the dialog is closed and the message is shown as a toast; nothing is
                // passed to success and checkedPhoneNOResult is not called.
                iRegisterView.cancelLoadingDialog();
                iRegisterView.showSystemToast(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Older path for the same check: the request bean is built from the context and the inputs and
     * sent as a JSON string. The loading dialog is shown in onStart, so it appears when the
     * subscription starts rather than before it.
     */
    @Deprecated
    public void checkLoginId(String mbl_no, String email) {
        CheckLoginIdRequest checkLoginIdRequest = new CheckLoginIdRequest(iRegisterView.getContext(),
                mbl_no, email);
        RetrofitClient.execute(iRegisterBiz.checkLoginId(GsonUtils.toJson(checkLoginIdRequest)),
                new BaseSubscriber<ApiResponse>(iRegisterView.getContext()) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        iRegisterView.showLoadingDialog();
                    }

                    @Override
                    public void onNext(ApiResponse apiResponse) {
                        // super.onNext runs first, so whatever BaseSubscriber does with the
                        // response happens before the view sees it.
                        super.onNext(apiResponse);
                        iRegisterView.cancelLoadingDialog();
                        iRegisterView.success(apiResponse);
                        iRegisterView.checkedPhoneNOResult(apiResponse.getHeader());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        iRegisterView.cancelLoadingDialog();
                        iRegisterView.showSystemToast(e.getMessage());
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();

                    }
                });
    }

    /**
     * Asks for an SMS code. msgPsw goes through AtbashAndBas64cryptor.encryptor before it is put
     * into the request, while tag and blackBox go in unchanged. On a reply the view gets success
     * with the whole dto, then sendPhoneCodeResult with its data and header separately.
     */
    public void sendPhoneCode(String mbl_no, String msgPsw,String tag,String blackBox) {
        SendPhoneCodeRequest sendPhoneCodeRequest = new SendPhoneCodeRequest(iRegisterView.getContext(),
                mbl_no, AtbashAndBas64cryptor.encryptor(msgPsw),tag,blackBox);
        RetrofitClient.execute(iRegisterBiz.sendphonecode(GsonUtils.toJson(sendPhoneCodeRequest)),
                new BaseSubscriber<SendPhoneCodeDto>(iRegisterView.getContext()) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        iRegisterView.showLoadingDialog();
                    }

                    @Override
                    public void onNext(SendPhoneCodeDto sendPhoneCodeDto) {
                        super.onNext(sendPhoneCodeDto);
                        iRegisterView.cancelLoadingDialog();
                        iRegisterView.success(sendPhoneCodeDto);
                        iRegisterView.sendPhoneCodeResult(sendPhoneCodeDto.getData(),
                                sendPhoneCodeDto.getHeader());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        iRegisterView.cancelLoadingDialog();
                        iRegisterView.showSystemToast(e.getMessage());
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                });

    }

    public void doRegiste2(String mbl_no, String code, String loginPsw,String blackBox) {
        // The dialog is shown before the parameters are built, so it stays up until onNext or
        // onError cancels it.
        iRegisterView.showLoadingDialog();
        ApiRequestParam apiRequestParam = new ApiRequestParam();
        apiRequestParam.addHeader("SESSIONID",SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));
        apiRequestParam.addBody("USRID", mbl_no);
        apiRequestParam.addBody("MSGPSW", code);
        apiRequestParam.addBody("LOG_PSWD", loginPsw);
        apiRequestParam.addBody("BLACKBOX", blackBox);
        // ENCRPY_TYPE is always sent as "1", whatever the inputs are.
        apiRequestParam.addBody("ENCRPY_TYPE", "1");

        NetworkData.doRegiste2(apiRequestParam, new Observer<RegisterResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(RegisterResponse registerResponse) {
                iRegisterView.cancelLoadingDialog();
                // NetworkData returns only the typed body, so a RegisterDto is rebuilt around it
                // with a new ResponseHeader whose repcd is always "MCA00000". The view therefore
                // sees the same code for every reply that reaches onNext.
                RegisterDto registerDto = new RegisterDto();
                registerDto.setData(registerResponse);
                ResponseHeader responseHeader = new ResponseHeader();
                responseHeader.setRepcd("MCA00000");
                registerDto.setHeader(responseHeader);
                iRegisterView.success(registerDto);
                iRegisterView.doRegisteResult(registerDto.getData(),registerDto.getHeader());
            }

            @Override
            public void onError(Throwable e) {
                iRegisterView.cancelLoadingDialog();
                // Errors become an ApiResponse through wrapErrorResponse and go to success, so the
                // view's shared response handling decides what to show. No toast is shown here and
                // doRegisteResult is skipped.
                ApiResponse apiResponse = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
                iRegisterView.success(apiResponse);

            }

            @Override
            public void onComplete() {

            }
        });

    }




    /**
     * Older registration path. The four fields go into a map that ApiRequest wraps, and the
     * Retrofit call is made only inside sdkInitSuccess, once ApiRequest has produced its
     * TempApiRequest. If that callback never fires, no request is sent and no loading dialog
     * appears, because the dialog is shown only in the subscriber's onStart.
     */
    public void doRegiste(String mbl_no, String code, String loginPsw,String blackBox) {
        Map<String ,String> map = new HashMap<>();
        map.put("USRID",mbl_no);
        map.put("MSGPSW",code);
        map.put("LOG_PSWD",loginPsw);
        map.put("BLACKBOX",blackBox);
        new ApiRequest(map, iRegisterView.getContext(), true, new ApiRequest.AddDXSdkListener() {
            @Override
            public void sdkInitSuccess(ApiRequest.TempApiRequest tempApiRequest) {
                // What reaches iRegisterBiz is the TempApiRequest turned into JSON, not the raw
                // map.
                RetrofitClient.execute(iRegisterBiz.doRegiste(GsonUtils.toJson(tempApiRequest)),
                        new BaseSubscriber<RegisterDto>(iRegisterView.getContext()) {
                            @Override
                            public void onStart() {
                                super.onStart();
                                iRegisterView.showLoadingDialog();
                            }

                            @Override
                            public void onNext(RegisterDto registerDto) {
                                super.onNext(registerDto);
                                iRegisterView.cancelLoadingDialog();
                                iRegisterView.success(registerDto);
                                iRegisterView.doRegisteResult(registerDto.getData(),
                                        registerDto.getHeader());
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                iRegisterView.cancelLoadingDialog();
                                iRegisterView.showSystemToast(e.getMessage());
                            }

                            @Override
                            public void onCompleted() {
                                super.onCompleted();
                            }
                        });
            }
        });
    }
}
