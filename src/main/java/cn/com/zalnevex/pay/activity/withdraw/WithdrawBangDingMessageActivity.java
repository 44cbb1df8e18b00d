/*
 * Collects the details for binding a withdrawal bank card (holder name, card number, ID number,
 * reserved phone, province, city and branch) and submits them to the server. onCreate runs
 * initView, initData and setView. initData either fills and locks the card fields from intent
 * extras or asks the server whether the holder name and ID may be edited. Picker screens report
 * province, city, branch and bank through onActivityResult into the inherited paras Bundle, which
 * nextMethod later reads. On submit, nextMethod validates the form and bindQuickCard picks the old
 * or new bind endpoint; on success RechargeInputMoney fetches the new card and returns it with
 * result code 98.
 */
package cn.com.zalnevex.pay.activity.withdraw;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.MainActivity;
import cn.com.zalnevex.pay.activity.recharge.BindingBankCardActivity;
import cn.com.zalnevex.pay.activity.wealth.response.Identityverapply;
import cn.com.zalnevex.pay.activity.withdraw.bean.WithdrawBindingBankCardRespond;
import cn.com.zalnevex.pay.activity.withdraw.bean.WithdrawCheckAccountRespond;
import cn.com.zalnevex.pay.activity.withdraw.bean.WithdrawRechargeInputMoneyRespond;
import cn.com.zalnevex.pay.activity.withdraw.biz.WithdrawBiz;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.base.ElectricPayApplication;
import cn.com.zalnevex.pay.network.event.ApiRequest;
import cn.com.zalnevex.pay.utils.AsynImageLoader;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.ClearEditTextInput;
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

import io.card.payment.CardIOActivity;
import io.card.payment.CreditCard;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * 提现绑定
 */
public class WithdrawBangDingMessageActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout img_back;
    private EditText bankHoldName, bankCardNo, edt_iReceiverNm, edt_BankNo;
    private TextView tv_Province, tv_City, tv_Address, tv_title, tv_BnkNm;
    private ImageView img_takePhoto;
    private ImageView imgBankLogo;
    private Button btn_submit;
    private ImageView img_mark;
    private LinearLayout ly_bank_username, ly_bank_card;
    private RelativeLayout rlgChangeBankcard;
    /**
     * Holder name and card number as last read from the form, or as passed in by the caller in the
     * KAITX case; nextMethod overwrites both with the trimmed field text before submitting.
     */
    private String bankHoldNameStr, bankCardNoStr;
    private String mSessionId;
    /**
     * Labels and codes last returned by the province, city and branch pickers; the codes actually
     * sent on submit are read back from paras, not from these fields.
     */
    private String mProvince, mProvinceNumber;
    private String mCity, mCityNumber;
    private String mAddress, mAddressNumber;
    private String bankName, bankNum;
    private ImageView img_photo;
    private ImageView iv_clear_input, iv_clear_input_bank_card_no, iv_clear_input_bank_useridcard, iv_clear_input_bank_phoneno;
    /**
     * Request code for the card.io scanner; onActivityResult does not compare request codes and
     * recognises the scan only by the presence of the scan-result extra.
     */
    private int MY_SCAN_REQUEST_CODE = 100;
    private String mBank, mBankNumber;
    private boolean isTransfer = false;

    private LinearLayout accountIDCard_layout;
    private EditText accountIDCard, accountPhone;
    /**
     * Set to "1" when the server forbids changing the holder name and ID, "" when it allows it;
     * handed to ClearEditTextInput as its third argument.
     */
    private String isEditFlag = "";

    /**
     * Retrofit service built when the activity object is constructed, shared by the old bind,
     * account check and new-card query calls.
     */
    WithdrawBiz biz = RetrofitClient.getInstance(this).create(WithdrawBiz.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
//        此方法是让键盘缩进去
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.withdraw_binding_add_message);
        // Order matters: initData touches views found here, and setView reads bankNum and bankName
        // that initData sets.
        initView();
        initData();
        setView();
    }

    /**
     * Refreshes the bank logo, bank name and title; it is also called again after a new bank is
     * chosen, so it must tolerate running more than once.
     */
    private void setView() {
        // 银行logo
        AsynImageLoader.getInstance().showBankImageAsyn(imgBankLogo, bankNum.toLowerCase(), R.drawable.bank2_ic);
        tv_BnkNm.setText(bankName);
        tv_title.setText("添加提现银行卡");

//        卡号与预留手机号的清除按钮
        ClearEditTextInput.clearEditTextInput(bankCardNo, iv_clear_input_bank_card_no, "");
        ClearEditTextInput.clearEditTextInput(accountPhone, iv_clear_input_bank_phoneno, "");

    }

    /**
     * Binds every view and click listener; it is re-run after a bank change, so the card-number
     * watcher has to be removed first or it would be added twice.
     */
    private void initView() {
        imgBankLogo = (ImageView) findViewById(R.id.img_bank_logo);
        tv_BnkNm = findViewById(R.id.tv_bank_name);
        rlgChangeBankcard = findViewById(R.id.rlg_change_bankcard);
        img_back = findViewById(R.id.img_back);
        bankHoldName = findViewById(R.id.bank_hold_name);
        bankCardNo = findViewById(R.id.bank_card_no);
        tv_Province = findViewById(R.id.text_province);
        tv_City = findViewById(R.id.text_city);
        tv_Address = findViewById(R.id.text_adress);
        btn_submit = findViewById(R.id.btn_submit);
        ly_bank_username = findViewById(R.id.ly_bank_username);
        ly_bank_card = findViewById(R.id.ly_bank_card);

        img_mark = findViewById(R.id.mark_imgae);
        img_photo = findViewById(R.id.photo_image);
        // The scan icon and img_photo resolve to the same view, so hiding img_photo also hides the
        // scan trigger.
        img_takePhoto = findViewById(R.id.photo_image);

        tv_title = findViewById(com.zalnevex.htjcadsdk.R.id.tv_title);

//持卡人姓名与身份证号清除

        iv_clear_input = findViewById(R.id.iv_clear_input);
        iv_clear_input_bank_useridcard = findViewById(R.id.iv_clear_input_bank_useridcard);

//提现卡号清除
        iv_clear_input_bank_card_no = findViewById(R.id.iv_clear_input_bank_card_no);

//预留手机号清除
        iv_clear_input_bank_phoneno = findViewById(R.id.iv_clear_input_bank_phoneno);

        img_mark.setOnClickListener(this);
        img_back.setOnClickListener(this);
        rlgChangeBankcard.setOnClickListener(this);
        tv_Province.setOnClickListener(this);
        tv_City.setOnClickListener(this);
        tv_Address.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        img_takePhoto.setOnClickListener(this);
        // Attaches the formatter that regroups the card number into blocks of four as the user
        // types.
        bankCardNo.addTextChangedListener(textWatcher);
//身份证号和预留手机号
        accountIDCard_layout = findViewById(R.id.ly_bank_useridcard);
        accountIDCard = findViewById(R.id.bank_useridcard);
        accountPhone = findViewById(R.id.bank_phoneno);
    }

    /**
     * Reads the launch extras; if the intent carries no extras, neither branch runs and the form
     * keeps its empty state.
     */
    private void initData() {
        //页面传入的数据
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            // When the KAITX extra equals "KAITX", the card is fixed by the caller: bank, number
            // and holder name come from extras and their fields are disabled and greyed.
            if ("KAITX".equals(bundle.getString("KAITX"))) {
                bankNum = bundle.getString("BANKNO");
                paras.putString("BankNumber", bankNum);
                bankName = bundle.getString("BANKNM");
                bankCardNoStr = bundle.getString("BNKCRDNO");
                bankHoldNameStr = bundle.getString("USERNAME");

                // Hides the holder-name info icon and the scan icon, since neither the name nor
                // the number can be changed here.
                img_mark.setVisibility(View.GONE);
                img_photo.setVisibility(View.GONE);
                ly_bank_username.setBackgroundResource(R.color.bac_gry);
                ly_bank_card.setBackgroundResource(R.color.bac_gry);
                rlgChangeBankcard.setBackgroundResource(R.color.bac_gry);
                bankHoldName.setBackgroundResource(R.color.bac_gry);
                bankCardNo.setBackgroundResource(R.color.bac_gry);

                bankHoldName.setEnabled(false);
                bankCardNo.setEnabled(false);
                tv_BnkNm.setEnabled(false);

                tv_BnkNm.setEnabled(false);
                rlgChangeBankcard.setEnabled(false);
                //银行名称
                tv_BnkNm.setText(bankName);
                bankHoldName.setText(bankHoldNameStr);
                bankCardNo.setText(bankCardNoStr);
            } else {
                // Otherwise the bank comes from paras, filled earlier by the calling screen or by
                // a bank-change result, and the server decides whether the holder name may be
                // edited.
                bankNum = paras.getString("bankNum"); // 银行行号
                paras.putString("BankNumber", bankNum);
                //银行名称
                bankName = paras.getString("bankName");
                //查询提现账号名称是否可修改
                checkAccount();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            //银行卡切换
            case R.id.rlg_change_bankcard:
                // The "back" flag is placed in paras before they are passed to the bank list
                // screen; the chosen bank comes back through onActivityResult under FLAG_RSP_BK.
                paras.putString("back", "change");
                invokeActivity(BindingBankCardActivity.class, "", paras, 1000);
                break;
            case R.id.btn_submit: // 下一步
                // CARD_NUM and USRCNM are read from stored preferences; CARD_NUM equal to "0"
                // selects the first-binding check below.
                String cardNum = SharePreStore.get(context, "CARD_NUM");
                String userName = SharePreStore.get(context, "USRCNM");
//                第一次修改账户名称
                if (cardNum.equals("0")) {
                    // Because && binds tighter than ||, this shows the dialog when a stored name
                    // exists and differs from the entered one, or when the name field is empty;
                    // e.g. stored "A" and typed "B" shows it, while stored "" and typed "B" goes
                    // straight to nextMethod.
                    if (!TextUtils.isEmpty(userName) && !userName.equals(bankHoldName.getText().toString()) || "".equals(bankHoldName.getText().toString())) {
                        alertDialogForFirst("BD");
                        // Leaves the switch without submitting; the dialog's 确定 button calls
                        // nextMethod itself.
                        break;
                    }
                }
                nextMethod();
                break;
            case R.id.mark_imgae:
                cardNameWarning();
                break;
            case R.id.photo_image:
                sweepCard();
                break;
        }
        // Reports every click to Sensors Analytics after it is handled, including clicks on views
        // that match no case.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Warns that the name and ID number become fixed after binding; 退出 only closes the dialog and
     * nothing is submitted.
     */
    private void alertDialogForFirst(String flag) {
        new AlertDialog.Builder(this).setTitle("提示信息").setMessage("尊敬的用户，请您使用本人银行卡进行绑卡/认证，操作成功后您的姓名和身份证号码将不可变更，请认真核对！").setNegativeButton("退出", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int i) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackDialog(dialog, i);
            }
        }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                // Only the "BD" flag continues to submit. Any other flag just closes the dialog on
                // 确定.
                if (flag.equals("BD")) {
                    nextMethod();
                }
                SensorsDataAutoTrackHelper.trackDialog(dialog, i);
            }
        }).show();
    }

    /**
     * Shows the holder-name explanation in a borderless, untitled dialog whose confirm text closes
     * it.
     */
    private void cardNameWarning() {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dialog_cardname_explain);
        dialog.show();

        TextView tvCofirm = dialog.getWindow().findViewById(R.id.dialog_cardname_confirm);
        tvCofirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    /**
     * 扫描卡片
     */
    private void sweepCard() {
        // Starts card.io with expiry required, CVV and postal code not required, and manual entry
        // hidden so the user can only scan.
        Intent scanIntent = new Intent(this, CardIOActivity.class);
        scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_EXPIRY, true);
        scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_CVV, false);
        scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_POSTAL_CODE, false);
        scanIntent.putExtra(CardIOActivity.EXTRA_SUPPRESS_MANUAL_ENTRY, true);
        startActivityForResult(scanIntent, MY_SCAN_REQUEST_CODE);
    }

    /**
     * Reads every field, stops at the first check that fails with a toast, and otherwise builds
     * the request map for bindQuickCard.
     */
    private void nextMethod() {
        String reservePhone;
        reservePhone = accountPhone.getText().toString().trim();
        String useridCardNum = accountIDCard.getText().toString().trim();
        bankHoldNameStr = bankHoldName.getText().toString().trim();
        // Spaces added by the formatter are stripped, so "6222 0000 0000 0000" is checked and sent
        // as the 16-digit "6222000000000000".
        bankCardNoStr = bankCardNo.getText().toString().trim().replace(" ", "");
        mAddress = tv_BnkNm.getText().toString().trim();
        mProvince = tv_Province.getText().toString().trim();
        mCity = tv_City.getText().toString().trim();
        mAddress = tv_Address.getText().toString().trim();
        if ((tv_BnkNm.getText() == null || "".equals(tv_BnkNm.getText()))) {
            alertToast("请先选择开户行");
            return;
        }
        if ((tv_Province.getText() == null || "".equals(tv_Province.getText()))) {
            alertToast("请先选择开户省份");
            return;
        }
        if (tv_City.getText() == null || "".equals(tv_City.getText())) {
            alertToast("请先选择开户城市");
            return;
        }
        //持卡人姓名
        if ("".equals(bankHoldNameStr) || bankHoldNameStr == null) {
            alertToast("持卡人姓名不能为空");
            return;
        }
        if ("".equals(bankCardNoStr) || bankCardNoStr == null) {
            alertToast("银行卡号不能为空");
            return;
        }
        // Bounds apply to the digits only: 14 to 24 characters pass, so 13 digits or 25 digits are
        // rejected.
        if (bankCardNoStr.length() < 14 || bankCardNoStr.length() > 24) {
            alertToast("请输入正确银行卡号");
            return;
        }
        if (StringUtils.isEmpty(useridCardNum)) {
            alertToast("请填写身份证号！");
            return;
        }
        if (StringUtils.isEmpty(reservePhone)) {
            alertToast("请填写手机号");
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("BNKNO", bankNum);
        map.put("BNKCRDNO", bankCardNoStr);
        map.put("USERNAME", bankHoldNameStr);
        // Province, city and branch codes come from paras, set by the picker results; choosing a
        // new province removes the city and branch codes, so they are absent until picked again.
        map.put("OPN_BNK_PROV", paras.getString("ProvinceNumber"));
        map.put("OPN_BNK_CITY", paras.getString("CityNumber"));
        map.put("LBNK_NO", paras.getString("AddressNumber"));
        // LBNK_NM takes the branch label, since mAddress was last assigned from tv_Address above.
        map.put("LBNK_NM", mAddress);
        map.put("PROVICE_CODE", SharePreStore.get(getApplicationContext(), "Province_CodeNum"));
        map.put("CERTNO", useridCardNum);
        map.put("BNKPHONE", reservePhone);

        bindQuickCard(map);
    }

    /**
     * SysConfigPreference decides per call which bind endpoint is used; both paths end in
     * RechargeInputMoney on success.
     */
    private void bindQuickCard(Map<String, String> params){
        if (SysConfigPreference.isOldBindCardSwitch()){
            bindQuickCardOld(params);
        } else {
            bindQuickCardNew(params);
        }
    }

    /**
     * Sends the session ID as a SESSIONID header and every map entry as a body field, then hands
     * the reply to the shared success check.
     */
    private void bindQuickCardNew(Map<String, String> params) {
        ApiRequestParam requestParam = new ApiRequestParam();
        requestParam.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));

        for (Map.Entry<String, String> parm : params.entrySet()) {
            requestParam.addBody(parm.getKey(), parm.getValue());
        }

        NetworkData.bindQuickCard(requestParam, new Observer<Identityverapply>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The loading dialog opens on subscribe and is closed by onError or onComplete, so
                // a successful reply keeps it up until the stream completes.
                showLoadingDialog();
            }

            @Override
            public void onNext(Identityverapply identityVerApply) {
                // The reply is wrapped by HttpCompatibleInterfaceTools before success() checks it;
                // only a passing reply moves on to querying the new card.
                if (success(HttpCompatibleInterfaceTools.wrapCorrectResponse(identityVerApply))) {
                    RechargeInputMoney();
                }
            }

            @Override
            public void onError(Throwable e) {
                cancelLoadingDialog();
                // Any transport or parsing error shows the same generic failure toast.
                alertToast("绑卡失败，请稍后重试");
            }

            @Override
            public void onComplete() {
                cancelLoadingDialog();
            }
        });
    }


    /**
     * 旧版绑卡接口
     *
     * @param params
     */
    private void bindQuickCardOld(Map<String, String> params) {
        showLoadingDialog();
        ApiRequest apiRequest = new ApiRequest(params, this);
        RetrofitClient.execute(biz.bindingBankCard("rest/cardlistmob/bindquickcard", GsonUtils.toJson(apiRequest)), new BaseSubscriber<ApiResponse<WithdrawBindingBankCardRespond>>(this) {
            @Override
            public void onError(ExceptionHandle.ResponeThrowable ex) {
                super.onError(ex);
                cancelLoadingDialog();
            }

            @Override
            public void onNext(ApiResponse<WithdrawBindingBankCardRespond> wwithdrawBindingBankCard) {
                super.onNext(wwithdrawBindingBankCard);
                cancelLoadingDialog();
                if (success(wwithdrawBindingBankCard)) {
                    RechargeInputMoney();
                }
            }
        });

    }

    /**
     * 流程检查信息
     */
    private void checkAccount() {
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("SESSIONID", SharePreStore.get(context, "tempSessionId"));
        ApiRequest apiRequest = new ApiRequest(params, this);
        RetrofitClient.execute(biz.checkAccount("rest/cardlistmob/checkusernameSignInfo", GsonUtils.toJson(apiRequest)), new BaseSubscriber<ApiResponse<WithdrawCheckAccountRespond>>(this) {
            @Override
            public void onError(ExceptionHandle.ResponeThrowable ex) {
                super.onError(ex);
                cancelLoadingDialog();
            }

            @Override
            public void onNext(ApiResponse<WithdrawCheckAccountRespond> withdrawCheckAccount) {
                super.onNext(withdrawCheckAccount);
                cancelLoadingDialog();
                if (success(withdrawCheckAccount)) {
                    // MODIFY_FLAG "0" fills name and ID from the server and disables and greys
                    // both; the early return skips attaching their clear icons.
                    if ("0".equals(withdrawCheckAccount.getData().getMODIFY_FLAG())) {
//                不可修改
                        String idNo = withdrawCheckAccount.getData().getID_NO();
                        String holderNm = withdrawCheckAccount.getData().getCRDHOLDERNM();
                        paras.putString("ID_NO", idNo);
                        paras.putString("CRDHOLDERNM", holderNm);
                        paras.putString("MODIFY_FLAG", withdrawCheckAccount.getData().getMODIFY_FLAG());
//                持卡人姓名
                        bankHoldName.setTextColor(Color.GRAY);
                        bankHoldName.setText(paras.getString("CRDHOLDERNM"));
                        bankHoldName.setEnabled(false);
                        ly_bank_username.setBackgroundResource(R.color.bac_gry);
                        bankHoldName.setBackgroundResource(R.color.bac_gry);
//                身份证号码
                        accountIDCard.setText(idNo);
                        accountIDCard.setTextColor(Color.GRAY);
                        accountIDCard.setEnabled(false);
                        accountIDCard_layout.setBackgroundResource(R.color.bac_gry);
                        accountIDCard_layout.setEnabled(false);
                        accountIDCard.setBackgroundResource(R.color.bac_gry);
                        isEditFlag = "1";
                        return;
                    } else if ("1".equals(withdrawCheckAccount.getData().getMODIFY_FLAG())) {
//                持卡人姓名，设置可改
                        String holderNm = withdrawCheckAccount.getData().getCRDHOLDERNM();
                        paras.putString("CRDHOLDERNM", holderNm);
                        bankHoldName.setText(paras.getString("CRDHOLDERNM"));
                        isEditFlag = "";
                    }
//清空图标显示
                    ClearEditTextInput.clearEditTextInput(bankHoldName, iv_clear_input, isEditFlag);
                    ClearEditTextInput.clearEditTextInput(accountIDCard, iv_clear_input_bank_useridcard, isEditFlag);
                }
            }
        });

    }


    /**
     * 查询新绑定的银行卡
     */
    private void RechargeInputMoney() {
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        // The temporary session ID is also kept in mSessionId as a side effect of building the
        // request.
        params.put("SESSIONID", mSessionId = SharePreStore.get(context, "tempSessionId"));
        params.put("BUS_TYP", "06");
        ApiRequest apiRequest = new ApiRequest(params, this);
        RetrofitClient.execute(biz.rechargeInputMoney("rest/cardlistmob/querynewcard", GsonUtils.toJson(apiRequest)), new BaseSubscriber<ApiResponse<WithdrawRechargeInputMoneyRespond>>(this) {
            @Override
            public void onError(ExceptionHandle.ResponeThrowable ex) {
                super.onError(ex);
                cancelLoadingDialog();
            }

            @Override
            public void onNext(ApiResponse<WithdrawRechargeInputMoneyRespond> withdrawRechargeInputMoneyRespond) {
                super.onNext(withdrawRechargeInputMoneyRespond);
                cancelLoadingDialog();

                if (success(withdrawRechargeInputMoneyRespond)) {
                    paras.putString("BNKCRDNO", withdrawRechargeInputMoneyRespond.getData().getBNKCRDNO());
                    paras.putString("CARDID", withdrawRechargeInputMoneyRespond.getData().getCARDID());
                    paras.putString("BNKNO", withdrawRechargeInputMoneyRespond.getData().getBNKNO());
                    paras.putString("BANKNAME", withdrawRechargeInputMoneyRespond.getData().getBANKNAME());
                    // ISPERFECT is only overwritten when the server returns one, so otherwise any
                    // ISPERFECT already held in paras is what goes into the result.
                    if (withdrawRechargeInputMoneyRespond.getData().getISPERFECT() != null) {
                        paras.putString("ISPERFECT", withdrawRechargeInputMoneyRespond.getData().getISPERFECT());
                    }
                    Intent intent1 = new Intent();
                    intent1.putExtra("BNKCRDNO", withdrawRechargeInputMoneyRespond.getData().getBNKCRDNO());
                    intent1.putExtra("CARDID", paras.getString("CARDID"));
                    intent1.putExtra("BNKNO", paras.getString("BNKNO"));
                    intent1.putExtra("BANKNAME", paras.getString("BANKNAME"));
                    intent1.putExtra("ISPERFECT", paras.getString("ISPERFECT"));
                    // DRW_BAL is not part of this reply; it is passed through from whatever paras
                    // already held.
                    intent1.putExtra("DRW_BAL", paras.getString("DRW_BAL"));
                    // Result code 98 is the one onActivityResult also forwards, so a bind finished
                    // on a nested screen reaches the caller the same way.
                    setResult(98, intent1);
                    finish();
                }
            }
        });


    }

    /**
     * Dispatches on the result code alone; the checks do not return early, so after a
     * forward-and-finish the remaining branches still run for the same result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A just-return or 98 result from a child screen is passed up unchanged and this screen
        // closes as well.
        if (resultCode == MainActivity.FLAG_RSP_JUST_RETURN) {
            setResult(MainActivity.FLAG_RSP_JUST_RETURN, data);
            finish();
        }
        if (resultCode == 98) {
            setResult(98, data);
            finish();
        }

        // Choosing a province clears city and branch, labels and codes, so a city or branch from an
        // earlier province can't be submitted with the new one.
        if (resultCode == MainActivity.FLAG_RSP_PROVINCE) {
            mProvince = data.getExtras().getString("Province");
            mProvinceNumber = data.getExtras().getString("ProvinceNumber");
            paras.putString("Province", mProvince);
            paras.putString("ProvinceNumber", mProvinceNumber);
            tv_Province.setText(mProvince);

            tv_City.setText("");
            tv_Address.setText("");
            paras.remove("CityNumber");
            paras.remove("AddressNumber");
        }
        // The branch label and code are stored both on the field and in paras; nextMethod sends
        // the code from paras.
        if (resultCode == MainActivity.FLAG_RSP_ADDRESS) {
            mAddress = data.getExtras().getString("Address");
            mAddressNumber = data.getExtras().getString("AddressNumber");
            paras.putString("Address", mAddress);
            paras.putString("AddressNumber", mAddressNumber);
            tv_Address.setText(mAddress);
        }
        if (resultCode == MainActivity.FLAG_RSP_CITY) {
            mCity = data.getExtras().getString("City");
            mCityNumber = data.getExtras().getString("CityNumber");
            paras.putString("City", mCity);
            paras.putString("CityNumber", mCityNumber);
            tv_City.setText(mCity);
        }
        // A new bank replaces paras entirely with the returned extras, then the form is rebuilt;
        // the watcher is detached first because initView attaches it again.
        if (resultCode == MainActivity.FLAG_RSP_BK) {
            paras = data.getExtras();
            initData();
            bankCardNo.removeTextChangedListener(textWatcher);
            initView();
            setView();
        } else if (data != null && data.hasExtra(CardIOActivity.EXTRA_SCAN_RESULT)) {
            CreditCard scanResult = data.getParcelableExtra(CardIOActivity.EXTRA_SCAN_RESULT);
            bankCardNo.setText(scanResult.cardNumber);
        } else {
            // Any other result, including a cancelled scan, only restores the card-number hint.
            bankCardNo.setHint("请输入银行卡号");
        }
    }

    //银行卡号每4位插入空格
    private TextWatcher textWatcher = new TextWatcher() {
        private char[] tempChar;
        int beforeTextLength = 0;
        int onTextLength = 0;

        // Toggled in onTextChanged so the setText in afterTextChanged, which re-enters this
        // watcher, finds it false and does not reformat again.
        boolean isChanged = false;
        // 光标位置
        int location = 0;
        private StringBuffer buffer = new StringBuffer();
        // Number of spaces in the text before the edit, compared with the count after regrouping
        // to shift the cursor.
        int konggeNumberB = 0;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            onTextLength = s.length();
            buffer.append(s.toString());
            // Only lengths above 3 are regrouped, since no space is needed before the fifth digit;
            // an edit that leaves the length unchanged is ignored.
            if (onTextLength != beforeTextLength && onTextLength > 3) {
                if (isChanged == false) {
                    isChanged = true;
                } else isChanged = false;
            } else isChanged = false;

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            beforeTextLength = s.length();
            if (buffer.length() > 0) {
                buffer.delete(0, buffer.length());
            }
            konggeNumberB = 0;
            for (int i = 0; i < s.length(); i++) {
                if (s.charAt(i) == ' ')
                    konggeNumberB++;
            }

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (isChanged) {
                location = bankCardNo.getSelectionEnd();
                int index = 0;
                // All spaces are removed first, so spaces typed by the user or left from earlier
                // grouping never double up.
                while (index < buffer.length()) {
                    if (buffer.charAt(index) == ' ') {
                        buffer.deleteCharAt(index);
                    } else index++;
                }
                int konggeNumberC = 0;
                for (int i = 0; i < buffer.length(); i++) {
                    // Positions 4, 9, 14... receive a space as the buffer grows: "123456789"
                    // becomes "1234 5678 9", and "12345678" becomes "1234 5678" with no trailing
                    // space.
                    if (i % 5 == 4) {
                        buffer.insert(i, ' ');
                        konggeNumberC++;
                    }
                }
                // Only a net gain in spaces moves the cursor: typing the fifth digit into "1234"
                // gives "1234 5" with the cursor moved from 5 to 6.
                if (konggeNumberC > konggeNumberB) {
                    location += (konggeNumberC - konggeNumberB);
                }
                tempChar = new char[buffer.length()];
                buffer.getChars(0, buffer.length(), tempChar, 0);
                String str = buffer.toString();
                // The cursor is clamped to the new text, since the shift can push it past the end.
                if (location > str.length()) {
                    location = str.length();
                } else if (location < 0) {
                    location = 0;
                }
                bankCardNo.setText(str);
                // Setting the text resets the cursor, so the computed position is restored
                // afterwards.
                Selection.setSelection(bankCardNo.getText(), location);
                isChanged = false;
            }
        }
    };
}
