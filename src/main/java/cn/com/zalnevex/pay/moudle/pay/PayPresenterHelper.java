/*
 * Sends an order payment through one of four channels or a card quick pay, and each channel has a
 * new and an old request path chosen at call time by SysConfigPreference.isOldPaymentSwitch(). The
 * new paths build an ApiRequestParam with a SESSIONID header read from SharePreStore, call a
 * NetworkData method and wrap the returned PayResult in a PayResponse. The old paths put the same
 * fields in a map, wait for ApiRequest's sdkInitSuccess callback, then post the Gson-serialized
 * request through the IPayBiz Retrofit service. Every path reports through the single shared
 * listener field, which callbacks read when the response arrives, so a later toPay or setListener
 * redirects results of requests still in flight.
 */
package cn.com.zalnevex.pay.moudle.pay;

import android.content.Context;
import android.text.TextUtils;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.app.Config;
import cn.com.zalnevex.pay.base.ElectricPayApplication;
import cn.com.zalnevex.pay.business.payment.bean.PayResponse;
import cn.com.zalnevex.pay.business.payment.bean.PayResult;
import cn.com.zalnevex.pay.business.payment.bean.QuickPayRequest;
import cn.com.zalnevex.pay.business.payment.biz.IPayBiz;
import cn.com.zalnevex.pay.network.event.ApiRequest;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;

import com.zalnevex.core.utils.config.SysConfigPreference;
import com.zalnevex.core.utils.java.GsonUtils;
import com.zalnevex.networkcomponent.ApiRequestParam;
import com.msj.networkcore.utils.ExceptionHandle;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class PayPresenterHelper {

    /**
     * Used to create the Retrofit service, to read SharePreStore in the quick pay paths, and to
     * build each ApiRequest and BaseSubscriber in the old paths.
     */
    private Context context;

    /**
     * Read by the callbacks only when a response or error arrives, not when the request starts.
     * Only the treasureThirdPay paths check it for null, so for every other path it must be set,
     * through toPay or setListener, before its result comes back.
     */
    public PayResultListener listener;

    /**
     * Created once in the constructor and used only by the old paths; the new paths go through
     * NetworkData instead.
     */
    private IPayBiz payBiz;

    public PayPresenterHelper(Context context) {
        this.context = context;
        payBiz = RetrofitClient.getInstance(context).create(IPayBiz.class);
    }

    /**
     * Stores the listener first, so every path below reports to it, then picks the channel by
     * comparing payType against fixed strings. null matches none of them and falls through to
     * quick pay as the card id. All channels get empty payPwd and msgPwd. The empty level means
     * account, treasure and huoQiBao requests omit PAY_PWD_LV, while quick pay still sends the
     * stored one. For example, payType "2" goes to huoQiBaoPay and payType "3" to
     * treasureThirdPay.
     */
    public void toPay(String ordno, String payType, String txnid, PayResultListener listener) {
        this.listener = listener;
        if ("0".equals(payType)) {
            payByAccount(ordno, "", "", "");
        } else if ("1".equals(payType)) {
            payByTreasure(ordno, "", "", "");
        } else if ("2".equals(payType)) {
            huoQiBaoPay(ordno, "", "", "");
        } else if ("3".equals(payType)) {
            treasureThirdPay(ordno, "", "", "");
        } else {
            // 其他取值作为银行卡号走快捷支付
            payByQuick(ordno, "", "", payType, txnid);
        }
    }

    /**
     * 余额支付 new
     */
    public void payByAccount2(String ordno, String payPwd, String msgPwd, String pay_pwd_lv) {
        // Public and not behind the old/new switch, so calling it directly always uses the new
        // account request. The session header comes from the application context rather than the
        // context field.
        ApiRequestParam param = new ApiRequestParam();
        // 请求头
        param.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));
        // 请求体
        param.addBody("ORDNO", ordno);
        param.addBody("PAY_PWD", payPwd);
        param.addBody("MSGPSW", msgPwd);
        // PAY_PWD_LV is added only when non-empty; toPay passes "", so requests started there
        // carry no PAY_PWD_LV at all.
        if (!TextUtils.isEmpty(pay_pwd_lv)) {
            param.addBody("PAY_PWD_LV", pay_pwd_lv);
        }
        // 请求
        NetworkData.accountPay2(param, new Observer<PayResult>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(PayResult accountPayResult) {
                // Wraps the PayResult in the same PayResponse type the old path delivers. The
                // header comes from HttpCompatibleInterfaceTools rather than from this response,
                // so listeners can treat both paths alike.
                PayResponse response = new PayResponse();
                response.setData(accountPayResult);
                response.setHeader(HttpCompatibleInterfaceTools.getCorrectResponseHeader());
                listener.payResult(response);
            }

            @Override
            public void onError(Throwable e) {
                // Only the message reaches the listener, and getMessage() may be null, so
                // payFailed must accept a null error string.
                listener.payFailed(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 余额支付 new or old
     */
    private void payByAccount(String ordno, String payPwd, String msgPwd, String pay_pwd_lv) {
        // The switch is read on every call, so changing it at runtime affects the next payment
        // without rebuilding this helper.
        if (SysConfigPreference.isOldPaymentSwitch()) {
            // old
            payByAccountOld(ordno, payPwd, msgPwd, pay_pwd_lv);
        } else {
            // new
            payByAccount2(ordno, payPwd, msgPwd, pay_pwd_lv);
        }
    }

    /**
     * 余额支付 old
     */
    @Deprecated
    private void payByAccountOld(String ordno, String payPwd, String msgPwd, String pay_pwd_lv) {
        // Holds the same keys the new path puts in the request body, with PAY_PWD_LV again omitted
        // when empty.
        Map<String, String> params = new HashMap<>();
        params.put("ORDNO", ordno);
        params.put("PAY_PWD", payPwd);
        params.put("MSGPSW", msgPwd);
        if (!TextUtils.isEmpty(pay_pwd_lv)) {
            params.put("PAY_PWD_LV", pay_pwd_lv);
        }

        // Nothing is sent until ApiRequest calls sdkInitSuccess. If that callback never fires, the
        // payment is not posted and the listener is never called.
        new ApiRequest(params, context, true, new ApiRequest.AddDXSdkListener() {
            @Override
            public void sdkInitSuccess(ApiRequest.TempApiRequest apiRequest) {
                // The TempApiRequest handed back by ApiRequest, not the raw map, is serialized to
                // JSON and posted through payBiz.accountPay.
                RetrofitClient.execute(payBiz.accountPay(GsonUtils.toJson(apiRequest)), new BaseSubscriber<PayResponse>(context) {
                    @Override
                    public void onNext(PayResponse payResponse) {
                        // The BaseSubscriber handling runs before the listener is told, on success
                        // here and on error below.
                        super.onNext(payResponse);
                        listener.payResult(payResponse);
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {
                        super.onError(e);
                        listener.payFailed(e.getMessage());
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();


                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                    }
                });
            }
        });
    }

    /**
     * treasure 支付 new
     */
    private void payByTreasure2(String ordno, String payPwd, String msgPwd, String pay_pwd_lv) {
        // Same request shape as the new account payment; only the NetworkData method differs. The
        // order of setHeader and setData in onNext has no effect on the result.
        ApiRequestParam param = new ApiRequestParam();
        // 请求头
        param.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));
        // 请求体
        param.addBody("ORDNO", ordno);
        param.addBody("PAY_PWD", payPwd);
        param.addBody("MSGPSW", msgPwd);
        if (!TextUtils.isEmpty(pay_pwd_lv)) {
            param.addBody("PAY_PWD_LV", pay_pwd_lv);
        }
        // 请求
        NetworkData.dfbPay2(param, new Observer<PayResult>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(PayResult accountPayResult) {
                PayResponse response = new PayResponse();
                response.setHeader(HttpCompatibleInterfaceTools.getCorrectResponseHeader());
                response.setData(accountPayResult);
                listener.payResult(response);
            }

            @Override
            public void onError(Throwable e) {
                listener.payFailed(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * treasure 支付 new or old
     */
    public void payByTreasure(String ordno, String payPwd, String msgPwd, String pay_pwd_lv) {
        // Public entry that reads the old/new switch on each call, like payByAccount.
        if (SysConfigPreference.isOldPaymentSwitch()) {
            // old
            payByTreasureOld(ordno, payPwd, msgPwd, pay_pwd_lv);
        } else {
            // new
            payByTreasure2(ordno, payPwd, msgPwd, pay_pwd_lv);
        }
    }

    /**
     * treasure 支付 old
     */
    @Deprecated
    private void payByTreasureOld(String ordno, String payPwd, String msgPwd, String pay_pwd_lv) {
        // Builds the same fields as payByAccountOld; the request goes to payBiz.treasurePay
        // instead.
        Map<String, String> params = new HashMap<>();
        params.put("ORDNO", ordno);
        params.put("PAY_PWD", payPwd);
        params.put("MSGPSW", msgPwd);

        if (!TextUtils.isEmpty(pay_pwd_lv)) {
            params.put("PAY_PWD_LV", pay_pwd_lv);
        }
        new ApiRequest(params, context, true, new ApiRequest.AddDXSdkListener() {
            @Override
            public void sdkInitSuccess(ApiRequest.TempApiRequest apiRequest) {
                // Serializes the ApiRequest-built wrapper once the SDK callback fires, then posts
                // it to the treasure endpoint of the Retrofit service.
                RetrofitClient.execute(payBiz.treasurePay(GsonUtils.toJson(apiRequest)), new BaseSubscriber<PayResponse>(context) {
                    @Override
                    public void onNext(PayResponse payResponse) {
                        super.onNext(payResponse);
                        listener.payResult(payResponse);
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {
                        super.onError(e);
                        listener.payFailed(e.getMessage());
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                    }
                });
            }
        });
    }

    /**
     * 快捷支付 new
     */
    private void payByQuick2(String ordno, String payPwd, String msgPwd, String cardId, String txnId) {
        // Reads the session through the context field rather than the application context. Unlike
        // the other new paths, it always adds CARDID, TXNID and a PAY_PWD_LV read from
        // SharePreStore, even when that stored value is empty.
        ApiRequestParam param = new ApiRequestParam();
        // 请求头
        param.addHeader("SESSIONID", SharePreStore.get(context, "tempSessionId"));
        // 请求体
        param.addBody("ORDNO", ordno);
        param.addBody("PAY_PWD", payPwd);
        param.addBody("MSGPSW", msgPwd);
        param.addBody("CARDID", cardId);
        param.addBody("TXNID", txnId);
        // The caller's level is not used here. A payByQuick call always sends whatever PAY_PWD_LV
        // was last stored under that key.
        param.addBody("PAY_PWD_LV", SharePreStore.get(context, "PAY_PWD_LV"));
        // 请求
        NetworkData.onSure4(param, new Observer<PayResult>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(PayResult accountPayResult) {
                PayResponse response = new PayResponse();
                response.setHeader(HttpCompatibleInterfaceTools.getCorrectResponseHeader());
                response.setData(accountPayResult);
                listener.payResult(response);
            }

            @Override
            public void onError(Throwable e) {
                listener.payFailed(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 快捷支付 old or new
     */
    public void payByQuick(String ordno, String payPwd, String msgPwd, String cardId, String txnId) {
        // Dispatches on the same switch. cardId is whatever toPay received as payType when reached
        // from there.
        if (SysConfigPreference.isOldPaymentSwitch()) {
            // old
            payByQuickOld(ordno, payPwd, msgPwd, cardId, txnId);
        } else {
            // new
            payByQuick2(ordno, payPwd, msgPwd, cardId, txnId);
        }
    }

    /**
     * 快捷支付 old
     */
    @Deprecated
    private void payByQuickOld(String ordno, String payPwd, String msgPwd, String cardId, String txnId) {
        new QuickPayRequest(context, ordno, payPwd, msgPwd, cardId, txnId);

        // Mirrors the new quick pay body, including the stored PAY_PWD_LV.
        Map<String, String> params = new HashMap<>();
        params.put("ORDNO", ordno);
        params.put("PAY_PWD", payPwd);
        params.put("MSGPSW", msgPwd);
        params.put("CARDID", cardId);
        params.put("TXNID", txnId);

        params.put("PAY_PWD_LV", SharePreStore.get(context, "PAY_PWD_LV"));

        new ApiRequest(params, context, true, new ApiRequest.AddDXSdkListener() {
            @Override
            public void sdkInitSuccess(ApiRequest.TempApiRequest apiRequest) {
                // Posts the serialized wrapper through payBiz.quickPay after SDK initialisation
                // reports success.
                RetrofitClient.execute(payBiz.quickPay(GsonUtils.toJson(apiRequest)),
                        new BaseSubscriber<PayResponse>(context) {
                            @Override
                            public void onNext(PayResponse payResponse) {
                                super.onNext(payResponse);
                                listener.payResult(payResponse);
                            }

                            @Override
                            public void onError(ExceptionHandle.ResponeThrowable e) {
                                super.onError(e);
                                listener.payFailed(e.getMessage());
                            }

                            @Override
                            public void onCompleted() {
                                super.onCompleted();
                            }

                            @Override
                            public void onStart() {
                                super.onStart();
                            }
                        });
            }
        });

    }

    /**
     * huoQiBao 支付 new
     */
    private void huoQiBaoPay2(String orderNo, String payPwd, String msgPwd, String payPwd_lv) {
        // Same shape as the new account and treasure requests, sent through
        // NetworkData.huoQiBaoPay2. PAY_PWD_LV is sent only when non-empty.
        ApiRequestParam param = new ApiRequestParam();
        // 请求头
        param.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));
        // 请求体
        param.addBody("ORDNO", orderNo);
        param.addBody("PAY_PWD", payPwd);
        param.addBody("MSGPSW", msgPwd);
        if (!TextUtils.isEmpty(payPwd_lv)) {
            param.addBody("PAY_PWD_LV", payPwd_lv);
        }
        // 请求
        NetworkData.huoQiBaoPay2(param, new Observer<PayResult>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(PayResult accountPayResult) {
                PayResponse response = new PayResponse();
                response.setData(accountPayResult);
                response.setHeader(HttpCompatibleInterfaceTools.getCorrectResponseHeader());
                listener.payResult(response);
            }

            @Override
            public void onError(Throwable e) {
                listener.payFailed(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * huoQiBao 支付 new or old
     */
    public void huoQiBaoPay(String orderNo, String payPwd, String msgPwd, String payPwd_lv) {
        // Public switch entry for the huoQiBao channel, also reached from toPay with payType "2".
        if (SysConfigPreference.isOldPaymentSwitch()) {
            // old
            huoQiBaoPayOld(orderNo, payPwd, msgPwd, payPwd_lv);
        } else {
            // new
            huoQiBaoPay2(orderNo, payPwd, msgPwd, payPwd_lv);
        }
    }

    /**
     * huoQiBao 支付 old
     */
    @Deprecated
    private void huoQiBaoPayOld(String orderNo, String payPwd, String msgPwd, String payPwd_lv) {
        // The endpoint is built from Config.url and passed into payBiz.huoQiBaoPay. The same
        // service method serves the third-party payment below, and only this path string tells the
        // two apart.
        String url = Config.url + "rest/consumeunionmob/hqbpay";
        Map<String, String> params = new HashMap<>();
        params.put("ORDNO", orderNo);
        params.put("PAY_PWD", payPwd);//支付密码
        params.put("MSGPSW", msgPwd);//短信密码
        if (!TextUtils.isEmpty(payPwd_lv)) {
            params.put("PAY_PWD_LV", payPwd_lv);//支付密码验证级别
        }
        new ApiRequest(params, context, true, new ApiRequest.AddDXSdkListener() {
            @Override
            public void sdkInitSuccess(ApiRequest.TempApiRequest apiRequest) {
                RetrofitClient.execute(payBiz.huoQiBaoPay(url, GsonUtils.toJson(apiRequest)), new BaseSubscriber<PayResponse>(context) {
                    @Override
                    public void onNext(PayResponse payResponse) {
                        super.onNext(payResponse);
                        listener.payResult(payResponse);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        listener.payFailed(e.getMessage());
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                });
            }
        });
    }

    /**
     * huoQiBao 第三方支付 new or old
     */
    public void treasureThirdPay(String orderNo, String payPwd, String msgPwd, String payPwd_lv) {
        // Reached from toPay with payType "3". Both variants are public, so callers can also
        // bypass this switch.
        if (SysConfigPreference.isOldPaymentSwitch()) {
            // old
            treasureThirdPayOld(orderNo, payPwd, msgPwd, payPwd_lv);
        } else {
            // new
            treasureThirdPayNew(orderNo, payPwd, msgPwd, payPwd_lv);
        }
    }

    /**
     * huoQiBao 第三方支付 new
     */
    public void treasureThirdPayNew(String orderNo, String payPwd, String msgPwd, String payPwd_lv) {
        // Same body rules as huoQiBaoPay2, sent through NetworkData.huoQiBaoPayThree.
        ApiRequestParam param = new ApiRequestParam();
        // 请求头
        param.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));
        // 请求体
        param.addBody("ORDNO", orderNo);
        param.addBody("PAY_PWD", payPwd);
        param.addBody("MSGPSW", msgPwd);
        if (!TextUtils.isEmpty(payPwd_lv)) {
            param.addBody("PAY_PWD_LV", payPwd_lv);
        }
        // 请求
        NetworkData.huoQiBaoPayThree(param, new Observer<PayResult>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(PayResult accountPayResult) {
                PayResponse response = new PayResponse();
                response.setHeader(HttpCompatibleInterfaceTools.getCorrectResponseHeader());
                response.setData(accountPayResult);
                // This path and treasureThirdPayOld check for a null listener, so a result
                // arriving after the listener is cleared is dropped instead of calling through
                // null.
                if (listener != null) {
                    listener.payResult(response);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (listener != null) {
                    listener.payFailed(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * huoQiBao 第三方支付 old
     */
    public void treasureThirdPayOld(String orderNo, String payPwd, String msgPwd, String payPwd_lv) {
        // Differs from huoQiBaoPayOld only in the endpoint path and the null checks on the
        // listener; the fields and the service method are the same.
        String url = Config.url + "rest/consumeunionmob/hqbPayThree";
        Map<String, String> params = new HashMap<>();
        params.put("ORDNO", orderNo);
        params.put("PAY_PWD", payPwd);//支付密码
        params.put("MSGPSW", msgPwd);//短信密码
        if (!TextUtils.isEmpty(payPwd_lv)) {
            params.put("PAY_PWD_LV", payPwd_lv);//支付密码验证级别
        }
        new ApiRequest(params, context, true, new ApiRequest.AddDXSdkListener() {
            @Override
            public void sdkInitSuccess(ApiRequest.TempApiRequest apiRequest) {
                RetrofitClient.execute(payBiz.huoQiBaoPay(url, GsonUtils.toJson(apiRequest)), new BaseSubscriber<PayResponse>(context) {
                    @Override
                    public void onNext(PayResponse payResponse) {
                        super.onNext(payResponse);
                        if (listener != null) {
                            listener.payResult(payResponse);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (listener != null) {
                            listener.payFailed(e.getMessage());
                        }
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                });
            }
        });
    }

    /**
     * Replaces the listener for every later callback, including those of requests already sent,
     * because the callbacks read this field when they fire.
     */
    public void setListener(PayResultListener listener) {
        this.listener = listener;
    }

    public PayResultListener getListener() {
        return listener;
    }

    /**
     * On every path shown, onNext calls payResult with the wrapped or received PayResponse, and
     * onError calls payFailed with the error's message, which may be null.
     */
    public interface PayResultListener {
        public void payResult(PayResponse payResponse);

        public void payFailed(String error);
    }
}
