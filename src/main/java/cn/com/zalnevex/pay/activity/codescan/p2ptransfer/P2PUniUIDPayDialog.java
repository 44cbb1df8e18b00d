/*
 * Sends one of three payment requests (recharge, withdrawal or transfer) after the user has
 * entered a pay password and an SMS code, choosing the request from an int read out of the launch
 * parameters under PAY_TYPE. onSure, the confirm callback from SettingPayPasswordAndPayDialog,
 * dispatches to a handler. The handler builds a string map from the shared paras bundle plus
 * mPaypwd and smsCode, wraps it in an ApiRequest, and posts it as JSON through the DialogBiz
 * Retrofit service. When a response succeeds and carries data, the handler saves the current
 * password type under PAY_PWD_LV in shared preferences, writes result fields back into paras and
 * opens a result screen via invokeActivity with 9. A 2001 result from that screen is passed on to
 * this dialog's own caller.
 */
package cn.com.zalnevex.pay.activity.codescan.p2ptransfer;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.PayResultActivity;
import cn.com.zalnevex.pay.dialog.SettingPayPasswordAndPayDialog;
import cn.com.zalnevex.pay.dialog.bean.RechargeDialog4OnSureRespond;
import cn.com.zalnevex.pay.dialog.bean.TransferDialog4OnSureRespond;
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
 * 统一UID支付Dialog
 * *在所有用户能够用户统一UID，进行验密输密支付的时候，统一使用这个Dialog
 * 故此这个Dialog也允许接受一个Type的入参，根据不同的Type，在点击确认按钮的时候，去发起不同的接口网络请求
 *
 */
public class P2PUniUIDPayDialog extends SettingPayPasswordAndPayDialog {

    //充值
    public static final int TYPE_RECHARGE = 0;
    //提现
    public static final int TYPE_WITHDRAWAL = 1;
    //P2P转账
    public static final int TYPE_TRANSFER_CONTACTS = 2;
    //银行转账
    public static final int TYPE_TRANSFER_ACCOUNT = 3;

    /**
     * Key in paras whose int value picks the request; callers must put one of the TYPE_ constants
     * here. The recharge and withdrawal success paths later reuse this key for a string code meant
     * for the result screen.
     */
    public static final String PAY_TYPE = "payType";


    /**
     * Set once in onCreate; any value other than the four TYPE_ constants makes onSure send
     * nothing.
     */
    private int payType;

    /**
     * Retrofit service built in the constructor and shared by all three handlers.
     */
    private DialogBiz biz;


    public P2PUniUIDPayDialog() {
        super();
        biz = RetrofitClient.getInstance(this).create(DialogBiz.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A launch without a pay type ends the dialog through finish().
        if (!paras.containsKey(PAY_TYPE)) {
            finish();
        }

        payType = paras.getInt(PAY_TYPE);
    }

    @Override
    public void onSure() {

        // Both transfer types go to handleTransfer, which tells them apart by the TRANSTYP string
        // in paras rather than by payType.
        if (payType == TYPE_RECHARGE) {

            handleRecharge();

        } else if (payType == TYPE_WITHDRAWAL) {
            handleWithdrawl();
        } else if (payType == TYPE_TRANSFER_CONTACTS || payType == TYPE_TRANSFER_ACCOUNT) {
            handleTransfer();
        }

    }


    private void handleTransfer() {

        showLoadingDialog();

        Map<String, String> paramsMap = new HashMap<String, String>();

        // TRANSTYP "2" sends the payee's bank card details; any other value, including a missing
        // one, sends only the receiving user id RCVUSRID.
        if (TextUtils.equals(paras.getString("TRANSTYP"), "2")) {
            paramsMap.put("BANKACCNO",paras.getString("BANKACCNO"));
            paramsMap.put("BANKNAME", paras.getString("BANKNAME"));
            paramsMap.put("REALNAME", paras.getString("REALNAME"));
            paramsMap.put("BANKPROV", paras.getString("BANKPROV"));
            paramsMap.put("BANKCITY", paras.getString("BANKCITY"));
            paramsMap.put("BANKNO", paras.getString("BANKNO"));
            paramsMap.put("BANKCODE", paras.getString("BANKCODE"));
        }else {
            paramsMap.put("RCVUSRID", paras.getString("RCVUSRID"));
        }
        paramsMap.put("TRANSTYP",paras.getString("TRANSTYP"));
        // The amount is sent exactly as stored under MONEY, whereas recharge and withdrawal first
        // convert it with MoneyUtil.str2long.
        paramsMap.put("PAYAMT", paras.getString("MONEY"));
        paramsMap.put("REMARK", paras.getString("REMARK"));
        paramsMap.put("SOURCE", paras.getString("SOURCE"));
        paramsMap.put("PAYPSW", mPaypwd);
        paramsMap.put("SMSCODE", smsCode);
        // PAY_PWD_LV is added only when the base class reports a non-empty current password type.
        if (!TextUtils.isEmpty(getCurrentPwdType())) {
            paramsMap.put("PAY_PWD_LV", getCurrentPwdType());
        }

        // The request is posted only inside sdkInitSuccess, using the request object ApiRequest
        // hands back, so nothing goes out until that callback fires.
        new ApiRequest(paramsMap, context, true, new ApiRequest.AddDXSdkListener() {
            @Override
            public void sdkInitSuccess(ApiRequest.TempApiRequest request) {
                RetrofitClient.execute(biz.onSure4TransferDialog("rest/transfermob/transfer", GsonUtils.toJson(request)), new BaseSubscriber<ApiResponse<TransferDialog4OnSureRespond>>(context) {
                    @Override
                    public void onNext(ApiResponse<TransferDialog4OnSureRespond> transferDialog4ResetPayPwdRespondApiResponse) {
                        super.onNext(transferDialog4ResetPayPwdRespondApiResponse);
                        cancelLoadingDialog();
                        // On a failed response the loading dialog is already closed and paras
                        // stays unchanged.
                        if (!success(transferDialog4ResetPayPwdRespondApiResponse)) {
                            return;
                        }
                        if (transferDialog4ResetPayPwdRespondApiResponse.getData() != null) {
                            //保存记住当前交易密码类型
                            SharePreStore.save(context, "PAY_PWD_LV", getCurrentPwdType());

                            // The server's date, amount and order id overwrite paras, so
                            // P2PScanSuccessActivity shows the values the server confirmed rather
                            // than the ones typed in.
                            paras.putString("COMP_DATE", transferDialog4ResetPayPwdRespondApiResponse.getData().getTXNDATE());
                            paras.putString("MONEY", transferDialog4ResetPayPwdRespondApiResponse.getData().getTRANSAMOUNT());
                            paras.putString("TRANSORDERID", transferDialog4ResetPayPwdRespondApiResponse.getData().getTRANSORDERID());
                            invokeActivity(P2PScanSuccessActivity.class, null, paras, 9);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        cancelLoadingDialog();
                    }

                    // cancelLoadingDialog is called from onNext, onError and onCompleted, so the
                    // spinner is closed on whichever path the request ends.
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        cancelLoadingDialog();
                    }
                });
            }
        });
    }

    private void handleRecharge() {

        showLoadingDialog();

        Map<String, String> paramsMap = new HashMap<String, String>();


        // The text under rechargeAtm is converted by MoneyUtil.str2long and sent as its decimal
        // string in RECHARGE_AMT.
        long str2long = MoneyUtil.str2long(paras.getString("rechargeAtm"));
        paramsMap.put("BNKCRDNO", paras.getString("bindCardId"));
        paramsMap.put("RECHARGE_AMT", str2long + "");
        paramsMap.put("MSGPSW", smsCode);
        paramsMap.put("TXNID", paras.getString("TXNID"));
        paramsMap.put("PAY_PWD", mPaypwd);
        paramsMap.put("SESSIONID", "");
        if (!TextUtils.isEmpty(getCurrentPwdType())) {
            paramsMap.put("PAY_PWD_LV", getCurrentPwdType());
        }

        new ApiRequest(paramsMap, P2PUniUIDPayDialog.this, true, new ApiRequest.AddDXSdkListener() {
            @Override
            public void sdkInitSuccess(ApiRequest.TempApiRequest request) {
                RetrofitClient.execute(biz.onSure4RechargeDialog("rest/rechargemob/rechargepay", GsonUtils.toJson(request)), new BaseSubscriber<ApiResponse<RechargeDialog4OnSureRespond>>(context) {
                    @Override
                    public void onNext(ApiResponse<RechargeDialog4OnSureRespond> rechargeDialog4ResetPayPwdRespondApiResponse) {
                        super.onNext(rechargeDialog4ResetPayPwdRespondApiResponse);
                        cancelLoadingDialog();
                        if (!success(rechargeDialog4ResetPayPwdRespondApiResponse)) {
                            return;
                        }
                        if (rechargeDialog4ResetPayPwdRespondApiResponse.getData() != null) {
                            //保存记住当前交易密码类型
                            SharePreStore.save(context, "PAY_PWD_LV", getCurrentPwdType());

                            // AMOUNT from the server is divided by 100 as a double; for example
                            // "12345" becomes 123.45 and "1000" becomes 10.0, and that string form
                            // goes into sumMoney.
                            double parseDouble = Double.parseDouble(rechargeDialog4ResetPayPwdRespondApiResponse.getData().getAMOUNT()) / 100;
                            //充值成功，就要跳转到充值成功的界面
                            paras.putString("payResult", "success");
                            // Replaces the int under payType with the string "02" for the result
                            // screen; the field payType keeps its own copy, so later dispatch is
                            // not affected.
                            paras.putString("payType", "02");
                            paras.putString("sumMoney", parseDouble + "");
                            // The result screen's serial number reuses the TXNID sent with the
                            // request, not a value from the response.
                            paras.putString("SN", paras.getString("TXNID"));
                            invokeActivity(PayResultActivity.class, null, paras, 9);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        e.printStackTrace();
                        cancelLoadingDialog();
                    }
                });
            }
        });
    }

    private void handleWithdrawl() {

        showLoadingDialog();

        Map<String, String> paramsMap = new HashMap<String, String>();

        paramsMap.put("CARDID", paras.getString("bindCardId"));
        // Withdrawal reads its amount from the same rechargeAtm key as recharge, converted the
        // same way.
        paramsMap.put("TXNAMT", MoneyUtil.str2long(paras.getString("rechargeAtm")) + "");
        paramsMap.put("PAYPSW", mPaypwd);
        paramsMap.put("MSGPSW", smsCode);
        if (!TextUtils.isEmpty(getCurrentPwdType())) {
            paramsMap.put("PAY_PWD_LV", getCurrentPwdType());
        }

        new ApiRequest(paramsMap, context, true, new ApiRequest.AddDXSdkListener() {
            @Override
            public void sdkInitSuccess(ApiRequest.TempApiRequest request) {

                RetrofitClient.execute(biz.onSure4WithdrawDialog("rest/cardlistmob/withdrawal", GsonUtils.toJson(request)), new BaseSubscriber<ApiResponse<WithdrawDialog4OnSureRespond>>(context) {
                    @Override
                    public void onNext(ApiResponse<WithdrawDialog4OnSureRespond> withdrawDialog4ResetPayPwdRespondApiResponse) {
                        super.onNext(withdrawDialog4ResetPayPwdRespondApiResponse);

                        if (!success(withdrawDialog4ResetPayPwdRespondApiResponse)) {
                            return;
                        }
                        if (withdrawDialog4ResetPayPwdRespondApiResponse.getData() != null) {

                            cancelLoadingDialog();
                            //保存记住当前交易密码类型
                            SharePreStore.save(context, "PAY_PWD_LV", getCurrentPwdType());

                            //提现成功 返回提现结果页
                            paras.putString("payResult", "success");
                            paras.putString("payType", "01");
                            // TXNAMT is shifted two places left with BigDecimal, so "12345" gives
                            // "123.45" and "5" gives "0.05", with no double rounding as in the
                            // recharge path.
                            paras.putString("sumMoney", new BigDecimal(withdrawDialog4ResetPayPwdRespondApiResponse.getData().getTXNAMT()).movePointLeft(2).toPlainString());
                            // Unlike recharge, SN here is the TXNID returned by the server.
                            paras.putString("SN", withdrawDialog4ResetPayPwdRespondApiResponse.getData().getTXNID());
                            invokeActivity(PayResultActivity.class, null, paras, 9);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        e.printStackTrace();

                        cancelLoadingDialog();
                        // Of the three handlers, only withdrawal shows a toast on a network error.
                        alertToast(R.string.network_not_work);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();

                        cancelLoadingDialog();
                    }
                });
            }
        });

    }

    /**
     * 所有交易如果需要跳转到交易结果界面的话，都通过PayResult去跳转
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result code 2001 from the launched screen is forwarded with its Intent before this
        // dialog closes, so the caller receives the same code and data; other result codes leave
        // the dialog open.
        if (resultCode == 2001) {
            setResult(2001, data);
            finish();
        }
    }
}
