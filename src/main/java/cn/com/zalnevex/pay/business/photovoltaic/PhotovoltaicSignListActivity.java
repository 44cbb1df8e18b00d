/*
 * Shows the user's signed photovoltaic stations in a swipe list and lets them open a station,
 * remove one, or start a new signing. The presenter IPhotovoltaicListPre does the network work and
 * answers through onQueryListSuccess and onDelGenNoSuccess. The list is requested in onResume, so
 * it reloads each time the screen comes back. The list field holds the entities given to the
 * adapter, and item clicks read from it by position. After a load, resetAddLayout picks one of two
 * add layouts from the list height, and a successful delete rebuilds the views and fetches the
 * list again.
 */
package cn.com.zalnevex.pay.business.photovoltaic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.business.photovoltaic.adapter.PhotovoltaicListAdapter;
import cn.com.zalnevex.pay.business.photovoltaic.bean.response.PhotovoltaicItemResponse;
import cn.com.zalnevex.pay.business.photovoltaic.bean.response.PhotovoltaicListDto;
import cn.com.zalnevex.pay.business.photovoltaic.presenter.IPhotovoltaicListPre;
import cn.com.zalnevex.pay.business.photovoltaic.view.IPhotovoltaicListView;
import cn.com.zalnevex.pay.dialog.PrompfDialog;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.moudle.utils.PhoneUtils;
import cn.com.zalnevex.pay.shardpreference.ConfigShardPreference;
import cn.com.zalnevex.pay.utils.AtbashAndBas64cryptor;
import cn.com.zalnevex.pay.utils.CustomDialogHasCheckbox;
import cn.com.zalnevex.pay.utils.ShowDialogUtils;
import cn.com.zalnevex.pay.utils.SwipeListView;
import cn.com.zalnevex.pay.utils.ViewUtil;

import com.zalnevex.core.AbstractBaseActivity;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class PhotovoltaicSignListActivity extends BaseActivity implements View.OnClickListener, IPhotovoltaicListView{

    /**
     * Add row inside add_ll_layout. Its twin rl_add_account_clone sits in add_ll_layout_clone, and
     * both open the signing screen.
     */
    RelativeLayout rl_add_account;
    RelativeLayout rl_add_account_clone;
    LinearLayout add_ll_layout;
    LinearLayout add_ll_layout_clone;
    SwipeListView lv_swipe;
    PhotovoltaicListAdapter adapter;
    /**
     * Current station entities. onQueryListSuccess replaces them with the server list, and item
     * clicks index into them, so they must stay in step with the adapter data.
     */
    List<PhotovoltaicItemResponse.Entity> list = new ArrayList<>();
    /**
     * After a successful query, dataView and emptyView are toggled so that only one of them is
     * visible.
     */
    ScrollView dataView;
    LinearLayout emptyView;
    IPhotovoltaicListPre iPhotovoltaicListPre;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_photovoltaic_signlist);
        // Registers this screen in the shared ActivityList.
        ActivityList.activityList.add(this);
        // The presenter is created before initData so the delete dialog callback can reach it. The
        // list itself is fetched in onResume.
        iPhotovoltaicListPre = new IPhotovoltaicListPre(this);
        initView();
        initData();
    }

    private void initData() {
        rl_add_account.setOnClickListener(this);
        rl_add_account_clone.setOnClickListener( this );
        // Swipe-to-reveal delete is switched on, and the adapter is given the width of the
        // revealed right view.
        lv_swipe.setDeleteAble(true);
        adapter = new PhotovoltaicListAdapter(context, lv_swipe.getRightViewWidth());
        adapter.setOnRightItemClickListener(new PhotovoltaicListAdapter.onRightItemClickListener() {
            @Override
            public void onRightItemClick(View v, final int position) {
                // A swipe delete first shows a dialog with a checkbox. The station is removed only
                // when the user ticks the box and confirms.
                ShowDialogUtils.showHasCheckBoxDialog(
                        PhotovoltaicSignListActivity.this,
                        PhotovoltaicSignListActivity.this,
                        "确定",
                        "取消",
                        "查询到此电站有待结算光伏款项在途，解约可能影响当期上网电费及补贴结算。",
                        "提示信息",
                        new CustomDialogHasCheckbox.UpdateOnclickListener() {
                    @Override
                    public void BtnYesOnClickListener(View v, boolean isChecked) {
                        if(isChecked){
                            // The entity is taken from the adapter at the swiped position. Its
                            // encoded generation number is decoded with AtbashAndBas64cryptor and
                            // sent with the province code.
                            PhotovoltaicItemResponse.Entity entity = adapter.getItem(position);
                            iPhotovoltaicListPre.delPowerGenNo(entity.getPROVINCE_CODE(), AtbashAndBas64cryptor.decrypt(entity.getGEN_POWER_NO_EN()));
                            // Keeps the clicked view; this is set only when a delete request is
                            // sent.
                            mDelView = v;
                        }else{
                            AbstractBaseActivity.toastUtil.showShort("未勾选同意，无法解除此电站");
                        }
                    }

                    @Override
                    public void BtnCancleOnClickListener(View v) {

                    }

                    @Override
                    public void dismiss() {

                    }
                });
            }
        });
        lv_swipe.setAdapter(adapter);
        lv_swipe.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(PhotovoltaicSignListActivity.this.context, PhotovoltaicSignDetailActivity.class);
                // TYPE "1" tells the detail screen it is showing an existing station;
                // SignPhotovoltaicActivity sends "0" for a new signing.
                intent.putExtra("TYPE", "1");
                intent.putExtra("GEN_POWER_NO", AtbashAndBas64cryptor.decrypt(list.get(position).getGEN_POWER_NO_EN()));
                intent.putExtra("AREA_CODE", list.get(position).getPROVINCE_CODE());
                startActivity(intent);
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here means that coming back from the signing or detail screens shows the
        // latest list.
        iPhotovoltaicListPre.getPowerGenNoList();
    }

    /**
     * Appends index copies of one fixed sample entity to the list, then binds and lays them out
     * the same way a real load does.
     */
    private void createData(int index){
        for(int i = 0; i < index; i++){
            PhotovoltaicItemResponse.Entity entity = new PhotovoltaicItemResponse.Entity();
            entity.setGEN_POWER_NO("1234567890");
            entity.setMACHINE_ADDRESS("北京上述");
            entity.setPOWER_USER_NAME("电e宝");
            entity.setPROVINCE_CODE("32");
            entity.setSETTLE_FLAG("0");
            list.add(entity);
        }
        adapter.setData(list);
        ViewUtil.setListViewHeightBasedOnChildren(lv_swipe);
        resetAddLayout(list.size());
    }

    /**
     * Chooses between the two add layouts. Each row counts as item height plus divider plus the 30
     * dp and 10 dp gaps. If all rows together exceed the content height, the clone layout is
     * shown. Example: 300 px per row, 120 px for the gaps and 1920 px of content. Four rows need
     * 1680 px and keep add_ll_layout; five rows need 2100 px and switch to add_ll_layout_clone.
     */
    private void resetAddLayout(int orginalSize){
        int contentHeight = PhoneUtils.getContentHeight(PhotovoltaicSignListActivity.this);
        int divider = lv_swipe.getDividerHeight();
        int heightItem = ViewUtil.getListViewItemHeight(lv_swipe) + divider;
        int topHeight = PhoneUtils.dip2px1(PhotovoltaicSignListActivity.this, 30) + PhoneUtils.dip2px1(PhotovoltaicSignListActivity.this, 10);
        if(contentHeight < (topHeight + heightItem) * orginalSize){
            add_ll_layout_clone.setVisibility(View.VISIBLE);
            add_ll_layout.setVisibility(View.GONE);
        }else{
            add_ll_layout_clone.setVisibility(View.GONE);
            add_ll_layout.setVisibility(View.VISIBLE);
        }
    }

    private void initView(){
        rl_add_account = (RelativeLayout) findViewById(R.id.rl_add_account);
        rl_add_account_clone = (RelativeLayout) findViewById(R.id.rl_add_account2);

        lv_swipe = (SwipeListView) findViewById(R.id.slv_my_account);
        add_ll_layout = (LinearLayout) findViewById(R.id.add_ll_layout);
        add_ll_layout_clone = (LinearLayout) findViewById(R.id.add_ll_layout2);
        lv_swipe.setDeleteAble(true);

        dataView = (ScrollView) findViewById(R.id.photovoltaic_list_layout);
        emptyView = (LinearLayout) findViewById(R.id.photovoltaic_list_empty_layout);

        findViewById(R.id.btn_addsign).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goNext(SignPhotovoltaicActivity.class, false);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_add_account:
            case R.id.rl_add_account2:
                goNext(SignPhotovoltaicActivity.class, false);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onQueryListSuccess(PhotovoltaicListDto result) {
        // If the result is not a success, nothing on the screen changes.
        if(success(result)){
            // The field is replaced rather than merged, so item positions match the new adapter
            // data.
            list = result.getData().getREC();
            if(list.size() > 0){
                dataView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                // Saves the list to shared preferences before it is shown.
                ConfigShardPreference.getInstance().setList(list);
                adapter.setData(list);
                showInfo(result.getData().getREC());
                // Sizes the list view from its rows, then resetAddLayout uses the row count to
                // pick an add layout.
                ViewUtil.setListViewHeightBasedOnChildren(lv_swipe);
                resetAddLayout(list.size());
            }else{
                // When the list is empty, only the empty view is shown. The adapter keeps its
                // earlier rows and no add layout is chosen.
                dataView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Gathers every station whose SETTLEMENT_TYPE is "2" into one notice dialog. Example: stations
     * with types "1", "2" and "2" give the lead sentence followed by two lines, one station number
     * each. With no such station, no dialog appears.
     */
    private void showInfo(List<PhotovoltaicItemResponse.Entity> list){
        StringBuffer sb = new StringBuffer();
        for(PhotovoltaicItemResponse.Entity entity : list){
            if("2".equals(entity.getSETTLEMENT_TYPE())){
                // Uses the plain GEN_POWER_NO and puts each one on its own line.
                sb.append("\n" + entity.getGEN_POWER_NO());
            }
        }
        if(sb.length() > 0){
            // The lead sentence is inserted at the front after the loop, so it is added only when
            // at least one station matched.
            sb.insert(0, "查询到您名下存在以下电站，完善信息后将可在光e宝查询及结算");
            showCustomDialog(this, sb.toString(), "知道了", "", "提示信息", new PrompfDialog.UpdateOnclickListener() {
                @Override
                public void BtnYesOnClickListener(View v) {
                }

                @Override
                public void BtnCancleOnClickListener(View v) {
                }

                @Override
                public void dismiss() {
                }
            });
        }
    }

    /**
     * Set by the delete dialog when a request is sent.
     */
    View mDelView = null;
    @Override
    public void onDelGenNoSuccess(ApiResponse result) {
        if(success(result)){
            showToast("删除成功");
            // initView and initData run again: they find the views, rebind the listeners and
            // create a new adapter. The list fetch that follows then fills that adapter.
            initView();
            initData();
            iPhotovoltaicListPre.getPowerGenNoList();
        }
    }

}
