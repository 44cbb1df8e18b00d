/*
 * Checkout screen for paying one order from the wallet or from a bound card. The order amount
 * MONEY and order number ORDNO come from the shared paras bundle. Startup loads the wallet balance
 * and compares it with MONEY to show either the wallet-payment row or the insufficient-balance
 * row. Only after the balance succeeds does it load bound cards and list those with ISQUICK "1".
 * Taps on the wallet row or on an old card ask the server for a payment mark, then open the next
 * screen with paras, which collects keys across taps; a child result of 2001 is passed back up and
 * closes this screen.
 */
package cn.com.zalnevex.pay.activity.codescan.p2ctransfer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.cardupdate.CardUpdateActivity;
import cn.com.zalnevex.pay.activity.electricity.FastPayChoiceBankActivity;
import cn.com.zalnevex.pay.activity.electricity.newelepay.adapter.ElePaymentBindBankListAdapter;
import cn.com.zalnevex.pay.activity.jicaizhangdan.bean.UnPWDPayMarkBean;
import cn.com.zalnevex.pay.app.Config;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.base.ElectricPayApplication;
import cn.com.zalnevex.pay.business.bankcard.InputBankCardNumberActivity;
import cn.com.zalnevex.pay.business.common.bean.UserResponse;
import cn.com.zalnevex.pay.business.common.biz.ICommonBiz;
import cn.com.zalnevex.pay.business.packet.electricardpayment.bean.UserInfoBean;
import cn.com.zalnevex.pay.business.packet.electricardpayment.bean.UserInfoResponse;
import cn.com.zalnevex.pay.business.payment.bean.ExemptPWDBean;
import cn.com.zalnevex.pay.business.payment.bean.ExemptPWDResponse;
import cn.com.zalnevex.pay.business.payment.bean.QuickCardBean;
import cn.com.zalnevex.pay.business.payment.bean.QuickCardRECBean;
import cn.com.zalnevex.pay.business.payment.bean.QuickCardResponse;
import cn.com.zalnevex.pay.business.payment.bean.QuickUpdateResponse;
import cn.com.zalnevex.pay.business.payment.biz.IPayBiz;
import cn.com.zalnevex.pay.network.event.ApiRequest;
import cn.com.zalnevex.pay.utils.AtbashAndBas64cryptor;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.MoneyUtil;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.StringUtils;
import cn.com.zalnevex.pay.utils.ViewUtil;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;

import com.zalnevex.core.utils.config.SysConfigPreference;
import com.zalnevex.core.utils.java.GsonUtils;
import com.zalnevex.networkcomponent.ApiRequestParam;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.utils.ExceptionHandle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import rx.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description:商户客户收款
 */
@Deprecated
public class MerchantPaymentActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Order amount and order number read from paras; MONEY is parsed as a float in the balance
     * check, and ORDNO is sent as ORDER_ID in every pay-mark request.
     */
    private String MONEY,ORDNO;
    private RelativeLayout rl_account,rl_add_card,rl_fast_pay,rl_account_balance_down;
    private TextView account_balance,account_balance_down;
    private ElePaymentBindBankListAdapter adapter;
    /**
     * Rows kept from the bind-card query, in the same order the adapter shows them, so the click
     * handler can index it by list position; each successful query appends to it.
     */
    private ArrayList<Map<String, String>> bankCardList;
    private ListView lv_bankCard;
    /**
     * BIND_CRD_ID of the last tapped old card; the upgrade check and the card pay-mark requests
     * read it, so a card tap must set it before getQuickIsFree runs.
     */
    private String mCardId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchant_payment);
        initData();
        // finish() only schedules closing and does not end onCreate, so without this return
        // initView and the balance request would still run with MONEY or ORDNO unset.
        if (isFinishing()) {
            return;
        }
        initView();
        UpdateMsg2();
    }

    private  void initData(){
        // When paras is null both fields stay null and the screen is not closed here.
        if(paras!=null){
            MONEY = paras.getString("MONEY");
            ORDNO = paras.getString("ORDNO");
            // If either MONEY or ORDNO is missing or empty, the screen is closed; onCreate then
            // stops before initView and UpdateMsg2.
            if("".equals(StringUtils.check(MONEY))||"".equals(StringUtils.check(ORDNO))){
                finish();
            }
        }
    }

    private void initView() {
        findViewById(R.id.iv_payment_close).setOnClickListener(this);
        rl_account = findViewById(R.id.rl_payment_item_account);
        rl_account.setOnClickListener(this);
        rl_add_card = findViewById(R.id.rl_payment_add_newcard_for_ele);
        rl_add_card.setOnClickListener(this);
        rl_fast_pay = findViewById(R.id.rl_payment_fast_pay_for_ele);
        rl_fast_pay.setOnClickListener(this);
        rl_fast_pay.setVisibility(View.GONE);
        //账户余额
        account_balance = findViewById(R.id.tv_bank_wno);
        //账户余额不足的提示
        account_balance_down = findViewById(R.id.tv_bank_wno1);
        //账户余额不足提示区域
        rl_account_balance_down = findViewById(R.id.item_pay_for_ele_new_not_balance);
        //银行卡列表
        lv_bankCard = findViewById(R.id.lv_pay_bank_list);
        // The adapter starts empty; it gets bankCardList through addData only after the card query
        // returns.
        adapter = new ElePaymentBindBankListAdapter(context,0);
        lv_bankCard.setAdapter(adapter);
        // The list is created here, so the card queries, which append to it, must run after
        // initView.
        bankCardList = new ArrayList<>();
    }

    /**
     * 钱包余额信息（新）
     */
    public void UpdateMsg2(){
        // The loading dialog opened here is closed in onNext or in onError.
        showLoadingDialog();
        ApiRequestParam request = new ApiRequestParam();
        // The session id saved in shared preferences under tempSessionId is sent as a header;
        // USR_TYP "1" goes in the body.
        request.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(),
                "tempSessionId"));
        request.addBody("USR_TYP","1");
        NetworkData.queryUserInfo2(request, new Observer<UserInfoBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(UserInfoBean userInfoBean) {
                // Phone number and name arrive encrypted and are decrypted in place before the
                // bean is wrapped.
                userInfoBean.setMBLNO(AtbashAndBas64cryptor.decrypt(userInfoBean.getMBLNO()));
                userInfoBean.setUSRCNM(AtbashAndBas64cryptor.decrypt(userInfoBean.getUSRCNM()));
                cancelLoadingDialog();
                UserInfoResponse response = new UserInfoResponse();
                response.setData(userInfoBean);
                // Wrapping the bean in a UserInfoResponse with a correct header lets the same
                // success() check used for the older response types run on it.
                response.setHeader(HttpCompatibleInterfaceTools.getCorrectResponseHeader());
                if (success(response)) {
                    String canUsedWalletBalanceValue = StringUtils.check(response.getData().getDRW_BAL());
                    // Example: MONEY "50.00" and DRW_BAL "30.00" give 50 > 30, so the wallet row
                    // is hidden and the shortfall row shows the formatted 30.00 with " 元". Equal
                    // values take the else branch, so an amount that exactly matches the balance
                    // can still be paid from the wallet.
                    if (Float.parseFloat(MONEY) > Float.parseFloat(canUsedWalletBalanceValue)) {
                        rl_account.setVisibility(View.GONE);
                        rl_account_balance_down.setVisibility(View.VISIBLE);
                        account_balance_down.setText(MoneyUtil.getBalanceDisplay(canUsedWalletBalanceValue, 2) + " 元");
                    } else {
                        rl_account_balance_down.setVisibility(View.GONE);
                        rl_account.setVisibility(View.VISIBLE);
                        account_balance.setText(MoneyUtil.getBalanceDisplay(canUsedWalletBalanceValue, 2) + " 元");
                    }
                    // Cards are queried only on a successful balance response; a failed balance
                    // leaves the card list empty and without a click listener.
                    quickBankQuery(); //再查快捷卡
                }
            }

            @Override
            public void onError(Throwable e) {
                cancelLoadingDialog();
                // The throwable is wrapped into an ApiResponse and passed to success() so the
                // shared failure handling runs; its return value is not used.
                final ApiResponse response = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
                success(response);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 钱包余额信息（一）
     */
    @Deprecated
    public void UpdateMsg() {
        // Same balance check as UpdateMsg2 through the older Retrofit client. It sends tempUserId
        // as USR_ID in a JSON body, reads getDrwBal, and cancels a loading dialog on both paths
        // without opening one itself.
        final Map<String, String> params = new HashMap<>();
        params.put("USR_ID", SharePreStore.get(context, "tempUserId"));
        params.put("USR_TYP", "1");
        ApiRequest request = new ApiRequest(params, MerchantPaymentActivity.this);
        String parameter = GsonUtils.toJson(request);
        Observable<UserResponse> observable = RetrofitClient.getInstance(this).create(ICommonBiz.class).updateUser(parameter);
        RetrofitClient.execute(observable, new BaseSubscriber<UserResponse>(this) {
            @Override
            public void onNext(UserResponse userResponse) {
                super.onNext(userResponse);
                cancelLoadingDialog();
                if (success(userResponse)) {
                    String balance = StringUtils.check(userResponse.getData().getDrwBal());
                    if(Float.parseFloat(MONEY) >Float.parseFloat(balance)){
                        rl_account.setVisibility(View.GONE);
                        rl_account_balance_down.setVisibility(View.VISIBLE);
                        account_balance_down.setText(MoneyUtil.getBalanceDisplay(balance,2)+" 元");
                    }else{
                        rl_account_balance_down.setVisibility(View.GONE);
                        rl_account.setVisibility(View.VISIBLE);
                        account_balance.setText(MoneyUtil.getBalanceDisplay(balance,2)+" 元");
                    }
                    //这里走快捷卡图标界面刷新业务
                    quickBankQuery();
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                super.onError(e);
                cancelLoadingDialog();
            }
        });
    }

    /**
     * 查询绑定卡
     */
    public void quickBankQuery() {
        // A system config flag picks the old or the new bind-card endpoint; both fill bankCardList
        // the same way and attach the same click listener.
        if(SysConfigPreference.isOldBindCardSwitch()){
            quickBankQueryOld();
        }else{
            quickBankQueryNew();
        }
    }

    /**
     * 查询绑定卡
     */
    public void quickBankQueryNew() {
        ApiRequestParam request = new ApiRequestParam();
        request.addHeader("SESSIONID", SharePreStore.get(context, "tempSessionId"));
        NetworkData.qBindedCardList(request, new Observer<QuickCardBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The progress dialog opens on subscribe and is closed in onError or onComplete,
                // not in onNext.
                showProgressDialog();
            }

            @Override
            public void onNext(QuickCardBean data1) {
                ApiResponse dataResponse = HttpCompatibleInterfaceTools.wrapCorrectResponse(data1);
                if (success(dataResponse)) {
                    QuickCardBean data = (QuickCardBean) dataResponse.getData();
                    String recnum = data.getRECNUM();
                    // RECNUM of "0", null or "" means no bound cards, so the list stays empty and
                    // no item listener is attached.
                    if ("0".equals(recnum)||recnum == null||"".equals(recnum)) {
                        return;
                    } else {
                        List<QuickCardRECBean> rec = data.getREC();
                        int size = rec.size();
                        for (int i = 0; i < size; i++) {
                            // Each record is copied into a map under the six keys the click
                            // handler reads back.
                            Map<String, String> bankMap = new HashMap<>();
                            bankMap.put("BNKNO", rec.get(i).getBNKNO()); //银行编号
                            bankMap.put("CRDNOLAST", rec.get(i).getCRDNOLAST()); //银行卡后几位
                            bankMap.put("BNKNM", rec.get(i).getBNKNM()); //银行名称
                            bankMap.put("BIND_CRD_ID", rec.get(i).getBIND_CRD_ID()); //绑卡ID
                            bankMap.put("ISWITHDRAWDEPOSIT", rec.get(i).getISWITHDRAWDEPOSIT());//判断卡是否是存管Y或N字段
                            bankMap.put("ISNEWOPEN", rec.get(i).getISNEWOPEN());//判断卡是否是新卡或旧卡
                            // Only records with ISQUICK "1" are kept. Example: three records with
                            // ISQUICK "1", "0", "1" give two rows, and positions 0 and 1 map to
                            // the first and third records.
                            if ("1".equals(rec.get(i).getISQUICK())) {   //0:快捷支付 1：普通网关
                                bankCardList.add(bankMap);
                            }
                        }
                        adapter.addData(bankCardList);
                        // The list view is sized to the adapter's item count so every card row is
                        // shown.
                        ViewUtil.setListViewHeightBasedOnChildrentimes(lv_bankCard, adapter.getCount());
                        // The item listener is attached only after rows exist, so taps are handled
                        // only once a query has returned cards.
                        adapterSetOnclick();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                cancelLoadingDialog();
            }

            @Override
            public void onComplete() {
                cancelLoadingDialog();
            }
        });
    }

    private void quickBankQueryOld() {
        // Older endpoint: the progress dialog opens before the call and is cancelled in onNext and
        // onError, and the record handling matches quickBankQueryNew.
        showProgressDialog();
        Map<String, String> map = new HashMap<>();
        map.put("SESSIONID", SharePreStore.get(context, "tempSessionId"));
        Observable<QuickCardResponse> observable = RetrofitClient.getInstance(this).create(IPayBiz.class).qBindedCard(GsonUtils.toJson(new ApiRequest(this,true)));
        RetrofitClient.execute(observable, new BaseSubscriber<QuickCardResponse>(this) {
            @Override
            public void onNext(QuickCardResponse data) {
                super.onNext(data);
                // The dialog is cancelled before the success check, so it also closes when the
                // server reports a failure.
                cancelLoadingDialog();
                if (success(data)) {
                    QuickCardBean quickCardBean = data.getData();
                    String recnum = quickCardBean.getRECNUM();
                    if ("0".equals(recnum)||recnum == null||"".equals(recnum)) {
                        return;
                    } else {
                        List<QuickCardRECBean> rec = quickCardBean.getREC();
                        int size = rec.size();
                        for (int i = 0; i < size; i++) {
                            Map<String, String> bankMap = new HashMap<>();
                            bankMap.put("BNKNO", rec.get(i).getBNKNO()); //银行编号
                            bankMap.put("CRDNOLAST", rec.get(i).getCRDNOLAST()); //银行卡后几位
                            bankMap.put("BNKNM", rec.get(i).getBNKNM()); //银行名称
                            bankMap.put("BIND_CRD_ID", rec.get(i).getBIND_CRD_ID()); //绑卡ID
                            bankMap.put("ISWITHDRAWDEPOSIT", rec.get(i).getISWITHDRAWDEPOSIT());//判断卡是否是存管Y或N字段
                            bankMap.put("ISNEWOPEN", rec.get(i).getISNEWOPEN());//判断卡是否是新卡或旧卡
                            if ("1".equals(rec.get(i).getISQUICK())) {   //0:快捷支付 1：普通网关
                                bankCardList.add(bankMap);
                            }
                        }
                        adapter.addData(bankCardList);
                        ViewUtil.setListViewHeightBasedOnChildrentimes(lv_bankCard, adapter.getCount());
                        adapterSetOnclick();
                    }
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                super.onError(e);
                cancelLoadingDialog();
            }
        });
    }

    private void adapterSetOnclick() {
        adapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //id  MN：中行  IING：建行  ABC:农业银行
                Map<String, String> map = bankCardList.get(position);
                final String bankId = map.get("BNKNO");
                final String bankName = map.get("BNKNM");
                //卡号后四位
                final String card = map.get("CRDNOLAST");
                // CRDNOLAST must be non-null and at least four characters long; "123456" yields
                // "3456".
                String lastFourDigits = card.substring(card.length() - 4, card.length());
                //判断卡是否是存管Y或N字段
                String ISWITHDRAWDEPOSIT = map.get("ISWITHDRAWDEPOSIT");
                if ("Y".equals(ISWITHDRAWDEPOSIT)) {
                } else if ("N".equals(ISWITHDRAWDEPOSIT)) {
                }
                String ISNEWOPEN = map.get("ISNEWOPEN");

                // Only ISNEWOPEN "0" starts the upgrade check; "1" and any other value do nothing
                // here apart from the tracking call below.
                if ("0".equals(ISNEWOPEN)) { //旧卡
                    mCardId = map.get("BIND_CRD_ID");//快捷支付UI
                    showLoadingDialog();
                    Map<String, String> map1 = new HashMap<>();
                    map1.put("CARDID", mCardId);
                    // The upgrade-check address is the configured base url plus this path, passed
                    // to the Retrofit call together with a JSON body holding CARDID.
                    final String url = Config.url + "rest/cardlistmob/isupgrade";
                    ApiRequest apiRequest = new ApiRequest(map1, MerchantPaymentActivity.this);
                    String parameter = GsonUtils.toJson(apiRequest);
                    Observable<QuickUpdateResponse> observable = RetrofitClient.getInstance(MerchantPaymentActivity.this).create(IPayBiz.class).checkQuickUpdate(url, parameter);
                    RetrofitClient.execute(observable, new BaseSubscriber<QuickUpdateResponse>(MerchantPaymentActivity.this) {
                        @Override
                        public void onNext(QuickUpdateResponse userResponse) {
                            super.onNext(userResponse);
                            cancelLoadingDialog();
                            if (success(userResponse)) {
                                String quickupdate = userResponse.getData().getISNEWOPEN();
                                // An empty ISNEWOPEN from the server shows the field-error toast
                                // and stops.
                                if (quickupdate.equals("")) {
                                    alertToast(R.string.server_field_error);
                                    return;
                                }
                                // "0" stores CARDID in paras and requests the card pay mark. "1"
                                // copies the cardholder and card fields into paras and opens
                                // CardUpdateActivity with request code 999. Any other value is
                                // ignored.
                                switch (quickupdate) {
                                    case "0"://修改标识。标记0表示验证免密免签能否过，没过直接升级，过做免密免签
                                        paras.putString("CARDID", mCardId);
                                        getQuickIsFree();

                                        break;
                                    case "1":  //跳转到升级UI
                                        // Each field goes through StringUtils.check before it is
                                        // stored, so the update screen gets the normalised values.
                                        String ID_NO = StringUtils.check(userResponse.getData().getID_NO());
                                        String MBL_NO = StringUtils.check(userResponse.getData().getMBL_NO());
                                        String CRDHOLDERNM = StringUtils.check(userResponse.getData().getCRDHOLDERNM());
                                        String BNKCRDNO = StringUtils.check(userResponse.getData().getBNKCRDNO());
                                        String BNKNO = StringUtils.check(userResponse.getData().getBNKNO());
                                        String BNKNM = StringUtils.check(userResponse.getData().getBNKNM());
                                        String CRDTYP = StringUtils.check(userResponse.getData().getCRDTYP());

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
                                    default:
                                        break;
                                }
                            }
                        }

                        @Override
                        public void onError(ExceptionHandle.ResponeThrowable e) {
                            super.onError(e);
                            cancelLoadingDialog();
                        }
                    });

                } else if ("1".equals(ISNEWOPEN)) { //新卡

                }
                // Tracking runs on every item tap, including taps that start no request.
                SensorsDataAutoTrackHelper.trackListView(parent,view,position);
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Each case may add keys to the shared paras bundle before it opens the next screen, so
        // keys from earlier taps, such as CARDID from a card tap, are still in the bundle when the
        // wallet row is tapped later.
        switch (v.getId()) {
            case R.id.iv_payment_close:
                finish();
                break;
            case R.id.rl_payment_item_account:  //钱包支付
                // CHOWAY "ACCOUNT" marks the wallet as the chosen method before the wallet
                // pay-mark request sends paras onward.
                paras.putString("CHOWAY", "ACCOUNT");
                getPaymentIsFree();
                break;
            case R.id.rl_payment_fast_pay_for_ele: //选择快捷支付
                invokeActivity(FastPayChoiceBankActivity.class, null, paras, 0);
                break;
            case R.id.rl_payment_add_newcard_for_ele: //添加新卡支付
                // Opens card-number entry with goal "BD", and with BUS_TYPE and
                // AGREEMENT_SOURCE_TYPE set to "01". Request code 2017 gets no handling of its own
                // in onActivityResult beyond the 2001 result code.
                Intent intent = new Intent(MerchantPaymentActivity.this, InputBankCardNumberActivity.class);
                intent.putExtra("goal", "BD");
                intent.putExtra("BUS_TYPE", "01"); //默认为充值业务
                intent.putExtra("AGREEMENT_SOURCE_TYPE", "01"); //协议来源   充值默认 01
                MerchantPaymentActivity.this.startActivityForResult(intent, 2017);
                break;
            default:
                break;
        }
        // Every click is tracked, whatever its view id.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 免密免签
     */
    protected void getPaymentIsFree2(){
        // Wallet pay-mark request through NetworkData, with the session id both as a header and in
        // the body next to ORDER_ID and PAY_WAY. The reply is rebuilt as an ExemptPWDResponse so
        // it uses the same routing as getPaymentIsFree.
        ApiRequestParam request = new ApiRequestParam();
        request.addHeader("SESSIONID", SharePreStore.get(context,"tempSessionId"));
        request.addBody("PAY_WAY", "120001");//120001免密信息（一）
        request.addBody("ORDER_ID",ORDNO);
        request.addBody("SESSIONID",SharePreStore.get(context,"tempSessionId"));
        showLoadingDialog();
        NetworkData.unPWDPayMark2(request, new Observer<UnPWDPayMarkBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(UnPWDPayMarkBean unPWDPayMarkBean) {
                cancelLoadingDialog();
                ExemptPWDResponse response = new ExemptPWDResponse();
                ExemptPWDBean responseBean = new ExemptPWDBean();
                responseBean.setFINGER_WARN(unPWDPayMarkBean.getFINGER_WARN());
                responseBean.setPAY_MARK(unPWDPayMarkBean.getPAY_MARK());
                responseBean.setTXNID(unPWDPayMarkBean.getTXNID());
                response.setData(responseBean);
                response.setHeader(HttpCompatibleInterfaceTools.getCorrectResponseHeader());
                if(success(response)){
                    //免密标记说明 0表示免签免密 1表示免签有密 2表示有签有密 3表示未设置交易密码或者未绑卡
                    String PAY_MARK = response.getData().getPAY_MARK();
                    // Routing on PAY_MARK: "" shows the field-error toast; "3" opens the
                    // set-password dialog with MSMUSETYP "9" and request code 999; any other value
                    // opens the password-entry screen with request code 34234.
                    if(PAY_MARK.equals("")){
                        alertToast(R.string.server_field_error);
                        return;
                    }
                    if(PAY_MARK.equals("3")){ //跳转到设置支付密码页面

                        paras.putString("MSMUSETYP", "9");
                        paras.putString("PaymentMethod","aountPay");
                        invokeActivity(ScanPaySetPayPWDAccountDialog.class,null,paras,999);

                    }else{ //跳转到输入密码的页面
                        // For a value outside "0", "1" and "2", such as "5", PAY_MARK in paras is
                        // left as it was and the entry screen still opens.
                        if(PAY_MARK.equals("0")){
                            paras.putString("PAY_MARK","0");
                        }else if(PAY_MARK.equals("1")){
                            paras.putString("PAY_MARK","1");
                        }else if(PAY_MARK.equals("2")){
                            // Example: a server mark of "2" is passed on as an empty PAY_MARK,
                            // while "0" and "1" are passed unchanged.
                            paras.putString("PAY_MARK","");
                        }
                        invokeActivity(ScanPaymentAccountActivity.class,null,paras,34234);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                cancelLoadingDialog();
                final ApiResponse response = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
                success(response);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 免密免签
     */
    @Deprecated
    protected void getPaymentIsFree(){
        // Older wallet pay-mark request: ORDER_ID, SESSIONID and PAY_WAY go in a JSON body through
        // Retrofit, and the progress dialog opened here is cancelled in onNext and onError.
        showProgressDialog();
        Map<String, String> params = new HashMap<>();
        params.put("ORDER_ID",ORDNO);
        params.put("SESSIONID",SharePreStore.get(context,"tempSessionId"));
        params.put("PAY_WAY", "120001");//120001免密信息（二）
        String parameter=  GsonUtils.toJson(new ApiRequest(params,this));
        Observable<ExemptPWDResponse> observable = RetrofitClient.getInstance(this).create(IPayBiz.class).checkExemptPWD(parameter);
        RetrofitClient.execute(observable, new BaseSubscriber<ExemptPWDResponse>(this) {
            @Override
            public void onNext(ExemptPWDResponse data) {
                super.onNext(data);
                cancelLoadingDialog();
                if(success(data)){
                    //免密标记说明 0表示免签免密 1表示免签有密 2表示有签有密 3表示未设置交易密码或者未绑卡
                    String PAY_MARK = data.getData().getPAY_MARK();
                    // Same PAY_MARK routing as getPaymentIsFree2: empty gives a toast, "3" opens
                    // the set-password dialog, and the rest open password entry with request code
                    // 34234.
                    if(PAY_MARK.equals("")){
                        alertToast(R.string.server_field_error);
                        return;
                    }
                    if(PAY_MARK.equals("3")){ //跳转到设置支付密码页面

                        paras.putString("MSMUSETYP", "9");
                        paras.putString("PaymentMethod","aountPay");
                        invokeActivity(ScanPaySetPayPWDAccountDialog.class,null,paras,999);

                    }else{ //跳转到输入密码的页面
                        if(PAY_MARK.equals("0")){
                            paras.putString("PAY_MARK","0");
                        }else if(PAY_MARK.equals("1")){
                            paras.putString("PAY_MARK","1");
                        }else if(PAY_MARK.equals("2")){
                            paras.putString("PAY_MARK","");
                        }
                        invokeActivity(ScanPaymentAccountActivity.class,null,paras,34234);
                    }
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                super.onError(e);
                cancelLoadingDialog();
            }
        });

    }

    /**
     * 免密免签
     */
    protected void getQuickIsFree2(){
        // Card pay-mark request: like the wallet one, but it uses its own PAY_WAY value and adds
        // CARDID from mCardId, which a card tap must set first.
        ApiRequestParam request = new ApiRequestParam();
        request.addHeader("SESSIONID", SharePreStore.get(context,"tempSessionId"));
        request.addBody("PAY_WAY", "120003");//120003免密信息（三）
        request.addBody("ORDER_ID",ORDNO);
        request.addBody("CARDID", mCardId);
        request.addBody("SESSIONID",SharePreStore.get(context,"tempSessionId"));
        showLoadingDialog();
        NetworkData.unPWDPayMark2(request, new Observer<UnPWDPayMarkBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(UnPWDPayMarkBean unPWDPayMarkBean) {
                cancelLoadingDialog();
                ExemptPWDResponse response = new ExemptPWDResponse();
                ExemptPWDBean responseBean = new ExemptPWDBean();
                responseBean.setFINGER_WARN(unPWDPayMarkBean.getFINGER_WARN());
                responseBean.setPAY_MARK(unPWDPayMarkBean.getPAY_MARK());
                responseBean.setTXNID(unPWDPayMarkBean.getTXNID());
                response.setData(responseBean);
                response.setHeader(HttpCompatibleInterfaceTools.getCorrectResponseHeader());
                if(success(response)){
                    //免密标记说明 0表示免签免密 1表示免签有密 2表示有签有密 3表示未设置交易密码或者未绑卡
                    String PAY_MARK = StringUtils.check(response.getData().getPAY_MARK());
                    String TXNID = StringUtils.check(response.getData().getTXNID());
                    // TXNID is stored only when it is non-empty; otherwise any TXNID already in
                    // paras from an earlier reply stays.
                    if(!TXNID.equals("")){
                        paras.putString("TXNID",TXNID);
                    }
                    if(PAY_MARK.equals("")){
                        alertToast(R.string.server_field_error);
                        return;
                    }
                    // "3" opens the card set-password dialog with request code 999; other
                    // non-empty marks open card password entry with request code 34234.
                    if(PAY_MARK.equals("3")){ //跳转到设置快捷页面
                        invokeActivity(ScanPaySetPayPWDQuickCardDialog.class,null,paras,999);
                    }else{ //跳入快捷卡密码验证输入的页面
                        if(PAY_MARK.equals("0")){
                            paras.putString("PAY_MARK","0");
                        }else if(PAY_MARK.equals("1")){
                            paras.putString("PAY_MARK","1");
                        }else if(PAY_MARK.equals("2")){
                            // As on the wallet path, a mark of "2" is passed on as an empty
                            // PAY_MARK.
                            paras.putString("PAY_MARK","");
                        }
                        invokeActivity(ScanPaymentQuickCardActivity.class,null,paras,34234);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                cancelLoadingDialog();
                final ApiResponse response = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
                success(response);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 免密免签
     */
    @Deprecated
    protected void getQuickIsFree(){
        // Older card pay-mark request, called from the upgrade check when the server returns
        // ISNEWOPEN "0"; it sends ORDER_ID, CARDID, SESSIONID and PAY_WAY in one JSON body.
        showProgressDialog();
        Map<String, String> params = new HashMap<>();
        params.put("ORDER_ID",ORDNO);
        params.put("CARDID", mCardId);
        params.put("SESSIONID",SharePreStore.get(context,"tempSessionId"));
        params.put("PAY_WAY", "120003");//120003免密信息（三）
        String parameter=  GsonUtils.toJson(new ApiRequest(params,this));
        Observable<ExemptPWDResponse> observable = RetrofitClient.getInstance(this).create(IPayBiz.class).checkExemptPWD(parameter);
        RetrofitClient.execute(observable, new BaseSubscriber<ExemptPWDResponse>(this) {
            @Override
            public void onNext(ExemptPWDResponse data) {
                super.onNext(data);
                cancelLoadingDialog();
                if(success(data)){
                    //免密标记说明 0表示免签免密 1表示免签有密 2表示有签有密 3表示未设置交易密码或者未绑卡
                    String PAY_MARK = StringUtils.check(data.getData().getPAY_MARK());
                    String TXNID = StringUtils.check(data.getData().getTXNID());
                    // Same TXNID rule as getQuickIsFree2: an empty value leaves any earlier TXNID
                    // in paras unchanged.
                    if(!TXNID.equals("")){
                        paras.putString("TXNID",TXNID);
                    }
                    if(PAY_MARK.equals("")){
                        alertToast(R.string.server_field_error);
                        return;
                    }
                    // Routing matches getQuickIsFree2: "3" opens the card set-password dialog, and
                    // other non-empty marks open card password entry.
                    if(PAY_MARK.equals("3")){ //跳转到设置快捷页面
                        invokeActivity(ScanPaySetPayPWDQuickCardDialog.class,null,paras,999);
                    }else{ //跳入快捷卡密码验证输入的页面
                        if(PAY_MARK.equals("0")){
                            paras.putString("PAY_MARK","0");
                        }else if(PAY_MARK.equals("1")){
                            paras.putString("PAY_MARK","1");
                        }else if(PAY_MARK.equals("2")){
                            paras.putString("PAY_MARK","");
                        }
                        invokeActivity(ScanPaymentQuickCardActivity.class,null,paras,34234);
                    }
                }
            }
            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                super.onError(e);
                cancelLoadingDialog();
            }
        });

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A child screen that returns 2001 has that code and its intent passed back to this
        // screen's caller, and this screen closes; any other result code leaves it open.
        if (resultCode == 2001) {
            setResult(2001, data);
            finish();
        }

    }

}
