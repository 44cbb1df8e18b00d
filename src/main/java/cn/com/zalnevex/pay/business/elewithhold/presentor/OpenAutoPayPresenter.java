/*
 * Checks whether automatic payment is enabled for a power account and reports the result to an
 * IAutoPayView. getStatusCode2 sends the session header and three body fields through NetworkData,
 * then wraps the returned bean in a QueryEntranceResponse with a success header. The deprecated
 * getStatusCode instead posts a serialized QueryStatusRequest through the Retrofit service. Both
 * show a loading dialog before the call and hide it on the result or on failure.
 */
package cn.com.zalnevex.pay.business.elewithhold.presentor;

import android.text.TextUtils;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.base.ElectricPayApplication;
import cn.com.zalnevex.pay.business.elewithhold.bean.QueryStatusRequest;
import cn.com.zalnevex.pay.business.elewithhold.biz.IEleWithHoldBiz;
import cn.com.zalnevex.pay.business.elewithhold.view.IAutoPayView;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.QueryEntranceBean;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.QueryEntranceResponse;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;

import com.zalnevex.core.utils.java.GsonUtils;
import com.zalnevex.networkcomponent.ApiRequestParam;
import com.msj.networkcore.utils.ExceptionHandle;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class OpenAutoPayPresenter {
    IAutoPayView iview;
    IEleWithHoldBiz biz;

    public OpenAutoPayPresenter(IAutoPayView iview) {
        this.iview = iview;
        biz = RetrofitClient.getInstance(iview.getContext()).create(IEleWithHoldBiz.class);
    }

    public void getStatusCode2(String powerUserId,String provinceCode,String signContinue){
        ApiRequestParam apiRequestParam = new ApiRequestParam();
        apiRequestParam.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));
        apiRequestParam.addBody("POWER_USER_ID",powerUserId);
        apiRequestParam.addBody("PROVINCE_CODE",provinceCode);
        // signContinue is sent even when null or empty, whereas the deprecated method only sets it
        // when it is non-empty.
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
                // The view hears of a failure twice, in this order: first through success with the
                // wrapped error, then through onError.
                iview.onError();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Deprecated
    public void getStatusCode(String powerUserId, String provinceCode, String signContinue) {
        QueryStatusRequest powerRequest = new QueryStatusRequest(iview.getContext(), provinceCode, powerUserId);
        // Unlike the matching method in IAutoPaySignListPresenter, the caller's value is passed
        // through as is: "1" sends SIGN_CONTINUE=1, and null or "" leaves the field untouched
        // here.
        if (!TextUtils.isEmpty(signContinue)) {
            powerRequest.setSIGN_CONTINUE(signContinue);
        }
        // The BaseSubscriber shows the dialog in onStart and hides it in onCompleted or onError,
        // each after the superclass handler runs.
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
                iview.cancelLoadingDialog();
                // Failures reach the view only through onError, and no wrapped error response is
                // delivered on this path.
                iview.onError();
            }

            @Override
            public void onStart() {
                super.onStart();
                iview.showLoadingDialog();
            }
        });

    }

}
