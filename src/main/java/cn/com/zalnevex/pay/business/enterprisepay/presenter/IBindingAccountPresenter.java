/*
 * Asks the server to freeze an account by name, number and order number, and reports the outcome
 * to an IBindingAccountView. freezingAccount reads SysConfigPreference.isOldPaymentSwitch() on
 * every call and picks one of two paths. The old path posts a serialized FrozeAccountRequest
 * through the Retrofit IBankPayBiz built in the constructor; the new path sends an ApiRequestParam
 * through NetworkData. Both paths show the loading dialog when the request starts, cancel it on
 * completion or error, and hand a FrozeAccountResponse to queryStatus on success.
 */
package cn.com.zalnevex.pay.business.enterprisepay.presenter;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.base.ElectricPayApplication;
import cn.com.zalnevex.pay.business.enterprisepay.bean.FrozeAccountBean;
import cn.com.zalnevex.pay.business.enterprisepay.bean.FrozeAccountRequest;
import cn.com.zalnevex.pay.business.enterprisepay.bean.FrozeAccountResponse;
import cn.com.zalnevex.pay.business.enterprisepay.biz.IBankPayBiz;
import cn.com.zalnevex.pay.business.enterprisepay.view.IBindingAccountView;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.GsonUtils;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;

import com.zalnevex.core.utils.config.SysConfigPreference;
import com.zalnevex.networkcomponent.ApiRequestParam;
import com.msj.networkcore.utils.ExceptionHandle;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class IBindingAccountPresenter {

   IBindingAccountView iview;
     /**
      * Created once per presenter from the view's context; only freezingAccountOld reads it.
      */
     IBankPayBiz biz;

    public IBindingAccountPresenter(IBindingAccountView iview) {
        this.iview = iview;

        biz = RetrofitClient.getInstance(iview.getContext()).create(IBankPayBiz.class);
    }

    public void freezingAccount(String ACC_NAME,String ACC_NO,String ORDNO) {

        // The switch is read at call time, so a changed preference takes effect on the next call
        // without recreating the presenter.
        if (SysConfigPreference.isOldPaymentSwitch()) {
            freezingAccountOld(ACC_NAME, ACC_NO, ORDNO);
        } else {
            freezingAccountNew(ACC_NAME, ACC_NO, ORDNO);
        }
    }

    public void freezingAccountNew(String ACC_NAME,String ACC_NO,String ORDNO) {

        ApiRequestParam params = new ApiRequestParam();
        // The session id comes from the shared-preference key "tempSessionId", read with the
        // application context rather than the view's context.
        params.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(),"tempSessionId"));

        params.addBody("ACC_NAME", ACC_NAME);
        params.addBody("ACC_NO", ACC_NO);
        params.addBody("ORDNO", ORDNO);

        NetworkData.frozeAccount(params, new Observer<FrozeAccountBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                iview.showLoadingDialog();
            }

            @Override
            public void onNext(FrozeAccountBean value) {
                // The new path returns a bare FrozeAccountBean, so it is wrapped with a success
                // header to give queryStatus the same FrozeAccountResponse type the old path
                // delivers.
                FrozeAccountResponse response = new FrozeAccountResponse();
                response.setHeader(HttpCompatibleInterfaceTools.getCorrectResponseHeader());
                response.setData(value);
                iview.queryStatus(response);
            }

            @Override
            public void onError(Throwable e) {
                // Failures are wrapped into a response and sent to success rather than
                // queryStatus, and the dialog is cancelled after the view has been told.
                iview.success(HttpCompatibleInterfaceTools.wrapErrorResponse(e));
                iview.cancelLoadingDialog();
            }

            @Override
            public void onComplete() {
                iview.cancelLoadingDialog();
            }
        });
    }

    public void freezingAccountOld(String ACC_NAME,String ACC_NO,String ORDNO) {
        FrozeAccountRequest request = new FrozeAccountRequest(iview.getContext(),ACC_NAME,ACC_NO,ORDNO);
        // The old path sends the request as JSON in the "data" form field, and each override calls
        // its super method before touching the view.
        RetrofitClient.execute(biz.frozeaccount(GsonUtils.toJson(request)), new BaseSubscriber<FrozeAccountResponse>(iview.getContext()) {
            @Override
            public void onNext(FrozeAccountResponse criminalResponse) {
                super.onNext(criminalResponse);
                iview.queryStatus(criminalResponse);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                iview.cancelLoadingDialog();
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                super.onError(e);
                iview.cancelLoadingDialog();
            }

            @Override
            public void onStart() {
                super.onStart();
                iview.showLoadingDialog();
            }
        });
    }

}
