/*
 * Drives a screen for opening or managing automatic deduction payments: the caller passes a
 * QueryEntranceBean plus a "type" of "withhold_open" or "withhold_manage", and the user picks a
 * balance threshold and a top-up amount and arranges linked payment cards. onCreate reads the
 * intent, copies the bean's fields, binds the views and fills two number pickers. onResume and
 * several callbacks reload the card list through EleWithHoldPre, whose answers arrive in the
 * view-interface methods. Amounts travel as strings at 100 times the number shown in a picker, so
 * they are divided by 100 for display and get "00" appended before they are sent.
 */
package cn.com.zalnevex.pay.business.elewithhold;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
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
import cn.com.zalnevex.pay.activity.user.realname.RealNameMainActivity;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.business.agreementConfig.AgreementBusiness;
import cn.com.zalnevex.pay.business.agreementConfig.bean.response.AgreementConfigResponse;
import cn.com.zalnevex.pay.business.agreementConfig.presentor.AgreementConfigPre;
import cn.com.zalnevex.pay.business.agreementConfig.view.AgreementConfigView;
import cn.com.zalnevex.pay.business.bankcard.InputBankCardNumberActivity;
import cn.com.zalnevex.pay.business.elewithhold.adapter.DragAdapter;
import cn.com.zalnevex.pay.business.elewithhold.adapter.MyListViewAdapter;
import cn.com.zalnevex.pay.business.elewithhold.addbankcard.UpgradeCreditCardActivity;
import cn.com.zalnevex.pay.business.elewithhold.addbankcard.UpgradeDepositCardActivity;
import cn.com.zalnevex.pay.business.elewithhold.addbankcard.bean.GotoPaymentBean;
import cn.com.zalnevex.pay.business.elewithhold.addbankcard.bean.GotoPaymentResponse;
import cn.com.zalnevex.pay.business.elewithhold.bean.AutoPaymentCancelSignResponse;
import cn.com.zalnevex.pay.business.elewithhold.bean.AutoPyamentResponse;
import cn.com.zalnevex.pay.business.elewithhold.bean.PaymentListResponse;
import cn.com.zalnevex.pay.business.elewithhold.bean.PaymentMethodBean;
import cn.com.zalnevex.pay.business.elewithhold.bean.SetPayWayResponse;
import cn.com.zalnevex.pay.business.elewithhold.bean.SetPayWayResultBean;
import cn.com.zalnevex.pay.business.elewithhold.bean.UpdatePaymentMethodResponse;
import cn.com.zalnevex.pay.business.elewithhold.presentor.EleWithHoldPre;
import cn.com.zalnevex.pay.business.elewithhold.utils.WithHoldBankCardSolveUtils;
import cn.com.zalnevex.pay.business.elewithhold.view.DragListView;
import cn.com.zalnevex.pay.business.elewithhold.view.IAutoPyament;
import cn.com.zalnevex.pay.business.elewithhold.view.IHuoQiBaoView;
import cn.com.zalnevex.pay.business.elewithhold.view.IPaymentStyleView;
import cn.com.zalnevex.pay.business.elewithhold.view.ISetPayWayView;
import cn.com.zalnevex.pay.business.elewithhold.view.IUpdataPayMethodView;
import cn.com.zalnevex.pay.business.elewithhold.view.MyListView;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.QueryEntranceBean;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.WarningValueBean;
import cn.com.zalnevex.pay.business.payment.HQBPrompfDialog;
import cn.com.zalnevex.pay.business.payment.bean.SignHQBResponse;
import cn.com.zalnevex.pay.dialog.PrompfDialog;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.mca.Province;
import cn.com.zalnevex.pay.utils.DateUtils;
import cn.com.zalnevex.pay.utils.MoneyUtil;
import cn.com.zalnevex.pay.utils.NumberPickerWidget;
import cn.com.zalnevex.pay.utils.PropertiesUtil;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.TextViewUtil;
import cn.com.zalnevex.pay.utils.ViewUtil;
import cn.com.zalnevex.pay.utils.bean.PayPasswordCheckerRespone;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnevex.views.library.view.RecommendedCourtesyLayout;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.utils.ExceptionHandle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import htjc.pay.base.core.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements several presenter view interfaces so that EleWithHoldPre and AgreementConfigPre can
 * deliver their results straight to this activity. Most result callbacks check success(...) before
 * they touch any data. onCreate also registers the activity in ActivityList.activityList.
 */
public class AdvancePaymentWithholdNewActivity extends BaseActivity implements View.OnClickListener, IAutoPyament, IPaymentStyleView, IUpdataPayMethodView, IHuoQiBaoView, AgreementConfigView, ISetPayWayView {
    private Button btn_open;
    private String PROVINCE_CODE, PURCHASE_TYPE;
    private TextView tv_usernumber, tv_username, tv_useraddress, tv_time, tv_argee;
    private RelativeLayout rl_add_account, rl_low_yue, rl_auto_pay, rl_add_pay_style;
    private NumberPickerWidget yue_numpicker, charge_numpicker;
    private ImageView img_back;
    private DragListView my_account_listView;
    private MyListView my_account_myListView;
    private MyListViewAdapter myListViewAdapter;
    private DragAdapter dragAdapter;
    private TextView tv_surrender;//解约
    /**
     * Holds the opened payment methods in display order, while list_not_open holds the rest.
     * queryPaymentMethodSuccess rebuilds both lists and hands them to the adapters it creates.
     */
    private List<PaymentMethodBean> list = new ArrayList<>();
    private List<PaymentMethodBean> list_not_open = new ArrayList<>();
    /**
     * Holds either "withhold_open" or "withhold_manage", taken from the "type" extra. It selects
     * the title, the button text, whether the agreement is loaded, and which branch setBusiness
     * takes. Any other value leaves the title unset and makes setBusiness do nothing.
     */
    private String business_type;
    private TextView tv_title;
    private LinearLayout ll_open_agree, ll_open_time;
    private ScrollView scrollview;
    private ImageView iv_right;
    //服务协议文本提示
    private TextView tv_tip_withhold_time_text;
    private ImageView iv_withhold_time_tip, iv_withhold_yue_tip;
    private EleWithHoldPre eleWithHoldPre;
    private String MERCHANT_NAME;
    /**
     * sign_id, bank_code and bank_acc_name are set by upGradeBankCard and read back in gotoPayment
     * when the presenter answers.
     */
    private String bank_code;
    private String bank_acc_name;
    /**
     * Balance threshold and top-up amount, whose form changes over time. Values from the bean are
     * 100 times the picker value, so "5000" shows as 50. onClick briefly stores the bare picker
     * value ("50"). setBusiness and queryIspwd store the value with "00" appended again.
     */
    private String MONEY_MIN;
    private String PYA_MOENY;
    private String sign_id;
    private boolean UPGRADE;
    HQBPrompfDialog customDialog;

    //对于空基本档案处理的变量
    private String POWER_USER_ADDR;
    private String POWER_USER_ID;
    private String POWER_USER_NAME;

    //准备修改协议需要传入的参数
    private String SIGN_ID;
    /**
     * Picker labels built from TRACTIC_LIST by getWarngValueArray. Entry i matches
     * warningValueBeanList entry i, and getTracticcode relies on that pairing. money_list is built
     * the same way from MONEY_LIST.
     */
    private List<String> list_warning;
    private List<String> money_list;
    private boolean isShowTip;
    private String OPEN_DATE;
    private ImageView iv_withhold_money_tip;
    /**
     * The threshold in its 100-times form, as set by initNumpicker. When the bean's
     * MONEY_MIN_STATUS is "0", any choice that differs from this value is refused.
     */
    private String default_money_min;
    /**
     * province_code is the bean's short province code; it drives the tip variants and is sent with
     * the requests. PROVINCE_CODE is the full code and goes to the bank-card, upgrade and
     * agreement calls. BUS_TYPE is sent only to the bank-card input screen.
     */
    private String province_code, BUS_TYPE = "20";
    private QueryEntranceBean queryEntranceBean;
    private RecommendedCourtesyLayout ll_recommend_layout;
    private List<WarningValueBean> warningValueBeanList;
    /**
     * Code of the TRACTIC_LIST entry that matches the chosen threshold, or empty when none
     * matches. It is recomputed right before each submission.
     */
    private String tracticcode = "";
    //获取服务协议文本
    private ViewGroup mAgreementConfigRootVG;
    private AgreementConfigPre mAgreementConfigPre;
    /**
     * Stays null until the agreement request answers. While it is null, the open button stops at
     * the agreement check.
     */
    private AgreementConfigResponse mAgreementConfigResponse;
    private String BUSI_CODE = "";

    /**
     * The call order matters. getIntents fills queryEntranceBean, and initData reads it. findView
     * binds the views that setListener and setView use. setView's initNumpicker needs the lists
     * that initData builds. warningValueBeanList starts empty, and initData replaces it with the
     * bean's TRACTIC_LIST.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_payment_withhold_new);
        warningValueBeanList=new ArrayList<>();
        ActivityList.activityList.add(this);
        mAgreementConfigPre=new AgreementConfigPre(this);
        getIntents();
        initData();
        findView();
        setListener();
        setView();
    }


    /**
     * Reads the entrance bean and the flags. The bean is dereferenced at once, so the
     * "queryEntranceBean" extra has to be present. "type", "isShowTip" and "UPGRADE" default to
     * null, false and false.
     */
    public void getIntents() {
        Intent intent = getIntent();
        if (intent != null) {
            queryEntranceBean = (QueryEntranceBean) intent.getSerializableExtra("queryEntranceBean");
            province_code = queryEntranceBean.getSHORT_PROVINCE_CODE();
            PROVINCE_CODE = queryEntranceBean.getPROVINCE_CODE();
            business_type = intent.getStringExtra("type");
            isShowTip = intent.getBooleanExtra("isShowTip", false);
            PURCHASE_TYPE = queryEntranceBean.getPURCHASE_TYPE();
            UPGRADE = intent.getBooleanExtra("UPGRADE", false);
        } else {
            showSystemShortToast("数据异常");
            finish();
        }
    }

    /**
     * Copies the bean's fields into this activity and turns the amount lists into picker labels
     * divided by 100. MONEY_MIN and PYA_MOENY fall back to same-named intent extras when the bean
     * leaves them empty. initNumpicker adds one more fallback if they are still empty.
     */
    private void initData() {
        eleWithHoldPre = new EleWithHoldPre(this);
        MERCHANT_NAME = queryEntranceBean.getMERCHANT_NAME();
        POWER_USER_ID = queryEntranceBean.getPOWER_USER_ID();
        POWER_USER_NAME = queryEntranceBean.getPOWER_USER_NAME();
        POWER_USER_ADDR = queryEntranceBean.getPOWER_USER_ADDR();
        MONEY_MIN = queryEntranceBean.getMONEY_MIN();
        SIGN_ID = queryEntranceBean.getSIGN_ID();
        PYA_MOENY = queryEntranceBean.getPYA_MOENY();
        OPEN_DATE = queryEntranceBean.getOPEN_DATE();
        money_list = getPayMoneyArray(queryEntranceBean.getMONEY_LIST());
        list_warning = getWarngValueArray(queryEntranceBean.getTRACTIC_LIST());
        warningValueBeanList=queryEntranceBean.getTRACTIC_LIST();
        eleWithHoldPre = new EleWithHoldPre(this);
        //防止余额和充值金额动态获取出错取静态
        if (TextUtils.isEmpty(MONEY_MIN)) {
            MONEY_MIN = getIntent().getStringExtra("MONEY_MIN");
        }
        if (TextUtils.isEmpty(PYA_MOENY)) {
            PYA_MOENY = getIntent().getStringExtra("PYA_MOENY");
        }
    }

    /**
     * Reloads the payment methods each time the screen comes to the front, so cards added or
     * upgraded on other screens appear. The answer arrives in queryPaymentMethodSuccess.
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

    private void findView() {
        img_back = findViewById(R.id.img_back);
        tv_surrender = (TextView) findViewById(R.id.tv_surrender);
        tv_usernumber = (TextView) findViewById(R.id.tv_usernumber);
        tv_username = (TextView) findViewById(R.id.tv_username);
        tv_useraddress = (TextView) findViewById(R.id.tv_useraddress);
        rl_add_pay_style = (RelativeLayout) findViewById(R.id.rl_add_pay_style);
        btn_open = (Button) findViewById(R.id.btn_open);
        rl_low_yue = (RelativeLayout) findViewById(R.id.rl_low_yue);
        rl_auto_pay = (RelativeLayout) findViewById(R.id.rl_auto_pay);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_argee = (TextView) findViewById(R.id.tv_argee);
        tv_tip_withhold_time_text = findViewById(R.id.tv_tip_withhold_time_text);
        iv_withhold_time_tip = findViewById(R.id.iv_withhold_time_tip);
        iv_withhold_yue_tip = findViewById(R.id.iv_withhold_yue_tip);
        ll_open_time = findViewById(R.id.ll_open_time);
        tv_title = findViewById(R.id.tv_title);
        iv_right = findViewById(R.id.iv_right);
        ll_open_agree = findViewById(R.id.ll_open_agree);
        yue_numpicker = (NumberPickerWidget) findViewById(R.id.yue_numpicker);
        charge_numpicker = (NumberPickerWidget) findViewById(R.id.charge_numpicker);
        // The button starts disabled. A tap on either picker's buttons enables it, and so do
        // UPGRADE in setListener and the open flow in setView.
        upDateOpenBtn(false);
        yue_numpicker.setBtnOnClickListener(new NumberPickerWidget.OnBtnClickListener() {
            @Override
            public void onBtnClick() {
                upDateOpenBtn(true);
            }
        });
        charge_numpicker.setBtnOnClickListener(new NumberPickerWidget.OnBtnClickListener() {
            @Override
            public void onBtnClick() {
                upDateOpenBtn(true);
            }
        });

        my_account_listView = (DragListView) findViewById(R.id.my_account_SwipeListView);
        my_account_myListView = (MyListView) findViewById(R.id.my_account_myListView);
        scrollview = (ScrollView) findViewById(R.id.scrollview);
        rl_add_account = (RelativeLayout) findViewById(R.id.rl_add_account);
        mAgreementConfigRootVG=findViewById(R.id.blb_agreement_root_vg);
        iv_withhold_money_tip = (ImageView) findViewById(R.id.iv_withhold_money_tip);
        ll_recommend_layout = findViewById(R.id.ll_recommend_layout);
        // The recommender section appears only in the open flow, and only when the bean's
        // ACTIVITY_LIST contains "11826". Its checkRecommend result and referrer values are read
        // later in queryIspwd and setBusiness.
        if (queryEntranceBean != null && queryEntranceBean.getACTIVITY_LIST() != null && "withhold_open".equals(business_type)) {
            if (queryEntranceBean.getACTIVITY_LIST().contains("11826")) {
                ll_recommend_layout.setVisibility(View.VISIBLE);
            } else {
                ll_recommend_layout.setVisibility(View.GONE);
            }
        } else {
            ll_recommend_layout.setVisibility(View.GONE);
        }
    }

    private void setListener() {
        img_back.setOnClickListener(this);
        tv_surrender.setOnClickListener(this);
        iv_right.setOnClickListener(this);
        iv_withhold_yue_tip.setOnClickListener(this);
        rl_add_pay_style.setOnClickListener(this);
        btn_open.setOnClickListener(this);
        // setOnClickListener makes a view clickable again, so the disabled state set in findView
        // has to be applied again after the listener is attached.
        btn_open.setClickable(false);
        iv_withhold_money_tip.setOnClickListener(this);
        tv_argee.setOnClickListener(this);
        iv_withhold_time_tip.setOnClickListener(this);
        // Stops the outer ScrollView from intercepting touches, so dragging inside the list
        // reaches the list. Returning false lets the list handle the event itself.
        my_account_listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                scrollview.requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
        rl_add_account.setOnClickListener(this);
        if (UPGRADE) {
            upDateOpenBtn(true);
        }
    }

    private void setView() {
        tv_usernumber.setText(POWER_USER_ID);
        tv_username.setText(POWER_USER_NAME);
        tv_useraddress.setText(TextViewUtil.getStr(POWER_USER_ADDR));
        if ("withhold_manage".equals(business_type)) {
            tv_title.setText("自动交费管理");
            tv_surrender.setVisibility(View.VISIBLE);
            iv_right.setVisibility(View.GONE);
            ll_open_time.setVisibility(View.VISIBLE);
            // OPEN_DATE is parsed with the pattern yyyyMMddHHmmssSSS and shown as yyyy-MM-dd. An
            // empty formatted result leaves the layout's own text in place.
            String showDate = DateUtils.formatDate(DateUtils.strToDate(OPEN_DATE, "yyyyMMddHHmmssSSS"), "yyyy-MM-dd");
            if (!TextUtils.isEmpty(showDate)) {
                tv_time.setText(showDate);
            }
            btn_open.setText("保存修改");
        } else if ("withhold_open".equals(business_type)) {
            tv_title.setText("开通自动交费");
            tv_surrender.setVisibility(View.GONE);
            iv_right.setVisibility(View.VISIBLE);
            ll_open_time.setVisibility(View.GONE);
            upDateOpenBtn(true);
            btn_open.setText("立即开通");
            //获取APP协议文本内容
            getAgreementContent();
        }
        rl_low_yue.setVisibility(View.VISIBLE);
        rl_auto_pay.setVisibility(View.VISIBLE);
        initNumpicker();
        // Province codes "11" and "11102" get tip variant 1 and the extra deduction-amount tip
        // icon; every other code gets variant 0. The check that follows is a substring match, so
        // any code containing "43" shows the balance tip icon.
        if ("11".equals(province_code) || "11102".equals(province_code)) {
            tv_tip_withhold_time_text.setText(getTipText(1));
            iv_withhold_money_tip.setVisibility(View.VISIBLE);
        } else {
            tv_tip_withhold_time_text.setText(getTipText(0));
            iv_withhold_money_tip.setVisibility(View.GONE);
        }
        if (province_code.contains("43")) {
            iv_withhold_yue_tip.setVisibility(View.VISIBLE);
        }
        // Shown once at creation when the caller sets isShowTip. All of its callbacks are empty,
        // so it only informs the user.
        if (isShowTip) {
            showCustomDialog(this, getResources().getString(R.string.tip_ele_auto_withhold_time_advance_tip), "知道了", "", new PrompfDialog.UpdateOnclickListener() {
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

    /**
     * Fills the pickers and chooses their starting values. An empty MONEY_MIN becomes the first
     * threshold label plus "00", or "0" when the list is empty; PYA_MOENY is handled the same way
     * from money_list. Non-zero values are divided by 100 for the picker, so "5000" selects 50. A
     * non-numeric amount makes parseInt throw; the exception is caught and reported with a toast,
     * and default_money_min is still assigned afterwards.
     */
    private void initNumpicker() {
        if (!CollectionUtils.isEmpty(list_warning)) {
            yue_numpicker.setNumberList(list_warning);
        }
        if (!CollectionUtils.isEmpty(money_list)) {
            charge_numpicker.setNumberList(money_list);
        }
        try {
            if (TextUtils.isEmpty(MONEY_MIN)) {
                if (CollectionUtils.isEmpty(list_warning)) {
                    MONEY_MIN = "0";
                } else {
                    MONEY_MIN = list_warning.get(0) + "00";
                }
            }
            if (TextUtils.isEmpty(PYA_MOENY)) {
                if (CollectionUtils.isEmpty(money_list)) {
                    PYA_MOENY = "0";
                } else {
                    PYA_MOENY = money_list.get(0) + "00";
                }
            }
            if (!CollectionUtils.isEmpty(list_warning)) {
                if ("0".equals(MONEY_MIN)) {
                    yue_numpicker.setDefaultValue(MONEY_MIN);
                } else {
                    yue_numpicker.setDefaultValue(Integer.parseInt(MONEY_MIN) / 100 + "");
                }
            }
            if (!CollectionUtils.isEmpty(money_list)) {
                if ("0".equals(PYA_MOENY)) {
                    charge_numpicker.setDefaultValue(PYA_MOENY);
                } else {
                    charge_numpicker.setDefaultValue(Integer.parseInt(PYA_MOENY) / 100 + "");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            showToast("设置金额错误");
        }
        // Kept in the 100-times form so that later checks can compare it with the picker value
        // plus "00".
        default_money_min = MONEY_MIN;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens a fixed protocol page. It does not depend on the agreement configuration that
            // the open flow loads.
            case R.id.tv_argee:
                //Advance 自动交费proto
                String paramsprotoadvancediverse = "https://res.example/mobresource/webhtml5/protocol/protocol.html?protocolId=7efcbe350d0f4990863424852e91c501";
                AllProtocolActivity.launch(context, "电e宝自动交费服务协议", paramsprotoadvancediverse, "");
                break;
            // In the open flow, the agreement must have loaded and must pass AgreementBusiness's
            // check against the views in mAgreementConfigRootVG; otherwise the click stops here.
            // The tracking call is repeated before each early return because the one at the end of
            // onClick is skipped.
            case R.id.btn_open:
                if ("withhold_open".equals(business_type)) {
                    /**
                     * Check the agreement before open the service.
                     */
                    if (mAgreementConfigResponse==null
                            ||!AgreementBusiness.showResultNotice(AgreementBusiness.getBusinessCheckResult(mAgreementConfigRootVG,
                            AgreementBusiness.convertServerDataToDisplayForm(mAgreementConfigResponse.getData().getREC()), this),this)) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                }
                // At this point the fields hold bare picker values, so the locked-threshold test
                // appends "00" before comparing with default_money_min. With a default of "5000",
                // choosing 50 passes, while choosing 30 shows MONEY_MIN_MSG and stops.
                MONEY_MIN = yue_numpicker.getValue();
                PYA_MOENY = charge_numpicker.getValue();
                if (!TextUtils.isEmpty(queryEntranceBean.getMONEY_MIN_STATUS()) && "0".equals(queryEntranceBean.getMONEY_MIN_STATUS()) && !(MONEY_MIN + "00").equals(default_money_min)) {
                    showCustomDialog(this, queryEntranceBean.getMONEY_MIN_MSG(), "知道了", "", new PrompfDialog.UpdateOnclickListener() {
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
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // When both amounts are set and MoneyUtil.moneyComp(top-up, threshold) returns
                // false, the user is warned first and may still go on. Otherwise setBusiness runs
                // at once.
                if (!TextUtils.isEmpty(MONEY_MIN) && !TextUtils.isEmpty(PYA_MOENY) && !MoneyUtil.moneyComp(PYA_MOENY, MONEY_MIN)) {
                    showTipForWithHoldMoney();
                } else {
                    setBusiness();
                }
                break;
            case R.id.tv_surrender:
                goActivity();
                break;
            case R.id.img_back:
                finish();
                break;
            case R.id.iv_right:
                AllProtocolActivity.launch(context, "帮助说明", AllProtocolConstant.WITH_HOLD_HELP, "");
                break;
            case R.id.iv_withhold_money_tip:
                showCustomDialog(this, "当存在未结清的补加扣减金额（如：预置电费、应急下发电费、阶梯电费、追补电费等）时，实际扣款金额将大于您设置的扣款金额。"
                        , "我知道了", "", "提示", new PrompfDialog.UpdateOnclickListener() {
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
                break;
            case R.id.iv_withhold_time_tip:
                showTipForWithHold(1);
                break;
            case R.id.iv_withhold_yue_tip:
                showTipForWithHold(2);
                break;
            // Request code 2 is not matched in onActivityResult; only the result code decides what
            // happens when this screen returns.
            case R.id.rl_add_account:
                //进入到输入银行卡界面
                Intent intent = new Intent(this, InputBankCardNumberActivity.class);
                intent.putExtra("BUS_TYPE", BUS_TYPE);
                intent.putExtra("PROVINCE_CODE", PROVINCE_CODE);
                intent.putExtra("AGREEMENT_SOURCE_TYPE", "04");
                startActivityForResult(intent, 2);
                break;
            default:
                break;

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * tipType 1 shows the time tip and 2 shows the balance tip. Any other value opens the dialog
     * with empty text.
     */
    private void showTipForWithHold(int tipType) {
        showCustomDialog(this, tipType == 1 ? getResources().getString(R.string.tip_ele_auto_withhold_time_text) : tipType == 2 ? getResources().getString(R.string.tip_ele_auto_withhold_yue_text) : ""
                , "我知道了", "", "提示", new PrompfDialog.UpdateOnclickListener() {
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

    /**
     * Opens the cancellation screen with the short province code. Its result returns through
     * onActivityResult, where a result of 3001 or 3004 closes this screen as well.
     */
    public void goActivity() {
        Intent intent = new Intent(this, SurrenderDialogPostNewActivity.class);
        intent.putExtra("PROVINCE_CODE", province_code);
        intent.putExtra("POWER_USER_ID", POWER_USER_ID);
        startActivityForResult(intent, 112);
    }


    /**
     * Answer to autoPyament2 from the manage flow. STATUS "6" only shows the server's message, if
     * there is one, and keeps the screen open. "3" reports failure. Any other status counts as
     * saved: result code 3001 goes back to the caller and the screen closes.
     */
    @Override
    public void autoPyamentSuccess(AutoPyamentResponse bean) {
        if (success(bean)) {
            if ("6".equals(bean.getData().getSTATUS())) {
                //只有提示性信息
                if (!TextUtils.isEmpty(bean.getData().getMSG())) {
                    showCustomDialog(this, bean.getData().getMSG(), "确认", "", new PrompfDialog.UpdateOnclickListener() {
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
            } else if ("3".equals(bean.getData().getSTATUS())) {
                alertToast("修改签约信息失败，请稍后再试");
            } else {
                showSystemShortToast("修改成功");
                Intent intent = new Intent();
                setResult(3001, intent);
                finish();
            }
        }
    }

    /**
     * Answer to queryIspwd2 from the open flow. It stores both amounts in the 100-times form
     * (picker 50 becomes "5000"), looks up the matching tractic code and packs everything the next
     * screen needs into one intent. PAY_PWD_FLAG "0" leads to SureOpenDialogNewActivity and "1" to
     * SetPaypwdAndPayForDialogActivity. A failed checkRecommend stops before any screen starts.
     */
    @Override
    public void queryIspwd(ApiResponse<PayPasswordCheckerRespone> response) {
        if (success(response)) {
            Intent intent = new Intent();
            String PAY_PWD_FLAG = response.getData().getPAY_PWD_FLAG();
            MONEY_MIN = yue_numpicker.getValue() + "00";
            tracticcode = getTracticcode(warningValueBeanList, MONEY_MIN, list_warning);
            String PYA_MOENY_STR = charge_numpicker.getValue();
            PYA_MOENY = PYA_MOENY_STR + "00";
            intent.putExtra("queryEntranceBean", queryEntranceBean);
            // OPER_TYPE is derived from the bean's STATUS through Province.isWithHoldManageOrOpen,
            // the same value setBusiness sends in the manage flow.
            intent.putExtra("OPER_TYPE", Province.isWithHoldManageOrOpen(queryEntranceBean.getSTATUS()));
            intent.putExtra("PROVINCE_CODE", province_code);
            intent.putExtra("POWER_USER_ID", POWER_USER_ID);
            intent.putExtra("MERCHANT_NAME", MERCHANT_NAME);
            intent.putExtra("POWER_USER_ADDR", POWER_USER_ADDR);
            intent.putExtra("POWER_USER_NAME", POWER_USER_NAME);
            intent.putExtra("MONEY_MIN", MONEY_MIN);
            intent.putExtra("PYA_MOENY", PYA_MOENY);
            intent.putExtra("PURCHASE_TYPE", PURCHASE_TYPE);
            intent.putExtra("TRACTICCODE", tracticcode);
            if (!ll_recommend_layout.checkRecommend()) {
                return;
            }
            String REFERRER_NAME = ll_recommend_layout.getREFERRER_NAME();
            String REFERRER_PHONE = ll_recommend_layout.getREFERRER_PHONE();
            intent.putExtra("REFERRER_NAME", REFERRER_NAME);
            intent.putExtra("REFERRER_PHONE", REFERRER_PHONE);
            if ("0".equals(PAY_PWD_FLAG)) {
                intent.setClass(AdvancePaymentWithholdNewActivity.this, SureOpenDialogNewActivity.class);
            } else if ("1".equals(PAY_PWD_FLAG)) {
                intent.setClass(AdvancePaymentWithholdNewActivity.this, SetPaypwdAndPayForDialogActivity.class);
            }
            startActivityForResult(intent, 112);
        }
    }

    /**
     * Switches clickability together with a blue or gray background, so the look of the button
     * matches whether taps reach onClick.
     */
    private void upDateOpenBtn(boolean enabled) {
        if (enabled) {
            btn_open.setBackgroundResource(R.drawable.bg_btn_treasure_out_blue);
            btn_open.setClickable(true);
        } else {
            btn_open.setBackgroundResource(R.drawable.bg_btn_treasure_out_gray);
            btn_open.setClickable(false);
        }
    }

    /**
     * Only resultCode is checked, never requestCode. Results 3001 and 3004 are passed on to the
     * caller and close this screen, which carries a finished flow back up the stack.
     * FLAG_RSP_JUST_RETURN clears both lists and queries them again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 3001) {
            setResult(resultCode, data);
            finish();
        }
        if (resultCode == 3004) {
            setResult(resultCode, data);
            finish();
        }
        if (resultCode == MainActivity.FLAG_RSP_JUST_RETURN) {
            list.clear();
            list_not_open.clear();
            eleWithHoldPre.queryPaymentMethod2();
        }
    }

    /**
     * Sends the current order of the opened list as "position,SIGN_ID" pairs joined by "|". Items
     * are read from dragAdapter, so queryPaymentMethodSuccess must already have created it.
     * Positions are 1-based and keep any gaps: SIGN_IDs A, empty and C give "1,A|3,C". The
     * presenter answers in updatePaymentMethodSuccess.
     */
    public void notifyRefresh() {
        String SIGN_IDS = "";
        int size = list.size();
        PaymentMethodBean paymentMethodBean = null;
        for (int i = 0; i < size; i++) {
            paymentMethodBean = dragAdapter.getItem(i);
            String SIGN_ID = "";
            if (paymentMethodBean != null) {
                SIGN_ID = paymentMethodBean.getSIGN_ID();
            }
            if (TextUtils.isEmpty(SIGN_ID)) {
            } else {
                if (!TextUtils.isEmpty(SIGN_IDS)) {
                    SIGN_IDS = SIGN_IDS + (i + 1) + "," + SIGN_ID + "|";
                } else {
                    SIGN_IDS = (i + 1) + "," + SIGN_ID + "|";
                }
            }
        }
        // Strips the trailing "|". If no item had a SIGN_ID, nothing is sent.
        if (TextUtils.isEmpty(SIGN_IDS)) {
            return;
        }
        SIGN_IDS = SIGN_IDS.substring(0, SIGN_IDS.lastIndexOf("|"));
        eleWithHoldPre.updatePaymentMethod2(SIGN_IDS);
    }

    /**
     * 升级储值卡
     *
     * @param bank_code     银行简要代码
     * @param bank_acc_name 银行卡开户人姓名
     */
    public void upGradeBankCard(String sign_id, String bank_code, String bank_acc_name) {
        this.bank_code = bank_code;
        this.bank_acc_name = bank_acc_name;
        this.sign_id = sign_id;
        eleWithHoldPre.gotoPayment(sign_id);
    }

    /**
     * Splits the server list into opened and unopened cards, then builds new adapters over them.
     * An entry whose SIGN_ID is "03" counts as opened only when both OPEN_STATUS_NEW and
     * SIGN_STATUS are "1"; every other entry needs OPEN_STATUS "1". A null PAYMENT_LIST leaves
     * both lists empty and keeps the old adapters in place.
     */
    @Override
    public void queryPaymentMethodSuccess(PaymentListResponse bean) {
        if (success(bean)) {
            List<PaymentMethodBean> list_temp = bean.getData().getPAYMENT_LIST();
            if (!CollectionUtils.isEmpty(list) || !CollectionUtils.isEmpty(list_not_open)) {
                list.clear();
                list_not_open.clear();
            }
            if (list_temp == null) {
                return;
            }
            for (int i = 0; i < list_temp.size(); i++) {
                PaymentMethodBean paymentMethodBean = list_temp.get(i);
                String OPEN_STATUS = paymentMethodBean.getOPEN_STATUS();
                if ("03".equals(paymentMethodBean.getSIGN_ID())) {
                    if ("1".equals(paymentMethodBean.getOPEN_STATUS_NEW()) && "1".equals(paymentMethodBean.getSIGN_STATUS())) {
                        list.add(paymentMethodBean);
                    } else {
                        list_not_open.add(paymentMethodBean);
                    }
                } else {
                    if ("1".equals(OPEN_STATUS)) {
                        list.add(paymentMethodBean);

                    } else {
                        list_not_open.add(paymentMethodBean);
                    }
                }
            }
            dragAdapter = new DragAdapter(AdvancePaymentWithholdNewActivity.this, list, this);
            myListViewAdapter = new MyListViewAdapter(list_not_open, this, this);
            my_account_listView.setAdapter(dragAdapter);
            my_account_myListView.setAdapter(myListViewAdapter);
            // Both lists sit inside a ScrollView, so their heights are set from their children
            // each time a new adapter is attached.
            ViewUtil.setListViewHeightBasedOnChildren(my_account_listView);
            ViewUtil.setListViewHeightBasedOnChildren(my_account_myListView);
            // A long press on an opened card stores that card's SIGN_ID in the shared SIGN_ID
            // field and passes it, with the presenter, to WithHoldBankCardSolveUtils.
            dragAdapter.setOnItemLongTouchListener(new DragAdapter.OnItemLongTouchListener() {
                @Override
                public void itemLongTouch(View view, final int position) {
                    if (CollectionUtils.isEmpty(list)) {
                        return;
                    }
                    SIGN_ID = list.get(position).getSIGN_ID();
                    WithHoldBankCardSolveUtils.bankCradSolve(AdvancePaymentWithholdNewActivity.this, SIGN_ID, eleWithHoldPre);
                }
            });
        }
    }

    /**
     * Answer to the presenter's gotoPayment call started by upGradeBankCard. Request code 2017 is
     * not checked on return, so only the result code matters there.
     */
    @Override
    public void gotoPayment(GotoPaymentResponse bean) {
        //逻辑跳转，对于贷记卡和储值卡进行不同的跳转，升级

        if (success(bean)) {
            GotoPaymentBean gotoPaymentBean = bean.getData();
            String CARD_TYPE = gotoPaymentBean.getCARD_TYPE();
            Intent intent = new Intent();
            // "130001" opens the deposit-card upgrade and "130002" the credit-card upgrade. Any
            // other type starts nothing.
            if ("130001".equals(CARD_TYPE)) {
                intent.setClass(AdvancePaymentWithholdNewActivity.this, UpgradeDepositCardActivity.class);
            } else if ("130002".equals(CARD_TYPE)) {
                intent.setClass(AdvancePaymentWithholdNewActivity.this, UpgradeCreditCardActivity.class);
            } else {
                return;
            }
            intent.putExtra("gotoPaymentBean", gotoPaymentBean);
            intent.putExtra("bank_code", bank_code);
            intent.putExtra("bank_acc_name", bank_acc_name);
            intent.putExtra("PROVINCE_CODE", PROVINCE_CODE);
            intent.putExtra("SIGN_ID", sign_id);
            startActivityForResult(intent, 2017);
        }
    }

    /**
     * After the new order is saved, both lists are cleared and fetched again, so the display
     * follows the order the server now holds.
     */
    @Override
    public void updatePaymentMethodSuccess(UpdatePaymentMethodResponse bean) {
        if (success(bean)) {
            if (!CollectionUtils.isEmpty(list) || !CollectionUtils.isEmpty(list_not_open)) {
                list.clear();
                list_not_open.clear();
            }
            eleWithHoldPre.queryPaymentMethod2();
        }
    }

    /**
     * Opens the payload URL in the shared H5 page through ARouter, with no custom title and with
     * sharing hidden.
     */
    public void gotodredge(String playLoad) {
        //跳转h5页面
        ARouter.getInstance().build("/business/allh5")
                .withString("URL", playLoad)//加载地址
                .withBoolean("BOOLEAN_TITLE", false)//是否显示自定义标题true为显示false为不显示
                .withBoolean("BOOLEAN_ALL_CREDENTIALS", true)//填true
                .withBoolean("showShare", false)
                .navigation();
    }

    /**
     * Same route and flags as gotodredge.
     */
    public void sign(String playLoad) {
        //跳转h5页面
        ARouter.getInstance().build("/business/allh5")
                .withString("URL", playLoad)//加载地址
                .withBoolean("BOOLEAN_TITLE", false)//是否显示自定义标题true为显示false为不显示
                .withBoolean("BOOLEAN_ALL_CREDENTIALS", true)//填true
                .withBoolean("showShare", false)
                .navigation();
    }

    /**
     * Replaces any earlier dialog reference with a new centred HQBPrompfDialog. Touching outside
     * and pressing back are both disabled, so only its buttons can close it.
     */
    public void showHQBDialog(BaseActivity context, String cancel, String sutre, String title, String text, HQBPrompfDialog.UpdateOnclickListener updateOnclickListener) {
        customDialog = null;
        customDialog = new HQBPrompfDialog(context, R.style.transparentFrameWindowStyle2, sutre, title, cancel, text);
        customDialog.setCanceledOnTouchOutside(false);
        customDialog.setCancelable(false);
        customDialog.setUpdateOnClickListener(updateOnclickListener);
        Window window = customDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        //防止resume出现异常
        if (!isFinishing())
            customDialog.show();
    }

    /**
     * Reloads the card list after a successful sign-up, so the newly signed method appears.
     */
    @Override
    public void signHuoQiBaoSuccess(SignHQBResponse bean) {
        if (success(bean)) {
            if (!CollectionUtils.isEmpty(list) || !CollectionUtils.isEmpty(list_not_open)) {
                list.clear();
                list_not_open.clear();
            }
            eleWithHoldPre.queryPaymentMethod2();
        }
    }

    /**
     * The response is kept whether or not it succeeded, but only a successful one is rendered.
     * onClick later reads the REC data of this same response when it checks the agreement.
     */
    @Override
    public void getConfiguredAgreementSuccessResponse(AgreementConfigResponse agreementConfigResponse) {
        mAgreementConfigResponse=agreementConfigResponse;
        if (success(mAgreementConfigResponse)) {
            /**
             * Show the agreement in the root view.
             */
            AgreementBusiness.setAgreementConfigViews(mAgreementConfigResponse,mAgreementConfigRootVG,this);
        }else {
            showToast(getResources().getString(R.string.get_agreement_failed_notice));
        }
    }

    /**
     * On a network error the stored response is left as it was, which is null on the first load,
     * so the open button stops at the agreement check.
     */
    @Override
    public void getConfiguredAgreementErrorResponse(ExceptionHandle.ResponeThrowable responeThrowable) {
        showToast(getString(R.string.get_agreement_failed_notice));
    }

    /**
     * Turns each MONEYMIN into a picker label by integer division by 100, keeping the list order:
     * "2000" gives "20", and "2050" also gives "20". A null or empty list gives an empty list. A
     * non-numeric value throws NumberFormatException.
     */
    public List<String> getWarngValueArray(List<WarningValueBean> list) {
        List<String> list_warning = new ArrayList<>();
        int list_size = !CollectionUtils.isEmpty(list) ? list.size() : 0;
        for (int i = 0; i < list_size; i++) {
            list_warning.add(String.valueOf(Integer.parseInt(list.get(i).getMONEYMIN()) / 100));
        }
        return list_warning;
    }

    /**
     * Same conversion for the top-up amounts: "10000" becomes "100". A null or empty input gives
     * an empty list.
     */
    public List<String> getPayMoneyArray(List<String> list) {
        List<String> list_money = new ArrayList<>();
        if (!CollectionUtils.isEmpty(list)) {
            for (int i = 0; i < list.size(); i++) {
                list_money.add(String.valueOf(Integer.valueOf(list.get(i)) / 100));
            }
        }
        return list_money;
    }

    /**
     * Finds the threshold by position, so warningvalueList must be built from tractic_list in the
     * same order. With MONEYMIN values "2000" and "5000", the labels are "20" and "50", so money
     * "5000" matches index 1 and returns that entry's TRACTICCODE. No match, or any empty input,
     * returns an empty string.
     */
    public String getTracticcode(List<WarningValueBean> tractic_list, String money, List<String> warningvalueList) {
        String tracticcode = "";
        if (!CollectionUtils.isEmpty(tractic_list) && !CollectionUtils.isEmpty(warningvalueList) && !TextUtils.isEmpty(money)) {
            for (int i = 0; i < warningvalueList.size(); i++) {
                if (money.equals(warningvalueList.get(i) + "00")) {
                    tracticcode = tractic_list.get(i).getTRACTICCODE();
                    break;
                }
            }
        }
        return tracticcode;
    }

    /**
     * 获取自动交费服务文本
     *
     * @param provinceType 0代表国网、1代表北京
     */
    private SpannableStringBuilder getTipText(int provinceType) {
        // The chosen string must contain the phrase searched for below, because an indexOf result
        // of -1 would give setSpan a negative start. Only the first occurrence is coloured.
        String TIP_TEXT = getResources().getString(provinceType == 1 ? R.string.tip_ele_auto_withhold_time_bj : R.string.tip_ele_auto_withhold_time_other);
        SpannableStringBuilder spannableString = new SpannableStringBuilder(TIP_TEXT);
        String FIND_STR = "扣款阈值";
        int find_start = spannableString.toString().indexOf(FIND_STR);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#4A90E2"));
        spannableString.setSpan(colorSpan, find_start, find_start + FIND_STR.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    private void showTipForWithHoldMoney() {
        // Only the cancel-side callback goes on into setBusiness. The other button and dismissal
        // do nothing here, which leaves the user on this screen to change the amounts.
        showCustomDialog(this, "\n您选择的扣款金额小于扣款阈值，将会造成频繁提醒或多次扣款，建议您合理设置金额\n", "去设置", "继续办理", "", new PrompfDialog.UpdateOnclickListener() {
            @Override
            public void BtnCancleOnClickListener(View view) {
                setBusiness();
            }

            @Override
            public void BtnYesOnClickListener(View view) {

            }

            @Override
            public void dismiss() {

            }
        });
    }

    /**
     * Runs the final checks and submits. Opening needs a stored RELFLG of "2", "3" or "4";
     * otherwise the user is offered the real-name screen. Both branches repeat the
     * locked-threshold check in the 100-times form. Opening then asks the presenter for the
     * password state, answered in queryIspwd. Managing submits directly with autoPyament2,
     * answered in autoPyamentSuccess.
     */
    private void setBusiness() {
        if ("withhold_open".equals(business_type)) {
            //开通自动交费(判断是否实名认证)
            String RELFLG = SharePreStore.get(context, "RELFLG");
            if (!"3".equals(RELFLG) && !"2".equals(RELFLG) && !"4".equals(RELFLG)) {
                showCustomDialog(this, "请先进行实名认证", "去认证", "取消", "提示", new PrompfDialog.UpdateOnclickListener() {
                    @Override
                    public void BtnCancleOnClickListener(View view) {

                    }

                    @Override
                    public void BtnYesOnClickListener(View view) {
                        invokeActivity(RealNameMainActivity.class, null, paras, 2);
                    }

                    @Override
                    public void dismiss() {

                    }
                });
                return;
            }
            // The picker value gets "00" appended here, so 50 becomes "5000" and can be compared
            // directly with default_money_min.
            MONEY_MIN = yue_numpicker.getValue() + "00";
            PYA_MOENY = charge_numpicker.getValue() + "00";
            if (!TextUtils.isEmpty(queryEntranceBean.getMONEY_MIN_STATUS()) && "0".equals(queryEntranceBean.getMONEY_MIN_STATUS())) {
                if (!MONEY_MIN.equals(default_money_min)) {
                    showCustomDialog(this, queryEntranceBean.getMONEY_MIN_MSG(), "知道了", "", new PrompfDialog.UpdateOnclickListener() {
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
                    return;
                }
            }
            eleWithHoldPre.queryIspwd2();
        } else if ("withhold_manage".equals(business_type)) {
            MONEY_MIN = yue_numpicker.getValue() + "00";
            PYA_MOENY = charge_numpicker.getValue() + "00";
            if (!TextUtils.isEmpty(queryEntranceBean.getMONEY_MIN_STATUS()) && "0".equals(queryEntranceBean.getMONEY_MIN_STATUS())) {
                if (!MONEY_MIN.equals(default_money_min)) {
                    showCustomDialog(this, queryEntranceBean.getMONEY_MIN_MSG(), "知道了", "", new PrompfDialog.UpdateOnclickListener() {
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
                    return;
                }
            }
            // In the manage flow, the referrer values go straight into autoPyament2 once
            // checkRecommend accepts them.
            if (!ll_recommend_layout.checkRecommend()) {
                return;
            }
            String REFERRER_NAME = ll_recommend_layout.getREFERRER_NAME();
            String REFERRER_PHONE = ll_recommend_layout.getREFERRER_PHONE();
            //保存修改
            tracticcode = getTracticcode(warningValueBeanList, MONEY_MIN, list_warning);
            // The threshold and top-up are sent in the 100-times form, together with the tractic
            // code found for that threshold; the remaining unused arguments are empty strings.
            eleWithHoldPre.autoPyament2(Province.isWithHoldManageOrOpen(queryEntranceBean.getSTATUS()), province_code, POWER_USER_ID, MONEY_MIN, PYA_MOENY, "", "", "", tracticcode, "", "", "", "", "", "", REFERRER_NAME, REFERRER_PHONE);

        }
    }

    /**
     * 获取服务协议内容
     */
    private void getAgreementContent(){
        // Requests the agreement with channel "1" and business code "2005", adding PROVINCE_CODE
        // only when it is present. Only the open flow calls this. The answer arrives in
        // getConfiguredAgreementSuccessResponse or getConfiguredAgreementErrorResponse.
        Map<String, String> params = new HashMap<>();
        params.put("CHANNEL_CODE", "1");
        BUSI_CODE="2005";
        params.put("BUSI_CODE", "2005");
        //省网单独传入参数匹配
        if (!TextUtils.isEmpty(PROVINCE_CODE)) {
            params.put("PROVINCE_CODE", PROVINCE_CODE);
        }
        mAgreementConfigPre.getConfiguredAgreement2(true,params);
    }

    /**
     * 打开金融监管H5页面
     */
    public void open3Fee() {
        // Maps RELFLG to the page's IS_IDENTITY flag: "2", "3" and "4" become "1", "1" and "9"
        // become "0", and any other stored value is passed on unchanged.
        String RELFLG = SharePreStore.get(AdvancePaymentWithholdNewActivity.this, "RELFLG");
        if ("2".equals(RELFLG) || "3".equals(RELFLG) || "4".equals(RELFLG)) {
            RELFLG = "1";
        } else if ("1".equals(RELFLG) || "9".equals(RELFLG)) {
            RELFLG = "0";
        }
        // The base address comes from the HLWJR_IP configuration property, with the page path and
        // its JSON data appended after it.
        String URL = PropertiesUtil.getConfigProperties("HLWJR_IP") +
                "cgb/financial_supervise.html?data={\"IS_IDENTITY\":\"" + RELFLG +
                "\",\"ELECTRIC_PAGE\":\"closeWebView\"}";
        Intent intent = new Intent();
        intent.setClass(getContext(), AllH5Activity.class);
        intent.putExtra("URL", URL);
        intent.putExtra("BOOLEAN_TITLE", true);//是否显示自定义标题
        intent.putExtra("TITLE_NAME", "");//自定义标题内容
        intent.putExtra("BOOLEAN_ALL_CREDENTIALS", true);
        //是否需要全部权限，用作活体相机权限验证，true为全部权限，false为相机权限
        startActivity(intent);
    }

    /**
     * Sends the chosen SIGN_ID as the default payment method. The result arrives in
     * setPayWaySuccess, or in setPayWayFailed on error, which leaves the screen as it is.
     */
    public void setPayWay(String signid) {
        //设置默认支付方式
        Map<String, String> params = new HashMap<>();
        params.put("SIGN_ID", signid);
        eleWithHoldPre.setPayWay2(params);
    }

    /**
     * RTN_CODE "0000", in any letter case, reports success and reloads the list. "9999" reports
     * failure. Any other code shows nothing. The reload needs no clearing here, because
     * queryPaymentMethodSuccess clears both lists itself.
     */
    @Override
    public void setPayWaySuccess(SetPayWayResponse bean) {
        if (success(bean)) {
            SetPayWayResultBean RESULT = bean.getData();
            if ("0000".equalsIgnoreCase(RESULT.getRTN_CODE())) {
                showToast("成功");
                eleWithHoldPre.queryPaymentMethod2();
            } else if ("9999".equalsIgnoreCase(RESULT.getRTN_CODE())) {
                showToast("失败");
            }
        }
    }

    @Override
    public void autoPaymentCancelSignSuccess(AutoPaymentCancelSignResponse bean) {
    }

    @Override
    public void setPayWayFailed(Throwable responeThrowable) {

    }
}
