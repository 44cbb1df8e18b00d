/*
 * Pays an electricity-fee top-up order by bank-card quick payment from a dialog. sendCode requests
 * an SMS code for the signed card (CARDID) and order and stores the returned TXNID in paras;
 * onSure then submits the order, card, TXNID, payment password and SMS code to the quickpay
 * endpoint. The order status in the reply picks the activity result before the screen finishes.
 * Because the confirm request reads TXNID from paras, a successful sendCode has to come before
 * onSure for it to be filled. onSure uses the map-based onSurePrevious, onSureFuture sends the
 * same fields through NetworkData.onSure4, and onActivityResult forwards two child result codes
 * upward.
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
 * @Description: 电费充值-快捷支付页面
 * @Class: TreasureIntoQuickPayDialog
 */
public class TreasureIntoQuickPayDialog extends BasePayDialog {//快速支付
    /**
     * 发送验证码
     */
    @Override
    public void sendCode() {
        // Builds a use-type 5 request tied to the card sign code and order number from paras;
        // unlike the account-transfer flow it also sends CARDID and ORDERNO. The dialog opened
        // here is closed in both subscriber callbacks.
        showProgressDialog();
        Map<String, String> map = new HashMap<>();
        map.put("USETYP", "5");//（1 注册发送短信     2 找回密码发送短信  3 修改绑定手机号  4 自助注销 5银联快捷支付 9上海转入电费账户短信验证 ）
        map.put("MBL_NO", AtbashAndBas64cryptor.encryptor("13900000000"));
        map.put("CARDID", paras.getString("CARDID"));//签约码
        // The order number is read from paras under ORDNO but sent under the key ORDERNO.
        map.put("ORDERNO", paras.getString("ORDNO"));//订单编号
        map.put("SESSIONID", SharePreStore.get(context, "tempSessionId"));

        // ApiRequest wraps the map and is serialized to JSON for the POST to the pay-bills
        // sendphonecode endpoint.
        ApiRequest request = new ApiRequest(map, this);
        RetrofitClient
                .execute(RetrofitClient.getInstance(this).create(TreasureBiz.class)
                                .sendphonecodeResponse(Config.CONFIG_PAY_BILLS + "rest/phonecodemob/sendphonecode", GsonUtils.toJson(request)),
                        new BaseSubscriber<ApiResponse<SendPhoneCodeResponse>>(this) {
                            @Override
                            public void onNext(ApiResponse<SendPhoneCodeResponse> value) {
                                super.onNext(value);
                                cancelLoadingDialog();
                                // Only an accepted response stores values and starts time. The
                                // TXNID stored here is read back by both confirm paths, so after a
                                // rejected or skipped send, confirm sends whatever TXNID paras
                                // held before.
                                if (success(value)) {
                                    // Null or empty TXNID and MBL_NO are skipped, so a blank reply
                                    // never clears an earlier value.
                                    if (!TextUtils.isEmpty(value.getData().TXNID)) {
                                        paras.putString("TXNID", value.getData().TXNID);
                                    }
                                    if (!TextUtils.isEmpty(value.getData().MBL_NO)) {
                                        paras.putString("MBL_NO", value.getData().MBL_NO);
                                    }
                                    // time is started only after a confirmed send, and then the
                                    // success toast is shown.
                                    time.start();
                                    alertToast(R.string.send_sms_success);
                                }
                            }

                            @Override
                            public void onError(ExceptionHandle.ResponeThrowable e) {
                                // A failure runs the base handler and then closes the dialog;
                                // TXNID and time stay unchanged.
                                super.onError(e);
                                cancelLoadingDialog();
                            }
                        });
    }

    /**
     * Confirms the quick payment with the order number, mPaypwd, smsCode, CARDID, the TXNID from
     * sendCode and the session id, adding PAY_PWD_LV only when a non-empty level is stored. The
     * POST to CONFIG_PAY_BILLS plus quickpay is sent only from sdkInitSuccess, after ApiRequest
     * has prepared the TempApiRequest it passes in.
     */
    @Deprecated
    public void onSurePrevious() {//快捷支付充值确定
        showProgressDialog();
        Map<String, String> map = new HashMap<>();
        map.put("ORDNO", paras.getString("ORDNO"));//订单号
        map.put("PAY_PWD", mPaypwd);//支付密码
        map.put("MSGPSW", smsCode);//验证码
        map.put("CARDID", paras.getString("CARDID"));//签约码
        map.put("TXNID", paras.getString("TXNID"));//发短信接口返回
        map.put("SESSIONID", SharePreStore.get(context, "tempSessionId"));
        if (!TextUtils.isEmpty(SharePreStore.get(context, "PAY_PWD_LV"))) {
            map.put("PAY_PWD_LV", SharePreStore.get(context, "PAY_PWD_LV"));
        }
        // biz is created up front so the listener can use it; here ApiRequest and the subscriber
        // receive context rather than this.
        TreasureBiz biz = RetrofitClient.getInstance(this).create(TreasureBiz.class);
        new ApiRequest(map, context, true, new ApiRequest.AddDXSdkListener() {
            @Override
            public void sdkInitSuccess(ApiRequest.TempApiRequest request) {
                RetrofitClient
                        .execute(biz.orderpay(Config.CONFIG_PAY_BILLS + "rest/consumeunionmob/quickpay", GsonUtils.toJson(request)),
                                new BaseSubscriber<ApiResponse<OrderPay>>(context) {
                                    @Override
                                    public void onNext(ApiResponse<OrderPay> value) {
                                        super.onNext(value);
                                        cancelLoadingDialog();
                                        // On an accepted reply all listed OrderPay fields go into
                                        // paras before the status check, with ORDERNO stored under
                                        // BUSNO.
                                        if (success(value)) {
                                            String CHANNELSYSNO = value.getData().CHANNELSYSNO;//银联流水号
                                            String PAYORDERID = value.getData().PAYORDERID;//订单号
                                            String ORDERNO = value.getData().ORDERNO;//支付订单号
                                            String PAYTIME = value.getData().PAYTIME;//支付时间
                                            String ORDERSTATUS = value.getData().ORDERSTATUS;//支付状态
                                            String ERRORMESSAGE = value.getData().ERRORMESSAGE;//支付描述
                                            String PAYAMOUNT = value.getData().PAYAMOUNT;//支付金额
                                            String SIGNDATA = value.getData().SIGNDATA;//关联字段
                                            String COMP_DATE = value.getData().COMP_DATE;
                                            String ORDERAMOUNT = value.getData().ORDERAMOUNT;
                                            String WALLET_ACCDUC_AMOUNT = value.getData().WALLET_ACCDUC_AMOUNT;
                                            String POWER_WALDUC_AMOUNT = value.getData().POWER_WALDUC_AMOUNT;
                                            String TOTAL_AMOUNT = value.getData().TOTAL_AMOUNT;
                                            paras.putString("COMP_DATE", COMP_DATE);
                                            paras.putString("TOTAL_AMOUNT", TOTAL_AMOUNT);
                                            paras.putString("ORDERAMOUNT", ORDERAMOUNT);
                                            paras.putString("WALLET_ACCDUC_AMOUNT", WALLET_ACCDUC_AMOUNT);
                                            paras.putString("POWER_WALDUC_AMOUNT", POWER_WALDUC_AMOUNT);
                                            paras.putString("CHANNELSYSNO", CHANNELSYSNO);
                                            paras.putString("PAYORDERID", PAYORDERID);
                                            paras.putString("BUSNO", ORDERNO);
                                            paras.putString("PAYTIME", PAYTIME);
                                            paras.putString("ORDERSTATUS", ORDERSTATUS);
                                            paras.putString("ERRORMESSAGE", ERRORMESSAGE);
                                            paras.putString("PAYAMOUNT", PAYAMOUNT);
                                            // Status 02 sets result 2016090614 with
                                            // actSuccessTurnInto set to 2016090613, 04 sets
                                            // 2016090914 with an empty intent, and anything else
                                            // toasts ERRORMESSAGE; every branch finishes the
                                            // activity.
                                            if (ORDERSTATUS.equals("02")) {
                                                Intent intent = new Intent();
                                                intent.putExtra("actSuccessTurnInto", 2016090613);
                                                setResult(2016090614, intent);
                                                finish();
                                            } else if (ORDERSTATUS.equals("04")) {
                                                Intent intent = new Intent();
                                                setResult(2016090914, intent);// 余额不足
                                                finish();
                                            } else {//快捷支付失败
                                                alertToast(ERRORMESSAGE);
                                                finish();
                                            }
                                        }
                                    }

                                    @Override
                                    public void onError(
                                            ExceptionHandle.ResponeThrowable e) {
                                        // A failed call closes the dialog after base handling and
                                        // leaves the activity open.
                                        super.onError(e);
                                        cancelLoadingDialog();
                                    }
                                });
            }
        });

    }

    /**
     * The confirm action routes to the map-based onSurePrevious.
     */
    @Override
    public void onSure() {//快捷支付充值确定
        onSurePrevious();
    }

    /**
     * Builds the same quick-pay fields with ApiRequestParam and sends them through
     * NetworkData.onSure4 using a plain Observer. The session id goes both in the header and in
     * the body, whereas the account-transfer version only sets the header.
     */
    public void onSureFuture() {
        ApiRequestParam param = new ApiRequestParam();
        param.addHeader("SESSIONID", SharePreStore.get(context, "tempSessionId"));
        param.addBody("ORDNO", paras.getString("ORDNO"));//订单号
        param.addBody("PAY_PWD", mPaypwd);//支付密码
        param.addBody("MSGPSW", smsCode);//验证码
        param.addBody("CARDID", paras.getString("CARDID"));//签约码
        param.addBody("TXNID", paras.getString("TXNID"));//发短信接口返回
        param.addBody("SESSIONID", SharePreStore.get(context, "tempSessionId"));
        if (!TextUtils.isEmpty(SharePreStore.get(context, "PAY_PWD_LV"))) {
            param.addBody("PAY_PWD_LV", SharePreStore.get(context, "PAY_PWD_LV"));
        }

        // The dialog opens only after the parameters are built, and onNext and onError both close
        // it.
        showLoadingDialog();

        NetworkData.onSure4(param, new Observer<PayResult>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(PayResult payResult) {
                cancelLoadingDialog();
                // wrapCorrectResponse turns the PayResult into an ApiResponse, so success and the
                // field copying behave as in the ApiResponse path.
                ApiResponse<PayResult> response = HttpCompatibleInterfaceTools.wrapCorrectResponse(payResult);
                if (success(response)) {
                    String CHANNELSYSNO = response.getData().CHANNELSYSNO;//银联流水号
                    String PAYORDERID = response.getData().PAYORDERID;//订单号
                    String ORDERNO = response.getData().ORDERNO;//支付订单号
                    String PAYTIME = response.getData().PAYTIME;//支付时间
                    String ORDERSTATUS = response.getData().ORDERSTATUS;//支付状态
                    String ERRORMESSAGE = response.getData().ERRORMESSAGE;//支付描述
                    String PAYAMOUNT = response.getData().PAYAMOUNT;//支付金额
                    String SIGNDATA = response.getData().SIGNDATA;//关联字段
                    String COMP_DATE = response.getData().COMP_DATE;
                    String ORDERAMOUNT = response.getData().ORDERAMOUNT;
                    String WALLET_ACCDUC_AMOUNT = response.getData().WALLET_ACCDUC_AMOUNT;
                    String POWER_WALDUC_AMOUNT = response.getData().POWER_WALDUC_AMOUNT;
                    String TOTAL_AMOUNT = response.getData().TOTAL_AMOUNT;
                    paras.putString("COMP_DATE", COMP_DATE);
                    paras.putString("TOTAL_AMOUNT", TOTAL_AMOUNT);
                    paras.putString("ORDERAMOUNT", ORDERAMOUNT);
                    paras.putString("WALLET_ACCDUC_AMOUNT", WALLET_ACCDUC_AMOUNT);
                    paras.putString("POWER_WALDUC_AMOUNT", POWER_WALDUC_AMOUNT);
                    paras.putString("CHANNELSYSNO", CHANNELSYSNO);
                    paras.putString("PAYORDERID", PAYORDERID);
                    paras.putString("BUSNO", ORDERNO);
                    paras.putString("PAYTIME", PAYTIME);
                    paras.putString("ORDERSTATUS", ORDERSTATUS);
                    paras.putString("ERRORMESSAGE", ERRORMESSAGE);
                    paras.putString("PAYAMOUNT", PAYAMOUNT);
                    // Uses the same mapping as onSurePrevious: 02 and 04 set their result codes,
                    // any other status toasts ERRORMESSAGE, and each branch finishes the activity.
                    if (ORDERSTATUS.equals("02")) {
                        Intent intent = new Intent();
                        intent.putExtra("actSuccessTurnInto", 2016090613);
                        setResult(2016090614, intent);
                        finish();
                    } else if (ORDERSTATUS.equals("04")) {
                        Intent intent = new Intent();
                        setResult(2016090914, intent);// 余额不足
                        finish();
                    } else {//快捷支付失败
                        alertToast(ERRORMESSAGE);
                        finish();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                cancelLoadingDialog();
                // Errors are wrapped into an ApiResponse and given to success for its handling;
                // its result is discarded and the activity stays open.
                ApiResponse<PayResult> response = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
                success(response);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Passes FLAG_RSP_JUST_RETURN up with the child's data and 20160831 without data, finishing
     * this activity in either case; any other result code leaves it open. The two checks are
     * independent ifs.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == MainActivity.FLAG_RSP_JUST_RETURN) {
            setResult(MainActivity.FLAG_RSP_JUST_RETURN, data);
            finish();
        }
        if (resultCode == 20160831) {
            setResult(20160831);
            finish();
        }

    }
}
