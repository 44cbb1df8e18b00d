/*
 * Confirms moving money into the electricity-fee account from a payment dialog. sendCode asks the
 * server to text a verification code to the number held in paras, and onSure submits the order
 * number, payment password and that code, then ends the activity with a result chosen from the
 * returned order status. Both steps share the paras store, mPaypwd, smsCode, the time object and
 * the loading dialog inherited from BasePayDialog. onSure runs the map-based request in
 * onSurePrevious, while onSureFuture sends the same submission through NetworkData and wraps the
 * reply into an ApiResponse. onActivityResult passes two child result codes straight up.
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
 * @Description: 电费账户-电费转入页面
 * @Class: TreasureIntoAccountActivity
 */
public class TreasureIntoAccountActivity extends BasePayDialog {

    /**
     * Requests a use-type 9 SMS code for the number read from paras under MBLNO, encrypted with
     * AtbashAndBas64cryptor before sending. The ApiRequest wrapping the map is serialized to JSON
     * and posted to the pay-bills sendphonecode endpoint.
     */
    @Override
    public void sendCode() {   //发送验证码
        // The dialog opened here is closed by cancelLoadingDialog in both onNext and onError of
        // the subscriber below.
        showProgressDialog();
        Map<String, String> map = new HashMap<>();
        map.put("USETYP", "9");//（1 注册发送短信     2 找回密码发送短信  3 修改绑定手机号  4 自助注销 5银联快捷支付 9上海转入电费账户短信验证 ）
        map.put("MBL_NO", AtbashAndBas64cryptor.encryptor(paras.getString("MBLNO")));//手机号
        // The session id comes from the shared-preference key tempSessionId, the same key every
        // request in this class reads.
        map.put("SESSIONID", SharePreStore.get(context, "tempSessionId"));
        ApiRequest request = new ApiRequest(map, this);
        RetrofitClient
                .execute(RetrofitClient.getInstance(this).create(TreasureBiz.class)
                                .sendphonecodeResponse(Config.CONFIG_PAY_BILLS + "rest/phonecodemob/sendphonecode", GsonUtils.toJson(request)),
                        new BaseSubscriber<ApiResponse<SendPhoneCodeResponse>>(this) {
                            @Override
                            public void onNext(ApiResponse<SendPhoneCodeResponse> value) {
                                // The base subscriber's handling runs first, then the dialog is
                                // closed whether or not success accepts the response.
                                super.onNext(value);
                                cancelLoadingDialog();
                                // Only an accepted response stores the returned ids and starts
                                // time; a rejected one leaves paras untouched and time idle.
                                if (success(value)) {
                                    // Null or empty TXN_ID and MBL_NO are skipped so a blank reply
                                    // never overwrites what paras already holds; the number is
                                    // stored as MBL_NO while sendCode reads MBLNO, so a later send
                                    // still uses the original number.
                                    if (!TextUtils.isEmpty(value.getData().TXN_ID)) {
                                        paras.putString("TXN_ID", value.getData().TXN_ID);
                                    }
                                    if (!TextUtils.isEmpty(value.getData().MBL_NO)) {
                                        paras.putString("MBL_NO", value.getData().MBL_NO);
                                    }
                                    // time is started only after a confirmed send, and the success
                                    // toast follows.
                                    time.start();
                                    alertToast(R.string.send_sms_success);
                                }
                            }

                            @Override
                            public void onError(ExceptionHandle.ResponeThrowable e) {
                                // On failure the base handler runs before the dialog is closed,
                                // and paras and time are left as they were.
                                super.onError(e);
                                cancelLoadingDialog();
                            }
                        });
    }

    /**
     * Submits the transfer: the order number from paras, mPaypwd and smsCode as the base dialog
     * holds them at call time, the session id, and PAY_PWD_LV only when a non-empty value is
     * stored, so an empty level is omitted rather than sent blank. The POST to Config.url plus
     * orderpay is issued only inside sdkInitSuccess, once ApiRequest has prepared the request it
     * hands over.
     */
    @Deprecated
    public void onSurePrevious() {//电费转入确定

        showProgressDialog();

        Map<String, String> map = new HashMap<>();
        map.put("ORDNO", paras.getString("ORDNO"));//订单号
        map.put("PAY_PWD", mPaypwd);//支付密码
        map.put("MSGPSW", smsCode);//验证码
        map.put("SESSIONID", SharePreStore.get(context, "tempSessionId"));
        if (!TextUtils.isEmpty(SharePreStore.get(context, "PAY_PWD_LV"))) {
            map.put("PAY_PWD_LV", SharePreStore.get(context, "PAY_PWD_LV"));
        }
        // biz is created before the ApiRequest so the listener can capture it; the callback
        // serializes the TempApiRequest it receives, not the map directly.
        TreasureBiz biz = RetrofitClient.getInstance(this).create(TreasureBiz.class);
        new ApiRequest(map, this, true, new ApiRequest.AddDXSdkListener() {
            @Override
            public void sdkInitSuccess(ApiRequest.TempApiRequest request) {
                RetrofitClient
                        .execute(biz.orderpay(Config.url + "rest/consumeunionmob/orderpay", GsonUtils.toJson(request)),
                                new BaseSubscriber<ApiResponse<OrderPay>>(TreasureIntoAccountActivity.this) {
                                    @Override
                                    public void onNext(ApiResponse<OrderPay> value) {
                                        super.onNext(value);
                                        cancelLoadingDialog();
                                        // On an accepted reply every listed OrderPay field is
                                        // copied into paras before the status check, so paras
                                        // holds the full result whichever branch runs; ORDERNO is
                                        // stored under the key BUSNO.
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
                                            // Status 02 sets result code 2016090614 with
                                            // actSuccessTurnInto set to 2016090613, status 04 sets
                                            // 2016090914 with an empty intent, and any other
                                            // status toasts ERRORMESSAGE. All three branches
                                            // finish the activity, so an accepted reply always
                                            // ends this screen.
                                            if (ORDERSTATUS.equals("02")) {
                                                Intent intent = new Intent();
                                                intent.putExtra("actSuccessTurnInto", 2016090613);
                                                setResult(2016090614, intent);
                                                finish();
                                            } else if (ORDERSTATUS.equals("04")) {
                                                Intent intent = new Intent();
                                                setResult(2016090914, intent);// 余额不足
                                                finish();
                                            } else {//支付失败
                                                alertToast(ERRORMESSAGE);
                                                finish();
                                            }
                                        }
                                    }

                                    // A failed call only closes the dialog after base handling;
                                    // the activity is not finished.
                                    @Override
                                    public void onError(
                                            ExceptionHandle.ResponeThrowable e) {
                                        super.onError(e);
                                        cancelLoadingDialog();
                                    }
                                });
            }
        });
    }

    /**
     * The base dialog's confirm action goes through the map-based onSurePrevious path, not
     * onSureFuture.
     */
    @Override
    public void onSure() {//电费转入确定
        onSurePrevious();
    }

    /**
     * Performs the same submission as onSurePrevious but builds it with ApiRequestParam. The
     * session id travels as a header, read through the application context, while PAY_PWD_LV is
     * read through the dialog's context. The call goes through NetworkData.accountPay2 with a
     * plain RxJava Observer instead of BaseSubscriber.
     */
    public void onSureFuture() {

        ApiRequestParam param = new ApiRequestParam();
        param.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));
        param.addBody("ORDNO", paras.getString("ORDNO"));//订单号
        param.addBody("PAY_PWD", mPaypwd);//支付密码
        param.addBody("MSGPSW", smsCode);//验证码
        if (!TextUtils.isEmpty(SharePreStore.get(context, "PAY_PWD_LV"))) {
            param.addBody("PAY_PWD_LV", SharePreStore.get(context, "PAY_PWD_LV"));
        }

        // Unlike the other paths this opens showLoadingDialog, and both onNext and onError close
        // it with cancelLoadingDialog.
        showLoadingDialog();
        NetworkData.accountPay2(param, new Observer<PayResult>() {
            // The Disposable is not stored, so nothing in this class disposes the call.
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(PayResult payResult) {
                cancelLoadingDialog();
                // wrapCorrectResponse turns the PayResult into an ApiResponse, so the same success
                // check and field copying as the ApiResponse path apply.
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
                    // Uses the same status mapping as onSurePrevious: 02, 04 and any other value
                    // each finish the activity with their result code or toast.
                    if (ORDERSTATUS.equals("02")) {
                        Intent intent = new Intent();
                        intent.putExtra("actSuccessTurnInto", 2016090613);
                        setResult(2016090614, intent);
                        finish();
                    } else if (ORDERSTATUS.equals("04")) {
                        Intent intent = new Intent();
                        setResult(2016090914, intent);// 余额不足
                        finish();
                    } else {//支付失败
                        alertToast(ERRORMESSAGE);
                        finish();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                cancelLoadingDialog();
                // The throwable is wrapped as an error ApiResponse and passed to success only for
                // its handling; the returned boolean is ignored and the activity stays open.
                ApiResponse<PayResult> response = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
                success(response);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Forwards selected child results upward. FLAG_RSP_JUST_RETURN is passed on with the child's
     * data and 20160831 without data, and each finishes this activity; any other result code
     * leaves it open. The two checks are separate ifs, not else-if.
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
