/*
 * Drives the electricity recharge screen. It reads the customer record from the launching intent,
 * shows the account details and a grid of preset amounts, and lets the user request an invoice,
 * spend red packet money and spend points. Amounts are handled in fen: picking an amount, typing a
 * red packet sum or choosing a points tier all call dealFinalAmount. That method combines
 * checkRechangeMoney, wallet_value, useRedPackageCount and checkedIntegralDeductionMoney into the
 * payable figure. On submit, a deduction smaller than the amount places a sale order through
 * ElecPre and opens PayChooseActivity, while a deduction equal to it runs a password-exemption
 * check through PayPresenter and opens a full-deduction screen. Returned payment results are
 * routed in onActivityResult, and the title-bar action queries an auto-payment entry status and
 * opens the matching screen.
 */
package cn.com.zalnevex.pay.business.lifepay.elec;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.treasure.TressureWebActivity;
import cn.com.zalnevex.pay.activity.treasure.activity.TreasureAutoPaymentActivity;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.business.elewithhold.AdvancePaymentWithholdManageActivity;
import cn.com.zalnevex.pay.business.elewithhold.PostPaymentWithholdManageActivity;
import cn.com.zalnevex.pay.business.lifepay.elec.adapter.RechangeGridViewAdapter;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.CredentialsBean;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.EleSubmitOrderResponse;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.PowerRechargeSaleOrderBean;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.PowerRechargeSaleOrderResponse;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.QCustRechargeBean;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.QueryEntranceBean;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.QueryEntranceResponse;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.RechangeActivityBean;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.RecommendActivityBean;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.UnitAddressBean;
import cn.com.zalnevex.pay.business.lifepay.elec.presentor.ElecPre;
import cn.com.zalnevex.pay.business.lifepay.elec.view.IEleRechangeView;
import cn.com.zalnevex.pay.business.lifepay.elec.view.IElecDetailView;
import cn.com.zalnevex.pay.business.packet.electricardpayment.bean.UserInfoResponse;
import cn.com.zalnevex.pay.business.payment.PayChooseActivity;
import cn.com.zalnevex.pay.business.payment.bean.ExemptPWDResponse;
import cn.com.zalnevex.pay.business.payment.bean.PayResult;
import cn.com.zalnevex.pay.business.payment.bean.PayWayResponse;
import cn.com.zalnevex.pay.business.payment.bean.QueryPayResultBean;
import cn.com.zalnevex.pay.business.payment.bean.QuickCardResponse;
import cn.com.zalnevex.pay.business.payment.bean.QuickUpdateResponse;
import cn.com.zalnevex.pay.business.payment.bean.SignHQBResponse;
import cn.com.zalnevex.pay.business.payment.bean.wxPayBean;
import cn.com.zalnevex.pay.business.payment.presenter.PayPresenter;
import cn.com.zalnevex.pay.business.payment.view.IPayChooseView;
import cn.com.zalnevex.pay.business.redpackage.bean.QueryAssetInfo;
import cn.com.zalnevex.pay.business.redpackage.presentor.RedPackPre;
import cn.com.zalnevex.pay.business.redpackage.view.IQueryAssetInfoView;
import cn.com.zalnevex.pay.dialog.PrompfDialog;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.mca.Province;
import cn.com.zalnevex.pay.network.event.bean.enums.SendCodeType;
import cn.com.zalnevex.pay.utils.ActivityUtils;
import cn.com.zalnevex.pay.utils.CustomGridView;
import cn.com.zalnevex.pay.utils.MoneyUtil;
import cn.com.zalnevex.pay.utils.ResultCodeManage;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.elebus.EleBusUtils;
import cn.com.zalnevex.pay.utils.elebus.EleEvent;
import cn.com.zalnevex.pay.utils.wheelviewutil.WheelViewUtil;

import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.utils.ExceptionHandle;

import htjc.pay.base.core.utils.CollectionUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;

public class EleRechangeActivity extends BaseActivity implements View.OnClickListener, IEleRechangeView, IPayChooseView, IElecDetailView, IQueryAssetInfoView {

    /**
     * Same object as this; the grid adapter and the bottom wheel dialogs take it as their context.
     */
    private Context mContext = this;
    /**
     * 电力公司
     */
    private TextView tv_powerunit;
    /**
     * 电力编号
     */
    private TextView tv_usernumber;
    /**
     * 用户名
     */
    private TextView tv_username;
    /**
     * 用户地址
     */
    private TextView tv_useraddress;
    /**
     * 应缴电费
     */
    private TextView tv_money;
    /**
     * Shows the payable figure that dealFinalAmount derives after every deduction, or "0.0" when
     * deductions exceed the amount.
     */
    private TextView tv_pay_money;
    /**
     * 证件类型
     */
    private TextView tv_credentials_type;
    /**
     * 领取地点
     */
    private TextView tv_get_address;
    /**
     * 联系电话
     */
    private EditText et_phone_no;
    /**
     * Read into CERT_NO by checkInfo on every submit, even when no invoice is requested.
     */
    private EditText et_credentials_no;
    /**
     * Preset amounts come from list_money as whole-yuan strings; selecting one appends "00" to get
     * fen, so "100" becomes 10000.
     */
    private CustomGridView gv_rechange_money;
    private LinearLayout ly_bill;
    /**
     * Invoice switch; it keeps BILLFLAG, imgClickFlag and the visibility of ly_bill in step with
     * its checked state.
     */
    private Switch iv_open_selector;
    private LinearLayout ll_credentials_type;
    private LinearLayout ll_get_address;

    /**
     * Kept as a field because the dialog callbacks built in queryEntrance use it after that method
     * has returned.
     */
    private Intent goGntent;
    private LinearLayout img_back;
    private TextView tv_title;
    private TextView tv_right;
    private Button btn_rechange_now;
    /**
     * 证件类型、领取地址及充值金额数据源
     */
    private List<CredentialsBean> list_credentials_type = new ArrayList<>();
    /**
     * Built from the same EleRechangeContent source as get_addrasses, so an index picked in the
     * wheel of strings is used directly to read this bean list.
     */
    private List<UnitAddressBean> list_get_addrass = new ArrayList<>();
    private List<String> credentials_types = new ArrayList<>();
    private List<String> get_addrasses = new ArrayList<>();
    private List<String> list_money = new ArrayList<>();

    /**
     * Code of the chosen document type, set only by the wheel pick and null until then; checkInfo
     * requires it when an invoice is requested.
     */
    private String CERT_TYPE;
    /**
     * Mirrors the invoice switch; checkInfo validates the phone, document and pickup fields only
     * while this is true.
     */
    private Boolean imgClickFlag = false;
    /**
     * "1" when an invoice is requested and "0" otherwise; it is sent with the sale order and
     * passed on to the full-deduction screens.
     */
    private String BILLFLAG = "0";
    private RechangeGridViewAdapter adapter;
    private LinearLayout ll_rechange_hint;
    private TextView tv_activity_info;

    /**
     * Filled from et_phone_no by checkInfo just before an order is submitted.
     */
    private String MOBILE;
    /**
     * Business code of the chosen pickup point, set by the address wheel and taken from the same
     * index as the shown address.
     */
    private String DEPT_NO;
    private String POWER_WALDUC_CODE;
    private String POWERCOMPANYNM;//查询详情返回的电力公司名称

    private TextView tv_suggest_money;
    private TextView availableRedPaclBlance;
    /**
     * Activity code from the intent; empty or "0" means no recharge activity, and placeOrder
     * replaces "0" with an empty string before sending.
     */
    private String ACTIVITY_CODE;
    /**
     * Selects the reward rule in activityMoney; an empty value disables the activity just like a
     * missing code.
     */
    private String ACTIVITY_TYPE = "";
    /**
     * 充值金额
     */
    private int checkRechangeMoney = 0;
    /**
     * 电表的欠费金额
     */
    private int total_pay_breach = 0;
    /**
     * 活动减免后的金额
     */
    private int afterMoney = 0;
    /**
     * 展示的余额
     */
    private TextView tv_balance;
    private LinearLayout ll_balance;
    /**
     * 红包余额
     */
    private String RedBalance = "0";
    /**
     * Index of the selected grid item; defaultSelection sets it from the arrears, and the grid
     * click handler sets it to the clicked index at the end.
     */
    private int checkPosition = 0;

    /**
     * 是否显示可使用红包布局
     */
    private LinearLayout ll_have_red;
    /**
     * 是否显示不可用红包布局
     */
    private LinearLayout ll_no_red;
    /**
     * 红包详情
     */
    private TextView tv_red_detail;
    /**
     * 输入红包使用金额
     */
    private EditText et_use_red_count;
    /**
     * 积分余额描述
     */
    private TextView tv_integral_desc;
    private Switch btn_switch;
    /**
     * 积分详情布局
     */
    private LinearLayout ll_integral_detail;
    /**
     * 页面显示的积分
     */
    private TextView tv_intergral;
    /**
     * 不可用状态全部描述
     */
    private TextView tv_no_ingegra_desc;
    /**
     * 页面显示抵扣的钱数
     */
    private TextView tv_rather_count_show;
    /**
     * 点击切换积分布局
     */
    private LinearLayout ll_switch_integral;

    /**
     * Every tier produced by caculateIntegralSets; null until an asset response with enough points
     * arrives.
     */
    private List<HashMap<Integer, Integer>> ingegraSets;//可用积分档位
    /**
     * Tiers offered in the points wheel; dealIntegral clears and refills it so that no tier
     * exceeds the chosen amount.
     */
    private List<HashMap<Integer, Integer>> ingegraSetsUse = new ArrayList<>();//可用积分档位

    /**
     * Last asset response; the points description and tier handling read its POINTS value.
     */
    private QueryAssetInfo queryAssetInfo;
    /**
     * Points spent by the chosen tier, 0 while the points switch is off; sent with the order as
     * POINTS.
     */
    private long checkedIntegral;
    /**
     * Fen deducted by the chosen tier; dealFinalAmount adds it to the red packet count.
     */
    private long checkedIntegralDeductionMoney;
    /**
     * Points cap as text: the smaller of the held points and the per-use limit.
     */
    private String maxInegeral;
    /**
     * Fen value of the highest tier; dealIntegral compares the chosen amount with it to decide how
     * many tiers to offer.
     */
    private int maxIntegralValue;
    private LinearLayout ll_no_integral;
    private LinearLayout ll_have_integral;
    /**
     * Red packet balance in fen, parsed from WALLET_BALANCE; showRedPackageDetail derives the
     * per-order limit from it.
     */
    private long canUseRedPackageAmount;
    /**
     * In fen; immediatelyDiscountMoney sets it from the matched tier, and dealFinalAmount
     * subtracts it from the payable figure.
     */
    private int wallet_value = 0;//标记活动赠送红包金额
    /**
     * Text copy of wallet_value that is sent with the order and passed to the full-deduction
     * screens.
     */
    private String WALLET_VALUE;
    private long allDeduction;//抵扣总金额
    /**
     * Held in fen and can go below zero; dealFinalAmount then displays "0.0" instead.
     */
    private double totalCount;//减免后的最终金额

    private RedPackPre redPackPre;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The steps must run in this order: initData fills the fields and presenters that setView
        // reads, and initiew binds the views before setListener and setView use them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_ele_rechange_common);
        // Registers this screen in the shared ActivityList.activityList.
        ActivityList.activityList.add(this);
        initData();
        initiew();
        setListener();
        setView();
        registerObserver();
    }

    /**
     * 上个页面获取的数据
     */
    private String CUSTOME_ID;//电力编号
    private String CUSTOME_NAME;//用户名称
    private String MEM_SK;
    private String POWER_WALDUC_AMOUNT;//红包抵扣金额
    private String TOTAL_AMOUNT;//充值总额
    private String CERT_NO;//证件号码
    private String BALANCE;//余额
    private String ORDERAMOUNT;
    private String PAY_PWD;
    private String MSGPSW;
    private String ORG_NO;
    private String PROVINCE_CODE;

    private String CONS_SORT_CODE;

    private String USE_ADDR;
    private String TOTAL_PAY_BREACH;

    private String IS_ACTIVITY_MARK;
    private String purchase_type;


    /**
     * Copies the customer fields out of the "qCustRechargeBean" extra, loads the static option
     * lists, creates the three presenters, sends the asset query and parses the arrears.
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            qCustRechargeBean = (QCustRechargeBean) intent.getSerializableExtra("qCustRechargeBean");
            CUSTOME_ID = qCustRechargeBean.getCUSTOME_ID();
            CUSTOME_NAME = qCustRechargeBean.getCUSTOME_NAME();
            USE_ADDR = qCustRechargeBean.getUSE_ADDR();
            TOTAL_PAY_BREACH = qCustRechargeBean.getTOTAL_PAY_BREACH();
            ORG_NO = qCustRechargeBean.getORG_NO();
            POWERCOMPANYNM = qCustRechargeBean.getPOWERCOMPANYNM();
            PROVINCE_CODE = qCustRechargeBean.getPROVINCE_CODE();
            CONS_SORT_CODE = qCustRechargeBean.getCONS_SORT_CODE();
            MEM_SK = qCustRechargeBean.getMEM_SK();
            ACTIVITY_CODE = qCustRechargeBean.getACTIVITY_CODE();
            IS_ACTIVITY_MARK = qCustRechargeBean.getIS_ACTIVITY_MARK();
            activity_info = qCustRechargeBean.getREC();
            ACTIVITY_TYPE = qCustRechargeBean.getACTIVITY_TYPE();
            BALANCE = qCustRechargeBean.getBALANCE();
        } else {
            finish();
        }
        // Each string list is derived from its bean list, so the two stay index-aligned for the
        // wheel callbacks in onClick.
        list_credentials_type = EleRechangeContent.getCredentials();
        list_get_addrass = EleRechangeContent.getUnitAddress();
        get_addrasses = EleRechangeContent.getUnitAddressStringList(list_get_addrass);
        credentials_types = EleRechangeContent.getCredentialsStringList(list_credentials_type);
        list_money = EleRechangeContent.getRechangeMoney();

        elecPre = new ElecPre(this);
        redPackPre = new RedPackPre(this);
        presenter = new PayPresenter(this);

        // Sends the asset query; its answer arrives in queryAssetInfo, which fills the red packet
        // and points sections.
        getSmallRedCard();
        // Stored user id, later forwarded to the full-deduction screens as MBL_NO.
        phone = SharePreStore.get(context, "tempUserId");
        // TOTAL_PAY_BREACH must be an integer string; Integer.parseInt throws
        // NumberFormatException for anything else, including a decimal such as "12.50".
        total_pay_breach = Integer.parseInt(TOTAL_PAY_BREACH);
    }

    /**
     * Requests red packet and points data for the account's province and category; also called
     * again when a matching RedPackageEvent arrives.
     */
    private void getSmallRedCard() {
        redPackPre.queryAssetInfoView2(PROVINCE_CODE, CONS_SORT_CODE);
    }


    /**
     * Binds every view; it must run before setListener and setView, which attach listeners and
     * write text.
     */
    private void initiew() {
        //基本信息
        tv_powerunit = (TextView) findViewById(R.id.tv_powerunit);
        tv_usernumber = (TextView) findViewById(R.id.tv_usernumber);
        tv_username = (TextView) findViewById(R.id.tv_username);
        tv_useraddress = (TextView) findViewById(R.id.tv_useraddress);
        tv_money = (TextView) findViewById(R.id.tv_money);
        tv_pay_money = (TextView) findViewById(R.id.tv_pay_amount);
        //充值信息
        tv_credentials_type = (TextView) findViewById(R.id.tv_credentials_type);
        tv_get_address = (TextView) findViewById(R.id.tv_get_address);
        et_phone_no = (EditText) findViewById(R.id.et_phone_no);
        et_credentials_no = (EditText) findViewById(R.id.et_credentials_no);
        gv_rechange_money = (CustomGridView) findViewById(R.id.gv_rechange_money);
        ly_bill = (LinearLayout) findViewById(R.id.ly_bill);
        iv_open_selector = (Switch) findViewById(R.id.iv_open_selector);
        ll_credentials_type = (LinearLayout) findViewById(R.id.ll_credentials_type);
        ll_get_address = (LinearLayout) findViewById(R.id.ll_get_address);
        //标题
        img_back = findViewById(R.id.img_back);

        // This id is resolved from a different module's R class than the other views.
        tv_title = findViewById(com.zalnevex.htjcadsdk.R.id.tv_title);
        tv_right = findViewById(R.id.tv_right);

        btn_rechange_now = (Button) findViewById(R.id.btn_rechange_now);
        ll_rechange_hint = (LinearLayout) findViewById(R.id.ll_rechange_hint);
        tv_activity_info = (TextView) findViewById(R.id.tv_activity_info);
        tv_suggest_money = (TextView) findViewById(R.id.tv_suggest_money);
        // Adapter over the preset yuan strings; defaultSelection reuses it and only creates one
        // itself if this has not run.
        adapter = new RechangeGridViewAdapter(list_money, mContext);//新建这个适配器

        //小额红包
        availableRedPaclBlance = findViewById(R.id.available_red_pack_blance_tv);
        tv_balance = (TextView) findViewById(R.id.tv_balance);
        ll_balance = (LinearLayout) findViewById(R.id.ll_balance);
        ll_have_red = (LinearLayout) findViewById(R.id.ll_have_red);
        ll_no_red = (LinearLayout) findViewById(R.id.ll_no_red);
        ll_have_integral = (LinearLayout) findViewById(R.id.ll_have_integral);
        ll_no_integral = (LinearLayout) findViewById(R.id.ll_no_integral);
        tv_red_detail = (TextView) findViewById(R.id.tv_red_detail);
        et_use_red_count = (EditText) findViewById(R.id.et_use_red_count);
        tv_integral_desc = (TextView) findViewById(R.id.tv_integral_desc);
        btn_switch = (Switch) findViewById(R.id.btn_switch);
        ll_integral_detail = (LinearLayout) findViewById(R.id.ll_integral_detail);
        tv_intergral = (TextView) findViewById(R.id.tv_intergral);
        tv_no_ingegra_desc = (TextView) findViewById(R.id.tv_no_ingegra_desc);
        tv_rather_count_show = (TextView) findViewById(R.id.tv_rather_count_show);
        ll_switch_integral = (LinearLayout) findViewById(R.id.ll_switch_integral);
        // Starting deduction text before any red packet or points are applied; dealFinalAmount
        // rewrites it on each recalculation.
        availableRedPaclBlance.setText(Html.fromHtml("<font color = \"#9B9B9B\">共抵扣：</font> <font  color=\"#EC4747\">0.00</font> <font color = \"#9B9B9B\">元</font>"));
    }

    /**
     * Wires the invoice switch, the click targets, the points switch and the red packet field,
     * whose filter and watcher together control the deduction in fen.
     */
    private void setListener() {
        ll_get_address.setOnClickListener(this);
        ll_credentials_type.setOnClickListener(this);
        iv_open_selector.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Checked shows the invoice fields and marks the order as needing an invoice;
                // unchecked hides them, and the values already typed are kept but no longer
                // validated.
                if (b) {
                    BILLFLAG = "1";
                    ly_bill.setVisibility(View.VISIBLE);
                    imgClickFlag = true;
                } else {
                    BILLFLAG = "0";
                    ly_bill.setVisibility(View.GONE);
                    imgClickFlag = false;
                }
            }
        });
        img_back.setOnClickListener(this);
        tv_right.setOnClickListener(this);
        btn_rechange_now.setOnClickListener(this);
        ll_switch_integral.setOnClickListener(this);
        btn_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    // Points need an amount of at least 100 fen. setChecked(false) re-enters this
                    // listener with false, which clears the points and recalculates, so this call
                    // returns without recalculating itself.
                    if (input_money_temp >= 0 && input_money_temp < 100) {
                        Toast.makeText(context, "交费金额不足1元，无法使用积分", Toast.LENGTH_SHORT).show();
                        btn_switch.setChecked(false);
                        return;
                    }
                    ll_integral_detail.setVisibility(View.VISIBLE);
                    // Preselects the last offered tier, which is the largest one allowed for the
                    // current amount; with no tiers, nothing is selected.
                    int positionUse = ingegraSetsUse.size() - 1;
                    if (positionUse >= 0) {
                        onWheelClick(null, positionUse);
                    }
                } else {
                    ll_integral_detail.setVisibility(View.GONE);
                    checkedIntegralDeductionMoney = 0;
                    checkedIntegral = 0;
                    // Resetting to -1 makes the wheel open at the last tier the next time it is
                    // shown.
                    currentSelectPosition = -1;
                }
                dealFinalAmount();
            }
        });

        // Limits the red packet field to two decimals. A leading "." becomes "0.", and when the
        // text already has a dot followed by two digits, input after the dot is rejected. For
        // example, "12.34" refuses another digit at the end but still accepts one before the dot.
        et_use_red_count.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                //如果输入的是点.则在.前面添加0
                if (source.equals(".") && dest.toString().length() == 0) {
                    return "0.";
                }

                //如果存在.,则判断小数位
                if (dest.toString().contains(".")) {
                    // 小数点后最多保留两位
                    int index = dest.toString().indexOf(".");
                    int mlength = dest.toString().substring(index).length();
                    if (mlength >= 3 && (dstart - index) > 0) {
                        return "";
                    }
                } else {
                    return null;
                }
                return source;
            }
        },
        });

        // Only afterTextChanged acts; it passes the whole current text so the deduction is rebuilt
        // from scratch on each edit.
        et_use_red_count.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                dealEditTextAfterTextChanged(editable.toString());
            }
        });
    }

    /**
     * 处理输入框
     *
     * @param s
     */
    private void dealEditTextAfterTextChanged(String s) {
        try {
            // An empty field means no red packet deduction, and the total is recalculated at once.
            if (s == null || TextUtils.isEmpty(s)) {
                useRedPackageCount = 0;
                dealFinalAmount();
                return;
            }
            //输入框金额转换为分
            BigDecimal yuan = new BigDecimal(s);
            BigDecimal fenPerYuan = new BigDecimal(100);
            BigDecimal result = yuan.multiply(fenPerYuan);
            useRedPackageCount = result.longValue();
            if (useRedPackageCount != useRedPackageHistory) {
                useRedPackageHistory = useRedPackageCount;
            }
            // When capped, the field is rewritten with whole yuan only. That setText re-enters
            // this method through the watcher, so a limit of 15050 ends as 15000 after the second
            // pass.
            if (useRedPackageCount > useRedPackageLimit) {
                useRedPackageCount = useRedPackageLimit;
                String ed = String.valueOf(useRedPackageCount / 100); //eg.200
                et_use_red_count.setText(ed);
                et_use_red_count.setSelection(ed.length());
            }

            dealFinalAmount();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * -1 until an amount is chosen, then a copy of checkRechangeMoney in fen; dealIntegral and the
     * points switch test it.
     */
    private double input_money_temp = -1;
    /**
     * Position of the chosen points tier in ingegraSetsUse, or -1 when none is chosen.
     */
    private int currentSelectPosition = -1;

    /**
     * Fills the title and account labels, hides the balance row when BALANCE is empty, preselects
     * an amount from the arrears and installs the grid click handler.
     */
    private void setView() {
        tv_title.setText("电费");
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText("自动交费");
        gv_rechange_money.setAdapter(adapter);
        //电力公司
        tv_powerunit.setText(POWERCOMPANYNM);
        //电力编号customer_id
        tv_usernumber.setText(CUSTOME_ID);
        //用户名称customer_name
        tv_username.setText(CUSTOME_NAME);
        //用户地址address
        tv_useraddress.setText(USE_ADDR);
        //应缴电费
        tv_money.setText(MoneyUtil.getBalanceDisplay(TOTAL_PAY_BREACH, 2) + "元");
        //余额
        if (TextUtils.isEmpty(BALANCE)) {
            ll_balance.setVisibility(View.GONE);
        } else {
            ll_balance.setVisibility(View.VISIBLE);
            tv_balance.setText(MoneyUtil.getBalanceDisplay(BALANCE, 2) + "元");
        }

        // Preselects the grid item for the arrears, then computes the activity reward for that
        // amount.
        defaultSelection(TOTAL_PAY_BREACH);
        afterMoney = activityMoney(checkRechangeMoney, total_pay_breach);

        //点击充值金额

        gv_rechange_money.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                checkPosition = 0;
                if (i < checkPosition) {
                    ll_rechange_hint.setVisibility(View.VISIBLE);
                } else {
                    ll_rechange_hint.setVisibility(View.GONE);
                }
                adapter.clearSelection(i);
                adapter.notifyDataSetChanged();
                tv_suggest_money.setText("建议至少充值" + list_money.get(checkPosition) + "元");
                TOTAL_AMOUNT = adapter.getItem(i).toString() + "00";
                checkRechangeMoney = Integer.parseInt(TOTAL_AMOUNT);
                input_money_temp = checkRechangeMoney;
                //处理积分显示问题
                dealIntegral();
                afterMoney = activityMoney(checkRechangeMoney, total_pay_breach);
                //减免后总费用
                dealFinalAmount();
                checkPosition = i;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_rechange_now:
                // Both checks must pass; the amount passed on is the one left after the activity
                // reward, and activityMoney also refreshes wallet_value and the hint at this
                // point.
                if (checkInfo() && checkRedPackInput()) {
                    redBagDeductionAndOrder(activityMoney(checkRechangeMoney, total_pay_breach), allDeduction);
                }
                break;
            case R.id.img_back:
                finish();
                break;
            case R.id.ll_credentials_type:
                if (!CollectionUtils.isEmpty(credentials_types)) {
                    WheelViewUtil.alertBottomWheelOption(mContext, (ArrayList) credentials_types, new WheelViewUtil.OnWheelViewClick() {
                        @Override
                        public void onClick(View view, int postion) {
                            // Shown text and code are taken from the same index, so the label and
                            // CERT_TYPE always match.
                            tv_credentials_type.setText(list_credentials_type.get(postion).getCREDENTIALS_CONTENT());
                            CERT_TYPE = list_credentials_type.get(postion).getCODE();
                        }
                    });
                } else {
                    alertToast("证件类型数据源为空");
                }
                break;
            case R.id.ll_get_address:
                if (!CollectionUtils.isEmpty(get_addrasses)) {
                    WheelViewUtil.alertBottomWheelOption(mContext, (ArrayList) get_addrasses, new WheelViewUtil.OnWheelViewClick() {
                        @Override
                        public void onClick(View view, int postion) {
                            tv_get_address.setText(list_get_addrass.get(postion).getBUSINESS_ADDRESS());
                            DEPT_NO = list_get_addrass.get(postion).getBUSINESS_CODE();
                        }
                    });
                } else {
                    alertToast("领取地址数据源为空");
                }

                break;
            case R.id.tv_right:
                // Queries the auto-payment entry status for this account; the answer is handled in
                // queryEntrance.
                elecPre.queryEntrance2(CUSTOME_ID, PROVINCE_CODE, "");
                break;
            case R.id.ll_switch_integral:
                showIntegralSwtichView();
                break;
        }
    }

    /**
     * Builds one wheel label per tier, such as "100积分 抵1元". The yuan figure uses integer division,
     * so 150 fen shows as 1 yuan.
     */
    private void showIntegralSwtichView() {
        ArrayList<String> tList = new ArrayList<>();
        for (HashMap<Integer, Integer> ingegraSetsUse : ingegraSetsUse) {
            for (Map.Entry<Integer, Integer> integerIntegerEntry : ingegraSetsUse.entrySet()) {
                tList.add(integerIntegerEntry.getKey() + "积分" + " 抵" + integerIntegerEntry.getValue() / 100 + "元");
            }
        }
        if (!CollectionUtils.isEmpty(tList)) {
            // Opens at the last chosen tier, or at the last entry when none has been chosen.
            WheelViewUtil.alertBottomWheelOption(EleRechangeActivity.this, tList, currentSelectPosition == -1 ? tList.size() - 1 : currentSelectPosition, new WheelViewUtil.OnWheelViewClick() {
                @Override
                public void onClick(View view, int postion) {
                    onWheelClick(view, postion);
                }
            });
        } else {
            Toast.makeText(this, "积分数据源不能为空", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns the amount in fen that remains after the activity's red packet. Without a usable
     * activity code and type, the selected amount is returned unchanged and the activity hint is
     * hidden. Type 10601 rewards only the part paid beyond the arrears. Types 10606, 10607 and
     * 10608 reward the whole amount. Any other type rewards nothing: the amount comes back as is.
     */
    public int activityMoney(int checkRechangeMoney, int total_pay_breach) {
        if (TextUtils.isEmpty(ACTIVITY_CODE) || "0".equals(ACTIVITY_CODE) || TextUtils.isEmpty(ACTIVITY_TYPE)) {
            tv_activity_info.setVisibility(View.GONE);
            return checkRechangeMoney;
        }
        if ("10601".equals(ACTIVITY_TYPE)) {
            // Example: a charge of 20000 fen against arrears of 5000 fen leaves 15000 fen, and
            // only that part is matched against the tiers. If the charge does not cover the
            // arrears, there is no reward, and none chosen for an earlier amount is kept.
            int afterMoney1 = checkRechangeMoney - total_pay_breach;
            if (afterMoney1 >= 0) {
                // The tier search runs on the excess over the arrears, not on the whole amount.
                return immediatelyDiscountMoney(afterMoney1);
            } else {
                tv_activity_info.setVisibility(View.GONE);
                wallet_value = 0;
                WALLET_VALUE = wallet_value + "";
                return checkRechangeMoney;
            }
        } else if ("10606".equals(ACTIVITY_TYPE) || "10607".equals(ACTIVITY_TYPE) || "10608".equals(ACTIVITY_TYPE)) {
            // These three types match the tiers against the whole selected amount.
            return immediatelyDiscountMoney(checkRechangeMoney);
        } else {
            return checkRechangeMoney;
        }
    }

    /**
     * 用这个判断ORDERAMOUNT的值是多少
     *
     * @param checkRechangeMoney
     * @param total_pay_breach
     */
    public String getOrderamount(int checkRechangeMoney, int total_pay_breach) {
        if (checkRechangeMoney > 0) {
            if (!isUseSmallRed) {//是否启用小额红包
                return checkRechangeMoney + "";
            } else if (checkRechangeMoney > total_pay_breach) {
                return (checkRechangeMoney - total_pay_breach) + "";
            } else if (checkRechangeMoney == total_pay_breach) {
                return (checkRechangeMoney - total_pay_breach) + "";
            } else {
                if (!TextUtils.isEmpty(ACTIVITY_CODE) && !"0".equals(ACTIVITY_CODE)) {
                    if (wallet_value == 0 || wallet_value == 0.0) {
                        return "0";
                    } else if (wallet_value == 0 && wallet_value == 0.0) {
                        return "0";
                    } else {
                        return "0";
                    }
                } else {
                    return "0";
                }
            }
        } else {
            return "";
        }

    }


    /**
     * Chooses the order path from the amount after the activity reward and the total deduction.
     * For example, 20000 with a deduction of 3000 sets ORDERAMOUNT to "17000" and places an order,
     * while an equal deduction sets "0" and runs the password-exemption check. A larger deduction
     * only shows a message, and an amount of zero or less does nothing.
     */
    public void redBagDeductionAndOrder(long checkRechangeMoney, long allDeduction) {
        // Cleared first, so an attempt that ends in a message leaves no stale red packet amount
        // behind.
        POWER_WALDUC_AMOUNT = "";
        if (checkRechangeMoney > 0) {
            if (checkRechangeMoney > allDeduction) {
                ORDERAMOUNT = (checkRechangeMoney - allDeduction) + "";
                // Only the red packet part is sent here; the points part travels separately as
                // POINTS_AMOUNT in placeOrder.
                POWER_WALDUC_AMOUNT = useRedPackageCount + "";
                placeOrder();
            } else if (checkRechangeMoney == allDeduction) {
                //全免额度，调用另一接口
                ORDERAMOUNT = (checkRechangeMoney - allDeduction) + "";
                POWER_WALDUC_AMOUNT = useRedPackageCount + "";
                getIsFree();
            } else {
                if (!TextUtils.isEmpty(ACTIVITY_CODE) && !"0".equals(ACTIVITY_CODE)) {
                    if (wallet_value == 0 || wallet_value == 0.0) {
                        alertToast("红包金额不能大于充值金额");
                        return;
                    } else if (wallet_value == 0 && wallet_value == 0.0) {
                        return;
                    } else {
                        // With a reward in effect, the message names the reward and the amount,
                        // both formatted through MoneyUtil with two decimals.
                        alertToast("本次活动赠送您" + MoneyUtil.getBalanceDisplay(Math.round(wallet_value) + "", 2) + "元电费小红包,请选择使用小于" + MoneyUtil.getBalanceDisplay(Math.round(checkRechangeMoney) + "", 2) + "元的电费小红包或增加您的购电金额.");
                        return;
                    }
                } else {
                    alertToast("红包金额不能大于充值金额");
                    return;
                }
            }
        }
    }

    /**
     * Activity tiers from the intent's REC list. immediatelyDiscountMoney takes the first entry,
     * in list order, whose MONEY_MIN the amount reaches, so tiers listed from the highest minimum
     * down yield the highest reachable reward.
     */
    private List<RechangeActivityBean> activity_info = new ArrayList<>();//以这个为立减型判断依据

    /**
     * 立减型充值活动金额
     *
     * @param checkRechangeMoney
     */
    public int immediatelyDiscountMoney(int checkRechangeMoney) {
        // Reset first so that an amount reaching no tier leaves no reward from an earlier
        // selection.
        wallet_value = 0;
        for (int i = 0; i < activity_info.size(); i++) {
            if (checkRechangeMoney >= Integer.parseInt(activity_info.get(i).getMONEY_MIN())) {
                wallet_value = Integer.parseInt(activity_info.get(i).getWALLET_VALUE());
                break;
            }
        }

        //有返现档位显示提示语
        if (wallet_value == 0 || wallet_value == 0.0) {
            tv_activity_info.setVisibility(View.GONE);
        } else {
            tv_activity_info.setVisibility(View.VISIBLE);
            tv_activity_info.setText(Html.fromHtml("<font color='#7f7f7f'>当前交费地区正在开展预存电费送红包活动，本次赠送您</font><font color='#ff6c00'>" + MoneyUtil.getBalanceDisplay(Math.round(wallet_value) + "", 2) + "元</font><font color='#7f7f7f'>电费小红包，并自动抵扣充值金额。</font>"));
        }
        WALLET_VALUE = wallet_value + "";//记录wallet_value
        return this.checkRechangeMoney - wallet_value;
    }

    /**
     * Submits the sale order with the current fields; a success answer arrives in
     * powerRechargeSaleOrderSuccess.
     */
    public void placeOrder() {
        // A code of "0" is cleared in the field itself, so later submits send the empty value too.
        if ("0".equals(ACTIVITY_CODE)) {
            ACTIVITY_CODE = "";
        }
        elecPre.powerRechargeSaleOrder(MEM_SK, POWER_WALDUC_AMOUNT, ORDERAMOUNT, TOTAL_AMOUNT, POWER_WALDUC_CODE, BILLFLAG, MOBILE, CERT_TYPE, CERT_NO, DEPT_NO,
                "", "", ACTIVITY_CODE, WALLET_VALUE, PROVINCE_CODE, ACTIVITY_TYPE, "", String.valueOf(checkedIntegral), String.valueOf(checkedIntegralDeductionMoney), "",
                "", qCustRechargeBean.getPOWERCOMPANYNM(), qCustRechargeBean.getUSE_ADDR());
    }


    /**
     * Asks PayPresenter whether the fully covered order may skip the password, passing the red
     * packet deduction rounded to a whole number; the answer arrives in successCheckExemptPWD.
     */
    private void getIsFree() {
        //调用全免判断接口
        presenter.checkExemptPWD("", "", "120001", CUSTOME_ID, Math.round(deductible_money) + "", "");
    }

    private ElecPre elecPre;
    /**
     * Set by dealFinalAmount to the red packet count only, excluding points.
     */
    private double deductible_money = 0.0;//可抵扣金额

    /**
     * 是否使用小额红包
     */
    protected boolean isUseSmallRed = false;

    /**
     * 默认选中的充值金额
     *
     * @param checkRechangeMoney
     */
    public void defaultSelection(String checkRechangeMoney) {
        if (adapter == null) {
            adapter = new RechangeGridViewAdapter(list_money, mContext);
        }
        checkPosition = getDefaulPosition(checkRechangeMoney);
        // Index 5 is folded into 4, so arrears above 50000 select the same item as arrears between
        // 30001 and 50000.
        if (checkPosition == 5) {
            checkPosition = 4;
        }
        adapter.clearSelection(checkPosition);
        adapter.notifyDataSetChanged();
        // The item's yuan text with "00" appended gives fen; this assumes the item is a whole
        // number of yuan.
        TOTAL_AMOUNT = adapter.getItem(checkPosition).toString() + "00";
        this.checkRechangeMoney = Integer.parseInt(TOTAL_AMOUNT);
        input_money_temp = this.checkRechangeMoney;
        //处理积分显示问题
        dealIntegral();
        //处理最终金额
        dealFinalAmount();
    }

    /**
     * 需除以100才为元
     *
     * @param checkRechangeMoney
     * @return
     */
    public int getDefaulPosition(String checkRechangeMoney) {
        int position = 0;
        int money = Integer.parseInt(checkRechangeMoney);
        if (money > 5000) {
            if (money > 5000 && money <= 10000) {
                position = 1;
            } else if (money > 10000 && money <= 20000) {
                position = 2;
            } else if (money > 20000 && money <= 30000) {
                position = 3;
            } else if (money > 30000 && money <= 50000) {
                position = 4;
            } else if (money > 50000) {
                position = 5;
            }
        }
        return position;
    }

    private QCustRechargeBean qCustRechargeBean;

    @Override
    public void recommendActivity(ApiResponse<RecommendActivityBean> response) {

    }

    @Override
    public void powerRechargeSaleOrderSuccess(PowerRechargeSaleOrderResponse response) {
        if (success(response)) {

            PowerRechargeSaleOrderBean bean = response.getData();
            String ORDNO = bean.getORDNO();
            bean.getPAY_STATUS();
            bean.getPAYTIME();
            bean.getCOMP_DATE();
            // This local shadows the field, so the amount forwarded to payment is the one the
            // server returned, not the one computed here.
            String ORDERAMOUNT = bean.getORDERAMOUNT();
            bean.getWALLET_ACCDUC_AMOUNT();
            bean.getTOTAL_AMOUNT();
            String SALE_PAY_ID = bean.getSALE_PAY_ID();
            String TXNTYPE=bean.getTXNTYPE();
            Intent payIntent = new Intent(this, PayChooseActivity.class);
            payIntent.putExtra("ORDNO", ORDNO);
            payIntent.putExtra("SALE_ORDER_ID", bean.getSALE_ORDER_ID());
            payIntent.putExtra("ORDERAMOUNT", ORDERAMOUNT);
            payIntent.putExtra("PRODUCT_TYPE", "001");
            payIntent.putExtra("UseTreasurePay", false);
            payIntent.putExtra("UseFastPay", true);
            payIntent.putExtra("UseHQBPay", false);
            payIntent.putExtra("useTreasureThird", false);
            payIntent.putExtra("CONS_SORT_CODE", response.getData().getCONS_SORT_CODE());
            payIntent.putExtra("SALE_PAY_ID", SALE_PAY_ID);
            payIntent.putExtra("TXNTYPE", TXNTYPE);
            payIntent.putExtra("PAY_FOR_ME",bean.getPAY_FOR_ME());
            startActivityForResult(payIntent, 1);
        }
    }

    /**
     * Interface callbacks that this screen does not act on keep empty bodies.
     */
    @Override
    public void successGetPayMethod(PayWayResponse response) {

    }

    @Override
    public void successOrder(EleSubmitOrderResponse response) {

    }

    @Override
    public void failOrder(ExceptionHandle.ResponeThrowable throwable) {

    }

    @Override
    public void signHuoQiBaoSuccess(SignHQBResponse response) {

    }

    @Override
    public void queryresultmsgFailed() {

    }

    @Override
    public void queryresultmsgSuccess(ApiResponse<QueryPayResultBean> response) {

    }

    private PayPresenter presenter;


    /**
     * 检查充值信息
     *
     * @return
     */
    public Boolean checkInfo() {
        MOBILE = et_phone_no.getText().toString();
        CERT_NO = et_credentials_no.getText().toString();
        if (imgClickFlag) {
            if (TextUtils.isEmpty(MOBILE)) {
                alertToast("联系电话不能为空");
                return false;
            }
            // The phone check only tests the first digit, so any text starting with "1" passes.
            if (!MOBILE.startsWith("1")) {
                alertToast("联系电话格式非法");
                return false;
            }
            if (TextUtils.isEmpty(CERT_NO)) {
                alertToast("证件号不能为空");
                return false;
            }
            if (TextUtils.isEmpty(CERT_TYPE)) {
                alertToast("证件类型不能为空");
                return false;
            }
            if (TextUtils.isEmpty(DEPT_NO)) {
                alertToast("领取地点不能为空");
                return false;
            }
        }
        return true;
    }

    /**
     * Stored user id read in initData and forwarded as MBL_NO.
     */
    private String phone;

    @Override
    public void successCheckExemptPWD(ExemptPWDResponse response) {
        if (success(response)) {
            String PAY_MARK = response.getData().getPAY_MARK();
            response.getData().getTXNID();
            if (PAY_MARK.equals("")) {
                alertToast(R.string.server_field_error);
            } else {
                if (PAY_MARK.equals("3")) {
                    Intent intent = new Intent(this, EleRechangeFullDeductSetPwdActivity.class);
                    intent.putExtra("qCustRechargeBean", qCustRechargeBean);
                    intent.putExtra("sendCodeType", SendCodeType.ACCOUNT_PAY.name());
                    intent.putExtra("MBL_NO", phone);
                    intent.putExtra("PAY_MARK", PAY_MARK);
                    intent.putExtra("ORDERAMOUNT", ORDERAMOUNT);
                    intent.putExtra("MEM_SK", MEM_SK);
                    intent.putExtra("POWER_WALDUC_AMOUNT", POWER_WALDUC_AMOUNT);
                    intent.putExtra("TOTAL_AMOUNT", TOTAL_AMOUNT);
                    intent.putExtra("POWER_WALDUC_CODE", POWER_WALDUC_CODE);
                    intent.putExtra("BILLFLAG", BILLFLAG);
                    intent.putExtra("CERT_TYPE", CERT_TYPE);
                    intent.putExtra("CERT_NO", CERT_NO);
                    intent.putExtra("DEPT_NO", DEPT_NO);
                    intent.putExtra("PROVINCE_CODE", PROVINCE_CODE);
                    // Both branches send ACTIVITY_CODE as an empty string while still passing
                    // WALLET_VALUE and ACTIVITY_TYPE.
                    intent.putExtra("ACTIVITY_CODE", "");
                    intent.putExtra("WALLET_VALUE", WALLET_VALUE);
                    intent.putExtra("ACTIVITY_TYPE", ACTIVITY_TYPE);
                    intent.putExtra("POINTS", String.valueOf(checkedIntegral));
                    intent.putExtra("POINTS_AMOUNT", String.valueOf(checkedIntegralDeductionMoney));
                    startActivityForResult(intent, 1);
                } else {

                    Intent intent = new Intent(this, EleRechangeFullDeductHavePwdActivity.class);
                    intent.putExtra("qCustRechargeBean", qCustRechargeBean);
                    intent.putExtra("sendCodeType", SendCodeType.ACCOUNT_PAY.name());
                    intent.putExtra("MBL_NO", phone);
                    intent.putExtra("PAY_MARK", PAY_MARK);
                    intent.putExtra("ORDERAMOUNT", ORDERAMOUNT);
                    intent.putExtra("MEM_SK", MEM_SK);
                    intent.putExtra("POWER_WALDUC_AMOUNT", POWER_WALDUC_AMOUNT);
                    intent.putExtra("TOTAL_AMOUNT", TOTAL_AMOUNT);
                    intent.putExtra("POWER_WALDUC_CODE", POWER_WALDUC_CODE);
                    intent.putExtra("BILLFLAG", BILLFLAG);
                    intent.putExtra("CERT_TYPE", CERT_TYPE);
                    intent.putExtra("CERT_NO", CERT_NO);
                    intent.putExtra("DEPT_NO", DEPT_NO);
                    intent.putExtra("PROVINCE_CODE", PROVINCE_CODE);
                    intent.putExtra("ACTIVITY_CODE", "");
                    intent.putExtra("WALLET_VALUE", WALLET_VALUE);
                    intent.putExtra("ACTIVITY_TYPE", ACTIVITY_TYPE);
                    intent.putExtra("POINTS", String.valueOf(checkedIntegral));
                    intent.putExtra("POINTS_AMOUNT", String.valueOf(checkedIntegralDeductionMoney));
                    startActivityForResult(intent, 1);
                }
            }
        }
    }

    @Override
    public void successCheckQuickUpdate(QuickUpdateResponse response) {

    }

    @Override
    public void successPayTypeWx(wxPayBean response) {

    }

    @Override
    public void successQueryBindedCard(QuickCardResponse response) {

    }

    @Override
    public void queryEntrance(final QueryEntranceResponse queryEntranceResponse) {
        if (success(queryEntranceResponse)) {
            QueryEntranceBean bean = queryEntranceResponse.getData();
            final String bean_status = bean.getSTATUS();
            purchase_type = bean.getPURCHASE_TYPE();
            String msg_tip = bean.getMSG_TIP();
            goGntent = new Intent();
            //这里开始存入特定数据
            goGntent.putExtra("queryEntranceBean", bean);
            // Status "1" keeps this short province code, while status "2" overwrites it with the
            // full code.
            goGntent.putExtra("PROVINCE_CODE", bean.getSHORT_PROVINCE_CODE());
            goGntent.putExtra("POWER_USER_ID", CUSTOME_ID);
            goGntent.putExtra("ACCT_ORG_NO", ORG_NO);
            final String SUPPORT_NEW_DK = bean.getSUPPORT_NEW_DK();
            switch (bean_status) {
                case "0":
                    showCustomDialog(this, msg_tip, "确定", "", "提示", new PrompfDialog.UpdateOnclickListener() {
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
                    break;
                case "1":
                    //开通
                    goGntent.putExtra("PROVINCE_CODE", bean.getSHORT_PROVINCE_CODE());
                    goGntent.putExtra("IS_OPEN", "1");
                    goGntent.setClass(this, TreasureAutoPaymentActivity.class);
                    break;
                case "2":
                    //关闭
                    goGntent.putExtra("PROVINCE_CODE", bean.getPROVINCE_CODE());
                    goGntent.putExtra("IS_OPEN", "2");
                    goGntent.setClass(this, TreasureAutoPaymentActivity.class);
                    break;
                case "3":
                    if (purchase_type.equals("01")) {
                        goGntent.setClass(this, AdvancePaymentWithholdManageActivity.class);
                    } else if (purchase_type.equals("02")) {
                        goGntent.setClass(this, PostPaymentWithholdManageActivity.class);
                    }
                    break;
                case "4":
                    showCustomDialog(this, msg_tip, "继续", "取消", "提示", new PrompfDialog.UpdateOnclickListener() {
                        @Override
                        public void BtnYesOnClickListener(View v) {
                            // The intent and status are captured here, so they are used when the
                            // user confirms, after queryEntrance has returned.
                            Province.goPaymentRuleSetActivity(getContext(), purchase_type, goGntent, queryEntranceResponse.getData().getSHORT_PROVINCE_CODE(), bean_status, SUPPORT_NEW_DK);

                        }

                        @Override
                        public void BtnCancleOnClickListener(View v) {

                        }

                        @Override
                        public void dismiss() {

                        }
                    });
                    break;
                case "5":
                    Province.goPaymentRuleSetActivity(getContext(), purchase_type, goGntent, queryEntranceResponse.getData().getSHORT_PROVINCE_CODE(), bean_status, SUPPORT_NEW_DK);
                    break;
                case "6":
                    //跳web
                    showCustomDialog(this, msg_tip, "确定", "取消", "提示", new PrompfDialog.UpdateOnclickListener() {
                        @Override
                        public void BtnYesOnClickListener(View v) {
                            goGntent.setClass(EleRechangeActivity.this, TressureWebActivity.class);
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
                default:
                    break;
            }
            // Starts the prepared intent under request code 111 only if ActivityUtils reports that
            // it can be resolved.
            if (ActivityUtils.isIntentAvailable(this, goGntent)) {
                startActivityForResult(goGntent, 111);
            }
        }
    }


    @Override
    public void successQueryUserInfo(UserInfoResponse response) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == 7777) {
            return;
        } else if (resultCode == ResultCodeManage.PAYMENT_RESULT) {
            Intent intent = new Intent();
            intent.putExtra("CUSTOME_ID", qCustRechargeBean.getCUSTOME_ID());
            intent.putExtra("CUSTOME_NAME", qCustRechargeBean.getCUSTOME_NAME());
            intent.putExtra("USE_ADDR", qCustRechargeBean.getUSE_ADDR());

            PayResult payResult = (PayResult) data.getSerializableExtra("PayResult");
            intent.putExtra("COMP_DATE", payResult.getCOMP_DATE());
            intent.putExtra("TOTAL_AMOUNT", payResult.getTOTAL_AMOUNT());
            intent.putExtra("ORDERAMOUNT", payResult.getORDERAMOUNT());
            intent.putExtra("POWER_WALDUC_AMOUNT", payResult.getPOWER_WALDUC_AMOUNT());
            intent.putExtra("SHAKE_ACT_CODE", payResult.SHAKE_ACT_CODE);
            intent.putExtra("PAYORDERID", payResult.getPAYORDERID());
            intent.putExtra("PayResult", payResult);
            // Status "02" opens the success screen, "01" and "03" open the failure screen, and
            // "04" opens the processing screen.
            if ("02".equals(payResult.getORDERSTATUS())) {
                intent.setClass(this, EleResultSuccessActivity.class);
            } else if ("01".equals(payResult.getORDERSTATUS())) {
                intent.setClass(this, EleResultFailActivity.class);
            } else if ("03".equals(payResult.getORDERSTATUS())) {
                intent.setClass(this, EleResultFailActivity.class);
            } else if ("04".equals(payResult.getORDERSTATUS())) {
                intent.setClass(this, EleResultProcessingActivity.class);
            }
            startActivityForResult(intent, 1);
        } else if (resultCode == 1001) {
            setResult(1001, data);
            finish();
        } else if (resultCode == 1002) {
            setResult(1002, data);
            finish();
        }
    }

    //大小额红包金额
    private long useRedPackageCount;

    private long useRedPackageHistory;

    /**
     * Per-order red packet limit in fen, i.e. 200 yuan, until showRedPackageDetail lowers it to
     * the balance.
     */
    private long useRedPackageLimit = 20000;

    private String maxIntegralUse;
    /**
     * Format arguments, in order: total points, usable points and yuan deducted.
     */
    private String integralDesc = "共%s，可用%s，抵%s元";
    /**
     * Latest points description, written by caculateIntegralSets or dealIntegral and shown in
     * tv_integral_desc.
     */
    private String integralDescTemp;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribes from the event bus so that reload events are no longer delivered to this
        // destroyed screen.
        unRegisterObserver();
    }


    private Observable<EleEvent.RedPackageEvent> observable;

    /**
     * Subscribes to red packet events and reloads the asset data only for the one matching
     * activityTag; errors from the stream are just printed.
     */
    private void registerObserver() {
        observable = EleBusUtils.getInstance().register(EleEvent.RedPackageEvent.class);
        observable.subscribe(new Action1<EleEvent.RedPackageEvent>() {
            @Override
            public void call(EleEvent.RedPackageEvent event) {
                if ("RedPackageEvent_XxxActivity_SmallRedBuyNativeActivity".equals(event.activityTag)) {
                    getSmallRedCard();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

    private void unRegisterObserver() {
        EleBusUtils.getInstance().unregister(EleEvent.RedPackageEvent.class, observable);
    }

    /**
     * Rejects a deduction that exceeds the full selected amount, e.g. 12000 against 10000; an
     * equal deduction passes and leads to the full-deduction path.
     */
    private boolean checkRedPackInput() {
        long largerFinalAmount = allDeduction - (long) checkRechangeMoney;
        if (largerFinalAmount > 0) {
            Toast.makeText(context, "抵扣金额不应大于交费金额", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Each tier map has a single entry, so the loop just reads that tier's points and fen. The
     * view argument is not used, and the points switch passes null. The index must be valid for
     * ingegraSetsUse.
     */
    private void onWheelClick(View view, int i) {
        for (Map.Entry<Integer, Integer> entry : ingegraSetsUse.get(i).entrySet()) {
            checkedIntegralDeductionMoney = Long.valueOf(entry.getValue());
            checkedIntegral = Long.valueOf(entry.getKey());
        }
        tv_intergral.setText(checkedIntegral + "积分");
        tv_rather_count_show.setText(Html.fromHtml("<font color = \"#666666\">抵</font> <font  color=\"#EC4747\">" + MoneyUtil.getBalanceDisplay(checkedIntegralDeductionMoney, 2) + "</font> <font color = \"#666666\">元</font>"));
        dealFinalAmount();
        // Stored so the wheel reopens at this tier.
        currentSelectPosition = i;
    }

    /**
     * Shows the available red packet balance and sets the per-order limit to 200 yuan, or to the
     * balance when that is lower. Each reload sets it afresh, so a larger balance raises it again.
     */
    private void showRedPackageDetail() {
        if (canUseRedPackageAmount == 0) {//可使用红包为0
            ll_no_red.setVisibility(View.VISIBLE);
        } else {//可使用红包大于0
            ll_no_red.setVisibility(View.GONE);
            ll_have_red.setVisibility(View.VISIBLE);
            tv_red_detail.setText(Html.fromHtml("<font color = \"#2C2C2C\">共</font> <font  color=\"#EC4747\">" + MoneyUtil.getBalanceDisplay(canUseRedPackageAmount, 2) + "</font> <font color = \"#2C2C2C\">元</font>"));
        }
        // Reset to 200 yuan on every call before the comparison, so a later, larger balance can
        // raise the limit again.
        useRedPackageLimit = 20000;
        if (canUseRedPackageAmount < useRedPackageLimit) {
            useRedPackageLimit = canUseRedPackageAmount;
        }
        et_use_red_count.setHint("单笔限额使用200");
        // Recalculates so the total reflects the data just loaded.
        dealFinalAmount();
    }

    /**
     * 处理最终的金额
     */
    private void dealFinalAmount() {
        allDeduction = checkedIntegralDeductionMoney + useRedPackageCount;
        deductible_money = useRedPackageCount;
        // The activity reward is subtracted here but left out of allDeduction, which the submit
        // checks compare with the amount.
        totalCount = checkRechangeMoney - allDeduction - wallet_value;
        if (checkedIntegralDeductionMoney + useRedPackageCount != 0) {
            availableRedPaclBlance.setText(Html.fromHtml("<font color = \"#9B9B9B\">共抵扣：</font> <font  color=\"#EC4747\">" + MoneyUtil.getBalanceDisplay(checkedIntegralDeductionMoney + useRedPackageCount, 2) + "</font> <font color = \"#9B9B9B\">元</font>"));
        } else if (checkedIntegralDeductionMoney + useRedPackageCount == 0 || checkedIntegralDeductionMoney + useRedPackageCount == 0.0) {
            availableRedPaclBlance.setText(Html.fromHtml("<font color = \"#9B9B9B\">共抵扣：</font> <font  color=\"#EC4747\">0</font> <font color = \"#9B9B9B\">元</font>"));
        }
        if (totalCount >= 0) {
            tv_pay_money.setText(MoneyUtil.getBalanceDisplay((long) totalCount, 2));
        } else if (totalCount < 0) {
            tv_pay_money.setText("0.0");
        }


    }

    /**
     * Chooses the points layout from the asset response; the ratio is "points:fen". Zero points
     * show the unavailable layout. A ratio without exactly two parts leaves the layout as it was.
     * Points below the ratio's point figure show why points cannot be used, and otherwise the
     * tiers are built and the switchable layout is shown.
     */
    private void ShowIntegralDetail() {
        String points = queryAssetInfo.getPOINTS();//可用积分
        String pointsExchangeRatio = queryAssetInfo.getPOINTS_EXCHANGE_RATIO();//积分兑换比例
        String pointsUseUpperLimit = queryAssetInfo.getPOINTS_USE_UPPER_LIMIT();//积分使用上限
        String[] ratio = {};
        if (!TextUtils.isEmpty(pointsExchangeRatio)) {
            ratio = pointsExchangeRatio.split(":");
        }
        if ("0".equals(points)) {
            ll_no_integral.setVisibility(View.VISIBLE);
        } else if (ratio.length == 2) {
            ll_no_integral.setVisibility(View.VISIBLE);
            if (MoneyUtil.arithmetic(points, ratio[0], "-").intValue() < 0) { //如果总积分还不够兑换规则里面的兑换值
                tv_no_ingegra_desc.setText("共" + points + "小于" + ratio[0] + "不可用");
            } else {//总积分满足兑换条件时展示切换布局
                ll_no_integral.setVisibility(View.GONE);
                ll_have_integral.setVisibility(View.VISIBLE);
                ingegraSets = caculateIntegralSets(points, pointsExchangeRatio, pointsUseUpperLimit);
                // The new tiers are appended to the offered list, and dealIntegral then trims that
                // list to fit the current amount.
                ingegraSetsUse.addAll(ingegraSets);
                dealIntegral();

            }
        }

        // The description is written only when the switchable layout is visible.
        if (ll_have_integral.getVisibility() == View.VISIBLE) {
            tv_integral_desc.setText(integralDescTemp);
        }
    }


    @Override
    public void queryAssetInfo(ApiResponse<QueryAssetInfo> response) {
        if (success(response)) {
            queryAssetInfo = response.getData();
            if (queryAssetInfo != null) {
                String WALLET_BALANCE = queryAssetInfo.getWALLET_BALANCE();
                if (!TextUtils.isEmpty(WALLET_BALANCE)) {
                    canUseRedPackageAmount = Long.parseLong(WALLET_BALANCE);
                }
                showRedPackageDetail();
                ShowIntegralDetail();
            }
        }
    }

    /**
     * Builds the points tiers, each a one-entry map from points spent to fen deducted. Example:
     * points "550", ratio "100:100" and upper limit "300" give a usable total of 300 and tiers
     * {100=100}, {200=200}, {300=300}. This also records maxIntegralUse, maxIntegralValue and
     * maxInegeral for the last tier. The ratio parts must be integers; only whole tiers count, so
     * 1000 points at a ratio of "300:100" give three tiers, up to 900 points.
     */
    private List<HashMap<Integer, Integer>> caculateIntegralSets(String points, String pointsExchangeRatio, String pointsUseUpperLimit) {
        List<HashMap<Integer, Integer>> list = new ArrayList<>();
        String[] split = pointsExchangeRatio.split(":");
        if (split.length == 2) {
            String ratioPoints = split[0];
            String ratioFen = split[1];
            int pointsPerStep = Integer.parseInt(ratioPoints);
            int fenPerStep = Integer.parseInt(ratioFen);
            // Uses the smaller of the held points and the per-use limit as the cap.
            String pointsUpper = arithmetic(points, pointsUseUpperLimit, "-").intValue() >= 0 ? pointsUseUpperLimit : points;
            // The division keeps two decimals, rounded down, and intValue then drops them, e.g.
            // 1000 / 300 gives 3.33 and then 3 tiers.
            int intValue = arithmetic(pointsUpper, ratioPoints, "/").intValue();
            int count = pointsPerStep;
            for (int i = 1; i <= intValue; i++) {
                HashMap<Integer, Integer> hashMap = new HashMap<>();
                maxIntegralUse = count + "";//最大可兑换积分
                maxIntegralValue = (i * fenPerStep);
                hashMap.put(count, i * fenPerStep);
                count = count + pointsPerStep;
                list.add(hashMap);
            }
            maxInegeral = pointsUpper;//最大积分使用上限
            // The yuan figure comes from integer division of the top tier's fen by 100.
            integralDescTemp = String.format(integralDesc, points, maxInegeral, maxIntegralValue / 100);
        } else {
            Toast.makeText(context, "积分兑换比例不符合规则", Toast.LENGTH_SHORT).show();
        }
        return list;
    }

    /**
     * Limits the offered tiers to the chosen amount and updates the description. Under 100 fen it
     * shows zero usable points and leaves the tier list alone. With no amount chosen yet, or an
     * amount at or above the top tier, every tier is offered. For a smaller amount, it keeps the
     * tiers up to the one whose whole-yuan value equals the amount in whole yuan.
     */
    private void dealIntegral() {
        if (input_money_temp >= 0 && input_money_temp < 100) {
            integralDescTemp = String.format(integralDesc, queryAssetInfo.getPOINTS(), "0", "0");
        } else if (input_money_temp == -1 || input_money_temp >= maxIntegralValue) {
            ingegraSetsUse.clear();
            if (ingegraSets != null) {
                ingegraSetsUse.addAll(ingegraSets);
            }
            if (queryAssetInfo != null) {
                integralDescTemp = String.format(integralDesc, queryAssetInfo.getPOINTS(), maxInegeral, MoneyUtil.arithmetic(String.valueOf(maxIntegralValue), "100", "/").toString());
            }
        } else if (input_money_temp < maxIntegralValue) {
            // Integer division happens before the conversion to double, so 15050 fen becomes
            // 150.0.
            double tempMoney = checkRechangeMoney / 100;
            for (int i = 0, size = ingegraSets.size(); i < size; i++) {
                for (Map.Entry<Integer, Integer> integerIntegerEntry : ingegraSets.get(i).entrySet()) {
                    int integralMoney = integerIntegerEntry.getValue() / 100;
                    // For example, with tiers every 100 fen and an amount of 20000, the tier worth
                    // 200 yuan matches and the first 200 tiers stay offered. If no tier matches,
                    // the offered list and the description keep their previous values.
                    if (integralMoney == Math.floor(tempMoney)) {
                        Integer key = integerIntegerEntry.getKey();
                        integralDescTemp = String.format(integralDesc, queryAssetInfo.getPOINTS(), String.valueOf(key), String.valueOf(integralMoney));
                        if (ingegraSetsUse != null && ingegraSetsUse.size() > 0) {
                            ingegraSetsUse.clear();
                        }
                        ingegraSetsUse.addAll(ingegraSets.subList(0, i + 1));
                        break;
                    }
                }
            }
        }
        tv_integral_desc.setText(integralDescTemp);
    }


    /**
     * Parses both strings as BigDecimal, so non-numeric text throws NumberFormatException.
     * Division keeps two decimals rounded down, e.g. 250 / 100 gives 2.50, and an unknown operator
     * returns null.
     */
    private BigDecimal arithmetic(String big, String small, String operator) {
        BigDecimal bigBD = new BigDecimal(big);
        BigDecimal smallBD = new BigDecimal(small);
        switch (operator) {
            case "+":
                return bigBD.add(smallBD);
            case "-":
                return bigBD.subtract(smallBD);
            case "*":
                return bigBD.multiply(smallBD);
            case "/":
                return bigBD.divide(smallBD, 2, BigDecimal.ROUND_DOWN);
            case "%":
                return bigBD.remainder(smallBD);
            default:
                return null;
        }

    }

}
