/*
 * Shows the payment-method choice for an order handed in by an SDK caller: account balance, a
 * bound quick-pay card, or adding a new card, plus an optional red-packet deduction when sdk_type
 * is ZHANG_SHANG_DIAN_LI. onCreate subscribes to the event bus, parses the epay_data JSON into
 * sdkData, reads the order extras, binds the views and creates the ISdkPayBiz client, in that
 * order. Each onResume clears CARDID and reloads user info; only a MCA00000 reply fills the
 * balance rows and then queries the bound cards and the red-packet account. CARDID is the shared
 * selection: "0" for balance, a card id after a list tap, empty otherwise, and paying needs it
 * set. Paying validates the red-packet input, asks the server about the pay password and opens the
 * set-password or have-password screen, and a PAYMENT_RESULT or 1001 result from a child screen is
 * passed back to the caller before this page finishes.
 */
package cn.com.zalnevex.pay.sdk;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.AllProtocolActivity;
import cn.com.zalnevex.pay.activity.AllProtocolConstant;
import cn.com.zalnevex.pay.activity.LoginActivity;
import cn.com.zalnevex.pay.activity.cardupdate.CardUpdateActivity;
import cn.com.zalnevex.pay.activity.jicaizhangdan.bean.QueryUserInfoBean;
import cn.com.zalnevex.pay.app.Config;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.base.ElectricPayApplication;
import cn.com.zalnevex.pay.business.bankcard.InputBankCardNumberActivity;
import cn.com.zalnevex.pay.business.packet.electricardpayment.bean.UserInfoBean;
import cn.com.zalnevex.pay.business.packet.electricardpayment.bean.UserInfoResponse;
import cn.com.zalnevex.pay.business.payment.bean.QuickCardBean;
import cn.com.zalnevex.pay.business.payment.bean.QuickCardRECBean;
import cn.com.zalnevex.pay.business.payment.bean.QuickCardResponse;
import cn.com.zalnevex.pay.business.payment.bean.QuickUpdateBean;
import cn.com.zalnevex.pay.business.payment.bean.QuickUpdateRequest;
import cn.com.zalnevex.pay.business.payment.bean.QuickUpdateResponse;
import cn.com.zalnevex.pay.business.redpackage.bean.RedPackBlance;
import cn.com.zalnevex.pay.business.redpackage.biz.IRedPackBiz;
import cn.com.zalnevex.pay.network.event.ApiRequest;
import cn.com.zalnevex.pay.network.event.bean.enums.SendCodeType;
import cn.com.zalnevex.pay.sdk.pay.PaySdkHavePwdActivity;
import cn.com.zalnevex.pay.sdk.pay.PaySdkSetPwdActivity;
import cn.com.zalnevex.pay.sdk.pay.SdkPayModel;
import cn.com.zalnevex.pay.sdk.pay.SdkPayQuickBankListAdapter;
import cn.com.zalnevex.pay.utils.AtbashAndBas64cryptor;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.MoneyUtil;
import cn.com.zalnevex.pay.utils.ResultCodeManage;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.ViewUtil;
import cn.com.zalnevex.pay.utils.elebus.EleBusUtils;
import cn.com.zalnevex.pay.utils.elebus.EleEvent;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;

import com.zalnevex.core.utils.android.OnClickUtil;
import com.zalnevex.core.utils.java.GsonUtils;
import com.zalnevex.networkcomponent.ApiRequestParam;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.utils.ExceptionHandle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import htjc.pay.base.core.utils.CollectionUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;

/**
 * sdk支付的选择支付方式的页面
 */
public class PaySdkChooseActivity extends BaseActivity implements View.OnClickListener {
    private ImageView img_back;
    private TextView tv_balance;
    private RelativeLayout rl_balance;
    private RelativeLayout rl_addCard;
    private Button btn_topay;
    private ListView lv_quickbank;
    private SdkPayQuickBankListAdapter adapter;
    private List<QuickCardRECBean> list;
    /**
     * Order number from the "order_no" extra; shown in the header and passed on to the password
     * screens.
     */
    private String ORDNO;
    /**
     * Order amount string from the "oder_payamount" extra; it is compared with red-packet yuan
     * times 100 and with DRW_BAL, so it is handled on the same scale as those fen values.
     */
    private String ORDE_PAYRAMOUNT;
    private String MERCHANT_NAME;
    private TextView tv_order_num;
    private TextView tv_merchant_name;
    private TextView tv_order_amount;
    private TextView payAmount;
    private RelativeLayout rl_balanceNotEnough;
    private TextView tv_balanceNotEnough;
    /**
     * Raw epay_data JSON; stays empty unless EPayUtils.isSdkIntent accepts the launching intent.
     */
    private String sdkJsonStr = "";
    /**
     * Map parsed from sdkJsonStr; stays null when the intent is not an SDK intent or the JSON
     * string is empty, and most methods read "sdk_type" from it.
     */
    private Map<String, String> sdkData = null;
    /**
     * Created in setListener, so every network call here depends on setListener having run first
     * in onCreate.
     */
    private ISdkPayBiz biz = null;
    /**
     * Bus subscription kept so onDestroy can unregister the same observable.
     */
    private Observable<EleEvent.SdkPayEventModel> observable;
    /**
     * Current payment selection: "0" means balance, any other non-empty value is a bound card id,
     * and empty means nothing picked yet.
     */
    private String CARDID;
    /**
     * ACCOUNT_PAY when the balance row is chosen, QUICK_PAY when a card row is chosen; passed on
     * by name to the password screen.
     */
    private SendCodeType sendCodeType;
    /**
     * Set to "001" in getData for every order.
     */
    private String PRODUCT_TYPE;

    private LinearLayout ll_zhangdian_smallredpkg;
    private EditText et_red_package_money;
    private TextView tv_small_account;
    /**
     * Red-packet balance parsed as a double from BALANCE; it stays 0 until that query answers, so
     * before then checkRedPackInput rejects any positive input as over the available balance.
     */
    private double redPackageBalance;
    private String DEDUCTIBLE_MONEY = "";//扣除的红包金额 单位元
    /**
     * Raw BALANCE string kept for the text watcher, which converts it with strFen2strYuan and
     * Integer.parseInt for the remaining-balance line.
     */
    private String redAvaliableBlance;
    private TextView tv_limit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_pay_sdk_choose);
        registerObserver();//注册订阅者
        initIntentDatas();
        getData();
        findView();
        setListener();

    }

    private void getData() {
        // Both extras may be null; findView only writes them to the header when non-empty.
        ORDNO = getIntent().getStringExtra("order_no");
        ORDE_PAYRAMOUNT = getIntent().getStringExtra("oder_payamount");
        // The merchant name only comes from the SDK data, so non-SDK launches leave MERCHANT_NAME
        // null.
        if (sdkData != null) {
            MERCHANT_NAME = sdkData.get("merchant_name");
        }
        PRODUCT_TYPE = "001";
    }

    private void findView() {
        img_back = findViewById(R.id.img_back);
        tv_limit = findViewById(R.id.tv_limit);

        tv_order_num = (TextView) findViewById(R.id.order_num_tv);
        if (!TextUtils.isEmpty(ORDNO)) {
            tv_order_num.setText(ORDNO);
        }
        tv_order_amount = (TextView) findViewById(R.id.order_amount_tv);
        if (!TextUtils.isEmpty(ORDE_PAYRAMOUNT)) {
            tv_order_amount.setText(MoneyUtil.getBalanceDisplay(ORDE_PAYRAMOUNT, 2) + "  元");
        }
        payAmount = (TextView) findViewById(R.id.payAmount);
        // The pay amount starts at the full order amount; the red-packet text watcher rewrites it
        // as the user types a deduction.
        payAmount.setText(Html.fromHtml("<font color='#4A90E2'>" + MoneyUtil.getBalanceDisplay(ORDE_PAYRAMOUNT, 2) + "</font><font color='#7f7f7f'>元</font>"));

        tv_merchant_name = (TextView) findViewById(R.id.merchant_name_tv);
        if (!TextUtils.isEmpty(MERCHANT_NAME)) {
            tv_merchant_name.setText(MERCHANT_NAME);
        }

        rl_balance = (RelativeLayout) findViewById(R.id.rl_account_balance);
        tv_balance = (TextView) findViewById(R.id.tv_account_balance);
        lv_quickbank = (ListView) findViewById(R.id.lv_quickbank);
        rl_addCard = (RelativeLayout) findViewById(R.id.rl_payment_add_newcard_for_ele);

        rl_balanceNotEnough = (RelativeLayout) findViewById(R.id.rl_balance_notenough);
        tv_balanceNotEnough = (TextView) findViewById(R.id.tv_balance_notenough);
        // The insufficient-balance row starts hidden; getUserInfo2 later decides which of the two
        // balance rows is visible.
        rl_balanceNotEnough.setVisibility(View.GONE);

        //显示使用红包部分 、也就是显示电费小红包
        //根据sdk类型 判断 掌上电力App 才显示
        ll_zhangdian_smallredpkg = findViewById(R.id.ll_zhangdian_smallredpkg);
        // The red-packet section is shown only for the ZHANG_SHANG_DIAN_LI sdk type;
        // getSmallRedPackageAccount shows it again once a balance arrives.
        if (SdkType.ZHANG_SHANG_DIAN_LI.toString().equals(sdkData.get("sdk_type"))) {
            ll_zhangdian_smallredpkg.setVisibility(View.VISIBLE);
        } else {
            ll_zhangdian_smallredpkg.setVisibility(View.GONE);
        }
        et_red_package_money = findViewById(R.id.et_red_package_money);
        tv_small_account = findViewById(R.id.tv_small_account);
        // The watcher recalculates the shown pay amount and remaining red-packet balance on every
        // edit.
        et_red_package_money.addTextChangedListener(redPackEditListener);
        btn_topay = (Button) findViewById(R.id.btn_topay);
    }


    private void setListener() {
        img_back.setOnClickListener(this);
        tv_limit.setOnClickListener(this);
        rl_balance.setOnClickListener(this);
        rl_addCard.setOnClickListener(this);
        btn_topay.setOnClickListener(this);

        // The service client is built here, after the views, and is used by the card, password and
        // upgrade queries.
        biz = RetrofitClient.getInstance(context).create(ISdkPayBiz.class);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the selection on each resume means that after any child screen returns, the
        // user must pick a payment method again before paying.
        CARDID = "";
        // Reloads user info on every resume, which in turn refreshes the bound-card list and the
        // red-packet account.
        getUserInfo2();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.img_back:
                // Back arrow reports a cancelled flow to the SDK caller, then exits through
                // EPayUtils.
                EPayUtils.sendCancelMsg(this.context, "支付流程中断");
                EPayUtils.exitApp();
                break;
            case R.id.tv_limit:
                AllProtocolActivity.launch(context, "快捷支付限额表", AllProtocolConstant.SKIP_URL_PAYMENT_LIMIT, "");
                break;
            // Opens card binding with request code 2017; its result is only acted on if the child
            // returns PAYMENT_RESULT or 1001.
            case R.id.rl_payment_add_newcard_for_ele:
                //添加银行卡
                Intent replaceCardIntent = new Intent(context, InputBankCardNumberActivity.class);
                replaceCardIntent.putExtra("goal", "BD");
                replaceCardIntent.putExtra("BUS_TYPE", "01");
                replaceCardIntent.putExtra("AGREEMENT_SOURCE_TYPE", "01");
                startActivityForResult(replaceCardIntent, 2017);
                break;
            case R.id.rl_account_balance:
                //余额支付
                CARDID = "0";  //"0"代表余额
                sendCodeType = SendCodeType.ACCOUNT_PAY;
                findViewById(R.id.img_account_selected).setVisibility(View.VISIBLE);
                resumeBankListSelectStatus();//恢复银行卡列表勾选状态(去余额之外都不勾选) 放到 CARDID=0的后面
                break;
            // Paying needs a selection first; checkRedPackInput shows its own toast and returns
            // false on a bad amount, which stops the password check.
            case R.id.btn_topay:
                //去支付，查询用户是否设置过交易密码
                if (TextUtils.isEmpty(CARDID)) {
                    alertToast("请选择一种支付方式");
                    break;
                }
                if (checkRedPackInput()) {
                    checkExemptPWD();
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * listview 的点击事件设置
     */
    private void adapterSetOnItemClick() {
        // Must be called after each new adapter is built in qBindedCard, because the listener is
        // attached to that adapter instance.
        adapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The balance check mark is hidden even when the tap is dropped as a fast double
                // click.
                findViewById(R.id.img_account_selected).setVisibility(View.GONE);
                // Taps within 400 ms of the previous one are ignored, so a quick double tap cannot
                // start two upgrade checks.
                if (OnClickUtil.isFastDoubleClick(400)) {
                    //避免快速点击list跳转多次
                } else {
                    // The selection becomes this card's bound id; checkQuickUpdate may then send
                    // the user to the card upgrade screen.
                    CARDID = list.get(i).getBIND_CRD_ID();
                    sendCodeType = SendCodeType.QUICK_PAY;
                    /*
                     *  检测是否在升级期 请求接口
                     */
                    checkQuickUpdate(CARDID);

                }
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
            }
        });
    }

    /**
     * 子页面返回结果后 透传结果并关闭本页
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are handled by result code only, whatever the request code, so any child screen
        // can end this page by returning PAYMENT_RESULT or 1001.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == ResultCodeManage.PAYMENT_RESULT) {
            // The child's data is passed back unchanged to whoever started this page.
            setResult(resultCode, data);
            finish();
        } else if (resultCode == 1001) {
            setResult(resultCode, data);
            finish();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the bus subscription so a later SdkPayEventModel cannot reach a destroyed
        // page.
        unRegisterObserver();
    }

    @Override
    public void onBackPressedSupport() {
        // The page is closed first and the cancel message is sent afterwards.
        super.onBackPressed();
        EPayUtils.sendCancelMsg(context, "支付订单被取消");
    }

    /**
     * 查询用户是否免输密码
     */
    public void checkExemptPWD() {
        // The query URL is picked from sdk_type by EPayUtils, and the body is the JSON of a fresh
        // ApiRequest.
        ApiRequest apiRequest = new ApiRequest(context, true);
        RetrofitClient.execute(
                biz.checkExemptPWD(EPayUtils.getQueryispwdUrlBySdkTyoe(sdkData.get("sdk_type"))
                        , GsonUtils.toJson(apiRequest)), new BaseSubscriber<ApiResponse<SdkPayModel>>(context) {

                    @Override
                    public void onStart() {
                        super.onStart();
                        showProgressDialog();
                    }

                    @Override
                    public void onNext(ApiResponse<SdkPayModel> response) {
                        super.onNext(response);
                        showProgressDialog();
                        if (success(response)) {
                            Intent intent = new Intent();
                            intent.putExtra("order_no", ORDNO);
                            intent.putExtra("oder_payamount", ORDE_PAYRAMOUNT);
                            intent.putExtra("merchant_name", MERCHANT_NAME);
                            intent.putExtra("sdk_type", sdkData.get("sdk_type"));
                            // For the ZHANG_SHANG_DIAN_LI type the red-packet yuan input is sent
                            // in fen: "12.5" becomes Math.round(1250.0) = 1250, so
                            // DEDUCTIBLE_MONEY is "1250".
                            if (et_red_package_money.getText() != null && SdkType.ZHANG_SHANG_DIAN_LI.toString().equals(sdkData.get("sdk_type"))) {
                                DEDUCTIBLE_MONEY = et_red_package_money.getText().toString().trim();
                                // An empty input or a value of zero sends no DEDUCTIBLE_MONEY
                                // extra at all.
                                if (!TextUtils.isEmpty(DEDUCTIBLE_MONEY) && Double.parseDouble(DEDUCTIBLE_MONEY) != 0) {
                                    try {
                                        intent.putExtra("DEDUCTIBLE_MONEY", "" + Math.round(Double.parseDouble(DEDUCTIBLE_MONEY) * 100));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            intent.putExtra("PAY_PWD_FLAG", response.getData().getPAY_PWD_FLAG());
                            intent.putExtra("sendCodeType", sendCodeType.name());
                            intent.putExtra("CARDID", CARDID);
                            if (SdkType.ZHANG_SHANG_DIAN_LI.toString().equals(sdkData.get("sdk_type"))) {
                                intent.putExtra("MBL_NO", response.getData().getPHONE_PWD_FLAG());
                            }
                            // PAY_PWD_FLAG "1" opens the set-password screen, "0" opens the
                            // have-password screen, and any other value shows a toast without
                            // navigating.
                            if ("1".equals(response.getData().getPAY_PWD_FLAG())) {
                                intent.setClass(PaySdkChooseActivity.this, PaySdkSetPwdActivity.class);
                            } else if ("0".equals(response.getData().getPAY_PWD_FLAG())) {
                                intent.setClass(PaySdkChooseActivity.this, PaySdkHavePwdActivity.class);
                            } else {
                                alertToast("服务器错误");
                                return;
                            }
                            // Request code 1; the password screen's result comes back through
                            // onActivityResult and is forwarded if it is PAYMENT_RESULT or 1001.
                            startActivityForResult(intent, 1);
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {
                        super.onError(e);
                        hideProgressDialog();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        hideProgressDialog();
                    }
                });
    }

    /**
     * 查询卡是否升级
     */
    public void checkQuickUpdate(String cardId) {
        // The request carries the card id so the server can report whether that bound card is in
        // its upgrade period.
        QuickUpdateRequest quickUpdateRequest = new QuickUpdateRequest(context, cardId);
        RetrofitClient.execute(
                biz.checkQuickUpdate(EPayUtils.getIsUpgradeUrlBySdkType(sdkData.get("sdk_type"))
                        , GsonUtils.toJson(quickUpdateRequest)), new BaseSubscriber<QuickUpdateResponse>(context) {

                    @Override
                    public void onNext(QuickUpdateResponse response) {
                        super.onNext(response);
                        hideProgressDialog();
                        if (success(response)) {
                            QuickUpdateBean quickUpdateBean = response.getData();
                            // Any ISNEWOPEN other than "0", null included, counts as in upgrade;
                            // "0" does nothing and the card stays selected in CARDID.
                            if (!"0".equals(quickUpdateBean.getISNEWOPEN())) {
                                //在升级期
                                Bundle updateBundle = new Bundle();
                                updateBundle.putString("ID_NO", quickUpdateBean.getID_NO());
                                updateBundle.putString("MBL_NO", quickUpdateBean.getMBL_NO());
                                updateBundle.putString("CRDHOLDERNM", quickUpdateBean.getCRDHOLDERNM());
                                updateBundle.putString("BNKCRDNO", quickUpdateBean.getBNKCRDNO());
                                updateBundle.putString("BNKNO", quickUpdateBean.getBNKNO());
                                updateBundle.putString("BNKNM", quickUpdateBean.getBNKNM());
                                updateBundle.putString("CRDTYP", quickUpdateBean.getCRDTYP());
                                updateBundle.putString("CARDID", cardId);
                                // Opens the card update screen with the server's card holder
                                // details and the card id, using request code 999.
                                invokeActivity(CardUpdateActivity.class, null, updateBundle, 999);
                            }
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {
                        super.onError(e);
                        hideProgressDialog();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        hideProgressDialog();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        showProgressDialog();
                    }
                });
    }

    /**
     * 查询用户的快捷银行卡列表
     */
    public void qBindedCard() {
        // Fetches the bound quick-pay cards for the logged-in user; the URL depends on sdk_type.
        ApiRequest apiRequest = new ApiRequest(context, true);
        RetrofitClient.execute(
                biz.qBindedCard(EPayUtils.getQBindedcardUrlBySdkType(sdkData.get("sdk_type"))
                        , GsonUtils.toJson(apiRequest)), new BaseSubscriber<QuickCardResponse>(context) {

                    @Override
                    public void onStart() {
                        super.onStart();
                        showProgressDialog();
                    }

                    @Override
                    public void onNext(QuickCardResponse response) {
                        super.onNext(response);
                        hideProgressDialog();
                        if (success(response)) {

                            // Each reply replaces both the card list and the adapter, so earlier
                            // row selections are not carried over.
                            list = ((QuickCardBean) response.getData()).getREC();
                            adapter = new SdkPayQuickBankListAdapter(context, list);
                            lv_quickbank.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                            ViewUtil.setListViewHeightBasedOnChildrentimes(lv_quickbank, adapter.getCount());//根据子view个数 模拟计算设置listview高度

                            // The item listener is reattached here because the adapter was just
                            // replaced.
                            adapterSetOnItemClick();
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {
                        super.onError(e);
                        hideProgressDialog();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        hideProgressDialog();
                    }
                });
    }

    /**
     * 根据sdktype选择调用服务的接口 查询电费小红包账户
     */
    private void getSmallRedPackageAccount() {
        // Only the ZHANG_SHANG_DIAN_LI type has a red-packet account; other types skip the query
        // entirely.
        if (!SdkType.ZHANG_SHANG_DIAN_LI.toString().equals(sdkData.get("sdk_type"))) {
            return;
        }
        String redPackageUrl = Config.redpackage_url;
        // The endpoint is the configured red-packet base URL with a fixed path appended.
        String mUrl = redPackageUrl + "rest/yhq/queryhbaccount";
        ApiRequest apiRequest = new ApiRequest(context, true);

        // The dialog is opened here rather than in onStart, and is closed with cancelLoadingDialog
        // on reply or error.
        showProgressDialog();
        RetrofitClient.execute(
                RetrofitClient.getInstance(context).create(IRedPackBiz.class)
                        .getRedPackCount(mUrl,
                                GsonUtils.toJson(apiRequest)),
                new BaseSubscriber<ApiResponse<RedPackBlance>>(context) {

                    @Override
                    public void onNext(ApiResponse<RedPackBlance> response) {
                        super.onNext(response);
                        cancelLoadingDialog();
                        if (!success(response)) {
                            return;
                        }
                        // The same BALANCE string feeds both the raw field used by the watcher and
                        // the parsed double used by checkRedPackInput.
                        final String balance = response.getData().getBALANCE();
                        redAvaliableBlance = response.getData().getBALANCE();
                        if (!TextUtils.isEmpty(balance)) {
                            // BALANCE is in fen, as shown by the strFen2strYuan conversion used
                            // for display.
                            redPackageBalance = Double.parseDouble(balance);
                            //电费小红包部分显示
                            ll_zhangdian_smallredpkg.setVisibility(View.VISIBLE);
                            tv_small_account.setText(Html.fromHtml("<font color='#7f7f7f'>电费小红包剩余：</font><font color='#4A90E2'>"
                                    + MoneyUtil.strFen2strYuan(balance) + "</font><font color='#7f7f7f'>元</font>"));
                        } else {
                            //无可用红包 输入框中hint提示为  （暂无可用电费小红包）
                            et_red_package_money.setText("");
                            et_red_package_money.setHint("暂无可用电费小红包");
                            tv_small_account.setText("");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        cancelLoadingDialog();
                    }

                });
    }

    /**
     * 根据用户登陆信息获取用户信息2
     */
    private void getUserInfo2() {
        // Uses the loading dialog pair, unlike the progress dialog used by the other requests.
        showLoadingDialog();
        ApiRequestParam apiRequestParam = new ApiRequestParam();
        // The stored temporary session id is sent as the SESSIONID header for this query.
        String tempSessionId = (String) SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId");
        apiRequestParam.addHeader("SESSIONID", tempSessionId);
        NetworkData.queryUserInfo2(apiRequestParam, new Observer<UserInfoBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(UserInfoBean data) {
                // Phone number and name arrive encrypted and are decrypted before MBLNO is saved
                // below.
                data.setMBLNO(AtbashAndBas64cryptor.decrypt(data.getMBLNO()));//解密传回的手机号
                data.setUSRCNM(AtbashAndBas64cryptor.decrypt(data.getUSRCNM()));//解密传回的姓名
                cancelLoadingDialog();
                UserInfoResponse userInfoResponse = new UserInfoResponse();
                userInfoResponse.setData(data);
                // The header is not part of the returned data; it is taken from
                // HttpCompatibleInterfaceTools and wrapped with the data into a response object.
                userInfoResponse.setHeader(HttpCompatibleInterfaceTools.getCorrectResponseHeader());

                // A non-empty MOBILETOKEN in the header is saved for later requests.
                if (userInfoResponse.getHeader() != null && !TextUtils.isEmpty(userInfoResponse.getHeader().getMOBILETOKEN())) {
                    SharePreStore.save(ElectricPayApplication.getContext(), "MOBILETOKEN", userInfoResponse.getHeader().getMOBILETOKEN());
                }
                // Only the MCA00000 code saves the user fields, sets the balance rows and goes on
                // to the card and red-packet queries.
                if ("MCA00000".equals(userInfoResponse.getHeader().getRepcd())) {
                    SharePreStore.save(PaySdkChooseActivity.this, "PAY_PWD_LV", userInfoResponse.getData().getPAY_PWD_LV());//保存用户是否设置过交易密码
                    final String drwBal = userInfoResponse.getData().getDRW_BAL();
                    final String moneyStr = MoneyUtil.getBalanceDisplay(drwBal, 2);
                    SharePreStore.save(PaySdkChooseActivity.this.context, "mMoneyStr", moneyStr);
                    SharePreStore.save(PaySdkChooseActivity.this.context, "MBLNO", userInfoResponse.getData().getMBLNO());

                    // An empty formatted balance is shown as "0".
                    tv_balance.setText("余额  " + (TextUtils.isEmpty(moneyStr) ? "0" : moneyStr) + "元");
                    tv_balanceNotEnough.setText("余额  " + (TextUtils.isEmpty(moneyStr) ? "0" : moneyStr) + "元（余额不足）");
                    // DRW_BAL and the order amount are compared as whole numbers: with 3000
                    // against 5000 the tappable balance row is hidden and the grey insufficient
                    // row shown; equal values keep balance selectable.
                    if (Long.parseLong(drwBal) < Long.parseLong(ORDE_PAYRAMOUNT)) {
                        rl_balance.setVisibility(View.GONE);
                        rl_balanceNotEnough.setVisibility(View.VISIBLE);
                    } else {
                        rl_balance.setVisibility(View.VISIBLE);
                        rl_balanceNotEnough.setVisibility(View.GONE);
                    }

                    /*获取用户登陆信息后    调用 查询用户已绑定快捷银行卡到接口*/
                    qBindedCard();

                    /*查询电费小红包账户(如果sdktype是zsdl才需要 其他应用sdk不需要)*/
                    getSmallRedPackageAccount();
                } else if ("MCA00002".equals(userInfoResponse.getHeader().getRepcd()) || "MCA00007".equals(userInfoResponse.getHeader().getRepcd())) {
                    //服务器自动登出
                    SharePreStore.save(PaySdkChooseActivity.this.context, "tempUserId", "");
                    SharePreStore.save(PaySdkChooseActivity.this.context, "tempSessionId", "");
                    Intent intent = new Intent(PaySdkChooseActivity.this.context, LoginActivity.class);
                    intent.putExtra("epay_data", EPayUtils.mapToJson(sdkData));//holdintent 如果是从sdk跳转过来需要回传值
                    startActivity(intent);
                    if ("MCA00007".equals(userInfoResponse.getHeader().getRepcd())) {
                        Toast.makeText(PaySdkChooseActivity.this.context, userInfoResponse.getHeader().getRepmsg(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(PaySdkChooseActivity.this.context, userInfoResponse.getHeader().getRepmsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable e) {
                cancelLoadingDialog();
                // The throwable is wrapped into a response so it can be passed to success like a
                // server reply.
                ApiResponse emptyResponse = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
                success(emptyResponse);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 根据用户登陆信息获取用户信息
     */
    @Deprecated
    private void getUserInfo() {
        // Same branches as getUserInfo2, but over biz with a fixed path, reading the header
        // straight from the response and without decrypting the phone number or name.
        ApiRequest apiRequest = new ApiRequest(context, true);
        showProgressDialog();
        RetrofitClient.execute(
                biz.getUserInfo("rest/hxuserinfomob/queryuserinfo",
                        GsonUtils.toJson(apiRequest)), new BaseSubscriber<ApiResponse<QueryUserInfoBean>>(getContext()) {

                    @Override
                    public void onNext(ApiResponse<QueryUserInfoBean> response) {
                        super.onNext(response);
                        hideProgressDialog();

                        if (response.getHeader() != null && !TextUtils.isEmpty(response.getHeader().getMOBILETOKEN())){
                            SharePreStore.save(ElectricPayApplication.getContext(), "MOBILETOKEN", response.getHeader().getMOBILETOKEN());
                        }
                        if ("MCA00000".equals(response.getHeader().getRepcd())) {
                            SharePreStore.save(PaySdkChooseActivity.this, "PAY_PWD_LV", response.getData().getPAY_PWD_LV());//保存用户是否设置过交易密码
                            final String drwBal = response.getData().getDRW_BAL();
                            final String moneyStr = MoneyUtil.getBalanceDisplay(drwBal, 2);
                            SharePreStore.save(PaySdkChooseActivity.this.context, "mMoneyStr", moneyStr);
                            SharePreStore.save(PaySdkChooseActivity.this.context, "MBLNO", response.getData().getMBLNO());

                            tv_balance.setText("余额  " + (TextUtils.isEmpty(moneyStr) ? "0" : moneyStr) + "元");
                            tv_balanceNotEnough.setText("余额  " + (TextUtils.isEmpty(moneyStr) ? "0" : moneyStr) + "元（余额不足）");
                            if (Long.parseLong(drwBal) < Long.parseLong(ORDE_PAYRAMOUNT)) {
                                rl_balance.setVisibility(View.GONE);
                                rl_balanceNotEnough.setVisibility(View.VISIBLE);
                            } else {
                                rl_balance.setVisibility(View.VISIBLE);
                                rl_balanceNotEnough.setVisibility(View.GONE);
                            }

                            /*获取用户登陆信息后    调用 查询用户已绑定快捷银行卡到接口*/
                            qBindedCard();

                            /*查询电费小红包账户(如果sdktype是zsdl才需要 其他应用sdk不需要)*/
                            getSmallRedPackageAccount();
                        } else if ("MCA00002".equals(response.getHeader().getRepcd()) || "MCA00007".equals(response.getHeader().getRepcd())) {
                            //服务器自动登出
                            SharePreStore.save(PaySdkChooseActivity.this.context, "tempUserId", "");
                            SharePreStore.save(PaySdkChooseActivity.this.context, "tempSessionId", "");
                            Intent intent = new Intent(PaySdkChooseActivity.this.context, LoginActivity.class);
                            intent.putExtra("epay_data", EPayUtils.mapToJson(sdkData));//holdintent 如果是从sdk跳转过来需要回传值
                            startActivity(intent);
                            if ("MCA00007".equals(response.getHeader().getRepcd())) {
                                Toast.makeText(PaySdkChooseActivity.this.context, response.getHeader().getRepmsg(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(PaySdkChooseActivity.this.context, response.getHeader().getRepmsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        hideProgressDialog();
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {
                        super.onError(e);
                        hideProgressDialog();
                    }
                });
    }

    /**
     * 初始化sdk data数据
     */
    private void initIntentDatas() {
        // sdkData is filled only when EPayUtils accepts this intent as an SDK intent and epay_data
        // is non-empty.
        if (EPayUtils.isSdkIntent(this.getIntent())) {
            sdkJsonStr = this.getIntent().getStringExtra("epay_data");
            if (!TextUtils.isEmpty(sdkJsonStr)) {
                sdkData = EPayUtils.jsonToMap(sdkJsonStr);
            }
        }
    }

    /**
     * event  订阅者 有其他页操作引起该页面的退出
     */
    private void registerObserver() {
        // Lets other pages close this one by posting an SdkPayEventModel on the event bus.
        observable = EleBusUtils.getInstance().register(EleEvent.SdkPayEventModel.class);
        observable.subscribe(new Action1<EleEvent.SdkPayEventModel>() {
            @Override
            public void call(EleEvent.SdkPayEventModel sdkPayEventModel) {
                // Only an event whose activityTag is exactly "PaySdkChooseActivity" finishes the
                // page; all other events are ignored.
                if (sdkPayEventModel != null && !TextUtils.isEmpty(sdkPayEventModel.activityTag) && "PaySdkChooseActivity".equals(sdkPayEventModel.activityTag)) {
                    PaySdkChooseActivity.this.finish();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Bus errors are printed and otherwise ignored.
                throwable.printStackTrace();
            }
        });
    }

    private void unRegisterObserver() {
        if (observable != null)
            EleBusUtils.getInstance().unregister(EleEvent.SdkPayEventModel.class, observable);
    }

    /**
     * Keeps the pay amount and remaining red-packet line in step with the red-packet yuan typed by
     * the user.
     */
    private TextWatcher redPackEditListener = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Requests focus for the input on each change.
            et_red_package_money.requestFocus();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            try {
                //小红包输入框发生变化时  支付金额也会变化
                if (s == null || TextUtils.isEmpty(s.toString())) { //输入框为空
                    payAmount.setText(Html.fromHtml("<font color='#4A90E2'>" + MoneyUtil.getBalanceDisplay(ORDE_PAYRAMOUNT, 2) + "</font><font color='#7f7f7f'>元</font>"));
                    tv_small_account.setText(Html.fromHtml("<font color='#7f7f7f'>电费小红包剩余：</font><font color='#4A90E2'>" + MoneyUtil.strFen2strYuan(redAvaliableBlance) + "</font><font color='#7f7f7f'>元</font>"));
                    return;
                }
                // Only whole yuan parse here; a decimal such as "1.5" throws, the catch leaves
                // both lines unchanged and DEDUCTIBLE_MONEY is not updated.
                int redPackMoney = Integer.parseInt(s.toString());
                // More than 200 yuan resets the pay amount to the full order amount and replaces
                // the input with a single space.
                if (redPackMoney > 200) {
                    //红包单笔使用限额200元 直接置空
                    String caculate = ORDE_PAYRAMOUNT;
                    payAmount.setText(MoneyUtil.getBalanceDisplay(caculate, 2));
                    et_red_package_money.setText(" ");
                    tv_small_account.setText(Html.fromHtml("<font color='#7f7f7f'>电费小红包剩余：</font><font color='#4A90E2'>" + MoneyUtil.strFen2strYuan(redAvaliableBlance) + "</font><font color='#7f7f7f'>元</font>"));
                } else if (!TextUtils.isEmpty(ORDE_PAYRAMOUNT) && Double.parseDouble("" + redPackMoney * 100) <= Double.parseDouble(ORDE_PAYRAMOUNT) && Double.parseDouble("" + redPackMoney * 100) <= Double.parseDouble(redAvaliableBlance)) {
                    payAmount.setText(Html.fromHtml("<font color='#4A90E2'>" + MoneyUtil.getBalanceDisplay(Integer.parseInt(ORDE_PAYRAMOUNT) - redPackMoney * 100, 2) + "</font><font color='#7f7f7f'>元</font>"));
                    tv_small_account.setText(Html.fromHtml("<font color='#7f7f7f'>电费小红包剩余：</font><font color='#4A90E2'>" + MoneyUtil.strFen2strYuan((Integer.parseInt(redAvaliableBlance) - redPackMoney * 100) + "") + "</font><font color='#7f7f7f'>元</font>"));
                } else {
                    //还原原来的红包剩余显示
                    tv_small_account.setText(Html.fromHtml("<font color='#7f7f7f'>电费小红包剩余：</font><font color='#4A90E2'>" + MoneyUtil.strFen2strYuan(redAvaliableBlance) + "</font><font color='#7f7f7f'>元</font>"));

                }
                // Records the raw text, including any value the display branches rejected;
                // checkRedPackInput checks it again before paying.
                DEDUCTIBLE_MONEY = s.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * 输入内容之后 判断
     */
    private boolean checkRedPackInput() {
        // Returns true when there is nothing to check, and false after showing a toast for the
        // first rule broken.
        String redPack_input_content;
        if (et_red_package_money.getText() == null) {
            return true;
        } else {
            redPack_input_content = et_red_package_money.getText().toString().trim();
        }
        //判断输入金额
        if (!TextUtils.isEmpty(redPack_input_content)) {
            // Rules apply in order: over 200 yuan, then over the red-packet balance in fen, then
            // over the order amount in fen; with balance 3000, input "50" gives 5000 > 3000 and
            // fails the second rule.
            if (Double.parseDouble(redPack_input_content) > 200) {
                alertToast("红包单笔使用限额200元");
                return false;
            }
            // Compared against the parsed redPackageBalance, which is still 0 if the account query
            // has not answered.
            if (Double.parseDouble(redPack_input_content) * 100 > redPackageBalance) {
                alertToast("红包金额不能大于可用红包总金额");
                return false;
            }
            if (Double.parseDouble(ORDE_PAYRAMOUNT) < (Double.parseDouble(redPack_input_content) * 100)) {
                alertToast("红包金额不能大于应付金额");
                return false;
            }
        }
        return true;
    }

    /**
     * 如果是掌上电力  结算金额重新计算   总金额  减去红包金额
     */
    private String caculatePayBalance() {
        String caculate;
        if (SdkType.ZHANG_SHANG_DIAN_LI.toString().equals(sdkData.get("sdk_type"))) {
            //计算 应付总金额
            try {
                String redInput = et_red_package_money.getText().toString();
                if (!TextUtils.isEmpty(redInput) && !TextUtils.isEmpty(ORDE_PAYRAMOUNT)) {
                    double expendMoney = Double.parseDouble(ORDE_PAYRAMOUNT) - Double.parseDouble(redInput) * 100;
                    // A deduction equal to or above the order amount gives "0" instead of a
                    // negative amount.
                    if (expendMoney <= 0) {
                        caculate = "0";
                    } else {
                        caculate = expendMoney + "";
                    }
                } else {
                    // Empty input or an empty order amount gives an empty string, not the full
                    // amount.
                    caculate = "";
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A parse failure falls back to the full order amount, as do other sdk types.
                caculate = ORDE_PAYRAMOUNT;
            }

        } else {
            caculate = ORDE_PAYRAMOUNT;
        }
        return caculate;
    }

    /**
     * 恢复银行卡列表 勾选是的状态
     */
    private void resumeBankListSelectStatus() {
        // Returns early when CollectionUtils.isEmpty reports no cards loaded yet.
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        try {
            // Clears every card's selected flag so only the balance row stays marked, then
            // refreshes the list.
            for (int i = 0; i <= list.size() - 1; i++) {
                list.get(i).setSelected(false);
            }
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
