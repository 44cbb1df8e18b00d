/*
 * Loads the user's list of automatic payment contracts and whether automatic payment is enabled
 * for a power account, and reports the results to an IAutoPaySignListView. Each query exists
 * twice. A ...2 method goes through NetworkData with a session header and an RxJava 2 Observer,
 * while a deprecated method posts a serialized request through the Retrofit service with a
 * BaseSubscriber. The newer paths wrap the plain bean they receive in the old response type with a
 * success header, so the view receives the same shape either way. Every path shows a loading
 * dialog before the call and hides it on the result or on failure.
 */
package cn.com.zalnevex.pay.business.elewithhold.presentor;

import android.text.TextUtils;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.base.ElectricPayApplication;
import cn.com.zalnevex.pay.business.elewithhold.bean.AutoPaySignList;
import cn.com.zalnevex.pay.business.elewithhold.bean.AutoPaySignListResponse;
import cn.com.zalnevex.pay.business.elewithhold.bean.QueryStatusRequest;
import cn.com.zalnevex.pay.business.elewithhold.biz.IEleWithHoldBiz;
import cn.com.zalnevex.pay.business.elewithhold.view.IAutoPaySignListView;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.QueryEntranceBean;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.QueryEntranceResponse;
import cn.com.zalnevex.pay.network.event.ApiRequest;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;

import com.zalnevex.core.utils.java.GsonUtils;
import com.zalnevex.networkcomponent.ApiRequestParam;
import com.msj.networkcore.utils.ExceptionHandle;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class IAutoPaySignListPresenter {
    IAutoPaySignListView iview;
    IEleWithHoldBiz biz;

    public IAutoPaySignListPresenter(IAutoPaySignListView iview) {
        this.iview = iview;
        // The service is created once per presenter from the view's context and is used only by
        // the deprecated methods.
        biz = RetrofitClient.getInstance(iview.getContext()).create(IEleWithHoldBiz.class);
    }

    public void queryAtuoList2(){
        ApiRequestParam apiRequestParam = new ApiRequestParam();
        // The session comes from the value stored under "tempSessionId" in SharePreStore. It is
        // read on each call, so a session refreshed after construction is still picked up.
        apiRequestParam.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));
        iview.showLoadingDialog();
        NetworkData.queryAutoListNet(apiRequestParam, new Observer<AutoPaySignListResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(AutoPaySignListResponse obj) {
                iview.cancelLoadingDialog();
                // Rebuilds the legacy AutoPaySignList: the body becomes its data and
                // getCorrectResponseHeader supplies a success header, so onSuccess handles this
                // path like the deprecated one.
                AutoPaySignList autoPaySignList = new AutoPaySignList();
                autoPaySignList.setHeader(HttpCompatibleInterfaceTools.getCorrectResponseHeader());
                autoPaySignList.setData(obj);
                iview.onSuccess(autoPaySignList);
            }

            @Override
            public void onError(Throwable e) {
                iview.cancelLoadingDialog();
                // Failures are delivered through iview.success as a response built by
                // wrapErrorResponse, not through onFailer as in the deprecated queryAtuoList.
                iview.success(HttpCompatibleInterfaceTools.wrapErrorResponse(e));
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Deprecated
    public void queryAtuoList() {
        ApiRequest apiRequest = new ApiRequest(iview.getContext(), true);
        // The request bean is serialized to JSON and sent as the single "data" form field, and in
        // each override BaseSubscriber's own handler runs first via super.
        RetrofitClient.execute(biz.queryAutoList(GsonUtils.toJson(apiRequest)), new BaseSubscriber<AutoPaySignList>(iview.getContext()) {
            @Override
            public void onNext(AutoPaySignList obj) {
                super.onNext(obj);
                iview.onSuccess(obj);
            }

            @Override
            public void onStart() {
                super.onStart();
                iview.showLoadingDialog(true, "");
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                iview.cancelLoadingDialog();
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable throwable) {
                super.onError(throwable);
                iview.cancelLoadingDialog();
                iview.onFailer();
            }


        });
    }

    /**
     * 获取当前账号有 无 开通缴费的状态
     */

    public void getStatusCode2(String powerUserId,String provinceCode,String signContinue){
        ApiRequestParam apiRequestParam = new ApiRequestParam();
        apiRequestParam.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));
        // All three body values are sent as given, with no empty check, unlike in the deprecated
        // getStatusCode.
        apiRequestParam.addBody("POWER_USER_ID",powerUserId);
        apiRequestParam.addBody("PROVINCE_CODE",provinceCode);
        apiRequestParam.addBody("SIGN_CONTINUE",signContinue);
        iview.showLoadingDialog();
        NetworkData.queryEntrance2(apiRequestParam, new Observer<QueryEntranceBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(QueryEntranceBean bean) {
                iview.cancelLoadingDialog();
                QueryEntranceResponse queryEntranceResponse = new QueryEntranceResponse();
                queryEntranceResponse.setHeader(HttpCompatibleInterfaceTools.getCorrectResponseHeader());
                queryEntranceResponse.setData(bean);
                iview.queryStatus(queryEntranceResponse);
            }

            @Override
            public void onError(Throwable e) {
                iview.cancelLoadingDialog();
                iview.success(HttpCompatibleInterfaceTools.wrapErrorResponse(e));
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Deprecated
    public void getStatusCode(String powerUserId, String provinceCode, String signContinue) {
        QueryStatusRequest powerRequest = new QueryStatusRequest(iview.getContext(), provinceCode, powerUserId);
        // Any non-empty signContinue is replaced by "2", so passing "1" or "abc" both send
        // SIGN_CONTINUE=2, while null or "" leaves the field untouched here.
        if (! TextUtils.isEmpty(signContinue)){
            powerRequest.setSIGN_CONTINUE("2");
        }
        RetrofitClient.execute(biz.queryStatus(GsonUtils.toJson(powerRequest)), new BaseSubscriber<QueryEntranceResponse>(iview.getContext()) {
            @Override
            public void onNext(QueryEntranceResponse obj) {
                super.onNext(obj);
                iview.queryStatus(obj);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                iview.cancelLoadingDialog();
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable throwable) {
                super.onError(throwable);
                // On failure only the dialog is closed, and no view method is called.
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
