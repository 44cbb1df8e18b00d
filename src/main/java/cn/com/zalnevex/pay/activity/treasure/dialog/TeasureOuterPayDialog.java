/*
 * Confirms a transfer out of the fund account after the password step. sendCode requests an SMS
 * code with use type "5" and stores the returned ids in paras. onSure sends the transfer amount,
 * the encrypted password from mPaypwd and the redemption type, and acts on the returned
 * ORDERSTATUS: "44" offers account activation, "02" opens the result screen with extra order data,
 * and any other status is returned to the caller. onActivityResult passes selected result codes
 * from the screens it opened back up and closes this one.
 */
package cn.com.zalnevex.pay.activity.treasure.dialog;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.MainActivity;
import cn.com.zalnevex.pay.activity.treasure.activity.ActivationAccountActivity;
import cn.com.zalnevex.pay.activity.treasure.activity.TreasureOutResultActivity;
import cn.com.zalnevex.pay.activity.treasure.biz.TreasureBiz;
import cn.com.zalnevex.pay.activity.treasure.http.HttpConfig;
import cn.com.zalnevex.pay.activity.treasure.response.ConfirmTransferOut;
import cn.com.zalnevex.pay.activity.treasure.response.SendPhoneCodeResponse;
import cn.com.zalnevex.pay.app.Config;
import cn.com.zalnevex.pay.dialog.PrompfDialog;
import cn.com.zalnevex.pay.network.event.ApiRequest;
import cn.com.zalnevex.pay.utils.AtbashAndBas64cryptor;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SharePreStore;

import com.zalnevex.core.utils.java.GsonUtils;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.utils.ExceptionHandle;

import java.util.HashMap;
import java.util.Map;

public class TeasureOuterPayDialog extends BasePayDialog {
    @Override
    public void sendCode() {
        // Uses a fixed USETYP of "5", a fixed number string encoded with AtbashAndBas64cryptor as
        // MBL_NO, and the order number from the "ORDNO" key of paras.
        showProgressDialog();
        Map<String, String> map = new HashMap<>();
        map.put("USETYP", "5");
        map.put("MBL_NO", AtbashAndBas64cryptor.encryptor("10000000000"));
        map.put("CARDID", paras.getString("CARDID"));
        map.put("ORDERNO", paras.getString("ORDNO"));
        map.put("SESSIONID", SharePreStore.get(context, "tempSessionId"));
        ApiRequest apiRequest = new ApiRequest(map, this);
        TreasureBiz treasureBiz = RetrofitClient.getInstance(this).create(TreasureBiz.class);
        RetrofitClient.execute(treasureBiz.sendphonecodeResponse(Config.CONFIG_PAY_BILLS + "rest/phonecodemob/sendphonecode", GsonUtils.toJson(apiRequest)), new BaseSubscriber<ApiResponse<SendPhoneCodeResponse>>(this) {
            @Override
            public void onNext(ApiResponse<SendPhoneCodeResponse> apiResponse) {
                super.onNext(apiResponse);
                cancelLoadingDialog();
                // On success the non-empty ids are copied into paras, then the inherited timer
                // starts and the success string resource is shown.
                if (success(apiResponse)) {
                    if (!TextUtils.isEmpty(apiResponse.getData().TXNID)) {
                        TeasureOuterPayDialog.this.paras.putString("TXNID", apiResponse.getData().TXNID);
                    }
                    if (!TextUtils.isEmpty(apiResponse.getData().TXN_ID)) {
                        TeasureOuterPayDialog.this.paras.putString("TXN_ID", apiResponse.getData().TXN_ID);
                    }
                    if (!TextUtils.isEmpty(apiResponse.getData().MBL_NO)) {
                        TeasureOuterPayDialog.this.paras.putString("MBL_NO", apiResponse.getData().MBL_NO);
                    }
                    //并开始计时
                    time.start();
                    alertToast(R.string.send_sms_success);
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                // The error path only hides the progress indicator and does not start the timer.
                super.onError(responeThrowable);
                cancelLoadingDialog();
            }
        });
    }

    public void activateAccount() {

    }

    @Override
    public void onSure() {
        // mPaypwd holds the encrypted password set just before onSure is called; the amount comes
        // from the "MONEY_STRING" key of paras.
        showProgressDialog();
        Map<String, String> map = new HashMap<>();
        // Saved in a local so the "02" branch can put the same redemption type back into paras.
        String type = paras.getString("REDEMPTION_TXN_TYPE");
        String requestUrl;
        requestUrl = HttpConfig.IP_PORT + "rest/fund/confirmTransferOut";
        map.put("TRANSFER_AMOUNT", paras.getString("MONEY_STRING"));
        map.put("PAY_PWD", mPaypwd);
        map.put("SESSIONID", SharePreStore.get(context, "tempSessionId"));
        map.put("REDEMPTION_TXN_TYPE", type);
        // PAY_PWD_LV is sent only when a non-empty value is stored in SharePreStore.
        if (!TextUtils.isEmpty(SharePreStore.get(context, "PAY_PWD_LV"))) {
            map.put("PAY_PWD_LV", SharePreStore.get(context, "PAY_PWD_LV"));
        }
        ApiRequest apiRequest = new ApiRequest(map, this);
        TreasureBiz treasureBiz = RetrofitClient.getInstance(this).create(TreasureBiz.class);
        RetrofitClient.execute(treasureBiz.confirmTransferOut(requestUrl, GsonUtils.toJson(apiRequest)), new BaseSubscriber<ApiResponse<ConfirmTransferOut>>(this) {
            @Override
            public void onNext(ApiResponse<ConfirmTransferOut> apiResponse) {
                super.onNext(apiResponse);
                cancelLoadingDialog();
                if (success(apiResponse)) {
                    // ORDERSTATUS is written into paras before branching, so every following
                    // screen receives it.
                    TeasureOuterPayDialog.this.paras.putString("ORDERSTATUS", apiResponse.getData().ORDERSTATUS);
                    final String orderStatus = apiResponse.getData().ORDERSTATUS;
                    if ("44".equals(orderStatus)) {
                        // Only the confirm button acts: it marks treasureType as "out" and opens
                        // ActivationAccountActivity with the current paras. Cancel and dismiss do
                        // nothing, so this screen stays open.
                        showCustomDialog(TeasureOuterPayDialog.this, "该账户自开户起6个月无交易，为了您账户安全，请重新进行身份验证", "去激活", "取消", "提示", new PrompfDialog.UpdateOnclickListener() {
                            @Override
                            public void BtnCancleOnClickListener(final View v) {

                            }

                            @Override
                            public void BtnYesOnClickListener(final View v) {
                                TeasureOuterPayDialog.this.paras.putString("treasureType", "out");
                                goNext(ActivationAccountActivity.class, TeasureOuterPayDialog.this.paras, false);
                            }

                            @Override
                            public void dismiss() {

                            }
                        });
                    } else if ("02".equals(orderStatus)) {
                        // Copies the order number, estimated time, redemption type and settle date
                        // into paras, then opens TreasureOutResultActivity with request code 0x6f
                        // so its result comes back to onActivityResult.
                        TeasureOuterPayDialog.this.paras.putString("ORDERNO", apiResponse.getData().ORDERNO);
                        TeasureOuterPayDialog.this.paras.putString("ESTIMATED_TIME", apiResponse.getData().ESTIMATED_TIME);
                        TeasureOuterPayDialog.this.paras.putString("REDEMPTION_TXN_TYPE", type);
                        TeasureOuterPayDialog.this.paras.putString("SETTLE_DATE", apiResponse.getData().SETTLE_DATE);
                        invokeActivity(TreasureOutResultActivity.class, null, TeasureOuterPayDialog.this.paras, 0x6f);
                    } else {
                        // Any other status is handed back to the caller in the turnOutStatus and
                        // turnFlag extras under result code 2016090617, and this screen closes.
                        Intent intent = new Intent();
                        intent.putExtra("turnOutStatus", orderStatus);
                        intent.putExtra("turnFlag", "turnOutFlag");
                        setResult(2016090617, intent);
                        finish();
                    }
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                // A failed request leaves the screen open so the user can try again.
                super.onError(responeThrowable);
                cancelLoadingDialog();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The three checks are independent: FLAG_RSP_JUST_RETURN is passed on with the received
        // data, 20160831 is passed on with an empty Intent, and 20160902 finishes without setting
        // a result.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == MainActivity.FLAG_RSP_JUST_RETURN) {
            setResult(MainActivity.FLAG_RSP_JUST_RETURN, data);
            finish();
        }
        if (resultCode == 20160831) {
            setResult(20160831, new Intent());
            finish();
        }

        if (resultCode == 20160902) {
            finish();
        }
    }
}
