/*
 * Shows the payment choices for a pending order and carries the chosen method through password or
 * fingerprint authorization to a result screen. On every resume it asks TerminalPayPresent for the
 * order's pay ways. scanPaywaylist then turns the returned flags and balances into usable,
 * insufficient, not-opened or hidden rows for the account balance, the treasure and huoqibao
 * products, and the quick-pay bank cards. A tap records CARDID and sendCodeType, and PayPresenter
 * then checks card updates and password exemption. successCheckExemptPWD opens the set-password
 * page, the password page or the fingerprint dialog. The fingerprint path pays directly through
 * PayPresenterHelper with ORDNO, CARDID and TXNID, and falls back to the password page through the
 * intent kept in tempIntent.
 */
package cn.com.zalnevex.pay.business.terminalpayment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.cardupdate.CardUpdateActivity;
import cn.com.zalnevex.pay.activity.electricity.FastPayChoiceBankActivity;
import cn.com.zalnevex.pay.activity.h5.AllH5Activity;
import cn.com.zalnevex.pay.activity.havethreegifts.ThreeGiftsWebActivity;
import cn.com.zalnevex.pay.activity.recharge.BindingAddMessageActivity;
import cn.com.zalnevex.pay.activity.treasure.TressureWebActivity;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.business.bankcard.InputBankCardNumberActivity;
import cn.com.zalnevex.pay.business.farmerelectrician.FEResultFailActivity;
import cn.com.zalnevex.pay.business.farmerelectrician.FEResultProcessingActivity;
import cn.com.zalnevex.pay.business.farmerelectrician.FEResultSuccessActivity;
import cn.com.zalnevex.pay.business.farmerelectrician.bean.FEQueryBean;
import cn.com.zalnevex.pay.business.packet.electricardpayment.bean.UserInfoResponse;
import cn.com.zalnevex.pay.business.payment.HQBPrompfDialog;
import cn.com.zalnevex.pay.business.payment.PayHavePwdActivity;
import cn.com.zalnevex.pay.business.payment.PaySetPwdActivity;
import cn.com.zalnevex.pay.business.payment.adapter.QuickBankListAdapter;
import cn.com.zalnevex.pay.business.payment.bean.ExemptPWDResponse;
import cn.com.zalnevex.pay.business.payment.bean.PayResponse;
import cn.com.zalnevex.pay.business.payment.bean.PayWayResponse;
import cn.com.zalnevex.pay.business.payment.bean.QueryPayResultBean;
import cn.com.zalnevex.pay.business.payment.bean.QuickCardResponse;
import cn.com.zalnevex.pay.business.payment.bean.QuickUpdateBean;
import cn.com.zalnevex.pay.business.payment.bean.QuickUpdateResponse;
import cn.com.zalnevex.pay.business.payment.bean.SignHQBResponse;
import cn.com.zalnevex.pay.business.payment.bean.wxPayBean;
import cn.com.zalnevex.pay.business.payment.presenter.PayPresenter;
import cn.com.zalnevex.pay.business.payment.view.IPayChooseView;
import cn.com.zalnevex.pay.business.terminalpayment.bean.PaymentOrderList;
import cn.com.zalnevex.pay.business.terminalpayment.present.TerminalPayPresent;
import cn.com.zalnevex.pay.business.terminalpayment.view.ITermianlPayChooseView;
import cn.com.zalnevex.pay.dialog.FingerAuthDialog;
import cn.com.zalnevex.pay.dialog.PrompfDialog;
import cn.com.zalnevex.pay.moudle.pay.PayPresenterHelper;
import cn.com.zalnevex.pay.moudle.pay.bank.BankInfoModel;
import cn.com.zalnevex.pay.moudle.setings.SetingUtils;
import cn.com.zalnevex.pay.network.event.bean.enums.SendCodeType;
import cn.com.zalnevex.pay.utils.CryptoObjectHelper;
import cn.com.zalnevex.pay.utils.FingerprintUiHelper;
import cn.com.zalnevex.pay.utils.MoneyUtil;
import cn.com.zalnevex.pay.utils.PropertiesUtil;
import cn.com.zalnevex.pay.utils.ResourceUtils;
import cn.com.zalnevex.pay.utils.ResultCodeManage;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.ViewUtil;
import cn.com.zalnevex.pay.utils.elebus.EleBusUtils;
import cn.com.zalnevex.pay.utils.elebus.EleEvent;

import com.zalnevex.core.utils.android.OnClickUtil;
import com.zalnevex.core.utils.log.LogUtils;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;

public class TerminalPayChooseActivity extends BaseActivity implements ITermianlPayChooseView, IPayChooseView, View.OnClickListener, FingerprintUiHelper.Callback {

    /**
     * Extra keys that callers use to pass the order number, product type and order amount;
     * initData reads them back, and a missing order number or amount closes the screen.
     */
    public static final String ORDNO_STATUS = "_ORDNO";
    public static final String PRODUCT_TYPE_STATUS = "_PRODUCT_TYPE";
    public static final String ORDERAMOUNT_STATUS = "_ORDERAMOUNT";
    /**
     * Business type sent with PRE_ORDER_ID in every pay-way query, both on resume and after a
     * huoqibao signing.
     */
    private String BUS_TYPE = "A001";
    /**
     * Per-order state shared across callbacks. ORDNO and ORDERAMOUNT come from the intent. CARDID
     * is set by the chosen row: "0" for balance, "1" for treasure, "2" for huoqibao, otherwise a
     * bound card id. TXNID comes from the exempt-password check and is needed by the fingerprint
     * payment. HQB_FLAG keeps the last huoqibao flag for the open/sign link.
     */
    private String ORDNO, PRODUCT_TYPE, ORDERAMOUNT, CARDID, TXNID, HQB_FLAG;
    private TerminalPayPresent terminalPayPresent;
    private PayPresenter presenter;
    /**
     * Each product has a usable row and, for some, an insufficient and a not-opened row;
     * scanPaywaylist switches among them by setting their visibility.
     */
    private RelativeLayout rl_treasure, rl_balance, rl_addCard, rl_fastPay, rl_treasureNotEnough, rl_balanceNotEnough,
            rl_treasure_notdredge, rl_huoqibao, rl_huoqibao_notdredge, rl_huoqibao_notenough;
    private ListView lv_quickbank;
    private ImageView img_back;
    private QuickBankListAdapter adapter;
    private List<BankInfoModel> list;
    private TextView tv_balance, tv_treasure, tv_limit, tv_treasureNotEnough,
            tv_balanceNotEnough, tv_jfy_gotodredge, tv_huoqibao_yue, tv_huoqibao_gotodredge, tv_huoqibao_notenough;
    private int RC_JFY = 20160024 & 0xffff; // FragmentActivity takes 16-bit request codes only
    /**
     * Set together with CARDID before each authorization check and forwarded by name to the
     * password screens: ACCOUNT_PAY for the wallet rows, QUICK_PAY for bank cards.
     */
    private SendCodeType sendCodeType;
    private FingerAuthDialog fingerDialog;
    private FingerprintManager fingerprintManager;
    private CryptoObjectHelper crypHelper;
    private int fpAuthCount = 0;//指纹验证失败的次数，多次则跳转到密码页面

    private Intent tempIntent;//临时指纹支付参数存储
    /**
     * Bank card row last tapped; its signing flag decides between the signing screen and the
     * exempt-password check in successCheckQuickUpdate.
     */
    private BankInfoModel selectModel = null;
    /**
     * Non-null when the caller passed an electricity order; it enables the fingerprint path in
     * successCheckExemptPWD and supplies the customer fields for the result screen.
     */
    private FEQueryBean feQueryBean;
    private boolean isNeedSuportFingerPay;//是否需要支持电费指纹支付
    /**
     * Format template filled with the huoqibao daily available amount, or with blanks when the
     * response has none.
     */
    private String payablebanlance = "可支付余额%s元";
    /**
     * These HTML suffixes are only used in texts rendered through Html.fromHtml; the plain setText
     * calls don't append them.
     */
    private String banlanceNotEnough = "<font color='#FF0000'>（余额不足）</font>";
    private String outofpayable = "<font color='#FF0000'>（超出当日可支付限额）</font>";
    private String format_day_limit;
    /**
     * Kept in a field so onAuthFailed can dismiss it before opening the password page.
     */
    HQBPrompfDialog customDialog;
    private static final String DIALOG_FRAGMENT_TAG = "fingerFragment";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terminal_pay_choose);
        // The bus subscription is made before the presenters exist, but its callback only touches
        // presenter once an event arrives. initView must run before setListener, which
        // dereferences the views it finds.
        registerObserver();
        terminalPayPresent = new TerminalPayPresent(this);
        presenter = new PayPresenter(this);
        initView();
        // Fills ORDNO before onResume sends it as PRE_ORDER_ID.
        initData();
        setListener();
    }

    private Observable<EleEvent.WebViewActvityResultModel> observable;

    /**
     * 注册事件监听
     */
    private void registerObserver() {
        // Events from web views are matched to this screen by activityTag equal to TAG; a matching
        // event re-queries the electricity pay ways. The subscription is released in onDestroy.
        observable = EleBusUtils.getInstance().register(EleEvent.WebViewActvityResultModel.class);
        observable.subscribe(new Action1<EleEvent.WebViewActvityResultModel>() {
                                 @Override
                                 public void call(EleEvent.WebViewActvityResultModel webViewActvityResultModel) {
                                     if (webViewActvityResultModel == null) {
                                         return;
                                     }
                                     // Events that are untagged or tagged for another activity are
                                     // ignored, since subscription is by event class alone.
                                     if (TextUtils.isEmpty(webViewActvityResultModel.activityTag)
                                             || !TAG.equals(webViewActvityResultModel.activityTag)) {
                                         return;
                                     }
                                     presenter.getPayWay2(PRODUCT_TYPE, "ELECTRICITY", "0");
                                 }
                             }
                , new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Stream errors are only printed.
                        throwable.printStackTrace();
                    }
                });
    }

    private void unRegisterObserver() {
        // Skips unregistering if registration never ran; the same observable instance must be
        // handed back to unregister.
        if (observable != null) {
            EleBusUtils.getInstance().unregister(EleEvent.WebViewActvityResultModel.class, observable);
        }
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // getExtras() is dereferenced directly, so callers must start this screen with extras.
            ORDNO = intent.getExtras().getString(ORDNO_STATUS);
            ORDERAMOUNT = intent.getExtras().getString(ORDERAMOUNT_STATUS);
            // finish() only schedules the close; the rest of this method still runs with the empty
            // values.
            if (TextUtils.isEmpty(ORDNO) || TextUtils.isEmpty(ORDERAMOUNT)) {
                finish();
            }
            // Defaults to "001" when the caller gave no product type; the value goes to every
            // exempt-password check and to getPayWay2.
            PRODUCT_TYPE = intent.getExtras().getString(PRODUCT_TYPE_STATUS, "001");
            try {
                // A failed cast or deserialization is caught and leaves feQueryBean null, which
                // turns off the fingerprint path.
                feQueryBean = (FEQueryBean) intent.getSerializableExtra("FEQueryBean");
                if (feQueryBean != null) {
                    //更新免密支付
                    SharePreStore.save("isSkipExemptPWDFromFEOrder", "1");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            isNeedSuportFingerPay = getIntent().getBooleanExtra("isNeedSuportFingerPay", false);
            if (isNeedSuportFingerPay) {
                //更新免密支付
                SharePreStore.save("isSkipExemptPWDFromFEOrder", "1");
            }
            // The intent flag only persists the exempt-password preference. The field is reset to
            // false here, so later fingerprint checks depend on feQueryBean.
            isNeedSuportFingerPay = false;
        } else {
            finish();
        }
    }

    private void setListener() {
        // Every listener set here is routed through the single onClick switch by view id.
        img_back.setOnClickListener(this);
        tv_limit.setOnClickListener(this);
        rl_balance.setOnClickListener(this);
        rl_treasure.setOnClickListener(this);
        rl_addCard.setOnClickListener(this);
        rl_fastPay.setOnClickListener(this);
        tv_jfy_gotodredge.setOnClickListener(this);
        rl_huoqibao.setOnClickListener(this);
        tv_huoqibao_gotodredge.setOnClickListener(this);
    }

    private void initView() {
        img_back = findViewById(R.id.img_back);
        tv_limit = findViewById(R.id.tv_limit);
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
        rl_treasure_notdredge = findViewById(R.id.rl_treasure_notdredge);
        tv_jfy_gotodredge = findViewById(R.id.tv_jfy_gotodredge);
        rl_huoqibao = findViewById(R.id.rl_huoqibao);
        rl_huoqibao_notdredge = findViewById(R.id.rl_huoqibao_notdredge);
        tv_huoqibao_yue = findViewById(R.id.tv_huoqibao_yue);
        tv_huoqibao_gotodredge = findViewById(R.id.tv_huoqibao_gotodredge);
        rl_huoqibao_notenough = findViewById(R.id.rl_huoqibao_notenough);
        tv_huoqibao_notenough = findViewById(R.id.tv_huoqibao_notenough);
    }

    @Override
    protected void onResume() {
        // Queries on every resume, so balances and bound cards are refreshed after the user
        // returns from signing, binding or top-up screens; the response arrives in scanPaywaylist.
        super.onResume();
        HashMap<String, String> map = new HashMap<>();
        map.put("BUS_TYPE", BUS_TYPE);
        map.put("PRE_ORDER_ID", ORDNO);
        terminalPayPresent.scanPaywaylist2(map);
    }

    /**
     * Required by IPayChooseView, which PayPresenter reports to; this screen takes its pay ways
     * from scanPaywaylist instead, so these callbacks stay empty.
     */
    @Override
    public void successGetPayMethod(PayWayResponse response) {

    }

    @Override
    public void successQueryBindedCard(QuickCardResponse response) {

    }

    @Override
    public void successPayTypeWx(wxPayBean response) {

    }

    @Override
    public void queryresultmsgSuccess(ApiResponse<QueryPayResultBean> response) {

    }

    @Override
    public void queryresultmsgFailed() {

    }

    @Override
    public void successQueryUserInfo(UserInfoResponse response) {

    }

    @Override
    public void scanPaywaylist(ApiResponse<PaymentOrderList> response) {
        // Rebuilds the payment rows from the query result. A "-1" flag hides all rows of that
        // product; otherwise the balance is compared with ORDERAMOUNT as a BigDecimal to choose
        // between the normal row and the red insufficient row. Example: ORDERAMOUNT "100.50" and
        // BALANCE "100.00" give compareTo < 0, so the balance insufficient row is shown.
        if (success(response)) {
            String balance;
            PaymentOrderList data = response.getData();
            balance = data.getBALANCE();
            String balance_flag = data.getBALANCE_FLAG();//余额可用标识
            // An absent balance counts as zero so BigDecimal parsing does not throw; ORDERAMOUNT
            // has no such guard and must be a valid decimal string.
            if (TextUtils.isEmpty(balance)) balance = "0";
            BigDecimal total = new BigDecimal(ORDERAMOUNT);
            // Every sufficiency check below compares the exact amounts, fractions included.
            long itotal = total.longValue();
            if ("-1".equals(balance_flag)) {//-1不可用，隐藏余额
                rl_balance.setVisibility(View.GONE);
                rl_balanceNotEnough.setVisibility(View.GONE);
            } else if (new BigDecimal(balance).compareTo(total) < 0) {
                //余额不足
                rl_balance.setVisibility(View.GONE);
                rl_balanceNotEnough.setVisibility(View.VISIBLE);
                tv_balanceNotEnough.setText("余额  " + MoneyUtil.getBalanceDisplay(balance, 2) + "元（余额不足）");
            } else {
                //余额充足
                rl_balance.setVisibility(View.VISIBLE);
                rl_balanceNotEnough.setVisibility(View.GONE);
                tv_balance.setText("余额  " + MoneyUtil.getBalanceDisplay(balance, 2) + "元");
            }
            //聚福源
            String treasureBalance = data.getJFYTWO_BLA();
            if (TextUtils.isEmpty(treasureBalance)) treasureBalance = "0";
            long treasureLong = new BigDecimal(treasureBalance).longValue();
            String isUseTreasure = data.getJFYTWO_FLAG();
            // Treasure flags are "-1" hidden, "0" not opened (shows the open link) and "1" opened
            // and checked against the amount. Any other value leaves all three rows as they were.
            if ("-1".equals(isUseTreasure)) {
                //-1不可用，隐藏聚福源
                rl_treasure.setVisibility(View.GONE);
                rl_treasureNotEnough.setVisibility(View.GONE);
                rl_treasure_notdredge.setVisibility(View.GONE);
            } else if ("0".equals(isUseTreasure)) {
                //未开通
                rl_treasure_notdredge.setVisibility(View.VISIBLE);
                rl_treasure.setVisibility(View.GONE);
                rl_treasureNotEnough.setVisibility(View.GONE);
            } else if ("1".equals(isUseTreasure)) {
                rl_treasure_notdredge.setVisibility(View.GONE);
                if (new BigDecimal(treasureBalance).compareTo(total) < 0) {
                    //余额不足
                    rl_treasure.setVisibility(View.GONE);
                    rl_treasureNotEnough.setVisibility(View.VISIBLE);
                    tv_treasureNotEnough.setText("余额  " + MoneyUtil.getBalanceDisplay(treasureBalance, 2) + "元（余额不足）");
                } else {
                    rl_treasure.setVisibility(View.VISIBLE);
                    rl_treasureNotEnough.setVisibility(View.GONE);
                    tv_treasure.setText("余额  " + MoneyUtil.getBalanceDisplay(treasureBalance, 2) + "元");
                }
            }
            //活期宝
            String temphqb;
            // The huoqibao row text is set before the flag is examined, so it carries the balance
            // and daily payable amount even when the row ends up hidden.
            String hqbBalance = data.getJFYONE_BLA();
            temphqb = data.getHQB_DAY_AVAILABLE_AMT();
            if (TextUtils.isEmpty(hqbBalance)) {
                hqbBalance = "0";
            }
            if (TextUtils.isEmpty(temphqb)) {
                // With no daily amount the template gets blanks and temphqb becomes "". Later this
                // puts the row into its unavailable style, even with enough balance.
                format_day_limit = String.format(payablebanlance, "  ");
                temphqb = "";
            } else {
                format_day_limit = String.format(payablebanlance, MoneyUtil.getBalanceDisplay(temphqb, 2));
            }
            tv_huoqibao_yue.setText("余额  " + MoneyUtil.getBalanceDisplay(hqbBalance, 2) + "元 " + format_day_limit);
            String hqbFlag = data.getJFYONE_FLAG();
            HQB_FLAG = hqbFlag;
            long hqbBalanceLong = new BigDecimal(hqbBalance).longValue();
            // Huoqibao flags are "-1" hidden, "1" not opened (link says open now), "2" usable
            // subject to checks, and "3" not signed (link says sign now). This numbering differs
            // from the treasure flags.
            if ("-1".equals(hqbFlag)) {
                //-1不可用，隐藏活期宝
                rl_huoqibao.setVisibility(View.GONE);
                rl_huoqibao_notenough.setVisibility(View.GONE);
                rl_huoqibao_notdredge.setVisibility(View.GONE);
            } else if ("1".equals(hqbFlag)) {
                //未开通
                rl_huoqibao.setVisibility(View.GONE);
                rl_huoqibao_notenough.setVisibility(View.GONE);
                rl_huoqibao_notdredge.setVisibility(View.VISIBLE);
                tv_huoqibao_gotodredge.setText("立即开通");
            } else if ("2".equals(hqbFlag)) {
                rl_huoqibao_notdredge.setVisibility(View.GONE);
                // A usable huoqibao needs both its balance and its daily amount to cover the
                // order. Example: balance 500, daily amount 200, order 300: the balance passes,
                // but 300 > 200 selects the out-of-limit row. With an order of 150 the normal row
                // shows.
                if (new BigDecimal(hqbBalance).compareTo(total) < 0) {
                    //余额不足
                    rl_huoqibao_notenough.setVisibility(View.VISIBLE);
                    rl_huoqibao.setVisibility(View.GONE);
                    tv_huoqibao_notenough.setText(Html.fromHtml("余额  " + MoneyUtil.getBalanceDisplay(hqbBalance, 2) + "元 " + format_day_limit + banlanceNotEnough));
                } else if (new BigDecimal(hqbBalance).compareTo(total) >= 0) {

                    if (TextUtils.isEmpty(temphqb)) {
                        rl_huoqibao_notenough.setVisibility(View.VISIBLE);
                        rl_huoqibao.setVisibility(View.GONE);
                        tv_huoqibao_notenough.setText("余额  " + MoneyUtil.getBalanceDisplay(hqbBalance, 2) + "元 " + format_day_limit);
                    } else if (!TextUtils.isEmpty(temphqb) && total.compareTo(new BigDecimal(temphqb)) > 0) {
                        rl_huoqibao_notenough.setVisibility(View.VISIBLE);
                        rl_huoqibao.setVisibility(View.GONE);
                        tv_huoqibao_notenough.setText(Html.fromHtml("余额  " + MoneyUtil.getBalanceDisplay(hqbBalance, 2) + "元 " + format_day_limit + outofpayable));
                    } else if (!TextUtils.isEmpty(temphqb) && total.compareTo(new BigDecimal(temphqb)) <= 0) {
                        rl_huoqibao_notenough.setVisibility(View.GONE);//余额充足，显示正常样式
                        rl_huoqibao.setVisibility(View.VISIBLE);
                    }
                }
            } else if ("3".equals(hqbFlag)) {
                rl_huoqibao.setVisibility(View.GONE);//未签约,显示一个立即签约的样式
                rl_huoqibao_notenough.setVisibility(View.GONE);
                rl_huoqibao_notdredge.setVisibility(View.VISIBLE);
                tv_huoqibao_gotodredge.setText("立即签约");
            }
            //快捷列表
            String bank_quick_flag = data.getBANK_QUICK_FLAG();
            // A "-1" quick flag hides both the card list and the add-card row. Otherwise a fresh
            // adapter is built per response, and its listeners must be attached again because they
            // live on the adapter.
            if ("-1".equals(bank_quick_flag)) {
                lv_quickbank.setVisibility(View.GONE);
                rl_addCard.setVisibility(View.GONE);
            } else {
                lv_quickbank.setVisibility(View.VISIBLE);
                rl_addCard.setVisibility(View.VISIBLE);
                list = data.getREC();
                adapter = new QuickBankListAdapter(context, list);
                lv_quickbank.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                ViewUtil.setListViewHeightBasedOnChildrentimes(lv_quickbank, adapter.getCount());
                adapterSetOnItemClick();
            }
            String bank_flag = data.getBANK_FLAG();
            // BANK_FLAG only controls the fast-pay entry, separately from the bound-card list.
            if ("-1".equals(bank_flag)) {
                rl_fastPay.setVisibility(View.GONE);
            } else {
                rl_fastPay.setVisibility(View.VISIBLE);
            }
        }
    }

    private void adapterSetOnItemClick() {
        // Both handlers index into list, so they must be attached after scanPaywaylist has
        // replaced list with the new cards.
        adapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, final int position, long arg3) {
                // Taps within 400 ms of the previous one are dropped, but the analytics call below
                // still runs for every tap.
                if (!OnClickUtil.isFastDoubleClick(400)) {
                    selectModel = list.get(position);
                    CARDID = list.get(position).getBIND_CRD_ID();
                    sendCodeType = SendCodeType.QUICK_PAY;
                    presenter.checkQuickUpdate(CARDID);
                }
                SensorsDataAutoTrackHelper.trackListView(arg0, arg1, position);
            }
        });

        adapter.setOnClickOpenBtnListener(new QuickBankListAdapter.ClickOpenBtnListener() {
            @Override
            public void clickListener(QuickBankListAdapter.ViewHolder arg0, final int position, int id) {
                selectModel = list.get(position);
                CARDID = list.get(position).getBIND_CRD_ID();
                sendCodeType = SendCodeType.QUICK_PAY;
                // A "0" signing flag means the card must be signed first. Only button id 0 then
                // opens the signing screen with the card's details under request 12389; other ids
                // do nothing. Any other flag goes straight to the card-update check.
                if (selectModel != null && "0".equals(selectModel.getQUICKSIGNSHOWFLAG())) {
                    if (paras == null) {
                        paras = new Bundle();
                    }
                    if (id == 0) {
                        paras.putString("bankNum", selectModel.getBNKNO()); //银行编号
                        paras.putString("bankName", selectModel.getBNKNM()); //银行名称
                        paras.putString("BIND_CRD_ID", selectModel.getBIND_CRD_ID());//银行卡id
                        paras.putString("GUIDE_FLAG", selectModel.getQUICKSIGNSHOWFLAG());//绑卡引导标识
                        paras.putString("CRDNOLAST", selectModel .getCRDNOLAST());//卡号后四位
                        paras.putString("BNKPHONE",selectModel.getBNKPHONE());//银行卡签约手机号
                        paras.putBoolean("isTxFlag", false);//是否加密处理报文,默认
                        invokeActivity(BindingAddMessageActivity.class, null, TerminalPayChooseActivity.this.paras, 12389);
                    }
                } else {//如果有签约，直接去检测代开
                    presenter.checkQuickUpdate(CARDID);
                }
            }
        });
    }

    @Override
    public void successCheckExemptPWD(ExemptPWDResponse response) {
        // Chooses how to authorize the order from PAY_MARK. "4" takes the fingerprint path only
        // for electricity orders (feQueryBean set), and "3" opens the set-password page. Any other
        // mark, including "4" without feQueryBean, opens the password page. Both pages use request
        // code 1.
        if (success(response)) {
            Intent intent = new Intent();
            intent.putExtra("ORDNO", ORDNO);
            intent.putExtra("ORDERAMOUNT", ORDERAMOUNT);
            intent.putExtra("PAY_MARK", response.getData().getPAY_MARK());//免密标识
            intent.putExtra("TXNID", response.getData().getTXNID());
            // Stored for onAuthenticated, which pays with this transaction id directly.
            TXNID = response.getData().getTXNID();
            intent.putExtra("CARDID", CARDID);
            intent.putExtra("sendCodeType", sendCodeType.name());//SendCodeType
            intent.putExtra("MBL_NO", SharePreStore.get(context, "tempUserId"));
            // The prepared intent is kept so the fingerprint fallbacks can reuse it with
            // PayHavePwdActivity as the target.
            tempIntent = intent;
            // FINGER_WARN "1" only shows the toast; the PAY_MARK branch below still runs.
            if ("1".equals(response.getData().getFINGER_WARN()) &&
                    (feQueryBean != null || isNeedSuportFingerPay)) {
                alertToast("支付密码变更，指纹支付暂时锁定，支付成功后将重新启用");
            }
            if ("4".equals(response.getData().getPAY_MARK())
                    && (feQueryBean != null || isNeedSuportFingerPay)) {
                showFingerPrint();
            } else if ("3".equals(response.getData().getPAY_MARK())) {
                intent.setClass(TerminalPayChooseActivity.this, PaySetPwdActivity.class);
                intent.putExtra("FROM", "SCAN_OUTER");
                startActivityForResult(intent, 1);
            } else {
                intent.setClass(TerminalPayChooseActivity.this, PayHavePwdActivity.class);
                intent.putExtra("FROM", "SCAN_OUTER");
                startActivityForResult(intent, 1);
            }
        }
    }

    @Override
    public void successCheckQuickUpdate(QuickUpdateResponse response) {
        // ISNEWOPEN "0" means the card is not newly opened: a card with signing flag "0" goes to
        // the signing screen, and any other card goes to the exempt-password check with code
        // "120003". Otherwise the card data from the response is copied into paras and
        // CardUpdateActivity opens with request code 999.
        if (success(response)) {
            QuickUpdateBean data = response.getData();
            if ("0".equals(data.getISNEWOPEN())) {
                // 表示不是新开通快捷的，直接签约充值
                if (selectModel != null && "0".equals(selectModel.getQUICKSIGNSHOWFLAG())) {
                    if (paras == null) {
                        paras = new Bundle();
                    }
                    paras.putString("bankNum", selectModel.getBNKNO()); //银行编号
                    paras.putString("bankName", selectModel.getBNKNM()); //银行名称
                    paras.putString("BIND_CRD_ID", selectModel.getBIND_CRD_ID());//银行卡id
                    paras.putString("GUIDE_FLAG", selectModel.getQUICKSIGNSHOWFLAG());//绑卡引导标识
                    paras.putString("CRDNOLAST",selectModel.getCRDNOLAST());//卡号后四位
                    paras.putString("BNKPHONE",selectModel.getBNKPHONE());//银行卡签约手机号
                    paras.putBoolean("isTxFlag", false);//是否加密处理报文,默认
                    invokeActivity(BindingAddMessageActivity.class, null, paras, 12389);
                } else {
                    presenter.shopCheckExemptPWD(ORDNO, CARDID, "120003", "", "", PRODUCT_TYPE);
                }
            } else {
                // 新开通的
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

    @Override
    public void signHuoQiBaoSuccess(SignHQBResponse response) {
        // Reached after the huoqibao signing started in gotodredge. It repeats the onResume query
        // so the huoqibao row picks up its new flag; the response itself is not inspected.
        HashMap<String, String> map = new HashMap<>();
        map.put("BUS_TYPE", BUS_TYPE);
        map.put("PRE_ORDER_ID", ORDNO);
        terminalPayPresent.scanPaywaylist2(map);
    }

    @Override
    public void onClick(View v) {
        // The three wallet rows each set a fixed CARDID and a product code for the exempt-password
        // check, with an empty card argument; the answer arrives in successCheckExemptPWD.
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.rl_account_balance: {
                CARDID = "0";
                sendCodeType = SendCodeType.ACCOUNT_PAY;
                presenter.shopCheckExemptPWD(ORDNO, "", "120001", "", "", PRODUCT_TYPE);
            }
            break;
            case R.id.rl_treasure: {
                CARDID = "1";
                sendCodeType = SendCodeType.ACCOUNT_PAY;
                presenter.shopCheckExemptPWD(ORDNO, "", "120010", "", "", PRODUCT_TYPE);
            }
            break;
            case R.id.rl_huoqibao: {
                CARDID = "2";
                sendCodeType = SendCodeType.ACCOUNT_PAY;
                presenter.shopCheckExemptPWD(ORDNO, "", "120015", "", "", PRODUCT_TYPE);
            }
            break;
            case R.id.rl_payment_add_newcard_for_ele:
                // Opens card binding without expecting a result; the new card appears through the
                // query in onResume.
                Intent intent1 = new Intent(TerminalPayChooseActivity.this, InputBankCardNumberActivity.class);
                intent1.putExtra("BUS_TYPE", "01");
                intent1.putExtra("goal", "BD");
                intent1.putExtra("AGREEMENT_SOURCE_TYPE", "01");
                startActivity(intent1);
                break;
            case R.id.rl_payment_fast_pay_for_ele:
                if (paras == null) {
                    paras = new Bundle();
                }
                // paras is shared with the card flows, so card keys put there earlier travel along
                // with ORDNO.
                paras.putString("ORDNO", ORDNO);
                invokeActivity(FastPayChoiceBankActivity.class, null, TerminalPayChooseActivity.this.paras, 0);
                break;
            case R.id.tv_limit: {
                Bundle bundle = new Bundle();

                // The limit page URL is the configured DEBLIMIT address plus a fixed consume
                // query.
                bundle.putString("EXTRA_URL", PropertiesUtil.getConfigProperties("DEBLIMIT") + "?limit=consume");

                Intent intent2 = new Intent();
                intent2.putExtras(bundle);
                intent2.setClass(getContext(), ThreeGiftsWebActivity.class);
                startActivity(intent2);
            }
            break;
            case R.id.tv_jfy_gotodredge:
                if (paras == null) {
                    paras = new Bundle();
                }
                // onActivityResult does not branch on request codes, so the return from the
                // treasure page is only reflected by the refresh in onResume.
                invokeActivity(TressureWebActivity.class, null, TerminalPayChooseActivity.this.paras, RC_JFY);
                break;
            case R.id.tv_huoqibao_gotodredge: {
                gotodredge(HQB_FLAG);
            }
            break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void gotodredge(String hqbFlag) {
        // Flag "1" (not opened) opens an H5 page, and flag "3" (not signed) asks for consent and
        // then signs through the presenter. Other flags do nothing. RELFLG from preferences is
        // folded into IS_IDENTITY: "2", "3" and "4" give "1", "1" and "9" give "0", and any other
        // value, null included, is passed through.
        if ("1".equals(hqbFlag)) {
            String RELFLG = SharePreStore.get(this, "RELFLG");
            String IS_IDENTITY;
            if ("2".equals(RELFLG) || "3".equals(RELFLG) || "4".equals(RELFLG))
                IS_IDENTITY = "1";
            else if ("1".equals(RELFLG) || "9".equals(RELFLG))
                IS_IDENTITY = "0";
            else
                IS_IDENTITY = RELFLG;
            String url = PropertiesUtil.getConfigProperties("HLWJR_IP") +
                    "bank/financial_supervise.html?data={\"IS_IDENTITY\":\"" + IS_IDENTITY + "\",\"ELECTRIC_PAGE\":\"closeWebView\"}";
            Intent intent = new Intent();
            intent.setClass(getContext(), AllH5Activity.class);
            intent.putExtra("URL", url);
            intent.putExtra("BOOLEAN_TITLE", true);
            intent.putExtra("TITLE_NAME", "");
            intent.putExtra("BOOLEAN_ALL_CREDENTIALS", true);
            startActivity(intent);
        } else if ("3".equals(hqbFlag)) {//未签约
            showHQBDialog(this, "我同意签约交费盈1号支付", "确认", "取消",
                    "提示", new HQBPrompfDialog.UpdateOnclickListener() {
                        @Override
                        public void BtnYesOnClickListener(View view) {
                            // Consent signs with "03"; success lands in signHuoQiBaoSuccess, which
                            // refreshes the rows.
                            presenter.signHuoQiBaoPay("03");
                        }

                        @Override
                        public void BtnCancleOnClickListener(View view) {

                        }

                        @Override
                        public void BtncontentOnClickListener(View view) {

                        }

                        @Override
                        public void dismiss() {

                        }


                    });
        }


    }

    public void showHQBDialog(BaseActivity activity, String content, String confirm,
                              String cancleStr, String title, HQBPrompfDialog.UpdateOnclickListener listener) {

        // Replaces any earlier dialog held in customDialog. The new one ignores outside touches
        // and the back key, and it is not shown once the activity is finishing.
        customDialog = null;
        customDialog = new HQBPrompfDialog(activity, R.style.transparentFrameWindowStyle2, confirm, cancleStr, content, title);
        customDialog.setCanceledOnTouchOutside(false);
        customDialog.setCancelable(false); // 设置返回键失效
        customDialog.setUpdateOnClickListener(listener);
        customDialog.getWindow().setGravity(Gravity.CENTER);
        if (!isFinishing()) {
            customDialog.show();
        }
    }

    @Override
    public void onAuthenticated() {
        // Fingerprint success pays at once with ORDNO, CARDID and TXNID from the exempt-password
        // step. The loading dialog is closed in both payResult and payFailed.
        fingerDialog.dismiss();
        showProgressDialog();
        new PayPresenterHelper(context).toPay(ORDNO, CARDID, TXNID, new PayPresenterHelper.PayResultListener() {
            @Override
            public void payResult(PayResponse response) {
                cancelLoadingDialog();
                if (success(response)) {
                    Intent intent = new Intent();
                    intent.putExtra("PayResult", response.getData());
                    // Customer fields from the electricity order are copied only when non-empty.
                    if (feQueryBean != null) {
                        if (!TextUtils.isEmpty(feQueryBean.getCUSTOME_ID())) {
                            intent.putExtra("CUSTOME_ID", feQueryBean.getCUSTOME_ID());
                        }
                        if (!TextUtils.isEmpty(feQueryBean.getCUSTOME_NAME())) {
                            intent.putExtra("CUSTOME_NAME", feQueryBean.getCUSTOME_NAME());
                        }
                        if (!TextUtils.isEmpty(feQueryBean.getUSE_ADDR())) {
                            intent.putExtra("USE_ADDR", feQueryBean.getUSE_ADDR());
                        }
                    }

                    // Routing by ORDERSTATUS: "02" goes to the success page with ORDNO, "01" or
                    // "03" to the failure page, and "04" to the processing page. The screen
                    // finishes after starting the result page, while a non-success response only
                    // shows the header message.
                    if ("02".equals(response.getData().getORDERSTATUS())) {
                        if (!TextUtils.isEmpty(ORDNO)) {
                            intent.putExtra("ORDNO", ORDNO);
                        }
                        intent.putExtra("PayChooseActivity_FEResultSuccessActivity", "PayChooseActivity_FEResultSuccessActivity");
                        intent.setClass(context, FEResultSuccessActivity.class);
                    } else if ("01".equals(response.getData().getORDERSTATUS())
                            || "03".equals(response.getData().getORDERSTATUS())) {
                        intent.setClass(context, FEResultFailActivity.class);
                    } else if ("04".equals(response.getData().getORDERSTATUS())) {
                        intent.setClass(context, FEResultProcessingActivity.class);
                    }
                    startActivity(intent);
                    finish();
                } else {
                    alertToast(response.getHeader().getRepmsg());
                }
            }

            @Override
            public void payFailed(String errorMsg) {
                cancelLoadingDialog();
            }
        });
    }

    @Override
    public void onAuthError() {

    }

    @Override
    public void onAuthFailed() {
        // fpAuthCount starts at 0, so the first three failures raise it to 1, 2 and 3 and each
        // offers a retry. The fourth sees 3 > 2, dismisses the dialogs and opens the password page
        // with tempIntent.
        if (fpAuthCount > 2) {
            if (fingerDialog != null || fingerDialog.isVisible()) {
                fingerDialog.dismiss();
            }
            if (customDialog != null) {
                customDialog.dismiss();
            }
            tempIntent.setClass(this, PayHavePwdActivity.class);
            startActivityForResult(tempIntent, 1);
        } else {
            fpAuthCount++;
            if (fingerDialog != null || fingerDialog.isVisible()) {
                fingerDialog.dismiss();
            }
            // The cancel-side button opens the password page with tempIntent; tapping the top
            // image reopens the fingerprint dialog unless it is already showing.
            showCustomDialog(this, "再试一次\n通过验证已有指纹进行指纹支付", "取消", "输入密码", "",
                    "setting_safe_finger_print_set_icon", new PrompfDialog.DialogOnClickListener() {
                        @Override
                        public void BtnYesOnClickListener(View v) {

                        }

                        @Override
                        public void BtnCancleOnClickListener(View v) {
                            tempIntent.setClass(TerminalPayChooseActivity.this, PayHavePwdActivity.class);
                            startActivityForResult(tempIntent, 1);
                        }

                        @Override
                        public void ImgTopClickListener(View v) {
                            if (fingerDialog == null || !fingerDialog.isVisible()) {
                                //弹窗显示指纹
                                showFingerPrint();
                            }
                        }

                        @Override
                        public void dismiss() {

                        }
                    });
        }
    }

    @Override
    public void cancelDialog() {
        // Confirming sends the saved tempIntent to the password page with request code 1, so it
        // relies on successCheckExemptPWD having filled tempIntent first.
        showCustomDialog(this, "确定退出指纹支付吗", "输入密码", "确定", "", new PrompfDialog.UpdateOnclickListener() {
            @Override
            public void BtnYesOnClickListener(View view) {
                tempIntent.setClass(TerminalPayChooseActivity.this, PayHavePwdActivity.class);
                startActivityForResult(tempIntent, 1);
            }

            @Override
            public void BtnCancleOnClickListener(View view) {

            }

            @Override
            public void dismiss() {

            }
        });
    }

    public void showFingerPrint() {
        // The fingerprint dialog opens only when fingerprint pay is enabled in settings,
        // USE_FINGERPRINT is granted, and hardware with enrolled fingerprints exists. Any failed
        // check returns without showing a dialog.
        if (SetingUtils.isFingerPrintPayOpen()) {
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT)
                    != PackageManager.PERMISSION_GRANTED) {
                return;
            } else {
                // permission has been granted, continue as usual
                try {
                    fingerprintManager = (FingerprintManager) getSystemService(Context.FINGERPRINT_SERVICE);
                } catch (Exception e) {
                    e.printStackTrace();
                    fingerprintManager = null;
                }
                if (fingerprintManager != null && fingerprintManager.isHardwareDetected() && fingerprintManager.hasEnrolledFingerprints()) {
                    fingerDialog = new FingerAuthDialog(this);
                    try {
                        crypHelper = new CryptoObjectHelper();
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    // A crypto object must be built and attached before the dialog is shown; if
                    // building throws, a toast appears instead and the dialog is not shown.
                    FingerprintManager.CryptoObject flag = null;
                    try {
                        flag = crypHelper.buildCryptoObject();
                        fingerDialog.setCryptoObject(flag);
                    } catch (Exception exception) {
                        LogUtils.d("---touch crypto exception", exception.getMessage());
                        // This exact message gets the fingerprint_modify resource text; any other
                        // message is shown as is.
                        if ("touch past due.".equals(exception.getMessage())) {
                            alertToast(ResourceUtils.getInstance(context).getString("fingerprint_modify"));
                        } else {
                            alertToast(exception.getMessage());
                        }
                        exception.printStackTrace();
                        return;
                    }
                    fingerDialog.setFingerprintManager(fingerprintManager);
                    fingerDialog.show(getFragmentManager(), DIALOG_FRAGMENT_TAG);
                }
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Dispatches on the result code only. PAYMENT_RESULT and 1001 are handed back to the
        // caller and close this screen. 777 with data carries a newly bound card id and restarts
        // the card-update check for it. Other codes leave the screen to be refreshed by onResume.
        if (resultCode == ResultCodeManage.PAYMENT_RESULT) {
            setResult(resultCode, data);
            finish();
        } else if (resultCode == 1001) {
            setResult(resultCode, data);
            finish();
        } else if (resultCode == 777 && data != null) {
            String cardId = data.getStringExtra("BINDCARD_ID");
            presenter.checkQuickUpdate(cardId);
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the bus subscription taken in onCreate so web-view events stop reaching this
        // destroyed screen.
        super.onDestroy();
        unRegisterObserver();
    }
}
