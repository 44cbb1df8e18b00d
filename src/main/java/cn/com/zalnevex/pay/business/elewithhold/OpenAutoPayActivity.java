/*
 * Lets the user open automatic electricity-fee payment by choosing a payment area, entering or
 * picking an account number, and passing the pair to OpenAutoPayPresenter. On create it starts two
 * requests: one loads the area list into the popup grid adapter, the other loads past accounts
 * into a list. Once the areas are in, a one-shot AMap location fix fills the area field if it is
 * still empty. The selected area code is kept in province_ID, which can come from a saved
 * preference, the history list, the location match, the popup grid or the area chooser screen, and
 * it is read whenever an open request is made. queryStatus, the IAutoPayView callback, switches on
 * the returned STATUS to either show a dialog or fill goGntent and start the next screen for
 * result; onActivityResult either forwards certain result codes and finishes, or applies and saves
 * a chosen area.
 */
package cn.com.zalnevex.pay.business.elewithhold;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.electricity.adapter.PayForEleGVProvinceAdapter;
import cn.com.zalnevex.pay.activity.guide.merge.binding.ChooseEcProvinceActivity;
import cn.com.zalnevex.pay.activity.treasure.activity.TreasureAutoPaymentActivity;
import cn.com.zalnevex.pay.activity.treasure.adapter.AutomaticRecordAdapter;
import cn.com.zalnevex.pay.activity.user.realname.RealNameMainActivity;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.base.ElectricPayApplication;
import cn.com.zalnevex.pay.business.common.bean.ProvinceResponse;
import cn.com.zalnevex.pay.business.common.biz.ICommonBiz;
import cn.com.zalnevex.pay.business.elewithhold.presentor.OpenAutoPayPresenter;
import cn.com.zalnevex.pay.business.elewithhold.view.IAutoPayView;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.EleUserList;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.EleUserListResponse;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.QueryEntranceBean;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.QueryEntranceResponse;
import cn.com.zalnevex.pay.business.lifepay.elec.biz.IElecBiz;
import cn.com.zalnevex.pay.dialog.PrompfDialog;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.mca.Province;
import cn.com.zalnevex.pay.network.event.ApiRequest;
import cn.com.zalnevex.pay.utils.ActivityUtils;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.ClearEditTextInput;
import cn.com.zalnevex.pay.utils.ResultCodeManage;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.ViewUtil;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalnevex.core.utils.java.GsonUtils;
import com.zalnevex.networkcomponent.ApiRequestParam;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.utils.ExceptionHandle;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One object serves as click handler, AMap location listener and IAutoPayView, so `this` is what
 * gets registered with the views, the location client and the presenter.
 */
public class OpenAutoPayActivity extends BaseActivity implements View.OnClickListener, AMapLocationListener,
        IAutoPayView {

    /**
     * Header name under which the stored temporary session id is sent with the province and record
     * requests.
     */
    private final static String KEY_SESSIONID = "SESSIONID";
    private LinearLayout parent;
    private AutomaticRecordAdapter adapter;   //自动交费记录适配器

    private TextView tv_province;  //显示省份
    private EditText ev_usernumber;//输入电号
    private PopupWindow popWindows;
    private View vPopWindow;
    private GridView popGridView;
    private PayForEleGVProvinceAdapter popAdapter;
    private List<Map<String, String>> provinceList;

    private LinearLayout ll_record, ll_more;
    private ListView listView;

    /**
     * Account number of the latest open request, taken from the input on confirm or from a tapped
     * history row; queryStatus falls back to it for POWER_USER_ID, and the status "12" dialog
     * reuses it.
     */
    private String userNumber;
    /**
     * Area code sent with each open request; the last writer wins among the saved preference, a
     * history row, the location match, the popup grid and the area chooser result.
     */
    private String province_ID;
    /**
     * Purchase type copied from the latest status response; in status "3" the value "01" picks an
     * advance-payment screen and "02" a post-payment screen, and statuses "4" and "5" pass it to
     * Province.goPaymentRuleSetActivity.
     */
    private String purchase_type;
    OpenAutoPayPresenter presenter;

    /**
     * Full history list from the record query; only the first three entries go into the adapter at
     * first, and the "more" click appends the rest from this list.
     */
    private List<Map<String, String>> myList;

    private ICommonBiz biz;
    private IElecBiz iElecBiz;
    /**
     * Set to true only after the province list has been loaded into popAdapter; until then a tap
     * on the area field cannot open the chooser.
     */
    private boolean isQueryProvinceOK = false;
    //标识是否点击了选择省份
    private boolean isClickProvince = false;
    /**
     * Starts true, so a successful province load always hints "定位中" and starts a location fix.
     */
    private boolean isOpenMap = true;
    private ImageView iv_clear_input;

    /**
     * The presenter and both Retrofit services are created before setView, so they exist before
     * any request or click can use them.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityList.activityList.add(this);
        setContentView(R.layout.ac_treasure_automatic_binding);

        presenter = new OpenAutoPayPresenter(this);
        // These Retrofit service interfaces are what the deprecated queryProvinceCode and
        // queryRecord paths call.
        biz = RetrofitClient.getInstance(this).create(ICommonBiz.class);
        iElecBiz = RetrofitClient.getInstance(this).create(IElecBiz.class);

        // initView must run before setView because the two queries started in setView fill
        // popAdapter, adapter and the record views that initView creates.
        initData();
        initView();
        setView();
    }

    /**
     * Makes sure paras is non-null, because the area click and onActivityResult both write keys
     * into it.
     */
    private void initData() {
        if (paras == null) {
            paras = new Bundle();
        }
    }

    /**
     * Finds the views, registers click handlers, prepares the popup grid content and restores the
     * last area chosen through the chooser screen.
     */
    private void initView() {
        findViewById(R.id.img_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText("开通自动交费");
        findViewById(R.id.ly_payforele_first_selectprovinces).setOnClickListener(this);
        findViewById(R.id.img_customerid_prompt).setOnClickListener(this);
        findViewById(R.id.btn_confirm).setOnClickListener(this);
        parent = (LinearLayout) findViewById(R.id.ly_ac_payforele_first);

        tv_province = (TextView) findViewById(R.id.tv_payforele_first_province);
        ev_usernumber = (EditText) findViewById(R.id.et_payforele_first_usernumber);

        ll_record = (LinearLayout) findViewById(R.id.ll_record);
        ll_more = (LinearLayout) findViewById(R.id.ll_more);
        ll_more.setOnClickListener(this);

        listView = (ListView) findViewById(R.id.lv_record);
        iv_clear_input = (ImageView) findViewById(R.id.iv_clear_input);

        adapter = new AutomaticRecordAdapter(this);
        listView.setAdapter(adapter);

        //初始化弹出popwindow的内容
        vPopWindow = LayoutInflater.from(this).inflate(
                R.layout.pop_payforele_first_province, null);
        // The popup content and its adapter are built once here; each showPopupWindow call wraps
        // this same view in a new PopupWindow, and the province query appends items to popAdapter.
        popGridView = (GridView)
                vPopWindow.findViewById(R.id.gv_pop_payforele_province_window);
        popAdapter = new PayForEleGVProvinceAdapter(this);
        popGridView.setAdapter(popAdapter);

        // Restores the area code saved by onActivityResult after a chooser selection, so the area
        // shows at once and the location match, which only fills an empty field, leaves it alone.
        if (!TextUtils.isEmpty(SharePreStore.get(context, "Open_Province_ID"))) {
            tv_province.setText(Province.getProvinceNameByShortCode(SharePreStore.get(context, "Open_Province_ID")));
            province_ID = SharePreStore.get(context, "Open_Province_ID");
        }


    }

    /**
     * Starts the province and history queries, then wires the history list so that tapping a row
     * reopens that account.
     */
    private void setView() {
        queryProvinceCode2();
        queryRecord2();

        // A history row holds its area under "PROV_CODE" and its account number under
        // "CUSTOME_ID"; both overwrite the current fields and are sent with isAgree "0" without
        // the length checks the confirm button applies.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Map map = (Map) adapter.getItem(position);
                province_ID = (String) map.get("PROV_CODE");
                userNumber = ((String) map.get("CUSTOME_ID")).toString();
                immediatelyOpen(userNumber, province_ID, "0");
            }
        });

        ClearEditTextInput.clearEditTextInput(ev_usernumber, iv_clear_input, "");
    }

    /**
     * Routes taps on back, help, the account-number prompt, confirm, the area field and "more" to
     * their actions.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;

            case R.id.img_help:
                goNext(AutomaticPaymentIntroduceActivity.class);
                break;
            case R.id.img_customerid_prompt:
                /**
                 * 点击 ？ 显示PopupWindow
                 */
                ViewUtil.showPopWindowForAccount(parent, this, ev_usernumber);
                break;
            case R.id.btn_confirm:

                // Only the displayed area text is checked here, not province_ID, so an area that
                // came from any of its sources passes this check.
                String province = tv_province.getText().toString().trim();
                if (province == null || "".equals(province)) {
                    alertToast("交费地区不能为空");
                    return;
                }

                // Area code "62" accepts 6 to 10 characters and every other code needs exactly 10;
                // for example an 8-character number passes with "62" but gets "请输入10位用电户号"
                // otherwise.
                userNumber = ev_usernumber.getText().toString().trim();
                if ("62".equals(province_ID)) {
                    if (userNumber.length() < 6 || userNumber.length() > 10) {
                        alertToast("请输入6-10位用电户号");
                        return;
                    }
                } else {
                    if (userNumber.length() != 10) {
                        alertToast("请输入10位用电户号");
                        return;
                    }
                }

                //开通
                immediatelyOpen(userNumber, province_ID, "0");
                break;
            case R.id.ly_payforele_first_selectprovinces:
                //隐藏软键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is dismissed first so it does not stay over the chooser screen or
                // the progress dialog.
                imm.hideSoftInputFromWindow(parent.getWindowToken(), 0);

                // With areas loaded, the chooser screen is opened with this class's simple name as
                // EXTRA_TYPE and request code 1300, and its answer arrives in onActivityResult.
                if (isQueryProvinceOK) {
                    paras.putString("EXTRA_TYPE", getClass().getSimpleName());
                    invokeActivity(ChooseEcProvinceActivity.class, "", paras, ACTIVITYHANDLERKEY_CHOOSE_PROVINCE);
                } else {
                    // Before the list arrives, the tap is remembered in isClickProvince; the
                    // province query then opens the popup grid once loading succeeds, rather than
                    // the chooser screen.
                    showProgressDialog();
                    isClickProvince = true;
                }
                break;
            case R.id.ll_more:
                // This row is shown only when the history holds more than three entries; for
                // example, with five records, indexes 3 and 4 are appended here after the first
                // three already shown, and the row hides so they are not added twice.
                ll_more.setVisibility(View.GONE);
                for (int i = 3; i < myList.size(); i++) {
                    Map<String, String> map = myList.get(i);
                    adapter.addData(map);
                }
                break;
            default:

                break;
        }
    }

    /**
     * Builds an untitled dialog with a transparent window from dg_payforele_balance, fills in a
     * message containing the given account number, and dismisses the dialog on confirm.
     */
    private void showDialog(String userNumber) {
        final Dialog dia = new Dialog(context);
        dia.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dia.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        dia.setContentView(R.layout.dg_payforele_balance);
        dia.show();
        TextView tv_describe = (TextView) dia.getWindow().findViewById(
                R.id.tv_describe);
        TextView tv_confirm = (TextView) dia.getWindow().findViewById(
                R.id.tv_confirm);
        tv_describe.setText("您的户号已被电e宝·交费盟2号（" + userNumber + "）账号开通了自动交费业务，如有疑问，您可通过电e宝首页人工客服或拨打客服电话400-00-00000进行咨询");
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dia.dismiss();
            }
        });
    }


    private AMapLocationClient mLocationClient = null;
    private AMapLocationClientOption locationOption = null;

    /**
     * Sets up a high-accuracy, single-fix AMap client that reports to onLocationChanged; it is
     * only started after the province list has been loaded, so the grid items exist to match
     * against.
     */
    private void initLocation() {

        mLocationClient = new AMapLocationClient(getApplicationContext());
        mLocationClient.setLocationListener(this);

        locationOption = new AMapLocationClientOption();

        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

        //设置为单次定位
        locationOption.setOnceLocation(true);

        locationOption.setInterval(60 * 1000);

        mLocationClient.setLocationOption(locationOption);

        // The client is released and cleared in onDestroy.
        mLocationClient.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // A null result is ignored, and a nonzero error code is only logged, so the area field
        // keeps its current text or hint.
        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {

                // This takes the first two characters of the located province name and checks
                // whether a province item contains them. A null name or one shorter than two
                // characters matches no item.
                String locatedProvince = amapLocation.getProvince();
                String provinceCode = (locatedProvince != null && locatedProvince.length() >= 2)
                        ? locatedProvince.substring(0, 2) : null;

                // Every grid item is checked, but once the first match fills the field the
                // emptiness check blocks later matches, so the first matching "VALUE" and its
                // "KEY" win.
                for (int i = 0; i < popAdapter.getCount(); i++) {
                    Map provinceMap = (Map) popAdapter.getItem(i);
                    String province = ((String) provinceMap.get("VALUE")).toString();
                    if (provinceCode != null && province.contains(provinceCode)) {
                        if (tv_province.getText().toString().trim() == null || tv_province.getText().toString().trim().equals("")) {
                            tv_province.setText(province);
                            String code = ((String) provinceMap.get("KEY")).toString();
                            province_ID = code;
                        }
                    }
                }
                // When nothing matched and no area was set before, the "定位中" hint is replaced with
                // a prompt to choose an area.
                if (tv_province.getText().toString().trim() == null || tv_province.getText().toString().trim().equals("")) {
                    tv_province.setHint("请选择交费地区");
                }
            } else {
                Log.e("AmapError", "location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
            }
        }
    }


    /**
     * 弹出PopupWindow
     * 大小为match_parent
     *
     * @param view
     */
    private void showPopupWindow(View view) {
        // The popup covers the whole screen, is focusable and is anchored at the bottom of the
        // given view; its listeners are bound again after each show.
        popWindows = new PopupWindow(vPopWindow, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        popWindows.setFocusable(true);
        // A background drawable is set so that a touch outside the popup or the back key can
        // dismiss it.
        popWindows.setBackgroundDrawable(new BitmapDrawable());
        popWindows.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        popclickLinster();
    }

    /**
     * Binds the background and cancel views to dismiss the popup, and binds grid item taps to set
     * the area text and province_ID from the item's "VALUE" and "KEY".
     */
    private void popclickLinster() {
        /**
         * 点击背景关闭
         */
        vPopWindow.findViewById(R.id.ly_pop_payforele_bg)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popWindows.dismiss();
                    }
                });
        /**
         * 点击窗口取消
         */
        vPopWindow.findViewById(R.id.img_pop_payforele_province_cancle)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popWindows.dismiss();
                    }
                });
        /**
         * 点击选择某个省份
         */
        popGridView
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        Map map = (Map) popAdapter.getItem(position);
                        final String key = ((String) map.get("KEY")).toString();
                        final String value = ((String) map.get("VALUE")).toString();

                        // Keys "13", "133" and "15" first show a confirmation dialog whose second
                        // line lists the areas covered by that key; other keys are applied
                        // directly.
                        if ("13".equals(key) || "133".equals(key) || "15".equals(key)) {
                            final Dialog dia = new Dialog(context);
                            dia.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dia.getWindow().setBackgroundDrawableResource(
                                    android.R.color.transparent);
                            dia.setContentView(R.layout.dg_payforele_special_province);
                            dia.show();

                            TextView tv_payforele_special_province_name = (TextView) dia.getWindow().findViewById(
                                    R.id.payforele_special_province_name);
                            TextView tv_payforele_special_province_name2 = (TextView) dia.getWindow().findViewById(
                                    R.id.payforele_special_province_name2);
                            if ("13".equals(key)) {
                                tv_payforele_special_province_name2.setText("（包括石家庄、保定、沧州、衡水、邢台、邯郸）");
                            } else if ("133".equals(key)) {
                                tv_payforele_special_province_name2.setText("（包括唐山 、张家口 、秦皇岛 、承德 、廊坊） ");
                            } else if ("15".equals(key)) {
                                tv_payforele_special_province_name2.setText("（包 括 赤 峰 、通 辽 、呼伦贝尔 、兴 安）");
                            }
                            tv_payforele_special_province_name.setText(value);

                            TextView tv_payforele_first_dialog_cancel = (TextView) dia.getWindow().findViewById(
                                    R.id.tv_payforele_first_dialog_cancel);
                            tv_payforele_first_dialog_cancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dia.dismiss();
                                }
                            });

                            TextView tv_payforele_first_dialog_know = (TextView) dia.getWindow().findViewById(
                                    R.id.tv_payforele_first_dialog_know);
                            // Only this button applies the choice and closes the popup; the
                            // dialog's cancel button leaves the popup open with the previous area
                            // unchanged.
                            tv_payforele_first_dialog_know.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dia.dismiss();
                                    tv_province.setText(value);
                                    province_ID = key;
                                    popWindows.dismiss();

                                }
                            });

                        } else {
                            // A choice made in the popup sets province_ID but is not saved to
                            // preferences, unlike a choice returned from the chooser screen.
                            tv_province.setText(value);
                            province_ID = key;
                            popWindows.dismiss();
                        }
                    }
                });
    }

    /**
     * Current province-list request: sends the session id header, fills popAdapter on success,
     * then starts location and opens the popup if the area field was tapped before loading
     * finished.
     */
    private void queryProvinceCode2() {
        ApiRequestParam requestParam = new ApiRequestParam();
        requestParam.addHeader(KEY_SESSIONID, SharePreStore.get(context, "tempSessionId"));
        showLoadingDialog();
        NetworkData.listProvince2(requestParam, new Observer<cn.com.zalnevex.pay.business.common.bean.Province>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(cn.com.zalnevex.pay.business.common.bean.Province province) {
                cancelLoadingDialog();
                // The raw Province result is placed in a ProvinceResponse with a success header
                // from HttpCompatibleInterfaceTools, so it goes through the same success() check
                // as the response type used by the deprecated path.
                ProvinceResponse correct = new ProvinceResponse();
                correct.setHeader(HttpCompatibleInterfaceTools.getCorrectResponseHeader());
                correct.setData(province);
                if (success(correct)) {
                    // The data is turned back into JSON so its "REC" array can be read as a list
                    // of string maps, each holding "KEY" and "VALUE" for one grid item.
                    String data = new Gson().toJson(correct.getData());

                    JsonParser jp = new JsonParser();
                    JsonObject asJsonObject = jp.parse(data).getAsJsonObject();
                    JsonArray jsonArray = asJsonObject.getAsJsonArray("REC");


                    List<Map<String, String>> list = GsonUtils.gsonToListMaps(jsonArray.toString(), String.class);

                    for (int i = 0; i < list.size(); i++) {
                        Map<String, String> Pro = list.get(i);
                        popAdapter.addData(Pro);
                    }
                    // The flag is set before the location start and popup opening, so an area tap
                    // made from now on goes straight to the chooser screen.
                    isQueryProvinceOK = true;
                    if (isOpenMap) {
                        tv_province.setHint("定位中");
                        initLocation();
                    }
                    if (isClickProvince) {
                        showPopupWindow(parent);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                cancelLoadingDialog();
                // Failures are wrapped into an ApiResponse and passed to the same success() check;
                // the loaded flag stays false, so area taps keep only showing a progress dialog.
                ApiResponse correct = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
                success(correct);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 查询省份
     */
    @Deprecated
    private void queryProvinceCode() {
        // Older province-list path using the biz service and BaseSubscriber; on success its
        // handling matches queryProvinceCode2 step for step.
        showLoadingDialog();
        Map<String, String> header = new HashMap<>();
        header.put("SESSIONID", SharePreStore.get(context, "tempSessionId"));
        ApiRequest requset = new ApiRequest(header, this);
        RetrofitClient.execute(biz.listProvince(GsonUtils.toJson(requset)), new BaseSubscriber<ProvinceResponse>(this) {
            @Override
            public void onNext(ProvinceResponse provinceResponse) {
                super.onNext(provinceResponse);
                cancelLoadingDialog();
                if (success(provinceResponse)) {
                    String data = new Gson().toJson(provinceResponse.getData());

                    JsonParser jp = new JsonParser();
                    JsonObject asJsonObject = jp.parse(data).getAsJsonObject();
                    JsonArray jsonArray = asJsonObject.getAsJsonArray("REC");


                    List<Map<String, String>> list = GsonUtils.gsonToListMaps(jsonArray.toString(), String.class);

                    for (int i = 0; i < list.size(); i++) {
                        Map<String, String> Pro = list.get(i);
                        popAdapter.addData(Pro);
                    }
                    isQueryProvinceOK = true;
                    if (isOpenMap) {
                        tv_province.setHint("定位中");
                        initLocation();
                    }
                    if (isClickProvince) {
                        showPopupWindow(parent);
                    }
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                super.onError(responeThrowable);
                cancelLoadingDialog();
            }
        });
    }

    /**
     * 自动交费记录
     */
    private void queryRecord2() {
        // Current history request: reads the "REC" array into myList and shows up to three rows,
        // with the "more" row handling the rest.
        ApiRequestParam requestParam = new ApiRequestParam();
        requestParam.addHeader(KEY_SESSIONID, SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));
        showLoadingDialog();
        NetworkData.queryDkPowerHistroyUsersNet(requestParam, new Observer<EleUserList>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(final EleUserList responseData) {
                cancelLoadingDialog();
                // The raw result is wrapped as a success ApiResponse so success() can inspect it
                // in the same way as a server response.
                ApiResponse correct = HttpCompatibleInterfaceTools.wrapCorrectResponse(responseData);
                if (success(correct)) {
                    String dataREC = new Gson().toJson(correct.getData());
                    JsonParser jp2 = new JsonParser();
                    JsonObject asJsonObject2 = jp2.parse(dataREC).getAsJsonObject();
                    JsonArray jsonArray = asJsonObject2.getAsJsonArray("REC");

                    myList = GsonUtils.gsonToListMapsString(jsonArray.toString());
                    // A null list returns early and leaves the record and "more" views in their
                    // layout state.
                    if (myList == null) {
                        return;
                    }

                    // Zero records hides both rows; for example, two records are both shown and
                    // "more" is hidden, while seven records show the first three and make "more"
                    // visible.
                    int size = myList.size();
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
            public void onError(Throwable e) {
                cancelLoadingDialog();
                ApiResponse correct = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
                success(correct);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 自动交费记录
     */
    @Deprecated
    private void queryRecord() {
        // Older history path using iElecBiz and BaseSubscriber; on success its branch logic is the
        // same as queryRecord2.
        showLoadingDialog();

        Map<String, String> header = new HashMap<>();
        header.put("SESSIONID", SharePreStore.get(context, "tempSessionId"));
        ApiRequest requset = new ApiRequest(header, this);
        RetrofitClient.execute(iElecBiz.queryDkPowerHistroyUsers(GsonUtils.toJson(requset)), new BaseSubscriber<EleUserListResponse>(this) {
            @Override
            public void onNext(EleUserListResponse eleUserListResponse) {
                super.onNext(eleUserListResponse);
                cancelLoadingDialog();
                if (success(eleUserListResponse)) {
                    String dataREC = new Gson().toJson(eleUserListResponse.getData());
                    JsonParser jp2 = new JsonParser();
                    JsonObject asJsonObject2 = jp2.parse(dataREC).getAsJsonObject();
                    JsonArray jsonArray = asJsonObject2.getAsJsonArray("REC");

                    myList = GsonUtils.gsonToListMapsString(jsonArray.toString());
                    if (myList == null) {
                        return;
                    }

                    int size = myList.size();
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
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                super.onError(responeThrowable);
                cancelLoadingDialog();
            }
        });
    }


    /**
     * isAgree is "0" from the confirm button and history rows, and "2" from the status "12"
     * dialog.
     */
    private void immediatelyOpen(String userNumber, String province_ID, String isAgree) {
        presenter.getStatusCode2(userNumber, province_ID, isAgree);
    }

    /**
     * Holds the intent built by the latest queryStatus call; the status "4" dialog callback reads
     * it later, when the user confirms.
     */
    Intent goGntent;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroys and releases the location client, so a fix that arrives late cannot reach a
        // finished activity through this client.
        if (null != mLocationClient) {
            mLocationClient.onDestroy();
            mLocationClient = null;
            locationOption = null;
        }
    }


    /**
     * Request code for the area chooser screen, matched in onActivityResult.
     */
    private static final int ACTIVITYHANDLERKEY_CHOOSE_PROVINCE = 1300;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result codes are checked before request codes, so a 7001 or 7002 from any child screen,
        // including the chooser, is passed to this screen's caller and this screen then finishes.
        if (resultCode == 7001) {
            setResult(7001, data);

            finish();
        } else if (resultCode == 7002) {
            setResult(7002, data);
            finish();
        } else if (requestCode == 999) {
            setResult(7002, data);
            finish();
        } else if (requestCode == ACTIVITYHANDLERKEY_CHOOSE_PROVINCE
                && resultCode == ResultCodeManage.CHOOSE_EC_PROVINCE_RESULT) {
            // The chooser returns the name under "Province" and the code under "ProvinceNumber";
            // the code goes into paras as AREA_CODE and into province_ID.
            String provinceName = data.getStringExtra("Province");
            String provinceNumber = data.getStringExtra("ProvinceNumber");
            paras.putString("AREA_CODE", provinceNumber);
            province_ID = provinceNumber;

            tv_province.setText(provinceName);
            // Saved under "Open_Province_ID" so that initView restores this area the next time the
            // screen opens.
            SharePreStore.save(context, "Open_Province_ID", province_ID);
        }
    }

    @Override
    public void goNext(String status) {
        showToast("status = " + status);
    }

    @Override
    public void queryStatus(QueryEntranceResponse result) {
        if (success(result)) {
            final QueryEntranceBean queryEntranceBean = result.getData();
            final String statusContinue = queryEntranceBean.getSTATUS();
            // SIGN_CONTINUE is set to "0" on the bean before the bean is put into the intent, so
            // the next screen receives it with that value.
            queryEntranceBean.setSIGN_CONTINUE("0");
            purchase_type = queryEntranceBean.getPURCHASE_TYPE();
            final String supportNewDk = queryEntranceBean.getSUPPORT_NEW_DK();
            String msgTip = queryEntranceBean.getMSG_TIP();


            goGntent = new Intent();
            goGntent.putExtra("queryEntranceBean", queryEntranceBean);
            goGntent.putExtra("PROVINCE_CODE", queryEntranceBean.getSHORT_PROVINCE_CODE());
            // The server's POWER_USER_ID is preferred; if it is empty, the number last sent from
            // this screen is used.
            if (!TextUtils.isEmpty(queryEntranceBean.getPOWER_USER_ID())) {
                goGntent.putExtra("POWER_USER_ID", queryEntranceBean.getPOWER_USER_ID());
            } else {
                goGntent.putExtra("POWER_USER_ID", userNumber);
            }

            // The string switch needs a non-null STATUS, and values outside "0" to "12" match no
            // case; cases that set no target class depend on ActivityUtils.isIntentAvailable below
            // to decide whether the intent is launched.
            switch (statusContinue) {
                // Statuses "0" and "6" only show msgTip in a prompt whose buttons do nothing more
                // than close it.
                case "0":
                    showCustomDialog(this, msgTip, "确定", "", "提示", new PrompfDialog.UpdateOnclickListener() {

                        @Override
                        public void dismiss() {

                        }

                        @Override
                        public void BtnYesOnClickListener(View v) {

                        }

                        @Override
                        public void BtnCancleOnClickListener(View v) {

                        }
                    });
                    break;
                // Status "1" sends the short province code with IS_OPEN "1", while status "2"
                // replaces it with the full PROVINCE_CODE and IS_OPEN "2"; both open
                // TreasureAutoPaymentActivity.
                case "1":
                    goGntent.putExtra("PROVINCE_CODE", queryEntranceBean.getSHORT_PROVINCE_CODE());
                    goGntent.putExtra("IS_OPEN", "1");
                    goGntent.setClass(this, TreasureAutoPaymentActivity.class);
                    break;
                case "2":
                    goGntent.putExtra("PROVINCE_CODE", queryEntranceBean.getPROVINCE_CODE());
                    goGntent.putExtra("IS_OPEN", "2");
                    goGntent.setClass(this, TreasureAutoPaymentActivity.class);
                    break;
                // The target is chosen by purchase type ("01" advance, "02" post) and by
                // Province.isNewWithHoldProvice on SUPPORT_NEW_DK and the short code, which picks
                // the new or manage screen; any other purchase type sets no class.
                case "3":
                    goGntent.putExtra("type", "withhold_manage");
                    if ("01".equals(purchase_type)) {
                        if (Province.isNewWithHoldProvice(supportNewDk, result.getData().getSHORT_PROVINCE_CODE())) {
                            goGntent.setClass(this, AdvancePaymentWithholdNewActivity.class);
                        } else {
                            goGntent.setClass(this, AdvancePaymentWithholdManageActivity.class);
                        }
                    } else if ("02".equals(purchase_type)) {
                        if (Province.isNewWithHoldProvice(supportNewDk, result.getData().getSHORT_PROVINCE_CODE())) {
                            goGntent.setClass(this, PostPaymentWithholdNewActivity.class);
                        } else {
                            goGntent.setClass(this, PostPaymentWithholdManageActivity.class);
                        }
                    }

                    break;
                // Confirming the prompt lets Province.goPaymentRuleSetActivity prepare goGntent
                // and starts it with startActivity, not for result; cancel does nothing.
                case "4":
                    showCustomDialog(this, msgTip, "继续", "取消", "提示", new PrompfDialog.UpdateOnclickListener() {

                        @Override
                        public void BtnYesOnClickListener(View v) {
                            Province.goPaymentRuleSetActivity(getContext(), purchase_type, goGntent, queryEntranceBean.getSHORT_PROVINCE_CODE(), statusContinue, supportNewDk);
                            startActivity(goGntent);
                        }

                        @Override
                        public void BtnCancleOnClickListener(View v) {

                        }

                        @Override
                        public void dismiss() {

                        }
                    });
                    break;
                // Same preparation as status "4" but without a prompt, so the launch at the end of
                // the method uses whatever target it set.
                case "5":
                    Province.goPaymentRuleSetActivity(getContext(), purchase_type, goGntent, result.getData().getSHORT_PROVINCE_CODE(), statusContinue, supportNewDk);
                    break;
                case "6":
                    showCustomDialog(this, msgTip, "确定", "取消", "提示", new PrompfDialog.UpdateOnclickListener() {

                        @Override
                        public void dismiss() {
                        }

                        @Override
                        public void BtnYesOnClickListener(View v) {
                        }

                        @Override
                        public void BtnCancleOnClickListener(View v) {
                        }
                    });
                    break;

                // Statuses "7" and "8" show a fixed message, and confirming calls onResume()
                // directly on this activity.
                case "7":
                    showCustomDialog(OpenAutoPayActivity.this, "您在其他渠道签约代扣，本渠道代扣已解除。", "确定", "", "", new PrompfDialog.UpdateOnclickListener() {

                        @Override
                        public void BtnYesOnClickListener(View v) {
                            onResume();
                        }

                        @Override
                        public void BtnCancleOnClickListener(View v) {

                        }

                        @Override
                        public void dismiss() {

                        }
                    });
                    break;
                case "8":
                    showCustomDialog(OpenAutoPayActivity.this, "自动交费仅支持低压费控居民用户。", "确定", "", "", new PrompfDialog.UpdateOnclickListener() {

                        @Override
                        public void BtnYesOnClickListener(View v) {
                            onResume();
                        }

                        @Override
                        public void BtnCancleOnClickListener(View v) {

                        }

                        @Override
                        public void dismiss() {

                        }
                    });
                    break;
                case "9":
                    // Confirming opens RealNameMainActivity with a plain startActivity; goGntent
                    // is left without a target.
                    showCustomDialog(OpenAutoPayActivity.this, "开通代扣需先进行实名认证。", "去认证", "取消", "", new PrompfDialog.UpdateOnclickListener() {

                        @Override
                        public void BtnYesOnClickListener(View v) {
                            Intent goIntent = new Intent();
                            goIntent.setClass(OpenAutoPayActivity.this, RealNameMainActivity.class);
                            startActivity(goIntent);
                        }

                        @Override
                        public void BtnCancleOnClickListener(View v) {

                        }

                        @Override
                        public void dismiss() {

                        }
                    });
                    break;
                // Statuses "10" and "11" open the new advance-payment and post-payment screens
                // respectively, with isShowTip set to true.
                case "10":
                    goGntent.putExtra("type", "withhold_manage");
                    goGntent.putExtra("isShowTip", true);
                    goGntent.setClass(this, AdvancePaymentWithholdNewActivity.class);
                    break;
                case "11":
                    goGntent.putExtra("type", "withhold_manage");
                    goGntent.putExtra("isShowTip", true);
                    goGntent.setClass(this, PostPaymentWithholdNewActivity.class);
                    break;
                // Confirming sends the same account and area again with isAgree "2", which leads
                // to another queryStatus round.
                case "12":
                    showCustomDialog(OpenAutoPayActivity.this, getResources().getString(R.string.tip_ele_auto_withhold_query_cancelling_to_upgrade), "解约并升级", "取消", "", new PrompfDialog.UpdateOnclickListener() {

                        @Override
                        public void BtnYesOnClickListener(View v) {
                            presenter.getStatusCode2(userNumber, province_ID, "2");
                        }

                        @Override
                        public void BtnCancleOnClickListener(View v) {
                        }

                        @Override
                        public void dismiss() {
                        }
                    });
                    break;
            }


            // Intents with a target set are started with request code 7007; onActivityResult
            // forwards any 7001 or 7002 that comes back and finishes this screen.
            if (ActivityUtils.isIntentAvailable(this, goGntent)) {
                startActivityForResult(goGntent, 7007);
            }
        }
    }

    @Override
    public void onError() {

    }

}
