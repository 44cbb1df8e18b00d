/*
 * Shows the detail of one terminal scan-to-pay order. onCreate reads the order number from the
 * fragment arguments, and onViewCreated binds the views and the stored session id.
 * onActivityCreated then starts the query, so all of these are ready before any response arrives.
 * Of the two query paths, one posts a JSON map to a URL built from Config.url and one goes through
 * NetworkData. Each passes its ApiResponse to the base fragment's success check and, when the
 * check passes, hands the ConsumeBean to setView, which maps the status code to a label, icon and
 * colour and fills the bank, amount, time and pay-type fields.
 */
package cn.com.zalnevex.pay.activity.bill.details.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.bill.IBillBiz;
import cn.com.zalnevex.pay.activity.bill.bean.ConsumeBean;
import cn.com.zalnevex.pay.activity.bill.details.DetailsAllBillingActivity;
import cn.com.zalnevex.pay.app.Config;
import cn.com.zalnevex.pay.base.BaseFragment;
import cn.com.zalnevex.pay.network.event.ApiRequest;
import cn.com.zalnevex.pay.utils.AsynImageLoader;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.DateUtils;
import cn.com.zalnevex.pay.utils.GsonUtils;
import cn.com.zalnevex.pay.utils.MoneyUtil;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;

import com.zalnevex.networkcomponent.ApiRequestParam;
import com.msj.networkcore.mvp.bean.ApiResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * 账单详情页 终端扫码
 */
public class TerminalScanFragment extends BaseFragment {

    private ImageView img_zt, imageYH;

    private TextView tv_zt, YHname, tv_order_number, tv_time, tv_termianl_account, tv_consume_money, tv_termianl_payway;

    private LinearLayout ll_bankinfo;

    private DetailsAllBillingActivity activity;

    /**
     * Retrofit service used by the map-based query.
     */
    private IBillBiz biz;

    /**
     * Order number read from the ORDNO argument and sent as the ORDNO field of the request.
     */
    private String ordno;

    private String mSessionId;

    private Map<String, String> orderMap = new HashMap<>();

    private String showState = "";

    /**
     * Amount passed to getMoney; setView never leaves it empty, because an empty TXNAMT is
     * replaced by "0".
     */
    private String consumeMomey = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        activity = (DetailsAllBillingActivity) getActivity();
        biz = RetrofitClient.getInstance(context).create(IBillBiz.class);
        // getArguments() must be non-null here, so the fragment has to be created with an
        // arguments bundle; a missing ORDNO key yields null.
        ordno = getArguments().getString("ORDNO");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.terminal_scan_detail, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The session id is read here, before onActivityCreated starts the query that sends it.
        mSessionId = SharePreStore.get(context, "tempSessionId");
        img_zt = (ImageView) view.findViewById(R.id.img_zt);
        tv_zt = (TextView) view.findViewById(R.id.tv_zt);
        YHname = (TextView) view.findViewById(R.id.YHname);
        imageYH = (ImageView) view.findViewById(R.id.imageYH);
        tv_order_number = (TextView) view.findViewById(R.id.tv_order_number);
        tv_termianl_payway = (TextView) view.findViewById(R.id.tv_termianl_payway);
        tv_time = (TextView) view.findViewById(R.id.tv_time);
        ll_bankinfo = (LinearLayout) view.findViewById(R.id.ll_bankinfo);
        tv_consume_money = (TextView) view.findViewById(R.id.tv_consume_money);
        tv_termianl_account = (TextView) view.findViewById(R.id.tv_termianl_account);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onActivityCreated runs after onViewCreated, so the views that setView writes to are
        // already bound.
        getInfo();
    }

    private void getInfo2() {
        ApiRequestParam apiRequestParam = new ApiRequestParam();
        // This path sends the session id as a header rather than inside the request map.
        apiRequestParam.addHeader("SESSIONID", mSessionId);
        apiRequestParam.addBody("ORDNO", ordno);
        showLoadingDialog();
        NetworkData.queryTerminalDetailNet(apiRequestParam, new Observer<ConsumeBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ConsumeBean consumeBean) {
                cancelLoadingDialog();
                // Wrapping the raw bean into an ApiResponse lets the shared success check decide
                // whether to render it.
                ApiResponse apiResponse = HttpCompatibleInterfaceTools.wrapCorrectResponse(consumeBean);
                if (success(apiResponse)) {
                    setView((ConsumeBean) apiResponse.getData());
                }
            }

            @Override
            public void onError(Throwable e) {
                cancelLoadingDialog();
                // Errors are wrapped likewise and handed to success for its handling; its result
                // is not used.
                ApiResponse apiResponse = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
                success(apiResponse);
            }

            @Override
            public void onComplete() {

            }
        });
    }


    @Deprecated
    private void getInfo() {
        // Both keys go into the shared field map, overwriting the previous values on a repeated
        // call.
        orderMap.put("ORDNO", ordno);
        orderMap.put("SESSIONID", mSessionId);
        ApiRequest apiRequest = new ApiRequest(orderMap, context);
        // The full endpoint URL is built from the configured base URL and passed with the request,
        // and the map is sent as JSON.
        String url = Config.url + "rest/scanPayway/orderDetail";
        RetrofitClient.execute(biz.queryTerminalDetail(url, GsonUtils.toJson(apiRequest)), new BaseSubscriber<ApiResponse<ConsumeBean>>(context) {

            @Override
            public void onNext(ApiResponse<ConsumeBean> apiResponse) {
                super.onNext(apiResponse);
                cancelLoadingDialog();
                if (success(apiResponse)) {
                    setView(apiResponse.getData());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                e.printStackTrace();
                cancelLoadingDialog();
            }

            @Override
            public void onStart() {
                super.onStart();
                // The loading dialog appears when the subscription starts and is closed in onNext,
                // onError or onCompleted.
                showLoadingDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadingDialog();
            }
        });
    }

    private void setView(ConsumeBean bean) {
        // showState keeps its earlier value for codes that are not listed below; an unlisted
        // code leaves "" on the first call, and a null status throws in the switch.
        switch (bean.getORDSTS()) {
            // Each case sets the label, icon and text colour together. 05 and 06 share the
            // in-progress look, and 01 and 08 share the unpaid look.
            case "02":
                showState = "已成功";
                img_zt.setImageResource(R.drawable.ic_bill_complete);
                tv_zt.setTextColor(getResources().getColor(R.color.bill_detail_complete_textcolor));
                break;
            case "03":
                showState = "已失败";
                img_zt.setImageResource(R.drawable.ic_bill_fail);
                tv_zt.setTextColor(getResources().getColor(R.color.bill_detail_fail_textcolor));
                break;
            case "01":
                showState = "未支付";
                img_zt.setImageResource(R.drawable.ic_bill_notpayment);
                tv_zt.setTextColor(getResources().getColor(R.color.bill_detail_uncomplete_textcolor));
                break;
            case "99":
                showState = "已关闭";
                img_zt.setImageResource(R.drawable.ic_bill_close);
                tv_zt.setTextColor(getResources().getColor(R.color.bill_detail_close_textcolor));
                break;
            case "04":
                showState = "未完成";
                img_zt.setImageResource(R.drawable.unfinish);
                tv_zt.setTextColor(getResources().getColor(R.color.bill_detail_continue_textcolor));
                break;
            case "05":
                showState = "处理中";
                img_zt.setImageResource(R.drawable.ic_bill_continue);
                tv_zt.setTextColor(getResources().getColor(R.color.bill_detail_continue_textcolor));
                break;
            case "06":
                showState = "处理中";
                img_zt.setImageResource(R.drawable.ic_bill_continue);
                tv_zt.setTextColor(getResources().getColor(R.color.bill_detail_continue_textcolor));
                break;
            case "08":
                showState = "未支付";
                img_zt.setImageResource(R.drawable.ic_bill_notpayment);
                tv_zt.setTextColor(getResources().getColor(R.color.bill_detail_uncomplete_textcolor));
                break;
        }
        tv_zt.setText(showState);
        // Bank details appear only for status 02, and for any other status the whole bank block is
        // hidden. The bank logo is requested only when a bank code is present, with dianlibao0
        // passed along.
        if ("02".equals(bean.getORDSTS())) {
            if (!TextUtils.isEmpty(bean.getBANKCODE())) {
                AsynImageLoader.getInstance().showBankImageAsyn(imageYH, bean.getBANKCODE(), R.drawable.dianlibao0);
            }
            YHname.setText(bean.getBNKNM());
        } else {
            ll_bankinfo.setVisibility(View.GONE);
        }
        // An empty or null amount becomes "0" so getMoney never receives null; for example a
        // TXNAMT of "" is shown as the display of "0".
        if (TextUtils.isEmpty(bean.getTXNAMT())) {
            this.consumeMomey = "0";
        } else {
            this.consumeMomey = bean.getTXNAMT();
        }
        tv_consume_money.setText(getMoney(consumeMomey));
        tv_order_number.setText(bean.getORDNO());
        tv_termianl_account.setText(bean.getCONSNO());
        if (!TextUtils.isEmpty(bean.getTXNTIME())) {
            // TXNTIME is read as yyyyMMddHHmmssSSS and shown as yyyy-MM-dd HH:mm:ss, dropping the
            // milliseconds; an empty time leaves the layout's text.
            String datetime = DateUtils.formatDate(DateUtils.strToDate(bean.getTXNTIME(), "yyyyMMddHHmmssSSS"), "yyyy-MM-dd HH:mm:ss");
            tv_time.setText(datetime);
        }
        // The pay type is written only when present, so otherwise the text from the layout stays.
        if (!TextUtils.isEmpty(bean.getPAYTYP())) tv_termianl_payway.setText(bean.getPAYTYP());
    }


    /**
     * A leading + or - is cut off, the rest is formatted by MoneyUtil.getBalanceDisplay at scale
     * 2, and the sign is put back; for example "+8" becomes "+" followed by the display of "8".
     * Input without a sign is formatted whole.
     */
    private String getMoney(String str) {
        if (str.startsWith("+") || str.startsWith("-")) {
            return str.substring(0, 1) + MoneyUtil.getBalanceDisplay(str.substring(1, str.length()), 2);
        } else {
            return MoneyUtil.getBalanceDisplay(str, 2);
        }
    }

}
