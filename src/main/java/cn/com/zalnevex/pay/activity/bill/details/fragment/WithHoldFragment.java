/*
 * Shows the details of one withholding payment order, looked up by the order number taken from the
 * hosting DetailsAllBillingActivity. onCreateView binds the views first, then sends the order
 * number and the stored session id as a JSON request. A loading dialog stays up while the request
 * runs. A successful reply is passed to setView, which sets the status icon and colour, the bank
 * logo, the signed amount, the merchant, the account, the order number, the reformatted time and,
 * for completed orders only, the payment row.
 */
package cn.com.zalnevex.pay.activity.bill.details.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.bill.IBillBiz;
import cn.com.zalnevex.pay.activity.bill.bean.ConsumeBean;
import cn.com.zalnevex.pay.activity.bill.details.DetailsAllBillingActivity;
import cn.com.zalnevex.pay.base.BaseFragment;
import cn.com.zalnevex.pay.network.event.ApiRequest;
import cn.com.zalnevex.pay.utils.AsynImageLoader;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.DateUtils;
import cn.com.zalnevex.pay.utils.GsonUtils;
import cn.com.zalnevex.pay.utils.MoneyUtil;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SharePreStore;

import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.utils.ExceptionHandle;

import java.util.HashMap;
import java.util.Map;

//缴费
public class WithHoldFragment extends BaseFragment {
    private IBillBiz biz;
    private String mSessionId;
    private ImageView iv_status, img_zt;
    private TextView tv_zt, tv_money;
    /**
     * Replaced in onAttach and again in onCreateView, so the value read here at construction is
     * not the one used later.
     */
    private DetailsAllBillingActivity activity = (DetailsAllBillingActivity) getActivity();
    private ConsumeBean bean;
    private String money;
    /**
     * Kept as a field and filled with put, so each call to toSearchOrderDetails overwrites the
     * same two keys rather than adding new ones.
     */
    private Map<String, String> orderMap = new HashMap<>();
    private ImageView imageYH;
    private TextView YHname;
    private TextView tv_zffs_left;
    private TextView tv_zffs_right;
    private TextView tv_ele_account;

    private TextView tv_payment;
    private TextView tv_order_number;
    private TextView tv_time;

    private RelativeLayout rl_payment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        thisView = inflater.inflate(R.layout.activity_datai_all_withhold, null);
        context = getActivity();
        activity = (DetailsAllBillingActivity) getActivity();
        biz = RetrofitClient.getInstance(context).create(IBillBiz.class);
        initView();
        // The order number comes from fields on the host activity, so that activity must have set
        // them before this fragment's view is created.
        toSearchOrderDetails(activity.txntype, activity.ordNO);
        return thisView;
    }

    private void initView() {
        // Must run before toSearchOrderDetails, which reads mSessionId into the request; otherwise
        // SESSIONID would be sent as null.
        mSessionId = SharePreStore.get(context, "tempSessionId");

        img_zt = (ImageView) thisView.findViewById(R.id.img_zt);
        tv_zt = (TextView) thisView.findViewById(R.id.tv_zt);

        tv_money = (TextView) thisView.findViewById(R.id.tv_money);

        YHname = (TextView) thisView.findViewById(R.id.YHname);
        imageYH = (ImageView) thisView.findViewById(R.id.imageYH);
        tv_zffs_left = (TextView) thisView.findViewById(R.id.tv_zffs_left);
        tv_zffs_right = (TextView) thisView.findViewById(R.id.tv_zffs_right);
        tv_ele_account = (TextView) thisView.findViewById(R.id.tv_ele_account);

        tv_payment = (TextView) thisView.findViewById(R.id.tv_payment);
        rl_payment = (RelativeLayout) thisView.findViewById(R.id.rl_pament);

        tv_order_number = (TextView) thisView.findViewById(R.id.tv_order_number);
        tv_time = (TextView) thisView.findViewById(R.id.tv_time);


    }


    public void toSearchOrderDetails(String txnType, String ordNo) {
        orderMap.put("ORDNO", ordNo);
        orderMap.put("SESSIONID", mSessionId);
        ApiRequest apiRequest = new ApiRequest(orderMap, context);
        // The whole ApiRequest, built from orderMap and the context, is serialized with Gson and
        // sent as the body of the withholding-detail query.
        RetrofitClient.execute(biz.qWithHoldDetailOrder(GsonUtils.toJson(apiRequest))
                , new BaseSubscriber<ApiResponse<ConsumeBean>>(context) {
                    @Override
                    public void onNext(ApiResponse<ConsumeBean> consumeBeanApiResponse) {
                        super.onNext(consumeBeanApiResponse);
                        cancelLoadingDialog();
                        // Only a reply that passes success() reaches setView; otherwise the views
                        // keep their layout defaults and only the dialog is dismissed.
                        if (success(consumeBeanApiResponse)) {
                            bean = consumeBeanApiResponse.getData();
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
                    public void onError(ExceptionHandle.ResponeThrowable e) {
                        super.onError(e);

                        cancelLoadingDialog();

                    }
                });
    }

    private void setView(ConsumeBean bean) {
        // Maps each known status code to an icon and a text colour; "05" and "06" share one look,
        // and "08" reuses the unpaid look of "01". An unlisted code leaves both unchanged, while
        // the status text below is still set.
        switch (bean.getORDSTS()) {
            case "01":
                img_zt.setImageResource(R.drawable.ic_bill_notpayment);//未支付
                tv_zt.setTextColor(getResources().getColor(R.color.bill_detail_uncomplete_textcolor));
                break;
            case "02":
                img_zt.setImageResource(R.drawable.ic_bill_complete);//完成
                tv_zt.setTextColor(getResources().getColor(R.color.bill_detail_complete_textcolor));
                break;
            case "99":
                img_zt.setImageResource(R.drawable.ic_bill_close);//关闭
                tv_zt.setTextColor(getResources().getColor(R.color.bill_detail_close_textcolor));
                break;
            case "03":
                img_zt.setImageResource(R.drawable.ic_bill_fail);//失败
                tv_zt.setTextColor(getResources().getColor(R.color.bill_detail_fail_textcolor));
                break;
            case "04":
                img_zt.setImageResource(R.drawable.unfinish);//处理中
                tv_zt.setTextColor(getResources().getColor(R.color.blue2_card));
                break;
            case "05":
            case "06":
                img_zt.setImageResource(R.drawable.ic_bill_continue);
                tv_zt.setTextColor(getResources().getColor(R.color.blue2_card));
                break;
            case "08":
                img_zt.setImageResource(R.drawable.ic_bill_notpayment);
                tv_zt.setTextColor(getResources().getColor(R.color.bill_detail_uncomplete_textcolor));
                break;
        }

        tv_zt.setText(bean.getORDSTSNM());//状态

        // The bank logo is requested only when a bank code is present, so with an empty code
        // imageYH keeps whatever the layout gives it.
        if (!TextUtils.isEmpty(bean.getBANKCODE())) {
            AsynImageLoader
                    .getInstance()
                    .showBankImageAsyn(
                            imageYH,
                            bean.getBANKCODE(),
                            R.drawable.dianlibao0);
        }

        YHname.setText(bean.getBNKNM());
        money = getMoney(bean.getTXNAMT());
        tv_money.setText(money);//金额

        tv_zffs_left.setText(bean.getREMARK());
        tv_zffs_right.setText(bean.getMERNM());

        tv_ele_account.setText(bean.getPOWERUSERID());


        tv_order_number.setText(bean.getORDNO());


        if (!TextUtils.isEmpty(bean.getTXNTIME())) {
            //时间
            String format = DateUtils.formatDate(DateUtils.strToDate(bean.getTXNTIME(), "yyyyMMddHHmmssSSS"), "yyyy-MM-dd HH:mm:ss");
            tv_time.setText(format);
        }


        // The payment row is made visible only for status "02"; for any other status its
        // visibility stays as the layout sets it.
        if ("02".equals(bean.getORDSTS())) {
            rl_payment.setVisibility(View.VISIBLE);

            String last_bank_no = "";
            if (!TextUtils.isEmpty(bean.getLAST_BANK_NO())) {
                // Wraps the card tail in full-width brackets, so a bank name plus "1234" shows as
                // the name followed by "（1234）"; with no tail, only the bank name is shown.
                last_bank_no = "（" + bean.getLAST_BANK_NO() + "）";
            }

            tv_payment.setText(bean.getBNKNM() + last_bank_no);
        }


    }

    //正负号
    private String getMoney(String s) {
        // An unsigned amount is formatted and given a leading "+". A signed amount keeps its own
        // sign, and the rest is formatted: for example, "-1500" becomes "-" plus
        // getBalanceDisplay("1500", 2).
        if (!s.startsWith("+") && !s.startsWith("-")) {
            s = "+" + MoneyUtil.getBalanceDisplay(s, 2);
        } else {
            s = s.substring(0, 1) + MoneyUtil.getBalanceDisplay(s.substring(1, s.length()), 2);
        }
        return s;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Captures the host as DetailsAllBillingActivity; a host of another type causes a
            // ClassCastException with a fixed message.
            this.activity = (DetailsAllBillingActivity) getActivity();
        } catch (
                ClassCastException e) {
            throw new ClassCastException("error" + ":ClassCastException");
        }
    }

}
