/*
 * Runs the dfbpay branch of a multi-account bill payment inside the inherited password-and-pay
 * dialog. onSure gathers the order number, password, SMS code and an optional password level, and
 * hands them to dfbPay, which posts to the dfbpay path once ApiRequest reports through
 * sdkInitSuccess. dfbPay2 is an alternative path through NetworkData.dfbPay2. Both paths save the
 * password level on success, copy the result fields into the shared paras bundle, and open
 * MuchSuccessActivity with request code 8 when the status is "02", otherwise showing the error
 * text. onActivityResult forwards result codes 1001 and 1002 to the caller and closes.
 */
package cn.com.zalnevex.pay.activity.jicaizhangdan;

import android.content.Intent;
import android.text.TextUtils;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.activity.jicaizhangdan.biz.IJiCaiZhangDanBiz;
import cn.com.zalnevex.pay.base.ElectricPayApplication;
import cn.com.zalnevex.pay.business.payment.bean.PayResult;
import cn.com.zalnevex.pay.dialog.SettingPayPasswordAndPayDialog;
import cn.com.zalnevex.pay.network.event.ApiRequest;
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

public class MuchPaySetPayPWDTreasureDialog extends SettingPayPasswordAndPayDialog {

    /**
     * Retrofit service created once per dialog instance; within this class only dfbPay calls
     * through it.
     */
    private IJiCaiZhangDanBiz iJiCaiZhangDanBiz = RetrofitClient.getInstance(this).create(IJiCaiZhangDanBiz.class);


    /**
     * Unlike the quick-card dialog, the map built here holds no CARDID, TXNID or SESSIONID
     * entries, only the order number, the password, the SMS code and the optional level.
     */
    @Override
    public void onSure() {
        showProgressDialog();
        Map<String, String> params = new HashMap<String, String>();
        params.put("ORDNO", this.paras.getString("ORDNO"));
        params.put("PAY_PWD", this.mPaypwd);
        params.put("MSGPSW", this.smsCode);
        // PAY_PWD_LV is included only for a non-empty type, so a null or empty level is left out
        // rather than sent blank.
        if (!TextUtils.isEmpty(getCurrentPwdType())) {
            params.put("PAY_PWD_LV", getCurrentPwdType());
        }
        dfbPay(params);
    }


    /**
     * Sends each map entry as a body field and the tempSessionId value as a header through
     * NetworkData.dfbPay2. The reply is wrapped into an ApiResponse so that the inherited success
     * check governs both the normal and the error outcome.
     */
    public void dfbPay2(Map<String, String> params) {
        ApiRequestParam apiRequestParam = new ApiRequestParam();
        apiRequestParam.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));
        Set<String> keys = params.keySet();
        for (String key : keys) {
            String value = params.get(key);
            apiRequestParam.addBody(key, value);
        }

        showLoadingDialog();

        NetworkData.dfbPay2(apiRequestParam, new Observer<PayResult>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(PayResult payResult) {

                cancelLoadingDialog();

                ApiResponse<PayResult> apiResponse = HttpCompatibleInterfaceTools.wrapCorrectResponse(payResult);


                if (success(apiResponse)) {
                    // The level is saved only after a successful reply, so a failed payment keeps
                    // the previously stored PAY_PWD_LV.
                    SharePreStore.save(context, "PAY_PWD_LV", getCurrentPwdType());
                    PayResult quickPayBean = apiResponse.getData();
                    String CHANNELSYSNO = quickPayBean.getCHANNELSYSNO();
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

                    // These fields are written into paras because that bundle is passed on to
                    // MuchSuccessActivity; ORDERNO is stored as BUSNO.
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

                    // With a successful response, status "02" opens MuchSuccessActivity with
                    // request code 8, and any other status only shows ERRORMESSAGE in a toast.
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
                ApiResponse<PayResult> apiResponseError = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
                //处理标准错误
                success(apiResponseError);

            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * Builds the URL from CONFIG_URL_WEB_BASE plus the dfbpay path, then waits for ApiRequest's
     * sdkInitSuccess callback before posting. What is sent is the TempApiRequest received in that
     * callback, serialised by Gson. If the callback does not fire, no request is sent.
     */
    @Deprecated
    public void dfbPay(Map<String, String> paramss) {

        showLoadingDialog();

        String properties = PropertiesUtil.getConfigProperties("CONFIG_URL_WEB_BASE");
        String url = properties + "rest/consumeunionmob/dfbpay";
        ApiRequest apiRequest = new ApiRequest(paramss, this, true, new ApiRequest.AddDXSdkListener() {
            @Override
            public void sdkInitSuccess(ApiRequest.TempApiRequest param) {
                RetrofitClient.execute(iJiCaiZhangDanBiz.dfbPay(url, GsonUtils.toJson(param)), new BaseSubscriber<ApiResponse<PayResult>>(context) {
                    @Override
                    public void onNext(ApiResponse<PayResult> payResultApiResponse) {
                        super.onNext(payResultApiResponse);
                        // Both dismiss calls run here and in onError, covering the
                        // showProgressDialog from onSure and the showLoadingDialog at the top of
                        // this method.
                        hideProgressDialog();
                        cancelLoadingDialog();
                        if (success(payResultApiResponse)) {
                            SharePreStore.save(context, "PAY_PWD_LV", getCurrentPwdType());
                            PayResult quickPayBean = payResultApiResponse.getData();
                            String CHANNELSYSNO = quickPayBean.getCHANNELSYSNO();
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
                        cancelLoadingDialog();
                    }
                });
            }
        });
    }


    /**
     * Result codes 1001 and 1002 from any child activity, including the success screen opened with
     * request code 8, are copied onto this dialog's result with the same Intent before it
     * finishes. Other codes leave the dialog open; the quick-card dialog uses 5001 and 5002 for
     * the same forwarding.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1001) {
            this.setResult(1001, data);
            finish();
        } else if (resultCode == 1002) {
            this.setResult(1002, data);
            finish();
        }
    }

}
