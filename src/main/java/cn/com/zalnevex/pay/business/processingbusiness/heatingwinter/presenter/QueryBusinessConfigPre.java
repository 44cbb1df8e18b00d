/*
 * Presenter that asks the server for the business configuration of a province code and passes the
 * result to the view as an ApiResponse, keeping a loading dialog up while the request runs.
 * queryBusinessConfig2 sends the code through NetworkData with a session header from shared
 * preferences, while queryBusinessConfig serializes a request object to JSON and runs it through
 * the Retrofit service built in the constructor. Both paths handle failure the same way: they
 * cancel the dialog and finish the view's HeatingControlActivity with a fade-out. The view's
 * context must therefore be a HeatingControlActivity, or the error path throws ClassCastException.
 */
package cn.com.zalnevex.pay.business.processingbusiness.heatingwinter.presenter;

import android.content.Context;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.base.ElectricPayApplication;
import cn.com.zalnevex.pay.business.processingbusiness.HeatingControlActivity;
import cn.com.zalnevex.pay.business.processingbusiness.heatingwinter.bean.reponse.QueryBusinessConfigResp;
import cn.com.zalnevex.pay.business.processingbusiness.heatingwinter.bean.request.QueryBusinessConfigReq;
import cn.com.zalnevex.pay.business.processingbusiness.heatingwinter.biz.QueryBusinessConfigBiz;
import cn.com.zalnevex.pay.business.processingbusiness.heatingwinter.view.IQueryBusinessConfigView;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.GsonUtils;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;

import com.zalnevex.networkcomponent.ApiRequestParam;
import com.msj.networkcore.mvp.bean.ApiResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class QueryBusinessConfigPre {

    private IQueryBusinessConfigView iQueryBusinessConfigView;
    private QueryBusinessConfigBiz queryBusinessConfigBiz;
    private Context context;

    public QueryBusinessConfigPre(IQueryBusinessConfigView iQueryBusinessConfigView) {
        this.iQueryBusinessConfigView = iQueryBusinessConfigView;
        // The context taken from the view builds the Retrofit client here and is cast to
        // HeatingControlActivity when a request fails.
        this.context = iQueryBusinessConfigView.getContext();
        // The service is created once per presenter and is used only by queryBusinessConfig.
        queryBusinessConfigBiz = RetrofitClient.getInstance(context).create(QueryBusinessConfigBiz.class);
    }
    public void queryBusinessConfig2(String PROVINCE_CODE){
        // The dialog is shown before the call and dismissed in onComplete on success or in onError
        // on failure.
        iQueryBusinessConfigView.showLoadingDialog();
        ApiRequestParam apiRequestParam = new ApiRequestParam();
        // The session id comes from the "tempSessionId" preference, read with the application
        // context rather than the view's context.
        apiRequestParam.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(),"tempSessionId"));
        apiRequestParam.addBody("PROVINCE_CODE",PROVINCE_CODE);
        NetworkData.queryBusinessConfig(apiRequestParam, new Observer<QueryBusinessConfigResp>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(QueryBusinessConfigResp resp) {
                // Wrapping the bare response gives the view the same ApiResponse type it receives
                // from queryBusinessConfig.
                ApiResponse<QueryBusinessConfigResp> apiResponse = HttpCompatibleInterfaceTools.wrapCorrectResponse(resp);
                // The dialog is not cancelled here, because onComplete follows a successful onNext
                // and does that.
                iQueryBusinessConfigView.queryBusinessConfig(apiResponse);
            }

            @Override
            public void onError(Throwable e) {
                // A failed query closes the screen: finish is called first, and then
                // overridePendingTransition with 0 as the enter animation and fade_out as the exit
                // animation.
                iQueryBusinessConfigView.cancelLoadingDialog();
                ((HeatingControlActivity)context).finish();
                ((HeatingControlActivity)context).overridePendingTransition(0, R.anim.fade_out);
            }

            @Override
            public void onComplete() {
                iQueryBusinessConfigView.cancelLoadingDialog();
            }
        });
    }
    /**
     * Unlike queryBusinessConfig2, the dialog is shown in the subscriber's onStart, and each
     * callback runs BaseSubscriber's own handling before the view is updated.
     */
    @Deprecated
    public void queryBusinessConfig(String PROVINCE_CODE) {
        // The request object takes both the context and the province code, and its JSON form is
        // what the service receives.
        QueryBusinessConfigReq req = new QueryBusinessConfigReq(context, PROVINCE_CODE);
        RetrofitClient.execute(queryBusinessConfigBiz.querybusinessconfig(GsonUtils.toJson(req)), new BaseSubscriber<ApiResponse<QueryBusinessConfigResp>>(context) {
            @Override
            public void onCompleted() {
                super.onCompleted();
                iQueryBusinessConfigView.cancelLoadingDialog();
            }

            @Override
            public void onNext(ApiResponse<QueryBusinessConfigResp> apiResponse) {
                super.onNext(apiResponse);
                iQueryBusinessConfigView.queryBusinessConfig(apiResponse);
            }

            @Override
            public void onError(Throwable t) {
                // BaseSubscriber's error handling runs before the dialog is cancelled and the
                // activity is finished.
                super.onError(t);
                iQueryBusinessConfigView.cancelLoadingDialog();
                ((HeatingControlActivity)context).finish();
                ((HeatingControlActivity)context).overridePendingTransition(0, R.anim.fade_out);
            }

            @Override
            public void onStart() {
                super.onStart();
                iQueryBusinessConfigView.showLoadingDialog();
            }
        });
    }
}
