/*
 * Runs the quick-payment card step of a code-scan payment: it requests an SMS verification code,
 * then submits the payment and routes to the success screen. sendCode stores the TXNID and MBL_NO
 * returned by the server in paras, and the confirm requests read TXNID back, so sendCode must
 * succeed before confirmation. onSure delegates to onSurePrevious, which builds a map-based
 * ApiRequest and sends it only once the SDK callback supplies the wrapped request. onSureFuture
 * sends the same fields through ApiRequestParam and NetworkData.onSure4. Both confirm paths copy
 * the PayResult into paras and open ScanSuccessActivity when the status is "02", otherwise they
 * show the server's error message.
 */
package cn.com.zalnevex.pay.activity.codescan.p2ctransfer;

import android.text.TextUtils;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.activity.electricity.IElectricityBiz;
import cn.com.zalnevex.pay.business.common.biz.ICommonBiz;
import cn.com.zalnevex.pay.business.payment.bean.PayResult;
import cn.com.zalnevex.pay.network.event.ApiRequest;
import cn.com.zalnevex.pay.network.event.response.SendCodeResponse;
import cn.com.zalnevex.pay.utils.AtbashAndBas64cryptor;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;

import com.zalnevex.core.utils.java.GsonUtils;
import com.zalnevex.networkcomponent.ApiRequestParam;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.utils.ExceptionHandle;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * desc 快捷支付卡界面
 */
public class ScanPaymentQuickCardActivity extends ScanPaymentParentActivity {

    /**
     * Shows a progress dialog, posts the SMS code request through ICommonBiz.sendCode as the Gson
     * JSON of an ApiRequest, and hides the dialog on both the success and the error callback.
     */
    @Override
    public void sendCode() {
        showProgressDialog();
        Map<String, String> map = new HashMap<>();
        map.put("USETYP", "5");
        // The mobile number read from paras under MBLNO is passed through
        // AtbashAndBas64cryptor.encryptor before it is sent.
        map.put("MBL_NO", AtbashAndBas64cryptor.encryptor(paras.getString("MBLNO")));
        map.put("CARDID", paras.getString("CARDID"));
        map.put("ORDERNO", paras.getString("ORDNO"));
        // The session id comes from SharePreStore under tempSessionId and is cast to String, so a
        // value stored there under another type would throw ClassCastException.
        map.put("SESSIONID", (String) SharePreStore.get(context, "tempSessionId"));
        RetrofitClient.execute(RetrofitClient.getInstance(this).create(ICommonBiz.class).sendCode(
                GsonUtils.toJson(new ApiRequest(map , this))),
                new BaseSubscriber<SendCodeResponse>(this){
                    @Override
                    public void onNext(SendCodeResponse response) {
                        super.onNext(response);
                        cancelLoadingDialog();
                        // When success rejects the response, the method stops here, so the
                        // countdown does not start and the TXNID in paras is left unchanged.
                        if (!success(response)) {
                            return;
                        }
                        time.start();//开启倒计时
                        alertToast("校验码发送成功，请在1分钟内输入");
                        // TXNID is kept in paras because both onSurePrevious and onSureFuture send
                        // it with the SMS code; MBL_NO holds the number as the server returns it.
                        paras.putString("TXNID",response.getData().getTxnId());
                        paras.putString("MBL_NO",response.getData().getMblNo());
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable throwable) {
                        super.onError(throwable);
                        cancelLoadingDialog();
                    }
                });
    }

    /**
     * Builds the payment confirmation from the order number, payment password, SMS code, card id,
     * the TXNID saved by sendCode and the session id; onSure calls this method.
     */
    @Deprecated
    public void onSurePrevious() {
        Map<String, String> map = new HashMap<>();
        map.put("ORDNO", paras.getString("ORDNO"));
        map.put("PAY_PWD", mPaypwd);
        map.put("MSGPSW", smsCode);
        map.put("CARDID", paras.getString("CARDID"));
        map.put("TXNID", paras.getString("TXNID"));
        map.put("SESSIONID", (String) SharePreStore.get(context, "tempSessionId"));

        // PAY_PWD_LV is added only when SharePreStore holds a non-empty value for it, so an empty
        // or absent value leaves the key out of the request.
        if (!TextUtils.isEmpty((String) SharePreStore.get(context, "PAY_PWD_LV"))) {
            map.put("PAY_PWD_LV", (String) SharePreStore.get(context, "PAY_PWD_LV"));
        }
        IElectricityBiz biz = RetrofitClient.getInstance(this).create(IElectricityBiz.class);

        showProgressDialog();
        // The request is not sent directly: ApiRequest calls sdkInitSuccess with a TempApiRequest,
        // and only that object is serialized and posted to onSure3, so nothing is sent if the
        // callback never fires.
        new ApiRequest(map, context, true, new ApiRequest.AddDXSdkListener() {
            @Override
            public void sdkInitSuccess(ApiRequest.TempApiRequest tempApiRequest) {
                RetrofitClient.execute(biz.onSure3(GsonUtils.toJson(tempApiRequest)), new BaseSubscriber<ApiResponse<PayResult>>(context) {
                    @Override
                    public void onNext(ApiResponse<PayResult> response) {
                        super.onNext(response);
                        cancelLoadingDialog();
                        // The dialog is hidden before the check, so it also closes when success
                        // rejects the response.
                        if (success(response)) {

                            PayResult payResult = response.getData();
                            String CHANNELSYSNO = payResult.getCHANNELSYSNO();
                            String PAYORDERID = payResult.getPAYORDERID();
                            String ORDERNO = payResult.getORDERNO();
                            String PAYTIME = payResult.getPAYTIME();
                            String ORDERSTATUS = payResult.getORDERSTATUS();
                            String ERRORMESSAGE = payResult.getERRORMESSAGE();
                            String PAYAMOUNT = payResult.getPAYAMOUNT();
                            payResult.getSIGNDATA();

                            String comp_DATE = payResult.getCOMP_DATE();
                            String orderamount = payResult.getORDERAMOUNT();
                            String walletaccducamount = payResult.getWALLET_ACCDUC_AMOUNT();
                            String powerwalducamount = payResult.getPOWER_WALDUC_AMOUNT();
                            String total_amount = payResult.getTOTAL_AMOUNT();

                            // Every result field is copied into paras because paras is passed to
                            // ScanSuccessActivity; the order number is stored under BUSNO, not
                            // ORDERNO.
                            paras.putString("COMP_DATE", comp_DATE);
                            paras.putString("TOTAL_AMOUNT", total_amount);
                            paras.putString("ORDERAMOUNT", orderamount);
                            paras.putString("WALLET_ACCDUC_AMOUNT", walletaccducamount);
                            paras.putString("POWER_WALDUC_AMOUNT", powerwalducamount);
                            paras.putString("CHANNELSYSNO",CHANNELSYSNO);
                            paras.putString("PAYORDERID",PAYORDERID);
                            paras.putString("BUSNO",ORDERNO);
                            paras.putString("PAYTIME",PAYTIME);
                            paras.putString("ORDERSTATUS",ORDERSTATUS);
                            paras.putString("ERRORMESSAGE", ERRORMESSAGE);
                            paras.putString("PAYAMOUNT",PAYAMOUNT);

                            // Only status "02" opens ScanSuccessActivity with paras and 8; any
                            // other value, including null, shows ERRORMESSAGE as a toast and stays
                            // on this screen.
                            if ("02".equals(ORDERSTATUS)) {
                                invokeActivity(ScanSuccessActivity.class, null,paras,8);
                            } else {
                                alertToast(ERRORMESSAGE);
                            }
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable throwable) {
                        super.onError(throwable);
                        cancelLoadingDialog();
                    }
                });
            }


        });

    }

    /**
     * Confirmation goes through onSurePrevious; onSureFuture is not called from this method.
     */
    @Override
    public void onSure() {
        onSurePrevious();
    }

    /**
     * Sends the same fields as onSurePrevious through ApiRequestParam. SESSIONID is added both as
     * a header and in the body, and NetworkData.onSure4 reports to a plain RxJava Observer instead
     * of a BaseSubscriber.
     */
    public void onSureFuture() {

        ApiRequestParam param = new ApiRequestParam();
        param.addHeader("SESSIONID", (String) SharePreStore.get(context, "tempSessionId"));
        param.addBody("ORDNO", paras.getString("ORDNO"));
        param.addBody("PAY_PWD", mPaypwd);
        param.addBody("MSGPSW", smsCode);
        param.addBody("CARDID", paras.getString("CARDID"));
        param.addBody("TXNID", paras.getString("TXNID"));
        param.addBody("SESSIONID", (String) SharePreStore.get(context, "tempSessionId"));

        if (!TextUtils.isEmpty((String) SharePreStore.get(context, "PAY_PWD_LV"))) {
            param.addBody("PAY_PWD_LV", (String) SharePreStore.get(context, "PAY_PWD_LV"));
        }
        showLoadingDialog();
        NetworkData.onSure4(param, new Observer<PayResult>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(PayResult payResult) {
                cancelLoadingDialog();
                // The raw PayResult is wrapped into an ApiResponse so the same success check used
                // by the other path can be applied to it.
                ApiResponse response = HttpCompatibleInterfaceTools.wrapCorrectResponse(payResult);
                if (success(response)) {
                    PayResult payResult2 = (PayResult) response.getData();
                    String CHANNELSYSNO = payResult2.getCHANNELSYSNO();
                    String PAYORDERID = payResult2.getPAYORDERID();
                    String ORDERNO = payResult2.getORDERNO();
                    String PAYTIME = payResult2.getPAYTIME();
                    String ORDERSTATUS = payResult2.getORDERSTATUS();
                    String ERRORMESSAGE = payResult2.getERRORMESSAGE();
                    String PAYAMOUNT = payResult2.getPAYAMOUNT();
                    payResult2.getSIGNDATA();

                    String comp_DATE = payResult2.getCOMP_DATE();
                    String orderamount = payResult2.getORDERAMOUNT();
                    String walletaccducamount = payResult2.getWALLET_ACCDUC_AMOUNT();
                    String powerwalducamount = payResult2.getPOWER_WALDUC_AMOUNT();
                    String total_amount = payResult2.getTOTAL_AMOUNT();

                    paras.putString("COMP_DATE", comp_DATE);
                    paras.putString("TOTAL_AMOUNT", total_amount);
                    paras.putString("ORDERAMOUNT", orderamount);
                    paras.putString("WALLET_ACCDUC_AMOUNT", walletaccducamount);
                    paras.putString("POWER_WALDUC_AMOUNT", powerwalducamount);
                    paras.putString("CHANNELSYSNO",CHANNELSYSNO);
                    paras.putString("PAYORDERID",PAYORDERID);
                    paras.putString("BUSNO",ORDERNO);
                    paras.putString("PAYTIME",PAYTIME);
                    paras.putString("ORDERSTATUS",ORDERSTATUS);
                    paras.putString("ERRORMESSAGE", ERRORMESSAGE);
                    paras.putString("PAYAMOUNT",PAYAMOUNT);

                    // The branch rule matches onSurePrevious: "02" navigates with paras and 8, and
                    // anything else shows ERRORMESSAGE.
                    if ("02".equals(ORDERSTATUS)) {
                        invokeActivity(ScanSuccessActivity.class, null,paras,8);
                    } else {
                        alertToast(ERRORMESSAGE);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                cancelLoadingDialog();
                // The error is wrapped into an ApiResponse and handed to success for its own
                // handling; the boolean it returns is not used.
                ApiResponse response = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
                success(response);
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
