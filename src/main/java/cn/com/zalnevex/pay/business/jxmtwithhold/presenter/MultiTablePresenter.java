/*
 * Connects the record and print-bill screens to the network layer. The constructor keeps the view
 * under whichever view interface it implements and creates the Retrofit service. Each public
 * method sends one request, shows and hides the loading dialog, and passes the result back to that
 * view. record2 goes through NetworkData with a body-parameter object and an RxJava 2 Observer.
 * record and printBill serialize an ApiRequest with Gson and run the Observable through
 * RetrofitClient.execute with a BaseSubscriber. Call a method only if the constructor's view
 * implements the interface that method uses, because the other view field stays null.
 */
package cn.com.zalnevex.pay.business.jxmtwithhold.presenter;

import android.content.Context;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.app.Config;
import cn.com.zalnevex.pay.business.jxmtwithhold.biz.IMultiTableBiz;
import cn.com.zalnevex.pay.business.jxmtwithhold.model.MultiTablePrintBillRequest;
import cn.com.zalnevex.pay.business.jxmtwithhold.model.MultiTablePrintBillResponse;
import cn.com.zalnevex.pay.business.jxmtwithhold.model.MultiTableRecordModel;
import cn.com.zalnevex.pay.business.jxmtwithhold.model.MultiTableRecordRequset;
import cn.com.zalnevex.pay.business.jxmtwithhold.model.MultiTableRecordResponse;
import cn.com.zalnevex.pay.business.jxmtwithhold.view.IMultiTablePrintBillView;
import cn.com.zalnevex.pay.business.jxmtwithhold.view.IMultiTableRecordView;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.GsonUtils;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.netTools.CustomApiRequestParam;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;

import com.msj.networkcore.mvp.view.IBaseView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class MultiTablePresenter {

    /**
     * Set only when the constructor's view implements IMultiTableRecordView; record and record2
     * both depend on it.
     */
    private IMultiTableRecordView iMultiTableRecordView;
    /**
     * Set only when the constructor's view implements IMultiTablePrintBillView; printBill depends
     * on it.
     */
    IMultiTablePrintBillView iMultiTablePrintBillView;
    private IMultiTableBiz biz;
    private Context context;

    /**
     * A view that implements both interfaces fills both fields with the same object. Its context
     * is read once and reused for the Retrofit client and for every request object.
     */
    public MultiTablePresenter(IBaseView view) {
        if (view instanceof IMultiTableRecordView) {
            iMultiTableRecordView = (IMultiTableRecordView) view;
        }
        if(view instanceof IMultiTablePrintBillView){
            iMultiTablePrintBillView =(IMultiTablePrintBillView) view;
        }
        context = view.getContext();
        // The service is created here, so biz is ready before record or printBill runs.
        biz = RetrofitClient.getInstance(context).create(IMultiTableBiz.class);
    }

    /**
     * The five arguments go into the body under the same keys that MultiTableRecordRequset uses
     * for the deprecated path.
     */
    public void record2(String CUSTOME_ID, String START_DATE, String END_DATE, String PAGENO, String STATUS) {
        CustomApiRequestParam data = new CustomApiRequestParam();
        data.addBody("CUSTOME_ID",CUSTOME_ID);
        data.addBody("START_DATE",START_DATE);
        data.addBody("END_DATE",END_DATE);
        data.addBody("PAGENO",PAGENO);
        data.addBody("STATUS",STATUS);

        // The dialog opens before the call is sent and onNext closes it. onError does not close it
        // itself; it hands the view and the error to HttpCompatibleInterfaceTools.failedAction.
        iMultiTableRecordView.showLoadingDialog();
        // onSubscribe ignores the Disposable, so the presenter keeps no handle to this call.
        NetworkData.multiRecordSelect(data, new Observer<MultiTableRecordModel>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(MultiTableRecordModel entity) {

                iMultiTableRecordView.cancelLoadingDialog();
                // getReturnChild takes the raw model and the response class, and its result goes
                // to recordSuccess. The view's callback therefore receives the same type as in the
                // deprecated record method.
                iMultiTableRecordView.recordSuccess(HttpCompatibleInterfaceTools.getReturnChild(entity, MultiTableRecordResponse.class));
            }

            @Override
            public void onError(Throwable e) {
                HttpCompatibleInterfaceTools.failedAction(iMultiTableRecordView, e);

            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * @deprecated 请替换为record2(String CUSTOME_ID, String START_DATE, String END_DATE, String PAGENO, String STATUS).
     * @param CUSTOME_ID
     * @param START_DATE
     * @param END_DATE
     * @param PAGENO
     * @param STATUS
     */
    @Deprecated
    public void record(String CUSTOME_ID, String START_DATE, String END_DATE, String PAGENO, String STATUS) {
        // The full URL is built on each call and reaches Retrofit through @Url. The request object
        // becomes the JSON sent as the form field data.
        String url = Config.url + "rest/transfermob/ndgdb/record";
        MultiTableRecordRequset request = new MultiTableRecordRequset(context,CUSTOME_ID,START_DATE,END_DATE,PAGENO,STATUS);

        // Each override first calls BaseSubscriber's handler through super and then updates the
        // view. The dialog opens in onStart and closes in whichever of onCompleted or onError ends
        // the stream.
        RetrofitClient.execute(biz.record(url, GsonUtils.toJson(request)), new BaseSubscriber<MultiTableRecordResponse>(context) {

            @Override
            public void onStart() {
                super.onStart();
                iMultiTableRecordView.showLoadingDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                iMultiTableRecordView.cancelLoadingDialog();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                iMultiTableRecordView.cancelLoadingDialog();
            }

            @Override
            public void onNext(MultiTableRecordResponse value) {
                super.onNext(value);
                // The whole response wrapper, not only its payload, is handed to the view.
                iMultiTableRecordView.recordSuccess(value);
            }
        });
    }


    /**
     * Follows the same flow as record, but targets the print-bill endpoint and view and passes
     * MultiTablePrintBillResponse to printBillSuccess.
     */
    public void printBill(String ORDNO) {
        String url = Config.url + "/rest/bill/ticketprint";
        MultiTablePrintBillRequest request = new MultiTablePrintBillRequest(context,ORDNO);
        RetrofitClient.execute(biz.printBill(url, GsonUtils.toJson(request)), new BaseSubscriber<MultiTablePrintBillResponse>(context) {
            @Override
            public void onStart() {
                super.onStart();
                iMultiTablePrintBillView.showLoadingDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                iMultiTablePrintBillView.cancelLoadingDialog();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                iMultiTablePrintBillView.cancelLoadingDialog();
            }

            @Override
            public void onNext(MultiTablePrintBillResponse value) {
                super.onNext(value);
                iMultiTablePrintBillView.printBillSuccess(value);
            }
        });
    }
}
