/*
 * Requests a customer's rural electricity payment records for a date range, page and status, and
 * reports them to FEChargeAnnalView. getBillingData2 sends the five values in a
 * CustomApiRequestParam through NetworkData.queryPaymentInformation2 and converts the returned
 * FEChargeAnnalBean into an FEChargeAnnalResponse with getReturnChild. The deprecated
 * getBillingData sends an FEChargeAnnalRequest as JSON through the FEChargeAnnalBiz Retrofit
 * service built in the constructor. Both paths deliver results to the view's successOrder.
 */
package cn.com.zalnevex.pay.business.farmerelectrician.presenter;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.business.farmerelectrician.bean.FEChargeAnnalBean;
import cn.com.zalnevex.pay.business.farmerelectrician.bean.FEChargeAnnalRequest;
import cn.com.zalnevex.pay.business.farmerelectrician.bean.FEChargeAnnalResponse;
import cn.com.zalnevex.pay.business.farmerelectrician.biz.FEChargeAnnalBiz;
import cn.com.zalnevex.pay.business.farmerelectrician.view.FEChargeAnnalView;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.GsonUtils;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.netTools.CustomApiRequestParam;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;

import com.msj.networkcore.utils.ExceptionHandle;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 农电缴费记录查询 Model-Presenter 层
 */

public class FEChargeAnnalPresenter {
    /**
     * Used only by the deprecated getBillingData; it is created once per presenter from the view's
     * context.
     */
    private FEChargeAnnalBiz queryBiz;
    private FEChargeAnnalView queryView;

    public FEChargeAnnalPresenter(FEChargeAnnalView queryView) {
        this.queryView = queryView;
        queryBiz = RetrofitClient.getInstance(queryView.getContext()).create(FEChargeAnnalBiz.class);
    }
    /**
     * 当前 2.0 接口
     * 农电 电费缴费记录 请求接口
     * @param CUSTOME_ID 户号
     * @param START_DATE 开始时间
     * @param END_DATE 结束时间
     */
    public void getBillingData2(String CUSTOME_ID, String START_DATE, String END_DATE, String PAGENO, String STATUS) {
        // None of the five values is checked before being added to the body.
        CustomApiRequestParam request =  new CustomApiRequestParam();
        request.addBody("CUSTOME_ID",CUSTOME_ID);
        request.addBody("START_DATE",START_DATE);
        request.addBody("END_DATE",END_DATE);
        request.addBody("PAGENO",PAGENO);
        request.addBody("STATUS",STATUS);
        // The dialog is shown before the call and cancelled in onNext; on error, handling is left
        // to failedAction.
        queryView.showLoadingDialog();
        NetworkData.queryPaymentInformation2(request , new Observer<FEChargeAnnalBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(FEChargeAnnalBean bean) {
                queryView.cancelLoadingDialog();
                // getReturnChild converts the bean into FEChargeAnnalResponse, the type the
                // deprecated path also delivers, so successOrder keeps one signature for both
                // paths.
                FEChargeAnnalResponse returnChild = HttpCompatibleInterfaceTools.getReturnChild(bean, FEChargeAnnalResponse.class);
                queryView.successOrder(returnChild);

            }

            @Override
            public void onError(Throwable e) {
                // The dialog is not cancelled directly here; the view and the throwable are both
                // handed to failedAction.
                HttpCompatibleInterfaceTools.failedAction(queryView,e);

            }

            @Override
            public void onComplete() {

            }
        });
    }



    /**
     * 已过期
     *
     * 农电 电费缴费记录 请求接口
     * @param CUSTOME_ID
     * @param START_DATE
     * @param END_DATE
     */
    @Deprecated
    public void getBillingData(String CUSTOME_ID, String START_DATE, String END_DATE, String PAGENO, String STATUS) {
        // The view's context goes into the request alongside the five query values, which are
        // serialised to JSON below.
        FEChargeAnnalRequest request = new FEChargeAnnalRequest(queryView.getContext(), CUSTOME_ID, START_DATE, END_DATE, PAGENO, STATUS);
        RetrofitClient.execute(queryBiz.queryPaymentInformation(GsonUtils.toJson(request)), new BaseSubscriber<FEChargeAnnalResponse>(queryView.getContext()) {
            @Override
            public void onStart() {
                super.onStart();
                // RxJava 1 lifecycle: the dialog opens in onStart and closes in onCompleted or
                // onError, whichever ends the stream.
                queryView.showLoadingDialog();
            }

            @Override
            public void onNext(FEChargeAnnalResponse feChargeAnnalResponse) {
                super.onNext(feChargeAnnalResponse);
                queryView.successOrder(feChargeAnnalResponse);


            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                queryView.cancelLoadingDialog();
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable throwable) {
                super.onError(throwable);
                queryView.cancelLoadingDialog();
                // Shows the message carried by the ResponeThrowable after the dialog is cancelled.
                queryView.showSystemShortToast(throwable.message);
            }
        });
    }


}
