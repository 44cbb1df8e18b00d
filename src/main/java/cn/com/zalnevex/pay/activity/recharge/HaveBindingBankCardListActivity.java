/*
 * Lists the user's bound debit cards and returns the chosen one to the caller. onCreate first
 * finds the views, then fills the balance label from the "DRW_BAL" extra, then starts the card
 * query. One of two network paths, picked by a preference flag, turns each server card record into
 * a map in adapter_Debit. Only cards whose ISWITHDRAWDEPOSIT is "N" are kept. Tapping a card
 * either opens an approval dialog or returns the card's details with result code 99. Adding a card
 * or certain result codes from later screens clears the list and queries it again.
 */
package cn.com.zalnevex.pay.activity.recharge;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.MainActivity;
import cn.com.zalnevex.pay.adapter.BankChongCardAdapter;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.business.bankcard.InputBankCardNumberActivity;
import cn.com.zalnevex.pay.business.payment.bean.QuickCardBean;
import cn.com.zalnevex.pay.business.payment.bean.QuickCardRECBean;
import cn.com.zalnevex.pay.business.payment.bean.QuickCardResponse;
import cn.com.zalnevex.pay.business.payment.biz.IPayBiz;
import cn.com.zalnevex.pay.dialog.DialogApproveActivity;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.network.event.ApiRequest;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.ViewUtil;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;

import com.zalnevex.core.utils.config.SysConfigPreference;
import com.zalnevex.core.utils.java.GsonUtils;
import com.zalnevex.networkcomponent.ApiRequestParam;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class HaveBindingBankCardListActivity extends BaseActivity implements View.OnClickListener {

    public BankChongCardAdapter adapter_Debit;
    public ListView lv_DebitCard;
    public RelativeLayout rlgAddBankCard;
    private LinearLayout img_back;
    private TextView tv_user_moeny, tv_title;
    /**
     * Holds the map of the card tapped most recently; it is replaced on each tap.
     */
    private Map mBnkMap_Debit = new HashMap();
    /**
     * The balance text shown at the top. It falls back to "0.00" when the "DRW_BAL" extra is
     * absent.
     */
    private String drwdal;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_commit);
        ActivityList.activityList.add(this);
        // initView must run first, because initData writes into tv_user_moeny.
        initView();
        initData();
        setView();

    }

    private void initData() {
        context = this;
        mUserId = SharePreStore.get(context, "tempUserId");
        if (paras.containsKey("DRW_BAL")) {
            drwdal = paras.getString("DRW_BAL");
        } else {
            drwdal = "0.00";
        }
        tv_user_moeny.setText(drwdal);
    }

    public void initView() {
        lv_DebitCard = (ListView) findViewById(R.id.list_debit_card);
        img_back = (LinearLayout) findViewById(R.id.left_button_Header_Layout);
        rlgAddBankCard = (RelativeLayout) findViewById(R.id.btn_add_debit_card);
        tv_user_moeny = (TextView) findViewById(R.id.user_moeny);
        img_back.setOnClickListener(this);
        rlgAddBankCard.setOnClickListener(this);
        tv_title = (TextView)findViewById(R.id.tv_title);
    }

    /**
     * 获取银行卡
     */
    public void setView() {
        // The adapter is created and cleared before the query starts, because the callbacks only
        // append to it.
        adapter_Debit = new BankChongCardAdapter(context, "1");
        adapter_Debit.removeAllObject();
        quickBankQuery();
        lv_DebitCard.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            private String bNKNO;
            private String bNKNM;

            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int arg2, long arg3) {
                mBnkMap_Debit = (Map) adapter_Debit.getObject(arg2);
                // The map comes from the query callbacks. A card with ISNEWOPEN "1" is not
                // returned; DialogApproveActivity is opened instead, and this screen stays open.
                if ("1".equals(mBnkMap_Debit.get("ISNEWOPEN").toString())) {
                    goNext(DialogApproveActivity.class);
                } else {
                    bNKNO = mBnkMap_Debit.get("BNKNO").toString();
                    bNKNM = mBnkMap_Debit.get("BNKNM").toString();
                    String cardNo = mBnkMap_Debit.get("CRDNOLAST").toString();
                    int len = cardNo.length();
                    // Keeps the last four characters of CRDNOLAST. For example, "62001234" gives
                    // "1234". The value must be at least four characters long, or substring
                    // throws.
                    paras.putString("BNKCRDNO", cardNo.substring(len - 4, len));
                    String bIND_CRD_ID = mBnkMap_Debit.get("BIND_CRD_ID").toString();
                    Intent backIntent = new Intent();
                    backIntent.putExtra("BNKCRDNO", paras.getString("BNKCRDNO"));
                    backIntent.putExtra("BNKNO", bNKNO);
                    backIntent.putExtra("BNKNM", bNKNM);
                    backIntent.putExtra("BIND_CRD_ID", bIND_CRD_ID);
                    paras.putString("BNKNO", bNKNO);
                    paras.putString("BNKNM", bNKNM);
                    paras.putString("BIND_CRD_ID", bIND_CRD_ID);
                    // The caller receives BNKCRDNO, BNKNO, BNKNM and BIND_CRD_ID with result code
                    // 99. The same values are also written into paras.
                    setResult(99, backIntent);
                    finish();
                }
                SensorsDataAutoTrackHelper.trackListView(arg0,view,arg2);
            }
        });

        tv_title.setText("充值");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_button_Header_Layout:
                finish();
                break;
            case R.id.btn_add_debit_card:
                // Starts the add-card flow with fixed extras and request code 2017.
                // onActivityResult reloads the list when that request returns 777.
                Intent intent = new Intent(context, InputBankCardNumberActivity.class);
                intent.putExtra("BUS_TYPE", "07");
                intent.putExtra("goal", "BD");
                intent.putExtra("AGREEMENT_SOURCE_TYPE", "01");
                startActivityForResult(intent, 2017);

                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    public void quickBankQuery(){
        // The preference flag picks the old or the new network stack. Both fill adapter_Debit in
        // the same way.
        if(SysConfigPreference.isOldBindCardSwitch()){
            quickBankQueryOld();
        }else{
            quickBankQueryNew();
        }
    }

    public void quickBankQueryNew(){
        ApiRequestParam params = new ApiRequestParam();
        // The request carries only the session id header; no body fields are added.
        params.addHeader("SESSIONID",SharePreStore.get(context, "tempSessionId"));
        NetworkData.qBindedCardList(params, new Observer<QuickCardBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                showLoadingDialog();
            }

            @Override
            public void onNext(QuickCardBean quickCardBean) {
                // The bean is wrapped in an ApiResponse so that the same success() check as the
                // old path can be applied. If that check fails, nothing is shown, and the dialog
                // is closed only by onComplete or onError.
                ApiResponse apiResponse = HttpCompatibleInterfaceTools.wrapCorrectResponse(quickCardBean);
                if (!success(apiResponse))
                    return;
                QuickCardBean bean = (QuickCardBean) apiResponse.getData();
                String REC2_NUM = bean.getREC2_NUM();
                // A REC2_NUM of "0", null or empty hides the list. Any other value is taken to
                // mean that REC holds the cards.
                if ("0".equals(REC2_NUM) || REC2_NUM == null || "".equals(REC2_NUM)) {
                    lv_DebitCard.setVisibility(View.GONE);

                } else {
                    List<QuickCardRECBean> DebitList = bean.getREC();
                    int j = DebitList.size();
                    for (int i = 0; i < j; i++) {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("BNKNO", DebitList.get(i).getBNKNO());
                        map.put("CRDNOLAST", DebitList.get(i).getCRDNOLAST());
                        map.put("BNKNM", DebitList.get(i).getBNKNM());
                        map.put("BIND_CRD_ID", DebitList.get(i).getBIND_CRD_ID());
                        map.put("ISWITHDRAWDEPOSIT", DebitList.get(i).getISWITHDRAWDEPOSIT());

                        map.put("ISNEWOPEN", DebitList.get(i).getISNEWOPEN());

                        map.put("CRDNOLAST", DebitList.get(i).getCRDNOLAST());

                        // The "KEY" extra is copied into every card map.
                        map.put("KEY", paras.getString("KEY"));
                        map.put("CRDTYP", DebitList.get(i).getCRDTYP());
                        // This is overwritten on each pass, so paras ends up with the last
                        // record's CRDTYP, whether or not that card was kept.
                        paras.putString("CRDTYP", DebitList.get(i).getCRDTYP());

                        // Only cards with ISWITHDRAWDEPOSIT equal to "N" reach the adapter. For
                        // example, if three records come back and one is "N", the list shows one
                        // row.
                        if ("N".equals(DebitList.get(i).getISWITHDRAWDEPOSIT())) {
                            adapter_Debit.addObject(map);
                        }
                    }

                    lv_DebitCard.setVisibility(View.VISIBLE);
                    lv_DebitCard.setAdapter(adapter_Debit);
                    // Called after setAdapter, so it works on the filled adapter.
                    ViewUtil.setListViewHeightBasedOnChildren(lv_DebitCard);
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

    public void quickBankQueryOld(){
        showLoadingDialog();

        IPayBiz iPayBiz = RetrofitClient.getInstance(this).create(IPayBiz.class);
        // The request is ApiRequest(this, true) serialized to JSON. There is no explicit parameter
        // map here.
        Observable<QuickCardResponse> response = iPayBiz.qBindedCard(GsonUtils.toJson(
                new ApiRequest(this, true)));


        RetrofitClient.execute(response, new BaseSubscriber<QuickCardResponse>(this) {
            @Override
            public void onNext(QuickCardResponse listApiResponse) {
                super.onNext(listApiResponse);
                // The dialog is closed before the success check, so it closes even when the
                // response fails.
                cancelLoadingDialog();
                if (!success(listApiResponse))
                    return;
                // From here on, the code matches the new path's onNext, reading the typed
                // QuickCardResponse directly.
                QuickCardBean bean = listApiResponse.getData();
                String REC2_NUM = bean.getREC2_NUM();
                if ("0".equals(REC2_NUM) || REC2_NUM == null || "".equals(REC2_NUM)) {
                    lv_DebitCard.setVisibility(View.GONE);

                } else {
                    List<QuickCardRECBean> DebitList = bean.getREC();
                    int j = DebitList.size();
                    for (int i = 0; i < j; i++) {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("BNKNO", DebitList.get(i).getBNKNO());
                        map.put("CRDNOLAST", DebitList.get(i).getCRDNOLAST());
                        map.put("BNKNM", DebitList.get(i).getBNKNM());
                        map.put("BIND_CRD_ID", DebitList.get(i).getBIND_CRD_ID());
                        map.put("ISWITHDRAWDEPOSIT", DebitList.get(i).getISWITHDRAWDEPOSIT());

                        map.put("ISNEWOPEN", DebitList.get(i).getISNEWOPEN());

                        map.put("CRDNOLAST", DebitList.get(i).getCRDNOLAST());

                        map.put("KEY", paras.getString("KEY"));
                        map.put("CRDTYP", DebitList.get(i).getCRDTYP());
                        paras.putString("CRDTYP", DebitList.get(i).getCRDTYP());

                        if ("N".equals(DebitList.get(i).getISWITHDRAWDEPOSIT())) {
                            adapter_Debit.addObject(map);
                        }
                    }

                    lv_DebitCard.setVisibility(View.VISIBLE);
                    lv_DebitCard.setAdapter(adapter_Debit);
                    ViewUtil.setListViewHeightBasedOnChildren(lv_DebitCard);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                cancelLoadingDialog();
            }
        });
    }






    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // FLAG_RSP_JUST_RETURN and RES_CHONG_BACK_NO are passed to the caller and end this screen,
        // whatever requestCode was.
        if (resultCode == MainActivity.FLAG_RSP_JUST_RETURN) {
            setResult(MainActivity.FLAG_RSP_JUST_RETURN, intent);
            finish();
        }
        // Result code 17 from any request reloads the list. The adapter is cleared first, because
        // the query only appends rows and would otherwise show each card twice.
        if (resultCode == 17) {
            adapter_Debit.removeAllObject();
            quickBankQuery();
        }

        if (resultCode == MainActivity.RES_CHONG_BACK_NO) {
            setResult(MainActivity.RES_CHONG_BACK_NO, intent);
            finish();
        }

        // A 777 reload is accepted only for the add-card request started in onClick.
        if (requestCode == 2017) {
            if (resultCode == 777) {
                adapter_Debit.removeAllObject();
                quickBankQuery();
            }
        }

    }
}
