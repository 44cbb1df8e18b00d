/*
 * Shows a paged list of the user's cards for one issuer code taken from the intent, and returns
 * the tapped card's number, denomination, province and validity with result 8003. Page 1 loads at
 * start and on pull-to-refresh, which clears the list first. Load-more asks for the next page, and
 * each answer is appended to the one list the adapter shows. requestPage holds the last page asked
 * for and is stepped back when a later page fails. A button opens BuyElectricCardActivity and
 * closes this screen.
 */
package cn.com.zalnevex.pay.business.packet.electricard;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.business.packet.electricard.adapter.ECardRecordByProvAdapter;
import cn.com.zalnevex.pay.business.packet.electricard.bean.ECCardByProvRec;
import cn.com.zalnevex.pay.business.packet.electricard.bean.ECCardByProvResponse;
import cn.com.zalnevex.pay.business.packet.electricard.presentor.ElectricCardPre;
import cn.com.zalnevex.pay.business.packet.electricard.view.IECardByProvView;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.view.xlist.XListView;

import com.msj.networkcore.utils.ExceptionHandle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * <电子卡-按地区查询>
 */
public class ECCardRecordByProvActivity extends BaseActivity implements IECardByProvView, View.OnClickListener {
    private ElectricCardPre electricCardPre;
    private LinearLayout mHideList;
    private ECardRecordByProvAdapter adapter;
    private XListView recordList;
    private LinearLayout ll_show_list;
    /**
     * One list shared with the adapter; pages are appended to it and refresh clears it in place.
     */
    private List<ECCardByProvRec>list = new ArrayList<>();
    private ImageView btn_back;
    private int requestPage;
    /**
     * Rows per page; a page shorter than this turns off load-more.
     */
    private int pageSize = 10;
    private String ISSUERS_CODE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_electricard_record_prov);
        ActivityList.activityList.add(this);
        electricCardPre = new ElectricCardPre(this);
        getIntents();
        findView();
        setListener();
        setView();
    }

    private void getIntents() {
        Intent intent = getIntent();
        // finish() only schedules closing, so the rest of onCreate still runs after an empty
        // issuer code.
        if (intent!= null){
            ISSUERS_CODE = intent.getStringExtra("ISSUERS_CODE");
            if (TextUtils.isEmpty(ISSUERS_CODE)){
                finish();
            }
        }
    }

    private void findView() {
        btn_back = (ImageView) findViewById(R.id.btn_back);
        recordList = (XListView) findViewById(R.id.electricCard_list);
        mHideList = (LinearLayout) findViewById(R.id.hide_list);
        ll_show_list = (LinearLayout) findViewById(R.id.ll_show_list);
        findViewById(R.id.to_buy_card).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 到购买页面
                Intent intent = new Intent(ECCardRecordByProvActivity.this, BuyElectricCardActivity.class);
                startActivity(intent);
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void setListener() {
        btn_back.setOnClickListener(this);
        recordList.setPullRefreshEnable(true);
        recordList.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Refresh empties the shared list and notifies the adapter before asking for page
                // 1, so the new answer is not appended to old rows.
                list.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                requestPage = 1;
                electricCardPre.cardQueryByProv(SharePreStore.get(context, "tempUserId"),
                        ECConfig.Sale, requestPage+"", pageSize+"",ISSUERS_CODE);
            }
            @Override
            public void onLoadMore() {
                // The page is advanced before the request and is rolled back if the request fails
                // or its answer is not a success.
                requestPage += 1;
                electricCardPre.cardQueryByProv(SharePreStore.get(context, "tempUserId"),
                        ECConfig.Sale, requestPage+"", pageSize+"",ISSUERS_CODE);
            }
        });
    }

    private void setView() {
        requestPage = 1;
        // Page number and page size are sent as strings.
        electricCardPre.cardQueryByProv(SharePreStore.get(context, "tempUserId"), ECConfig.Sale, requestPage+"", pageSize+"",ISSUERS_CODE);
        recordList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // Positions are shifted by one: tapping position 3 reads list index 2.
                intent.putExtra("CARD_NO", list.get(position - 1).CARD_NO);
                intent.putExtra("DENOMINATION", list.get(position - 1).DENOMINATION);
                intent.putExtra("PROV_NAME", list.get(position - 1).PROV_NAME);
                intent.putExtra("VALIDITY", list.get(position - 1).VALIDITY);
                // Result 8003 carries the tapped card's fields back to the caller.
                setResult(8003, intent);
                finish();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void cardByProvNext(ECCardByProvResponse data) {
        // Both the refresh and the load-more indicators stop on every answer, whichever started
        // it.
        recordList.stopRefresh();
        recordList.stopLoadMore();
        if(success(data)){
            // With pageSize 10, a page of 7 rows turns load-more off and a full page of 10 turns
            // it on.
            if(data.getData().getREC().size()< pageSize){
                recordList.setPullLoadEnable(false);
            }else{
                recordList.setPullLoadEnable(true);
            }
            if (data.getData().getREC().size() > 0) {
                list.addAll(data.getData().getREC());
                // The adapter is made once and notified on later pages, which keeps the scroll position.
                if (adapter == null) {
                    adapter = new ECardRecordByProvAdapter(this, list);
                    recordList.setAdapter(adapter);
                }
                adapter.notifyDataSetChanged();
            }else if (list.isEmpty()){
                // An empty page shows the "no records" view only when no earlier pages loaded.
                mHideList.setVisibility(View.VISIBLE);
                ll_show_list.setVisibility(View.GONE);
            }
        } else if (requestPage > 1) {
            requestPage -= 1;
        }
    }

    @Override
    public void cardByProvError(ExceptionHandle.ResponeThrowable e) {
        recordList.stopRefresh();
        recordList.stopLoadMore();
        // Page 1 is never rolled back, so requestPage stays at least 1.
        if (requestPage > 1) {
            requestPage -= 1;
        }
    }
}
