/*
 * Lets the user pick a bank for quick payment, then fetches the payment form for that bank. On
 * start the debit tab is checked, which fires onCheckedChanged. Each tab change stores a card type
 * in the shared request map and loads the bank list, choosing the old or new network path by the
 * payment switch. Tapping a bank copies its name, number and card type into paras and requests a
 * form with the order number held in paras. A non-empty PAYFORM opens PayForEleWebviewActivity
 * with request code 34234, and a result code 1001 from there is passed back to this activity's
 * caller.
 */
package cn.com.zalnevex.pay.activity.electricity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.electricity.bean.FastPayChoiceBean;
import cn.com.zalnevex.pay.activity.electricity.bean.FastPayChoiceResponse;
import cn.com.zalnevex.pay.activity.electricity.bean.QueryBankCardBean;
import cn.com.zalnevex.pay.activity.wealth.adapter.BankListAdapter;
import cn.com.zalnevex.pay.app.Config;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.base.ElectricPayApplication;
import cn.com.zalnevex.pay.business.bankcard.bean.SupportBankListBean;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.network.event.ApiRequest;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.StringUtils;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.zalnevex.core.utils.config.SysConfigPreference;
import com.zalnevex.core.utils.java.GsonUtils;
import com.zalnevex.networkcomponent.ApiRequestParam;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.utils.ExceptionHandle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 快捷支付银行列表
public class FastPayChoiceBankActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    private RadioGroup rg;
    private RadioButton debitCard;
    private RadioButton creditCard;
    private ListView banklistView;
    /**
     * Request parameters shared by the list calls. BUS_TYP and SESSIONID are set once in initData,
     * and CRDTYP is overwritten on every tab change, so an item click reads the card type of the
     * tab shown when the click happens.
     */
    private HashMap<String, String> map = new HashMap<String, String>();
    private Resources resources;
    private Drawable drawable;
    private Drawable drawableNocolor;
    private TextView tv_title;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wealth_kuaijie_banklist);
        ActivityList.activityList.add(this);
        // initView must run before initData, because the listener it registers turns initData's
        // setChecked(true) into the first bank list request.
        initView();
        initData();
        setSwipeBackEnable(false);
    }

    private void initView() {
        rg = (RadioGroup) findViewById(R.id.rg);
        rg.setOnCheckedChangeListener(this);
        debitCard = (RadioButton) findViewById(R.id.debitCard);
        creditCard = (RadioButton) findViewById(R.id.creditCard);
        banklistView = (ListView) findViewById(R.id.banklistView);
        tv_title = (TextView) findViewById(com.zalnevex.htjcadsdk.R.id.tv_title);
        tv_title.setText("选择银行");
        findViewById(R.id.ac_customer_service_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void initData() {
        showLoadingDialog();
        map.put("BUS_TYP", "11");
        map.put("SESSIONID", SharePreStore.get(context, "tempSessionId"));
        resources = this.getBaseContext().getResources();
        drawableNocolor = resources.getDrawable(R.drawable.bg_border_banklist_nocolor);
        drawable = resources.getDrawable(R.drawable.bg_radio_left_true);
        // Checking the debit button fires onCheckedChanged, which performs the first list load
        // with CRDTYP 130001. BUS_TYP and SESSIONID must already be in the map by then.
        debitCard.setChecked(true);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Only the two card buttons act. For each, the selected button's text turns white, the
        // other takes the text_secected colour, CRDTYP is set (130001 for debit, 130002 for
        // credit) and the list is reloaded. For example, tapping credit sends BUS_TYP 11,
        // SESSIONID and CRDTYP 130002.
        switch (checkedId) {
            case R.id.debitCard:
                showLoadingDialog();
                debitCard.setTextColor(Color.WHITE);
                creditCard.setTextColor(getResources().getColor(R.color.text_secected));
                map.put("CRDTYP", "130001");
                getBankCardList(map);
                break;
            case R.id.creditCard:
                showLoadingDialog();
                creditCard.setTextColor(Color.WHITE);
                debitCard.setTextColor(getResources().getColor(R.color.text_secected));
                map.put("CRDTYP", "130002");
                getBankCardList(map);
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
        
    }

    /**
     * The old-payment switch is read on every call, so the path can change between requests; both
     * paths receive the same map.
     */
    private void getBankCardList(HashMap<String, String> map) {
        if(SysConfigPreference.isOldPaymentSwitch()){
            getBankCardListOld(map);
        }else{
            getBankCardListNew(map);
        }
    }

    private void getBankCardListNew(HashMap<String, String> map) {
        ApiRequestParam apiRequestParam = new ApiRequestParam();
        apiRequestParam.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));
        // Every map entry, SESSIONID included, goes into the body, so the session id is sent both
        // as a header and as a body field.
        for (Map.Entry<String, String> entry : map.entrySet()) {
            apiRequestParam.addBody(entry.getKey(), entry.getValue());
        }

        NetworkData.queryBankList(apiRequestParam, new Observer<SupportBankListBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(SupportBankListBean bankListData) {
                cancelLoadingDialog();
                // The bean is turned back into JSON so that its REC array can be read generically.
                // Each array element becomes a map, and the adapter receives a copy of that list
                // as an ArrayList.
                String json = new Gson().toJson(bankListData);
                JsonArray recs = new JsonParser().parse(json).getAsJsonObject().getAsJsonArray("REC");

                List tempList = GsonUtils.gsonToListMaps(recs.toString(), Object.class);
                @SuppressWarnings("unchecked")
                ArrayList list = new ArrayList(tempList);
                banklistView.setAdapter(new BankListAdapter(FastPayChoiceBankActivity.this, 0, list));
                banklistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Each list item is one REC element as a map. Its BNKNM and BNKNO, plus
                        // the current CRDTYP, are stored in paras, and the fast-pay request uses
                        // the bank number, the card type and the ORDNO already held in paras.
                        Map<String, String> bankListBean = (Map<String, String>) parent.getItemAtPosition(position);
                        paras.putString("CADTYP", map.get("CRDTYP"));
                        paras.putString("BNKNM", bankListBean.get("BNKNM"));
                        paras.putString("BNKNO", bankListBean.get("BNKNO"));
                        bankFastpay(bankListBean.get("BNKNO"), map.get("CRDTYP"), paras.getString("ORDNO"));
                        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    }
                });
            }

            @Override
            public void onError(Throwable e) {
                cancelLoadingDialog();
                // The exception is wrapped as an error response and passed to success(), so
                // failures go through the same response check as the old path; the boolean result
                // is not used here.
                success(HttpCompatibleInterfaceTools.wrapErrorResponse(e));
            }

            @Override
            public void onComplete() {
                // Closing the dialog here too covers a stream that completes without emitting an
                // item.
                cancelLoadingDialog();
            }
        });
    }

    private void getBankCardListOld(HashMap<String, String> map) {
        ApiRequest apiRequest = new ApiRequest(map, this);
        IElectricityBiz biz = RetrofitClient.getInstance(this).create(IElectricityBiz.class);
        RetrofitClient.execute(biz.getBankCardList(GsonUtils.toJson(apiRequest)),
                new BaseSubscriber<ApiResponse<QueryBankCardBean>>(this) {
            @Override
            public void onNext(ApiResponse<QueryBankCardBean> bankListData) {
                super.onNext(bankListData);
                cancelLoadingDialog();
                // super.onNext runs first. The list is left as it was when the response check
                // fails or the response carries no data.
                if (!success(bankListData) || bankListData.getData() == null) {
                    return;
                }
                String json = new Gson().toJson(bankListData.getData());
                JsonArray as = new JsonParser().parse(json).getAsJsonObject().getAsJsonArray("REC");
                // A payload without a REC array also leaves the current list in place.
                if (as == null) {
                    return;
                }

                List tempList = GsonUtils.gsonToListMaps(as.toString(), Object.class);
                @SuppressWarnings("unchecked")
                ArrayList list = new ArrayList(tempList);
                banklistView.setAdapter(new BankListAdapter(FastPayChoiceBankActivity.this, 0, list));
                banklistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Map<String, String> bankListBean = (Map<String, String>) parent.getItemAtPosition(position);
                        paras.putString("CADTYP", map.get("CRDTYP"));
                        paras.putString("BNKNM", bankListBean.get("BNKNM"));
                        paras.putString("BNKNO", bankListBean.get("BNKNO"));
                        bankFastpay(bankListBean.get("BNKNO"), map.get("CRDTYP"), paras.getString("ORDNO"));
                        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    }
                });
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                // The base subscriber handles the error first; this override only closes the
                // loading dialog.
                super.onError(e);
                cancelLoadingDialog();
            }
        });
    }

    /**
     * Only the result code is checked, so any child returning 1001, not just the payment page
     * opened with request 34234, makes this activity pass the same Intent up to its caller and
     * close.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1001) {
            setResult(1001, data);
            finish();
        }
    }

    // 按支付开关选择新旧接口
    private void bankFastpay(final String bnkno, final String crdtyp, final String ordno) {
        if (SysConfigPreference.isOldPaymentSwitch()) {
            bankFastpayOld(bnkno, crdtyp, ordno);
        } else {
            bankFastPayNew(bnkno, crdtyp, ordno);
        }
    }

    /**
     * 旧接口获取快捷支付表单
     *
     * @param bnkno
     * @param crdtyp
     * @param ordno
     */
    private void bankFastpayOld(final String bnkno, final String crdtyp, final String ordno) {
        showLoadingDialog();
        // If any of bank, card type or order number is empty, no request is sent and the loading
        // dialog shown above is closed.
        if (!StringUtils.check(bnkno).equals("") && !StringUtils.check(crdtyp).equals("") && !StringUtils.check(ordno).equals("")) {
            Map<String, String> map_elec = new HashMap<String, String>();
            map_elec.put("SESSIONID", SharePreStore.get(context, "tempSessionId"));
            map_elec.put("BNKNO", bnkno);
            map_elec.put("CRDTYP", crdtyp);
            map_elec.put("ORDNO", ordno);

            // The request is sent only after ApiRequest reports its SDK setup through
            // sdkInitSuccess. The TempApiRequest passed to that callback is what gets serialized
            // as the form field.
            final IElectricityBiz iCarInsuranceBiz = RetrofitClient.getInstance(this).create(IElectricityBiz.class);
            ApiRequest.AddDXSdkListener listener = new ApiRequest.AddDXSdkListener() {
                @Override
                public void sdkInitSuccess(ApiRequest.TempApiRequest request) {
                    // The endpoint is built from Config.CONFIG_PAY_BILLS plus the unionpay path
                    // and passed through the @Url parameter, rather than coming from an annotation
                    // path.
                    RetrofitClient.execute(iCarInsuranceBiz.bankFastPay(Config.CONFIG_PAY_BILLS + "rest/consumeunionmob/unionpay", GsonUtils.toJson(request)), new BaseSubscriber<ApiResponse<FastPayChoiceBean>>(FastPayChoiceBankActivity.this) {
                        @Override
                        public void onNext(ApiResponse<FastPayChoiceBean> response) {
                            super.onNext(response);
                            cancelLoadingDialog();
                            if (success(response)) {
                                // A successful response still needs a non-empty PAYFORM, or a
                                // field error toast is shown. Otherwise the form is stored in
                                // paras and the payment web page is opened for request 34234,
                                // whose 1001 reply onActivityResult handles.
                                String PAYFORM = response.getData().getPAYFORM();
                                if (TextUtils.isEmpty(PAYFORM)) {
                                    alertToast(R.string.server_field_error);
                                } else {
                                    paras.putString("PAYFORM", PAYFORM);
                                    invokeActivity(PayForEleWebviewActivity.class, null, paras, 34234);
                                }
                            }
                        }

                        @Override
                        public void onError(ExceptionHandle.ResponeThrowable e) {
                            super.onError(e);
                            cancelLoadingDialog();
                        }
                    });
                }
            };
            // Constructing the ApiRequest starts the flow; the listener above is what sends the
            // request.
            new ApiRequest(map_elec, this, true, listener);
        } else {
            cancelLoadingDialog();
        }
    }

    private void bankFastPayNew(final String bnkno, final String crdtyp, final String ordno) {
        showLoadingDialog();
        // Same precondition as the old path: an empty field closes the loading dialog and ends
        // the call here.
        if (StringUtils.check(bnkno).equals("") || StringUtils.check(crdtyp).equals("") || StringUtils.check(ordno).equals("")) {
            cancelLoadingDialog();
            return;
        }

        // Unlike the list request, SESSIONID goes only in the header here. The body holds just the
        // bank number, card type and order number.
        Map<String, String> bodyData = new HashMap<String, String>();
        bodyData.put("BNKNO", bnkno);
        bodyData.put("CRDTYP", crdtyp);
        bodyData.put("ORDNO", ordno);

        ApiRequestParam apiRequestParam = new ApiRequestParam();
        apiRequestParam.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));
        for (Map.Entry<String, String> entry : bodyData.entrySet()) {
            apiRequestParam.addBody(entry.getKey(), entry.getValue());
        }

        NetworkData.bankFastPay(apiRequestParam, new Observer<FastPayChoiceBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(FastPayChoiceBean fastPayChoiceBean) {
                cancelLoadingDialog();

                // The new API yields only the bean, so it is wrapped with the header from
                // getCorrectResponseHeader. That lets the shared success() check and the PAYFORM
                // handling below match the old path.
                FastPayChoiceResponse response = new FastPayChoiceResponse();
                response.setHeader(HttpCompatibleInterfaceTools.getCorrectResponseHeader());
                response.setData(fastPayChoiceBean);

                if (success(response)) {
                    String PAYFORM = response.getData().getPAYFORM();
                    if (TextUtils.isEmpty(PAYFORM)) {
                        alertToast(R.string.server_field_error);
                    } else {
                        paras.putString("PAYFORM", PAYFORM);
                        invokeActivity(PayForEleWebviewActivity.class, null, paras, 34234);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                cancelLoadingDialog();

                // Wrapping the exception as an error response routes failures through the same
                // success() handling used for replies.
                success(HttpCompatibleInterfaceTools.wrapErrorResponse(e));
            }

            // Nothing is done on completion, because onNext and onError have already closed the
            // loading dialog.
            @Override
            public void onComplete() {

            }
        });
    }

}
