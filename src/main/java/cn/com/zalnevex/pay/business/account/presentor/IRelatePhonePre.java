/*
 * Presenter for the phone-linking screen: it sends the person-info update for a power user id,
 * requests SMS codes and binds a phone after a power login, and reports each outcome to
 * IRelatePhoneView. toUpdatePersonInfo2 goes through NetworkData with an ApiRequestParam that
 * carries a SESSIONID header from SharePreStore's "tempSessionId". The other methods turn a
 * request bean into JSON with GsonUtils and run it on the Retrofit service iRelatePhoneBiz through
 * RetrofitClient.execute and a BaseSubscriber. Every reply and error callback cancels the loading
 * dialog before it passes anything to the view.
 */
package cn.com.zalnevex.pay.business.account.presentor;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.base.ElectricPayApplication;
import cn.com.zalnevex.pay.business.account.bean.request.BindPhoneRequest;
import cn.com.zalnevex.pay.business.account.bean.request.RelatePhoneRequest;
import cn.com.zalnevex.pay.business.account.bean.request.SendPhoneCodeRequest;
import cn.com.zalnevex.pay.business.account.bean.response.BindPhoneDto;
import cn.com.zalnevex.pay.business.account.bean.response.RelatePhoneDto;
import cn.com.zalnevex.pay.business.account.bean.response.RelatePhoneResponse;
import cn.com.zalnevex.pay.business.account.bean.response.SendPhoneCodeDto;
import cn.com.zalnevex.pay.business.account.biz.IRelatePhoneBiz;
import cn.com.zalnevex.pay.business.account.view.IRelatePhoneView;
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

public class IRelatePhonePre {
    IRelatePhoneView iRelatePhoneView;
    /**
     * Created once in the constructor from the view's context; toUpdatePersonInfo2 does not use
     * it.
     */
    IRelatePhoneBiz iRelatePhoneBiz;

    public IRelatePhonePre(IRelatePhoneView iRelatePhoneView) {
        this.iRelatePhoneView = iRelatePhoneView;
        iRelatePhoneBiz = RetrofitClient.getInstance(iRelatePhoneView.getContext())
                .create(IRelatePhoneBiz.class);
    }


    /**
     * This is the only method here that checks what success returns: toUpdatePersonInfoResult is
     * called only when the view's success returns true for the rebuilt dto. The loading dialog is
     * shown after the parameters are filled, just before the call.
     */
    public void toUpdatePersonInfo2(String areaCode,String powerUserId, String radomSeq){
        ApiRequestParam apiRequestParam = new ApiRequestParam();
        apiRequestParam.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));
        apiRequestParam.addBody("AREA_CODE", areaCode);
        apiRequestParam.addBody("POWER_USER_ID", powerUserId);
        apiRequestParam.addBody("RADOMSEQ", radomSeq);
        iRelatePhoneView.showLoadingDialog();
        NetworkData.updatePowerUserNologin2(apiRequestParam, new Observer<RelatePhoneResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(RelatePhoneResponse relatePhoneResponse) {
                iRelatePhoneView.cancelLoadingDialog();
                // NetworkData returns only the typed body, so a RelatePhoneDto is put together
                // with the header from getCorrectResponseHeader. This lets the view run the same
                // success check it uses on the JSON-bean path.
                RelatePhoneDto relatePhoneDto = new RelatePhoneDto();
                relatePhoneDto.setData(relatePhoneResponse);
                relatePhoneDto.setHeader(HttpCompatibleInterfaceTools.getCorrectResponseHeader());
                if (iRelatePhoneView.success(relatePhoneDto)) {
                    iRelatePhoneView.toUpdatePersonInfoResult(relatePhoneDto.getData(),
                            relatePhoneDto.getHeader());
                }
            }

            @Override
            public void onError(Throwable e) {
                iRelatePhoneView.cancelLoadingDialog();
                // Errors become an ApiResponse through wrapErrorResponse and go to success; no
                // toast is shown here and toUpdatePersonInfoResult is skipped.
                ApiResponse apiResponse = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
                iRelatePhoneView.success(apiResponse);
            }

            @Override
            public void onComplete() {

            }
        });

    }



    /**
     * Older JSON-bean path for the same update. Its onNext calls toUpdatePersonInfoResult whatever
     * success returns, and errors show a toast instead of going through success.
     */
    @Deprecated
    public void toUpdatePersonInfo(String areaCode, String powerUserId, String radomSeq) {
        RelatePhoneRequest relatePhoneRequest = new RelatePhoneRequest(
                iRelatePhoneView.getContext(), areaCode, powerUserId, radomSeq);
        RetrofitClient.execute(
                iRelatePhoneBiz.updatePowerUserNologin(GsonUtils.toJson(relatePhoneRequest)),
                new BaseSubscriber<RelatePhoneDto>(iRelatePhoneView.getContext()) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        iRelatePhoneView.showLoadingDialog();
                    }

                    @Override
                    public void onNext(RelatePhoneDto relatePhoneDto) {
                        // super.onNext runs first, so BaseSubscriber's handling of the dto happens
                        // before the view sees it.
                        super.onNext(relatePhoneDto);
                        iRelatePhoneView.cancelLoadingDialog();
                        iRelatePhoneView.success(relatePhoneDto);
                        iRelatePhoneView.toUpdatePersonInfoResult(relatePhoneDto.getData(),
                                relatePhoneDto.getHeader());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        iRelatePhoneView.cancelLoadingDialog();
                        iRelatePhoneView.showSystemToast(e.getMessage());
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                });
    }

    /**
     * Same flow as the SMS request on the registration screen, but this method takes no blackBox
     * input and passes an empty string in its place. msgPsw goes through
     * AtbashAndBas64cryptor.encryptor before it enters the request bean.
     */
    public void sendPhoneCode(String mbl_no, String msgPsw,String tag) {
        SendPhoneCodeRequest sendPhoneCodeRequest = new SendPhoneCodeRequest(iRelatePhoneView.getContext(),
                mbl_no, AtbashAndBas64cryptor.encryptor(msgPsw),tag,"");
        RetrofitClient.execute(iRelatePhoneBiz.sendphonecode(GsonUtils.toJson(sendPhoneCodeRequest)),
                new BaseSubscriber<SendPhoneCodeDto>(iRelatePhoneView.getContext()) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        iRelatePhoneView.showLoadingDialog();
                    }

                    @Override
                    public void onNext(SendPhoneCodeDto sendPhoneCodeDto) {
                        super.onNext(sendPhoneCodeDto);
                        iRelatePhoneView.cancelLoadingDialog();
                        iRelatePhoneView.success(sendPhoneCodeDto);
                        iRelatePhoneView.sendPhoneCodeResult(sendPhoneCodeDto.getData(),
                                sendPhoneCodeDto.getHeader());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        iRelatePhoneView.cancelLoadingDialog();
                        iRelatePhoneView.showSystemToast(e.getMessage());
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                });
    }

    /**
     * Binds a phone number after a power login. All six inputs go into BindPhoneRequest as given,
     * and msgPsw is not passed through the encryptor. On a reply the view gets success with the
     * whole dto, then powerLoginBindPhoneResult with its data and header. On error the dialog is
     * closed and the message is shown as a toast.
     */
    public void powerLoginBindPhone(String usrid, String mbl_no, String msgPsw, String code, String blackBox, String tag) {
        BindPhoneRequest bindPhoneRequest = new BindPhoneRequest(iRelatePhoneView.getContext(),
                usrid, mbl_no, msgPsw, code,blackBox,tag);
        RetrofitClient.execute(iRelatePhoneBiz.powerLoginBindPhone(GsonUtils.toJson(bindPhoneRequest)),
                new BaseSubscriber<BindPhoneDto>(iRelatePhoneView.getContext()) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        iRelatePhoneView.showLoadingDialog();
                    }

                    @Override
                    public void onNext(BindPhoneDto bindPhoneDto) {
                        super.onNext(bindPhoneDto);
                        iRelatePhoneView.cancelLoadingDialog();
                        iRelatePhoneView.success(bindPhoneDto);
                        iRelatePhoneView.powerLoginBindPhoneResult(bindPhoneDto.getData(),
                                bindPhoneDto.getHeader());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        iRelatePhoneView.cancelLoadingDialog();
                        iRelatePhoneView.showSystemToast(e.getMessage());
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                });
    }
}
