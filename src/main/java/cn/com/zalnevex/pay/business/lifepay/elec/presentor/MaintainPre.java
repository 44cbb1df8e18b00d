/*
 * Fetches maintenance information for a view and reports the outcome back to it. The constructor
 * takes the view's context and builds a Retrofit service for the older request path. It also casts
 * the given view to IMaintainView, so passing any other IBaseView throws ClassCastException at
 * construction. requestMaintainInfo2 sends through NetworkData with an RxJava 2 observer.
 * requestMaintainInfo posts a JSON body through the RxJava 1 RetrofitClient.execute path. Both
 * paths show a loading dialog and cancel it in their result callbacks.
 */
package cn.com.zalnevex.pay.business.lifepay.elec.presentor;

import android.content.Context;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.app.Config;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.MaintainRequestBean;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.MaintainResponseBean;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.MaintainResponseMode;
import cn.com.zalnevex.pay.business.lifepay.elec.biz.MaintainBiz;
import cn.com.zalnevex.pay.business.lifepay.elec.view.IMaintainView;
import cn.com.zalnevex.pay.utils.GsonUtils;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;

import com.zalnevex.networkcomponent.ApiRequestParam;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.mvp.view.IBaseView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import rx.Subscriber;

public class MaintainPre {

    private IMaintainView iMaintainView;
    private MaintainBiz maintainBiz;
    private Context context;

    public MaintainPre(IBaseView iBaseView) {
        this.context = iBaseView.getContext();
        // Only requestMaintainInfo uses this service; the newer method sends through NetworkData
        // instead.
        maintainBiz = RetrofitClient.getInstance(context).create(MaintainBiz.class);
        this.iMaintainView = (IMaintainView) iBaseView;
    }

    /**
     * 获取维护信息
     */
    public void requestMaintainInfo2(Map<String, String> extraParams) {
        // The dialog is shown before the request is built; onNext and onError cancel it, but
        // onComplete does not.
        iMaintainView.showLoadingDialog();
        ApiRequestParam requestParam = new ApiRequestParam();

        // The session header is the value stored in preferences under tempSessionId, sent as it
        // is.
        requestParam.addHeader("SESSIONID",
                SharePreStore.get(context, "tempSessionId"));

        // Each extra parameter becomes a body field, so an empty map sends only the header. A null
        // map throws here, after the dialog is already showing.
        for (String key : extraParams.keySet()) {
            requestParam.addBody(key, extraParams.get(key));
        }

        NetworkData.getMaintainInfo2(requestParam, new Observer<MaintainResponseMode>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(MaintainResponseMode mode) {
                iMaintainView.cancelLoadingDialog();

                // The network layer hands back only the data model. It is wrapped in a
                // MaintainResponseBean with a header from HttpCompatibleInterfaceTools, so the
                // view gets the same bean type the older method delivers.
                MaintainResponseBean bean = new MaintainResponseBean();
                bean.setData(mode);

                bean.setHeader(HttpCompatibleInterfaceTools.getCorrectResponseHeader());

                iMaintainView.successGetMaintainInfo(bean);
            }

            @Override
            public void onError(Throwable e) {
                iMaintainView.cancelLoadingDialog();

                // The throwable is wrapped into an ApiResponse and delivered through the view's
                // generic success(ApiResponse) callback; failedGetMaintainInfo is not called on
                // this path.
                ApiResponse apiResponse =
                        HttpCompatibleInterfaceTools.wrapErrorResponse(e);

                iMaintainView.success(apiResponse);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 获取维护信息
     */
    @Deprecated
    public void requestMaintainInfo(Map<String, String> extraParams) {
        // The request bean is built from the context and the extra parameters are merged into it.
        // The whole bean is then serialised with Gson as the body posted to the tipscontent
        // endpoint under Config.url.
        MaintainRequestBean bean = new MaintainRequestBean(context);
        bean.addExtraParams(extraParams);
        String url = Config.url + "rest/maintentips/tipscontent";

        RetrofitClient.execute(maintainBiz.getMaintainInfo(url, GsonUtils.toJson(bean)), new
                Subscriber<MaintainResponseBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The view gets the raw throwable before the dialog is cancelled, which is
                        // the opposite order from requestMaintainInfo2.
                        iMaintainView.failedGetMaintainInfo(e);
                        iMaintainView.cancelLoadingDialog();
                    }

                    @Override
                    public void onNext(MaintainResponseBean maintainResponseBean) {
                        iMaintainView.successGetMaintainInfo(maintainResponseBean);
                        iMaintainView.cancelLoadingDialog();
                    }

                    @Override
                    public void onStart() {
                        // The loading dialog appears when the subscription starts rather than
                        // before the call is built.
                        super.onStart();
                        iMaintainView.showLoadingDialog();
                    }
                });
    }

}
