/*
 * Sends a withdrawal confirmation to the same endpoint as the withdrawal branch of UniUIDPayDialog
 * and handles each response code itself. The password level comes from the PAY_PWD_LV value that
 * UniUIDPayDialog saves after a successful payment. onSure builds the field map and hands it to
 * ApiRequest; the call runs only in sdkInitSuccess. The subscriber shows the loading dialog in
 * onStart and hides it in onNext or onError. onNext branches on the header code: a success or
 * failure result page, a message toast, or clearing the temp login values and going to
 * LoginActivity.
 */
package cn.com.zalnevex.pay.dialog;

import android.text.TextUtils;

import cn.com.zalnevex.pay.activity.LoginActivity;
import cn.com.zalnevex.pay.activity.PayResultActivity;
import cn.com.zalnevex.pay.dialog.bean.WithdrawDialog4OnSureRespond;
import cn.com.zalnevex.pay.dialog.biz.DialogBiz;
import cn.com.zalnevex.pay.network.event.ApiRequest;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.MoneyUtil;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SharePreStore;

import com.zalnevex.core.utils.java.GsonUtils;
import com.msj.networkcore.mvp.bean.ApiResponse;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * 提现对话框
 */

public class WithdrawDialog extends PayDialog {

    @Override
    public void onSure() {
        Map map = new HashMap();
        map.put("CARDID", paras.getString("bindCardId"));
        // The amount goes through MoneyUtil.str2long and is sent as its decimal string, the same
        // as UniUIDPayDialog's withdrawal.
        long payAmout = MoneyUtil.str2long(paras.getString("PAYAMT"));
        map.put("TXNAMT", "" + payAmout);
        map.put("PAYPSW", mPaypwd);
        map.put("MSGPSW", smsCode);
        // The stored value is read twice. The key is sent only when that value is non-empty, for
        // example before any successful payment has saved it.
        if (!TextUtils.isEmpty(SharePreStore.get(context, "PAY_PWD_LV"))) {
            map.put("PAY_PWD_LV", SharePreStore.get(context, "PAY_PWD_LV"));
        }
        new ApiRequest(map, context, true, new ApiRequest.AddDXSdkListener() {

            @Override
            public void sdkInitSuccess(ApiRequest.TempApiRequest temp) {
                // A new DialogBiz service is created for each confirmation.
                DialogBiz biz = RetrofitClient.getInstance(context).create(DialogBiz.class);
                RetrofitClient.execute(biz.onSure4WithdrawDialog("rest/cardlistmob/withdrawal", GsonUtils.toJson(temp)), new BaseSubscriber<ApiResponse<WithdrawDialog4OnSureRespond>>(context) {
                    @Override
                    public void onNext(ApiResponse<WithdrawDialog4OnSureRespond> getDialog4OnSureRespond) {
                        super.onNext(getDialog4OnSureRespond);
                        cancelLoadingDialog();
                        // The header code decides the outcome; only "MCA00000" leads to the
                        // success result page.
                        if (getDialog4OnSureRespond.getHeader().getRepcd().equals("MCA00000")) {
                            // 提现成功
                            if ("MCA00001".equals(getDialog4OnSureRespond.getHeader().getRepcd())) {
                                //支付成功的情况下这种报文根本不会发生，如果发生了，就直接提示服务器报文
                                alertToast(getDialog4OnSureRespond.getHeader().getRepmsg());
                            } else {
                                paras.putString("ORDTM", getDialog4OnSureRespond.getData().getORDTM());
                                paras.putString("payResult", "success");
                                paras.putString("payType", "01");
                                // TXNAMT comes back scaled by 100, so "500" becomes 5.00 → "5.00".
                                BigDecimal bigDecimal = new BigDecimal(getDialog4OnSureRespond.getData().getTXNAMT());
                                paras.putString("sumMoney", bigDecimal.movePointLeft(2).toPlainString());
                                paras.putString("SN", getDialog4OnSureRespond.getData().getTXNID());
                                paras.putString("what", "tixian");
                                invokeActivity(PayResultActivity.class, null, paras, 9);
                            }
                        } else if ("MCA00002".equals(getDialog4OnSureRespond.getHeader().getRepcd())) {
                            //重新登录的情况
                            alertToast("操作超时，请重新登录");
                            // Clears the temporary user and session values before opening the
                            // login screen.
                            SharePreStore.save(context, "tempUserId", "");
                            SharePreStore.save(context, "tempSessionId", "");
                            goNext(LoginActivity.class, false);
                        } else {
                            // This code shows the server message as a toast and opens no result
                            // page.
                            if ("MCA00001".equals(getDialog4OnSureRespond.getHeader().getRepcd())) {
                                alertToast(getDialog4OnSureRespond.getHeader().getRepmsg());
                                return;
                            }
                            String repmsg = getDialog4OnSureRespond.getHeader().getRepmsg();
                            // Any other code opens the failure page with the server message. SN
                            // carries the response code, because no transaction id is available
                            // here.
                            paras.putString("ORDTM", getDialog4OnSureRespond.getData().getORDTM());
                            paras.putString("payResult", "fail");
                            paras.putString("payMsg", repmsg);
                            paras.putString("SN", getDialog4OnSureRespond.getHeader().getRepcd());
                            paras.putString("payType", "01");
                            paras.putString("what", "tixian");
                            invokeActivity(PayResultActivity.class, null, paras, 9);
                        }
                    }

                    // On error the loading dialog is hidden and no message or result page is
                    // shown.
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        cancelLoadingDialog();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        showLoadingDialog();
                    }
                });
            }
        });
    }
}
