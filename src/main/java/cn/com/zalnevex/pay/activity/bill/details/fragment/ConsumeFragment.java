/*
 * Shows the details of one bill order and lets the user act on it. onCreateView asks
 * NetworkData.qDetailOrder2 for the order named by the host DetailsAllBillingActivity, and setView
 * fills the rows, status icon and buttons from the returned ConsumeBean, based on its status code
 * and the host's transaction type. For unpaid orders the pay button runs payimmediately2, which
 * asks continuePay2 and then opens PayChooseActivity, and the cancel button runs delete2, which
 * cancels the sale. Results from screens started here come back through onActivityResult, which
 * forwards them to result screens or fetches the order again. The bean, customer and ORDNO fields
 * carry state between these steps, so paying and cancelling rely on a finished fetch, and each
 * @Deprecated method sends a request similar to the one in the method whose name adds a 2, but
 * through the Retrofit service in biz.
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
import cn.com.zalnevex.pay.activity.bill.bean.CancelSaleBean;
import cn.com.zalnevex.pay.activity.bill.bean.ConsumeBean;
import cn.com.zalnevex.pay.activity.bill.bean.ContinuePayBean;
import cn.com.zalnevex.pay.activity.bill.details.DetailsAllBillingActivity;
import cn.com.zalnevex.pay.app.Config;
import cn.com.zalnevex.pay.base.BaseFragment;
import cn.com.zalnevex.pay.base.ElectricPayApplication;
import cn.com.zalnevex.pay.business.electronicinvoice.EleInvonceListH5Activity;
import cn.com.zalnevex.pay.business.electronicinvoice.bean.GetInvoiceBean;
import cn.com.zalnevex.pay.business.electronicinvoice.bean.GetInvoiceRequest;
import cn.com.zalnevex.pay.business.electronicinvoice.bean.GetInvoiceResponse;
import cn.com.zalnevex.pay.business.lifepay.elec.EleBillAskForActivity;
import cn.com.zalnevex.pay.business.lifepay.elec.EleResultFailActivity;
import cn.com.zalnevex.pay.business.lifepay.elec.EleResultProcessingActivity;
import cn.com.zalnevex.pay.business.lifepay.elec.EleResultSuccessActivity;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.QueryBillMakeUpBean;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.QueryBillMakeUpRequest;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.QueryBillMakeUpResponse;
import cn.com.zalnevex.pay.business.lifepay.water.activity.LivesSuccessActivity;
import cn.com.zalnevex.pay.business.payment.PayChooseActivity;
import cn.com.zalnevex.pay.business.payment.bean.PayResult;
import cn.com.zalnevex.pay.business.payment.bean.QueryResultMsgBean;
import cn.com.zalnevex.pay.network.event.ApiRequest;
import cn.com.zalnevex.pay.utils.AsynImageLoader;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.GsonUtils;
import cn.com.zalnevex.pay.utils.MoneyUtil;
import cn.com.zalnevex.pay.utils.ResultCodeManage;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.StringUtils;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;

import com.zalnevex.networkcomponent.ApiRequestParam;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.utils.ExceptionHandle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * A fragment whose views are all looked up once in initView and then rewritten by setView after
 * each successful fetch, so a refetch from onActivityResult repaints the same widgets in place. It
 * is built to live inside DetailsAllBillingActivity: txntype and ordNO are read from that host
 * throughout, and the cast in onCreateView fails under any other host.
 */
public class ConsumeFragment extends BaseFragment {
    private IBillBiz biz;
    private TextView tv_Back;
    private ImageView iv_status;
    private RelativeLayout rl_jif, rl_jiaofei, rl_order_amount, rl_coupon;
    private TextView tv_status, tv_money, tv_oneLeft, tv_oneRight, tv_oneRight_point_five, tv_twoLeft, tv_twoRight,
            tv_threeLeft, tv_threeRight, tv_business, tv_jif, tv_jiaofei, tv_order_amount, tv_coupon;
    private RelativeLayout rly_one, rly_one_point_five, rly_two, rly_three, rly_four;
    private TextView tv_fourLeft, tv_fourRight;
    private TextView tv_business_for_smallred;
    private TextView tv_showType;
    private Button pay_money;
    private Button btn_cancel;
    private Button btn_bill_mkup;// 账单补办
    private TextView yHname;
    private ImageView imageYH;
    private RelativeLayout tuikuan;
    private TextView tuiKuanZhong;
    private TextView viewV;

    /**
     * Order from the latest successful fetch, null until the first one. payimmediately2, delete2
     * and the result-code refetches in onActivityResult read its order number, so they assume a
     * fetch has completed.
     */
    private ConsumeBean bean;
    /**
     * Holds the signed, formatted amount that setView last shown in tv_money.
     */
    private String money;
    private final String TAG = "ConsumeFragment";
    private Map<String, String> orderMap = new HashMap<String, String>();
    /**
     * Host activity, cast once in onCreateView. Its txntype field drives the business label, row
     * layout, payment options and result routing, and its ordNO names the order for the first
     * fetch and for result code 1006.
     */
    private DetailsAllBillingActivity activity;
    /**
     * Session id read once in initView. delete2 sends this copy as its header and payimmediately2
     * as a body field, while other requests read the store again when they run.
     */
    private String mSessionId;

    private Button btn_have_ele_bill;
    /**
     * Order number saved when payimmediately2 opens the payment screen; onActivityResult forwards
     * it to the electricity result screens.
     */
    private String ORDNO;
    /**
     * Result code compared in onActivityResult; when it matches, the returned intent is sent on to
     * the success screen.
     */
    private static int ELE_ABCDC_SUCCESSED = 1009;

    /**
     * Customer id and name from the ContinuePayBean of the last payment attempt, set only on the
     * non-water branch of payimmediately2, so they stay null for water orders; onActivityResult
     * copies them into the result screens.
     */
    private String CUSTOME_ID;
    private String CUSTOME_NAME;

    /**
     * thisView and context are inherited fields assigned here; initView reads context to fetch the
     * session id, and setView writes into thisView's children, so both must be set before the
     * fetch below starts.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        thisView = inflater.inflate(R.layout.detail_all_billing_consume, null);
        context = getActivity();
        activity = (DetailsAllBillingActivity) getActivity();
        // Only the @Deprecated methods use this service; the live methods go through NetworkData.
        biz = RetrofitClient.getInstance(context).create(IBillBiz.class);
        initView();
        // The fetch comes after initView because its callback calls setView, which writes into the
        // views found there.
        toSearchOrderDetails2(activity.txntype, activity.ordNO);
        return thisView;
    }

    /**
     * Binds every widget field to thisView; any widget setView touches must be bound here first,
     * or setView fails with a NullPointerException.
     */
    private void initView() {
        // Snapshot of the session id; if the stored value changes later, delete2 and the body of
        // payimmediately2 still send this older copy.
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
        rly_one_point_five = (RelativeLayout) thisView.findViewById(R.id.rly_one_point_five);
        tv_oneRight_point_five = (TextView) thisView.findViewById(R.id.tv_oneRight_point_five);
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
        tv_business = (TextView) thisView.findViewById(R.id.tv_business);
        rly_four = (RelativeLayout) thisView.findViewById(R.id.rly_four);
        tv_fourLeft = (TextView) thisView.findViewById(R.id.tv_fourLeft);
        tv_fourRight = (TextView) thisView.findViewById(R.id.tv_fourRight);
        tv_business_for_smallred = (TextView) thisView.findViewById(R.id.tv_business_4smallred);

        btn_have_ele_bill = (Button) thisView.findViewById(R.id.btn_have_ele_bill);
        btn_bill_mkup = (Button) thisView.findViewById(R.id.btn_bill_mkup);

        rl_jif = (RelativeLayout) thisView.findViewById(R.id.rl_jif);
        tv_jif = (TextView) thisView.findViewById(R.id.tv_jif);
        rl_jiaofei = (RelativeLayout) thisView.findViewById(R.id.rl_jiaofei);
        tv_jiaofei = (TextView) thisView.findViewById(R.id.tv_jiaofei);
        rl_order_amount = (RelativeLayout) thisView.findViewById(R.id.rl_order_amount);
        tv_order_amount = (TextView) thisView.findViewById(R.id.tv_order_amount);
        tv_coupon = (TextView) thisView.findViewById(R.id.tv_coupon);
        rl_coupon = (RelativeLayout) thisView.findViewById(R.id.rl_coupon);
    }

    /**
     * Fetches one order by number with the session id as header, and shows a loading dialog that
     * the callback cancels on both outcomes. On success the bean is stored in the field and handed
     * to setView; on error nothing on screen changes apart from what success() does with the
     * wrapped error. It runs on creation and again for several result codes in onActivityResult.
     */
    public void toSearchOrderDetails2(String txntype, String ordno) {
        ApiRequestParam apiRequestParam = new ApiRequestParam();
        apiRequestParam.addHeader("SESSIONID", SharePreStore.get(getActivity(), "tempSessionId"));
        apiRequestParam.addBody("ORDNO", ordno);
        showLoadingDialog();

        Observer<ConsumeBean> mObserver = new Observer<ConsumeBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ConsumeBean consumeBean) {
                cancelLoadingDialog();
                // The network layer hands back the bare bean; wrapping it gives success() the
                // ApiResponse it expects, so the same check works for old and new endpoints.
                ApiResponse correctResponse = HttpCompatibleInterfaceTools.wrapCorrectResponse(consumeBean);
                // If the check fails, bean keeps its earlier value and the screen stays as it was.
                if (success(correctResponse)) {
                    bean = (ConsumeBean) correctResponse.getData();
                    setView(bean);
                }
            }

            @Override
            public void onError(Throwable e) {
                // The dialog is closed here as well as in onNext because onComplete does nothing,
                // and an error ends the stream without reaching onNext.
                cancelLoadingDialog();
                ApiResponse errorResponse = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
                // The boolean is ignored; the call is made so the base class can act on the
                // wrapped error.
                success(errorResponse);
            }

            @Override
            public void onComplete() {

            }
        };
        NetworkData.qDetailOrder2(apiRequestParam, mObserver);
    }

    /**
     * Older form of the detail query: it builds an ApiRequest from orderMap, serialises it with
     * Gson and runs it through RetrofitClient. The loading dialog is shown in onStart and closed
     * in onNext, onCompleted and onError, so each outcome closes it.
     */
    @Deprecated
    public void toSearchOrderDetails(String txntype, String ordno) {
        orderMap.put("ORDNO", ordno);
        orderMap.put("SESSIONID", mSessionId);
        ApiRequest apiRequest = new ApiRequest(orderMap, context);
        RetrofitClient.execute(biz.qDetailOrder(GsonUtils.toJson(apiRequest)),
                new BaseSubscriber<ApiResponse<ConsumeBean>>(context) {

                    @Override
                    public void onNext(ApiResponse<ConsumeBean> t) {
                        super.onNext(t);
                        cancelLoadingDialog();
                        if (success(t)) {
                            bean = t.getData();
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
     * Repaints the whole screen from one order in fixed stages: the status icon and colour, status
     * text and amount, the business label by transaction type, the detail rows and buttons by
     * status, overrides for transaction types 25 and 01 to 04, an invoice check for paid
     * electricity orders, and the TRANS_NAME row. Later stages overwrite earlier ones, so changing
     * the order changes which text wins.
     */
    private void setView(ConsumeBean bean) {

        // A missing status reads as "", so the status switches below fall to their defaults.
        String ordsts = StringUtils.check(bean.getORDSTS());
        // Raw status name; it is shown as is unless the status branch below replaces it.
        String ordstsnm = bean.getORDSTSNM();

        // 图标状态判断
        if (!TextUtils.isEmpty(ordsts)) {
            // Status codes outside this list leave the icon and colour from the layout or from the
            // previous call. Codes 05 and 06 share the same icon and colour.
            switch (ordsts) {
                case "01":
                    iv_status.setImageResource(R.drawable.ic_bill_notpayment);
                    tv_status.setTextColor(this.getResources().getColor(R.color.bill_detail_uncomplete_textcolor));
                    break;
                case "02":// 交易成功
                    iv_status.setImageResource(R.drawable.ic_bill_complete);
                    tv_status.setTextColor(this.getResources().getColor(R.color.bill_detail_complete_textcolor));
                    break;
                case "03":// 失败的订单
                    iv_status.setImageResource(R.drawable.ic_bill_fail);
                    tv_status.setTextColor(this.getResources().getColor(R.color.bill_detail_fail_textcolor));
                    break;
                case "04":// 待充值
                    iv_status.setImageResource(R.drawable.unfinish);
                    tv_status.setTextColor(this.getResources().getColor(R.color.blue2_card));
                    break;
                case "05":// 充值中
                    iv_status.setImageResource(R.drawable.ic_bill_continue);
                    tv_status.setTextColor(this.getResources().getColor(R.color.blue2_card));
                    break;
                case "06":// 退款中
                    iv_status.setImageResource(R.drawable.ic_bill_continue);
                    tv_status.setTextColor(this.getResources().getColor(R.color.blue2_card));
                    break;
                case "08":// 未支付
                    iv_status.setImageResource(R.drawable.ic_bill_notpayment);
                    tv_status.setTextColor(this.getResources().getColor(R.color.bill_detail_uncomplete_textcolor));
                    break;
                case "99":// 已关闭
                    iv_status.setImageResource(R.drawable.ic_bill_close);
                    tv_status.setTextColor(this.getResources().getColor(R.color.bill_detail_close_textcolor));
                    break;
            }
        } else {
            // After the warning the method carries on, filling the amount and rows with whatever
            // the bean holds.
            alertToast("订单状态为空，信息异常");
        }

        // For status 01 and 08 this text is replaced by a fixed "unpaid" label further down.
        tv_status.setText(ordstsnm); // 状态 支付中，支付成功，支付失败，未支付

        // Keeps any leading sign and formats the rest, e.g. "-8" becomes "-" followed by
        // MoneyUtil's display of "8" with 2 passed as the scale.
        money = getMoney(bean.getTXNAMT());

        tv_money.setText(money); // 钱数

        // Default row one; every known status branch below relabels it, so these values only stay
        // for an unknown status.
        tv_oneLeft.setText("交易流水号");
        tv_oneRight.setText(bean.getORDNO()); // 流水号

        // Types 01 to 04 share one label; 05 depends on PAY_POWER_TYPE, so "2" shows the recharge
        // label instead of the payment one. Type 25 sets nothing here because the block near the
        // end fills a separate label, and unlisted types keep the layout's text.
        String txntype = activity.txntype;
        switch (txntype) {
            case "01":
            case "02":
            case "03":
                tv_business.setText("普通消费");
                break;
            case "04":
                tv_business.setText("普通消费");
                break;
            case "05":
                tv_business.setText("电费交纳");
                if ("2".equals(bean.getPAY_POWER_TYPE())) {//充值
                    tv_business.setText("电费充值");
                }
                break;
            case "10":
                tv_business.setText("水费交纳");
                break;
            case "17":
                tv_business.setText("扫码支付");
                break;
            case "21":
                tv_business.setText("燃气交纳");
                break;
            case "25":

                break;
            default:
                break;
        }

        // 右边信息判断
        switch (ordsts) {
            // Unpaid orders: this is the only branch that attaches the pay and cancel listeners,
            // so those buttons do nothing for orders first shown with another status. IS_WEB "1"
            // hides pay, and CONS_SORT_CODE "01" or "02" then hides both buttons whatever IS_WEB
            // said; for example IS_WEB "0" with CONS_SORT_CODE "02" shows neither.
            case "01":
            case "08":
                setAllClick();
                viewV.setText("账单明细");
                tv_status.setText("未支付");
                if ("1".equals(bean.getIS_WEB())) { // PC
                    pay_money.setVisibility(View.GONE);
                } else { //APP
                    pay_money.setVisibility(View.VISIBLE);
                }
                if ("01".equals(bean.getCONS_SORT_CODE()) || "02".equals(bean.getCONS_SORT_CODE())) {
                    pay_money.setVisibility(View.GONE);
                    btn_cancel.setVisibility(View.GONE);
                } else {
                    btn_cancel.setVisibility(View.VISIBLE);
                }

                // Row four is made visible first and hidden again just below when there is no
                // PARVALUE, so the row's visibility from a previous call is overwritten either
                // way.
                rly_four.setVisibility(View.VISIBLE);
                imageYH.setVisibility(View.GONE);
                yHname.setVisibility(View.GONE);

                tv_business.setVisibility(View.VISIBLE);
                tv_oneLeft.setText("户号");
                tv_oneRight.setText(bean.getPOWERUSERID());
                tv_twoLeft.setText("订单号");
                tv_twoRight.setText(bean.getORDNO());
                tv_threeLeft.setText("创建时间");
                // A null TXNTIME passes this test, and format turns null into an empty text. The
                // try catches times shorter than twelve characters, leaving the old text in place.
                if (!"".equals(bean.getTXNTIME())) {
                    try {
                        tv_threeRight.setText(format(bean.getTXNTIME()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                tv_fourLeft.setText("小红包抵扣金额");
                // Zero is matched by text, so "0" hides the row while "0.00" shows it with a
                // formatted zero.
                if (TextUtils.isEmpty(bean.getPARVALUE()) || bean.getPARVALUE().equals("0")) {
                    tv_fourRight.setText("0.00元");
                    rly_four.setVisibility(View.GONE);
                } else {
                    tv_fourRight.setText(getMoney(bean.getPARVALUE()) + "元");
                }

                // The next three blocks apply the same rule to POINTAMOUNT, ACTIVITY_AMOUNT and
                // PAY_AMOUNT: an empty value or exactly "0" hides the row, and anything else is
                // formatted with a yuan suffix.
                if (TextUtils.isEmpty(bean.getPOINTAMOUNT()) || bean.getPOINTAMOUNT().equals("0")) {
                    rl_jif.setVisibility(View.GONE);
                } else {
                    rl_jif.setVisibility(View.VISIBLE);
                    tv_jif.setText(getMoney(bean.getPOINTAMOUNT()) + "元");
                }
                if (TextUtils.isEmpty(bean.getACTIVITY_AMOUNT()) || bean.getACTIVITY_AMOUNT().equals("0")) {
                    rl_jiaofei.setVisibility(View.GONE);
                } else {
                    rl_jiaofei.setVisibility(View.VISIBLE);
                    tv_jiaofei.setText(getMoney(bean.getACTIVITY_AMOUNT()) + "元");
                }
                if (TextUtils.isEmpty(bean.getPAY_AMOUNT()) || bean.getPAY_AMOUNT().equals("0")) {
                    rl_order_amount.setVisibility(View.GONE);
                } else {
                    rl_order_amount.setVisibility(View.VISIBLE);
                    tv_order_amount.setText(getMoney(bean.getPAY_AMOUNT()) + "元");
                }
                // The merchant name goes under the status. This branch does not touch rl_coupon;
                // only the paid branch sets its visibility.
                tv_showType.setText(bean.getMERNM());

                break;
            // Paid orders: payment actions are hidden, the bank name and logo are shown, and the
            // coupon row and the bill make-up button are decided here and nowhere else.
            case "02":// 交易成功的

                viewV.setText("账单明细");

                tv_business.setVisibility(View.VISIBLE);
                //银行名字和银行logo
                if (TextUtils.isEmpty(bean.getBANKCODE())) {
                    // INVISIBLE rather than GONE keeps the logo's space, so the bank name stays
                    // aligned when no bank code came back.
                    imageYH.setVisibility(View.INVISIBLE);
                } else {
                    imageYH.setVisibility(View.VISIBLE);
                }
                yHname.setVisibility(View.VISIBLE);
                pay_money.setVisibility(View.GONE);
                btn_cancel.setVisibility(View.GONE);

                yHname.setText(bean.getBNKNM());
                if (!TextUtils.isEmpty(bean.getBANKCODE())) {
                    // Two codes map to bundled drawables; other codes go to the async loader, with
                    // dianlibao0 as the fallback resource passed to it.
                    if (bean.getBANKCODE().equals("Z01")) {
                        imageYH.setImageResource(R.drawable.dianlibao0);
                    } else if (bean.getBANKCODE().equals("JFY")) {
                        imageYH.setImageResource(R.drawable.treasure_icon);
                    } else {
                        AsynImageLoader.getInstance().showBankImageAsyn(imageYH, bean.getBANKCODE().toString(), R.drawable.dianlibao0);
                    }

                }
                rly_four.setVisibility(View.VISIBLE);
                tv_oneLeft.setText("户号");
                tv_oneRight.setText(bean.getPOWERUSERID());
                tv_twoLeft.setText("订单号");
                tv_twoRight.setText(bean.getORDNO());
                tv_threeLeft.setText("创建时间");
                if (!"".equals(bean.getTXNTIME())) {
                    try {
                        tv_threeRight.setText(format(bean.getTXNTIME()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                tv_fourLeft.setText("小红包抵扣金额");

                if (TextUtils.isEmpty(bean.getPARVALUE()) || bean.getPARVALUE().equals("0")) {
                    tv_fourRight.setText("0.00元");
                    rly_four.setVisibility(View.GONE);
                } else {
                    tv_fourRight.setText(getMoney(bean.getPARVALUE()) + "元");
                }
                if (TextUtils.isEmpty(bean.getPOINTAMOUNT()) || bean.getPOINTAMOUNT().equals("0")) {
                    rl_jif.setVisibility(View.GONE);
                } else {
                    rl_jif.setVisibility(View.VISIBLE);
                    tv_jif.setText(getMoney(bean.getPOINTAMOUNT()) + "元");
                }
                if (TextUtils.isEmpty(bean.getACTIVITY_AMOUNT()) || bean.getACTIVITY_AMOUNT().equals("0")) {
                    rl_jiaofei.setVisibility(View.GONE);
                } else {
                    rl_jiaofei.setVisibility(View.VISIBLE);
                    tv_jiaofei.setText(getMoney(bean.getACTIVITY_AMOUNT()) + "元");
                }
                if (TextUtils.isEmpty(bean.getCOUPON_AMOUNT()) || bean.getCOUPON_AMOUNT().equals("0")) {
                    rl_coupon.setVisibility(View.GONE);
                } else {
                    rl_coupon.setVisibility(View.VISIBLE);
                    tv_coupon.setText(getMoney(bean.getCOUPON_AMOUNT()) + "元");
                }
                if (TextUtils.isEmpty(bean.getPAY_AMOUNT()) || bean.getPAY_AMOUNT().equals("0")) {
                    rl_order_amount.setVisibility(View.GONE);
                } else {
                    rl_order_amount.setVisibility(View.VISIBLE);
                    tv_order_amount.setText(getMoney(bean.getPAY_AMOUNT()) + "元");
                }
                tv_showType.setText(bean.getMERNM());
                // The make-up button appears only when PAY_POWER_TYPE is "2" and BILL_MKUP_FLAG is
                // "1"; otherwise it is hidden so a button left over from an earlier repaint does
                // not remain.
                if ("2".equals(bean.getPAY_POWER_TYPE()) && "1".equals(bean.getBILL_MKUP_FLAG())) {
                    btn_bill_mkup.setVisibility(View.VISIBLE);
                    btn_bill_mkup.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The listener captures the bean passed to setView, so a click queries
                            // the order that was shown when the listener was set.
                            billMakeUpQuery2(bean.getORDNO());
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }
                    });
                } else {
                    btn_bill_mkup.setVisibility(View.GONE);
                }

                break;
            // Failed orders: the bank name and logo are filled in but both views are GONE, and a
            // refund row appears when RETRUN_STATUS is present.
            case "03":// 失败的
                viewV.setText("账单明细");

                tv_business.setVisibility(View.VISIBLE);

                //银行名字和银行logo
                imageYH.setVisibility(View.GONE);
                // Hidden even though the bank name is set two lines later, so that text is not
                // visible in this state.
                yHname.setVisibility(View.GONE);

                yHname.setText(bean.getBNKNM());

                pay_money.setVisibility(View.GONE);
                btn_cancel.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(bean.getBANKCODE())) {
                    if (bean.getBANKCODE().equals("Z01")) {
                        imageYH.setImageResource(R.drawable.dianlibao0);
                    } else {
                        AsynImageLoader.getInstance().showBankImageAsyn(imageYH, bean.getBANKCODE().toString(), R.drawable.dianlibao0);
                    }

                }

                rly_four.setVisibility(View.VISIBLE);
                tv_oneLeft.setText("户号");
                tv_oneRight.setText(bean.getPOWERUSERID());
                tv_twoLeft.setText("订单号");
                tv_twoRight.setText(bean.getORDNO());
                tv_threeLeft.setText("创建时间");
                if (!"".equals(bean.getTXNTIME())) {
                    try {
                        tv_threeRight.setText(format(bean.getTXNTIME()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                tv_fourLeft.setText("小红包抵扣金额");

                if (TextUtils.isEmpty(bean.getPARVALUE()) || bean.getPARVALUE().equals("0")) {
                    tv_fourRight.setText("0.00元");
                    rly_four.setVisibility(View.GONE);
                } else {
                    tv_fourRight.setText(getMoney(bean.getPARVALUE()) + "元");
                }

                if (TextUtils.isEmpty(bean.getPOINTAMOUNT()) || bean.getPOINTAMOUNT().equals("0")) {
                    rl_jif.setVisibility(View.GONE);
                } else {
                    rl_jif.setVisibility(View.VISIBLE);
                    tv_jif.setText(getMoney(bean.getPOINTAMOUNT()) + "元");
                }
                if (TextUtils.isEmpty(bean.getACTIVITY_AMOUNT()) || bean.getACTIVITY_AMOUNT().equals("0")) {
                    rl_jiaofei.setVisibility(View.GONE);
                } else {
                    rl_jiaofei.setVisibility(View.VISIBLE);
                    tv_jiaofei.setText(getMoney(bean.getACTIVITY_AMOUNT()) + "元");
                }

                if (TextUtils.isEmpty(bean.getPAY_AMOUNT()) || bean.getPAY_AMOUNT().equals("0")) {
                    rl_order_amount.setVisibility(View.GONE);
                } else {
                    rl_order_amount.setVisibility(View.VISIBLE);
                    tv_order_amount.setText(getMoney(bean.getPAY_AMOUNT()) + "元");
                }

                if ("10".equals(txntype)) {
                    tv_business.setText("水费交纳");
                }
                tv_showType.setText(bean.getMERNM());

                // The refund row shows for any non-empty RETRUN_STATUS; only "01" and "02" change
                // its text, and other values keep the layout's wording.
                if (!TextUtils.isEmpty(bean.getRETRUN_STATUS())) {
                    tuikuan.setVisibility(View.VISIBLE);
                    if (bean.getRETRUN_STATUS().equals("01")) {
                        tuiKuanZhong.setText("未完成");
                    } else if (bean.getRETRUN_STATUS().equals("02")) {
                        tuiKuanZhong.setText("已完成");
                    }
                }
                break;
            // Pending, in-progress and refunding orders share one layout: no payment buttons, no
            // bank info, and the common amount rows.
            case "04":// 待充值
            case "05":// 充值中
            case "06":// 退款中
                viewV.setText("账单明细");
                tv_business.setVisibility(View.VISIBLE);

                //银行名字和银行logo
                imageYH.setVisibility(View.GONE);
                // Bank views are hidden, and this branch does not set the bank name text.
                yHname.setVisibility(View.GONE);

                pay_money.setVisibility(View.GONE);
                btn_cancel.setVisibility(View.GONE);

                rly_four.setVisibility(View.VISIBLE);
                tv_oneLeft.setText("户号");
                tv_oneRight.setText(bean.getPOWERUSERID());
                tv_twoLeft.setText("订单号");
                tv_twoRight.setText(bean.getORDNO());
                tv_threeLeft.setText("创建时间");
                if (!"".equals(bean.getTXNTIME())) {
                    try {
                        tv_threeRight.setText(format(bean.getTXNTIME()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                tv_fourLeft.setText("小红包抵扣金额");

                if (TextUtils.isEmpty(bean.getPARVALUE()) || bean.getPARVALUE().equals("0")) {
                    tv_fourRight.setText("0.00元");
                    rly_four.setVisibility(View.GONE);
                } else {
                    tv_fourRight.setText(getMoney(bean.getPARVALUE()) + "元");
                }
                if (TextUtils.isEmpty(bean.getPOINTAMOUNT()) || bean.getPOINTAMOUNT().equals("0")) {
                    rl_jif.setVisibility(View.GONE);
                } else {
                    rl_jif.setVisibility(View.VISIBLE);
                    tv_jif.setText(getMoney(bean.getPOINTAMOUNT()) + "元");
                }
                if (TextUtils.isEmpty(bean.getACTIVITY_AMOUNT()) || bean.getACTIVITY_AMOUNT().equals("0")) {
                    rl_jiaofei.setVisibility(View.GONE);
                } else {
                    rl_jiaofei.setVisibility(View.VISIBLE);
                    tv_jiaofei.setText(getMoney(bean.getACTIVITY_AMOUNT()) + "元");
                }

                if (TextUtils.isEmpty(bean.getPAY_AMOUNT()) || bean.getPAY_AMOUNT().equals("0")) {
                    rl_order_amount.setVisibility(View.GONE);
                } else {
                    rl_order_amount.setVisibility(View.VISIBLE);
                    tv_order_amount.setText(getMoney(bean.getPAY_AMOUNT()) + "元");
                }
                tv_showType.setText(bean.getMERNM());
                break;
            // Closed orders use the same rows as the pending states, with no payment buttons or
            // bank info.
            case "99":// 已关闭
                viewV.setText("账单明细");

                tv_business.setVisibility(View.VISIBLE);
                rly_four.setVisibility(View.VISIBLE);

                //银行名字和银行logo
                imageYH.setVisibility(View.GONE);
                // The bank name is hidden without being set, so it keeps any text from an earlier
                // repaint.
                yHname.setVisibility(View.GONE);
                pay_money.setVisibility(View.GONE);
                btn_cancel.setVisibility(View.GONE);

                tv_oneLeft.setText("户号");
                tv_oneRight.setText(bean.getPOWERUSERID());
                tv_twoLeft.setText("订单号");
                tv_twoRight.setText(bean.getORDNO());
                tv_threeLeft.setText("创建时间");
                if (!"".equals(bean.getTXNTIME())) {
                    try {
                        tv_threeRight.setText(format(bean.getTXNTIME()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                tv_fourLeft.setText("小红包抵扣金额");

                if (TextUtils.isEmpty(bean.getPARVALUE()) || bean.getPARVALUE().equals("0")) {
                    tv_fourRight.setText("0.00元");
                    rly_four.setVisibility(View.GONE);
                } else {
                    tv_fourRight.setText(getMoney(bean.getPARVALUE()) + "元");
                }
                if (TextUtils.isEmpty(bean.getPOINTAMOUNT()) || bean.getPOINTAMOUNT().equals("0")) {
                    rl_jif.setVisibility(View.GONE);
                } else {
                    rl_jif.setVisibility(View.VISIBLE);
                    tv_jif.setText(getMoney(bean.getPOINTAMOUNT()) + "元");
                }

                if (TextUtils.isEmpty(bean.getACTIVITY_AMOUNT()) || bean.getACTIVITY_AMOUNT().equals("0")) {
                    rl_jiaofei.setVisibility(View.GONE);
                } else {
                    rl_jiaofei.setVisibility(View.VISIBLE);
                    tv_jiaofei.setText(getMoney(bean.getACTIVITY_AMOUNT()) + "元");
                }

                if (TextUtils.isEmpty(bean.getPAY_AMOUNT()) || bean.getPAY_AMOUNT().equals("0")) {
                    rl_order_amount.setVisibility(View.GONE);
                } else {
                    rl_order_amount.setVisibility(View.VISIBLE);
                    tv_order_amount.setText(getMoney(bean.getPAY_AMOUNT()) + "元");
                }
                tv_showType.setText(bean.getMERNM());
                break;
        }

        if (txntype.equals("25")) {
            // 买小红包单独赋值
            rly_one.setVisibility(View.VISIBLE);
            // Type 25 runs after the status switch, so these rows, the hidden buttons and the icon
            // below replace whatever that switch set.
            tv_oneLeft.setText("交易流水");
            tv_oneRight.setText(bean.getORDNO()); // 流水号

            tv_twoLeft.setText("支付方式");
            tv_twoRight.setText(bean.getPAYTYP());

            tv_threeLeft.setText("交易时间");
            tv_threeRight.setText(format(bean.getTXNTIME()));

            pay_money.setVisibility(View.GONE);
            btn_cancel.setVisibility(View.GONE);

            tv_business_for_smallred.setText("购买电费小红包");
            tv_showType.setVisibility(View.GONE);

            // 账单状态图片
            switch (ordsts) {
                // A second status palette for type 25: "01" gets the not-complete icon in the fail
                // colour, and "99" gets the fail icon in the fail colour rather than the closed
                // icon from the first switch.
                case "01":
                    iv_status.setImageResource(R.drawable.ic_bill_notcomplete);
                    tv_status.setTextColor(getResources().getColor(R.color.bill_detail_fail_textcolor));
                    break;
                case "02":// 交易完成
                    iv_status.setImageResource(R.drawable.ic_bill_complete);
                    tv_status.setTextColor(getResources().getColor(R.color.bill_detail_complete_textcolor));
                    break;
                case "03":
                    iv_status.setImageResource(R.drawable.ic_bill_fail);
                    tv_status.setTextColor(getResources().getColor(R.color.bill_detail_fail_textcolor));
                    break;
                case "04":
                    iv_status.setImageResource(R.drawable.ic_bill_continue);
                    tv_status.setTextColor(getResources().getColor(R.color.bill_detail_continue_textcolor));
                    break;
                case "05":
                    iv_status.setImageResource(R.drawable.ic_bill_continue);
                    tv_status.setTextColor(getResources().getColor(R.color.bill_detail_continue_textcolor));
                    break;
                case "06":
                    iv_status.setImageResource(R.drawable.ic_bill_continue);
                    tv_status.setTextColor(getResources().getColor(R.color.bill_detail_continue_textcolor));
                    break;
                case "08": // 未支付
                    iv_status.setImageResource(R.drawable.ic_bill_notpayment);
                    tv_status.setTextColor(getResources().getColor(R.color.bill_detail_uncomplete_textcolor));
                    break;
                case "99": // 已关闭
                    iv_status.setImageResource(R.drawable.ic_bill_fail);
                    tv_status.setTextColor(getResources().getColor(R.color.bill_detail_fail_textcolor));
                    break;
            }

        }
        if (txntype.equals("01") || txntype.equals("02") || txntype.equals("03") || txntype.equals("04")) {
            // Types 01 to 04 also run after the status switch, replacing its account-number and
            // creation-time rows with order number, payment type and transaction time. This format
            // call has no try, so a short TXNTIME throws here.
            tv_oneLeft.setText("订单号");
            tv_oneRight.setText(bean.getORDNO()); // 流水号

            tv_twoLeft.setText("支付方式");
            tv_twoRight.setText(bean.getPAYTYP());

            tv_threeLeft.setText("交易时间");
            tv_threeRight.setText(format(bean.getTXNTIME()));
        }
        // 电费订单支付成功时查询电子票据
        if ("02".equals(ordsts) && "05".equals(txntype)) {
            // Only paid electricity orders (status 02, type 05) trigger the invoice request, and
            // it opens its own loading dialog.
            ifHaveEleBill2(bean.getORDNO(), bean.getPOWERUSERID());
        }
        // The TRANS_NAME row is cleared when the name is empty, so a refetch that drops the name
        // does not leave the old one on screen.
        if (!TextUtils.isEmpty(bean.getTRANS_NAME())) {
            rly_one_point_five.setVisibility(View.VISIBLE);
            tv_oneRight_point_five.setText(bean.getTRANS_NAME());
        } else {
            rly_one_point_five.setVisibility(View.GONE);
            tv_oneRight_point_five.setText("");
        }

    }

    /**
     * 账单补打
     */
    private void billMakeUpQuery2(String ordno) {
        // Asks whether a paid order can get a reprinted bill, sending the session id from the
        // application context and the order number. On success it opens EleBillAskForActivity with
        // the returned bean under "billMakeUpBean" and request code 201.
        showLoadingDialog();
        final ApiRequestParam requestParam = new ApiRequestParam();
        requestParam.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));
        requestParam.addBody("ORDNO", ordno);
        Observer<QueryBillMakeUpBean> mObserver = new Observer<QueryBillMakeUpBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(QueryBillMakeUpBean bean) {
                cancelLoadingDialog();
                // Unlike the other handlers, this one builds the response itself with the header
                // from getCorrectResponseHeader and the bean as data, then runs it through the
                // same success() check.
                QueryBillMakeUpResponse queryBillMakeUpResponse = new QueryBillMakeUpResponse();
                queryBillMakeUpResponse.setHeader(HttpCompatibleInterfaceTools.getCorrectResponseHeader());
                queryBillMakeUpResponse.setData(bean);

                if (success(queryBillMakeUpResponse)) {
                    QueryBillMakeUpBean queryBillMakeUpBean = queryBillMakeUpResponse.getData();
                    Intent intent = new Intent(getActivity(), EleBillAskForActivity.class);
                    intent.putExtra("billMakeUpBean", queryBillMakeUpBean);
                    // onActivityResult branches on result codes only, so a result from this screen
                    // is handled like one from the payment screen.
                    startActivityForResult(intent, 201); // 缴费后账单打印
                }
            }

            @Override
            public void onError(Throwable e) {
                cancelLoadingDialog();
                ApiResponse errorResponse = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
                // As in the detail fetch, the wrapped error goes through success() and the return
                // value is ignored.
                success(errorResponse);
            }

            @Override
            public void onComplete() {

            }
        };
        NetworkData.billMakeUpQueryNet(requestParam, mObserver);
    }

    @Deprecated
    private void billMakeUpQuery(String ordno) {
        showLoadingDialog();
        String url = Config.url + "rest/powerrecharge/billmakeupquery";
        QueryBillMakeUpRequest queryBillMakeUpRequest = new QueryBillMakeUpRequest(getContext(), ordno);
        RetrofitClient.execute(biz.billMakeUpQuery(url, GsonUtils.toJson(queryBillMakeUpRequest)),
                new BaseSubscriber<QueryBillMakeUpResponse>(getContext()) {

                    @Override
                    public void onNext(QueryBillMakeUpResponse t) {
                        super.onNext(t);
                        if (success(t)) {
                            QueryBillMakeUpBean queryBillMakeUpBean = t.getData();
                            Intent intent = new Intent(getActivity(), EleBillAskForActivity.class);
                            intent.putExtra("billMakeUpBean", queryBillMakeUpBean);
                            startActivityForResult(intent, 201); // 缴费后账单打印
                        }

                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        cancelLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        cancelLoadingDialog();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        showLoadingDialog();
                    }
                });
    }

    /**
     * 判断是否有电子发票
     */
    private void ifHaveEleBill2(String ordno, String powerUserId) {
        // Asks the invoice service about a paid order by order number and account number. The
        // result only changes btn_have_ele_bill: a flag of "0" or "1" hides it, and any other flag
        // leaves it as it was.
        ApiRequestParam apiRequestParam = new ApiRequestParam();
        apiRequestParam.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));
        apiRequestParam.addBody("PAY_ORDER_ID", ordno);
        apiRequestParam.addBody("POWER_USER_ID", powerUserId);
        showLoadingDialog();

        Observer<GetInvoiceBean> mObserver = new Observer<GetInvoiceBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(GetInvoiceBean bean) {
                cancelLoadingDialog();
                // Unlike the other live handlers, this one does not pass the wrapped response
                // through success(), so it acts on the data directly, and a null bean fails at the
                // flag read.
                ApiResponse correctResponse = HttpCompatibleInterfaceTools.wrapCorrectResponse(bean);
                GetInvoiceBean getInvoiceBean = (GetInvoiceBean) correctResponse.getData();
                final String INVOICE_FLAG = getInvoiceBean.getINVOICE_FLAG();
                final String USE_ADDR = getInvoiceBean.getPOWER_USER_ADDRESS(); // 用户地址
                final String CUSTOME_NAME = getInvoiceBean.getPOWER_USER_NAME(); // 户名
                final String PROVINCE_CODE = getInvoiceBean.getPOVINCE_CODE(); // 省份
                if ("0".equals(INVOICE_FLAG)) {
                    btn_have_ele_bill.setVisibility(View.GONE);
                } else if ("1".equals(INVOICE_FLAG)) {
                    btn_have_ele_bill.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors close the dialog and go through success(), and the button's visibility is
                // left unchanged.
                cancelLoadingDialog();
                ApiResponse errorResponse = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
                success(errorResponse);
            }

            @Override
            public void onComplete() {

            }
        };
        NetworkData.invoiceGetinvoice(apiRequestParam, mObserver);
    }

    @Deprecated
    private void ifHaveEleBill(String ordno, String powerUserId) {
        String url = Config.url + "rest/invoicecontrol/getinvoice";
        GetInvoiceRequest getInvoiceRequest = new GetInvoiceRequest(context, ordno, powerUserId);
        RetrofitClient.execute(biz.getInvoice(url, GsonUtils.toJson(getInvoiceRequest)), new BaseSubscriber<GetInvoiceResponse>(context) {
            @Override
            public void onNext(GetInvoiceResponse t) {
                super.onNext(t);

                GetInvoiceBean getInvoiceBean = t.getData();
                final String INVOICE_FLAG = getInvoiceBean.getINVOICE_FLAG();
                final String USE_ADDR = getInvoiceBean.getPOWER_USER_ADDRESS(); // 用户地址
                final String CUSTOME_NAME = getInvoiceBean.getPOWER_USER_NAME(); // 户名
                final String PROVINCE_CODE = getInvoiceBean.getPOVINCE_CODE(); // 省份
                if ("0".equals(INVOICE_FLAG)) {
                    btn_have_ele_bill.setVisibility(View.GONE);
                } else if ("1".equals(INVOICE_FLAG)) {
                    btn_have_ele_bill.setVisibility(View.GONE);
                }

            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadingDialog();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                cancelLoadingDialog();
            }

            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog();
            }
        });
    }

    /**
     * Opens the H5 invoice list with flag "0", the province code and customer details given by the
     * caller, and then finishes the host activity, so Back does not return to this bill.
     */
    public void goH5Activity(String PROVINCE_CODE, String CUSTOME_ID, String CUSTOME_NAME, String USE_ADDR) {
        Intent intent2 = new Intent(getActivity(), EleInvonceListH5Activity.class);
        intent2.putExtra("flag", "0");
        intent2.putExtra("PROVINCE_CODE", PROVINCE_CODE);

        intent2.putExtra("CUSTOME_ID", CUSTOME_ID);
        intent2.putExtra("CUSTOME_NAME", CUSTOME_NAME);
        intent2.putExtra("USE_ADDR", USE_ADDR);
        startActivity(intent2);
        getActivity().finish();
    }

    /**
     * Called only from the unpaid branch of setView. Each handler runs its action first and then
     * reports the click to the auto-track helper.
     */
    private void setAllClick() {
        pay_money.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                payimmediately2();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delete2();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void payimmediately2() {
        // Asks the server to continue paying the current order, sending the session id as header
        // and the snapshot session id again in the body. String.valueOf turns a null order number
        // into the text "null" instead of throwing.
        ApiRequestParam requestParam = new ApiRequestParam();
        requestParam.addHeader("SESSIONID", SharePreStore.get(getActivity(), "tempSessionId"));
        requestParam.addBody("ORDNO", String.valueOf(bean.getORDNO()));
        requestParam.addBody("SESSIONID", mSessionId);
        showLoadingDialog();
        Observer<ContinuePayBean> mObserver = new Observer<ContinuePayBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ContinuePayBean bean) {

                cancelLoadingDialog();
                ApiResponse correctResponse = HttpCompatibleInterfaceTools.wrapCorrectResponse(bean);

                // 此处便是正确数据的回调
                if (success(correctResponse)) {
                    // 去掉金额的正负号
                    String txnamt = ConsumeFragment.this.bean.getTXNAMT();
                    // The payment screen gets an unsigned amount: "+35.00" and "-35.00" both
                    // become "35.00", while an empty or null amount is passed on unchanged.
                    if (!TextUtils.isEmpty(txnamt)) {
                        if (txnamt.startsWith("+")) {
                            txnamt = txnamt.substring(1);
                        } else if (txnamt.startsWith("-")) {
                            txnamt = txnamt.substring(1);
                        }
                    }
                    ContinuePayBean continuePayBean = (ContinuePayBean) correctResponse.getData();
                    Intent intent;
                    // Water orders (type 10) also pass the order number as SALE_ORDER_ID and turn
                    // fast pay off. Every other type, electricity included, saves the customer id
                    // and name for onActivityResult and turns fast, bank-card and third-party pay
                    // on. Both branches use request code 1.
                    switch (activity.txntype) {
                        case "10": // 水费
                            intent = new Intent(getActivity(), PayChooseActivity.class);
                            intent.putExtra("ORDNO", ConsumeFragment.this.bean.getORDNO());
                            intent.putExtra("SALE_ORDER_ID", ConsumeFragment.this.bean.getORDNO());
                            intent.putExtra("ORDERAMOUNT", txnamt);
                            intent.putExtra("PRODUCT_TYPE", "001"); // 第三方支付特有的字段，产品种类
                            intent.putExtra("UseTreasurePay", false); //宝付
                            intent.putExtra("UseFastPay", false); //快捷
                            intent.putExtra("isEle", false);
                            intent.putExtra("isFromBill", true);
                            intent.putExtra("WSGW_PAY_MODE", continuePayBean.getWSGW_PAY_MODE()); // 默认渠道
                            startActivityForResult(intent, 1);
                            break;
                        case "05": // 电费
                        default:
                            CUSTOME_NAME = continuePayBean.getCUSTOME_NAME();
                            CUSTOME_ID = continuePayBean.getCUSTOME_ID();

                            intent = new Intent(getActivity(), PayChooseActivity.class);
                            intent.putExtra("ORDNO", ConsumeFragment.this.bean.getORDNO());
                            intent.putExtra("ORDERAMOUNT", txnamt);
                            intent.putExtra("PRODUCT_TYPE", "001"); // 第三方支付特有的字段，产品种类
                            intent.putExtra("UseTreasurePay", false); //宝付
                            intent.putExtra("UseFastPay", true); //快捷
                            intent.putExtra("UseHQBPay", true); //银行卡支付
                            intent.putExtra("useTreasureThird", true); //三方
                            intent.putExtra("isFromBill", true);
                            intent.putExtra("WSGW_PAY_MODE", continuePayBean.getWSGW_PAY_MODE()); // 默认渠道
                            startActivityForResult(intent, 1);
                            break;
                    }

                    // Saved after the payment screen is launched; onActivityResult reads it only
                    // after that screen returns.
                    ORDNO = ConsumeFragment.this.bean.getORDNO();
                }
            }

            @Override
            public void onError(Throwable e) {
                cancelLoadingDialog();
                ApiResponse errorResponse = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
                success(errorResponse);
            }

            @Override
            public void onComplete() {

            }
        };
        NetworkData.continuePay2(requestParam, mObserver);
    }

    @Deprecated
    private void payimmediately() {
        showProgressDialog();
        Map<String, String> contentMap = new HashMap<String, String>();
        contentMap.put("ORDNO", String.valueOf(bean.getORDNO()));
        contentMap.put("SESSIONID", mSessionId);
        ApiRequest apiRequest = new ApiRequest(contentMap, context);
        RetrofitClient
                .execute(biz.continuePay(GsonUtils.toJson(apiRequest)), new BaseSubscriber<ApiResponse<ContinuePayBean>>(context) {

                    @Override
                    public void onNext(ApiResponse<ContinuePayBean> t) {
                        super.onNext(t);
                        cancelLoadingDialog();
                        if (success(t)) {
                            // 去掉金额的正负号
                            String txnamt = bean.getTXNAMT();
                            if (!TextUtils.isEmpty(txnamt)) {
                                if (txnamt.startsWith("+")) {
                                    txnamt = txnamt.substring(1);
                                } else if (txnamt.startsWith("-")) {
                                    txnamt = txnamt.substring(1);
                                }
                            }
                            ContinuePayBean continuePayBean = t.getData();
                            Intent intent;
                            switch (activity.txntype) {
                                case "10": // 水费
                                    intent = new Intent(getActivity(), PayChooseActivity.class);
                                    intent.putExtra("ORDNO", ConsumeFragment.this.bean.getORDNO());
                                    intent.putExtra("SALE_ORDER_ID", ConsumeFragment.this.bean.getORDNO());
                                    intent.putExtra("ORDERAMOUNT", txnamt);
                                    intent.putExtra("PRODUCT_TYPE", "001"); // 第三方支付特有的字段，产品种类
                                    intent.putExtra("UseTreasurePay", false); //宝付
                                    intent.putExtra("UseFastPay", false); //快捷
                                    intent.putExtra("isEle", false);
                                    startActivityForResult(intent, 1);
                                    break;
                                case "05": // 电费
                                default:
                                    CUSTOME_NAME = continuePayBean.getCUSTOME_NAME();
                                    CUSTOME_ID = continuePayBean.getCUSTOME_ID();

                                    intent = new Intent(getActivity(), PayChooseActivity.class);
                                    intent.putExtra("ORDNO", bean.getORDNO());
                                    intent.putExtra("ORDERAMOUNT", txnamt);
                                    intent.putExtra("PRODUCT_TYPE", "001"); // 第三方支付特有的字段，产品种类
                                    intent.putExtra("UseTreasurePay", false); //宝付
                                    intent.putExtra("UseFastPay", true); //快捷
                                    intent.putExtra("UseHQBPay", true); //银行卡支付
                                    intent.putExtra("useTreasureThird", true); //三方
                                    startActivityForResult(intent, 1);

                                    break;
                            }

                            ORDNO = bean.getORDNO();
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
     * Cancels the unpaid order by sending its number as SALENO with the snapshot session id.
     * CANCELSTATUS "1" shows a success toast and finishes the host activity, "2" shows a failure
     * toast, and any other value gives no feedback.
     */
    private void delete2() {
        final ApiRequestParam apiRequestParam = new ApiRequestParam();
        apiRequestParam.addHeader("SESSIONID", mSessionId);
        apiRequestParam.addBody("SALENO", bean.getORDNO());
        showLoadingDialog();
        NetworkData.cancelSaleOrder2(apiRequestParam, new Observer<CancelSaleBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(CancelSaleBean bean) {
                cancelLoadingDialog();
                ApiResponse correctResponse = HttpCompatibleInterfaceTools.wrapCorrectResponse(bean);

                if (success(correctResponse)) {
                    CancelSaleBean cancelSaleBean = (CancelSaleBean) correctResponse.getData();
                    // CANCELSTATUS is compared by calling equals on it, so a response without that
                    // field throws here instead of falling through.
                    if (cancelSaleBean.getCANCELSTATUS().equals("1")) {
                        alertToast("取消成功");
                        getActivity().finish();
                    } else if (cancelSaleBean.getCANCELSTATUS().equals("2")) {
                        alertToast("取消失败");
                    }
                }

            }

            @Override
            public void onError(Throwable e) {
                cancelLoadingDialog();
                ApiResponse errorResponse = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
                success(errorResponse);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Deprecated
    private void delete() {
        Map<String, String> contentMap = new HashMap<String, String>();
        contentMap.put("SALENO", bean.getORDNO());
        contentMap.put("SESSIONID", mSessionId);
        ApiRequest apiRequest = new ApiRequest(contentMap, context);
        RetrofitClient.execute(biz.cancelSaleOrder(GsonUtils.toJson(apiRequest)),
                new BaseSubscriber<ApiResponse<CancelSaleBean>>(context) {

                    @Override
                    public void onNext(ApiResponse<CancelSaleBean> t) {
                        super.onNext(t);
                        cancelLoadingDialog();
                        if (success(t)) {
                            CancelSaleBean cancelSaleBean = t.getData();
                            if (cancelSaleBean.getCANCELSTATUS().equals("1")) {
                                alertToast("取消成功");
                                getActivity().finish();
                            } else if (cancelSaleBean.getCANCELSTATUS().equals("2")) {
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
                    public void onError(ExceptionHandle.ResponeThrowable throwable) {
                        super.onError(throwable);
                        cancelLoadingDialog();
                    }
                });
    }

    /**
     * Expects a timestamp of at least 12 digits laid out as year(4) month(2) day(2) hour(2)
     * minute(2). Characters 0-3, 4-5 and 6-7 are joined with "-", then two spaces, then 8-9 and
     * 10-11 joined with ":". Anything after the 12th character, such as seconds, is dropped. An
     * empty time gives an empty text; a shorter one throws StringIndexOutOfBoundsException, which
     * is why most callers wrap this in try/catch.
     */
    private String format(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        // Fixed offsets: characters 0-3, 4-5 and 6-7 become the date and 8-9 and 10-11 the time,
        // so a fourteen-character value loses its last two characters.
        time = time.substring(0, 4) + "-" + time.substring(4, 6) + "-" + time.substring(6, 8) + "  " + time.substring(8, 10)
                + ":" + time.substring(10, 12);
        return time;
    }

    /**
     * Splits off a leading "+" or "-" so the sign survives formatting; "+12.5" becomes "+" plus
     * the formatted "12.5". Text without a sign, including an empty one, goes straight to
     * MoneyUtil with 2 as the scale.
     */
    private String getMoney(String money) {
        if (money.startsWith("+") || money.startsWith("-")) {
            money = money.substring(0, 1) + MoneyUtil.getBalanceDisplay(money.substring(1, money.length()), 2);
        } else {
            money = MoneyUtil.getBalanceDisplay(money, 2);
        }
        return money;
    }

    /**
     * Routes by resultCode alone and ignores requestCode, so screens started with 1 or 201 share
     * these branches. Payment results are forwarded to result screens chosen by the host's
     * txntype; several codes repaint by fetching the order again; the enterprise codes copy fields
     * from a returned QueryResultMsgBean into the returned intent and start the matching screen
     * with request code 1.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == ResultCodeManage.PAYMENT_RESULT) {
            // For electricity the fields of the returned PayResult are copied into a new intent,
            // along with the customer fields and ORDNO saved by payimmediately2. ORDERSTATUS "02"
            // chooses the success screen and any other value the fail screen, and request code 1
            // brings that screen's result back here.
            if (activity.txntype.equals("05")) {
                Intent intent1 = new Intent();
                intent1.putExtra("CUSTOME_ID", CUSTOME_ID);
                intent1.putExtra("CUSTOME_NAME", CUSTOME_NAME);
                // Assumes the payment screen returned an intent carrying a PayResult; a null
                // intent or a missing extra fails at the next line.
                PayResult payResult = (PayResult) data.getSerializableExtra("PayResult");
                intent1.putExtra("COMP_DATE", payResult.getCOMP_DATE());
                intent1.putExtra("TOTAL_AMOUNT", payResult.getTOTAL_AMOUNT());
                intent1.putExtra("ORDERAMOUNT", payResult.getORDERAMOUNT());
                intent1.putExtra("POWER_WALDUC_AMOUNT", payResult.getPOWER_WALDUC_AMOUNT());
                intent1.putExtra("PAYORDERID", payResult.getPAYORDERID());
                intent1.putExtra("PayResult", payResult);
                intent1.putExtra("ORDNO", ORDNO);

                if ("02".equals(payResult.getORDERSTATUS())) {
                    intent1.setClass(getActivity(), EleResultSuccessActivity.class);
                } else {
                    intent1.setClass(getActivity(), EleResultFailActivity.class);
                }
                startActivityForResult(intent1, 1);
            } else if (activity.txntype.equals("10")) {
                PayResult payResult = (PayResult) data.getSerializableExtra("PayResult");
                if ("02".equals(payResult.getORDERSTATUS())) {
                    LivesSuccessActivity.launch(getContext(), payResult.getPAYAMOUNT());
                }
            }
        } else if (resultCode == 1001 || resultCode == 1002 || resultCode == 2001 || resultCode == 6001) {
            // These codes fetch the order again using the stored bean's number, so the screen
            // repaints with the server's latest status.
            toSearchOrderDetails2(activity.txntype, bean.getORDNO());

        } else if (resultCode == 1000) {
            toSearchOrderDetails2(activity.txntype, bean.getORDNO());
        } else if (resultCode == 1006) {
            // Unlike the branches above, 1006 refetches with the host's ordNO, so it still works
            // when no fetch has set bean yet.
            toSearchOrderDetails2(activity.txntype, activity.ordNO);
        } else if (resultCode == ELE_ABCDC_SUCCESSED) {
            // Reuses the returned intent: the customer fields are added and the intent is
            // redirected to the success screen with request code 1.
            data.putExtra("CUSTOME_ID", CUSTOME_ID);
            data.putExtra("CUSTOME_NAME", CUSTOME_NAME);
            data.setClass(getActivity(), EleResultSuccessActivity.class);
            startActivityForResult(data, 1);
        } else if (resultCode == PayChooseActivity.ELE_ENTERPRISE_PROCESSING) {
            // The processing screen gets the time as COMP_DATE, the real paid amount as
            // ORDERAMOUNT and the deduction as POWER_WALDUC_AMOUNT, all taken from the
            // QueryResultMsgBean in the returned intent.
            QueryResultMsgBean queryResultMsgBean = (QueryResultMsgBean) data
                    .getSerializableExtra("QueryResultMsgBean");
            data.putExtra("COMP_DATE", queryResultMsgBean.getTITLE_TIME());
            data.putExtra("CUSTOME_ID", CUSTOME_ID);
            data.putExtra("CUSTOME_NAME", CUSTOME_NAME);
            data.putExtra("TOTAL_AMOUNT", queryResultMsgBean.getTOTAL_AMOUNT());
            data.putExtra("ORDERAMOUNT", queryResultMsgBean.getREALPAY_AMOUNT());
            data.putExtra("POWER_WALDUC_AMOUNT", queryResultMsgBean.getDEDUCTION_AMOUNT());
            data.setClass(getActivity(), EleResultProcessingActivity.class);
            startActivityForResult(data, 1);
        } else if (resultCode == PayChooseActivity.ELE_ENTERPRISE_SUCCESSED) {
            // Same mapping as the processing branch, plus MINUS_AMOUNT, the bean's order number as
            // PAYORDERID and a marker extra; the success screen then receives the whole returned
            // intent with these fields added.
            QueryResultMsgBean queryResultMsgBean = (QueryResultMsgBean) data.getSerializableExtra("QueryResultMsgBean");
            data.putExtra("COMP_DATE", queryResultMsgBean.getTITLE_TIME());
            data.putExtra("CUSTOME_ID", CUSTOME_ID);
            data.putExtra("CUSTOME_NAME", CUSTOME_NAME);
            data.putExtra("TOTAL_AMOUNT", queryResultMsgBean.getTOTAL_AMOUNT());
            data.putExtra("ORDERAMOUNT", queryResultMsgBean.getREALPAY_AMOUNT());
            data.putExtra("POWER_WALDUC_AMOUNT", queryResultMsgBean.getDEDUCTION_AMOUNT());
            data.putExtra("MINUS_AMOUNT", queryResultMsgBean.getMINUS_AMOUNT());
            data.putExtra("PAYORDERID", queryResultMsgBean.getORDNO());
            data.putExtra("EleSecondBaseActivity_EleResultSuccessActivity", "EleSecondBaseActivity_EleResultSuccessActivity");
            data.setClass(getActivity(), EleResultSuccessActivity.class);
            startActivityForResult(data, 1);
        }
    }
}
