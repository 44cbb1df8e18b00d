/*
 * Runs a recharge dialog: sendCode asks the server to send a verification code, and onSure submits
 * the recharge with that code and the payment password. Both read the card id and amount from the
 * inherited paras bundle. sendCode writes back the transaction id that onSure later sends, so the
 * code has to be requested first. Each call shows a loading dialog that the response and error
 * handlers cancel. A successful recharge fills paras with result details and opens
 * PayResultActivity.
 */
package cn.com.zalnevex.pay.dialog;

import android.text.TextUtils;

import cn.com.zalnevex.pay.activity.PayResultActivity;
import cn.com.zalnevex.pay.base.ElectricPayApplication;
import cn.com.zalnevex.pay.dialog.bean.IPASPWDD4SendCodeRespond;
import cn.com.zalnevex.pay.dialog.bean.RechargeDialog4OnSureRespond;
import cn.com.zalnevex.pay.dialog.biz.DialogBiz;
import cn.com.zalnevex.pay.network.event.ApiRequest;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.MoneyUtil;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SharePreStore;

import com.zalnevex.core.utils.java.GsonUtils;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.utils.ExceptionHandle;

import java.util.HashMap;
import java.util.Map;

public class RechargeDialogActivity extends PayDialog {
    private final String TAG = "RechargeDialogActivity";
    /**
     * Retrofit service for both endpoints; the instance initializer below builds it during
     * construction, before sendCode or onSure can run.
     */
    DialogBiz biz;

    {
        biz = RetrofitClient.getInstance(this).create(DialogBiz.class);
    }

    @Override
    public void sendCode() {
        showLoadingDialog();
        Map<String, String> data = new HashMap<>();
        data.put("MBL_NO", paras.getString("MBLNO"));
        data.put("USETYP", "4");
        data.put("CARDID", paras.getString("bindCardId"));
        // The amount text is converted by MoneyUtil.str2long and sent as its decimal string;
        // Long.valueOf only feeds the string concatenation.
        data.put("AMOUNT", Long.valueOf(MoneyUtil.str2long(paras.getString("rechargeAtm"))) + "");
        // The session id is read from shared preferences under the key tempSessionId.
        data.put("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));
        ApiRequest req = new ApiRequest(data, this);

        RetrofitClient.execute(
                biz.sendCode4InsurancePaymentAndSetPWDDialog("rest/phonecodemob/sendrechargephonecode", GsonUtils.toJson(req)),
                new BaseSubscriber<ApiResponse<IPASPWDD4SendCodeRespond>>(this) {
                    @Override
                    public void onNext(ApiResponse<IPASPWDD4SendCodeRespond> o) {
                        super.onNext(o);
                        cancelLoadingDialog();
                        // success(o) gates all follow-up: on failure the loading dialog is still
                        // closed, but the timer does not start.
                        if (success(o)) {
                            // The previous TXNID is kept when the response has none, since onSure
                            // reads it from paras.
                            if (o.getData().getTXNID() != null) {
                                paras.putString("TXNID", o.getData().getTXNID());
                            }
                            // The countdown starts only after the server confirms the code was
                            // sent.
                            time.start();
                            alertToast("校验码发送成功，请在1分钟内输入");
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable throwable) {
                        super.onError(throwable);
                        // Closing the loading dialog here too keeps it from staying up when the
                        // request fails.
                        cancelLoadingDialog();
                    }
                }
        );
    }

    @Override
    public void onSure() {
        showLoadingDialog();
        final Map<String, String> params = new HashMap<>();
        params.put("BNKCRDNO", paras.getString("bindCardId"));
        params.put("RECHARGE_AMT", Long.valueOf(MoneyUtil.str2long(paras.getString("rechargeAtm"))) + "");
        params.put("MSGPSW", smsCode);
        // TXNID comes from the earlier sendCode response; without that call, it is whatever paras
        // already holds, or null if the key is absent.
        params.put("TXNID", paras.getString("TXNID"));
        params.put("PAY_PWD", mPaypwd);
        params.put("CLIENTIP", mStringIP);

        // PAY_PWD_LV is sent only when a non-empty value is stored, so the request never carries
        // an empty field for it.
        if (!TextUtils.isEmpty(SharePreStore.get(context, "PAY_PWD_LV"))) {
            params.put("PAY_PWD_LV", SharePreStore.get(context, "PAY_PWD_LV"));
        }

        // The request is sent only from sdkInitSuccess, using the TempApiRequest that ApiRequest
        // builds from params, so the network call waits for that callback.
        new ApiRequest(params, this, true, new ApiRequest.AddDXSdkListener() {
            @Override
            public void sdkInitSuccess(ApiRequest.TempApiRequest req) {
                RetrofitClient.execute(
                        biz.onSure4RechargeDialog("rest/rechargemob/rechargepay", GsonUtils.toJson(req)),
                        new BaseSubscriber<ApiResponse<RechargeDialog4OnSureRespond>>(context) {
                            @Override
                            public void onNext(ApiResponse<RechargeDialog4OnSureRespond> o) {
                                super.onNext(o);
                                cancelLoadingDialog();
                                if (success(o)) {
                                    // Result fields passed on with paras: the amount and order
                                    // time come from the server response, and the transaction id
                                    // is reused as SN.
                                    paras.putString("payResult", "success");
                                    paras.putString("payType", "02");
                                    paras.putString("what", "chongzhi");
                                    paras.putString("sumMoney", o.getData().getAMOUNT());
                                    paras.putString("SN", paras.getString("TXNID"));
                                    paras.putString("ORDTM", o.getData().getORDTM());
                                    // Opens PayResultActivity with the filled paras bundle and the
                                    // number 9.
                                    invokeActivity(PayResultActivity.class, null, paras, 9);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                e.printStackTrace();
                                // Closes the loading dialog on failure; no result screen is
                                // opened.
                                cancelLoadingDialog();
                            }
                        }
                );
            }
        });
    }
}
