/*
 * Fetches one order's details for the host DetailsAllBillingActivity and fills a detail page with
 * its status, amount, bank, time, business type and refund state. onCreateView binds the views
 * first, then picks a request by the host's txntype: 18 to 20 use toSearchOrderDetails2, and 39 to
 * 43 use toSearchOrderDetails3. Each successful callback stores the result in bean and passes it
 * to setViewForEleTreasure. Only toSearchOrderDetails3 keeps its Disposable, and onDestroyView
 * disposes it. When the result is a NewConsumeBean, extra share, received-total and fee rows are
 * shown or hidden depending on txntype and the amounts.
 */
package cn.com.zalnevex.pay.activity.bill.details.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.bill.IBillBiz;
import cn.com.zalnevex.pay.activity.bill.bean.ConsumeBean;
import cn.com.zalnevex.pay.activity.bill.bean.NewConsumeBean;
import cn.com.zalnevex.pay.activity.bill.details.DetailsAllBillingActivity;
import cn.com.zalnevex.pay.base.BaseFragment;
import cn.com.zalnevex.pay.network.event.ApiRequest;
import cn.com.zalnevex.pay.utils.AsynImageLoader;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.DateUtils;
import cn.com.zalnevex.pay.utils.GsonUtils;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.StringUtils;
import cn.com.zalnevex.pay.utils.netTools.CustomApiRequestParam;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;

import com.zalnevex.networkcomponent.ApiRequestParam;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.mvp.bean.ResponseHeader;
import com.msj.networkcore.utils.ExceptionHandle;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class TreasureFragment extends BaseFragment {
    /**
     * Host activity, cast in onCreateView; it supplies txntype, bus_type and ordNO, and its
     * txntype is read again while rendering.
     */
    private DetailsAllBillingActivity activity;
    /**
     * Last successfully loaded order; it may hold a NewConsumeBean, since that type is assigned
     * here too.
     */
    private ConsumeBean bean;
    private IBillBiz biz;
    /**
     * Request parameters for the legacy toSearchOrderDetails; it is a field, so repeated calls
     * overwrite the same ORDNO and SESSIONID keys.
     */
    private Map<String, String> orderMap = new HashMap<>();
    private String mSessionId;
    /**
     * Subscription of the toSearchOrderDetails3 request, kept so onDestroyView can cancel it.
     */
    private Disposable mDetailDisposable;
    private ImageView img_zt;
    private TextView tv_zt;
    private TextView tv_money;
    private TextView oldrder_number;
    private TextView tv_time;
    private RelativeLayout rl_payment_method;
    private TextView tv_bank_name;
    private RelativeLayout rl_refund_status;
    private TextView tv_refund_status;
    private TextView tv_zffs;

    private ImageView iv_yh;
    private TextView tv_yh;
    private TextView tv_fukuan_style;
    private TextView btn_back_main;
    private String txntype;
    private TextView money_unit;


    /**
     * initEleTreasureView must run before either request starts, because both callbacks write into
     * the bound views. A txntype outside the two listed groups starts no request, so the page
     * keeps its layout defaults.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        // 最外层的Layout
        thisView = inflater.inflate(R.layout.activity_datai_all_financial,null);
        context = getActivity();
        activity = (DetailsAllBillingActivity) getActivity();
        biz = RetrofitClient.getInstance(context).create(IBillBiz.class);
        initEleTreasureView();
        if ("18".equalsIgnoreCase(activity.txntype)||"19".equalsIgnoreCase(activity.txntype)||"20".equalsIgnoreCase(activity.txntype)) {
            toSearchOrderDetails2(activity.bus_type, activity.ordNO);
        } else if ("39".equalsIgnoreCase(activity.txntype)
                ||"40".equalsIgnoreCase(activity.txntype)
                ||"41".equalsIgnoreCase(activity.txntype)
                ||"42".equalsIgnoreCase(activity.txntype)
                ||"43".equalsIgnoreCase(activity.txntype)){
            toSearchOrderDetails3(activity.bus_type, activity.ordNO);
        }
        return thisView;
    }

    @Override
    public void onDestroyView() {
        // Null when no toSearchOrderDetails3 request was subscribed, for example for txntype 18 to
        // 20.
        if (mDetailDisposable != null) {
            // Disposing stops a pending response from reaching onNext or onError after this view
            // hierarchy is released.
            mDetailDisposable.dispose();
        }
        super.onDestroyView();
    }




    /**
     * 电子国库订单详情查询
     * @param orderNo
     */
    private void toSearchOrderDetails3(String busstype, String orderNo) {
        // The session id is read from shared preferences on each call and sent as the SESSIONID
        // header.
        mSessionId = SharePreStore.get(context, "tempSessionId");
        showLoadingDialog();
        ApiRequestParam apiRequestParam = new ApiRequestParam();
        apiRequestParam.addHeader("SESSIONID",mSessionId);
        apiRequestParam.addBody("ORDNO",orderNo);
        NetworkData.finacialDetail(apiRequestParam, new Observer<NewConsumeBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Keeps the handle so onDestroyView can cancel this request.
                mDetailDisposable = d;
            }

            @Override
            public void onNext(NewConsumeBean bean) {
                // The loading dialog is dismissed before the success check, so it closes even when
                // the data is rejected.
                cancelLoadingDialog();
                // The bean arrives without a header, so a response is built with code MCA00000.
                // This lets the fragment's common success check decide on it in the same way as on
                // a wrapped server reply.
                ApiResponse<NewConsumeBean> response = new ApiResponse<NewConsumeBean>();
                response.setData(bean);
                ResponseHeader header = new ResponseHeader();
                header.setRepcd("MCA00000");
                response.setHeader(header);
                if (success(response)) {
                    // Stored first and then rendered; setViewForEleTreasure is declared for
                    // ConsumeBean and detects the NewConsumeBean subtype itself.
                    TreasureFragment.this.bean = bean;
                    setViewForEleTreasure(TreasureFragment.this.bean);
                }
            }

            @Override
            public void onError(Throwable e) {
                cancelLoadingDialog();
                ApiResponse<NewConsumeBean> response = new ApiResponse<NewConsumeBean>();
                response.setData(null);
                ResponseHeader header = new ResponseHeader();
                // The error message is expected as "code|message". Without a '|', the whole
                // message becomes the text under code MCA00001. A null message falls back to the
                // exception's text, so an error is still shown.
                String[] strings = (e.getMessage() == null ? e.toString() : e.getMessage()).split("\\|");
                if (strings.length > 1) {
                    header.setRepcd(strings[0]);
                    header.setRepmsg(strings[1]);
                } else {
                    header.setRepcd("MCA00001");
                    header.setRepmsg(strings[0]);
                }
                response.setHeader(header);
                // Failures go through the same success check with null data; the result is ignored
                // because there is nothing to render.
                success(response);
            }

            @Override
            public void onComplete() {

            }
        });

    }


    /**
     * The Disposable passed to onSubscribe is not stored, so onDestroyView cannot cancel this
     * request.
     */
    @Deprecated
    public void toSearchOrderDetails2(String busstype,String orderNo) {
        CustomApiRequestParam apiRequestParam = new CustomApiRequestParam();
        apiRequestParam.addBody("ORDNO",orderNo);
        NetworkData.personPayDetailsQuery2(apiRequestParam, new Observer<ConsumeBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ConsumeBean consumeBean) {
                cancelLoadingDialog();
                // HttpCompatibleInterfaceTools wraps the raw bean into an ApiResponse, so the
                // common success check can judge it.
                ApiResponse response = HttpCompatibleInterfaceTools.wrapCorrectResponse(consumeBean);
                if (success(response)) {
                    TreasureFragment.this.bean = (ConsumeBean) response.getData();
                    setViewForEleTreasure(TreasureFragment.this.bean);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Error reporting is delegated entirely to HttpCompatibleInterfaceTools, together
                // with this fragment.
                HttpCompatibleInterfaceTools.failedAction(TreasureFragment.this, e);
            }

            @Override
            public void onComplete() {

            }
        });

    }





    /**
     * Legacy path. It serializes an ApiRequest built from orderMap to JSON and sends it through
     * the Retrofit IBillBiz service, not through NetworkData.
     */
    @Deprecated
    public void toSearchOrderDetails(String busstype,String orderNo) {
        mSessionId = SharePreStore.get(context, "tempSessionId");
        orderMap.put("ORDNO",orderNo);
        orderMap.put("SESSIONID",mSessionId);
        ApiRequest apiRequest = new ApiRequest(orderMap,context);
        String params = GsonUtils.toJson(apiRequest);
        // BaseSubscriber drives the dialog: onStart shows it, and onNext, onCompleted and onError
        // each cancel it.
        RetrofitClient.execute(biz.queryTreasureDetail(params), new BaseSubscriber<ApiResponse<ConsumeBean>>(context) {
            @Override
            public void onNext(ApiResponse<ConsumeBean> consumeBeanApiResponse) {
                super.onNext(consumeBeanApiResponse);
                cancelLoadingDialog();
                if(success(consumeBeanApiResponse)){
                    TreasureFragment.this.bean = consumeBeanApiResponse.getData();
                    setViewForEleTreasure(TreasureFragment.this.bean);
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


    /**
     * 初始化电子国库界面
     */
    private void initEleTreasureView() {
        // The layout's own title bar is hidden, because the host activity shows the page inside
        // its own screen.
        thisView.findViewById(R.id.tfpay_title).setVisibility(View.GONE);

        img_zt = (ImageView)thisView.findViewById(R.id.img_zt);
        tv_zt = (TextView)thisView.findViewById(R.id.tv_zt);
        tv_money = (TextView)thisView.findViewById(R.id.tv_money);
        oldrder_number = (TextView)thisView.findViewById(R.id.oldrder_number);
        tv_time = (TextView)thisView.findViewById(R.id.tv_time);
        rl_payment_method = (RelativeLayout)thisView.findViewById(R.id.rl_payment_method);
        tv_bank_name = (TextView)thisView.findViewById(R.id.tv_bank_name);
        rl_refund_status = (RelativeLayout)thisView.findViewById(R.id.rl_refund_status);
        tv_refund_status = (TextView)thisView.findViewById(R.id.tv_refund_status);
        tv_zffs = (TextView)thisView.findViewById(R.id.tv_zffs);

        iv_yh = (ImageView) thisView.findViewById(R.id.imageYH);
        tv_yh = (TextView) thisView.findViewById(R.id.YHname);
        tv_fukuan_style = (TextView) thisView.findViewById(R.id.tv_fukuan_style);
        money_unit = (TextView) thisView.findViewById(R.id.money_unit);

        tv_fee_value = (TextView)thisView.findViewById(R.id.tv_fee_value);
        tv_receive_total_money_value = (TextView)thisView.findViewById(R.id.tv_receive_total_money_value);
    }

    private TextView tv_fee_value;
    private TextView tv_receive_total_money_value;


    /**
     * 显示电子国库支付业务的详情
     * @param bean
     */
    private void setViewForEleTreasure(ConsumeBean bean) {
        String statu = "";

        if (StringUtils.check(bean.getSTATUS()).equals("")) {
        } else {
            final String STATUS = bean.getSTATUS();
            switch (STATUS) {
                case "01":
                    statu = "未支付";
                    tv_zt.setTextColor(getResources().getColor(R.color.bill_detail_uncomplete_textcolor));//设置颜色
                    img_zt.setImageResource(R.drawable.ic_bill_notpayment);//设置图标
                    break;
                case "02":
                    statu = "已完成";
                    tv_zt.setTextColor(getResources().getColor(R.color.bill_detail_complete_textcolor));//设置颜色
                    img_zt.setImageResource(R.drawable.ic_bill_complete);//设置图标
                    break;
                case "03":
                    statu = "已失败";
                    tv_zt.setTextColor(getResources().getColor(R.color.bill_detail_fail_textcolor));//设置颜色
                    img_zt.setImageResource(R.drawable.ic_bill_fail);//设置图标
                    break;
                case "04":
                    statu = "处理中";
                    img_zt.setImageResource(R.drawable.ic_bill_continue);//设置图标
                    tv_zt.setTextColor(getResources().getColor(R.color.blue2_card));
                    break;
                case "05":
                    statu = "处理中";
                    tv_zt.setTextColor(getResources().getColor(R.color.blue2_card));//设置颜色
                    img_zt.setImageResource(R.drawable.ic_bill_continue);
                    break;
                case "06"://处理中
                    statu = "处理中";
                    img_zt.setImageResource(R.drawable.ic_bill_continue);//设置图标
                    tv_zt.setTextColor(getResources().getColor(R.color.blue2_card));
                    break;
                case "12":
                    statu = "撤单成功";
                    img_zt.setImageResource(R.drawable.jiaofeiying3_pay_back_icon);//设置图标
                    tv_zt.setTextColor(getResources().getColor(R.color.jiaofeiying3_pay_back_text_color));
                    break;
                case "99":
                    statu = "已关闭";
                    tv_zt.setTextColor(getResources().getColor(R.color.bill_detail_close_textcolor));
                    img_zt.setImageResource(R.drawable.ic_bill_close);
                    break;
                // An unknown status code clears the text but keeps the previous icon and color.
                default:
                    statu = "";
                    break;
            }
            tv_zt.setText(statu);
        }
        //根据开户行编号设置第一个图片
        if (!TextUtils.isEmpty(bean.getBANKCODE())) {
            iv_yh.setVisibility(View.VISIBLE);
            tv_yh.setVisibility(View.VISIBLE);
            AsynImageLoader.getInstance().showBankImageAsyn(iv_yh, bean.getBANKCODE(), R.drawable.bank2_ic);
            if (TextUtils.isEmpty(bean.getBNKCRDNO())) {
                tv_yh.setText(bean.getBANKNAME());
            } else {
                tv_yh.setText(bean.getBANKNAME() + "-尾号" + bean.getBNKCRDNO());
            }
        }
        // If the amount cannot be formatted, the failure is only logged and tv_money keeps its
        // previous text.
        try {
            tv_money.setText(StringUtils.getMoney(bean.getAMOUNT()));
        } catch(Exception e) {
            Log.e("exception","money");
        }

        if (bean instanceof NewConsumeBean) {
            NewConsumeBean newC = (NewConsumeBean) bean;
            // For txntype 42 the share count replaces the amount. For example, SHARE "12.5" gives
            // "-12.50" with the unit "份".
            if ("42".equalsIgnoreCase(activity.txntype)) {
                // The share count is formatted with two decimals by getShareStr. If SHARE is
                // empty or not a number, the failure is only logged and the amount text stays.
                try {
                    tv_money.setText("-"+getShareStr(newC.getSHARE()));
                    money_unit.setText("份");
                } catch (Exception e) {
                    Log.e("exception","share");
                }
            }
            // The received-total row needs txntype 42 and an amount that parses as an integer
            // above zero. For example, AMOUNT "0" hides it.
            if ("42".equalsIgnoreCase(activity.txntype) && !TextUtils.isEmpty(newC.getAMOUNT()) && Integer.parseInt(newC.getAMOUNT()) > 0) {
                thisView.findViewById(R.id.rl_receive_total_money_vg).setVisibility(View.VISIBLE);
                tv_receive_total_money_value.setText(StringUtils.getMoney(newC.getAMOUNT())+" 元");
            } else {
                thisView.findViewById(R.id.rl_receive_total_money_vg).setVisibility(View.GONE);
            }

            // The fee row follows the same rule for any NewConsumeBean: an empty fee, or one that
            // is not above zero, hides it.
            if (!TextUtils.isEmpty(newC.getFEE()) && Integer.parseInt(newC.getFEE()) > 0) {
                thisView.findViewById(R.id.rl_fee_vg).setVisibility(View.VISIBLE);
                tv_fee_value.setText(StringUtils.getMoney(newC.getFEE())+" 元");
            } else {
                thisView.findViewById(R.id.rl_fee_vg).setVisibility(View.GONE);
            }
        }



        oldrder_number.setText(bean.getORDERID());

        if (!TextUtils.isEmpty(bean.getTXNTIME())) {
            // TXNTIME is parsed as seventeen digits from year down to milliseconds and shown to
            // the second, so the milliseconds are dropped.
            Date date1 = DateUtils.strToDate(bean.getTXNTIME(),"yyyyMMddHHmmssSSS");
            String date = DateUtils.formatDate(date1,"yyyy-MM-dd HH:mm:ss");
            tv_time.setText(date);
        }
      int   BUSSTYPE = -1;
        // A null BUSSTYPE is treated as empty. Unlisted codes
        // keep -1.
        switch (StringUtils.check(bean.getBUSSTYPE())) {
           case "01":
               BUSSTYPE = 0;
               break;
           case "02":
               BUSSTYPE = 3;
               break;
           case "05":
               BUSSTYPE = 2;
               break;
           case "09":
               BUSSTYPE = 1;
               break;
            case "03":
                BUSSTYPE = 5;
                break;
            case "04":
                BUSSTYPE = 6;
                break;

            case "10":
                BUSSTYPE = 4;
                break;


       }

        // Only mapped values 0 to 4 touch the payment row. Codes 03 and 04 (mapped to 5 and 6) and
        // unlisted codes (-1) leave its visibility and label unchanged. For example, BUSSTYPE "09"
        // maps to 1, so the row is shown with the label 支付方式.
        switch (BUSSTYPE) {
            case 0:
            case 1:
            case 2:
                rl_payment_method.setVisibility(View.VISIBLE);
                tv_fukuan_style.setText("支付方式");
                break;
            // Case 3 falls through to case 4, so both show the row with the label 收款方.
            case 3:
                //收款方
            case 4:
                rl_payment_method.setVisibility(View.VISIBLE);
                tv_fukuan_style.setText("收款方");
                break;

        }



         // Unlike tv_yh, this bank name is set even when BANKCODE is empty.
         if (TextUtils.isEmpty(bean.getBNKCRDNO())) {
             tv_bank_name.setText(bean.getBANKNAME());
         } else {
             tv_bank_name.setText(bean.getBANKNAME() + "-尾号" + bean.getBNKCRDNO());
         }
         tv_zffs.setText(bean.getREMARK());
         // The refund row appears for any non-empty cancel status; a code other than 01, 02 or 03
         // shows it with empty text.
         if (!TextUtils.isEmpty(bean.getCANCELSTS())) {
             rl_refund_status.setVisibility(View.VISIBLE);
             String s = "";
             if (bean.getCANCELSTS().equals("01")){
                 s = "已撤单";
             } else if (bean.getCANCELSTS().equals("02")){
                 s = "已失败";
             } else if (bean.getCANCELSTS().equals("03")){
                 s = "撤单中";
             }
              tv_refund_status.setText(s);
         }
    }

    /**
     * Parses the share string as a double and formats it with exactly two decimals. Locale.US
     * keeps '.' as the separator whatever the device locale is. An empty or non-numeric value
     * throws NumberFormatException, which the caller catches.
     */
    private String getShareStr(String SHARE) {
        Double money = Double.parseDouble(SHARE);
        DecimalFormat decimalFormat = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
        return decimalFormat.format(money);

    }

}
