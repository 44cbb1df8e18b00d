/*
 * Drives the shared-electricity entry screen: the user picks a province, types or scans a meter
 * number, and a presenter checks it. The screen then opens another screen or shows a dialog, based
 * on the status code that comes back. Input reaches check() from three places: the confirm button,
 * a scan result (passed in at launch with scanFlag, or returned through onActivityResult), and
 * taps on history rows. provinceCode is shared state that checkProvince, the province picker
 * result and the scan branch of onCreate can change, and the scan paths call check() only when it
 * is 12101. Presenter callbacks arrive here because the activity implements both view interfaces,
 * and each one acts only when success() accepts the response.
 */
package cn.com.zalnevex.pay.business.nightmarket;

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
 * 功能描述：共享用电首页 <br/>
 */
public class WellElectricityActivity extends BaseActivity implements View.OnClickListener, IWellElectricityMainView, IWellElectricityUsingView {

    /**
     * View references bound once in intView; setListener and getDatas run after it in onCreate
     * because they dereference these fields.
     */
    private LinearLayout img_back;
    private ImageView img_right;
    private TextView tv_title, tv_well_main_tip;
    private TextView tv_well_name;
    private EditText et_wellelec_number;
    private ImageView img_wellelec_scan;
    private LinearLayout ll_wellelec_introduce;
    private Button btn_well_elec_confirm;
    private LinearLayout ll_wellelec_province;
    // 天津标识，默认为天津
    private String provinceCode = "12101";

    private String scanResult; // 扫码的结果
    private boolean scanFlag; // 判断是否是扫码进入，默认不是扫码进入
    /**
     * Province label whose tag holds the same code as provinceCode; each place that changes
     * provinceCode also updates this tag.
     */
    private TextView tv_wellelec_first_province;
    private ListView listview_wellec_detail;
    /**
     * Adapter over at most the first three history rows until the more arrow swaps in the whole
     * list; it stays null when no history list is present.
     */
    private WellElectrivityHistoryAdapter wellElectrivityHistoryAdapter;
    /**
     * More arrow, made visible when the history has more than three rows and hidden again once the
     * full list is shown.
     */
    private ImageView img_payforele_first_more;
    /**
     * Presenter behind check() for every call in this file, since all callers pass isShanDong
     * false; it also serves wellmanage2 and usingPowerInfo.
     */
    private WellElectricityPre wellElectricityPre;
    private TextView tv_nightmarket_main_his;
    /**
     * Full history list, first from the LIST launch extra and later replaced by the REC list of
     * wellManageResponse; row clicks index into this list.
     */
    private List<WellsHistoryVo> lists;
    private String return_status, return_message;
    /**
     * Alternate presenter that check() uses when isShanDong is true.
     */
    private WellElectricityHNPre wellElectricityHNPre;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_wellelc_main);
        // Order matters: views must be bound before listeners and adapters are attached, and
        // getDatas must fill scanFlag and scanResult before the scan branch below reads them.
        intView();
        setListener();
        getDatas();
        // Adds this screen to the static ActivityList.activityList collection.
        ActivityList.activityList.add(this);
        tv_wellelec_first_province.setText("天津");

        et_wellelec_number.setHint("请输入电表号");
        // The label text comes from Province.getProvinceKey for the current code, and the tag
        // keeps the code itself for later reads.
        tv_wellelec_first_province.setText(Province.getProvinceKey(provinceCode));
        tv_wellelec_first_province.setTag(provinceCode);
        // Presenters are created after getDatas but before the scan branch, because check() below
        // calls into wellElectricityPre.
        wellElectricityPre = new WellElectricityPre(this);
        wellElectricityHNPre = new WellElectricityHNPre(this);
        // Launch-time scan path. Example: ScanResult "1301#12&<22-digit number>&02" splits into
        // ["12", number, "02"]. checkProvince sees the 1301 prefix and a first part starting with
        // 12, and sets provinceCode to 12101, so the number is shown and checked as type 02.
        if (scanFlag) {
            if (NetWorkUtils.isNetworkAvailable(this)) { // 如果可以进行网络链接
                // splitResult returns null when the text has no '#', which ends in the error toast
                // below.
                String[] split = splitResult(scanResult);
                // Must run before the 12101 test below, since it may switch provinceCode to 12101
                // based on the scanned text.
                checkProvince(scanResult);
                // Needs at least three parts: index 1 is the number that is shown and checked, and
                // index 2 is the number type passed to check().
                if (null != split && split.length > 2 && null != split[1] && null != split[2]) {
                    et_wellelec_number.setText(split[1].toString().trim());//显示用户号
                    // For any other province code the number is only filled in, and no check is
                    // sent.
                    if ("12101".equals(provinceCode)) {
                        tv_wellelec_first_province.setText("天津");
                        tv_wellelec_first_province.setTag("12101");
                        this.check(split[1], split[2], provinceCode, false);
                    }
                } else {
                    showToast("不存在该用户号或电表资产号！");
                }
            } else {
                // With no network the scan is not parsed at all, so the field stays empty.
                Toast.makeText(this, "当前网络不可以用，请检查网络", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 功能描述： <br/>获取上一个界面传递的结果List<WellsHistoryVo>
     */
    private void getDatas() {
        // Reads the launch extras; scanFlag defaults to false when the extra is absent, and
        // scanResult and lists stay null.
        Intent intent = getIntent();
        if (null != intent) {
            scanResult = intent.getStringExtra("ScanResult");
            scanFlag = intent.getBooleanExtra("scanFlag", false);
            lists = (List<WellsHistoryVo>) intent.getSerializableExtra("LIST");
            // With more than three rows the more arrow is shown, and the adapter below gets a
            // subList of rows 0 to 2. With three or fewer rows it gets the list as is. With no
            // list, the adapter field stays null and the list view gets no rows.
            if ((null != lists && lists.size() > 3)) {
                img_payforele_first_more.setVisibility(View.VISIBLE);
            }
        }
        if (null != lists && lists.size() > 3) {
            wellElectrivityHistoryAdapter = new WellElectrivityHistoryAdapter(this, lists.subList(0, 3));
        } else if (null != lists && lists.size() <= 3) {
            wellElectrivityHistoryAdapter = new WellElectrivityHistoryAdapter(this, lists);
        }
        listview_wellec_detail.setAdapter(wellElectrivityHistoryAdapter);
        // Rows from the launch list only record the click for tracking; the action that re-checks
        // a meter is attached later, in wellManageResponse.
        listview_wellec_detail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so later getIntent calls see it; getDatas is not run again, so its
        // extras are not applied here.
        setIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Clearing scanFlag means checkInfo results that arrive after the screen has been paused
        // once no longer trigger wellmanage2.
        scanFlag = false;
    }


    @Override
    public void getReadConsistent(ApiResponse<GetReadConsistentResp> getReadConsistentRespApiResponse) {

    }


    @Override
    public void finishUsePower(ApiResponse<FinishUsePowerResponse> finishUsePowerResponseApiResponse) {

    }

    // 从本地存储读取城市名和省份编码
    private void refreshProvinceAndCode() {
        // Reads cityName and Province_CodeNum from SharePreStore and applies them to the label,
        // its tag and provinceCode together, keeping the three in step.
        String cityName = SharePreStore.get(ElectricPayApplication.getContext(), "cityName");
        tv_wellelec_first_province.setText(cityName);
        provinceCode = SharePreStore.get(ElectricPayApplication.getContext(), "Province_CodeNum");
        tv_wellelec_first_province.setTag(provinceCode);
    }

    private void setListener() {
        img_back.setOnClickListener(this);
        img_right.setOnClickListener(this);
        img_wellelec_scan.setOnClickListener(this);
        ll_wellelec_introduce.setOnClickListener(this);
        et_wellelec_number.setOnClickListener(this);
        btn_well_elec_confirm.setOnClickListener(this);
        ll_wellelec_province.setOnClickListener(this);
        img_payforele_first_more.setOnClickListener(this);
    }

    private void intView() {
        img_back = findViewById(R.id.ll_back);
        img_right = findViewById(R.id.img_right);
        tv_title = findViewById(R.id.tv_title);
        img_right.setVisibility(View.VISIBLE);
        // The right icon of the title bar is turned on with the bill drawable; onClick maps it to
        // the bill list screen.
        img_right.setBackground(getResources().getDrawable(R.drawable.ac_well_bill));
        tv_title.setText("共享用电");

        tv_well_name = findViewById(R.id.tv_well_name);
        tv_well_name.setText("电表号");

        et_wellelec_number = findViewById(R.id.et_wellelec_number);
        img_wellelec_scan = findViewById(R.id.img_wellelec_scan);
        ll_wellelec_introduce = findViewById(R.id.ll_wellelec_introduce);
        // The help row is hidden here, so its onClick case runs only if this visibility is
        // changed.
        ll_wellelec_introduce.setVisibility(View.GONE);
        btn_well_elec_confirm = findViewById(R.id.btn_well_elec_confirm);
        ll_wellelec_province = findViewById(R.id.ll_wellelec_province);
        tv_wellelec_first_province = findViewById(R.id.tv_wellelec_first_province);
        listview_wellec_detail = findViewById(R.id.listview_wellec_detail);
        img_payforele_first_more = findViewById(R.id.img_payforele_first_more);
        // 历史用电
        tv_nightmarket_main_his = findViewById(R.id.tv_nightmarket_main_his);
        tv_nightmarket_main_his.setText("历史用电");
        // 点击查看共享用电帮助说明
        tv_well_main_tip = findViewById(R.id.tv_well_main_tip);
        // Html.fromHtml colours only the last words of the tip, using the font tag.
        tv_well_main_tip.setText(Html.fromHtml("点击查看共享用电<font color='#4A90E2'>帮助说明</font>"));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_payforele_first_more:
                // Expands the history to the full list: the adapter's data is replaced and
                // refreshed, and the arrow is hidden because there is nothing more to show.
                img_payforele_first_more.setVisibility(View.GONE);
                wellElectrivityHistoryAdapter.setData(lists);
                wellElectrivityHistoryAdapter.notifyDataSetChanged();
                break;
            case R.id.img_wellelec_scan: // 扫码
                SystemUtil.cameraPromissionIfRefuse(this);
                break;
            case R.id.ll_back:   // 返回键
                WellElectricityActivity.this.finish();
                break;
            case R.id.img_right: // 共享用电账单
                goNext(DetailAllActivity.class, false);
                break;
            case R.id.ll_wellelec_introduce: // 点击查看共享用电帮助说明
                AllProtocolActivity.launch(this, "帮助说明",
                        AllProtocolConstant.SKIP_URL_COMMON_HELP, "", false);
                break;
            case R.id.ll_wellelec_province: // 切换省份
                // paras is a Bundle reused across launches and created on first need.
                if (paras == null) {
                    paras = new Bundle();
                }
                paras.putString("EXTRA_TYPE", "shareTJ");
                // The chooser is opened with request code 1318, but onActivityResult picks up its
                // answer by the result code CHOOSE_EC_PROVINCE_RESULT, not by this request code.
                invokeActivity(ChooseEcProvinceActivity.class, "", paras, 1318);
                break;
            case R.id.btn_well_elec_confirm:
                // Accepted input is exactly 22 characters starting with 12. For example, a
                // 22-digit value beginning 12 is sent as type 02, while a 21-character value or
                // one starting 13 gets the toast. Even valid input is sent only when provinceCode
                // equals the code Province.getProvince returns for 天津; otherwise the tap does
                // nothing.
                String trim = et_wellelec_number.getText().toString().trim();
                if (!TextUtils.isEmpty(trim)) {
                    if (trim.length() == 22 && trim.startsWith("12")) {
                        if (Province.getProvince("天津").equals(provinceCode)) {
                            if (trim.startsWith("12") && trim.length() == 22) {
                                this.check(trim, "02", provinceCode, false);
                            } else {
                                Toast.makeText(context, "电表资产号为12开头的22位数字", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        Toast.makeText(context, "电表资产号为12开头的22位数字", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    // Empty input shows the format toast only for province 12101; for other codes
                    // the tap does nothing.
                    if ("12101".equals(provinceCode)) {
                        Toast.makeText(context, "电表资产号为12开头的22位数字", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            default:
                break;
        }
        // Runs after the action, for every clicked id including those with no case.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * 功能描述: 校验电表号
     */

    private void check(String input, String StaffingWays, String provCode, boolean isShanDong) {
        // StaffingWays carries the number type: 02 from typed input and history taps, or the third
        // part of a scanned code. provCode is forwarded unchanged to whichever presenter is
        // picked.
        if (!isShanDong) {
            wellElectricityPre.checkinfo(input, StaffingWays, provCode);
        } else {
            wellElectricityHNPre.checkinfo(input, StaffingWays, provCode);
        }
    }

    @Override
    public void wellManageResponse(ApiResponse<CheckWellUsingResponse> checkWellUsingResponseApiResponse) {
        // Replaces the whole history with the REC list and rebuilds the adapter the same way
        // getDatas does: at most three rows, plus the more arrow when there are more.
        lists = checkWellUsingResponseApiResponse.getData().getREC();
        if (null != lists && lists.size() > 3) {
            img_payforele_first_more.setVisibility(View.VISIBLE);
        }
        if (null != lists && lists.size() > 3) {
            wellElectrivityHistoryAdapter = new WellElectrivityHistoryAdapter(this, lists.subList(0, 3));
        } else if (null != lists && lists.size() <= 3) {
            wellElectrivityHistoryAdapter = new WellElectrivityHistoryAdapter(this, lists);
        }
        listview_wellec_detail.setAdapter(wellElectrivityHistoryAdapter);
        listview_wellec_detail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position maps straight into lists because the adapter shows either the whole
                // list or its first three rows, in the same order.
                WellsHistoryVo wellsHistoryVo = lists.get(position);
                //点击到详情界面
                String elctricMeterId = wellsHistoryVo.getELECTRIC_METER_ID();
                String provCode = wellsHistoryVo.getPROV_CODE();
                // Only rows whose PROV_CODE is 12101 are re-checked, always as type 02 with the
                // row's meter id; other rows are only tracked.
                if ("12101".equals(provCode)) {
                    WellElectricityActivity.this.check(elctricMeterId, "02", provCode, false);
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    /**
     * 功能描述: 用电查询接口结果返回
     */

    @Override
    public void queryInElectricity(ApiResponse<QueryInElectricityBean> queryInElectricityBean) {
        // Routes on ELECTRIC_STATUS. Status 01 opens the in-use screen and is the only branch that
        // finishes this activity. 02, 04 and 05 open failure or timeout screens that differ by the
        // HNflag extra. 03 opens the handling screen with flag 12, and 06 and 07 open the final
        // result screen. Any other status does nothing.
        if (success(queryInElectricityBean)) {
            QueryInElectricityBean result = queryInElectricityBean.getData();
            String electric_status = result.getELECTRIC_STATUS();
            //已通电
            if ("01".equals(electric_status)) {
                Intent intent = new Intent();
                intent.putExtra("ELECTRIC_METER_ID", result.getELECTRIC_METER_ID());
                intent.putExtra("USED_TIME", result.getUSED_TIME());
                intent.putExtra("USED_COST", result.getUSED_COST());
                intent.putExtra("ZC_TIME", result.getZC_TIME());
                intent.putExtra("CURRENT_CODE", result.getCURRENT_CODE());
                intent.putExtra("SURPLUS_MONEY", result.getSURPLUS_MONEY());
                // PROV_CODE is sent as the fixed string 41101 rather than taken from the response;
                // branches 03, 06 and 07 use the same constant.
                intent.putExtra("PROV_CODE", "41101");
                intent.putExtra("WELLS_TXN_ID", result.getWELLS_TXN_ID());
                intent.setClass(this, WellElectricityUsingActivity.class);
                startActivity(intent);
                // Finishing removes this screen from the back stack, so going back from the in-use
                // screen does not return here.
                this.finish();
            } else if ("02".equals(electric_status)) {//充值中，自动跳转至充值失败页面
                Intent intent2 = new Intent();
                intent2.putExtra("whereFrom", true);
                intent2.putExtra("HNflag", "02");
                intent2.setClass(this, WellElectricityFailedActivity.class);
                startActivity(intent2);
            } else if ("03".equals(electric_status)) {//充值失败，自动跳转至处理失败页面
                Intent intent3 = new Intent();
                intent3.putExtra("flag", "12");
                intent3.putExtra("ELECTRIC_METER_ID", result.getELECTRIC_METER_ID());
                intent3.putExtra("PROV_CODE", "41101");
                intent3.setClass(this, DealWellectricityActivity.class);
                startActivity(intent3);
            } else if ("04".equals(electric_status)) {//充值超时,自动跳转到充值超时页面

                Intent intent4 = new Intent();
                intent4.putExtra("whereFrom", true);
                intent4.setClass(this, WellEleChargingTimeOutActivity.class);
                startActivity(intent4);
            } else if ("05".equals(electric_status)) {//已通电，但余额低
                Intent intent5 = new Intent();
                intent5.putExtra("whereFrom", true);
                intent5.putExtra("HNflag", "03");
                intent5.setClass(this, WellEleChargingTimeOutActivity.class);
                startActivity(intent5);
            } else if ("06".equals(electric_status)) //已断电
            {
                // Branches 06 and 07 build the same extras from the response and differ only in
                // TERMINATE_FLAG, 07 versus 08.
                Intent intent = new Intent(this, FinalChargingEleResultActivity.class);
                intent.putExtra("TERMINATE_FLAG", "07");
                intent.putExtra("ELECTRIC_METER_ID", result.getELECTRIC_METER_ID());
                intent.putExtra("TOTAL_COST", result.getTOTAL_COST());
                intent.putExtra("TOTAL_ELECTRIC", result.getTOTAL_ELECTRIC());
                intent.putExtra("REPLY_TIME", result.getREPLY_TIME());
                intent.putExtra("POWERCUT_TIME", result.getPOWERCUT_TIME());
                intent.putExtra("PROV_CODE", "41101");
                startActivity(intent);
            } else if ("07".equals(electric_status))//解绑
            {
                Intent intent = new Intent(this, FinalChargingEleResultActivity.class);
                intent.putExtra("TERMINATE_FLAG", "08");
                intent.putExtra("ELECTRIC_METER_ID", result.getELECTRIC_METER_ID());
                intent.putExtra("TOTAL_COST", result.getTOTAL_COST());
                intent.putExtra("TOTAL_ELECTRIC", result.getTOTAL_ELECTRIC());
                intent.putExtra("REPLY_TIME", result.getREPLY_TIME());
                intent.putExtra("POWERCUT_TIME", result.getPOWERCUT_TIME());
                intent.putExtra("PROV_CODE", "41101");
                startActivity(intent);
            }


        }

    }

    /**
     * 功能描述: 用电详情接口返回
     */
    @Override
    public void usingPowerInfoResponse(ApiResponse<CheckWellUsingResponse> result) {
        // Status 02 opens the in-use screen with the usage figures, without finishing this one.
        // Statuses 06 and 07 open the handling screen with flag 12 or 11 and the meter id.
        if (success(result)) {
            if (result != null) {
                CheckWellUsingResponse checkWellUsingResponse = result.getData();
                String eleStatus = checkWellUsingResponse.getELECTRIC_TATUS();
                String rtn_pay_result = checkWellUsingResponse.getRTN_PAY_RESULT();
                // The intent is built up by status and started after the branch. Codes with no
                // branch leave it without a target class, and then nothing is started.
                Intent intent = new Intent();
                //通电
                if ("02".equals(eleStatus)) {
                    intent.setClass(this, WellElectricityUsingActivity.class);
                    intent.putExtra("ELECTRIC_METER_ID", checkWellUsingResponse.getELECTRIC_METER_ID());
                    intent.putExtra("USED_TIME", checkWellUsingResponse.getUSED_TIME());
                    intent.putExtra("USED_COST", checkWellUsingResponse.getUSED_COST());
                    intent.putExtra("ZC_TIME", checkWellUsingResponse.getZC_TIME());
                    intent.putExtra("CURRENT_CODE", checkWellUsingResponse.getCURRENT_CODE());
                    intent.putExtra("SURPLUS_MONEY", checkWellUsingResponse.getSURPLUS_MONEY());
                } else if ("06".equals(eleStatus)) { //充值中或充值失败
                    intent.putExtra("flag", "12");
                    intent.putExtra("ELECTRIC_METER_ID", checkWellUsingResponse.getELECTRIC_METER_ID());
                    intent.setClass(this, DealWellectricityActivity.class);

                } else if ("07".equals(eleStatus)) { //查询中，需要等待
                    intent.putExtra("flag", "11");
                    intent.putExtra("ELECTRIC_METER_ID", checkWellUsingResponse.getELECTRIC_METER_ID());
                    intent.setClass(this, DealWellectricityActivity.class);

                } else if ("09".equals(eleStatus)) { //补录补账检测
                    // Under status 09, RTN_PAY_RESULT 01 goes to the handling screen with flag 11,
                    // the province and the transaction id; any other value goes to the failed
                    // screen. The id comes from getWALLS_TXN_ID but is stored under the
                    // WELLS_TXN_ID key.
                    if ("01".equals(rtn_pay_result)) {
                        intent.putExtra("flag", "11");
                        intent.putExtra("ELECTRIC_METER_ID", checkWellUsingResponse.getELECTRIC_METER_ID());
                        intent.putExtra("PROV_CODE", checkWellUsingResponse.getPROV_CODE());
                        intent.putExtra("WELLS_TXN_ID", checkWellUsingResponse.getWALLS_TXN_ID());
                        intent.setClass(this, DealWellectricityActivity.class);

                    } else {
                        intent.putExtra("TERMINATE_FLAG", "03");
                        intent.putExtra("flag", "02");
                        intent.putExtra("contact_name", "");
                        intent.putExtra("contact_mobile", "");
                        // The whereFrom and HNflag extras are added only when the response's
                        // PROV_CODE is 41101.
                        if ("41101".equals(checkWellUsingResponse.getPROV_CODE())) {
                            intent.putExtra("whereFrom", true);
                            intent.putExtra("HNflag", "02");
                        }
                        intent.setClass(this, WellElectricityFailedActivity.class);
                    }
                }
                if (intent.getComponent() != null) {
                    startActivity(intent);
                }
            } else {
                this.finish();
            }
        }
    }

    @Override
    public void checkInfo(ApiResponse<CheckWellDetailInfoResponse> checkWellDetailInfoResponse) {
        // Handles the meter check started by check(), routing on RETURN_STATUS. 01 and 02 offer to
        // open the real-name or account-binding screens, 03 opens the detail and top-up screen,
        // and 04 splits on IS_WELL_MASTER. 07 offers to look up the unfinished transaction, and
        // 05, 06 and 08 show message-only dialogs. Any other status is ignored.
        if (success(checkWellDetailInfoResponse)) {
            // scanFlag is still true only on a screen launched from a scan that has not yet been
            // paused; in that case the history is also requested through wellmanage2 with "2".
            if (scanFlag) {
                wellElectricityPre.wellmanage2("2");
            }
            CheckWellDetailInfoResponse data = checkWellDetailInfoResponse.getData();
            String return_status = data.getRETURN_STATUS();
            // 未实名认证
            if ("01".equals(return_status)) {
                // Each dialog shows the server's RETURN_MESSAGE under the title 提示; the dialogs
                // that have no follow-up action pass an empty cancel label.
                showCustomDialog(this, data.getRETURN_MESSAGE(), "去认证", "取消", "提示", new PrompfDialog.UpdateOnclickListener() {
                    @Override
                    public void BtnCancleOnClickListener(View view) {


                    }

                    @Override
                    public void BtnYesOnClickListener(View view) {
                        if (null == paras) {
                            paras = new Bundle();
                        }
                        // Request code 2 is used for both the real-name and binding screens;
                        // onActivityResult here only acts on request code 4096 and the province
                        // result code.
                        invokeActivity(RealNameMainActivity.class, null, paras, 2);
                    }

                    @Override
                    public void dismiss() {


                    }
                });
            } else if ("02".equals(return_status)) {
                /**
                 * 未签约电户
                 */
                showCustomDialog(this, data.getRETURN_MESSAGE(), "去添加", "取消", "提示", new PrompfDialog.UpdateOnclickListener() {
                    @Override
                    public void BtnCancleOnClickListener(View view) {


                    }

                    @Override
                    public void BtnYesOnClickListener(View view) {
                        if (null == paras) {
                            paras = new Bundle();
                        }
                        invokeActivity(BindingAddAccountActivity.class, null, paras, 2);
                    }

                    @Override
                    public void dismiss() {

                    }
                });
            } else if ("03".equals(return_status)) {
                //共享用电的电表详情和充值页面
                Intent detailIntent = new Intent(this, WellElectricityDetailActivity.class);
                // Every value comes from the same response data; POWER_USER_ID is sent as CONS_NO
                // and IS_WELL_MASTER as ISWELLMASTER. Intent extras are matched by key string, so
                // these names form the contract with the detail screen.
                detailIntent.putExtra("ELECTRIC_METER_ID", checkWellDetailInfoResponse.getData().getELECTRIC_METER_ID());
                detailIntent.putExtra("ELECTRIC_ADDRESS", checkWellDetailInfoResponse.getData().getELECTRIC_ADDRESS());
                detailIntent.putExtra("CONS_NO", checkWellDetailInfoResponse.getData().getPOWER_USER_ID()); // 用电户号
                detailIntent.putExtra("CONTACT_NAME", checkWellDetailInfoResponse.getData().getCONTACT_NAME());
                detailIntent.putExtra("CONTACT_MOBILE", checkWellDetailInfoResponse.getData().getCONTACT_MOBILE());
                detailIntent.putExtra("T_FACTOR", checkWellDetailInfoResponse.getData().getT_FACTOR());
                detailIntent.putExtra("KWH_PRC", checkWellDetailInfoResponse.getData().getKWH_PRC());
                detailIntent.putExtra("CRURRENT_CODE", checkWellDetailInfoResponse.getData().getCRURRENT_CODE());
                detailIntent.putExtra("ISWELLMASTER", checkWellDetailInfoResponse.getData().getIS_WELL_MASTER());
                detailIntent.putExtra("PROVINCE_CODE", checkWellDetailInfoResponse.getData().getPROV_CODE());
                startActivity(detailIntent);
            } else if ("04".equals(return_status)) {
                String walls_master = checkWellDetailInfoResponse.getData().getIS_WELL_MASTER();
                // IS_WELL_MASTER 02 only shows the message, 01 shows alertDialog with a link to
                // the meter's history detail, and any other value shows nothing.
                if ("02".equals(walls_master)) {
                    // 电表不属于主表，弹框不操作
                    showCustomDialog(this, data.getRETURN_MESSAGE(), "知道了", "", "提示", new PrompfDialog.UpdateOnclickListener() {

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
                } else if ("01".equals(walls_master)) {
                    // 电表是主表，弹框进入电表详情页
                    alertDialog(data.getRETURN_MESSAGE(), data.getELECTRIC_METER_ID());
                }
            } else if ("05".equals(return_status)) {
                // 该电表已欠费，无法充值，请选择其他电表
                showCustomDialog(this, data.getRETURN_MESSAGE(), "确定", "", "提示", new PrompfDialog.UpdateOnclickListener() {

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
            } else if ("06".equals(return_status)) {
                // 总表和子表正在充值中
                showCustomDialog(this, data.getRETURN_MESSAGE(), "确定", "", "提示", new PrompfDialog.UpdateOnclickListener() {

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
            } else if ("07".equals(return_status)) {
                //总表和子表存在未完成钱包交易，前往查看
                showCustomDialog(this, data.getRETURN_MESSAGE(), "去查看", "取消", "提示", new PrompfDialog.UpdateOnclickListener() {

                    @Override
                    public void BtnYesOnClickListener(View view) {

                        // Asks wellElectricityPre for the using-power info of this meter, passing
                        // an empty string as the second argument.
                        wellElectricityPre.usingPowerInfo(checkWellDetailInfoResponse.getData().getELECTRIC_METER_ID(), "");

                    }

                    @Override
                    public void BtnCancleOnClickListener(View view) {

                    }

                    @Override
                    public void dismiss() {

                    }
                });
            } else if ("08".equals(return_status)) {
                // 原总表电表已欠费，无法充值，请联系客服处理
                showCustomDialog(this, data.getRETURN_MESSAGE(), "确定", "", "提示", new PrompfDialog.UpdateOnclickListener() {
                    @Override
                    public void BtnCancleOnClickListener(View view) {

                    }

                    @Override
                    public void BtnYesOnClickListener(View view) {

                    }

                    @Override
                    public void dismiss() {

                    }
                });

            }
        }
    }

    // 弹框提示，可进入电表历史详情页查看
    private void alertDialog(String contentMessage, String elec_id) {
        // builder() creates the dialog and show() displays it at once; touches outside do not
        // close it, so the two buttons are the way out.
        CustomDialogUtils.Builder builder = CustomDialogUtils.createBuilder(WellElectricityActivity.this).addLayout(R.layout.dialog_wellelec_show)
                .addStyle(R.style.dialog).addCanceledOnTouchOutside(false).builder().show();
        // Views are looked up inside the dialog_wellelec_show layout held by the builder, not in
        // the activity's layout.
        TextView contentTxt = (TextView) builder.getView(R.id.tv_well_show_content);
        contentTxt.setText(contentMessage);
        // 取消按钮
        TextView tv_well_cancle = (TextView) builder.getView(R.id.tv_well_cancle);
        // 查看按钮
        TextView tv_well_look = (TextView) builder.getView(R.id.tv_well_look);
        // 取消
        tv_well_cancle.setOnClickListener(v -> {
            // Cancel only dismisses; the look button also calls clean() after dismissing.
            builder.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // 查看按钮
        tv_well_look.setOnClickListener(v -> {
            //点击到详情界面
            Intent intent = new Intent(this, WellHistoryDetail.class);
            // The meter id goes under the key ELECTRICMETERID, a different key from the
            // ELECTRIC_METER_ID used for the other screens here.
            intent.putExtra("ELECTRICMETERID", elec_id);
            startActivity(intent);
            builder.dismiss();
            builder.clean();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public void checkInfoHN(ApiResponse<CheckWellDetailInfoResponseHN> checkWellDetailInfoResponseApiResponse) {
        // Follows the same pattern as checkInfo for this response type with its own status set. 03
        // opens WellElectricityDetailHN with the meter id, province, TYPE_FLAG and BALANCE, 07
        // starts an in-use query, and 09 routes on RTN_PAY_RESULT. Unlike checkInfo, it never
        // calls wellmanage2.
        if (success(checkWellDetailInfoResponseApiResponse)) {
            CheckWellDetailInfoResponseHN data = checkWellDetailInfoResponseApiResponse.getData();
            String return_status = data.getRETURN_STATUS();
            //未认证
            if ("01".equals(return_status)) {
                showCustomDialog(this, data.getRETURN_MESSAGE(), "去认证", "取消", "提示", new PrompfDialog.UpdateOnclickListener() {

                    @Override
                    public void BtnYesOnClickListener(View view) {
                        if (null == paras) {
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
            } else if ("02".equals(return_status)) {
                /**
                 * 未签约电户
                 */
                showCustomDialog(this, data.getRETURN_MESSAGE(), "去添加", "取消", "提示", new PrompfDialog.UpdateOnclickListener() {

                    @Override
                    public void BtnYesOnClickListener(View view) {
                        if (null == paras) {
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
            } else if ("03".equals(return_status)) {
                // 电表详情页

                Intent detailIntent = new Intent(this, WellElectricityDetailHN.class);
                detailIntent.putExtra("ELECTRIC_METER_ID", data.getELECTRIC_METER_ID());
                detailIntent.putExtra("PROV_CODE", data.getPROV_CODE());
                detailIntent.putExtra("TYPE_FLAG", data.getTYPE_FLAG());
                detailIntent.putExtra("BALANCE", data.getBALANCE());
                startActivity(detailIntent);
            } else if ("04".equals(return_status)) {

                showCustomDialog(this, data.getRETURN_MESSAGE(), "确定", "", "提示", new PrompfDialog.UpdateOnclickListener() {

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
            } else if ("05".equals(return_status)) {
                //该电表已欠费，无法充值，请选择其他电表

                showCustomDialog(this, data.getRETURN_MESSAGE(), "确定", "", "提示", new PrompfDialog.UpdateOnclickListener() {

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
            } else if ("06".equals(return_status)) {
                //该电表有多个交易在进行中

                showCustomDialog(this, data.getRETURN_MESSAGE(), "确定", "", "提示", new PrompfDialog.UpdateOnclickListener() {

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
            } else if ("07".equals(return_status)) {
                //该电表在钱包中存在未结束交易，前往用电详情

                showCustomDialog(this, data.getRETURN_MESSAGE(), "去查看", "取消", "提示", new PrompfDialog.UpdateOnclickListener() {

                    @Override
                    public void BtnYesOnClickListener(View view) {

                        // A new UsingPowerInfoPre is bound to this activity and given the meter id
                        // and WELLS_TXN_ID; this query does not go through wellElectricityPre.
                        new UsingPowerInfoPre(WellElectricityActivity.this).queryInElectricity(data.getELECTRIC_METER_ID(), data.getWELLS_TXN_ID());

                    }

                    @Override
                    public void BtnCancleOnClickListener(View view) {

                    }

                    @Override
                    public void dismiss() {

                    }
                });
            } else if ("08".equals(return_status)) {
                //原总表电表已欠费，无法充值，请联系客服处理

                showCustomDialog(this, data.getRETURN_MESSAGE(), "确定", "", "提示", new PrompfDialog.UpdateOnclickListener() {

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
            } else if ("09".equals(return_status)) {
                //补录補账检查
                String rtn_pay_result = data.getRTN_PAY_RESULT();
                // Same routing as status 09 in usingPowerInfoResponse, but both branches set a
                // target class, so the intent is started without a component check.
                Intent intent = new Intent();
                if ("01".equals(rtn_pay_result)) {
                    intent.putExtra("flag", "11");
                    intent.putExtra("ELECTRIC_METER_ID", data.getELECTRIC_METER_ID());
                    intent.putExtra("PROV_CODE", data.getPROV_CODE());
                    intent.putExtra("WELLS_TXN_ID", data.getWELLS_TXN_ID());
                    intent.setClass(this, DealWellectricityActivity.class);

                } else {
                    intent.putExtra("TERMINATE_FLAG", "03");
                    intent.putExtra("flag", "02");
                    intent.putExtra("contact_name", "");
                    intent.putExtra("contact_mobile", "");
                    if ("41101".equals(data.getPROV_CODE())) {
                        intent.putExtra("whereFrom", true);
                        intent.putExtra("HNflag", "02");
                    }
                    intent.setClass(this, WellElectricityFailedActivity.class);
                }
                startActivity(intent);
            }
        }


    }

    //------------------页面跳转------------------------------
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 扫码结果
        if (requestCode == 4096) {
            // Scan results are read only when data is present and the network is up. A non-null
            // scan_result first goes through checkProvince, and judgeSD runs only if provinceCode
            // then equals 12101; for other codes the scan is dropped.
            if (data != null && OCRHttpUtil.isNetworkAvailable(this)) {
                // This local scanResult hides the field of the same name, so the launch-time scan
                // text is left as it was.
                String scanResult = data.getStringExtra("scan_result");
                if (scanResult != null) {
                    checkProvince(scanResult);
                    if (provinceCode.equals("12101")) {
                        judgeSD(scanResult);
                    }
                } else {
                    if (null == paras) {
                        paras = new Bundle();
                    }
                    paras.putString("ScanResult", scanResult);
                    goNext(ScanFailActivity.class, null, paras, false);
                }
            } else if (!OCRHttpUtil.isNetworkAvailable(this)) {
                // Without network this toast is shown whether or not any data came back.
                showSystemToast("网络未链接，请链接网络！");
            } else {
                showSystemToast("没有识别结果！");
            }

        } else if (resultCode == ResultCodeManage.CHOOSE_EC_PROVINCE_RESULT) { // 切换省份
            // Any result carrying the province result code lands here, whatever the request code.
            // The chosen name goes on the label, and the code goes on its tag and into
            // provinceCode, so later checks use the new province.
            String province = data.getStringExtra("Province");  // 地区编号和地区名字
            String provinceNumber = data.getStringExtra("ProvinceNumber");
            tv_wellelec_first_province.setText(province);
            // 为点击这个控件绑定省份的标识
            tv_wellelec_first_province.setTag(provinceNumber);
            provinceCode = provinceNumber;

        }
    }

    /**
     * 功能描述: 判断一个扫码结果是属于那个省份
     */
    private void checkProvince(String trim) {
        // 当前省份不是41101、37101、43101时，按扫码结果判断是否为天津
        if (!"41101".equals(provinceCode) && !"37101".equals(provinceCode) && !"43101".equals(provinceCode)) {
            // This can only switch the province to 12101. With a 1301 prefix the first split part
            // must start with 12, so "1301#12&...&02" sets 12101. Without the prefix the whole
            // text must start with 12. Text with a 1301 prefix but no '#' gives a null split and
            // changes nothing.
            if (trim.startsWith("1301")) { // 华北的标识
                // 天津用电户号
                String[] parts = this.splitResult(trim);
                if (null != parts && parts[0].toString().startsWith("12")) {
                    tv_wellelec_first_province.setText("天津");
                    tv_wellelec_first_province.setTag("12101");
                    provinceCode = "12101";
                }
            } else { //天津用电户号
                if (trim.toString().trim().startsWith("12")) {
                    tv_wellelec_first_province.setText("天津");
                    tv_wellelec_first_province.setTag("12101");
                    provinceCode = "12101";
                }
            }
        }
    }

    /**
     * 功能描述: 天津用电户号 与电表资产号
     */
    private void judgeSD(String trim) {
        // 如果以1301开头，说明是华北地区的二维码
        if (trim.startsWith("1301")) {
            // Example: "1301#12&<22-digit number>&02" shows the number and checks it as type 02,
            // and "1301#12&<10-digit number>&01" checks it as type 01. A third part other than 01
            // or 02 only fills the field. Fewer than three parts, or no '#', leaves the field
            // untouched.
            String[] split = this.splitResult(trim);
            // 如果用电户号和电表资产号都有了，则进行判断处理
            if (null != split && split.length > 2 && null != split[0] && null != split[1] && null != split[2]) {
                et_wellelec_number.setText(split[1].trim());// 显示 天津用电户号
                // 校验输入是否正确
                if (split[2].equals("02")) { // 电表资产号
                    // Type 02 needs the first part to start with 12 and the number to be 22
                    // characters long; only the length is tested, not whether the characters are
                    // digits.
                    if (split[0].startsWith("12") && split[1].length() == 22) {
                        this.check(split[1], split[2], provinceCode, false);
                    } else {
                        Toast.makeText(context, "电表资产号为12开头的22位数字", Toast.LENGTH_SHORT).show();
                    }
                } else if (split[2].equals("01")) { // 用电户号
                    if (split[1].length() == 10) {
                        this.check(split[1], split[2], provinceCode, false);
                    } else {
                        Toast.makeText(context, "用电户号为10为数字", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        } else { // 说明扫的结果不是以1301开头的，则默认是天津的二维码扫描
            // Text without the 1301 prefix is only put in the field and never sent to check(), so
            // the user must press confirm. A warning shows when non-empty text is not 22
            // characters starting with 12.
            et_wellelec_number.setText(trim.trim());// 显示 天津用电户号
            if (!TextUtils.isEmpty(trim.trim()) && (trim.trim().length() != 22 || !trim.trim().startsWith("12"))) {
                Toast.makeText(context, "电表资产号为12开头的22位数字", Toast.LENGTH_LONG).show();
            }
        }

    }

    /**
     * 功能描述: 处理二维码结果
     */

    private String[] splitResult(String trim) {
        // Returns null when there is no '#'. Otherwise the part after the first '#' is split on
        // '&', so "1301#12&X&02" gives ["12", "X", "02"]. The -1 limit keeps a trailing empty
        // part, so "1301#" yields ["1301", ""] and index 1 always exists; text after a second '#'
        // is ignored.
        String[] split = null;
        // 拿到"#"字符串分割处理
        if (trim.contains("#")) {
            String[] split2 = trim.split("#", -1);
            //  处理用电户号和电表资产号
            split = split2[1].split("&");
        }
        return split;
    }


}
