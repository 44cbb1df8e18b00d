/*
 * Shows the user's withdrawal cards in a list whose footer holds the amount field, the balance and
 * the next button, and starts a withdrawal for the selected card. The card list comes from the
 * querywithdrawcard request, which runs at start, on every resume and after certain results; only
 * records whose ISWITHDRAWDEPOSIT is "N" are added to the adapter. The shared paras bundle carries
 * the selected card id under "KEY" and collects the values handed to the bind, bill and payment
 * screens. A tap on next proceeds only when the selected row's ISPERFECT is "1". The amount is
 * then checked against the stored balance, and a payment-password check decides which payment
 * dialog opens.
 */
package cn.com.zalnevex.pay.activity.withdraw;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.MainActivity;
import cn.com.zalnevex.pay.activity.bill.details.DetailAllActivity;
import cn.com.zalnevex.pay.activity.havethreegifts.ThreeGiftsWebActivity;
import cn.com.zalnevex.pay.activity.recharge.BindingAddMessageActivity;
import cn.com.zalnevex.pay.activity.withdraw.biz.WithdrawBiz;
import cn.com.zalnevex.pay.adapter.BanktTxCardAdapter;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.business.bankcard.InputBankCardNumberActivity;
import cn.com.zalnevex.pay.business.payment.bean.QuickCardBean;
import cn.com.zalnevex.pay.business.payment.bean.QuickCardRECBean;
import cn.com.zalnevex.pay.dialog.UniUIDPayDialog;
import cn.com.zalnevex.pay.dialog.WithdrawDialog;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.network.event.ApiRequest;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.ClearEditTextInput;
import cn.com.zalnevex.pay.utils.PayPassChecker;
import cn.com.zalnevex.pay.utils.PropertiesUtil;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.StringUtils;
import cn.com.zalnevex.pay.utils.ViewUtil;

import com.zalnevex.core.utils.java.GsonUtils;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 有卡
 */
public class WithdrawHaveBindingListActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Lives in the list footer, not the activity layout, and moneyTextWatcher filters its input as
     * the user types.
     */
    private EditText edt_moeny;
    private Button next_btn;
    private TextView text_transfer_account;
    public RelativeLayout rlgAddBankCard;
    private LinearLayout rlg_add_layout;
    private TextView tv_title;
    public BanktTxCardAdapter adapter_Debit;
    public ListView lv_DebitCard;
    private LinearLayout img_back;
    public ImageView back;
    private String bnkcrdno;
    private TextView tv_limit_explain;
    private String iscash;
    private RelativeLayout rl_bangka;
    /**
     * Row of the card the next button acts on. It starts empty, so until a query succeeds
     * ISPERFECT reads as "null" and a tap on next does nothing.
     */
    private Map mBnkMap_Debit = new HashMap();

    /**
     * Row of the card last tapped in the list; its BIND_CRD_ID becomes the "KEY" entry in paras.
     */
    private Map map = new HashMap();
    private ImageView iv_clear_input;
    private String bnkno;
    private View footView;
    private String isperfect;
    private ImageView img_right;
    /**
     * Balance shown in the footer, taken from the incoming DRW_BAL extra. The amount check in
     * nextPay uses the stored DRW_BAL_Y value instead.
     */
    private String drwdal;
    private String inputmoney;
    /**
     * Each refresh overwrites this field, iscash, bnkno and isperfect once per record. After the
     * loop they hold the last record's values, even when that record was left out of the adapter.
     */
    private String BIND_CRD_ID;
    private TextView tv_user_moeny;
    /**
     * Id of the tapped row, kept apart from BIND_CRD_ID above.
     */
    private String bind_crd_id;
    private String BUS_TYPE;
    /**
     * Service interface built when the instance is created and shared by both card-list queries.
     */
    WithdrawBiz biz = RetrofitClient.getInstance(this).create(WithdrawBiz.class);


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_commit2);
        ActivityList.activityList.add(this);
        // This order is required. initView finds the footer views that the later steps use,
        // initData creates adapter_Debit, setListener attaches the open-card listener to that
        // adapter, and setView starts the first query and attaches the adapter.
        initView();
        initData();
        setListener();
        setView();
    }

    public void initView() {
        // Inflated with no parent because setView adds it to the ListView as a footer. The amount
        // field, next button, balance text and add-card area are looked up inside it rather than
        // in the activity layout.
        footView = LayoutInflater.from(context).inflate(R.layout.activity_recharge_commit2_listview_footview, null);
        rl_bangka = (RelativeLayout) this.findViewById(R.id.input_add_txbank_card);
        edt_moeny = (EditText) footView.findViewById(R.id.edt_moeny_amt);
        next_btn = (Button) footView.findViewById(R.id.next_btn_pay);
        rlg_add_layout = (LinearLayout) findViewById(R.id.rlg_add_layout);
        lv_DebitCard = (ListView) findViewById(R.id.list_debit_card);
        rlgAddBankCard = (RelativeLayout) footView.findViewById(R.id.btn_add_debit_card); //借记卡区域
        tv_user_moeny = (TextView) footView.findViewById(R.id.user_moeny);
        text_transfer_account = (TextView) footView.findViewById(R.id.text_transfer_account);
        View mTopView = (View) findViewById(R.id.include_title);
        img_back = (LinearLayout) mTopView.findViewById(R.id.img_back);
        // The title id comes from a different R class and is looked up inside the include_title
        // view.
        tv_title = (TextView) mTopView.findViewById(com.zalnevex.htjcadsdk.R.id.tv_title);
        iv_clear_input = (ImageView) footView.findViewById(R.id.iv_clear_input);
        tv_limit_explain = footView.findViewById(R.id.tv_limit_explain);
        img_right = findViewById(R.id.img_right);

    }

    private void initData() {
        // Every later step uses paras as the bundle passed to other screens, so an empty one is
        // created when the screen starts without extras.
        if (paras == null) {
            paras = new Bundle();
        }
        context = this;

        adapter_Debit = new BanktTxCardAdapter(context, "1");
        mUserId = SharePreStore.get(context, "tempUserId");
        // The balance text defaults to "0.00" when no DRW_BAL extra was passed.
        if (paras.containsKey("DRW_BAL")) {
            drwdal = paras.getString("DRW_BAL");
        } else {
            drwdal = "0.00";
        }
        tv_user_moeny.setText(drwdal);
    }

    private void setListener() {
        img_right.setOnClickListener(this);
        tv_limit_explain.setOnClickListener(this);
        img_back.setOnClickListener(this);
        rlgAddBankCard.setOnClickListener(this);
        // 提现金额提交保存点击事件
        next_btn.setOnClickListener(this);
        rlg_add_layout.setOnClickListener(this);
        /**  选中银行卡后重新查询卡列表*/
        lv_DebitCard.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The tapped row's BIND_CRD_ID is saved as KEY before the list is fetched again.
                // The refreshed rows then carry it in their KEY entry, and quickBankQuery2 makes
                // row i the selected card.
                map = (Map) adapter_Debit.getObject(i);
                bind_crd_id = map.get("BIND_CRD_ID").toString();
                paras.putString("KEY", bind_crd_id);
                quickBankQuery2(i);
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
            }
        });
        // 点击去开通
        adapter_Debit.setGoDredgeLisrener(new BanktTxCardAdapter.GoDredgeLisrener() {

            @SuppressWarnings({"unchecked", "rawtypes"})
            @Override
            public void goDredge(View view, int position) {
                // Missing entries become empty strings, so every value put into paras below is
                // non-null.
                Map debitData = (Map) adapter_Debit.getItem(position);
                String defaultString = "";
                String BNKNO2 = debitData.get("BNKNO") != null ? ((String) debitData.get("BNKNO")).toString() : "";
                String bnkPhone = debitData.get("BNKPHONE") != null ? ((String) debitData.get("BNKPHONE")).toString() : "";
                String crdnolast = debitData.get("CRDNOLAST") != null ? ((String) debitData.get("CRDNOLAST")).toString() : "";
                String bnknm = debitData.get("BNKNM") != null ? ((String) debitData.get("BNKNM")).toString() : "";
                String bind_crd_id = debitData.get("BIND_CRD_ID") != null ? ((String) debitData.get("BIND_CRD_ID")).toString() : "";
                defaultString = debitData.get("CASHSINGSHOWFLAG") != null ? ((String) debitData.get("CASHSINGSHOWFLAG")).toString() : "";
                if (paras == null) {
                    paras = new Bundle();
                }
                paras.putString("bankNum", BNKNO2);
                paras.putString("bankName", bnknm);
                paras.putString("BIND_CRD_ID", bind_crd_id);
                paras.putString("GUIDE_FLAG", defaultString);
                paras.putString("BNKPHONE", bnkPhone);
                paras.putString("CRDNOLAST", crdnolast);
                // These keys stay in paras after the bind screen returns, so later launches of the
                // bill and payment screens receive them as well.
                paras.putBoolean("isTxFlag", true);
                // Results from this screen are handled in onActivityResult, which looks only at
                // the result code.
                invokeActivity(BindingAddMessageActivity.class, null, paras,
                        12389);
            }
        });

        edt_moeny.addTextChangedListener(moneyTextWatcher);
    }

    /**
     * 初始化页面内容
     */
    public void setView() {
        // onResume also runs this query, so the list is fetched twice when the screen first opens.
        quickBankQuery();
        text_transfer_account.setText("添加提现银行卡");
        tv_title.setText("提现");

        // The footer is added before setAdapter, so the amount area sits below the cards and
        // scrolls with them.
        lv_DebitCard.addFooterView(footView);
        lv_DebitCard.setAdapter(adapter_Debit);

        img_right.setVisibility(View.VISIBLE);
        img_right.setImageDrawable(getResources().getDrawable(R.drawable.img_bill));
        ClearEditTextInput.clearEditTextInput(edt_moeny, iv_clear_input, "");
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.img_right://账单
                invokeActivity(DetailAllActivity.class, null, paras,
                        12300);
                break;

            case R.id.tv_limit_explain: //限额说明
                Bundle bundle1 = new Bundle();
                // The limit page URL is the DEBLIMIT config value with a query parameter that
                // marks it for withdrawals.
                bundle1.putString("EXTRA_URL", PropertiesUtil.getConfigProperties("DEBLIMIT")+ "?limit=withdraw");
                Intent intent1 = new Intent();
                intent1.putExtras(bundle1);
                intent1.setClass(getContext(), ThreeGiftsWebActivity.class);
                startActivity(intent1);
                break;
            case R.id.next_btn_pay:
                // The tap is skipped when ViewUtil.isFastClick reports a repeated tap.
                if (!ViewUtil.isFastClick()) {
                    // String.valueOf turns a missing ISPERFECT into "null". Only "0" (show a
                    // prompt) and "1" (proceed) act; any other value, including the empty map
                    // before the list loads, ignores the tap.
                    if ("0".equals(String.valueOf(mBnkMap_Debit.get("ISPERFECT")))) {
                        alertToast("请点击开通提现按钮，完善提现银行卡信息。");
                    } else if ("1".equals(String.valueOf(mBnkMap_Debit.get("ISPERFECT")))) {
                        nextPay();

                    }
                }
                break;

            case R.id.rlg_add_layout:// 添加提现银行卡
                // The top add area and the footer add area both open the same card-entry flow.
                addBanlCard();

                break;
            case R.id.btn_add_debit_card://添加借记卡
                addBanlCard();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the cards whenever the screen comes back, for example after the bind or payment
        // screens close.
        quickBankQuery();
    }

    /**
     * 添加提现银行卡
     */
    public void addBanlCard() {

        // Stored in the field as well as sent as an extra.
        BUS_TYPE = "06";
        Intent it = new Intent(WithdrawHaveBindingListActivity.this, InputBankCardNumberActivity.class);
        it.putExtra("goal", "BD");
        it.putExtra("BUS_TYPE", BUS_TYPE);
        it.putExtra("AGREEMENT_SOURCE_TYPE", "02");
        // Request code 2017 is not checked on return, because onActivityResult acts on the result
        // code only.
        startActivityForResult(it, 2017);
    }

    /**
     * @Description 点击提现，输入提现金额
     */
    public void nextPay() {

        inputmoney = edt_moeny.getText().toString();

        // Checks run in order: empty, zero, then larger than the balance. Only an amount that
        // passes all three reaches the payment flow.
        if (inputmoney == null || inputmoney.length() == 0) {
            alertToast("提现金额不能为空");
        } else if ("0".equals(inputmoney) || "0.".equals(inputmoney) || "0.0".equals(inputmoney) || ".0".equals(inputmoney) || "0.00".equals(inputmoney) || ".00".equals(inputmoney) || inputmoney.matches("0*\\.?0*")) {
            alertToast("提现金额不能为零");
        } else {

            // The balance is the DRW_BAL_Y preference passed through StringUtils.fen2str and then
            // parsed. Example: a balance of "10.00" and an input of "12.5" give 12.5 > 10.0, so
            // the balance toast shows and nothing is launched.
            double mDoublemoney = Double.parseDouble(StringUtils.fen2str(SharePreStore.get(context, "DRW_BAL_Y")));
            double menytext = Double.parseDouble(inputmoney);
            System.err.println(mDoublemoney + "----" + menytext);
            if (menytext > mDoublemoney) {
                alertToast("提现金额不能大于账户余额");
            } else {
                // The card values are copied from keys already in paras, such as KEY set by a list
                // tap. Any key never set is stored as null.
                paras.putString("PAYAMT", inputmoney);
                paras.putString("banCardNo", paras.getString("BNKNO"));
                paras.putString("bindCardId", paras.getString("KEY"));
                paras.putString("bankCardWNo", paras.getString("BNKCRDNO"));
                paras.putString("bankCardName", paras.getString("BANKNAME"));
                paras.putString("tig", "tixian");
                paras.putString("MSMUSETYP", "6");
                // With no tapped card, the first listed card's id is used. With an empty list,
                // bindCardId keeps the value copied from KEY.
                if (TextUtils.isEmpty(paras.getString("KEY"))) {
                    if (adapter_Debit.getCount() > 0) {
                        Map bookMap = (HashMap<String, Object>) adapter_Debit.getObject(0);
                        paras.putString("bindCardId", (String) bookMap.get("BIND_CRD_ID"));
                    }

                }
                // The dialog stays up until PayPassChecker calls back.
                showProgressDialog();
                PayPassChecker.check2(getContext(), new PayPassChecker.CallBack() {
                    @Override
                    public void payPassExist(boolean payPassExist) {
                        hideProgressDialog();
                        // If a payment password exists, the withdrawal dialog opens. Otherwise
                        // payType 1 is added and the other dialog opens; both use request code
                        // 12320.
                        if(payPassExist){
                            invokeActivity(WithdrawDialog.class, null, paras,
                                    12320);
                        }else{
                            paras.putInt("payType", 1);
                            invokeActivity(UniUIDPayDialog.class, null, paras,
                                    12320);
                        }
                    }
                });
            }
        }
    }


    /**
     * @Description 提现金额文本框
     */
    private TextWatcher moneyTextWatcher = new TextWatcher() {

        // Text before the current change, saved by beforeTextChanged and used to roll back a
        // rejected edit.
        String editable;
        // Text after the change, read back from the field.
        String editabled;

        @Override
        public void onTextChanged(CharSequence cs, int arg1, int arg2,
                                  int arg3) {
            // A leading dot gets a "0" in front: ".5" becomes "0.5" with the cursor after the
            // zero, and a lone "." becomes "0." with the cursor at the end. Setting the text here
            // calls this method again with the corrected value, which no longer starts with a dot.
            if (cs.toString().length() > 1) {
                if (cs.toString().trim().substring(0, 1).equals(".")) {
                    String s = "0";
                    edt_moeny.setText(s + cs);
                    edt_moeny.setSelection(1);
                }
            } else {
                if (cs.toString().trim().substring(0).equals(".")) {
                    String s = "0";
                    edt_moeny.setText(s + cs);
                    edt_moeny.setSelection(2);
                }
            }
            // Read back from the field, so it includes any zero just added above.
            editabled = edt_moeny.getText().toString();
            String s = stringFilter(editabled.toString());
            // A rejected change restores the earlier text and moves the cursor to its end. Typing
            // "12.345" after "12.34" fails the pattern and leaves "12.34". The nested call caused
            // by setText sees an accepted value and changes nothing.
            if (!editabled.equals(s)) {
                edt_moeny.setText(s);
                edt_moeny.setSelection(s.length());
            }
        }

        /**
         * 判断金额输入的正则表达式
         */
        private String stringFilter(String str) {
            //判断string是否是合法的浮点型数字
            Pattern pattern = Pattern.compile("\\d*(.\\d{0,2})?");
            // matches() requires the whole text to fit, which allows at most two digits after the
            // separator. A match returns the new text; otherwise the text saved before the edit is
            // returned.
            Matcher match = pattern.matcher(str);
            if (match.matches()) {
                return editabled;
            } else {
                return editable;
            }
        }

        @Override
        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
            // Runs before each change, so editable always holds the value from just before the
            // edit.
            editable = edt_moeny.getText().toString(); //记录输入框改变之前的数值
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }

    };


    /**
     * @Description 获取快捷支付卡列表，并记录选中位置的卡
     */
    public void quickBankQuery2(final int positions) {
        // The loading dialog is shown here and again in onStart, and closed in onError or
        // onCompleted.
        showLoadingDialog();
        // The request body is an ApiRequest built from an empty map and serialized with GsonUtils.
        Map<String, String> map = new HashMap<>();
        ApiRequest request = new ApiRequest(map, this);
        RetrofitClient.execute(biz.quickBankQuery("rest/cardlistmob/querywithdrawcard", GsonUtils.toJson(request)), new BaseSubscriber<ApiResponse<QuickCardBean>>(this) {
            @Override
            public void onNext(ApiResponse<QuickCardBean> data) {
                super.onNext(data);
                if (success(data)) {
                    // The adapter is cleared before rebuilding, so rows do not pile up across
                    // refreshes.
                    adapter_Debit.removeAllObject();

                    String recnum = data.getData().getRECNUM();

                    // A RECNUM of null, empty or "0" means no records. Here that only hides the
                    // list, without showing the add-card area as quickBankQuery does.
                    if (!"0".equals(recnum) && recnum != null && !"".equals(recnum)) {

                        List<QuickCardRECBean> rEC = data.getData().getREC();
                        int size = rEC.size();
                        for (int i = 0; i < size; i++) {
                            QuickCardRECBean accountBean = rEC.get(i);
                            String bnknm = accountBean.getBNKNM();
                            String iswithdrawdeposit = accountBean.getISWITHDRAWDEPOSIT();
                            iscash = accountBean.getISCASH();
                            BIND_CRD_ID = accountBean.getBIND_CRD_ID();
                            String crdtyp = accountBean.getCRDTYP();
                            String crdnolast = accountBean.getCRDNOLAST();
                            bnkno = accountBean.getBNKNO();
                            isperfect = accountBean.getISPERFECT();
                            String CASHSINGSHOWFLAG = accountBean.getCASHSINGSHOWFLAG();
                            String bnkPhone = accountBean.getBNKPHONE();

                            Map<String, String> map = new HashMap<>();
                            map.put("BNKNO", bnkno);
                            map.put("BNKNM", bnknm);
                            map.put("CRDNOLAST", crdnolast);
                            map.put("CRDTYP", crdtyp);
                            map.put("BIND_CRD_ID", BIND_CRD_ID);
                            map.put("ISPERFECT", isperfect);
                            map.put("ISCASH", iscash);
                            // Every row gets the currently selected card id under KEY.
                            map.put("KEY", paras.getString("KEY"));
                            map.put("CASHSINGSHOWFLAG", CASHSINGSHOWFLAG);
                            map.put("BNKPHONE", bnkPhone);
                            // Each record overwrites CRDTYP in paras, so the last record's type is
                            // what remains.
                            paras.putString("CRDTYP", crdtyp);
                            // Only cards with ISWITHDRAWDEPOSIT "N" are listed; the others still
                            // go through the field and paras assignments above.
                            if ("N".equals(iswithdrawdeposit)) {
                                adapter_Debit.addObject(map);
                            }
                            // The adapter is reattached on every pass of the loop, including
                            // passes that add no row.
                            lv_DebitCard.setAdapter(adapter_Debit);
                        }
                        // positions is the row index tapped before the refresh, applied to the
                        // rebuilt and filtered list. Example: tapping row 1 selects whatever card
                        // sits at index 1 after the reload.
                        mBnkMap_Debit = (Map) adapter_Debit.getObject(positions);

                    } else {
                        lv_DebitCard.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                cancelLoadingDialog();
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
        });

    }

    /**
     * @Description 获取快捷支付卡列表
     */
    public void quickBankQuery() {

        Map<String, String> map = new HashMap<>();
        ApiRequest request = new ApiRequest(map, this);
        RetrofitClient.execute(biz.quickBankQuery("rest/cardlistmob/querywithdrawcard", GsonUtils.toJson(request)), new BaseSubscriber<ApiResponse<QuickCardBean>>(this) {

            @Override
            public void onNext(ApiResponse<QuickCardBean> data) {
                super.onNext(data);
                // Unlike quickBankQuery2, this closes the dialog as soon as a response arrives, as
                // well as in onError and onCompleted.
                cancelLoadingDialog();
                if (success(data)) {
                    // Both views are hidden first, then exactly one is shown once RECNUM is known:
                    // the list when records exist, otherwise the add-card area.
                    lv_DebitCard.setVisibility(View.GONE);
                    rl_bangka.setVisibility(View.GONE);
                    adapter_Debit.removeAllObject();
                    String recnum = data.getData().getRECNUM();
                    if (!"0".equals(recnum) && recnum != null && !"".equals(recnum)) {
                        lv_DebitCard.setVisibility(View.VISIBLE);
                        rl_bangka.setVisibility(View.GONE);
                        List<QuickCardRECBean> rEC = data.getData().getREC();
                        int size = rEC.size();
                        for (int i = 0; i < size; i++) {
                            QuickCardRECBean accountBean = rEC.get(i);
                            String bnknm = accountBean.getBNKNM();
                            String iswithdrawdeposit = accountBean.getISWITHDRAWDEPOSIT();
                            iscash = accountBean.getISCASH();
                            BIND_CRD_ID = accountBean.getBIND_CRD_ID();
                            String crdtyp = accountBean.getCRDTYP();
                            String crdnolast = accountBean.getCRDNOLAST();
                            bnkno = accountBean.getBNKNO();
                            isperfect = accountBean.getISPERFECT();
                            String CASHSINGSHOWFLAG = accountBean.getCASHSINGSHOWFLAG();
                            String bnkPhone = accountBean.getBNKPHONE();

                            Map map = new HashMap();
                            map.put("BNKNO", bnkno);
                            map.put("BNKNM", bnknm);
                            map.put("CRDNOLAST", crdnolast);
                            map.put("CRDTYP", crdtyp);
                            map.put("BIND_CRD_ID", BIND_CRD_ID);
                            map.put("CASHSINGSHOWFLAG", CASHSINGSHOWFLAG);
                            map.put("ISPERFECT", isperfect);
                            map.put("ISCASH", iscash);
                            map.put("BNKPHONE", bnkPhone);
                            map.put("KEY", paras.getString("KEY"));
                            paras.putString("CRDTYP", crdtyp);
                            if ("N".equals(iswithdrawdeposit)) {
                                adapter_Debit.addObject(map);
                            }
                        }
                        // After a refresh, the card stored under "KEY", or else the first listed
                        // card, becomes the one the next button checks. An empty list leaves none.
                        mBnkMap_Debit = adapter_Debit.getCount() > 0 ? (Map) adapter_Debit.getObject(0) : new HashMap();
                        // When several rows share the id, the last one wins. A KEY that matches no
                        // row leaves the first-row default in place.
                        for (int i = 0; i < adapter_Debit.getCount(); i++) {
                            Map row = (Map) adapter_Debit.getObject(i);
                            if (paras.getString("KEY") != null && paras.getString("KEY").equals(row.get("BIND_CRD_ID"))) {
                                mBnkMap_Debit = row;
                            }
                        }

                    } else {
                        lv_DebitCard.setVisibility(View.GONE);
                        rl_bangka.setVisibility(View.VISIBLE);
                    }

                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                cancelLoadingDialog();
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
        });

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are matched by result code alone, and the checks are separate ifs, so every
        // matching branch runs. onResume runs after this method, so any reload here is followed by
        // another.
        if (resultCode == MainActivity.FLAG_RSP_JUST_RETURN) {
            //设置返回码和返回携带的数据
            setResult(MainActivity.FLAG_RSP_JUST_RETURN, data);
            finish();
        }
        // Result 17 reloads the list.
        if (resultCode == 17) {
            quickBankQuery();
        }

        if (resultCode == 98) {
            // The adapter is cleared at once, so old cards disappear before the reload replies.
            adapter_Debit.removeAllObject();
            quickBankQuery();
        }
        if (resultCode == MainActivity.RES_CHONG_BACK_NO){
            // Shows the list area and hides the add-card area before reloading; the query then
            // sets the final visibility.
            rl_bangka.setVisibility(View.GONE);
            lv_DebitCard.setVisibility(View.VISIBLE);
            adapter_Debit.removeAllObject();
            quickBankQuery();
        }
    }

}
