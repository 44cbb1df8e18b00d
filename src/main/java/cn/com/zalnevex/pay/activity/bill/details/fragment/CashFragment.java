/*
 * Shows the details of one withdrawal order. onCreateView inflates the layout, binds the views and
 * creates the Retrofit service. It then requests the order using the order number held by the host
 * DetailsAllBillingActivity. initView reads the session id that the request sends, so it has to
 * run before toSearchOrderDetails. On a successful response, setView maps the status code to a
 * text color and icon and fills in the amount, order number, bank and card, and formatted time.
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

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.bill.IBillBiz;
import cn.com.zalnevex.pay.activity.bill.bean.CashBean;
import cn.com.zalnevex.pay.activity.bill.details.DetailsAllBillingActivity;
import cn.com.zalnevex.pay.base.BaseFragment;
import cn.com.zalnevex.pay.network.event.ApiRequest;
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

/**
 * 取现详情页
 */
public class CashFragment extends BaseFragment {
    private Button btn_cancel, pay_money;
    private CashBean bean;
    private String money, time;

    private TextView tuiKuanZhong, viewV, yHname, viewById;
    private ImageView imageYH, iv_status, iv_banklogo;
    private DetailsAllBillingActivity activity;
    private IBillBiz biz;
    private RelativeLayout tuikuan,rly_one,rly_two,rly_three,rly_four1 ;
    private String mSessionId;
    private TextView tv_Back, tv_status, tv_money,tv_bankname,tv_showType,
            tv_oneLeft, tv_oneRight, tv_twoLeft, tv_twoRight, tv_threeLeft, tv_threeRight,
            tv_fourLeft, tv_fourRight;
    private View view4;

    private String TXNTYPE = "";
    private String ASSESSID = "";
    private String ACCNO = "";

    Intent intent;

    private Bundle bundle;
    private Map<String, String> orderMap = new HashMap<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        thisView = inflater.inflate(R.layout.detail_all_billing_cash, null);
        context = getActivity();
        // The host must be DetailsAllBillingActivity, because the cast fails for any other
        // activity and its bus_type and ordNO fields are read right after.
        activity = (DetailsAllBillingActivity) getActivity();
        biz = RetrofitClient.getInstance(context).create(IBillBiz.class);
        initView();
        // This call must come after initView, since the request body uses mSessionId, which
        // initView sets.
        toSearchOrderDetails(activity.bus_type,activity.ordNO);

        return thisView;
    }

    private void initView() {
       // The session id is read once here and sent as SESSIONID on every later detail request.
       mSessionId = SharePreStore.get(context, "tempSessionId");
        tv_Back = thisView.findViewById(R.id.btn_back_main);
        tv_status = thisView.findViewById(R.id.tv_status);
        tv_money = thisView.findViewById(R.id.tv_money);

        tv_oneLeft = thisView.findViewById(R.id.tv_oneLeft);
        tv_oneRight = thisView.findViewById(R.id.tv_oneRight);
        tv_twoLeft = thisView.findViewById(R.id.tv_twoLeft);
        tv_twoRight = thisView.findViewById(R.id.tv_twoRight);
        tv_threeLeft = thisView.findViewById(R.id.tv_threeLeft);
        tv_threeRight = thisView.findViewById(R.id.tv_threeRight);

        rly_one = thisView.findViewById(R.id.rly_one);
        rly_two = thisView.findViewById(R.id.rly_two);
        rly_three = thisView.findViewById(R.id.rly_three);
        iv_status = thisView.findViewById(R.id.iv_status);
        tv_showType = thisView.findViewById(R.id.tv_showType);
        btn_cancel = thisView.findViewById(R.id.btn_cancel);
        pay_money = thisView.findViewById(R.id.pay_money);
        yHname = thisView.findViewById(R.id.YHname);
        imageYH = thisView.findViewById(R.id.imageYH);
        tuikuan = thisView.findViewById(R.id.tuikuan);
        tuiKuanZhong = thisView.findViewById(R.id.TuiKuan);
        viewV = thisView.findViewById(R.id.zhangdanxiangqinng);
        iv_banklogo=thisView.findViewById(R.id.iv_banklogo);
        tv_bankname =thisView.findViewById(R.id.tv_bankname);

    }

    public void toSearchOrderDetails(String bus_type, String ordNO) {
        // orderMap is a field, so a repeated call overwrites the same two keys instead of adding
        // new entries.
        orderMap.put("ORDNO", ordNO);
        orderMap.put("SESSIONID", mSessionId);

        ApiRequest apiRequest = new ApiRequest(orderMap, context);

        // The whole ApiRequest is serialized to JSON and sent as the body of the withdrawal-detail
        // call.
        RetrofitClient.execute(biz.withDrawALDetail(GsonUtils.toJson(apiRequest)), new BaseSubscriber<ApiResponse<CashBean>>(context) {
            @Override
            public void onNext(ApiResponse<CashBean> cashBeanApiResponse) {
                super.onNext(cashBeanApiResponse);
                // The loading dialog is dismissed here, in onCompleted and in onError, so each way
                // the request can end clears it.
                cancelLoadingDialog();
                if (success(cashBeanApiResponse)) {
                    bean = cashBeanApiResponse.getData();
                    // The response can arrive after the fragment has been detached, and setView
                    // calls getResources, which needs an attached fragment, so the view is updated
                    // only while isAdded is true.
                    if (CashFragment.this.isAdded()) {
                        setView(bean);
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
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                super.onError(responeThrowable);
                cancelLoadingDialog();
            }
        });
    }

    private void setView(CashBean bean) {
        String ordsts = bean.getORDSTS();
        String stsnm = bean.getORDSTSNM();
        String bankname = bean.getBNKNM();
        String bankcode = bean.getBANKCODE();

        // Codes 04 and 06 change only the icon and keep the text color from the layout. Any
        // unlisted code changes neither the icon nor the color, but the status text, amount and
        // other rows are still filled in below.
        switch (ordsts) {
            case "01"://未完成
                tv_status.setTextColor(getResources().getColor(R.color.bill_detail_notcomplete_textcolor));
                iv_status.setImageResource(R.drawable.ic_bill_notcomplete);
                break;
            case "02"://已完成
                tv_status.setTextColor(getResources().getColor(R.color.bill_detail_complete_textcolor));
                iv_status.setImageResource(R.drawable.ic_bill_complete);
                break;
            case "03"://失败
                tv_status.setTextColor(getResources().getColor(R.color.bill_detail_fail_textcolor));
                iv_status.setImageResource(R.drawable.ic_bill_fail);
                break;
            case "04"://未完成
                iv_status.setImageResource(R.drawable.unfinish);
                break;
            case "05"://处理中
                tv_status.setTextColor(getResources().getColor(R.color.blue2_card));
                iv_status.setImageResource(R.drawable.ic_bill_continue);
                break;
            case "06":  // 转账
                iv_status.setImageResource(R.drawable.transfer);
                break;
            case "99"://已关闭
                tv_status.setTextColor(getResources().getColor(R.color.bill_detail_close_textcolor));
                iv_status.setImageResource(R.drawable.ic_bill_close);
                break;
            default:
                break;
        }

        // The bank line is filled in only when the status is 02.
        setBankInfo(bean, bankcode, ordsts);

        tv_status.setText(stsnm);
        // The amount is shown with its sign kept in front. For example, "-1234.5" becomes "-"
        // followed by the two-decimal formatting of "1234.5".
        money = getMoney(bean.getTXNAMT());
        tv_money.setText(money);//钱

        tv_oneRight.setText(bean.getORDNO());
        // The 17-digit stamp in the pattern yyyyMMddHHmmssSSS is parsed and rewritten as
        // yyyy-MM-dd HH:mm:ss, which drops the milliseconds.
        if (!bean.getTXNTIME().isEmpty())
        {
            time = DateUtils.formatDate(DateUtils.strToDate(bean.getTXNTIME(), "yyyyMMddHHmmssSSS"), "yyyy-MM-dd HH:mm:ss");
        }


        // This row shows the bank name followed by CRDNOFOUR in parentheses, whatever the order
        // status.
        tv_twoRight.setText(bean.getBNKNM()+"("+bean.getCRDNOFOUR()+")");
        tv_threeRight.setText(time);

    }

    private void setBankInfo(CashBean bean,String bankCode,String status)
    {
        if (!TextUtils.isEmpty(status))
        {
            if ("02".equals(status))//处理成功
            {
                tv_bankname.setText(bean.getBNKNM()+"("+bean.getCRDNOFOUR()+")");
            }
        }
    }

    /**
     * time格式化
     */
    private String format(String time) {
        // time must have at least 12 characters, or substring throws. A yyyyMMddHHmm value becomes
        // yyyy-MM-dd, then two spaces, then HH:mm.
        String result = time.substring(0, 4) + "-"
                + time.substring(4, 6) + "-"
                + time.substring(6, 8) + "  "
                + time.substring(8, 10) + ":"
                + time.substring(10, 12);

        return result;
    }

    /**
     * 格式化金额 参二小数点位数
     */
    private String getMoney(String money) {
        String result = "";
        // money must not be null. Only a single leading + or - is split off, so it is not passed
        // to MoneyUtil.
        if (money.startsWith("+") || money.startsWith("-")) {
            result = money.substring(0, 1) + MoneyUtil.getBalanceDisplay(money.substring(1, money.length()), 2);
        } else {
            result = MoneyUtil.getBalanceDisplay(money, 2);
        }
        return result;

    }
}
