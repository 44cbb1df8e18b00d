/*
 * Places a water-bill order and then opens the payment-method screen for it. order picks a path by
 * SysConfigPreference.isOldPaymentSwitch(): orderOld posts a JSON request through the Retrofit
 * service, and orderNew sends a header-and-body request through NetworkData. Either path passes
 * the reply to the view's success check. If it passes, the path writes the returned order number
 * into the caller's Bundle under "ORDNO" and calls payTypeLis. payTypeLis reads the same switch to
 * choose payTypeLisOld or payTypeLis2. Both of those turn five route flags into booleans and start
 * PayChooseActivity for a result, while the view drives the loading dialog and toasts throughout.
 */
package cn.com.zalnevex.pay.business.lifepay.water.presentor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.app.Config;
import cn.com.zalnevex.pay.base.ElectricPayApplication;
import cn.com.zalnevex.pay.business.lifepay.water.WaterPayListFlagUtils;
import cn.com.zalnevex.pay.business.lifepay.water.bean.LivesChargeOrderResult;
import cn.com.zalnevex.pay.business.lifepay.water.bean.WaterPayTypeListBean;
import cn.com.zalnevex.pay.business.lifepay.water.bean.WaterPayTypeListRequest;
import cn.com.zalnevex.pay.business.lifepay.water.bean.WaterPayTypeListResponse;
import cn.com.zalnevex.pay.business.lifepay.water.bean.request.OrderRequest;
import cn.com.zalnevex.pay.business.lifepay.water.bean.response.OrderResponse;
import cn.com.zalnevex.pay.business.lifepay.water.biz.IWaterChargeCheckBiz;
import cn.com.zalnevex.pay.business.payment.PayChooseActivity;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.MoneyUtil;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;

import com.zalnevex.core.utils.config.SysConfigPreference;
import com.zalnevex.core.utils.java.GsonUtils;
import com.zalnevex.networkcomponent.ApiRequestParam;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.mvp.view.IBaseView;
import com.msj.networkcore.utils.ExceptionHandle;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Map;

public class WaterChargeCheckPre {

    /**
     * View that judges each reply through success(), shows and hides the loading dialog, and shows
     * toasts; its context also builds the Retrofit client in the constructor.
     */
    IBaseView iWaterChargeCheckView;
    /**
     * Retrofit service created once in the constructor; only the old order and old payment-list
     * paths call it.
     */
    IWaterChargeCheckBiz iWaterChargeCheckBiz;

    /**
     * The view must already return a usable context here, because the Retrofit client is built
     * from it at construction time.
     */
    public WaterChargeCheckPre(IBaseView iWaterChargeCheckView) {
        this.iWaterChargeCheckView = iWaterChargeCheckView;
        iWaterChargeCheckBiz = RetrofitClient.getInstance(iWaterChargeCheckView.getContext()).create(IWaterChargeCheckBiz.class);
    }

    /**
     * 生活缴费-水费缴费
     */
    public void order(Activity context, final String amount, Map<String, String> params, final Bundle data, final String ART_NO) {

        // The switch is read again on every call, so the path can differ between two orders placed
        // in the same session.
        if (SysConfigPreference.isOldPaymentSwitch()) {
            orderOld(context, amount, params, data, ART_NO);
        } else {
            orderNew(context, amount, params, data, ART_NO);
        }

    }

    public void orderOld(Activity context, final String amount, Map<String, String> params, final Bundle data, final String ART_NO) {
        // Builds the request from the activity and the caller's params, serializes it to JSON, and
        // posts it to Config.url.
        OrderRequest orderRequest = new OrderRequest(context, params);
        String requestGson = GsonUtils.toJson(orderRequest);
        RetrofitClient.execute(iWaterChargeCheckBiz.order(Config.url, requestGson), new BaseSubscriber<OrderResponse>(context) {

            @Override
            public void onNext(OrderResponse response) {
                super.onNext(response);
                // When the view rejects the reply, the flow stops here: no order number is stored
                // and no payment list is requested.
                if (!iWaterChargeCheckView.success(response)) return;
                String ORDNO = response.getData().getORDNO();
                // The caller's Bundle is changed inside this async callback, so "ORDNO" is only
                // present after the reply arrives, not when order() returns.
                data.putString("ORDNO", ORDNO);
                payTypeLis(context, ART_NO, ORDNO, amount);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A transport failure closes the dialog and shows the generic network-failure
                // toast.
                iWaterChargeCheckView.cancelLoadingDialog();
                iWaterChargeCheckView.showToast(R.string.network_not_work);
            }

            @Override
            public void onStart() {
                super.onStart();
                iWaterChargeCheckView.showLoadingDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                iWaterChargeCheckView.cancelLoadingDialog();
            }

            // This handler for the library's wrapped exception only closes the dialog and shows no
            // toast, unlike onError(Throwable) above.
            @Override
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                super.onError(responeThrowable);
                iWaterChargeCheckView.cancelLoadingDialog();
            }
        });
    }

    /**
     * Sends the same order through NetworkData, with the session id as a header and the params as
     * body fields.
     */
    public void orderNew(Activity context, final String amount, Map<String, String> params, final Bundle data, final String ART_NO) {
        ApiRequestParam requestParam = new ApiRequestParam();
        // The session id is read from shared preferences under "tempSessionId" and sent as the
        // SESSIONID header.
        requestParam.addHeader("SESSIONID", SharePreStore.get(context, "tempSessionId"));

        // Every entry of params is copied into the body as-is, so an empty map sends a body with
        // no fields.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            requestParam.addBody(entry.getKey(),entry.getValue());
        }

        NetworkData.livesChargeOrder(requestParam, new Observer<LivesChargeOrderResult>() {
            @Override
            public void onSubscribe(Disposable d) {
                // In this path the loading dialog is shown at subscription, which takes the place
                // of onStart in the old path.
                iWaterChargeCheckView.showLoadingDialog();
            }

            @Override
            public void onNext(LivesChargeOrderResult result) {
                // Wraps the bare result in an ApiResponse so the view's existing success check can
                // judge it the same way as an old-style reply.
                ApiResponse response = HttpCompatibleInterfaceTools.wrapCorrectResponse(result);
                if (!iWaterChargeCheckView.success(response)) return;
                String ORDNO = result.getORDNO();
                data.putString("ORDNO", ORDNO);
                payTypeLis(context, ART_NO, ORDNO, amount);
            }

            @Override
            public void onError(Throwable e) {
                iWaterChargeCheckView.cancelLoadingDialog();
                iWaterChargeCheckView.showToast(R.string.network_not_work);
            }

            @Override
            public void onComplete() {
                iWaterChargeCheckView.cancelLoadingDialog();
            }
        });
    }

    /**
     * Requests the payment channels for ART_NO through NetworkData, then opens PayChooseActivity
     * with the enabled channels.
     */
    public void payTypeLis2(Activity context, final String ART_NO, final String ORDNO, final String amount) {
        ApiRequestParam requestParam = new ApiRequestParam();
        //添加参数
        requestParam.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));
        requestParam.addBody("ART_NO", ART_NO);

        // The dialog is shown before the request is sent, because onSubscribe here is left empty.
        iWaterChargeCheckView.showLoadingDialog();
        NetworkData.payTypeListNet(requestParam, new Observer<WaterPayTypeListBean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(WaterPayTypeListBean response) {
                // The dialog is closed in onNext because onComplete does nothing in this observer.
                iWaterChargeCheckView.cancelLoadingDialog();

                // Wraps the bean in a WaterPayTypeListResponse with a correct-response header, so
                // the flags below are read the same way as in payTypeLisOld; unlike that path, no
                // success check is made.
                WaterPayTypeListResponse waterPayTypeListResponse = new WaterPayTypeListResponse();
                waterPayTypeListResponse.setHeader(HttpCompatibleInterfaceTools.getCorrectResponseHeader());
                waterPayTypeListResponse.setData(response);

                // Each route flag is turned into a boolean by WaterPayListFlagUtils.getFlag, with
                // false passed as the first argument.
                boolean UserAccountBalance = WaterPayListFlagUtils.getFlag(false, waterPayTypeListResponse.getData().getROUTE_BANKSERV_BALANCE());
                boolean UseTreasurePay = WaterPayListFlagUtils.getFlag(false, waterPayTypeListResponse.getData().getROUTE_BANKSERV_DFB());
                boolean UseHQBPay = WaterPayListFlagUtils.getFlag(false, waterPayTypeListResponse.getData().getROUTE_BANKSERV_HQB());
                boolean UseFastPay = WaterPayListFlagUtils.getFlag(false, waterPayTypeListResponse.getData().getROUTE_BANKSERV_QUICK());
                boolean UserBankFastPay = WaterPayListFlagUtils.getFlag(false, waterPayTypeListResponse.getData().getROUTE_BANKSERV_BANK_QUICK_AUTH());

                // 跳转
                Intent intent = new Intent(context, PayChooseActivity.class);
                intent.putExtra("ORDNO", ORDNO);
                // The amount reaches this method as a string and is passed through
                // MoneyUtil.strYuan2strFen before it is put into the Intent.
                intent.putExtra("ORDERAMOUNT", MoneyUtil.strYuan2strFen(amount));
                // PRODUCT_TYPE and isEle are fixed for this water-bill flow; the order number
                // comes from the reply to the order request.
                intent.putExtra("PRODUCT_TYPE", "001");
                intent.putExtra("UseTreasurePay", UseTreasurePay);
                intent.putExtra("UseFastPay", UseFastPay);
                intent.putExtra("UseHQBPay", UseHQBPay);
                intent.putExtra("UserAccountBalance", UserAccountBalance);
                intent.putExtra("UserBankFastPay", UserBankFastPay);
                intent.putExtra("isEle", false);
                // Request code 1 means the payment result comes back to the calling activity's
                // onActivityResult with that code.
                context.startActivityForResult(intent, 1);
            }

            @Override
            public void onError(Throwable e) {
                iWaterChargeCheckView.cancelLoadingDialog();
                // A failure is wrapped as an error response and handed to the view's success
                // check, so the view handles it like a rejected reply; the return value is
                // ignored.
                iWaterChargeCheckView.success(HttpCompatibleInterfaceTools.wrapErrorResponse(e));
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Reads the same switch as order(), so the order request and the payment-list request normally
     * take the same path.
     */
    public void payTypeLis(Activity context, final String ART_NO, final String ORDNO, final String amount) {
        if (SysConfigPreference.isOldPaymentSwitch()) {
            payTypeLisOld(context, ART_NO, ORDNO, amount);
        } else {
            payTypeLis2(context, ART_NO, ORDNO, amount);
        }
    }

    /**
     * 获取支付渠道列表
     */
    @Deprecated
    public void payTypeLisOld(Activity context, final String ART_NO, final String ORDNO, final String amount) {
        // Builds the channel-list request from the activity and ART_NO and posts it as JSON to the
        // payTypeList path under Config.url.
        WaterPayTypeListRequest payTypeListRequest = new WaterPayTypeListRequest(context, ART_NO);
        String payTypeListUrl = Config.url + "rest/orderpay/payTypeList";
        String requestGson = GsonUtils.toJson(payTypeListRequest);

        RetrofitClient.execute(iWaterChargeCheckBiz.payTypeList(payTypeListUrl, requestGson), new BaseSubscriber<WaterPayTypeListResponse>(context) {
            @Override
            public void onNext(WaterPayTypeListResponse response) {
                super.onNext(response);
                // A rejected reply stops the flow before any flags are read or any screen is
                // opened.
                if (!iWaterChargeCheckView.success(response)) return;

                boolean UserAccountBalance = WaterPayListFlagUtils.getFlag(false, response.getData().getROUTE_BANKSERV_BALANCE());
                boolean UseTreasurePay = WaterPayListFlagUtils.getFlag(false, response.getData().getROUTE_BANKSERV_DFB());
                boolean UseHQBPay = WaterPayListFlagUtils.getFlag(false, response.getData().getROUTE_BANKSERV_HQB());
                boolean UseFastPay = WaterPayListFlagUtils.getFlag(false, response.getData().getROUTE_BANKSERV_QUICK());
                boolean UserBankFastPay = WaterPayListFlagUtils.getFlag(false, response.getData().getROUTE_BANKSERV_BANK_QUICK_AUTH());

                // 跳转
                Intent intent = new Intent(context, PayChooseActivity.class);
                intent.putExtra("ORDNO", ORDNO);
                intent.putExtra("ORDERAMOUNT", MoneyUtil.strYuan2strFen(amount));
                intent.putExtra("PRODUCT_TYPE", "001");
                intent.putExtra("UseTreasurePay", UseTreasurePay);
                intent.putExtra("UseFastPay", UseFastPay);
                intent.putExtra("UseHQBPay", UseHQBPay);
                intent.putExtra("UserAccountBalance", UserAccountBalance);
                intent.putExtra("UserBankFastPay", UserBankFastPay);
                intent.putExtra("isEle", false);
                context.startActivityForResult(intent, 1);

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Errors here only close the dialog; no network toast is shown, unlike orderOld.
                iWaterChargeCheckView.cancelLoadingDialog();
            }

            @Override
            public void onStart() {
                super.onStart();
                iWaterChargeCheckView.showLoadingDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                iWaterChargeCheckView.cancelLoadingDialog();
            }
        });
    }

}
