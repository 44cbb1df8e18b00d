/*
 * Lets the user top up their balance from a bound bank card. On creation it asks the server which
 * card to use and copies the answer into the shared `paras` bundle. `initData` then shows either
 * the add-card layout or the amount-entry layout, whose amount field `moneyTextWatcher` limits to
 * two decimals. When the user confirms, a configuration switch picks one of two network paths.
 * Both check the amount and then ask whether the card needs updating. Depending on the returned
 * ISNEWOPEN flag, the flow goes to a payment-password or verification dialog, or to the
 * card-update screen. `onActivityResult` refreshes the card fields when another screen returns a
 * card.
 */
package cn.com.zalnevex.pay.activity.recharge;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.MainActivity;
import cn.com.zalnevex.pay.activity.bill.details.DetailAllActivity;
import cn.com.zalnevex.pay.activity.cardupdate.CardUpdateActivity;
import cn.com.zalnevex.pay.activity.havethreegifts.ThreeGiftsWebActivity;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.base.ElectricPayApplication;
import cn.com.zalnevex.pay.business.bankcard.InputBankCardNumberActivity;
import cn.com.zalnevex.pay.business.packet.electricardpayment.biz.IElectriPayBiz;
import cn.com.zalnevex.pay.business.payment.bean.QuickUpdateBean;
import cn.com.zalnevex.pay.business.payment.bean.QuickUpdateResponse;
import cn.com.zalnevex.pay.dialog.DialogApproveActivity;
import cn.com.zalnevex.pay.dialog.RechargeDialogActivity;
import cn.com.zalnevex.pay.dialog.UniUIDPayDialog;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.fragment.bean.RechargeInputMoney4RichesFragment;
import cn.com.zalnevex.pay.fragment.biz.FragmentBiz;
import cn.com.zalnevex.pay.network.event.ApiRequest;
import cn.com.zalnevex.pay.utils.AsynImageLoader;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.ClearEditTextInput;
import cn.com.zalnevex.pay.utils.PayPassChecker;
import cn.com.zalnevex.pay.utils.PropertiesUtil;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.StringUtils;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;

import com.zalnevex.core.utils.config.SysConfigPreference;
import com.zalnevex.core.utils.java.GsonUtils;
import com.zalnevex.networkcomponent.ApiRequestParam;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.utils.ExceptionHandle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 充值
 */

public class RechargeInputMsgActivity extends BaseActivity implements View.OnClickListener {

    /**
     * View references are filled once by `initView`; `setView`, `initData` and `onActivityResult`
     * switch between the two layouts and fill in the card details.
     */
    private LinearLayout img_back;
    private ImageView img_right;
    private Button btn_NextButton;
    private LinearLayout llyLayout;
    private ImageView img_Logo;
    private TextView tv_BankName;
    private RelativeLayout rlg_ClickItem;
    private EditText edt_InputMoney;
    private TextView tv_UserMoney;
    private TextView tv_BankWhNum;
    private TextView tv_title;
    /**
     * The current card's binding id, bank name, ISNEWOPEN flag, balance text, bank number and card
     * number. They are set from `paras` in `initData` and replaced in `onActivityResult`; the
     * confirm path copies them back into `paras` for the next screen.
     */
    private String bankcardid;
    private String bankname;
    private String isnewopen;
    private String drwdalmoney;
    private String bankno;
    private String bankcardno;
    private ImageView iv_clear_input;
    private RelativeLayout rlgLayout;
    private LinearLayout rlgAddBank;
    /**
     * Retrofit service created in `RechargeInputMoney` and used for the card query.
     */
    private FragmentBiz biz;
    /**
     * Trimmed amount text, taken from the field at the moment the user confirms.
     */
    private String inputmoney;
    private String mSessionId;
    /**
     * Sent as BUS_TYP in the card query and passed as the BUS_TYPE extra to the add-card screen.
     */
    private String BUS_TYPE = "07";
    private TextView tv_limit_explain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_select_card);
        // Adds this instance to the static list kept by `ActivityList`.
        ActivityList.activityList.add(this);
        this.initView();
        // `paras` comes from `BaseActivity` and may be null here; creating it first means the
        // query callback and the later `putString` calls always have a bundle to write into.
        if (paras == null) {
            paras = new Bundle();
        }
        RechargeInputMoney();
    }

    /**
     * Queries the card to recharge from. It sends the stored "tempSessionId" and `BUS_TYPE`, and
     * on success copies the card fields into `paras` before calling `initData`, so the views are
     * filled only after the response arrives.
     */
    private void RechargeInputMoney() {
        biz = RetrofitClient.getInstance(context).create(FragmentBiz.class);
        showLoadingDialog();
        Map<String, String> bizData = new HashMap<String, String>();
        mSessionId = SharePreStore.get(context, "tempSessionId");
        bizData.put("SESSIONID", mSessionId);
        bizData.put("BUS_TYP", BUS_TYPE);
        ApiRequest request = new ApiRequest(bizData, getContext());
        RetrofitClient.execute(biz.rechargeInputMoney("rest/cardlistmob/querynewcard", GsonUtils.toJson(request)), new BaseSubscriber<ApiResponse<RechargeInputMoney4RichesFragment>>(getContext()) {
            @Override
            public void onNext(ApiResponse<RechargeInputMoney4RichesFragment> quickBuyMoney4BuyListResponse) {
                super.onNext(quickBuyMoney4BuyListResponse);
                cancelLoadingDialog();
                // `success` is the base-class check on the response. When it fails, `initData` is
                // not called and neither layout is switched.
                if(success(quickBuyMoney4BuyListResponse)){
                    paras.putString("BNKCRDNO", quickBuyMoney4BuyListResponse.getData().getBNKCRDNO());
                    paras.putString("CARDID", quickBuyMoney4BuyListResponse.getData().getCARDID());
                    paras.putString("BNKNO", quickBuyMoney4BuyListResponse.getData().getBNKNO());
                    paras.putString("BANKNAME", quickBuyMoney4BuyListResponse.getData().getBANKNAME());

                    // ISPERFECT and ISNEWOPEN are copied only when non-empty, so an empty server
                    // value leaves any value already in `paras` in place.
                    if (!TextUtils.isEmpty(quickBuyMoney4BuyListResponse.getData().getISPERFECT())) {
                        paras.putString("ISPERFECT", quickBuyMoney4BuyListResponse.getData().getISPERFECT());
                    }

                    if (!TextUtils.isEmpty(quickBuyMoney4BuyListResponse.getData().getISNEWOPEN())) {
                        paras.putString("ISNEWOPEN", quickBuyMoney4BuyListResponse.getData().getISNEWOPEN());
                    }

                    initData();
                }
            }

            // On a network error the only local step is closing the loading dialog; the screen
            // keeps its initial layout state.
            @Override
            public void onError(ExceptionHandle.ResponeThrowable throwable) {
                super.onError(throwable);
                cancelLoadingDialog();
            }
        });

    }

    /**
     * Reads the card fields back out of `paras` and picks a layout. An exact empty string for
     * BNKCRDNO means there is no card, so the add-card layout is shown. Any other value, including
     * a missing key, takes the card branch.
     */
    private void initData() {
        // Resets `context` to this activity before reading the shared preferences.
        context = this;
        mSessionId = SharePreStore.get(context, "tempSessionId");
        mUserId = SharePreStore.get(context, "tempUserId");

        if (this.paras != null) {
            bankcardno = paras.getString("BNKCRDNO");
            if ("".equals(bankcardno)) {
                rlgLayout.setVisibility(View.VISIBLE);
                llyLayout.setVisibility(View.GONE);
                tv_title.setText("添加银行卡");
            } else {
                llyLayout.setVisibility(View.VISIBLE);
                rlgLayout.setVisibility(View.GONE);
                bankcardid = paras.getString("CARDID");
                bankname = paras.getString("BANKNAME");
                isnewopen = paras.getString("ISNEWOPEN");
                // DRW_BAL is not written by the card query, so this is whatever value `paras`
                // already held, possibly null.
                drwdalmoney = paras.getString("DRW_BAL");
                bankno = paras.getString("BNKNO");
                // A flag of "1" greys the card row. The same flag later sends the confirm action
                // to `DialogApproveActivity` instead of `nextPay`.
                if ("1".equals(isnewopen)) {
                    rlg_ClickItem.setBackgroundResource(R.color.bac_gry);
                }
                setView();
            }
        }
    }


    /**
     * Binds every view. Only `img_right`, `img_back` and `tv_limit_explain` get this activity as
     * their click listener here.
     */
    public void initView() {
        tv_title = findViewById(R.id.tv_title);
        img_back = findViewById(R.id.img_back);
        img_right = findViewById(R.id.img_right);
        img_right.setOnClickListener(this);
        img_back.setOnClickListener(this);
        llyLayout = findViewById(R.id.input_money_chongzhi);
        img_Logo = (ImageView) findViewById(R.id.img_bank_logo);
        tv_BankName = (TextView) findViewById(R.id.tv_bank_name);
        rlg_ClickItem = (RelativeLayout) findViewById(R.id.rlg_click_bank_item);
        edt_InputMoney = (EditText) findViewById(R.id.edt_moeny_amt);
        tv_UserMoney = (TextView) findViewById(R.id.user_moeny);
        tv_BankWhNum = (TextView) findViewById(R.id.tv_bank_wno);
        btn_NextButton = (Button) findViewById(R.id.next_btn_pay);
        iv_clear_input = (ImageView) findViewById(R.id.iv_clear_input);
        tv_limit_explain = findViewById(R.id.tv_limit_explain);
        tv_limit_explain.setOnClickListener(this);
        rlgLayout = (RelativeLayout) findViewById(R.id.input_add_bank_card);
        rlgAddBank = (LinearLayout) findViewById(R.id.rlg_add_layout);
    }

    /**
     * 如果已经有了卡  把信息显示到界面
     */
    public void setView() {
        // The bank logo is looked up with the lower-cased bank number, with a transparent
        // placeholder. `bankno` must be non-null at this point.
        AsynImageLoader.getInstance().showBankImageAsyn(img_Logo, bankno.toLowerCase(), R.color.transparent);
        tv_BankName.setText(bankname);
        tv_BankWhNum.setText(bankcardno);
        btn_NextButton.setText("确认充值");
        tv_UserMoney.setText(drwdalmoney);
        tv_title.setText("充值");
        // Attaching the watcher here means amount filtering applies only once a card is shown.
        edt_InputMoney.addTextChangedListener(moneyTextWatcher);
        img_right.setVisibility(View.VISIBLE);
        img_right.setImageDrawable(getResources().getDrawable(R.drawable.img_bill));
        ClearEditTextInput.clearEditTextInput(edt_InputMoney, iv_clear_input, "");
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the view id. Whichever case runs, the click is reported to the analytics
        // helper at the end.
        switch (v.getId()) {
            case R.id.img_back://返回
                finish();
                break;
            case R.id.img_right://查看充值交易记录
                // Opens the transaction record screen with request code 12300, passing the whole
                // `paras` bundle.
                invokeActivity(DetailAllActivity.class, null, paras, 12300);
                break;
            case R.id.next_btn_pay://点击下一步
                // Uses the card's cached ISNEWOPEN value. With "1", the amount is not validated
                // here and `goNext` handles the step instead.
                if ("1".equals(isnewopen)) {
                    goNext(DialogApproveActivity.class);
                } else {
                    nextPay();
                }
                break;
            case R.id.rlg_add_layout:// 添加充值卡
                // Starts adding a card with request code 2017. The new card comes back through
                // `onActivityResult`, which branches on the result code only.
                Intent intent = new Intent(this, InputBankCardNumberActivity.class);
                intent.putExtra("BUS_TYPE", BUS_TYPE);
                intent.putExtra("goal", "BD");
                intent.putExtra("AGREEMENT_SOURCE_TYPE", "01");
                startActivityForResult(intent, 2017);
                break;

            //如果已经存在银行卡  点击跳出银行卡列表
            case R.id.rlg_click_bank_item:
                // Puts the current card id under KEY so the card list screen receives which card
                // is in use. The choice returns as `RES_CHONG_BACK_NO`.
                paras.putString("KEY", bankcardid);
                this.invokeActivity(HaveBindingBankCardListActivity.class, null, paras, MainActivity.RES_HAVEBANK_CARD);
                break;
            case R.id.tv_limit_explain:
                Bundle bundle = new Bundle();
                // The web page address is the DEBLIMIT configuration property with
                // "?limit=recharge" appended, opened in `ThreeGiftsWebActivity` under the
                // EXTRA_URL key.
                bundle.putString("EXTRA_URL",PropertiesUtil.getConfigProperties("DEBLIMIT") + "?limit=recharge");
                Intent intent2 = new Intent();
                intent2.putExtras(bundle);
                intent2.setClass(getContext(), ThreeGiftsWebActivity.class);
                startActivity(intent2);
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 充值对金额进行保留两位小数验证
     */
    private TextWatcher moneyTextWatcher = new TextWatcher() {

        // `editable` holds the field text before each change so a rejected edit can be rolled
        // back. `editabled` holds the text after the earlier corrections.
        private String editable;
        private String editabled;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Cuts the text to two digits after the first dot. For example, "12.345" has its dot
            // at index 2, and 6 - 1 - 2 = 3 > 2, so `subSequence(0, 5)` leaves "12.34". Calling
            // `setText` inside the watcher runs the watcher again on the corrected text.
            if (s.toString().contains(".")) {
                int indexof = s.toString().indexOf(".");
                if (s.length() - 1 - indexof > 2) {
                    s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                    edt_InputMoney.setText(s);
                    edt_InputMoney.setSelection(s.length());
                }
            }
            // A lone "." becomes "0.", and the cursor is placed after it at index 2.
            if (s.toString().trim().substring(0).equals(".")) {
                s = "0" + s;
                edt_InputMoney.setText(s);
                edt_InputMoney.setSelection(2);
            }

            // A leading zero not followed by a dot is cut back to "0". For example, typing "05"
            // leaves "0", and the method returns early, skipping the pattern check.
            if (s.toString().startsWith("0")
                    && s.toString().trim().length() > 1) {
                if (!s.toString().substring(1, 2).equals(".")) {
                    edt_InputMoney.setText(s.subSequence(0, 1));
                    edt_InputMoney.setSelection(1);
                    return;
                }
            }
            // Reads the field itself rather than `s`, so the check sees any text already replaced
            // by the steps above.
            editabled = edt_InputMoney.getText().toString();
            String temp = stringFilter(editabled.toString());

            if (!editabled.equals(temp)) {

                edt_InputMoney.setText(temp);

                edt_InputMoney.setSelection(temp.length());
            }
        }

        // Returns `editabled` when the text fits the pattern, and otherwise the pre-change text,
        // which rolls the edit back. The unescaped dot in the pattern matches any single
        // character. For example, "1.." does not match, because the second dot is not a digit, so
        // the field goes back to "1.".
        private String stringFilter(String str) {
            Pattern patt = Pattern.compile("\\d*(.\\d{0,2})?");
            Matcher matcher = patt.matcher(str);
            if (!matcher.matches()) {
                return editable;
            }
            return editabled;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Runs before every change and records the text the filter falls back to.
            editable = edt_InputMoney.getText().toString();
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * 下一步
     */
    public void nextPay() {
        // A system configuration flag picks the older Retrofit request or the newer `NetworkData`
        // request. Both check the amount the same way and route on the same ISNEWOPEN flag.
        if (SysConfigPreference.isOldElectricSwitch()) {
            nextPayOld();
        } else {
            nextPayNew();
        }
    }

    /**
     * 充值接口
     */
    public void nextPayNew() {
        // Checks run in order: empty text, then six fixed spellings of zero, then a trailing dot
        // such as "12.", which is rejected as invalid.
        inputmoney = edt_InputMoney.getText().toString().trim();
        if (inputmoney == null || inputmoney.length() == 0) {
            alertToast("充值金额不能为空");
        } else if ("0".equals(inputmoney) || "0.".equals(inputmoney) || "0.0".equals(inputmoney) || ".0".equals(inputmoney) || "0.00".equals(inputmoney) || ".00".equals(inputmoney)) {
            alertToast("充值金额不能为零");
        } else if (inputmoney.substring(inputmoney.length() - 1, inputmoney.length()).equals(".")) {
            alertToast("充值金额不合法");
        } else {
            // The amount is stored under both rechargeAtm and PAYAMT, together with the card
            // fields, before the request, so whichever screen opens next finds them in `paras`.
            paras.putString("rechargeAtm", inputmoney);
            paras.putString("banCardNo", bankno);//银行编号
            paras.putString("bindCardId", bankcardid);//绑定ID
            paras.putString("bankCardWNo", bankcardno);
            paras.putString("bankCardName", bankname);
            paras.putString("PAYAMT", inputmoney);//金额
            showProgressDialog();
            ApiRequestParam apiRequestParam = new ApiRequestParam();
            // The session id is read through the application context and sent as a header, with
            // the card binding id in the body.
            apiRequestParam.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));
            apiRequestParam.addBody("CARDID", bankcardid);
            NetworkData.checkQuickUpdate(apiRequestParam, new Observer<QuickUpdateBean>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(QuickUpdateBean QuickUpdateBean) {
                    cancelLoadingDialog();
                    // Wraps the bare bean in a `QuickUpdateResponse` with a header from
                    // `HttpCompatibleInterfaceTools`, so the same `success` check used by the old
                    // path can be applied.
                    QuickUpdateResponse response = new QuickUpdateResponse();
                    response.setData(QuickUpdateBean);
                    response.setHeader(HttpCompatibleInterfaceTools.getCorrectResponseHeader());
                    if (success(response)) {
                        // An empty or missing ISNEWOPEN is reported as a server field error. "0"
                        // goes to payment, "1" goes to the card update, and any other value does
                        // nothing.
                        String mns_flag = StringUtils.check(response.getData().getISNEWOPEN());
                        if (mns_flag.equals("")) {
                            alertToast(R.string.server_field_error);
                            return;
                        }
                        switch (mns_flag) {
                            case "0":
                                showProgressDialog();
                                // For "0", the flow depends on whether a payment password exists.
                                // If it does, `RechargeDialogActivity` opens with tig "chongzhi".
                                // If not, `UniUIDPayDialog` opens with payType 0 and code type
                                // "4". Both use request code `RES_DIALOG_RECHARGE`.
                                PayPassChecker.check2(getApplicationContext(), new PayPassChecker.CallBack() {
                                    @Override
                                    public void payPassExist(boolean isExist) {
                                        hideProgressDialog();
                                        if (isExist) {
                                            //支付密码
                                            paras.putString("tig", "chongzhi");
                                            invokeActivity(RechargeDialogActivity.class, null, paras, MainActivity.RES_DIALOG_RECHARGE);
                                        } else {
                                            paras.putInt("payType", 0);//设置支付类型
                                            paras.putString("MSMUSETYP", "4");//验证码类型
                                            invokeActivity(UniUIDPayDialog.class, null, paras, MainActivity.RES_DIALOG_RECHARGE);
                                        }
                                    }
                                });
                                break;
                            case "1":
                                // The local `bankno` and `bankname` hide the fields of the same
                                // names, so the server values go only into `paras`. The screen's
                                // own card fields stay unchanged.
                                String id_code = StringUtils.check(response.getData().getID_NO());//证件号码
                                String mobil_code = StringUtils.check(response.getData().getMBL_NO());//手机号
                                String name = StringUtils.check(response.getData().getCRDHOLDERNM());//姓名
                                String bankcardwno = StringUtils.check(response.getData().getBNKCRDNO());//银行卡卡号
                                String bankno = StringUtils.check(response.getData().getBNKNO());//银行编号
                                String bankname = StringUtils.check(response.getData().getBNKNM());//银行名称
                                String crdtype = StringUtils.check(response.getData().getCRDTYP());//卡类型

                                paras.putString("ID_NO", id_code); // 证件号码
                                paras.putString("MBL_NO", mobil_code); // 手机号码
                                paras.putString("CRDHOLDERNM", name); // 持卡人姓名
                                // Replaces BNKCRDNO in `paras` with the server's card number
                                // before the card-update screen opens with request code 999.
                                paras.putString("BNKCRDNO", bankcardwno); // 银行卡号
                                paras.putString("BNKNO", bankno); // 银行代码
                                paras.putString("BNKNM", bankname); // 银行名称
                                paras.putString("CRDTYP", crdtype); // 卡类型
                                paras.putString("CARDID", bankcardid);//绑定id
                                invokeActivity(CardUpdateActivity.class, null, paras,
                                        999); // 完善银行卡信息
                                break;
                            default:
                                break;
                        }

                    }
                }

                @Override
                public void onError(Throwable e) {
                    cancelLoadingDialog();
                    // Turns the throwable into an `ApiResponse` so that `success` shows the error
                    // the same way as a failed reply.
                    ApiResponse apiResponse = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
                    success(apiResponse);
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    /**
     * 充值接口
     */
    public void nextPayOld() {
        // Same checks and `paras` entries as `nextPayNew`. The difference is that the check goes
        // through the Retrofit `IElectriPayBiz` service with an `ApiRequest` body carrying only
        // CARDID.
        inputmoney = edt_InputMoney.getText().toString().trim();
        if (inputmoney == null || inputmoney.length() == 0) {
            alertToast("充值金额不能为空");
        } else if ("0".equals(inputmoney) || "0.".equals(inputmoney) || "0.0".equals(inputmoney) || ".0".equals(inputmoney) || "0.00".equals(inputmoney) || ".00".equals(inputmoney)) {
            alertToast("充值金额不能为零");
        } else if (inputmoney.substring(inputmoney.length() - 1, inputmoney.length()).equals(".")) {
            alertToast("充值金额不合法");
        } else {
            paras.putString("rechargeAtm", inputmoney);
            paras.putString("banCardNo", bankno);//银行编号
            paras.putString("bindCardId", bankcardid);//绑定ID
            paras.putString("bankCardWNo", bankcardno);
            paras.putString("bankCardName", bankname);
            paras.putString("PAYAMT", inputmoney);//金额
            showProgressDialog();

            Map<String, String> bizData = new HashMap<>();
            bizData.put("CARDID", bankcardid);
            ApiRequest request = new ApiRequest(bizData, this);
            RetrofitClient.execute(RetrofitClient.getInstance(this).create(IElectriPayBiz.class).checkQuickUpdate(GsonUtils.toJson(request)), new BaseSubscriber<QuickUpdateResponse>(this) {
                @Override
                public void onNext(QuickUpdateResponse quickUpdateResponse) {
                    super.onNext(quickUpdateResponse);
                    cancelLoadingDialog();
                    // Routes on ISNEWOPEN exactly as `nextPayNew` does, with the same request
                    // codes and `paras` keys.
                    if (success(quickUpdateResponse)) {
                        String mns_flag = StringUtils.check(quickUpdateResponse.getData().getISNEWOPEN());
                        if (mns_flag.equals("")) {
                            alertToast(R.string.server_field_error);
                            return;
                        }
                        switch (mns_flag) {
                            case "0":
                                showProgressDialog();
                                PayPassChecker.check2(getApplicationContext(), new PayPassChecker.CallBack() {
                                    @Override
                                    public void payPassExist(boolean isExist) {
                                        hideProgressDialog();
                                        if (isExist) {
                                            //支付密码
                                            paras.putString("tig", "chongzhi");
                                            invokeActivity(RechargeDialogActivity.class, null, paras, MainActivity.RES_DIALOG_RECHARGE);
                                        } else {
                                            paras.putInt("payType", 0);//设置支付类型
                                            paras.putString("MSMUSETYP", "4");//验证码类型
                                            invokeActivity(UniUIDPayDialog.class, null, paras, MainActivity.RES_DIALOG_RECHARGE);
                                        }
                                    }
                                });
                                break;
                            case "1":
                                String id_code = StringUtils.check(quickUpdateResponse.getData().getID_NO());//证件号码
                                String mobil_code = StringUtils.check(quickUpdateResponse.getData().getMBL_NO());//手机号
                                String name = StringUtils.check(quickUpdateResponse.getData().getCRDHOLDERNM());//姓名
                                String bankcardwno = StringUtils.check(quickUpdateResponse.getData().getBNKCRDNO());//银行卡卡号
                                String bankno = StringUtils.check(quickUpdateResponse.getData().getBNKNO());//银行编号
                                String bankname = StringUtils.check(quickUpdateResponse.getData().getBNKNM());//银行名称
                                String crdtype = StringUtils.check(quickUpdateResponse.getData().getCRDTYP());//卡类型

                                paras.putString("ID_NO", id_code); // 证件号码
                                paras.putString("MBL_NO", mobil_code); // 手机号码
                                paras.putString("CRDHOLDERNM", name); // 持卡人姓名
                                paras.putString("BNKCRDNO", bankcardwno); // 银行卡号
                                paras.putString("BNKNO", bankno); // 银行代码
                                paras.putString("BNKNM", bankname); // 银行名称
                                paras.putString("CRDTYP", crdtype); // 卡类型
                                paras.putString("CARDID", bankcardid);//绑定id
                                invokeActivity(CardUpdateActivity.class, null, paras,
                                        999); // 完善银行卡信息
                                break;
                            default:
                                break;
                        }
                    }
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
     * 从银行卡列表返回 return的值
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Branches on the result code, not the request code. Each branch reads the returned
        // extras, so `data` and its extras must be present whenever one of these codes comes back.
        super.onActivityResult(requestCode, resultCode, data);
        // A card picked from the list replaces every card field and updates the views inline. This
        // branch does not call `setView`, so it neither attaches the amount watcher nor shows the
        // record icon.
        if (resultCode == MainActivity.RES_CHONG_BACK_NO) {
            rlgLayout.setVisibility(View.GONE);
            llyLayout.setVisibility(View.VISIBLE);

            bankcardid = data.getExtras().getString("CARDID");
            bankname = data.getExtras().getString("BANKNAME");
            isnewopen = data.getExtras().getString("ISNEWOPEN");
            drwdalmoney = data.getExtras().getString("DRW_BAL");
            bankno = data.getExtras().getString("BNKNO");
            bankcardno = data.getExtras().getString("BNKCRDNO");

            AsynImageLoader.getInstance().showBankImageAsyn(img_Logo, bankno.toLowerCase(), R.color.transparent);
            tv_BankName.setText(bankname);
            tv_BankWhNum.setText(bankcardno);
            btn_NextButton.setText("确认充值");
            tv_UserMoney.setText(drwdalmoney);
            tv_title.setText("充值");
            System.err.println(bankcardid + "'...................");
            // Greys the card row for a "1" flag, as `initData` does. A row greyed earlier stays
            // grey even if the new flag is not "1".
            if ("1".equals(isnewopen)) {
                rlg_ClickItem.setBackgroundResource(R.color.bac_gry);
            }
        }
        // Result code 99 uses different keys (BIND_CRD_ID, BNKNM) and does not update
        // `drwdalmoney`, so `setView` shows the balance text already held.
        if (resultCode == 99) {
            rlgLayout.setVisibility(View.GONE);
            llyLayout.setVisibility(View.VISIBLE);
            isnewopen = data.getExtras().getString("ISNEWOPEN");
            bankcardid = data.getExtras().getString("BIND_CRD_ID");
            bankname = data.getExtras().getString("BNKNM");
            bankno = data.getExtras().getString("BNKNO");
            bankcardno = data.getExtras().getString("BNKCRDNO");
            setView();
        }
        // Passes this result code and its data on to the caller and closes, so the return travels
        // back up the chain of screens.
        if (resultCode == MainActivity.FLAG_RSP_JUST_RETURN) {
            setResult(MainActivity.FLAG_RSP_JUST_RETURN, data);
            finish();
        }

    }


}
