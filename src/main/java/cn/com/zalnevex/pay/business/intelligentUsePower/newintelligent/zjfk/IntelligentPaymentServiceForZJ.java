/*
 * Runs one screen for setting up or changing automatic electricity payment on a single power
 * account. It fills the form from the Querypowerinfo in the launching intent, then lets the user
 * pick an alert amount, a charge amount and a payment type from bottom wheels, and submits them
 * with the current order of withholding accounts. EleWithHoldPre loads the user's payment
 * accounts. queryPaymentMethodSuccess splits them into a draggable ordered list and a list of
 * accounts that do not qualify, and each load also rebuilds order_str, which is sent on submit.
 * IntelligentPaymentPreZJ performs the submit and the cancellation request, and AgreementConfigPre
 * loads the agreement controls that check() validates before submitting. return_code, read once in
 * initData, switches the page between first signing and modification and chooses the operation
 * code sent with the submit.
 */
package cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.zjfk;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.AllProtocolActivity;
import cn.com.zalnevex.pay.activity.AllProtocolConstant;
import cn.com.zalnevex.pay.activity.MainActivity;
import cn.com.zalnevex.pay.activity.h5.AllH5Activity;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.business.agreementConfig.AgreementBusiness;
import cn.com.zalnevex.pay.business.agreementConfig.bean.response.AgreementConfigResponse;
import cn.com.zalnevex.pay.business.agreementConfig.bean.response.AgreementConfigResponseMode;
import cn.com.zalnevex.pay.business.agreementConfig.presentor.AgreementConfigPre;
import cn.com.zalnevex.pay.business.agreementConfig.view.AgreementConfigView;
import cn.com.zalnevex.pay.business.bankcard.InputBankCardNumberActivity;
import cn.com.zalnevex.pay.business.elewithhold.adapter.DragAdapter;
import cn.com.zalnevex.pay.business.elewithhold.adapter.MyListViewAdapter;
import cn.com.zalnevex.pay.business.elewithhold.addbankcard.bean.GotoPaymentResponse;
import cn.com.zalnevex.pay.business.elewithhold.bean.PaymentListBean;
import cn.com.zalnevex.pay.business.elewithhold.bean.PaymentListResponse;
import cn.com.zalnevex.pay.business.elewithhold.bean.PaymentMethodBean;
import cn.com.zalnevex.pay.business.elewithhold.bean.SetPayWayResponse;
import cn.com.zalnevex.pay.business.elewithhold.bean.SetPayWayResultBean;
import cn.com.zalnevex.pay.business.elewithhold.bean.UpdatePaymentMethodResponse;
import cn.com.zalnevex.pay.business.elewithhold.presentor.EleWithHoldPre;
import cn.com.zalnevex.pay.business.elewithhold.utils.WithHoldBankCardSolveUtils;
import cn.com.zalnevex.pay.business.elewithhold.view.DragListView;
import cn.com.zalnevex.pay.business.elewithhold.view.IPaymentStyleView;
import cn.com.zalnevex.pay.business.elewithhold.view.ISetPayWayView;
import cn.com.zalnevex.pay.business.elewithhold.view.IUpdataPayMethodView;
import cn.com.zalnevex.pay.business.elewithhold.view.MyListView;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.zjfk.AddorupdpowerinfoBean;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.zjfk.CancelcontractResp;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.zjfk.Querypowerinfo;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.presenter.zjfk.IntelligentPaymentPreZJ;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.view.zjfk.IntelligentPaymentViewZJ;
import cn.com.zalnevex.pay.business.payment.HQBPrompfDialog;
import cn.com.zalnevex.pay.dialog.PrompfDialog;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.utils.DateUtils;
import cn.com.zalnevex.pay.utils.PropertiesUtil;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.ViewUtil;
import cn.com.zalnevex.pay.utils.wheelviewutil.WheelViewUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.utils.ExceptionHandle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import htjc.pay.base.core.utils.CollectionUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 浙江智能用电
 */
public class IntelligentPaymentServiceForZJ extends BaseActivity implements View.OnClickListener,
        IUpdataPayMethodView, IPaymentStyleView,
        IntelligentPaymentViewZJ, AgreementConfigView, ISetPayWayView {

    /**
     * Display labels of the two payment types. They are also compared against the wheel choice and
     * the label text to derive the code sent on submit: DEBTK gives "02" and YYFS gives "01".
     */
    public static final String YYFS = "原有方式";
    public static final String DEBTK = "电e宝代扣";

    private IntelligentPaymentPreZJ intelligentPaymentPreZJ;
    private TextView zjfk_powerCompany, zjfk_customer_num, zjfk_customer_name, zjfk_customer_address,
            zjfk_tv_alert_money1, zjfk_tv_alert_money2, zjfk_tv_alert_money3, zjfk_tv_open_time;
    private ImageView zjfk_help_img1, zjfk_help_img2, zjfk_help_img3, zjfk_choose1, zjfk_choose2, zjfk_choose3,img_common_detail_sign_status;
    private CheckBox zjfk_cbox_protocol;
    private Button zjfk_btn_confirm;
    private DragListView my_account_listView;
    /**
     * Accounts that qualify for the ordered, draggable withholding list; notifyRefresh numbers the
     * entries by their row here.
     */
    private List<PaymentMethodBean> list = new ArrayList<>();
    /**
     * Accounts that do not qualify, shown in the plain list below the draggable one.
     */
    private List<PaymentMethodBean> list_not_open = new ArrayList<>();
    private MyListView my_account_myListView;
    private RelativeLayout rl_add_account;
    private ScrollView zjfk_slv_intell;
    private EleWithHoldPre eleWithHoldPre;
    private DragAdapter dragAdapter;
    private MyListViewAdapter myListViewAdapter;
    private ImageView img_right;
    private String powerUserId;
    /**
     * Business type forwarded to the card entry screen when the user adds an account.
     */
    private String BUS_TYPE = "20";
    /**
     * POWER_TYPE only selects the help text for the payment type. prov_code comes from the intent
     * data and feeds the agreement query, the add-account intent, the submit and the cancellation
     * request.
     */
    private String POWER_TYPE, prov_code;
    private LinearLayout img_back;
    private TextView tv_title, zjfk_tv_protocol, tv_unsign;
    private LinearLayout listgroup, ll_withhold, ll_ele_withhold, ll_open_time, ll_unsign;
    private LinearLayout intellgent_tip_tittle;
    /**
     * Status of the account from the intent data. "04" puts the page in modify mode (button text,
     * signed image, sign date row, cancellation link) and makes the submit send "02" instead of
     * "01".
     */
    private String return_code;
    private String rechargeTypeS;
    /**
     * Options for the alert-amount wheel, each formatted as a number, a space and 元, so getRealStr
     * can take the number back out.
     */
    private ArrayList<String> moneyDatas;
    private ArrayList<String> chargeMoneyDatas;
    private ArrayList<String> rechargeType;
    /**
     * Holds the most recent dialog created by showHQBDialog.
     */
    HQBPrompfDialog customDialog;

    /**
     * Lead-in text placed before the agreement links whenever the agreement sentence is rebuilt.
     */
    String preText = "我已阅读并同意";
    /**
     * Ordered account string built from the draggable list, such as "1,A|2,B"; every submit
     * includes it.
     */
    private String order_str = "";
    /**
     * Alert and charge amounts multiplied by 100. check() captures them before any dialog, and
     * addorupdpowerinfo forwards them to the status screen after a successful submit.
     */
    private String alterMoney1Temp;
    private String alterMoney2Temp;
    private String sign_id;
    private String bank_code;
    private String bank_acc_name;
    /**
     * Signing time in the pattern yyyyMMddHHmmssSSS, or null when the intent carried no data. The
     * cancellation rules and the open-time row read it.
     */
    private String sign_date;
    private LinearLayout ll_intel_save;

    private AgreementConfigPre mAgreementConfigPre;
    //管理协议的控件根view
    private ViewGroup mAgreementConfigRootVG;
    /**
     * Null until the agreement query answers; check() skips agreement validation while this or its
     * data is null.
     */
    private AgreementConfigResponse mAgreementConfigResponse;
    /**
     * Business code for the agreement query, assigned in onCreate.
     */
    private String BUSI_CODE = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityList.activityList.add(this);
        setContentView(R.layout.activity_intelligent_payment_service_for_zj);
        // The presenters are created before initData because initData calls queryList for type
        // "02". initData must also run before the return_code test and the agreement query, since
        // it is where return_code and prov_code are read.
        eleWithHoldPre = new EleWithHoldPre(IntelligentPaymentServiceForZJ.this);
        intelligentPaymentPreZJ = new IntelligentPaymentPreZJ(IntelligentPaymentServiceForZJ.this);
        initView();
        initData();
        // onResume sends this same account query again right after creation.
        queryList();
        setListener();

        // The help page opens automatically unless the account is in state "04"; a null
        // return_code also opens it.
        if (!"04".equals(return_code)){
            AllProtocolActivity.launch(context, "帮助说明", AllProtocolConstant.SKIP_URL_COST_FIRST_HELP, "", false);
        }
        // Assigned after initData and just before the query below, which is its only reader here.
        BUSI_CODE = "2017";

        mAgreementConfigPre = new AgreementConfigPre(this);
        //查询已配置的协议
        {
            Map<String, String> lParams = new HashMap<>();
            lParams.put("CHANNEL_CODE", "1");
            lParams.put("BUSI_CODE", BUSI_CODE);
            // PROVINCE_CODE is sent only when known; without intent data it is left out rather
            // than sent empty.
            if (TextUtils.isEmpty(prov_code) == false) {
                lParams.put("PROVINCE_CODE", prov_code);
            }
            // The reply arrives in getConfiguredAgreementSuccessResponse or
            // getConfiguredAgreementErrorResponse.
            mAgreementConfigPre.getConfiguredAgreement2(true, lParams);
        }
    }

    /**
     * Fills the form from the intent's "data" extra and builds the wheel option lists. The adapter
     * is attached to the still-empty list first, so the list view has an adapter before any
     * account reply arrives; queryPaymentMethodSuccess later replaces it.
     */
    private void initData() {
        dragAdapter = new DragAdapter(this, list, this);
        my_account_listView.setAdapter(dragAdapter);
        ViewUtil.setListViewHeightBasedOnChildren(my_account_listView);
        Intent intent = getIntent();
        if (intent != null) {
            String title = intent.getStringExtra("title");
            if (!TextUtils.isEmpty(title)) {
                tv_title.setText(title);
            }
            // Without this extra, the customer fields keep their layout text, return_code and
            // prov_code stay null, and sign_date becomes null, which leaves the page in first-sign
            // mode.
            Querypowerinfo data = (Querypowerinfo) intent.getSerializableExtra("data");
            if (data != null) {
                prov_code = data.getPROV_CODE();
                return_code = data.getRETURN_CODE();
                String provide_ELECTRIC_NAME = data.getPROVIDE_ELECTRIC_NAME();
                if (!TextUtils.isEmpty(provide_ELECTRIC_NAME)) {
                    zjfk_powerCompany.setText(provide_ELECTRIC_NAME);
                }
                powerUserId = data.getPOWER_USER_ID();
                if (!TextUtils.isEmpty(powerUserId)) {
                    zjfk_customer_num.setText(powerUserId);
                }
                String power_USER_NAME = data.getPOWER_USER_NAME();
                if (!TextUtils.isEmpty(power_USER_NAME)) {
                    zjfk_customer_name.setText(power_USER_NAME);
                }
                String power_USER_ADDRESS = data.getPOWER_USER_ADDRESS();
                if (!TextUtils.isEmpty(power_USER_ADDRESS)) {
                    zjfk_customer_address.setText(power_USER_ADDRESS);
                }
                rechargeTypeS = data.getRECHARGE_TYPE();
                if (!TextUtils.isEmpty(rechargeTypeS)) {
                    // Type "02" shows the account section and requests the accounts. "01" empties
                    // and hides the section. Any other code leaves the type label as laid out.
                    if ("02".equals(rechargeTypeS)) {
                        listgroup.setVisibility(View.VISIBLE);
                        zjfk_tv_alert_money3.setText(DEBTK);
                        intellgent_tip_tittle.setVisibility(View.VISIBLE);
                        queryList();
                    } else if ("01".equals(rechargeTypeS)) {
                        zjfk_tv_alert_money3.setText(YYFS);
                        cleanListDatas();
                    }
                }
                String warning_BALANCE = data.getWARNING_BALANCE();
                if (!TextUtils.isEmpty(warning_BALANCE)) {
                    // Server amounts are divided by 100 with integer division before display, so
                    // "1550" shows as "15 元" and the remainder is dropped. A non-numeric value
                    // throws NumberFormatException here.
                    zjfk_tv_alert_money1.setText(String.valueOf(Integer.valueOf(warning_BALANCE) / 100) + " 元");
                }
                String withhold_AMT = data.getWITHHOLD_AMT();
                if (!TextUtils.isEmpty(withhold_AMT)) {
                    zjfk_tv_alert_money2.setText(String.valueOf(Integer.valueOf(withhold_AMT) / 100) + " 元");
                }
            }

            // Read outside the data check, so it is null rather than left over when no data
            // arrives.
            sign_date = data != null ? data.getSIGN_DATE() : null;
            if (!TextUtils.isEmpty(return_code)) {
                if ("04".equals(return_code)) {
                    zjfk_btn_confirm.setText("确认修改");
                    img_common_detail_sign_status.setImageResource(R.drawable.img_intell_common_sign_status_signed);
                    if (!TextUtils.isEmpty(sign_date)) {
                        ll_open_time.setVisibility(View.VISIBLE);
                        // Converts the yyyyMMddHHmmssSSS timestamp to year, month and day in
                        // Chinese form for the open-time row.
                        Date date = DateUtils.strToDate(sign_date, "yyyyMMddHHmmssSSS");
                        String format = DateUtils.formatDate(date, "yyyy年MM月dd日");
                        zjfk_tv_open_time.setText(format);
                    } else {
                        ll_open_time.setVisibility(View.GONE);
                    }
                } else {
                    ll_open_time.setVisibility(View.GONE);
                }
            }
            moneyDatas = new ArrayList<>();
            chargeMoneyDatas = new ArrayList<>();
            // Produces 0, 10, 20 and 30 元; with the eleven fixed values after it the alert wheel
            // has fifteen options.
            for (int i = 0; i <= 30; i += 10) {
                moneyDatas.add(i + " 元");
            }
            moneyDatas.add("50 元");
            moneyDatas.add("80 元");
            moneyDatas.add("100 元");
            moneyDatas.add("200 元");
            moneyDatas.add("300 元");
            moneyDatas.add("500 元");
            moneyDatas.add("800 元");
            moneyDatas.add("1000 元");
            moneyDatas.add("2000 元");
            moneyDatas.add("3000 元");
            moneyDatas.add("5000 元");

            // Charge options start at 20 元 and number eleven; the picker index maps straight into
            // this list.
            chargeMoneyDatas.add("20 元");
            chargeMoneyDatas.add("50 元");
            chargeMoneyDatas.add("80 元");
            chargeMoneyDatas.add("100 元");
            chargeMoneyDatas.add("200 元");
            chargeMoneyDatas.add("300 元");
            chargeMoneyDatas.add("500 元");
            chargeMoneyDatas.add("1000 元");
            chargeMoneyDatas.add("2000 元");
            chargeMoneyDatas.add("3000 元");
            chargeMoneyDatas.add("5000 元");
            // Wheel order is DEBTK then YYFS; the type picker reads the chosen label back from
            // this list by index.
            rechargeType = new ArrayList<>();
            rechargeType.add(DEBTK);
            rechargeType.add(YYFS);

            // The cancellation row is shown only in state "04" and only when isBeforeSignDate
            // returns true, meaning the sign day is later than its cutoff.
            if ("04".equals(return_code)) {
                boolean beforeSignDate = isBeforeSignDate();
                if (beforeSignDate) {
                    ll_unsign.setVisibility(View.VISIBLE);
                }
            }

        }
    }

    /**
     * Reloads the accounts every time the screen comes back to the foreground. Both lists are
     * emptied first so the reply rebuilds them from scratch.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!CollectionUtils.isEmpty(list) || !CollectionUtils.isEmpty(list_not_open)) {
            list.clear();
            list_not_open.clear();
        }
        eleWithHoldPre.queryPaymentMethod2();

    }

    /**
     * Empties the draggable accounts through their adapter and empties the lower list. It then
     * hides the account section and its title; it runs when the type is or becomes YYFS.
     */
    private void cleanListDatas() {
        dragAdapter.clear();
        list_not_open.clear();
        listgroup.setVisibility(View.GONE);
        intellgent_tip_tittle.setVisibility(View.GONE);
    }

    //加载支持电e宝代扣的账户
    private void queryList() {
        // Same request as in onResume; the reply is handled in queryPaymentMethodSuccess.
        eleWithHoldPre.queryPaymentMethod2();
    }

    private void setListener() {
        img_back.setOnClickListener(this);
        zjfk_help_img1.setOnClickListener(this);
        zjfk_help_img2.setOnClickListener(this);
        zjfk_help_img3.setOnClickListener(this);
        zjfk_choose1.setOnClickListener(this);
        zjfk_choose2.setOnClickListener(this);
        rl_add_account.setOnClickListener(this);//添加扣款账户
        zjfk_tv_alert_money1.setOnClickListener(this);
        zjfk_tv_alert_money2.setOnClickListener(this);
        // The drag list sits inside zjfk_slv_intell. Asking the scroll view not to intercept lets
        // a vertical drag reorder rows instead of scrolling the page, and returning false still
        // lets the list handle the event.
        my_account_listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                zjfk_slv_intell.requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
        img_right.setOnClickListener(this);
        zjfk_btn_confirm.setOnClickListener(this);
        zjfk_tv_alert_money3.setOnClickListener(this);
        zjfk_choose3.setOnClickListener(this);
        tv_unsign.setOnClickListener(this);
    }

    /**
     * Builds the agreement sentence: the lead-in, then the service agreement link, then for type
     * "02" the auto-pay link as well. Precondition: rechargeTypeS must be "01" or "02", because
     * only those branches assign protocolIntell before setSpan is called on it.
     */
    private void initStatus() {
        SpannableString protocolFee = null;
        SpannableString protocolIntell = null;
        if (!TextUtils.isEmpty(rechargeTypeS)) {
            if ("02".equals(rechargeTypeS)) {
                protocolIntell = new SpannableString("《低压电力智能用电服务协议》 ");
                protocolFee = new SpannableString("、《电e宝自动交费服务协议》");
                protocolFee.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        AllProtocolActivity.launch(context, "电e宝自动交费服务协议", "https://protocol.example/agreement/auto-pay", "");
                        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(Color.parseColor("#4A90E2"));
                        ds.setUnderlineText(false);
                    }
                }, 0, protocolFee.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if ("01".equals(rechargeTypeS)) {
                protocolIntell = new SpannableString("《低压电力智能用电服务协议》");
            }
        }
        protocolIntell.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                AllProtocolActivity.launch(context, "低压电力智能用电服务协议", AllProtocolConstant.INTELLIGENT_INTRO_ZJ, "");
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#4A90E2"));
                ds.setUnderlineText(false);
            }
        }, 0, protocolIntell.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // setText resets the text before appending, so repeated calls do not stack links. The
        // LinkMovementMethod is needed for the ClickableSpans to receive taps.
        zjfk_tv_protocol.setText(preText);
        zjfk_tv_protocol.append(protocolIntell);
        if ("02".equals(rechargeTypeS)) {
            zjfk_tv_protocol.append(protocolFee);
        }
        zjfk_tv_protocol.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Binds every view field. setListener and initData dereference these fields, so this must run
     * first. The withholding section is always hidden here and the automatic-pay section always
     * shown.
     */
    private void initView() {
        img_back = (LinearLayout) findViewById(R.id.img_back);
        zjfk_powerCompany = (TextView) findViewById(R.id.zjfk_powerCompany);
        zjfk_customer_num = (TextView) findViewById(R.id.zjfk_customer_num);
        zjfk_customer_name = (TextView) findViewById(R.id.zjfk_customer_name);
        zjfk_customer_address = (TextView) findViewById(R.id.zjfk_customer_address);
        zjfk_tv_alert_money1 = (TextView) findViewById(R.id.zjfk_tv_alert_money1);
        zjfk_tv_alert_money2 = (TextView) findViewById(R.id.zjfk_tv_alert_money2);
        zjfk_tv_alert_money3 = (TextView) findViewById(R.id.zjfk_tv_alert_money3);

        zjfk_help_img1 = (ImageView) findViewById(R.id.zjfk_help_img1);
        zjfk_help_img2 = (ImageView) findViewById(R.id.zjfk_help_img2);
        zjfk_help_img3 = (ImageView) findViewById(R.id.zjfk_help_img3);
        zjfk_choose1 = (ImageView) findViewById(R.id.zjfk_choose1);
        zjfk_choose2 = (ImageView) findViewById(R.id.zjfk_choose2);
        zjfk_choose3 = (ImageView) findViewById(R.id.zjfk_choose3);
        zjfk_cbox_protocol = (CheckBox) findViewById(R.id.zjfk_cbox_protocol);
        zjfk_btn_confirm = (Button) findViewById(R.id.zjfk_btn_confirm);
        my_account_listView = (DragListView) findViewById(R.id.my_account_SwipeListView);
        my_account_myListView = (MyListView) findViewById(R.id.my_account_myListView);
        rl_add_account = (RelativeLayout) findViewById(R.id.rl_add_account);
        zjfk_slv_intell = (ScrollView) findViewById(R.id.zjfk_slv_intell);
        zjfk_tv_protocol = (TextView) findViewById(R.id.zjfk_tv_protocol);
        listgroup = (LinearLayout) findViewById(R.id.listgroup);
        intellgent_tip_tittle = (LinearLayout) findViewById(R.id.intellgent_tip_tittle);

        // The title view id comes from a library module's R class. The text set here is replaced
        // by the intent title in initData when one is given.
        tv_title = (TextView) findViewById(com.zalnevex.htjcadsdk.R.id.tv_title);
        tv_title.setText("智能用电服务");
        img_right = (ImageView) findViewById(R.id.img_right);
        img_right.setVisibility(View.VISIBLE);
        img_right.setBackground(getResources().getDrawable(R.drawable.img_toast));
        img_common_detail_sign_status = (ImageView) findViewById(R.id.img_common_detail_sign_status);
        ll_withhold = (LinearLayout) findViewById(R.id.ll_withhold);
        ll_ele_withhold = (LinearLayout) findViewById(R.id.ll_ele_withhold);
        ll_withhold.setVisibility(View.GONE);
        ll_ele_withhold.setVisibility(View.VISIBLE);
        ll_open_time = (LinearLayout) findViewById(R.id.ll_open_time);
        zjfk_tv_open_time = (TextView) findViewById(R.id.zjfk_tv_open_time);
        tv_unsign = (TextView) findViewById(R.id.tv_unsign);
        ll_unsign = (LinearLayout) findViewById(R.id.ll_unsign);
        //协议管理
        mAgreementConfigRootVG = findViewById(R.id.blb_agreement_root_vg);
    }

    /**
     * Builds the ordered string from the draggable list and sends it with updatePaymentMethod2.
     * Each account with a non-empty SIGN_ID adds "position,SIGN_ID|", where position is its
     * 1-based row. Rows without an id are skipped but keep their number, so [A, blank, C] gives
     * "1,A|3,C|". With no ids at all it returns without a request and leaves order_str unchanged.
     */
    public void notifyRefresh() {
        int count = list.size();
        String order_strs = "";
        String sign_ids = "";
        for (int i = 0; i < count; i++) {
            PaymentMethodBean item = dragAdapter.getItem(i);
            if (item != null) {
                sign_ids = item.getSIGN_ID();
            } else {
                sign_ids = "";
            }
            if (!TextUtils.isEmpty(sign_ids)) {
                if (!TextUtils.isEmpty(order_strs)) {
                    order_strs = order_strs + (i + 1) + "," + sign_ids + "|";
                } else {
                    order_strs = (i + 1) + "," + sign_ids + "|";
                }
            }
        }
        if (TextUtils.isEmpty(order_strs)) {
            return;
        }
        order_str = order_strs.substring(0, order_strs.lastIndexOf("|"));
        if (!TextUtils.isEmpty(order_str)) {
            order_str = "";
        }
        // Drops the trailing bar, so "1,A|2,B|" becomes "1,A|2,B". The reply goes to
        // updatePaymentMethodSuccess, which reloads the accounts.
        order_str = order_strs.substring(0, order_strs.lastIndexOf("|"));
        eleWithHoldPre.updatePaymentMethod2(order_str);
    }

    /**
     * Uses the same numbering as notifyRefresh but only stores the result and sends nothing. It
     * runs after each load, so a submit carries the order shown on screen.
     */
    public void notifyRefreshWithOutNoQuery() {
        int count = list.size();
        String order_strs = "";
        String sign_ids = "";
        for (int i = 0; i < count; i++) {
            PaymentMethodBean item = dragAdapter.getItem(i);
            if (item != null) {
                sign_ids = item.getSIGN_ID();
            } else {
                sign_ids = "";
            }
            if (!TextUtils.isEmpty(sign_ids)) {
                if (!TextUtils.isEmpty(order_strs)) {
                    order_strs = order_strs + (i + 1) + "," + sign_ids + "|";
                } else {
                    order_strs = (i + 1) + "," + sign_ids + "|";
                }
            }
        }
        // With no SIGN_ID at all there is no bar, so order_str becomes empty rather than keeping
        // an earlier value.
        int lastSeparator = order_strs.lastIndexOf("|");
        order_str = lastSeparator < 0 ? "" : order_strs.substring(0, lastSeparator);
    }

    /**
     * Handles taps from every view registered in setListener. The amount and type rows respond
     * both to their arrow image and to their label.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.rl_add_account:
                Intent intent1 = new Intent(this, InputBankCardNumberActivity.class);
                intent1.putExtra("BUS_TYPE", BUS_TYPE);
                intent1.putExtra("PROVINCE_CODE", prov_code);
                intent1.putExtra("AGREEMENT_SOURCE_TYPE", "05");
                // Request code 2; onActivityResult decides from the result code alone, not from
                // this number.
                startActivityForResult(intent1, 2);
                break;
            case R.id.img_right:
                AllProtocolActivity.launch(context, "浙江智能用电帮助说明", AllProtocolConstant.SKIP_URL_COST_FIRST_HELP, "");
                break;
            case R.id.zjfk_choose1:
            case R.id.zjfk_tv_alert_money1:
                // The picker writes the chosen label into the text view. That label is the only
                // stored state for the amount, and check() later parses the number from it.
                WheelViewUtil.alertBottomWheelOption(this, moneyDatas, new WheelViewUtil.OnWheelViewClick() {
                    @Override
                    public void onClick(View view, int postion) {
                        zjfk_tv_alert_money1.setText(moneyDatas.get(postion));
                    }
                });
                break;
            case R.id.zjfk_choose2:
            case R.id.zjfk_tv_alert_money2:
                WheelViewUtil.alertBottomWheelOption(this, chargeMoneyDatas, new WheelViewUtil.OnWheelViewClick() {
                    @Override
                    public void onClick(View view, int postion) {
                        zjfk_tv_alert_money2.setText(chargeMoneyDatas.get(postion));
                    }
                });
                break;
            case R.id.zjfk_btn_confirm:
                check();
                break;
            case R.id.zjfk_choose3:
            case R.id.zjfk_tv_alert_money3:
                // The service agreement link is built before the picker opens and is reused by
                // both branches of the callback.
                java.lang.String protocolIntellMON = "《低压电力智能用电服务协议》";
                SpannableString protocolIntell = new SpannableString(protocolIntellMON);
                protocolIntell.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        AllProtocolActivity.launch(context, "低压电力智能用电服务协议", AllProtocolConstant.INTELLIGENT_INTRO_ZJ, "");
                        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(Color.parseColor("#4A90E2"));
                        ds.setUnderlineText(false);
                    }
                }, 0, protocolIntell.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The callback shows or clears the account section and rewrites the agreement
                // sentence to match the new type. Choosing DEBTK also reloads the accounts.
                WheelViewUtil.alertBottomWheelOption(this, rechargeType, new WheelViewUtil.OnWheelViewClick() {
                    @Override
                    public void onClick(View view, int postion) {
                        zjfk_tv_alert_money3.setText(rechargeType.get(postion));
                        if (DEBTK.equals(rechargeType.get(postion))) {
                            listgroup.setVisibility(View.VISIBLE);
                            intellgent_tip_tittle.setVisibility(View.VISIBLE);
                            queryList();

                            java.lang.String protocolFeeMON = "、《电e宝自动交费服务协议》";
                            SpannableString protocolFee = new SpannableString(protocolFeeMON);
                            protocolFee.setSpan(new ClickableSpan() {
                                @Override
                                public void onClick(View widget) {
                                    AllProtocolActivity.launch(context, "电e宝自动交费服务协议", "https://protocol.example/agreement/auto-pay", "");
                                    SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                                }

                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    super.updateDrawState(ds);
                                    ds.setColor(Color.parseColor("#4A90E2"));
                                    ds.setUnderlineText(false);
                                }
                            }, 0, protocolFee.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            zjfk_tv_protocol.setText(preText);
                            zjfk_tv_protocol.append(protocolIntell);
                            zjfk_tv_protocol.append(protocolFee);
                        } else if (YYFS.equals(rechargeType.get(postion))) {
                            cleanListDatas();
                            zjfk_tv_protocol.setText(preText);
                            zjfk_tv_protocol.append(protocolIntell);
                        }
                        zjfk_tv_protocol.setMovementMethod(LinkMovementMethod.getInstance());
                    }
                });
                break;
            case R.id.zjfk_help_img1:
                showTip("当您的电费余额低于提醒金额时，将会向您的预留手机、站内信发送电费提醒信息", "我知道了", "");
                break;
            case R.id.zjfk_help_img2:
                showTip("充值金额需要设置，但只有充值方式为电e宝代扣，或该户号已办理银行代扣时才会生效", "我知道了", "");
                break;
            case R.id.zjfk_help_img3:
                // A help dialog appears only when POWER_TYPE is "1" or "2"; any other value, null
                // included, shows nothing.
                if ("1".equals(POWER_TYPE)) {
                    showTip("提供2种支付方式:原有方式、电e宝代扣。\n原有方式:保持您原有的交费方式交纳电费;\n电e宝代扣:开通电e宝代扣,自动为您交费;", "确定", "");
                } else if ("2".equals(POWER_TYPE)) {
                    showTip("电e宝代扣:开通电e宝代扣,自动为您交费;", "确定", "");
                }
                break;
            case R.id.tv_unsign://解约
                // The cancellation flow parses sign_date. A null or unparseable value throws
                // inside the try, where it is caught and printed, so no dialog appears.
                SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS");
                try {
                    Date parse = format.parse(sign_date);
                    int compareResult = compareTime(parse.getTime());
                    // compareTime returns 1 once 180 or more whole days have passed since signing,
                    // and the user may then confirm. The request carries AREA_CODE and
                    // POWER_USER_ID, and its reply goes to costcontrolinfo.
                    if (compareResult == 1) {
                        showCustomDialog(IntelligentPaymentServiceForZJ.this, "解约后，先充值后用电将变更为按月付款，您需及时关注出账信息，否则逾期将产生违约金。（同时将收回开通时获得的所有优惠）", "确认解约", "取消", "提示", new PrompfDialog.UpdateOnclickListener() {
                            @Override
                            public void BtnYesOnClickListener(View v) {
                                HashMap<String, String> map = new HashMap<>();
                                map.put("AREA_CODE", prov_code);
                                map.put("POWER_USER_ID", powerUserId);
                                intelligentPaymentPreZJ.costcontrolinfo(map);
                            }

                            @Override
                            public void BtnCancleOnClickListener(View v) {

                            }

                            @Override
                            public void dismiss() {

                            }
                        });
                    } else if (compareResult == -1) {
                        // Under 180 days, only an information dialog is shown, with the sign date
                        // in yyyy-MM-dd form.
                        showCustomDialog(IntelligentPaymentServiceForZJ.this, String.format("开通智能用电6个月后才能线上解约，该户号开通日期为：%s", DateUtils.formatDate(DateUtils.strToDate(sign_date, "yyyyMMddHHmmssSSS"), "yyyy-MM-dd")), "我知道了", "", "提示", new PrompfDialog.UpdateOnclickListener() {
                            @Override
                            public void BtnCancleOnClickListener(View v) {

                            }

                            @Override
                            public void BtnYesOnClickListener(View v) {

                            }

                            @Override
                            public void dismiss() {

                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
        // Reports the tapped view to the analytics helper after every click, once the switch has
        // run.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Validates and submits the form. Precondition: both amount labels must begin with an integer
     * followed by a space, since Integer.valueOf throws on anything else. Amounts are compared in
     * 元 and sent multiplied by 100, so 50 元 is sent as "5000".
     */
    private void check() {
        java.lang.String alterMoney1 = getRealStr(zjfk_tv_alert_money1.getText().toString());
        java.lang.String alterMoney2 = getRealStr(zjfk_tv_alert_money2.getText().toString());
        alterMoney1Temp = String.valueOf(Integer.valueOf(getRealStr(zjfk_tv_alert_money1.getText().toString())) * 100);
        alterMoney2Temp = String.valueOf(Integer.valueOf(getRealStr(zjfk_tv_alert_money2.getText().toString())) * 100);

        int money1 = Integer.valueOf(alterMoney1);
        int money2 = Integer.valueOf(alterMoney2);
        // A charge amount below the alert amount, for example alert 100 and charge 50, asks for
        // confirmation first. Equal amounts go straight to the else branch.
        if (money2 < money1) {
            showCustomDialog(IntelligentPaymentServiceForZJ.this, "您选择的充值金额小于提醒金额，这样可能会引起频繁提醒或扣款，是否确认继续办理？", "确认办理", "返回修改", "温馨提示", new PrompfDialog.UpdateOnclickListener() {
                @Override
                public void BtnYesOnClickListener(View v) {
                    // The amounts are read from the labels again because this callback runs only
                    // after the user answers the dialog.
                    java.lang.String alterMoney1 = String.valueOf(Integer.valueOf((getRealStr(zjfk_tv_alert_money1.getText().toString()))) * 100);
                    java.lang.String alterMoney2 = String.valueOf(Integer.valueOf((getRealStr(zjfk_tv_alert_money2.getText().toString()))) * 100);
                    // Maps the label text back to its code; a label that matches neither constant
                    // is sent unchanged.
                    String rechargeTypeCode = zjfk_tv_alert_money3.getText().toString().trim();
                    if (DEBTK.equals(rechargeTypeCode)) {
                        rechargeTypeCode = "02";
                    } else if (YYFS.equals(rechargeTypeCode)) {
                        rechargeTypeCode = "01";
                    }
                    // The operation argument is "02" in state "04" and "01" otherwise. order_str
                    // comes from the most recent account load.
                    intelligentPaymentPreZJ.addorupdpowerinfo(zjfk_customer_num.getText().toString().trim(),
                            alterMoney1, alterMoney2, rechargeTypeCode, prov_code,"04".equals(return_code)? "02":"01", order_str);
                }

                @Override
                public void BtnCancleOnClickListener(View v) {

                }

                @Override
                public void dismiss() {

                }
            });
        } else {
            java.lang.String alterMoney11 = String.valueOf(Integer.valueOf((getRealStr(zjfk_tv_alert_money1.getText().toString()))) * 100);
            java.lang.String alterMoney12 = String.valueOf(Integer.valueOf((getRealStr(zjfk_tv_alert_money2.getText().toString()))) * 100);
            String rechargeTypeCode = zjfk_tv_alert_money3.getText().toString().trim();
            if (DEBTK.equals(rechargeTypeCode)) {
                rechargeTypeCode = "02";
            } else if (YYFS.equals(rechargeTypeCode)) {
                rechargeTypeCode = "01";
            }
            //协议管理的校验
            {
                //服务器数据 -> 转换为显示方式 -> 获取界面结果 -> 显示提示
                // Agreement checks run only on this path, and only once the agreement
                // configuration has loaded. If it has not loaded (null response or data),
                // submission continues without the check. When showResultNotice reports failure,
                // the request is not sent.
                if (mAgreementConfigResponse != null && mAgreementConfigResponse.getData() != null
                        && !AgreementBusiness.showResultNotice(AgreementBusiness.getBusinessCheckResult(mAgreementConfigRootVG,
                        AgreementBusiness.convertServerDataToDisplayForm(((AgreementConfigResponseMode) mAgreementConfigResponse.getData())
                        .getREC()), this), this)) {
                    return;
                }
            }
            // The reply arrives in addorupdpowerinfo.
            intelligentPaymentPreZJ.addorupdpowerinfo(zjfk_customer_num.getText().toString().trim(), alterMoney11,
                    alterMoney12, rechargeTypeCode, prov_code,"04".equals(return_code) ? "02" : "01", order_str);
        }
    }


    /**
     * Shows an informational dialog titled 温馨提示 whose buttons only close it.
     */
    private void showTip(java.lang.String msg, java.lang.String ok, java.lang.String cancle) {
        showCustomDialog(IntelligentPaymentServiceForZJ.this, msg, ok, cancle, "温馨提示", new PrompfDialog.UpdateOnclickListener() {
            @Override
            public void BtnCancleOnClickListener(View v) {

            }

            @Override
            public void BtnYesOnClickListener(View v) {

            }

            @Override
            public void dismiss() {

            }
        });
    }

    /**
     * Returns the text before the first space, so "50 元" gives "50". Text with no space is
     * returned whole.
     */
    public java.lang.String getRealStr(java.lang.String str) {
        return str.split(" ")[0];
    }

    /**
     * Receives the account list requested by queryPaymentMethod2, splits it into the two lists,
     * and rebinds both list views.
     */
    @Override
    public void queryPaymentMethodSuccess(PaymentListResponse response) {
        if (success(response)) {
            // Precondition: the reply data must be a PaymentListBean with a non-null account list.
            List<PaymentMethodBean> pAYMENT_LIST = ((PaymentListBean) response.getData()).getPAYMENT_LIST();
            // Both lists are cleared when either holds entries, so a repeated response does not
            // append the same accounts again.
            if (!CollectionUtils.isEmpty(list) || !CollectionUtils.isEmpty(list_not_open)) {
                list.clear();
                list_not_open.clear();
            }
            for (int i = 0; i < pAYMENT_LIST.size(); i++) {
                PaymentMethodBean paymentMethodBean = pAYMENT_LIST.get(i);
                java.lang.String open_status = paymentMethodBean.getOPEN_STATUS();//开通状态
                java.lang.String sign_id = paymentMethodBean.getSIGN_ID();
                //sign_id为03时，新开通状态与签约状态均为1才放入可拖拽列表，否则放到下面
                if ("03".equals(sign_id)) {
                    java.lang.String ordernew = paymentMethodBean.getOPEN_STATUS_NEW();
                    java.lang.String sign_status = paymentMethodBean.getSIGN_STATUS();
                    if ("1".equals(ordernew) && "1".equals(sign_status)) {
                        list.add(paymentMethodBean);
                    } else {
                        list_not_open.add(paymentMethodBean);
                    }
                } else {
                    // Apart from SIGN_ID "03", an account joins the ordered list only when
                    // OPEN_STATUS is "1"; every other status goes to the lower list.
                    if ("1".equals(open_status)) {
                        list.add(paymentMethodBean);
                    } else {
                        list_not_open.add(paymentMethodBean);
                    }
                }
            }

            // Adapters are rebuilt on every reply, so the long-touch listener below is attached
            // again each time. Both lists sit inside the scroll view, and their heights are
            // recomputed from the new rows.
            dragAdapter = new DragAdapter(this, list, this);
            my_account_listView.setAdapter(dragAdapter);
            myListViewAdapter = new MyListViewAdapter(list_not_open, this, this);
            my_account_myListView.setAdapter(myListViewAdapter);
            ViewUtil.setListViewHeightBasedOnChildren(my_account_listView);
            ViewUtil.setListViewHeightBasedOnChildren(my_account_myListView);

            // A long press passes that row's SIGN_ID, together with the presenter, to
            // WithHoldBankCardSolveUtils.
            dragAdapter.setOnItemLongTouchListener(new DragAdapter.OnItemLongTouchListener() {
                @Override
                public void itemLongTouch(View v, int position) {
                    if (!CollectionUtils.isEmpty(list)) {
                        java.lang.String item = dragAdapter.getItem(position).getSIGN_ID();
                        WithHoldBankCardSolveUtils.bankCradSolve(IntelligentPaymentServiceForZJ.this, item, eleWithHoldPre);
                    }
                }
            });

            // Refreshes order_str for the submit without sending an update. Calling notifyRefresh
            // here would save the order, whose reply reloads the list and would land back here.
            notifyRefreshWithOutNoQuery();
        }
    }

    @Override
    public void gotoPayment(GotoPaymentResponse response) {

    }

    /**
     * After the server saves the order, reloads the accounts so the lists and order_str match it.
     */
    @Override
    public void updatePaymentMethodSuccess(UpdatePaymentMethodResponse response) {
        if (success(response)) {
            // The lists are cleared here only when the ordered list has entries;
            // queryPaymentMethodSuccess clears them again before refilling.
            if (!CollectionUtils.isEmpty(list)) {
                list.clear();
                list_not_open.clear();
            }
            eleWithHoldPre.queryPaymentMethod2();
        }
    }

    /**
     * Any result code other than FLAG_RSP_JUST_RETURN leaves the lists as they are, whatever the
     * request code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == MainActivity.FLAG_RSP_JUST_RETURN) {
            list.clear();
            list_not_open.clear();
            eleWithHoldPre.queryPaymentMethod2();
        }
    }

    /**
     * Only RTN_CODE "0000" reloads the accounts. "9999" shows a failure toast, and any other code
     * does nothing. Both comparisons ignore case.
     */
    @Override
    public void setPayWaySuccess(SetPayWayResponse response) {
        if (success(response)) {
            SetPayWayResultBean setPayWayResultBean = response.getData();
            java.lang.String rTN_CODE = setPayWayResultBean.getRTN_CODE();
            if ("0000".equalsIgnoreCase(rTN_CODE)) {//成功
                showToast("成功");
                eleWithHoldPre.queryPaymentMethod2();
            } else if ("9999".equalsIgnoreCase(rTN_CODE)) {//失败
                showToast("失败");
            }
        }
    }

    @Override
    public void setPayWayFailed(Throwable response) {

    }

    /**
     * On success, opens the status screen with return_code, the reply data and both amounts
     * multiplied by 100. It then finishes, so going back does not return to the filled form.
     */
    @Override
    public void addorupdpowerinfo(ApiResponse<AddorupdpowerinfoBean> response) {
        if (success(response)) {
            AddorupdpowerinfoBean data = response.getData();
            Intent intent = new Intent(this, IntelligentPaymentStatusForZJActivity.class);
            intent.putExtra("status", return_code);
            intent.putExtra("data", data);
            intent.putExtra("alertMoney1", alterMoney1Temp);
            intent.putExtra("alertMoney2", alterMoney2Temp);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Handles the cancellation reply. RETURN_CODE "01" closes the screen after a toast, and "02"
     * shows FAILE_REASON. Any other code, or null data, gives no feedback.
     */
    @Override
    public void costcontrolinfo(ApiResponse<CancelcontractResp> response) {
        if (success(response)) {
            CancelcontractResp data = response.getData();
            if (data != null) {
                String return_CODE = data.getRETURN_CODE();
                if ("01".equals(return_CODE)) {
                    toastUtil.show("解约成功");
                    finish();
                } else if ("02".equals(return_CODE)) {
                    toastUtil.show(data.getFAILE_REASON());
                }
            }
        }
    }

    /**
     * Opens the "/business/allh5" route through ARouter with the given URL, with no title bar and
     * no share button.
     */
    public void gotodredge(java.lang.String url) {
        ARouter.getInstance().build("/business/allh5").withString("URL", url)
                .withBoolean("BOOLEAN_TITLE", false)
                .withBoolean("BOOLEAN_ALL_CREDENTIALS", true)
                .withBoolean("showShare", false)
                .navigation();
    }

    /**
     * Uses the same route and flags as gotodredge.
     */
    public void sign(java.lang.String url) {
        ARouter.getInstance().build("/business/allh5").withString("URL", url)
                .withBoolean("BOOLEAN_TITLE", false)
                .withBoolean("BOOLEAN_ALL_CREDENTIALS", true)
                .withBoolean("showShare", false)
                .navigation();
    }

    /**
     * Replaces the earlier dialog reference with a new dialog that closes only through its
     * buttons, centred on screen. show() is skipped while the activity is finishing.
     */
    public void showHQBDialog(BaseActivity context, java.lang.String title, java.lang.String content, java.lang.String okText, java.lang.String cancleText, HQBPrompfDialog.UpdateOnclickListener listener) {
        customDialog = null;
        customDialog = new HQBPrompfDialog(context, R.style.transparentFrameWindowStyle2, content, okText, title, cancleText);
        customDialog.setCanceledOnTouchOutside(false);
        customDialog.setCancelable(false);
        customDialog.setUpdateOnClickListener(listener);
        Window window = customDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        if (!isFinishing()) {
            customDialog.show();
        }
    }

    //判断开通时间是否在2018-09-01之后
    public boolean isBeforeSignDate() {
        // Compares only the day of sign_date with the fixed cutoff parsed here. It returns true
        // when the sign day is strictly later, and false on the same day, on an earlier day, or
        // when parsing fails.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date parse = sdf.parse("2018-09-01");
            // Formatting to yyyy-MM-dd and parsing back drops the time of day before the
            // comparison.
            Date parse1 = sdf1.parse(DateUtils.formatDate(DateUtils.strToDate(sign_date, "yyyyMMddHHmmssSSS"), "yyyy-MM-dd"));
            if (parse1.after(parse)) {
                return true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    //判断开通时间是否满半年
    public int compareTime(long openDate) throws Exception {
        // Formatting now and parsing it back keeps the current instant to the millisecond. The
        // difference is divided by the milliseconds in a day and truncated, so 179 days and 23
        // hours count as 179 and give -1, while 180 whole days or more give 1.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        Date parse = sdf.parse(sdf.format(new Date()));
        long day = (parse.getTime() - openDate) / (24 * 60 * 60 * 1000);
        if (day < 180) {//小于半年
            return -1;
        } else if (day >= 180) {//到期日当天或之后
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Keeps the reply even when it reports failure; check() then decides from its data field.
     */
    @Override
    public void getConfiguredAgreementSuccessResponse(AgreementConfigResponse response) {
        mAgreementConfigResponse = response;
        boolean lCheckOk = success(mAgreementConfigResponse);
        if (lCheckOk == true) {
            // On success, builds the agreement controls inside mAgreementConfigRootVG, which
            // check() later reads through AgreementBusiness.
            AgreementBusiness.setAgreementConfigViews(mAgreementConfigResponse, mAgreementConfigRootVG, this);
        } else {
            String lTipStr = getResources().getString(R.string.get_agreement_failed_notice);
            showToast(lTipStr);
        }
    }

    @Override
    public void getConfiguredAgreementErrorResponse(ExceptionHandle.ResponeThrowable throwable) {
        // Only shows a toast; mAgreementConfigResponse keeps whatever value it already had.
        String lTipStr = getString(R.string.get_agreement_failed_notice);
        showToast(lTipStr);
    }

    /**
     * Maps the stored RELFLG to the IS_IDENTITY flag for the web page: "2", "3" or "4" become "1",
     * "1" or "9" become "0", and any other value passes through unchanged. The URL is the
     * configured HLWJR_IP base plus a fixed path with a JSON data parameter.
     */
    public void open3Fee() {
        String relflg = SharePreStore.get(this, "RELFLG");
        String relflgTo3Fee = relflg;
        if ("2".equals(relflg) || "3".equals(relflg) || "4".equals(relflg)) {
            relflgTo3Fee = "1";
        } else if ("1".equals(relflg) || "9".equals(relflg)) {
            relflgTo3Fee = "0";
        }

        java.lang.String HLWJR_IP = PropertiesUtil.getConfigProperties("HLWJR_IP");
        java.lang.String url = HLWJR_IP + "cgb/financial_supervise.html?data={\"IS_IDENTITY\":\""+ relflgTo3Fee +"\",\"ELECTRIC_PAGE\":\"closeWebView\"}";

        // Starts AllH5Activity directly with a title bar, unlike gotodredge and sign, which go
        // through the router without one.
        Intent intent = new Intent();
        intent.setClass(getContext(), AllH5Activity.class);
        intent.putExtra("URL", url);
        intent.putExtra("BOOLEAN_TITLE", true);
        intent.putExtra("TITLE_NAME", "");
        intent.putExtra("BOOLEAN_ALL_CREDENTIALS", true);
        startActivity(intent);
    }

    /**
     * Sends one account's SIGN_ID to setPayWay2 in a map keyed "SIGN_ID". setPayWaySuccess reloads
     * the accounts when the result code is "0000".
     */
    public void setPayWay(java.lang.String sign_id) {
        Map<String, java.lang.String> bundle = new HashMap<>();
        bundle.put("SIGN_ID", sign_id);
        eleWithHoldPre.setPayWay2(bundle);
    }

}
