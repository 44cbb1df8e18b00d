/*
 * Loads the user's photovoltaic number list and deletes single entries, reporting both to an
 * IPhotovoltaicListView. Each method builds a request bean from the view's Context, serializes it
 * with GsonUtils into the data field of an IPhotovoltaicBiz call, and runs it through
 * RetrofitClient.execute. The subscriber shows the loading dialog on start and dismisses it on
 * completion or error. Responses reach the view unchecked, so deciding success is left to the
 * view.
 */
package cn.com.zalnevex.pay.business.photovoltaic.presenter;

import cn.com.zalnevex.pay.business.photovoltaic.bean.request.DelPowerGenNoRequest;
import cn.com.zalnevex.pay.business.photovoltaic.bean.request.QueryPowerGenNoListRequest;
import cn.com.zalnevex.pay.business.photovoltaic.bean.response.PhotovoltaicListDto;
import cn.com.zalnevex.pay.business.photovoltaic.biz.IPhotovoltaicBiz;
import cn.com.zalnevex.pay.business.photovoltaic.view.IPhotovoltaicListView;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.RetrofitClient;

import com.zalnevex.core.utils.java.GsonUtils;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.utils.ExceptionHandle;

public class IPhotovoltaicListPre {

    IPhotovoltaicListView iPhotovoltaicListView;
    IPhotovoltaicBiz iPhotovoltaicBiz;

    public IPhotovoltaicListPre(IPhotovoltaicListView iPhotovoltaicListView) {
        this.iPhotovoltaicListView = iPhotovoltaicListView;
        // Built once from the view's Context and reused by both requests.
        iPhotovoltaicBiz = RetrofitClient.getInstance(iPhotovoltaicListView.getContext()).create(IPhotovoltaicBiz.class);
    }


    public void delPowerGenNo(String AREA_CODE, String GEN_POWER_NO) {
        // The bean takes the Context plus the area code and number that identify the entry to
        // remove.
        DelPowerGenNoRequest request = new DelPowerGenNoRequest(iPhotovoltaicListView.getContext(), AREA_CODE, GEN_POWER_NO);
        RetrofitClient.execute(iPhotovoltaicBiz.delUserNo(GsonUtils.toJson(request))
                , new BaseSubscriber<ApiResponse>(iPhotovoltaicListView.getContext()) {
                    @Override
                    public void onNext(ApiResponse response) {
                        super.onNext(response);
                        // The raw response is passed on without a success check; the view decides
                        // whether the deletion succeeded.
                        iPhotovoltaicListView.onDelGenNoSuccess(response);

                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        iPhotovoltaicListView.showLoadingDialog();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        iPhotovoltaicListView.cancelLoadingDialog();
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable throwable) {
                        super.onError(throwable);
                        // On error only the dialog is dismissed; the view receives no deletion
                        // callback.
                        iPhotovoltaicListView.cancelLoadingDialog();
                    }
                });
    }

    //查询户号列表
    public void getPowerGenNoList() {
        // Takes no arguments: the request bean is built from the Context alone.
        QueryPowerGenNoListRequest request = new QueryPowerGenNoListRequest(iPhotovoltaicListView.getContext());
        RetrofitClient.execute(iPhotovoltaicBiz.getUserList(GsonUtils.toJson(request))
                , new BaseSubscriber<PhotovoltaicListDto>(iPhotovoltaicListView.getContext()) {
                    @Override
                    public void onNext(PhotovoltaicListDto dto) {
                        super.onNext(dto);
                        // Like deletion, the list response is handed over whether or not the
                        // server reported success.
                        iPhotovoltaicListView.onQueryListSuccess(dto);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        iPhotovoltaicListView.showLoadingDialog();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        iPhotovoltaicListView.cancelLoadingDialog();
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable throwable) {
                        super.onError(throwable);
                        // As with deletion, an error only closes the dialog and the view is not
                        // notified.
                        iPhotovoltaicListView.cancelLoadingDialog();
                    }
                });
    }
}
