/*
 * Handles the enrollment request and a cost-control request for an IntelligentPaymentViewZJ. Each
 * method builds request parameters, sends them over the network and hands the response back to the
 * view, opening and closing its loading dialog around the call. The constructor reads the Context
 * from the view right away, so the view must already supply one, and builds the Retrofit
 * IIntelligentBiz service once. The deprecated addorupdpowerinfo and costcontrolinfo send through
 * that service with RetrofitClient.execute, while addorupdpowerinfo2 goes through NetworkData
 * instead.
 */
package cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.presenter.zjfk;

import android.content.Context;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.base.ElectricPayApplication;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.zjfk.AddorupdpowerinfoBean;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.zjfk.AddorupdpowerinfoReq;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.zjfk.CancelcontractResp;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.biz.IIntelligentBiz;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.view.zjfk.IntelligentPaymentViewZJ;
import cn.com.zalnevex.pay.network.event.ApiRequest;
import cn.com.zalnevex.pay.utils.AtbashAndBas64cryptor;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.GsonUtils;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;

import com.zalnevex.networkcomponent.ApiRequestParam;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.utils.ExceptionHandle;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;

public class IntelligentPaymentPreZJ {
    private Context context;
    private IIntelligentBiz biz;
    private IntelligentPaymentViewZJ iIntelligentPaymentView;
    public IntelligentPaymentPreZJ(IntelligentPaymentViewZJ intelligentPaymentView) {
        this.iIntelligentPaymentView = intelligentPaymentView;
        context = intelligentPaymentView.getContext();
        // The service proxy is built once here and shared by the two Retrofit-based methods;
        // addorupdpowerinfo2 does not use it.
        biz = RetrofitClient.getInstance(context).create(IIntelligentBiz.class);
    }

    /**
     * 开通智能缴费
     *
     * @param powerUserId
     * @param warningBalance
     * @param withholdAmt
     * @param rechargeType
     * @param areaCode
     * @param handleType
     */

    public void addorupdpowerinfo2(String powerUserId, String warningBalance, String withholdAmt, String rechargeType, String areaCode, String handleType,String orderStr) {
        //params
        ApiRequestParam param = new ApiRequestParam();
        // The session id is read from the application-wide preferences under "tempSessionId" and
        // sent as a header, not in the body.
        param.addHeader("SESSIONID",SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));
        // Only the power user id is passed through AtbashAndBas64cryptor.encryptor; the amounts,
        // recharge type, area code, handle type and order string are sent as given.
        param.addBody("POWER_USER_ID", AtbashAndBas64cryptor.encryptor(powerUserId));
        param.addBody("WARNING_BALANCE", warningBalance);
        param.addBody("WITHHOLD_AMT", withholdAmt);
        param.addBody("RECHARGE_TYPE", rechargeType);
        param.addBody("AREA_CODE", areaCode);
        param.addBody("HANDLE_TYPE", handleType);
        param.addBody("ORDER_STR", orderStr);
        //show loding
        iIntelligentPaymentView.showLoadingDialog();
        //request
        NetworkData.addorupdpowerinfo2(param, new Observer<AddorupdpowerinfoBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(AddorupdpowerinfoBean addorupdpowerinfoBean) {
                iIntelligentPaymentView.cancelLoadingDialog();
                // The typed bean is wrapped into a generic ApiResponse, so the view receives the
                // same type that the deprecated Retrofit path passes to addorupdpowerinfo.
                ApiResponse apiResponse = HttpCompatibleInterfaceTools.wrapCorrectResponse(addorupdpowerinfoBean);
                iIntelligentPaymentView.addorupdpowerinfo(apiResponse);
            }

            @Override
            public void onError(Throwable e) {
                iIntelligentPaymentView.cancelLoadingDialog();
                // A failure is also turned into an ApiResponse, but it goes to the view's success
                // method rather than to addorupdpowerinfo, so the view must handle error responses
                // there.
                ApiResponse apiResponse = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
                iIntelligentPaymentView.success(apiResponse);
            }

            @Override
            public void onComplete() {

            }
        });
    }
    /**
     * Older enrollment path: encrypts the user id, serializes an AddorupdpowerinfoReq to JSON and
     * posts it through the shared biz service. BaseSubscriber's lifecycle hooks drive the dialog:
     * onStart shows it, and onCompleted or onError hides it.
     */
    @Deprecated
    public void addorupdpowerinfo(String powerUserId, String warningBalance, String withholdAmt, String rechargeType, String areaCode, String handleType,String orderStr) {
        // The parameter is reassigned so that the request object is built with the encrypted id,
        // not the raw one.
        powerUserId = AtbashAndBas64cryptor.encryptor(powerUserId);
        AddorupdpowerinfoReq req = new AddorupdpowerinfoReq(context, powerUserId, warningBalance, withholdAmt, rechargeType, areaCode, handleType,orderStr);
        String params = GsonUtils.toJson(req);
        RetrofitClient.execute(biz.addorupdpowerinfo(params), new BaseSubscriber<ApiResponse<AddorupdpowerinfoBean>>(context) {
            @Override
            public void onCompleted() {
                super.onCompleted();
                iIntelligentPaymentView.cancelLoadingDialog();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                iIntelligentPaymentView.cancelLoadingDialog();
            }

            @Override
            public void onNext(ApiResponse<AddorupdpowerinfoBean> addorupdpowerinfoBeanApiResponse) {
                // super runs first, so BaseSubscriber's own handling happens before the view sees
                // the response.
                super.onNext(addorupdpowerinfoBeanApiResponse);
                iIntelligentPaymentView.addorupdpowerinfo(addorupdpowerinfoBeanApiResponse);
            }

            @Override
            public void onStart() {
                super.onStart();
                iIntelligentPaymentView.showLoadingDialog();

            }
        });
    }

    /**
     * Wraps the caller's map and the Context in an ApiRequest, sends it as JSON to the service's
     * cancelcontract call, and passes the CancelcontractResp result to the view's costcontrolinfo.
     */
    public void costcontrolinfo(HashMap<String, String> map) {
        ApiRequest apiRequest = new ApiRequest(map, context, true);
        String params = GsonUtils.toJson(apiRequest);
        RetrofitClient.execute(biz.cancelcontract(params), new BaseSubscriber<ApiResponse<CancelcontractResp>>(context) {
            @Override
            public void onNext(ApiResponse<CancelcontractResp> cancelcontractApiResponse) {
                super.onNext(cancelcontractApiResponse);
                iIntelligentPaymentView.costcontrolinfo(cancelcontractApiResponse);
            }

            @Override
            public void onStart() {
                super.onStart();
                iIntelligentPaymentView.showLoadingDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                iIntelligentPaymentView.cancelLoadingDialog();
            }

            // This error hook takes ExceptionHandle.ResponeThrowable instead of Throwable. It
            // closes the dialog after BaseSubscriber's handling has run.
            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                super.onError(e);
                iIntelligentPaymentView.cancelLoadingDialog();
            }
        });
    }



}
