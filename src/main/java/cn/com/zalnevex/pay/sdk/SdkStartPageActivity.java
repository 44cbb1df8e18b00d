/*
 * Entry activity for SDK orders: it validates the JSON passed in the "epay_data" extra, then
 * either places the order straight away when a stored "tempUserId" exists or opens LoginActivity
 * for a result. The order request posts to a path chosen by "sdk_type". A success code opens
 * PaySdkChooseActivity with the returned order fields, and the two login codes clear the stored
 * ids and reopen login. Any other outcome reports through EPayUtils.sendErrorMsg and finishes. A
 * bus subscription made in onCreate and released in onDestroy lets a "sdkEventReOrder" event run
 * the order again.
 */
package cn.com.zalnevex.pay.sdk;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.LoginActivity;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.network.event.ApiRequest;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.PropertiesUtil;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.elebus.EleBusUtils;
import cn.com.zalnevex.pay.utils.elebus.EleEvent;

import com.zalnevex.core.utils.java.GsonUtils;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.utils.ExceptionHandle;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;

/**
 * Sdk订单入口
 */
public class SdkStartPageActivity extends BaseActivity {

    /**
     * Kept so that onDestroy can pass this same observable back to the bus when unregistering.
     */
    private Observable<EleEvent.SdkPayEventModel> mObservable;
    /**
     * Raw SDK JSON set by isSdkDataOk; order re-parses it and forwards it unchanged to the login
     * and pay-choice screens.
     */
    private String sdkJsonStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_pay_sdk_start_page);
        // The subscription is made before initActions, so it already exists when login or ordering
        // starts.
        initDatas();
        initActions();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unRegisterObserver();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initActions() {
        if (isSdkDataOk()) {
            // Set only once the SDK data has passed validation, before either the order or the
            // login path runs.
            EPayUtils.setSdkFlag("true");
            // A non-empty stored user id is taken to mean a login already exists.
            String sessionId = SharePreStore.get(context, "tempUserId");
            if (!TextUtils.isEmpty(sessionId)) {
                order();
            } else {
                Intent intent = new Intent(context, LoginActivity.class);
                intent.putExtra("epay_data", sdkJsonStr);
                // The mask keeps the request code within 16 bits: 238965 & 0xffff gives 42357.
                startActivityForResult(intent, 238965 & 0xffff);
            }
        } else {
            // isSdkDataOk has already sent the matching error message, so the only thing left is
            // to close.
            finish();
        }
    }

    private void initDatas() {
        registerObserver();
    }

    private void order() {
        Map<String, String> map = EPayUtils.jsonToMap(sdkJsonStr);
        String orderUrl = "";
        Map<String, String> fildMap = new HashMap<>();
        // The "sdk_type" value is compared with the enum constant names. When none match, orderUrl
        // stays "" and fildMap stays empty, so the request goes to the bare base URL with no order
        // field.
        if (SdkType.GUO_WANG_SHANG_CHENG.toString().equals(map.get("sdk_type"))) {
            //国网商城
            fildMap.put("ORDERXML", map.get("ORDERXMLSTR"));
            orderUrl = "shopmobilepay/rest/consumemob/transferordersforcd";
        } else if (SdkType.SHANG_LV.toString().equals(map.get("sdk_type"))) {
            //商旅
            fildMap.put("ORDERXML", map.get("ORDERXMLSTR"));
            orderUrl = "shopmobilepay/rest/consumemob/towebpayorder";
        } else if (SdkType.ZHANG_SHANG_DIAN_LI.toString().equals(map.get("sdk_type"))) {
            //掌上电力
            fildMap.put("ORDERSTR", map.get("ORDERXMLSTR"));
            orderUrl = "zsdlmobilepay/rest/commonpay/topay";
        } else if (SdkType.CHE_LIAN_WANG.toString().equals(map.get("sdk_type"))) {
            //车联网
            fildMap.put("ORDERXML", map.get("ORDERXMLSTR"));
            orderUrl = "shopmobilepay/rest/consumemob/tovehiclepayorder";
        }

        // The relative path chosen above is appended to the configured base URL.
        final String orderUrlCommon = PropertiesUtil.getConfigProperties("CONFIG_URL_BASE") + orderUrl;

        ApiRequest apiRequest = new ApiRequest(fildMap, context);
        ISdkPayBiz orderBiz = RetrofitClient.getInstance(context).create(ISdkPayBiz.class);
        showProgressDialog();
        // The ApiRequest built from the field map is sent as a JSON string together with the full
        // URL.
        RetrofitClient.execute(orderBiz.order(orderUrlCommon, GsonUtils.toJson(apiRequest)),
                new BaseSubscriber<ApiResponse<OrderResultModel>>(context) {
                    @Override
                    public void onNext(ApiResponse<OrderResultModel> orderResultModelBaseModel) {
                        super.onNext(orderResultModelBaseModel);
                        hideProgressDialog();
                        // A missing response, header or data object is treated as a failure: it
                        // shows a toast, closes the screen and reports "支付失败".
                        if (orderResultModelBaseModel == null || orderResultModelBaseModel.getHeader() == null || orderResultModelBaseModel.getData() == null) {
                            alertToast("服务器返回错误");
                            finish();
                            EPayUtils.sendErrorMsg(context, "支付失败");
                            return;
                        }
                        // "MCA00000" means the order was created; the returned payment fields go
                        // on to the pay-choice screen.
                        if ("MCA00000".equals(orderResultModelBaseModel.getHeader().getRepcd())) {
                            //订单成功进入支付选择
                            Intent startPayCmdActivityIntent = new Intent(context, PaySdkChooseActivity.class);
                            startPayCmdActivityIntent.putExtra("epay_data", sdkJsonStr);
                            startPayCmdActivityIntent.putExtra("PAY_TXN_NO", orderResultModelBaseModel.getData().getPAY_TXN_NO());
                            startPayCmdActivityIntent.putExtra("ACCESSMERCHANTNO", orderResultModelBaseModel.getData().getACCESSMERCHANTNO());
                            startPayCmdActivityIntent.putExtra("order_no", orderResultModelBaseModel.getData().getORDNO());
                            startPayCmdActivityIntent.putExtra("oder_payamount", orderResultModelBaseModel.getData().getPAYAMOUNT());
                            startActivity(startPayCmdActivityIntent);
                            finish();
                        } else if ("MCA00002".equals(orderResultModelBaseModel.getHeader().getRepcd()) ||
                                "MCA00007".equals(orderResultModelBaseModel.getHeader().getRepcd())) {
                            //进入登录页面
                            SharePreStore.save(context, "tempUserId", "");
                            // Both stored ids are blanked, so a later initActions will no longer
                            // treat the user as logged in.
                            SharePreStore.save(context, "tempSessionId", "");
                            Intent intent = new Intent(context, LoginActivity.class);
                            intent.putExtra("epay_data", sdkJsonStr);
                            startActivityForResult(intent, 238965 & 0xffff);
                            // Both codes go to login, but only "MCA00007" also shows the server's
                            // message.
                            if ("MCA00007".equals(orderResultModelBaseModel.getHeader().getRepcd())) {
                                alertToast(orderResultModelBaseModel.getHeader().getRepmsg());
                            }
                        } else {
                            // Any other response code is reported with the server message before
                            // the screen closes.
                            EPayUtils.sendErrorMsg(context, orderResultModelBaseModel.getHeader().getRepmsg());
                            finish();
                            alertToast(orderResultModelBaseModel.getHeader().getRepmsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        hideProgressDialog();
                        // This overload and the ResponeThrowable one behave the same: they close
                        // the screen and report "服务器错误".
                        finish();
                        EPayUtils.sendErrorMsg(context, "服务器错误");
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        super.onError(responeThrowable);
                        hideProgressDialog();
                        finish();
                        EPayUtils.sendErrorMsg(context, "服务器错误");
                    }
                });

    }

    private boolean isSdkDataOk() {
        // The extra is read only when EPayUtils accepts the intent. Otherwise sdkJsonStr stays
        // null and the empty check below fails.
        if (EPayUtils.isSdkIntent(getIntent())) {
            sdkJsonStr = getIntent().getStringExtra("epay_data");
        }
        if (TextUtils.isEmpty(sdkJsonStr)) {
            EPayUtils.sendErrorMsg(context, "电e宝解析数据失败");
            return false;
        }
        Map<String, String> map = EPayUtils.jsonToMap(sdkJsonStr);
        // Each required key is checked in turn, and a missing one sends its own error message:
        // "ORDERXMLSTR" first, then "merchant_name".
        if (TextUtils.isEmpty(map.get("ORDERXMLSTR"))) {
            EPayUtils.sendErrorMsg(context, "电e宝解析请求报文失败");
            return false;
        }
        if (TextUtils.isEmpty(map.get("merchant_name"))) {
            EPayUtils.sendErrorMsg(context, "电e宝解析商户名称失败");
            return false;
        }
        return true;
    }

    private void registerObserver() {
        mObservable = EleBusUtils.getInstance().register(EleEvent.SdkPayEventModel.class);
        mObservable.subscribe(new Action1<EleEvent.SdkPayEventModel>() {
            @Override
            public void call(EleEvent.SdkPayEventModel baseEventModel) {
                if (baseEventModel != null) {
                    // Events with any other tag, and null events, are ignored.
                    if ("sdkEventReOrder".equals(baseEventModel.activityTag)) {
                        order();
                    }
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Bus errors are only printed; they do not close the activity.
                throwable.printStackTrace();
            }
        });
    }

    private void unRegisterObserver() {
        // Releases the observable registered in registerObserver.
        EleBusUtils.getInstance().unregister(EleEvent.SdkPayEventModel.class, mObservable);
    }

}
