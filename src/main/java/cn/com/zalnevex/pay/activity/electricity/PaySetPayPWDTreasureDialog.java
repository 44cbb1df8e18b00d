/*
 * Submits an order's new payment password and SMS code, then opens a result screen. onSure
 * delegates to onSurePrevious, which builds the request, waits for ApiRequest's sdkInitSuccess
 * callback and posts the JSON through onSure2; onSureFuture sends the same fields through
 * NetworkData.accountPay2. On reply, the fields of the PayResult are copied into the shared paras
 * bundle, and the whole bundle goes to ResultSuccessActivity or ResultFailActivity. When a result
 * screen returns 1001 or 1002, the dialog passes that code on to its own caller and closes.
 */
package cn.com.zalnevex.pay.activity.electricity;

import android.content.Intent;
import android.text.TextUtils;

import cn.com.zalnevex.pay.NetworkData;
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
 * <pre>
 *     desc   : App Module :设置支付密码
 * </pre>
 */
public class PaySetPayPWDTreasureDialog extends SettingPayPasswordAndPayDialog {

    /**
     * Older request path, used by onSure: the order number, payment password and SMS code go out
     * as a plain map wrapped by ApiRequest. The call to onSure2 waits until ApiRequest invokes
     * sdkInitSuccess.
     */
    @Deprecated
    public void onSurePrevious() {
        showProgressDialog();
        Map<String, String> map = new HashMap<>();
        map.put("ORDNO", paras.getString("ORDNO"));
        map.put("PAY_PWD", mPaypwd);
        map.put("MSGPSW", smsCode);
        // The password level is added only when getCurrentPwdType returns non-empty text; on null
        // or empty, the request carries no PAY_PWD_LV key at all.
        if (!TextUtils.isEmpty(getCurrentPwdType())) {
            map.put("PAY_PWD_LV", getCurrentPwdType());
        }

        // The service is created before the request starts so the anonymous callbacks below can
        // capture it as a final local.
        final IElectricityBiz biz = RetrofitClient.getInstance(PaySetPayPWDTreasureDialog.this).create(IElectricityBiz.class);
        new ApiRequest(map, context, true, new ApiRequest.AddDXSdkListener() {

            @Override
            public void sdkInitSuccess(ApiRequest.TempApiRequest request) {
                // The request object handed back by ApiRequest is serialized with Gson and sent as
                // the body, rather than the raw map.
                RetrofitClient.execute(
                        biz.onSure2(GsonUtils.toJson(request)), new BaseSubscriber<ApiResponse<PayResult>>(PaySetPayPWDTreasureDialog.this.context) {
                            @Override
                            public void onNext(ApiResponse<PayResult> response) {
                                super.onNext(response);
                                // success() decides whether the call worked; only then is the
                                // current password level stored locally under PAY_PWD_LV.
                                if (PaySetPayPWDTreasureDialog.this.success(response)) {
                                    SharePreStore.save(PaySetPayPWDTreasureDialog.this.context, "PAY_PWD_LV", PaySetPayPWDTreasureDialog.this.getCurrentPwdType());
                                }
                                PaySetPayPWDTreasureDialog.this.cancelLoadingDialog();
                                // A response with no data stops here; success() has already
                                // handled the failure.
                                PayResult data = response.getData();
                                if (data == null) {
                                    return;
                                }
                                String outmersysserialno = data.getCHANNELSYSNO();
                                String serialno = data.getPAYORDERID();
                                String busno = data.getORDERNO();
                                String paytime = data.getPAYTIME();
                                String status = data.getORDERSTATUS();
                                String reason = data.getERRORMESSAGE();
                                String realAmount = data.getPAYAMOUNT();
                                data.getSIGNDATA();
                                String COMP_DATE = data.getCOMP_DATE();
                                String ORDERAMOUNT = data.getORDERAMOUNT();
                                String WALLET_ACCDUC_AMOUNT = data.getWALLET_ACCDUC_AMOUNT();
                                String POWER_WALDUC_AMOUNT = data.getPOWER_WALDUC_AMOUNT();
                                String TOTAL_AMOUNT = data.getTOTAL_AMOUNT();

                                // Amount and date fields go into paras under their server names;
                                // ResultSuccessActivity reads COMP_DATE, TOTAL_AMOUNT, ORDERAMOUNT
                                // and POWER_WALDUC_AMOUNT back from the same keys.
                                PaySetPayPWDTreasureDialog.this.paras.putString("COMP_DATE", COMP_DATE);
                                PaySetPayPWDTreasureDialog.this.paras.putString("TOTAL_AMOUNT", TOTAL_AMOUNT);
                                PaySetPayPWDTreasureDialog.this.paras.putString("ORDERAMOUNT", ORDERAMOUNT);
                                PaySetPayPWDTreasureDialog.this.paras.putString("WALLET_ACCDUC_AMOUNT", WALLET_ACCDUC_AMOUNT);
                                PaySetPayPWDTreasureDialog.this.paras.putString("POWER_WALDUC_AMOUNT", POWER_WALDUC_AMOUNT);

                                // Most identifiers keep their server names, but ORDERNO is stored
                                // as BUSNO.
                                PaySetPayPWDTreasureDialog.this.paras.putString("CHANNELSYSNO", outmersysserialno);
                                PaySetPayPWDTreasureDialog.this.paras.putString("PAYORDERID", serialno);
                                PaySetPayPWDTreasureDialog.this.paras.putString("BUSNO", busno);
                                PaySetPayPWDTreasureDialog.this.paras.putString("PAYTIME", paytime);
                                PaySetPayPWDTreasureDialog.this.paras.putString("ORDERSTATUS", status);
                                PaySetPayPWDTreasureDialog.this.paras.putString("ERRORMESSAGE", reason);
                                PaySetPayPWDTreasureDialog.this.paras.putString("PAYAMOUNT", realAmount);
                                // Only the exact status string "02" opens the success screen; any
                                // other value, including an empty one, toasts the server's error
                                // message and opens the failure screen. Both screens receive the
                                // whole paras bundle with request code 8, so values already in it,
                                // such as ORDNO, travel along.
                                if (status.equals("02")) {// 支付成功
                                    PaySetPayPWDTreasureDialog.this.invokeActivity(ResultSuccessActivity.class, null, PaySetPayPWDTreasureDialog.this.paras, 8);
                                } else {
                                    PaySetPayPWDTreasureDialog.this.alertToast(reason);
                                    PaySetPayPWDTreasureDialog.this.invokeActivity(ResultFailActivity.class, null, PaySetPayPWDTreasureDialog.this.paras, 8);
                                }
                            }

                            @Override
                            public void onError(ExceptionHandle.ResponeThrowable throwable) {
                                // After the base handling runs, the loading dialog is closed so it
                                // does not stay on screen when the request fails.
                                super.onError(throwable);
                                PaySetPayPWDTreasureDialog.this.cancelLoadingDialog();
                            }
                        }
                );
            }

        });
    }

    /**
     * The confirm action is routed to the map-based onSurePrevious path.
     */
    @Override
    public void onSure() {
        onSurePrevious();
    }

    /**
     * 设置支付密码
     */
    public void onSureFuture() {
        // Same submission through NetworkData.accountPay2: the session id saved under
        // tempSessionId goes in the SESSIONID header, and the order fields go in the body.
        ApiRequestParam param = new ApiRequestParam();
        param.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));
        param.addBody("ORDNO", paras.getString("ORDNO"));
        param.addBody("PAY_PWD", mPaypwd);
        param.addBody("MSGPSW", smsCode);
        if (!TextUtils.isEmpty(getCurrentPwdType())) {
            param.addBody("PAY_PWD_LV", getCurrentPwdType());
        }

        showLoadingDialog();

        NetworkData.accountPay2(param, new Observer<PayResult>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(PayResult result) {
                cancelLoadingDialog();
                // The bare PayResult is wrapped into an ApiResponse so that the shared success()
                // check treats both request paths alike; the steps after this mirror
                // onSurePrevious.
                ApiResponse response = HttpCompatibleInterfaceTools.wrapCorrectResponse(result);

                if (success(response)) {
                    SharePreStore.save(PaySetPayPWDTreasureDialog.this.context, "PAY_PWD_LV", getCurrentPwdType());// 保存支付密码等级
                }

                cancelLoadingDialog();
                PayResult data = (PayResult) response.getData();
                String outmersysserialno = data.getCHANNELSYSNO();
                String serialno = data.getPAYORDERID();
                String busno = data.getORDERNO();
                String paytime = data.getPAYTIME();
                String status = data.getORDERSTATUS();
                String reason = data.getERRORMESSAGE();
                String realAmount = data.getPAYAMOUNT();
                data.getSIGNDATA();
                String COMP_DATE = data.getCOMP_DATE();
                String ORDERAMOUNT = data.getORDERAMOUNT();
                String WALLET_ACCDUC_AMOUNT = data.getWALLET_ACCDUC_AMOUNT();
                String POWER_WALDUC_AMOUNT = data.getPOWER_WALDUC_AMOUNT();
                String TOTAL_AMOUNT = data.getTOTAL_AMOUNT();

                PaySetPayPWDTreasureDialog.this.paras.putString("COMP_DATE", COMP_DATE);
                PaySetPayPWDTreasureDialog.this.paras.putString("TOTAL_AMOUNT", TOTAL_AMOUNT);
                PaySetPayPWDTreasureDialog.this.paras.putString("ORDERAMOUNT", ORDERAMOUNT);
                PaySetPayPWDTreasureDialog.this.paras.putString("WALLET_ACCDUC_AMOUNT", WALLET_ACCDUC_AMOUNT);
                PaySetPayPWDTreasureDialog.this.paras.putString("POWER_WALDUC_AMOUNT", POWER_WALDUC_AMOUNT);

                PaySetPayPWDTreasureDialog.this.paras.putString("CHANNELSYSNO", outmersysserialno);
                PaySetPayPWDTreasureDialog.this.paras.putString("PAYORDERID", serialno);
                PaySetPayPWDTreasureDialog.this.paras.putString("BUSNO", busno);
                PaySetPayPWDTreasureDialog.this.paras.putString("PAYTIME", paytime);
                PaySetPayPWDTreasureDialog.this.paras.putString("ORDERSTATUS", status);
                PaySetPayPWDTreasureDialog.this.paras.putString("ERRORMESSAGE", reason);
                PaySetPayPWDTreasureDialog.this.paras.putString("PAYAMOUNT", realAmount);
                if (status.equals("02")) {// 支付成功
                    PaySetPayPWDTreasureDialog.this.invokeActivity(ResultSuccessActivity.class, null, PaySetPayPWDTreasureDialog.this.paras, 8);
                } else {
                    PaySetPayPWDTreasureDialog.this.alertToast(reason);
                    PaySetPayPWDTreasureDialog.this.invokeActivity(ResultFailActivity.class, null, PaySetPayPWDTreasureDialog.this.paras, 8);
                }
            }

            @Override
            public void onError(Throwable e) {
                cancelLoadingDialog();
                // The error is also wrapped into an ApiResponse and passed to success(), which is
                // called only for its side effects; its return value is not used.
                ApiResponse response = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
                success(response);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Result screens report back through result codes: 1001 from the back key, back arrow or
     * confirm button, and 1002 from the bill icon on the success screen. Either code is passed on
     * unchanged with its Intent, and this dialog closes; any other code leaves the dialog open,
     * and the request code is not checked.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1001) {
            setResult(1001, data);
            finish();

        } else if (resultCode == 1002) {
            setResult(1002, data);
            finish();
        }
    }

}
