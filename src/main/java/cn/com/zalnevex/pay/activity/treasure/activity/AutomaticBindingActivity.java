/*
 * Lets a user pick a province and enter an electricity household number, checks that household's
 * auto-payment state with the server, and opens the auto-payment page when the household has no
 * contract. On start it loads the province list into a popup grid, then starts a one-shot AMap
 * location to prefill the province. It also loads the user's saved households and shows three of
 * them until "more" is tapped. The Next button and a tap on a saved household both lead to
 * queryCustomerInformation2. For state "1" that method stores the details in paras, builds
 * autoPayIntent and asks OpenAutoPayPresenter for the entrance, and the answer arrives in
 * queryStatus, which starts the page. tv_province and province_ID are always set together, and the
 * flags isQueryProvinceOK and isClickProvince let a province tap made before the list arrives open
 * the popup once it loads.
 */
package cn.com.zalnevex.pay.activity.treasure.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.AllProtocolActivity;
import cn.com.zalnevex.pay.activity.AllProtocolConstant;
import cn.com.zalnevex.pay.activity.electricity.adapter.PayForEleGVProvinceAdapter;
import cn.com.zalnevex.pay.activity.treasure.adapter.AutomaticRecordAdapter;
import cn.com.zalnevex.pay.activity.treasure.biz.TreasureBiz;
import cn.com.zalnevex.pay.activity.treasure.http.HttpConfig;
import cn.com.zalnevex.pay.activity.treasure.response.OpenAutoPayQueryBean;
import cn.com.zalnevex.pay.activity.treasure.response.QueryUserList;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.business.common.bean.Province;
import cn.com.zalnevex.pay.business.common.bean.Rec;
import cn.com.zalnevex.pay.business.elewithhold.presentor.OpenAutoPayPresenter;
import cn.com.zalnevex.pay.business.elewithhold.view.IAutoPayView;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.QueryEntranceResponse;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.network.event.ApiRequest;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.PromptDialog;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.StringUtils;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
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

/**
 * Handles its own view clicks, receives AMap location results, and takes the presenter's callbacks
 * through IAutoPayView, so all three routes end in methods of this class.
 */
public class AutomaticBindingActivity extends BaseActivity implements View.OnClickListener, AMapLocationListener, IAutoPayView {
    /**
     * Root layout, used as the anchor for the province popup and as the window token source when
     * hiding the keyboard.
     */
    private LinearLayout parent;
    private TextView tv_province;
    private EditText ev_usernumber;
    private LinearLayout ll_record;
    private LinearLayout ll_more;
    private ListView listView;
    private AutomaticRecordAdapter adapter;

    /**
     * Household number read from the input field when Next is tapped, after trimming.
     */
    private String userNumber;
    /**
     * Province code paired with the name shown in tv_province; it is null until location, the
     * popup or the special-province dialog sets both together.
     */
    private String province_ID;
    private Intent autoPayIntent; // the auto-payment page, started once the household's entrance is in
    /**
     * Every saved household from the last successful queryRecord, as maps; only the first three
     * reach the adapter until "more" is tapped.
     */
    private ArrayList<Map<String, String>> myList;
    /**
     * A new PopupWindow is created on each showPopupWindow call, and this field always refers to
     * the latest one, which the grid and background listeners dismiss.
     */
    private PopupWindow popWindows;
    private View vPopWindow;
    private PayForEleGVProvinceAdapter popAdapter;
    private GridView popGridView;

    /**
     * Set once the province list has filled popAdapter; until then a tap on the province row
     * cannot show the grid.
     */
    private boolean isQueryProvinceOK = false;
    /**
     * Records that the province row was tapped before the list arrived, so queryProvinceCode2
     * opens the popup as soon as its data is in.
     */
    private boolean isClickProvince = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this activity in the shared static activity list.
        ActivityList.activityList.add(this);
        setContentView(R.layout.ac_treasure_automatic_binding);
        // Order matters: paras must exist before any query writes into it, and initView must
        // create the adapters and views that setView's network callbacks and list listener use.
        initData();
        initView();
        setView();


    }


    private void initData() {
        // paras comes from the base class and may be null here; queryCustomerInformation2 writes
        // household fields into it, so it is created if missing.
        if (paras == null) {
            paras = new Bundle();
        }
    }

    /**
     * Gates the location lookup after the province list loads; in this class it is never changed
     * from true.
     */
    private boolean isOpenMap = true;

    private void initView() {
        //标题栏
        findViewById(R.id.img_back).setOnClickListener(this);
        findViewById(R.id.img_right).setOnClickListener(this);
        //其他控件
        findViewById(R.id.ly_payforele_first_selectprovinces).setOnClickListener(this);
        findViewById(R.id.img_customerid_prompt).setOnClickListener(this);
        findViewById(R.id.btn_payforele_first_next).setOnClickListener(this);

        // These views and adapters are kept in fields because the network callbacks, the location
        // callback and the popup listeners all reach them later.
        parent = (LinearLayout) findViewById(R.id.ly_ac_payforele_first);
        tv_province = (TextView) findViewById(R.id.tv_payforele_first_province);
        ev_usernumber = (EditText) findViewById(R.id.et_payforele_first_usernumber);

        ll_record = (LinearLayout) findViewById(R.id.ll_record);
        ll_more = (LinearLayout) findViewById(R.id.ll_more);
        ll_more.setOnClickListener(this);
        listView = (ListView) findViewById(R.id.lv_record);
        adapter = new AutomaticRecordAdapter(this);
        listView.setAdapter(adapter);


        LayoutInflater inflater = LayoutInflater.from(this);
        // The popup content is inflated once and reused by every PopupWindow that showPopupWindow
        // creates, so its grid and adapter keep their data between showings.
        vPopWindow = inflater.inflate(R.layout.pop_payforele_first_province, null);
        popGridView = (GridView) vPopWindow.findViewById(R.id.gv_pop_payforele_province_window);
        popAdapter = new PayForEleGVProvinceAdapter(this);
        popGridView.setAdapter(popAdapter);

    }

    /**
     * Both queries start at once and finish independently; the province query also triggers
     * location once the grid has been filled.
     */
    private void setView() {
        //查询省份代码
        queryProvinceCode2();

        //查询交费记录
        queryRecord();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Map<String, String> map = (Map<String, String>) adapter.getItem(position);
                // Reads PROV_CODE, not PROVINCE_CODE, from the record map built by toListData;
                // that code and the customer id become the inputs of queryCustomerInformation2.
                String provioce_code = map.get("PROV_CODE").toString();
                String customerid = map.get("CUSTOME_ID").toString();
                //查询户号信息
                queryCustomerInformation2(provioce_code, customerid);
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.btn_payforele_first_next:
                // tv_province only gets text together with province_ID, so a non-empty name here
                // means province_ID is set before it is compared below.
                String tv_provinceName = tv_province.getText().toString().trim();
                if (tv_provinceName == null || "".equals(tv_provinceName)) {
                    alertToast("交费地区不能为空");
                    break;
                }
                userNumber = ev_usernumber.getText().toString().trim();
                // Province "62" accepts 6 to 10 digits, every other province exactly 10. For
                // example "12345" fails both rules: length 5 is under 6 for "62" and not 10 for
                // the rest.
                if (province_ID.equals("62")) {
                    if (userNumber.length() < 6 || userNumber.length() > 10) {
                        alertToast("请输入6-10位用电户号");
                        break;
                    }
                } else {
                    if (userNumber.length() != 10) {
                        alertToast("请输入10位用电户号");
                        break;
                    }
                }
                // The typed number and selected code go to the server; if the household is
                // unsigned, the number used from then on is the one the server returns.
                queryCustomerInformation2(province_ID, userNumber);
                break;
            case R.id.ly_payforele_first_selectprovinces://选择地区
                // The keyboard is hidden first so it does not cover the full-screen province
                // popup.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(parent.getWindowToken(), 0); // 隐藏键盘
                if (isQueryProvinceOK) {
                    //显示popupwindow
                    showPopupWindow(parent);
                } else {
                    // The list is still loading: a progress dialog is shown and the tap is
                    // remembered, and queryProvinceCode2's success branch opens the popup.
                    showProgressDialog();
                    isClickProvince = true;
                }
                break;

            case R.id.img_customerid_prompt:
                new PromptDialog().showHouseholdPrompt(context);
                break;

            case R.id.img_right:
                AllProtocolActivity
                        .launch(context, "帮助说明", AllProtocolConstant.SKIP_URL_AUTOMATIC, "", false);
                break;
            // queryRecord already added items 0 to 2, so this adds the rest from index 3. For five
            // records it adds items 3 and 4 and hides the "more" row.
            case R.id.ll_more:
                ll_more.setVisibility(View.GONE);
                for (int i = 3; i < myList.size(); i++) {
                    Map<String, String> map = myList.get(i);
                    adapter.addData(map);
                }
                break;
        }
        // Analytics tracking runs for every click, including the ones that stop early with a
        // toast.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 提示户号已被其他账号开通自动交费
     */
    private void showDialog(String account) {

        // Tells the user that the household's auto-payment is already held by the given account;
        // the dialog closes only through its confirm button.
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature((int) Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dg_payforele_balance);
        dialog.show();
        //描述
        TextView tv_describe = (TextView) dialog.getWindow().findViewById(R.id.tv_describe);
        // The account passed in is the PHONE_NO returned for IS_OPEN "2" and is shown inside the
        // message.
        tv_describe.setText("您的户号已被电e宝·交费盈2号（" + account + "）账号开通了自动交费业务，如有疑问，您可通过电e宝首页人工客服或拨打客服电话400-000-0000进行咨询");

        //确定
        TextView tv_confirm = (TextView) dialog.getWindow().findViewById(R.id.tv_confirm);
        // Confirm only closes the dialog; nothing else on the screen changes.
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * 定位省信息
     */
    private void initLocation() {
        //初始化client
        mLocationClient = new AMapLocationClient(this.getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(this);
        // 初始化AMapLocationClientOption对象
        locationOption = new AMapLocationClientOption();
        // 设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 设置只定位一次
        locationOption.setOnceLocation(true);
        // 设置发送定位请求的时间间隔
        locationOption.setInterval(60 * 1000);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(locationOption);
        // 启动定位
        mLocationClient.startLocation();
    }

    /**
     * Kept in fields so onDestroy can release the location client.
     */
    private AMapLocationClient mLocationClient = null;
    private AMapLocationClientOption locationOption = null;

    /**
     * 接收到定位信息并展示
     */
    public void onLocationChanged(AMapLocation location) {
        // Matches the located province against the loaded grid entries by its first two characters
        // and fills tv_province only if it is still empty. For example, a province name beginning
        // with the same two characters as a grid VALUE selects that entry and its KEY.
        if (null != location) {
            if (location.getErrorCode() == 0) {
                //获取省份
                String province = location.getProvince() == null || location.getProvince().length() < 2 ? null : location.getProvince().substring(0, 2);
                // Because the loop does not stop on a match but the text check below does, the
                // first matching entry wins and later matches are ignored.
                for (int i = 0; province != null && i < popAdapter.getCount(); i++) {
                    Map<String, String> tMap = (Map<String, String>) popAdapter.getItem(i);
                    String v = tMap.get("VALUE").toString();
                    if (v.contains(province)) {
                        if (tv_province.getText().toString().trim() == null || tv_province.getText().toString().trim().equals("")) {
                            tv_province.setText(v);
                            province_ID = tMap.get("KEY").toString();
                        }
                    }
                }

                // No match, or no province at all, replaces the locating hint with a prompt to
                // choose a region.
                if (tv_province.getText().toString().trim() == null || tv_province.getText().toString().trim().equals("")) {
                    tv_province.setHint("请选择交费地区");
                }

            } else {
                // On a location error only this log entry is written; the text view is left as it
                // was.
                Log.e("AmapError", "location Error, ErrCode:"
                        + location.getErrorCode() + ", errInfo:"
                        + location.getErrorInfo());
            }
        }
    }

    /**
     * 显示选择省份窗口
     *
     * @param parent
     */
    @SuppressWarnings("deprecation")
    private void showPopupWindow(View parent) {
        //创建popupwindow
        popWindows = new PopupWindow(vPopWindow, android.view.ViewGroup.LayoutParams.FILL_PARENT, android.view.ViewGroup.LayoutParams.FILL_PARENT, true);

        // Focusable lets the popup take key events, and with a background drawable set it closes
        // on the back key or a touch outside it.
        popWindows.setFocusable(true);// 获取焦点
        popWindows.setBackgroundDrawable(new BitmapDrawable());
        // Shown at the bottom with no offset; the layout fills the parent in both directions.
        popWindows.showAtLocation(parent, Gravity.BOTTOM, 0, 0); // 设置PopupWindow显示在底部

        // Listeners are attached after the window exists, since each handler dismisses whatever
        // popWindows currently refers to.
        popclickLinster();
    }

    /**
     * Wires the popup's background, cancel button and grid; a tap on the background or on cancel
     * closes it without changing the selection.
     */
    private void popclickLinster() {

        // 选择窗口背景 点击后消失
        vPopWindow.findViewById(R.id.ly_pop_payforele_bg).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                popWindows.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // 选择省份窗口取消按钮
        vPopWindow.findViewById(R.id.img_pop_payforele_province_cancle).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                popWindows.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        //设置popupwindow监听
        popGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {
                Map<String, String> mMap = (Map<String, String>) popAdapter.getItem(position);
                // KEY and VALUE come from the maps built by toList and stay final because the
                // dialog's confirm handler uses them later.
                final String KEY = mMap.get("KEY").toString();
                final String VALUE = mMap.get("VALUE").toString();

                // Keys "13", "133" and "15" first show a dialog listing the cities that entry
                // covers, so the user confirms the split region before it is selected.
                if (KEY.equals("13") || KEY.equals("133") || KEY.equals("15")) {
                    final Dialog dialog = new Dialog(context);
                    dialog.requestWindowFeature((int) Window.FEATURE_NO_TITLE);
                    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    dialog.setContentView(R.layout.dg_payforele_special_province);
                    dialog.show();
                    //省份名字
                    TextView payforele_special_province_name = (TextView) dialog.getWindow().findViewById(R.id.payforele_special_province_name);
                    payforele_special_province_name.setText(VALUE);

                    TextView payforele_special_province_name2 = (TextView) dialog.getWindow().findViewById(R.id.payforele_special_province_name2);
                    // Each special key gets its own fixed list of cities in the second text line.
                    if (KEY.equals("13")) {
                        payforele_special_province_name2.setText("（包括石家庄、保定、沧州、衡水、邢台、邯郸）");
                    } else if (KEY.equals("133")) {
                        payforele_special_province_name2.setText("（包括唐山 、张家口 、秦皇岛 、承德 、廊坊） ");
                    } else if (KEY.equals("15")) {
                        payforele_special_province_name2.setText("（包 括 赤 峰 、通 辽 、呼伦贝尔 、兴 安）");
                    }

                    //关闭对话框
                    TextView tv_payforele_first_dialog_cancel = (TextView) dialog.getWindow().findViewById(R.id.tv_payforele_first_dialog_cancel);
                    // Cancel closes only the dialog; the province popup stays open for another
                    // choice.
                    tv_payforele_first_dialog_cancel.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            dialog.dismiss();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    //确认选择该地区
                    TextView tv_payforele_first_dialog_know = (TextView) dialog.getWindow().findViewById(R.id.tv_payforele_first_dialog_know);
                    // Confirm sets the name and code together and closes both the dialog and the
                    // popup.
                    tv_payforele_first_dialog_know.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            dialog.dismiss();
                            tv_province.setText(VALUE);
                            province_ID = KEY;
                            popWindows.dismiss();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                } else {
                    // Any other key is selected right away and the popup closes.
                    tv_province.setText(VALUE);
                    province_ID = KEY;
                    popWindows.dismiss();
                }
                SensorsDataAutoTrackHelper.trackListView(adapterView, v, position);
            }
        });
    }

    /**
     * Turns the server's province records into maps with SIZE, KEY and VALUE; the popup grid and
     * the location matching read KEY and VALUE.
     */
    private ArrayList<Map<String, String>> toList(List<Rec> arrayList) {
        ArrayList<Map<String, String>> mList = new ArrayList<>();
        for (int i = 0; i < arrayList.size(); i++) {
            Map<String, String> map = new HashMap<>();
            Rec rec = (Rec) arrayList.get(i);

            map.put("SIZE", rec.getSIZE());
            map.put("KEY", rec.getKey());
            map.put("VALUE", rec.getValue());

            mList.add(map);
        }
        return mList;
    }

    /**
     * 查询省份代码
     */
    private void queryProvinceCode2() {
        // The session id saved under "tempSessionId" is sent as the SESSIONID header of the
        // province request.
        ApiRequestParam apiRequestParam = new ApiRequestParam();
        apiRequestParam.addHeader("SESSIONID", SharePreStore.get(context, "tempSessionId"));
        // The loading dialog closes in both onNext and onError, whatever the outcome.
        showLoadingDialog();
        NetworkData.listProvince2(apiRequestParam, new Observer<Province>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Province province) {
                cancelLoadingDialog();

                // The raw Province is wrapped into an ApiResponse so the shared success check can
                // judge it; on a failed check nothing below runs and isQueryProvinceOK stays
                // false.
                ApiResponse response = HttpCompatibleInterfaceTools.wrapCorrectResponse(province);
                if (success(response)) {
                    Province mProvince = (Province) response.getData();
                    List<Rec> mList = mProvince.getRec();
                    // Each converted entry is appended to the adapter, so the grid holds the full
                    // list in server order.
                    ArrayList<Map<String, String>> arrayList = toList(mList);
                    for (int i = 0; i < arrayList.size(); i++) {
                        Map<String, String> map = arrayList.get(i);
                        popAdapter.addData(map);
                    }
                    // Set before location starts, because onLocationChanged searches popAdapter
                    // and the entries must already be there.
                    isQueryProvinceOK = true;
                    if (isOpenMap) {
                        tv_province.setHint("定位中");
                        //定位
                        initLocation();
                    }
                    // Opens the popup that the user asked for while the list was still loading.
                    if (isClickProvince) {
                        //显示popupwindow
                        showPopupWindow(parent);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                cancelLoadingDialog();
                // The error is wrapped in the same response type so success can handle the failure
                // in its usual way.
                success(HttpCompatibleInterfaceTools.wrapErrorResponse(e));
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 查询省份代码
     */
    @Deprecated
    private void queryProvinceCode() {

        // Older route for the province list: the request is built from ApiRequest serialized to
        // JSON and sent through the Retrofit TreasureBiz service.
        ApiRequest apiRequest = new ApiRequest(this);
        String json = GsonUtils.toJson(apiRequest);

        TreasureBiz treasureBiz = RetrofitClient.getInstance(this).create(TreasureBiz.class);
        RetrofitClient.execute(treasureBiz.qprovince(json), new BaseSubscriber<ApiResponse<Province>>(this) {
            @Override
            public void onNext(ApiResponse<Province> t) {
                super.onNext(t);
                cancelLoadingDialog();
                // On success it fills the grid, starts location and opens a pending popup exactly
                // as queryProvinceCode2 does.
                if (success(t)) {
                    Province mProvince = t.getData();
                    List<Rec> mList = mProvince.getRec();
                    ArrayList<Map<String, String>> arrayList = toList(mList);
                    for (int i = 0; i < arrayList.size(); i++) {
                        Map<String, String> map = arrayList.get(i);
                        popAdapter.addData(map);
                    }

                    isQueryProvinceOK = true;
                    if (isOpenMap) {
                        tv_province.setHint("定位中");
                        //定位
                        initLocation();
                    }
                    if (isClickProvince) {
                        //显示popupwindow
                        showPopupWindow(parent);
                    }
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable error) {
                // An error only closes the loading dialog after the base subscriber's own
                // handling.
                super.onError(error);
                cancelLoadingDialog();
            }
        });

    }

    /**
     * 交费记录转换为列表数据
     */
    private ArrayList<Map<String, String>> toListData(List<QueryUserList.Entity> lists) {
        // Keeps the id, name, address and both province code fields of each saved household; the
        // list tap handler reads CUSTOME_ID and PROV_CODE.
        ArrayList<Map<String, String>> mList = new ArrayList<>();
        for (int i = 0; i < lists.size(); i++) {
            Map<String, String> map = new HashMap<>();
            QueryUserList.Entity entity = (QueryUserList.Entity) lists.get(i);

            map.put("CUSTOME_ID", entity.CUSTOME_ID);
            map.put("CUSTOME_NAME", entity.CUSTOME_NAME);
            map.put("USER_ADDR", entity.USER_ADDR);
            map.put("PROVINCE_CODE", entity.PROVINCE_CODE);
            map.put("PROV_CODE", entity.PROV_CODE);

            mList.add(map);
        }
        return mList;
    }

    /**
     * 查询记录
     */
    private void queryRecord() {
        // Loads the user's saved households from the autopayfund queryuser endpoint with a JSON
        // body built from ApiRequest.
        ApiRequest apiRequest = new ApiRequest(this);
        String json = GsonUtils.toJson(apiRequest);

        TreasureBiz treasureBiz = RetrofitClient.getInstance(this).create(TreasureBiz.class);
        RetrofitClient.execute(treasureBiz.queryUserList(HttpConfig.IP_PORT_MOBILEPAY + "rest/autopayfund/queryuser", json), new BaseSubscriber<ApiResponse<QueryUserList>>(this) {
            @Override
            public void onNext(ApiResponse<QueryUserList> t) {
                super.onNext(t);
                cancelLoadingDialog();
                if (success(t)) {
                    QueryUserList que = t.getData();
                    List<QueryUserList.Entity> lists = que.getREC();
                    // The full list is kept so the "more" handler can add the rest later.
                    myList = toListData(lists);

                    int size = myList.size();
                    // No records hides the whole record section and the "more" row.
                    if (size == 0) {
                        ll_record.setVisibility(View.GONE);
                        ll_more.setVisibility(View.GONE);
                    } else if (size <= 3) {
                        ll_record.setVisibility(View.VISIBLE);
                        ll_more.setVisibility(View.GONE);
                        for (int i = 0; i < size; i++) {
                            Map<String, String> map = myList.get(i);
                            adapter.addData(map);
                        }
                    } else {
                        // More than three: only items 0 to 2 are added and the "more" row appears;
                        // with seven records, four stay in myList until it is tapped.
                        ll_record.setVisibility(View.VISIBLE);
                        ll_more.setVisibility(View.VISIBLE);
                        for (int i = 0; i < 3; i++) {
                            Map<String, String> map = myList.get(i);
                            adapter.addData(map);
                        }
                    }
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable error) {
                // On error the record section keeps whatever visibility it had and myList keeps
                // its earlier value.
                super.onError(error);
                cancelLoadingDialog();
            }
        });

    }

    /**
     * 查询户号信息
     */
    private void queryCustomerInformation2(final String provinceCode, String customerNo) {
        // Asks the server for the household's auto-payment state; provinceCode is final because
        // the success handler copies it into paras and the intent.
        ApiRequestParam apiRequestParam = new ApiRequestParam();
        apiRequestParam.addHeader("SESSIONID", SharePreStore.get(context, "tempSessionId"));
        apiRequestParam.addBody("PROVINCE_CODE", provinceCode);
        apiRequestParam.addBody("CUSTOMER_NUMBER", customerNo);
        NetworkData.openAutoPayQuery2(apiRequestParam, new Observer<OpenAutoPayQueryBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(OpenAutoPayQueryBean bean) {
                cancelLoadingDialog();

                // The bean is wrapped so the shared success check applies; a failed check ends the
                // flow with no page opened.
                ApiResponse response = HttpCompatibleInterfaceTools.wrapCorrectResponse(bean);
                if (success(response)) {
                    OpenAutoPayQueryBean openAutoPayQueryBean = (OpenAutoPayQueryBean) response.getData();
                    // IS_OPEN picks the branch: empty reports a field error, "1" continues to the
                    // auto-payment page, "2" shows the already-signed dialog, and "3" and "4" do
                    // nothing.
                    String isOpen = StringUtils.check(openAutoPayQueryBean.IS_OPEN);
                    if ("".equals(isOpen)) {
                        alertToast(R.string.server_field_error);
                    } else if ("1".equals(isOpen)) {
                        //1 - 无签约
                        String powerSupplyUnit = StringUtils.check(openAutoPayQueryBean.POWER_SUPPLY_UNIT);
                        String customerNumber = StringUtils.check(openAutoPayQueryBean.CUSTOMER_NUMBER);
                        String customerName = StringUtils.check(openAutoPayQueryBean.CUSTOMER_NAME);
                        String powerAddress = StringUtils.check(openAutoPayQueryBean.POWER_ADDRESS);
                        String ACCT_ORG_NO = StringUtils.check(openAutoPayQueryBean.ACCT_ORG_NO);
                        String PHONE_NO = StringUtils.check(openAutoPayQueryBean.PHONE_NO);
                        // Five fields must be non-empty before going on; PHONE_NO is stored but
                        // may be empty.
                        if ("".equals(powerSupplyUnit) ||
                                "".equals(customerNumber) ||
                                "".equals(customerName) ||
                                "".equals(powerAddress) ||
                                "".equals(ACCT_ORG_NO)) {
                            alertToast(R.string.server_field_error);
                        } else {
                            // The same values are kept in the paras bundle. Only IS_OPEN,
                            // PROVINCE_CODE and the customer number go into the Intent, the number
                            // under the key POWER_USER_ID, with the household's entrance.
                            paras.putString("POWER_SUPPLY_UNIT", powerSupplyUnit);
                            paras.putString("CUSTOMER_NUMBER", customerNumber);
                            paras.putString("CUSTOMER_NAME", customerName);
                            paras.putString("POWER_ADDRESS", powerAddress);
                            paras.putString("ACCT_ORG_NO", ACCT_ORG_NO);
                            paras.putString("PROVINCE_CODE", provinceCode);
                            paras.putString("IS_OPEN", isOpen);
                            paras.putString("PHONE_NO", PHONE_NO);

                            Intent it = new Intent();
                            it.setClass(AutomaticBindingActivity.this, TreasureAutoPaymentActivity.class);
                            it.putExtra("IS_OPEN", isOpen);
                            it.putExtra("PROVINCE_CODE", provinceCode);
                            it.putExtra("POWER_USER_ID", customerNumber);
                            // The intent is kept, not started, so queryStatus can add the entrance
                            // data once the presenter answers.
                            autoPayIntent = it;
                            // The presenter's result comes back through queryStatus; an empty
                            // string is passed as the third argument.
                            new OpenAutoPayPresenter(AutomaticBindingActivity.this).getStatusCode2(customerNumber, provinceCode, "");
                        }
                    } else if ("2".equals(isOpen)) {
                        //2 - 有签约
                        String PHONE_NO = StringUtils.check(openAutoPayQueryBean.PHONE_NO);
                        // State "2" needs the other account's phone number for the dialog; without
                        // it a field error is shown instead.
                        if ("".equals(PHONE_NO)) {
                            alertToast(R.string.server_field_error);
                        } else {
                            showDialog(PHONE_NO);
                        }
                    } else if ("3".equals(isOpen)) {
                        //3 - 解约待生效
                    } else if ("4".equals(isOpen)) {
                        //4 - 签约待生效
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Network errors are wrapped and reported through success, as the province query
                // does.
                cancelLoadingDialog();
                success(HttpCompatibleInterfaceTools.wrapErrorResponse(e));
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * 查询户号信息
     */
    @Deprecated
    private void queryCustomerInformation(String provinceCode, String customerNo) {
        // Older route for the state query: the session id goes in the JSON body, not a header, and
        // the request goes through Retrofit.
        showProgressDialog();

        Map<String, String> map = new HashMap<>();
        map.put("PROVINCE_CODE", provinceCode);
        map.put("CUSTOMER_NUMBER", customerNo);
        map.put("SESSIONID", SharePreStore.get(context, "tempSessionId"));

        ApiRequest apiRequest = new ApiRequest(map, this);
        String json = GsonUtils.toJson(apiRequest);

        TreasureBiz treasureBiz = RetrofitClient.getInstance(this).create(TreasureBiz.class);

        // The success branches match queryCustomerInformation2 except in the two points noted
        // below.
        RetrofitClient.execute(treasureBiz.openAutoPayQuery(HttpConfig.IP_PORT_MOBILEPAY + "rest/autopayfund/openAutoPayQuery", json), new BaseSubscriber<ApiResponse<OpenAutoPayQueryBean>>(this) {
            @Override
            public void onNext(ApiResponse<OpenAutoPayQueryBean> t) {
                super.onNext(t);
                cancelLoadingDialog();
                if (success(t)) {
                    OpenAutoPayQueryBean openAutoPayQueryBean = t.getData();
                    String isOpen = StringUtils.check(openAutoPayQueryBean.IS_OPEN);
                    if ("".equals(isOpen)) {
                        alertToast(R.string.server_field_error);
                    } else if ("1".equals(isOpen)) {
                        //1 - 无签约
                        String powerSupplyUnit = StringUtils.check(openAutoPayQueryBean.POWER_SUPPLY_UNIT);
                        String customerNumber = StringUtils.check(openAutoPayQueryBean.CUSTOMER_NUMBER);
                        String customerName = StringUtils.check(openAutoPayQueryBean.CUSTOMER_NAME);
                        String powerAddress = StringUtils.check(openAutoPayQueryBean.POWER_ADDRESS);
                        String ACCT_ORG_NO = StringUtils.check(openAutoPayQueryBean.ACCT_ORG_NO);
                        String PHONE_NO = StringUtils.check(openAutoPayQueryBean.PHONE_NO);
                        if ("".equals(powerSupplyUnit) ||
                                "".equals(customerNumber) ||
                                "".equals(customerName) ||
                                "".equals(powerAddress) ||
                                "".equals(ACCT_ORG_NO)) {
                            alertToast(R.string.server_field_error);
                        } else {
                            paras.putString("POWER_SUPPLY_UNIT", powerSupplyUnit);
                            paras.putString("CUSTOMER_NUMBER", customerNumber);
                            paras.putString("CUSTOMER_NAME", customerName);
                            paras.putString("POWER_ADDRESS", powerAddress);
                            paras.putString("ACCT_ORG_NO", ACCT_ORG_NO);
                            // Uses the province_ID field rather than the provinceCode argument, so
                            // the stored code is the current selection whoever called this method.
                            paras.putString("PROVINCE_CODE", province_ID);
                            paras.putString("IS_OPEN", isOpen);
                            paras.putString("PHONE_NO", PHONE_NO);

                            Intent it = new Intent();
                            it.setClass(AutomaticBindingActivity.this, TreasureAutoPaymentActivity.class);
                            it.putExtra("IS_OPEN", isOpen);
                            it.putExtra("PROVINCE_CODE", province_ID);
                            it.putExtra("POWER_USER_ID", customerNumber);
                            // Starts the auto-payment page directly, with no entrance query and no
                            // queryEntranceBean extra.
                            startActivity(it);
                        }
                    } else if ("2".equals(isOpen)) {
                        //2 - 有签约
                        String PHONE_NO = StringUtils.check(openAutoPayQueryBean.PHONE_NO);
                        if ("".equals(PHONE_NO)) {
                            alertToast(R.string.server_field_error);
                        } else {
                            showDialog(PHONE_NO);
                        }
                    } else if ("3".equals(isOpen)) {
                        //3 - 解约待生效
                    } else if ("4".equals(isOpen)) {
                        //4 - 签约待生效
                    }
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable error) {
                super.onError(error);
                cancelLoadingDialog();
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the location client if location was started and clears both fields, so a
        // callback cannot reach a finished client.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
            mLocationClient = null;
            locationOption = null;
        }
    }

    /** The household's entrance (OpenAutoPayPresenter.getStatusCode2) goes to the auto-payment page as queryEntranceBean. */
    @Override
    public void queryStatus(QueryEntranceResponse statusResponse) {
        // autoPayIntent was built in queryCustomerInformation2 just before the presenter call, so
        // it carries that household's extras; on a failed response no page opens.
        if (success(statusResponse)) {
            autoPayIntent.putExtra("queryEntranceBean", statusResponse.getData());
            startActivity(autoPayIntent);
        }
    }

    /**
     * Required by IAutoPayView; it does nothing here, so a presenter error leaves the screen as it
     * is.
     */
    @Override
    public void onError() {
    }

    /**
     * Also required by IAutoPayView and left empty in this screen.
     */
    @Override
    public void goNext(String cCachePhone) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result codes 7001 and 7002 are passed back with their data to whatever started this
        // screen, which then closes; any other code keeps it open.
        if (resultCode == 7001) {
            setResult(7001, data);
            finish();
        } else if (resultCode == 7002) {
            setResult(7002, data);
            finish();
        }
    }
}
