/*
 * Sends the SMS verification code for an order and then submits a quick payment with that code,
 * the card and the pay password, closing this screen with a result code chosen by the returned
 * order status. sendCode must succeed before onSure, because it stores the server's TXNID in the
 * shared paras bundle and onSure sends that value back. paras, mPaypwd, smsCode and the countdown
 * time come from BaseSetPwdAndPayDialog. onSure runs the onSurePrevious path. onSureFuture builds
 * the same request through ApiRequestParam and NetworkData.onSure4 and handles the response the
 * same way. Both dismiss the loading dialog on success and on error.
 */
package cn.com.zalnevex.pay.activity.treasure.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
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

public class TreasureSetPwdAndQuickPayDialog extends BaseSetPwdAndPayDialog {

    @Override
    public void onCreate (Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate (savedInstanceState, persistentState);
    }

    /**
     * Builds the send-code request from paras and the stored session, posts it, and on success
     * keeps the returned transaction id and phone number for the pay step.
     */
    @Override
    public void sendCode() {
        // 短信验证码
        showProgressDialog();
        // The order number is read from paras under "ORDNO" but sent under "ORDERNO". USETYP is
        // always "5" here.
        Map< String, String > map = new HashMap< String, String >();
        map.put("USETYP", "5");
        // The phone number is passed through AtbashAndBas64cryptor.encryptor before it is sent.
        // The other fields go as plain strings.
        map.put("MBL_NO", AtbashAndBas64cryptor.encryptor(paras.getString("MBLNO")));
        map.put("CARDID", paras.getString("CARDID"));
        map.put("ORDERNO", paras.getString("ORDNO"));
        // The session id comes from SharedPreferences under "tempSessionId", so a session must
        // already have been saved there.
        map.put("SESSIONID", SharePreStore.get(context, "tempSessionId"));
        ApiRequest apiRequest = new ApiRequest(map, this);
        TreasureBiz service = RetrofitClient.getInstance(this).create(TreasureBiz.class);
        // The URL is Config.CONFIG_PAY_BILLS plus a fixed path. The body is the ApiRequest
        // wrapping the map, serialized to JSON by GsonUtils.
        RetrofitClient.execute(service.sendphonecodeResponse(Config.CONFIG_PAY_BILLS + "rest/phonecodemob/sendphonecode", GsonUtils.toJson(apiRequest)), new BaseSubscriber<ApiResponse< SendPhoneCodeResponse > >(this) {
            @Override
            public void onNext(ApiResponse< SendPhoneCodeResponse > result) {
                super.onNext(result);
                // The loading dialog is cancelled first so it is gone whether or not success()
                // accepts the response.
                cancelLoadingDialog();
                if (success(result)) {
                    // Empty values are skipped, so a TXNID or MBL_NO already in paras is kept
                    // rather than replaced with an empty string.
                    if (!TextUtils.isEmpty(result.getData().TXNID)) {
                        paras.putString("TXNID", result.getData().TXNID);
                    }
                    if (!TextUtils.isEmpty(result.getData().MBL_NO)) {
                        paras.putString("MBL_NO", result.getData().MBL_NO);
                    }
                    // The resend countdown starts only after a successful send. A failed send
                    // leaves the button state as it was.
                    time.start();
                    alertToast(R.string.send_sms_success);
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                super.onError(e);
                cancelLoadingDialog();
            }
        });
    }

    /**
     * Payment submission that onSure actually runs. It takes the transaction id from sendCode, the
     * typed SMS code and the pay password.
     */
    @Deprecated
    public void onSurePrevious() {
        // ORDNO 订单号
        // PAY_PWD 支付密码
        // MSGPSW 短信验证码
        // CARDID 卡号
        showProgressDialog();
        Map<String, String> map = new HashMap< String, String >();
        map.put("ORDNO", paras.getString("ORDNO"));
        map.put("PAY_PWD", mPaypwd);
        map.put("MSGPSW", smsCode);
        map.put("CARDID", paras.getString("CARDID"));
        map.put("TXNID", paras.getString("TXNID"));
        map.put("SESSIONID", SharePreStore.get(context, "tempSessionId"));
        // The password level sent here is saved locally under "PAY_PWD_LV" only if the payment
        // succeeds.
        map.put("PAY_PWD_LV",getCurrentPwdType());

        final TreasureBiz service = RetrofitClient.getInstance(this).create(TreasureBiz.class);
        // The HTTP call is made only inside sdkInitSuccess. It serializes the TempApiRequest
        // handed to that callback, not the raw map, so nothing is posted until ApiRequest calls
        // back.
        new ApiRequest (map, context, true, new ApiRequest.AddDXSdkListener() {
            @Override
            public void sdkInitSuccess (ApiRequest.TempApiRequest data) {
                RetrofitClient.execute(service.orderpay(Config.CONFIG_PAY_BILLS + "rest/consumeunionmob/quickpay", GsonUtils.toJson(data)), new BaseSubscriber<ApiResponse< OrderPay > >(context) {
                    @Override
                    public void onNext(ApiResponse< OrderPay > result) {
                        super.onNext(result);
                        cancelLoadingDialog();
                        if (success(result)) {
                            // Persisting the level only on a successful pay keeps a failed attempt
                            // from changing the saved password type.
                            SharePreStore.save(context, "PAY_PWD_LV", getCurrentPwdType());
                            String CHANNELSYSNO = result.getData().CHANNELSYSNO;
                            String PAYORDERID = result.getData().PAYORDERID;
                            String ORDERNO = result.getData().ORDERNO;
                            String PAYTIME = result.getData().PAYTIME;
                            String ORDERSTATUS = result.getData().ORDERSTATUS;
                            String ERRORMESSAGE = result.getData().ERRORMESSAGE;
                            String PAYAMOUNT = result.getData().PAYAMOUNT;
                            String SIGNDATA = result.getData().SIGNDATA;
                            String COMP_DATE = result.getData().COMP_DATE;
                            String ORDERAMOUNT = result.getData().ORDERAMOUNT;
                            String WALLET_ACCDUC_AMOUNT = result.getData().WALLET_ACCDUC_AMOUNT;
                            String POWER_WALDUC_AMOUNT = result.getData().POWER_WALDUC_AMOUNT;
                            String TOTAL_AMOUNT = result.getData().TOTAL_AMOUNT;
                            // Payment fields are copied into paras for later screens. The server's
                            // ORDERNO is stored under "BUSNO", not "ORDERNO".
                            paras.putString("COMP_DATE", COMP_DATE);
                            paras.putString("TOTAL_AMOUNT", TOTAL_AMOUNT);
                            paras.putString("ORDERAMOUNT", ORDERAMOUNT);
                            paras.putString("WALLET_ACCDUC_AMOUNT", WALLET_ACCDUC_AMOUNT);
                            paras.putString("POWER_WALDUC_AMOUNT", POWER_WALDUC_AMOUNT);
                            paras.putString ("CHANNELSYSNO", CHANNELSYSNO);
                            paras.putString ("PAYORDERID", PAYORDERID);
                            paras.putString ("BUSNO", ORDERNO);
                            paras.putString ("PAYTIME", PAYTIME);
                            paras.putString ("ORDERSTATUS", ORDERSTATUS);
                            paras.putString ("ERRORMESSAGE", ERRORMESSAGE);
                            paras.putString ("PAYAMOUNT", PAYAMOUNT);
                            // Status "02" closes with result 2016090614 and the actSuccessTurnInto
                            // extra. "04" closes with 2016090914 and no extras. Any other status,
                            // e.g. "03", shows ERRORMESSAGE as a toast and closes without setting
                            // a result.
                            if (ORDERSTATUS.equals ("02")) {
                                Intent intent = new Intent();
                                intent.putExtra ("actSuccessTurnInto", 2016090613);
                                setResult (2016090614, intent);
                                finish();
                            } else if (ORDERSTATUS.equals ("04")) {
                                Intent intent = new Intent();
                                setResult (2016090914, intent);
                                finish();
                            } else {
                                alertToast(ERRORMESSAGE);
                                finish();
                            }
                        }

                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {
                        super.onError(e);
                        cancelLoadingDialog();
                    }
                });
            }
        });

    }

    /**
     * Delegates so callers of onSure keep the onSurePrevious flow.
     */
    @Override
    public void onSure() {
        onSurePrevious ();

    }

    /**
     * Same payment fields as onSurePrevious. The session id goes both as a header and in the body.
     */
    public void onSureFuture () {
        ApiRequestParam apiRequestParam = new ApiRequestParam();
        apiRequestParam.addHeader("SESSIONID", SharePreStore.get(context, "tempSessionId"));
        apiRequestParam.addBody("ORDNO", paras.getString("ORDNO"));
        apiRequestParam.addBody("PAY_PWD", mPaypwd);
        apiRequestParam.addBody("MSGPSW", smsCode);
        apiRequestParam.addBody("CARDID", paras.getString("CARDID"));
        apiRequestParam.addBody("TXNID", paras.getString("TXNID"));
        apiRequestParam.addBody("SESSIONID", SharePreStore.get(context, "tempSessionId"));
        apiRequestParam.addBody("PAY_PWD_LV",getCurrentPwdType());
        showLoadingDialog();
        NetworkData.onSure4 (apiRequestParam, new Observer< PayResult> () {
            @Override
            public void onSubscribe (Disposable d) {

            }

            @Override
            public void onNext (PayResult result) {
                cancelLoadingDialog ();
                // onSure4 yields a bare PayResult. Wrapping it as a successful ApiResponse lets
                // the same success() check and status branching run.
                ApiResponse< PayResult > payResultApiResponse = HttpCompatibleInterfaceTools.wrapCorrectResponse(result);
                if (success (payResultApiResponse)) {
                    SharePreStore.save (context, "PAY_PWD_LV", getCurrentPwdType ());
                    String CHANNELSYSNO = payResultApiResponse.getData().CHANNELSYSNO;
                    String PAYORDERID = payResultApiResponse.getData().PAYORDERID;
                    String ORDERNO = payResultApiResponse.getData().ORDERNO;
                    String PAYTIME = payResultApiResponse.getData().PAYTIME;
                    String ORDERSTATUS = payResultApiResponse.getData().ORDERSTATUS;
                    String ERRORMESSAGE = payResultApiResponse.getData().ERRORMESSAGE;
                    String PAYAMOUNT = payResultApiResponse.getData().PAYAMOUNT;
                    String SIGNDATA = payResultApiResponse.getData().SIGNDATA;
                    String COMP_DATE = payResultApiResponse.getData().COMP_DATE;
                    String ORDERAMOUNT = payResultApiResponse.getData().ORDERAMOUNT;
                    String WALLET_ACCDUC_AMOUNT = payResultApiResponse.getData().WALLET_ACCDUC_AMOUNT;
                    String POWER_WALDUC_AMOUNT = payResultApiResponse.getData().POWER_WALDUC_AMOUNT;
                    String TOTAL_AMOUNT = payResultApiResponse.getData().TOTAL_AMOUNT;
                    paras.putString("COMP_DATE", COMP_DATE);
                    paras.putString("TOTAL_AMOUNT", TOTAL_AMOUNT);
                    paras.putString("ORDERAMOUNT", ORDERAMOUNT);
                    paras.putString("WALLET_ACCDUC_AMOUNT", WALLET_ACCDUC_AMOUNT);
                    paras.putString("POWER_WALDUC_AMOUNT", POWER_WALDUC_AMOUNT);
                    paras.putString ("CHANNELSYSNO", CHANNELSYSNO);
                    paras.putString ("PAYORDERID", PAYORDERID);
                    paras.putString ("BUSNO", ORDERNO);
                    paras.putString ("PAYTIME", PAYTIME);
                    paras.putString ("ORDERSTATUS", ORDERSTATUS);
                    paras.putString ("ERRORMESSAGE", ERRORMESSAGE);
                    paras.putString ("PAYAMOUNT", PAYAMOUNT);
                    if (ORDERSTATUS.equals ("02")) {
                        Intent intent = new Intent();
                        intent.putExtra ("actSuccessTurnInto", 2016090613);
                        setResult (2016090614, intent);
                        finish();
                    } else if (ORDERSTATUS.equals ("04")) {
                        Intent intent = new Intent();
                        setResult (2016090914, intent);
                        finish();
                    } else {
                        alertToast(ERRORMESSAGE);
                        finish();
                    }
                }
            }

            @Override
            public void onError (Throwable e) {
                cancelLoadingDialog ();
                // Errors are wrapped into an ApiResponse and passed to success() for its failure
                // handling. The boolean it returns is ignored, since there is nothing more to do.
                ApiResponse<PayResult> resultApiResponse = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
                success(resultApiResponse);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Propagates two result codes from a child screen to this screen's caller and closes, so the
     * whole chain unwinds.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // These are separate ifs, but the two codes differ, so at most one branch runs for a given
        // resultCode.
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
