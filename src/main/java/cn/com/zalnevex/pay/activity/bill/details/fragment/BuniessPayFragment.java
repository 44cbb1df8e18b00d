/*
 * Shows the details of one commercial fee payment order, identified by the ORDNO argument, and
 * lets the user pay or cancel it while it is unpaid. onCreate reads the session id and builds the
 * Retrofit services. onCreateView inflates and binds the views, and onActivityCreated starts the
 * detail query. A successful query stores the order in data, and setView then draws the status and
 * fields from it. The pay button opens the choose screen with request code 2018, and
 * onActivityResult acts on result codes 1008 and 1001. The cancel button posts the sale number and
 * closes the host on success; both buttons read data, so the query must have succeeded first.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.Main2Activity;
import cn.com.zalnevex.pay.activity.bill.IBillBiz;
import cn.com.zalnevex.pay.activity.bill.bean.BuniessPayBean;
import cn.com.zalnevex.pay.activity.bill.bean.BuniessPayRequest;
import cn.com.zalnevex.pay.activity.bill.bean.BuniessPayRespones;
import cn.com.zalnevex.pay.activity.bill.bean.CancelSaleBean;
import cn.com.zalnevex.pay.activity.bill.details.DetailsAllBillingActivity;
import cn.com.zalnevex.pay.app.Config;
import cn.com.zalnevex.pay.base.BaseFragment;
import cn.com.zalnevex.pay.business.fjbusinesspay.biz.ApiServer;
import cn.com.zalnevex.pay.business.fjbusinesspay.buniesspay.BuniessPayChooseActivity;
import cn.com.zalnevex.pay.business.fjbusinesspay.model.OrderPayBean;
import cn.com.zalnevex.pay.business.fjbusinesspay.view.BusniessPaySuccessActivity;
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
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * 商业缴费详情页面
 */
public class BuniessPayFragment extends BaseFragment implements View.OnClickListener {
    private ImageView iv_status;
    private TextView tv_status;
    private TextView tv_company;
    private TextView tv_coustom_number;
    private TextView tv_order_number;
    private TextView tv_pay_style;
    private TextView tv_creatar_time;
    private TextView tv_money;
    private Button pay_money_now;
    private IBillBiz biz;
    /**
     * Order detail from the last successful query; it stays null until then and is read by
     * setView, payNow and cancleOrder2.
     */
    private BuniessPayBean data;
    private DetailsAllBillingActivity activity;
    private ImageView iv_bank_logo;
    private TextView tv_bank_name;
    private LinearLayout ll_control_area;
    private ApiServer apiServer;
    /**
     * Session id read from shared preferences under "tempSessionId"; cancleOrder2 sends it as the
     * SESSIONID header and cancleOrder sends it as a body field.
     */
    private String mSessionId;
    private RelativeLayout rl_bank_area;
    private TextView tv_coustom_type;
    private LinearLayout ll_order_number;
    private Button btn_cancel_order;
    private View view_line_order_number;
    private LinearLayout ll_pay_style;
    private View view_pay_style;
    private TextView tv_business;
    private View rootView;
    /**
     * Order number taken from the fragment arguments and sent in the detail query; it is null when
     * no arguments were given.
     */
    private String ORDNO;
    /**
     * Subscription of the running cancel request, kept so onDestroy can dispose it and no callback
     * touches the fragment after it is destroyed.
     */
    private Disposable mCancelDisposable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        mSessionId = SharePreStore.get(context, "tempSessionId");
        // Both services come from the same RetrofitClient instance; apiServer serves the detail
        // query and biz serves the deprecated cancel path.
        apiServer = RetrofitClient.getInstance(context).create(ApiServer.class);
        biz = RetrofitClient.getInstance(context).create(IBillBiz.class);
        activity = new DetailsAllBillingActivity();
        Bundle arguments = getArguments();
        if (arguments != null){
            // getString returns null when the key is absent, so ORDNO can still be null with
            // arguments present.
            ORDNO = arguments.getString("ORDNO");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fg_buniess_pay, container, false);
        // Views are bound before setListener runs, because it attaches listeners to the two
        // buttons found here.
        initView();
        setListener();
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The query starts only after onCreateView has bound the views, so setView can fill them
        // when the response arrives.
        initData();
    }

    @Override
    public void onDestroy() {
        // Disposing here stops the cancel callback from toasting or finishing a host that is
        // already gone.
        if (mCancelDisposable != null && !mCancelDisposable.isDisposed()) {
            mCancelDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pay_money_now:
                payNow();
                break;
            case R.id.btn_cancel_order:
                cancleOrder2();
                break;
        }
        // Click tracking runs for every click, including ids not handled by the switch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    //网络加载
    private void initData() {
        BuniessPayRequest request = new BuniessPayRequest(context, ORDNO);
        String url = Config.WISDOM + "rest/busifee/querypaydetail";
        RetrofitClient.execute(apiServer.queryPayDetail(url,GsonUtils.toJson(request)), new BaseSubscriber<BuniessPayRespones>(context) {
            @Override
            public void onNext(BuniessPayRespones respones) {
                super.onNext(respones);
                // data is replaced and the views refilled only when success accepts the response;
                // otherwise the fields keep the layout's defaults.
                if (success(respones)) {
                    data = respones.getData();
                    setView();
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                // The loading dialog opened in onStart is closed on both error and completion, so
                // it cannot stay on screen.
                cancelLoadingDialog();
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
        });
    }

    private void initView() {
        tv_status = rootView.findViewById(R.id.tv_status);
        tv_bank_name = rootView.findViewById(R.id.tv_bank_name);
        tv_money = rootView.findViewById(R.id.tv_money);
        tv_company = rootView.findViewById(R.id.tv_company);
        tv_coustom_number = rootView.findViewById(R.id.tv_coustom_number);
        tv_order_number = rootView.findViewById(R.id.tv_order_number);
        tv_pay_style = rootView.findViewById(R.id.tv_pay_style);
        tv_creatar_time = rootView.findViewById(R.id.tv_create_time);
        iv_status = rootView.findViewById(R.id.iv_status);
        iv_bank_logo = rootView.findViewById(R.id.iv_bank_logo);
        pay_money_now = rootView.findViewById(R.id.pay_money_now);
        btn_cancel_order = rootView.findViewById(R.id.btn_cancel_order);
        ll_order_number = rootView.findViewById(R.id.ll_order_number);
        ll_pay_style = rootView.findViewById(R.id.ll_pay_style);
        //控制区域
        ll_control_area = rootView.findViewById(R.id.ll_control_area);
        rl_bank_area = rootView.findViewById(R.id.rl_bank_area);
        tv_coustom_type = rootView.findViewById(R.id.tv_coustom_type);
        view_line_order_number = rootView.findViewById(R.id.view_line_order_number);
        view_pay_style = rootView.findViewById(R.id.view_pay_style);
        tv_business = rootView.findViewById(R.id.tv_business);
    }

    private void setListener() {
        pay_money_now.setOnClickListener(this);
        btn_cancel_order.setOnClickListener(this);
    }

    private void setView() {
        // The null guard covers a successful response that carries no data object.
        if (data != null) {
            //展示支付状态
            String strStatus = data.getSTATUS();
            showPayStatus(strStatus);
            //展现页面的信息
            showPageInfo();
        }
    }

    private void showPageInfo() {
        if(!TextUtils.isEmpty(data.getBANKCODE())){
            // The codes "Z01" and "JFY" use bundled drawables, and any other non-empty code is
            // loaded asynchronously with bank2_ic passed as the fallback image.
            if("Z01".equals(data.getBANKCODE())){
                iv_bank_logo.setImageResource(R.drawable.dianlibao0);
            }else if("JFY".equals(data.getBANKCODE())){
                iv_bank_logo.setImageResource(R.drawable.treasure_icon);
            }else{
                AsynImageLoader.getInstance().showBankImageAsyn(iv_bank_logo, data.getBANKCODE(),  R.drawable.bank2_ic);
            }

        }
        if(!TextUtils.isEmpty(data.getBANKNAME())){
            tv_bank_name.setText(data.getBANKNAME());
        }

        if (!TextUtils.isEmpty(data.getPAYMENT_TYPE())){
            tv_business.setText(data.getPAYMENT_TYPE());
        }


        //交易金额
        tv_money.setText(getMoney(data.getAMOUNT()));
        //商户名称
        tv_company.setText(data.getMERCHANT_NAME());
        //用户编号
        tv_coustom_number.setText(data.getQUERY_VALUE());

        if(!TextUtils.isEmpty(data.getQUERY_TYPE())){
            // QUERY_TYPE "01" labels the number as a business number and "02" as an electricity
            // account number; other values keep the layout's label.
            if ("01".equals(data.getQUERY_TYPE())) {
                tv_coustom_type.setText("业务编号");
            }else if ("02".equals(data.getQUERY_TYPE())){
                tv_coustom_type.setText("用电户号");
            }
        }
        //订单编号
        if(!TextUtils.isEmpty(data.getSALE_PAY_ID())){
            tv_order_number.setText(data.getSALE_PAY_ID());
        }
        //支付方式
        if(!TextUtils.isEmpty(data.getPAYWAY())){
            tv_pay_style.setText(data.getPAYWAY());
        }

        if (!TextUtils.isEmpty(data.getCREATE_TIME()) && !TextUtils.isEmpty(data.getCREATE_TIME())){
            //创建时间

            String dateStr = DateUtils.formatDate(DateUtils.strToDate(data.getCREATE_TIME(),"yyyyMMddHHmmssSSS"),"yyyy-MM-dd HH:mm:ss");
            tv_creatar_time.setText(dateStr);
        }
    }

    //根据状态展现页面
    private void showPayStatus(String strStatus) {
        // Maps the status codes "01" to "05" onto indexes 0 to 4; any other code keeps -1, so no
        // case below runs and the status views keep their layout defaults. STATUS must not be
        // null, because a switch on a null String throws NullPointerException.
        int index = -1;
        switch (strStatus) {
            case "01":
                index = 0;
                break;
            case "02":
                index = 1;
                break;
            case "03":
                index = 2;
                break;
            case "04":
                index = 3;
                break;
            case "05":
                index = 4;
                break;
        }
        switch (index){
            case 0:
                //未支付
                iv_status.setImageResource(R.drawable.ic_bill_notpayment);
                tv_status.setTextColor(getResources().getColor(R.color.text_status_not_pay));
                tv_status.setText("未支付");
                // Only the unpaid state shows the control area with the pay and cancel buttons. It
                // also hides the order number, pay style and bank rows and their dividers. The
                // other states leave visibility as the layout sets it.
                ll_control_area.setVisibility(View.VISIBLE);
                ll_order_number.setVisibility(View.GONE);
                ll_pay_style.setVisibility(View.GONE);
                rl_bank_area.setVisibility(View.GONE);
                view_line_order_number.setVisibility(View.GONE);
                view_pay_style.setVisibility(View.GONE);
                break;
            case 1:
                //已完成
                iv_status.setImageResource(R.drawable.ic_bill_complete);
                tv_status.setTextColor(getResources().getColor(R.color.text_status_finished));
                tv_status.setText("已完成");
                break;
            case 2:
                //失败
                iv_status.setImageResource(R.drawable.ic_bill_fail);
                tv_status.setTextColor(getResources().getColor(R.color.text_status_failed));
                tv_status.setText("已失败");
                break;
            case 3:
                //关闭
                iv_status.setImageResource(R.drawable.ic_bill_close);
                tv_status.setText("已关闭");
                tv_status.setTextColor(getResources().getColor(R.color.text_status_cloesed));
                break;
            case 4:
                iv_status.setImageResource(R.drawable.ic_bill_continue);
                tv_status.setText("处理中");
                tv_status.setTextColor(getResources().getColor(R.color.blue2_card));
                break;
        }
    }

    private String getMoney(String amount) {
        // A leading sign is kept and only the rest is formatted to 2 decimals. For example "-12.5"
        // becomes "-" plus getBalanceDisplay("12.5", 2).
        if (amount.startsWith("+") || amount.startsWith("-")) {
            return amount.substring(0, 1) + MoneyUtil.getBalanceDisplay(amount.substring(1, amount.length()), 2);
        } else {
            return MoneyUtil.getBalanceDisplay(amount, 2);
        }
    }

    private void payNow() {
        String amount = data.getAMOUNT();
        // The choose screen gets the amount without its sign, so "+30.00" and "-30.00" both become
        // "30.00". An empty or null amount is passed on unchanged.
        if (!TextUtils.isEmpty(amount)) {
            if (amount.startsWith("+")) {
                amount = amount.substring(1);
            } else if (amount.startsWith("-")) {
                amount = amount.substring(1);
            }
        }

        Intent intent = new Intent(context, BuniessPayChooseActivity.class);
        intent.putExtra("ORDERAMOUNT", amount);
        // The order id sent on is PAY_ORDER_ID from the detail, not the ORDNO argument used for
        // the query.
        intent.putExtra("ORDNO", data.getPAY_ORDER_ID());
        // onActivityResult checks only resultCode, so any result that comes back to this fragment
        // is handled the same way whatever request code it belongs to.
        startActivityForResult(intent, 2018);
    }

    //取消订单
    private void cancleOrder2() {
        ApiRequestParam requestParam = new ApiRequestParam();
        // The session goes in a header and the sale number SALE_PAY_ID goes in the body.
        requestParam.addHeader("SESSIONID", mSessionId);
        requestParam.addBody("SALENO", data.getSALE_PAY_ID());

        // A plain Observer has no onStart hook, so the dialog is shown before the request and
        // closed in onNext and onError.
        showLoadingDialog();
        NetworkData.cancelSaleOrder2(requestParam, new Observer<CancelSaleBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                mCancelDisposable = d;
            }

            @Override
            public void onNext(CancelSaleBean result) {
                cancelLoadingDialog();
                // The raw bean is wrapped in an ApiResponse so the same success check used by the
                // other requests can judge it.
                ApiResponse<CancelSaleBean> response = HttpCompatibleInterfaceTools.wrapCorrectResponse(result);
                if(success(response)){
                    CancelSaleBean data = response.getData();
                    // CANCELSTATUS "1" reports success and closes the host, "2" reports failure,
                    // and any other value shows nothing. The getActivity check skips finish when
                    // the fragment is no longer attached.
                    if (data.getCANCELSTATUS().equals("1")) {
                        alertToast("取消成功");
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    } else if (data.getCANCELSTATUS().equals("2")) {
                        alertToast("取消失败");
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                cancelLoadingDialog();
                // The error is wrapped and passed to success only for how it handles a failed
                // response; its return value is not used.
                ApiResponse<CancelSaleBean> response = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
                success(response);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    //取消订单
    @Deprecated
    private void cancleOrder() {
        // This older cancel path sends the session id as a body field through ApiRequest and shows
        // the dialog from the subscriber's onStart.
        Map<String, String> pamams = new HashMap();
        pamams.put("SALENO", data.getSALE_PAY_ID());
        pamams.put("SESSIONID", mSessionId);
        ApiRequest request = new ApiRequest(pamams, context);
        RetrofitClient.execute(biz.cancelSaleOrder(GsonUtils.toJson(request)), new BaseSubscriber<ApiResponse<CancelSaleBean>>(context) {
            @Override
            public void onNext(final ApiResponse<CancelSaleBean> response) {
                super.onNext(response);
                cancelLoadingDialog();
                if (success(response)) {
                    CancelSaleBean data = response.getData();
                    if (data.getCANCELSTATUS().equals("1")) {
                        alertToast("取消成功");
                        getActivity().finish();
                    } else if (data.getCANCELSTATUS().equals("2")) {
                        alertToast("取消失败");
                    }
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
            public void onError(Throwable t) {
                super.onError(t);
                cancelLoadingDialog();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //支付成功返回的结果
        if (resultCode == 1008) {
            OrderPayBean orderPayBean = (OrderPayBean) data.getSerializableExtra("OrderPayBean");
            Intent intent = new Intent(getActivity(), BusniessPaySuccessActivity.class);
            intent.putExtra("OrderPayBean", orderPayBean);
            intent.putExtra("flag","fragment");
            startActivityForResult(intent, 2018);
        }
        //支付返回首页
        if (resultCode == 1001) {
            startActivity(new Intent(getActivity(), Main2Activity.class));
            getActivity().finish();
        }
    }
}
