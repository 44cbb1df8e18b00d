/*
 * Runs the quick-card step of bill payment. sendCode asks the server to send an SMS code for the
 * chosen card, and onSure then posts the payment with the password and the entered code. State
 * passes through the inherited paras bundle: sendCode reads MBLNO, CARDID and ORDNO, and a
 * successful send writes back TXNID, which onSure reads later, so a code has to be sent before
 * confirming. Each request reads the session id from SharePreStore under "tempSessionId". When the
 * payment reply has status "02", its fields are copied into paras and passed to
 * MuchSuccessActivity; any other status shows the server's message.
 */
package cn.com.zalnevex.pay.activity.jicaizhangdan;

import android.text.TextUtils;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.jicaizhangdan.bean.QuickPayBean;
import cn.com.zalnevex.pay.activity.jicaizhangdan.bean.SendPhoneCodeBean;
import cn.com.zalnevex.pay.activity.jicaizhangdan.biz.IJiCaiZhangDanBiz;
import cn.com.zalnevex.pay.app.Config;
import cn.com.zalnevex.pay.business.payment.bean.PayResult;
import cn.com.zalnevex.pay.network.event.ApiRequest;
import cn.com.zalnevex.pay.utils.AtbashAndBas64cryptor;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.GsonUtils;
import cn.com.zalnevex.pay.utils.PropertiesUtil;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;

import com.zalnevex.networkcomponent.ApiRequestParam;
import com.msj.networkcore.mvp.bean.ApiResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 即彩账单-账单支付-快捷支付
 */
public class MuchPaymentQuickCardActivity extends MuchPaymentParentActivity {

    /**
     * Retrofit service created once per activity instance from the shared RetrofitClient;
     * sendCodeFun and quickPayFun both send their calls through it.
     */
    private IJiCaiZhangDanBiz iJiCaiZhangDanBiz = RetrofitClient.getInstance(MuchPaymentQuickCardActivity.this).create(IJiCaiZhangDanBiz.class);

    /**
     * Builds the SMS request body. USETYP is fixed at "5" for this screen, the phone number goes
     * through AtbashAndBas64cryptor before it is put in the map, and the card and order come from
     * paras.
     */
    @Override
    public void sendCode() {
        showProgressDialog();
        Map<String, String> map = new HashMap<>();
        map.put("USETYP", "5");
        map.put("MBL_NO", AtbashAndBas64cryptor.encryptor(paras.getString("MBLNO")));
        map.put("CARDID", paras.getString("CARDID"));
        map.put("ORDERNO", paras.getString("ORDNO"));
        // The session id is read fresh on every call rather than kept in a field, so a newer value
        // stored under the same key is picked up.
        String SESSION_ID = SharePreStore.get(context, "tempSessionId");
        map.put("SESSIONID", SESSION_ID);

        sendCodeFun(map);
    }

    /**
     * Wraps the map in an ApiRequest, turns it into JSON with GsonUtils and posts it to the
     * sendphonecode endpoint under the configured CONFIG_URL_WEB_BASE property.
     */
    @Override
    public void sendCodeFun(Map<String, String> map) {
        String url = PropertiesUtil.getConfigProperties("CONFIG_URL_WEB_BASE") + "rest/phonecodemob/sendphonecode";
        ApiRequest request = new ApiRequest(map, MuchPaymentQuickCardActivity.this);
        RetrofitClient.execute(iJiCaiZhangDanBiz.sendPhoneCode(url, GsonUtils.toJson(request)), new BaseSubscriber<ApiResponse<SendPhoneCodeBean>>(MuchPaymentQuickCardActivity.this) {

            @Override
            public void onNext(ApiResponse<SendPhoneCodeBean> response) {
                // The base subscriber sees the reply first; the dialog is then dismissed on every
                // reply, whether or not success() accepts it.
                super.onNext(response);
                cancelLoadingDialog();
                if (success(response)) {
                    // TXNID from the reply is kept in paras because onSure sends it back with the
                    // payment; MBL_NO is replaced with the value the server returned.
                    paras.putString("TXNID", response.getData().getTXNID());
                    paras.putString("MBL_NO", response.getData().getMBL_NO());
                    // The inherited countdown starts only once success() accepts the reply, so a
                    // rejected send leaves it idle.
                    time.start();
                    alertToast(R.string.send_sms_success);
                }
            }

            @Override
            public void onError(Throwable e) {
                // After the base subscriber handles the transport error, the dialog is dismissed
                // so the screen is not left blocked.
                super.onError(e);
                cancelLoadingDialog();
            }
        });

    }

    /**
     * Collects the payment fields: the order number, the password held in mPaypwd, the SMS code in
     * smsCode, the card, and the TXNID saved by a successful sendCode.
     */
    @Override
    public void onSure() {
        showProgressDialog();
        Map<String, String> map = new HashMap();
        map.put("ORDNO", paras.getString("ORDNO"));
        map.put("PAY_PWD", mPaypwd);
        map.put("MSGPSW", smsCode);
        map.put("CARDID", paras.getString("CARDID"));
        map.put("TXNID", paras.getString("TXNID"));
        String SESSION_ID = SharePreStore.get(context, "tempSessionId");
        map.put("SESSIONID", SESSION_ID);
        // PAY_PWD_LV is added only when a non-empty value is stored; TextUtils.isEmpty treats both
        // null and "" as empty, so in either case the key is left out.
        if (!TextUtils.isEmpty(SharePreStore.get(context, "PAY_PWD_LV"))) {
            map.put("PAY_PWD_LV", SharePreStore.get(context, "PAY_PWD_LV"));
        }
        // Payment goes through quickPayFun, the Retrofit path, and not through quickPayFun2.
        quickPayFun(map);
    }

    /**
     * Alternative payment path through NetworkData.onSure4: the session id travels as a request
     * header, and every entry in map is copied into the body, including any SESSIONID already
     * there.
     */
    public void quickPayFun2(Map<String, String> map) {
        ApiRequestParam requestParam = new ApiRequestParam();
        //请求头
        String SESSION_ID = SharePreStore.get(context, "tempSessionId");
        requestParam.addHeader("SESSIONID", SESSION_ID);

        //请求参数
        Iterator<String> iterator = map.keySet().iterator();
        // Copies each key/value pair in the map's iteration order; a null value is passed to
        // addBody unchanged.
        while (iterator.hasNext()) {
            String key = iterator.next();
            String value = map.get(key);
            requestParam.addBody(key, value);
        }
        showLoadingDialog();
        NetworkData.onSure4(requestParam, new Observer<PayResult>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(PayResult resp) {
                cancelLoadingDialog();
                // The raw PayResult is wrapped into an ApiResponse by HttpCompatibleInterfaceTools
                // so the same success() check used on the Retrofit path can judge it.
                ApiResponse correctResponse = HttpCompatibleInterfaceTools.wrapCorrectResponse(resp);
                if (success(correctResponse)) {
                    PayResult data = (PayResult) correctResponse.getData();
                    String CHANNELSYSNO = data.getCHANNELSYSNO();
                    String PAYORDERID = data.getPAYORDERID();
                    String ORDERNO = data.getORDERNO();
                    String PAYTIME = data.getPAYTIME();
                    String ORDERSTATUS = data.getORDERSTATUS();
                    String ERRORMESSAGE = data.getERRORMESSAGE();
                    String PAYAMOUNT = data.getPAYAMOUNT();
                    data.getSIGNDATA();
                    String COMP_DATE = data.getCOMP_DATE();
                    String ORDERAMOUNT = data.getORDERAMOUNT();
                    String WALLET_ACCDUC_AMOUNT = data.getWALLET_ACCDUC_AMOUNT();
                    String POWER_WALDUC_AMOUNT = data.getPOWER_WALDUC_AMOUNT();
                    String TOTAL_AMOUNT = data.getTOTAL_AMOUNT();

                    // These values are copied into paras for the next screen; note that ORDERNO is
                    // stored under the key BUSNO, so readers of paras must look for BUSNO.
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
                    // Only status "02" opens MuchSuccessActivity with paras and the value 8. Any
                    // other status, even in a reply that success() accepted, shows ERRORMESSAGE as
                    // a toast and stays on this screen.
                    if (ORDERSTATUS.equals("02")) {//成功
                        invokeActivity(MuchSuccessActivity.class, null, paras, 8);
                    } else {
                        alertToast(ERRORMESSAGE);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                cancelLoadingDialog();
                // The error is wrapped into an ApiResponse and passed to success() only for what
                // that call does itself; its boolean result is ignored.
                ApiResponse errorResponse = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
                success(errorResponse);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Deprecated
    public void quickPayFun(Map<String, String> map) {
        // The payment endpoint is built from Config.CONFIG_PAY_BILLS, unlike the SMS request,
        // which uses the CONFIG_URL_WEB_BASE property.
        String url = Config.CONFIG_PAY_BILLS + "rest/consumeunionmob/quickpay";
        showLoadingDialog();
        // This ApiRequest constructor, given true and a listener, defers the call: the HTTP
        // request is sent only when sdkInitSuccess delivers the prepared TempApiRequest, so
        // nothing is posted if that callback never fires.
        new ApiRequest(map, MuchPaymentQuickCardActivity.this, true, new ApiRequest.AddDXSdkListener() {
            @Override
            public void sdkInitSuccess(ApiRequest.TempApiRequest request) {
                RetrofitClient.execute(iJiCaiZhangDanBiz.quickPay(url, GsonUtils.toJson(request)), new BaseSubscriber<ApiResponse<QuickPayBean>>(MuchPaymentQuickCardActivity.this) {

                    @Override
                    public void onNext(ApiResponse<QuickPayBean> response) {
                        super.onNext(response);
                        // After the dialog is hidden, the reply is handled the same way as in
                        // quickPayFun2, with the same paras keys, the same BUSNO mapping and the
                        // same "02" check.
                        hideProgressDialog();
                        if (success(response)) {
                            QuickPayBean data = response.getData();
                            String CHANNELSYSNO = data.getCHANNELSYSNO();
                            String PAYORDERID = data.getPAYORDERID();
                            String ORDERNO = data.getORDERNO();
                            String PAYTIME = data.getPAYTIME();
                            String ORDERSTATUS = data.getORDERSTATUS();
                            String ERRORMESSAGE = data.getERRORMESSAGE();
                            String PAYAMOUNT = data.getPAYAMOUNT();
                            data.getSIGNDATA();
                            String COMP_DATE = data.getCOMP_DATE();
                            String ORDERAMOUNT = data.getORDERAMOUNT();
                            String WALLET_ACCDUC_AMOUNT = data.getWALLET_ACCDUC_AMOUNT();
                            String POWER_WALDUC_AMOUNT = data.getPOWER_WALDUC_AMOUNT();
                            String TOTAL_AMOUNT = data.getTOTAL_AMOUNT();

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
                            if (ORDERSTATUS.equals("02")) {//成功
                                invokeActivity(MuchSuccessActivity.class, null, paras, 8);
                            } else {
                                alertToast(ERRORMESSAGE);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base subscriber handles the error first; the progress dialog is then
                        // hidden, and paras is left as it was.
                        super.onError(e);
                        hideProgressDialog();
                    }
                });
            }
        });
    }

}
