/*
 * Submits the cost-control service sign-up and fetches details of a user's unaudited application,
 * reporting to an IIntelligentPaymentView. Each call exists twice. A deprecated form serializes a
 * request bean to JSON for the Retrofit service built in the constructor. A "2" form puts each
 * argument into an ApiRequestParam body field, adds the stored SESSIONID header and sends it
 * through NetworkData. Both forms show a loading dialog before the request and dismiss it when a
 * result or error arrives, then pass the view an ApiResponse.
 */
package cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.presenter;

import android.content.Context;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.CostcontrolinfoReq;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.CostcontrolinfoResp;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.UnauditdetailsReq;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.UnauditdetailsResp;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.biz.IIntelligentBiz;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.view.IIntelligentPaymentView;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.GsonUtils;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;

import com.zalnevex.networkcomponent.ApiRequestParam;
import com.msj.networkcore.mvp.bean.ApiResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class IntelligentPaymentPre {
    private Context context;
    private IIntelligentBiz biz;
    private IIntelligentPaymentView iIntelligentPaymentView;
    /**
     * The constructor takes the view type directly, so no cast is involved; the view also supplies
     * the context for the Retrofit client.
     */
    public IntelligentPaymentPre(IIntelligentPaymentView iIntelligentPaymentView ){
        this.iIntelligentPaymentView = iIntelligentPaymentView;
        this.context = iIntelligentPaymentView.getContext();
        this.biz = RetrofitClient.getInstance(context).create(IIntelligentBiz.class);
    }

    @Deprecated
    public void costcontrolinfo(String AREA_CODE, String POWER_USER_ID, String POWER_CONTACTS1, String MOBILE_PHONE1, String POWER_CONTACTS2, String MOBILE_PHONE2, String HANDLE_TYPE, String BASE_TACTIC_NO, String WARNING_BALANCE, String WARN_TYPE, String WARNING_MODE, String WITHHOLD_AMT, String FILE_TYPE, String IMGTYPE, String FILE_CONTENT1, String FILE_CONTENT2, String IDENTIFICATE_FLAG, String SIGN_UP_CERTINFO_ID) {
        // The bean takes the context plus all eighteen arguments in the same order as this
        // method's parameters, so a new field has to be added to both in step.
        CostcontrolinfoReq costcontrolinfoReq = new CostcontrolinfoReq(context,AREA_CODE,POWER_USER_ID,POWER_CONTACTS1,MOBILE_PHONE1,POWER_CONTACTS2,
                MOBILE_PHONE2,HANDLE_TYPE,BASE_TACTIC_NO,WARNING_BALANCE,WARN_TYPE,WARNING_MODE,WITHHOLD_AMT,
                FILE_TYPE,IMGTYPE,FILE_CONTENT1,FILE_CONTENT2,IDENTIFICATE_FLAG,SIGN_UP_CERTINFO_ID);
        String request = GsonUtils.toJson(costcontrolinfoReq);

        // The whole request travels as one JSON string argument of the service method.
        RetrofitClient.execute(biz.costcontrolinfo(request), new BaseSubscriber<ApiResponse<CostcontrolinfoResp>>(context) {
            @Override
            public void onNext(ApiResponse<CostcontrolinfoResp> value) {
                super.onNext(value);
                iIntelligentPaymentView.costcontrolinfo(value);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                iIntelligentPaymentView.cancelLoadingDialog();
            }

            @Override
            public void onStart() {
                super.onStart();
                // The dialog appears from onStart through the two-argument showLoadingDialog and
                // is hidden in onCompleted or onError, after the BaseSubscriber's own handling.
                iIntelligentPaymentView.showLoadingDialog(false,"加载中");
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                iIntelligentPaymentView.cancelLoadingDialog();
            }
        });
    }
    /**
     * Takes the same eighteen arguments in the same order as costcontrolinfo, so callers can
     * switch between the two without reordering.
     */
    public void costcontrolinfo2(String AREA_CODE, String POWER_USER_ID, String POWER_CONTACTS1, String MOBILE_PHONE1, String POWER_CONTACTS2, String MOBILE_PHONE2, String HANDLE_TYPE, String BASE_TACTIC_NO, String WARNING_BALANCE, String WARN_TYPE, String WARNING_MODE, String WITHHOLD_AMT, String FILE_TYPE, String IMGTYPE, String FILE_CONTENT1, String FILE_CONTENT2, String IDENTIFICATE_FLAG, String SIGN_UP_CERTINFO_ID){
            // The dialog is shown before any request work starts, so onNext and onError below each
            // dismiss it.
            iIntelligentPaymentView.showLoadingDialog(false,"加载中");
        ApiRequestParam apiRequestParam = new ApiRequestParam();
        // The session id saved under "tempSessionId" is read through the view's context and sent
        // as the SESSIONID header.
        apiRequestParam.addHeader("SESSIONID", SharePreStore.get(iIntelligentPaymentView.getContext(), "tempSessionId"));
        // Each argument becomes a body field whose key matches its parameter name, including both
        // FILE_CONTENT values, so all eighteen go in one request.
        apiRequestParam.addBody("AREA_CODE",AREA_CODE);
        apiRequestParam.addBody("POWER_USER_ID",POWER_USER_ID);
        apiRequestParam.addBody("POWER_CONTACTS1",POWER_CONTACTS1);
        apiRequestParam.addBody("MOBILE_PHONE1",MOBILE_PHONE1);
        apiRequestParam.addBody("POWER_CONTACTS2",POWER_CONTACTS2);
        apiRequestParam.addBody("MOBILE_PHONE2",MOBILE_PHONE2);
        apiRequestParam.addBody("HANDLE_TYPE",HANDLE_TYPE);
        apiRequestParam.addBody("BASE_TACTIC_NO",BASE_TACTIC_NO);
        apiRequestParam.addBody("WARNING_BALANCE",WARNING_BALANCE);
        apiRequestParam.addBody("WARN_TYPE",WARN_TYPE);
        apiRequestParam.addBody("WARNING_MODE",WARNING_MODE);
        apiRequestParam.addBody("WITHHOLD_AMT",WITHHOLD_AMT);
        apiRequestParam.addBody("IMGTYPE",IMGTYPE);
        apiRequestParam.addBody("FILE_TYPE",FILE_TYPE);
        apiRequestParam.addBody("FILE_CONTENT1",FILE_CONTENT1);
        apiRequestParam.addBody("FILE_CONTENT2",FILE_CONTENT2);
        apiRequestParam.addBody("IDENTIFICATE_FLAG",IDENTIFICATE_FLAG);
        apiRequestParam.addBody("SIGN_UP_CERTINFO_ID",SIGN_UP_CERTINFO_ID);
        NetworkData.costcontrolinfo(apiRequestParam, new Observer<CostcontrolinfoResp>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            /**
             * 这里的onNext返回数据源要用ApiResponse包一层
             */
            @Override
            public void onNext(CostcontrolinfoResp value) {
                iIntelligentPaymentView.cancelLoadingDialog();
                ApiResponse apiResponse = HttpCompatibleInterfaceTools.wrapCorrectResponse(value);
                iIntelligentPaymentView.costcontrolinfo(apiResponse);
            }

            @Override
            public void onError(Throwable e) {
                iIntelligentPaymentView.cancelLoadingDialog();
                // Failures are wrapped into an ApiResponse and routed to the view's success
                // method, not to costcontrolinfo.
                ApiResponse wrapErrorResponse = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
                iIntelligentPaymentView.success(wrapErrorResponse);
            }

            @Override
            public void onComplete() {

            }
        });

    }

    @Deprecated
    public void unauditdetails(String AREA_CODE, String POWER_USER_ID) {
        // Only the area code and user id identify the application whose details are requested.
        UnauditdetailsReq unauditdetailsReq = new UnauditdetailsReq(context,AREA_CODE,POWER_USER_ID);
        String request = GsonUtils.toJson(unauditdetailsReq);

        RetrofitClient.execute(biz.unauditdetails(request), new BaseSubscriber<ApiResponse<UnauditdetailsResp>>(context) {
            @Override
            public void onNext(ApiResponse<UnauditdetailsResp> value) {
                super.onNext(value);
                iIntelligentPaymentView.unauditdetails(value);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                iIntelligentPaymentView.cancelLoadingDialog();
            }

            @Override
            public void onStart() {
                super.onStart();
                // This path uses the no-argument showLoadingDialog, unlike the cost-control
                // submission.
                iIntelligentPaymentView.showLoadingDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                iIntelligentPaymentView.cancelLoadingDialog();
            }
        });
    }

    public void unauditdetails2(String AREA_CODE, String POWER_USER_ID) {
        // The dialog is shown before the request; onNext and onError below each dismiss it, and
        // onComplete does nothing.
        iIntelligentPaymentView.showLoadingDialog();
        ApiRequestParam apiRequestParam = new ApiRequestParam();
        // Here the session id is read through the context the constructor stored.
        apiRequestParam.addHeader("SESSIONID", SharePreStore.get(context,"tempSessionId"));
        apiRequestParam.addBody("AREA_CODE",AREA_CODE);
        apiRequestParam.addBody("POWER_USER_ID",POWER_USER_ID);
        NetworkData.unauditdetails(apiRequestParam, new Observer<UnauditdetailsResp>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(UnauditdetailsResp value) {
                iIntelligentPaymentView.cancelLoadingDialog();
                // Wrapping lets the view's unauditdetails handler take the same ApiResponse type
                // that the deprecated path delivers.
                ApiResponse apiResponse = HttpCompatibleInterfaceTools.wrapCorrectResponse(value);
                iIntelligentPaymentView.unauditdetails(apiResponse);
            }

            @Override
            public void onError(Throwable e) {
                iIntelligentPaymentView.cancelLoadingDialog();
                ApiResponse wrapErrorResponse = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
                // Errors go to the view's success method as a wrapped ApiResponse.
                iIntelligentPaymentView.success(wrapErrorResponse);
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
