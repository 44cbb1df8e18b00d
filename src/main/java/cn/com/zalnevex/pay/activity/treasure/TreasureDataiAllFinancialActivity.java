/*
 * Shows the details of one order. On creation it binds the layout views, wires the back button,
 * reads ORDNO from paras and requests that order's record over the network. When a successful
 * response arrives, setViewForEleTreasure maps the status code to an icon and label, formats the
 * amount and timestamp, and shows the bank and refund rows depending on the status. The response
 * bean is kept in a field. An older Retrofit-based query path remains, marked deprecated, and
 * onCreate does not call it.
 */
package cn.com.zalnevex.pay.activity.treasure;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.bill.bean.ConsumeBean;
import cn.com.zalnevex.pay.activity.treasure.biz.TreasureBiz;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.network.event.ApiRequest;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.MoneyUtil;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.StringUtils;
import cn.com.zalnevex.pay.utils.netTools.CustomApiRequestParam;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;

import com.zalnevex.core.utils.java.GsonUtils;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.utils.ExceptionHandle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class TreasureDataiAllFinancialActivity extends BaseActivity {

    private String BNKCRDNO;
    private TextView tv_ZT, tv_money, oldrder_Number, tv_time, tv_bank_name, tv_refund_status, tv_fukuan_style;
    private String tv_zffs;
    private TextView tv_ZFFS;
    private TextView btn_back_main;
    private ImageView img_zt;
    private String status;
    private String txntime;
    private String ordno;
    private String bankname;
    private String busstype;
    private String amount;
    private String CANCELSTS;
    private RelativeLayout rl_payment_method;
    private RelativeLayout rl_Refund_Status;
    private ConsumeBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_datai_all_financial);
        // The order matters: initview must fill the view fields before setView attaches the
        // listener and before any response handler writes to those views.
        initview();
        setView();
        initData();

    }

    private void initview() {
        img_zt = findViewById(R.id.img_zt);// 支丶付丶状丶态
        tv_ZT = findViewById(R.id.tv_zt);// 支丶付丶状丶态
        tv_money = findViewById(R.id.tv_money);// 金丶额
        tv_ZFFS = findViewById(R.id.tv_zffs);// 支丶付丶方丶式
        oldrder_Number = findViewById(R.id.oldrder_number);// 订丶单丶号
        tv_time = findViewById(R.id.tv_time);// 时丶间
        tv_bank_name = findViewById(R.id.tv_bank_name);// 银丶行丶名丶称
        btn_back_main = findViewById(R.id.btn_back_main);// 返丶回丶
        rl_payment_method = findViewById(R.id.rl_payment_method);// 付丶款丶方丶式
        rl_Refund_Status = findViewById(R.id.rl_refund_status);// 退丶款丶状丶态
        tv_refund_status = findViewById(R.id.tv_refund_status);// 退丶款状丶态
        tv_fukuan_style = findViewById(R.id.tv_fukuan_style);// 付丶款丶方丶式

    }

    private void setView() {
        btn_back_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes this screen only; no result is handed back to the caller.
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void initData() {
        // Without paras there is no order number to query, so the screen closes at once instead of
        // sending a request.
        if (paras == null) {
            finish();
            return;
        }
        ordno = (String) paras.get("ORDNO");
        final String sessionid = paras.getString("SESSIONID");
        // SESSIONID is read and passed along, but getBillingDetails2 puts only ORDNO into the
        // request body.
        getBillingDetails2(ordno, sessionid);
    }


    private void getBillingDetails2(String ordno, String sessionid) {
        CustomApiRequestParam customApiRequestParam = new CustomApiRequestParam();
        customApiRequestParam.addBody("ORDNO", ordno);
        // The callback runs once per response. onNext fills the views only when success(resp)
        // accepts the wrapped response. onError hands the throwable to
        // HttpCompatibleInterfaceTools.failedAction.
        NetworkData.personPayDetailsQuery2(customApiRequestParam, new Observer<ConsumeBean>() {
            @Override
            public void onError(Throwable e) {
                HttpCompatibleInterfaceTools.failedAction(TreasureDataiAllFinancialActivity.this, e);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(ConsumeBean bean) {
                cancelLoadingDialog();
                // The raw bean is wrapped into an ApiResponse so that the same success check used
                // with the older Retrofit path can be applied to it.
                ApiResponse<ConsumeBean> resp = HttpCompatibleInterfaceTools.wrapCorrectResponse(bean);
                if (success(resp)) {
                    TreasureDataiAllFinancialActivity.this.bean = resp.getData();
                    setViewForEleTreasure(TreasureDataiAllFinancialActivity.this.bean);
                }
            }
        });

    }

    /**
     * @param ordno     订单编号
     * @param sessionid sessionid
     * @deprecated
     */
    @Deprecated
    private void getBillingDetails(String ordno, String sessionid) {

        // StringUtils.check is compared with an empty string, so a missing or empty order number
        // or session id stops the request, shows a toast and closes the screen.
        if (StringUtils.check(ordno).equals("") || StringUtils.check(sessionid).equals("")) {
            alertToast("订单号为空");
            this.finish();
            return;
        }

        showProgressDialog();
        Map<String, String> body = new HashMap<>();
        body.put("ORDNO", ordno);
        body.put("SESSIONID", sessionid);
        // The body map is wrapped in an ApiRequest together with this activity and serialized to
        // JSON, and that JSON string is what the TreasureBiz query sends.
        ApiRequest api = new ApiRequest(body, this);
        String strEntity = GsonUtils.toJson(api);
        TreasureBiz customerService = RetrofitClient.getInstance(this).create(TreasureBiz.class);
        RetrofitClient.execute(customerService.query(strEntity),
                new BaseSubscriber<ApiResponse<ConsumeBean>>(this) {
                    @Override
                    public void onNext(ApiResponse<ConsumeBean> resp) {
                        super.onNext(resp);
                        cancelLoadingDialog();

                        if (success(resp)) {
                            bean = resp.getData();
                            setViewForEleTreasure(bean);
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        super.onError(responeThrowable);
                        // The loading dialog is dismissed on both outcomes, so a failed call does
                        // not leave the progress indicator showing.
                        cancelLoadingDialog();
                    }
                });
    }

    /**
     * 设置数据
     *
     * @param result
     */
    private void setViewForEleTreasure(ConsumeBean result) {
        // An empty status leaves the status icon and text as the layout defines them. Each known
        // code sets a matching drawable and label. An unknown code clears the label but keeps the
        // current icon.
        String ZT = StringUtils.check(result.getORDSTS());
        if (!ZT.equals("")) {
            switch (result.getORDSTS()) {
                case "01":
                    img_zt.setImageResource(R.drawable.unfinish);//未完成
                    ZT = "未完成";
                    break;
                case "02":
                    img_zt.setImageResource(R.drawable.ok_new);
                    ZT = "已完成";
                    break;
                case "03":
                    img_zt.setImageResource(R.drawable.fail_new);
                    ZT = "已失败";
                    break;
                case "04":
                    img_zt.setImageResource(R.drawable.unfinish);//可疑
                    ZT = "可疑";
                    break;
                case "05":
                    img_zt.setImageResource(R.drawable.transfer_new);//处理中
                    ZT = "处理中";
                    break;
                case "06":
                    img_zt.setImageResource(R.drawable.transfer_new);//重发中
                    ZT = "重发中";
                    break;
                case "99":
                    img_zt.setImageResource(R.drawable.ele_close);//已关闭
                    ZT = "已关闭";
                    break;
                default:
                    ZT = "";
                    break;
            }
            tv_ZT.setText(ZT);
        }

        // Any exception while reading or formatting the amount is only logged, so the rest of the
        // details still render with the amount left unchanged.
        try {
            String money = result.getTXNAMT();
            tv_money.setText(getMoney(money) + "元");
        } catch (Exception e) {
            Log.e("exception", "money");
        }
        oldrder_Number.setText(result.getORDNO());
        // format needs TXNTIME to have at least 12 characters; a shorter value throws here and
        // stops the remaining fields from being set.
        tv_time.setText(format(result.getTXNTIME()));
        // The bank name is shown only for status 02 and status 03. For other statuses the bank
        // view keeps its layout text.
        if (result.getORDSTS().equals("02")) {
            tv_bank_name.setText(result.getBNKNM());
        }
        // Status 03 also makes the payment method and refund status rows visible. A refund status
        // of 01 or 02 picks a label; any other value shows an empty refund label.
        if (result.getORDSTS().equals("03")) {
            //退款
            rl_payment_method.setVisibility(View.VISIBLE);
            tv_bank_name.setText(result.getBNKNM());
            rl_Refund_Status.setVisibility(View.VISIBLE);
            String refund = "";
            if (result.getRETRUN_STATUS().equals("01")) {
                refund = "未完成";
            } else if (result.getRETRUN_STATUS().equals("02")) {
                refund = "已完成";
            }
            tv_refund_status.setText(refund);

        }
        tv_ZFFS.setText(tv_zffs);

    }

    /**
     * Keeps a leading sign and formats only the digits after it. For example, "-1234.5" becomes
     * "-" followed by getBalanceDisplay("1234.5", 2), while "1234.5" goes straight to
     * getBalanceDisplay with 2 decimals.
     */
    private String getMoney(String money) {
        if (money.startsWith("+") || money.startsWith("-")) {
            return money.substring(0, 1) + MoneyUtil.getBalanceDisplay(money.substring(1, money.length()), 2);
        }
        return MoneyUtil.getBalanceDisplay(money, 2);
    }

    /**
     * 时间转换 yyyyMMddHHmm... 转为 yyyy-MM-dd  HH:mm
     *
     * @param time
     * @return
     */
    private String format(String time) {
        // Slices fixed positions: characters 0-4 form the year, 4-6 the month, 6-8 the day, then
        // two spaces, 8-10 the hour and 10-12 the minute. For example, "123456789012" becomes
        // "1234-56-78  90:12", and anything after position 12 is dropped.
        return time.substring(0, 4) + "-" + time.substring(4, 6) + "-" + time.substring(6, 8)
                + "  " + time.substring(8, 10) + ":" + time.substring(10, 12);
    }
}
