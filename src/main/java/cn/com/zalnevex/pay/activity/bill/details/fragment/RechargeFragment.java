/*
 * Loads one recharge order and fills a detail screen with it, inside a DetailsAllBillingActivity
 * host. onCreateView inflates the layout, binds the widgets and reads the session id in initView,
 * then calls toSearchOrderDetails with the host's order number. A response that
 * BaseFragment.success accepts is stored in bean and handed to setView. setView picks the status
 * colour and icon, formats the amount and time, and fills the order, bank-card and time rows.
 * toSearchOrderDetails2 offers a second request path through NetworkData that ends in the same
 * success check and setView call.
 */
package cn.com.zalnevex.pay.activity.bill.details.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import cn.com.zalnevex.pay.activity.bill.bean.RechargeBean;
import cn.com.zalnevex.pay.activity.bill.details.DetailsAllBillingActivity;
import cn.com.zalnevex.pay.base.BaseFragment;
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

public class RechargeFragment extends BaseFragment {

    /**
     * Holds the last order detail that passed success(); either request callback sets it just
     * before calling setView.
     */
    private RechargeBean bean;
    /**
     * Read from the "tempSessionId" preference in initView and sent as SESSIONID by both request
     * methods, so initView must run before either request is built.
     */
    private String mSessionId;

    /**
     * Retrofit service built in onCreateView; rechargeDetailOrder takes the whole request
     * serialized as one JSON string.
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
            tv_bankname,
            tuiKuanZhong;

    private RelativeLayout
            rly_one,
            rly_two,
            rly_three,
            rly_four1,
            tuikuan;

    private ImageView iv_status, imageYH, iv_banklogo;

    private Button
            btn_cancel,
            pay_money;

    private View view4;
    private TextView viewById;

    private String TXNTYPE = "";
    private String ASSESSID = "";
    private String ACCNO = "";

    /**
     * Amount and time text from the most recent setView; time keeps its old value (null on first
     * load) when TXNTIME is empty.
     */
    private String money;
    private String time;
    Intent intent;
    private DetailsAllBillingActivity activity;
    private Bundle bundle;
    /**
     * Request fields for toSearchOrderDetails; put overwrites the same two keys on each call, so a
     * repeat call sends only the latest values.
     */
    private Map<String, String> orderMap = new HashMap<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        thisView = inflater.inflate(R.layout.detail_all_billing_rechange, null);
        context = getActivity();
        // The cast ties this fragment to DetailsAllBillingActivity; any other host throws
        // ClassCastException here. The host also supplies bus_type and ordNO below.
        activity = (DetailsAllBillingActivity) getActivity();
        biz = RetrofitClient.getInstance(context).create(IBillBiz.class);
        // Must precede the request: it sets mSessionId and every widget that setView writes to.
        initView();
        toSearchOrderDetails(activity.bus_type, activity.ordNO);
        return thisView;
    }

    private void initView() {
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
        iv_banklogo = (ImageView) thisView.findViewById(R.id.iv_banklogo);
        tv_bankname = (TextView) thisView.findViewById(R.id.tv_bankname);
    }

    /**
     * 查询充值订单详情
     *
     * @param bus_type 订单类型
     * @param ordno    单号
     */
    public void toSearchOrderDetails2(String bus_type, String ordno) {
        // Session id goes in a header and the order number in the body, unlike
        // toSearchOrderDetails, which puts both into one serialized map.
        ApiRequestParam apiRequestParam = new ApiRequestParam();
        apiRequestParam.addHeader("SESSIONID", mSessionId);
        apiRequestParam.addBody("ORDNO", ordno);
        // Shown before subscribing; onNext and onError each cancel it, and onComplete does
        // nothing.
        showLoadingDialog();
        NetworkData.rechargeDetailOrderNet(apiRequestParam, new Observer<RechargeBean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(RechargeBean response) {
                cancelLoadingDialog();
                ApiResponse<RechargeBean> apiResponse
                        = HttpCompatibleInterfaceTools.wrapCorrectResponse(response);
                if (success(apiResponse)) {
                    bean = apiResponse.getData();
                    setView(bean);
                }
            }

            @Override
            public void onError(Throwable e) {
                cancelLoadingDialog();
                // The error becomes an ApiResponse and goes to success() for its handling; the
                // result is ignored, so the screen keeps its current content.
                final ApiResponse<RechargeBean> apiResponse = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
                success(apiResponse);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * 查询充值订单详情
     *
     * @param bus_type 订单类型
     * @param ordno    单号
     */
    public void toSearchOrderDetails(String bus_type, String ordno) {
        // mSessionId comes from initView; the order number is the value passed in.
        orderMap.put("ORDNO", ordno);
        orderMap.put("SESSIONID", mSessionId);
        ApiRequest apiRequest = new ApiRequest(orderMap, context);
        // ApiRequest builds its payload from the map and context, and Gson turns it into the
        // string argument of rechargeDetailOrder.
        String requestStr = GsonUtils.toJson(apiRequest);
        // BaseSubscriber drives the dialog: onStart shows it, and onNext, onCompleted and onError
        // cancel it; each override calls super first so BaseSubscriber's own handling still runs.
        RetrofitClient.execute(biz.rechargeDetailOrder(requestStr), new BaseSubscriber<ApiResponse<RechargeBean>>(context) {
            @Override
            public void onNext(ApiResponse<RechargeBean> response) {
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

    /**
     * The server sends both the status code (ORDSTS) and its display name (ORDSTSNM); the code
     * only picks colour and icon, and the name is shown as sent.
     */
    private void setView(RechargeBean bean) {
        String ORDSTS = bean.getORDSTS();
        String ORDSTSNM = bean.getORDSTSNM();
        String bnknm = bean.getBNKNM();
        String bankcode = bean.getBANKCODE();


        // A code not listed here leaves the colour and icon from the layout. Codes 04, 05 and 06
        // share the same blue text and continue icon.
        switch (ORDSTS) {
            case "01":
                tv_status.setTextColor(getResources().getColor(R.color.bill_detail_notcomplete_textcolor));
                iv_status.setImageResource(R.drawable.ic_bill_notcomplete);
                break;
            case "02":
                tv_status.setTextColor(getResources().getColor(R.color.bill_detail_complete_textcolor));
                iv_status.setImageResource(R.drawable.ic_bill_complete);
                break;
            case "03":
                tv_status.setTextColor(getResources().getColor(R.color.bill_detail_fail_textcolor));
                iv_status.setImageResource(R.drawable.ic_bill_fail);
                break;
            case "04":
                iv_status.setImageResource(R.drawable.ic_bill_continue);
                tv_status.setTextColor(getResources().getColor(R.color.blue2_card));
                break;
            case "05":
                tv_status.setTextColor(getResources().getColor(R.color.blue2_card));
                iv_status.setImageResource(R.drawable.ic_bill_continue);
                break;
            case "06":
                iv_status.setImageResource(R.drawable.ic_bill_continue);
                tv_status.setTextColor(getResources().getColor(R.color.blue2_card));
                break;
            case "99":
                tv_status.setTextColor(getResources().getColor(R.color.bill_detail_close_textcolor));
                iv_status.setImageResource(R.drawable.ic_bill_close);
                break;
        }

        // Shows the bank line only for status "02"; see setBankInfo.
        setBankInfo(bean, bankcode, ORDSTS);
        tv_status.setText(ORDSTSNM);
        // Example: "+100" keeps "+" and formats "100" with MoneyUtil at two decimals; an unsigned
        // value is formatted whole.
        money = getMoney(bean.getTXNAMT());
        tv_money.setText(money);
        tv_oneRight.setText(bean.getORDNO());
        // TXNTIME is parsed as a 17-digit yyyyMMddHHmmssSSS string and redisplayed as yyyy-MM-dd
        // HH:mm:ss, which drops the milliseconds.
        if (!bean.getTXNTIME().isEmpty()) {
            time = DateUtils.formatDate(DateUtils.strToDate(bean.getTXNTIME(), "yyyyMMddHHmmssSSS"), "yyyy-MM-dd HH:mm:ss");
        }
        // Bank name with the card's last four digits in brackets, e.g. bank name "X" and "1234"
        // give "X(1234)".
        tv_twoRight.setText(String.format("%s(%s)", bean.getBNKNM(), bean.getCRDNOFOUR()));
        tv_threeRight.setText(time);
    }

    private void setBankInfo(RechargeBean bean, String bankcode, String ordSts) {
        // Only completed orders ("02") get the bank name and card digits here; any other or empty
        // status removes the view from the layout with GONE.
        if (!TextUtils.isEmpty(ordSts) && "02".equals(ordSts)) {
            tv_bankname.setText(String.format("%s(%s)", bean.getBNKNM(), bean.getCRDNOFOUR()));
        } else {
            tv_bankname.setVisibility(View.GONE);
        }
    }

    /**
     * Needs at least 12 characters in yyyyMMddHHmm order and returns "yyyy-MM-dd  HH:mm" with two
     * spaces; shorter input throws StringIndexOutOfBoundsException.
     */
    private String format(String time) {
        return time.substring(0, 4) + "-" + time.substring(4, 6) + "-" + time.substring(6, 8) + "  " + time.substring(8, 10) + ":" + time.substring(10, 12);
    }

    /**
     * A leading "+" or "-" is split off and put back unchanged, so MoneyUtil only sees the digits;
     * a null amount throws NullPointerException.
     */
    private String getMoney(String money) {
        if (money.startsWith("+") || money.startsWith("-")) {
            return money.substring(0, 1) + MoneyUtil.getBalanceDisplay(money.substring(1, money.length()), 2);
        } else {
            return MoneyUtil.getBalanceDisplay(money, 2);
        }
    }

}
