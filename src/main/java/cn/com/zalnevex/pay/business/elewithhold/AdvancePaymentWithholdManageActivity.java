/*
 * Screen for managing an automatic payment arrangement for one power account. It reads a
 * QueryEntranceBean from the launching intent, shows the account details and the current payment
 * method, and lets the user pick a balance threshold and a top-up amount before submitting them
 * through EleWithHoldPre. onCreate runs getIntents, initData, findView, setListener and setView in
 * that order, since each step reads fields the previous one filled. Payment methods are reloaded
 * on every onResume and after each successful change, and queryPaymentMethodSuccess splits them
 * into a draggable open list and a plain not-open list. Amounts are held as strings in hundredths
 * while the pickers show whole units, so values are divided or multiplied by 100 at each boundary.
 */
package cn.com.zalnevex.pay.business.elewithhold;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.AllProtocolActivity;
import cn.com.zalnevex.pay.activity.MainActivity;
import cn.com.zalnevex.pay.activity.bill.details.DetailAllActivity;
import cn.com.zalnevex.pay.activity.h5.AllH5Activity;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.business.agreementConfig.AgreementBusiness;
import cn.com.zalnevex.pay.business.agreementConfig.bean.response.AgreementConfigResponseItemMode;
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
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.mca.Province;
import cn.com.zalnevex.pay.utils.AsynImageLoader;
import cn.com.zalnevex.pay.utils.DateUtils;
import cn.com.zalnevex.pay.utils.NumberPickerWidget;
import cn.com.zalnevex.pay.utils.PropertiesUtil;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.TextViewUtil;
import cn.com.zalnevex.pay.utils.ViewUtil;
import cn.com.zalnevex.pay.utils.bean.PayPasswordCheckerRespone;

import com.alibaba.android.arouter.launcher.ARouter;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.utils.ExceptionHandle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import htjc.pay.base.core.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the view for both EleWithHoldPre and AgreementConfigPre, which report their results
 * through the callback methods below.
 */
public class AdvancePaymentWithholdManageActivity extends BaseActivity implements View.OnClickListener, IAutoPyament, IPaymentStyleView, IUpdataPayMethodView, IHuoQiBaoView, AgreementConfigView, ISetPayWayView {
    private ImageView img_back;
    private TextView tv_powerunit, tv_usernumber, tv_username, tv_useraddress;
    private RelativeLayout rl_add_pay_style, rl_low_yue, rl_auto_pay, rl_post_pay;
    private TextView tv_auto_pay_introduce, tv_payment_record;
    private TextView tv_pay_style;
    private ImageView iv_pay_style;
    private TextView tv_pay_yue;
    private TextView tv_time;
    private RelativeLayout rl_add_account;
    private TextView iv_surrender;
    private Button btn_open;
    private QueryEntranceBean queryEntranceBean;
    private ImageView iv_add_pay_style;
    private LinearLayout ll_change_pay_style;
    private EleWithHoldPre eleWithHoldPre;
    private final int REQUEST_CODE = 1111;

    private DragListView my_account_listView;
    private MyListView my_account_myListView;
    private MyListViewAdapter myListViewAdapter;
    private TextView tv_argee;

    private ScrollView scrollview;
    private DragAdapter dragAdapter;

    /**
     * Payment methods counted as open; bound to the draggable list, and its current order is what
     * notifyRefresh sends back with positions.
     */
    private List<PaymentMethodBean> list = new ArrayList<PaymentMethodBean>();
    /**
     * Payment methods not yet open; bound to the plain list. Both lists are cleared before each
     * reload so entries are not duplicated.
     */
    private List<PaymentMethodBean> list_not_open = new ArrayList<PaymentMethodBean>();

    private NumberPickerWidget yue_numpicker, charge_numpicker;

    private static final String[] moneyList2 = {"50", "100", "200", "300", "500", "1000"};
    private static final String[] moneyList = {"5", "10", "20", "50", "100", "200", "300"};
    /**
     * Raw threshold entries from the entrance bean; index i here matches index i of list_warning,
     * which getTracticcode relies on when it maps a chosen value back to its code.
     */
    private List<WarningValueBean> warningValueBeanList = new ArrayList<WarningValueBean>();
    /**
     * Top-up choices in whole units, e.g. a server value of 5000 becomes 50; used as
     * charge_numpicker's list.
     */
    private List<String> money_list;
    /**
     * Threshold choices in whole units, built from the same entries as warningValueBeanList and in
     * the same order.
     */
    private List<String> list_warning;

    /**
     * Values copied from the entrance bean in initData; MONEY_MIN and PYA_MOENY are in hundredths
     * and are overwritten from the pickers when the user submits.
     */
    private String MERCHANT_NAME;
    private String SIGN_ID;
    private String POWER_USER_ID;
    private String POWER_USER_NAME;
    private String POWER_USER_ADDR;
    private String PYA_MOENY;
    private String MONEY_MIN;
    private String PROVINCE_CODE;
    private String MSG_FIGIN_ON;
    private String OPEN_DATE;
    private String BANK_CODE;
    private String BANK_ACC_NAME;
    private String OPEN_TIME;

    HQBPrompfDialog customDialog;

    /**
     * Card details saved by upGradeBankCard so the gotoPayment callback can forward them in the
     * upgrade screen intent.
     */
    private String bank_code;
    private String bank_acc_name;
    private String sign_id;
    private String province_code;
    /**
     * Threshold code matched to the chosen threshold; stays empty when no entry matches.
     */
    private String tracticcode = "";

    /**
     * Business type passed to the bank card entry screen.
     */
    private String BUS_TYPE = "20";
    private AgreementConfigPre mAgreementConfigPre;
    /**
     * Last agreement configuration response, kept so the submit button can validate the agreement
     * views against it; null until a response arrives, and the error callback leaves it null.
     */
    private AgreementConfigResponse mAgreementConfigResponse;
    private ViewGroup mAgreementConfigRootVG;
    /**
     * Set to the business code in getAgreementConfig just before the request is built.
     */
    private String BUSI_CODE = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_payment_withhold_manage);
        ActivityList.activityList.add(this);
        // Order matters: initData reads queryEntranceBean set here, and setListener and setView
        // use views that findView looks up.
        getIntents();
        initData();
        findView();
        setListener();
        setView();
        // The agreement presenter is created just before the request that needs it; its response
        // fills mAgreementConfigRootVG, which findView has already found.
        mAgreementConfigPre = new AgreementConfigPre(this);
        getAgreementConfig();

    }

    public void getIntents() {
        Intent intent = getIntent();
        if (intent != null) {
            queryEntranceBean = (QueryEntranceBean) intent.getSerializableExtra("queryEntranceBean");
            // province_code holds the short province code used for submission and the surrender
            // screen, while PROVINCE_CODE holds the full code sent to other screens and the
            // agreement request.
            province_code = queryEntranceBean.getSHORT_PROVINCE_CODE();
            OPEN_TIME = intent.getStringExtra("OPEN_TIME");
            PROVINCE_CODE = queryEntranceBean.getPROVINCE_CODE();
        } else {
            showSystemShortToast("数据异常");
            finish();
        }
    }

    private void initData() {
        // Presenter for every payment-method request on this screen; each result returns to one of
        // the callbacks below.
        eleWithHoldPre = new EleWithHoldPre(this);
        MERCHANT_NAME = queryEntranceBean.getMERCHANT_NAME();
        POWER_USER_ID = queryEntranceBean.getPOWER_USER_ID();
        POWER_USER_NAME = queryEntranceBean.getPOWER_USER_NAME();
        POWER_USER_ADDR = queryEntranceBean.getPOWER_USER_ADDR();
        MONEY_MIN = queryEntranceBean.getMONEY_MIN();
        SIGN_ID = queryEntranceBean.getSIGN_ID();
        PYA_MOENY = queryEntranceBean.getPYA_MOENY();
        MSG_FIGIN_ON = queryEntranceBean.getMSG_FIGIN_ON();
        OPEN_DATE = queryEntranceBean.getOPEN_DATE();
        BANK_CODE = queryEntranceBean.getBANK_CODE();
        BANK_ACC_NAME = queryEntranceBean.getBANK_ACC_NAME();
        // Converts server amounts in hundredths to whole-unit picker labels, e.g. ["5000",
        // "10000"] becomes ["50", "100"].
        money_list = getPayMoneyArray(queryEntranceBean.getMONEY_LIST());
        list_warning = getWarngValueArray(queryEntranceBean.getTRACTIC_LIST());
        warningValueBeanList = queryEntranceBean.getTRACTIC_LIST();

        eleWithHoldPre = new EleWithHoldPre(this);

        // Falls back to intent extras when the bean lacks the current threshold or top-up amount;
        // if they are still empty, initNumpicker derives defaults from the first choice.
        if (TextUtils.isEmpty(MONEY_MIN)) {
            MONEY_MIN = getIntent().getStringExtra("MONEY_MIN");
        }

        if (TextUtils.isEmpty(PYA_MOENY)) {
            PYA_MOENY = getIntent().getStringExtra("PYA_MOENY");
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Lists are emptied before re-querying so each return to the foreground starts from a
        // clean state; the answer lands in queryPaymentMethodSuccess.
        if (!CollectionUtils.isEmpty(list) || !CollectionUtils.isEmpty(list_not_open)) {
            list.clear();
            list_not_open.clear();
        }
        eleWithHoldPre.queryPaymentMethod2();
    }

    private void findView() {
        img_back = (ImageView) findViewById(R.id.img_back);
        iv_surrender = (TextView) findViewById(R.id.iv_surrender);
        tv_powerunit = (TextView) findViewById(R.id.tv_powerunit);
        tv_usernumber = (TextView) findViewById(R.id.tv_usernumber);
        tv_username = (TextView) findViewById(R.id.tv_username);
        tv_useraddress = (TextView) findViewById(R.id.tv_useraddress);
        tv_pay_style = (TextView) findViewById(R.id.tv_pay_style);
        rl_add_pay_style = (RelativeLayout) findViewById(R.id.rl_add_pay_style);
        btn_open = (Button) findViewById(R.id.btn_open);
        rl_low_yue = (RelativeLayout) findViewById(R.id.rl_low_yue);
        rl_auto_pay = (RelativeLayout) findViewById(R.id.rl_auto_pay);
        rl_post_pay = (RelativeLayout) findViewById(R.id.rl_post_pay);
        tv_auto_pay_introduce = (TextView) findViewById(R.id.tv_auto_pay_introduce);
        tv_payment_record = (TextView) findViewById(R.id.tv_payment_record);
        iv_pay_style = (ImageView) findViewById(R.id.iv_pay_style);
        tv_pay_yue = (TextView) findViewById(R.id.tv_pay_yue);
        tv_time = (TextView) findViewById(R.id.tv_time);
        iv_add_pay_style = (ImageView) findViewById(R.id.iv_add_pay_style);
        ll_change_pay_style = (LinearLayout) findViewById(R.id.ll_change_pay_style);
        tv_argee = (TextView) findViewById(R.id.tv_argee);
        yue_numpicker = (NumberPickerWidget) findViewById(R.id.yue_numpicker);
        charge_numpicker = (NumberPickerWidget) findViewById(R.id.charge_numpicker);
        // The submit button starts disabled and grey; pressing a button on either picker enables
        // it, so nothing is sent until the user has touched a value.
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
        my_account_myListView = findViewById(R.id.my_account_myListView);
        scrollview = (ScrollView) findViewById(R.id.scrollview);
        rl_add_account = (RelativeLayout) findViewById(R.id.rl_add_account);
        mAgreementConfigRootVG = findViewById(R.id.blb_agreement_root_vg);
    }

    private void setListener() {
        img_back.setOnClickListener(this);
        iv_surrender.setOnClickListener(this);
        rl_add_pay_style.setOnClickListener(this);
        btn_open.setOnClickListener(this);
        // setOnClickListener makes a view clickable, so clickability is reset to false afterwards
        // to keep the disabled state set in findView.
        btn_open.setClickable(false);
        tv_auto_pay_introduce.setOnClickListener(this);
        tv_payment_record.setOnClickListener(this);
        iv_add_pay_style.setOnClickListener(this);
        ll_change_pay_style.setOnClickListener(this);
        tv_argee.setOnClickListener(this);

        my_account_listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stops the enclosing ScrollView from intercepting touches that start on the
                // draggable list, so dragging items does not scroll the page; returning false
                // leaves the event for the list itself.
                scrollview.requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
        rl_add_account.setOnClickListener(this);
    }

    private void setView() {
        // Only the threshold and auto-payment sections are shown; the post-payment section stays
        // hidden.
        rl_low_yue.setVisibility(View.VISIBLE);
        rl_auto_pay.setVisibility(View.VISIBLE);
        rl_post_pay.setVisibility(View.GONE);
        tv_powerunit.setText(MERCHANT_NAME);
        tv_usernumber.setText(POWER_USER_ID);
        tv_username.setText(POWER_USER_NAME);
        tv_useraddress.setText(TextViewUtil.getStr(POWER_USER_ADDR));
        initNumpicker();
        // SIGN_ID chooses the display: "01" and "02" use fixed labels and bundled icons, and any
        // other value shows the bank account name with a bank icon loaded by BANK_CODE, falling
        // back to bank2_ic.
        if ("01".equals(SIGN_ID)) {
            tv_pay_style.setText("交费盈2号");
            iv_pay_style.setImageResource(R.drawable.img_jiaofeiying);
            tv_pay_yue.setText(MSG_FIGIN_ON);
        } else {
            if ("02".equals(SIGN_ID)) {
                tv_pay_style.setText("电e宝余额");
                iv_pay_style.setImageResource(R.drawable.img_dianyibao);
                tv_pay_yue.setText(MSG_FIGIN_ON);
            } else {
                tv_pay_style.setText(BANK_ACC_NAME);
                AsynImageLoader.getInstance().showBankImageAsyn(iv_pay_style, BANK_CODE, R.drawable.bank2_ic);
                tv_pay_yue.setText(MSG_FIGIN_ON);
            }
        }
        // OPEN_DATE is parsed with the pattern yyyyMMddHHmmssSSS and shown as yyyy-MM-dd; an
        // OPEN_TIME passed in the intent overrides it when present.
        String openDateText = DateUtils.formatDate(DateUtils.strToDate(OPEN_DATE, "yyyyMMddHHmmssSSS"), "yyyy-MM-dd");
        if (!TextUtils.isEmpty(openDateText)) {
            tv_time.setText(openDateText);
        }
        if (OPEN_TIME != null) {
            String openTimeText = DateUtils.formatDate(DateUtils.strToDate(OPEN_TIME, "yyyyMMddHHmmssSSS"), "yyyy-MM-dd");
            tv_time.setText(openTimeText);
        }
    }

    private void initNumpicker() {
        // Choice lists are set only when non-empty; otherwise each picker keeps its own list.
        if (!CollectionUtils.isEmpty(list_warning)) {
            yue_numpicker.setNumberList(list_warning);
        }
        if (!CollectionUtils.isEmpty(money_list)) {
            charge_numpicker.setNumberList(money_list);
        }
        try {
            // When no current value is known, the first choice is used and turned back into
            // hundredths, e.g. list_warning ["5","10"] gives MONEY_MIN "500"; an empty list gives
            // "0".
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
            // Defaults are converted back to whole units by integer division, e.g. "2000" shows as
            // "20", and "2050" also shows as "20".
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
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.iv_surrender:
                goActivity();
                break;
            // Three views open the same payment-style screen with request code 1111; its outcome
            // is handled in onActivityResult by result code only.
            case R.id.ll_change_pay_style:
                Intent intent = new Intent(this, AddPaymentStyleActivity.class);
                intent.putExtra("PROVINCE_CODE", PROVINCE_CODE);
                startActivityForResult(intent, 1111);
                break;
            case R.id.rl_add_pay_style:
                Intent addIntent = new Intent(this, AddPaymentStyleActivity.class);
                addIntent.putExtra("PROVINCE_CODE", PROVINCE_CODE);
                startActivityForResult(addIntent, 1111);
                break;
            case R.id.iv_add_pay_style:
                Intent addIntent2 = new Intent(this, AddPaymentStyleActivity.class);
                addIntent2.putExtra("PROVINCE_CODE", PROVINCE_CODE);
                startActivityForResult(addIntent2, 1111);
                break;
            // Opens bank card entry with request code 2, passing the business type, province and
            // source type "04".
            case R.id.rl_add_account:
                Intent inputcardIntent = new Intent(this, InputBankCardNumberActivity.class);
                inputcardIntent.putExtra("BUS_TYPE", BUS_TYPE);
                inputcardIntent.putExtra("PROVINCE_CODE", PROVINCE_CODE);
                inputcardIntent.putExtra("AGREEMENT_SOURCE_TYPE", "04");
                startActivityForResult(inputcardIntent, 2);
                break;
            case R.id.btn_open:
                // When an agreement configuration was received, its REC data is converted and
                // checked against the agreement views; if showResultNotice returns false the
                // method returns early, so the click is tracked here because the tracking call at
                // the end is skipped.
                if (mAgreementConfigResponse != null && mAgreementConfigResponse.getData() != null) {
                    List<List<AgreementConfigResponseItemMode>> resMap = AgreementBusiness.convertServerDataToDisplayForm(mAgreementConfigResponse.getData().getREC());
                    if (!AgreementBusiness.showResultNotice(AgreementBusiness.getBusinessCheckResult(mAgreementConfigRootVG, resMap, this), this)) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                }
                // Picker values are whole units and are sent in hundredths, e.g. picker 20 gives
                // "2000"; the threshold code is then looked up from this hundredths value.
                MONEY_MIN = yue_numpicker.getValue() + "00";
                PYA_MOENY = charge_numpicker.getValue() + "00";
                tracticcode = getTracticcode(warningValueBeanList, MONEY_MIN, list_warning);
                // The first argument comes from the account STATUS via Province; the remaining
                // blank strings are sent empty. The result arrives in autoPyamentSuccess.
                eleWithHoldPre.autoPyament2(Province.isWithHoldManageOrOpen(queryEntranceBean.getSTATUS()), province_code, POWER_USER_ID, MONEY_MIN, PYA_MOENY, "", "", "", tracticcode, "", "", "", "", "", "", "", "");
                break;
            case R.id.tv_payment_record:
                // paras comes from BaseActivity and is created on first use; the flag "1" is
                // passed to the bill detail screen.
                if (paras == null) {
                    paras = new Bundle();
                }
                paras.putString("treasureAutoPay", "1");
                invokeActivity(DetailAllActivity.class, null, paras, 0);
                break;
            case R.id.tv_auto_pay_introduce:
                // The introduction link and the agreement text open the same protocol page.
                AllProtocolActivity.launch(context,
                        "电e宝自动交费服务协议",
                        "https://mobres.payservice.example/mobresource/webhtml5/protocol/protocol.html?protocolId=7efcbe350d0f4990863424852e91c501"
                        , "");
                break;
            case R.id.tv_argee:
                AllProtocolActivity.launch(context,
                        "电e宝自动交费服务协议",
                        "https://mobres.payservice.example/mobresource/webhtml5/protocol/protocol.html?protocolId=7efcbe350d0f4990863424852e91c501"
                        , "");

                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Uses request code 112; the surrender screen's outcome is handled by result code in
     * onActivityResult.
     */
    public void goActivity() {
        Intent intent = new Intent(this, SurrenderDialogPostNewActivity.class);
        intent.putExtra("PROVINCE_CODE", province_code);
        intent.putExtra("POWER_USER_ID", POWER_USER_ID);
        startActivityForResult(intent, 112);
    }

    @Override
    public void autoPyamentSuccess(AutoPyamentResponse response) {
        // On success reports result 3001 to the caller and closes, the same code onActivityResult
        // passes up from child screens.
        if (success(response)) {
            showSystemShortToast("修改成功");
            setResult(3001, new Intent());
            finish();
        }
    }

    /**
     * Toggles both look and clickability of the submit button together; grey always means not
     * clickable.
     */
    private void upDateOpenBtn(boolean isEnable) {
        if (isEnable) {
            btn_open.setBackgroundResource(R.drawable.bg_btn_treasure_out_blue);
            btn_open.setClickable(true);
        } else {
            btn_open.setBackgroundResource(R.drawable.bg_btn_treasure_out_gray);
            btn_open.setClickable(false);
        }
    }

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
        if (resultCode == 3003) {
            PaymentMethodBean paymentMethodBean = (PaymentMethodBean) data.getSerializableExtra("paymentMethodBean");
            // Only the display is updated; these locals shadow the fields of the same names, so
            // the activity's BANK_CODE, MSG_FIGIN_ON and BANK_ACC_NAME keep their values.
            String BANK_CODE = paymentMethodBean.getBANK_CODE();
            paymentMethodBean.getSIGN_ID();
            String MSG_FIGIN_ON = paymentMethodBean.getMSG_FIGIN_ON();
            String BANK_ACC_NAME = paymentMethodBean.getBANK_ACC_NAME();
            tv_pay_style.setText(BANK_ACC_NAME);
            AsynImageLoader.getInstance().showBankImageAsyn(iv_pay_style, BANK_CODE, R.drawable.bank2_ic);
            tv_pay_yue.setText(MSG_FIGIN_ON);
        }
        if (resultCode == MainActivity.FLAG_RSP_JUST_RETURN) {
            list.clear();
            list_not_open.clear();
            eleWithHoldPre.queryPaymentMethod2();
        }
    }

    /**
     * Builds position,SIGN_ID pairs from the draggable adapter's current order, joined by "|", and
     * sends them through the presenter. dragAdapter must already have been created by
     * queryPaymentMethodSuccess.
     */
    public void notifyRefresh() {
        int size = list.size();
        String ide = "";
        for (int i = 0; i < size; i++) {
            PaymentMethodBean paymentMethodBean = dragAdapter.getItem(i);
            String SIGN_ID = "";
            if (paymentMethodBean != null) {
                SIGN_ID = paymentMethodBean.getSIGN_ID();
            }
            // Items with an empty SIGN_ID are skipped, but positions still count them, e.g. A,
            // empty, B gives "1,A|3,B|".
            if (!TextUtils.isEmpty(SIGN_ID)) {
                if (!TextUtils.isEmpty(ide)) {
                    ide += (i + 1) + "," + SIGN_ID + "|";
                } else {
                    ide = (i + 1) + "," + SIGN_ID + "|";
                }
            }
        }
        // Nothing is sent when no item had a SIGN_ID.
        if (TextUtils.isEmpty(ide)) {
            return;
        }
        // Drops the trailing separator, so "1,A|3,B|" becomes "1,A|3,B".
        String signIds = ide.substring(0, ide.lastIndexOf("|"));
        eleWithHoldPre.updatePaymentMethod2(signIds);
    }

    /**
     * Stores the card details for the gotoPayment callback, which copies them into the upgrade
     * screen intent; a later call before that response replaces them.
     */
    public void upGradeBankCard(String sign, String bank_code, String bank_acc_name) {
        this.bank_code = bank_code;
        this.bank_acc_name = bank_acc_name;
        this.sign_id = sign;
        eleWithHoldPre.gotoPayment(sign);
    }

    @Override
    public void queryPaymentMethodSuccess(PaymentListResponse response) {
        // On success both lists are rebuilt from PAYMENT_LIST and rebound; on failure the previous
        // lists and adapters stay as they were.
        if (success(response)) {
            List<PaymentMethodBean> PAYMENT_LIST = response.getData().getPAYMENT_LIST();
            if (!CollectionUtils.isEmpty(list) || !CollectionUtils.isEmpty(list_not_open)) {
                list.clear();
                list_not_open.clear();
            }
            for (int i = 0; i < PAYMENT_LIST.size(); i++) {
                PaymentMethodBean paymentMethodBean = PAYMENT_LIST.get(i);
                String OPEN_STATUS = paymentMethodBean.getOPEN_STATUS();
                // SIGN_ID "03" entries count as open only when both OPEN_STATUS_NEW and
                // SIGN_STATUS are "1"; every other entry counts as open when OPEN_STATUS is "1".
                // Anything else goes to list_not_open.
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
            // New adapters wrap the same list instances on each load, replacing the earlier
            // adapters, and both list views are then resized through ViewUtil.
            dragAdapter = new DragAdapter(this, list, this);
            myListViewAdapter = new MyListViewAdapter(list_not_open, this, this);
            my_account_listView.setAdapter(dragAdapter);
            my_account_myListView.setAdapter(myListViewAdapter);
            ViewUtil.setListViewHeightBasedOnChildren(my_account_listView);
            ViewUtil.setListViewHeightBasedOnChildren(my_account_myListView);
            // A long touch reads the SIGN_ID at that position, stores it in the SIGN_ID field, and
            // hands it with the presenter to WithHoldBankCardSolveUtils.
            dragAdapter.setOnItemLongTouchListener(new DragAdapter.OnItemLongTouchListener() {
                @Override
                public void itemLongTouch(View view, int position) {
                    if (!CollectionUtils.isEmpty(list)) {
                        SIGN_ID = list.get(position).getSIGN_ID();
                        WithHoldBankCardSolveUtils.bankCradSolve(AdvancePaymentWithholdManageActivity.this, SIGN_ID, eleWithHoldPre);

                    }

                }
            });
        }
    }

    /**
     * Opens the web route with the given URL, no title bar, sharing off and the all-credentials
     * flag on; sign below does exactly the same.
     */
    public void gotodredge(String content) {
        ARouter.getInstance().build("/business/allh5").withString("URL", content).withBoolean("BOOLEAN_TITLE", false).withBoolean("BOOLEAN_ALL_CREDENTIALS", true).withBoolean("showShare", false).navigation();
    }

    public void sign(String content) {
        ARouter.getInstance().build("/business/allh5").withString("URL", content).withBoolean("BOOLEAN_TITLE", false).withBoolean("BOOLEAN_ALL_CREDENTIALS", true).withBoolean("showShare", false).navigation();
    }

    /**
     * Replaces any previous dialog reference with a new dialog that cannot be cancelled by back or
     * outside touch and is centered; it is shown only while the activity is not finishing, so no
     * window is attached to a closing activity.
     */
    public void showHQBDialog(final BaseActivity baseActivity,
                              String title, String msg, String ok,
                              String cal, final HQBPrompfDialog.UpdateOnclickListener listener) {
        customDialog = null;
        customDialog = new HQBPrompfDialog(baseActivity,
                R.style.transparentFrameWindowStyle2, msg, ok, title, cal);
        customDialog.setCanceledOnTouchOutside(false);
        customDialog.setCancelable(false);
        customDialog.setUpdateOnClickListener(listener);
        customDialog.getWindow().setGravity(Gravity.CENTER);
        if (!isFinishing()) {
            customDialog.show();
        }
    }

    /**
     * These presenter callbacks take no action on this screen.
     */
    @Override
    public void autoPaymentCancelSignSuccess(AutoPaymentCancelSignResponse response) {

    }

    @Override
    public void queryIspwd(ApiResponse<PayPasswordCheckerRespone> response) {
    }

    @Override
    public void signHuoQiBaoSuccess(SignHQBResponse response) {
        // After a successful sign-up the payment method lists are cleared and reloaded.
        if (success(response)) {
            if (!CollectionUtils.isEmpty(list) || !CollectionUtils.isEmpty(list_not_open)) {
                list.clear();
                list_not_open.clear();
            }
            eleWithHoldPre.queryPaymentMethod2();
        }

    }

    /**
     * Turns each threshold entry's MONEYMIN from hundredths to whole units in list order, e.g.
     * "3000" becomes "30". A null or empty list gives an empty result, and a non-numeric value
     * throws NumberFormatException to the caller.
     */
    public List<String> getWarngValueArray(List<WarningValueBean> list) {
        List<String> arrList = new ArrayList<String>();
        int count = 0;
        if (!CollectionUtils.isEmpty(list)) {
            count = list.size();
        }
        for (int i = 0; i < count; i++) {
            arrList.add(String.valueOf(Integer.parseInt(list.get(i).getMONEYMIN()) / 100));
        }
        return arrList;
    }

    /**
     * Same conversion for top-up amounts, e.g. "10000" becomes "100"; integer division drops any
     * remainder, and a null or empty list gives an empty result.
     */
    public List<String> getPayMoneyArray(List<String> list) {
        List<String> arrList = new ArrayList<String>();
        if (!CollectionUtils.isEmpty(list)) {
            for (int i = 0; i < list.size(); i++) {
                arrList.add(String.valueOf(Integer.valueOf(list.get(i)) / 100));
            }
        }

        return arrList;
    }

    /**
     * Finds the threshold code for moneyMin by comparing it with each whole-unit choice plus "00";
     * the first matching index selects the entry in warningValueBeanList, e.g. moneyMin "2000"
     * with list_warning ["5","10","20"] matches index 2. Returns "" when any input is empty or
     * nothing matches.
     */
    public String getTracticcode(List<WarningValueBean> warningValueBeanList, String moneyMin, List<String> list_warning) {
        String TRACTICCODE = "";
        if (CollectionUtils.isEmpty(warningValueBeanList)) {
            return TRACTICCODE;
        }
        if (CollectionUtils.isEmpty(list_warning)) {
            return TRACTICCODE;
        }
        if (TextUtils.isEmpty(moneyMin)) {
            return TRACTICCODE;
        }
        for (int i = 0; i < list_warning.size(); i++) {
            if (moneyMin.equals(list_warning.get(i) + "00")) {
                TRACTICCODE = warningValueBeanList.get(i).getTRACTICCODE();
                break;
            }
        }
        return TRACTICCODE;
    }

    @Override
    public void updatePaymentMethodSuccess(UpdatePaymentMethodResponse response) {
        // After a new order is saved, the lists are reloaded so the screen shows the order held by
        // the server.
        if (success(response)) {
            if (!CollectionUtils.isEmpty(list) || !CollectionUtils.isEmpty(list_not_open)) {
                list.clear();
                list_not_open.clear();
            }
            eleWithHoldPre.queryPaymentMethod2();
        }

    }

    @Override
    public void gotoPayment(GotoPaymentResponse response) {
        // CARD_TYPE selects the upgrade screen: "130001" opens the deposit card screen, "130002"
        // the credit card screen, and any other type returns without navigating. The intent
        // carries the card details saved by upGradeBankCard and uses request code 2017.
        if (success(response)) {
            GotoPaymentBean data = response.getData();
            String CARD_TYPE = data.getCARD_TYPE();
            Intent intent_payment = new Intent();

            if ("130001".equals(CARD_TYPE)) {
                intent_payment.setClass(AdvancePaymentWithholdManageActivity.this, UpgradeDepositCardActivity.class);
            } else {
                if ("130002".equals(CARD_TYPE)) {
                    intent_payment.setClass(AdvancePaymentWithholdManageActivity.this, UpgradeCreditCardActivity.class);
                } else {
                    return;
                }
            }
            intent_payment.putExtra("gotoPaymentBean", data);
            intent_payment.putExtra("bank_code", this.bank_code);
            intent_payment.putExtra("bank_acc_name", this.bank_acc_name);
            intent_payment.putExtra("PROVINCE_CODE", PROVINCE_CODE);
            intent_payment.putExtra("SIGN_ID", sign_id);
            startActivityForResult(intent_payment, 2017);
        }
    }

    @Override
    public void getConfiguredAgreementSuccessResponse(AgreementConfigResponse response) {
        // The response is stored even when it is not a success; btn_open then checks getData
        // before using it.
        mAgreementConfigResponse = response;
        if (success(mAgreementConfigResponse)) {
            AgreementBusiness.setAgreementConfigViews(mAgreementConfigResponse, mAgreementConfigRootVG, this);
        } else {
            showToast(getResources().getString(R.string.get_agreement_failed_notice));
        }
    }

    @Override
    public void getConfiguredAgreementErrorResponse(ExceptionHandle.ResponeThrowable throwable) {
        // On a request error mAgreementConfigResponse stays as it was, so btn_open skips the
        // agreement check while it is null.
        showToast(getString(R.string.get_agreement_failed_notice));

    }

    /**
     * Requests the agreement configuration with channel "1" and business code "2005"; the province
     * is added only when known. The answer goes to getConfiguredAgreementSuccessResponse or the
     * error callback.
     */
    private void getAgreementConfig() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("CHANNEL_CODE", "1");
        BUSI_CODE = "2005";
        map.put("BUSI_CODE", BUSI_CODE);
        if (!TextUtils.isEmpty(PROVINCE_CODE)) {
            map.put("PROVINCE_CODE", PROVINCE_CODE);
        }
        mAgreementConfigPre.getConfiguredAgreement2(true, map);
    }

    @Override
    public void setPayWaySuccess(SetPayWayResponse response) {
        // RTN_CODE "0000" shows success and reloads the payment methods, "9999" shows failure, and
        // any other code shows nothing.
        if (success(response)) {
            SetPayWayResultBean bean = response.getData();
            if ("0000".equalsIgnoreCase(bean.getRTN_CODE())) {
                showToast("成功");
                eleWithHoldPre.queryPaymentMethod2();
            } else if ("9999".equalsIgnoreCase(bean.getRTN_CODE())) {
                showToast("失败");
            }
        }
    }

    @Override
    public void setPayWayFailed(Throwable throwable) {
    }

    /**
     * Opens a web page whose base address comes from the HLWJR_IP config property, passing the
     * mapped identity flag and a page value inside the data query parameter.
     */
    public void open3Fee() {
        String url = "";
        String IS_IDENTITY = SharePreStore.get(this, "RELFLG");
        // 将本地保存的实名标志转换为页面需要的 IS_IDENTITY 值
        if ("2".equals(IS_IDENTITY) || "3".equals(IS_IDENTITY) || "4".equals(IS_IDENTITY)) {
            // RELFLG values 2, 3 and 4 become "1", and 1 and 9 become "0"; any other stored value
            // is passed on as it is.
            IS_IDENTITY = "1";
        } else if ("1".equals(IS_IDENTITY) || "9".equals(IS_IDENTITY)) {
            IS_IDENTITY = "0";
        }
        url = PropertiesUtil.getConfigProperties("HLWJR_IP") + "cgb/financial_supervise.html?data={\"IS_IDENTITY\":\"" + IS_IDENTITY + "\",\"ELECTRIC_PAGE\":\"closeWebView\"}";
        Intent nearIntent = new Intent();
        nearIntent.setClass(getContext(), AllH5Activity.class);
        nearIntent.putExtra("URL", url);
        nearIntent.putExtra("BOOLEAN_TITLE", true);
        nearIntent.putExtra("TITLE_NAME", "");
        nearIntent.putExtra("BOOLEAN_ALL_CREDENTIALS", true);
        // Started without a request code, so this page's closing does not reach onActivityResult.
        startActivity(nearIntent);
    }

    /**
     * 设置支付方式
     * String sign_id 支付方式标志
     */
    public void setPayWay(String sign_id) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("SIGN_ID", sign_id);
        // The result arrives in setPayWaySuccess; setPayWayFailed takes no action.
        eleWithHoldPre.setPayWay2(map);
    }
}
