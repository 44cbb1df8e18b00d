/*
 * Shows the banks that support card binding under debit and credit tabs and passes the chosen bank
 * on. Checking a tab stores its card type in a shared request map and fetches the list. A config
 * switch picks between a newer NetworkData call and an older Retrofit call. Both paths fill the
 * ListView from the "REC" array and install a click listener. A click writes the bank name, bank
 * number and card type into paras. It then returns them to the caller when the "back" extra is
 * "change", or otherwise opens the debit or credit add-card screen, and this screen finishes
 * itself for certain result codes coming back from there.
 */
package cn.com.zalnevex.pay.activity.wealth.kuaijie;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.MainActivity;
import cn.com.zalnevex.pay.activity.wealth.adapter.BankListAdapter;
import cn.com.zalnevex.pay.activity.wealth.biz.IWeathBiz;
import cn.com.zalnevex.pay.activity.wealth.response.Querybanklist;
import cn.com.zalnevex.pay.app.Config;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.base.ElectricPayApplication;
import cn.com.zalnevex.pay.business.bankcard.bean.SupportBankListBean;
import cn.com.zalnevex.pay.business.bankcard.bean.SupportBankListResponse;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.network.event.ApiRequest;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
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

import rx.Observable;

/**
 * 支持的银行Activity
 */
public class BankListActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    private RadioGroup rg;
    private RadioButton debitCard, creditCard;
    private TextView tv_title;

    private Resources resources;
    private Drawable drawableNocolor;
    private Drawable drawable;
    private LinearLayout back;
    /**
     * Request fields reused for every list query: initData sets BUS_TYP and SESSIONID once, and
     * each tab change overwrites CRDTYP, so later requests send the same map with only the card
     * type changed.
     */
    private HashMap<String, String> map = new HashMap<String, String>();
    private ListView banklistView;

    /**
     * Stays empty unless the launching bundle has a "back" key; only the value "change" makes an
     * item click return a result instead of opening an add-card screen.
     */
    private String mBack = "";

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wealth_kuaijie_banklist);
        // Registers this instance in the static shared activity list.
        ActivityList.activityList.add(this);
        if (paras.containsKey("back")){
            mBack = paras.getString("back");
        }
        // initView must run first because it installs the radio listener, and initData relies on
        // that listener to trigger the first list request when it checks the debit button.
        initView();
        initData();
    }

    private void initView() {
        rg = (RadioGroup) findViewById(R.id.rg);
        rg.setOnCheckedChangeListener(this);
        debitCard = (RadioButton) findViewById(R.id.debitCard);
        creditCard = (RadioButton) findViewById(R.id.creditCard);
        back = findViewById(R.id.back);
        banklistView = (ListView) findViewById(R.id.banklistView);
        tv_title = findViewById(com.zalnevex.htjcadsdk.R.id.tv_title);
        // Finishes without calling setResult, so the caller gets no bank data from this path.
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void initData() {
        showLoadingDialog();
        tv_title.setText("选择银行");
        // These entries must be in the map before debitCard.setChecked below fires the first
        // request, because that request reads this map.
        map.put("BUS_TYP", "01");
        map.put("SESSIONID", SharePreStore.get(context, "tempSessionId"));
        resources = getBaseContext().getResources();
        drawableNocolor = resources.getDrawable(R.drawable.bg_border_banklist_nocolor);
        drawable = resources.getDrawable(R.drawable.bg_radio_left_true);

        // Checking the button fires onCheckedChanged, which sets CRDTYP to the debit code and
        // makes the only initial list load.
        debitCard.setChecked(true);

    }

    /**
     * CRDTYP "130001" selects debit banks and "130002" credit banks. The item click handler later
     * copies the value sent with the shown list into CADTYP, so it always matches the tab whose
     * list is on screen.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.debitCard:
                showLoadingDialog();
                debitCard.setTextColor(Color.WHITE);
                creditCard.setTextColor(Color.parseColor("#4A90E2"));
                map.put("CRDTYP", "130001");
                networkRequest(map);//银行列表
                break;
            case R.id.creditCard:
                showLoadingDialog();
                creditCard.setTextColor(Color.WHITE);
                debitCard.setTextColor(Color.parseColor("#4A90E2"));
                map.put("CRDTYP", "130002");
                networkRequest(map);//银行列表
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
    }

    /**
     * Both paths read CRDTYP from the passed map, so a tab change must update the map before
     * calling this.
     */
    public void networkRequest(HashMap<String, String> map) {
        // The switch is read on every request, so a change to it takes effect on the next tab
        // change.
        if (SysConfigPreference.isOldPaymentSwitch()) {
            networkRequestOld(map);
        } else {
            networkRequestNew(map);
        }
    }

    public void networkRequestNew(HashMap<String, String> body) {
        ApiRequestParam param = new ApiRequestParam();
        // Read before the asynchronous call because later tab changes mutate the same map; the
        // click listener below uses this final local.
        final String crdTyp = body.get("CRDTYP");
        // The session id goes out as a header here, and also in the body, because the loop copies
        // SESSIONID along with every other map entry.
        param.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));

        for (Map.Entry<String, String> entry : body.entrySet()) {
            param.addBody(entry.getKey(), entry.getValue());
        }
        NetworkData.queryBankList(param, new Observer<SupportBankListBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onError(Throwable e) {
                // The failure is wrapped as an ApiResponse and handed to the same success() check
                // the normal path uses; no adapter is set, so whatever list was already shown
                // stays on screen.
                cancelLoadingDialog();
                ApiResponse supportBankListResponse = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
                success(supportBankListResponse);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(SupportBankListBean data) {
                cancelLoadingDialog();
                SupportBankListResponse response = new SupportBankListResponse();
                // The new call yields only the data bean, so a header from
                // getCorrectResponseHeader is attached to let the response pass through the same
                // success() check as the old path.
                response.setHeader(HttpCompatibleInterfaceTools.getCorrectResponseHeader());
                response.setData(data);
                if (success(response)) {
                    Gson gson = new Gson();
                    // The bean is turned into a Gson tree and reparsed so the "REC" array can be
                    // read generically; each REC element becomes one Map, and the click handler
                    // reads its BNKNM and BNKNO entries. For example, REC
                    // [{"BNKNM":"A","BNKNO":"1"}] yields a one-row list.
                    JsonElement je = gson.toJsonTree(response.getData());
                    JsonObject jo = new JsonParser().parse(je.toString()).getAsJsonObject();
                    JsonArray ja = jo.getAsJsonArray("REC");
                    String recList = ja.toString();
                    List data1 = GsonUtils.gsonToListMapsObject(recList);

                    // A new adapter is built on every load, replacing the previous tab's rows.
                    ArrayList data2 = new ArrayList<>(data1);
                    BankListAdapter bankListAdapter = new BankListAdapter(BankListActivity.this, 0, data2);
                    banklistView.setAdapter(bankListAdapter);

                    // The listener is replaced on each load. It uses the card type captured when
                    // this list was requested rather than the tab's checked state at click time.
                    banklistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Map<String, String> item = (Map<String, String>) parent.getItemAtPosition(position);
                            // paras is modified in place on each click, so a later pick overwrites
                            // the earlier one key by key.
                            paras.putString("RELFLG", SharePreStore.get(context, "RELFLG"));
                            // This uses the card type sent with the request that loaded this list.
                            paras.putString("CADTYP", crdTyp);
                            paras.putString("BNKNM", item.get("BNKNM"));
                            paras.putString("BNKNO", item.get("BNKNO"));
                            // When opened with "back" set to "change", the pick goes back to the
                            // caller as result FLAG_RSP_BK, with paras added to this activity's
                            // own launch intent.
                            if (TextUtils.equals("change", mBack))
                            {
                                Intent intent = getIntent();
                                intent.putExtras(paras);
                                setResult(MainActivity.FLAG_RSP_BK,intent);
                                finish();
                            }
                            else {
                                // Request code 10000 sends the add-card screen's result to
                                // onActivityResult below; a card type other than these two codes
                                // starts nothing.
                                if (TextUtils.equals("130001", crdTyp)) {
                                    invokeActivity(AddDebitCardActivity.class, "", paras, 10000);
                                } else if (TextUtils.equals("130002", crdTyp)) {
                                    invokeActivity(AddCreditCardActivity.class, "", paras, 10000);
                                }
                            }
                            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                        }
                    });
                }
            }
        });
    }


    /**
     * Same flow as networkRequestNew over the older endpoint: the map is wrapped in an ApiRequest,
     * serialized with GsonUtils and posted as the data field to Config.url plus the querybanklist
     * path.
     */
    public void networkRequestOld(HashMap<String,String> responMap) {

        ApiRequest request = new ApiRequest(responMap, this);
        final String crdTyp = responMap.get("CRDTYP");
        IWeathBiz biz  = RetrofitClient.getInstance(this).create(IWeathBiz.class);
        Observable<ApiResponse<Querybanklist>> observable = biz.querybanklist(Config.url + "rest/cardlistmob/querybanklist", GsonUtils.toJson(request));
        RetrofitClient.execute(observable, new BaseSubscriber<ApiResponse<Querybanklist>>(this) {
            @Override
            public void onNext(ApiResponse<Querybanklist> response) {
                // BaseSubscriber's own onNext runs before the dialog is dismissed and the response
                // is checked.
                super.onNext(response);
                cancelLoadingDialog();
                // Parsing, adapter setup and click handling match the new path; only the source of
                // the response differs.
                if (success(response)) {
                    Gson gson = new Gson();
                    JsonElement je = gson.toJsonTree(response.getData());
                    JsonObject jo = new JsonParser().parse(je.toString()).getAsJsonObject();
                    JsonArray ja = jo.getAsJsonArray("REC");
                    String recList = ja.toString();
                    List data1 = GsonUtils.gsonToListMapsObject(recList);

                    ArrayList data2 = new ArrayList<>( data1);
                    BankListAdapter bankListAdapter = new BankListAdapter(BankListActivity.this,0,data2);
                    banklistView.setAdapter(bankListAdapter);

                    banklistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Map<String,String> item = (Map<String, String>) parent.getItemAtPosition(position);
                            paras.putString("RELFLG",SharePreStore.get(context,"RELFLG"));
                            paras.putString("CADTYP",crdTyp);
                            paras.putString("BNKNM",item.get("BNKNM"));
                            paras.putString("BNKNO",item.get("BNKNO"));
                            if (TextUtils.equals("change", mBack))
                            {
                                Intent intent = getIntent();
                                intent.putExtras(paras);
                                setResult(MainActivity.FLAG_RSP_BK,intent);
                                finish();
                            }
                            else {
                                if (TextUtils.equals("130001", crdTyp))
                                {
                                    invokeActivity(AddDebitCardActivity.class,"",paras,10000);
                                }else if(TextUtils.equals("130002", crdTyp))
                                {
                                    invokeActivity(AddCreditCardActivity.class,"",paras,10000);
                                }
                            }
                            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                        }
                    });
                }
            }
            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                // Here the error goes to BaseSubscriber's handler rather than success(), and the
                // current list stays on screen.
                super.onError(e);
                cancelLoadingDialog();
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        // Result codes 29, 70 and 777 from a child screen each close this list. With 70 the
        // child's Intent is forwarded upward, and with 777 only the code is forwarded. Any other
        // code leaves the list open, so the user can pick another bank.
        if (resultCode == 29) {
            finish();
        }else if (resultCode == 70) {
            setResult(70, data);
            finish();
        }else if (resultCode == 777) {
            setResult(777);
            finish();
        }
    }

}
