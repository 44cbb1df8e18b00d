/*
 * Lists the banks a card may come from and passes the chosen bank on, either back to the caller or
 * forward to a card-details screen. onCreate reads an optional back marker, initData fixes the
 * choose type and session id, and initView creates the adapter, starts the bank query and attaches
 * it to the grid. The query goes through a new or an old network path, depending on a system
 * switch. Both paths add one map per bank, holding the keys bank and number, to the adapter that
 * the grid click later reads back. Certain result codes from the next screen close this one and
 * are passed up.
 */
package cn.com.zalnevex.pay.activity.treasure.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.AllProtocolActivity;
import cn.com.zalnevex.pay.activity.AllProtocolConstant;
import cn.com.zalnevex.pay.activity.MainActivity;
import cn.com.zalnevex.pay.activity.treasure.biz.TreasureBiz;
import cn.com.zalnevex.pay.activity.treasure.response.QueryBankList;
import cn.com.zalnevex.pay.activity.withdraw.WithdrawBangDingMessageActivity;
import cn.com.zalnevex.pay.adapter.BankNoAdapter;
import cn.com.zalnevex.pay.app.Config;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.base.ElectricPayApplication;
import cn.com.zalnevex.pay.business.bankcard.bean.SupportBankBean;
import cn.com.zalnevex.pay.business.bankcard.bean.SupportBankListBean;
import cn.com.zalnevex.pay.business.bankcard.bean.SupportBankListResponse;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.network.event.ApiRequest;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;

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

/**
 * 开通宝及转入所用银行列表
 */
public class TreasureOpenAddCardListActivity extends BaseActivity implements View.OnClickListener {
    private GridView gv_bank;
    private BankNoAdapter adapter;
    private ImageView iv_Back;
    private TextView tv_TsName;
    private TextView tv_title_prompt;
    private String mSessionId;
    private String chooseType;
    private String busTyp;
    private String crdTyp;

    private String bankName;
    private String bankNum;
    private String mBack = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_treasure_open_add_card_list);
        ActivityList.activityList.add(this);
        // back is optional. When it equals "change", picking a bank returns to the caller instead
        // of opening the next screen.
        if (null != paras && paras.containsKey("back")) {
            mBack = paras.getString("back");
        }
        initData();
        initView();
    }

    private void initData() {
        // chooseType is set only when paras exists, and then always to "CZ". With no paras it
        // stays null, so request() shows no label and sends no query.
        if (paras != null) {
            mSessionId = SharePreStore.get(context, "tempSessionId");
            chooseType = "CZ";
            System.err.println(chooseType);
        }
    }

    private void initView() {
        iv_Back = (ImageView) findViewById(R.id.back);
        tv_title_prompt = (TextView) findViewById(R.id.tv_title_prompt);

        gv_bank = (GridView) findViewById(R.id.gv_bank_debit);
        tv_TsName = (TextView) findViewById(R.id.tv_tishi_name);
        adapter = new BankNoAdapter(this);
        // The adapter is cleared and the query started before the grid gets the adapter; rows
        // arrive later from the network callback through addObject.
        adapter.removeAllObject();
        request();
        gv_bank.setAdapter(adapter);
        gv_bank.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Each item is a map built by the query callbacks, so bank and number are the only
                // keys read. The choice is written into paras, which must be non-null here, and
                // travels with it to the next screen or back to the caller.
                Map<String, String> map = (Map<String, String>) adapter.getItem(position);
                bankName = map.get("bank");
                bankNum = map.get("number");
                paras.putString("bankName", bankName);
                paras.putString("bankNum", bankNum);
                paras.putString("mSessionId", mSessionId);
                nextPage();

                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        iv_Back.setOnClickListener(this);
        tv_title_prompt.setOnClickListener(this);
    }

    public void nextPage() {
        //判断是从哪个页面来的
        if (TextUtils.equals("change", mBack)) {
            Intent intent = getIntent();
            intent.putExtras(paras);
            setResult(MainActivity.FLAG_RSP_BK, intent);
            finish();
        } else {
            if ("CZ".equals(chooseType)) {
                invokeActivity(TreasureOpenAddCardInfoActivity.class, null, paras, 12389);
            } else if ("TX".equals(chooseType)) {
                invokeActivity(WithdrawBangDingMessageActivity.class, null, paras, 12389);
            }
        }
    }

    public void request() {
        // The choose type decides both the label and the BUS_TYP sent. "CZ" sends "15" with a
        // debit-card-only note, and "TX" sends "06" with a savings-card-only note.
        if ("CZ".equals(chooseType)) {
            tv_TsName.setText("仅支持借记卡");
            queryBankNo("15");
        } else if ("TX".equals(chooseType)) {
            tv_TsName.setText("提现仅支持储蓄卡");
            queryBankNo("06");
        }
    }

    /**
     * 查询所有支持代扣的银行信息
     */
    public void queryBankNo(String busType) {
        // Both paths fill the same adapter with the same map keys, so the rest of the screen does
        // not depend on which one runs.
        if (SysConfigPreference.isOldPaymentSwitch()) {
            queryBankNoOld(busType);
        } else {
            queryBankNoNew(busType);
        }
    }

    public void queryBankNoNew(String busType) {
        showLoadingDialog();
        ApiRequestParam apiRequestParam = new ApiRequestParam();
        // The session id is read from the store at call time rather than from mSessionId, and it
        // travels as a header, while BUS_TYP and CRDTYP go in the body.
        apiRequestParam.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));
        apiRequestParam.addBody("BUS_TYP", busType);
        apiRequestParam.addBody("CRDTYP", "130001");
        NetworkData.queryBankList(apiRequestParam, new Observer<SupportBankListBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(SupportBankListBean supportBankListBean) {
                cancelLoadingDialog();
                // The bean is wrapped in a SupportBankListResponse with a header from
                // HttpCompatibleInterfaceTools, so the shared success check, which takes a
                // response object, can be applied. Each REC entry becomes one map, and an empty
                // list adds no rows.
                SupportBankListResponse supportBankListResponse = new SupportBankListResponse();
                supportBankListResponse.setHeader(HttpCompatibleInterfaceTools.getCorrectResponseHeader());
                supportBankListResponse.setData(supportBankListBean);
                if (TreasureOpenAddCardListActivity.this.success(supportBankListResponse)) {
                    List<SupportBankBean> list_rec = supportBankListBean.getREC();
                    int recCount = list_rec.size();
                    for (int i = 0; i < recCount; i++) {
                        Map<String, String> map = new HashMap<>();
                        map.put("bank", list_rec.get(i).getBNKNM());
                        map.put("number", list_rec.get(i).getBNKNO());
                        adapter.addObject(map);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // On failure the dialog closes and the user is told the list could not be loaded.
                cancelLoadingDialog();
                alertToast("银行列表加载失败，请稍后重试");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void queryBankNoOld(String busType) {
        showLoadingDialog();
        Map<String, String> map = new HashMap<String, String>();
        map.put("BUS_TYP", busType);
        map.put("CRDTYP", "130001");
        // Here the session id comes from mSessionId, set in initData. All three values go in the
        // request body posted to the querybanklist path under Config.url.
        map.put("SESSIONID", mSessionId);
        ApiRequest apiRequest = new ApiRequest(map, this);
        RetrofitClient.execute(RetrofitClient.getInstance(this).create(TreasureBiz.class).querybanklist(Config.url + "rest/cardlistmob/querybanklist", GsonUtils.toJson(apiRequest)), new BaseSubscriber<ApiResponse<QueryBankList>>(this) {
            @Override
            public void onNext(ApiResponse<QueryBankList> queryBankListApiResponse) {
                super.onNext(queryBankListApiResponse);
                cancelLoadingDialog();
                if (TreasureOpenAddCardListActivity.this.success(queryBankListApiResponse)) {
                    // Entries are read through the BNKNM and BNKNO fields, giving the same bank
                    // and number keys as the new path.
                    List<QueryBankList.Entity> list_rec = queryBankListApiResponse.getData().getREC();
                    int recCount = list_rec.size();
                    for (int i = 0; i < recCount; i++) {
                        Map<String, String> map = new HashMap<>();
                        map.put("bank", list_rec.get(i).BNKNM);
                        map.put("number", list_rec.get(i).BNKNO);
                        adapter.addObject(map);
                    }
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                // The loading dialog is closed after the base subscriber's own error handling; no
                // extra message is shown here, unlike the new path.
                super.onError(e);
                cancelLoadingDialog();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Back closes the page, and the title prompt opens the
        // AllProtocolConstant.SKIP_URL_TREASURE_AUTO help page titled 帮助说明. Every click on either
        // view is tracked afterwards.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_title_prompt:
                AllProtocolActivity.launch(
                        context,
                        "帮助说明",
                        AllProtocolConstant.SKIP_URL_TREASURE_AUTO,
                        "", false);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RES_CHONG_BACK_NO and 98 from a later screen are passed to this screen's caller with the
        // same data and close this page, so the flow unwinds. Other codes keep the list open.
        if (resultCode == MainActivity.RES_CHONG_BACK_NO) {
            setResult(MainActivity.RES_CHONG_BACK_NO, data);
            finish();
        }
        if (resultCode == 98) {
            setResult(98, data);
            finish();
        }
    }
}
