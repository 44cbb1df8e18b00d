/*
 * Runs the account-balance payment step of a scan-to-pay flow on top of ScanPaymentParentActivity,
 * which collects and encrypts the password and SMS code and then calls onSure. onSure passes
 * control to onSurePrevious, which sends the order number, encrypted password, SMS code and
 * session id. On a successful response with order status "02" it copies the result fields into
 * paras and opens ScanSuccessActivity. onSureFuture builds the same request through
 * NetworkData.accountPay2 and handles the result the same way. sendCode is overridden so the SMS
 * goes to the MBLNO number held in paras.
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
 * 扫码 账号支付
 *
 */
public class ScanPaymentAccountActivity extends ScanPaymentParentActivity {

    /**
     * Unlike the parent version, this reads the phone number from the MBLNO entry of paras rather
     * than mUserId, and it fixes USETYP at "9" instead of using the USETYP field.
     */
    @Override
    public void sendCode() {
        showProgressDialog();
        Map<String, String> map = new HashMap<>();
        map.put("USETYP", "9");
        // The number is passed through AtbashAndBas64cryptor.encryptor before sending, so the map
        // never holds it in plain form.
        map.put("MBL_NO", AtbashAndBas64cryptor.encryptor(paras.getString("MBLNO")));
        map.put("SESSIONID", SharePreStore.get(context, "tempSessionId"));
        String json = GsonUtils.toJson(new ApiRequest(map, this));
        RetrofitClient.execute(RetrofitClient.getInstance(this).create(ICommonBiz.class).sendCode(json), new BaseSubscriber<SendCodeResponse>(this) {
            @Override
            public void onNext(SendCodeResponse sendCodeResponse) {
                // super.onNext runs first so BaseSubscriber's shared handling applies before this
                // screen's own steps.
                super.onNext(sendCodeResponse);
                cancelLoadingDialog();
                // Starts the parent's 60-second TimeCount, which keeps the resend button
                // unclickable until it finishes.
                time.start();
                alertToast("校验码发送成功，请在1分钟内输入");
                // TXNID and MBL_NO are stored under the paras keys shown here, which later steps
                // sharing paras read; MBL_NO is a different key from the MBLNO key read above.
                paras.putString("TXNID", sendCodeResponse.getData().getTxnId());
                paras.putString("MBL_NO", sendCodeResponse.getData().getMblNo());
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                super.onError(e);
                // Without this the progress dialog opened at the start would stay up after a
                // failed send.
                cancelLoadingDialog();
            }
        });
    }

    /**
     * Although marked deprecated, this is the method onSure calls.
     */
    @Deprecated
    public void onSurePrevious() {
        showProgressDialog();
        Map<String, String> map = new HashMap<>();
        map.put("ORDNO", paras.getString("ORDNO"));
        // mPaypwd and smsCode are filled by the parent just before onSure; with PAY_MARK "0" both
        // are empty strings, and with "1" only smsCode is.
        map.put("PAY_PWD", mPaypwd);
        map.put("MSGPSW", smsCode);
        map.put("SESSIONID", SharePreStore.get(context, "tempSessionId"));
        // PAY_PWD_LV is sent only when the stored preference is non-empty, so the server may
        // receive the map without that key.
        if (!TextUtils.isEmpty(SharePreStore.get(context, "PAY_PWD_LV"))) {
            map.put("PAY_PWD_LV", SharePreStore.get(context, "PAY_PWD_LV"));
        }
        IElectricityBiz iElectricityBiz = RetrofitClient.getInstance(this).create(IElectricityBiz.class);
        // The network call is made only inside sdkInitSuccess, using the TempApiRequest handed
        // back rather than the map directly; the progress dialog shown above is dismissed only in
        // the subscriber callbacks below.
        ApiRequest apiRequest = new ApiRequest(map, context, true, new ApiRequest.AddDXSdkListener() {
            @Override
            public void sdkInitSuccess(ApiRequest.TempApiRequest request) {
                String json = GsonUtils.toJson(request);
                RetrofitClient.execute(iElectricityBiz.onSure2(json), new BaseSubscriber<ApiResponse<PayResult>>(context) {
                    @Override
                    public void onNext(ApiResponse<PayResult> baseResponse) {
                        super.onNext(baseResponse);
                        cancelLoadingDialog();

                        // Result fields are copied only when success returns true for the wrapped
                        // response.
                        if (success(baseResponse)) {
                            PayResult data = baseResponse.getData();

                            String channelsysno = data.getCHANNELSYSNO();
                            String payorderid = data.getPAYORDERID();
                            String orderno = data.getORDERNO();
                            String paytime = data.getPAYTIME();
                            String orderstatus = data.getORDERSTATUS();
                            String errormessage = data.getERRORMESSAGE();
                            String payamount = data.getPAYAMOUNT();
                            data.getSIGNDATA();
                            String comp_date = data.getCOMP_DATE();

                            String orderamount = data.getORDERAMOUNT();
                            String wallet_accduc_amount = data.getWALLET_ACCDUC_AMOUNT();
                            String power_walduc_amount = data.getPOWER_WALDUC_AMOUNT();
                            String total_amount = data.getTOTAL_AMOUNT();

                            // These values go into paras so ScanSuccessActivity receives them
                            // through invokeActivity; note ORDERNO is stored under the key BUSNO.
                            paras.putString("COMP_DATE", comp_date);
                            paras.putString("TOTAL_AMOUNT", total_amount);
                            paras.putString("ORDERAMOUNT", orderamount);
                            paras.putString("WALLET_ACCDUC_AMOUNT", wallet_accduc_amount);
                            paras.putString("POWER_WALDUC_AMOUNT", power_walduc_amount);

                            paras.putString("CHANNELSYSNO", channelsysno);
                            paras.putString("PAYORDERID", payorderid);
                            paras.putString("BUSNO", orderno);
                            paras.putString("PAYTIME", paytime);
                            paras.putString("ORDERSTATUS", orderstatus);
                            paras.putString("ERRORMESSAGE", errormessage);
                            paras.putString("PAYAMOUNT", payamount);

                            // "02".equals tolerates a null status; status "02" opens the success
                            // screen with request code 8, while any other value, null included,
                            // shows ERRORMESSAGE as a toast and stays on this screen.
                            if ("02".equals(data.getORDERSTATUS())) {
                                invokeActivity(ScanSuccessActivity.class, null, paras, 8);
                            } else {
                                alertToast(data.getERRORMESSAGE());
                            }
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {
                        super.onError(e);
                        cancelLoadingDialog();
                    }
                });

            }
        });
    }

    /**
     * Called by the parent after validation and encryption; it routes to onSurePrevious, not
     * onSureFuture.
     */
    @Override
    public void onSure() {
        onSurePrevious();
    }

    /**
     * Sends the same fields as onSurePrevious through ApiRequestParam, with SESSIONID placed both
     * in the header and in the body, and shows the loading dialog rather than the progress dialog.
     */
    public void onSureFuture() {
        showLoadingDialog();

        ApiRequestParam param = new ApiRequestParam();
        param.addHeader("SESSIONID", SharePreStore.get(this, "tempSessionId"));

        param.addBody("ORDNO", paras.getString("ORDNO"));
        param.addBody("PAY_PWD", mPaypwd);
        param.addBody("MSGPSW", smsCode);
        param.addBody("SESSIONID", SharePreStore.get(context, "tempSessionId"));
        if (!TextUtils.isEmpty(SharePreStore.get(context, "PAY_PWD_LV"))) {
            param.addBody("PAY_PWD_LV", SharePreStore.get(context, "PAY_PWD_LV"));
        }

        NetworkData.accountPay2(param, new Observer<PayResult>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(PayResult payResult) {
                cancelLoadingDialog();

                // Wrapping the bare PayResult in an ApiResponse lets the same success check and
                // paras copying used by onSurePrevious apply unchanged.
                ApiResponse<PayResult> baseResponse = HttpCompatibleInterfaceTools.wrapCorrectResponse(payResult);
                if (success(baseResponse)) {
                    PayResult data = baseResponse.getData();

                    String channelsysno = data.getCHANNELSYSNO();
                    String payorderid = data.getPAYORDERID();
                    String orderno = data.getORDERNO();
                    String paytime = data.getPAYTIME();
                    String orderstatus = data.getORDERSTATUS();
                    String errormessage = data.getERRORMESSAGE();
                    String payamount = data.getPAYAMOUNT();
                    data.getSIGNDATA();
                    String comp_date = data.getCOMP_DATE();

                    String orderamount = data.getORDERAMOUNT();
                    String wallet_accduc_amount = data.getWALLET_ACCDUC_AMOUNT();
                    String power_walduc_amount = data.getPOWER_WALDUC_AMOUNT();
                    String total_amount = data.getTOTAL_AMOUNT();

                    paras.putString("COMP_DATE", comp_date);
                    paras.putString("TOTAL_AMOUNT", total_amount);
                    paras.putString("ORDERAMOUNT", orderamount);
                    paras.putString("WALLET_ACCDUC_AMOUNT", wallet_accduc_amount);
                    paras.putString("POWER_WALDUC_AMOUNT", power_walduc_amount);

                    paras.putString("CHANNELSYSNO", channelsysno);
                    paras.putString("PAYORDERID", payorderid);
                    paras.putString("BUSNO", orderno);
                    paras.putString("PAYTIME", paytime);
                    paras.putString("ORDERSTATUS", orderstatus);
                    paras.putString("ERRORMESSAGE", errormessage);
                    paras.putString("PAYAMOUNT", payamount);

                    if ("02".equals(data.getORDERSTATUS())) {
                        invokeActivity(ScanSuccessActivity.class, null, paras, 8);
                    } else {
                        alertToast(data.getERRORMESSAGE());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                cancelLoadingDialog();
                // Errors are wrapped into an ApiResponse and passed to success, the same check
                // used on the success path; its boolean result is not used here.
                ApiResponse<PayResult> baseResponse = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
                success(baseResponse);
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
