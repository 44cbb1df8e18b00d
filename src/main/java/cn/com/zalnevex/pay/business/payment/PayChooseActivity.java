/*
 * Shows the list of ways to pay one order and hands the user's choice to the matching payment
 * flow. Order data comes in as intent extras in getData. Each onResume asks PayPresenter for the
 * methods on offer, and successGetPayMethod then sets every row's visibility from that response,
 * the order amount and the intent flags. Account-style rows go through checkExemptPWD, whose
 * callback opens a password screen or a fingerprint dialog; bound cards pass through
 * checkQuickUpdate first. Results from child screens come back through onActivityResult and are
 * mostly passed on to the caller with setResult before finishing, while leaving an electricity
 * order first cancels the sale order on the server.
 */
package cn.com.zalnevex.pay.business.payment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.Main2Activity;
import cn.com.zalnevex.pay.activity.bill.IBillBiz;
import cn.com.zalnevex.pay.activity.bill.bean.CancelSaleBean;
import cn.com.zalnevex.pay.activity.bill.details.DetailsAllBillingActivity;
import cn.com.zalnevex.pay.activity.cardupdate.CardUpdateActivity;
import cn.com.zalnevex.pay.activity.electricity.FastPayChoiceBankActivity;
import cn.com.zalnevex.pay.activity.h5.AllH5Activity;
import cn.com.zalnevex.pay.activity.h5.DCPayH5Activity;
import cn.com.zalnevex.pay.activity.havethreegifts.ThreeGiftsWebActivity;
import cn.com.zalnevex.pay.activity.recharge.BindingAddMessageActivity;
import cn.com.zalnevex.pay.activity.treasure.TressureWebActivity;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.base.ElectricPayApplication;
import cn.com.zalnevex.pay.business.bankcard.InputBankCardNumberActivity;
import cn.com.zalnevex.pay.business.enterprisepay.EnterprisePayActivity;
import cn.com.zalnevex.pay.business.farmerelectrician.FEResultFailActivity;
import cn.com.zalnevex.pay.business.farmerelectrician.FEResultProcessingActivity;
import cn.com.zalnevex.pay.business.farmerelectrician.FEResultSuccessActivity;
import cn.com.zalnevex.pay.business.farmerelectrician.bean.FEQueryBean;
import cn.com.zalnevex.pay.business.packet.electricardpayment.bean.UserInfoResponse;
import cn.com.zalnevex.pay.business.payment.adapter.QuickBankListAdapter;
import cn.com.zalnevex.pay.business.payment.bean.ExemptPWDResponse;
import cn.com.zalnevex.pay.business.payment.bean.PayResponse;
import cn.com.zalnevex.pay.business.payment.bean.PayWayResponse;
import cn.com.zalnevex.pay.business.payment.bean.QueryPayResultBean;
import cn.com.zalnevex.pay.business.payment.bean.QuickCardResponse;
import cn.com.zalnevex.pay.business.payment.bean.QuickUpdateBean;
import cn.com.zalnevex.pay.business.payment.bean.QuickUpdateResponse;
import cn.com.zalnevex.pay.business.payment.bean.SdrPayBean;
import cn.com.zalnevex.pay.business.payment.bean.SignHQBResponse;
import cn.com.zalnevex.pay.business.payment.bean.wxPayBean;
import cn.com.zalnevex.pay.business.payment.presenter.PayPresenter;
import cn.com.zalnevex.pay.business.payment.view.IPayChooseView;
import cn.com.zalnevex.pay.business.payment.view.ISdrPayView;
import cn.com.zalnevex.pay.dialog.FingerAuthDialog;
import cn.com.zalnevex.pay.dialog.PrompfDialog;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.fragment.firstpage.HomeMenusHelper;
import cn.com.zalnevex.pay.moudle.pay.PayPresenterHelper;
import cn.com.zalnevex.pay.moudle.pay.bank.BankInfoModel;
import cn.com.zalnevex.pay.moudle.pay.bank.BankListResultModel;
import cn.com.zalnevex.pay.moudle.pay.bank.BankListResultResponse;
import cn.com.zalnevex.pay.moudle.pay.bank.IBankList;
import cn.com.zalnevex.pay.moudle.setings.SetingUtils;
import cn.com.zalnevex.pay.network.event.ApiRequest;
import cn.com.zalnevex.pay.network.event.bean.enums.SendCodeType;
import cn.com.zalnevex.pay.utils.AsynImageLoader;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.CryptoObjectHelper;
import cn.com.zalnevex.pay.utils.FingerprintUiHelper;
import cn.com.zalnevex.pay.utils.MoneyUtil;
import cn.com.zalnevex.pay.utils.PropertiesUtil;
import cn.com.zalnevex.pay.utils.ResourceUtils;
import cn.com.zalnevex.pay.utils.ResultCodeManage;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.ViewUtil;
import cn.com.zalnevex.pay.utils.elebus.EleBusUtils;
import cn.com.zalnevex.pay.utils.elebus.EleEvent;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;
import cn.com.zalnevex.pay.utils.wxPay.WXPay;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnevex.core.utils.android.OnClickUtil;
import com.zalnevex.core.utils.config.SysConfigPreference;
import com.zalnevex.core.utils.java.GsonUtils;
import com.zalnevex.core.utils.log.LogUtils;
import com.zalnevex.homepage.bean.HomeCardBean;
import com.zalnevex.networkcomponent.ApiRequestParam;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.utils.ExceptionHandle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;

/**
 * Acts as the view for both IPayChooseView and ISdrPayView callbacks from the single PayPresenter,
 * as the click listener for most rows, and as the FingerprintUiHelper callback whose
 * onAuthenticated, onAuthFailed and cancelDialog continue a payment that successCheckExemptPWD
 * paused for fingerprint checking.
 */
public class PayChooseActivity extends BaseActivity implements IPayChooseView, ISdrPayView, View.OnClickListener,
        FingerprintUiHelper.Callback {

    /**
     * The fully qualified class name; registerObserver compares it with an event's activityTag, so
     * only bus events tagged with exactly this string trigger a refresh of the pay methods.
     */
    public static final String TAG = PayChooseActivity.class.getName();

    /**
     * Tag passed with the FingerAuthDialog to the fragment manager in showFingerPrint.
     */
    private static final String DIALOG_FRAGMENT_TAG = "fingerFragment";
    /**
     * Retrofit service created in onCreate; in this class only the deprecated delete method calls
     * it.
     */
    IBillBiz biz;
    /**
     * Set by showHQBDialog, which replaces any earlier instance, and dismissed in onAuthFailed
     * before falling back to the password screen, so it may still be null at that point.
     */
    HQBPrompfDialog customDialog;
    private String ORDNO;// 电费提交的订单号
    private String SALE_ORDER_ID;// 创建的临时订单号
    private String PAY_FOR_ME;// 代付信息
    private boolean isEle;// 判断是否是缴电费
    private boolean payCollectionFlag;
    private String ORDERAMOUNT;// 订单金额
    private String SALE_PAY_ID;// 交易ID
    private String TXNTYPE;// 交易类型
    private String PRODUCT_TYPE;// 产品类型，默认 001
    /**
     * Created in onCreate before registerObserver, because the bus subscription and every row
     * click call into it.
     */
    private PayPresenter presenter;
    /**
     * Must be set before checkExemptPWD returns, since successCheckExemptPWD calls name() on it;
     * each click path and the card list handlers assign it first, ACCOUNT_PAY for wallet rows and
     * QUICK_PAY for bound cards.
     */
    private SendCodeType sendCodeType;
    private boolean UseTreasurePay, UseFastPay;
    private boolean UseHQBPay;
    private boolean useTreasureThird;
    private String CONS_SORT_CODE;
    private boolean UserAccountBalance;
    private boolean UserBankFastPay;
    /**
     * When non-empty the order may be paid only with the pay mode whose code equals this value;
     * checkHavePayModeLimition and checkPayModeAvailable read it to block or allow each row.
     */
    private String paymentType;
    /**
     * The mask keeps the low 16 bits, so the request code works out to 40472, which fits the
     * FragmentActivity limit.
     */
    private int RC_JFY = 20160024 & 0xffff; // FragmentActivity takes 16-bit request codes only
    /**
     * Card id sent with the payment: the fixed strings "0" to "3" for the balance, treasure, HQB
     * and JFY3 rows, or a bound card's BIND_CRD_ID for quick pay.
     */
    private String CARDID;
    /**
     * Last successful pay-method response; the DC row sends it to PayDCListActivity and gotodredge
     * reads its open and sign URLs, so both need a response to have arrived first.
     */
    private PayWayResponse payWayResponse;
    private TextView tv_treasure, tv_balance, tv_limit, tv_jfy_gotodredge, tv_huoqibao_gotodredge,
            tv_huoqibao_notenough, tv_huoqibao_yue;
    private TextView tv_treasureNotEnough, tv_balanceNotEnough;
    private RelativeLayout rl_treasure, rl_balance, rl_addCard, rl_fastPay, rl_flashPay;
    private RelativeLayout rl_treasureNotEnough, rl_balanceNotEnough, rl_treasure_notdredge;
    private RelativeLayout rl_huoqibao_notdredge, rl_huoqibao_notenough, rl_huoqibao;
    private RelativeLayout rl_treasure_third, rl_treasure_third_notenough, rl_treasure_third_notdredge;
    private TextView tv_treasure_third_yue, tv_treasure_third_gotodredge, tv_treasure_third_notenough;
    private ListView lv_quickbank;
    private RelativeLayout rl_enterprise, rl_dc_pay, rl_wx_pay, rl_pay_by_other;
    private QuickBankListAdapter adapter;
    /**
     * Bound cards from the latest qBindedCard call; the adapter's click handlers index into it by
     * position, so it must be replaced together with the adapter.
     */
    private List<BankInfoModel> list;
    private ImageView img_back;
    /**
     * Card last tapped in the quick-pay list; the open-button handler reads its QUICKSIGNSHOWFLAG
     * to pick between sign-up and the update check.
     */
    private BankInfoModel selectModel = null;
    /**
     * Open or sign status flags from the last pay-method response, kept so the "go to open" links
     * can be handled after the response has been handled.
     */
    private String HQB_FLAG, JFY3_FLAG;
    private FEQueryBean feQueryBean;
    /**
     * Request code for EnterprisePayActivity; the three codes below are compared as result codes
     * in onActivityResult.
     */
    public static final int ELE_ENTERPRISE = 1005;
    public static int ELE_ENTERPRISE_PROCESSING = 1014;
    public static int ELE_ENTERPRISE_SUCCESSED = 1007;
    public static int ELE_ENTERPRISE_TO_PAYCHOOSEACT = 1008;// 支付失败返回此页，提示用户稍后重试
    /**
     * Shared scratch text written by both initHQB and initJFY3; each rebuilds it before use, so
     * their call order in successGetPayMethod doesn't matter.
     */
    private String format_day_limit;
    /**
     * Format with one %s slot that takes the day's payable limit; an empty limit fills it with two
     * spaces.
     */
    private String payablebanlance = "可支付余额%s元";
    /**
     * HTML fragment added to a balance line and shown through Html.fromHtml so the suffix comes
     * out in red.
     */
    private String banlanceNotEnough = "<font color='#FF0000'>（余额不足）</font>";
    private String outofpayable = "<font color='#FF0000'>（超出当日可支付限额）</font>";
    private boolean isNeedSuportFingerPay;// 是否支持指纹支付
    /**
     * Bus stream of web-view result events, kept so onDestroy can unregister it.
     */
    private Observable<EleEvent.WebViewActvityResultModel> observable;

    // --------------------------------- 支付方式码 ---------------------------------//
    private static final String PAY_MODE_TREASURE_ONE = "55"; // 交费盈一号
    /**
     * The pay mode codes below are compared with paymentType; showPaymentLimitAlert maps each one
     * to its name in the toast.
     */
    private static final String PAY_MODE_WX = "41"; // 微信
    private static final String PAY_MODE_MOBILE_ONLONE_BANK = "92"; // 银行快付
    private static final String PAY_MODE_FAST_PAY = "54"; // 快捷支付
    private static final String PAY_MODE_ALI = "31"; // 支付宝支付

    /**
     * Transaction id from the last exempt-password response; onAuthenticated sends it with ORDNO
     * and CARDID when it pays after a fingerprint match.
     */
    private String TXNID;
    /**
     * The password-screen intent built in successCheckExemptPWD; the fingerprint fallback paths
     * change only its class, so it must exist before any fingerprint callback fires.
     */
    private Intent tempIntent;

    /**
     * Fingerprint failures so far; it is set only at construction and only incremented, so the
     * count carries over across repeated fingerprint attempts in one instance of this activity.
     */
    private int fpAuthCount = 0;
    //--------------------------------------------------------------- 指纹 ---------------------------------------------------------------//
    private FingerprintManager fingerprintManager;
    /**
     * Created afresh in each showFingerPrint; onAuthenticated and cancelDialog dismiss it without
     * a null check, which relies on the dialog having been shown.
     */
    private FingerAuthDialog fingerDialog;
    //指纹辅助类
    private CryptoObjectHelper crypHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The call order matters: presenter exists before registerObserver subscribes, extras are
        // read before setView uses their flags, and findView must bind the views before setView
        // and setListener touch them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_paychoose);
        // Registering in the shared ActivityList lets code such as toPayFailed's removeAllOutThis
        // close this screen with the rest of the stack.
        ActivityList.activityList.add(this);
        setSwipeBackEnable(false);
        biz = RetrofitClient.getInstance(context).create(IBillBiz.class);
        presenter = new PayPresenter(this);
        registerObserver();
        getData();
        findView();
        setView();
        setListener();
    }

    /**
     * Copies the order extras into fields. Defaults: isEle true, PAY_FOR_ME "0", PRODUCT_TYPE
     * "001", balance and both fast-pay flags true, and the three treasure-style flags false. A
     * missing ORDNO or ORDERAMOUNT calls finish, but reading goes on, so the later code still runs
     * with those fields empty.
     */
    private void getData() {
        Intent intent = getIntent();
        if (intent != null) {
            ORDNO = intent.getExtras().getString("ORDNO");
            SALE_ORDER_ID = intent.getExtras().getString("SALE_ORDER_ID");
            isEle = intent.getExtras().getBoolean("isEle", true);
            payCollectionFlag = intent.getExtras().getBoolean("pay_collection", false);
            ORDERAMOUNT = intent.getExtras().getString("ORDERAMOUNT");
            SALE_PAY_ID = intent.getExtras().getString("SALE_PAY_ID");
            TXNTYPE = intent.getExtras().getString("TXNTYPE");
            PAY_FOR_ME = intent.getExtras().getString("PAY_FOR_ME", "0");

            if (TextUtils.isEmpty(ORDNO) || TextUtils.isEmpty(ORDERAMOUNT)) {
                finish();
            }
            PRODUCT_TYPE = intent.getExtras().getString("PRODUCT_TYPE", "001");// 无要求，默认传
            // 001
            UseTreasurePay = intent.getExtras().getBoolean("UseTreasurePay", false);
            UseFastPay = intent.getExtras().getBoolean("UseFastPay", true);

            UseHQBPay = intent.getExtras().getBoolean("UseHQBPay", false);
            useTreasureThird = intent.getExtras().getBoolean("useTreasureThird", false);

            CONS_SORT_CODE = intent.getExtras().getString("CONS_SORT_CODE", "");

            UserAccountBalance = intent.getExtras().getBoolean("UserAccountBalance", true);
            UserBankFastPay = intent.getExtras().getBoolean("UserBankFastPay", true);

            paymentType = intent.getExtras().getString("PAYMENT_TYPE");
            // Orders opened from the transaction record carry their restricted pay mode under
            // WSGW_PAY_MODE, and that value replaces PAYMENT_TYPE.
            if (intent.getExtras().getBoolean("isFromBill", false)) {// 首页-我的-交易记录入口
                paymentType = intent.getExtras().getString(
                        "WSGW_PAY_MODE");
            }

            // A missing extra leaves feQueryBean null. The try only guards the cast, and a thrown
            // error is logged, leaving feQueryBean null. A non-null bean later makes
            // onAuthenticated open the FE result screens instead of returning a result.
            try {
                feQueryBean = (FEQueryBean) intent.getSerializableExtra("FEQueryBean");
                if (feQueryBean != null) {
                    // Both this branch and the fingerprint one below persist the same "1" flag;
                    // this class never reads it back.
                    SharePreStore.save("isSkipExemptPWDFromFEOrder", "1");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            isNeedSuportFingerPay = getIntent().getBooleanExtra("isNeedSuportFingerPay", false);
            if (isNeedSuportFingerPay) {
                // 跳过获取免密支付接口
                SharePreStore.save("isSkipExemptPWDFromFEOrder", "1");
            }
        } else {
            finish();
        }
    }

    private void findView() {
        img_back = (ImageView) findViewById(R.id.img_back);

        tv_limit = (TextView) findViewById(R.id.tv_limit);

        rl_treasure = (RelativeLayout) findViewById(R.id.rl_treasure);
        tv_treasure = (TextView) findViewById(R.id.tv_treasure);
        rl_balance = (RelativeLayout) findViewById(R.id.rl_account_balance);
        tv_balance = (TextView) findViewById(R.id.tv_account_balance);
        lv_quickbank = (ListView) findViewById(R.id.lv_quickbank);
        rl_addCard = (RelativeLayout) findViewById(R.id.rl_payment_add_newcard_for_ele);

        rl_fastPay = (RelativeLayout) findViewById(R.id.rl_payment_fast_pay_for_ele);

        rl_treasureNotEnough = (RelativeLayout) findViewById(R.id.rl_treasure_notenough);
        tv_treasureNotEnough = (TextView) findViewById(R.id.tv_treasure_notenough);
        rl_balanceNotEnough = (RelativeLayout) findViewById(R.id.rl_balance_notenough);
        tv_balanceNotEnough = (TextView) findViewById(R.id.tv_balance_notenough);
        rl_treasure_notdredge = (RelativeLayout) findViewById(R.id.rl_treasure_notdredge);
        tv_jfy_gotodredge = (TextView) findViewById(R.id.tv_jfy_gotodredge);

        rl_enterprise = (RelativeLayout) findViewById(R.id.rl_payment_enterprise_for_ele);
        rl_flashPay = (RelativeLayout) findViewById(R.id.rl_payment_flash_pay_for_ele);

        rl_huoqibao = (RelativeLayout) findViewById(R.id.rl_huoqibao);
        rl_huoqibao_notdredge = (RelativeLayout) findViewById(R.id.rl_huoqibao_notdredge);
        tv_huoqibao_yue = (TextView) findViewById(R.id.tv_huoqibao_yue);
        tv_huoqibao_gotodredge = (TextView) findViewById(R.id.tv_huoqibao_gotodredge);
        rl_huoqibao_notenough = (RelativeLayout) findViewById(R.id.rl_huoqibao_notenough);
        tv_huoqibao_notenough = (TextView) findViewById(R.id.tv_huoqibao_notenough);

        rl_treasure_third = (RelativeLayout) findViewById(R.id.rl_treasure_third);
        rl_treasure_third_notdredge = (RelativeLayout) findViewById(R.id.rl_treasure_third_notdredge);
        tv_treasure_third_yue = (TextView) findViewById(R.id.tv_treasure_third_yue);
        tv_treasure_third_gotodredge = (TextView) findViewById(R.id.tv_treasure_third_gotodredge);
        rl_treasure_third_notenough = (RelativeLayout) findViewById(R.id.rl_treasure_third_notenough);
        tv_treasure_third_notenough = (TextView) findViewById(R.id.tv_treasure_third_notenough);

        rl_dc_pay = (RelativeLayout) findViewById(R.id.rl_dc_pay);
        rl_wx_pay = (RelativeLayout) findViewById(R.id.rl_wx_pay);
        rl_pay_by_other = (RelativeLayout) findViewById(R.id.rl_pay_by_other);

    }

    /**
     * Sets the first visibility of rows that depend only on intent data. initKJZFUI, initYHKFUI
     * and initGHYQFUI can later hide these rows, but they never show them again.
     */
    private void setView() {
        if (UseFastPay) {// 快捷支付
            lv_quickbank.setVisibility(View.VISIBLE);
            rl_addCard.setVisibility(View.VISIBLE);
        } else {
            lv_quickbank.setVisibility(View.GONE);
            rl_addCard.setVisibility(View.GONE);
        }

        if (UserBankFastPay) {// 银行快付
            rl_fastPay.setVisibility(View.VISIBLE);
        } else {
            rl_fastPay.setVisibility(View.GONE);
        }

        // Only consumer sort codes "01" and "02" start with the enterprise and flash-pay rows
        // visible; any other value, including the empty default, hides both.
        if ("01".equals(CONS_SORT_CODE) || "02".equals(CONS_SORT_CODE)) {
            rl_enterprise.setVisibility(View.VISIBLE);
            rl_flashPay.setVisibility(View.VISIBLE);
        } else {
            rl_enterprise.setVisibility(View.GONE);
            rl_flashPay.setVisibility(View.GONE);
        }
    }

    /**
     * The flash-pay row isn't wired here: initSDRUI installs its listener per response, so until a
     * pay-method response arrives a tap on it does nothing.
     */
    private void setListener() {
        img_back.setOnClickListener(this);
        tv_limit.setOnClickListener(this);
        rl_balance.setOnClickListener(this);
        rl_treasure.setOnClickListener(this);
        rl_addCard.setOnClickListener(this);
        rl_fastPay.setOnClickListener(this);
        tv_jfy_gotodredge.setOnClickListener(this);
        rl_huoqibao.setOnClickListener(this);
        rl_treasure_third.setOnClickListener(this);
        tv_huoqibao_gotodredge.setOnClickListener(this);
        rl_enterprise.setOnClickListener(this);
        tv_treasure_third_gotodredge.setOnClickListener(this);
        rl_dc_pay.setOnClickListener(this);
        rl_wx_pay.setOnClickListener(this);
        rl_pay_by_other.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the pay methods on every resume, so balances and open states refresh after
        // returning from open, sign or add-card screens. It passes the literal "A001" where the
        // bus handler passes PRODUCT_TYPE.
        presenter.getPayWay2("A001", "ELECTRICITY", PAY_FOR_ME);
    }

    @Override
    public void onClick(View v) {
        // On a fast repeat click the tap is still reported to the analytics tracker before
        // returning; every exit path below reports it exactly once.
        if (ViewUtil.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            case R.id.img_back:
                // For electricity orders, backing out goes through a confirm dialog, and only its
                // cancel button calls delete2 to cancel the sale order. Other orders just close
                // with no result set here.
                if (isEle) {
                    showCustomDialog(this, "您的订单将被取消，如使用电费红包和积分抵扣将在30分钟内退回", "继续支付", "退出支付", "提示", new PrompfDialog.UpdateOnclickListener() {
                        @Override
                        public void BtnYesOnClickListener(View v) {

                        }

                        @Override
                        public void BtnCancleOnClickListener(View v) {
                            delete2(SALE_ORDER_ID);
                        }

                        @Override
                        public void dismiss() {

                        }
                    });
                } else {
                    finish();
                }
                break;

            case R.id.tv_limit:// 限额说明
                Bundle bundle_huodong = new Bundle();
                // The limit page URL is the configured DEBLIMIT base with the query
                // "?limit=consume" added.
                bundle_huodong.putString("EXTRA_URL", PropertiesUtil.getConfigProperties("DEBLIMIT") +
                        "?limit=consume");
                Intent intent_huodong = new Intent();
                intent_huodong.putExtras(bundle_huodong);
                intent_huodong.setClass(this.getContext(), ThreeGiftsWebActivity.class);
                startActivity(intent_huodong);
                break;

            case R.id.rl_account_balance:// 余额
                // The balance, treasure, JFY3, DC and enterprise rows accept no restricted pay
                // mode: any non-empty paymentType blocks them and shows the coupon alert.
                if (checkHavePayModeLimition()) {
                    showPaymentLimitAlert();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // CARDID and sendCodeType must be set before checkExemptPWD, because its success
                // callback copies both into the next screen's intent.
                CARDID = "0";
                sendCodeType = SendCodeType.ACCOUNT_PAY;
                presenter.checkExemptPWD(ORDNO, "", "120001", "", "", PRODUCT_TYPE);
                break;

            case R.id.rl_treasure:// 电费宝
                if (checkHavePayModeLimition()) {
                    showPaymentLimitAlert();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                CARDID = "1";
                sendCodeType = SendCodeType.ACCOUNT_PAY;
                presenter.checkExemptPWD(ORDNO, "", "120010", "", "", PRODUCT_TYPE);
                break;

            case R.id.tv_jfy_gotodredge:
                // paras is the Bundle inherited from BaseActivity; it is created here on first use
                // so invokeActivity always gets a bundle.
                if (paras == null) {
                    paras = new Bundle();
                }
                invokeActivity(TressureWebActivity.class, null, paras, RC_JFY);
                break;

            case R.id.rl_huoqibao:// 活期宝
                // HQB is allowed when there is no restriction or when the restriction is exactly
                // the PAY_MODE_TREASURE_ONE code; e.g. paymentType "41" blocks it and the toast
                // names WeChat.
                if (checkPayModeAvailable(PAY_MODE_TREASURE_ONE)) {
                    CARDID = "2";
                    sendCodeType = SendCodeType.ACCOUNT_PAY;
                    presenter.checkExemptPWD(ORDNO, "", "120015", "", "", PRODUCT_TYPE);
                } else {
                    showPaymentLimitAlert();
                }
                break;

            case R.id.tv_huoqibao_gotodredge:
                gotodredge(HQB_FLAG);
                break;

            case R.id.rl_payment_add_newcard_for_ele:
                // Adding a card needs the fast-pay mode to be allowed; it starts the bind flow
                // with no result expected, and the card list refreshes when onResume reloads the
                // pay methods.
                if (!checkPayModeAvailable(PAY_MODE_FAST_PAY)) {
                    showPaymentLimitAlert();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                Intent intent = new Intent(this, InputBankCardNumberActivity.class);
                intent.putExtra("BUS_TYPE", "01");
                intent.putExtra("goal", "BD");
                intent.putExtra("AGREEMENT_SOURCE_TYPE", "01");
                startActivity(intent);
                break;

            case R.id.rl_payment_enterprise_for_ele:
                if (!checkHavePayModeLimition()) {
                    Intent intent2 = new Intent();
                    intent2.putExtra("ORDNO", ORDNO);
                    intent2.setClass(context, EnterprisePayActivity.class);
                    // Its outcome comes back as a result code: the processing and success codes
                    // are passed up to the caller, and the return-to-this-screen code only shows a
                    // retry toast.
                    startActivityForResult(intent2, ELE_ENTERPRISE);
                } else {
                    showPaymentLimitAlert();
                }
                break;

            case R.id.rl_payment_fast_pay_for_ele:

                if (checkPayModeAvailable(PAY_MODE_MOBILE_ONLONE_BANK)) {
                    if (paras == null)
                        paras = new Bundle();
                    invokeActivity(FastPayChoiceBankActivity.class, null, paras, 0);
                } else {
                    showPaymentLimitAlert();
                }
                break;

            case R.id.rl_treasure_third:// JFY3
                if (checkHavePayModeLimition()) {
                    showPaymentLimitAlert();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                CARDID = "3";
                sendCodeType = SendCodeType.ACCOUNT_PAY;
                presenter.checkExemptPWD(ORDNO, "", "120026", "", "", PRODUCT_TYPE);
                break;

            case R.id.tv_treasure_third_gotodredge:// JFY3未开通
                gotodThreasureThrid(JFY3_FLAG);
                break;

            case R.id.rl_dc_pay:
                if (checkHavePayModeLimition()) {
                    showPaymentLimitAlert();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Passes the whole pay-method response, which is Serializable or Parcelable since
                // putExtra accepts it, so the DC list screen can build its choices without another
                // request.
                Intent intent2 = new Intent();
                intent2.putExtra("payWayResponse", payWayResponse);
                intent2.putExtra("ORDERAMOUNT", ORDERAMOUNT);
                intent2.putExtra("ORDNO", ORDNO);
                intent2.setClass(this, PayDCListActivity.class);
                startActivityForResult(intent2, 1015);
                break;

            case R.id.rl_wx_pay:
                if (checkPayModeAvailable(PAY_MODE_WX)) {
                    // Only asks for the WeChat SDK parameters here; the payment itself starts in
                    // successPayTypeWx when the presenter answers.
                    presenter.getWXPaymentParam(ORDNO, "SDK");
                } else {
                    showPaymentLimitAlert();
                }
                break;
            case R.id.rl_pay_by_other:
                Intent intent3 = new Intent(this, PayByOtherActivity.class);
                intent3.putExtra("ORDNO", ORDNO);
                startActivity(intent3);
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * True whenever the order carries any pay mode restriction, whatever its value.
     */
    private boolean checkHavePayModeLimition() {
        return !TextUtils.isEmpty(paymentType);
    }

    /**
     * True when there is no restriction or the restriction equals target; a null or empty
     * paymentType allows everything.
     */
    private boolean checkPayModeAvailable(String target) {
        return TextUtils.isEmpty(this.paymentType) || this.paymentType.equals(target);
    }

    /**
     * Builds the toast from the restricted mode code; e.g. paymentType "54" yields the fast-pay
     * wording inside the fixed prefix and suffix, and an unlisted code gets the unknown-method
     * wording.
     */
    private void showPaymentLimitAlert() {
        String typeDesc = "包含仅支持";
        if (PAY_MODE_WX.equals(this.paymentType)) {
            typeDesc += "微信支付";
        } else if (PAY_MODE_ALI.equals(this.paymentType)) {
            typeDesc += "支付宝支付";
        } else if (PAY_MODE_MOBILE_ONLONE_BANK.equals(this.paymentType)) {
            typeDesc += "银行快付支付";
        } else if (PAY_MODE_FAST_PAY.equals(this.paymentType)) {
            typeDesc += "快捷支付";
        } else if (PAY_MODE_TREASURE_ONE.equals(this.paymentType)) {
            typeDesc += "交费盈一号支付";
        } else {
            typeDesc += "未知支付方式";
        }
        typeDesc += "的优惠券";
        alertToast(typeDesc);
    }

    /**
     * Only FLAG "2" does anything. The stored RELFLG is folded into IS_IDENTITY: "2", "3" or "4"
     * become "1", "1" or "9" become "0", and any other value, null included, is placed in the JSON
     * as it is. For example RELFLG "3" gives {"IS_IDENTITY":"1","ELECTRIC_PAGE":"closeWebView"} in
     * the URL.
     */
    private void gotodThreasureThrid(String FLAG) {
        if ("2".equals(FLAG)) {// 未开通
            String RELFLG = SharePreStore.get(this, "RELFLG");
            String IS_IDENTITY = RELFLG;
            if ("2".equals(RELFLG) || "3".equals(RELFLG) || "4".equals(RELFLG)) {
                IS_IDENTITY = "1";
            } else if ("1".equals(RELFLG) || "9".equals(RELFLG)) {
                IS_IDENTITY = "0";
            }

            String url = PropertiesUtil.getConfigProperties("HLWJR_IP")
                    + "cgb/financial_supervise.html?data={\"IS_IDENTITY\":\"" + IS_IDENTITY
                    + "\",\"ELECTRIC_PAGE\":\"closeWebView\"}";

            Intent intent = new Intent();
            intent.setClass(this.getContext(), AllH5Activity.class);
            intent.putExtra("URL", url);
            intent.putExtra("BOOLEAN_TITLE", true);
            intent.putExtra("TITLE_NAME", "");
            intent.putExtra("BOOLEAN_ALL_CREDENTIALS", true);
            startActivity(intent);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Takes over the hardware back key with the same rules as the back image, and returns true
        // so the default finish doesn't also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {// 物理返回
            if (isEle) {
                showCustomDialog(this, "您的订单将被取消，如使用电费红包和积分抵扣将在30分钟内退回", "继续支付", "退出支付", "提示", new PrompfDialog
                        .UpdateOnclickListener() {
                    @Override
                    public void BtnYesOnClickListener(View v) {

                    }

                    @Override
                    public void BtnCancleOnClickListener(View v) {
                        delete2(SALE_ORDER_ID);
                    }

                    @Override
                    public void dismiss() {

                    }
                });
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void successCheckExemptPWD(ExemptPWDResponse response) {
        // Builds the intent for the password step and keeps it as tempIntent so the fingerprint
        // paths can reuse it. PAY_MARK "4" with finger pay turned on branches to fingerprint
        // before the flags below are added, so the fingerprint fallback starts the password screen
        // without CLEAR_TOP and SINGLE_TOP.
        if (success(response)) {
            Intent intent = new Intent();
            intent.putExtra("ORDNO", ORDNO);
            intent.putExtra("SALE_ORDER_ID", SALE_ORDER_ID);
            intent.putExtra("ORDERAMOUNT", ORDERAMOUNT);
            intent.putExtra("PAY_MARK", response.getData().getPAY_MARK());
            intent.putExtra("TXNID", response.getData().getTXNID());
            TXNID = response.getData().getTXNID();
            intent.putExtra("CARDID", CARDID);
            intent.putExtra("sendCodeType", sendCodeType.name());
            intent.putExtra("MBL_NO", SharePreStore.get(context, "tempUserId"));
            intent.putExtra("SALE_PAY_ID", SALE_PAY_ID);
            intent.putExtra("TXNTYPE", TXNTYPE);
            tempIntent = intent;

            // The warning and the fingerprint branch are separate checks, so a "1" FINGER_WARN
            // still shows its toast when PAY_MARK then sends the user to the password screen.
            if ("1".equals(response.getData().getFINGER_WARN()) && isNeedSuportFingerPay) {
                alertToast("支付密码变更，指纹支付暂时锁定，支付成功后将重新启用");
            }

            if ("4".equals(response.getData().getPAY_MARK()) && isNeedSuportFingerPay) {
                showFingerPrint();
                return;
            }

            intent.addFlags(android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | android.content.Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // PAY_MARK "3" opens the set-password screen and any other mark opens the
            // enter-password screen; both use request code 1, and their outcome comes back through
            // onActivityResult by result code.
            if ("3".equals(response.getData().getPAY_MARK())) {
                intent.setClass(this, PaySetPwdActivity.class);
                startActivityForResult(intent, 1);
            } else {
                intent.setClass(this, PayHavePwdActivity.class);
                startActivityForResult(intent, 1);
            }

        }
    }

    @Override
    public void successCheckQuickUpdate(QuickUpdateResponse response) {
        // ISNEWOPEN "0" means the card can go straight to the exempt-password check with the card
        // id; any other value first sends the card holder fields to CardUpdateActivity under
        // request code 999.
        if (success(response)) {
            QuickUpdateBean data = response.getData();
            if ("0".equals(data.getISNEWOPEN())) {
                presenter.checkExemptPWD(ORDNO, CARDID, "120003", "", "", PRODUCT_TYPE);
            } else {
                paras.putString("ID_NO", data.getID_NO());
                paras.putString("MBL_NO", data.getMBL_NO());
                paras.putString("CRDHOLDERNM", data.getCRDHOLDERNM());
                paras.putString("BNKCRDNO", data.getBNKCRDNO());
                paras.putString("BNKNO", data.getBNKNO());
                paras.putString("BNKNM", data.getBNKNM());
                paras.putString("CRDTYP", data.getCRDTYP());
                paras.putString("CARDID", CARDID);
                invokeActivity(CardUpdateActivity.class, null, paras, 999);
            }
        }
    }


    /**
     * The balance row shows only when the caller allows it and the server's YEZF flag is "1". The
     * amounts are compared as whole numbers, so with a balance of 50 and an order of 80 the "not
     * enough" row replaces the payable one.
     */
    private void initBALANCE(PayWayResponse payWayResponse, String BALANCE, long ORDERAMOUNTLL, long balance) {
        tv_balance.setText("余额  " + MoneyUtil.getBalanceDisplay(BALANCE, 2) + "元");
        tv_balanceNotEnough.setText("余额  " + MoneyUtil.getBalanceDisplay(BALANCE, 2) + "元（余额不足）");
        if (UserAccountBalance) {
            if ("1".equals(payWayResponse.getData().getPAY_WAY().getYEZF())) {
                if (balance < ORDERAMOUNTLL) {// 余额
                    rl_balance.setVisibility(View.GONE);
                    rl_balanceNotEnough.setVisibility(View.VISIBLE);
                } else {
                    rl_balance.setVisibility(View.VISIBLE);
                    rl_balanceNotEnough.setVisibility(View.GONE);
                }
            } else {
                rl_balance.setVisibility(View.GONE);
                rl_balanceNotEnough.setVisibility(View.GONE);
            }
        } else {
            rl_balance.setVisibility(View.GONE);
            rl_balanceNotEnough.setVisibility(View.GONE);
        }
    }


    @Override
    public void successGetPayMethod(PayWayResponse payWayResponse) {
        // Runs after every onResume, after an HQB signing and after a matching bus event, so every
        // init helper must set each row's visibility again rather than assume a starting state.
        if (success(payWayResponse)) {
            this.payWayResponse = payWayResponse;
            String BALANCE = payWayResponse.getData().getBALANCE();// 余额
            String DFB_BLA = payWayResponse.getData().getDFB_BLA();// 电费宝余额
            String DFB_FLAG = payWayResponse.getData().getDFB_FLAG();// 电费宝开通标志
            String JFY1_BLA = payWayResponse.getData().getJFY1_BLA();// 活期宝 余额
            HQB_FLAG = payWayResponse.getData().getJFY1_FLAG();// 活期宝开通标志

            String JFY1_DAY_AVAILABLE_AMT = payWayResponse.getData().getJFY1_DAY_AVAILABLE_AMT();
            JFY3_FLAG = payWayResponse.getData().getJFY3_FLAG();
            String JFY3_DAY_AVAILABLE_AMT = payWayResponse.getData().getJFY3_DAY_AVAILABLE_AMT();
            String JFY3_BLA = payWayResponse.getData().getJFY3_BLA();
            // Empty balances default to "0" so the BigDecimal parsing below doesn't throw
            // NumberFormatException; ORDERAMOUNT has no such default.
            if (TextUtils.isEmpty(BALANCE)) {
                BALANCE = "0";
            }
            if (TextUtils.isEmpty(DFB_BLA)) {
                DFB_BLA = "0";
            }
            if (TextUtils.isEmpty(JFY1_BLA)) {
                JFY1_BLA = "0";
            }
            if (TextUtils.isEmpty(JFY3_BLA)) {
                JFY3_BLA = "0";
            }

            // longValue drops any fraction, so "80.9" compares as 80; every balance check in the
            // helpers works on these truncated values.
            long MOUNTALL = new BigDecimal(ORDERAMOUNT).longValue();
            long DFbalance = new BigDecimal(DFB_BLA).longValue();// 电费宝
            long balance = new BigDecimal(BALANCE).longValue();// 余额
            long HQbalance = new BigDecimal(JFY1_BLA).longValue();// 活期宝
            long treasureThrid = new BigDecimal(JFY3_BLA).longValue();// JFY3

            // ---------------------------------余额---------------------------------//
            initBALANCE(payWayResponse, BALANCE, MOUNTALL, balance);
            // ---------------------------------余额---------------------------------//


            // ---------------------------------活期宝---------------------------------//
            initHQB(payWayResponse, JFY1_BLA, JFY1_DAY_AVAILABLE_AMT, MOUNTALL, HQbalance);
            // ---------------------------------活期宝---------------------------------//


            // ---------------------------------电费宝---------------------------------//
            initDFB(payWayResponse, DFB_BLA, DFB_FLAG, MOUNTALL, DFbalance);
            // ---------------------------------电费宝---------------------------------//


            // ---------------------------------JFY3---------------------------------//
            initJFY3(payWayResponse, JFY3_DAY_AVAILABLE_AMT, JFY3_BLA, MOUNTALL, treasureThrid);
            // ---------------------------------JFY3---------------------------------//


            // ---------------------------------DC支付---------------------------------//
            initDCZF(payWayResponse);
            // ---------------------------------DC支付---------------------------------//


            // ---------------------------------微信支付---------------------------------//
            initWXZFUI(payWayResponse);
            // ---------------------------------微信支付---------------------------------//

            // ---------------------------------代付---------------------------------//
            initPayForMeUI(payWayResponse);
            // ---------------------------------代付---------------------------------//

            // ---------------------------------闪电融---------------------------------//
            initSDRUI(payWayResponse);
            // ---------------------------------闪电融---------------------------------//

            // ---------------------------------银行快付---------------------------------//
            initYHKFUI(payWayResponse);
            // ---------------------------------银行快付---------------------------------//

            // ---------------------------------企业支付---------------------------------//
            initGHYQFUI(payWayResponse);
            // ---------------------------------企业支付---------------------------------//

            // ---------------------------------快捷支付---------------------------------//
            initKJZFUI(payWayResponse);
            // ---------------------------------快捷支付---------------------------------//
        }
    }


    /**
     * For an opened JFY3 (flag "1") the checks run in order. The normal row shows only if the
     * balance covers the order and a day limit is present and not exceeded. With a balance of 500,
     * an order of 300 and a limit of 200, the out-of-limit row shows. An empty limit also shows
     * the unavailable row with a blank limit, and flag "2" shows the not-opened link.
     */
    private void initJFY3(PayWayResponse payWayResponse, String JFY3_DAY_AVAILABLE_AMT, String JFY3_BLA, long
            MOUNTALL, long treasureThrid) {
        if (TextUtils.isEmpty(JFY3_DAY_AVAILABLE_AMT)) {
            format_day_limit = String.format(payablebanlance, "  ");
            JFY3_DAY_AVAILABLE_AMT = "";
        } else {
            format_day_limit = String.format(payablebanlance, MoneyUtil.getBalanceDisplay(JFY3_DAY_AVAILABLE_AMT, 2));
        }
        tv_treasure_third_yue.setText("余额  " + MoneyUtil.getBalanceDisplay(JFY3_BLA, 2) + "元 " + format_day_limit);
        if (useTreasureThird) {
            if ("1".equals(payWayResponse.getData().getPAY_WAY().getJFY3())) {
                if ("1".equals(JFY3_FLAG)) {
                    rl_treasure_third_notdredge.setVisibility(View.GONE);
                    if (useTreasureThird && treasureThrid < MOUNTALL) {
                        // 余额不足显示
                        rl_treasure_third_notenough.setVisibility(View.VISIBLE);
                        rl_treasure_third.setVisibility(View.GONE);
                        tv_treasure_third_notenough.setText(Html.fromHtml("余额  " + MoneyUtil.getBalanceDisplay(JFY3_BLA, 2) +
                                "元 " + format_day_limit + banlanceNotEnough));
                    } else if (useTreasureThird && treasureThrid >= MOUNTALL) {
                        if (TextUtils.isEmpty(JFY3_DAY_AVAILABLE_AMT)) {
                            rl_treasure_third_notenough.setVisibility(View.VISIBLE);
                            rl_treasure_third.setVisibility(View.GONE);
                            tv_treasure_third_notenough.setText("余额  " + MoneyUtil.getBalanceDisplay(JFY3_BLA, 2) +
                                    "元 " + format_day_limit);
                        } else if (!TextUtils.isEmpty(JFY3_DAY_AVAILABLE_AMT) && MOUNTALL >
                                new BigDecimal(JFY3_DAY_AVAILABLE_AMT).longValue()) {
                            rl_treasure_third_notenough.setVisibility(View.VISIBLE);
                            rl_treasure_third.setVisibility(View.GONE);
                            tv_treasure_third_notenough.setText(Html.fromHtml("余额  " +
                                    MoneyUtil.getBalanceDisplay(JFY3_BLA, 2) + "元 " + format_day_limit +
                                    outofpayable));
                        } else if (!TextUtils.isEmpty(JFY3_DAY_AVAILABLE_AMT) && MOUNTALL <= new
                                BigDecimal(JFY3_DAY_AVAILABLE_AMT).longValue()) {
                            rl_treasure_third_notenough.setVisibility(View.GONE);
                            rl_treasure_third.setVisibility(View.VISIBLE);
                        }
                    }
                } else if ("2".equals(JFY3_FLAG)) {
                    rl_treasure_third.setVisibility(View.GONE);
                    rl_treasure_third_notenough.setVisibility(View.GONE);
                    rl_treasure_third_notdredge.setVisibility(View.VISIBLE);
                    tv_treasure_third_gotodredge.setText(R.string.treasure_not_open);
                }

            } else {// 暂时不能使用
                rl_treasure_third.setVisibility(View.GONE);
                rl_treasure_third_notenough.setVisibility(View.GONE);
                rl_treasure_third_notdredge.setVisibility(View.GONE);
            }
        } else {// 用户不让显示（单子上不显示）
            rl_treasure_third.setVisibility(View.GONE);
            rl_treasure_third_notenough.setVisibility(View.GONE);
            rl_treasure_third_notdredge.setVisibility(View.GONE);
        }
    }

    /**
     * Same checks as initJFY3, but with the HQB flag values shifted: "2" means opened and is
     * checked against balance and day limit, "1" means not opened, and "3" means not signed, which
     * shows the link with the sign-now label. gotodredge uses the same "1" and "3" values to pick
     * the open or sign URL.
     */
    private void initHQB(PayWayResponse payWayResponse, String JFY1_BLA, String JFY1_DAY_AVAILABLE_AMT, long MOUNTALL
            , long HQbalance) {
        if (TextUtils.isEmpty(JFY1_DAY_AVAILABLE_AMT)) {
            format_day_limit = String.format(payablebanlance, "  ");
            JFY1_DAY_AVAILABLE_AMT = "";
        } else {
            format_day_limit = String.format(payablebanlance, MoneyUtil.getBalanceDisplay(JFY1_DAY_AVAILABLE_AMT, 2));
        }
        tv_huoqibao_yue.setText("余额  " + MoneyUtil.getBalanceDisplay(JFY1_BLA, 2) + "元 " + format_day_limit);
        if (UseHQBPay) {
            if ("1".equals(payWayResponse.getData().getPAY_WAY().getJFY1())) {
                if ("3".equals(HQB_FLAG)) {
                    rl_huoqibao.setVisibility(View.GONE);
                    rl_huoqibao_notenough.setVisibility(View.GONE);
                    rl_huoqibao_notdredge.setVisibility(View.VISIBLE);
                    tv_huoqibao_gotodredge.setText("立即签约");
                } else if ("2".equals(HQB_FLAG)) {
                    rl_huoqibao_notdredge.setVisibility(View.GONE);
                    if (UseHQBPay && HQbalance < MOUNTALL) {
                        // 活期宝余额不足显示
                        rl_huoqibao_notenough.setVisibility(View.VISIBLE);
                        rl_huoqibao.setVisibility(View.GONE);
                        tv_huoqibao_notenough.setText(Html.fromHtml("余额  " + MoneyUtil.getBalanceDisplay(JFY1_BLA, 2) +
                                "元 " + format_day_limit + banlanceNotEnough));
                    } else if (UseHQBPay && HQbalance >= MOUNTALL) {
                        if (TextUtils.isEmpty(JFY1_DAY_AVAILABLE_AMT)) {
                            rl_huoqibao_notenough.setVisibility(View.VISIBLE);
                            rl_huoqibao.setVisibility(View.GONE);
                            tv_huoqibao_notenough.setText("余额  " + MoneyUtil.getBalanceDisplay(JFY1_BLA, 2) + "元 " + format_day_limit);
                        } else if (!TextUtils.isEmpty(JFY1_DAY_AVAILABLE_AMT) && MOUNTALL > new BigDecimal
                                (JFY1_DAY_AVAILABLE_AMT).longValue()) {
                            rl_huoqibao_notenough.setVisibility(View.VISIBLE);
                            rl_huoqibao.setVisibility(View.GONE);
                            tv_huoqibao_notenough.setText(Html.fromHtml("余额  " + MoneyUtil.getBalanceDisplay(JFY1_BLA, 2) +
                                    "元 " + format_day_limit + outofpayable));
                        } else if (!TextUtils.isEmpty(JFY1_DAY_AVAILABLE_AMT) && MOUNTALL <= new BigDecimal
                                (JFY1_DAY_AVAILABLE_AMT).longValue()) {
                            rl_huoqibao_notenough.setVisibility(View.GONE);
                            rl_huoqibao.setVisibility(View.VISIBLE);
                        }
                    }
                } else if ("1".equals(HQB_FLAG)) {
                    rl_huoqibao.setVisibility(View.GONE);
                    rl_huoqibao_notenough.setVisibility(View.GONE);
                    rl_huoqibao_notdredge.setVisibility(View.VISIBLE);
                    tv_huoqibao_gotodredge.setText(R.string.treasure_not_open);
                }
            } else {// 暂时不能使用
                rl_huoqibao.setVisibility(View.GONE);
                rl_huoqibao_notenough.setVisibility(View.GONE);
                rl_huoqibao_notdredge.setVisibility(View.GONE);
            }
        } else {// 用户不让显示（单子上不显示）
            rl_huoqibao.setVisibility(View.GONE);
            rl_huoqibao_notenough.setVisibility(View.GONE);
            rl_huoqibao_notdredge.setVisibility(View.GONE);
        }
    }

    /**
     * DFB_FLAG "0" shows the not-opened row and "1" picks between payable and "not enough" by
     * comparing the truncated balance with the order; other flags leave visibility unchanged.
     */
    private void initDFB(PayWayResponse payWayResponse, String DFB_BLA, String DFB_FLAG, long MOUNTALL, long
            DFbalance) {
        tv_treasure.setText("余额  " + MoneyUtil.getBalanceDisplay(DFB_BLA, 2) + "元");
        tv_treasureNotEnough.setText("余额  " + MoneyUtil.getBalanceDisplay(DFB_BLA, 2) + "元（余额不足）");
        if (UseTreasurePay) {
            if ("1".equals(payWayResponse.getData().getPAY_WAY().getJFY2())) {
                if ("0".equals(DFB_FLAG)) {
                    rl_treasure_notdredge.setVisibility(View.VISIBLE);
                    rl_treasure.setVisibility(View.GONE);
                    rl_treasureNotEnough.setVisibility(View.GONE);
                } else if ("1".equals(DFB_FLAG)) {
                    rl_treasure_notdredge.setVisibility(View.GONE);
                    if (UseTreasurePay && DFbalance < MOUNTALL) {// 电费宝
                        rl_treasure.setVisibility(View.GONE);
                        rl_treasureNotEnough.setVisibility(View.VISIBLE);
                    } else {
                        rl_treasure.setVisibility(View.VISIBLE);
                        rl_treasureNotEnough.setVisibility(View.GONE);
                    }
                }
            } else {// 暂时不能使用
                rl_treasure.setVisibility(View.GONE);
                rl_treasureNotEnough.setVisibility(View.GONE);
                rl_treasure_notdredge.setVisibility(View.GONE);
            }

        } else {// 用户不让显示（单子上不显示）
            rl_treasure.setVisibility(View.GONE);
            rl_treasureNotEnough.setVisibility(View.GONE);
            rl_treasure_notdredge.setVisibility(View.GONE);
        }
    }


    private void initDCZF(PayWayResponse payWayResponse) {
        // DC pay is offered only on electricity orders; the server image, when given, replaces the
        // bank2_ic placeholder in the row icon.
        if (isEle && "1".equals(payWayResponse.getData().getPAY_WAY().getDCZF())) {
            rl_dc_pay.setVisibility(View.VISIBLE);
            String imageStr = payWayResponse.getData().getDC_IMG();
            if (!TextUtils.isEmpty(imageStr)) {
                ImageView img = (ImageView) findViewById(R.id.img_dc_pay);
                AsynImageLoader.getInstance().showBankImageAsyn(img, imageStr, R.drawable.bank2_ic);
            }
        } else {
            rl_dc_pay.setVisibility(View.GONE);
        }
    }

    private void initPayForMeUI(PayWayResponse payWayResponse) {
        if ("1".equals(payWayResponse.getData().getPAY_WAY().getBWF())) {
            rl_pay_by_other.setVisibility(View.VISIBLE);
            String imageStr = payWayResponse.getData().getBWF_IMG();
            if (!TextUtils.isEmpty(imageStr)) {
                ImageView img = (ImageView) findViewById(R.id.img_pay_by_other);
                AsynImageLoader.getInstance().showBankImageAsyn(img, imageStr, R.drawable.bank2_ic);
            }
        } else {
            rl_pay_by_other.setVisibility(View.GONE);
        }
    }

    private void initWXZFUI(PayWayResponse payWayResponse) {
        // WeChat is offered when the server allows it and the order is either electricity or a
        // collection payment.
        if ("1".equals(payWayResponse.getData().getPAY_WAY().getWXZF()) && (isEle || payCollectionFlag)) {
            rl_wx_pay.setVisibility(View.VISIBLE);
            String imageStr = payWayResponse.getData().getWX_IMG();
            if (!TextUtils.isEmpty(imageStr)) {
                ImageView img = (ImageView) findViewById(R.id.img_wx_pay);
                AsynImageLoader.getInstance().showBankImageAsyn(img, imageStr, R.drawable.bank2_ic);
            }
        } else {
            rl_wx_pay.setVisibility(View.GONE);
        }
    }

    private void initGHYQFUI(PayWayResponse payWayResponse) {
        // Can only hide the enterprise row; showing it depends on setView's consumer sort code
        // check.
        if (!"1".equals(payWayResponse.getData().getPAY_WAY().getGHYQF())) {
            rl_enterprise.setVisibility(View.GONE);
        }
    }

    private void initKJZFUI(PayWayResponse payWayResponse) {
        // When quick pay is allowed the bound-card list is loaded over the network; the list and
        // add-card rows keep the visibility that setView gave them.
        if ("1".equals(payWayResponse.getData().getPAY_WAY().getKJZF())) {
            qBindedCard();
        } else {
            lv_quickbank.setVisibility(View.GONE);
            rl_addCard.setVisibility(View.GONE);
        }
    }

    private void initYHKFUI(PayWayResponse payWayResponse) {
        // Like the enterprise row, this only hides; bank fast pay is shown by setView from
        // UserBankFastPay.
        if (!"1".equals(payWayResponse.getData().getPAY_WAY().getYHKF())) {
            rl_fastPay.setVisibility(View.GONE);
        }
    }

    /**
     * With SDR status "2", the order amount is compared with the available amount to install
     * either a paying click handler or one that only toasts. Status "1" underlines a get-limit
     * link, and other statuses hide the row. Neither active branch sets the row visible, so it
     * still relies on setView.
     */
    private void initSDRUI(PayWayResponse payWayResponse) {
        if ("1".equals(payWayResponse.getData().getPAY_WAY().getSDR())) {
            if ("2".equals(payWayResponse.getData().getSDR_STATUS())) {// 已签约，显示额度可用
                long sdrAvailableAmtLong = new BigDecimal(payWayResponse.getData().getSDR_AVAILABLE_AMT()).longValue();// 闪电融可用剩余额度
                TextView txt_sdr_desc = (TextView) rl_flashPay.findViewById(R.id.txt_flash_pay_desc);
                long ORDERAMOUNTLL = new BigDecimal(ORDERAMOUNT).longValue();
                if (ORDERAMOUNTLL <= sdrAvailableAmtLong) {// 额度满足
                    txt_sdr_desc.setText("可用额度 " + MoneyUtil.fenToYuan(payWayResponse.getData().getSDR_AVAILABLE_AMT()) +
                            "元");
                    // The handler is replaced on each response, so a later response with a lower
                    // limit switches the row to the not-enough handler. The 1000 ms guard stops a
                    // double tap from sending two sdrPay requests.
                    rl_flashPay.setOnClickListener(v -> {
                        if (OnClickUtil.isFastDoubleClick(1000)) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                        presenter.sdrPay(ORDNO);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });
                } else {// 额度不满足
                    txt_sdr_desc.setText("额度不足");
                    rl_flashPay.setOnClickListener(v -> {
                        toastUtil.show("额度不足");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });
                }
                String imageStr = payWayResponse.getData().getSDR_IMG();
                if (!TextUtils.isEmpty(imageStr)) {
                    ImageView img = (ImageView) rl_flashPay.findViewById(R.id.img_flash_pay);
                    AsynImageLoader.getInstance().showBankImageAsyn(img, imageStr, R.drawable.bank2_ic);
                }
            } else if ("1".equals(payWayResponse.getData().getSDR_STATUS())) {// 未签约，显示获取额度入口
                TextView txt_sdr_desc = (TextView) rl_flashPay.findViewById(R.id.txt_flash_pay_desc);
                txt_sdr_desc.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                txt_sdr_desc.getPaint().setAntiAlias(true);// 抗锯齿
                txt_sdr_desc.setText("获取额度");
                txt_sdr_desc.setTextColor(Color.parseColor("#08aaef"));

                // The link opens through the shared home-menu logic with fixed link type, login
                // way and channel values; the path comes from SDR_NOTIFY_URL in the response
                // captured by this lambda.
                rl_flashPay.setOnClickListener(v -> {
                    if (OnClickUtil.isFastDoubleClick(1000)) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    HomeCardBean.HomeCardMenu menus = new HomeCardBean.HomeCardMenu();
                    menus.setLINK_TYPE("02");
                    menus.setLOGIN_WAY("03");
                    menus.setCHANNEL_CODE("jrkjy_dfjr_ded");
                    menus.setWEB_VIEW_ID("deb://business.dlb.com/outlink?type=0001&title=闪电融");
                    menus.setPATH_LINK(payWayResponse.getData().getSDR_NOTIFY_URL());
                    HomeMenusHelper.mainMenusLogic(this, menus);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });

                String imageStr = payWayResponse.getData().getSDR_IMG();
                if (!TextUtils.isEmpty(imageStr)) {
                    ImageView img = (ImageView) rl_flashPay.findViewById(R.id.img_flash_pay);
                    AsynImageLoader.getInstance().showBankImageAsyn(img, imageStr, R.drawable.bank2_ic);
                }
            } else {// 暂时不能使用
                rl_flashPay.setVisibility(View.GONE);
            }
        } else {
            rl_flashPay.setVisibility(View.GONE);
        }
    }

    @Override
    public void signHuoQiBaoSuccess(SignHQBResponse signHQBResponse) {
        // A successful signing reloads the pay methods, so the HQB row moves from its not-signed
        // state to its balance state.
        if (success(signHQBResponse)) {
            presenter.getPayWay2("A001", "ELECTRICITY", PAY_FOR_ME);
        }
    }

    @Override
    public void successPayTypeWx(wxPayBean wxPayResponse) {
        WXPay.init(context, "YOUR_WECHAT_APP_ID");
        // Only a successful SDK payment queries the order result; error and cancel just toast and
        // leave the user on this screen to choose again.
        WXPay.getInstance().doPay(wxPayResponse.getPAY_PARAM(), new WXPay.WXPayResultCallBack() {
            @Override
            public void onSuccess() {
                presenter.queryresultmsg(ORDNO);
            }

            @Override
            public void onError(int error_code) {
                toastUtil.show("支付失败");
            }

            @Override
            public void onCancel() {
                toastUtil.show("取消支付");
            }
        });
    }

    @Override
    public void queryresultmsgSuccess(ApiResponse<QueryPayResultBean> payResultBeanApiResponse) {
        // Copies the paid amounts and time into the result only when data is present, then closes
        // with the ELE_ABCDC_SUCCESSED result code either way.
        Intent intent = new Intent();
        if (payResultBeanApiResponse.getData() != null) {
            intent.putExtra("COMP_DATE", payResultBeanApiResponse.getData().getTITLE_TIME());
            intent.putExtra("TOTAL_AMOUNT", payResultBeanApiResponse.getData().getTOTAL_AMOUNT());
            intent.putExtra("ORDERAMOUNT", payResultBeanApiResponse.getData().getPAY_AMOUNT());
            intent.putExtra("POWER_WALDUC_AMOUNT", payResultBeanApiResponse.getData().getWALDUC_AMOUNT());
            intent.putExtra("MINUS_AMOUNT", payResultBeanApiResponse.getData().getMINUS_AMOUNT());
            intent.putExtra("PAYORDERID", ORDNO);
        }
        setResult(ResultCodeManage.ELE_ABCDC_SUCCESSED, intent);
        finish();
    }

    @Override
    public void queryresultmsgFailed() {
        // A failed result query also closes with ELE_ABCDC_SUCCESSED, but the intent carries no
        // extras.
        Intent intent = new Intent();
        setResult(ResultCodeManage.ELE_ABCDC_SUCCESSED, intent);
        finish();
    }

    /**
     * Needs payWayResponse to be set; flag "1" opens JFY1_OPEN_URL and "3" opens JFY1_SIGN_URL in
     * the H5 route with sharing and title off, and any other flag does nothing.
     */
    public void gotodredge(String FLAG) {
        if ("1".equals(FLAG)) {// 未开通
            ARouter.getInstance().build("/business/allh5")
                    .withString("URL", payWayResponse.getData().getJFY1_OPEN_URL())
                    .withBoolean("BOOLEAN_TITLE", false)
                    .withBoolean("BOOLEAN_ALL_CREDENTIALS", true)
                    .withBoolean("showShare", false)
                    .navigation();
        } else if ("3".equals(FLAG)) {// 未签约
            ARouter.getInstance().build("/business/allh5")
                    .withString("URL", payWayResponse.getData().getJFY1_SIGN_URL())
                    .withBoolean("BOOLEAN_TITLE", false)
                    .withBoolean("BOOLEAN_ALL_CREDENTIALS", true)
                    .withBoolean("showShare", false)
                    .navigation();
        }
    }

    /**
     * Called after each card list load because the adapter is created again and loses its
     * listeners. Both handlers check the fast-pay restriction first, then set selectModel, CARDID
     * and sendCodeType before any request that will read them.
     */
    private void adapterSetOnItemClick() {
        adapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The 400 ms guard drops repeat taps but still reports them to the tracker.
                if (OnClickUtil.isFastDoubleClick(400)) {
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    return;
                }
                if (!checkPayModeAvailable(PAY_MODE_FAST_PAY)) {
                    showPaymentLimitAlert();
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    return;
                }
                selectModel = list.get(position);
                CARDID = list.get(position).getBIND_CRD_ID();
                sendCodeType = SendCodeType.QUICK_PAY;
                presenter.checkQuickUpdate(CARDID);
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }

        });

        adapter.setOnClickOpenBtnListener(new QuickBankListAdapter.ClickOpenBtnListener() {
            @Override
            public void clickListener(QuickBankListAdapter.ViewHolder v, final int position, final int OtherPosition) {
                if (!checkPayModeAvailable(PAY_MODE_FAST_PAY)) {
                    showPaymentLimitAlert();
                    return;
                }
                selectModel = list.get(position);
                CARDID = list.get(position).getBIND_CRD_ID();
                sendCodeType = SendCodeType.QUICK_PAY;
                if (selectModel != null) {
                    // A QUICKSIGNSHOWFLAG of "0" needs the card's bank details filled in first:
                    // only OtherPosition 0 opens BindingAddMessageActivity under request code
                    // 12389, and other positions do nothing. Any other flag goes straight to the
                    // update check.
                    if ("0".equals(selectModel.getQUICKSIGNSHOWFLAG())) {
                        if (paras == null)
                            paras = new Bundle();
                        if (OtherPosition == 0) {
                            paras.putString("bankNum", selectModel.getBNKNO());
                            paras.putString("bankName", selectModel.getBNKNM());
                            paras.putString("BIND_CRD_ID", selectModel.getBIND_CRD_ID());
                            paras.putString("GUIDE_FLAG", selectModel.getQUICKSIGNSHOWFLAG());
                            paras.putString("CRDNOLAST", selectModel.getCRDNOLAST());
                            paras.putString("BNKPHONE", selectModel.getBNKPHONE());
                            paras.putBoolean("isTxFlag", false);
                            invokeActivity(BindingAddMessageActivity.class, null, paras, 12389);
                        }
                    } else {
                        presenter.checkQuickUpdate(CARDID);
                    }
                } else {
                    presenter.checkQuickUpdate(CARDID);
                }
            }
        });
    }

    /**
     * The dialog can't be cancelled by touching outside or pressing back, so the listener's
     * buttons are the only way out; it isn't shown once the activity is finishing.
     */
    public void showHQBDialog(BaseActivity activity, String title, String message, String leftString, String
            rightString, HQBPrompfDialog.UpdateOnclickListener listener) {
        customDialog = null;
        customDialog = new HQBPrompfDialog(activity, R.style.transparentFrameWindowStyle2, message, leftString, title,
                rightString);
        customDialog.setCanceledOnTouchOutside(false);
        customDialog.setCancelable(false);
        customDialog.setUpdateOnClickListener(listener);
        Window dialogWindow = customDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        if (!isFinishing()) {
            customDialog.show();
        }
    }

    /**
     * Decides by result code only, not request code. The payment, 1001, enterprise and BOC or
     * ABCDC success results are passed on and close the page. DC back becomes 1001, BOC success
     * becomes ELE_ABCDC_SUCCESSED, and BOC processing becomes ELE_ENTERPRISE_PROCESSING.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == ResultCodeManage.PAYMENT_RESULT) {
            setResult(resultCode, data);
            finish();
        } else if (resultCode == 1001) {
            setResult(resultCode, data);
            finish();
        } else if (resultCode == 777) {
            if (data != null) {
                String BINDCARD_ID = data.getStringExtra("BINDCARD_ID");
                presenter.checkQuickUpdate(BINDCARD_ID);
            }
        } else if (resultCode == ELE_ENTERPRISE_PROCESSING) {//电费处理中
            setResult(resultCode, data);
            finish();
        } else if (resultCode == ELE_ENTERPRISE_SUCCESSED) {//电费支付成功
            setResult(resultCode, data);
            finish();
        } else if (resultCode == ELE_ENTERPRISE_TO_PAYCHOOSEACT) {//支付失败后退回到此
            // The enterprise failure code keeps this screen open so the user can pick another
            // method.
            alertToast("支付失败，请稍后再试。");
        } else if (resultCode == DCPayH5Activity.DC_PAY_ACT_BACK) {//DC支付返回
            setResult(1001, data);
            finish();
        } else if (resultCode == ResultCodeManage.ELE_ABCDC_SUCCESSED) {//缴费成功
            setResult(ResultCodeManage.ELE_ABCDC_SUCCESSED, data);
            finish();
        } else if (resultCode == ResultCodeManage.ELE_BOC_SUCCESSED) {// 中行缴费成功
            setResult(ResultCodeManage.ELE_ABCDC_SUCCESSED, data);
            finish();
        } else if (resultCode == ResultCodeManage.ELE_BOC_PROCESSING) {// 中行缴费处理中
            setResult(ELE_ENTERPRISE_PROCESSING, data);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unRegisterObserver();
    }

    /**
     * Web screens announce their result on EleBus; an event whose activityTag matches TAG reloads
     * the pay methods with PRODUCT_TYPE as the first argument. Errors in the stream are only
     * logged.
     */
    private void registerObserver() {
        observable = EleBusUtils.getInstance().register(EleEvent.WebViewActvityResultModel.class);
        observable.subscribe(new Action1<EleEvent.WebViewActvityResultModel>() {
                                 @Override
                                 public void call(EleEvent.WebViewActvityResultModel webViewActvityResultModel) {
                                     if (webViewActvityResultModel != null && !TextUtils.isEmpty(webViewActvityResultModel
                                             .activityTag) && TAG.equals(webViewActvityResultModel.activityTag)) {
                                         presenter.getPayWay2(PRODUCT_TYPE, "ELECTRICITY", PAY_FOR_ME);
                                     }
                                 }
                             }, new Action1<Throwable>() {
                                 @Override
                                 public void call(Throwable throwable) {
                                     throwable.printStackTrace();
                                 }
                             }
        );
    }

    /**
     * Pairs with registerObserver in onDestroy so the bus drops this activity's subscriber.
     */
    private void unRegisterObserver() {
        if (observable != null) {
            EleBusUtils.getInstance().unregister(EleEvent.WebViewActvityResultModel.class, observable);
        }
    }

    @Override
    public void onAuthenticated() {
        //处理后续支付动作
        fingerDialog.dismiss();
        showProgressDialog();
        // Pays with the ORDNO, CARDID and TXNID left by the exempt-password step. A failed call
        // closes the loading dialog and shows the unclear-result dialog instead of a plain error.
        new PayPresenterHelper(context).toPay(ORDNO, CARDID, TXNID, new PayPresenterHelper.PayResultListener() {
            @Override
            public void payResult(PayResponse bean) {
                cancelLoadingDialog();
                if (success(bean)) {
                    Intent intent = new Intent();
                    intent.putExtra("PayResult", bean.getData());
                    // For FE orders the result screen is picked by ORDERSTATUS: "02" success, "01"
                    // or "03" failure, "04" processing. Customer id and name are also saved to
                    // shared preferences. Other orders return PAYMENT_RESULT with ORDNO to the
                    // caller.
                    if (feQueryBean != null) { // 特色缴费，在缴费结果界面带上户号和户名信息
                        if (!TextUtils.isEmpty(feQueryBean.getCUSTOME_ID())) {
                            intent.putExtra("CUSTOME_ID", feQueryBean.getCUSTOME_ID());
                            SharePreStore.save(context, "CUSTOME_ID", feQueryBean.getCUSTOME_ID());


                        }
                        if (!TextUtils.isEmpty(feQueryBean.getCUSTOME_NAME())) {
                            intent.putExtra("CUSTOME_NAME", feQueryBean.getCUSTOME_NAME());
                            SharePreStore.save(context, "CUSTOME_NAME", feQueryBean.getCUSTOME_NAME());
                        }
                        if (!TextUtils.isEmpty(feQueryBean.getUSE_ADDR())) {
                            intent.putExtra("USE_ADDR", feQueryBean.getUSE_ADDR());
                        }
                        if ("02".equals(bean.getData().getORDERSTATUS())) {// 成功
                            if (!TextUtils.isEmpty(ORDNO)) {
                                intent.putExtra("ORDNO", ORDNO);
                            }
                            intent.putExtra("PayChooseActivity_FEResultSuccessActivity",
                                    "PayChooseActivity_FEResultSuccessActivity");
                            intent.setClass(context, FEResultSuccessActivity.class);
                        } else if ("01".equals(bean.getData().getORDERSTATUS())) {// 失败
                            intent.setClass(context, FEResultFailActivity.class);
                        } else if ("03".equals(bean.getData().getORDERSTATUS())) {
                            intent.setClass(context, FEResultFailActivity.class);
                        } else if ("04".equals(bean.getData().getORDERSTATUS())) {// 处理中
                            intent.setClass(context, FEResultProcessingActivity.class);
                        }
                        startActivity(intent);
                        finish();
                    } else {
                        intent.putExtra("ORDNO", ORDNO);
                        setResult(ResultCodeManage.PAYMENT_RESULT, intent);
                        finish();
                    }
                } else {
                    // A header-level failure only shows the server's message and stays on this
                    // screen.
                    alertToast(bean.getHeader().getRepmsg());
                }
            }

            @Override
            public void payFailed(String msg) {
                cancelLoadingDialog();
                toPayFailed();
            }
        });
    }


    @Override
    public void onAuthError() {

    }

    @Override
    public void onAuthFailed() {
        // The count starts at 0 and is checked before it grows, so the first three failures each
        // show the retry dialog and the fourth goes to the password screen.
        if (this.fpAuthCount > 2) {
            if (fingerDialog != null && fingerDialog.isVisible()) {
                fingerDialog.dismiss();
            }
            if (customDialog != null) {
                customDialog.dismiss();
            }
            tempIntent.setClass(this, PayHavePwdActivity.class);
            startActivityForResult(tempIntent, 1);
        } else {
            this.fpAuthCount++;
            if (fingerDialog != null && fingerDialog.isVisible()) {
                fingerDialog.dismiss();
            }
            // Tapping the top image starts a new fingerprint dialog only if none is showing, which
            // prevents stacking two sensor dialogs; the cancel button falls back to the password
            // screen through tempIntent.
            showCustomDialog(this, "再试一次\n通过验证已有指纹进行指纹支付", "取消", "输入密码", "", "setting_safe_finger_print_set_icon",
                    new PrompfDialog
                            .DialogOnClickListener() {

                        @Override
                        public void ImgTopClickListener(View v) {
                            if (fingerDialog == null || fingerDialog.isVisible() == false) {
                                showFingerPrint();
                            }
                        }

                        @Override
                        public void BtnYesOnClickListener(View v) {

                        }

                        @Override
                        public void BtnCancleOnClickListener(View v) {
                            tempIntent.setClass(PayChooseActivity.this, PayHavePwdActivity.class);
                            startActivityForResult(tempIntent, 1);
                        }

                        @Override
                        public void dismiss() {

                        }
                    });
        }
    }

    @Override
    public void cancelDialog() {
        // Confirms leaving fingerprint pay: the yes handler opens the password screen with
        // tempIntent, and the cancel handler dismisses the fingerprint dialog.
        showCustomDialog(this, "确定退出指纹支付吗", "输入密码", "确定", "", new PrompfDialog.UpdateOnclickListener() {
            @Override
            public void BtnYesOnClickListener(View v) {
                tempIntent.setClass(PayChooseActivity.this, PayHavePwdActivity.class);
                startActivityForResult(tempIntent, 1);
            }

            @Override
            public void BtnCancleOnClickListener(View v) {
                fingerDialog.dismiss();
            }

            @Override
            public void dismiss() {

            }
        });
    }

    /**
     * Shows the sensor dialog only if fingerprint pay is switched on, the permission is granted,
     * hardware is present and a finger is enrolled, and the activity isn't destroyed. If any check
     * fails it returns without showing anything.
     */
    public void showFingerPrint() {
        if (SetingUtils.isFingerPrintPayOpen()) {//已开启指纹支付
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT) != PackageManager
                    .PERMISSION_GRANTED) {
                return;
            }

            try {
                fingerprintManager = (FingerprintManager) this.getSystemService(FINGERPRINT_SERVICE);
            } catch (Exception e2) {
                e2.printStackTrace();
                fingerprintManager = null;
            }
            if (fingerprintManager != null && fingerprintManager.isHardwareDetected() && fingerprintManager
                    .hasEnrolledFingerprints()) {
                if (this.isDestroyed()) {
                    //如果activity被销毁，就不做任务操作
                    return;
                }

                fingerDialog = new FingerAuthDialog(this);
                try {
                    crypHelper = new CryptoObjectHelper();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A crypto build failure stops the dialog. The "touch past due." message maps to
                // the fingerprint_modify resource string, and any other message is toasted as it
                // is.
                try {
                    fingerDialog.setCryptoObject(crypHelper.buildCryptoObject());
                } catch (Exception e) {
                    LogUtils.d("---touch crypto exception", e.getMessage());
                    if ("touch past due.".equals(e.getMessage())) {
                        alertToast(ResourceUtils.getInstance(context).getString("fingerprint_modify"));
                    } else {
                        alertToast(e.getMessage());
                    }
                    e.printStackTrace();
                    return;
                }
                fingerDialog.setFingerprintManager(fingerprintManager);
                fingerDialog.show(getFragmentManager(), DIALOG_FRAGMENT_TAG);
            }
        }
    }

    /**
     * A system config switch decides which bound-card API is used; both paths fill list and
     * adapter the same way.
     */
    private void qBindedCard() {
        if (SysConfigPreference.isOldElectricSwitch()) {
            this.qBindedCardOld();
        } else {
            this.qBindedCardNew();
        }
    }

    private void qBindedCardNew() {
        showLoadingDialog();
        ApiRequestParam requestParam = new ApiRequestParam();
        requestParam.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));
        // The new API returns the bare model, so it is wrapped with a correct header to let
        // success() apply the same checks as on the old path.
        NetworkData.qBindedCard(requestParam, new Observer<BankListResultModel>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BankListResultModel bankListResultModel) {
                cancelLoadingDialog();
                BankListResultResponse bankListResultResponse = new BankListResultResponse();
                bankListResultResponse.setData(bankListResultModel);
                bankListResultResponse.setHeader(HttpCompatibleInterfaceTools.getCorrectResponseHeader());
                if (success(bankListResultResponse)) {
                    list = bankListResultResponse.getData().getREC();
                    adapter = new QuickBankListAdapter(context, list);
                    lv_quickbank.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    // The list view's height is set from the child count so the list shows every
                    // card at full length.
                    ViewUtil.setListViewHeightBasedOnChildrentimes(lv_quickbank, adapter.getCount());
                    adapterSetOnItemClick();
                }
            }

            @Override
            public void onError(Throwable e) {
                // The error is wrapped as a failed response so success() shows it the usual way;
                // the card list stays as it was.
                cancelLoadingDialog();
                success(HttpCompatibleInterfaceTools.wrapErrorResponse(e));
                e.printStackTrace();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void qBindedCardOld() {
        showLoadingDialog();
        // Sends the session-based ApiRequest as JSON through Retrofit; on error the base
        // subscriber handles the failure before the loading dialog is closed.
        RetrofitClient.execute(RetrofitClient.getInstance(context).create(IBankList.class)
                        .qBindedCard(GsonUtils.toJson(new ApiRequest(context, true)))
                , new BaseSubscriber<ApiResponse<BankListResultModel>>(context) {
                    @Override
                    public void onNext(ApiResponse<BankListResultModel> bankListResultModelApiResponse) {
                        super.onNext(bankListResultModelApiResponse);
                        cancelLoadingDialog();
                        if (success(bankListResultModelApiResponse)) {
                            list = bankListResultModelApiResponse.getData().getREC();
                            adapter = new QuickBankListAdapter(context, list);
                            lv_quickbank.setAdapter(adapter);
                            adapter.notifyDataSetChanged();

                            ViewUtil.setListViewHeightBasedOnChildrentimes(lv_quickbank, adapter.getCount());

                            adapterSetOnItemClick();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        cancelLoadingDialog();
                        e.printStackTrace();
                    }
                });
    }

    /**
     * Falls back to ORDNO only for null; an empty SALE_ORDER_ID is sent as it is. Any response
     * closes the page with PAYMENT_CANCEL, while an error is shown through success() and the page
     * stays open.
     */
    private void delete2(String saleOderNo) {
        if (saleOderNo == null) {
            saleOderNo = ORDNO;
        }

        // 构建请求参数
        ApiRequestParam requestParam = new ApiRequestParam();
        requestParam.addHeader("SESSIONID",
                SharePreStore.get(context, "tempSessionId"));
        requestParam.addBody("SALENO", saleOderNo);

        showLoadingDialog();
        NetworkData.cancelSaleOrder2(requestParam, new Observer<CancelSaleBean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(CancelSaleBean bean) {
                cancelLoadingDialog();
                HttpCompatibleInterfaceTools.wrapCorrectResponse(bean);
                setResult(ResultCodeManage.PAYMENT_CANCEL);
                finish();
            }

            @Override
            public void onError(Throwable e) {
                cancelLoadingDialog();
                ApiResponse<CancelSaleBean> response = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
                success(response);
            }

            @Override
            public void onComplete() {
            }
        });

    }

    /**
     * @param orderNumber
     * @desctription 取消订单请求接口
     * @deprecated
     */
    @Deprecated
    private void delete(String orderNumber) {
        // An empty number skips the request and cancels at once; otherwise the loading dialog
        // opens in onStart and closes in onCompleted or onError.
        if (TextUtils.isEmpty(orderNumber)) {
            setResult(ResultCodeManage.PAYMENT_CANCEL);
            finish();
            return;
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("SALENO", orderNumber);
            ApiRequest request = new ApiRequest(map, context, true);
            RetrofitClient.execute(biz.cancelSaleOrder(cn.com.zalnevex.pay.utils.GsonUtils.toJson(request))
                    , new BaseSubscriber<ApiResponse<CancelSaleBean>>(context) {
                        @Override
                        public void onNext(ApiResponse<CancelSaleBean> cancelSaleBeanApiResponse) {
                            super.onNext(cancelSaleBeanApiResponse);
                            setResult(ResultCodeManage.PAYMENT_CANCEL);
                            finish();
                        }

                        @Override
                        public void onStart() {
                            super.onStart();
                            showLoadingDialog();
                        }

                        @Override
                        public void onCompleted() {
                            super.onCompleted();
                            cancelLoadingDialog();
                        }

                        @Override
                        public void onError(ExceptionHandle.ResponeThrowable throwable) {
                            super.onError(throwable);
                            cancelLoadingDialog();
                        }
                    });
        }
    }

    /**
     * Used when the fingerprint payment call fails. The dialog's button closes every screen but
     * Main2Activity and opens the bill details keyed by SALE_PAY_ID and TXNTYPE; with no
     * SALE_PAY_ID it only toasts where to look.
     */
    private void toPayFailed() {
        showCustomDialog(this, "支付结果未明，请查看订单状态确认支付结果", "查看订单", "", "", new PrompfDialog
                .UpdateOnclickListener() {
            @Override
            public void BtnYesOnClickListener(View v) {
                if (TextUtils.isEmpty(SALE_PAY_ID)) {
                    alertToast("支付结果未明，请通过 首页--我的--交易记录 进行查询");
                } else {
                    ActivityList.removeAllOutThis(Main2Activity.class);
                    Intent intent = new Intent(PayChooseActivity.this, DetailsAllBillingActivity.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putString("ORDNO", SALE_PAY_ID);
                    mBundle.putString("TXNTYPE", TXNTYPE);
                    intent.putExtra("bundle", mBundle);
                    startActivity(intent);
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

    @Override
    public void successQueryBindedCard(QuickCardResponse quickCardResponse) {
    }

    @Override
    public void successQueryUserInfo(UserInfoResponse userInfoResponse) {
    }

    @Override
    public void successSdrPay(SdrPayBean bean) {
        // TRADE_STATUS "02" hands PAY_PARAM to the home-menu logic with the same fixed link
        // settings as the get-limit link; any other status only toasts the server message.
        if ("02".equals(bean.getTRADE_STATUS())) {// 跳转闪电融
            HomeCardBean.HomeCardMenu menus = new HomeCardBean.HomeCardMenu();
            menus.setLINK_TYPE("02");
            menus.setLOGIN_WAY("03");
            menus.setCHANNEL_CODE("jrkjy_dfjr_ded");
            menus.setWEB_VIEW_ID("deb://business.dlb.com/outlink?type=0001&title=闪电融");
            menus.setPATH_LINK(bean.getPAY_PARAM());
            HomeMenusHelper.mainMenusLogic(this, menus);
        } else {// 提示message
            toastUtil.show(bean.getMESSAGE());
        }
    }
}
