/*
 * Runs three requests for a password-recovery screen: the province list, an SMS verification code
 * and the password reset. Each one builds a request bean, serialises it to JSON, calls the
 * matching IPhotovoltaicBiz endpoint through RetrofitClient.execute and reports back to the
 * IPhotovoltaicPwdView. Every call uses the same callback pattern. On start the view shows a
 * loading dialog. On a result the dialog is hidden, the whole DTO goes to success, and then its
 * data and header go to a call-specific result method. On error the dialog is hidden and the
 * throwable's message is shown as a toast.
 */
package cn.com.zalnevex.pay.business.photovoltaic.presenter;

import android.content.Context;

import cn.com.zalnevex.pay.business.account.bean.request.FindPswRequest;
import cn.com.zalnevex.pay.business.account.bean.request.QProvinceRequest;
import cn.com.zalnevex.pay.business.account.bean.request.SendPhoneCodeRequest;
import cn.com.zalnevex.pay.business.account.bean.response.SendPhoneCodeDto;
import cn.com.zalnevex.pay.business.photovoltaic.bean.response.FindPwdDto;
import cn.com.zalnevex.pay.business.photovoltaic.bean.response.ProvinceDto;
import cn.com.zalnevex.pay.business.photovoltaic.biz.IPhotovoltaicBiz;
import cn.com.zalnevex.pay.business.photovoltaic.view.IPhotovoltaicPwdView;
import cn.com.zalnevex.pay.utils.AtbashAndBas64cryptor;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.RetrofitClient;

import com.zalnevex.core.utils.java.GsonUtils;

public class IPhotovoltaicPwdPre {
    private Context context;
    private IPhotovoltaicPwdView iPhotovoltaicView;
    private IPhotovoltaicBiz iPhotovoltaicBiz;

    public IPhotovoltaicPwdPre(Context context, IPhotovoltaicPwdView iPhotovoltaicView) {
        this.context = context;
        this.iPhotovoltaicView = iPhotovoltaicView;
        // The service proxy is created once from the client for this context, and all three
        // requests reuse it.
        iPhotovoltaicBiz = RetrofitClient.getInstance(context).create(IPhotovoltaicBiz.class);
    }

    /*获取省份列表 */
    public void qprovince(String code) {
        // The code argument goes into the request bean unchanged, together with the context. The
        // endpoint takes the whole request as one JSON string.
        QProvinceRequest request = new QProvinceRequest(context, code);
        RetrofitClient.execute(iPhotovoltaicBiz.getProvince(GsonUtils.toJson(request) ),
                new BaseSubscriber<ProvinceDto>(context) {

                    @Override
                    public void onStart() {
                        super.onStart();
                        iPhotovoltaicView.showLoadingDialog();
                    }

                    @Override
                    public void onNext(ProvinceDto dto) {
                        super.onNext(dto);
                        iPhotovoltaicView.cancelLoadingDialog();
                        // success receives the full DTO first. Then qrprovinceResult gets its data
                        // and header split out. Both run only after the dialog has been hidden.
                        iPhotovoltaicView.success(dto);
                        iPhotovoltaicView.qrprovinceResult(dto.getData(), dto.getHeader());

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Hiding the dialog here as well as in onNext means it closes whether the
                        // request succeeds or fails.
                        iPhotovoltaicView.cancelLoadingDialog();
                        iPhotovoltaicView.showSystemToast(e.getMessage());

                    }

                    @Override
                    public void onCompleted() {
                        // Nothing is done on completion beyond the base class, because onNext and
                        // onError already close the dialog.
                        super.onCompleted();
                    }
                });


    }

    /**
     * 获取手机验证码
     */
    public void sendPhoneCode(String phone, String pas, String type) {
        // Only pas is encoded, with AtbashAndBas64cryptor.encryptor, before it goes into the
        // request. Phone and type pass through unchanged, and the last argument is always an empty
        // string.
        SendPhoneCodeRequest request = new SendPhoneCodeRequest(context, phone, AtbashAndBas64cryptor.encryptor(pas), type, "");
        RetrofitClient.execute(iPhotovoltaicBiz.sendphonecode(GsonUtils.toJson(request)),
                new BaseSubscriber<SendPhoneCodeDto>(context) {

                    @Override
                    public void onStart() {
                        super.onStart();
                        iPhotovoltaicView.showLoadingDialog();
                    }

                    @Override
                    public void onNext(SendPhoneCodeDto dto) {
                        super.onNext(dto);
                        iPhotovoltaicView.cancelLoadingDialog();
                        iPhotovoltaicView.success(dto);
                        // The same order as the province call: the generic success handler first,
                        // then sendPhoneCodeResult with the data and header.
                        iPhotovoltaicView.sendPhoneCodeResult(dto.getData(), dto.getHeader());

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        iPhotovoltaicView.cancelLoadingDialog();
                        iPhotovoltaicView.showSystemToast(e.getMessage());

                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                });


    }

    /**
     * 重置密码请求
     */
    public void findpowerpd(String phone, String verifyCode, String password, String confirmPassword) {
        // Unlike in sendPhoneCode, password and confirmPassword go into the request exactly as
        // given, and this method does no encoding.
        FindPswRequest request = new FindPswRequest(context, phone, verifyCode, password, confirmPassword);
        RetrofitClient.execute(iPhotovoltaicBiz.findpwd(GsonUtils.toJson(request)),
                new BaseSubscriber<FindPwdDto>(context) {

                    @Override
                    public void onStart() {
                        super.onStart();
                        iPhotovoltaicView.showLoadingDialog();
                    }

                    @Override
                    public void onNext(FindPwdDto dto) {
                        super.onNext(dto);
                        iPhotovoltaicView.cancelLoadingDialog();
                        iPhotovoltaicView.success(dto);
                        // findpowerpdResult receives the reset response's data and header after
                        // success has seen the whole DTO.
                        iPhotovoltaicView.findpowerpdResult(dto.getData(), dto.getHeader());

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        iPhotovoltaicView.cancelLoadingDialog();
                        iPhotovoltaicView.showSystemToast(e.getMessage());

                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                });


    }
}
