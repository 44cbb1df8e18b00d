/*
 * Builds a SetPayPwdRequest from the view's Context and the caller's fields, turns it into JSON
 * with GsonUtils, and sends it through one of two WellElectricityBiz calls. Both entry points
 * share execute, which shows the view's loading dialog when the request starts. On a response it
 * closes the dialog and passes the whole ApiResponse to iPayView.setPayPwd; on an error it only
 * closes the dialog. The two routes differ only in the endpoint and in the provCode the request
 * carries.
 */
package cn.com.zalnevex.pay.business.wellelectricity.presenter;

import cn.com.zalnevex.pay.business.wellelectricity.bean.request.SetPayPwdRequest;
import cn.com.zalnevex.pay.business.wellelectricity.bean.response.SetPayPwdResponse;
import cn.com.zalnevex.pay.business.wellelectricity.biz.WellElectricityBiz;
import cn.com.zalnevex.pay.business.wellelectricity.view.IPayView;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.RetrofitClient;

import com.zalnevex.core.utils.java.GsonUtils;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.utils.ExceptionHandle;

import rx.Observable;

/**
 * Pays a well electricity order with the pay password (setting it first when the user has none):
 * rest/wells/setPayPwd, or rest/wellshn/setPayPwd for the Henan wells.
 */
public class PayPre {

    private IPayView iPayView;
    private WellElectricityBiz biz;

    public PayPre(IPayView iPayView) {
        this.iPayView = iPayView;
        // The service proxy is built once, here in the constructor, so iPayView must already be
        // able to return a Context at this point.
        this.biz = RetrofitClient.getInstance(iPayView.getContext()).create(WellElectricityBiz.class);
    }

    public void setPayPwd(String payPsw, String newPayPsw, String smsCd, String wellsTxnId, String payPwdLv) {
        // The last argument is the slot that setPayPwdHN fills with provCode; this route sends an
        // empty string there.
        SetPayPwdRequest request = new SetPayPwdRequest(iPayView.getContext(), payPsw, newPayPsw, smsCd, wellsTxnId, payPwdLv, "");
        execute(biz.setPayPwd(GsonUtils.toJson(request)));
    }

    public void setPayPwdHN(String payPsw, String newPayPsw, String smsCd, String wellsTxnId, String payPwdLv, String provCode) {
        SetPayPwdRequest request = new SetPayPwdRequest(iPayView.getContext(), payPsw, newPayPsw, smsCd, wellsTxnId, payPwdLv, provCode);
        execute(biz.setPayPwdHN(GsonUtils.toJson(request)));
    }

    private void execute(Observable<ApiResponse<SetPayPwdResponse>> observable) {
        RetrofitClient.execute(observable, new BaseSubscriber<ApiResponse<SetPayPwdResponse>>(iPayView.getContext()) {
            @Override
            public void onStart() {
                super.onStart();
                iPayView.showLoadingDialog();
            }

            @Override
            public void onNext(ApiResponse<SetPayPwdResponse> response) {
                super.onNext(response);
                // The dialog is closed before the view gets the result, so the view's handler runs
                // with no loading dialog on screen.
                iPayView.cancelLoadingDialog();
                iPayView.setPayPwd(response);
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable throwable) {
                super.onError(throwable);
                // On failure only the dialog is closed; iPayView.setPayPwd is reached only through
                // onNext.
                iPayView.cancelLoadingDialog();
            }
        });
    }
}
