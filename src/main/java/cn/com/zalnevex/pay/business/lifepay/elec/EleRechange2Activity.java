/*
 * Runs the electricity top-up screen. It reads the customer record from the launching Intent and
 * lets the user pick a preset amount from a grid. It then nets a full-recharge bonus, coupons, a
 * points option and a typed red-packet amount against that amount, all in hundredths of a yuan,
 * and shows what is left to pay. dealFinalAmount recomputes that figure after every change, and
 * the asset-info response registers this activity with DiscountManager, whose show* hooks it
 * implements. The pay button validates invoice fields and deduction limits, then either submits a
 * sale order for PayChooseActivity or, when nothing remains to pay, checks the password-exempt
 * status first. onActivityResult then routes finished payments to a result screen.
 */
package cn.com.zalnevex.pay.business.lifepay.elec;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.treasure.TressureWebActivity;
import cn.com.zalnevex.pay.activity.treasure.activity.TreasureAutoPaymentActivity;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.business.CommonHouseholdNumPay.bean.EleNewUserInfoResponseBean;
import cn.com.zalnevex.pay.business.discount.DiscountManager;
import cn.com.zalnevex.pay.business.discount.IDiscountView;
import cn.com.zalnevex.pay.business.discountcoupon.CouponPayChooseActivity;
import cn.com.zalnevex.pay.business.discountcoupon.bean.CouponPayChooseListBean;
import cn.com.zalnevex.pay.business.discountcoupon.bean.CouponServerBean;
import cn.com.zalnevex.pay.business.elewithhold.AdvancePaymentWithholdManageActivity;
import cn.com.zalnevex.pay.business.elewithhold.PostPaymentWithholdManageActivity;
import cn.com.zalnevex.pay.business.lifepay.elec.adapter.RechangeGridViewAdapter;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.CredentialsBean;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.EleSubmitOrderResponse;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.EleUserInfoRec;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.PowerRechargeSaleOrderBean;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.PowerRechargeSaleOrderResponse;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.QCustRechargeBean;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.QueryEntranceBean;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.QueryEntranceResponse;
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
import cn.com.zalnevex.pay.dialog.TipDialog;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.mca.Province;
import cn.com.zalnevex.pay.network.event.bean.enums.SendCodeType;
import cn.com.zalnevex.pay.utils.ActivityUtils;
import cn.com.zalnevex.pay.utils.CustomGridView;
import cn.com.zalnevex.pay.utils.GsonUtils;
import cn.com.zalnevex.pay.utils.MoneyUtil;
import cn.com.zalnevex.pay.utils.QueryEleFormUtils;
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;

public class EleRechange2Activity extends BaseActivity implements View.OnClickListener, IEleRechangeView, IPayChooseView, IElecDetailView, IQueryAssetInfoView, IDiscountView {
    private Context mContext = this;
    private TextView tv_pay_money, tv_credentials_type, tv_get_address;
    private EditText et_phone_no, et_credentials_no;
    private CustomGridView gv_rechange_money;
    private LinearLayout ly_bill, ll_no_red, ll_credentials_type, ll_get_address;
    private Switch iv_open_selector;
    private LinearLayout img_back;
    private TextView tv_title, tv_right;
    private Button btn_rechange_now;
    /**
     * Picker sources: credentials_types and get_addrasses hold display strings built from these
     * bean lists, and a picker position indexes both, so each pair must keep the same order.
     */
    private List<CredentialsBean> list_credentials_type = new ArrayList<>();
    private List<UnitAddressBean> list_get_addrass = new ArrayList<>();
    private List<String> credentials_types = new ArrayList<>();
    private List<String> get_addrasses = new ArrayList<>();
    /**
     * Preset amounts in whole yuan as strings; appending "00" turns a choice into hundredths of a
     * yuan, for example "50" becomes 5000.
     */
    private List<String> list_money = new ArrayList<>();
    /**
     * Mirrors the invoice switch; checkInfo validates the phone, certificate and pickup fields
     * only while this is true.
     */
    private Boolean imgClickFlag = false;

    //新用电缴费
    private EleNewUserInfoResponseBean eleNewUserInfoResponseBean;
    private ElecPre elecPre;
    private String PROVINCE_CODE, CONS_SORT_CODE, CUSTOME_ID, CUSTOME_NAME, USE_ADDR, ORG_NO, POWERCOMPANYNM, TOTAL_PAY_BREACH, MOBILE, BALANCE;
    /**
     * BILLFLAG stays "0" or "1" in step with the invoice switch and is sent with the order;
     * ORDERAMOUNT, POWER_WALDUC_AMOUNT and TOTAL_AMOUNT hold amounts in hundredths as strings.
     */
    private String PAY_PWD, MSGPSW, MEM_SK, ORDERAMOUNT, POWER_WALDUC_CODE, POWER_WALDUC_AMOUNT, TOTAL_AMOUNT, BILLFLAG = "0", CERT_TYPE, CERT_NO, DEPT_NO, WALLET_VALUE, ACTIVITY_CODE, IS_ACTIVITY_MARK;
    private String ACTIVITY_TYPE = "";
    private List<EleUserInfoRec> activity_info = new ArrayList<EleUserInfoRec>();
    private String phone;
    //推荐活动提示
    private RechangeGridViewAdapter adapter;
    private LinearLayout ll_rechange_hint;
    private TextView tv_activity_info, tv_suggest_money;
    /**
     * checkRechangeMoney is the selected amount in hundredths, for example preset "100" gives
     * 10000; total_pay_breach is TOTAL_PAY_BREACH parsed as an int.
     */
    private int checkRechangeMoney = 0, total_pay_breach = 0;
    /**
     * Set only in getIsFree, to the full selected amount, and sent rounded to the password-exempt
     * check.
     */
    private double deductible_money = 0;   //可抵顶电费
    /**
     * Cache of DiscountManager's full-deduction amount, refreshed on each dealFinalAmount pass.
     */
    private long afterMoney = 0L;
    /**
     * checkPosition holds a grid index: first the suggested minimum preset, then the last tapped
     * one.
     */
    private int wallet_value = 0, checkPosition = 0;

    //小红包相关
    private TextView showAvailableRedPaclBlance, tv_red_detail;          //可用小红包金额/可用优惠券个数
    private LinearLayout ll_have_red, ll_have_coupon;     //可用小红包/优惠券
    private LinearLayout ll_have_integral, ll_no_integral;     //可用积分/无可用积分
    private EditText et_use_red_count;  //输入使用金额
    private Switch btn_switch;                //积分配置开关
    /**
     * Points and their deduction in hundredths, taken from the chosen option in ingegraSetsUse;
     * both reset to 0 when the points switch is turned off.
     */
    private long checkedIntegralDeductionMoney, checkedIntegral;  //选中的积分抵扣金额/积分
    private TextView tv_intergral, tv_no_ingegra_desc, tv_rather_count_show, can_use_coupon_count;    //积分/不可用积分描述/抵多少钱
    private TextView tv_integral_desc;  //积分描述
    private LinearLayout ll_switch_integral;
    private String RedBalance = "0";
    private QueryAssetInfo queryAssetInfo;      //折扣信息
    private LinearLayout ll_integral_detail;
    /**
     * Points options from DiscountManager; each map pairs a points count (key) with its deduction
     * in hundredths (value), and the list index is the wheel position.
     */
    private List<HashMap<Integer, Integer>> ingegraSetsUse = new ArrayList<>();//wheelview选择
    /**
     * getOrderamount subtracts the deduction only when this is true.
     */
    protected boolean isUseSmallRed = false;
    private RedPackPre redPackPre;
    private Observable<EleEvent.RedPackageEvent> observable;

    private PayPresenter presenter;
    /**
     * Red-packet amount to use, in hundredths, parsed from the yuan text in et_use_red_count.
     */
    private long useRedPackageCount;//使用的红包金额 默认值为0
    /**
     * Per-order cap in hundredths; 20000 is 200 yuan, the figure in the input hint, and
     * dealEditTextAfterTextChanged may lower it.
     */
    private long useRedPackageLimit = 20000L;//单笔使用红包限制
    private long useRedPackageHistory;//使用的红包金额缓存
    /**
     * Selected amount in hundredths, or -1 before any selection; because the under-1-yuan points
     * check needs a value of 0 or more, -1 skips it.
     */
    private double input_money_temp = -1;//输入的金额的缓存,用来判断跳转和选择金额问题
    private String maxIntegralUse, maxInegeral, integralDescTemp;
    private int maxIntegralValue;   //积分规则规定的可用积分数

    /**
     * Wheel index of the chosen points option; -1 means none, so the wheel and the default choice
     * fall back to the last option.
     */
    private int currentSelectPosition = -1;//当前选择的积分, 默认为-1

    //分割、合计值
    private String integralDesc = "共%s，可用%s，抵%s元";  //积分描述
    /**
     * Payable amount in hundredths as a double; it can drop below zero when deductions exceed the
     * amount, and the pay button rounds it with Math.round.
     */
    private double totalCount;//实付金额计算 = 交费金额-满充金额/积分抵扣/红包抵扣/优惠券抵扣
    /**
     * Sum of points, red-packet, full-deduction and coupon deductions, in hundredths;
     * checkRedPackInput rejects the order when it exceeds the selected amount.
     */
    private long allDeduction;//抵扣红包总金额
    private DiscountManager discountManager = new DiscountManager();
    //优惠券抵扣
    private String COUPON_AMOUNT;
    /**
     * Order number from the sale-order response, forwarded to the result screen after payment.
     */
    private String order_ordno;
    protected LinearLayout ll_ele_base_container;//缴费基本信息
    /**
     * Built in queryEntrance and reused inside its dialog callbacks, so those callbacks act on the
     * intent from the latest entrance query.
     */
    private Intent goGntent;
    private String purchase_type;
    //限额抵扣layout
    private RelativeLayout layout_limited_deduction;
    private TextView tip_limited_deduction;
    private ImageView img_limited_deduction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: initData supplies list_money before initiew builds the adapter, setView
        // needs both the views and the adapter, and the event subscription is released in
        // onDestroy.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_ele_rechange2_common);
        // Adds this activity to the shared static ActivityList.activityList.
        ActivityList.activityList.add(this);
        initData();
        initiew();
        setListener();
        setView();
        registerObserver();
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // The launching Intent must carry a non-null eleInfoNew extra; every getter below
            // dereferences it directly.
            eleNewUserInfoResponseBean = (EleNewUserInfoResponseBean) intent.getSerializableExtra("eleInfoNew");
            CUSTOME_ID = eleNewUserInfoResponseBean.getCUSTOME_ID();              //客户编号
            CUSTOME_NAME = eleNewUserInfoResponseBean.getCUSTOME_NAME();          //客户名称
            USE_ADDR = eleNewUserInfoResponseBean.getUSE_ADDR();                  //用电地址
            TOTAL_PAY_BREACH = eleNewUserInfoResponseBean.getTOTAL_PAY_BREACH();  //违约金总额
            ORG_NO = eleNewUserInfoResponseBean.getORG_NO();
            POWERCOMPANYNM = eleNewUserInfoResponseBean.getPOWERCOMPANYNM();      //供电公司名称
            PROVINCE_CODE = eleNewUserInfoResponseBean.getPROVINCE_CODE();        //省份代码
            CONS_SORT_CODE = eleNewUserInfoResponseBean.getCONS_SORT_CODE();      //用户代码编号
            MEM_SK = eleNewUserInfoResponseBean.getMEM_SK();                      //主键编号
            ACTIVITY_CODE = eleNewUserInfoResponseBean.getACTIVITY_CODE();        //推荐活动代码
            IS_ACTIVITY_MARK = eleNewUserInfoResponseBean.getIS_ACTIVITY_MARK();  //是否有推荐活动标志
            activity_info = eleNewUserInfoResponseBean.getREC();                  //推荐活动信息
            ACTIVITY_TYPE = eleNewUserInfoResponseBean.getACTIVITY_TYPE();        //活动类型
            BALANCE = eleNewUserInfoResponseBean.getBALANCE();                    //小红包余额
        } else {
            // finish() only schedules the close, so the rest of this method still runs.
            finish();
        }
        list_credentials_type = EleRechangeContent.getCredentials();
        list_get_addrass = EleRechangeContent.getUnitAddress();
        get_addrasses = EleRechangeContent.getUnitAddressStringList(list_get_addrass);
        credentials_types = EleRechangeContent.getCredentialsStringList(list_credentials_type);
        list_money = EleRechangeContent.getRechangeMoney();
        // Each presenter takes this activity as its view, so network results come back through the
        // interface methods below.
        elecPre = new ElecPre(this);
        redPackPre = new RedPackPre(this);
        presenter = new PayPresenter(this);
        // Asks for asset info before any view exists; its response, handled in queryAssetInfo, is
        // what wires DiscountManager to this screen.
        getSmallRedCard();
        //获取默认登录的手机号
        phone = SharePreStore.get(this.context, "tempUserId");
        // TOTAL_PAY_BREACH must be a plain integer string; otherwise parseInt throws
        // NumberFormatException and creation fails.
        total_pay_breach = Integer.parseInt(TOTAL_PAY_BREACH);
    }

    private void getSmallRedCard() {
        redPackPre.queryAssetInfoView2(PROVINCE_CODE, CONS_SORT_CODE);
    }

    private void initiew() {
        tv_pay_money = findViewById(R.id.tv_pay_amount);
        tv_credentials_type = findViewById(R.id.tv_credentials_type);
        tv_get_address = findViewById(R.id.tv_get_address);
        et_phone_no = findViewById(R.id.et_phone_no);
        et_credentials_no = findViewById(R.id.et_credentials_no);
        gv_rechange_money = findViewById(R.id.gv_rechange_money);
        ly_bill = findViewById(R.id.ly_bill);
        iv_open_selector = findViewById(R.id.iv_open_selector);
        ll_credentials_type = findViewById(R.id.ll_credentials_type);
        ll_get_address = findViewById(R.id.ll_get_address);
        img_back = findViewById(R.id.btn_back);
        tv_title = findViewById(com.zalnevex.htjcadsdk.R.id.tv_title);
        tv_right = findViewById(R.id.tv_right);
        btn_rechange_now = findViewById(R.id.btn_rechange_now);
        ll_rechange_hint = findViewById(R.id.ll_rechange_hint);
        tv_activity_info = findViewById(R.id.tv_activity_info);
        tv_suggest_money = findViewById(R.id.tv_suggest_money);
        // The adapter is created here but attached to the grid in setView.
        adapter = new RechangeGridViewAdapter(list_money, mContext);
        //小红包
        showAvailableRedPaclBlance = (TextView) findViewById(R.id.available_red_pack_blance_tv);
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
        // Starting deduction label of 0.00; dealFinalAmount rewrites it once deductions are known.
        showAvailableRedPaclBlance.setText(Html.fromHtml("<font color = \"#9B9B9B\">共抵扣：</font> " +
                "<font  color=\"#EC4747\">0.00</font> <font color = \"#9B9B9B\">元</font>"));

        ll_ele_base_container = findViewById(R.id.ll_ele_base_container);

        //优惠券
        ll_have_coupon = findViewById(R.id.ll_have_coupon);
        can_use_coupon_count = findViewById(R.id.can_use_coupon_count);

        //限额抵扣
        layout_limited_deduction = findViewById(R.id.limited_deduction_layout);
        tip_limited_deduction = findViewById(R.id.limited_deduction_tip);
        img_limited_deduction = findViewById(R.id.limited_deduction_img);
    }


    private void setListener() {
        ll_have_coupon.setOnClickListener(this);
        img_limited_deduction.setOnClickListener(this);

        ll_get_address.setOnClickListener(this);
        ll_credentials_type.setOnClickListener(this);
        // Keeps BILLFLAG, the invoice panel and imgClickFlag in step so the order and checkInfo
        // agree with the switch.
        iv_open_selector.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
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
                    //交费金额少于1元，积分开关置灰，无法打开 如果交费金额不为0，且小于1元则提示，等于0时不提示
                    if (input_money_temp >= 0 && input_money_temp < 100) {
                        Toast.makeText(context, "交费金额不足1元，无法使用积分", Toast.LENGTH_SHORT).show();
                        btn_switch.setChecked(false);
                        return;
                    }
                    ll_integral_detail.setVisibility(View.VISIBLE);

                    //判断积分是可用积分状态开启时,需要显示积分抵扣的权限,如果输入金额满足抵扣条件
                    ingegraSetsUse = discountManager.getUseIntegralSets();
                    int selectIntergra = ingegraSetsUse.size();
                    if (selectIntergra > 0)
                        onWheelClick(null, selectIntergra - 1);
                } else {
                    ll_integral_detail.setVisibility(View.GONE);
                    //关闭积分抵扣开关状态下, 构成实付金额所需要的变量积分和积分抵扣需要重置为0
                    checkedIntegralDeductionMoney = 0;
                    checkedIntegral = 0;
                    currentSelectPosition = -1;

                    dealFinalAmount();
                }
            }
        });

        //实际使用金额 小红包抵顶=使用金额
        et_use_red_count.setFilters(new InputFilter[]{
                (source, start, end, dest, dstart, dend) -> {
                    if (source.equals(".") && dest.toString().length() == 0) {
                        return "0.";
                    }
                    // With a dot present, typing into the fraction is blocked once it holds two
                    // digits; for "1.23" the dot is at 1, ".23" has length 3, so a key at dstart 4
                    // returns "" while typing before the dot still works.
                    if (dest.toString().contains(".")) {
                        int index = dest.toString().indexOf(".");
                        int mlength = dest.toString().substring(index).length();
                        if (mlength >= 3 && dstart - index > 0) {
                            return "";//已经有两位小数了 不允许再输入
                        }
                        return source;
                    }
                    return null;
                }
        });
        et_use_red_count.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // dealEditTextAfterTextChanged may call setText to clamp the input, which
                // re-enters this watcher; on that pass the value equals the cap, so it stops.
                dealEditTextAfterTextChanged(editable.toString());
            }
        });
    }

    private void setView() {
        tv_title.setText("电费");
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText("自动交费");
        gv_rechange_money.setAdapter(adapter);
        // Preselects a preset from the outstanding amount before any tap, which also sets
        // TOTAL_AMOUNT and input_money_temp.
        defaultSelection(TOTAL_PAY_BREACH);
        gv_rechange_money.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Suggested minimum index from TOTAL_PAY_BREACH, capped at 4; a tap on a cheaper
                // preset shows the hint, so with 25000 (index 3) tapping index 1 shows it.
                checkPosition = Math.min(getDefaulPosition(TOTAL_PAY_BREACH), 4);
                if (i < checkPosition) {
                    ll_rechange_hint.setVisibility(View.VISIBLE);
                } else {
                    ll_rechange_hint.setVisibility(View.GONE);
                }
                adapter.clearSelection(i);
                adapter.notifyDataSetChanged();
                // The suggestion text uses the capped index, so it always names the preset at or
                // below index 4.
                tv_suggest_money.setText("建议至少充值" + list_money.get(checkPosition) + "元");
                // Turns the tapped preset into hundredths, for example "200" becomes "20000" and
                // checkRechangeMoney 20000.
                TOTAL_AMOUNT = adapter.getItem(i).toString() + "00";
                checkRechangeMoney = Integer.parseInt(TOTAL_AMOUNT);
                // DiscountManager is fed the amount only after asset info has arrived, because it
                // is registered in queryAssetInfo.
                if (queryAssetInfo != null && eleNewUserInfoResponseBean != null) {
                    discountManager.inputAmountChange(checkRechangeMoney);
                }
                input_money_temp = checkRechangeMoney;//缓存
                dealFinalAmount();
                // checkPosition now holds the tapped index; the next tap recomputes the suggested
                // index before using it.
                checkPosition = i;
            }
        });
        //电费
        QueryEleFormUtils.Companion.setFormItemViews(eleNewUserInfoResponseBean, ll_ele_base_container, this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_right://查询自动交费
                // The result comes back in queryEntrance, which picks the auto-payment screen or
                // dialog.
                elecPre.queryEntrance2(CUSTOME_ID, PROVINCE_CODE, "");
                break;
            case R.id.ll_credentials_type://证件类型
                if (!CollectionUtils.isEmpty(credentials_types)) {
                    // The cast needs credentials_types to be an ArrayList at runtime; the chosen
                    // position indexes list_credentials_type for both label and code.
                    WheelViewUtil.alertBottomWheelOption(mContext, (ArrayList<String>) credentials_types,
                            new WheelViewUtil.OnWheelViewClick() {
                                @Override
                                public void onClick(View view, int position) {
                                    tv_credentials_type.setText(list_credentials_type.get(position).getCREDENTIALS_CONTENT());
                                    CERT_TYPE = list_credentials_type.get(position).getCODE();
                                }
                            });
                } else {
                    alertToast("证件类型数据源为空");
                }
                break;
            case R.id.limited_deduction_img://使用条件弹出
                showRatioLimitedDeductionDialog();
                break;
            case R.id.ll_get_address://领取地点
                if (!CollectionUtils.isEmpty(get_addrasses)) {
                    WheelViewUtil.alertBottomWheelOption(mContext, (ArrayList<String>) get_addrasses, new WheelViewUtil.OnWheelViewClick() {
                        @Override
                        public void onClick(View view, int position) {
                            // DEPT_NO holds the code of the chosen pickup point; checkInfo
                            // requires it when the invoice switch is on.
                            tv_get_address.setText(list_get_addrass.get(position).getBUSINESS_ADDRESS());
                            DEPT_NO = list_get_addrass.get(position).getBUSINESS_CODE();
                        }
                    });
                } else {
                    alertToast("领取地址数据源为空");
                }
                break;
            case R.id.ll_have_coupon://优惠券
                startCouponPayList();
                break;
            case R.id.ll_switch_integral://切换积分抵扣
                showIntegralSwtichView();
                break;
            case R.id.btn_rechange_now://充值
                // Invoice fields are checked first, then deduction limits; only when both pass is
                // the rounded payable total passed on.
                if (checkInfo()) {
                    if (checkRedPackInput()) {
                        redBagDeductionAndOrder(Math.round(totalCount));
                    }
                }
                break;
        }
    }

    /**
     * 限额抵扣条件显示
     */
    private void showRatioLimitedDeductionDialog() {
        // Without asset info, or with a ratio of "0", the dialog states the limit as 100%.
        String ratio = queryAssetInfo == null ? "100" : queryAssetInfo.getASSET_DEDUCT_RATIO();
        TipDialog.show(this, "提示",
                "使用条件\n\n1，红包积分合计使用金额不可超过应付订单金额的"
                        + ("0".equals(ratio) ? "100" : ratio) + "%，应付订单金额=交费金额-优惠券金额" +
                        "\n\n使用规则" +
                        "\n\n1，使用积分数量为200的整数倍" +
                        "\n\n2，200积分可抵1元" +
                        "\n\n3，电费红包最小使用单位为0.01元");
    }

    /**
     * 优惠券
     */
    private void startCouponPayList() {
        Intent intent = new Intent(this, CouponPayChooseActivity.class);
        intent.putExtra("CONS_SORT_CODE", this.eleNewUserInfoResponseBean.getCONS_SORT_CODE());
        // Sends the selected amount in hundredths as a double and the full-deduction amount, so
        // the coupon screen can judge which coupons qualify.
        intent.putExtra("INPUT_MONEY", (double) checkRechangeMoney);
        intent.putExtra("ACTIVITY_MONEY", discountManager.getFullDeductionAmount());
        intent.putExtra("PROVINCE_CODE", this.eleNewUserInfoResponseBean.getPROVINCE_CODE());
        Bundle extras = new Bundle();
        ArrayList<CouponPayChooseListBean> selectedCouponList = discountManager.getSelectedCouponList();
        // Current selections go along so the chooser opens with them marked.
        extras.putSerializable("HAS_SELECT_COUPON_LIST", selectedCouponList);
        intent.putExtras(extras);
        // The reply is handled in onActivityResult by result code COUPON_RESULT, not by this
        // request code.
        startActivityForResult(intent, 9001);
    }

    private void showIntegralSwtichView() {
        //积分选项数据
        ArrayList<String> seq_data = new ArrayList<>();
        ingegraSetsUse = discountManager.getUseIntegralSets();
        for (HashMap<Integer, Integer> items : ingegraSetsUse) {
            for (Map.Entry<Integer, Integer> item : items.entrySet()) {
                // Integer division drops the fraction of the deduction; key 400 with value 250 is
                // listed as "400积分 抵2元".
                int money = item.getValue() / 100;
                String value = item.getKey() + "积分" + " 抵" + money + "元";
                seq_data.add(value);
            }
        }

        if (!CollectionUtils.isEmpty(seq_data)) {
            // The wheel opens on the current choice, or on the last option when none is chosen.
            int value = currentSelectPosition == -1 ? (seq_data.size() - 1) : currentSelectPosition;
            WheelViewUtil.alertBottomWheelOption(this, seq_data, value, new WheelViewUtil.OnWheelViewClick() {
                @Override
                public void onClick(View view, int position) {
                    onWheelClick(view, position);
                }
            });
        } else {
            Toast.makeText(this, "积分数据源不能为空", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 计算应付金额
     */
    public String getOrderamount(int totalValue, int deduction) {
        String money = "0";
        if (totalValue > 0) {
            if (!isUseSmallRed) {
                return "" + totalValue;
            } else {
                if (totalValue > deduction) {
                    return "" + (totalValue - deduction);
                } else if (totalValue == deduction) {
                    return "" + (totalValue - deduction);
                } else {
                    if (TextUtils.isEmpty(ACTIVITY_CODE) || "0".equals(ACTIVITY_CODE)) {
                        return money;
                    } else {
                        if (wallet_value != 0 || wallet_value != 0.0)
                            return money;
                        else if (wallet_value == 0 || wallet_value == 0.0)
                            return money;
                    }
                }
            }
        } else {
            return "";
        }
        return "";
    }

    public void redBagDeductionAndOrder(long orderPrice) {
        // Cleared first so the negative branch leaves no stale red-packet amount behind.
        POWER_WALDUC_AMOUNT = "";
        // A positive total means something is left to pay, so a sale order is submitted; the
        // amount and red-packet fields are set before the call because placeOrder reads them.
        if (orderPrice > 0) {//大于0
            ORDERAMOUNT = "" + orderPrice;
            POWER_WALDUC_AMOUNT = "" + useRedPackageCount;
            placeOrder();
        } else if (orderPrice == 0) {//等于0  （满充+电费小红包+积分）>=购电金额
            ORDERAMOUNT = "" + orderPrice;
            POWER_WALDUC_AMOUNT = "" + useRedPackageCount;
            getIsFree();
        } else {//小于0
            // A negative total is refused; with an active campaign code the message names the
            // full-deduction gift so the user can lower the red packet or raise the amount.
            if (TextUtils.isEmpty(ACTIVITY_CODE) || "0".equals(ACTIVITY_CODE)) {
                alertToast("红包金额不能大于充值金额");
            } else {
                if (wallet_value != 0 || wallet_value != 0.0) {
                    alertToast("本次活动赠送您" + MoneyUtil.getBalanceDisplay("" + Math.round(wallet_value), 2) + "元电费小红包,请选择使用小于" + MoneyUtil.getBalanceDisplay("" + Math.round(
                            discountManager.getFullDeductionAmount()), 2) + "元的电费小红包或增加您的购电金额.");
                } else if (wallet_value == 0 || wallet_value == 0.0) {
                    alertToast("红包金额不能大于充值金额");
                }
            }
        }
    }

    public void placeOrder() {
        //无活动切替
        if ("0".equals(ACTIVITY_CODE)) {
            ACTIVITY_CODE = "";
        }
        // 交费金额-满充金额/积分抵扣/红包抵扣=实付金额 orderamount

        //优惠券
        String totalCouponsDeduction = String.valueOf(discountManager.getCouponDeductionAmount());
        String couponList = "";
        ArrayList<CouponPayChooseListBean> seleteList = discountManager.getSelectedCouponList();
        if (seleteList != null && seleteList.size() > 0) {
            List<CouponServerBean> couponServerBeanList = new ArrayList<>();
            for (int i = 0; i < seleteList.size(); i++) {
                CouponPayChooseListBean bean = seleteList.get(i);
                CouponServerBean serverBean = new CouponServerBean();
                serverBean.setCardNo(bean.getKQ_NO());
                serverBean.setDenomination(bean.getAMOUNT());
                serverBean.setProductCode(bean.getKQ_PRODUCT_NO());
                couponServerBeanList.add(serverBean);
            }
            couponList = GsonUtils.toJsonString(couponServerBeanList);
        }
        // Arguments are positional, so their order must match ElecPre.powerRechargeSaleOrder; the
        // reply arrives in powerRechargeSaleOrderSuccess.
        elecPre.powerRechargeSaleOrder(MEM_SK, POWER_WALDUC_AMOUNT, ORDERAMOUNT, TOTAL_AMOUNT, POWER_WALDUC_CODE, BILLFLAG,
                MOBILE, CERT_TYPE, CERT_NO, DEPT_NO, "", "", ACTIVITY_CODE, WALLET_VALUE,
                PROVINCE_CODE, ACTIVITY_TYPE, "", String.valueOf(checkedIntegral),
                String.valueOf(checkedIntegralDeductionMoney), couponList, totalCouponsDeduction, eleNewUserInfoResponseBean.POWERCOMPANYNM, eleNewUserInfoResponseBean.USE_ADDR);
    }

    /**
     * 是否免密
     */
    private void getIsFree() {
        //设置实际可入账余额
        deductible_money = (double) checkRechangeMoney;
        presenter.checkExemptPWD("", "", "120001", CUSTOME_ID, "" + Math.round(deductible_money), "");
    }

    public void defaultSelection(String default_money) {
        if (adapter == null) {
            adapter = new RechangeGridViewAdapter(list_money, mContext);
        }
        // Bucket 5 (above 50000) is clamped to 4, the same cap onItemClick applies.
        checkPosition = getDefaulPosition(default_money);
        if (checkPosition == 5) checkPosition = 4;
        //首先取消之前的选择
        adapter.clearSelection(checkPosition);
        //让新数据立即生效
        adapter.notifyDataSetChanged();
        //取出选中的充值金额
        TOTAL_AMOUNT = adapter.getItem(checkPosition).toString() + "00";
        checkRechangeMoney = Integer.parseInt(TOTAL_AMOUNT);
        input_money_temp = checkRechangeMoney;//缓存
        dealFinalAmount();
    }

    /**
     * Maps an amount in hundredths to a preset bucket: up to 5000 gives 0, up to 10000 gives 1, up
     * to 20000 gives 2, up to 30000 gives 3, up to 50000 gives 4, above that 5; 30000 gives 3,
     * 30001 gives 4. Zero and negative values give 0, and a non-numeric string makes parseInt
     * throw.
     */
    public int getDefaulPosition(String default_money) {
        int checkDefault = Integer.parseInt(default_money);
        int position = 0;
        if (checkDefault <= 5000) position = 0;
        else if (checkDefault > 5000 && checkDefault <= 10000) position = 1;
        else if (checkDefault > 10000 && checkDefault <= 20000) position = 2;
        else if (checkDefault > 20000 && checkDefault <= 30000) position = 3;
        else if (checkDefault > 30000 && checkDefault <= 50000) position = 4;
        else if (checkDefault > 50000) position = 5;

        return position;
    }

    @Override
    public void powerRechargeSaleOrderSuccess(PowerRechargeSaleOrderResponse powerRechargeSaleOrderResponse) {
        if (success(powerRechargeSaleOrderResponse)) {
            PowerRechargeSaleOrderBean powerRechargeSaleOrderBean = powerRechargeSaleOrderResponse.getData();
            // The order number is kept for the result screen that onActivityResult opens.
            order_ordno = powerRechargeSaleOrderBean.getORDNO();
            String order_pay_status = powerRechargeSaleOrderBean.getPAY_STATUS();
            String order_pay_time = powerRechargeSaleOrderBean.getPAYTIME();
            String order_comp_date = powerRechargeSaleOrderBean.getCOMP_DATE();
            String orderamount = powerRechargeSaleOrderBean.getORDERAMOUNT();
            String walletaccducamount = powerRechargeSaleOrderBean.getWALLET_ACCDUC_AMOUNT();
            String totalamount = powerRechargeSaleOrderBean.getTOTAL_AMOUNT();
            String salepayid = powerRechargeSaleOrderBean.getSALE_PAY_ID();
            String txntype = powerRechargeSaleOrderBean.getTXNTYPE();

            // Kept so the result screen can show the coupon amount.
            COUPON_AMOUNT = powerRechargeSaleOrderBean.getCOUPON_AMOUNT();
            Intent intent = new Intent(this, PayChooseActivity.class);
            intent.putExtra("ORDNO", order_ordno);
            intent.putExtra("SALE_ORDER_ID", powerRechargeSaleOrderBean.getSALE_ORDER_ID());
            intent.putExtra("ORDERAMOUNT", orderamount);
            // Fixed payment options for this product: fast pay on, the other channels off.
            intent.putExtra("PRODUCT_TYPE", "001");
            intent.putExtra("UseTreasurePay", false);
            intent.putExtra("UseFastPay", true);
            intent.putExtra("UseHQBPay", false);
            intent.putExtra("useTreasureThird", false);
            intent.putExtra("COUPON_AMOUNT", COUPON_AMOUNT);
            intent.putExtra("CONS_SORT_CODE", powerRechargeSaleOrderResponse.getData().getCONS_SORT_CODE());
            intent.putExtra("SALE_PAY_ID", salepayid);
            intent.putExtra("TXNTYPE", txntype);
            intent.putExtra("PAY_FOR_ME", powerRechargeSaleOrderBean.getPAY_FOR_ME());

            // A payment outcome returns through onActivityResult with
            // ResultCodeManage.PAYMENT_RESULT.
            startActivityForResult(intent, 1);
        }
    }

    public Boolean checkInfo() {
        // Phone and certificate number are read even with invoicing off, so whatever was typed
        // still goes into the order.
        MOBILE = et_phone_no.getText().toString();
        CERT_NO = et_credentials_no.getText().toString();
        if (imgClickFlag) {
            //开启发票布局
            if (TextUtils.isEmpty(MOBILE)) {
                alertToast("联系电话不能为空");
                return false;
            }

            // The phone is only checked for a leading "1"; its length and other digits are not
            // checked.
            if (!MOBILE.startsWith("1")) {
                alertToast("联系电话格式非法");
                return false;
            }
            // Fields are checked in screen order, and only the first missing one is reported.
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

    @Override
    public void successCheckExemptPWD(ExemptPWDResponse exemptPWDResponse) {
        if (success(exemptPWDResponse)) {
            String result_PAY_MARK = exemptPWDResponse.getData().getPAY_MARK();
            String txn_ID = exemptPWDResponse.getData().getTXNID();
            // PAY_MARK must be non-null; an empty value aborts with the server-field error.
            if (result_PAY_MARK.equals("")) {
                alertToast(R.string.server_field_error);
                return;
            }

            Intent intent = null;
            // "3" opens the set-password screen; any other mark goes to the screen for users who
            // already have a password.
            if (result_PAY_MARK.equals("3")) {//3：设置支付密码
                intent = new Intent(this, EleRechangeFullDeductSetPwdActivity.class);
            } else {
                intent = new Intent(this, EleRechangeFullDeductHavePwdActivity.class);
            }
            // The next screen places the order itself, so it gets every field placeOrder would
            // send, with the campaign code forced to "".
            intent.putExtra("qCustRechargeBean", transformEleUserBeanToQCustRechargeBean(eleNewUserInfoResponseBean));
            intent.putExtra("sendCodeType", SendCodeType.ACCOUNT_PAY.name());//验证验证码的类型
            intent.putExtra("MBL_NO", phone);//手机号赋值为临时手机号tempUserId
            intent.putExtra("PAY_MARK", result_PAY_MARK);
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
            //优惠券抵扣相关
            String totalCouponsDeduction = String.valueOf(discountManager.getCouponDeductionAmount());
            String couponList = "";
            ArrayList<CouponPayChooseListBean> seleteList = discountManager.getSelectedCouponList();
            if (seleteList != null && seleteList.size() > 0) {
                List<CouponServerBean> couponServerBeanList = new ArrayList<>();
                for (int i = 0; i < seleteList.size(); i++) {
                    CouponPayChooseListBean bean = seleteList.get(i);
                    CouponServerBean serverBean = new CouponServerBean();
                    serverBean.setCardNo(bean.getKQ_NO());
                    serverBean.setDenomination(bean.getAMOUNT());
                    serverBean.setProductCode(bean.getKQ_PRODUCT_NO());
                    couponServerBeanList.add(serverBean);
                }
                couponList = GsonUtils.toJsonString(couponServerBeanList);
            }
            intent.putExtra("REC_COUPON_LIST", couponList);
            intent.putExtra("COUPON_AMT", totalCouponsDeduction);
            startActivityForResult(intent, 1);
        }
    }

    /**
     * Copies only the customer id, name and address; the target screens receive nothing else from
     * the customer record.
     */
    private QCustRechargeBean transformEleUserBeanToQCustRechargeBean(EleNewUserInfoResponseBean eleNewUserInfoResponseBean) {
        QCustRechargeBean qCustRechargeBean = new QCustRechargeBean();
        qCustRechargeBean.CUSTOME_ID = eleNewUserInfoResponseBean.CUSTOME_ID;
        qCustRechargeBean.CUSTOME_NAME = eleNewUserInfoResponseBean.CUSTOME_NAME;
        qCustRechargeBean.USE_ADDR = eleNewUserInfoResponseBean.USE_ADDR;
        return qCustRechargeBean;
    }

    @Override
    public void queryEntrance(QueryEntranceResponse queryEntranceResponse) {
        if (success(queryEntranceResponse)) {
            QueryEntranceBean queryEntranceBean = queryEntranceResponse.getData();
            String status = queryEntranceBean.getSTATUS();
            purchase_type = queryEntranceBean.getPURCHASE_TYPE();
            String msg_tip = queryEntranceBean.getMSG_TIP();
            // Common extras are set for every status; the switch then chooses the target class or
            // shows a dialog.
            goGntent = new Intent();
            goGntent.putExtra("queryEntranceBean", queryEntranceBean);
            goGntent.putExtra("PROVINCE_CODE", queryEntranceBean.getSHORT_PROVINCE_CODE());
            goGntent.putExtra("POWER_USER_ID", CUSTOME_ID);
            goGntent.putExtra("ACCT_ORG_NO", ORG_NO);
            final String SUPPORT_NEW_DK = queryEntranceBean.getSUPPORT_NEW_DK();
            switch (status) {
                // Status "0" only shows the message; no target class is set.
                case "0":
                    showCustomDialog(this, msg_tip, "确定", "", "提示",
                            new PrompfDialog.UpdateOnclickListener() {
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
                    break;
                case "1":
                    // Both "1" and "2" open the auto-payment screen with an IS_OPEN flag; "2"
                    // replaces PROVINCE_CODE with the full province code.
                    goGntent.putExtra("PROVINCE_CODE", queryEntranceBean.getSHORT_PROVINCE_CODE());
                    goGntent.putExtra("IS_OPEN", "1");
                    goGntent.setClass(this, TreasureAutoPaymentActivity.class);
                    break;
                case "2":
                    goGntent.putExtra("PROVINCE_CODE", queryEntranceBean.getPROVINCE_CODE());
                    goGntent.putExtra("IS_OPEN", "2");
                    goGntent.setClass(this, TreasureAutoPaymentActivity.class);
                    break;
                case "3":
                    // Status "3" picks the withhold manager by purchase type; a type other than
                    // "01" or "02" sets no class.
                    if (purchase_type.equals("01")) {
                        goGntent.setClass(this, AdvancePaymentWithholdManageActivity.class);
                    } else if (purchase_type.equals("02")) {
                        goGntent.setClass(this, PostPaymentWithholdManageActivity.class);
                    }
                    break;
                case "4":
                    showCustomDialog(this, msg_tip, "继续", "取消", "提示",
                            new PrompfDialog.UpdateOnclickListener() {
                                @Override
                                public void BtnYesOnClickListener(View view) {
                                    //跳转到主体设置
                                    Province.goPaymentRuleSetActivity(EleRechange2Activity.this.getContext(), purchase_type, goGntent, queryEntranceResponse.getData().getSHORT_PROVINCE_CODE(), status, SUPPORT_NEW_DK);
                                }

                                @Override
                                public void BtnCancleOnClickListener(View view) {
                                }

                                @Override
                                public void dismiss() {
                                }
                            });
                    break;
                case "5":
                    //不弹出弹框 跳转到主体设置
                    Province.goPaymentRuleSetActivity(EleRechange2Activity.this.getContext(), purchase_type, goGntent, queryEntranceResponse.getData().getSHORT_PROVINCE_CODE(), status, SUPPORT_NEW_DK);
                    break;
                case "6":
                    showCustomDialog(this, msg_tip, "确定", "取消", "提示",
                            new PrompfDialog.UpdateOnclickListener() {
                                @Override
                                public void BtnYesOnClickListener(View view) {
                                    //跳转到子账户余额退款
                                    goGntent.setClass(EleRechange2Activity.this, TressureWebActivity.class);
                                    startActivity(goGntent);
                                }

                                @Override
                                public void BtnCancleOnClickListener(View view) {
                                }

                                @Override
                                public void dismiss() {
                                }
                            });
                    break;
                default:
                    break;
            }
            // Only branches that set a class before this check give an intent with a target; the
            // dialog branches act later through their own callbacks.
            if (ActivityUtils.isIntentAvailable(this,
                    goGntent)) {
                startActivityForResult(goGntent, 111);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Branches on the result code alone, so any child screen returning these codes triggers
        // the same handling.
        if (resultCode == 7777) {
            //点击数字键回退到首页
            return;
        } else if (resultCode == ResultCodeManage.PAYMENT_RESULT) {
            Intent intent = new Intent();
            intent.putExtra("CUSTOME_ID", eleNewUserInfoResponseBean.getCUSTOME_ID());
            intent.putExtra("CUSTOME_NAME", eleNewUserInfoResponseBean.getCUSTOME_NAME());
            intent.putExtra("USE_ADDR", eleNewUserInfoResponseBean.getUSE_ADDR());
            // A payment result must carry a PayResult extra; its fields and the saved order number
            // go to the status screen.
            PayResult payResult = (PayResult) data.getSerializableExtra("PayResult");
            intent.putExtra("COMP_DATE", payResult.getCOMP_DATE());
            intent.putExtra("TOTAL_AMOUNT", payResult.getTOTAL_AMOUNT());
            intent.putExtra("ORDERAMOUNT", payResult.getORDERAMOUNT());
            intent.putExtra("POWER_WALDUC_AMOUNT", payResult.getPOWER_WALDUC_AMOUNT());
            intent.putExtra("COUPON_AMOUNT", String.valueOf(COUPON_AMOUNT));  //优惠券金额
            intent.putExtra("POINTS_AMOUNT", payResult.getPOINTS_AMOUNT());
            intent.putExtra("SHAKE_ACT_CODE", payResult.SHAKE_ACT_CODE);
            intent.putExtra("PAYORDERID", payResult.getPAYORDERID());
            intent.putExtra("ORDNO", order_ordno);
            intent.putExtra("PayResult", payResult);

            // ORDERSTATUS "02" opens the success screen, "01" and "03" the failure screen, and
            // "04" the processing screen.
            if ("02".equals(payResult.getORDERSTATUS())) {
                //支付成功跳转成功的界面
                intent.setClass(this, EleResultSuccessActivity.class);
            } else if ("01".equals(payResult.getORDERSTATUS())) {
                intent.setClass(this, EleResultFailActivity.class);
            } else if ("03".equals(payResult.getORDERSTATUS())) {
                intent.setClass(this, EleResultFailActivity.class);
            } else if ("04".equals(payResult.getORDERSTATUS())) {
                intent.setClass(this, EleResultProcessingActivity.class);
            }

            startActivityForResult(intent, 1);
        } else if (resultCode == 1001) {//多选页面结束, 退出该页面
            // 1001 and 1002 are passed up to this screen's caller, and this screen closes.
            setResult(1001, data);
            finish();
        } else if (resultCode == 1002) {
            setResult(1002, data);
            finish();
        } else if (resultCode == ResultCodeManage.COUPON_RESULT) { //从优惠券多选页面返回的信息
            Bundle extras = data.getExtras();
            ArrayList<CouponPayChooseListBean> result = (ArrayList<CouponPayChooseListBean>) extras.getSerializable("SELECTED_COUPON");
            // Re-applies the chosen coupons against the current amount; DiscountManager then
            // drives the coupon and total updates.
            discountManager.updateSelectCouponList(checkRechangeMoney, result);//目前实付总钱数
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the subscription made in registerObserver so the event bus stops calling this
        // activity.
        unRegisterObserver();
    }

    private void registerObserver() {
        // Re-queries the asset info when a RedPackageEvent arrives with the matching tag, so
        // balances and limits are refreshed.
        observable = EleBusUtils.getInstance().register(EleEvent.RedPackageEvent.class);
        observable.subscribe(new Action1<EleEvent.RedPackageEvent>() {
            @Override
            public void call(EleEvent.RedPackageEvent erme) {
                if ("RedPackageEvent_XxxActivity_SmallRedBuyNativeActivity".equals(erme.activityTag)) {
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

    private boolean checkRedPackInput() {
        // 判断小红包和积分抵扣之和是否超过抵扣上限
        if ((useRedPackageCount + checkedIntegralDeductionMoney)
                > discountManager.getMaxLimitedAmount(checkRechangeMoney)) {
            Toast.makeText(context, "红包积分合计抵扣金额已超上限", Toast.LENGTH_SHORT).show();
            return false;
        }
        // All deductions together, including the full-deduction gift and coupons, must not exceed
        // the selected amount.
        if (allDeduction - checkRechangeMoney > 0) {
            Toast.makeText(context, "抵扣金额不应大于交费金额", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * 选中积分档位
     *
     * @param selectPosition 积分档位下标
     */
    private void onWheelClick(View view, int selectPosition) {
        // Reads the chosen option's pair; if the map held several entries, the last one iterated
        // would win.
        Iterator<Map.Entry<Integer, Integer>> iterator = ingegraSetsUse.get(selectPosition).entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, Integer> next = iterator.next();
            checkedIntegralDeductionMoney = Long.valueOf(next.getValue());
            checkedIntegral = Long.valueOf(next.getKey());
        }
        tv_intergral.setText(checkedIntegral + "积分");
        // The label shows the deduction in yuan to two decimals, for example 250 shows as 2.50.
        tv_rather_count_show.setText(Html.fromHtml("<font color = \"#666666\">抵</font> <font  color=\"#EC4747\">" + MoneyUtil.getBalanceDisplay(checkedIntegralDeductionMoney, 2) + "</font> <font color = \"#666666\">元</font>"));
        dealFinalAmount();

        // Saved after recomputing so the wheel and showDefaultIntegralView reopen on this option.
        currentSelectPosition = selectPosition;
    }

    /**
     * 处理红包使用金额输入
     *
     * @param s 输入的金额(元)
     */
    private void dealEditTextAfterTextChanged(String s) {
        try {
            // An empty field means no red packet, so the count is reset and the total recomputed.
            if (s == null || TextUtils.isEmpty(s)) {
                useRedPackageCount = 0L;
                dealFinalAmount();
                return;
            }
            // Yuan text to hundredths: "12.34" gives 1234; the input filter keeps at most two
            // decimals, so longValue drops nothing.
            BigDecimal bigDecimal = new BigDecimal(s);
            BigDecimal bigDivideMin = bigDecimal.multiply(new BigDecimal("100"));
            useRedPackageCount = bigDivideMin.longValue();
            if (useRedPackageCount != useRedPackageHistory) {
                useRedPackageHistory = useRedPackageCount;
            }

            //判断单笔使用小红包 和使用积分的总和 需要小于
            // 许可的单笔小红包使用限额
            long limitApp = discountManager.getMaxLimitedAmount(checkRechangeMoney);//APP指定金额限制
            //小红包余额
            long redPackAmount = discountManager.getRedPackAmount();
            //减值策略 单笔红包限额 最大为20000

            useRedPackageLimit = 20000;
            if (limitApp > 0)
                useRedPackageLimit = Math.min(limitApp, useRedPackageLimit);

            if (redPackAmount > 0)
                useRedPackageLimit = Math.min(redPackAmount, useRedPackageLimit);

            //判断当前输入是否大于限额 过大的limit,需要自动还原
            if (useRedPackageCount > useRedPackageLimit) {
                useRedPackageCount = useRedPackageLimit;
                String tempInput = BigDecimal.valueOf(useRedPackageCount, 2).toPlainString();
                et_use_red_count.setText(tempInput);
                et_use_red_count.setSelection(tempInput.length());
            }
            dealFinalAmount();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 计算 合计值, 交费金额-满充金额/积分抵扣/红包抵扣=实付金额 orderamount
     */
    @Override
    public void dealFinalAmount() {
        if (queryAssetInfo != null) {
            afterMoney = discountManager.getFullDeductionAmount();
            long couponDeduction = discountManager.getCouponDeductionAmount();
            // Example: amount 10000, full deduction 1000, coupon 500, points 200, red packet 300
            // give allDeduction 2000 and totalCount 8000.
            allDeduction = checkedIntegralDeductionMoney + useRedPackageCount + afterMoney + couponDeduction;

            totalCount = input_money_temp - allDeduction;
            if ((checkedIntegralDeductionMoney + useRedPackageCount + couponDeduction) != 0) {
                // The deduction label leaves out the full-deduction gift; in the example above it
                // reads 10.00.
                showAvailableRedPaclBlance.setText(Html.fromHtml("<font color = \"#9B9B9B\">共抵扣：</font> <font  color=\"#EC4747\">" + MoneyUtil.getBalanceDisplay((checkedIntegralDeductionMoney + useRedPackageCount + couponDeduction), 2) + "</font> <font color = \"#9B9B9B\">元</font>"));
            } else if (checkedIntegralDeductionMoney + useRedPackageCount + couponDeduction == 0 || checkedIntegralDeductionMoney + useRedPackageCount + couponDeduction == 0.00) {
                showAvailableRedPaclBlance.setText(Html.fromHtml("<font color = \"#9B9B9B\">共抵扣：</font> <font  color=\"#EC4747\">0</font> <font color = \"#9B9B9B\">元</font>"));
            }

            // A negative total is displayed as "0.0"; the pay button still receives the negative
            // value and refuses it.
            if (totalCount >= 0) {
                tv_pay_money.setText(MoneyUtil.getBalanceDisplay((long) totalCount, 2));
            } else {
                if (totalCount < 0) tv_pay_money.setText("0.0");
            }

            //增加在有使用限额的时候显示
            String limitRatio = queryAssetInfo.getASSET_DEDUCT_RATIO();
            // The limit banner shows only when the ratio is neither "0" nor "100", the values
            // treated as no limit.
            if (!"0".equals(limitRatio) && !"100".equals(limitRatio)) {
                showRatioLimitedDeductionView(discountManager.hasOverLimitedDeduction(checkRechangeMoney));
            }
        } else {
            // Before asset info arrives no discounts apply, so the selected amount is shown as
            // payable.
            totalCount = input_money_temp;
            tv_pay_money.setText(MoneyUtil.getBalanceDisplay((long) totalCount, 2));
        }
    }

    /**
     * Highlighted when the deductions pass the limit; the help icon is enabled only then, so the
     * rules dialog opens only in that state.
     */
    private void showRatioLimitedDeductionView(boolean isLight) {
        if (isLight) {
            layout_limited_deduction.setBackgroundResource(R.color.light_background_color);
            tip_limited_deduction.setTextColor(getResources().getColor(R.color.light_text_color));
            img_limited_deduction.setImageResource(R.drawable.light_question);
        } else {
            layout_limited_deduction.setBackgroundResource(R.color.grey_background_color);
            tip_limited_deduction.setTextColor(getResources().getColor(R.color.grey_text_color));
            img_limited_deduction.setImageResource(R.drawable.grey_question);
        }
        long limitedMax = discountManager.getMaxLimitedAmount(checkRechangeMoney);
        // The cap is shown in yuan, converted from hundredths by MoneyUtil.fenToYuan.
        tip_limited_deduction.setText("本订单红包积分合计抵扣金额不可超过¥" + MoneyUtil.fenToYuan(String.valueOf(limitedMax)));
        img_limited_deduction.setEnabled(isLight);
        layout_limited_deduction.setVisibility(View.VISIBLE);
    }

    @Override
    public void queryAssetInfo(ApiResponse<QueryAssetInfo> bean) {
        if (success(bean)) {
            queryAssetInfo = bean.getData();
            if (queryAssetInfo != null) {
                // Registration comes first, then the current amount is pushed so DiscountManager
                // starts from the preset already selected.
                discountManager.register(this, eleNewUserInfoResponseBean, queryAssetInfo);
                discountManager.inputAmountChange(checkRechangeMoney);
            }
        }
    }

    @Override
    public void showFullDeductionView(boolean show) {
        if (!show) {
            tv_activity_info.setVisibility(View.GONE);
        } else {
            tv_activity_info.setVisibility(View.VISIBLE);
            // Shows the full-deduction gift in yuan, rounded from hundredths.
            tv_activity_info.setText(Html.fromHtml("<font color='#7f7f7f'>当前交费地区正在开展预存电费送红包活动，本次赠送您</font>" +
                    "<font color='#ff6c00'>" + MoneyUtil.getBalanceDisplay("" + Math.round(discountManager.getFullDeductionAmount()), 2) + "元</font>" +
                    "<font color='#7f7f7f'>电费小红包，并自动抵扣充值金额。</font>"));
        }
    }

    @Override
    public void showCouponView(boolean multipleSelect, int couponCount) {
        // Needs queryAssetInfo set; the coupon row stays hidden unless ELECTRICITY_YHQ_SWITCH is
        // "1".
        if (!"1".equals(queryAssetInfo.getELECTRICITY_YHQ_SWITCH())) {
            ll_have_coupon.setVisibility(View.GONE);
            return;
        }
        ll_have_coupon.setVisibility(View.VISIBLE);
        can_use_coupon_count.setVisibility(View.VISIBLE);
        // When coupons are chosen the row shows how many are selected; otherwise it shows how many
        // can be used.
        if (multipleSelect) {
            can_use_coupon_count.setText("已选" + couponCount + "张");
        } else {
            can_use_coupon_count.setText(couponCount + "张可用");
        }
    }

    @Override
    public void showRedPackView(boolean hasRedPack, long total, long remain) {
        // With no red packet only ll_no_red is shown; ll_have_red is not hidden here.
        if (!hasRedPack) {
            ll_no_red.setVisibility(View.VISIBLE);
        } else {
            ll_no_red.setVisibility(View.GONE);
            ll_have_red.setVisibility(View.VISIBLE);
            et_use_red_count.setHint("单笔限额使用200");
            // The red-packet total arrives in hundredths and is shown in yuan.
            tv_red_detail.setText(Html.fromHtml("<font color = \"#2C2C2C\">共</font> <font  color=\"#EC4747\">" + MoneyUtil.getBalanceDisplay(total, 2) + "</font> <font color = \"#2C2C2C\">元</font>"));
        }
    }

    @Override
    public void showAvailableIntegralView(boolean hasIntegral, boolean useable, String total, String limit, String ratio) {
        // Three states: no points, points below the usable minimum (with a reason line), or usable
        // points with their summary.
        if (!hasIntegral) {//无积分
            ll_no_integral.setVisibility(View.VISIBLE);
            ll_have_integral.setVisibility(View.GONE);
        } else if (!useable) {//有积分 不可用
            ll_no_integral.setVisibility(View.VISIBLE);
            ll_have_integral.setVisibility(View.GONE);
            tv_no_ingegra_desc.setText("共" + total + "小于" + limit + "不可用");
        } else {//有积分 可用
            ll_no_integral.setVisibility(View.GONE);
            ll_have_integral.setVisibility(View.VISIBLE);
            tv_integral_desc.setText(String.format(integralDesc, total, limit, ratio, "100", "/"));

            // When the switch is already on, the points choice is reapplied so the total follows
            // the new figures.
            if (btn_switch.isChecked()) {
                showDefaultIntegralView();
            }
        }
    }

    private void showDefaultIntegralView() {
        ingegraSetsUse = discountManager.getUseIntegralSets();
        // Moving focus to the switch and hiding the keyboard ends red-packet typing before the
        // points choice is applied.
        btn_switch.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);

        //交费金额少于1元，积分开关置灰，无法打开 如果交费金额不为0，且小于1元则提示，等于0时不提示
        if (input_money_temp >= 0 && input_money_temp < 100) {
            btn_switch.setChecked(false);
            return;
        }
        ll_integral_detail.setVisibility(View.VISIBLE);
        int count = ingegraSetsUse.size();
        // Keeps the earlier choice when it is still a valid index; otherwise the last option is
        // used.
        if (currentSelectPosition >= 0 && currentSelectPosition < count) {
            onWheelClick(null, currentSelectPosition);
        } else {
            onWheelClick(null, count - 1);
        }
    }

    /**
     * Interface callbacks this screen does not use; they are left empty.
     */
    @Override
    public void successGetPayMethod(PayWayResponse payWayResponse) {

    }

    @Override
    public void successQueryUserInfo(UserInfoResponse userInfoResponse) {

    }

    @Override
    public void successOrder(EleSubmitOrderResponse eleSubmitOrderResponse) {

    }

    @Override
    public void queryresultmsgSuccess(ApiResponse<QueryPayResultBean> resultBean) {

    }

    @Override
    public void queryresultmsgFailed() {

    }

    @Override
    public void failOrder(ExceptionHandle.ResponeThrowable throwable) {

    }

    @Override
    public void successPayTypeWx(wxPayBean wxPayBean) {

    }

    @Override
    public void successCheckQuickUpdate(QuickUpdateResponse quickUpdateResponse) {

    }

    @Override
    public void signHuoQiBaoSuccess(SignHQBResponse signHQBResponse) {

    }

    @Override
    public void successQueryBindedCard(QuickCardResponse quickCardResponse) {

    }

    @Override
    public void recommendActivity(ApiResponse<RecommendActivityBean> resultBean) {

    }

    /**
     * DiscountManager hooks this screen does not act on; dealFinalAmount and the show* methods
     * above do the work.
     */
    @Override
    public void showAvailableIntegralAmount(long amount) {

    }

    @Override
    public void showTopFullActivityView(boolean check) {

    }

}
