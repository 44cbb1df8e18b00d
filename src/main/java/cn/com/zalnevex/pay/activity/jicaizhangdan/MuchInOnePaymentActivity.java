/*
 * Presents the ways to pay one order, whose amount MONEY and order number ORDNO arrive in paras,
 * and sends the chosen way on to a follow-up screen. onCreate loads the account and JFY balances
 * through QueryUserInfo2. On success that calls quickBankQuery to list bound quick cards, and each
 * step shows or hides rows by comparing MONEY against a balance. Tapping a row asks the server for
 * a PAY_MARK (for cards, it first asks whether the card needs upgrading) and then opens a
 * password-setting or paying screen. The inherited paras Bundle collects keys across these calls
 * and goes to every launched screen, while mCardId carries the tapped card between requests.
 */
package cn.com.zalnevex.pay.activity.jicaizhangdan;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.cardupdate.CardUpdateActivity;
import cn.com.zalnevex.pay.activity.cardupdate.CardUpdateConfig;
import cn.com.zalnevex.pay.activity.electricity.FastPayChoiceBankActivity;
import cn.com.zalnevex.pay.activity.electricity.newelepay.adapter.ElePaymentBindBankListAdapter;
import cn.com.zalnevex.pay.activity.jicaizhangdan.bean.BindedCardBean;
import cn.com.zalnevex.pay.activity.jicaizhangdan.bean.IsUpgradeBean;
import cn.com.zalnevex.pay.activity.jicaizhangdan.bean.QbindedCardBean;
import cn.com.zalnevex.pay.activity.jicaizhangdan.bean.QueryUserInfoBean;
import cn.com.zalnevex.pay.activity.jicaizhangdan.bean.UnPWDPayMarkBean;
import cn.com.zalnevex.pay.activity.jicaizhangdan.biz.IJiCaiZhangDanBiz;
import cn.com.zalnevex.pay.activity.treasure.TressureWebActivity;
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
import cn.com.zalnevex.pay.business.payment.bean.QuickUpdateResponse;
import cn.com.zalnevex.pay.network.event.ApiRequest;
import cn.com.zalnevex.pay.utils.AtbashAndBas64cryptor;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.GsonUtils;
import cn.com.zalnevex.pay.utils.MoneyUtil;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.StringUtils;
import cn.com.zalnevex.pay.utils.ViewUtil;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;

import com.zalnevex.core.utils.config.SysConfigPreference;
import com.zalnevex.networkcomponent.ApiRequestParam;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Implements View.OnClickListener so one onClick handles every clickable row and the back button;
 * bank-card list rows get their own listener in adapterSetOnclick.
 */
public class MuchInOnePaymentActivity extends BaseActivity implements View.OnClickListener {

    /**
     * JFY option views: the payable row, the row shown when the JFY balance is too low, and the
     * row shown when JFY is not opened. QueryUserInfo2 switches them by DFB_FLAG and DFB_BLA.
     */
    private RelativeLayout rl_payment_item_jfy, rl_pay_for_ele_jfy_not_balance, rl_pay_for_ele_jfy_not_dredge, rl_fast_pay;
    private TextView tv_bank_wno1_jfy, tv_jiaofei, tv_goto_dredge_jfy;
    /**
     * Masking keeps the low 16 bits: 20160024 is 0x1339E18, so RC_JFY becomes 0x9E18, which is
     * 40472. onActivityResult matches this value to reload balances and cards after the screen
     * opened from the JFY label returns.
     */
    private int RC_JFY = 20160024 & 0xffff; // FragmentActivity takes 16-bit request codes only

    /**
     * rl_account is shown when the account balance covers MONEY, and rl_account_balance_down with
     * its own label when it does not. rl_add_card starts card binding.
     */
    private RelativeLayout rl_account,rl_account_balance_down, rl_add_card;
    private TextView account_balance,account_balance_down;
    private ListView lv_bankCard;
    /**
     * Both are read from paras in initData. MONEY is parsed as a float against each balance, and
     * ORDNO is sent as ORDER_ID in every pay-mark request.
     */
    private String MONEY, ORDNO;
    private ElePaymentBindBankListAdapter adapter;
    /**
     * Holds one map per bound card whose ISQUICK is "1", in server order. The row click handler
     * reads it by list position, so its order has to match the adapter's rows.
     */
    private ArrayList<Map<String, String>> bankCardList;
    /**
     * Set when a card row with ISNEWOPEN "0" is tapped. It is read later by the cardIsUpgrade
     * callbacks and by getQuickIsFree, so it refers to the card tapped last.
     */
    private String mCardId;

    /**
     * 集采中标公司获取用户信息服务器接口API
     */
    private IJiCaiZhangDanBiz iJiCaiZhangDanBiz = RetrofitClient.getInstance(this).create(IJiCaiZhangDanBiz.class);

    /**
     * Shared by all three deprecated pay-mark requests; they differ only in the PAY_WAY and the
     * other fields of the body.
     */
    private String UNPWDPAYMARK_URL = Config.CONFIG_PAY_BILLS + "rest/consumeunionmob/unpwdpaymark";

    /**
     * Order matters: initData fills MONEY and ORDNO, and initView binds the rows, before UpdateMsg
     * starts the network chain whose callbacks use both.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchant_payment);
        initData();
        initView();
        UpdateMsg();
    }

    private void initData() {
        if (paras != null) {
            MONEY = paras.getString("MONEY");
            ORDNO = paras.getString("ORDNO");
            // StringUtils.check is applied to both values, and the screen is finished when either
            // one comes back as an empty string.
            if ("".equals(StringUtils.check(MONEY)) || "".equals(StringUtils.check(ORDNO))) {
                finish();
            }
        }

    }

    /**
     * Binds views and click listeners. The bank list adapter starts empty and is filled by the
     * quick-card query, and both the JFY row and its "go open" label are handled in onClick.
     */
    private void initView() {
        findViewById(R.id.common_back).setOnClickListener(this);
        rl_account = findViewById(R.id.rl_payment_item_account);
        rl_account.setOnClickListener(this);
        rl_add_card = findViewById(R.id.rl_payment_add_newcard_for_ele);
        rl_add_card.setOnClickListener(this);
        rl_fast_pay = findViewById(R.id.rl_payment_fast_pay_for_ele);
        rl_fast_pay.setOnClickListener(this);
        rl_fast_pay.setVisibility(View.GONE);
        account_balance = findViewById(R.id.tv_bank_wno);
        account_balance_down = findViewById(R.id.tv_bank_wno1);
        rl_account_balance_down = findViewById(R.id.item_pay_for_ele_new_not_balance);
        lv_bankCard = findViewById(R.id.lv_pay_bank_list);
        adapter = new ElePaymentBindBankListAdapter(context, 0);
        lv_bankCard.setAdapter(adapter);
        bankCardList = new ArrayList<>();

        rl_payment_item_jfy = findViewById(R.id.rl_payment_item_jfy);
        tv_jiaofei = findViewById(R.id.tv_jiaofei);
        rl_pay_for_ele_jfy_not_balance = findViewById(R.id.item_pay_for_ele_jfy_not_balance);
        tv_bank_wno1_jfy = findViewById(R.id.tv_bank_wno1_jfy);
        rl_pay_for_ele_jfy_not_dredge = findViewById(R.id.item_pay_for_ele_jfy_not_dredge);
        tv_goto_dredge_jfy = findViewById(R.id.tv_goto_dredge_jfy);
        tv_goto_dredge_jfy.setOnClickListener(this);
        rl_payment_item_jfy.setOnClickListener(this);
    }

    /**
     * 当前的账户金额和直接支付
     */
    public void UpdateMsg() {
        Map<String, String> queryUserInfparas = new HashMap<>();
        queryUserInfparas.put("USR_ID", SharePreStore.get(context, "tempUserId"));
        queryUserInfparas.put("USR_TYP", "1");
        showLoadingDialog();
        // Starts the reload chain: user info first, then the card list from its success callback.
        // onActivityResult also calls this after the JFY screen returns.
        QueryUserInfo2();
    }


    /**
     * Sends the session id in the header and the user id with USR_TYP "1" in the body, through
     * NetworkData.queryUserInfo2.
     */
    public void QueryUserInfo2() {
        showLoadingDialog();

        ApiRequestParam apiRequestParam = new ApiRequestParam();
        apiRequestParam.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));
        apiRequestParam.addBody("USR_ID", SharePreStore.get(context, "tempUserId"));
        apiRequestParam.addBody("USR_TYP", "1");

        Observer<UserInfoBean> observer = new Observer<UserInfoBean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            // The raw bean is wrapped into a UserInfoResponse with a header from
            // getCorrectResponseHeader, so the inherited success check can be applied to it as to
            // the older ApiResponse results.
            @Override
            public void onNext(UserInfoBean userInfoBean) {

                // MBLNO and USRCNM are decoded in place on the bean with
                // AtbashAndBas64cryptor.decrypt before the bean is wrapped.
                userInfoBean.setMBLNO(AtbashAndBas64cryptor.decrypt(userInfoBean.getMBLNO()));
                userInfoBean.setUSRCNM(AtbashAndBas64cryptor.decrypt(userInfoBean.getUSRCNM()));

                cancelLoadingDialog();
                UserInfoResponse apiResponse = new UserInfoResponse();
                apiResponse.setData(userInfoBean);
                apiResponse.setHeader(HttpCompatibleInterfaceTools.getCorrectResponseHeader());

                // Rows are updated and the card query started only when success returns true;
                // otherwise the chain stops here and the card list stays empty.
                boolean success = success(apiResponse);
                if (success) {
                    UserInfoBean infoData = apiResponse.getData();
                    String balance = StringUtils.check(infoData.getDRW_BAL());
                    // The comparison is strict, so an equal balance counts as enough. Example:
                    // MONEY "50.00" against DRW_BAL "30.5" gives 50 > 30.5, so the account row is
                    // hidden and the low-balance row shows the balance formatted to two decimals.
                    if (Float.parseFloat(MONEY) > Float.parseFloat(balance)) {
                        rl_account.setVisibility(View.GONE);
                        rl_account_balance_down.setVisibility(View.VISIBLE);
                        account_balance_down.setText(MoneyUtil.getBalanceDisplay(balance, 2) + " 元");
                    } else {
                        rl_account_balance_down.setVisibility(View.GONE);
                        rl_account.setVisibility(View.VISIBLE);
                        account_balance.setText(MoneyUtil.getBalanceDisplay(balance, 2) + " 元");
                    }
                    // DFB_FLAG "0" shows the not-opened row and "1" shows the JFY balance; any
                    // other value leaves the JFY rows as they are.
                    String isOpenJFY = StringUtils.check(infoData.getDFB_FLAG());
                    if (isOpenJFY.equals("0")) {
                        rl_payment_item_jfy.setVisibility(View.GONE);
                        rl_pay_for_ele_jfy_not_dredge.setVisibility(View.VISIBLE);
                    } else if (isOpenJFY.equals("1")) {
                        rl_pay_for_ele_jfy_not_dredge.setVisibility(View.GONE);
                        String DFB_BLA = StringUtils.check(infoData.getDFB_BLA());

                        // An empty DFB_BLA is displayed as "0 元" and compared as 0 below, so any
                        // positive MONEY then shows the low-balance JFY row.
                        if (TextUtils.isEmpty(DFB_BLA)){
                            tv_jiaofei.setText("0 元");
                            tv_bank_wno1_jfy.setText("0 元");
                        }else {
                            tv_jiaofei.setText(MoneyUtil.getBalanceDisplay(DFB_BLA, 2) + " 元");
                            tv_bank_wno1_jfy.setText(MoneyUtil.getBalanceDisplay(DFB_BLA, 2) + " 元");
                        }

                        // Example: DFB_BLA "100" and MONEY "80" give 80 > 100 as false, so the
                        // payable JFY row is shown and the low-balance row hidden.
                        if (Float.parseFloat(MONEY) > Float.parseFloat(TextUtils.isEmpty(DFB_BLA) ? "0" : DFB_BLA)) {
                            rl_payment_item_jfy.setVisibility(View.GONE);
                            rl_pay_for_ele_jfy_not_balance.setVisibility(View.VISIBLE);
                        } else {
                            rl_pay_for_ele_jfy_not_balance.setVisibility(View.GONE);
                            rl_payment_item_jfy.setVisibility(View.VISIBLE);
                        }
                    }
                    // Chained here so the card list is queried only after the user info request
                    // succeeded.
                    quickBankQuery();
                }
            }

            // The error is wrapped into an ApiResponse and passed to success, whose result is not
            // used; the card query is not started.
            @Override
            public void onError(Throwable e) {
                cancelLoadingDialog();
                ApiResponse apiResponse = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
                success(apiResponse);
            }

            @Override
            public void onComplete() {

            }
        };

        NetworkData.queryUserInfo2(apiRequestParam, observer);
    }

    /**
     * Older request to the queryuserinfo endpoint, with the map wrapped in ApiRequest and
     * serialised to JSON. Its success branch applies the same balance and DFB_FLAG rules as
     * QueryUserInfo2 and then calls quickBankQuery.
     */
    @Deprecated
    public void QueryUserInfo(Map<String, String> map) {
        String URL = Config.CONFIG_PAY_BILLS + "rest/hxuserinfomob/queryuserinfo";
        ApiRequest apiRequest = new ApiRequest(map, this);
        RetrofitClient.execute(iJiCaiZhangDanBiz.queryUserInfo(URL, GsonUtils.toJson(apiRequest)), new BaseSubscriber<ApiResponse<QueryUserInfoBean>>(this) {

            @Override
            public void onNext(ApiResponse<QueryUserInfoBean> apiResponse) {
                // BaseSubscriber's own onNext runs first, then the loading dialog is closed here.
                super.onNext(apiResponse);

                cancelLoadingDialog();

                boolean success = success(apiResponse);
                if (success) {
                    QueryUserInfoBean infoData = apiResponse.getData();
                    String balance = StringUtils.check(infoData.getDRW_BAL());
                    if (Float.parseFloat(MONEY) > Float.parseFloat(balance)) {
                        rl_account.setVisibility(View.GONE);
                        rl_account_balance_down.setVisibility(View.VISIBLE);
                        account_balance_down.setText(MoneyUtil.getBalanceDisplay(balance, 2) + " 元");
                    } else {
                        rl_account_balance_down.setVisibility(View.GONE);
                        rl_account.setVisibility(View.VISIBLE);
                        account_balance.setText(MoneyUtil.getBalanceDisplay(balance, 2) + " 元");
                    }
                    String isOpenJFY = StringUtils.check(infoData.getDFB_FLAG());
                    if (isOpenJFY.equals("0")) {
                        rl_payment_item_jfy.setVisibility(View.GONE);
                        rl_pay_for_ele_jfy_not_dredge.setVisibility(View.VISIBLE);
                    } else if (isOpenJFY.equals("1")) {
                        rl_pay_for_ele_jfy_not_dredge.setVisibility(View.GONE);
                        String DFB_BLA = StringUtils.check(infoData.getDFB_BLA());

                        if (TextUtils.isEmpty(DFB_BLA)){
                            tv_jiaofei.setText("0 元");
                            tv_bank_wno1_jfy.setText("0 元");
                        }else {
                            tv_jiaofei.setText(MoneyUtil.getBalanceDisplay(DFB_BLA, 2) + " 元");
                            tv_bank_wno1_jfy.setText(MoneyUtil.getBalanceDisplay(DFB_BLA, 2) + " 元");
                        }

                        if (Float.parseFloat(MONEY) > Float.parseFloat(TextUtils.isEmpty(DFB_BLA) ? "0" : DFB_BLA)) {
                            rl_payment_item_jfy.setVisibility(View.GONE);
                            rl_pay_for_ele_jfy_not_balance.setVisibility(View.VISIBLE);
                        } else {
                            rl_pay_for_ele_jfy_not_balance.setVisibility(View.GONE);
                            rl_payment_item_jfy.setVisibility(View.VISIBLE);
                        }
                    }
                    quickBankQuery();
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                cancelLoadingDialog();
            }
        });
    }

    /**
     * 绑定的快捷卡列表查询
     */
    private void quickBankQuery() {
        // The progress dialog shown here is hidden by qBindedCardNew's onComplete or onError.
        showProgressDialog();
        Map<String, String> map = new HashMap<>();
        // The session id in the map is used only by the old endpoint, which takes it in the body;
        // qBindedCardNew ignores the map and sends the id as a header.
        map.put("SESSIONID", SharePreStore.get(context, "tempSessionId"));
        qBindedCard(map);
    }

    public void qBindedCard(Map<String, String> map) {
        // SysConfigPreference picks the endpoint at call time. Both paths fill bankCardList and
        // the adapter the same way.
        if (SysConfigPreference.isOldBindCardSwitch()) {
            qBindedCardOld(map);
        } else {
            qBindedCardNew();
        }
    }

    /**
     * Sends only the session header. The reply is wrapped by wrapCorrectResponse and cast to
     * QuickCardResponse before the shared success check.
     */
    public void qBindedCardNew() {
        ApiRequestParam apiRequestParam = new ApiRequestParam();
        apiRequestParam.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));

        Observer<QuickCardBean> observer = new Observer<QuickCardBean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(QuickCardBean quickCardBean) {
                QuickCardResponse apiResponse = (QuickCardResponse) HttpCompatibleInterfaceTools.wrapCorrectResponse(quickCardBean);
                boolean success = success(apiResponse);
                if (success) {
                    QuickCardBean bean = apiResponse.getData();
                    String REC1_NUM = bean.getREC1_NUM();
                    // A REC1_NUM of "0", null or empty leaves the list and adapter untouched.
                    // Otherwise every REC entry is read, and only entries with ISQUICK "1" are
                    // kept.
                    if (!"0".equals(REC1_NUM)) {
                        if (REC1_NUM != null && !"".equals(REC1_NUM)) {
                            // A raw list: each element is cast to QuickCardRECBean, so any other
                            // element type throws ClassCastException.
                            List temp = bean.getREC();
                            int size = temp.size();
                            for (int i = 0; i < size; i++) {
                                QuickCardRECBean tmp = (QuickCardRECBean) temp.get(i);
                                String BNKNM = tmp.getBNKNM();
                                String ISQUICK = tmp.getISQUICK();
                                String ISWITHDRAWDEPOSIT = tmp.getISWITHDRAWDEPOSIT();
                                String ISCASH = tmp.getISCASH();
                                String BIND_CRD_ID = tmp.getBIND_CRD_ID();
                                String CRDTYP = tmp.getCRDTYP();
                                String CRDNOLAST = tmp.getCRDNOLAST();
                                String BNKNO = tmp.getBNKNO();
                                String ISNEWOPEN = tmp.getISNEWOPEN();

                                // Only BNKNO, CRDNOLAST, BNKNM, BIND_CRD_ID, ISWITHDRAWDEPOSIT and
                                // ISNEWOPEN go into the row map; the click handler reads them back
                                // by these keys.
                                Map<String, String> data = new HashMap<>();
                                data.put("BNKNO", BNKNO);//银行名缩写
                                data.put("CRDNOLAST", CRDNOLAST);//卡号后四位
                                data.put("BNKNM", BNKNM);
                                data.put("BIND_CRD_ID", BIND_CRD_ID);
                                data.put("ISWITHDRAWDEPOSIT", ISWITHDRAWDEPOSIT);
                                data.put("ISNEWOPEN", ISNEWOPEN);
                                if ("1".equals(ISQUICK)) {
                                    bankCardList.add(data);
                                }
                            }
                            // The list is handed to the adapter after the loop. The ListView
                            // height is then set from the adapter's row count, and the click
                            // listener is attached once rows have been added.
                            adapter.addData(bankCardList);
                            ViewUtil.setListViewHeightBasedOnChildrentimes(lv_bankCard, adapter.getCount());
                            adapterSetOnclick();
                        }
                    }
                }
            }

            // The progress dialog is hidden on error as well as on completion.
            @Override
            public void onError(Throwable e) {
                hideProgressDialog();
                ApiResponse apiResponse = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
                success(apiResponse);
            }

            @Override
            public void onComplete() {
                hideProgressDialog();
            }
        };
        NetworkData.qBindedCardList(apiRequestParam, observer);
    }

    /**
     * Older endpoint: the map, which holds SESSIONID, is serialised as the JSON body. Rows are
     * built as in qBindedCardNew, except that elements are cast to BindedCardBean.
     */
    public void qBindedCardOld(Map<String, String> map) {
        String URL = Config.CONFIG_PAY_BILLS + "rest/cardlistmob/qbindedcard";
        ApiRequest apiRequest = new ApiRequest(map, this);
        RetrofitClient.execute(iJiCaiZhangDanBiz.qBindedCard(URL, GsonUtils.toJson(apiRequest)), new BaseSubscriber<ApiResponse<QbindedCardBean>>(this) {

            @Override
            public void onNext(ApiResponse<QbindedCardBean> apiResponse) {
                // BaseSubscriber handles the response first; the success check then decides
                // whether rows are built.
                super.onNext(apiResponse);
                cancelLoadingDialog();
                boolean success = success(apiResponse);
                if (success) {
                    QbindedCardBean bean = apiResponse.getData();
                    String REC1_NUM = bean.getREC1_NUM();
                    if (!"0".equals(REC1_NUM)) {
                        if (REC1_NUM != null && !"".equals(REC1_NUM)) {
                            List temp = bean.getREC();
                            int size = temp.size();
                            for (int i = 0; i < size; i++) {
                                BindedCardBean tmp = (BindedCardBean) temp.get(i);
                                String BNKNM = tmp.getBNKNM();
                                String ISQUICK = tmp.getISQUICK();
                                String ISWITHDRAWDEPOSIT = tmp.getISWITHDRAWDEPOSIT();
                                String ISCASH = tmp.getISCASH();
                                String BIND_CRD_ID = tmp.getBIND_CRD_ID();
                                String CRDTYP = tmp.getCRDTYP();
                                String CRDNOLAST = tmp.getCRDNOLAST();
                                String BNKNO = tmp.getBNKNO();
                                String ISNEWOPEN = tmp.getISNEWOPEN();

                                Map<String, String> data = new HashMap<>();
                                data.put("BNKNO", BNKNO);//银行名缩写
                                data.put("CRDNOLAST", CRDNOLAST);//卡号后四位
                                data.put("BNKNM", BNKNM);
                                data.put("BIND_CRD_ID", BIND_CRD_ID);
                                data.put("ISWITHDRAWDEPOSIT", ISWITHDRAWDEPOSIT);
                                data.put("ISNEWOPEN", ISNEWOPEN);
                                if ("1".equals(ISQUICK)) {
                                    bankCardList.add(data);
                                }
                            }
                            adapter.addData(bankCardList);
                            ViewUtil.setListViewHeightBasedOnChildrentimes(lv_bankCard, adapter.getCount());
                            adapterSetOnclick();
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                cancelLoadingDialog();
            }
        });
    }

    /**
     * 适配器点击事件
     */
    private void adapterSetOnclick() {
        // The listener is set on the adapter rather than the ListView, and position indexes
        // bankCardList directly.
        adapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Map<String, String> data = bankCardList.get(position);
                String bankNo = data.get("BNKNO");//银行名缩写
                String bankNm = data.get("BNKNM"); //银行名称  xx银行
                String bankCardNo = data.get("CRDNOLAST");
                // Keeps the last four characters; for example "001234" becomes "1234".
                bankCardNo = bankCardNo.substring(bankCardNo.length() - 4, bankCardNo.length());
                String isWithdrawDeposit = data.get("ISWITHDRAWDEPOSIT");
                if ("Y".equals(isWithdrawDeposit)) {
                } else if ("N".equals(isWithdrawDeposit)) {
                }
                String newOpen = data.get("ISNEWOPEN");
                // Only ISNEWOPEN "0" starts a request: the row's BIND_CRD_ID is stored in mCardId
                // and sent as CARDID to cardIsUpgrade under a loading dialog.
                if ("0".equals(newOpen)) {
                    // 非新开通卡绑卡 跳转参数
                    mCardId = data.get("BIND_CRD_ID");
                    showLoadingDialog();
                    Map<String, String> map = new HashMap<>();
                    map.put("CARDID", mCardId);
                    cardIsUpgrade(map);

                } else if ("1".equals(newOpen)) {
                }
                // The row click is reported to the analytics helper whichever branch was taken.
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    /**
     * 卡是否升级查询接口调用
     */
    public void cardIsUpgrade(Map<String, String> map) {
        // SysConfigPreference.isOldElectricSwitch chooses between the JSON endpoint and the
        // NetworkData one; both apply the same ISNEWOPEN routing.
        if (SysConfigPreference.isOldElectricSwitch()) {
            cardIsUpgradeOld(map);
        } else {
            cardIsUpgradeNew(map);
        }
    }

    /**
     * 卡是否升级查询接口调用
     */
    public void cardIsUpgradeNew(Map<String, String> map) {
        ApiRequestParam apiRequestParam = new ApiRequestParam();
        apiRequestParam.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));
        // Every map entry, here only CARDID, is copied into the body; the session id goes in the
        // header.
        Set<Map.Entry<String, String>> paramsSet = map.entrySet();
        for (Map.Entry<String, String> entry : paramsSet) {
            apiRequestParam.addBody(entry.getKey(), entry.getValue());
        }

        Observer<QuickUpdateBean> observer = new Observer<QuickUpdateBean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(QuickUpdateBean quickUpdateBean) {
                cancelLoadingDialog();
                // Wrapped like QueryUserInfo2's response so the same success check applies.
                QuickUpdateResponse apiResponse = new QuickUpdateResponse();
                apiResponse.setData(quickUpdateBean);
                apiResponse.setHeader(HttpCompatibleInterfaceTools.getCorrectResponseHeader());

                boolean success = success(apiResponse);
                if (success) {
                    QuickUpdateBean bean = apiResponse.getData();
                    // An empty ISNEWOPEN gives a field-error toast and stops. "0" goes on to the
                    // quick-card pay-mark query, and "1" opens CardUpdateActivity with request
                    // code 999; any other value does nothing.
                    String ISNEWOPEN = StringUtils.check(bean.getISNEWOPEN());
                    if (ISNEWOPEN.equals("")) {
                        alertToast(R.string.server_field_error);
                    } else {
                        switch (ISNEWOPEN) {
                            case "0":
                                // 非新开通卡绑卡 跳转参数
                                paras.putString("CARDID", mCardId);
                                getQuickIsFree();
                                break;
                            case "1"://新开通  跳转升级卡页面
                                String ID_NO = StringUtils.check(bean.getID_NO());
                                String MBL_NO = StringUtils.check(bean.getMBL_NO());
                                String CRDHOLDERNM = StringUtils.check(bean.getCRDHOLDERNM());
                                String BNKCRDNO = StringUtils.check(bean.getBNKCRDNO());
                                String BNKNO = StringUtils.check(bean.getBNKNO());
                                String BNKNM = StringUtils.check(bean.getBNKNM());
                                String CRDTYP = StringUtils.check(bean.getCRDTYP());
                                // These keys stay in paras afterwards, so any later screen
                                // launched from this activity receives them too.
                                paras.putString("ID_NO", ID_NO);
                                paras.putString("MBL_NO", MBL_NO);
                                paras.putString("CRDHOLDERNM", CRDHOLDERNM);
                                paras.putString("BNKCRDNO", BNKCRDNO);
                                paras.putString("BNKNO", BNKNO);
                                paras.putString("BNKNM", BNKNM);
                                paras.putString("CRDTYP", CRDTYP);
                                paras.putString("CARDID", mCardId);
                                invokeActivity(CardUpdateActivity.class, null, paras, 999);
                                break;
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                cancelLoadingDialog();
                ApiResponse apiResponse = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
                success(apiResponse);
            }

            @Override
            public void onComplete() {

            }
        };

        NetworkData.checkQuickUpdate(apiRequestParam, observer);
    }

    /**
     * 卡是否升级查询接口调用
     */
    public void cardIsUpgradeOld(Map<String, String> map) {
        // Takes its URL from CardUpdateConfig and sends the map as a JSON body; the ISNEWOPEN
        // handling matches cardIsUpgradeNew.
        String URL = CardUpdateConfig.APP4080980;
        ApiRequest apiRequest = new ApiRequest(map, this);
        RetrofitClient.execute(iJiCaiZhangDanBiz.isUpgrade(URL, GsonUtils.toJson(apiRequest)), new BaseSubscriber<ApiResponse<IsUpgradeBean>>(this) {

            @Override
            public void onNext(ApiResponse<IsUpgradeBean> apiResponse) {
                super.onNext(apiResponse);
                cancelLoadingDialog();
                boolean success = success(apiResponse);
                if (success) {
                    IsUpgradeBean bean = apiResponse.getData();
                    String ISNEWOPEN = StringUtils.check(bean.getISNEWOPEN());
                    if (ISNEWOPEN.equals("")) {
                        alertToast(R.string.server_field_error);
                    } else {
                        switch (ISNEWOPEN) {
                            case "0":
                                // 非新开通卡绑卡 跳转参数
                                paras.putString("CARDID", mCardId);
                                getQuickIsFree();
                                break;
                            case "1"://新开通  跳转升级卡页面
                                String ID_NO = StringUtils.check(bean.getID_NO());
                                String MBL_NO = StringUtils.check(bean.getMBL_NO());
                                String CRDHOLDERNM = StringUtils.check(bean.getCRDHOLDERNM());
                                String BNKCRDNO = StringUtils.check(bean.getBNKCRDNO());
                                String BNKNO = StringUtils.check(bean.getBNKNO());
                                String BNKNM = StringUtils.check(bean.getBNKNM());
                                String CRDTYP = StringUtils.check(bean.getCRDTYP());
                                paras.putString("ID_NO", ID_NO);
                                paras.putString("MBL_NO", MBL_NO);
                                paras.putString("CRDHOLDERNM", CRDHOLDERNM);
                                paras.putString("BNKCRDNO", BNKCRDNO);
                                paras.putString("BNKNO", BNKNO);
                                paras.putString("BNKNM", BNKNM);
                                paras.putString("CRDTYP", CRDTYP);
                                paras.putString("CARDID", mCardId);
                                invokeActivity(CardUpdateActivity.class, null, paras, 999);
                                break;
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                cancelLoadingDialog();
            }
        });
    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.rl_payment_add_newcard_for_ele:
                // Starts card binding with these extras and request code 2017. onActivityResult
                // has no branch for 2017, so only result codes 5001 and 5002 from it have an
                // effect.
                Intent intent = new Intent(context, InputBankCardNumberActivity.class);
                intent.putExtra("BUS_TYPE", "01");
                intent.putExtra("goal", "BD");
                intent.putExtra("AGREEMENT_SOURCE_TYPE", "01");
                startActivityForResult(intent, 2017);
                break;
            case R.id.rl_payment_fast_pay_for_ele:
                // Forwards the shared paras to FastPayChoiceBankActivity with request code 0.
                invokeActivity(FastPayChoiceBankActivity.class, null, paras, 0);
                break;
            case R.id.rl_payment_item_account:
                // CHOWAY "ACCOUNT" is stored before the pay-mark query, so it travels in paras to
                // whichever screen that query's result opens.
                paras.putString("CHOWAY", "ACCOUNT");
                getPaymentIsFree();
                break;
            case R.id.common_back:
                finish();
                break;
            case R.id.rl_payment_item_jfy:
                // The JFY row goes to the pay-mark query. The not-opened label opens the web
                // screen with RC_JFY, and on its return onActivityResult reloads balances and
                // cards.
                getPaymentTreasureIsFree();
                break;
            case R.id.tv_goto_dredge_jfy:
                invokeActivity(TressureWebActivity.class, null, paras, RC_JFY);
                break;
        }
        // Every click, including back, is reported to the analytics helper after the switch.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 发送请求获得余额支付的密码验密标识
     */
    protected void getPaymentIsFree() {
        showProgressDialog();
        // Pay-mark request for the account row: ORDER_ID, SESSIONID and PAY_WAY "120001". It goes
        // through the JSON variant getPaymentIsFreeFun.
        Map<String, String> map = new HashMap<>();
        map.put("ORDER_ID", ORDNO);
        map.put("SESSIONID", SharePreStore.get(context, "tempSessionId"));
        map.put("PAY_WAY", "120001");
        getPaymentIsFreeFun(map);
    }

    /**
     * 发送请求获得余额支付的密码验密标识
     */
    public void getPaymentIsFreeFun2(Map<String, String> map) {
        // Puts the session id in the header and copies every map key, SESSIONID included, into the
        // body before calling unPWDPayMark2.
        ApiRequestParam apiRequestParam = new ApiRequestParam();
        apiRequestParam.addHeader("SESSIONID", SharePreStore.get(context, "tempSessionId"));
        Set<String> keys = map.keySet();
        for (String key : keys) {
            apiRequestParam.addBody(key, map.get(key));
        }

        showLoadingDialog();
        Observer<UnPWDPayMarkBean> observer = new Observer<UnPWDPayMarkBean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(UnPWDPayMarkBean unPWDPayMarkBean) {
                cancelLoadingDialog();
                ApiResponse apiResponse = HttpCompatibleInterfaceTools.wrapCorrectResponse(unPWDPayMarkBean);
                boolean success = success(apiResponse);
                if (success) {
                    UnPWDPayMarkBean bean = (UnPWDPayMarkBean) apiResponse.getData();
                    String PAY_MARK = StringUtils.check(bean.getPAY_MARK());
                    // Routing by PAY_MARK: an empty value gives a field-error toast. "3" adds
                    // MSMUSETYP "9" and PaymentMethod "aountPay" and opens
                    // MuchPaySetPayPWDAccountDialog with request code 999. Any other value opens
                    // MuchPaymentAccountActivity with 34234.
                    if (PAY_MARK.equals("")) {
                        alertToast(R.string.server_field_error);
                    } else {
                        if (PAY_MARK.equals("3")) {//需要设置密码
                            paras.putString("MSMUSETYP", "9");
                            //判断是账户支付还是快捷卡支付
                            paras.putString("PaymentMethod", "aountPay");
                            invokeActivity(MuchPaySetPayPWDAccountDialog.class, null, paras, 999);//弹出设置密码的窗口
                        } else {//0支付免密/1支付须密
                            // "0" and "1" are copied into PAY_MARK, and "2" becomes an empty
                            // string. For any other value, PAY_MARK keeps whatever an earlier
                            // response left in paras, or stays absent.
                            if (PAY_MARK.equals("0")) {
                                paras.putString("PAY_MARK", "0");
                            } else if (PAY_MARK.equals("1")) {
                                paras.putString("PAY_MARK", "1");
                            } else if (PAY_MARK.equals("2")) {
                                paras.putString("PAY_MARK", "");
                            }
                            invokeActivity(MuchPaymentAccountActivity.class, null, paras, 34234);//弹出输入密码字段的窗口
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                cancelLoadingDialog();
                ApiResponse apiResponse = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
                success(apiResponse);
            }

            @Override
            public void onComplete() {

            }
        };

        NetworkData.unPWDPayMark2(apiRequestParam, observer);
    }

    /**
     * 发送请求获得余额支付的密码验密标识
     */
    @Deprecated
    public void getPaymentIsFreeFun(Map<String, String> map) {
        // This is the variant getPaymentIsFree uses: the map is sent as JSON to UNPWDPAYMARK_URL,
        // and the PAY_MARK routing is identical to getPaymentIsFreeFun2.
        ApiRequest apiRequest = new ApiRequest(map, this);
        RetrofitClient.execute(iJiCaiZhangDanBiz.unPWDPayMark(UNPWDPAYMARK_URL, GsonUtils.toJson(apiRequest)), new BaseSubscriber<ApiResponse<UnPWDPayMarkBean>>(this) {

            @Override
            public void onNext(ApiResponse<UnPWDPayMarkBean> apiResponse) {
                super.onNext(apiResponse);
                cancelLoadingDialog();
                boolean success = success(apiResponse);
                if (success) {
                    UnPWDPayMarkBean bean = apiResponse.getData();
                    String PAY_MARK = StringUtils.check(bean.getPAY_MARK());
                    if (PAY_MARK.equals("")) {
                        alertToast(R.string.server_field_error);
                    } else {
                        if (PAY_MARK.equals("3")) {//需要设置密码
                            paras.putString("MSMUSETYP", "9");
                            //判断是账户支付还是快捷卡支付
                            paras.putString("PaymentMethod", "aountPay");
                            invokeActivity(MuchPaySetPayPWDAccountDialog.class, null, paras, 999);//弹出设置密码的窗口
                        } else {//0支付免密/1支付须密
                            if (PAY_MARK.equals("0")) {
                                paras.putString("PAY_MARK", "0");
                            } else if (PAY_MARK.equals("1")) {
                                paras.putString("PAY_MARK", "1");
                            } else if (PAY_MARK.equals("2")) {
                                paras.putString("PAY_MARK", "");
                            }
                            invokeActivity(MuchPaymentAccountActivity.class, null, paras, 34234);//弹出输入密码字段的窗口
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                cancelLoadingDialog();
            }
        });

    }

    /**
     * 发送是否免密，快捷支付必传参数
     */
    protected void getQuickIsFree() {
        showProgressDialog();
        // Same request shape as the account one, plus CARDID from mCardId and PAY_WAY "120003".
        // mCardId is set by the row click, which comes before cardIsUpgrade leads here.
        Map<String, String> map = new HashMap<>();
        map.put("ORDER_ID", ORDNO);
        map.put("CARDID", mCardId);
        map.put("SESSIONID", SharePreStore.get(context, "tempSessionId"));
        map.put("PAY_WAY", "120003");
        getQuickIsFreeFun(map);
    }

    /**
     * 发送请求获得快捷卡支付是否免密标识
     */
    public void getQuickIsFreeFun2(Map<String, String> map) {
        ApiRequestParam apiRequestParam = new ApiRequestParam();
        apiRequestParam.addHeader("SESSIONID", SharePreStore.get(context, "tempSessionId"));
        Set<String> keys = map.keySet();
        for (String key : keys) {
            apiRequestParam.addBody(key, map.get(key));
        }

        showLoadingDialog();
        Observer<UnPWDPayMarkBean> observer = new Observer<UnPWDPayMarkBean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(UnPWDPayMarkBean unPWDPayMarkBean) {
                cancelLoadingDialog();
                ApiResponse apiResponse = HttpCompatibleInterfaceTools.wrapCorrectResponse(unPWDPayMarkBean);
                boolean success = success(apiResponse);
                if (success) {
                    UnPWDPayMarkBean bean = (UnPWDPayMarkBean) apiResponse.getData();
                    String PAY_MARK = StringUtils.check(bean.getPAY_MARK());
                    // A non-empty TXNID is stored in paras before PAY_MARK is checked, so it stays
                    // there for later launches even when PAY_MARK is empty and only a toast is
                    // shown.
                    String TXNID = StringUtils.check(bean.getTXNID());
                    if (!TXNID.equals("")) {
                        paras.putString("TXNID", TXNID);
                    }
                    if (PAY_MARK.equals("")) {
                        alertToast(R.string.server_field_error);
                    } else {
                        // "3" opens MuchPaySetPayPWDQuickCardDialog without adding MSMUSETYP or
                        // PaymentMethod, unlike the account and JFY flows. Other values set
                        // PAY_MARK as in the account flow and open MuchPaymentQuickCardActivity
                        // with 34234.
                        if (PAY_MARK.equals("3")) {
                            invokeActivity(MuchPaySetPayPWDQuickCardDialog.class, null, paras, 999);
                        } else {
                            if (PAY_MARK.equals("0")) {
                                paras.putString("PAY_MARK", "0");
                            } else if (PAY_MARK.equals("1")) {
                                paras.putString("PAY_MARK", "1");
                            } else if (PAY_MARK.equals("2")) {
                                paras.putString("PAY_MARK", "");
                            }
                            invokeActivity(MuchPaymentQuickCardActivity.class, null, paras, 34234);
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                cancelLoadingDialog();
                ApiResponse apiResponse = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
                success(apiResponse);
            }

            @Override
            public void onComplete() {

            }
        };

        NetworkData.unPWDPayMark2(apiRequestParam, observer);
    }

    /**
     * 发送请求获得快捷卡支付是否免密标识
     */
    @Deprecated
    public void getQuickIsFreeFun(Map<String, String> map) {
        // This is the variant getQuickIsFree uses: a JSON body to UNPWDPAYMARK_URL, with the same
        // TXNID and PAY_MARK handling as getQuickIsFreeFun2.
        ApiRequest apiRequest = new ApiRequest(map, this);
        RetrofitClient.execute(iJiCaiZhangDanBiz.unPWDPayMark(UNPWDPAYMARK_URL, GsonUtils.toJson(apiRequest)), new BaseSubscriber<ApiResponse<UnPWDPayMarkBean>>(this) {

            @Override
            public void onNext(ApiResponse<UnPWDPayMarkBean> apiResponse) {
                super.onNext(apiResponse);
                cancelLoadingDialog();
                boolean success = success(apiResponse);
                if (success) {
                    UnPWDPayMarkBean bean = apiResponse.getData();
                    String PAY_MARK = StringUtils.check(bean.getPAY_MARK());
                    String TXNID = StringUtils.check(bean.getTXNID());
                    if (!TXNID.equals("")) {
                        paras.putString("TXNID", TXNID);
                    }
                    if (PAY_MARK.equals("")) {
                        alertToast(R.string.server_field_error);
                    } else {
                        if (PAY_MARK.equals("3")) {
                            invokeActivity(MuchPaySetPayPWDQuickCardDialog.class, null, paras, 999);
                        } else {
                            if (PAY_MARK.equals("0")) {
                                paras.putString("PAY_MARK", "0");
                            } else if (PAY_MARK.equals("1")) {
                                paras.putString("PAY_MARK", "1");
                            } else if (PAY_MARK.equals("2")) {
                                paras.putString("PAY_MARK", "");
                            }
                            invokeActivity(MuchPaymentQuickCardActivity.class, null, paras, 34234);
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                cancelLoadingDialog();
            }
        });
    }


    /**
     * 快捷卡/账户/集费易/支付成功/失败后跳转
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result codes 5001 and 5002 from any launched screen are passed up unchanged with their
        // Intent, and this screen closes.
        if (resultCode == 5001) {
            setResult(5001, data);
            finish();
        }else if (resultCode == 5002){
            setResult(5002, data);
            finish();
        }
        //返回后再次查询数据
        if (requestCode == RC_JFY) {
            adapter.removeAllData();
            UpdateMsg();
        }
    }


    /**
     * 发送请求获得集费易支付的密码验密标识
     */
    public void getPaymentTreasureIsFree() {
        showLoadingDialog();
        // PAY_WAY "120010" together with PRODUCT_TYPE "001" set this request apart from the
        // account and card ones on the shared endpoint. It is sent through
        // getPaymentTreasureIsFreeFun.
        Map<String, String> map = new HashMap<>();
        map.put("ORDER_ID", ORDNO);
        map.put("SESSIONID", SharePreStore.get(context, "tempSessionId"));
        map.put("PAY_WAY", "120010");
        map.put("PRODUCT_TYPE", "001");
        getPaymentTreasureIsFreeFun(map);
    }

    /**
     * 发送请求获得集费易支付的密码验密标识
     */
    public void getPaymentTreasureIsFreeFun2(Map<String, String> map) {
        // The session id goes in the header, and every map key, SESSIONID and PRODUCT_TYPE
        // included, goes into the body for unPWDPayMark2.
        ApiRequestParam apiRequestParam = new ApiRequestParam();
        apiRequestParam.addHeader("SESSIONID", SharePreStore.get(context, "tempSessionId"));
        Set<String> keys = map.keySet();
        for (String key : keys) {
            apiRequestParam.addBody(key, map.get(key));
        }

        showLoadingDialog();
        Observer<UnPWDPayMarkBean> observer = new Observer<UnPWDPayMarkBean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(UnPWDPayMarkBean unPWDPayMarkBean) {
                cancelLoadingDialog();
                ApiResponse apiResponse = HttpCompatibleInterfaceTools.wrapCorrectResponse(unPWDPayMarkBean);
                boolean success = success(apiResponse);
                if (success) {
                    UnPWDPayMarkBean bean = (UnPWDPayMarkBean) apiResponse.getData();
                    String PAY_MARK = StringUtils.check(bean.getPAY_MARK());
                    if (PAY_MARK.equals("")) {
                        alertToast(R.string.server_field_error);
                    } else {
                        // "3" adds MSMUSETYP "9" and PaymentMethod "treasurePay" and opens
                        // MuchPaySetPayPWDTreasureDialog with 999. Other values set PAY_MARK as in
                        // the account flow and open MuchPaymentTreasureActivity with 34234.
                        if (PAY_MARK.equals("3")) {//需要设置密码
                            paras.putString("MSMUSETYP", "9");
                            paras.putString("PaymentMethod", "treasurePay");
                            invokeActivity(MuchPaySetPayPWDTreasureDialog.class, null, paras, 999);//弹出设置密码的窗口
                        } else {//0支付免密/1支付须密
                            if (PAY_MARK.equals("0")) {
                                paras.putString("PAY_MARK", "0");
                            } else if (PAY_MARK.equals("1")) {
                                paras.putString("PAY_MARK", "1");
                            } else if (PAY_MARK.equals("2")) {
                                paras.putString("PAY_MARK", "");
                            }
                            invokeActivity(MuchPaymentTreasureActivity.class, null, paras, 34234);//弹出输入密码字段的窗口
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                cancelLoadingDialog();
                ApiResponse apiResponse = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
                success(apiResponse);
            }

            @Override
            public void onComplete() {

            }
        };

        NetworkData.unPWDPayMark2(apiRequestParam, observer);
    }

    /**
     * 发送请求获得集费易支付的密码验密标识
     */
    @Deprecated
    public void getPaymentTreasureIsFreeFun(Map<String, String> map) {
        // This is the variant getPaymentTreasureIsFree uses: a JSON body to UNPWDPAYMARK_URL, with
        // the same PAY_MARK routing as getPaymentTreasureIsFreeFun2.
        ApiRequest apiRequest = new ApiRequest(map, this);
        RetrofitClient.execute(iJiCaiZhangDanBiz.unPWDPayMark(UNPWDPAYMARK_URL, GsonUtils.toJson(apiRequest)), new BaseSubscriber<ApiResponse<UnPWDPayMarkBean>>(this) {

            @Override
            public void onNext(ApiResponse<UnPWDPayMarkBean> apiResponse) {
                super.onNext(apiResponse);
                cancelLoadingDialog();
                boolean success = success(apiResponse);
                if (success) {
                    UnPWDPayMarkBean bean = apiResponse.getData();
                    String PAY_MARK = StringUtils.check(bean.getPAY_MARK());
                    if (PAY_MARK.equals("")) {
                        alertToast(R.string.server_field_error);
                    } else {
                        if (PAY_MARK.equals("3")) {//需要设置密码
                            paras.putString("MSMUSETYP", "9");
                            paras.putString("PaymentMethod", "treasurePay");
                            invokeActivity(MuchPaySetPayPWDTreasureDialog.class, null, paras, 999);//弹出设置密码的窗口
                        } else {//0支付免密/1支付须密
                            if (PAY_MARK.equals("0")) {
                                paras.putString("PAY_MARK", "0");
                            } else if (PAY_MARK.equals("1")) {
                                paras.putString("PAY_MARK", "1");
                            } else if (PAY_MARK.equals("2")) {
                                paras.putString("PAY_MARK", "");
                            }
                            invokeActivity(MuchPaymentTreasureActivity.class, null, paras, 34234);//弹出输入密码字段的窗口
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                cancelLoadingDialog();
            }
        });

    }

}
