/*
 * Shows the banks a card can be bound with, loads them from the server, and passes the chosen bank
 * on. onCreate reads the extras, initData sets the mode from the "CHAOOSE" extra, and initView
 * wires the grid and starts the query. Either query path fills the shared adapter with maps keyed
 * "bank" and "number". A tap copies the choice into paras, and nextPage then either hands it back
 * to the caller or opens BindingAddMessageActivity. Some result codes from later screens are
 * passed to this screen's caller, and the screen finishes.
 */
package cn.com.zalnevex.pay.activity.recharge;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.MainActivity;
import cn.com.zalnevex.pay.activity.electricity.IElectricityBiz;
import cn.com.zalnevex.pay.activity.electricity.bean.QueryBankCardBean;
import cn.com.zalnevex.pay.adapter.BankNoAdapter;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.base.ElectricPayApplication;
import cn.com.zalnevex.pay.business.bankcard.bean.SupportBankListBean;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.network.event.ApiRequest;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SharePreStore;

import com.google.gson.Gson;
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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * 绑定银行卡第一条输入信息
 */

public class BindingBankCardActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds one map per bank with keys "bank" and "number". Only the query callbacks add to it,
     * and onItemClick reads from it.
     */
    private BankNoAdapter adapter;
    private GridView gv_bank;
    private String bankName;
    private String bankNum;
    private String chooseType;
    private String busTyp;
    private String crdTyp;
    private LinearLayout iv_Back;
    /**
     * Set from the "back" extra. When it equals "change", nextPage returns the choice to the
     * caller instead of moving forward.
     */
    private String mBack;

    private TextView tv_TsName;
    /**
     * Read from shared preferences under "tempSessionId". It is sent with the old query and passed
     * to the next screen.
     */
    private String mSessionId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.binding_bank_select);
        ActivityList.activityList.add(this);
        // Reads paras before initData's null check, so this line assumes BaseActivity has already
        // filled paras.
        if (paras.containsKey("back")) {
            mBack = paras.getString("back");
        }
        // Must run before initView, because initView calls request(), which branches on
        // chooseType.
        initData();
        initView();
    }

    private void initData() {
        if (paras != null) {
            // Set only when paras is non-null. Otherwise mSessionId and chooseType stay null and
            // request() loads nothing.
            this.mSessionId = SharePreStore.get(context, "tempSessionId");
            chooseType = paras.getString("CHAOOSE");
            System.err.println(chooseType + "---" + mSessionId);
        }
    }

    private void initView() {
        View view = findViewById(R.id.include_title);
        iv_Back = view.findViewById(R.id.left_button_Header_Layout);
        TextView tv = view.findViewById(R.id.tv_title);
        tv.setText("选择银行");
        gv_bank = (GridView) findViewById(R.id.gv_bank_debit);
        tv_TsName = (TextView) findViewById(R.id.tv_tishi_name);

        // The adapter is cleared and the request is started before setAdapter. Rows arrive later
        // in the network callback and are added to this same adapter instance.
        adapter = new BankNoAdapter(this);
        adapter.removeAllObject();
        request();
        gv_bank.setAdapter(adapter);

        gv_bank.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
                // The item is one of the maps built in the query callbacks, so "bank" holds the
                // BNKNM value and "number" holds the BNKNO value.
                Map map = (Map) adapter.getItem(position);
                bankName = (String) map.get("bank");
                bankNum = (String) map.get("number");
                paras.putString("bankName", bankName);
                paras.putString("bankNum", bankNum);
                // All three values go into paras, which nextPage uses as the result extras or as
                // the next screen's extras.
                paras.putString("mSessionId", mSessionId);
                nextPage();
                SensorsDataAutoTrackHelper.trackListView(arg0,view,position);
            }
        });

        iv_Back.setOnClickListener(this);
    }

    /**
     * Has three outcomes. With mBack "change", it returns paras to the caller with FLAG_RSP_BK.
     * With chooseType "CZ" or "TX", it opens BindingAddMessageActivity with request code 12389.
     * With any other chooseType, it does nothing.
     */
    public void nextPage() {
        // 这里写页面跳转
        if (TextUtils.equals("change", mBack)) {
            Intent intent = getIntent();
            intent.putExtras(paras);
            setResult(MainActivity.FLAG_RSP_BK, intent);
            finish();
        } else {
            // The two branches differ only in isTxFlag: false for "CZ" and true for "TX".
            if ("CZ".equals(chooseType)) {
                if (paras == null) {
                    paras = new Bundle();
                }
                paras.putBoolean("isTxFlag", false);
                invokeActivity(BindingAddMessageActivity.class, null, paras, 12389);
            } else if ("TX".equals(chooseType)) {
                if (paras == null) {
                    paras = new Bundle();
                }
                paras.putBoolean("isTxFlag", true);
                invokeActivity(BindingAddMessageActivity.class, null, paras, 12389);
            }
        }

    }

    /**
     * Maps the mode to the BUS_TYP value sent to the server: "CZ" sends "07" and "TX" sends "06".
     * For any other mode no query is made and the hint text is not set.
     */
    public void request() {
        if ("CZ".equals(chooseType)) {
            tv_TsName.setText("仅支持储蓄卡");
            queryBankNo("07");
        } else if ("TX".equals(chooseType)) {
            tv_TsName.setText("仅支持储蓄卡");
            queryBankNo("06");
        }
    }

    /**
     * 支持新旧网络切换
     * @param busType
     */
    public void queryBankNo(String busType){
        // The preference flag picks the network stack. Both paths end up adding the same kind of
        // map to the adapter.
        if(SysConfigPreference.isOldPaymentSwitch()){
            queryBankNoOld(busType);
        }else{
            queryBankNoNew(busType);
        }
    }

    /**
     * 使用新网络库实现
     * @param busType
     */
    public void queryBankNoNew(String busType){
        ApiRequestParam param = new ApiRequestParam();
        // The session id goes in a request header here and is read again from preferences, not
        // from mSessionId. The old path puts it in the body map instead.
        param.addHeader("SESSIONID",SharePreStore.get(ElectricPayApplication.getContext(),"tempSessionId"));
        param.addBody("BUS_TYP",busType);
        param.addBody("CRDTYP", "130001");
        // The loading dialog opens on subscribe and is closed in onNext, onError and onComplete,
        // so it is closed on every ending.
        NetworkData.queryBankList(param, new Observer<SupportBankListBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                showLoadingDialog();
            }

            @Override
            public void onNext(SupportBankListBean supportBankListBean) {
                cancelLoadingDialog();
                Gson gson = new Gson();
                // The bean is turned back into JSON so its "REC" array can be read as plain string
                // maps. If there is no "REC", the list is left as it is.
                String data = gson.toJson(supportBankListBean);
                JsonObject jsonObject = new JsonParser().parse(data).getAsJsonObject();
                if (jsonObject.getAsJsonArray("REC") == null) {
                    return;
                }
                // Each REC entry is renamed for the adapter. For example,
                // {"BNKNO":"A1","BNKNM":"B"} becomes {"bank":"B","number":"A1"}. A missing key is
                // stored as a null value.
                List<Map<String, String>> supportBankNoList = GsonUtils.gsonToListMaps(jsonObject.getAsJsonArray("REC").toString(), String.class);
                Log.e("===========", "======vvvvvvv=====ttttt");
                for (Map<String, String> stringStringMap : supportBankNoList) {
                    String bankNo = stringStringMap.get("BNKNO");
                    String bankName = stringStringMap.get("BNKNM");
                    Map<String, String> supportBankNo = new HashMap<>();
                    supportBankNo.put("bank", bankName);
                    supportBankNo.put("number", bankNo);
                    adapter.addObject(supportBankNo);
                }
            }

            @Override
            public void onError(Throwable e) {
                cancelLoadingDialog();
            }

            @Override
            public void onComplete() {
                cancelLoadingDialog();
            }
        });
    }

    /**
     * 使用旧网络库实现
     * @param busType
     */
    public void queryBankNoOld(String busType){
        // The dialog is opened by hand here because this path has no onSubscribe hook. onNext and
        // onError close it.
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("BUS_TYP", busType);
        params.put("CRDTYP", "130001");
        // Here the session id travels in the body map that ApiRequest wraps and that is serialized
        // to JSON as the single request argument.
        params.put("SESSIONID", this.mSessionId);

        ApiRequest apiRequest = new ApiRequest(params, this);
        IElectricityBiz iElectricityBiz = RetrofitClient.getInstance(this).create(IElectricityBiz.class);
        Observable<ApiResponse<QueryBankCardBean>> observer = iElectricityBiz.getBankCardList(GsonUtils.toJson(apiRequest));
        RetrofitClient.execute(observer, new BaseSubscriber<ApiResponse<QueryBankCardBean>>(this) {
            @Override
            public void onNext(ApiResponse<QueryBankCardBean> queryBindedCardBeanApiResponse) {
                // The base subscriber's handling runs first. After that, the response data goes
                // through the same JSON round trip and REC mapping as the new path.
                super.onNext(queryBindedCardBeanApiResponse);
                cancelLoadingDialog();
                Gson gson = new Gson();
                // Only getData() is serialized, so "REC" is looked up at the top level of the
                // payload.
                String data = gson.toJson(queryBindedCardBeanApiResponse.getData());
                JsonObject jsonObject = new JsonParser().parse(data).getAsJsonObject();
                if (jsonObject.getAsJsonArray("REC") == null) {
                    return;
                }
                List<Map<String, String>> supportBankNoList = GsonUtils.gsonToListMaps(jsonObject.getAsJsonArray("REC").toString(), String.class);
                Log.e("===========", "======vvvvvvv=====ttttt");
                for (Map<String, String> stringStringMap : supportBankNoList) {
                    String bankNo = stringStringMap.get("BNKNO");
                    String bankName = stringStringMap.get("BNKNM");
                    Map<String, String> supportBankNo = new HashMap<>();
                    supportBankNo.put("bank", bankName);
                    supportBankNo.put("number", bankNo);
                    adapter.addObject(supportBankNo);
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                super.onError(e);
                cancelLoadingDialog();
            }
        });
    }

    /**
     * The header's back button closes the screen. The tracking call runs for every click,
     * whichever view it came from.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_button_Header_Layout:
                finish();
                break;

            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Both checks use only resultCode, so a matching code from any request is passed on
        // unchanged to this screen's caller before the screen finishes.
        if (resultCode == MainActivity.RES_CHONG_BACK_NO) {
            setResult(MainActivity.RES_CHONG_BACK_NO, intent);
            finish();
        }

        if (resultCode == 98) {
            setResult(98, intent);
            finish();
        }

    }

}
