/*
 * Shows the detail of one repayment order inside DetailsAllBillingActivity. onCreateView inflates
 * the layout, binds the text views and at once queries the order number taken from the host
 * activity. The response is wrapped into an ApiResponse and checked by the base fragment's success
 * method. When the check passes, setViewForEleTreasure renders it. The subscription handle is kept
 * so onDestroyView can cancel a request still in flight, and an older map-based query path shares
 * the same rendering and amount formatting.
 */
package cn.com.zalnevex.pay.activity.bill.details.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.bill.IBillBiz;
import cn.com.zalnevex.pay.activity.bill.bean.RepaymentDetailBean;
import cn.com.zalnevex.pay.activity.bill.details.DetailsAllBillingActivity;
import cn.com.zalnevex.pay.base.BaseFragment;
import cn.com.zalnevex.pay.network.event.ApiRequest;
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
 * 还款详情
 */
public class RepaymentDetailFragment extends BaseFragment {
    /**
     * Host activity; it supplies the bus type and order number passed to the query.
     */
    private DetailsAllBillingActivity activity;

    private TextView tv_money, tv_order_number, tv_time, tv_zt, tv_remark, tv_total_money, tv_product_name;

    /**
     * Last loaded detail; it is set only when the response passes the success check.
     */
    private RepaymentDetailBean bean;

    private IBillBiz biz;

    private String mSessionId;

    /**
     * Request fields for the map-based query; the map is kept across calls, so a repeated call
     * overwrites the same two keys.
     */
    private Map<String, String> orderMap = new HashMap<>();

    /**
     * Set in onSubscribe of the current query and cleared in onDestroyView.
     */
    private Disposable mDetailDisposable;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        thisView = inflater.inflate(R.layout.activity_datai_all_repaymentdetail, null);
        context = getActivity();
        // The host must be a DetailsAllBillingActivity, otherwise this cast throws
        // ClassCastException.
        activity = (DetailsAllBillingActivity) getActivity();
        biz = RetrofitClient.getInstance(context).create(IBillBiz.class);
        // Views are bound before the query starts so the result callback can fill them.
        initEleTreasureView();
        toSearchOrderDetails2(activity.bus_type, activity.ordNO);
        return thisView;
    }

    @Override
    public void onDestroyView() {
        // Disposing stops onNext and onError from running, so the loading dialog they would close
        // is closed here instead.
        if (mDetailDisposable != null && !mDetailDisposable.isDisposed()) {
            mDetailDisposable.dispose();
            cancelLoadingDialog();
        }
        mDetailDisposable = null;
        super.onDestroyView();
    }

    public void toSearchOrderDetails2(String busType, String OrdNO) {
        ApiRequestParam apiRequestParam = new ApiRequestParam();
        // The session id stored under tempSessionId goes in the SESSIONID header, while the order
        // number goes in the body.
        apiRequestParam.addHeader("SESSIONID", SharePreStore.get(context, "tempSessionId"));
        apiRequestParam.addBody("ORDNO", OrdNO);
        showLoadingDialog();
        NetworkData.queryRepaymentDetail2(apiRequestParam, new Observer<RepaymentDetailBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Keeping the handle lets onDestroyView cancel the request if the view goes away
                // first.
                mDetailDisposable = d;
            }

            @Override
            public void onNext(RepaymentDetailBean repaymentDetailBean) {
                cancelLoadingDialog();
                // The raw bean is wrapped into an ApiResponse so the base fragment's success check
                // can judge it like other responses.
                ApiResponse apiResponse = HttpCompatibleInterfaceTools.wrapCorrectResponse(repaymentDetailBean);
                if (success(apiResponse)) {
                    bean = (RepaymentDetailBean) apiResponse.getData();
                    setViewForEleTreasure(bean);
                }
            }

            @Override
            public void onError(Throwable e) {
                cancelLoadingDialog();
                // The failure is wrapped the same way and handed to success for its handling; the
                // boolean result is not needed here.
                ApiResponse apiResponse = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
                success(apiResponse);
            }

            @Override
            public void onComplete() {
            }
        });
    }


    @Deprecated
    public void toSearchOrderDetails(final String busType, final String OrdNO) {
        // Here the session id travels inside the JSON-serialized request map rather than in a
        // header, and the loading dialog is shown from onStart.
        mSessionId = SharePreStore.get(context, "tempSessionId");
        orderMap.put("ORDNO", OrdNO);
        orderMap.put("SESSIONID", mSessionId);
        ApiRequest apiRequest = new ApiRequest(orderMap, context);
        RetrofitClient.execute(biz.queryRepaymentDetail(GsonUtils.toJson(apiRequest)), new BaseSubscriber<ApiResponse<RepaymentDetailBean>>(context) {
            @Override
            public void onNext(ApiResponse<RepaymentDetailBean> apiResponse) {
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
                // The dialog is closed on completion as well as in onNext and onError, so each way
                // the request ends hides it.
                cancelLoadingDialog();
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                super.onError(e);
                cancelLoadingDialog();
            }
        });
    }

    private void initEleTreasureView() {
        tv_money = (TextView) thisView.findViewById(R.id.tv_money);
        tv_order_number = (TextView) thisView.findViewById(R.id.tv_order_number);
        tv_time = (TextView) thisView.findViewById(R.id.tv_time);
        tv_remark = (TextView) thisView.findViewById(R.id.tv_zffs);
        tv_total_money = (TextView) thisView.findViewById(R.id.tv_total_amount);
        tv_product_name = (TextView) thisView.findViewById(R.id.YHname);
        tv_zt = (TextView) thisView.findViewById(R.id.tv_zt);
    }

    /**
     * The status text is always "已完成" whatever the response holds. Only the amount is guarded by
     * try/catch; the total amount is shown only when the response holds it.
     */
    private void setViewForEleTreasure(RepaymentDetailBean bean) {
        tv_zt.setText("已完成");
        tv_product_name.setText(bean.getPRODUCT_NAME());
        try {
            tv_money.setText(getMoney(bean.getAMOUNT()));
        } catch (Exception e) {
            Log.e("exception", "money");
        }
        tv_remark.setText(bean.getREMARK());
        tv_order_number.setText(bean.getORDERNO());
        if (!TextUtils.isEmpty(bean.getTXNTIME())) {
            // TXNTIME is parsed as a 17-digit timestamp with milliseconds and shown to the second;
            // an empty value leaves the layout's own text.
            String datetime = DateUtils.formatDate(DateUtils.strToDate(bean.getTXNTIME(), "yyyyMMddHHmmssSSS"), "yyyy-MM-dd HH:mm:ss");
            tv_time.setText(datetime);
        }
        if (!TextUtils.isEmpty(bean.getTOTAL_AMOUNT())) {
            // The yuan suffix is added only to the total, not to the amount above.
            tv_total_money.setText(getMoney(bean.getTOTAL_AMOUNT()) + "元");
        }
    }


    /**
     * Splits off a leading + or - sign, formats the rest with MoneyUtil.getBalanceDisplay at scale
     * 2 and puts the sign back; for example "-12.5" becomes "-" followed by the display of "12.5".
     * A null input throws on startsWith.
     */
    private String getMoney(String str) {
        if (str.startsWith("+") || str.startsWith("-")) {
            return str.substring(0, 1) + MoneyUtil.getBalanceDisplay(str.substring(1, str.length()), 2);
        } else {
            return MoneyUtil.getBalanceDisplay(str, 2);
        }
    }
}
