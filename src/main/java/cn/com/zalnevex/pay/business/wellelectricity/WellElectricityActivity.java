/*
 * Runs the entry screen where a user picks a province, enters or scans a meter asset number or
 * account number, and asks the server to check it. Server replies arrive through the
 * view-interface callbacks, which open follow-up screens or show dialogs depending on status codes
 * in the response. check is the single dispatch point: its boolean picks WellElectricityHNPre for
 * the 41101 code and WellElectricityPre for the other three, and the matching callback is
 * checkInfoHN or checkInfo. provinceCode, lists, scanFlag and the history adapter are shared
 * state. Views must be bound in intView before getDatas and setListener run, and the scan branch
 * in onCreate relies on getDatas having read the launch extras first.
 */
package cn.com.zalnevex.pay.business.wellelectricity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.AllProtocolActivity;
import cn.com.zalnevex.pay.activity.AllProtocolConstant;
import cn.com.zalnevex.pay.activity.bill.details.DetailAllActivity;
import cn.com.zalnevex.pay.activity.guide.merge.binding.BindingAddAccountActivity;
import cn.com.zalnevex.pay.activity.guide.merge.binding.ChooseEcProvinceActivity;
import cn.com.zalnevex.pay.activity.h5.ScanFailActivity;
import cn.com.zalnevex.pay.activity.user.realname.RealNameMainActivity;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.base.ElectricPayApplication;
import cn.com.zalnevex.pay.business.wellelectricity.adapter.WellElectrivityHistoryAdapter;
import cn.com.zalnevex.pay.business.wellelectricity.bean.WellsHistoryVo;
import cn.com.zalnevex.pay.business.wellelectricity.bean.request.GetReadConsistentResp;
import cn.com.zalnevex.pay.business.wellelectricity.bean.response.CheckWellDetailInfoResponse;
import cn.com.zalnevex.pay.business.wellelectricity.bean.response.CheckWellDetailInfoResponseHN;
import cn.com.zalnevex.pay.business.wellelectricity.bean.response.CheckWellUsingResponse;
import cn.com.zalnevex.pay.business.wellelectricity.bean.response.FinishUsePowerResponse;
import cn.com.zalnevex.pay.business.wellelectricity.bean.response.QueryInElectricityBean;
import cn.com.zalnevex.pay.business.wellelectricity.heNan.WellElectricityDetailHN;
import cn.com.zalnevex.pay.business.wellelectricity.hunan.ExceptionOrdersListActivity;
import cn.com.zalnevex.pay.business.wellelectricity.presenter.UsingPowerInfoPre;
import cn.com.zalnevex.pay.business.wellelectricity.presenter.WellElectricityPre;
import cn.com.zalnevex.pay.business.wellelectricity.presenter.henan.WellElectricityHNPre;
import cn.com.zalnevex.pay.business.wellelectricity.utils.CustomDialogUtils;
import cn.com.zalnevex.pay.business.wellelectricity.view.IWellElectricityMainView;
import cn.com.zalnevex.pay.business.wellelectricity.view.IWellElectricityUsingView;
import cn.com.zalnevex.pay.dialog.PrompfDialog;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.mca.Province;
import cn.com.zalnevex.pay.utils.OCRHttpUtil;
import cn.com.zalnevex.pay.utils.ResultCodeManage;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.SystemUtil;

import com.zalnevex.core.utils.android.NetWorkUtils;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * 井井通电首页
 */
public class WellElectricityActivity extends BaseActivity implements View.OnClickListener, IWellElectricityMainView, IWellElectricityUsingView {
    private LinearLayout img_back;// 返回键
    private TextView tv_title;// 标题

    private ImageView img_right;// 账单明细
    private EditText et_wellelec_number;
    private ImageView img_wellelec_scan;
    private LinearLayout ll_wellelec_introduce;
    private Button btn_well_elec_confirm;
    private LinearLayout ll_wellelec_province;
    private TextView tv_wellelec_first_province;
    private ListView listview_wellec_detail;
    private ImageView img_payforele_first_more;
    /**
     * Province code that decides which prefix and length rule applies and which presenter check
     * uses. It is loaded from shared preferences in onCreate, then replaced by the province picker
     * result in onActivityResult, and by scan prefixes in checkProvince, judgeSD and judgeHN.
     */
    private String provinceCode;
    private TextView tv_well_main_tip;
    private WellElectrivityHistoryAdapter wellElectrivityHistoryAdapter;
    /**
     * Full history list from the launch intent or from wellManageResponse. The adapter may hold
     * only its first three rows. The click handlers index this full list by row position, which
     * matches because the visible rows are always a prefix of it.
     */
    private List<WellsHistoryVo> lists;
    /**
     * Set from the launch extra in getDatas and cleared in onPause. checkInfo reads it to decide
     * whether to request the history again after a successful check.
     */
    private boolean scanFlag;// 扫描标志
    /**
     * Raw scanned text passed in by the launching screen. It is parsed in onCreate only when
     * scanFlag is true.
     */
    private String scanResult;// 扫描返回的结果
    private String return_status;
    private String return_message;
    /**
     * Presenter used when check is called with isHN false. It also serves the history refresh, the
     * usage lookup and the read-consistency query.
     */
    private WellElectricityPre wellElectricityPre;
    /**
     * Presenter used only when check is called with isHN true.
     */
    private WellElectricityHNPre wellElectricityHNPre;// 河南

    /**
     * Hidden unless getReadConsistent reports STATUS "1". It is hidden again when a province whose
     * number does not start with "43" is picked.
     */
    private TextView tv_stop_in;

    /**
     * The order of steps matters: views are bound, listeners attached and intent extras read
     * before the presenters exist. The list click handlers created in getDatas call check only
     * later, on a tap, so the presenters are set by then.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_wellelc_main);
        // Must run first, because setListener and getDatas dereference the view fields it assigns.
        intView();
        setListener();
        // Fills scanResult, scanFlag and lists from the intent, which the scan branch below
        // depends on.
        getDatas();
        // Registers this screen in the shared static activity list.
        ActivityList.activityList.add(this);
        wellElectricityPre = new WellElectricityPre(this);
        wellElectricityHNPre = new WellElectricityHNPre(this);
        // Restores the last province code saved in preferences. If it matches none of the four
        // codes below, the scan branch checks nothing and shows no message.
        provinceCode = SharePreStore.get(ElectricPayApplication.getContext(),"Province_CodeNum");
        String[] result;
        // Scan path: parse the scanned text, let checkProvince adjust provinceCode, and then send
        // field 1 as the key and field 2 as the type. For example, "0801#a&b&02" parses to
        // ["a","b","02"], so the key is "b" and the type is "02".
        if (scanFlag){
            if (NetWorkUtils.isNetworkAvailable(this)) {
                // Returns null when the text has no "#" or its middle piece has fewer than three
                // "&" fields.
                result = splitResult(scanResult);
                // Called before the province branches so that a scan can switch provinceCode. It
                // has no effect while 41101, 37101 or 43101 is already selected.
                checkProvince(scanResult);
                if (result != null && (result[1] != null) && (result[2] != null)) {
                    // The key is shown in the input box before the request is made.
                    et_wellelec_number.setText(result[1].toString().trim());

                    // Each known code sets the province label and tag and then checks. Only 41101
                    // passes isHN true, so only that code goes to the HN presenter.
                    if ("37101".equals(provinceCode)) {
                        tv_wellelec_first_province.setText("山东");
                        tv_wellelec_first_province.setTag("37101");
                        check(result[1], result[2], provinceCode,false);
                    } else if ("43101".equals(provinceCode)) {
                        tv_wellelec_first_province.setText("湖南");
                        tv_wellelec_first_province.setTag("43101");
                        check(result[1], result[2], provinceCode,false);
                    } else if ("41101".equals(provinceCode)) {
                        tv_wellelec_first_province.setText("河南");
                        tv_wellelec_first_province.setTag("41101");
                        check(result[1], result[2], provinceCode,true);
                    } else if("22101".equals(provinceCode)){
                        tv_wellelec_first_province.setText("吉林");
                        tv_wellelec_first_province.setTag("22101");
                        check(result[1], result[2], provinceCode,false);
                    }
                } else {
                    // Reached when the scan had no "#" or too few fields.
                    showToast("不存在该用户号或电表资产号！");
                }
            } else {
                // The scan is dropped when there is no network; scanFlag stays set until onPause.
                Toast.makeText(this, "当前网络不可以用，请检查网络", Toast.LENGTH_SHORT).show();
            }
        }
    }
    // 获取数据
    private void getDatas() {
        // Reads the launch extras. The intent is null-checked, but lists may still be null if the
        // extra is absent.
        Intent intent = getIntent();
        if (intent!=null){
            scanResult = intent.getStringExtra("ScanResult");
            scanFlag = intent.getBooleanExtra("scanFlag",false);
            // Unchecked cast of the serializable extra to a list of history rows.
            lists = (List<WellsHistoryVo>) intent.getSerializableExtra("LIST");
            // The "more" icon is shown only when there are more than three rows. Clicking it
            // expands the list to full length.
            if (lists!=null&&lists.size()>3){
                img_payforele_first_more.setVisibility(View.VISIBLE);
            }
        }
        // With four or more rows, only the first three go to the adapter as a subList view. With
        // zero to three rows, the whole list is used. With no list, the adapter stays null.
        if (lists != null&&lists.size()>3) {
            wellElectrivityHistoryAdapter = new WellElectrivityHistoryAdapter(this, lists.subList(0, 3));
        }else if(lists!=null&&lists.size()<=3){
            wellElectrivityHistoryAdapter = new WellElectrivityHistoryAdapter(this, lists);
        }
        // The adapter may be null here, leaving the list without rows.
        listview_wellec_detail.setAdapter(wellElectrivityHistoryAdapter);
        // Tapping a history row re-checks that row's meter. Position i indexes the full list,
        // which is valid because the visible rows are its first three or all of it.
        listview_wellec_detail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                WellsHistoryVo wellsHistoryVo = lists.get(i);
                String electric_METER_ID = wellsHistoryVo.getELECTRIC_METER_ID();
                String prov_CODE = wellsHistoryVo.getPROV_CODE();
                if ("41101".equals(prov_CODE)) {
                    // History rows are always checked with type "02". The HN presenter is used
                    // only for 41101.
                    check(electric_METER_ID, "02", prov_CODE,true);
                } else if ("37101".equals(prov_CODE) ||
                        "43101".equals(prov_CODE) || "22101".equals(prov_CODE)) {
                    check(electric_METER_ID, "02", prov_CODE,false);
                }
                // Rows with any other province code trigger no check but are still reported to the
                // analytics helper.
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
            }
        });
    }
    /**
     * Only replaces the stored intent. getDatas, which reads the extras, is called from onCreate
     * in this class, so new extras are not parsed here.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    protected void onPause() {
        // After the screen leaves the foreground, a late checkInfo reply no longer triggers the
        // history refresh.
        super.onPause();
        //把标志置空
        scanFlag =false;
    }
    // 切换省份
    private void refreshProvinceAndCode() {
        // Copies the saved city name and province code from preferences into the label, the tag
        // and provinceCode together, so all three stay in step.
        tv_wellelec_first_province.setText(SharePreStore.get(ElectricPayApplication.getContext(), "cityName"));
        provinceCode = SharePreStore.get(ElectricPayApplication.getContext(), "Province_CodeNum");
        tv_wellelec_first_province.setTag(provinceCode);
    }
    // 设置监听
    private void setListener() {
        // Every clickable view routes to the single onClick switch on its view id.
        img_back.setOnClickListener(this);
        img_right.setOnClickListener(this);
        img_wellelec_scan.setOnClickListener(this);
        ll_wellelec_introduce.setOnClickListener(this);
        et_wellelec_number.setOnClickListener(this);
        btn_well_elec_confirm.setOnClickListener(this);
        ll_wellelec_province.setOnClickListener(this);
        img_payforele_first_more.setOnClickListener(this);
        tv_stop_in.setOnClickListener(this);
    }
    // 绑定id
    private void intView() {
        img_back = (LinearLayout) findViewById(R.id.img_back);
        img_right = (ImageView) findViewById(R.id.img_right);// 账单明细
        tv_title = (TextView) findViewById(R.id.tv_title);
        // The right-hand title icon is made visible and given the bill drawable; it opens the bill
        // detail screen.
        img_right.setVisibility(View.VISIBLE);
        img_right.setBackground(getResources().getDrawable(R.drawable.ac_well_bill));// 账单明细
        tv_title.setText("井井通电");
        et_wellelec_number = (EditText) findViewById(R.id.et_wellelec_number);// 请输入户号或电表资产号
        img_wellelec_scan = (ImageView) findViewById(R.id.img_wellelec_scan);// 扫码
        ll_wellelec_introduce = (LinearLayout) findViewById(R.id.ll_wellelec_introduce);// 帮助说明
        btn_well_elec_confirm = (Button) findViewById(R.id.btn_well_elec_confirm);// 确定
        ll_wellelec_province = (LinearLayout) findViewById(R.id.ll_wellelec_province);// 选地省
        tv_wellelec_first_province = (TextView) findViewById(R.id.tv_wellelec_first_province);// 第一个地省
        listview_wellec_detail = (ListView) findViewById(R.id.listview_wellec_detail);// 列表
        img_payforele_first_more = (ImageView) findViewById(R.id.img_payforele_first_more);
        tv_well_main_tip = (TextView) findViewById(R.id.tv_well_main_tip);// 说明
        // Html.fromHtml renders the font tag, so only the trailing phrase is drawn in the given
        // colour.
        tv_well_main_tip.setText(Html.fromHtml("点击查看井井通电<font color='#4A90E2'>帮助说明</font>"));

        tv_stop_in = (TextView) findViewById(R.id.tv_stop_in);
    }
    @Override
    public void onClick(View v) {
        // Each branch ends with break, and every click, whichever branch handled it, is reported
        // to the analytics helper after the switch.
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.img_right:
                // Opens the bill detail screen without finishing this one.
                goNext(DetailAllActivity.class, false);
                break;
            case R.id.img_wellelec_scan:
                 // Only the camera-permission helper is called here. A scan result, if any, is
                 // handled in onActivityResult under request code 4096.
                 SystemUtil.cameraPromissionIfRefuse(this);
                 break;
            case R.id.ll_wellelec_introduce:
                // Opens the help page through the shared protocol screen, using the help URL
                // constant.
                AllProtocolActivity.launch(this, "帮助说明", AllProtocolConstant.SKIP_URL_HELP,"",false);
                break;
            case R.id.et_wellelec_number:
                break;
            case R.id.btn_well_elec_confirm:
                // With empty input, the hint shown depends on the current province. An unknown or
                // null code falls through to the generic hint.
                String wellElecNumber = et_wellelec_number.getText().toString().trim();
                if (TextUtils.isEmpty(wellElecNumber)) {
                    if ("41101".equals(provinceCode)) {
                        Toast.makeText(context, "电表资产号为41开头的22位数字", Toast.LENGTH_SHORT).show();
                        break;
                    } else if ("37101".equals(provinceCode)) {
                        Toast.makeText(context, "电表资产号为37开头的15位或者22位数字", Toast.LENGTH_SHORT).show();
                        break;
                    } else if ("43101".equals(provinceCode)) {
                        Toast.makeText(context, "电表资产号为43开头22位数字", Toast.LENGTH_SHORT).show();
                        break;
                    }else if("22101".equals(provinceCode)){
                        Toast.makeText(context, "电表资产号为22开头的21位或者22位数字", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    Toast.makeText(context, "请输入电表资产号", Toast.LENGTH_SHORT).show();
                    break;
                }
                // Each province branch checks both the prefix and the length before calling check.
                // For example, a 15-character key starting with "37" passes the 37 rule, while a
                // 16-character one gets the hint instead.
                String meterAssetNO = et_wellelec_number.getText().toString().trim();
                // provinceCode is compared with the code Province.getProvince returns for each
                // province name, in a fixed order.
                if (Province.getProvince("山东").equals(provinceCode)) {
                    if (meterAssetNO.trim().startsWith("37") && (meterAssetNO.trim().length() == 15 || meterAssetNO.trim().length() == 22)) {
                        check(et_wellelec_number.getText().toString().trim(), "02", provinceCode,false);
                    } else {
                        Toast.makeText(context, "电表资产号为37开头的15位或者22位数字", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    } else if(Province.getProvince("湖南").equals(provinceCode)){
                        // This rule accepts any length from 15 to 22 inclusive, although the hint
                        // text mentions only 22.
                        if (meterAssetNO.trim().startsWith("43") && (meterAssetNO.trim().length()>=15 &&
                            meterAssetNO.trim().length()<=22)) {
                            check(et_wellelec_number.getText().toString().trim(), "02", provinceCode,false);
                        } else {
                            Toast.makeText(context, "电表资产号为43开头的22位数字", Toast.LENGTH_SHORT).show();
                            break;
                        }
                    } else if (Province.getProvince("河南").equals(provinceCode)) {
                        // Accepts exactly 22 characters that start with "41", and sends them to
                        // the HN presenter.
                        if (meterAssetNO.toString().startsWith("41") && meterAssetNO.length() == 22) {
                            check(et_wellelec_number.getText().toString().trim(), "02", provinceCode,true);
                        } else {
                            Toast.makeText(context, "电表资产号为41开头的22位数字", Toast.LENGTH_SHORT).show();
                            break;
                        }
                    }else if (Province.getProvince("吉林").equals(provinceCode)) {
                        // Accepts 21 or 22 characters that start with "22".
                        if (meterAssetNO.toString().startsWith("22") && (meterAssetNO.length() == 22 || meterAssetNO.length()==21)) {
                            check(et_wellelec_number.getText().toString().trim(), "02", provinceCode,false);
                        } else {
                            Toast.makeText(context, "电表资产号为22开头的21或22位数字", Toast.LENGTH_SHORT).show();
                            break;
                        }
                    }else{
                        // Any province code not matched above is checked through the HN presenter
                        // without any prefix or length rule.
                        check(et_wellelec_number.getText().toString().trim(), "02", provinceCode,true);
                    }
                break;
            case R.id.ll_wellelec_province:
                // The shared extras bundle is created lazily and reused across launches, so keys
                // put earlier stay in it.
                if (null == paras) {
                    paras = new Bundle();
                }
                paras.putString("EXTRA_TYPE", "wellechn");
                // Opens the province picker with request code 1318. Its answer is recognised in
                // onActivityResult by result code, not by this request code.
                invokeActivity(ChooseEcProvinceActivity.class, "", paras, 1318);
                break;
            case R.id.tv_start_well:
                check(et_wellelec_number.getText().toString().trim(), "02", provinceCode,false);
                break;
                // Expands the list in place: the icon is hidden and the same adapter is handed the
                // full list.
                case R.id.img_payforele_first_more:
                    img_payforele_first_more.setVisibility(View.GONE);
                    wellElectrivityHistoryAdapter.setData(lists);
                    wellElectrivityHistoryAdapter.notifyDataSetChanged();
                    break;
            case R.id.tv_stop_in:
                // Opens the exception order list through the Kotlin companion launcher.
                ExceptionOrdersListActivity.Companion.jumpTo(this);
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 验证前置
     */
    private void check(String key,String type,String provinceCode,boolean isHN) {
        // isHN alone picks the presenter. The province code is passed through unchanged, so
        // callers decide both the routing and the code sent.
        if (!isHN) {
            wellElectricityPre.checkinfo(key, type, provinceCode);
        } else
            wellElectricityHNPre.checkinfo(key, type, provinceCode);
    }
    //井井通电钱包管理信息
    @Override
    public void wellManageResponse(ApiResponse<CheckWellUsingResponse> checkWellHistoryResponse) {
        // Replaces the shared history list with the REC rows of the reply. getData is dereferenced
        // without a success or null check.
        lists = checkWellHistoryResponse.getData().getREC();
        // The icon is only ever shown here. A shorter reply does not hide an icon that is already
        // visible.
        if (lists!=null&&lists.size()>3){
            img_payforele_first_more.setVisibility(View.VISIBLE);
        }
        // Builds a new adapter with the same three-row cap as getDatas, so a later "more" click
        // expands this new list.
        if (lists != null&&lists.size()>3) {
                 wellElectrivityHistoryAdapter = new WellElectrivityHistoryAdapter(this, lists.subList(0, 3));
        }else if(lists!=null&&lists.size()<=3){
            wellElectrivityHistoryAdapter = new WellElectrivityHistoryAdapter(this, lists);
        }
        // A new click listener is attached so that taps index the replaced list.
        listview_wellec_detail.setAdapter(wellElectrivityHistoryAdapter);
        listview_wellec_detail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                WellsHistoryVo wellsHistoryVo = lists.get(i);
                String prov_code = wellsHistoryVo.getPROV_CODE();
                String electric_meter_id = wellsHistoryVo.getELECTRIC_METER_ID();
                // Routes rows the same way as the handler in getDatas.
                if ("41101".equals(prov_code)) {
                    check(electric_meter_id, "02", prov_code,true);
                } else if ("37101".equals(prov_code)
                        || "43101".equals(prov_code) || "22101".equals(prov_code)) {
                    check(electric_meter_id, "02", prov_code,false);
                }
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
            }
        });
    }

    @Override
    public void queryInElectricity(ApiResponse<QueryInElectricityBean> queryInElectricityBeanBaseResponse) {
        // success comes from the base class. Nothing happens when it reports failure.
        if (success(queryInElectricityBeanBaseResponse)){
            QueryInElectricityBean queryInElectricityBean = queryInElectricityBeanBaseResponse.getData();
            // Each ELECTRIC_STATUS value from "01" to "07" opens a different screen. Any other
            // value does nothing. The province code sent on is fixed at 41101 in the branches that
            // send it, whatever the reply says.
            String electric_STATUS = queryInElectricityBean.getELECTRIC_STATUS();
            // Only this branch also finishes the current screen after opening the in-use screen.
            if ("01".equals(electric_STATUS)) {
                    Intent intent = new Intent();
                    intent.putExtra("ELECTRIC_METER_ID", queryInElectricityBean.getELECTRIC_METER_ID());
                    intent.putExtra("USED_TIME", queryInElectricityBean.getUSED_TIME());
                    intent.putExtra("USED_COST", queryInElectricityBean.getUSED_COST());
                    intent.putExtra("ZC_TIME", queryInElectricityBean.getZC_TIME());
                    intent.putExtra("CURRENT_CODE", queryInElectricityBean.getCURRENT_CODE());
                    intent.putExtra("SURPLUS_MONEY", queryInElectricityBean.getSURPLUS_MONEY());
                    intent.putExtra("PROV_CODE", "41101");
                    intent.putExtra("WELLS_TXN_ID", queryInElectricityBean.getWELLS_TXN_ID());
                    intent.setClass(this, WellElectricityUsingActivity.class);
                    startActivity(intent);
                    finish();
            } else if ("02".equals(electric_STATUS)) {
                    Intent intent = new Intent();
                    intent.putExtra("whereFrom", true);
                    intent.putExtra("HNflag", "02");
                    intent.setClass(this, WellElectricityFailedActivity.class);
                    startActivity(intent);
            } else if ("03".equals(electric_STATUS)) {
                    Intent intent = new Intent();
                    intent.putExtra("flag", "12");
                    intent.putExtra("ELECTRIC_METER_ID", queryInElectricityBean.getELECTRIC_METER_ID());
                    intent.putExtra("PROV_CODE", "41101");
                    intent.setClass(this, DealWellectricityActivity.class);
                    startActivity(intent);
            } else if ("04".equals(electric_STATUS)) {
                    Intent intent = new Intent();
                    intent.putExtra("whereFrom", true);
                    intent.setClass(this, WellEleChargingTimeOutActivity.class);
                    startActivity(intent);
            } else if ("05".equals(electric_STATUS)) {
                    Intent intent = new Intent();
                    intent.putExtra("whereFrom", true);
                    intent.putExtra("HNflag", "03");
                    intent.setClass(this, WellEleChargingTimeOutActivity.class);
                    startActivity(intent);
            } else if ("06".equals(electric_STATUS)) {
                    // "06" and "07" build the same result intent and differ only in
                    // TERMINATE_FLAG, which is "07" here and "08" in the next branch.
                    Intent intent = new Intent(this, FinalChargingEleResultActivity.class);
                    intent.putExtra("TERMINATE_FLAG", "07");
                    intent.putExtra("ELECTRIC_METER_ID", queryInElectricityBean.getELECTRIC_METER_ID());
                    intent.putExtra("TOTAL_COST", queryInElectricityBean.getTOTAL_COST());
                    intent.putExtra("TOTAL_ELECTRIC", queryInElectricityBean.getTOTAL_ELECTRIC());
                    intent.putExtra("REPLY_TIME", queryInElectricityBean.getREPLY_TIME());
                    intent.putExtra("POWERCUT_TIME", queryInElectricityBean.getPOWERCUT_TIME());
                    intent.putExtra("PROV_CODE", "41101");
                    startActivity(intent);
            } else if ("07".equals(electric_STATUS)) {
                    Intent intent = new Intent(this, FinalChargingEleResultActivity.class);
                    intent.putExtra("TERMINATE_FLAG", "08");
                    intent.putExtra("ELECTRIC_METER_ID", queryInElectricityBean.getELECTRIC_METER_ID());
                    intent.putExtra("TOTAL_COST", queryInElectricityBean.getTOTAL_COST());
                    intent.putExtra("TOTAL_ELECTRIC", queryInElectricityBean.getTOTAL_ELECTRIC());
                    intent.putExtra("REPLY_TIME", queryInElectricityBean.getREPLY_TIME());
                    intent.putExtra("POWERCUT_TIME", queryInElectricityBean.getPOWERCUT_TIME());
                    intent.putExtra("PROV_CODE", "41101");
                    startActivity(intent);
            }
        }
    }
    //用电信息
    @Override
    public void usingPowerInfoResponse(ApiResponse<CheckWellUsingResponse> usingPowerInfoResponse) {
        // The null check inside the success branch decides between routing and finishing. A null
        // response closes this screen.
        if (success(usingPowerInfoResponse)){
            if (null != usingPowerInfoResponse) {
                CheckWellUsingResponse checkWellUsingResponse = usingPowerInfoResponse.getData();
                // ELECTRIC_TATUS and RTN_PAY_RESULT are read under the getter names as they stand.
                String electric_TATUS = checkWellUsingResponse.getELECTRIC_TATUS();
                String rtn_PAY_RESULT = checkWellUsingResponse.getRTN_PAY_RESULT();
                // The target class is set only in the listed branches. For any other status the
                // intent is not started.
                Intent intent = new Intent();
                // "02" opens the in-use screen with the usage figures carried as extras.
                if ("02".equals(electric_TATUS)) {
                    intent.setClass(this, WellElectricityUsingActivity.class);
                    intent.putExtra("ELECTRIC_METER_ID", checkWellUsingResponse.getELECTRIC_METER_ID());
                    intent.putExtra("USED_TIME", checkWellUsingResponse.getUSED_TIME());
                    intent.putExtra("USED_COST",checkWellUsingResponse.getUSED_COST());
                    intent.putExtra("ZC_TIME", checkWellUsingResponse.getZC_TIME());
                    intent.putExtra("CURRENT_CODE", checkWellUsingResponse.getCURRENT_CODE());
                    intent.putExtra("SURPLUS_MONEY", checkWellUsingResponse.getSURPLUS_MONEY());
                } else if ("06".equals(electric_TATUS)) {
                    intent.putExtra("flag", "12");
                    intent.putExtra("ELECTRIC_METER_ID", checkWellUsingResponse.getELECTRIC_METER_ID());
                    intent.setClass(this, DealWellectricityActivity.class);
                } else if ("07".equals(electric_TATUS)) {
                    intent.putExtra("flag", "11");
                    intent.putExtra("ELECTRIC_METER_ID", checkWellUsingResponse.getELECTRIC_METER_ID());
                    intent.setClass(this, DealWellectricityActivity.class);
                  } else if ("09".equals(electric_TATUS)) {
                      if ("01".equals(rtn_PAY_RESULT)) {
                              intent.putExtra("flag", "11");
                              intent.putExtra("ELECTRIC_METER_ID", checkWellUsingResponse.getELECTRIC_METER_ID());
                              // The transaction id is read through getWALLS_TXN_ID and sent under
                              // the key WELLS_TXN_ID.
                              intent.putExtra("PROV_CODE",checkWellUsingResponse.getPROV_CODE());
                              intent.putExtra("WELLS_TXN_ID",checkWellUsingResponse.getWALLS_TXN_ID());
                              intent.setClass(this, DealWellectricityActivity.class);
                      } else {
                              // The failure screen receives empty contact name and contact mobile
                              // strings.
                              intent.putExtra("TERMINATE_FLAG", "03");
                              intent.putExtra("flag", "02");
                              intent.putExtra("contact_name","");
                              intent.putExtra("contact_mobile", "");
                          // The whereFrom and HNflag extras are added only when the reply's
                          // province code is 41101.
                          if ("41101".equals(checkWellUsingResponse.getPROV_CODE())) {
                              intent.putExtra("whereFrom", true);
                              intent.putExtra("HNflag", "02");
                              }
                              intent.putExtra("PROVINCE_CODE",checkWellUsingResponse.getPROV_CODE());
                              intent.setClass(this, WellElectricityFailedActivity.class);
                      }
                }
                if (intent.getComponent() != null) {
                    startActivity(intent);
                }
              } else {
                // Reached only when the response object is null.
                finish();
            }
        }
    }
    @Override
    public void checkInfo(ApiResponse<CheckWellDetailInfoResponse> checkWellDetailInfoResponse) {
        if (success(checkWellDetailInfoResponse)){
            // The refresh is requested before the status is examined, so it happens for every
            // successful check that came from a scan, whatever the status.
            if (scanFlag){
                //重新请求数据
                wellElectricityPre.wellmanage2("1");
            }
            // The response data is captured as final so the dialog callbacks below can read it
            // after this method returns.
            final CheckWellDetailInfoResponse data = checkWellDetailInfoResponse.getData();
            String return_STATUS = data.getRETURN_STATUS();
            // RETURN_STATUS picks the outcome. "01" and "02" offer to go elsewhere, "03" opens the
            // detail screen, "04" depends on IS_WELL_MASTER, "05", "06" and "08" only show the
            // message, "07" offers a usage lookup, and other values do nothing.
            if ("01".equals(return_STATUS)) {
                // The confirm button opens real-name verification. Cancel and dismiss do nothing.
                showCustomDialog(WellElectricityActivity.this, data.getRETURN_MESSAGE(), "去认证", "取消", "提示", new PrompfDialog.UpdateOnclickListener() {
                    @Override
                    public void BtnYesOnClickListener(View view) {
                        if (paras == null) {
                            paras = new Bundle();
                        }
                        // Started with request code 2. onActivityResult does not branch on this
                        // code.
                        invokeActivity(RealNameMainActivity.class, null, paras, 2);
                    }
                    @Override
                    public void BtnCancleOnClickListener(View view) {
                    }
                    @Override
                    public void dismiss() {
                    }
                });
            } else if ("02".equals(return_STATUS)) {
                // The confirm button opens the account-binding screen using the same shared
                // bundle.
                showCustomDialog(WellElectricityActivity.this, data.getRETURN_MESSAGE(), "去添加", "取消", "提示", new PrompfDialog.UpdateOnclickListener() {
                    @Override
                    public void BtnYesOnClickListener(View view) {
                        if (paras == null) {
                            paras = new Bundle();
                        }
                        invokeActivity(BindingAddAccountActivity.class, null, paras, 2);
                    }
                    @Override
                    public void BtnCancleOnClickListener(View view) {
                    }
                    @Override
                    public void dismiss() {
                    }
                });
            } else if ("03".equals(return_STATUS)) {
                // Copies the checked meter's details into the detail screen's extras.
                Intent intent = new Intent(this, WellElectricityDetailActivity.class);
                intent.putExtra("ELECTRIC_METER_ID", checkWellDetailInfoResponse.getData().getELECTRIC_METER_ID());
                intent.putExtra("ELECTRIC_ADDRESS", checkWellDetailInfoResponse.getData().getELECTRIC_ADDRESS());
                intent.putExtra("CONS_NO", checkWellDetailInfoResponse.getData().getPOWER_USER_ID());
                intent.putExtra("CONTACT_NAME", checkWellDetailInfoResponse.getData().getCONTACT_NAME());
                intent.putExtra("CONTACT_MOBILE", checkWellDetailInfoResponse.getData().getCONTACT_MOBILE());
                intent.putExtra("T_FACTOR", checkWellDetailInfoResponse.getData().getT_FACTOR());
                intent.putExtra("KWH_PRC", checkWellDetailInfoResponse.getData().getKWH_PRC());
                // The extra key CRURRENT_CODE is used exactly as spelled, so the receiving screen
                // must read the same key.
                intent.putExtra("CRURRENT_CODE", checkWellDetailInfoResponse.getData().getCRURRENT_CODE());
                intent.putExtra("ISWELLMASTER", checkWellDetailInfoResponse.getData().getIS_WELL_MASTER());
                intent.putExtra("PROVINCE_CODE", checkWellDetailInfoResponse.getData().getPROV_CODE());
                startActivity(intent);
            } else if ("04".equals(return_STATUS)) {
                // For "04", an IS_WELL_MASTER of "02" gets a plain notice and "01" gets the custom
                // dialog with a view button. Other values show nothing.
                String is_WELL_MASTER = checkWellDetailInfoResponse.getData().getIS_WELL_MASTER();
                if ("02".equals(is_WELL_MASTER)){
                    showCustomDialog(WellElectricityActivity.this, data.getRETURN_MESSAGE(), "知道了", "", "提示", new PrompfDialog.UpdateOnclickListener() {
                        @Override
                        public void BtnYesOnClickListener(View view) {
                        }
                        @Override
                        public void BtnCancleOnClickListener(View view) {
                        }
                        @Override
                        public void dismiss() {
                        }
                    });
                } else if ("01".equals(is_WELL_MASTER)){
                    // Passes the message and the meter id so the dialog's view button can open
                    // that meter's history.
                    alertDialog(data.getRETURN_MESSAGE(),data.getELECTRIC_METER_ID());
                }
                        } else if ("05".equals(return_STATUS)) {
                 // "05", "06" and "08" all show the server message with one button that does
                 // nothing else.
                 showCustomDialog(WellElectricityActivity.this, data.getRETURN_MESSAGE(), "确定", "", "提示", new PrompfDialog.UpdateOnclickListener() {
                     @Override
                     public void BtnYesOnClickListener(View view) {
                     }
                     @Override
                     public void BtnCancleOnClickListener(View view) {
                     }
                     @Override
                     public void dismiss() {
                     }
                 });
                            } else if ("06".equals(return_STATUS)) {
                 showCustomDialog(WellElectricityActivity.this, data.getRETURN_MESSAGE(), "确定", "", "提示", new PrompfDialog.UpdateOnclickListener() {
                     @Override
                     public void BtnYesOnClickListener(View view) {
                     }
                     @Override
                     public void BtnCancleOnClickListener(View view) {
                     }
                     @Override
                     public void dismiss() {
                     }
                 });
                            } else if ("07".equals(return_STATUS)) {
                // The confirm button starts a usage query for the checked meter. Cancel leaves the
                // screen as it is.
                showCustomDialog(WellElectricityActivity.this, data.getRETURN_MESSAGE(), "去查看", "取消", "提示", new PrompfDialog.UpdateOnclickListener() {
                    @Override
                    public void BtnYesOnClickListener(View view) {
                        // Sends an empty string as the second argument of usingPowerInfo.
                        wellElectricityPre.usingPowerInfo(checkWellDetailInfoResponse.getData().getELECTRIC_METER_ID(), "");
                    }
                    @Override
                    public void BtnCancleOnClickListener(View view) {
                    }
                    @Override
                    public void dismiss() {
                    }
                });
            } else if ("08".equals(return_STATUS)) {
                showCustomDialog(WellElectricityActivity.this, data.getRETURN_MESSAGE(), "确定", "", "提示", new PrompfDialog.UpdateOnclickListener() {
                    @Override
                    public void BtnYesOnClickListener(View view) {
                    }
                    @Override
                    public void BtnCancleOnClickListener(View view) {
                    }
                    @Override
                    public void dismiss() {
                    }
                });
            }
        }
    }
    /**
     * Builds and shows a non-cancellable-on-outside-touch dialog from its own layout, then wires
     * the text and two buttons found in that layout.
     */
    private void alertDialog(String msg,String elec_id) {
        // The builder is already showing when it is returned, so the views below are looked up in
        // the live dialog.
        CustomDialogUtils.Builder builder = CustomDialogUtils.createBuilder(WellElectricityActivity.this).addLayout
                (R.layout.dialog_wellelec_show).addStyle(R.style.dialog).addCanceledOnTouchOutside(false).builder() .show();
        // The server message is set after the dialog is shown.
        TextView tv_well_show_content = (TextView) builder.getView(R.id.tv_well_show_content);
        tv_well_show_content.setText(msg);
        TextView tv_well_cancel = (TextView) builder.getView(R.id.tv_well_cancle);
        TextView tv_well_look = (TextView) builder.getView(R.id.tv_well_look);
        tv_well_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel only dismisses the dialog; it does not call clean.
                builder.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        tv_well_look.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the history detail screen for this meter under the key ELECTRICMETERID
                // before closing the dialog.
                Intent intent = new Intent(WellElectricityActivity.this, WellHistoryDetail.class);
                intent.putExtra("ELECTRICMETERID", elec_id);
                startActivity(intent);
                // The dialog is dismissed first and then clean is called on the builder.
                builder.dismiss();
                builder.clean();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    public void checkInfoHN(ApiResponse<CheckWellDetailInfoResponseHN> responseHN) {
        // A failed check does nothing. A successful one may first show a locked-order notice.
        if (success(responseHN)){
            CheckWellDetailInfoResponseHN checkWellDetailInfoResponseHN = responseHN.getData();
            // With a locked-order message, status handling waits until the user presses the
            // confirm button. Cancel or dismiss ends the flow without handling the status.
            if (!TextUtils.isEmpty(checkWellDetailInfoResponseHN.getLOCKED_ORDER_MSG())) {
                showCustomDialog(WellElectricityActivity.this, checkWellDetailInfoResponseHN.getLOCKED_ORDER_MSG(), "我知道了", "", "提示", new PrompfDialog.UpdateOnclickListener() {
                    @Override
                    public void BtnYesOnClickListener(View view) {
                        // The response is captured by the listener, so the status is handled with
                        // the same data once the notice is confirmed.
                        handleHN4Status(checkWellDetailInfoResponseHN);
                    }
                    @Override
                    public void BtnCancleOnClickListener(View view) {
                    }
                    @Override
                    public void dismiss() {
                    }
                });
            } else {
                // With no locked-order message, the status is handled at once.
                handleHN4Status(checkWellDetailInfoResponseHN);
            }
        }
    }
    private void handleHN4Status(CheckWellDetailInfoResponseHN checkWellDetailInfoResponseHN) {
        // Same status codes as checkInfo, but "03" opens the HN detail screen, "07" queries
        // through a new usage presenter, and "09" is handled here as well. Unknown values do
        // nothing.
        String rETURN_STATUS = checkWellDetailInfoResponseHN.getRETURN_STATUS();
        // "01" and "02" open real-name verification or account binding with request code 2, the
        // same as in checkInfo.
        if ("01".equals(rETURN_STATUS)) {
            showCustomDialog(WellElectricityActivity.this, checkWellDetailInfoResponseHN.getRETURN_MESSAGE(), "去认证", "取消", "提示", new PrompfDialog.UpdateOnclickListener() {
                @Override
                public void BtnYesOnClickListener(View view) {
                    if (paras == null) {
                        paras = new Bundle();
                    }
                    invokeActivity(RealNameMainActivity.class, null, paras, 2);
                }
                @Override
                public void BtnCancleOnClickListener(View view) {
                }
                @Override
                public void dismiss() {
                }
            });
        }   else if ("02".equals(rETURN_STATUS)){
            showCustomDialog(WellElectricityActivity.this, checkWellDetailInfoResponseHN.getRETURN_MESSAGE(),
                    "去添加", "取消", "提示", new PrompfDialog.UpdateOnclickListener() {
                        @Override
                        public void BtnYesOnClickListener(View view) {
                            if (paras == null) {
                                paras = new Bundle();
                            }
                            invokeActivity(BindingAddAccountActivity.class, null, paras, 2);
                        }
                        @Override
                        public void BtnCancleOnClickListener(View view) {
                        }
                        @Override
                        public void dismiss() {
                        }
                    });
        } else if ("03".equals(rETURN_STATUS)){
            // The HN detail screen gets the meter id, the province code, the type flag and the
            // balance.
            Intent intent = new Intent(this, WellElectricityDetailHN.class);
            intent.putExtra("ELECTRIC_METER_ID", checkWellDetailInfoResponseHN.getELECTRIC_METER_ID());
            intent.putExtra("PROV_CODE", checkWellDetailInfoResponseHN.getPROV_CODE());
            // TYPE_FLAG and BALANCE are passed exactly as the reply holds them.
            intent.putExtra("TYPE_FLAG", checkWellDetailInfoResponseHN.getTYPE_FLAG());
            intent.putExtra("BALANCE", checkWellDetailInfoResponseHN.getBALANCE());
            startActivity(intent);
        }   else if ("04".equals(rETURN_STATUS)){
            // "04", "05", "06" and "08" only display the server message.
            showCustomDialog(WellElectricityActivity.this, checkWellDetailInfoResponseHN.getRETURN_MESSAGE(), "确定", "", "提示", new PrompfDialog.UpdateOnclickListener() {
                @Override
                public void BtnYesOnClickListener(View view) {
                }
                @Override
                public void BtnCancleOnClickListener(View view) {
                }
                @Override
                public void dismiss() {
                }
            });
        }   else if ("05".equals(rETURN_STATUS)){
            showCustomDialog(WellElectricityActivity.this, checkWellDetailInfoResponseHN.getRETURN_MESSAGE(), "确定", "", "提示", new PrompfDialog.UpdateOnclickListener() {
                @Override
                public void BtnYesOnClickListener(View view) {
                }
                @Override
                public void BtnCancleOnClickListener(View view) {
                }
                @Override
                public void dismiss() {
                }
            });
        }   else if ("06".equals(rETURN_STATUS)) {
            showCustomDialog(WellElectricityActivity.this, checkWellDetailInfoResponseHN.getRETURN_MESSAGE(), "确定", "", "提示", new PrompfDialog.UpdateOnclickListener() {
                @Override
                public void BtnYesOnClickListener(View view) {
                }
                @Override
                public void BtnCancleOnClickListener(View view) {
                }
                @Override
                public void dismiss() {
                }
            });
        }   else if ("07".equals(rETURN_STATUS)){
            // The confirm button creates a fresh UsingPowerInfoPre with this activity as its view,
            // and queries with both the meter id and the transaction id.
            showCustomDialog(WellElectricityActivity.this, checkWellDetailInfoResponseHN.getRETURN_MESSAGE(), "去查看", "取消", "提示", new PrompfDialog.UpdateOnclickListener() {
                @Override
                public void BtnYesOnClickListener(View view) {
                    // A new presenter instance is built on every confirm and is not kept in a
                    // field.
                    new UsingPowerInfoPre(WellElectricityActivity.this).queryInElectricity(checkWellDetailInfoResponseHN.getELECTRIC_METER_ID()
                            ,checkWellDetailInfoResponseHN.getWELLS_TXN_ID());
                }
                @Override
                public void BtnCancleOnClickListener(View view) {
                }
                @Override
                public void dismiss() {
                }
            });
        }   else if ("08".equals(rETURN_STATUS)){
            showCustomDialog(WellElectricityActivity.this, checkWellDetailInfoResponseHN.getRETURN_MESSAGE(), "确定", "", "提示", new PrompfDialog.UpdateOnclickListener() {
                @Override
                public void BtnYesOnClickListener(View view) {
                }
                @Override
                public void BtnCancleOnClickListener(View view) {
                }
                @Override
                public void dismiss() {
                }
            });
        }   else if ("09".equals(rETURN_STATUS)) {
            // Unlike usingPowerInfoResponse, both branches here set a target class, so an intent
            // is always started for "09".
            String rtn_PAY_RESULT = checkWellDetailInfoResponseHN.getRTN_PAY_RESULT();
            Intent intent = new Intent();
            if ("01".equals(rtn_PAY_RESULT)) {
                intent.putExtra("flag", "11");
                intent.putExtra("ELECTRIC_METER_ID", checkWellDetailInfoResponseHN.getELECTRIC_METER_ID());
                intent.putExtra("PROV_CODE",checkWellDetailInfoResponseHN.getPROV_CODE());
                intent.putExtra("WELLS_TXN_ID",checkWellDetailInfoResponseHN.getWELLS_TXN_ID());
                intent.setClass(this, DealWellectricityActivity.class);
            } else {
                intent.putExtra("TERMINATE_FLAG", "03");
                intent.putExtra("flag", "02");
                intent.putExtra("contact_name","");
                intent.putExtra("contact_mobile", "");
                if ("41101".equals(checkWellDetailInfoResponseHN.getPROV_CODE())) {
                    intent.putExtra("whereFrom", true);
                    intent.putExtra("HNflag", "02");
                }
                // Unlike the "09" failure arm in usingPowerInfoResponse, no PROVINCE_CODE extra is
                // added here.
                intent.setClass(this, WellElectricityFailedActivity.class);
            }
            // Started without finishing this screen.
            startActivity(intent);
        }
    }
    @Override
    public void getReadConsistent(ApiResponse<GetReadConsistentResp> resp) {
        if (success(resp)){
            if ("1".equals(resp.getData().getSTATUS())){
                tv_stop_in.setVisibility(View.VISIBLE);
            }
        }
    }
    /**
     * Receives the finish-use reply from the view interface and does nothing with it on this
     * screen.
     */
    @Override
    public void finishUsePower(ApiResponse<FinishUsePowerResponse> finishUsePowerResponseBaseResponse) {
    }

    /**
     * Two independent tests: request code 4096 for a scan, and a picker result code for the
     * province choice. A result that matches neither is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The network test is made before the scan text is read, so an offline result shows the
        // network toast even when data carries a result.
        if (requestCode == 4096) {
            // OCRHttpUtil is used here for the network test, while onCreate uses NetWorkUtils.
            if ((data != null)&&OCRHttpUtil.isNetworkAvailable(WellElectricityActivity.this)) {
                String scan_result = data.getStringExtra("scan_result");// 返回码
                if (scan_result != null) {
                    // checkProvince runs first, so the routing below sees the province code
                    // derived from the scan.
                    checkProvince(scan_result);
                    // 37101, 43101 and 22101 share judgeSD and 41101 uses judgeHN. Any other code
                    // drops the scan silently.
                    if (provinceCode.equals("37101") || provinceCode.equals("43101")||provinceCode.equals("22101")) {
                        judgeSD(scan_result);
                    } else if (provinceCode.equals("41101")) {
                        judgeHN(scan_result);
                    }
                } else {
                    // A null scan_result is put into the bundle as null before the failure screen
                    // is opened.
                    if (paras == null) {
                        paras = new Bundle();
                    }
                    paras.putString("ScanResult", scan_result);
                    goNext(ScanFailActivity.class, null, paras, false);
                }
            } else if(!OCRHttpUtil.isNetworkAvailable(WellElectricityActivity.this)){
             // Shown when the network test fails, whether or not data was returned.
             showSystemToast("网络未链接，请链接网络！");
            } else { // 扫描未成功
                // Reached when the network is available but no data intent came back.
                showSystemToast("没有识别结果！");
            }
        } else if (resultCode == ResultCodeManage.CHOOSE_EC_PROVINCE_RESULT) {
            // The picker's province name and number become the label, the tag and provinceCode
            // together.
            String province = data.getStringExtra("Province");
            String ProvinceNumber = data.getStringExtra("ProvinceNumber");
            tv_wellelec_first_province.setText(province);
            tv_wellelec_first_province.setTag(ProvinceNumber);
            provinceCode = ProvinceNumber;
            // Only a number starting with "43" asks for the read-consistency status. Other
            // provinces hide the stop-in link straight away.
            if(ProvinceNumber.startsWith("43")){
                wellElectricityPre.getReadConsistent2(provinceCode);
            }else{
                tv_stop_in.setVisibility(View.GONE);
            }
        }
    }
    private void checkProvince(String scan_result) {
        // While 41101, 37101 or 43101 is selected, the scan does not change the province. 22101 is
        // not in this list, so with 22101 selected a scan starting with "37" switches to 37101.
        if ("41101".equals(provinceCode)
                ||"37101".equals(provinceCode)
                ||"43101".equals(provinceCode)){
            // 已选这些省份时不按扫码结果切换
        }else if (scan_result.startsWith("0801")) {
            // For "0801" text, field 0 of the parsed middle piece decides the province. For
            // example, "0801#41x&k&02" gives field 0 "41x", which selects 41101.
            String[] result = splitResult(scan_result);
            // For "0801" scans the province prefix is read from field 0. judgeSD and judgeHN read
            // it from field 1 instead. A scan without "#" has no fields and leaves the province.
            if (result == null) {
            } else if (result[0].toString().startsWith("41")) {
                tv_wellelec_first_province.setText("河南");
                tv_wellelec_first_province.setTag("41101");
                provinceCode = "41101";
            } else if (result[0].toString().startsWith("37")) {
                tv_wellelec_first_province.setText("山东");
                tv_wellelec_first_province.setTag("37101");
                provinceCode = "37101";
            } else if (result[0].toString().startsWith("43")) {
                tv_wellelec_first_province.setText("湖南");
                tv_wellelec_first_province.setTag("43101");
                provinceCode = "43101";
            } else if (result[0].toString().startsWith("22")) {
                tv_wellelec_first_province.setText("吉林");
                tv_wellelec_first_province.setTag("22101");
                provinceCode = "22101";
            }
        } else if (scan_result.toString().trim().startsWith("37")) {
            // Plain text is trimmed before the prefix tests, and the prefixes are tried in the
            // order 37, 43, 41, 22. Text with none of them leaves provinceCode unchanged.
            tv_wellelec_first_province.setText("山东");
            tv_wellelec_first_province.setTag("37101");
            provinceCode = "37101";
        } else if (scan_result.toString().trim().startsWith("43")) {
            tv_wellelec_first_province.setText("湖南");
            tv_wellelec_first_province.setTag("43101");
            provinceCode = "43101";
        } else if (scan_result.toString().trim().startsWith("41")) {
            tv_wellelec_first_province.setText("河南");
            tv_wellelec_first_province.setTag("41101");
            provinceCode = "41101";
        } else if (scan_result.toString().trim().startsWith("22")) {
            tv_wellelec_first_province.setText("吉林");
            tv_wellelec_first_province.setTag("22101");
            provinceCode = "22101";
        }
    }

    // 扫二维码规则山东
    private void judgeSD(String scan_result) {
        // Text starting with "0801" is parsed into fields. Any other text is taken as the key
        // itself with type "02".
        if (scan_result.startsWith("0801")) {
            String[] result = splitResult(scan_result);
            if (result == null) {
                showSystemToast("不存在该用户号或电表资产号！");
                return;
            }
            // A field 1 starting with "41" overrides the current province and goes straight to the
            // HN presenter with type field 2.
            if (result[1].startsWith("41")) {
                tv_wellelec_first_province.setText("河南");
                tv_wellelec_first_province.setTag("41101");
                provinceCode = "41101";
                check(result[1],result[2],"41101",true);
            } else {
                // Field 1 is the key and field 2 the type; split never yields null entries, so in
                // practice this test passes whenever parsing succeeded.
                if ((result[1] != null) && (result[2] != null)) { // 用1代表的是用电户号，2代表的是类型
                    et_wellelec_number.setText(result[1].trim());
                    // For type "02", the key's own prefix picks the length rule, while the code
                    // sent is whatever provinceCode currently holds. A key with any other prefix
                    // is shown in the box but not checked.
                    if ("02".equals(result[2])) { // 电表资产号
                        // 37 keys need 15 or 22 characters, 43 keys need 15 to 22, and 22 keys
                        // need 21 or 22. Each length is measured after trimming.
                        if (result[1].startsWith("37")) {
                            if (result[1].trim().length() == 15 || result[1].trim().length()==22) {
                                check(result[1], result[2], provinceCode,false);
                            } else {
                                Toast.makeText(context, "电表资产号为37开头的15位或者22位数字", Toast.LENGTH_SHORT).show();
                            }
                            } else if (result[1].startsWith("43")) {
                                if (result[1].trim().length() >= 15
                                        && result[1].trim().length() <= 22) {
                                    check(result[1], result[2], provinceCode,false);
                                } else {
                                    Toast.makeText(context, "电表资产号为43开头的22位数字", Toast.LENGTH_SHORT).show();
                                }
                            } else if (result[1].startsWith("22")) {
                                if (result[1].trim().length() == 21 || result[1].trim().length() == 22) {
                                    check(result[1], result[2], provinceCode,false);
                                } else {
                                    Toast.makeText(context, "电表资产号为22开头的21位或者22位数字", Toast.LENGTH_SHORT).show();
                                }
                            }
                    } else if ("01".equals(result[2])) {
                        // 用电户号
                        if (result[1].toString().trim().length() == 10) {
                            // Type "01" needs a 10-character key after trimming and uses the
                            // non-HN presenter. Types other than "01" and "02" do nothing.
                            check(result[1], result[2], provinceCode,false);
                        } else {
                            Toast.makeText(context, "用电户号为10为数字", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    // Shown when field 1 or field 2 is null.
                    showSystemToast("不存在该用户号或电表资产号！");
                }
            }
        } else {
            // The scanned text is shown in the input box before any validation.
            et_wellelec_number.setText(scan_result.toString().trim());
            // A "41" prefix switches the province and always uses the HN presenter, with no length
            // check here.
            if (scan_result.toString().trim().startsWith("41")) {
                tv_wellelec_first_province.setText("河南");
                tv_wellelec_first_province.setTag("41101");
                provinceCode = "41101";
                check(scan_result,"02","41101",true);
            } else if(!TextUtils.isEmpty(scan_result.trim())){
                if (scan_result.startsWith("37")) {
                    // The same length rules as the parsed branch, applied to the trimmed scan
                    // text.
                    if (scan_result.trim().length() == 15 || scan_result.trim().length()==22) {
                        check(scan_result,"02",provinceCode,false);
                    } else {
                        Toast.makeText(context, "电表资产号为37开头的15位或者22位数字", Toast.LENGTH_SHORT).show();
                    }
                } else if (scan_result.startsWith("43")) {
                    if (scan_result.trim().length() >= 15
                            && scan_result.trim().length() <= 22) {
                        check(scan_result,"02",provinceCode,false);
                    } else {
                        Toast.makeText(context, "电表资产号为43开头的22位数字", Toast.LENGTH_SHORT).show();
                    }
                }else if(scan_result.startsWith("22")){
                    if(scan_result.trim().length()==21||scan_result.trim().length()==22){
                        check(scan_result,"02",provinceCode,false);
                    }else{
                        Toast.makeText(context, "电表资产号为22开头的21位或者22位数字", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }
    //河南规则
    private void judgeHN(String scan_result) {
        // The mirror image of judgeSD: keys starting with "37" or "43" are redirected to the
        // non-HN presenter, and everything else goes through the 41 rules.
        if (scan_result.startsWith("0801")) {
            String[] result = splitResult(scan_result);
            if (result == null) {
                showSystemToast("不存在该用户号或电表资产号！");
                return;
            }
            // The redirect sets the label, the tag and provinceCode before checking with field 2
            // as the type.
            if(result[1].toString().startsWith("37")){
                tv_wellelec_first_province.setText("山东");
                tv_wellelec_first_province.setTag("37101");
                provinceCode = "37101";
                check(result[1], result[2],"37101" ,false);
            }else if(result[1].toString().startsWith("43")){
                tv_wellelec_first_province.setText("湖南");
                tv_wellelec_first_province.setTag("43101");
                provinceCode = "43101";
                check(result[1], result[2],"43101" ,false);
            }else{
                // Field 0 must also be non-null here, because the 41 rule below reads its prefix.
                if ((result[0] != null) && (result[1] != null) && (result[2] != null)) { // 用1代表的是用电户号，2代表的是类型
                    et_wellelec_number.setText(result[1].toString().trim());
                    if (result[2].equals("02")) {// 电表资产号
                        // Type "02" needs field 0 to start with "41" and field 1 to be exactly 22
                        // characters, untrimmed. For example, field 0 "41a" with a 22-character
                        // field 1 passes.
                        if (result[0].startsWith("41") && result[1].length() == 22) {
                            check(result[1], result[2], provinceCode,true);
                        } else {
                            Toast.makeText(context, "电表资产号为41开头的22位数字", Toast.LENGTH_SHORT).show();
                        }
                    } else if (result[2].equals("01")) {
                        // 用电户号
                        if (result[1].length() == 10) {
                            // Type "01" needs a 10-character field 1 and is sent to the HN
                            // presenter.
                            check(result[1], result[2], provinceCode,true);
                        } else {
                            Toast.makeText(context, "用电户号为10为数字", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        } else {
            // The scanned text is shown first, then "37" and "43" prefixes switch the province and
            // check as type "02".
            et_wellelec_number.setText(scan_result.toString().trim());
            if(scan_result.toString().trim().startsWith("37")){
                tv_wellelec_first_province.setText("山东");
                tv_wellelec_first_province.setTag("37101");
                provinceCode = "37101";
                check(scan_result, "02", "37101",false);
            }else if(scan_result.toString().trim().startsWith("43")){
                tv_wellelec_first_province.setText("湖南");
                tv_wellelec_first_province.setTag("43101");
                provinceCode = "43101";
                check(scan_result, "02", "43101",false);
            }else if(!TextUtils.isEmpty(scan_result.toString().trim())){
                // With 43101 selected, only a length outside 15 to 22 produces output, the hint
                // toast; a length inside the range sends no request.
                if("43101".equals(provinceCode)){
                    if((scan_result.trim().length()<15)||(scan_result.trim().length()>22)){
                        Toast.makeText(context, "电表资产号为43开头的22位数字", Toast.LENGTH_SHORT).show();
                    }
                }else{
                    // Otherwise the trimmed text must be exactly 22 characters to be checked
                    // through the HN presenter. The prefix is not tested here.
                    if (scan_result.toString().trim().length() != 22) {
                        Toast.makeText(context, "电表资产号为41开头的22位数字", Toast.LENGTH_SHORT).show();
                    } else {
                        check(scan_result, "02", provinceCode,true);
                    }
                }
            }
        }
    }
    /**
     * 扫描结果返回的数组
     */
    private String[] splitResult(String result) {
        // Both arrays start as null, so text without "#" returns null without splitting.
        String[] resultOne = null;
        String[] resultTwo = null;
        // Because split is called with limit -1, text containing "#" always yields at least two
        // pieces, so index 1 exists even for text that ends in "#".
        if (result.contains("#")) {
            resultOne = result.split("#", -1);
            // Only the piece between the first and second "#" is used. Anything after a second "#"
            // is dropped. A piece with fewer than three fields is treated like a code without "#".
            resultTwo = resultOne[1].split("&");
            // For example, "0801#a&b&c" gives ["a","b","c"], while "0801#a&b" gives only two
            // fields and returns null.
            return resultTwo.length > 2 ? resultTwo : null;
        }
        // Text with no "#" is never treated as structured.
        return null;
    }
}
