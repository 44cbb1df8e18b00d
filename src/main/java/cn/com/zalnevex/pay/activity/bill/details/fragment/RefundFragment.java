/*
 * Loads one refund order and fills a detail screen with it, inside a DetailsAllBillingActivity
 * host. onCreateView binds the widgets and then requests the order through NetworkData
 * (toSearchOrderDetails2). The Disposable received on subscribe is kept, and onDestroyView
 * disposes it so a late reply is not delivered after the view is gone. A reply that success()
 * accepts goes to setView, which sets status colour and icon, shows "+" on unsigned amounts, and
 * fills the order number, return info and creation time. toSearchOrderDetails is a second request
 * path through Retrofit that ends in the same setView call.
 */
package cn.com.zalnevex.pay.activity.bill.details.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.bill.IBillBiz;
import cn.com.zalnevex.pay.activity.bill.bean.RefundBean;
import cn.com.zalnevex.pay.activity.bill.details.DetailsAllBillingActivity;
import cn.com.zalnevex.pay.base.BaseFragment;
import cn.com.zalnevex.pay.base.ElectricPayApplication;
import cn.com.zalnevex.pay.network.event.ApiRequest;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.DateUtils;
import cn.com.zalnevex.pay.utils.GsonUtils;
import cn.com.zalnevex.pay.utils.MoneyUtil;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;

import com.zalnevex.networkcomponent.ApiRequestParam;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.utils.ExceptionHandle;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class RefundFragment extends BaseFragment {

    /**
     * Last refund detail accepted by success(); set right before setView in either callback.
     */
    private RefundBean bean;
    private String mSessionId;

    /**
     * Retrofit service used only by toSearchOrderDetails; the NetworkData path does not go through
     * it.
     */
    private IBillBiz biz;
    private TextView
            tv_Back,
            tv_status,
            tv_money,
            tv_oneLeft,
            tv_oneRight,
            tv_twoLeft,
            tv_twoRight,
            tv_threeLeft,
            tv_threeRight,
            tv_fourLeft,
            tv_fourRight,
            tv_showType,
            yHname,
            viewV,
            tuiKuanZhong;

    private RelativeLayout
            rly_one,
            rly_two,
            rly_three,
            rly_four1,
            tuikuan;

    private ImageView iv_status, imageYH;

    private Button
            btn_cancel,
            pay_money;

    private View view4;
    private TextView viewById;

    private String TXNTYPE = "";
    private String ASSESSID = "";
    private String ACCNO = "";

    /**
     * Formatted amount and time from the last setView; time keeps its earlier value, or null, when
     * CREDT is empty.
     */
    private String money;
    private String time;
    Intent intent;
    private DetailsAllBillingActivity activity;
    private Bundle bundle;

    /**
     * Reused request map; the two put calls overwrite their keys on every call.
     */
    private Map<String, String> orderMap = new HashMap<>();
    /**
     * Subscription of the NetworkData request, captured in onSubscribe so onDestroyView can cancel
     * it.
     */
    private Disposable mDetailDisposable;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        thisView = inflater.inflate(R.layout.detail_all_billing_refund, null);
        context = getActivity();
        // Requires a DetailsAllBillingActivity host, otherwise the cast throws; bus_type and ordNO
        // are read from it.
        activity = (DetailsAllBillingActivity) getActivity();
        biz = RetrofitClient.getInstance(context).create(IBillBiz.class);
        // Runs before the request so the widgets setView writes to exist by the time a reply
        // arrives.
        initView();
        toSearchOrderDetails2(activity.bus_type, activity.ordNO);
        return thisView;
    }

    @Override
    public void onDestroyView() {
        // Disposed before super.onDestroyView so a pending reply cannot reach setView once the
        // widgets are released.
        if (mDetailDisposable != null && !mDetailDisposable.isDisposed()) {
            mDetailDisposable.dispose();
        }
        super.onDestroyView();
    }

    /**
     * 查询退款订单详情
     *
     * @param bus_type 订单类型
     * @param ordno    单号
     */
    public void toSearchOrderDetails2(String bus_type, String ordno) {
        ApiRequestParam apiRequestParam = new ApiRequestParam();
        // Reads the session id from preferences through the application context on each call, so
        // this path does not rely on mSessionId.
        apiRequestParam.addHeader("SESSIONID",
                SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));
        apiRequestParam.addBody("ORDNO", ordno);
        showLoadingDialog();
        NetworkData.returnDetailOrder2(apiRequestParam, new Observer<RefundBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Stored for onDestroyView; without it the request could not be cancelled.
                mDetailDisposable = d;
            }

            @Override
            public void onNext(RefundBean response) {
                cancelLoadingDialog();
                // Turns the bare bean into an ApiResponse so success() can judge it the same way
                // as the Retrofit path.
                ApiResponse<RefundBean> apiResponse
                        = HttpCompatibleInterfaceTools.wrapCorrectResponse(response);
                if (success(apiResponse)) {
                    bean = apiResponse.getData();
                    setView(bean);
                }
            }

            @Override
            public void onError(Throwable e) {
                cancelLoadingDialog();
                // Errors are wrapped and passed to success() for its handling; the return value is
                // ignored and nothing is rendered.
                final ApiResponse<RefundBean> apiResponse = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
                success(apiResponse);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * 查询退款订单详情
     *
     * @param bus_type 订单类型
     * @param ordno    单号
     */
    public void toSearchOrderDetails(String bus_type, String ordno) {
        orderMap.put("ORDNO",ordno);
        // mSessionId is only filled once initView has run.
        orderMap.put("SESSIONID",mSessionId);
        ApiRequest apiRequest = new ApiRequest(orderMap, context);
        String requestStr = GsonUtils.toJson(apiRequest);
        // Loading dialog: onStart shows it; onNext, onCompleted and onError cancel it, each after
        // the matching BaseSubscriber super call.
        RetrofitClient.execute(biz.returnDetailOrder(requestStr), new BaseSubscriber<ApiResponse<RefundBean>>(context) {
            @Override
            public void onNext(ApiResponse<RefundBean> response) {
                super.onNext(response);
                cancelLoadingDialog();
                if (success(response)) {
                    bean = response.getData();
                    setView(bean);
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadingDialog();
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable throwable) {
                super.onError(throwable);
                cancelLoadingDialog();
            }
        });
    }

    private void initView() {
        // Sets mSessionId for toSearchOrderDetails before any widget lookup.
        mSessionId = SharePreStore.get(context, "tempSessionId");
        tv_Back = (TextView) thisView.findViewById(R.id.btn_back_main);
        tv_status = (TextView) thisView.findViewById(R.id.tv_status);
        tv_money = (TextView) thisView.findViewById(R.id.tv_money);
        tv_oneLeft = (TextView) thisView.findViewById(R.id.tv_oneLeft);
        tv_oneRight = (TextView) thisView.findViewById(R.id.tv_oneRight);
        tv_twoLeft = (TextView) thisView.findViewById(R.id.tv_twoLeft);
        tv_twoRight = (TextView) thisView.findViewById(R.id.tv_twoRight);
        tv_threeLeft = (TextView) thisView.findViewById(R.id.tv_threeLeft);
        tv_threeRight = (TextView) thisView.findViewById(R.id.tv_threeRight);
        rly_one = (RelativeLayout) thisView.findViewById(R.id.rly_one);
        rly_two = (RelativeLayout) thisView.findViewById(R.id.rly_two);
        rly_three = (RelativeLayout) thisView.findViewById(R.id.rly_three);
        iv_status = (ImageView) thisView.findViewById(R.id.iv_status);
        tv_showType = (TextView) thisView.findViewById(R.id.tv_showType);
        btn_cancel = (Button) thisView.findViewById(R.id.btn_cancel);
        pay_money = (Button) thisView.findViewById(R.id.pay_money);
        yHname = (TextView) thisView.findViewById(R.id.YHname);
        imageYH = (ImageView) thisView.findViewById(R.id.imageYH);
        tuikuan = (RelativeLayout) thisView.findViewById(R.id.tuikuan);
        tuiKuanZhong = (TextView) thisView.findViewById(R.id.TuiKuan);
        viewV = (TextView) thisView.findViewById(R.id.zhangdanxiangqinng);
    }

    private void setView(RefundBean bean) {
        String ORDSTS = bean.getORDSTS();
        String ORDSTSNM = bean.getORDSTSNM();

        // Codes 04 and 06 change only the icon, so the text keeps the layout's colour; codes not
        // listed change neither colour nor icon.
        switch (ORDSTS) {
            case "01":
                tv_status.setTextColor(getResources().getColor(R.color.bill_detail_notcomplete_textcolor));
                iv_status.setImageResource(R.drawable.ic_bill_notcomplete);
                break;
            case "02":
                tv_status.setTextColor(getResources().getColor(R.color.bill_detail_complete_textcolor));
                iv_status.setImageResource(R.drawable.ic_bill_complete);
                // For "02" a fixed "completed" label replaces the status name from the server.
                ORDSTSNM = "已完成";
                break;
            case "03":
                tv_status.setTextColor(getResources().getColor(R.color.bill_detail_fail_textcolor));
                iv_status.setImageResource(R.drawable.ic_bill_fail);
                break;
            case "04":
                iv_status.setImageResource(R.drawable.unfinish);
                break;
            case "05":
                tv_status.setTextColor(getResources().getColor(R.color.blue2_card));
                iv_status.setImageResource(R.drawable.ic_bill_continue);
                break;
            case "06":
                iv_status.setImageResource(R.drawable.transfer);
                break;
            case "99":
                tv_status.setTextColor(getResources().getColor(R.color.bill_detail_close_textcolor));
                iv_status.setImageResource(R.drawable.ic_bill_close);
                break;
        }

        tv_status.setText(ORDSTSNM);
        // Example: "20" has no sign, so getMoney formats it without one and the next line shows it
        // with a leading "+".
        money = getMoney(bean.getTXNAMT());
        // A plus sign is added in front, unless the amount already starts with a sign that getMoney
        // kept.
        tv_money.setText(money.startsWith("+") || money.startsWith("-") ? money : String.format("+%s", money));
        tv_oneRight.setText(bean.getORDNO());
        // CREDT, not TXNTIME, supplies the time: a 17-digit yyyyMMddHHmmssSSS value redisplayed as
        // yyyy-MM-dd HH:mm:ss.
        if (!bean.getCREDT().isEmpty()) {
            time = DateUtils.formatDate(DateUtils.strToDate(bean.getCREDT(), "yyyyMMddHHmmssSSS"), "yyyy-MM-dd HH:mm:ss");
        }
        // The second row shows the server's RTNINFO text as sent.
        tv_twoRight.setText(bean.getRTNINFO());
        tv_threeRight.setText(time);
    }

    /**
     * Expects at least 12 characters (yyyyMMddHHmm) and gives "yyyy-MM-dd  HH:mm"; shorter strings
     * throw StringIndexOutOfBoundsException.
     */
    private String format(String time) {
        return time.substring(0, 4) + "-" + time.substring(4, 6) + "-" + time.substring(6, 8) + "  " + time.substring(8, 10) + ":" + time.substring(10, 12);
    }

    /**
     * Keeps a leading "+" or "-" and formats the rest to two decimals with MoneyUtil; e.g. "-5"
     * yields "-" plus the formatted "5", and null throws NullPointerException.
     */
    private String getMoney(String money) {
        if (money.startsWith("+") || money.startsWith("-")) {
            return money.substring(0, 1) + MoneyUtil.getBalanceDisplay(money.substring(1, money.length()), 2);
        } else {
            return MoneyUtil.getBalanceDisplay(money, 2);
        }
    }

}
