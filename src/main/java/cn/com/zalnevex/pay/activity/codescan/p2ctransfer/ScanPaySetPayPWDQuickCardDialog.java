/*
 * Pays an order from a quick-pay card with the payment password and an SMS code, building on the
 * inherited SettingPayPasswordAndPayDialog. sendCode asks the server to send a code for the card
 * and order, starts time, and stores the returned TXNID and MBL_NO in paras. onSure then runs
 * onSurePrevious, which sends the password, the SMS code, the card id and that TXNID through
 * ApiRequest and onSure3, while onSoureFuture sends the same fields through NetworkData.onSure4.
 * sendCode must therefore succeed before confirming; otherwise TXNID is whatever paras held
 * before. After an accepted response both paths copy the PayResult into paras and open
 * ScanSuccessActivity for status "02", and a 2001 result from a started screen closes this one.
 */
package cn.com.zalnevex.pay.activity.codescan.p2ctransfer;

import android.content.Intent;
import android.text.TextUtils;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.activity.electricity.IElectricityBiz;
import cn.com.zalnevex.pay.business.common.biz.ICommonBiz;
import cn.com.zalnevex.pay.business.payment.bean.PayResult;
import cn.com.zalnevex.pay.dialog.SettingPayPasswordAndPayDialog;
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

public class ScanPaySetPayPWDQuickCardDialog extends SettingPayPasswordAndPayDialog {

    /**
     * 发送验证码
     */
    @Override
    public void sendCode() {
        // The dialog opens before the request, and both callbacks close it.
        showProgressDialog();
        Map<String, String> map = new HashMap<>();
        map.put("USETYP", "5");
        // The phone number is read from paras under MBLNO and passes through
        // AtbashAndBas64cryptor.encryptor before it is sent. The reply's number is later stored
        // under MBL_NO, so the MBLNO value stays as it was.
        map.put("MBL_NO", AtbashAndBas64cryptor.encryptor(paras.getString("MBLNO")));
        map.put("CARDID", paras.getString("CARDID"));
        // The order number read from ORDNO is sent under ORDERNO here, while both payment requests
        // send it under ORDNO.
        map.put("ORDERNO", paras.getString("ORDNO"));  //交易订单号
        // The session id from shared preferences goes in the body, as it does in onSurePrevious.
        map.put("SESSIONID", SharePreStore.get(context, "tempSessionId"));

        // Unlike the payment call, this ApiRequest is built and serialized at once, with no SDK
        // callback in between.
        RetrofitClient.execute(RetrofitClient.getInstance(this).create(ICommonBiz.class).sendCode(GsonUtils.toJson(new ApiRequest(map, this))), new BaseSubscriber<SendCodeResponse>(this) {
            @Override
            public void onNext(SendCodeResponse response) {
                super.onNext(response);
                cancelLoadingDialog();
                // time is started only on a successful send, and onError leaves it untouched.
                time.start();
                alertToast("校验码发送成功，请在1分钟内输入");
                // The TXNID from this reply is the one both payment methods send later; calling
                // sendCode again replaces it with the newer id.
                paras.putString("TXNID", response.getData().getTxnId());
                paras.putString("MBL_NO", response.getData().getMblNo());
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                super.onError(responeThrowable);
                cancelLoadingDialog();
            }
        });
    }

    @Deprecated
    public void onSurePrevious() {
        // The card payment carries CARDID and the TXNID saved by sendCode, plus the session id in
        // the body, besides the password, the SMS code and the optional level.
        showProgressDialog();
        Map<String, String> map = new HashMap<>();
        map.put("ORDNO", paras.getString("ORDNO"));
        map.put("PAY_PWD", mPaypwd);
        map.put("MSGPSW", smsCode);
        map.put("CARDID", paras.getString("CARDID"));
        map.put("TXNID", paras.getString("TXNID"));
        map.put("SESSIONID", SharePreStore.get(context, "tempSessionId"));
        if (!TextUtils.isEmpty(getCurrentPwdType())) {
            map.put("PAY_PWD_LV", getCurrentPwdType());
        }


        IElectricityBiz biz = RetrofitClient.getInstance(this).create(IElectricityBiz.class);

        // The JSON is posted through onSure3 only inside sdkInitSuccess, once ApiRequest has built
        // the TempApiRequest from map.
        new ApiRequest(map, context, true, new ApiRequest.AddDXSdkListener() {
            @Override
            public void sdkInitSuccess(ApiRequest.TempApiRequest tempApiRequest) {
                RetrofitClient.execute(biz.onSure3(GsonUtils.toJson(tempApiRequest)),
                        new BaseSubscriber<ApiResponse<PayResult>>(ScanPaySetPayPWDQuickCardDialog.this.context) {
                            @Override
                            public void onNext(ApiResponse<PayResult> getSetPayPasswordResponse) {
                                super.onNext(getSetPayPasswordResponse);
                                cancelLoadingDialog();
                                // A response that success rejects returns here, so paras keeps its
                                // earlier values, and after the loading dialog closes there is
                                // neither a toast nor navigation.
                                if (success(getSetPayPasswordResponse)) {
                                    SharePreStore.save(ScanPaySetPayPWDQuickCardDialog.this.context, "PAY_PWD_LV", getCurrentPwdType());
                                } else {
                                    return;
                                }
                                PayResult baseResponse = getSetPayPasswordResponse.getData();
                                String CHANNELSYSNO = baseResponse.getCHANNELSYSNO();
                                //支付订单号
                                String PAYORDERID = baseResponse.getPAYORDERID();
                                //订单号
                                String ROA_ORDERNO = baseResponse.getORDERNO();
                                String ROA_PAYTIME = baseResponse.getPAYTIME();
                                //支付状态，02 为已支付
                                String PAYSTATUS = baseResponse.getORDERSTATUS();
                                String ERRMSG = baseResponse.getERRORMESSAGE();
                                String PAYAMOUNT = baseResponse.getPAYAMOUNT();
                                baseResponse.getSIGNDATA();
                                String COMP_DATE = baseResponse.getCOMP_DATE();
                                String TRANS_AMOUNT = baseResponse.getORDERAMOUNT();
                                String WALLET_ACCDUC_AMOUNT = baseResponse.getWALLET_ACCDUC_AMOUNT();
                                String POWER_WALDUC_AMOUNT = baseResponse.getPOWER_WALDUC_AMOUNT();
                                String TOTAL_AMOUNT = baseResponse.getTOTAL_AMOUNT();

                                // The keys match the account dialog's copy, including ORDERNO
                                // stored under BUSNO and the order amount under ORDERAMOUNT.
                                paras.putString("COMP_DATE", COMP_DATE);
                                paras.putString("TOTAL_AMOUNT", TOTAL_AMOUNT);
                                paras.putString("ORDERAMOUNT", TRANS_AMOUNT);
                                paras.putString("WALLET_ACCDUC_AMOUNT", WALLET_ACCDUC_AMOUNT);
                                paras.putString("POWER_WALDUC_AMOUNT", POWER_WALDUC_AMOUNT);
                                paras.putString("CHANNELSYSNO", CHANNELSYSNO);
                                paras.putString("PAYORDERID", PAYORDERID);
                                paras.putString("BUSNO", ROA_ORDERNO);
                                paras.putString("PAYTIME", ROA_PAYTIME);
                                paras.putString("ORDERSTATUS", PAYSTATUS);
                                paras.putString("ERRORMESSAGE", ERRMSG);
                                paras.putString("PAYAMOUNT", PAYAMOUNT);
                                // A null status, or any status other than "02", shows ERRMSG
                                // instead of starting the success screen with request code 8.
                                if ("02".equals(PAYSTATUS)) {
                                    invokeActivity(ScanSuccessActivity.class, null, paras, 8);
                                } else {
                                    alertToast(ERRMSG);
                                }
                            }

                            @Override
                            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                                super.onError(responeThrowable);
                                cancelLoadingDialog();
                            }
                        });
            }
        });
    }

    @Override
    public void onSure() {
        // Confirming always takes the ApiRequest path; onSoureFuture is the NetworkData variant
        // with the same fields.
        onSurePrevious();
    }

    public void onSoureFuture() {
        ApiRequestParam apiRequestParam = new ApiRequestParam();
        // SESSIONID is sent twice: as a header here and again in the body a few lines below.
        apiRequestParam.addHeader("SESSIONID", SharePreStore.get(context, "tempSessionId"));
        apiRequestParam.addBody("ORDNO", paras.getString("ORDNO"));
        apiRequestParam.addBody("PAY_PWD", mPaypwd);
        apiRequestParam.addBody("MSGPSW", smsCode);
        apiRequestParam.addBody("CARDID", paras.getString("CARDID"));
        apiRequestParam.addBody("TXNID", paras.getString("TXNID"));
        apiRequestParam.addBody("SESSIONID", SharePreStore.get(context, "tempSessionId"));
        if (!TextUtils.isEmpty(getCurrentPwdType())) {
            apiRequestParam.addBody("PAY_PWD_LV", getCurrentPwdType());
        }
        // The loading dialog opens after the request is fully built, and onNext and onError both
        // close it.
        showLoadingDialog();
        // onSure4 delivers a bare PayResult, which onNext wraps into an ApiResponse so that
        // success can judge it.
        NetworkData.onSure4(apiRequestParam, new Observer<PayResult>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(PayResult response) {
                cancelLoadingDialog();
                ApiResponse<PayResult> getSetPayPasswordResponse = HttpCompatibleInterfaceTools.wrapCorrectResponse(response);
                // As in onSurePrevious, a rejected response stops before paras is touched.
                if (success(getSetPayPasswordResponse)) {
                    SharePreStore.save(context, "PAY_PWD_LV", getCurrentPwdType());
                } else {
                    return;
                }
                PayResult baseResponse = getSetPayPasswordResponse.getData();
                String CHANNELSYSNO = baseResponse.getCHANNELSYSNO();
                //支付订单号
                String PAYORDERID = baseResponse.getPAYORDERID();
                //订单号
                String ROA_ORDERNO = baseResponse.getORDERNO();
                String ROA_PAYTIME = baseResponse.getPAYTIME();
                //支付状态，02 为已支付
                String PAYSTATUS = baseResponse.getORDERSTATUS();
                String ERRMSG = baseResponse.getERRORMESSAGE();
                String PAYAMOUNT = baseResponse.getPAYAMOUNT();
                baseResponse.getSIGNDATA();
                String COMP_DATE = baseResponse.getCOMP_DATE();
                String TRANS_AMOUNT = baseResponse.getORDERAMOUNT();
                String WALLET_ACCDUC_AMOUNT = baseResponse.getWALLET_ACCDUC_AMOUNT();
                String POWER_WALDUC_AMOUNT = baseResponse.getPOWER_WALDUC_AMOUNT();
                String TOTAL_AMOUNT = baseResponse.getTOTAL_AMOUNT();

                paras.putString("COMP_DATE", COMP_DATE);
                paras.putString("TOTAL_AMOUNT", TOTAL_AMOUNT);
                paras.putString("ORDERAMOUNT", TRANS_AMOUNT);
                paras.putString("WALLET_ACCDUC_AMOUNT", WALLET_ACCDUC_AMOUNT);
                paras.putString("POWER_WALDUC_AMOUNT", POWER_WALDUC_AMOUNT);
                paras.putString("CHANNELSYSNO", CHANNELSYSNO);
                paras.putString("PAYORDERID", PAYORDERID);
                paras.putString("BUSNO", ROA_ORDERNO);
                paras.putString("PAYTIME", ROA_PAYTIME);
                paras.putString("ORDERSTATUS", PAYSTATUS);
                paras.putString("ERRORMESSAGE", ERRMSG);
                paras.putString("PAYAMOUNT", PAYAMOUNT);
                if ("02".equals(PAYSTATUS)) {
                    invokeActivity(ScanSuccessActivity.class, null, paras, 8);
                } else {
                    alertToast(ERRMSG);
                }
            }

            @Override
            public void onError(Throwable e) {
                cancelLoadingDialog();
                // The error is wrapped and passed to success, whose result is ignored, so no
                // further step follows a failure.
                ApiResponse errorResponse = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
                success(errorResponse);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * 结果码为 2001 时把结果传回并关闭
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A 2001 result from any request code passes data up to the caller and finishes this
        // screen.
        if (resultCode == 2001) {
            setResult(2001, data);
            finish();
        }
    }
}
