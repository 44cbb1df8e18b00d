/*
 * Presenter that sends a touch-ID binding request and passes the outcome to an IPwdManageView. The
 * constructor builds a Retrofit IPwdSetBiz from the view's context. bindTouchId then wraps the id
 * in a BindTouchIdRequest, serializes it to JSON and subscribes. The view's loading dialog is
 * shown on start and hidden on completion or on error.
 */
package cn.com.zalnevex.pay.activity.setting.pwd.pre;

import cn.com.zalnevex.pay.activity.setting.pwd.IPwdSetBiz;
import cn.com.zalnevex.pay.activity.setting.pwd.bean.request.BindTouchIdRequest;
import cn.com.zalnevex.pay.activity.setting.pwd.bean.response.BindTouchIdResponse;
import cn.com.zalnevex.pay.activity.setting.pwd.view.IPwdManageView;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.RetrofitClient;

import com.zalnevex.core.utils.java.GsonUtils;
import com.msj.networkcore.utils.ExceptionHandle;

public class PwdManagePre {
    private IPwdSetBiz pwdSetBiz;
    private IPwdManageView pwdManageView;


    public PwdManagePre(IPwdManageView pwdManageView) {
        this.pwdManageView = pwdManageView;
        // The view must already return a usable context here, because the service is created once
        // and reused for every call.
        pwdSetBiz = RetrofitClient.getInstance(pwdManageView.getContext()).create(IPwdSetBiz.class);
    }

    @Deprecated
    public void bindTouchId(String TOUCHID) {
        BindTouchIdRequest bindTouchIdRequest = new BindTouchIdRequest(pwdManageView.getContext(), TOUCHID);
        RetrofitClient.execute(pwdSetBiz.bindTouchId(GsonUtils.toJson(bindTouchIdRequest)),
                new BaseSubscriber<BindTouchIdResponse>(pwdManageView.getContext()) {
                    @Override
                    public void onNext(BindTouchIdResponse bindTouchIdResponse) {
                        pwdManageView.setTouchSuccess(bindTouchIdResponse);
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable throwable) {
                        pwdManageView.setTouchError(throwable);
                        // Hiding the dialog here as well as in onCompleted covers both ways the
                        // call can end.
                        pwdManageView.cancelLoadingDialog();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        pwdManageView.showLoadingDialog();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        pwdManageView.cancelLoadingDialog();
                    }
                }
        );
    }
}
