/*
 * Drives the quick-card step of a multi-account bill payment inside the inherited password-and-pay
 * dialog. sendCode builds an SMS request from the shared paras bundle and posts it through
 * sendCodeFun. On success, the returned TXNID and MBL_NO are written back into paras and the
 * countdown restarts. onSure then builds the pay request from the entered password, the SMS code,
 * the card id and that TXNID, and hands it to quickPayFun (quickPayFun2 is an alternative path
 * through NetworkData.onSure4). On status "02" the pay paths copy the result fields into paras and
 * open MuchSuccessActivity with request code 8, and onActivityResult passes result codes 5001 and
 * 5002 back to the caller before closing.
 */
package cn.com.zalnevex.pay.activity.jicaizhangdan;

import android.content.Intent;
import android.text.TextUtils;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.jicaizhangdan.bean.QuickPayBean;
import cn.com.zalnevex.pay.activity.jicaizhangdan.bean.SendPhoneCodeBean;
import cn.com.zalnevex.pay.activity.jicaizhangdan.biz.IJiCaiZhangDanBiz;
import cn.com.zalnevex.pay.app.Config;
import cn.com.zalnevex.pay.business.payment.bean.PayResult;
import cn.com.zalnevex.pay.dialog.SettingPayPasswordAndPayDialog;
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
import java.util.Map;
import java.util.Set;

/**
 * 多户缴费支付设置支付密码弹出框
 */

public class MuchPaySetPayPWDQuickCardDialog extends SettingPayPasswordAndPayDialog {

    /**
     * Retrofit service created once per dialog instance; sendCodeFun and quickPayFun both call
     * through it, while quickPayFun2 goes through NetworkData instead.
     */
    private IJiCaiZhangDanBiz iJiCaiZhangDanBiz = RetrofitClient.getInstance(this).create(IJiCaiZhangDanBiz.class);

    @Override
    public void sendCode() {
        showProgressDialog();

        Map<String, String> paramsss = new HashMap<>();
        // USETYP is fixed at "5" for this dialog; the other values are read from paras, and a
        // missing key puts null into the map.
        paramsss.put("USETYP", "5");
        // The phone number read from MBLNO is sent through AtbashAndBas64cryptor.encryptor, while
        // the card id and order number are sent as read.
        paramsss.put("MBL_NO", AtbashAndBas64cryptor.encryptor(paras.getString("MBLNO")));// 手机号码
        paramsss.put("CARDID", paras.getString("CARDID"));
        paramsss.put("ORDERNO", paras.getString("ORDNO"));    //业务订单号
        // The session id comes from shared preferences under tempSessionId; onSure reads the same
        // key, so both requests carry the same value.
        paramsss.put("SESSIONID", SharePreStore.get(context, "tempSessionId"));
        // PAY_PWD_LV is added only when getCurrentPwdType returns a non-empty string, so a null or
        // empty type leaves the key out of the request entirely.
        if (!TextUtils.isEmpty(getCurrentPwdType())) {
            paramsss.put("PAY_PWD_LV", getCurrentPwdType());
        }
        sendCodeFun(paramsss);
    }


    /**
     * Wraps the map in an ApiRequest, serialises it with Gson and posts it to the sendphonecode
     * path under the CONFIG_URL_WEB_BASE address read from properties. On a successful response it
     * records the password level, stores the server's TXNID and MBL_NO in paras for onSure,
     * restarts the timer and shows a toast; on failure paras is left unchanged.
     */
    public void sendCodeFun(Map<String, String> params) {
        String properties = PropertiesUtil.getConfigProperties("CONFIG_URL_WEB_BASE");
        String url = properties + "rest/phonecodemob/sendphonecode";
        ApiRequest apiRequest = new ApiRequest(params, this);

        RetrofitClient.execute(iJiCaiZhangDanBiz.sendPhoneCode(url, GsonUtils.toJson(apiRequest)), new BaseSubscriber<ApiResponse<SendPhoneCodeBean>>(this) {
            @Override
            public void onNext(ApiResponse<SendPhoneCodeBean> sendPhoneCodeBeanApiResponse) {
                super.onNext(sendPhoneCodeBeanApiResponse);
                cancelLoadingDialog();
                if (success(sendPhoneCodeBeanApiResponse)) {
                    // Only a successful send overwrites the stored PAY_PWD_LV; a failed send keeps
                    // the earlier value.
                    SharePreStore.save(context, "PAY_PWD_LV", getCurrentPwdType());
                    // Overwriting TXNID on every successful send means onSure submits the id from
                    // the most recent send.
                    paras.putString("TXNID", sendPhoneCodeBeanApiResponse.getData().getTXNID());
                    // The server's number is stored under MBL_NO, a different key from the MBLNO
                    // input that sendCode reads, so a resend still encodes the original number.
                    paras.putString("MBL_NO", sendPhoneCodeBeanApiResponse.getData().getMBL_NO());

                    time.start();   //剩余时间重新开始倒计时
                    alertToast(R.string.send_sms_success);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                cancelLoadingDialog();
            }
        });
    }

    /**
     * Collects the password and SMS code held by the parent dialog, plus ORDNO and CARDID from
     * paras, and then calls quickPayFun rather than quickPayFun2.
     */
    @Override
    public void onSure() {
        showProgressDialog();

        Map<String, String> paramss = new HashMap<>();
        paramss.put("ORDNO", paras.getString("ORDNO"));
        // mPaypwd and smsCode are parent fields sent as they stand; nothing here checks that
        // either has been filled in.
        paramss.put("PAY_PWD", mPaypwd);
        paramss.put("MSGPSW", smsCode);
        paramss.put("CARDID", paras.getString("CARDID"));
        // TXNID is read from the "TXNID" key of paras: the send handler's id after a successful
        // send, otherwise whatever the caller supplied, or null.
        paramss.put("TXNID", paras.getString("TXNID"));//验证码唯一标识
        paramss.put("SESSIONID", SharePreStore.get(context, "tempSessionId"));
        if (!TextUtils.isEmpty(getCurrentPwdType())) {
            paramss.put("PAY_PWD_LV", getCurrentPwdType());
        }
        quickPayFun(paramss);

    }

    /**
     * Alternative pay path: every map entry becomes a body field and the session id becomes a
     * header for NetworkData.onSure4. The raw PayResult is wrapped into an ApiResponse so that the
     * inherited success check decides what happens next.
     */
    public void quickPayFun2(Map<String, String> params) {


        ApiRequestParam apiRequestParam = new ApiRequestParam();
        // If the map built by onSure is passed here, SESSIONID travels both in this header and
        // again as a body field.
        apiRequestParam.addHeader("SESSIONID", SharePreStore.get(context, "tempSessionId"));
        Set<String> keys = params.keySet();
        for (String key : keys) {
            String value = params.get(key);
            apiRequestParam.addBody(key, value);
        }

        showLoadingDialog();
        NetworkData.onSure4(apiRequestParam, new Observer<PayResult>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(PayResult payResult) {
                cancelLoadingDialog();
                // Wrapping the raw PayResult lets success() apply the same response check that is
                // used for the ApiResponse-based calls.
                ApiResponse<PayResult> apiResponse = HttpCompatibleInterfaceTools.wrapCorrectResponse(payResult);

                if (success(apiResponse)) {
                    PayResult quickPayBean = apiResponse.getData();
                    String CHANNELSYSNO = quickPayBean.getCHANNELSYSNO();  //联动交易流水号
                    String PAYORDERID = quickPayBean.getPAYORDERID();
                    String ORDERNO = quickPayBean.getORDERNO();
                    String PAYTIME = quickPayBean.getPAYTIME();
                    String ORDERSTATUS = quickPayBean.getORDERSTATUS();
                    String ERRORMESSAGE = quickPayBean.getERRORMESSAGE();
                    String PAYAMOUNT = quickPayBean.getPAYAMOUNT();
                    String SIGNDATA = quickPayBean.getSIGNDATA();
                    String COMP_DATE = quickPayBean.getCOMP_DATE();
                    String ORDERAMOUNT = quickPayBean.getORDERAMOUNT(); //分单表单金额
                    String WALLET_ACCDUC_AMOUNT = quickPayBean.getWALLET_ACCDUC_AMOUNT(); //钱包账号扣款金额
                    String POWER_WALDUC_AMOUNT = quickPayBean.getPOWER_WALDUC_AMOUNT(); //电力钱包账号扣款金额
                    String TOTAL_AMOUNT = quickPayBean.getTOTAL_AMOUNT(); //总金额

                    // The result fields go into paras because that same bundle is handed to
                    // MuchSuccessActivity; ORDERNO is stored under the key BUSNO.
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
                    // Only status "02" opens MuchSuccessActivity with request code 8; any other
                    // status shows ERRORMESSAGE and leaves this screen open.
                    if (ORDERSTATUS.equals("02")) {
                        invokeActivity(MuchSuccessActivity.class, null, paras, 8);
                    } else {
                        alertToast(ERRORMESSAGE);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                cancelLoadingDialog();


                //将异常转为ApiResponse类型
                ApiResponse<QuickPayBean> apiResponseError = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
                //处理标准错误
                success(apiResponseError);
            }

            @Override
            public void onComplete() {

            }
        });


    }

    /**
     * Posts to the quickpay path under Config.CONFIG_PAY_BILLS. Unlike sendCodeFun, the request is
     * sent only after ApiRequest calls sdkInitSuccess, and it is the TempApiRequest received
     * there, not apiRequest, that is serialised. If that callback does not fire, no pay request
     * goes out.
     */
    @Deprecated
    public void quickPayFun(Map<String, String> params) {
        showLoadingDialog();

        String url = Config.CONFIG_PAY_BILLS + "rest/consumeunionmob/quickpay";
        ApiRequest apiRequest = new ApiRequest(params, context, true, new ApiRequest.AddDXSdkListener() {
            @Override
            public void sdkInitSuccess(ApiRequest.TempApiRequest value) {
                RetrofitClient.execute(iJiCaiZhangDanBiz.quickPay(url, GsonUtils.toJson(value)), new BaseSubscriber<ApiResponse<QuickPayBean>>(context) {
                    @Override
                    public void onNext(ApiResponse<QuickPayBean> quickPayBeanApiResponse) {
                        super.onNext(quickPayBeanApiResponse);
                        hideProgressDialog();
                        if (success(quickPayBeanApiResponse)) {
                            QuickPayBean quickPayBean = quickPayBeanApiResponse.getData();
                            String CHANNELSYSNO = quickPayBean.getCHANNELSYSNO();  //联动交易流水号
                            String PAYORDERID = quickPayBean.getPAYORDERID();
                            String ORDERNO = quickPayBean.getORDERNO();
                            String PAYTIME = quickPayBean.getPAYTIME();
                            String ORDERSTATUS = quickPayBean.getORDERSTATUS();
                            String ERRORMESSAGE = quickPayBean.getERRORMESSAGE();
                            String PAYAMOUNT = quickPayBean.getPAYAMOUNT();
                            String SIGNDATA = quickPayBean.getSIGNDATA();
                            String COMP_DATE = quickPayBean.getCOMP_DATE();
                            String ORDERAMOUNT = quickPayBean.getORDERAMOUNT(); //分单表单金额
                            String WALLET_ACCDUC_AMOUNT = quickPayBean.getWALLET_ACCDUC_AMOUNT(); //钱包账号扣款金额
                            String POWER_WALDUC_AMOUNT = quickPayBean.getPOWER_WALDUC_AMOUNT(); //电力钱包账号扣款金额
                            String TOTAL_AMOUNT = quickPayBean.getTOTAL_AMOUNT(); //总金额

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
                            // Same branching as quickPayFun2: status "02" navigates with request
                            // code 8, and anything else only shows a toast.
                            if (ORDERSTATUS.equals("02")) {
                                invokeActivity(MuchSuccessActivity.class, null, paras, 8);
                            } else {
                                alertToast(ERRORMESSAGE);
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        hideProgressDialog();
                    }
                });
            }
        });

    }


    /**
     * Result codes 5001 and 5002 from any child activity started here, including the success
     * screen, are copied onto this dialog's result with the same Intent before it finishes. Any
     * other code leaves the dialog open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == 5001) {
            setResult(5001, data);
            finish();
        } else if (resultCode == 5002) {
            setResult(5002, data);
            finish();
        }

    }
}
