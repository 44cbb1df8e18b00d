/*
 * Runs the payment step of a screen that collects a payment password and an SMS code. sendCode
 * asks the server to text a verification code to the stored mobile number, and onSure submits the
 * order payment. Both requests read from the shared paras bundle, so the order number and phone
 * number must already be in it. A successful payment reply copies its fields back into paras, and
 * its order status picks the result code returned to the caller before the screen finishes.
 * onActivityResult passes certain result codes from a child screen up in the same way.
 */
package cn.com.zalnevex.pay.activity.treasure.dialog;

import android.content.Intent;
import android.text.TextUtils;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.MainActivity;
import cn.com.zalnevex.pay.activity.treasure.biz.TreasureBiz;
import cn.com.zalnevex.pay.activity.treasure.response.OrderPay;
import cn.com.zalnevex.pay.activity.treasure.response.SendPhoneCodeResponse;
import cn.com.zalnevex.pay.app.Config;
import cn.com.zalnevex.pay.base.ElectricPayApplication;
import cn.com.zalnevex.pay.business.payment.bean.PayResult;
import cn.com.zalnevex.pay.network.event.ApiRequest;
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
 * The inputs mPaypwd and smsCode, the paras bundle, the timer and the dialog helpers all come from
 * BaseSetPwdAndPayDialog; only the network calls and the result routing are defined here.
 */
public class TreasureSetPwdAndAccountPay extends BaseSetPwdAndPayDialog {


    /**
     * Confirming uses the request path in which ApiRequest is built with an SDK listener, not the
     * ApiRequestParam path in aountPay2.
     */
    @Override
    public void onSure() {
        aountPay();
    }


    @Override
    public void sendCode() {
        // Both onNext and onError below cancel this dialog, so it closes whether or not the send
        // succeeds.
        showProgressDialog();
        Map<String, String> map = new HashMap<String, String>();
        map.put("USETYP", "9");
        // The phone number is read from paras under MBLNO and encrypted before sending, and the
        // session id is read from shared preferences under tempSessionId.
        map.put("MBL_NO", AtbashAndBas64cryptor.encryptor(paras.getString("MBLNO")));
        map.put("SESSIONID", SharePreStore.get(context, "tempSessionId"));
        ApiRequest apiRequest = new ApiRequest(map, this);
        TreasureBiz treasureBiz = RetrofitClient.getInstance(this).create(TreasureBiz.class);
        // The request is turned into JSON and posted to the send-phone-code endpoint under the
        // bills base URL; BaseSubscriber receives the parsed ApiResponse.
        RetrofitClient.execute(treasureBiz.sendphonecodeResponse(Config.CONFIG_PAY_BILLS + "rest/phonecodemob/sendphonecode", GsonUtils.toJson(apiRequest)), new BaseSubscriber<ApiResponse<SendPhoneCodeResponse>>(this) {
            @Override
            public void onNext(ApiResponse<SendPhoneCodeResponse> response) {
                super.onNext(response);
                cancelLoadingDialog();
                // TXN_ID and MBL_NO are stored only when the reply succeeds and the value is
                // non-empty, so an empty value leaves any earlier entry in paras unchanged.
                if (success(response)) {
                    if (!TextUtils.isEmpty(response.getData().TXN_ID)) {
                        paras.putString("TXN_ID", response.getData().TXN_ID);
                    }
                    if (!TextUtils.isEmpty(response.getData().MBL_NO)) {
                        // The returned number is written under MBL_NO, which is a different key
                        // from the MBLNO read above, so a second send still encrypts the number
                        // first stored.
                        paras.putString("MBL_NO", response.getData().MBL_NO);
                    }
                    // The countdown starts only after the server confirms the send and is not
                    // started on failure.
                    time.start();
                    alertToast(R.string.send_sms_success);
                }

            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable throwable) {
                // On failure this callback only closes the dialog; whatever else happens is done
                // by BaseSubscriber.
                super.onError(throwable);
                cancelLoadingDialog();
            }
        });

    }

    /**
     * Sends the same order number, password, SMS code and password level as aountPay, but puts the
     * session id in a header and goes through NetworkData. The PayResult is wrapped into an
     * ApiResponse so the same success check and status routing apply.
     */
    private void aountPay2() {

        ApiRequestParam param = new ApiRequestParam();
        param.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));
        param.addBody("ORDNO", paras.getString("ORDNO"));
        param.addBody("PAY_PWD", mPaypwd);
        param.addBody("MSGPSW", smsCode);
        param.addBody("PAY_PWD_LV", getCurrentPwdType());
        showLoadingDialog();
        NetworkData.accountPay2(param, new Observer<PayResult>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(PayResult result) {
                // Wrapping lets the PayResult go through the same success() check used for
                // ApiResponse replies; getData is then cast back to PayResult.
                ApiResponse response = HttpCompatibleInterfaceTools.wrapCorrectResponse(result);
                if (success(response)) {
                    // The password level is saved only after a successful reply, so the stored
                    // value is the type last used in a payment the server accepted.
                    SharePreStore.save(context, "PAY_PWD_LV", getCurrentPwdType());
                    String channelSysNo = ((PayResult) response.getData()).CHANNELSYSNO;
                    String payOrderId = ((PayResult) response.getData()).PAYORDERID;
                    String orderNo = ((PayResult) response.getData()).ORDERNO;
                    String payTime = ((PayResult) response.getData()).PAYTIME;
                    String orderStatus = ((PayResult) response.getData()).ORDERSTATUS;
                    String errorMessage = ((PayResult) response.getData()).ERRORMESSAGE;
                    String payAmount = ((PayResult) response.getData()).PAYAMOUNT;
                    String signData = ((PayResult) response.getData()).SIGNDATA;
                    String compDate = ((PayResult) response.getData()).COMP_DATE;
                    String orderAmount = ((PayResult) response.getData()).ORDERAMOUNT;
                    String walletAccducAmount = ((PayResult) response.getData()).WALLET_ACCDUC_AMOUNT;
                    String powerWalducAmount = ((PayResult) response.getData()).POWER_WALDUC_AMOUNT;
                    String totalAmount = ((PayResult) response.getData()).TOTAL_AMOUNT;
                    // Each field of the reply is copied into paras for the caller; the reply's
                    // ORDERNO is stored under BUSNO.
                    paras.putString("COMP_DATE", compDate);
                    paras.putString("TOTAL_AMOUNT", totalAmount);
                    paras.putString("ORDERAMOUNT", orderAmount);
                    paras.putString("WALLET_ACCDUC_AMOUNT", walletAccducAmount);
                    paras.putString("POWER_WALDUC_AMOUNT", powerWalducAmount);
                    paras.putString("CHANNELSYSNO", channelSysNo);
                    paras.putString("PAYORDERID", payOrderId);
                    paras.putString("BUSNO", orderNo);
                    paras.putString("PAYTIME", payTime);
                    paras.putString("ORDERSTATUS", orderStatus);
                    paras.putString("ERRORMESSAGE", errorMessage);
                    paras.putString("PAYAMOUNT", payAmount);


                    // Status 02 finishes with result code 2016090614 and an actSuccessTurnInto
                    // extra. Status 04 finishes with result code 2016090914 and an empty intent.
                    // Any other status shows the server's errorMessage and finishes without
                    // calling setResult.
                    if (orderStatus.equals("02")) {//支付成功
                        Intent intent = new Intent();
                        intent.putExtra("actSuccessTurnInto", 2016090613);
                        setResult(2016090614, intent);
                        finish();
                    } else if (orderStatus.equals("04")) {//处理中
                        Intent intent = new Intent();
                        setResult(2016090914, intent);
                        finish();
                    } else {//支付失败
                        alertToast(errorMessage);
                        finish();
                    }

                }

            }

            @Override
            public void onError(Throwable e) {
                // The throwable is wrapped into an error ApiResponse and passed to success for
                // handling; finish is not called here, so the screen stays open and the user can
                // retry.
                cancelLoadingDialog();
                success(HttpCompatibleInterfaceTools.wrapErrorResponse(e));
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Deprecated
    private void aountPay() {
        showProgressDialog();
        // Unlike sendCode, this map has no SESSIONID entry; only the order number, password, SMS
        // code and password level are sent.
        Map<String, String> map = new HashMap<String, String>();
        map.put("ORDNO", paras.getString("ORDNO"));
        map.put("PAY_PWD", mPaypwd);
        map.put("MSGPSW", smsCode);
        map.put("PAY_PWD_LV", getCurrentPwdType());
        TreasureBiz treasureBiz = RetrofitClient.getInstance(this).create(TreasureBiz.class);
        // The payment request is sent only from sdkInitSuccess, which receives the TempApiRequest
        // that the ApiRequest constructor hands to this listener.
        ApiRequest.AddDXSdkListener listener = new ApiRequest.AddDXSdkListener() {
            @Override
            public void sdkInitSuccess(ApiRequest.TempApiRequest request) {
                // This call posts to the base URL in Config.url, not the bills URL used by
                // sendCode.
                RetrofitClient.execute(treasureBiz.orderpay(Config.url + "rest/consumeunionmob/orderpay", GsonUtils.toJson(request)), new BaseSubscriber<ApiResponse<OrderPay>>(TreasureSetPwdAndAccountPay.this) {

                    @Override
                    public void onNext(ApiResponse<OrderPay> response) {
                        super.onNext(response);
                        cancelLoadingDialog();
                        // The copying into paras and the status routing match aountPay2: status 02
                        // and 04 set their result codes, and any other status shows errorMessage
                        // before finishing.
                        if (success(response)) {
                            // TreasureSetPwdAndAccountPay.this.context is used because plain
                            // context inside this nested callback would not point at the screen's
                            // field directly.
                            SharePreStore.save(TreasureSetPwdAndAccountPay.this.context, "PAY_PWD_LV", getCurrentPwdType());
                            String channelSysNo = response.getData().CHANNELSYSNO;
                            String payOrderId = response.getData().PAYORDERID;
                            String orderNo = response.getData().ORDERNO;
                            String payTime = response.getData().PAYTIME;
                            String orderStatus = response.getData().ORDERSTATUS;
                            String errorMessage = response.getData().ERRORMESSAGE;
                            String payAmount = response.getData().PAYAMOUNT;
                            String signData = response.getData().SIGNDATA;
                            String compDate = response.getData().COMP_DATE;
                            String orderAmount = response.getData().ORDERAMOUNT;
                            String walletAccducAmount = response.getData().WALLET_ACCDUC_AMOUNT;
                            String powerWalducAmount = response.getData().POWER_WALDUC_AMOUNT;
                            String totalAmount = response.getData().TOTAL_AMOUNT;
                            paras.putString("COMP_DATE", compDate);
                            paras.putString("TOTAL_AMOUNT", totalAmount);
                            paras.putString("ORDERAMOUNT", orderAmount);
                            paras.putString("WALLET_ACCDUC_AMOUNT", walletAccducAmount);
                            paras.putString("POWER_WALDUC_AMOUNT", powerWalducAmount);
                            paras.putString("CHANNELSYSNO", channelSysNo);
                            paras.putString("PAYORDERID", payOrderId);
                            paras.putString("BUSNO", orderNo);
                            paras.putString("PAYTIME", payTime);
                            paras.putString("ORDERSTATUS", orderStatus);
                            paras.putString("ERRORMESSAGE", errorMessage);
                            paras.putString("PAYAMOUNT", payAmount);


                            if (orderStatus.equals("02")) {//支付成功
                                Intent intent = new Intent();
                                intent.putExtra("actSuccessTurnInto", 2016090613);
                                setResult(2016090614, intent);
                                finish();
                            } else if (orderStatus.equals("04")) {//处理中
                                Intent intent = new Intent();
                                setResult(2016090914, intent);
                                finish();
                            } else {//支付失败
                                alertToast(errorMessage);
                                finish();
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

        };
        // The new ApiRequest is not kept; the request is started only through the listener passed
        // to its constructor.
        new ApiRequest(map, this, true, listener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A child screen that returns FLAG_RSP_JUST_RETURN has its data passed straight up to this
        // screen's caller.
        if (resultCode == MainActivity.FLAG_RSP_JUST_RETURN) {
            setResult(MainActivity.FLAG_RSP_JUST_RETURN, data);
            finish();
        }
        // Code 20160831 is forwarded without data. Each check is separate, and each calls finish
        // when it matches.
        if (resultCode == 20160831) {
            setResult(20160831);
            finish();
        }
    }


}
