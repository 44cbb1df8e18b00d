/*
 * Submits a payment for the order in paras, using the payment password and SMS code collected by
 * the inherited SettingPayPasswordAndPayDialog, then opens ScanSuccessActivity or shows the
 * server's error text. onSure runs the ApiRequest and RetrofitClient path in onSurePrevious.
 * onSureFuture builds the same fields into an ApiRequestParam for NetworkData.accountPay2. Both
 * paths copy the PayResult fields into the shared paras under the keys ScanSuccessActivity is
 * started with, and save the current password level when success accepts the response. A 2001
 * result from any screen this one starts is passed back to its caller and closes this one.
 */
package cn.com.zalnevex.pay.activity.codescan.p2ctransfer;

import android.content.Intent;
import android.text.TextUtils;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.activity.electricity.IElectricityBiz;
import cn.com.zalnevex.pay.base.ElectricPayApplication;
import cn.com.zalnevex.pay.business.payment.bean.PayResult;
import cn.com.zalnevex.pay.dialog.SettingPayPasswordAndPayDialog;
import cn.com.zalnevex.pay.network.event.ApiRequest;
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
 * Description:设置支付密码[个账户]
 */
public class ScanPaySetPayPWDAccountDialog extends SettingPayPasswordAndPayDialog {


    /**
     * 前次版本onSure方法
     */
    @Deprecated
    public void onSurePrevious() {
        // The progress dialog opens before any request, and each callback below closes it with
        // cancelLoadingDialog, so any new exit path must close it too.
        showProgressDialog();
        Map<String, String> map = new HashMap<>();
        map.put("ORDNO", paras.getString("ORDNO"));
        map.put("PAY_PWD", mPaypwd);
        map.put("MSGPSW", smsCode);
        // PAY_PWD_LV goes into the request only when a password type is set; a null or empty type
        // leaves the key out.
        if (!TextUtils.isEmpty(getCurrentPwdType())) {
            map.put("PAY_PWD_LV", getCurrentPwdType());
        }


        // biz is created before the ApiRequest so the anonymous listener can capture it, which
        // means it must stay effectively final.
        IElectricityBiz biz = RetrofitClient.getInstance(this).create(IElectricityBiz.class);

        // Nothing is sent at this point: ApiRequest builds a TempApiRequest from map and hands it
        // to sdkInitSuccess, and only there is the JSON built and posted through onSure2.
        new ApiRequest(map, context, true, new ApiRequest.AddDXSdkListener() {
            @Override
            public void sdkInitSuccess(ApiRequest.TempApiRequest tempApiRequest) {
                RetrofitClient.execute(biz.onSure2(GsonUtils.toJson(tempApiRequest)),
                        new BaseSubscriber<ApiResponse<PayResult>>(ScanPaySetPayPWDAccountDialog.this.context) {
                            @Override
                            public void onNext(ApiResponse<PayResult> getSetPayPasswordResponse) {
                                super.onNext(getSetPayPasswordResponse);
                                cancelLoadingDialog();
                                // The level is saved only when success accepts the response, but
                                // the code below runs either way, so a rejected response that
                                // carries data still reaches the status check.
                                if (success(getSetPayPasswordResponse)) {
                                    // The level is saved even when getCurrentPwdType is empty,
                                    // whereas the request map leaves it out in that case.
                                    SharePreStore.save(ScanPaySetPayPWDAccountDialog.this.context, "PAY_PWD_LV", getCurrentPwdType());
                                }
                                PayResult baseResponse = getSetPayPasswordResponse.getData();
                                // A response without data stops here after the loading dialog has
                                // closed, with no toast and no navigation.
                                if (baseResponse == null) {
                                    return;
                                }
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

                                // Server fields are copied into paras, which is then handed to
                                // ScanSuccessActivity. Some keys are renamed, e.g. getORDERNO is
                                // stored under BUSNO and getORDERAMOUNT goes through TRANS_AMOUNT
                                // into ORDERAMOUNT.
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
                                // Because the constant comes first, a null status falls to the
                                // toast branch instead of throwing; only exactly "02" opens the
                                // success screen.
                                if ("02".equals(PAYSTATUS)) {
                                    // The screen is started with request code 8, and its result
                                    // returns through onActivityResult, where a 2001 result closes
                                    // this dialog as well.
                                    invokeActivity(ScanSuccessActivity.class, null, paras, 8);
                                } else {
                                    alertToast(ERRMSG);
                                }
                            }

                            @Override
                            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                                super.onError(responeThrowable);
                                // Only the loading dialog is closed here; any message comes from
                                // whatever super.onError does.
                                cancelLoadingDialog();
                            }
                        });
            }
        });
    }

    @Override
    public void onSure() {
        // Confirming always takes the ApiRequest path; onSureFuture sends the same fields through
        // NetworkData instead.
        onSurePrevious();
    }

    public void onSureFuture() {
        ApiRequestParam apiRequestParam = new ApiRequestParam();
        // The session id is read from shared preferences under tempSessionId with the application
        // context, and it travels as a header instead of in the body.
        apiRequestParam.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));
        apiRequestParam.addBody("ORDNO", paras.getString("ORDNO"));
        apiRequestParam.addBody("PAY_PWD", mPaypwd);
        apiRequestParam.addBody("MSGPSW", smsCode);
        if (!TextUtils.isEmpty(getCurrentPwdType())) {
            apiRequestParam.addBody("PAY_PWD_LV", getCurrentPwdType());
        }
        // The loading dialog opens only after every field has been added, and onNext and onError
        // both close it.
        showLoadingDialog();
        NetworkData.accountPay2(apiRequestParam, new Observer<PayResult>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(PayResult response) {
                cancelLoadingDialog();
                // The bare PayResult is wrapped into an ApiResponse so the same success check as
                // the other path applies to it.
                ApiResponse<PayResult> getSetPayPasswordResponse = HttpCompatibleInterfaceTools.wrapCorrectResponse(response);
                if (success(getSetPayPasswordResponse)) {
                    SharePreStore.save(context, "PAY_PWD_LV", getCurrentPwdType());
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
                // A failure is turned into an ApiResponse and passed to success, whose boolean
                // result is ignored, so nothing else happens on error.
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
        // Only resultCode is tested, so a 2001 from any request code, not just the success
        // screen's 8, forwards data to this screen's caller and finishes this screen.
        if (resultCode == 2001) {
            setResult(2001, data);
            finish();
        }
    }
}
