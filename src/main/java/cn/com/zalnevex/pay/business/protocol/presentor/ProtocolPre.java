/*
 * Presenter that posts an agreement URL to the server's downAgreement endpoint and passes the
 * response, or the failure, to an IGetProtocolView. The constructor accepts any IBaseView but
 * casts it to IGetProtocolView, so passing another view type throws ClassCastException. The
 * loading flag decides whether onStart shows the dialog and onCompleted cancels it, while onNext
 * and onError cancel it in every case.
 */
package cn.com.zalnevex.pay.business.protocol.presentor;

import android.content.Context;

import cn.com.zalnevex.pay.app.Config;
import cn.com.zalnevex.pay.business.protocol.bean.ProtocolShareRequest;
import cn.com.zalnevex.pay.business.protocol.bean.ProtocolShareResponse;
import cn.com.zalnevex.pay.business.protocol.biz.ProtocolBiz;
import cn.com.zalnevex.pay.business.protocol.view.IGetProtocolView;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.RetrofitClient;

import com.zalnevex.core.utils.java.GsonUtils;
import com.msj.networkcore.mvp.view.IBaseView;
import com.msj.networkcore.utils.ExceptionHandle;

/**
 * 协议文件地址网络请求管理类
 */
public class ProtocolPre {
    private IGetProtocolView iGetProtocolView;
    private ProtocolBiz protocolBiz;
    private Context context;
    private String TAG = "ProtocolPre";

    public ProtocolPre(IBaseView iBaseView) {
        this.iGetProtocolView = (IGetProtocolView) iBaseView;
        this.context = iBaseView.getContext();
        // The service is built from the view's context once per presenter and is reused for each
        // getAgreementUrl call.
        protocolBiz = RetrofitClient.getInstance(context).create(ProtocolBiz.class);
    }

    public void getAgreementUrl(final boolean loading,final String AGREEMENT_URL){
        // The path is appended directly to Config.url, so that base value must end with a slash,
        // and the full result goes to the service's @Url parameter.
        String url = Config.url + "rest/uploader/downAgreement";
        // The request is serialized with the core GsonUtils and sent as the form field "data".
        final ProtocolShareRequest req = new ProtocolShareRequest(context, AGREEMENT_URL);
        RetrofitClient.execute(protocolBiz.getAgreementPdfUrl(url, GsonUtils.toJson(req)), new BaseSubscriber<ProtocolShareResponse>(context) {
            @Override
            public void onStart() {
                super.onStart();
                if(loading){
                    if (iGetProtocolView != null) {
                        iGetProtocolView.showLoadingDialog();
                    }
                    if (iGetProtocolView != null) {
                        iGetProtocolView.showLoadingDialog();
                    }
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                // On failure the dialog is cancelled regardless of the loading flag, and the view
                // receives the ResponeThrowable built by ExceptionHandle.
                super.onError(responeThrowable);
                if (iGetProtocolView != null) {
                    iGetProtocolView.cancelLoadingDialog();
                    iGetProtocolView.getProtocolShareErrorResponse(responeThrowable);
                }
                if (iGetProtocolView != null) {
                    iGetProtocolView.cancelLoadingDialog();
                }
            }


            @Override
            public void onCompleted() {
                super.onCompleted();
                // With loading false, no dialog was shown in onStart, so none is cancelled here.
                if (loading){
                    if (iGetProtocolView != null) {
                        iGetProtocolView.cancelLoadingDialog();
                    }
                    if (iGetProtocolView != null) {
                        iGetProtocolView.cancelLoadingDialog();
                    }
                }
            }

            @Override
            public void onNext(ProtocolShareResponse protocolShareResponse) {
                // The dialog is cancelled before the view handles the success, so it is already
                // gone when the PDF URL reaches the view.
                super.onNext(protocolShareResponse);
                if (iGetProtocolView != null) {
                    iGetProtocolView.cancelLoadingDialog();
                }
                iGetProtocolView.getProtocolShareSuccessResponse(protocolShareResponse);
            }
        });
    }
}
