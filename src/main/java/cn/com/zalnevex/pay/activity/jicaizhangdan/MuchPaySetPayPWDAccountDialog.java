/*
 * A pay-password screen that submits an order payment and acts on the result. onSure reads the
 * order number from paras and adds the entered password, the SMS code and an optional password
 * level, then hands the map to orderPay. orderPay and orderPay2 send the request by two routes,
 * and on a successful response both store the password level, copy the result fields into paras
 * and open MuchSuccessActivity with request code 8 only when the order status is "02"; otherwise
 * the server's message is toasted. When that screen returns result 5001 or 5002, the result goes
 * back to this screen's caller and this screen closes.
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

public class MuchPaySetPayPWDAccountDialog extends SettingPayPasswordAndPayDialog {

    /**
     * Built when the instance is constructed; orderPay uses it to post the payment.
     */
    private IJiCaiZhangDanBiz iJiCaiZhangDanBiz = RetrofitClient.getInstance(this).create(IJiCaiZhangDanBiz.class);

    public MuchPaySetPayPWDAccountDialog() {
        super();
    }

    @Override
    public void onSure() {

        showProgressDialog();

        Map<String, String> apiParas = new HashMap<String, String>();
        // ORDNO is read from paras, so the caller must put it there before onSure runs.
        apiParas.put("ORDNO", paras.getString("ORDNO"));
        apiParas.put("PAY_PWD", mPaypwd);
        apiParas.put("MSGPSW",smsCode);

        // The level is sent only when it is set, so a null or empty level leaves PAY_PWD_LV out of
        // the request.
        if (!TextUtils.isEmpty(getCurrentPwdType())) {
            apiParas.put("PAY_PWD_LV", getCurrentPwdType());
        }

        orderPay(apiParas);
    }

    @Deprecated
    public void orderPay(Map<String, String> apiParas) {
        showLoadingDialog();
        // ApiRequest wraps the parameters and passes a prepared request to sdkInitSuccess; the
        // HTTP call is made only inside that callback.
        new ApiRequest(apiParas, this, true, new ApiRequest.AddDXSdkListener() {
            @Override
            public void sdkInitSuccess(ApiRequest.TempApiRequest request) {
                // Posts the request as JSON to the orderpay path, and the subscriber below handles
                // the reply.
                RetrofitClient.execute(iJiCaiZhangDanBiz.orderPay("rest/consumeunionmob/orderpay", GsonUtils.toJson(request)), new BaseSubscriber<ApiResponse<PayResult>>(context) {
                    @Override
                    public void onNext(ApiResponse<PayResult> datas) {
                        // The loading indicator is cleared before the result is checked, so it
                        // goes away whether or not the payment succeeded.
                        super.onNext(datas);
                        MuchPaySetPayPWDAccountDialog.this.cancelLoadingDialog();
                        // Data is read only after success accepts the response, so a failed
                        // response never reaches getData.
                        if (MuchPaySetPayPWDAccountDialog.this.success(datas)) {
                            // Stores the level used for this payment under PAY_PWD_LV, and only
                            // after the call succeeds.
                            SharePreStore.save(MuchPaySetPayPWDAccountDialog.this.context, "PAY_PWD_LV", getCurrentPwdType());
                            PayResult payResult = datas.getData();
                            String CHANNELSYSNO = payResult.getCHANNELSYSNO();
                            String PAYORDERID = payResult.getPAYORDERID();
                            String DocTitle = payResult.getORDERNO();
                            String PAYTIME = payResult.getPAYTIME();
                            String ORDERSTATUS = payResult.getORDERSTATUS();
                            String ERRORMESSAGE = payResult.getERRORMESSAGE();
                            String PAYAMOUNT = payResult.getPAYAMOUNT();
                            String SIGNDATA = payResult.getSIGNDATA();


                            String COMP_DATE = payResult.getCOMP_DATE();
                            String ORDERAMOUNT = payResult.getORDERAMOUNT();
                            String WALLET_ACCDUC_AMOUNT = payResult.getWALLET_ACCDUC_AMOUNT();
                            String POWER_WALDUC_AMOUNT = payResult.getPOWER_WALDUC_AMOUNT();
                            String TOTAL_AMOUNT = payResult.getTOTAL_AMOUNT();


                            // These values are copied into paras, which is passed whole to the
                            // success screen; ORDERNO is stored under the key BUSNO.
                            MuchPaySetPayPWDAccountDialog.this.paras.putString("COMP_DATE", COMP_DATE);
                            MuchPaySetPayPWDAccountDialog.this.paras.putString("TOTAL_AMOUNT", TOTAL_AMOUNT);
                            MuchPaySetPayPWDAccountDialog.this.paras.putString("ORDERAMOUNT", ORDERAMOUNT);
                            MuchPaySetPayPWDAccountDialog.this.paras.putString("WALLET_ACCDUC_AMOUNT", WALLET_ACCDUC_AMOUNT);
                            MuchPaySetPayPWDAccountDialog.this.paras.putString("POWER_WALDUC_AMOUNT", POWER_WALDUC_AMOUNT);

                            MuchPaySetPayPWDAccountDialog.this.paras.putString("CHANNELSYSNO", CHANNELSYSNO);
                            MuchPaySetPayPWDAccountDialog.this.paras.putString("PAYORDERID", PAYORDERID);
                            MuchPaySetPayPWDAccountDialog.this.paras.putString("BUSNO", DocTitle);
                            MuchPaySetPayPWDAccountDialog.this.paras.putString("PAYTIME", PAYTIME);
                            MuchPaySetPayPWDAccountDialog.this.paras.putString("ORDERSTATUS", ORDERSTATUS);
                            MuchPaySetPayPWDAccountDialog.this.paras.putString("ERRORMESSAGE", ERRORMESSAGE);
                            MuchPaySetPayPWDAccountDialog.this.paras.putString("PAYAMOUNT", PAYAMOUNT);

                            // Only status "02" opens the success screen, and any other value, for
                            // example "01", toasts ERRORMESSAGE instead; ORDERSTATUS must be
                            // non-null here or equals throws.
                            if (ORDERSTATUS.equals("02")) {
                                // Request code 8 marks this launch, and the screen's reply arrives
                                // in onActivityResult below.
                                MuchPaySetPayPWDAccountDialog.this.invokeActivity(MuchSuccessActivity.class, null, MuchPaySetPayPWDAccountDialog.this.paras, 8);
                            } else {
                                alertToast(ERRORMESSAGE);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Apart from super.onError, this handler only clears the loading indicator
                        // and neither toasts nor navigates.
                        super.onError(e);
                        MuchPaySetPayPWDAccountDialog.this.cancelLoadingDialog();
                    }
                });
            }
        });

    }

    /**
     * Runs the same payment flow through NetworkData: the map becomes body fields of an
     * ApiRequestParam, with a stored session id as the SESSIONID header.
     */
    public void orderPay2(Map<String, String> apiParas){


        ApiRequestParam param = new ApiRequestParam();
        // The session id is read from stored preferences under tempSessionId, not passed in by the
        // caller.
        param.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(),"tempSessionId"));
        Set<String> keys = apiParas.keySet();
        // Each map entry becomes one body field, so an optional key such as PAY_PWD_LV passes
        // through as it is.
        for (String key: keys) {
            param.addBody(key,apiParas.get(key));
        }
        showLoadingDialog();
        NetworkData.accountPay2(param,new Observer<PayResult>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(PayResult payResult) {

                cancelLoadingDialog();
                // The bare PayResult is wrapped into an ApiResponse, so the same success check and
                // field handling as in orderPay can apply.
                ApiResponse<PayResult> response = HttpCompatibleInterfaceTools.wrapCorrectResponse(payResult);
                if (MuchPaySetPayPWDAccountDialog.this.success(response)) {
                    SharePreStore.save(MuchPaySetPayPWDAccountDialog.this.context, "PAY_PWD_LV", getCurrentPwdType());
                    PayResult payResult1 = response.getData();
                    String CHANNELSYSNO = payResult1.getCHANNELSYSNO();
                    String PAYORDERID = payResult1.getPAYORDERID();
                    String DocTitle = payResult1.getORDERNO();
                    String PAYTIME = payResult1.getPAYTIME();
                    String ORDERSTATUS = payResult1.getORDERSTATUS();
                    String ERRORMESSAGE = payResult1.getERRORMESSAGE();
                    String PAYAMOUNT = payResult1.getPAYAMOUNT();
                    String SIGNDATA = payResult1.getSIGNDATA();


                    String COMP_DATE = payResult1.getCOMP_DATE();
                    String ORDERAMOUNT = payResult1.getORDERAMOUNT();
                    String WALLET_ACCDUC_AMOUNT = payResult1.getWALLET_ACCDUC_AMOUNT();
                    String POWER_WALDUC_AMOUNT = payResult1.getPOWER_WALDUC_AMOUNT();
                    String TOTAL_AMOUNT = payResult1.getTOTAL_AMOUNT();


                    MuchPaySetPayPWDAccountDialog.this.paras.putString("COMP_DATE", COMP_DATE);
                    MuchPaySetPayPWDAccountDialog.this.paras.putString("TOTAL_AMOUNT", TOTAL_AMOUNT);
                    MuchPaySetPayPWDAccountDialog.this.paras.putString("ORDERAMOUNT", ORDERAMOUNT);
                    MuchPaySetPayPWDAccountDialog.this.paras.putString("WALLET_ACCDUC_AMOUNT", WALLET_ACCDUC_AMOUNT);
                    MuchPaySetPayPWDAccountDialog.this.paras.putString("POWER_WALDUC_AMOUNT", POWER_WALDUC_AMOUNT);

                    MuchPaySetPayPWDAccountDialog.this.paras.putString("CHANNELSYSNO", CHANNELSYSNO);
                    MuchPaySetPayPWDAccountDialog.this.paras.putString("PAYORDERID", PAYORDERID);
                    MuchPaySetPayPWDAccountDialog.this.paras.putString("BUSNO", DocTitle);
                    MuchPaySetPayPWDAccountDialog.this.paras.putString("PAYTIME", PAYTIME);
                    MuchPaySetPayPWDAccountDialog.this.paras.putString("ORDERSTATUS", ORDERSTATUS);
                    MuchPaySetPayPWDAccountDialog.this.paras.putString("ERRORMESSAGE", ERRORMESSAGE);
                    MuchPaySetPayPWDAccountDialog.this.paras.putString("PAYAMOUNT", PAYAMOUNT);

                    // Same rule as orderPay: status "02" opens the success screen and any other
                    // status toasts the error message.
                    if (ORDERSTATUS.equals("02")) {
                        MuchPaySetPayPWDAccountDialog.this.invokeActivity(MuchSuccessActivity.class, null, MuchPaySetPayPWDAccountDialog.this.paras, 8);
                    } else {
                        alertToast(ERRORMESSAGE);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {


                cancelLoadingDialog();
                // The error is wrapped into an ApiResponse and passed to success, whose return
                // value is not used here.
                ApiResponse<PayResult> response = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
                success(response);
            }

            @Override
            public void onComplete() {

            }
        });
    }
    /**
     * Result codes 5001 and 5002 from the launched screen are passed with their data to this
     * screen's caller, and then this screen finishes; any other code leaves it open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 5001) {
            setResult(5001,data);
            finish();
        }  else if (resultCode == 5002) {
            setResult(5002,data);
            finish();
        }
    }
}
