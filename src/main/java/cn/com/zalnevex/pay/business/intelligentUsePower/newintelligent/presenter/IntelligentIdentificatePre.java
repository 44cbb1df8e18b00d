/*
 * Queries and deletes the identification records registered for smart power use, reporting to an
 * IntelligentIdentificationInfoView. Each operation has two forms. The deprecated form posts a
 * JSON request through the Retrofit service and drives the loading dialog from BaseSubscriber
 * callbacks. The "2" form sends an ApiRequestParam with the SESSIONID header through NetworkData
 * and wraps the bare response in an ApiResponse before handing it on. In both forms the dialog is
 * shown before the request and dismissed on a result or an error.
 */
package cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.presenter;

import android.content.Context;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.DeleteidentificateinfoReq;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.DeleteidentificateinfoResp;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.QueryidentificateinfoReq;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.QueryidentificateinfoResp;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.biz.IIntelligentBiz;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.view.IntelligentIdentificationInfoView;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.GsonUtils;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;

import com.zalnevex.networkcomponent.ApiRequestParam;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.mvp.view.IBaseView;
import com.msj.networkcore.utils.ExceptionHandle;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class IntelligentIdentificatePre {
    private Context mContext;
    private IIntelligentBiz biz;
    private IntelligentIdentificationInfoView intelligentIdentificationInfoView;

    public IntelligentIdentificatePre(IBaseView IBaseView) {
        // The cast is unchecked, so a view that does not implement
        // IntelligentIdentificationInfoView makes the constructor throw ClassCastException.
        this.intelligentIdentificationInfoView = (IntelligentIdentificationInfoView)IBaseView;
        this.mContext = IBaseView.getContext();
        // Only the deprecated methods use this Retrofit service.
        biz = RetrofitClient.getInstance(mContext).create(IIntelligentBiz.class);
    }

    @Deprecated
    public void deleteidentificateinfo( String SIGN_UP_CERTINFO_ID) {
        // The request bean is built from the context and the record id, then serialized to JSON as
        // the single argument of the service call.
        DeleteidentificateinfoReq req = new DeleteidentificateinfoReq(mContext,SIGN_UP_CERTINFO_ID);
        RetrofitClient.execute(biz.deleteidentificateinfo(GsonUtils.toJson(req)), new BaseSubscriber<ApiResponse<DeleteidentificateinfoResp>>(mContext) {
            @Override
            public void onCompleted() {
                super.onCompleted();
                intelligentIdentificationInfoView.cancelLoadingDialog();
            }

            @Override
            public void onNext(ApiResponse<DeleteidentificateinfoResp> apiResponse) {
                super.onNext(apiResponse);
                intelligentIdentificationInfoView.deleteidentificateinfo(apiResponse);
            }

            @Override
            public void onStart() {
                super.onStart();
                intelligentIdentificationInfoView.showLoadingDialog();
            }

            // Failure is handled in the ResponeThrowable overload of onError, which runs the
            // BaseSubscriber version first and then hides the dialog.
            @Override
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                super.onError(responeThrowable);
                intelligentIdentificationInfoView.cancelLoadingDialog();
            }
        });
    }
    public void deleteidentificateinfo2(String SIGN_UP_CERTINFO_ID) {
        // Unlike the deprecated form, this form shows the dialog at once rather than from onStart.
        intelligentIdentificationInfoView.showLoadingDialog();
        ApiRequestParam apiRequestParam = new ApiRequestParam();
        // The session id stored under "tempSessionId" goes in the header, and the record id is the
        // only body field.
        apiRequestParam.addHeader("SESSIONID", SharePreStore.get(mContext,"tempSessionId"));
        apiRequestParam.addBody("SIGN_UP_CERTINFO_ID",SIGN_UP_CERTINFO_ID);
        NetworkData.deleteidentificateinfo(apiRequestParam, new Observer<DeleteidentificateinfoResp>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(DeleteidentificateinfoResp value) {
                intelligentIdentificationInfoView.cancelLoadingDialog();
                // Wrapping gives the view the same ApiResponse type the deprecated path delivers,
                // so one deleteidentificateinfo handler serves both.
                ApiResponse apiResponse = HttpCompatibleInterfaceTools.wrapCorrectResponse(value);
                intelligentIdentificationInfoView.deleteidentificateinfo(apiResponse);

            }

            @Override
            public void onError(Throwable e) {
                intelligentIdentificationInfoView.cancelLoadingDialog();
                // Errors are also wrapped into an ApiResponse, but they go to the view's success
                // method rather than to deleteidentificateinfo.
                ApiResponse wrapErrorResponse = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
                intelligentIdentificationInfoView.success(wrapErrorResponse);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 查询已登记用户信息
     */
    @Deprecated
    public void queryidentificateinfo() {
        // The request is built from the context alone; no record id or filter is passed.
        QueryidentificateinfoReq req = new QueryidentificateinfoReq(mContext);
        RetrofitClient.execute(biz.queryidentificateinfo(GsonUtils.toJson(req)), new BaseSubscriber<ApiResponse<QueryidentificateinfoResp>>(mContext) {
            @Override
            public void onCompleted() {
                super.onCompleted();
                intelligentIdentificationInfoView.cancelLoadingDialog();
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                super.onError(responeThrowable);
                intelligentIdentificationInfoView.cancelLoadingDialog();
            }

            @Override
            public void onNext(ApiResponse<QueryidentificateinfoResp> apiResponse) {
                super.onNext(apiResponse);
                intelligentIdentificationInfoView.queryidentificateinfo(apiResponse);
            }

            @Override
            public void onStart() {
                super.onStart();
                intelligentIdentificationInfoView.showLoadingDialog();
            }
        });
    }
    public void queryidentificateinfo2( ) {
        intelligentIdentificationInfoView.showLoadingDialog();
        ApiRequestParam apiRequestParam = new ApiRequestParam();
        // Only the session header is set; no body fields are added.
        apiRequestParam.addHeader("SESSIONID", SharePreStore.get(mContext,"tempSessionId"));
        NetworkData.queryidentificateinfo(apiRequestParam, new Observer<QueryidentificateinfoResp>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(QueryidentificateinfoResp value) {
                intelligentIdentificationInfoView.cancelLoadingDialog();
                // The wrapped response reaches the same queryidentificateinfo handler that the
                // deprecated path calls.
                ApiResponse apiResponse = HttpCompatibleInterfaceTools.wrapCorrectResponse(value);
                intelligentIdentificationInfoView.queryidentificateinfo(apiResponse);
            }

            @Override
            public void onError(Throwable e) {
                intelligentIdentificationInfoView.cancelLoadingDialog();
                ApiResponse wrapErrorResponse = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
                intelligentIdentificationInfoView.success(wrapErrorResponse);
            }

            @Override
            public void onComplete() {
                // Here onComplete dismisses the dialog again after onNext has already done so; the
                // other NetworkData callbacks in these presenters leave onComplete empty.
                intelligentIdentificationInfoView.cancelLoadingDialog();

            }
        });
    }

}
