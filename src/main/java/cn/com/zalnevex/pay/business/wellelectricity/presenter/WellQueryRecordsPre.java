/*
 * Presents the use-electricity payment record list and a single record's detail to an
 * IWellQueryRecordsView, each in two request styles. The methods ending in 2 build an
 * ApiRequestParam with the stored session id header and body fields, send it through NetworkData,
 * wrap the raw response or throwable with HttpCompatibleInterfaceTools and hand it to the view.
 * The deprecated methods serialize a request bean with Gson and run it through RetrofitClient on
 * the Retrofit service created in the constructor. Every result goes back to the one view given at
 * construction, which also supplies the Context and shows or hides the loading dialog.
 */
package cn.com.zalnevex.pay.business.wellelectricity.presenter;

import android.content.Context;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.base.ElectricPayApplication;
import cn.com.zalnevex.pay.business.wellelectricity.bean.request.QueryRecordsRequest;
import cn.com.zalnevex.pay.business.wellelectricity.bean.request.RecordsDetailRequest;
import cn.com.zalnevex.pay.business.wellelectricity.bean.response.QueryRecordsResp;
import cn.com.zalnevex.pay.business.wellelectricity.bean.response.RecordsDetailResp;
import cn.com.zalnevex.pay.business.wellelectricity.biz.WellElectricityBiz;
import cn.com.zalnevex.pay.business.wellelectricity.view.IWellQueryRecordsView;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.GsonUtils;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;

import com.zalnevex.networkcomponent.ApiRequestParam;
import com.msj.networkcore.mvp.bean.ApiResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 使用电力缴费记录查询界面接口present层
 */
public class WellQueryRecordsPre  {

    /**
     * The single callback target for results and loading-dialog calls; the constructor calls
     * getContext on it, so it cannot be null.
     */
    private IWellQueryRecordsView iWellQueryRecordsView;
    /**
     * Retrofit service used only by the deprecated methods, created once from the view's context.
     */
    private WellElectricityBiz wellElectricityBiz;
    private Context context;

    public WellQueryRecordsPre(IWellQueryRecordsView iWellQueryRecordsView) {
        this.iWellQueryRecordsView = iWellQueryRecordsView;
        context = iWellQueryRecordsView.getContext();
        wellElectricityBiz= RetrofitClient.getInstance(iWellQueryRecordsView.getContext())
                .create(WellElectricityBiz.class);
    }

    /**
     * Loads one page of records for a meter between two times; all four values are sent as the
     * given strings, with no checks here.
     */
    public void queryrecords2(String CURRENT_PAGE,String BEGIN_TIME,String END_TIME,String ELECTRIC_METER_ID){
        iWellQueryRecordsView.showLoadingDialog();
        ApiRequestParam apiRequestParam = new ApiRequestParam();
        // The session id is read from shared preferences under tempSessionId with the application
        // context and sent as the SESSIONID header.
        apiRequestParam.addHeader("SESSIONID",SharePreStore.get(ElectricPayApplication.getContext(),"tempSessionId"));
        apiRequestParam.addBody("CURRENT_PAGE",CURRENT_PAGE);
        apiRequestParam.addBody("BEGIN_TIME",BEGIN_TIME);
        apiRequestParam.addBody("END_TIME",END_TIME);
        apiRequestParam.addBody("ELECTRIC_METER_ID",ELECTRIC_METER_ID);
        NetworkData.queryrecords2(apiRequestParam, new Observer<QueryRecordsResp>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(QueryRecordsResp queryRecordsResp) {
                // The dialog opened above is closed in onNext and onError, not in onComplete, so
                // the view receives its result with the dialog already dismissed.
                iWellQueryRecordsView.cancelLoadingDialog();
                // Wrapping the bare response gives the view the same ApiResponse type that the
                // deprecated queryrecords delivers.
                ApiResponse<QueryRecordsResp> apiResponse = HttpCompatibleInterfaceTools.wrapCorrectResponse(queryRecordsResp);
                iWellQueryRecordsView.queryrecords(apiResponse);
            }

            @Override
            public void onError(Throwable throwable) {
                iWellQueryRecordsView.cancelLoadingDialog();
                // Failures are wrapped into an ApiResponse<Object> and reported through the view's
                // success callback, not through queryrecords.
                ApiResponse<Object> apiResponse = HttpCompatibleInterfaceTools.wrapErrorResponse(throwable);
                iWellQueryRecordsView.success(apiResponse);
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * 查询充值/冲正记录
     */
    @Deprecated
    public void queryrecords(String CURRENT_PAGE,String BEGIN_TIME,String END_TIME,String ELECTRIC_METER_ID){
        // The bean takes the context plus the same four values and is turned into a JSON string
        // that forms the single argument of the service call.
        QueryRecordsRequest request = new QueryRecordsRequest(context,CURRENT_PAGE,
                BEGIN_TIME,END_TIME,ELECTRIC_METER_ID);
        RetrofitClient.execute(wellElectricityBiz.queryrecords(GsonUtils.toJson(request)),
                new BaseSubscriber<ApiResponse<QueryRecordsResp>>(context) {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    public void onNext(ApiResponse<QueryRecordsResp> entity) {
                        super.onNext(entity);
                        iWellQueryRecordsView.queryrecords(entity);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    // Only the base subscriber handles errors here; the view gets no callback, and
                    // this method opened no loading dialog.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                    }
                });
    }

    /**
     * Same flow as queryrecords2 for one record's detail, except that the session id is read with
     * the presenter's stored context and the dialog opens after the request is built.
     */
    public void recordsdetail2(String TXN_WELLS_ID){
        ApiRequestParam apiRequestParam = new ApiRequestParam();
        apiRequestParam.addHeader("SESSIONID",SharePreStore.get(context,"tempSessionId"));
        apiRequestParam.addBody("TXN_WELLS_ID",TXN_WELLS_ID);
        iWellQueryRecordsView.showLoadingDialog();
        NetworkData.recordsdetail2(apiRequestParam, new Observer<RecordsDetailResp>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(RecordsDetailResp recordsDetailResp) {
                iWellQueryRecordsView.cancelLoadingDialog();
                ApiResponse<RecordsDetailResp> apiResponse = HttpCompatibleInterfaceTools.wrapCorrectResponse(recordsDetailResp);
                iWellQueryRecordsView.recordsdetail(apiResponse);
            }


            @Override
            public void onError(Throwable throwable) {
                iWellQueryRecordsView.cancelLoadingDialog();
                ApiResponse<Object> apiResponse = HttpCompatibleInterfaceTools.wrapErrorResponse(throwable);
                // As in queryrecords2, errors reach the view through success rather than
                // recordsdetail.
                iWellQueryRecordsView.success(apiResponse);
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * 查询充值/冲正记录详情
     */
    @Deprecated
    public void recordsdetail(String TXN_SOCIAL_ID){
        RecordsDetailRequest request = new RecordsDetailRequest(context,TXN_SOCIAL_ID);
                RetrofitClient.execute(wellElectricityBiz.recordsdetail(GsonUtils.toJson(request)),
                        new BaseSubscriber<ApiResponse<RecordsDetailResp>>(context) {
                            @Override
                            public void onCompleted() {
                                super.onCompleted();
                                iWellQueryRecordsView.cancelLoadingDialog();
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                iWellQueryRecordsView.cancelLoadingDialog();
                            }

                            @Override
                            public void onNext(ApiResponse<RecordsDetailResp> entity) {
                                super.onNext(entity);
                                iWellQueryRecordsView.recordsdetail(entity);
                            }

                            // Here the dialog follows the subscriber lifecycle: it opens in
                            // onStart and closes in onCompleted or onError.
                            @Override
                            public void onStart() {
                                super.onStart();
                                iWellQueryRecordsView.showLoadingDialog();
                            }
                        });
    }
}
