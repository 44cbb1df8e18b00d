/*
 * Pays a small red-packet order by bound card with SMS verification, built on the password dialog
 * in SettingPayPasswordAndPayDialog. sendCode requests an SMS code for the order and card, stores
 * the returned transaction id and phone number in paras, and starts the inherited time countdown.
 * onSure then submits the password, SMS code, order and card to the YHQ144 quick-pay call. A paid
 * status opens SmallRedBuySuccessActivity, and that screen's result closes this one through
 * onActivityResult.
 */
package cn.com.zalnevex.pay.activity.redsmallpackge;

import android.content.Intent;
import android.text.TextUtils;

import cn.com.zalnevex.pay.activity.MainActivity;
import cn.com.zalnevex.pay.activity.redpackage.RedPackagebiz;
import cn.com.zalnevex.pay.activity.redpackage.response.RedPackagePlaceOrder;
import cn.com.zalnevex.pay.app.Config;
import cn.com.zalnevex.pay.dialog.SettingPayPasswordAndPayDialog;
import cn.com.zalnevex.pay.mca.SmallRed;
import cn.com.zalnevex.pay.network.event.ApiRequest;
import cn.com.zalnevex.pay.network.event.bean.SendCode;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SharePreStore;

import com.zalnevex.core.utils.java.GsonUtils;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.utils.ExceptionHandle;

import java.util.HashMap;
import java.util.Map;

public class SmallRedGuidePayQuickAndSetPWDDialogActivity extends SettingPayPasswordAndPayDialog {

    /**
     * Created at construction with this activity passed to RetrofitClient; both the SMS request
     * and the payment use it.
     */
    private RedPackagebiz biz = RetrofitClient.getInstance(this).create(RedPackagebiz.class);

    @Override
    public void sendCode() {

        Map<String, String> mMap = new HashMap<>();
        // USETYP "5" together with the order and card ids ties the SMS code to this payment; the
        // phone number is read from the MBLNO extra.
        mMap.put("USETYP", "5");
        mMap.put("MBL_NO", paras.getString("MBLNO"));
        mMap.put("SESSIONID", SharePreStore.get(context, "tempSessionId"));
        mMap.put("ORDERNO", paras.getString("ORDERNO"));
        mMap.put("CARDID", paras.getString("CARDID"));

        ApiRequest request = new ApiRequest(mMap, this);
        // This endpoint is built from Config.CONFIG_PAY_BILLS, not from a SmallRed code.
        RetrofitClient.execute(biz.sendCodeRedPackage(
                Config.CONFIG_PAY_BILLS + "rest/phonecodemob/sendphonecodehb", GsonUtils.toJson(request)),
                new BaseSubscriber<ApiResponse<SendCode>>(this) {

                    @Override
                    public void onNext(ApiResponse<SendCode> apiResponse) {
                        super.onNext(apiResponse);
                        cancelLoadingDialog();
                        if (success(apiResponse)) {

                            SendCode mSendCode = apiResponse.getData();
                            // TXNID and MBL_NO go into paras for later steps, and the countdown
                            // starts only after the code was sent successfully.
                            paras.putString("TXNID", mSendCode.getTxnId());
                            paras.putString("MBL_NO", mSendCode.getMblNo());
                            time.start();
                            alertToast("校验码发送成功，请在1分钟内输入");
                        }
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        // A progress dialog appears as soon as the request starts; onNext and
                        // onError both call cancelLoadingDialog.
                        showProgressDialog();
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        super.onError(responeThrowable);
                        cancelLoadingDialog();
                    }
                });
    }

    @Override
    public void onSure() {
        showLoadingDialog();
        Map<String, String> mMap = new HashMap<>();
        mMap.put("SESSIONID", SharePreStore.get(context, "tempSessionId"));
        mMap.put("PAY_PWD", mPaypwd);
        mMap.put("ORDERNO", paras.getString("ORDERNO"));
        mMap.put("CARDID", paras.getString("CARDID"));
        mMap.put("MSGPSW", smsCode);
        // PAY_PWD_LV is sent only when a password type is set, and is saved to preferences on
        // success.
        if (!TextUtils.isEmpty(getCurrentPwdType())) {
            mMap.put("PAY_PWD_LV", getCurrentPwdType());
        }
        ApiRequest request = new ApiRequest(mMap, this);
        RetrofitClient.execute(biz.quickPay(SmallRed.YHQ144, GsonUtils.toJson(request)),
                new BaseSubscriber<ApiResponse<RedPackagePlaceOrder>>(this) {
                    @Override
                    public void onNext(ApiResponse<RedPackagePlaceOrder> apiResponse) {
                        super.onNext(apiResponse);
                        cancelLoadingDialog();
                        if (success(apiResponse)) {

                            SharePreStore.save(context, "PAY_PWD_LV",getCurrentPwdType());
                            // On "02" the success screen opens with request code 2 and this screen
                            // stays open. It finishes when that screen returns
                            // FLAG_RSP_JUST_RETURN or 13. Other statuses show ERRORMESSAGE in a
                            // toast.
                            if (apiResponse.getData().getORDERSTATUS().equals("02")) {
                                invokeActivity(SmallRedBuySuccessActivity.class, null, paras, 2);
                            }  else {
                                String errorMsg = apiResponse.getData().getERRORMESSAGE();
                                alertToast(errorMsg);
                            }
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // FLAG_RSP_JUST_RETURN and 13 are forwarded unchanged to the caller before closing; any
        // other result code leaves this screen open.
        if (resultCode == MainActivity.FLAG_RSP_JUST_RETURN) {
            setResult(MainActivity.FLAG_RSP_JUST_RETURN, data);
            finish();
        } else if (resultCode == 13) {
            setResult(13, data);
            finish();
        }

    }
}
