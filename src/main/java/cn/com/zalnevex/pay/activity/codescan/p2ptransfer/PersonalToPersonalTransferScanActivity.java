/*
 * Sends money to a person identified by a scanned code. On creation the screen loads the current
 * user's balance, and only when that succeeds does initData read the "ScanResult" string from the
 * paras bundle and Base64-decode the payee phone from its second "#" segment. It then looks up the
 * payee to fill the name, masked phone and fee tip, and records user_phone. The confirm button
 * checks the amount against account_money and requires user_phone to be set. It then writes the
 * transfer fields into paras, with the amount in cents, and opens one of two payment dialogs. A
 * 2001 result from those dialogs is passed back to the caller and this screen closes.
 */
package cn.com.zalnevex.pay.activity.codescan.p2ptransfer;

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
import android.widget.TextView;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.bill.details.DetailAllActivity;
import cn.com.zalnevex.pay.activity.codescan.CodeScanBiz;
import cn.com.zalnevex.pay.activity.codescan.bean.UserInfoByPhoneModel;
import cn.com.zalnevex.pay.activity.h5.ScanFailActivity;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.base.ElectricPayApplication;
import cn.com.zalnevex.pay.business.packet.electricardpayment.bean.UserInfoBean;
import cn.com.zalnevex.pay.business.packet.electricardpayment.bean.UserInfoResponse;
import cn.com.zalnevex.pay.fragment.bean.QueryUserInfoBeanRespond;
import cn.com.zalnevex.pay.fragment.biz.FragmentBiz;
import cn.com.zalnevex.pay.network.event.ApiRequest;
import cn.com.zalnevex.pay.utils.AtbashAndBas64cryptor;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.HiAmt;
import cn.com.zalnevex.pay.utils.MoneyUtil;
import cn.com.zalnevex.pay.utils.PayPassChecker;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.StringBase64;
import cn.com.zalnevex.pay.utils.StringUtils;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;

import com.zalnevex.core.utils.java.GsonUtils;
import com.zalnevex.networkcomponent.ApiRequestParam;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.utils.ExceptionHandle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * Listens to its own back and confirm buttons through onClick; the amount field is limited by
 * moneyTextWatcher.
 */
public class PersonalToPersonalTransferScanActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout ly_back;
    private TextView tv_title;

    private ImageView img_head;
    private TextView tv_name,tv_phone,tv_tip,tv_wallet;
    private EditText et_transferMoney,et_remark;
    private Button btn_confirm_transfer;

    /**
     * account_money holds the balance text, first raw from the server and then formatted by
     * initData. user_phone is set only by a successful payee lookup and is reset to null when a
     * field is missing; nextToTransfer refuses to continue while it is empty.
     */
    private String account_money,money,str_remark,FEE,user_phone;
    /**
     * Raw scan string taken from paras; onActivityResult's int parameter of the same name hides
     * this field inside that method.
     */
    private String resultCode;
    //记录输入的金额数
    private HiAmt hMoney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_p2p_transfer_scan);
        initView();
    }

    private void initView() {
        ly_back = findViewById(R.id.ll_back);
        tv_title = findViewById(R.id.tv_title);
        img_head = findViewById(R.id.img_head);
        tv_name = findViewById(R.id.tv_p2p_scan_name);
        tv_phone = findViewById(R.id.tv_p2p_scan_phone);
        tv_tip = findViewById(R.id.tv_p2p_scan_tip);
        tv_wallet = findViewById(R.id.tv_p2p_scan_wallet);
        et_transferMoney = findViewById(R.id.et_p2p_scan_transferMoney);
        et_remark = findViewById(R.id.et_p2p_scan_remark);
        btn_confirm_transfer = findViewById(R.id.btn_confirm_transfer);

        tv_title.setText("转账汇款");

        et_transferMoney.addTextChangedListener(moneyTextWatcher);

        ly_back.setOnClickListener(this);
        btn_confirm_transfer.setOnClickListener(this);

        // The payee lookup is chained behind this call, since initData runs only from the balance
        // request's success path.
        getAccountMoney2();
    }

    private void getAccountMoney2() {
        this.showLoadingDialog();
        ApiRequestParam requestParam = new ApiRequestParam();
        // The session id stored under "tempSessionId" is sent as the SESSIONID header;
        // queryUserInfoByPho2 sends it the same way.
        String sessionId = SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId");
        requestParam.addHeader("SESSIONID", sessionId);
        NetworkData.queryUserInfo2(requestParam, new Observer<UserInfoBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(UserInfoBean response) {

                // Phone and name come back encrypted and are decrypted in place before the
                // response is wrapped.
                response.setMBLNO(AtbashAndBas64cryptor.decrypt(response.getMBLNO()));
                response.setUSRCNM(AtbashAndBas64cryptor.decrypt(response.getUSRCNM()));
                PersonalToPersonalTransferScanActivity.this.cancelLoadingDialog();
                UserInfoResponse userInfoResponse = new UserInfoResponse();
                userInfoResponse.setData(response);
                // The bean is wrapped with a header from getCorrectResponseHeader, so it can go
                // through the same success() check as other ApiResponse objects.
                userInfoResponse.setHeader(HttpCompatibleInterfaceTools.getCorrectResponseHeader());
                if (PersonalToPersonalTransferScanActivity.this.success(userInfoResponse)) {
                    // DRW_BAL is stored unformatted here; initData formats it for display.
                    PersonalToPersonalTransferScanActivity.this.account_money = userInfoResponse.getData().getDRW_BAL();
                    PersonalToPersonalTransferScanActivity.this.initData();
                }
            }

            @Override
            public void onError(Throwable e) {
                PersonalToPersonalTransferScanActivity.this.cancelLoadingDialog();
                // The failure is wrapped and passed to success(), and its result is ignored;
                // initData never runs, so the payee stays blank and user_phone stays null.
                ApiResponse errorResponse = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
                PersonalToPersonalTransferScanActivity.this.success(errorResponse);
            }

            @Override
            public void onComplete() {

            }
        });
    }
    /**
     * Older route to the same result: it fetches the user info through Retrofit and, on success,
     * sets account_money and calls initData.
     */
    @Deprecated
    public void getAccountMoney() {
        this.showLoadingDialog();
        FragmentBiz biz = RetrofitClient.getInstance(getContext())
                .create(FragmentBiz.class);
        RetrofitClient.execute(biz.requestUserInfo("rest/hxuserinfomob/queryuserinfo", GsonUtils.toJson(new ApiRequest(getContext(), true))), new BaseSubscriber<ApiResponse<QueryUserInfoBeanRespond>>(getContext()) {
            @Override
            public void onNext(ApiResponse<QueryUserInfoBeanRespond> response) {
                super.onNext(response);
                cancelLoadingDialog();
                if (success(response)) {
                    account_money = response.getData().getDRW_BAL();
                    initData();
                }
            }


            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                super.onError(e);
                cancelLoadingDialog();
            }
        });
    }

    private void initData() {
        if (paras != null) {
            // An empty balance is shown as "0.00"; otherwise MoneyUtil formats it to 2 decimals.
            // nextToTransfer strips commas from this text before comparing.
            if (TextUtils.isEmpty(account_money)) {
                account_money = "0.00";
            } else {
                account_money = MoneyUtil.getBalanceDisplay(account_money, 2);
            }
            tv_wallet.setText("账户余额："+account_money+"元");
            resultCode = paras.getString("ScanResult");
            // split drops trailing empty strings. "A#B" gives ["A","B"], so the phone comes from
            // "B"; "A#" gives ["A"], and "A" has no "#", so both go to the else branch. In "A#B#C"
            // only "B" is used.
            if (resultCode.contains("#") && resultCode.split("#").length > 1) {
                // the second "#" segment holds the payee's phone number, Base64-encoded
                String[]result  =resultCode.split("#");
                // A code with "#" but nothing after it takes the failure path above, so result
                // has a second element here.
                String phoneStr = StringBase64.Base64ToStr(result[1]);
                queryUserInfoByPho2(phoneStr);
            }else{
                // The unchanged scan text is put back into paras, so the failure screen receives
                // the raw code.
                finish();
                paras.putString("ScanResult", resultCode);
                goNext(ScanFailActivity.class, null, paras, false);
            }
        } else {
            // With no paras bundle there is no scan result to parse, so the screen shows a toast
            // and closes.
            alertToast("获取数据失败！");
            this.finish();
        }


    }

    private void queryUserInfoByPho2(String mobile) {
        showLoadingDialog();
        String sessionId = SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId");
        ApiRequestParam requestParam = new ApiRequestParam();
        requestParam.addHeader("SESSIONID", sessionId);
        // The decoded phone is sent as the MBL_NO body field.
        requestParam.addBody("MBL_NO", mobile);
        NetworkData.queryUserInfoByPho2(requestParam, new Observer<UserInfoByPhoneModel>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(UserInfoByPhoneModel userInfoByPhoneModel) {
                cancelLoadingDialog();
                ApiResponse response = HttpCompatibleInterfaceTools.wrapCorrectResponse(userInfoByPhoneModel);
                if (success(response)) {
                    // Each field goes through StringUtils.check and is then compared with the
                    // empty string below.
                    user_phone = StringUtils.check(((UserInfoByPhoneModel)response.getData()).MBL_NO);
                    String user_name = StringUtils.check(((UserInfoByPhoneModel)response.getData()).CUSTOM_NAME_ALS);
                    String phone_als = StringUtils.check(((UserInfoByPhoneModel)response.getData()).MBL_NO_ALS);
                    String fee = StringUtils.check(((UserInfoByPhoneModel)response.getData()).FEE);
                    // If any of the four fields is empty, user_phone is cleared so the confirm
                    // button is blocked, and the name and phone views are left as they were.
                    if (user_phone.equals("") || user_name.equals("") || phone_als.equals("") || fee.equals("")) {
                        user_phone = null;
                        alertToast(R.string.server_field_error);
                        return;
                    }else{
                        // This is an exact string compare: "0" hides the fee tip, while any other
                        // non-empty text, such as "0.00", shows it.
                        if (fee.equals("0")) {
                            tv_tip.setVisibility(View.GONE);
                        }else{
                            tv_tip.setVisibility(View.VISIBLE);
                        }
                        tv_name.setText(user_name);
                        tv_phone.setText(phone_als);
                    }

                }
            }

            @Override
            public void onError(Throwable e) {
                cancelLoadingDialog();
                // On failure user_phone keeps its earlier value, which is null on a first lookup,
                // so a transfer cannot start.
                ApiResponse response = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
                PersonalToPersonalTransferScanActivity.this.success(response);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Older lookup through CodeScanBiz. It fills the same views, but on an incomplete response it
     * leaves user_phone as already set.
     */
    @Deprecated
    private void queryUserInfoByPho(String mobile) {
        showProgressDialog();
        CodeScanBiz biz = RetrofitClient.getInstance(this).create(CodeScanBiz.class);
        Map<String, String> paras = new HashMap<>();
        paras.put("MBL_NO", mobile);
        ApiRequest apiRequest = new ApiRequest(paras, this);
        String jsonRequest = GsonUtils.toJson(apiRequest);
        RetrofitClient.execute(biz.queryUserInfoByPho(jsonRequest), new BaseSubscriber<ApiResponse<UserInfoByPhoneModel>>(this) {
            @Override
            public void onNext(ApiResponse<UserInfoByPhoneModel> response) {
                super.onNext(response);
                cancelLoadingDialog();
                if (success(response)) {
                    user_phone = StringUtils.check(response.getData().MBL_NO);
                    String user_name = StringUtils.check(response.getData().CUSTOM_NAME_ALS);
                    String phone_als = StringUtils.check(response.getData().MBL_NO_ALS);
                    String fee = StringUtils.check(response.getData().FEE);
                    if (user_phone.equals("") || user_name.equals("") || phone_als.equals("") || fee.equals("")) {
                        alertToast(R.string.server_field_error);
                        return;
                    }else{
                        if (fee.equals("0")) {
                            tv_tip.setVisibility(View.GONE);
                        }else{
                            tv_tip.setVisibility(View.VISIBLE);
                        }
                        tv_name.setText(user_name);
                        tv_phone.setText(phone_als);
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.btn_confirm_transfer:
                nextToTransfer();
                break;
            // Closes this screen, adds query_type "6" to paras and opens DetailAllActivity with
            // request code 1000.
            case R.id.tv_record:
                this.finish();
                paras.putString("query_type","6");
                this.invokeActivity(DetailAllActivity.class, "", paras, 1000);
                break;

        }
        // The click is reported to the Sensors Data tracker after the action has run.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void nextToTransfer() {
        String str_money = et_transferMoney.getText().toString();
        // Checks run in order: non-empty, lone ".", zero, balance, then payee. The first that
        // fails shows its toast and returns.
        if (!"".equals(str_money) && str_money != null) {

            // A lone "." is rejected before HiAmt is built from the text.
            if (".".equals(str_money)) {
                alertToast("金额输入格式不正确！");
                return;
            } else {
                hMoney = new HiAmt(str_money);
            }

            //格式化的当前余额
            HiAmt mAccount = new HiAmt(TextUtils.isEmpty(account_money) ? "0.00" : account_money.replaceAll(",", ""));
            // Given the watcher's pattern, these four strings are every zero amount it can leave
            // in the field.
            if ("0".equals(str_money) || "0.".equals(str_money) || "0.0".equals(str_money) || "0.00".equals(str_money)) {
                alertToast("金额不能为0！");
                return;
            } else if ("".equals(str_money) || null == str_money) {
                alertToast("金额不能为空！");
                return;
            } else if (hMoney.compareTo(mAccount) > 0) {
                alertToast("您的账户余额不足，请充值");
                return;
            } else if (TextUtils.isEmpty(user_phone)) {
                alertToast(R.string.server_field_error);
                return;
            } else {
                paras.putString("MSMUSETYP", "6");
                paras.putString("TRANSTYP", "1");
                paras.putString("RCVUSRID", user_phone);
                // The amount is sent in cents: "12.5" becomes "1250" and "0.01" becomes "1".
                paras.putString("MONEY", new BigDecimal(str_money).movePointRight(2).toPlainString());
                str_remark = et_remark.getText().toString();
                paras.putString("REMARK", str_remark);
                paras.putString("SOURCE", "01");
                showProgressDialog();
                // The progress dialog is hidden in the callback. If a payment password exists,
                // P2PTransferDialog opens; otherwise P2PUniUIDPayDialog opens with payType 2. Both
                // use request code 9.
                PayPassChecker.check2(getApplicationContext(), new PayPassChecker.CallBack() {
                    @Override
                    public void payPassExist(boolean payPassExist) {
                        hideProgressDialog();
                        if (payPassExist) {
                            invokeActivity(P2PTransferDialog.class, null, paras, 9);
                        } else {
                            paras.putInt("payType", 2);
                            invokeActivity(P2PUniUIDPayDialog.class, null, paras, 9);
                        }

                    }
                });
            }
        } else {
            alertToast("金额不能为空！");
        }
    }

    // keeps the amount to at most 7 integer digits and 2 decimals, trimming invalid input
    private TextWatcher moneyTextWatcher = new TextWatcher() {

        // Guards against re-entry: s.delete fires afterTextChanged again synchronously, and that
        // nested call returns at once while this is true.
        private boolean isChanged = false;

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (isChanged) {
                return;
            }
            String str = s.toString();
            isChanged = true;

            int cursor = str.length();
            // An empty field is allowed and the flag is cleared so the next edit is checked.
            if (cursor <= 0) {
                isChanged = false;
                return;
            }
            // Accepts either 1 to 7 digits starting with 1-9 or a single 0, optionally followed by
            // "." and up to 2 digits. Only one character is removed per edit. For example,
            // "12345678" becomes "1234567", "0.123" becomes "0.12" and "05" becomes "5".
            if (!str.matches("^(([1-9]{1}\\d{0,6})|([0]{1}))(\\.(\\d){0,2})?$")) {
                String subStr = str.substring(0, 1);
                // A lone "0" matches the pattern, so a failing text that starts with "0" has at
                // least two characters and substring(1, 2) is in range.
                if ("0".equals(subStr)) {
                    subStr = str.substring(1, 2);
                    // When the text starts with "0." the extra trailing character is dropped; any
                    // other character after a leading zero means the zero itself is removed.
                    if (".".equals(subStr)) {
                        s.delete(cursor - 1, cursor);
                    } else {
                        s.delete(0, 1);
                    }
                } else {
                    s.delete(cursor - 1, cursor);
                }
            }
            isChanged = false;
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Either payment dialog can return 2001. That result and its data are handed to this
        // screen's caller and the screen closes; any other result leaves it open.
        if(resultCode==2001){
            setResult(2001, data);
            finish();
        }


    }
}
