/*
 * Fetches rural electricity print-bill material for a customer and payment order and hands it to
 * the bound view. The two getJXPrintBill2 overloads build an ApiRequestParam with the stored
 * session as a header and customer, province and order in the body, then call
 * NetworkData.getJXPrintBillNet. On success they wrap the returned model in a
 * JXndgPrintBillResponse, so the view receives the same type as from the deprecated
 * getJXPrintBill, which posts through the FEBiz Retrofit service instead. The constructor must run
 * first, since it fixes the view, context and service that every request uses.
 */
package cn.com.zalnevex.pay.business.farmerelectrician.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.app.Config;
import cn.com.zalnevex.pay.base.ElectricPayApplication;
import cn.com.zalnevex.pay.business.farmerelectrician.bean.JXndgPrintBillModel;
import cn.com.zalnevex.pay.business.farmerelectrician.bean.JXndgPrintBillRequest;
import cn.com.zalnevex.pay.business.farmerelectrician.bean.JXndgPrintBillResponse;
import cn.com.zalnevex.pay.business.farmerelectrician.biz.FEBiz;
import cn.com.zalnevex.pay.business.farmerelectrician.view.IBillnfoView;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;

import com.zalnevex.core.utils.java.GsonUtils;
import com.zalnevex.networkcomponent.ApiRequestParam;
import com.msj.networkcore.mvp.view.IBaseView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 农电查询 打印材料presen层类
 */

public class FEBillInfoPresenter {
    public Context context;
    /**
     * Stays null unless the constructor receives a view implementing IBillnfoView; each request
     * method calls it without a check once inputs pass validation, so such a view is a
     * precondition.
     */
    public IBillnfoView iBillnfoView;
    /**
     * Retrofit service built in the constructor; in this class only getJXPrintBill uses it.
     */
    FEBiz feBiz; /** 已过期 */

    public FEBillInfoPresenter(IBaseView view) {
        if (view instanceof IBillnfoView) {
            iBillnfoView = (IBillnfoView) view;
        }
        // The context is taken from the view even when it is not an IBillnfoView, and is later
        // used for toasts and for the Retrofit client.
        context = view.getContext();
        feBiz = RetrofitClient.getInstance(context).create(FEBiz.class);
    }

    /**
     * 2.0 接口
     * 江西农电 打印材料 获取需 用户编号和缴费订单号
     * @param CUSTOME_ID
     * @param PAY_ORDER
     */
    public void getJXPrintBill2(String CUSTOME_ID, String PAY_ORDER){
        ApiRequestParam param = new ApiRequestParam();
        // 设置Session
        String session = SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId");
        // The header is attached before validation; if the inputs are rejected, this param is
        // simply discarded.
        param.addHeader("SESSIONID", session);


        // An empty id or order stops the request with a short toast and no callback, so the view
        // gets neither a loading dialog nor a result.
        if (TextUtils.isEmpty(CUSTOME_ID) || TextUtils.isEmpty(PAY_ORDER)) {
            Toast.makeText(context, "接口入参不能为空", Toast.LENGTH_SHORT).show();
        } else {
            param.addBody("CUSTOME_ID", CUSTOME_ID);
            // Unlike the three-argument overload, the province code is the constant 36101 here.
            param.addBody("PROVINCE_CODE", "36101");
            param.addBody("PAY_ORDER", PAY_ORDER);
            // The dialog is shown before the call; onNext and onError each cancel it, while
            // onSubscribe and onComplete do nothing.
            iBillnfoView.showLoadingDialog();

            NetworkData.getJXPrintBillNet(param, new Observer<JXndgPrintBillModel>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(JXndgPrintBillModel jXndgPrintBillModel) {
                        iBillnfoView.cancelLoadingDialog();

                        // Wraps the bare model so getJXBillInfoSuccess receives the same response
                        // type as the deprecated path; the header is built by
                        // getCorrectResponseHeader, not taken from the model.
                        JXndgPrintBillResponse response = new JXndgPrintBillResponse();
                        response.setHeader(HttpCompatibleInterfaceTools.getCorrectResponseHeader());
                        response.setData(jXndgPrintBillModel);
                        iBillnfoView.getJXBillInfoSuccess(response);

                }

                @Override
                public void onError(Throwable e) {
                        iBillnfoView.cancelLoadingDialog();

                        // Errors never reach getJXBillInfoSuccess; wrapErrorResponse turns the
                        // throwable into a response that is passed to the view's success method.
                        iBillnfoView.success(HttpCompatibleInterfaceTools.wrapErrorResponse(e));

                }

                @Override
                public void onComplete() {

                }
            });
        }
    }


    /**
     * 2.0 接口
     * 江西农电 打印材料 获取需 用户编号和缴费订单号
     * @param CUSTOME_ID
     * @param PAY_ORDER
     * @param PROVINCE_CODE
     */
    public void getJXPrintBill2(String CUSTOME_ID, String PAY_ORDER,String PROVINCE_CODE){
        // Same flow as the two-argument overload, except that the caller supplies PROVINCE_CODE.
        ApiRequestParam param = new ApiRequestParam();
        // 设置Session
        String session = SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId");
        param.addHeader("SESSIONID", session);


        // Only the customer id and order are checked; PROVINCE_CODE is added to the body without
        // any check.
        if (TextUtils.isEmpty(CUSTOME_ID) || TextUtils.isEmpty(PAY_ORDER)) {
            Toast.makeText(context, "接口入参不能为空", Toast.LENGTH_SHORT).show();
        } else {
            param.addBody("CUSTOME_ID", CUSTOME_ID);
            param.addBody("PROVINCE_CODE", PROVINCE_CODE);
            param.addBody("PAY_ORDER", PAY_ORDER);
            iBillnfoView.showLoadingDialog();

            NetworkData.getJXPrintBillNet(param, new Observer<JXndgPrintBillModel>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(JXndgPrintBillModel jXndgPrintBillModel) {
                    iBillnfoView.cancelLoadingDialog();

                    JXndgPrintBillResponse response = new JXndgPrintBillResponse();
                    response.setHeader(HttpCompatibleInterfaceTools.getCorrectResponseHeader());
                    response.setData(jXndgPrintBillModel);
                    iBillnfoView.getJXBillInfoSuccess(response);

                }

                @Override
                public void onError(Throwable e) {
                    iBillnfoView.cancelLoadingDialog();

                    iBillnfoView.success(HttpCompatibleInterfaceTools.wrapErrorResponse(e));

                }

                @Override
                public void onComplete() {

                }
            });
        }
    }


    /**
     * 已过期
     * 江西农电 打印材料 获取需 用户编号和缴费订单号
     *
     * @param CUSTOME_ID
     * @param PAY_ORDER
     */
    @Deprecated
    public void getJXPrintBill(String CUSTOME_ID, String PAY_ORDER) {
        // Builds the endpoint from Config.url plus a relative path and passes it to
        // feBiz.getJXPrintBill together with the JSON request.
        String url = Config.url + "rest/nwNdg/jxndgprintbill";
        if (TextUtils.isEmpty(CUSTOME_ID) || TextUtils.isEmpty(PAY_ORDER)) {
            Toast.makeText(context, "接口入参不能为空", Toast.LENGTH_SHORT).show();
        } else {
            // The province code is fixed at 36101, as in the two-argument getJXPrintBill2, and the
            // request object is serialised to JSON with GsonUtils.
            JXndgPrintBillRequest request = new JXndgPrintBillRequest(context, CUSTOME_ID, "36101", PAY_ORDER);
            // RxJava 1 subscriber lifecycle: onStart shows the dialog, and onCompleted or onError
            // hides it, since a stream ends in exactly one of them.
            RetrofitClient.execute(feBiz.getJXPrintBill(url, GsonUtils.toJson(request)), new BaseSubscriber<JXndgPrintBillResponse>(context) {
                @Override
                public void onError(Throwable throwable) {
                    // super.onError runs first, so BaseSubscriber's own error handling happens
                    // before the dialog is cancelled.
                    super.onError(throwable);
                    iBillnfoView.cancelLoadingDialog();
                }

                @Override
                public void onNext(JXndgPrintBillResponse fePaymentResponse) {
                    super.onNext(fePaymentResponse);
                    // Unlike the 2.0 path, the dialog is not cancelled here but in onCompleted.
                    iBillnfoView.getJXBillInfoSuccess(fePaymentResponse);
                }

                @Override
                public void onCompleted() {
                    super.onCompleted();
                    iBillnfoView.cancelLoadingDialog();
                }

                @Override
                public void onStart() {
                    super.onStart();
                    iBillnfoView.showLoadingDialog();
                }
            });
        }
    }


}
