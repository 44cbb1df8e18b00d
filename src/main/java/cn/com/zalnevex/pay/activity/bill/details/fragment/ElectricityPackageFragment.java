/*
 * Shows the details of an electricity package order: a purchase (TRADETYPE 01), a cancellation
 * (02) or an electricity bill payment (03). onCreateView only inflates the layout. onViewCreated
 * binds the views and then requests the order by ORDERID, sending the session id as a header. The
 * observer wraps either the bean or the error in an ApiResponse, so BaseFragment's success check
 * handles both results. For 01 or 02, setView hides ll_most and fills ll_only; for 03, it hides
 * ll_only and fills ll_most. Any other type keeps both sections and sets only the amount and the
 * remark.
 */
package cn.com.zalnevex.pay.activity.bill.details.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.bill.bean.ElecPackageDetailBean;
import cn.com.zalnevex.pay.activity.bill.details.DetailsAllBillingActivity;
import cn.com.zalnevex.pay.base.BaseFragment;
import cn.com.zalnevex.pay.utils.AsynImageLoader;
import cn.com.zalnevex.pay.utils.MoneyUtil;
import cn.com.zalnevex.pay.utils.SharePreStore;

import com.zalnevex.networkcomponent.ApiRequestParam;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.mvp.bean.ResponseHeader;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class ElectricityPackageFragment extends BaseFragment {
    private ImageView iv_status;
    private TextView tv_status;
    private TextView tv_money;
    private TextView tv_business;
    private TextView tv_showType;
    private TextView tv_bankname;
    private LinearLayout ll_most;
    private ImageView iv_banklogo;


    private TextView tv_power_user_id;          //用电户号
    private TextView tv_power_user_name;        //用电户名
    private TextView tv_order_num;              //订单编号
    private TextView tv_crate_time;             //创建时间
    private TextView tv_order_amount;           //订单金额
    private TextView tv_package_amount;         //套餐包金额


    private LinearLayout ll_only;               //显示业务类型为购买和解约的订单        订单编号和创建时间布局
    private TextView tv_only_order_num;       //订单编号
    private TextView tv_only_create_time;     //创建时间
    private TextView tv_only_common_head;
    private TextView tv_only_common_tail;

    /**
     * This row is made visible only for completed purchase or cancellation orders; otherwise it
     * keeps its layout visibility.
     */
    private RelativeLayout ll_only_common;

    private String mSessionId;

    private String orderId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without a parent and is not attached here; it is bound to fields
        // later, in onViewCreated.
        return inflater.inflate(R.layout.detail_all_billing_package, null,false);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before initData, because the response handler writes to these
        // fields.
        intView(view);
        initData();
    }

    private void initData() {
        // The host must be DetailsAllBillingActivity; the order id is taken from its ordNO field.
        orderId = ((DetailsAllBillingActivity) getActivity()).ordNO;
        searchOrderDetail();
    }

    private void searchOrderDetail() {
        // The session id is read again from preferences each time a request is made.
        mSessionId = SharePreStore.get(getActivity(), "tempSessionId");
        // The dialog shown here is dismissed only in onNext and onError; onComplete leaves it
        // alone.
        showLoadingDialog();
        ApiRequestParam apiRequestParam = new ApiRequestParam();
        apiRequestParam.addHeader("SESSIONID", mSessionId);
        apiRequestParam.addBody("ORDERID", orderId);
        NetworkData.elecPackageDetail(apiRequestParam, new Observer<ElecPackageDetailBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ElecPackageDetailBean elecPackageDetailBean) {
                cancelLoadingDialog();
                // A successful bean is wrapped in an ApiResponse whose header carries a fixed
                // response code. This lets success run the same check that CashFragment applies to
                // real server responses.
                ApiResponse apiResponse = new ApiResponse();
                apiResponse.setData(elecPackageDetailBean);
                ResponseHeader header = new ResponseHeader();
                header.setRepcd("MCA00000");
                apiResponse.setHeader(header);
                if (success(apiResponse)) {
                    setView(elecPackageDetailBean);
                }
            }

            @Override
            public void onError(Throwable e) {
                cancelLoadingDialog();
                ApiResponse apiResponse = new ApiResponse();
                apiResponse.setData(null);
                ResponseHeader header = new ResponseHeader();
                // 错误信息格式为 "错误码|错误描述"
                String[] split = (e.getMessage() == null ? "" : e.getMessage()).split("\\|");
                if(split.length>1)
                {
                    header.setRepcd(split[0]);
                    header.setRepmsg(split[1]);
                }else
                {
                    header.setRepcd("MCA00001");
                    header.setRepmsg(split[0]);
                }
                apiResponse.setHeader(header);
                // success is called here for its own handling of the failure; its boolean result
                // is ignored.
                success(apiResponse);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void setView(ElecPackageDetailBean bean) {
        String status = bean.getSTATUS();
        String trademode = bean.getTRADETYPE();
        // The amount is set for every trade type, including ones that match no branch below.
        tv_money.setText(getMoney(bean.getAMOUNT()));
        if ("01".equals(trademode) || "02".equals(trademode)){
            ll_most.setVisibility(View.GONE);
            if ("01".equals(status)) {
                tv_status.setText("未完成");
                iv_status.setImageResource(R.drawable.ic_bill_notpayment);
                tv_status.setTextColor(getResources().getColor(R.color.bill_detail_continue_textcolor));
            }else if ("02".equals(status)) {
                tv_status.setText("已完成");
                iv_status.setImageResource(R.drawable.ic_bill_complete);
                tv_status.setTextColor(getResources().getColor(R.color.bill_detail_complete_textcolor));
                // Bank code Z01 shows only the bank name and the local dianlibao0 drawable. Any
                // other code shows the name and card number together, only when both are
                // non-empty. Its logo is loaded asynchronously, with dianlibao0 passed as the
                // fallback image.
                if(!TextUtils.isEmpty(bean.getBANKCODE()))
                {
                    if(bean.getBANKCODE().equals("Z01"))
                    {
                        tv_bankname.setText(bean.getBANKNAME());
                        iv_banklogo.setImageResource(R.drawable.dianlibao0);
                    }else
                    {
                        if(!TextUtils.isEmpty(bean.getBANKNAME()) && !TextUtils.isEmpty(bean.getBNKCRDNO()))
                        {
                            tv_bankname.setText(bean.getBANKNAME()+" ("+bean.getBNKCRDNO()+")");
                        }
                        AsynImageLoader.getInstance().showBankImageAsyn(iv_banklogo,bean.getBANKCODE(),R.drawable.dianlibao0);
                    }
                }
                ll_only_common.setVisibility(View.VISIBLE);
                // The payee row text depends on the type. For 02 it shows the text plus
                // OTHERCARDNO in parentheses when that is present. For 01 it shows the bank name,
                // with BNKCRDNO added when present.
                if("02".equals(trademode))
                {
                    String othercardno = bean.getOTHERCARDNO();
                    if(TextUtils.isEmpty(othercardno))
                    {
                        tv_only_common_tail.setText("理财账户");
                    }else{
                        tv_only_common_tail.setText("理财账户 ("+othercardno+")");
                    }
                }else if("01".equals(trademode)){
                    if (TextUtils.isEmpty(bean.getBNKCRDNO())){
                        tv_only_common_tail.setText(bean.getBANKNAME());
                    }else{
                        tv_only_common_tail.setText(bean.getBANKNAME()+" ("+bean.getBNKCRDNO()+")");
                    }
                }
            }else if("03".equals(status)){
                tv_status.setText("已失败");
                iv_status.setImageResource(R.drawable.ic_bill_fail);
                tv_status.setTextColor(getResources().getColor(R.color.bill_detail_fail_textcolor));
            }
            // The order number and creation time are set whatever the status is. TXNTIME is shown
            // raw, without formatting.
            tv_only_order_num.setText(bean.getORDERID());
            tv_only_create_time.setText(bean.getTXNTIME());
            // Only 02 changes the head label. A purchase keeps the label from the layout.
            if("02".equals(trademode))
            {
                tv_business.setText("解约");
                tv_only_common_head.setText("收款方");
            }else {
                tv_business.setText("购买");
            }
        }else if("03".equals(trademode)){//03  电费缴纳
            ll_only.setVisibility(View.GONE);
            // For 03 orders, status 01 and any unlisted code leave the status views as inflated.
            if ("03".equals(status)) {
                tv_status.setText("已失败");
                iv_status.setImageResource(R.drawable.ic_bill_fail);
                tv_status.setTextColor(getResources().getColor(R.color.bill_detail_fail_textcolor));
            }else if ("99".equals(status)){
                tv_status.setText("已关闭");
                iv_status.setImageResource(R.drawable.ic_bill_close);
                tv_status.setTextColor(getResources().getColor(R.color.bill_detail_close_textcolor));
            }else if ("04".equals(status)){
                tv_status.setText("处理中");
                iv_status.setImageResource(R.drawable.ic_bill_notpayment);
                tv_status.setTextColor(getResources().getColor(R.color.bill_detail_continue_textcolor));
            }else if ("02".equals(status)){
                tv_status.setText("已完成");
                iv_status.setImageResource(R.drawable.ic_bill_complete);
                tv_status.setTextColor(getResources().getColor(R.color.bill_detail_complete_textcolor));
                // This bank-display logic repeats the one in the 01/02 branch, so a change to
                // either has to be made in both.
                if(!TextUtils.isEmpty(bean.getBANKCODE()))
                {
                    if(bean.getBANKCODE().equals("Z01"))
                    {
                        tv_bankname.setText(bean.getBANKNAME());
                        iv_banklogo.setImageResource(R.drawable.dianlibao0);
                    }else
                    {
                        if(!TextUtils.isEmpty(bean.getBANKNAME()) && !TextUtils.isEmpty(bean.getBNKCRDNO()))
                        {
                            tv_bankname.setText(bean.getBANKNAME()+" ("+bean.getBNKCRDNO()+")");
                        }
                        AsynImageLoader.getInstance().showBankImageAsyn(iv_banklogo,bean.getBANKCODE(),R.drawable.dianlibao0);
                    }
                }
            }
            tv_business.setText("电费缴纳");
            tv_power_user_id.setText (bean.getPOWERNO());
            tv_power_user_name.setText(bean.getPOWERNAME());
            tv_order_num.setText(bean.getORDERID());
            tv_crate_time.setText(bean.getTXNTIME());
            // Both amounts go through getMoney and get the 元 suffix. POWERAMOUNT must not be null.
            tv_order_amount.setText(getMoney(bean.getAMOUNT())+"元");
            tv_package_amount.setText(getMoney(bean.getPOWERAMOUNT())+"元");
        }
        // The remark is shown for every trade type.
        tv_showType.setText(bean.getREMARK());
    }

    private void intView(View view) {
        iv_status = view.findViewById(R.id.iv_status);
        iv_banklogo = view.findViewById(R.id.iv_banklogo);
        tv_status = view.findViewById(R.id.tv_status);
        tv_bankname = view.findViewById(R.id.tv_bankname);
        tv_money = view.findViewById(R.id.tv_money);
        tv_business = view.findViewById(R.id.tv_business);
        tv_showType = view.findViewById(R.id.tv_showType);

        ll_most = view.findViewById(R.id.ll_most);      //显示业务为电费缴纳
        tv_power_user_id = view.findViewById(R.id.tv_power_user_id);    //用电户号
        tv_power_user_name = view.findViewById(R.id.tv_power_user_name);//用电户名
        tv_order_num = view.findViewById(R.id.tv_order_num);            //订单编号
        tv_crate_time = view.findViewById(R.id.tv_crate_time);          //创建时间
        tv_order_amount = view.findViewById(R.id.tv_order_amount);      //订单金额
        tv_package_amount = view.findViewById(R.id.tv_package_amount);  //电力金

        ll_only = view.findViewById(R.id.ll_only);                      //购买和解约布局
        tv_only_order_num = view.findViewById(R.id.tv_only_order_num); //订单编号
        tv_only_create_time = view.findViewById(R.id.tv_only_create_time);  //创建时间
        tv_only_common_head = view.findViewById(R.id.tv_only_common_head);
        tv_only_common_tail = view.findViewById(R.id.tv_only_common_tail);
        ll_only_common = view.findViewById(R.id.ll_only_common);

    }
    /**
     * 格式化金额 参二小数点位数
     */
    private String getMoney(String money) {
        String result = "";
        if (money.startsWith("+") || money.startsWith("-")) {
            result = money.substring(0, 1) + MoneyUtil.getBalanceDisplay(money.substring(1, money.length()), 2);
        } else {
            result = MoneyUtil.getBalanceDisplay(money, 2);
        }
        return result;
    }
}
