/*
 * Confirms a recharge, a withdrawal or a transfer after the inherited dialog has collected the pay
 * password (mPaypwd) and SMS code (smsCode). onCreate reads the operation type from the inherited
 * paras bundle and builds the DialogBiz service, and onSure sends control to one of three
 * handlers. Each handler shows a loading dialog and copies request fields from paras into a map.
 * It wraps the map in an ApiRequest, and only that request's sdkInitSuccess callback posts the
 * JSON to a fixed REST path. A successful response with data saves the password level to
 * SharePreStore, writes result fields back into paras and opens PayResultActivity with request
 * code 9.
 */
package cn.com.zalnevex.pay.dialog;

import android.os.Bundle;
import android.text.TextUtils;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.PayResultActivity;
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
import com.msj.networkcore.utils.ExceptionHandle;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * 转账、充值和提现对话框，转账时可选择联系人或账户
 */
public class UniUIDPayDialog extends SettingPayPasswordAndPayDialog {
    /**
     * Created in onCreate and used by all three handlers, so onSure must not run before onCreate.
     */
    private DialogBiz biz;
    /**
     * Holds one of the TYPE_ constants below; any other value makes onSure do nothing.
     */
    private int payType;
    /**
     * Bundle key under which the caller passes the operation type as an int.
     */
    public static final String PAY_TYPE = "payType";
    public static final int TYPE_RECHARGE = 0;
    public static final int TYPE_WITHDRAWAL = 1;
    /**
     * Both transfer types reach the same handler; the fields actually sent are chosen by the
     * TRANSTYP string in paras, not by this value.
     */
    public static final int TYPE_TRANSFER_CONTACTS = 2;
    public static final int TYPE_TRANSFER_ACCOUNT = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A bundle without the PAY_TYPE key makes the dialog finish.
        if (!paras.containsKey(PAY_TYPE)) {
            finish();
        }
        payType = paras.getInt(PAY_TYPE);
        // The service is built once per dialog here, unlike WithdrawDialog, which builds a new one
        // on every confirmation.
        biz = RetrofitClient.getInstance(this).create(DialogBiz.class);
    }

    @Override
    public void onSure() {
        switch (payType) {
            case TYPE_RECHARGE:
                // 充值
                handleRecharge();
                break;
            case TYPE_WITHDRAWAL:
                // 提现
                handleWithdrawl();
                break;
            // Contacts and account transfers fall through to one handler on purpose.
            case TYPE_TRANSFER_CONTACTS:
            case TYPE_TRANSFER_ACCOUNT:
                // 转账
                handleTransfer();
                break;
        }
    }

    private void handleTransfer() {
        showLoadingDialog();
        Map<String, String> paraMap = new HashMap<>();
        // TextUtils.equals handles null, so a missing TRANSTYP takes the else branch. Only the
        // value "2" sends the seven bank fields; any other value sends just the receiver id
        // RCVUSRID.
        if (TextUtils.equals(paras.getString("TRANSTYP"), "2")) {
            paraMap.put("BANKACCNO", paras.getString("BANKACCNO"));
            paraMap.put("BANKNAME", paras.getString("BANKNAME"));
            paraMap.put("REALNAME", paras.getString("REALNAME"));
            paraMap.put("BANKPROV", paras.getString("BANKPROV"));
            paraMap.put("BANKCITY", paras.getString("BANKCITY"));
            paraMap.put("BANKNO", paras.getString("BANKNO"));
            paraMap.put("BANKCODE", paras.getString("BANKCODE"));
        } else {
            paraMap.put("RCVUSRID", paras.getString("RCVUSRID"));
        }
        paraMap.put("TRANSTYP", paras.getString("TRANSTYP"));
        // PAYAMT is scaled up by 100 before sending, so "12.5" becomes 12.5 → 1250 → "1250". A
        // null or non-numeric PAYAMT throws here, after the loading dialog is shown.
        BigDecimal tradeAmt = new BigDecimal(paras.getString("PAYAMT"));
        tradeAmt = tradeAmt.movePointRight(2);
        paraMap.put("PAYAMT", tradeAmt.toPlainString());
        paraMap.put("PAYPSW", mPaypwd);
        paraMap.put("SMSCODE", smsCode);
        // The password level is sent only when getCurrentPwdType returns a non-empty value.
        if (!TextUtils.isEmpty(getCurrentPwdType())) {
            paraMap.put("PAY_PWD_LV", getCurrentPwdType());
        }
        // The request is executed only inside sdkInitSuccess, after ApiRequest has prepared its
        // wrapped TempApiRequest.
        new ApiRequest(paraMap, context, true, new ApiRequest.AddDXSdkListener() {
            @Override
            public void sdkInitSuccess(ApiRequest.TempApiRequest tempApiRequest) {
                RetrofitClient.execute(biz.onSure4TransferDialog("rest/transfermob/transfer", GsonUtils.toJson(tempApiRequest)), new BaseSubscriber<ApiResponse<TransferDialog4OnSureRespond>>(context) {
                    @Override
                    public void onNext(ApiResponse<TransferDialog4OnSureRespond> respond) {
                        super.onNext(respond);
                        // The loading dialog is dismissed before the success check, so it also
                        // closes when success rejects the response.
                        cancelLoadingDialog();
                        if (!success(respond)) {
                            return;
                        }
                        if (respond.getData() != null) {
                            // Stores the level used for this payment; WithdrawDialog reads this
                            // same key when it builds its request.
                            SharePreStore.save(context, "PAY_PWD_LV", getCurrentPwdType());
                            // paras is recreated if null so the result fields below can be
                            // written.
                            if (paras == null) {
                                paras = new Bundle();
                            }
                            paras.putString("payResult", "success");
                            paras.putString("what", "transfer");
                            paras.putString("payType", "00");
                            // TRANSAMOUNT comes back scaled by 100 and is scaled back down, so
                            // "1250" gives 12.50 → "12.50".
                            BigDecimal tradeAmount = new BigDecimal(respond.getData().getTRANSAMOUNT());
                            paras.putString("sumMoney", tradeAmount.movePointLeft(2).toPlainString());
                            paras.putString("SN", respond.getData().getTRANSORDERID());
                            paras.putString("ORDTM", respond.getData().getTXNDATE());
                            // Passes the updated paras to the result page with request code 9, the
                            // same code used by every handler in both dialogs.
                            invokeActivity(PayResultActivity.class, null, paras, 9);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        t.printStackTrace();
                        cancelLoadingDialog();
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

    // 充值
    private void handleRecharge() {
        showLoadingDialog();
        Map paraMap = new HashMap();
        long payMoney = MoneyUtil.str2long(paras.getString("PAYAMT"));
        paraMap.put("BNKCRDNO", paras.getString("bindCardId"));
        // The converted long is sent as its decimal string.
        paraMap.put("RECHARGE_AMT", "" + payMoney);
        paraMap.put("MSGPSW", smsCode);
        paraMap.put("TXNID", paras.getString("TXNID"));
        paraMap.put("PAY_PWD", mPaypwd);
        paraMap.put("SESSIONID", "");
        if (!TextUtils.isEmpty(getCurrentPwdType())) {
            paraMap.put("PAY_PWD_LV", getCurrentPwdType());
        }
        // Passes this rather than context as the Context, the only handler here that does so.
        new ApiRequest(paraMap, this, true, new ApiRequest.AddDXSdkListener() {
            @Override
            public void sdkInitSuccess(ApiRequest.TempApiRequest temp) {
                RetrofitClient.execute(biz.onSure4RechargeDialog("rest/rechargemob/rechargepay", GsonUtils.toJson(temp)), new BaseSubscriber<ApiResponse<RechargeDialog4OnSureRespond>>(context) {
                    @Override
                    public void onNext(ApiResponse<RechargeDialog4OnSureRespond> respond) {
                        super.onNext(respond);
                        cancelLoadingDialog();
                        if (!success(respond)) {
                            return;
                        }
                        if (respond.getData() != null) {
                            SharePreStore.save(context, "PAY_PWD_LV", getCurrentPwdType());

                            if (paras == null) {
                                paras = new Bundle();
                            }

                            paras.putString("payResult", "success");
                            paras.putString("payType", "02");
                            paras.putString("what", "chongzhi");

                            // sumMoney is set only when AMOUNT is non-empty, and it is copied as
                            // returned, with no scaling as in the other handlers.
                            if (!TextUtils.isEmpty(respond.getData().getAMOUNT())) {
                                paras.putString("sumMoney", "" + respond.getData().getAMOUNT());
                            }
                            // The order number shown on the result page is the caller's TXNID from
                            // the request, not a value from the response.
                            paras.putString("SN", paras.getString("TXNID"));
                            paras.putString("ORDTM", respond.getData().getORDTM());
                            invokeActivity(PayResultActivity.class, null, paras, 9);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        t.printStackTrace();
                        cancelLoadingDialog();
                    }
                });
            }
        });
    }

    // 提现
    private void handleWithdrawl() {
        showLoadingDialog();
        Map<String, String> paraMap = new HashMap<>();
        paraMap.put("CARDID", paras.getString("bindCardId"));
        long payMoney = MoneyUtil.str2long(paras.getString("PAYAMT"));
        paraMap.put("TXNAMT", "" + payMoney);
        paraMap.put("PAYPSW", mPaypwd);
        paraMap.put("MSGPSW", smsCode);
        if (!TextUtils.isEmpty(getCurrentPwdType())) {
            paraMap.put("PAY_PWD_LV", getCurrentPwdType());
        }
        new ApiRequest(paraMap, context, true, new ApiRequest.AddDXSdkListener() {
            @Override
            public void sdkInitSuccess(ApiRequest.TempApiRequest temp) {
                RetrofitClient.execute(biz.onSure4WithdrawDialog("rest/cardlistmob/withdrawal", GsonUtils.toJson(temp)), new BaseSubscriber<ApiResponse<WithdrawDialog4OnSureRespond>>(context) {
                    @Override
                    public void onNext(ApiResponse<WithdrawDialog4OnSureRespond> respond) {
                        super.onNext(respond);
                        // The loading dialog is not dismissed before this check, so on a rejected
                        // response it stays up until onCompleted or an onError runs.
                        if (!success(respond)) {
                            return;
                        }
                        if (respond.getData() != null) {
                            SharePreStore.save(context, "PAY_PWD_LV", getCurrentPwdType());
                            cancelLoadingDialog();
                            paras.putString("ORDTM", respond.getData().getORDTM());
                            paras.putString("payResult", "success");
                            paras.putString("payType", "01");
                            // TXNAMT is scaled down by 100, so "500" becomes "5.00" in sumMoney.
                            BigDecimal money = new BigDecimal(respond.getData().getTXNAMT());
                            paras.putString("sumMoney", money.movePointLeft(2).toPlainString());
                            paras.putString("SN", respond.getData().getTXNID());

                            invokeActivity(PayResultActivity.class, null, paras, 9);
                        }
                    }

                    // BaseSubscriber offers two onError overloads; both are overridden so each
                    // dismisses the dialog and shows the network_not_work message.
                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable t) {
                        super.onError(t);
                        cancelLoadingDialog();
                        alertToast(R.string.network_not_work);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        cancelLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        cancelLoadingDialog();
                        alertToast(R.string.network_not_work);
                    }
                });
            }
        });
    }
}
