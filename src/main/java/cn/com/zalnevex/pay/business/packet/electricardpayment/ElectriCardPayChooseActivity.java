/*
 * Lets the user choose how to pay an order: account balance or a bound quick-pay card, with an
 * entry to bind a new card. Order extras from the launching intent are copied into goIntent, which
 * gathers more extras as the flow goes on and finally starts a password screen. Each onResume
 * starts a chain through ElectriPayPre: user info first, then bound cards on success, whose items
 * trigger a quick-update check. Choosing balance or a card leads to a password-flag query whose
 * result picks the next screen, and results from those screens close this one.
 */
package cn.com.zalnevex.pay.business.packet.electricardpayment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.AllProtocolActivity;
import cn.com.zalnevex.pay.activity.AllProtocolConstant;
import cn.com.zalnevex.pay.activity.cardupdate.CardUpdateActivity;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.business.bankcard.InputBankCardNumberActivity;
import cn.com.zalnevex.pay.business.packet.electricard.ECConfig;
import cn.com.zalnevex.pay.business.packet.electricardpayment.adapter.QuickBankListAdapter;
import cn.com.zalnevex.pay.business.packet.electricardpayment.bean.QueryispwdResponse;
import cn.com.zalnevex.pay.business.packet.electricardpayment.bean.UserInfoResponse;
import cn.com.zalnevex.pay.business.packet.electricardpayment.presentor.ElectriPayPre;
import cn.com.zalnevex.pay.business.packet.electricardpayment.view.IQueryUserInfoView;
import cn.com.zalnevex.pay.business.payment.bean.QuickCardBean;
import cn.com.zalnevex.pay.business.payment.bean.QuickCardRECBean;
import cn.com.zalnevex.pay.business.payment.bean.QuickUpdateBean;
import cn.com.zalnevex.pay.business.payment.bean.QuickUpdateResponse;
import cn.com.zalnevex.pay.network.event.bean.enums.SendCodeType;
import cn.com.zalnevex.pay.utils.MoneyUtil;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.ViewUtil;

import com.msj.networkcore.mvp.bean.ApiResponse;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements IQueryUserInfoView so ElectriPayPre can deliver each query result to the success
 * callbacks below.
 */
public class ElectriCardPayChooseActivity extends BaseActivity implements View.OnClickListener, IQueryUserInfoView {
    private ListView lv_quickbank;
    private RelativeLayout rl_balanceNotEnough, rl_balance;
    /**
     * Holds the bound cards from the last successful load; item clicks index into it by position.
     */
    private List<QuickCardRECBean> list = new ArrayList<>();
    private ImageView img_back;
    private TextView tv_limit;
    private TextView tv_balance, tv_balanceNotEnough;
    /**
     * One intent reused for whichever password screen is started; extras stay on it until
     * overwritten under the same key, so USETYP holds the last payment choice made.
     */
    private Intent goIntent;
    private String url = ECConfig.cheLianWangUrl;
    private SendCodeType sendCodeType;
    private QuickBankListAdapter quickBankListAdapter;
    private LinearLayout mLLRoot;
    /**
     * ORDNO, PAYAMOUNT and ACCESSMERCHANTNO come from the launching intent, while MBLNO is filled
     * from the user-info response.
     */
    private String ORDNO, PAYAMOUNT, MBLNO, ACCESSMERCHANTNO;
    private String CARDID;
    /**
     * Read from shared preferences under "tempSessionId", passed to the password-flag query and
     * forwarded to the next screen.
     */
    private String SESSIONID;
    private LinearLayout mLy_pop_addbank;


    private ElectriPayPre electriPayPre;
    private String ORDER_ID;
    private String PAY_TXN_NO;
    private View ly_emptyBackground;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_electripaychose);
        // The presenter must exist before onResume, which uses it to start the first query.
        electriPayPre = new ElectriPayPre(this);//支付
        // goIntent must exist before getData, which writes the order extras into it.
        goIntent = new Intent();
        getData();
        findView();
        setView();
        setListener();
    }

    private void getData() {
        Intent intent = getIntent();
        if (intent != null) {
            ORDNO = intent.getStringExtra("ORDNO");
            PAYAMOUNT = intent.getStringExtra("PAYAMOUNT");
            ACCESSMERCHANTNO = intent.getStringExtra("ACCESSMERCHANTNO");
            PAY_TXN_NO = intent.getStringExtra("PAY_TXN_NO");
            ORDER_ID = intent.getStringExtra("ORDER_ID");
            goIntent.putExtra("ORDER_ID", ORDER_ID);
            goIntent.putExtra("ORDNO", ORDNO);
            goIntent.putExtra("PAYAMOUNT", PAYAMOUNT);
        } else {
            // With no launching intent the screen closes, since none of the order values can be
            // read.
            finish();
        }
        SESSIONID = SharePreStore.get(this, "tempSessionId");
    }

    private void findView() {
        ly_emptyBackground = findViewById(R.id.ly_emptyBackground);
        img_back = (ImageView) findViewById(R.id.ly_back);
        tv_limit = (TextView) findViewById(R.id.tv_limit);
        tv_balance = (TextView) findViewById(R.id.tv_account_balance);
        lv_quickbank = (ListView) findViewById(R.id.lv_quickbank);
        rl_balanceNotEnough = (RelativeLayout) findViewById(R.id.rl_balance_notenough);
        tv_balanceNotEnough = (TextView) findViewById(R.id.tv_balance_notenough);
        rl_balance = (RelativeLayout) findViewById(R.id.rl_account_balance);
        mLLRoot = (LinearLayout) findViewById(R.id.ll_root);
        mLy_pop_addbank = (LinearLayout) findViewById(R.id.add_bank_redpacket);
        mLy_pop_addbank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Makes sure paras exists, because successCheckQuickUpdate later writes card
                // details into it.
                if (paras == null) {
                    paras = new Bundle();
                }
                Intent intent = new Intent(context, InputBankCardNumberActivity.class);
                intent.putExtra("BUS_TYPE", "01");
                intent.putExtra("goal", "BD");
                intent.putExtra("AGREEMENT_SOURCE_TYPE", "01");
                // Request code 2017 matches no branch in onActivityResult, so returning leaves
                // this screen open; onResume then reloads user info and bound cards, which picks
                // up a newly bound card.
                startActivityForResult(intent, 2017);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    private void setView() {
        // The not-enough row starts hidden; successQueryUserInfo decides which of the two balance
        // rows to show.
        rl_balanceNotEnough.setVisibility(View.GONE);
        quickBankListAdapter = new QuickBankListAdapter(this, list);
        lv_quickbank.setAdapter(quickBankListAdapter);
    }

    private void setListener() {
        img_back.setOnClickListener(this);
        tv_limit.setOnClickListener(this);
        rl_balance.setOnClickListener(this);
        ly_emptyBackground.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only on creation, so balance and bound cards are refreshed
        // after returning from another screen.
        electriPayPre.queryUserInfo2();//获取用户信息、查询余额
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ly_back:
                finish();
                break;
            case R.id.ly_emptyBackground:
                finish();
                break;
            case R.id.tv_limit:
                AllProtocolActivity.launch(context, "快捷支付限额表", AllProtocolConstant.SKIP_URL_PAYMENT_LIMIT, "");
                break;
            case R.id.rl_account_balance://余额
                // Marks the balance as the payment source for the next screen; a later card choice
                // would overwrite this key with "5".
                goIntent.putExtra("USETYP", "9");
                //判断是否设置支付密码
                electriPayPre.queryispwd(url, SESSIONID);
                // Hides the chooser content while the password-flag query decides which screen
                // comes next.
                mLLRoot.setVisibility(View.GONE);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void successQueryUserInfo(UserInfoResponse model) {
        // A failed response changes nothing, so the bound-card query only starts once user info
        // has succeeded.
        if (success(model)) {
            String DRW_BAL = model.getData().getDRW_BAL();
            tv_balance.setText("余额  " + MoneyUtil.getBalanceDisplay(DRW_BAL, 2) + "元");
            tv_balanceNotEnough.setText("余额  " + MoneyUtil.getBalanceDisplay(DRW_BAL, 2) + "元（余额不足）");
            // Both amounts are compared as exact decimals; for example a 10.50 balance against a
            // 10.90 amount is treated as not enough.
            // PAYAMOUNT or DRW_BAL being null or not numeric throws.
            BigDecimal paryCount = new BigDecimal(PAYAMOUNT);
            BigDecimal balance = new BigDecimal(DRW_BAL);
            // A balance equal to the amount counts as enough; only a smaller one swaps in the
            // not-enough row, which has no click listener, so the balance cannot be chosen.
            if (balance.compareTo(paryCount) < 0) {
                rl_balance.setVisibility(View.GONE);
                rl_balanceNotEnough.setVisibility(View.VISIBLE);
            } else {
                rl_balance.setVisibility(View.VISIBLE);
                rl_balanceNotEnough.setVisibility(View.GONE);
            }
            MBLNO = model.getData().getMBLNO();
            goIntent.putExtra("MBLNO", MBLNO);
            goIntent.putExtra("SESSIONID", SESSIONID);
            // Chained here so the card list is loaded only after the balance and MBLNO are in
            // place.
            electriPayPre.qBindedCard();//获取绑定卡信息
        }
    }

    @Override
    public void successQueryBindedCard(ApiResponse<QuickCardBean> model) {
        if (success(model)) {
            // The click handler reads positions from this list, the same one just handed to the
            // adapter, so rows and list entries stay aligned.
            list = model.getData().getREC();
            quickBankListAdapter.reLoad(list, true);
            ViewUtil.setListViewHeightBasedOnChildrentimes(lv_quickbank, quickBankListAdapter.getCount());
            // The item listener is attached after each load and reads list at click time.
            adapterSetOnItemClick();
        }
    }

    @Override
    public void successCheckQuickUpdate(QuickUpdateResponse model) {
        if (success(model)) {
            QuickUpdateBean data = model.getData();
            // ISNEWOPEN of "0" goes straight to the password-flag check with USETYP "5"; any other
            // value sends the card details to CardUpdateActivity instead.
            if ("0".equals(data.getISNEWOPEN())) {
                goIntent.putExtra("USETYP", "5");
                electriPayPre.queryispwd(url, SESSIONID);
            } else {
                paras.putString("ID_NO", data.getID_NO());
                paras.putString("MBL_NO", data.getMBL_NO());
                paras.putString("CRDHOLDERNM", data.getCRDHOLDERNM());
                paras.putString("BNKCRDNO", data.getBNKCRDNO());
                paras.putString("BNKNO", data.getBNKNO());
                paras.putString("BNKNM", data.getBNKNM());
                paras.putString("CRDTYP", data.getCRDTYP());
                paras.putString("CARDID", CARDID);

                // Request code 999 makes onActivityResult close this screen when
                // CardUpdateActivity returns, whatever its result code.
                invokeActivity(CardUpdateActivity.class, null, paras, 999);
            }
        }
    }

    /**
     * 判断是否设置密码
     */
    @Override
    public void successGetIfHavePWD(QueryispwdResponse model) {
        if (success(model)) {
            String payPwdFlag = model.getData().getPAY_PWD_FLAG();
            //0:有支付密码，1：未设置支付密码
            if (payPwdFlag.equals("0")) {//有支付密码
                goIntent.setClass(ElectriCardPayChooseActivity.this, ElectriPayHavePWD.class);
                // Request codes 100 and 101 both make onActivityResult close this screen when the
                // password screen returns.
                startActivityForResult(goIntent, 100);
            } else if (payPwdFlag.equals("1")) {//无支付密码
                goIntent.setClass(ElectriCardPayChooseActivity.this, ElectriPaySetPWD.class);
                startActivityForResult(goIntent, 101);
            }
        }
    }

    private void adapterSetOnItemClick() {
        quickBankListAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The position indexes list, which the last successful bound-card load set.
                CARDID = list.get(position).getBIND_CRD_ID();
                goIntent.putExtra("CARDID", CARDID);
                sendCodeType = SendCodeType.QUICK_PAY; //快捷支付
                // The chosen card id is kept in CARDID so successCheckQuickUpdate can pass it on
                // to CardUpdateActivity.
                electriPayPre.checkQuickUpdate(CARDID);
                mLLRoot.setVisibility(View.GONE);
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1111 is checked before the request code and is passed back, with its data,
        // to this screen's caller. For example, returning from ElectriPayHavePWD with 1111
        // forwards 1111, while any other result from it only closes this screen.
        if (resultCode == 1111) {//关闭列表
            setResult(resultCode, data);
            finish();
        } else if (requestCode == 999) {
            finish();
        } else if (requestCode == 100 || requestCode == 101) {
            finish();
        }
    }
}
