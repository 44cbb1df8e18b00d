/*
 * Lets the user pay a merchant order either from the account balance or with a bound bank card,
 * then passes the order, card and pay mode to a follow-up payment screen. Each onResume asks
 * BusniessPresenter for pay methods. Their callback fills in the balance rows and then requests
 * the bound card list, whose callback builds the list and its click handlers. A card tap first
 * checks whether the card needs an update, and only then runs the exempt-password check that
 * balance pay calls directly. CARDID and sendCodeType are shared fields that each path sets before
 * the presenter call whose callback reads them.
 */
package cn.com.zalnevex.pay.business.fjbusinesspay.buniesspay;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.cardupdate.CardUpdateActivity;
import cn.com.zalnevex.pay.activity.havethreegifts.ThreeGiftsWebActivity;
import cn.com.zalnevex.pay.activity.recharge.BindingAddMessageActivity;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.business.bankcard.InputBankCardNumberActivity;
import cn.com.zalnevex.pay.business.fjbusinesspay.presenter.BusniessPresenter;
import cn.com.zalnevex.pay.business.fjbusinesspay.view.IBusniessPayStyleView;
import cn.com.zalnevex.pay.business.payment.adapter.QuickBankListAdapter;
import cn.com.zalnevex.pay.business.payment.bean.ExemptPWDResponse;
import cn.com.zalnevex.pay.business.payment.bean.PayWayResponse;
import cn.com.zalnevex.pay.business.payment.bean.QuickUpdateBean;
import cn.com.zalnevex.pay.business.payment.bean.QuickUpdateResponse;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.moudle.pay.bank.BankInfoModel;
import cn.com.zalnevex.pay.moudle.pay.bank.BankListResultModel;
import cn.com.zalnevex.pay.network.event.bean.enums.SendCodeType;
import cn.com.zalnevex.pay.utils.MoneyUtil;
import cn.com.zalnevex.pay.utils.PropertiesUtil;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.ViewUtil;

import com.zalnevex.core.utils.android.OnClickUtil;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class BuniessPayChooseActivity extends BaseActivity implements View.OnClickListener, IBusniessPayStyleView {
    /**
     * Forwarded to the payment screen: balance pay sets "0", a card tap sets the tapped row's
     * BIND_CRD_ID.
     */
    private String CARDID; //已绑定银行卡ID
    private ImageView img_back;
    private RelativeLayout rl_account_balance, rl_fastPay, rl_addCard, rl_balance_notenough;
    private ListView lv_quickbank;
    /**
     * The same list the adapter shows. The click handlers index it by row position, so it is
     * replaced together with the adapter.
     */
    private List<BankInfoModel> list;
    private QuickBankListAdapter adapter;
    /**
     * Read from the launching intent, parsed as a long to compare with the balance, and forwarded
     * unchanged.
     */
    private String ORDERAMOUNT; //订单金额
    private String ORDNO; //订单编号
    private TextView tv_account_balance, tv_balance_notenough, tv_limit;//账户余额，余额不足，额度说明
    BusniessPresenter presenter;
    private BankInfoModel selectModel = null;//选中的银行卡
    /**
     * Either ACCOUNT_PAY or QUICK_PAY; successCheckExemptPWD forwards its name() as an extra.
     */
    private SendCodeType sendCodeType;
    /**
     * Passed as the last argument of every checkExemptPWD call.
     */
    private String PRODUCT_TYPE = "001"; //产品类型

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Adds this screen to the static ActivityList list; nothing here removes it.
        ActivityList.activityList.add(this);
        setContentView(R.layout.ac_buniess_pay_choose);
        // initData runs first so the presenter exists before onResume calls it.
        initData();
        initView();
        setListener();
        setView();
    }

    private void initData() {
        presenter = new BusniessPresenter(this);
        Intent intent = getIntent();
        if (intent != null) {
            ORDERAMOUNT = intent.getStringExtra("ORDERAMOUNT");
            ORDNO = intent.getStringExtra("ORDNO");
        } else {
            // finish() only schedules closing, so onCreate still goes on with view setup.
            finish();
        }
    }
    private void initView() {
        img_back = (ImageView) findViewById(R.id.img_back);
        tv_limit = findViewById(R.id.tv_limit);
        rl_account_balance = findViewById(R.id.rl_account_balance);
        rl_balance_notenough = findViewById(R.id.rl_balance_notenough);
        lv_quickbank = findViewById(R.id.lv_quickbank);
        tv_account_balance = findViewById(R.id.tv_account_balance);
        tv_balance_notenough = findViewById(R.id.tv_balance_notenough);
        rl_addCard = (RelativeLayout) findViewById(R.id.rl_payment_add_newcard_for_ele);
        rl_fastPay = (RelativeLayout) findViewById(R.id.rl_payment_fast_pay_for_ele);
    }
    private void setListener() {
        img_back.setOnClickListener(this);
        tv_limit.setOnClickListener(this);
        rl_account_balance.setOnClickListener(this);
        // rl_balance_notenough and rl_fastPay get no listener, so only the balance row shown for
        // enough funds starts a balance payment.
        rl_addCard.setOnClickListener(this);
    }
    private void setView() {
        rl_fastPay.setVisibility(View.GONE);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including returns from the card-add, card-update and payment
        // screens, so the balance and card list reload each time.
        presenter.getPayWay("A001");
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_limit:
                Bundle bundle = new Bundle();
                // Opens the DEBLIMIT config URL with "?limit=consume" appended, in
                // ThreeGiftsWebActivity through the EXTRA_URL extra.
                bundle.putString("EXTRA_URL", PropertiesUtil.getConfigProperties("DEBLIMIT") + "?limit=consume");
                Intent intent = new Intent();
                intent.putExtras(bundle);
                intent.setClass(getContext(), ThreeGiftsWebActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_account_balance://账户余额支付
                accountPay();
                break;
            case R.id.rl_payment_add_newcard_for_ele://添加新卡
                paras.putString("goal", "BD");
                // This uses plain startActivity with no request code, so coming back only triggers
                // the onResume reload.
                Intent intent2 = new Intent(BuniessPayChooseActivity.this, InputBankCardNumberActivity.class);
                intent2.putExtra("BUS_TYPE", "01");
                intent2.putExtra("goal", "BD");
                intent2.putExtra("AGREEMENT_SOURCE_TYPE", "01");
                startActivity(intent2);
                break;
            default:
                break;
        }
        // Tracking runs after every click, including back and clicks that hit no case.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
    public void accountPay(){
        // Balance pay sends an empty card ID to the check but forwards "0" as CARDID. It passes
        // 120001 where the card path passes 120003.
        CARDID = "0";
        sendCodeType = SendCodeType.ACCOUNT_PAY;
        presenter.checkExemptPWD(ORDNO, "", "120001","","",PRODUCT_TYPE);
    }

    private void adapterSetOnItemClick() {
        adapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {//列表点击事件
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap flagged by isFastDoubleClick(400) is skipped, but the tracking call below
                // still runs.
                if (!OnClickUtil.isFastDoubleClick(400)) {
                    selectModel = list.get(position);
                    CARDID = list.get(position).getBIND_CRD_ID();
                    sendCodeType = SendCodeType.QUICK_PAY;
                    // The answer arrives in successCheckQuickUpdate, which reads the CARDID set
                    // just above.
                    presenter.checkQuickUpdate(CARDID);
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        adapter.setOnClickOpenBtnListener(new QuickBankListAdapter.ClickOpenBtnListener() {
            @Override
            public void clickListener(QuickBankListAdapter.ViewHolder holder, int position, int buttonIndex) {
                selectModel = list.get(position);
                CARDID = list.get(position).getBIND_CRD_ID();
                sendCodeType = SendCodeType.QUICK_PAY;
                // Only rows whose QUICKSIGNSHOWFLAG is "0" open the signing form. Any other row
                // behaves like a row tap.
                if (selectModel != null && "0".equals(selectModel.getQUICKSIGNSHOWFLAG())) {//当未签约时才能点击开通
                    // paras is created here if it is null before the card details are stored.
                    if (paras == null) {
                        paras = new Bundle();
                    }
                    // Only button index 0 acts; other indices on an unsigned row do nothing.
                    if (buttonIndex == 0) {
                        paras.putString("bankNum", selectModel.getBNKNO());
                        paras.putString("bankName", selectModel.getBNKNM());
                        paras.putString("BIND_CRD_ID", selectModel.getBIND_CRD_ID());
                        paras.putString("GUIDE_FLAG", selectModel.getQUICKSIGNSHOWFLAG());
                        paras.putString("CRDNOLAST", selectModel.getCRDNOLAST());
                        paras.putString("BNKPHONE", selectModel.getBNKPHONE());
                        paras.putBoolean("isTxFlag",false);
                        // Uses request code 12389. onActivityResult reacts only to result code
                        // 1008, so otherwise this screen just resumes and reloads.
                        invokeActivity(BindingAddMessageActivity.class, null, paras, 12389);
                    }
                } else {
                    presenter.checkQuickUpdate(CARDID);
                }
            }
        });
    }
    @Override
    public void successQueryBindedCard(ApiResponse<BankListResultModel> t) {
        if (success(t)) {
            if (success(t)) {
                // A new adapter is built from REC on every callback, replacing the previous list
                // and adapter.
                list = t.getData().getREC();
                adapter = new QuickBankListAdapter(context, list);
                lv_quickbank.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                //重新设置listview的高度
                ViewUtil.setListViewHeightBasedOnChildrentimes(lv_quickbank, adapter.getCount());
                // Listeners are attached after the adapter is replaced, because the new adapter
                // has none.
                adapterSetOnItemClick();
            }
        }
    }
    @Override
    public void successCheckExemptPWD(ExemptPWDResponse t) {
        if (success(t)) {
            Intent intent = new Intent();
            intent.putExtra("ORDNO", ORDNO);
            intent.putExtra("ORDERAMOUNT", ORDERAMOUNT);
            // PAY_MARK and TXNID come from the check response. CARDID and sendCodeType are
            // whatever the last path set.
            intent.putExtra("PAY_MARK", t.getData().getPAY_MARK());
            intent.putExtra("TXNID", t.getData().getTXNID());
            intent.putExtra("CARDID", CARDID);
            intent.putExtra("sendCodeType", sendCodeType.name());
            intent.putExtra("MBL_NO", SharePreStore.get(context,"tempUserId"));
            // Pay mark "3" opens BusniessPaySetPwdActivity and any other mark opens
            // BusniessPayHavePwdActivity. Both use request code 1.
            if("3".equals(t.getData().getPAY_MARK())){
                intent.setClass(this, BusniessPaySetPwdActivity.class);
                startActivityForResult(intent,1);
            }else{
                intent.setClass(this, BusniessPayHavePwdActivity.class);
                startActivityForResult(intent,1);
            }
        }
    }
    @Override
    public void successCheckQuickUpdate(QuickUpdateResponse t) {
        if (success(t)) {
            QuickUpdateBean data = t.getData();
            // ISNEWOPEN "0" goes straight to the exempt-password check for this card. Any other
            // value opens CardUpdateActivity with the card holder's details under request code
            // 999.
            if ("0".equals(data.getISNEWOPEN())) {
                presenter.checkExemptPWD(ORDNO, CARDID, "120003","","",PRODUCT_TYPE);
            } else {
                paras.putString("ID_NO", data.getID_NO());
                paras.putString("MBL_NO", data.getMBL_NO());
                paras.putString("CRDHOLDERNM", data.getCRDHOLDERNM());
                paras.putString("BNKCRDNO", data.getBNKCRDNO());
                paras.putString("BNKNO", data.getBNKNO());
                paras.putString("BNKNM", data.getBNKNM());
                paras.putString("CRDTYP", data.getCRDTYP());
                paras.putString("CARDID",CARDID);
                invokeActivity(CardUpdateActivity.class, null, paras, 999);
            }
        }
    }
    @Override
    public void successGetPayMethod(PayWayResponse t) {
        if (success(t)) {
            String balance = t.getData().getBALANCE();
            // A null or empty balance counts as zero, so the not-enough row shows unless the order
            // amount is zero or less.
            if(TextUtils.isEmpty(balance)){
                balance = "0";
            }
            // Example: balance "5000" and amount "3000" give 5000 >= 3000, so the clickable
            // balance row shows. "2000" against "3000" shows the not-enough row instead.
            if(Long.parseLong(balance) >= Long.parseLong(ORDERAMOUNT)){
                rl_account_balance.setVisibility(View.VISIBLE);
                rl_balance_notenough.setVisibility(View.GONE);
            }else{
                rl_account_balance.setVisibility(View.GONE);
                rl_balance_notenough.setVisibility(View.VISIBLE);
            }
            // Both rows' texts are set whichever row is visible.
            tv_account_balance.setText("余额  " + MoneyUtil.getBalanceDisplay(balance,2) + "元");
            tv_balance_notenough.setText("余额  " + MoneyUtil.getBalanceDisplay(balance,2)+"元（余额不足）" );
            // The card list is requested only after a successful pay-method response.
            presenter.qBindedCard();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 1008 from any child screen hands its data to this screen's caller and closes this
        // one, so it passes back up the payment flow. Other results leave this screen open, and
        // onResume reloads it.
        if(resultCode==1008){
            setResult(1008,data);
            finish();
        }
    }
}
