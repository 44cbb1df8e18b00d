/*
 * Pays for a small red-packet order through the password and SMS dialog inherited from
 * SettingPayPasswordAndPayDialog. On confirm it posts the session id, pay password, SMS code,
 * ORDERNO from paras and, when set, the password level to YHQ143. Status "02" opens
 * SmallRedBuySuccessActivity and closes this dialog; any other status shows the server's error
 * message. Results from later screens are forwarded to the caller.
 */
package cn.com.zalnevex.pay.activity.redsmallpackge;

import android.content.Intent;
import android.text.TextUtils;

import cn.com.zalnevex.pay.activity.MainActivity;
import cn.com.zalnevex.pay.activity.redpackage.RedPackagebiz;
import cn.com.zalnevex.pay.activity.redpackage.response.RedPackagePlaceOrder;
import cn.com.zalnevex.pay.dialog.SettingPayPasswordAndPayDialog;
import cn.com.zalnevex.pay.mca.SmallRed;
import cn.com.zalnevex.pay.network.event.ApiRequest;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SharePreStore;

import com.zalnevex.core.utils.java.GsonUtils;
import com.msj.networkcore.mvp.bean.ApiResponse;

import java.util.HashMap;
import java.util.Map;

public class SmallRedGuideForSetPayPWDDialog extends SettingPayPasswordAndPayDialog {

    @Override
    public void onSure() {
        aountPaySmallRed();
    }

    /**
     * Adds the user id as MBL_NO to the map the parent passes in and appends "hb" to URL; each
     * call appends another "hb".
     */
    @Override
    public void setUrl(Map<String,String> map) {
        map.put("MBL_NO", mUserId);
        URL = URL +"hb";
    }

    private void aountPaySmallRed() {
        showLoadingDialog();
        Map<String, String> mMap = new HashMap<>();

        mMap.put("SESSIONID", SharePreStore.get(context, "tempSessionId"));
        mMap.put("PAY_PWD", mPaypwd);
        mMap.put("MSGPSW", smsCode);
        mMap.put("ORDERNO", paras.getString("ORDERNO"));
        // PAY_PWD_LV is sent only when a password type is set; the same value is saved to
        // preferences after a successful reply.
        if (!TextUtils.isEmpty(getCurrentPwdType())) {
            mMap.put("PAY_PWD_LV", getCurrentPwdType());
        }
        ApiRequest request = new ApiRequest(mMap, context);
        RetrofitClient.execute(RetrofitClient.getInstance(this).create(RedPackagebiz.class)
                .placeOrder(SmallRed.YHQ143, GsonUtils.toJson(request)),
                new BaseSubscriber<ApiResponse<RedPackagePlaceOrder>>(this) {

                    @Override
                    public void onNext(ApiResponse<RedPackagePlaceOrder> apiResponse) {
                        super.onNext(apiResponse);
                        cancelLoadingDialog();
                        if (success(apiResponse)) {
                            SharePreStore.save(context, "PAY_PWD_LV",getCurrentPwdType());
                            // Only ORDERSTATUS "02" counts as paid: the success screen opens with
                            // request code 2 and this dialog finishes. Other statuses show
                            // ERRORMESSAGE in a toast.
                            if (apiResponse.getData().getORDERSTATUS().equals("02")) {
                                invokeActivity(SmallRedBuySuccessActivity.class, null, paras, 2);
                                finish();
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
        // FLAG_RSP_JUST_RETURN and 13 are forwarded to the caller with the same data before
        // closing; other result codes are ignored.
        if (resultCode == MainActivity.FLAG_RSP_JUST_RETURN) {
            setResult(MainActivity.FLAG_RSP_JUST_RETURN, data);
            finish();
        } else if (resultCode == 13) {
            setResult(13, data);
            finish();
        }

    }
}
