/*
 * Loads the withhold detail record for one order and shows it on a bill-detail screen inside
 * DetailsAllBillingActivity. onCreateView inflates the layout, binds every view, then starts the
 * query with the order number held by the host activity. A successful response is stored in bean
 * and passed to setViewForWithHold. That method fills the shared status, amount and bank fields,
 * then picks the section to show from the host's txntype. The views must be bound before any
 * response arrives, because the callbacks write to them directly.
 */
package cn.com.zalnevex.pay.activity.bill.details.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.bill.IBillBiz;
import cn.com.zalnevex.pay.activity.bill.bean.WithHoldBean;
import cn.com.zalnevex.pay.activity.bill.details.DetailsAllBillingActivity;
import cn.com.zalnevex.pay.base.BaseFragment;
import cn.com.zalnevex.pay.base.ElectricPayApplication;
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
import com.msj.networkcore.utils.ExceptionHandle;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * 电e宝
 */
public class PhotovoltaicFragment extends BaseFragment {

    /**
     * Set by casting getActivity() in onCreateView, so the host must be DetailsAllBillingActivity.
     * Its bus_type, ordNO and txntype fields drive the query and the rendering.
     */
    private DetailsAllBillingActivity activity;
    /**
     * Retrofit service created in onCreateView; only the deprecated query path uses it.
     */
    private IBillBiz biz;

    /**
     * Last record that passed success(); assigned in onNext of either query path just before
     * rendering.
     */
    private WithHoldBean bean;

    private ImageView img_zt;
    private TextView tv_zt;
    private TextView tv_ele_account;
    private TextView tv_failure_cause;
    private TextView tv_net_money;
    private TextView tv_subsidy_amount;
    private RelativeLayout rl_failure_cause;
    private TextView tv_payee;
    private TextView tv_zffs;
    private TextView tv_settlement_time;
    private ImageView imageYH;
    private TextView YHname;
    private TextView tv_money;

    private LinearLayout ll_photoltaic_info;
    private LinearLayout ll_photoltaic_info_repay;
    private TextView tv_ele_account_repay;
    private TextView tv_repayment_repay;
    private TextView tv_repayment_method;
    private TextView tv_repayment_time;
    private RelativeLayout rl_failure_cause_repay;
    private TextView tv_failure_cause_repay;
    private RelativeLayout rl_receiver_repay;
    private TextView tv_receiver_repay;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the fragment keeps the root in thisView and returns it
        // below.
        thisView = inflater.inflate(R.layout.activity_datai_all_photovoltaic, null);
        context = getActivity();
        activity = (DetailsAllBillingActivity) getActivity();
        biz = RetrofitClient.getInstance(context).create(IBillBiz.class);
        // Views are bound before the request starts so the response callbacks never find null
        // fields.
        initEleTreasureView();

        // The host's order number selects the record; an empty number ends with a toast and no
        // request.
        toSearchOrderDetails(activity.bus_type, activity.ordNO);

        return thisView;
    }

    /**
     * Refreshed from the "tempSessionId" preference at the start of each query.
     */
    private String mSessionId;
    /**
     * Instance field, so entries persist between calls; each query overwrites the same two keys
     * rather than adding new ones.
     */
    private Map<String, String> orderMap = new HashMap<>();

    /**
     * Sends the session id as the SESSIONID header and the order number as GF_DET_ID in the body
     * through NetworkData. The raw bean is wrapped into an ApiResponse so the same success() check
     * as the older path applies.
     */
    public void toSearchOrderDetails2(String txnCodeDetail, String orderNo){
        ApiRequestParam param = new ApiRequestParam();
        String sessionId = SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId");
        param.addHeader("SESSIONID", sessionId);

        // Checked before showLoadingDialog, so an empty order number never leaves a dialog open.
        if (TextUtils.isEmpty(orderNo)) {
            alertToast("订单号为空！");
            return;
        }

        mSessionId = SharePreStore.get(context, "tempSessionId");
        param.addBody("GF_DET_ID",orderNo);
        // Both onNext and onError cancel this dialog, so it closes whichever way the request ends.
        showLoadingDialog();
        NetworkData.queryWithHoldDetailNet(param, new Observer<WithHoldBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(WithHoldBean t) {
                cancelLoadingDialog();
                // The wrapper gives the plain bean the ApiResponse shape that success() expects.
                ApiResponse<WithHoldBean> apiResponse = HttpCompatibleInterfaceTools.wrapCorrectResponse(t);
                // Rendering happens only when success() accepts the response; otherwise the views
                // keep their current content.
                if (success(apiResponse)) {
                    bean = apiResponse.getData();
                    setViewForWithHold(bean);
                }
            }

            @Override
            public void onError(Throwable e) {
                cancelLoadingDialog();
                // The error is converted into a response so success() handles it like a failed
                // reply; its return value is ignored here.
                success(HttpCompatibleInterfaceTools.wrapErrorResponse(e));
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Deprecated
    public void toSearchOrderDetails(String txnCodeDetail, String orderNo) {
        if (TextUtils.isEmpty(orderNo)) {
            alertToast("订单号为空！");
            return;
        }

        mSessionId = SharePreStore.get(context, "tempSessionId");

        orderMap.put("GF_DET_ID",orderNo);//电e宝详情时需要使用的订单号
        // On this path the session id travels inside the body map, not as a header.
        orderMap.put("SESSIONID",mSessionId);

        ApiRequest request = new ApiRequest(orderMap, context);
        RetrofitClient.execute(biz.queryWithHoldDetail(GsonUtils.toJson(request)), new BaseSubscriber<ApiResponse<WithHoldBean>>(context) {
            @Override
            public void onNext(ApiResponse<WithHoldBean> data) {
                super.onNext(data);
                cancelLoadingDialog();
                if (success(data)) {
                    bean = data.getData();
                    setViewForWithHold(bean);
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                // The dialog opens at subscription and is cancelled in onNext, onCompleted and
                // onError, so a normal reply cancels it twice.
                showLoadingDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadingDialog();
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                super.onError(e);
                cancelLoadingDialog();
            }
        });

    }

    /**
     * Reads from thisView, so it must run after the inflate in onCreateView.
     */
    private void initEleTreasureView() {
        img_zt = (ImageView) thisView.findViewById(R.id.img_zt);
        tv_zt = (TextView) thisView.findViewById(R.id.tv_zt);
        tv_ele_account = (TextView) thisView.findViewById(R.id.tv_ele_account);
        tv_failure_cause = (TextView) thisView.findViewById(R.id.tv_failure_cause);
        tv_net_money = (TextView) thisView.findViewById(R.id.tv_net_money);
        rl_failure_cause = (RelativeLayout) thisView.findViewById(R.id.rl_failure_cause);
        tv_payee = (TextView) thisView.findViewById(R.id.tv_payee);
        tv_zffs = (TextView) thisView.findViewById(R.id.tv_zffs);
        tv_settlement_time = (TextView) thisView.findViewById(R.id.tv_settlement_time);
        tv_subsidy_amount = (TextView) thisView.findViewById(R.id.tv_subsidy_amount);
        imageYH = (ImageView) thisView.findViewById(R.id.imageYH);
        YHname = (TextView) thisView.findViewById(R.id.YHname);

        tv_money = (TextView) thisView.findViewById(R.id.tv_money);

        ll_photoltaic_info = (LinearLayout) thisView.findViewById(R.id.ll_photoltaic_info);
        ll_photoltaic_info_repay = (LinearLayout) thisView.findViewById(R.id.ll_photoltaic_info_repay);
        tv_ele_account_repay = (TextView) thisView.findViewById(R.id.tv_ele_account_repay);
        tv_repayment_repay = (TextView) thisView.findViewById(R.id.tv_repayment_repay);
        tv_repayment_method = (TextView) thisView.findViewById(R.id.tv_repayment_method);
        tv_repayment_time = (TextView) thisView.findViewById(R.id.tv_repayment_time);
        rl_failure_cause_repay = (RelativeLayout) thisView.findViewById(R.id.rl_failure_cause_repay);
        tv_failure_cause_repay = (TextView) thisView.findViewById(R.id.tv_failure_cause_repay);
        rl_receiver_repay = (RelativeLayout) thisView.findViewById(R.id.rl_receiver_repay);
        tv_receiver_repay = (TextView) thisView.findViewById(R.id.tv_receiver_repay);
    }

    private void setViewForWithHold(WithHoldBean bean) {
        // Status "01" shows unpaid, "02" completed and "03" failed, each with its own colour and
        // icon. Any other non-empty code clears the text but keeps the previous colour and icon.
        if (!TextUtils.isEmpty(bean.getPAY_STATUS())) {
            String payStatus = bean.getPAY_STATUS();
            String text = "";
            switch (payStatus) {
                case "01":
                    tv_zt.setTextColor(getResources().getColor(R.color.bill_detail_uncomplete_textcolor));
                    img_zt.setImageResource(R.drawable.ic_bill_notpayment);
                    text = "未支付";
                    break;
                case "02":
                    tv_zt.setTextColor(getResources().getColor(R.color.bill_detail_complete_textcolor));
                    img_zt.setImageResource(R.drawable.ic_bill_complete);
                    text = "已完成";
                    break;
                case "03":
                    tv_zt.setTextColor(getResources().getColor(R.color.bill_detail_fail_textcolor));
                    img_zt.setImageResource(R.drawable.ic_bill_fail);
                    text = "已失败";
                    break;
                default:
                    break;
            }
            tv_zt.setText(text);
        }
        try {
            // The try block catches the exception getMoney raises for a null AMOUNT. It logs the
            // exception and leaves tv_money unchanged.
            tv_money.setText(getMoney(bean.getAMOUNT()));
        } catch (Exception e) {
            Log.e("exception", "money");
        }
        // REMARK replaces the payment-method text only when non-empty, so the layout's text stays
        // otherwise.
        if (!TextUtils.isEmpty(bean.getREMARK())) {
            tv_zffs.setText(bean.getREMARK());
        }

        // The bank icon is looked up asynchronously from IMGCODE, with dianlibao0 passed as the
        // default drawable.
        AsynImageLoader.getInstance().showBankImageAsyn(imageYH, bean.getIMGCODE(), R.drawable.dianlibao0);

        // txntype "30" reveals the photovoltaic section and "38" the repayment section. Any other
        // value reveals neither, leaving only the shared fields above.
        if ("30".equals(activity.txntype)) {
            YHname.setText(bean.getOTHER_ACC_NAME());
            ll_photoltaic_info.setVisibility(View.VISIBLE);
            tv_ele_account.setText(bean.getPOWER_USER_ID());
            // getMoney throws on null, so INTERNET_TARIFF and SUBSIDY_AMOUNT are only shown
            // when present.
            if (bean.getINTERNET_TARIFF() != null) {
                tv_net_money.setText(getMoney(bean.getINTERNET_TARIFF()) + "元");
            }
            if (bean.getSUBSIDY_AMOUNT() != null) {
                tv_subsidy_amount.setText(getMoney(bean.getSUBSIDY_AMOUNT()) + "元");
            }
            // Full-width brackets around the card number. For example, name "A" and card "0001"
            // give "A（0001）"; with no card the payee is just the name.
            String bankCardNo = "";
            if (!TextUtils.isEmpty(bean.getBANK_CARD_NO())) {
                bankCardNo = "（" + bean.getBANK_CARD_NO() + "）";
            }
            tv_payee.setText(bean.getOTHER_ACC_NAME() + bankCardNo);

            if (!TextUtils.isEmpty(bean.getPAY_TIME())) {
                // PAY_TIME is parsed with the 17-digit pattern yyyyMMddHHmmssSSS and shown to
                // whole seconds, so the millisecond digits are dropped.
                String date = DateUtils.formatDate(DateUtils.strToDate(bean.getPAY_TIME(), "yyyyMMddHHmmssSSS"), "yyyy-MM-dd HH:mm:ss");
                tv_settlement_time.setText(date);
            }
            if (!TextUtils.isEmpty(bean.getFAIL_REASON())) {
                // The failure row is only made visible here and never hidden again, so a record
                // without a reason leaves it as the layout defines it.
                rl_failure_cause.setVisibility(View.VISIBLE);
                tv_failure_cause.setText(bean.getFAIL_REASON());
            }

        } else if ("38".equals(activity.txntype)) {
            // The repayment section labels the bank row with BANK_NAME, where the "30" branch uses
            // OTHER_ACC_NAME.
            YHname.setText(bean.getBANK_NAME());

            ll_photoltaic_info_repay.setVisibility(View.VISIBLE);
            tv_ele_account_repay.setText(bean.getPOWER_USER_ID());
            tv_repayment_repay.setText(getMoney(bean.getORDERAMT()) + "元");
            tv_repayment_method.setText(bean.getREPAYNAME());
            // REPAYTIME goes through the same parse and format as PAY_TIME above.
            String date=DateUtils.formatDate(DateUtils.strToDate(bean.getREPAYTIME(),"yyyyMMddHHmmssSSS"),"yyyy-MM-dd HH:mm:ss");
            tv_repayment_time.setText(date);

            if (!TextUtils.isEmpty(bean.getFAIL_REASON())) {
                rl_failure_cause_repay.setVisibility(View.VISIBLE);
                tv_failure_cause_repay.setText(bean.getFAIL_REASON());
            }

            // The receiver row appears only when RECEIVER is non-empty, mirroring the
            // failure-reason row.
            if (!TextUtils.isEmpty(bean.getRECEIVER())) {
                rl_receiver_repay.setVisibility(View.VISIBLE);
                tv_receiver_repay.setText(bean.getRECEIVER());
            }

        }
    }

    /**
     * A leading sign is split off so MoneyUtil formats only the digits, then the sign is put back
     * in front. "-12.5" becomes "-" plus getBalanceDisplay("12.5", 2); "12.5" is passed whole.
     */
    private String getMoney(String money) {
        if (money.startsWith("+") || money.startsWith("-")) {
            return money.substring(0, 1) + MoneyUtil.getBalanceDisplay(money.substring(1, money.length()), 2);
        } else {
            return MoneyUtil.getBalanceDisplay(money, 2);
        }
    }
}
