/*
 * Runs a bank-card identity check for a power account, then signs the user in. The account id,
 * name and address come from the launch bundle `paras` and are shown read-only. The user enters an
 * ID number, card details, a phone number and an SMS code. sendCode must succeed before the
 * 60-second countdown locks the resend button. Confirm runs checkInput, strips spaces from the
 * card number into bankCardNumberStr, then calls checkAndLogin2. On success, checkAndLogin2 copies
 * every response field into `paras`, saves session and user ids, and opens a dialog that leads to
 * the main screen or to password setup. The card-type tag on tv_cardType decides which fields are
 * required and sent. The text watcher regroups the card number into blocks of four.
 */
package cn.com.zalnevex.pay.activity.guide.merge.login;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.AllProtocolActivity;
import cn.com.zalnevex.pay.activity.AllProtocolConstant;
import cn.com.zalnevex.pay.activity.LoginActivity;
import cn.com.zalnevex.pay.activity.Main2Activity;
import cn.com.zalnevex.pay.activity.MainActivity;
import cn.com.zalnevex.pay.activity.guide.GuideBiz;
import cn.com.zalnevex.pay.activity.guide.bean.LoginIdentityBean;
import cn.com.zalnevex.pay.activity.wealth.kuaijie.BankListActivity;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.base.ElectricPayApplication;
import cn.com.zalnevex.pay.business.common.biz.ICommonBiz;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.network.event.ApiRequest;
import cn.com.zalnevex.pay.network.event.response.SendCodeResponse;
import cn.com.zalnevex.pay.utils.AtbashAndBas64cryptor;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.PromptDialog;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.StringUtils;
import cn.com.zalnevex.pay.utils.ViewUtil;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalnevex.core.utils.java.GsonUtils;
import com.zalnevex.networkcomponent.ApiRequestParam;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.utils.ExceptionHandle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class LoginIdentityVerifyActivity extends BaseActivity implements View.OnClickListener {

    private ImageView img_back;
    private Button btn_verify, btn_confirm;
    private EditText et_identiryCode, et_bankCardNumber, et_cvn2, et_validityDate, et_mobilePhone, et_verifyCode;
    private TextView et_accountNumber, et_accountName, et_address, et_bankName;
    private ImageView img_cvn2, img_validityDate;
    private LinearLayout ly_cvn2, ly_validityDate;
    private View line_cvn2, line_validityDate;
    private TextView tv_cardType;
    /**
     * Built in initData with a 60000 ms total and a 1000 ms tick. It is started only after a code
     * is sent successfully and is cancelled in onDestroy.
     */
    private TimeCount time; // 计时器
    private TextView check_protocol;
    /**
     * Set only when confirm passes checkInput. It holds the typed card number with every space
     * removed, so "6222 0200 1234" becomes "622202001234". Both login requests read it as
     * BNKCRDNO.
     */
    private String bankCardNumberStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen needs POWER_USER_ID, POWER_USER_NAME and POWER_USER_ADDRESS to fill the account
        // fields. finish() does not stop onCreate, so the layout and views below are still set up
        // before the activity closes.
        if (paras == null ||
                !paras.containsKey("POWER_USER_ID") ||
                !paras.containsKey("POWER_USER_NAME") ||
                !paras.containsKey("POWER_USER_ADDRESS")
        ) {
            finish();
        }
        setContentView(R.layout.activity_login_identity_verify);
        ActivityList.activityList.add(this);
        // initData runs first because initView reads `paras` and the click handlers use `time`. If
        // `paras` was null it becomes an empty Bundle, and any absent key then yields null text.
        initData();
        initView();
        // Starts in debit-card mode, which hides the CVN2 and expiry rows. It must follow initView
        // because updateCardType uses tv_cardType and those rows.
        updateCardType("130001");
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops pending ticks that would otherwise keep rewriting btn_verify after the
        // screen is gone.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }

    private void initData() {
        // Replaces a missing bundle so later getString and putString calls have an object to work
        // on. Missing keys simply read as null.
        if (paras == null) paras = new Bundle();
        // With a 60000 ms total and a 1000 ms interval, the button counts down roughly once per
        // second. This matches the one-minute wording in the toast shown by sendCode.
        time = new TimeCount(60000, 1000);
    }

    private void initView() {
        img_back = findViewById(R.id.img_back);
        et_accountNumber = findViewById(R.id.et_accountNumber);
        et_accountNumber.setText(paras.getString("POWER_USER_ID"));
        et_accountName = findViewById(R.id.et_accountName);
        et_accountName.setText(paras.getString("POWER_USER_NAME"));
        et_address = findViewById(R.id.et_address);
        et_address.setText(paras.getString("POWER_USER_ADDRESS"));
        et_identiryCode = findViewById(R.id.et_identityCode);
        et_bankCardNumber = findViewById(R.id.et_bankCardNumber);
        et_bankName = findViewById(R.id.et_bankName);
        et_cvn2 = findViewById(R.id.et_cvn2);
        et_validityDate = findViewById(R.id.et_validityDate);
        et_mobilePhone = findViewById(R.id.et_mobilePhone);
        et_verifyCode = findViewById(R.id.et_verifyCode);
        img_cvn2 = findViewById(R.id.img_cvn2_period_warning);
        img_validityDate = findViewById(R.id.img_validity_period_warning);
        tv_cardType = findViewById(R.id.tv_cardType);
        ly_cvn2 = findViewById(R.id.ly_cvn2);
        ly_validityDate = findViewById(R.id.ly_validityDate);
        line_cvn2 = findViewById(R.id.line_cvn2);
        line_validityDate = findViewById(R.id.line_validityDate);

        check_protocol = findViewById(R.id.check_protocol);
        // Opens the verification service agreement page through AllProtocolActivity.launch, with a
        // fixed title and the URL constant from AllProtocolConstant. The click is then reported to
        // analytics.
        check_protocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AllProtocolActivity.launch(context, "电e宝认证服务协议",
                        AllProtocolConstant.SKIP_URL_ELECTRI_VERIFY_SERVICE, "");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        btn_verify = findViewById(R.id.btn_verify);
        btn_confirm = findViewById(R.id.btn_confirm);
        //注册事件
        btn_verify.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
        img_back.setOnClickListener(this);
        img_cvn2.setOnClickListener(this);
        img_validityDate.setOnClickListener(this);
        // textWatcher is a field initializer, so it is already assigned by construction time and
        // is non-null here. Only the card-number field is reformatted.
        et_bankCardNumber.addTextChangedListener(textWatcher);
    }

    @Override
    public void onClick(View v) {
        // Each branch leaves the switch and reaches the analytics call at the end, so every
        // handled click is tracked.
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.ly_bankName:
                // Marks the bank list as opened to change the bank. The chosen bank comes back
                // through onActivityResult under FLAG_REQ_BANK_LIST.
                paras.putString("back", "change");
                invokeActivity(BankListActivity.class, "", paras, MainActivity.FLAG_REQ_BANK_LIST);
                break;
            case R.id.img_cvn2_period_warning:
                // Shows the CVN2 explanation dialog supplied by PromptDialog.
                new PromptDialog().showCVN2Prompt(context);
                break;
            case R.id.img_validity_period_warning:
                validityPeriodWarning();
                break;
            case R.id.btn_verify:
                sendCode();
                break;
            case R.id.btn_confirm:
                // The request is built only when every required field is non-empty. The card
                // number is stripped of spaces first so the server gets digits only.
                if (checkInput()) {
                    bankCardNumberStr = et_bankCardNumber.getText().toString().trim().replace(" ", "");
                    checkAndLogin2();
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reacts only when both the request code and the result code match. The bank name is
        // shown, the bank code is kept as the view's tag (later sent as BANK_CODE), and the
        // returned card type switches the form between debit and credit.
        if (MainActivity.FLAG_REQ_BANK_LIST == requestCode && MainActivity.FLAG_RSP_BK == resultCode) {
            et_bankName.setText(data.getStringExtra("BNKNM"));
            et_bankName.setTag(data.getStringExtra("BNKNO"));
            updateCardType(data.getStringExtra("CADTYP"));
        }
    }

    /**
     * Only "130001" (shown as debit) and "130002" (shown as credit) are recognized. Any other code
     * leaves the text, the tag and the row visibility unchanged. The argument must be non-null
     * because equals is called on it.
     */
    private void updateCardType(String cadtyp) {
        if (cadtyp.equals("130001")) {
            tv_cardType.setText("储蓄卡");
            tv_cardType.setTag("130001");
            // Debit mode hides the CVN2 and expiry rows and their divider lines.
            ViewUtil.setVisible(View.GONE, ly_cvn2, ly_validityDate, line_cvn2, line_validityDate);
        } else if (cadtyp.equals("130002")) {
            tv_cardType.setText("信用卡");
            tv_cardType.setTag("130002");
            // Credit mode shows the CVN2 and expiry rows, and checkInput then requires both
            // fields.
            ViewUtil.setVisible(View.VISIBLE, ly_cvn2, ly_validityDate, line_cvn2, line_validityDate);
        }
    }

    /**
     * Checks fields in screen order and stops at the first empty one, showing its specific toast.
     * It tests only for emptiness; the number, phone and date formats are not validated here.
     */
    private boolean checkInput() {
        if (et_identiryCode.length() == 0) {
            alertToast(R.string.toast_empty_identiy);
            return false;
        }
        if (et_bankCardNumber.length() == 0) {
            alertToast(R.string.toast_empty_card);
            return false;
        }
        if (et_bankName.length() == 0) {
            alertToast(R.string.toast_empty_bank);
            return false;
        }
        if (tv_cardType.length() == 0) {
            alertToast(R.string.toast_empty_cardtype);
            return false;
        }
        // The tag is the card-type code set by updateCardType. CVN2 and the expiry date are
        // required only for "130002".
        if (tv_cardType.getTag().equals("130002")) {
            if (et_cvn2.length() == 0) {
                alertToast(R.string.toast_empty_cvn2);
                return false;
            }
            if (et_validityDate.length() == 0) {
                alertToast(R.string.toast_empty_valid_data);
                return false;
            }
        }
        if (et_mobilePhone.length() == 0) {
            alertToast(R.string.toast_empty_phone);
            return false;
        }
        if (et_verifyCode.length() == 0) {
            alertToast(R.string.toast_empty_smscode);
            return false;
        }
        return true;
    }

    /**
     * Sends the verification request. The header carries the temporary session id saved in
     * SharePreStore, and the body carries card type and bank code taken from the view tags. CVN2
     * and expiry are sent even in debit mode, where their hidden fields may be empty. AREA_CODE
     * and RADOMSEQ come from `paras` and are not checked in onCreate, so they may be null.
     */
    private void checkAndLogin2() {
        ApiRequestParam param = new ApiRequestParam();
        param.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));
        param.addBody("CRDTYP", tv_cardType.getTag().toString());
        // The tag is set only in onActivityResult, together with the bank name text that
        // checkInput requires, so a bank must have been picked from the list.
        param.addBody("BANK_CODE", et_bankName.getTag().toString());
        param.addBody("BNKCRDNO", bankCardNumberStr);
        param.addBody("BNKCRDNAME", et_accountName.getText().toString().trim());
        param.addBody("CVN2", et_cvn2.getText().toString().trim());
        param.addBody("BNKCRDDATE", et_validityDate.getText().toString().trim());
        param.addBody("CERTNO", et_identiryCode.getText().toString().trim());
        param.addBody("BNKPHONE", et_mobilePhone.getText().toString().trim());
        param.addBody("SMSCD", et_verifyCode.getText().toString().trim());
        param.addBody("PROVICE_CODE", paras.getString("AREA_CODE"));
        param.addBody("QPAY_FLAG", "1");
        param.addBody("RADOMSEQ", paras.getString("RADOMSEQ"));
        // The loading dialog is closed in both onNext and onError, so it is dismissed on success
        // and on failure.
        showLoadingDialog();
        NetworkData.checkAndLogin2(param, new Observer<LoginIdentityBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(LoginIdentityBean bean) {
                cancelLoadingDialog();
                // Wraps the typed bean in an ApiResponse so the shared success() check can decide
                // whether to continue.
                ApiResponse apiResponse = HttpCompatibleInterfaceTools.wrapCorrectResponse(bean);
                if (success(apiResponse)) {
                    /**
                     * 将返回数据封装到Bundle中
                     */
                    Gson gson = new Gson();
                    // Round-trips the data through JSON to get a flat map. Each value is stored in
                    // `paras` as text through String.valueOf, overwriting keys of the same name.
                    // For example, {"USERID":"u1","LOGPWD_FLAG":"0"} gives USERID="u1" and
                    // LOGPWD_FLAG="0".
                    String json = gson.toJson(apiResponse.getData());
                    JsonParser parser = new JsonParser();
                    JsonObject Jobject = parser.parse(json).getAsJsonObject();
                    Map<String, Object> map = GsonUtils.toMap(Jobject);
                    // If the map cannot be built, nothing is saved and no dialog appears. The
                    // loading dialog is already closed at this point.
                    if (map == null) return;
                    if (paras == null) {
                        paras = new Bundle();
                    }
                    Set<Map.Entry<String, Object>> set = map.entrySet();
                    for (Map.Entry<String, Object> entry : set) {
                        paras.putString(entry.getKey(), String.valueOf(entry.getValue()));
                    }
                    // String concatenation stores the text "null" when the response has no
                    // SESSIONID.
                    SharePreStore.save(context, "tempSessionId", map.get("SESSIONID") + "");
                    /** 删除/remove LoginActivity **/
                    ActivityList.removeActivity(LoginActivity.class);
                    SharePreStore.save(getApplicationContext(), "USERID", paras.getString("USERID"));
                    SharePreStore.save(getApplicationContext(), "USERIDMD5", paras.getString("USERIDMD5"));
                    // Must come after the copy loop, because showDialog reads LOGPWD_FLAG and
                    // MBLNO from `paras`.
                    showDialog();
                }
            }

            @Override
            public void onError(Throwable e) {
                cancelLoadingDialog();
                ApiResponse apiResponse = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
                // The boolean result is ignored. The call is made only for success()'s own
                // handling of the wrapped error.
                success(apiResponse);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Sends the same field set as checkAndLogin2, but as a plain map wrapped in ApiRequest. The
     * request is posted to "rest/powerinfo/identityverapply" only after the listener reports
     * sdkInitSuccess. Its success path copies fields into `paras` and saves ids exactly as
     * checkAndLogin2 does.
     */
    @Deprecated
    private void checkAndLogin() {
        showProgressDialog();
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("CRDTYP", tv_cardType.getTag().toString());
        requestMap.put("BANK_CODE", et_bankName.getTag().toString());
        requestMap.put("BNKCRDNO", bankCardNumberStr);
        requestMap.put("BNKCRDNAME", et_accountName.getText().toString().trim());
        requestMap.put("CVN2", et_cvn2.getText().toString().trim());
        requestMap.put("BNKCRDDATE", et_validityDate.getText().toString().trim());
        requestMap.put("CERTNO", et_identiryCode.getText().toString().trim());
        requestMap.put("BNKPHONE", et_mobilePhone.getText().toString().trim());
        requestMap.put("SMSCD", et_verifyCode.getText().toString().trim());
        requestMap.put("PROVICE_CODE", paras.getString("AREA_CODE"));
        requestMap.put("QPAY_FLAG", "1");
        requestMap.put("RADOMSEQ", paras.getString("RADOMSEQ"));
        final GuideBiz biz = RetrofitClient.getInstance(this).create(GuideBiz.class);
        new ApiRequest(requestMap, this, true, new ApiRequest.AddDXSdkListener() {
            @Override
            public void sdkInitSuccess(ApiRequest.TempApiRequest request) {
                RetrofitClient.execute(biz.checkAndLogin2("rest/powerinfo/identityverapply", GsonUtils.toJson(request)),
                        new BaseSubscriber<ApiResponse<LoginIdentityBean>>(LoginIdentityVerifyActivity.this) {
                            @Override
                            public void onNext(ApiResponse<LoginIdentityBean> t) {
                                super.onNext(t);
                                cancelLoadingDialog();
                                if (success(t)) {
                                    /**
                                     * 将返回数据封装到Bundle中
                                     */
                                    Gson gson = new Gson();
                                    String json = gson.toJson(t.getData());
                                    JsonParser parser = new JsonParser();
                                    JsonObject Jobject = parser.parse(json).getAsJsonObject();
                                    Map<String, Object> map = GsonUtils.toMap(Jobject);
                                    if (map == null) return;
                                    if (paras == null) {
                                        paras = new Bundle();
                                    }
                                    Set<Map.Entry<String, Object>> set = map.entrySet();
                                    for (Map.Entry<String, Object> entry : set) {
                                        paras.putString(entry.getKey(), String.valueOf(entry.getValue()));
                                    }
                                    SharePreStore.save(context, "tempSessionId", map.get("SESSIONID") + "");
                                    /** 删除/remove LoginActivity **/
                                    ActivityList.removeActivity(LoginActivity.class);
                                    SharePreStore.save(getApplicationContext(), "USERID", paras.getString("USERID"));
                                    SharePreStore.save(getApplicationContext(), "USERIDMD5", paras.getString("USERIDMD5"));
                                    showDialog();
                                }
                            }

                            @Override
                            public void onError(ExceptionHandle.ResponeThrowable e) {
                                // Lets BaseSubscriber handle the error first, then closes the
                                // loading dialog.
                                super.onError(e);
                                cancelLoadingDialog();
                            }
                        });
            }
        });

    }

    /**
     * Saves MBLNO as tempUserId before any checks run. The dialog is built only when both
     * LOGPWD_FLAG and MBLNO are non-empty; otherwise a server-field error toast is shown. A flag
     * of "0" offers skipping to Main2Activity or setting a login password, and "1" reports that
     * the account was bound to the existing user named by MBLNO.
     */
    private void showDialog() {
        String LOGPWD_FLAG = StringUtils.check(paras.getString("LOGPWD_FLAG"));
        final String MBLNO = StringUtils.check(paras.getString("MBLNO"));
        SharePreStore.save(context, "tempUserId", MBLNO);
        if (!TextUtils.isEmpty(LOGPWD_FLAG) && !TextUtils.isEmpty(MBLNO)) {
            //弹框提示
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("实名认证成功");
            if ("0".equals(LOGPWD_FLAG)) {
                builder.setMessage("设置登录密码后可以用手机号作为登录帐号哦!");
                builder.setNegativeButton("跳过", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        goNext(Main2Activity.class, paras, true);
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                });
                builder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        // The password screen receives the mobile number under the key USRID,
                        // along with every other field copied into `paras`.
                        paras.putString("USRID", MBLNO);
                        goNext(GuideSetLoginPasswordActivity.class, paras, true);
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                });
            } else if ("1".equals(LOGPWD_FLAG)) {
                builder.setMessage("已将户号绑定到您已有的电e宝账号" + MBLNO + "也可以用手机号登录哦！");
                builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        goNext(Main2Activity.class, paras, true);
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                });
            }
            // The dialog cannot be dismissed with back or an outside tap, so the user must pick
            // one of the buttons, each of which calls goNext.
            builder.setCancelable(false);
            AlertDialog dialog = builder.create();
            dialog.show();
        } else {
            alertToast(R.string.server_field_error);
        }
    }

    /**
     * Validates the phone number with StringUtils.isMobileNO before any network call. The request
     * carries USETYP "99", the mobile number encoded by AtbashAndBas64cryptor.encryptor, and the
     * temporary session id. The countdown starts only when success() accepts the response, so a
     * failed send leaves the button usable.
     */
    private void sendCode() {
        String mobile = et_mobilePhone.getText().toString().trim();
        if (!StringUtils.isMobileNO(mobile)) {
            alertToast(R.string.login_input_right_tel);
            return;
        }
        showProgressDialog();
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("USETYP", "99");
        requestMap.put("MBL_NO", AtbashAndBas64cryptor.encryptor(mobile));
        requestMap.put("SESSIONID", SharePreStore.get(context, "tempSessionId"));
        ICommonBiz biz = RetrofitClient.getInstance(this).create(ICommonBiz.class);
        RetrofitClient.execute(biz.sendCode(GsonUtils.toJson(new ApiRequest(requestMap, LoginIdentityVerifyActivity.this))),
                new BaseSubscriber<SendCodeResponse>(LoginIdentityVerifyActivity.this) {
                    @Override
                    public void onNext(SendCodeResponse t) {
                        super.onNext(t);
                        cancelLoadingDialog();
                        if (success(t)) {
                            time.start();
                            alertToast("校验码发送成功，请在1分钟内输入");
                        }

                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {
                        // Lets BaseSubscriber handle the error, then closes the loading dialog.
                        // The countdown is not started.
                        super.onError(e);
                        cancelLoadingDialog();
                    }
                });
    }

    /**
     * 在银行卡输入框中每隔4位显示一个空格
     */

    private TextWatcher textWatcher = new TextWatcher() {

        // EditText的上一个字符串的长度，在监听器里beforeTextChanged()获取
        int beforeTextLength = 0;

        // EditText的当前字符串的长度，在监听器里onTextChanged()获取
        int onTextLength = 0;
        // 用于标记是否在上面监听器里更改了EditText的内容
        boolean isChanged = false;

        // 记录光标的位置
        int location = 0;

        // 作用：用临时容器存储EditText中的字符
        private char[] tempChar;

        // 用于记录EditText中的空格个数
        int konggeNumberB = 0;

        // 用于存储变化后EditText中的字符
        private StringBuffer buffer = new StringBuffer();
        // Caches the whole new text in buffer, which beforeTextChanged has just emptied. The
        // handler returns without flagging when the length is unchanged, when the text is 3
        // characters or fewer, or when the change came from this watcher's own setText (isChanged
        // already true). Typing the fourth digit of "1234" gives a length of 4, so the text is
        // flagged for reformatting.
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

            // 根据字符串长度判断是否需要重新格式化
            onTextLength = s.length();
            // 缓存EditText的字符串
            buffer.append(s.toString());
            if (onTextLength == beforeTextLength || onTextLength <= 3 || isChanged) {
                isChanged = false;
                return;
            }
            isChanged = true;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            // 获取变化前EditText内容的长度
            beforeTextLength = s.length();

            // 把缓存清空
            if (buffer.length() > 0) {
                // onTextChanged appends to buffer, so it must be emptied before each change to
                // hold only the current text.
                buffer.delete(0, buffer.length());
            }

            // 获取EditText变化前空格的个数
            konggeNumberB = 0;
            // Counts the spaces present before the edit; afterTextChanged uses this count to shift
            // the cursor. For example, "1234 5678" gives 1.
            for (int i = 0; i < s.length(); i++) {
                if (s.charAt(i) == ' ')
                    konggeNumberB++;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // 只处理在onTextChanged中标记过的变化，避免setText后重复触发
            if (isChanged) {
                // Captures the cursor before reformatting so it can be restored relative to the
                // new spacing.
                location = et_bankCardNumber.getSelectionEnd();
                int index = 0;
                // The index advances only when no space is removed, so consecutive spaces are all
                // deleted. For example, "1234 56781" becomes "123456781".
                while (index < buffer.length()) {
                    if (buffer.charAt(index) == ' ') {
                        buffer.deleteCharAt(index);
                    } else {
                        index++;
                    }
                }

                int konggeNumberC = 0;
                // 每4位插入一个空格，并统计插入的空格个数
                for (int i = 0; i < buffer.length(); i++) {
                    // Checks the growing buffer, so positions 4, 9, 14 and so on each get a space.
                    // For example, "123456781" becomes "1234 5678 1" with 2 spaces. An 8-digit
                    // "12345678" becomes "1234 5678" with no trailing space, because the loop
                    // stops at the new length.
                    if ((i % 5 == 4)) {
                        String insert = " ";
                        buffer.insert(i, insert);
                        konggeNumberC++;
                    }

                }

                // 当前EditText中空格增加了，要同步增加光标的位置
                if (konggeNumberC > konggeNumberB) {
                    // Moves the cursor right by the number of spaces gained. Going from "1234
                    // 5678" (1 space) to "1234 5678 1" (2 spaces) adds 1. A drop in spaces does
                    // not move the cursor back.
                    location += (konggeNumberC - konggeNumberB);
                }

                // 重新给EditText设置字符串的值
                tempChar = new char[buffer.length()];
                buffer.getChars(0, buffer.length(), tempChar, 0);
                String fieldValue1 = buffer.toString();
                // 防止光标的位置大于EditText字符串的长度
                if (location > fieldValue1.length()) {
                    location = fieldValue1.length();
                } else if (location < 0) { // 当光标位置小于0
                    location = 0;
                }
                // setText re-enters this watcher. Because isChanged is still true, the nested
                // onTextChanged clears the flag and returns, and the nested afterTextChanged then
                // skips reformatting.
                et_bankCardNumber.setText(fieldValue1);
                // 重新设置光标位置
                Selection.setSelection(et_bankCardNumber.getText(), location);
                // Resets the flag so the next user edit is evaluated afresh.
                isChanged = false;
            }

        }
    };

    /**
     * 定义一个倒计时的内部类
     */
    class TimeCount extends CountDownTimer {
        private boolean isRun = false;

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            btn_verify.setText("获取校验码");
            btn_verify.setClickable(true);
            isRun = false;
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Keeps the button disabled and shows whole seconds remaining, using integer division.
            // For example, 59500 ms shows 59 before the resend label.
            btn_verify.setClickable(false);
            btn_verify.setText(millisUntilFinished / 1000 + "秒重新发送");
        }
    }

    /**
     * 卡片有效期提示
     */

    private void validityPeriodWarning() {

        final Dialog dialog = new Dialog(context);

        // The feature request comes before setContentView, which Android requires, and it removes
        // the dialog's title bar.
        dialog.requestWindowFeature( Window.FEATURE_NO_TITLE);

        // A transparent window background lets the layout's own shape show without the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        dialog.setContentView(R.layout.dialog_prompt_validity_period);
        dialog.show();

        // The button is looked up in the dialog's window after setContentView, because it belongs
        // to the dialog layout, not the activity layout.
        TextView dialog_btn_confirm = dialog.getWindow().findViewById(R.id.dialog_prompt_validity_know);

        dialog_btn_confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }

        });
    }
}
