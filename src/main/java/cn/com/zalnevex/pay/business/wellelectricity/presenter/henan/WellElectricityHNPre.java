/*
 * Presents Henan use-electricity payment: placing a power purchase and looking up the details
 * shown for a meter. Each public entry point reads SysConfigPreference.isOldWellsSwitch() to pick
 * a path. The new path sends an ApiRequestParam with the session id header through NetworkData and
 * wraps the raw response with HttpCompatibleInterfaceTools. The old path sends a Gson-serialized
 * request through RetrofitClient and the Retrofit service built in the constructor. Purchase
 * results go to an IWellElectircityView and detail results to an IWellElectricityMainView, and
 * only the view type passed to the constructor is stored.
 */
package cn.com.zalnevex.pay.business.wellelectricity.presenter.henan;

import android.content.Context;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.base.ElectricPayApplication;
import cn.com.zalnevex.pay.business.wellelectricity.bean.request.CheckWellDetailInfo;
import cn.com.zalnevex.pay.business.wellelectricity.bean.response.CheckWellDetailInfoResponseHN;
import cn.com.zalnevex.pay.business.wellelectricity.bean.response.MakeUsePowerResponse;
import cn.com.zalnevex.pay.business.wellelectricity.biz.WellElectricityHNBiz;
import cn.com.zalnevex.pay.business.wellelectricity.view.IWellElectricityMainView;
import cn.com.zalnevex.pay.business.wellelectricity.view.henan.IWellElectircityView;
import cn.com.zalnevex.pay.network.event.ApiRequest;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;

import com.zalnevex.core.utils.config.SysConfigPreference;
import com.zalnevex.networkcomponent.ApiRequestParam;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.mvp.view.IBaseView;
import com.msj.networkcore.utils.ExceptionHandle;

import htjc.pay.base.core.utils.GsonUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * 河南使用电力缴费界面接口present层
 */
public class WellElectricityHNPre {

    /**
     * At most one of these two view fields is set by the constructor and the other stays null, so
     * calling a method meant for the other view type dereferences a null field.
     */
    private IWellElectircityView iWellElectircityView;
    private IWellElectricityMainView iWellElectricityMainView;
    private WellElectricityHNBiz wellElectricityHNBiz;
    private Context context;

    /**
     * The view is checked against IWellElectircityView first, so a view implementing both
     * interfaces is stored only in that field, and the checkinfo methods then see a null main
     * view.
     */
    public WellElectricityHNPre(IBaseView view) {
        if (view instanceof IWellElectircityView) {
            iWellElectircityView = (IWellElectircityView) view;
        } else if (view instanceof IWellElectricityMainView){
            iWellElectricityMainView = (IWellElectricityMainView) view;
        }
        // Taken from the view whatever its type; the old purchase path passes it to ApiRequest.
        this.context = view.getContext();
        wellElectricityHNBiz = RetrofitClient.getInstance(view.getContext())
                .create(WellElectricityHNBiz.class);
    }

    /**
     * Chooses the old or new purchase request from the stored switch on every call, so the choice
     * can change between calls; the six arguments pass through unchanged.
     */
    public void makeUsePowerhn(String ELECTRIC_METER_ID,String ESTIMATE_COST,String POWER_USER_ID, String SETTLE_WAY,
                             String PROV_CODE,String TYPE_FLAG){
        if(SysConfigPreference.isOldWellsSwitch()){
            makeUsePowerhnOld(ELECTRIC_METER_ID,ESTIMATE_COST,POWER_USER_ID,SETTLE_WAY,PROV_CODE,TYPE_FLAG);
        }else{
            makeUsePowerhnNew(ELECTRIC_METER_ID,ESTIMATE_COST,POWER_USER_ID,SETTLE_WAY,PROV_CODE,TYPE_FLAG);
        }
    }

    public void makeUsePowerhnNew(String ELECTRIC_METER_ID,String ESTIMATE_COST,String POWER_USER_ID, String SETTLE_WAY,
                                 String PROV_CODE,String TYPE_FLAG){
        ApiRequestParam apiRequestParam = new ApiRequestParam();
        apiRequestParam.addHeader("SESSIONID",SharePreStore.get(ElectricPayApplication.getContext(),"tempSessionId"));
        apiRequestParam.addBody("ELECTRIC_METER_ID",ELECTRIC_METER_ID);
        apiRequestParam.addBody("ESTIMATE_COST",ESTIMATE_COST);
        apiRequestParam.addBody("POWER_USER_ID",POWER_USER_ID);
        apiRequestParam.addBody("SETTLE_WAY",SETTLE_WAY);
        apiRequestParam.addBody("PROV_CODE",PROV_CODE);
        apiRequestParam.addBody("TYPE_FLAG",TYPE_FLAG);
        // The dialog opens in onSubscribe and closes in onError or onComplete, while onNext only
        // forwards the wrapped result, so the view receives makeUsePowerHN while the dialog is
        // still showing.
        NetworkData.makeUsePowerHN(apiRequestParam, new Observer<MakeUsePowerResponse>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                iWellElectircityView.showLoadingDialog(false,"加载中");
            }

            @Override
            public void onNext(MakeUsePowerResponse makeUsePowerResponse) {
                ApiResponse<MakeUsePowerResponse> apiResponse = HttpCompatibleInterfaceTools.wrapCorrectResponse(makeUsePowerResponse);
                iWellElectircityView.makeUsePowerHN(apiResponse);
            }

            // Errors only dismiss the dialog; the view gets no error callback on this path.
            @Override
            public void onError(Throwable throwable) {
                iWellElectircityView.cancelLoadingDialog();
            }

            @Override
            public void onComplete() {
                iWellElectircityView.cancelLoadingDialog();
            }
        });
    }


    /**
     * The same six fields go into a plain map; ApiRequest builds the final request from it, and
     * once its listener reports sdkInitSuccess, that request is serialized with Gson and sent.
     */
    public void makeUsePowerhnOld(String ELECTRIC_METER_ID,String ESTIMATE_COST,String POWER_USER_ID, String SETTLE_WAY,
                             String PROV_CODE,String TYPE_FLAG){
        // The dialog opens before ApiRequest starts and is closed only from the subscriber's
        // onError or onCompleted, which exist only after sdkInitSuccess has sent the request.
        iWellElectircityView.showLoadingDialog(false,"加载中");
        Map<String,String> map = new HashMap<>();
        map.put("ELECTRIC_METER_ID",ELECTRIC_METER_ID);
        map.put("ESTIMATE_COST",ESTIMATE_COST);
        map.put("POWER_USER_ID",POWER_USER_ID);
        map.put("SETTLE_WAY",SETTLE_WAY);
        map.put("PROV_CODE",PROV_CODE);
        map.put("TYPE_FLAG",TYPE_FLAG);
        new ApiRequest(map, context, true,
                new ApiRequest.AddDXSdkListener() {
                    @Override
                    public void sdkInitSuccess(ApiRequest.TempApiRequest request) {
                        RetrofitClient.execute(wellElectricityHNBiz.makeUsePowerHN(GsonUtils.toJson(request)),
                                new BaseSubscriber<ApiResponse<MakeUsePowerResponse>>(iWellElectircityView.getContext()) {
                                    @Override
                                    public void onNext(ApiResponse<MakeUsePowerResponse> apiResponse) {
                                        super.onNext(apiResponse);
                                        iWellElectircityView.makeUsePowerHN(apiResponse);
                                    }

                                    // This overrides the ResponeThrowable form of onError and
                                    // closes the dialog after the base handling.
                                    @Override
                                    public void onError(ExceptionHandle.ResponeThrowable e) {
                                        super.onError(e);
                                        iWellElectircityView.cancelLoadingDialog();
                                    }

                                    @Override
                                    public void onStart() {
                                        super.onStart();
                                    }

                                    @Override
                                    public void onCompleted() {
                                        super.onCompleted();
                                        iWellElectircityView.cancelLoadingDialog();
                                    }
                                });
                    }
                });
    }


    /**
     * 查询使用电力带出信息
     */
    public void checkinfo(String ELECTRIC_METER_ID,String TYPE_FLAG,String PROV_CODE){
        // Same switch as makeUsePowerhn, read again on each call.
        if(SysConfigPreference.isOldWellsSwitch()){
            checkinfoOld(ELECTRIC_METER_ID,TYPE_FLAG,PROV_CODE);
        }else{
            checkinfoNew(ELECTRIC_METER_ID,TYPE_FLAG,PROV_CODE);
        }
    }

    /**
     * Sends meter id, type flag and province code; the dialog opened in onSubscribe closes in
     * onError or onComplete, and results go to checkInfoHN.
     */
    public void checkinfoNew(String ELECTRIC_METER_ID,String TYPE_FLAG,String PROV_CODE){
        ApiRequestParam apiRequestParam = new ApiRequestParam();
        apiRequestParam.addHeader("SESSIONID",SharePreStore.get(ElectricPayApplication.getContext(),"tempSessionId"));
        apiRequestParam.addBody("ELECTRIC_METER_ID",ELECTRIC_METER_ID);
        apiRequestParam.addBody("TYPE_FLAG",TYPE_FLAG);
        apiRequestParam.addBody("PROV_CODE",PROV_CODE);
        NetworkData.queryWellDetailHN(apiRequestParam, new Observer<CheckWellDetailInfoResponseHN>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                iWellElectricityMainView.showLoadingDialog(true,"加载中");
            }

            @Override
            public void onNext(CheckWellDetailInfoResponseHN checkWellDetailInfoResponseHN) {
                ApiResponse<CheckWellDetailInfoResponseHN> apiResponse = HttpCompatibleInterfaceTools.wrapCorrectResponse(checkWellDetailInfoResponseHN);
                iWellElectricityMainView.checkInfoHN(apiResponse);
            }

            // As in makeUsePowerhnNew, failures only close the dialog and send nothing to the
            // view.
            @Override
            public void onError(Throwable throwable) {
                iWellElectricityMainView.cancelLoadingDialog();
            }

            @Override
            public void onComplete() {
                iWellElectricityMainView.cancelLoadingDialog();
            }
        });
    }

    public void checkinfoOld(String ELECTRIC_METER_ID,String TYPE_FLAG,String PROV_CODE){
        // The request bean is built with the main view's context rather than the stored field and
        // is serialized to JSON for the service call.
        CheckWellDetailInfo checkWellDetailInfo = new CheckWellDetailInfo(iWellElectricityMainView.getContext(),
                ELECTRIC_METER_ID,TYPE_FLAG,PROV_CODE);
        RetrofitClient.execute(wellElectricityHNBiz.queryWellDetailHN(GsonUtils.toJson(checkWellDetailInfo)),
                new BaseSubscriber<ApiResponse<CheckWellDetailInfoResponseHN>>(iWellElectricityMainView.getContext()) {
                    @Override
                    public void onNext(ApiResponse<CheckWellDetailInfoResponseHN> apiResponse) {
                        super.onNext(apiResponse);
                        iWellElectricityMainView.checkInfoHN(apiResponse);
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {
                        super.onError(e);
                        iWellElectricityMainView.cancelLoadingDialog();
                    }

                    // Unlike makeUsePowerhnOld, this path opens the dialog in onStart, so it shows
                    // only once the subscriber starts.
                    @Override
                    public void onStart() {
                        super.onStart();
                        iWellElectricityMainView.showLoadingDialog(true,"加载中");
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        iWellElectricityMainView.cancelLoadingDialog();
                    }
                });
    }
}
