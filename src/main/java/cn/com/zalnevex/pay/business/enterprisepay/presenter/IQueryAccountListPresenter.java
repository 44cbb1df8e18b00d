/*
 * Loads the enterprise account-list history and freezes accounts for an IQueryAccountListView.
 * Each public action reads SysConfigPreference.isOldPaymentSwitch() when called and runs one of
 * two paths. The old path posts a Gson-serialized request through the Retrofit IBankPayBiz built
 * in the constructor; the new path sends an ApiRequestParam carrying the "tempSessionId" session
 * header through NetworkData. On the new path the returned bean is wrapped with a success header,
 * so the view receives the same response type from either path. The freeze methods match those of
 * IBindingAccountPresenter line for line but report to this view.
 */
package cn.com.zalnevex.pay.business.enterprisepay.presenter;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.base.ElectricPayApplication;
import cn.com.zalnevex.pay.business.enterprisepay.bean.FrozeAccountBean;
import cn.com.zalnevex.pay.business.enterprisepay.bean.FrozeAccountRequest;
import cn.com.zalnevex.pay.business.enterprisepay.bean.FrozeAccountResponse;
import cn.com.zalnevex.pay.business.enterprisepay.bean.QueryAccountListModel;
import cn.com.zalnevex.pay.business.enterprisepay.bean.QueryAccountListResponse;
import cn.com.zalnevex.pay.business.enterprisepay.biz.IBankPayBiz;
import cn.com.zalnevex.pay.business.enterprisepay.view.IQueryAccountListView;
import cn.com.zalnevex.pay.network.event.ApiRequest;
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

public class IQueryAccountListPresenter {

    IQueryAccountListView iview;
     /**
      * Built once from the view's context and read only by the old-path methods.
      */
     IBankPayBiz biz;

    public IQueryAccountListPresenter(IQueryAccountListView iview) {
        this.iview = iview;

        biz = RetrofitClient.getInstance(iview.getContext()).create(IBankPayBiz.class);
    }

    public void queryAccountList() {

        // Checked on every call, so the path can change between calls on the same presenter.
        if (SysConfigPreference.isOldPaymentSwitch()) {
            queryAccountListOld();
        } else {
            queryAccountListNew();
        }
    }

    public void queryAccountListNew() {
        // The list request has no body fields; only the session header is sent.
        ApiRequestParam params = new ApiRequestParam();
        params.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(),"tempSessionId"));

        NetworkData.queryEntAccountListHistory(params, new Observer<QueryAccountListModel>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The flag and label passed here are the same on both paths, so the view shows the
                // same dialog either way.
                iview.showLoadingDialog(true, "加载中");
            }

            @Override
            public void onNext(QueryAccountListModel queryAccountListModel) {
                // Wrapping the QueryAccountListModel with the success header means onSuccess
                // receives a QueryAccountListResponse, just as the old path delivers it.
                QueryAccountListResponse response = new QueryAccountListResponse();
                response.setHeader(HttpCompatibleInterfaceTools.getCorrectResponseHeader());
                response.setData(queryAccountListModel);
                iview.onSuccess(response);
            }

            @Override
            public void onError(Throwable e) {
                // Here the dialog is cancelled before the wrapped error reaches success, while the
                // freeze error handlers below do these two steps in the opposite order.
                iview.cancelLoadingDialog();
                iview.success(HttpCompatibleInterfaceTools.wrapErrorResponse(e));
            }

            @Override
            public void onComplete() {
                iview.cancelLoadingDialog();
            }
        });
    }
    public void queryAccountListOld() {
        // The serialized ApiRequest goes out as the "data" form field of
        // queryentaccountlisthistory.
        ApiRequest request = new ApiRequest(iview.getContext(), true);
        RetrofitClient.execute(biz.queryentaccountlisthistory(GsonUtils.toJson(request)), new BaseSubscriber<QueryAccountListResponse>(iview.getContext()) {
            @Override
            public void onNext(QueryAccountListResponse aBoolean) {
                super.onNext(aBoolean);
                iview.onSuccess(aBoolean);
            }

            @Override
            public void onStart() {
                super.onStart();
                iview.showLoadingDialog(true,"加载中");
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                iview.cancelLoadingDialog();
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                super.onError(e);
                // On the old path no view result method is called on failure; the dialog is only
                // cancelled after super.onError.
                iview.cancelLoadingDialog();
            }
        });
    }

    public void freezingAccount(String ACC_NAME,String ACC_NO,String ORDNO) {

        // Same switch as queryAccountList, read again for this call.
        if (SysConfigPreference.isOldPaymentSwitch()) {
            freezingAccountOld(ACC_NAME, ACC_NO, ORDNO);
        } else {
            freezingAccountNew(ACC_NAME, ACC_NO, ORDNO);
        }
    }

    public void freezingAccountNew(String ACC_NAME,String ACC_NO,String ORDNO) {

        ApiRequestParam params = new ApiRequestParam();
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
                // As in queryAccountListNew, the bean is wrapped with a success header so
                // queryStatus gets a FrozeAccountResponse from both paths.
                FrozeAccountResponse response = new FrozeAccountResponse();
                response.setHeader(HttpCompatibleInterfaceTools.getCorrectResponseHeader());
                response.setData(value);
                iview.queryStatus(response);
            }

            @Override
            public void onError(Throwable e) {
                // Errors go to success as a wrapped response and then the dialog closes; since
                // onComplete does not follow onError, this is the only close on failure.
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
        // The FrozeAccountRequest is built from the view's context and the three arguments and
        // sent as JSON in the "data" field, and each override calls super before touching the
        // view.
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
