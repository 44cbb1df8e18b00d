/*
 * Shows the details of one well-electricity consumption order inside DetailsAllBillingActivity.
 * onCreateView binds every row view and then requests the order detail straight away. It uses the
 * host's order number and the session id stored under "tempSessionId". A successful reply is kept
 * in bean and drives setViewForEleTreasure, which fills each row or hides it when its field is
 * empty. The same fragment can cancel the order through IBillBiz, open the payment screen, and
 * reload the detail when that screen returns result code 291. The detail subscription is held in
 * one field, so a new query replaces the old one and onDestroyView disposes it.
 */
package cn.com.zalnevex.pay.activity.bill.details.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.bill.IBillBiz;
import cn.com.zalnevex.pay.activity.bill.bean.CancelSale4WellBean;
import cn.com.zalnevex.pay.activity.bill.bean.WellEleBean;
import cn.com.zalnevex.pay.activity.bill.details.DetailsAllBillingActivity;
import cn.com.zalnevex.pay.base.BaseFragment;
import cn.com.zalnevex.pay.base.ElectricPayApplication;
import cn.com.zalnevex.pay.business.wellelectricity.pay.PayHavaPWDActivity;
import cn.com.zalnevex.pay.business.wellelectricity.utils.ReString;
import cn.com.zalnevex.pay.network.event.ApiRequest;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.GsonUtils;
import cn.com.zalnevex.pay.utils.MoneyUtil;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SharePreStore;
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
 * The host must be a DetailsAllBillingActivity, because onCreateView casts getActivity() to it and
 * reads its bus_type and ordNO fields.
 */
public class WellElectricityFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Host activity; its ordNO is the order number used by the detail query, cancellation, payment
     * and reload.
     */
    private DetailsAllBillingActivity activity;
    /**
     * Assigned only inside toSearchOrderDetails from the stored "tempSessionId"; delete() sends
     * whatever value this field holds at that moment.
     */
    private String mSessionId;
    private IBillBiz biz;
    private ImageView img_zt;
    private TextView tv_zt, tv_begin_time, tv_end_time, tv_electric_meter_id, tv_electric_address, tv_power_user_id
            , tv_contact_name, tv_contact_moble, tv_t_factor, tv_kwh_prc, tv_begin_num, tv_end_num, tv_use_powernum, tv_total_cost, tv_use_status, tv_price_status, tv_pay_status;
    private RelativeLayout rl_use_status, rl_price_status, rl_pay_status,
            rl_total_cost, rl_use_powernum, rl_end_num, rl_well_begintime, rl_payment,rl_cost_type;
    private TextView tv_cost_type;
    private RelativeLayout rl_well_addr, rl_well_userid, rl_well_contactname, rl_well_contactmoble,
            rl_well_factor, rl_well_kwhprc, rl_well_begin_num, rl_well_order_no;
    private TextView tv_well_order_no, tv_zffs;

    /**
     * Last successfully loaded detail; payimmediately reads the total cost and meter id from it,
     * so it needs a completed load first.
     */
    private WellEleBean bean;
    /**
     * Subscription of the current toSearchOrderDetails2 request, kept so it can be replaced by a
     * newer request or disposed with the view.
     */
    private Disposable mDetailDisposable;
    /**
     * Reused across calls of toSearchOrderDetails; each call overwrites the same two keys instead
     * of building a fresh map.
     */
    private Map<String, String> orderMap = new HashMap<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root is not attached to container here and the
        // fragment framework attaches it after return.
        thisView = inflater.inflate(R.layout.activity_datai_all_wellele, null);
        context = getActivity();
        // Throws ClassCastException if this fragment is hosted by any other activity.
        activity = (DetailsAllBillingActivity) getActivity();
        // Retrofit service used by the deprecated query and by delete(); the current query goes
        // through NetworkData instead.
        biz = RetrofitClient.getInstance(context).create(IBillBiz.class);
        initEleTreasureView();

        // Views are bound on the line above before the request starts, so the callback can fill
        // them as soon as data arrives.
        toSearchOrderDetails2(activity.bus_type, activity.ordNO);

        return thisView;
    }

    // 使用新方法
    public void toSearchOrderDetails2(String business_type, String order) {

        // Sends the session id as a header and the order number as the only body field;
        // business_type is not added to the request.
        ApiRequestParam param = new ApiRequestParam();
        param.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));
        param.addBody("CONSUME_ORDER_NO", order);

        showLoadingDialog();
        // Every path through the observer closes the loading dialog except onComplete. A reply
        // with no onNext therefore relies on onError to close it.
        NetworkData.queryWellEleDetail2(param, new Observer<WellEleBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Drops any earlier detail request before storing this one. After a reload from
                // onActivityResult, only the newest response can update the views.
                if (mDetailDisposable != null) {
                    mDetailDisposable.dispose();
                }
                mDetailDisposable = d;
            }

            @Override
            public void onNext(WellEleBean wellEleBean) {
                cancelLoadingDialog();
                // Wraps the raw bean in an ApiResponse so the shared success() check handles it
                // like a Retrofit reply.
                ApiResponse response = HttpCompatibleInterfaceTools.wrapCorrectResponse(wellEleBean);
                // Only a successful response replaces bean and redraws; otherwise the previous
                // bean and views stay as they were.
                if (success(response)) {
                    bean = (WellEleBean) response.getData();
                    setViewForEleTreasure(bean);
                }
            }

            @Override
            public void onError(Throwable e) {
                cancelLoadingDialog();
                ApiResponse response = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
                // The error is wrapped the same way and passed to success() for its handling; the
                // boolean result is not used.
                success(response);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 根据订单号请求数据
     *
     * @param order
     */
    @Deprecated
    public void toSearchOrderDetails(String business_type, String order) {
        // An empty order number shows a toast and returns before any request or loading dialog.
        if (TextUtils.isEmpty(order)) {
            alertToast("订单号为空！");
            return;
        }
        mSessionId = SharePreStore.get(context, "tempSessionId");
        orderMap.put("CONSUME_ORDER_NO", order);
        orderMap.put("SESSIONID", mSessionId);
        ApiRequest request = new ApiRequest(orderMap, context);
        // The loading dialog opens in onStart. onNext, onCompleted and onError each close it, so
        // closing may happen more than once per request.
        RetrofitClient.execute(biz.queryWellEleDetail(GsonUtils.toJson(request)), new BaseSubscriber<ApiResponse<WellEleBean>>(context) {
            @Override
            public void onNext(ApiResponse<WellEleBean> apiResponse) {
                super.onNext(apiResponse);
                cancelLoadingDialog();
                if (success(apiResponse)) {
                    bean = apiResponse.getData();
                    setViewForEleTreasure(bean);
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
     * 打电费相关
     */
    private void initEleTreasureView() {
        // Must run before setViewForEleTreasure, since every row field is null until bound here.
        img_zt = thisView.findViewById(R.id.img_zt);
        tv_zt = thisView.findViewById(R.id.tv_zt);
        tv_begin_time = thisView.findViewById(R.id.tv_begin_time);
        tv_end_time = thisView.findViewById(R.id.tv_end_time);
        tv_electric_meter_id = thisView.findViewById(R.id.tv_electric_meter_id);
        tv_electric_address = thisView.findViewById(R.id.tv_electric_address);
        tv_power_user_id = thisView.findViewById(R.id.tv_power_user_id);
        tv_contact_name = thisView.findViewById(R.id.tv_contact_name);
        tv_contact_moble = thisView.findViewById(R.id.tv_contact_moble);
        tv_t_factor = thisView.findViewById(R.id.tv_t_factor);
        tv_kwh_prc = thisView.findViewById(R.id.tv_kwh_prc);
        tv_begin_num = thisView.findViewById(R.id.tv_begin_num);
        tv_end_num = thisView.findViewById(R.id.tv_end_num);
        tv_use_powernum = thisView.findViewById(R.id.tv_use_powernum);
        tv_total_cost = thisView.findViewById(R.id.tv_total_cost);
        tv_use_status = thisView.findViewById(R.id.tv_use_status);
        tv_price_status = thisView.findViewById(R.id.tv_price_status);
        tv_pay_status = thisView.findViewById(R.id.tv_pay_status);
        tv_well_order_no=thisView.findViewById(R.id.tv_well_order_no);
        rl_use_status = thisView.findViewById(R.id.rl_use_status);
        rl_price_status = thisView.findViewById(R.id.rl_price_status);
        rl_pay_status = thisView.findViewById(R.id.rl_pay_status);
        rl_total_cost = thisView.findViewById(R.id.rl_total_cost);
        rl_use_powernum = thisView.findViewById(R.id.rl_use_powernum);
        rl_end_num = thisView.findViewById(R.id.rl_end_num);
        rl_well_begintime = thisView.findViewById(R.id.rl_well_begintime);
        rl_payment = thisView.findViewById(R.id.rl_payment);
        rl_cost_type=thisView.findViewById(R.id.rl_cost_type);
        tv_cost_type=thisView.findViewById(R.id.tv_cost_type);
        rl_well_addr = thisView.findViewById(R.id.rl_well_addr);
        rl_well_userid = thisView.findViewById(R.id.rl_well_userid);
        rl_well_contactname = thisView.findViewById(R.id.rl_well_contactname);
        rl_well_contactmoble = thisView.findViewById(R.id.rl_well_contactmoble);
        rl_well_factor = thisView.findViewById(R.id.rl_well_factor);
        rl_well_kwhprc = thisView.findViewById(R.id.rl_well_kwhprc);
        rl_well_begin_num = thisView.findViewById(R.id.rl_well_begin_num);
        rl_well_order_no=thisView.findViewById(R.id.rl_well_order_no);
        tv_zffs = thisView.findViewById(R.id.tv_zffs);
    }

    /**
     * 状态
     * 01		未完成
     * 02		 已完成
     * 03		已失败
     * 99		 订单关闭
     *
     * @param bean
     */
    private void setViewForEleTreasure(WellEleBean bean) {
        // With no status, the method returns before touching any row, so the whole page keeps its
        // layout defaults.
        if (TextUtils.isEmpty(bean.getCONSUME_STATUS())) return;
        String str = "";
        // "01" and "03" share the fail colour and icon and differ only in text. Any code outside
        // the four cases leaves str empty and the icon and colour unchanged, but the rows below
        // are still filled.
        switch (bean.getCONSUME_STATUS()) {
            case "01":
                tv_zt.setTextColor(getResources().getColor(R.color.bill_detail_fail_textcolor));
                img_zt.setImageResource(R.drawable.ic_bill_fail);
                str = "未完成";
                break;
            case "03":
                tv_zt.setTextColor(getResources().getColor(R.color.bill_detail_fail_textcolor));
                img_zt.setImageResource(R.drawable.ic_bill_fail);
                str = "已失败";
                break;
            case "02":
                img_zt.setImageResource(R.drawable.ic_bill_complete);
                tv_zt.setTextColor(getResources().getColor(R.color.bill_detail_complete_textcolor));
                str = "已完成";
                break;
            case "99":
                img_zt.setImageResource(R.drawable.ic_bill_close);
                tv_zt.setTextColor(getResources().getColor(R.color.bill_detail_close_textcolor));
                str = "订单关闭";
                break;
        }
        // The remark is shown as-is with no empty check, so its row is never hidden.
        tv_zffs.setText(bean.getREMARK());
        tv_zt.setText(str);
        // Each block below follows one rule: a non-empty field fills its row, and an empty one
        // sets the row to GONE. None of these blocks sets a row back to VISIBLE.
        if(!TextUtils.isEmpty(bean.getCONSUME_ORDER_NO())){
            tv_well_order_no.setText(bean.getCONSUME_ORDER_NO());
        }else {
            rl_well_order_no.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(bean.getBEGIN_TIME())) {
            tv_begin_time.setText(bean.getBEGIN_TIME());
        }else {
            rl_well_begintime.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(bean.getEND_TIME())) {
            tv_end_time.setText(bean.getEND_TIME());
        }else {
            // An empty END_TIME hides the rl_payment row, the container that holds tv_end_time.
            rl_payment.setVisibility(View.GONE);
        }
        // The meter id is written without an empty check, so its row always stays visible.
        tv_electric_meter_id.setText(bean.getELECTRIC_METER_ID());
        //表号以12开头时不显示联系人名字和联系电话
        if(!TextUtils.isEmpty(bean.getELECTRIC_METER_ID())&&bean.getELECTRIC_METER_ID().startsWith("12")){
            rl_well_contactname.setVisibility(View.GONE);
            rl_well_contactmoble.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(bean.getELECTRIC_ADDRESS())) {
            tv_electric_address.setText(bean.getELECTRIC_ADDRESS());
        } else {
            rl_well_addr.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(bean.getPOWER_USER_ID())) {
            tv_power_user_id.setText(bean.getPOWER_USER_ID());
        } else {
            rl_well_userid.setVisibility(View.GONE);

        }
        if (!TextUtils.isEmpty(bean.getCONTACT_NAME())) {
            tv_contact_name.setText(bean.getCONTACT_NAME());
        }else{
            rl_well_contactname.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(bean.getCONTACT_MOBILE())) {
            tv_contact_moble.setText(bean.getCONTACT_MOBILE());
        }else{
            rl_well_contactmoble.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(bean.getT_FACTOR())) {
            // The factor is shown with a " 倍" suffix, so "80" becomes "80 倍".
            tv_t_factor.setText(bean.getT_FACTOR() + " 倍");
        } else {
            rl_well_factor.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(bean.getKWH_PRC())) {
            // The price string is shown unchanged with " 元/度" appended.
            tv_kwh_prc.setText(bean.getKWH_PRC() + " 元/度");
        } else {
            rl_well_kwhprc.setVisibility(View.GONE);
        }
        // The meter readings and usage below are shown as received with a " 度" suffix, for example
        // "1500" becomes "1500 度".
        if (!TextUtils.isEmpty(bean.getBEGIN_NUM())) {
            tv_begin_num.setText(bean.getBEGIN_NUM() + " 度");
        }else {
            rl_well_begin_num.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(bean.getEND_NUM())) {
            tv_end_num.setText(bean.getEND_NUM() + " 度");
        }else {
            rl_end_num.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(bean.getUSE_POWERNUM())) {
            tv_use_powernum.setText(bean.getUSE_POWERNUM() + " 度");
        }else {
            rl_use_powernum.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(bean.getTOTAL_COST())) {
            // TOTAL_COST is converted by ReString.fenToYuan, coloured red through an HTML font
            // tag, and followed by an uncoloured " 元".
            tv_total_cost.setText(Html.fromHtml("<font color ='#ff0000'>" + ReString.fenToYuan(bean.getTOTAL_COST()) + "</font> 元"));
        }else {
            rl_total_cost.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(bean.getELEC_STATUS())) {
            tv_use_status.setText(bean.getELEC_STATUS());
        }else {
            rl_use_status.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(bean.getCHARG_STATUS())) {
            tv_price_status.setText(bean.getCHARG_STATUS());
        }else {
            rl_price_status.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(bean.getPAY_STATUS())) {
            tv_pay_status.setText(bean.getPAY_STATUS());
        }else {
            rl_pay_status.setVisibility(View.GONE);
        }
        // The cost-type row is the only row this method makes VISIBLE. When SETTLE_WAY is empty,
        // the row keeps its visibility from the layout.
        if(!TextUtils.isEmpty(bean.getSETTLE_WAY())){
            rl_cost_type.setVisibility(View.VISIBLE);
            tv_cost_type.setText(bean.getSETTLE_WAY());
        }

    }

    /**
     * A leading "+" or "-" is split off and re-attached so only the digits are formatted. For
     * example, "-1200" formats "1200" with 2 decimals and then prefixes "-". An unsigned value is
     * formatted whole.
     */
    private String getMoney(String tv_jsje) {
        if (tv_jsje.startsWith("+") || tv_jsje.startsWith("-")) {
            String sub = tv_jsje.substring(1, tv_jsje.length());
            return tv_jsje.substring(0, 1) + MoneyUtil.getBalanceDisplay(sub, 2);
        } else {
            return MoneyUtil.getBalanceDisplay(tv_jsje, 2);
        }
    }

    @Override
    public void onClick(View v) {
        // Only btn_cancel has an action, which calls delete(). The click-tracking call after the
        // switch runs for every view routed here.
        switch (v.getId()) {
            case R.id.btn_cancel:
                delete();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 立即支付
     */
    private void payimmediately() {
        // Opens PayHavaPWDActivity with request code 1. ET_CHARGE is included only when the total
        // cost is non-empty, and COME_FORM_BILL is always "1".
        Intent intent = new Intent();
        intent.putExtra("PAY_ORDER_ID", activity.ordNO);
        if (!TextUtils.isEmpty(bean.getTOTAL_COST())) {
            intent.putExtra("ET_CHARGE", bean.getTOTAL_COST());
        }
        intent.putExtra("ELECTRIC_METER_ID", bean.getELECTRIC_METER_ID());
        intent.putExtra("COME_FORM_BILL", "1");
        intent.setClass(getActivity(), PayHavaPWDActivity.class);
        startActivityForResult(intent, 1);
    }

    /**
     * 取消订单
     */
    private void delete() {
        // The dialog is shown here and again in onStart; onNext, onCompleted and onError each
        // close it.
        showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        map.put("PAY_ORDER_ID", activity.ordNO);
        // The cancel request is keyed by PAY_ORDER_ID, the same host order number the detail query
        // sends as CONSUME_ORDER_NO.
        map.put("SESSIONID", mSessionId);
        ApiRequest request = new ApiRequest(map, context);
        RetrofitClient.execute(biz.cancelSaleOrder4Well(GsonUtils.toJson(request)), new BaseSubscriber<ApiResponse<CancelSale4WellBean>>(context) {
            @Override
            public void onNext(ApiResponse<CancelSale4WellBean> baseResponse) {
                super.onNext(baseResponse);
                cancelLoadingDialog();
                if (success(baseResponse)) {
                    CancelSale4WellBean bean = baseResponse.getData();
                    // STATUS "0" toasts success and finishes the host activity. "1" toasts
                    // FAIL_REASON, or the fallback text when it is empty. Any other status shows
                    // nothing.
                    if (bean.getSTATUS().equals("0")) {
                        alertToast("取消成功");
                        getActivity().finish();
                    } else if (bean.getSTATUS().equals("1")) {
                        if (!TextUtils.isEmpty(bean.getFAIL_REASON()))
                            alertToast(bean.getFAIL_REASON());
                        else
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
            public void onError(ExceptionHandle.ResponeThrowable e) {
                super.onError(e);
                cancelLoadingDialog();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int i, Intent intent) {
        super.onActivityResult(requestCode, i, intent);
        // The check uses the result code (parameter i), not requestCode, so any screen returning
        // 291 triggers a fresh detail query for the same order.
        if (i == 291) {
            toSearchOrderDetails2(activity.bus_type, activity.ordNO);
        }
    }

    @Override
    public void onDestroyView() {
        // Disposing here keeps a late detail reply from writing into views that have been torn
        // down. Nulling the field lets the next onCreateView start a request without disposing a
        // stale one.
        if (mDetailDisposable != null) {
            mDetailDisposable.dispose();
            mDetailDisposable = null;
        }
        super.onDestroyView();
    }
}
