/*
 * Runs a combined-bill payment from an account: it requests an SMS code, then submits the order
 * with the payment password and that code. sendCode builds the SMS request and hands it to
 * sendCodeFun, which stores TXN_ID and MBL_NO in paras and starts the countdown in time. onSure
 * builds the pay request and hands it to orderPay. orderPay copies the result fields into paras
 * and opens MuchSuccessActivity when ORDERSTATUS is "02". The paras map and the session id stored
 * under tempSessionId are shared across all of these steps.
 */
package cn.com.zalnevex.pay.activity.jicaizhangdan;

import android.text.TextUtils;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.jicaizhangdan.bean.SendPhoneCodeBean;
import cn.com.zalnevex.pay.activity.jicaizhangdan.biz.IJiCaiZhangDanBiz;
import cn.com.zalnevex.pay.base.ElectricPayApplication;
import cn.com.zalnevex.pay.business.payment.bean.PayResult;
import cn.com.zalnevex.pay.network.event.ApiRequest;
import cn.com.zalnevex.pay.utils.AtbashAndBas64cryptor;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.GsonUtils;
import cn.com.zalnevex.pay.utils.PropertiesUtil;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;

import com.zalnevex.networkcomponent.ApiRequestParam;
import com.msj.networkcore.mvp.bean.ApiResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class MuchPaymentAccountActivity extends MuchPaymentParentActivity {
    /**
     * Retrofit service proxy for the bill endpoints, created once per activity from the shared
     * client; both sendCodeFun and orderPay call through it.
     */
    private IJiCaiZhangDanBiz iJiCaiZhangDanBiz = RetrofitClient.getInstance(this).create(IJiCaiZhangDanBiz.class);

    @Override
    public void sendCode() {
        showProgressDialog();
        Map<String, String> params = new HashMap<>();

        params.put("USETYP", "9");
        // The phone number is read from paras under MBLNO and passed through
        // AtbashAndBas64cryptor.encryptor, so the request carries the encoded form rather than the
        // plain number.
        params.put("MBL_NO", AtbashAndBas64cryptor.encryptor(paras.getString("MBLNO")));
        // The session id is read from stored preferences under tempSessionId, the same key that
        // onSure and orderPay2 read.
        params.put("SESSIONID", SharePreStore.get(context, "tempSessionId"));
        sendCodeFun(params);
    }

    @Override
    public void sendCodeFun(Map<String, String> params) {
        // The absolute URL is the CONFIG_URL_WEB_BASE property plus the send path; orderPay
        // instead passes a relative path.
        String url = PropertiesUtil.getConfigProperties("CONFIG_URL_WEB_BASE") + "rest/phonecodemob/sendphonecode";
        //网络请求
        ApiRequest request = new ApiRequest(params, this);
        // The params are wrapped in ApiRequest and serialized to a JSON string, which becomes the
        // request body.
        RetrofitClient.execute(iJiCaiZhangDanBiz.sendPhoneCode(url, GsonUtils.toJson(request)), new BaseSubscriber<ApiResponse<SendPhoneCodeBean>>(this) {
            @Override
            public void onNext(ApiResponse<SendPhoneCodeBean> tApiResponse) {
                // super.onNext runs first, so BaseSubscriber's own handling comes before the code
                // below.
                super.onNext(tApiResponse);
                cancelLoadingDialog();
                // TXN_ID and MBL_NO are stored, the countdown started and the toast shown only
                // when the reply passes success; otherwise paras keeps its old values and time is
                // not started.
                if (success(tApiResponse)) {
                    paras.putString("TXN_ID", tApiResponse.getData().getTXNID());
                    // The number from the reply goes under MBL_NO, while sendCode reads MBLNO, so
                    // this write does not change what sendCode sends next time.
                    paras.putString("MBL_NO", tApiResponse.getData().getMBL_NO());
                    time.start();
                    alertToast(R.string.send_sms_success);
                }

            }

            @Override
            public void onError(Throwable e) {
                // On failure only the dialog is closed, and time is not started.
                super.onError(e);
                cancelLoadingDialog();
            }
        });
    }

    @Override
    public void onSure() {
        showProgressDialog();
        Map<String, String> params = new HashMap<>();
        // The pay request carries the order number from paras, the password from mPaypwd and the
        // SMS code from smsCode.
        params.put("ORDNO", paras.getString("ORDNO"));
        params.put("PAY_PWD", mPaypwd);
        params.put("MSGPSW", smsCode);
        params.put("SESSIONID", SharePreStore.get(context, "tempSessionId"));
        // PAY_PWD_LV is added only when the stored value is non-empty, so a null or "" value
        // leaves the key out entirely.
        if (!TextUtils.isEmpty(SharePreStore.get(context, "PAY_PWD_LV"))) {
            params.put("PAY_PWD_LV", SharePreStore.get(context, "PAY_PWD_LV"));
        }
        // The request is submitted through orderPay, not orderPay2.
        orderPay(params);
    }

    public void orderPay2(Map<String, String> params) {
        ApiRequestParam apiRequestParam = new ApiRequestParam();

        // In this path the session id is sent as a header, while the other requests send it as a
        // body field.
        apiRequestParam.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));

        // Every map entry becomes a body field, so a map built by onSure also sends SESSIONID in
        // the body.
        for (String key : params.keySet()) {
            apiRequestParam.addBody(key, params.get(key));
        }

        showLoadingDialog();
        NetworkData.accountPay2(apiRequestParam, new Observer<PayResult>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(PayResult tApiResponse) {
                cancelLoadingDialog();
                // The bare PayResult is wrapped into an ApiResponse, so the same success check
                // used by the Retrofit paths applies here.
                ApiResponse<PayResult> payResultApiResponse = HttpCompatibleInterfaceTools.wrapCorrectResponse(tApiResponse);
                if (success(payResultApiResponse)) {
                    PayResult data = payResultApiResponse.getData();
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
                    String power_waldud_amount = data.getPOWER_WALDUC_AMOUNT();
                    String total_amount = data.getTOTAL_AMOUNT();

                    // The result fields are copied into paras, which is then passed to
                    // MuchSuccessActivity; ORDERNO is stored under the key BUSNO.
                    paras.putString("COMP_DATE", comp_date);
                    paras.putString("TOTAL_AMOUNT", total_amount);
                    paras.putString("ORDERAMOUNT", orderamount);
                    paras.putString("WALLET_ACCDUC_AMOUNT", wallet_accduc_amount);
                    paras.putString("POWER_WALDUC_AMOUNT", power_waldud_amount);
                    paras.putString("CHANNELSYSNO", channelsysno);
                    paras.putString("PAYORDERID", payorderid);
                    paras.putString("BUSNO", orderno);
                    paras.putString("PAYTIME", paytime);
                    paras.putString("ORDERSTATUS", orderstatus);
                    paras.putString("ERRORMESSAGE", errormessage);
                    paras.putString("PAYAMOUNT", payamount);

                    // Only status "02" counts as payment success; any other status shows the
                    // server's ERRORMESSAGE as a toast, and the screen stays open.
                    if (orderstatus.equals("02")) {
                        //支付成功
                        invokeActivity(MuchSuccessActivity.class, null, paras, 8);
                    } else {
                        alertToast(errormessage);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                cancelLoadingDialog();
                // The error is converted to an ApiResponse and passed to success, so failures go
                // through the same handling as a rejected reply; the boolean it returns is
                // ignored.
                success(HttpCompatibleInterfaceTools.wrapErrorResponse(e));
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Deprecated
    public void orderPay(Map<String, String> params) {
        showLoadingDialog();
        // The request is not sent at once: ApiRequest is built with flag true and a listener, and
        // the Retrofit call is made only inside sdkInitSuccess, using the TempApiRequest it
        // receives.
        new ApiRequest(params, this, true, new ApiRequest.AddDXSdkListener() {
            @Override
            public void sdkInitSuccess(ApiRequest.TempApiRequest request) {
                // The relative path is passed straight to the service, unlike the config-based
                // absolute URL in sendCodeFun.
                RetrofitClient.execute(iJiCaiZhangDanBiz.orderPay("rest/consumeunionmob/orderpay", GsonUtils.toJson(request)), new BaseSubscriber<ApiResponse<PayResult>>(MuchPaymentAccountActivity.this) {

                    @Override
                    public void onNext(ApiResponse<PayResult> tApiResponse) {
                        super.onNext(tApiResponse);
                        cancelLoadingDialog();
                        // Handles the reply the same way as orderPay2, except the reply already
                        // arrives as an ApiResponse.
                        if (success(tApiResponse)) {
                            PayResult data = tApiResponse.getData();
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
                            String power_waldud_amount = data.getPOWER_WALDUC_AMOUNT();
                            String total_amount = data.getTOTAL_AMOUNT();

                            paras.putString("COMP_DATE", comp_date);
                            paras.putString("TOTAL_AMOUNT", total_amount);
                            paras.putString("ORDERAMOUNT", orderamount);
                            paras.putString("WALLET_ACCDUC_AMOUNT", wallet_accduc_amount);
                            paras.putString("POWER_WALDUC_AMOUNT", power_waldud_amount);
                            paras.putString("CHANNELSYSNO", channelsysno);
                            paras.putString("PAYORDERID", payorderid);
                            paras.putString("BUSNO", orderno);
                            paras.putString("PAYTIME", paytime);
                            paras.putString("ORDERSTATUS", orderstatus);
                            paras.putString("ERRORMESSAGE", errormessage);
                            paras.putString("PAYAMOUNT", payamount);

                            // For example, ORDERSTATUS "02" opens MuchSuccessActivity with paras
                            // and the value 8, while a status such as "03" only shows
                            // ERRORMESSAGE.
                            if (orderstatus.equals("02")) {
                                //支付成功
                                invokeActivity(MuchSuccessActivity.class, null, paras, 8);
                            } else {
                                alertToast(errormessage);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The loading dialog is closed after BaseSubscriber handles the error, and
                        // paras is left unchanged.
                        cancelLoadingDialog();
                    }
                });
            }
        });
    }
}
