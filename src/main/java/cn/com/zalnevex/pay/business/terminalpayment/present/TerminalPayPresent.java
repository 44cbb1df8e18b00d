/*
 * Runs the three terminal payment requests and reports their results to whichever screen created
 * it. The constructor keeps the given view under each of the three view interfaces it implements,
 * and each request method then talks to only one of them. Every request follows the same order:
 * build an ApiRequestParam with the stored session id as the SESSIONID header, add the body
 * values, show the loading dialog, and call the matching NetworkData method. On either outcome the
 * dialog is closed first, and then the bean or the error is wrapped in an ApiResponse for the
 * view.
 */
package cn.com.zalnevex.pay.business.terminalpayment.present;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.base.ElectricPayApplication;
import cn.com.zalnevex.pay.business.terminalpayment.bean.PaymentOrderList;
import cn.com.zalnevex.pay.business.terminalpayment.bean.QrCodeResp;
import cn.com.zalnevex.pay.business.terminalpayment.bean.ScanCodePayQueryResp;
import cn.com.zalnevex.pay.business.terminalpayment.biz.ITerminalBiz;
import cn.com.zalnevex.pay.business.terminalpayment.view.ITermianlPayChooseView;
import cn.com.zalnevex.pay.business.terminalpayment.view.ITerminalScanCodePayView;
import cn.com.zalnevex.pay.business.terminalpayment.view.ITerminalScanView;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;

import com.zalnevex.networkcomponent.ApiRequestParam;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.mvp.view.IBaseView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class TerminalPayPresent {

    /**电子码成功扫码弹框窗口*/
    private ITermianlPayChooseView iTermianlPayChooseView;

    /**终端扫码*/
    private ITerminalScanView iTerminalScanView;

    /**电子码*/
    private ITerminalScanCodePayView iTerminalScanCodePayView;

    private final ITerminalBiz iTerminalBiz;


    /**
     * A view implementing none of the interfaces leaves all three fields null. A method whose view
     * field is null then throws NullPointerException at its first view call, so only call the
     * methods that match the view passed in.
     */
    public TerminalPayPresent(IBaseView iBaseView) {
        if (iBaseView instanceof ITermianlPayChooseView){
            iTermianlPayChooseView = (ITermianlPayChooseView) iBaseView;
        }
        if (iBaseView instanceof ITerminalScanView) {
            iTerminalScanView = (ITerminalScanView) iBaseView;
        }
        if (iBaseView instanceof ITerminalScanCodePayView) {
            iTerminalScanCodePayView = (ITerminalScanCodePayView) iBaseView;
        }
        // Built from the view's context, so a null iBaseView throws here.
        iTerminalBiz = RetrofitClient.getInstance(iBaseView.getContext()).create(ITerminalBiz.class);
    }

    public void scanPaywaylist2(HashMap<String, String> map) {
        ApiRequestParam apiRequestParam = new ApiRequestParam();
        // The session id is read from SharePreStore on every call, so a value stored after
        // construction is still used.
        apiRequestParam.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));
        // Copies every map entry into the body; an empty map sends only the header, and HashMap
        // gives the entries no fixed order.
        Iterator<Map.Entry<String, String>> it = map.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> paramsEntry = it.next();
            apiRequestParam.addBody(paramsEntry.getKey(), paramsEntry.getValue());
        }
        iTermianlPayChooseView.showLoadingDialog();
        NetworkData.scanPaywayListNet(apiRequestParam,new Observer<PaymentOrderList>() {
            @Override
            public void onSubscribe(Disposable d) { }

            @Override
            public void onNext(PaymentOrderList paymentOrderList) {
                iTermianlPayChooseView.cancelLoadingDialog();
                // wrapCorrectResponse turns the plain bean into the ApiResponse shape the views
                // take, the same step used on the other two success paths.
                ApiResponse apiResponse = HttpCompatibleInterfaceTools.wrapCorrectResponse(paymentOrderList);
                iTermianlPayChooseView.scanPaywaylist(apiResponse);
            }

            @Override
            public void onError(Throwable e) {
                // On failure the dialog is closed and the error is handed to the view as a response.
                iTermianlPayChooseView.cancelLoadingDialog();
                iTermianlPayChooseView.scanPaywaylist(HttpCompatibleInterfaceTools.wrapErrorResponse(e));
            }

            @Override
            public void onComplete() {

            }
        });

    }
    /**
     * 终端解析扫码结果
     * @param qrCodeData
     */
    public void scanResult2(String qrCodeData) {
        ApiRequestParam apiRequestParam = new ApiRequestParam();
        apiRequestParam.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));
        apiRequestParam.addBody("QRCODE_DATA", qrCodeData);
        iTerminalScanView.showLoadingDialog();
        NetworkData.analysisQrCodeNet(apiRequestParam,new Observer<QrCodeResp>() {
            @Override
            public void onSubscribe(Disposable d) { }

            @Override
            public void onNext(QrCodeResp qrCodeResp) {
                iTerminalScanView.cancelLoadingDialog();
                ApiResponse apiResponse = HttpCompatibleInterfaceTools.wrapCorrectResponse(qrCodeResp);
                // success decides whether the parsed result may be used; scan is called with the
                // same response only when it returns true.
                boolean isSuccess = iTerminalScanView.success(apiResponse);
                if (isSuccess) {
                    iTerminalScanView.scan(apiResponse);
                }
            }

            @Override
            public void onError(Throwable e) {
                iTerminalScanView.cancelLoadingDialog();
                // The return value of success is ignored here, because the screen is closed right
                // after in every case.
                iTerminalScanView.success(HttpCompatibleInterfaceTools.wrapErrorResponse(e));
                // 二维码解析失败，页面关闭
                iTerminalScanView.finishCurrentActivity();
            }

            @Override
            public void onComplete() { }
        });

    }

    /**
     * 电子码支付查询订单
     * @param ORDER_ID
     * @param PAY_AMT
     */
    public void scanCodePayQuery2(String ORDER_ID, String PAY_AMT) {
        ApiRequestParam apiRequestParam = new ApiRequestParam();
        apiRequestParam.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));
        apiRequestParam.addBody("ORDER_ID", ORDER_ID);
        apiRequestParam.addBody("PAY_AMT", PAY_AMT);
        iTerminalScanCodePayView.showLoadingDialog();
        NetworkData.scanCodePayQueryNet(apiRequestParam,new Observer<ScanCodePayQueryResp>() {
            @Override
            public void onSubscribe(Disposable d) { }

            @Override
            public void onNext(ScanCodePayQueryResp scanCodePayQueryResp) {
                iTerminalScanCodePayView.cancelLoadingDialog();
                ApiResponse apiResponse = HttpCompatibleInterfaceTools.wrapCorrectResponse(scanCodePayQueryResp);
                iTerminalScanCodePayView.scanCodePayQuery(apiResponse);
            }

            @Override
            public void onError(Throwable e) {
                iTerminalScanCodePayView.cancelLoadingDialog();
                // Errors go to success, not to scanCodePayQuery, so the view's query handler only
                // ever sees responses built from a returned bean.
                iTerminalScanCodePayView.success(HttpCompatibleInterfaceTools.wrapErrorResponse(e));
            }

            @Override
            public void onComplete() {

            }
        });

    }
}
