/*
 * Places a unified preorder for an amount, a code and an order id, then reports the outcome to the
 * view. On every call, preOrder reads a SysConfigPreference switch and picks either the
 * NetworkData path or the older Retrofit path. Both paths check the same three inputs first and
 * show a loading dialog while the request runs. The newer path wraps both success and error
 * outcomes in a PreorderBeanResponse, so the view reads the result code from its header. The older
 * path passes the ApiResponse through as received.
 */
package cn.com.zalnevex.pay.business.payment.presenter;

import android.content.Context;
import android.text.TextUtils;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.app.Config;
import cn.com.zalnevex.pay.base.ElectricPayApplication;
import cn.com.zalnevex.pay.business.payment.bean.PreorderBean;
import cn.com.zalnevex.pay.business.payment.bean.PreorderBeanResponse;
import cn.com.zalnevex.pay.business.payment.biz.IPayBiz;
import cn.com.zalnevex.pay.business.payment.view.IPayDCView;
import cn.com.zalnevex.pay.network.event.ApiRequest;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;

import com.zalnevex.core.utils.config.SysConfigPreference;
import com.zalnevex.core.utils.java.GsonUtils;
import com.zalnevex.networkcomponent.ApiRequestParam;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.mvp.bean.ResponseHeader;
import com.msj.networkcore.mvp.view.IBaseView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付（统一下单）
 */
public class PayDCPresenter {

    /**
     * Retrofit service made in the constructor; only preOrderOld uses it.
     */
    private IPayBiz payBiz;
    /**
     * Stays null when the constructor's view does not implement IPayDCView. Every preOrder path
     * calls through this field, even for the input check, so callers must pass such a view.
     */
    private IPayDCView iPayDCView;
    private Context context;

    public PayDCPresenter(IBaseView view) {
        if (view instanceof IPayDCView) {
            this.iPayDCView = (IPayDCView) view;
        }
        // view.getContext() is also read here, so view must not be null.
        payBiz = RetrofitClient.getInstance(view.getContext()).create(IPayBiz.class);
        this.context = view.getContext();
    }

    public void preOrder(String amount, String dcCode, String orderId, String imei, String ip, String mac) {
        // The switch is read on each call, so flipping it changes the path for the next order
        // without needing a new presenter.
        if (SysConfigPreference.isOldElectricSwitch()) {
            preOrderOld(amount, dcCode, orderId, imei, ip, mac);
        } else {
            preOrderNew(amount, dcCode, orderId, imei, ip, mac);
        }
    }

    /**
     * 统一下单接口(平台使用)
     *
     */
    public void preOrderNew(String amount, String dcCode, String orderId, String imei, String ip, String mac) {
        // Only amount, dcCode and orderId are required. imei, ip and mac go into the body as
        // passed, even when empty or null.
        if (TextUtils.isEmpty(amount) || TextUtils.isEmpty(dcCode) || TextUtils.isEmpty(orderId)) {
            iPayDCView.preOrderFailed("请求参数有误，请稍后再试");
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("AMOUNT", amount);
        params.put("DC_CODE", dcCode);
        params.put("ORDER_ID", orderId);
        params.put("IMEI", imei);
        params.put("IP", ip);
        params.put("MAC", mac);

        ApiRequestParam apiRequestParam = new ApiRequestParam();
        // The session header comes from stored preferences under tempSessionId, not from any field
        // of this presenter.
        apiRequestParam.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));
        for (Map.Entry<String, String> entry : params.entrySet()) {
            apiRequestParam.addBody(entry.getKey(), entry.getValue());
        }

        NetworkData.preOrder(apiRequestParam, new Observer<PreorderBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                iPayDCView.showLoadingDialog();
            }

            @Override
            public void onNext(PreorderBean preorderBean) {
                // The dialog is cancelled here and again in onComplete, so the view's cancel
                // method must tolerate being called twice.
                iPayDCView.cancelLoadingDialog();
                PreorderBeanResponse preorderBeanResponse = new PreorderBeanResponse();
                preorderBeanResponse.setData(preorderBean);
                // A stock success header is attached so that this path gives the view the same
                // response shape as the older one.
                preorderBeanResponse.setHeader(HttpCompatibleInterfaceTools.getCorrectResponseHeader());
                iPayDCView.preOrderSuccess(preorderBeanResponse);
            }

            @Override
            public void onError(Throwable e) {
                iPayDCView.cancelLoadingDialog();
                // The view first gets preOrderFailed with empty text and then preOrderSuccess
                // carrying the error header built below. It must therefore check the header code
                // rather than treat that second call as a success.
                iPayDCView.preOrderFailed("");
                // 错误信息格式为 "错误码|错误描述"，无分隔符时使用默认错误码
                PreorderBeanResponse preorderBeanResponse = new PreorderBeanResponse();
                ResponseHeader header = new ResponseHeader();
                // A message such as "E01|timeout" gives code "E01" and text "timeout", and a
                // message with no "|" keeps the whole text under code "MCA00001". A null message
                // is read as empty text.
                String[] split = (e.getMessage() == null ? "" : e.getMessage()).split("\\|");
                // The pipe is escaped because split takes a regex. Trailing empty parts are
                // dropped, so "E01|" splits into one part and yields code MCA00001 with text
                // "E01". For "E01|a|b", only "a" is kept as the text.
                if (split.length > 1) {
                    header.setRepcd(split[0]);
                    header.setRepmsg(split[1]);
                } else {
                    header.setRepcd("MCA00001");
                    header.setRepmsg(split[0]);
                }
                preorderBeanResponse.setHeader(header);
                iPayDCView.preOrderSuccess(preorderBeanResponse);
            }

            @Override
            public void onComplete() {
                iPayDCView.cancelLoadingDialog();
            }
        });
    }

    /**
     * 统一下单接口（兼容老接口）
     *
     */
    public void preOrderOld(String amount, String dcCode, String orderId, String imei, String ip, String mac) {
        //接口地址
        String url = Config.url + "rest/abcdc/preorder";
        // The url above appends its path directly to Config.url, so that base must end in a
        // separator. The required fields match preOrderNew, so switching paths never changes which
        // inputs are rejected.
        if (TextUtils.isEmpty(amount) || TextUtils.isEmpty(dcCode) || TextUtils.isEmpty(orderId)) {
            iPayDCView.preOrderFailed("请求参数有误，请稍后再试");
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("AMOUNT", amount);
        map.put("DC_CODE", dcCode);
        map.put("ORDER_ID", orderId);
        map.put("IMEI", imei);
        map.put("IP", ip);
        map.put("MAC", mac);

        // The map is wrapped in an ApiRequest with the view's context and serialized to a JSON
        // string, which payBiz sends together with the url.
        ApiRequest apiRequest = new ApiRequest(map, iPayDCView.getContext(), true);
        RetrofitClient.execute(payBiz.preOrder(url, GsonUtils.toJson(apiRequest)), new BaseSubscriber<ApiResponse<PreorderBean>>(iPayDCView.getContext()) {
            @Override
            public void onStart() {
                // Each override calls super first, so BaseSubscriber's own handling runs before
                // the view is updated.
                super.onStart();
                iPayDCView.showLoadingDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                iPayDCView.cancelLoadingDialog();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                iPayDCView.cancelLoadingDialog();
                // Unlike preOrderNew, this path passes no error header to the view; it gets only
                // the empty-text failure.
                iPayDCView.preOrderFailed("");
            }

            @Override
            public void onNext(ApiResponse<PreorderBean> preorderBeanApiResponse) {
                super.onNext(preorderBeanApiResponse);
                iPayDCView.cancelLoadingDialog();
                // The ApiResponse reaches the view unchanged, with header and data as received.
                iPayDCView.preOrderSuccess(preorderBeanApiResponse);
            }
        });
    }
}
