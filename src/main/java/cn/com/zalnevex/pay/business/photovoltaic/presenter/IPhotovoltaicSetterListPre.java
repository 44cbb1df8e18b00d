/*
 * Loads settlement records by page and deletes a bound card for an IPhotovoltaicSetterListView,
 * whose getContext supplies the context for the requests. The settlement query and the old-style
 * delete go through the IPhotovoltaicBiz Retrofit service with JSON request strings. The new-style
 * delete goes through NetworkData with a header-and-body ApiRequestParam, and delCard picks
 * between the two deletes from a system configuration switch. In every flow the view shows a
 * loading dialog at the start and hides it on completion or error. Both delete paths hand the view
 * an ApiResponse<DelCardResp>, so one view method serves either.
 */
package cn.com.zalnevex.pay.business.photovoltaic.presenter;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.base.ElectricPayApplication;
import cn.com.zalnevex.pay.business.photovoltaic.bean.request.QuerySettleListRequest;
import cn.com.zalnevex.pay.business.photovoltaic.bean.response.DelCardResp;
import cn.com.zalnevex.pay.business.photovoltaic.bean.response.QuerySetterListResponse;
import cn.com.zalnevex.pay.business.photovoltaic.biz.IPhotovoltaicBiz;
import cn.com.zalnevex.pay.business.photovoltaic.view.IPhotovoltaicSetterListView;
import cn.com.zalnevex.pay.network.event.ApiRequest;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;

import com.zalnevex.core.utils.config.SysConfigPreference;
import com.zalnevex.core.utils.java.GsonUtils;
import com.zalnevex.networkcomponent.ApiRequestParam;
import com.msj.networkcore.mvp.bean.ApiResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;

public class IPhotovoltaicSetterListPre {
    IPhotovoltaicSetterListView iview;
    IPhotovoltaicBiz iPhotovoltaicBiz;

    public IPhotovoltaicSetterListPre(IPhotovoltaicSetterListView iview) {
        this.iview = iview;
        iPhotovoltaicBiz = RetrofitClient.getInstance(iview.getContext()).create(IPhotovoltaicBiz.class);
    }

    public void querySettleList(String pageNum, String startdate, String enddate) {
        // pageNum, startdate and enddate are passed into the request bean unchanged, together with
        // the view's context.
        QuerySettleListRequest request = new QuerySettleListRequest(iview.getContext(), pageNum, startdate, enddate);
        RetrofitClient.execute(iPhotovoltaicBiz.querySettleList(GsonUtils.toJson(request)),
                new BaseSubscriber<ApiResponse<QuerySetterListResponse>>(iview.getContext()) {
                    @Override
                    public void onNext(ApiResponse<QuerySetterListResponse> response){
                        super.onNext(response);
                        // The whole response is forwarded. The dialog is not hidden here but in
                        // onCompleted, which follows onNext on success.
                        iview.querySettleList(response);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        iview.showLoadingDialog();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        iview.cancelLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        iview.cancelLoadingDialog();
                    }
                });
    }

    public void delCard(String CARD_ID) {
        // When the old bind-card switch is on, deletion uses the JSON-string Retrofit endpoint.
        // Otherwise it uses the NetworkData call with a session header.
        if (SysConfigPreference.isOldBindCardSwitch()) {
            delCardOld(CARD_ID);
        } else {
            delCardNew(CARD_ID);
        }
    }

    public void delCardNew(String CARD_ID) {
        ApiRequestParam apiRequestParam = new ApiRequestParam();
        // The session id is read from shared preferences under the key tempSessionId at call time
        // and sent as the SESSIONID header. The card id goes in the body under CARD_ID.
        apiRequestParam.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));
        apiRequestParam.addBody("CARD_ID", CARD_ID);
        // This is an RxJava 2 Observer, so the dialog is shown in onSubscribe rather than onStart,
        // and hidden in onComplete or onError.
        NetworkData.deleteGenpowerCard(apiRequestParam, new Observer<DelCardResp>() {
            @Override
            public void onSubscribe(Disposable d) {
                iview.showLoadingDialog();
            }

            @Override
            public void onNext(DelCardResp delCardResp) {
                // The plain DelCardResp is wrapped into an ApiResponse, so iview.delCard gets the
                // same type that delCardOld delivers.
                ApiResponse<DelCardResp> respApiResponse = HttpCompatibleInterfaceTools.wrapCorrectResponse(delCardResp);
                iview.delCard(respApiResponse);
            }

            @Override
            public void onError(Throwable e) {
                iview.cancelLoadingDialog();
            }

            @Override
            public void onComplete() {
                iview.cancelLoadingDialog();
            }
        });
    }

    public void delCardOld(String CARD_ID) {
        HashMap<String, String> params = new HashMap<>();

        // The card id is the only request parameter. It is wrapped in an ApiRequest with the
        // view's context and the true flag, then serialised to JSON for the delcard endpoint.
        params.put("CARD_ID", CARD_ID);
        ApiRequest request = new ApiRequest(params, iview.getContext(), true);

        RetrofitClient.execute(iPhotovoltaicBiz.delcard(GsonUtils.toJson(request)),
                new BaseSubscriber<ApiResponse<DelCardResp>>(iview.getContext()) {
                    @Override
                    public void onNext(ApiResponse<DelCardResp> response) {
                        super.onNext(response);
                        iview.delCard(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        iview.cancelLoadingDialog();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        iview.showLoadingDialog();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // As in querySettleList, the dialog is closed on completion rather than in
                        // onNext.
                        iview.cancelLoadingDialog();
                    }
                });
    }
}
