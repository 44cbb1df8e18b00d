/*
 * Screen that lists the banks available for real-name card binding and sends the user on to a
 * debit-card or credit-card form. A shared request map collects the business type and session id
 * at startup, and the card type each time a tab is checked. Checking a tab fires a query that goes
 * through the old Retrofit endpoint or the newer NetworkData call, depending on a config switch.
 * Both paths turn the reply's REC array into a list of maps for BankListAdapter. Tapping a bank
 * passes its name, its number and the card type to the next screen, and a result code of 4001 from
 * that screen is passed back up.
 */
package cn.com.zalnevex.pay.activity.setting.pwd.revisepaypwd;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.electricity.IElectricityBiz;
import cn.com.zalnevex.pay.activity.electricity.bean.QueryBankCardBean;
import cn.com.zalnevex.pay.activity.wealth.adapter.BankListAdapter;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.base.ElectricPayApplication;
import cn.com.zalnevex.pay.business.bankcard.bean.SupportBankListBean;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.network.event.ApiRequest;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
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

public class RealNameBankListActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    private LinearLayout ly_back;
    private TextView tv_title;
    private ListView banklistView;
    private RadioGroup rg;
    private RadioButton debitCard, creditCard;
    private Resources resources;
    private Drawable drawable, drawableNocolor;
    /**
     * Request parameters shared by both query paths and read again on item clicks; its CRDTYP
     * entry holds the card type of the tab checked most recently.
     */
    private HashMap<String, String> map = new HashMap<String, String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wealth_kuaijie_banklist);
        ActivityList.activityList.add(this);
        // initView must run first because it registers the checked-change listener, so that the
        // setChecked call at the end of initData triggers the first bank query.
        initView();
        initData();
    }

    private void initView() {

        rg = (RadioGroup) findViewById(R.id.rg);
        rg.setOnCheckedChangeListener(this);
        debitCard = (RadioButton) findViewById(R.id.debitCard);
        creditCard = (RadioButton) findViewById(R.id.creditCard);

        ly_back = (LinearLayout) findViewById(R.id.ly_back);
        tv_title = (TextView) findViewById(com.zalnevex.htjcadsdk.R.id.tv_title);
        tv_title.setText("选择银行");
        banklistView = (ListView) findViewById(R.id.banklistView);

        findViewById(R.id.ly_back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
            }
        });
    }

    private void initData() {
        showLoadingDialog();
        map.put("BUS_TYP", "01");
        // The session id is read from shared preferences under tempSessionId. The new query path
        // sends it twice: once in the body entries copied from this map and once as a header.
        map.put("SESSIONID", SharePreStore.get(context, "tempSessionId"));

        resources = getBaseContext().getResources();
        drawableNocolor = resources.getDrawable(R.drawable.bg_border_banklist_nocolor);
        drawable = resources.getDrawable(R.drawable.bg_radio_left_true);
        // Checking the debit tab here runs onCheckedChanged, which adds CRDTYP and loads the list,
        // so no separate first query is needed.
        debitCard.setChecked(true);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkId) {
        // Each tab turns its own text white and the other tab's text to the unselected color,
        // writes its card-type code into the map and reloads the list. Any other id only reaches
        // the tracking call.
        switch (checkId) {
            case R.id.debitCard:
                showLoadingDialog();
                debitCard.setTextColor(Color.WHITE);
                creditCard.setTextColor(Color.parseColor("#4A90E2"));
                map.put("CRDTYP", "130001");
                queryBankList();
                break;
            case R.id.creditCard:
                showLoadingDialog();
                creditCard.setTextColor(Color.WHITE);
                debitCard.setTextColor(Color.parseColor("#4A90E2"));
                map.put("CRDTYP", "130002");
                queryBankList();
                break;
        }
        SensorsDataAutoTrackHelper.trackRadioGroup(group, checkId);
    }

    private void queryBankList() {
        // The switch is read on every query, so changing it takes effect on the next tab change.
        if (SysConfigPreference.isOldPaymentSwitch()) {
            queryBankListOld();
        } else {
            queryBankListNew();
        }
    }

    private void queryBankListNew() {
        showLoadingDialog();
        ApiRequestParam apiRequestParam = new ApiRequestParam();
        apiRequestParam.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));
        // Copies every map entry into the body, so BUS_TYP, SESSIONID and the current CRDTYP all
        // go with the request.
        for (Map.Entry<String, String> entrySet : map.entrySet()) {
            apiRequestParam.addBody(entrySet.getKey(), entrySet.getValue());
        }
        NetworkData.queryBankList(apiRequestParam, new Observer<SupportBankListBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(SupportBankListBean response) {
                cancelLoadingDialog();
                // The bean is serialized back to JSON and parsed again so the REC array can be
                // read as generic maps. Each map is one bank row, and the click handler reads its
                // BNKNM and BNKNO fields.
                Gson gson = new Gson();
                String json = gson.toJson(response);
                JsonParser parser = new JsonParser();
                JsonObject Jobject = parser.parse(json).getAsJsonObject();
                JsonArray jonrry = Jobject.getAsJsonArray("REC");
                List<Map<String, Object>> list = com.zalnevex.core.utils.java.GsonUtils.gsonToListMapsObject(jonrry.toString());
                final ArrayList<Map<String, Object>> newlist = new ArrayList<>(list);
                // A new adapter and click listener are installed on every reply, so switching tabs
                // replaces the rows and the click handling together.
                banklistView.setAdapter(new BankListAdapter(RealNameBankListActivity.this, 0, newlist));
                banklistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The row's map comes from the adapter. The card type comes from the
                        // request map rather than the row, so it matches the tab that was checked
                        // when the tap happened.
                        Map<String, Object> data = (Map<String, Object>) parent.getItemAtPosition(position);
                        paras.putString("CADTYP", map.get("CRDTYP"));
                        paras.putString("BNKNM", (String) data.get("BNKNM"));
                        paras.putString("BNKNO", (String) data.get("BNKNO"));
                        // The checked tab, not the row, decides which form opens. Both forms get
                        // goal SM and request code 10000, and onActivityResult does not look at
                        // the request code.
                        if (debitCard.isChecked()) {
                            paras.putString("goal", "SM");
                            invokeActivity(RealNameUseDebitCardActivity.class, "", paras, 10000);
                        } else if (creditCard.isChecked()) {
                            paras.putString("goal", "SM");
                            invokeActivity(RealNameUseCreditCardActivity.class, "", paras, 10000);
                        }
                        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    }
                });
            }

            @Override
            public void onError(Throwable e) {
                cancelLoadingDialog();
                // The error is wrapped by HttpCompatibleInterfaceTools and handed to the inherited
                // success method rather than shown here.
                success(HttpCompatibleInterfaceTools.wrapErrorResponse(e));
            }

            @Override
            public void onComplete() {

            }
        });
    }


    private void queryBankListOld() {
        // The old path wraps the whole map in an ApiRequest, serializes it to one JSON string and
        // posts it to IElectricityBiz.getBankCardList.
        ApiRequest apiRequest = new ApiRequest(map, this);
        RetrofitClient.execute(
                RetrofitClient.getInstance(this)
                        .create(IElectricityBiz.class)
                        .getBankCardList(GsonUtils.toJson(apiRequest)),
                new BaseSubscriber<ApiResponse<QueryBankCardBean>>(this) {
                    @Override
                    public void onNext(ApiResponse<QueryBankCardBean> response) {
                        // Parses the same way as the new path, except that the REC array is read
                        // from the response's data payload instead of from the top-level bean.
                        super.onNext(response);
                        RealNameBankListActivity.this.cancelLoadingDialog();
                        Gson gson = new Gson();
                        String json = gson.toJson(response.getData());
                        JsonParser parser = new JsonParser();
                        JsonObject Jobject = parser.parse(json).getAsJsonObject();
                        JsonArray jonrry = Jobject.getAsJsonArray("REC");
                        List<Map<String, Object>> list = com.zalnevex.core.utils.java.GsonUtils.gsonToListMapsObject(jonrry.toString());
                        final ArrayList<Map<String, Object>> newlist = new ArrayList<>(list);
                        banklistView.setAdapter(new BankListAdapter(RealNameBankListActivity.this, 0, newlist));
                        banklistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Map<String, Object> data = (Map<String, Object>) parent.getItemAtPosition(position);
                                paras.putString("CADTYP", map.get("CRDTYP"));
                                paras.putString("BNKNM", (String) data.get("BNKNM"));
                                paras.putString("BNKNO", (String) data.get("BNKNO"));
                                if (debitCard.isChecked()) {
                                    paras.putString("goal", "SM");
                                    invokeActivity(RealNameUseDebitCardActivity.class, "", paras, 10000);
                                } else if (creditCard.isChecked()) {
                                    paras.putString("goal", "SM");
                                    invokeActivity(RealNameUseCreditCardActivity.class, "", paras, 10000);
                                }
                                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                            }
                        });
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable throwable) {
                        // Errors on this path are left to BaseSubscriber's own handling.
                        super.onError(throwable);
                    }
                }
        );
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 4001 is forwarded: the same code and intent go back to this screen's
        // caller and the list closes, so a finished form unwinds through it. Any other result
        // leaves the list open for another choice.
        if (resultCode == 4001) {
            setResult(4001,data);
            finish();
        }
    }
}
