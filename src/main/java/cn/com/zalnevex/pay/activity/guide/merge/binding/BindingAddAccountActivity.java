/*
 * Runs the screen where a user picks a province, enters an electricity account number (户号) and a
 * query password, and chooses a bind type and an account category. On start it loads the supported
 * provinces into mapList and then locates the device to prefill the province. A province can also
 * come back from ChooseEcProvinceActivity through onActivityResult. Both paths reset the widgets
 * with restUiViews and set chooseProvineIs_yx2 and the per-province visibility. The next button
 * runs checkInput and then a captcha. A passed captcha stores its token and calls
 * nextBusinessAction, which picks bindQueryPlus, queryGroupPowerInfo or addAccount2; each posts
 * with the stored temporary session id and opens a follow-up screen.
 */
package cn.com.zalnevex.pay.activity.guide.merge.binding;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.forgetpassword.ForgetHouseholdPassword;
import cn.com.zalnevex.pay.activity.guide.bean.AddElecCustomBean;
import cn.com.zalnevex.pay.activity.guide.merge.binding.bean.AccountBindPreBean;
import cn.com.zalnevex.pay.activity.guide.merge.binding.bean.GetCustomerIdentityListBean;
import cn.com.zalnevex.pay.activity.guide.merge.binding.bean.queryGroupPowerInfoBean;
import cn.com.zalnevex.pay.activity.guide.merge.binding.biz.FastBindingForJXBiz;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.business.account.bean.response.SupportAreasResponse;
import cn.com.zalnevex.pay.business.account.bean.response.SupportAreasResponseDto;
import cn.com.zalnevex.pay.dialog.PrompfDialog;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.mca.Province;
import cn.com.zalnevex.pay.network.event.ApiRequest;
import cn.com.zalnevex.pay.utils.AtbashAndBas64cryptor;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.PropertiesUtil;
import cn.com.zalnevex.pay.utils.ResultCodeManage;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.ServerConfig;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.StringUtils;
import cn.com.zalnevex.pay.utils.ViewUtil;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;
import cn.com.zalnevex.pay.view.CommonItem;

import com.dx.mobile.captcha.DXCaptchaEvent;
import com.dx.mobile.captcha.DXCaptchaListener;
import com.zalnevex.core.utils.java.GsonUtils;
import com.zalnevex.networkcomponent.ApiRequestParam;
import com.zalnevex.views.library.dialog.CaptchaDialog;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import htjc.pay.base.location.LocationHelper;
import htjc.pay.base.location.LocationModel;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 录入户号页面
 *
 */

public class BindingAddAccountActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Province selector. Its major text holds the province name and the tag on that text holds the
     * province code; the visibility rules, checkInput and every request read one or both of them.
     */
    private CommonItem commonItem;
    private EditText add_account_number;
    private ImageView img_account_delete;
    private EditText add_account_password;
    private ImageView img_pwd_delete;
    private LinearLayout rl_account_pwd;
    private RadioGroup rbg_account_category;
    private RadioButton cb_account_category_normal;
    private RadioButton cb_account_category_group;
    private RadioButton cb_bind_type_bind;
    private RadioButton cb_bind_type_realname;
    private LinearLayout ll_account_category_type;
    private LinearLayout ll_account_bind_type;
    private ScrollView parent;
    private TextView txt_desc;
    /**
     * IS_YX2 flag of the current province. "1" sends nextBusinessAction to bindQueryPlus, skips
     * the password check and hides the password row and bind-type choice. It is null until a
     * province is chosen or located, and each test uses "1".equals(...) so null counts as not "1".
     */
    private String chooseProvineIs_yx2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityList.activityList.add(this);
        setContentView(R.layout.ac_binding_add_account);
        parent = findViewById(R.id.ll_parent);
        rl_account_pwd = findViewById(R.id.rl_account_pwd);
        commonItem = findViewById(R.id.add_account_area);
        // Opens the province list with CHOOSE_EC_PROVINCE_REQUEST; only a
        // CHOOSE_EC_PROVINCE_RESULT for that request reaches the province branch of
        // onActivityResult.
        commonItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paras.putString("EXTRA_TYPE", "BindingAddAccountActivity2");
                invokeActivity(ChooseEcProvinceActivity.class, "", paras, ResultCodeManage.CHOOSE_EC_PROVINCE_REQUEST);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        cb_bind_type_bind = findViewById(R.id.cb_account_bind);
        cb_bind_type_realname = findViewById(R.id.cb_realname_account);
        ll_account_bind_type = findViewById(R.id.ll_account_bind_type);
        // Bind (rather than real-name) is the default bind type; restUiViews restores the same
        // default on each province change.
        cb_bind_type_bind.setChecked(true);
        txt_desc = findViewById(R.id.txt_desc);

        ll_account_category_type = findViewById(R.id.ll_account_category_type);
        cb_account_category_normal = findViewById(R.id.cb_account_category_normal);
        cb_account_category_group = findViewById(R.id.cb_account_category_group);
        rbg_account_category = findViewById(R.id.rbg_account_category);
        // For normal, the bind-type row is shown unless the province is IS_YX2 or its text
        // contains 浙江, 福建, 河南, 辽宁 or 山东, and bind is forced back on. For group, the bind-type row
        // and description are hidden. The password row is hidden only when the text is exactly 山东
        // or 新疆.
        rbg_account_category.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.cb_account_category_normal) {
                    String province = commonItem.getMajorText().getText().toString();
                    if (!"1".equals(chooseProvineIs_yx2) && !province.contains("浙江") && !province.contains("福建")
                            && !province.contains("河南") && !province.contains("辽宁") && !province.contains("山东")) {
                        ll_account_bind_type.setVisibility(View.VISIBLE);
                    }
                    cb_bind_type_bind.setChecked(true);
                    txt_desc.setVisibility(View.VISIBLE);
                    rl_account_pwd.setVisibility(View.VISIBLE);
                } else {
                    ll_account_bind_type.setVisibility(View.GONE);
                    txt_desc.setVisibility(View.GONE);
                    // This uses equals, unlike the contains checks in the normal branch. A text of
                    // 山东 hides the password row, while 山东省 leaves it shown here but still matches
                    // the contains test above.
                    String trim = commonItem.getMajorText().getText().toString();
                    if ("山东".equals(trim) || "新疆".equals(trim)) {
                        rl_account_pwd.setVisibility(View.GONE);
                    }
                }

                SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
            }
        });

        img_account_delete = findViewById(R.id.img_account_delete);
        img_account_delete.setVisibility(View.GONE);
        img_account_delete.setOnClickListener(this);
        img_pwd_delete = findViewById(R.id.img_pwd_delete);
        img_pwd_delete.setVisibility(View.GONE);
        img_pwd_delete.setOnClickListener(this);
        add_account_password = findViewById(R.id.add_account_password);
        // Masks the query password as typed text.
        add_account_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        add_account_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                add_account_password.requestFocus();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is shown only while the field holds at least one character;
                // clearing it through onClick sets "" and so hides the icon again.
                if (s != null && !TextUtils.isEmpty(s.toString())) {
                    img_pwd_delete.setVisibility(View.VISIBLE);
                }else {
                    img_pwd_delete.setVisibility(View.GONE);
                }
            }
        });
        // Explains the normal and group account categories; all three dialog callbacks are empty,
        // so the dialog only informs and closes.
        findViewById(R.id.img_account_category_helpInfo).setOnClickListener(v -> {
            showCustomDialog(this, "普通户号：若您的户号为普通用电户号，则选择普通户号进行绑定。\n" +
                    "集团户主户号：若您的户号为集团户的主户号，则可选择集团户进行添加，添加后可开具集团户发票。", "知道了", "", "", 19, new PrompfDialog.UpdateOnclickListener() {
                @Override
                public void BtnCancleOnClickListener(View v) {

                }

                @Override
                public void BtnYesOnClickListener(View v) {

                }

                @Override
                public void dismiss() {

                }
            });
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        findViewById(R.id.img_pwd_helpinfo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Explains where the query password comes from and points to the forgot-password
                // link below; the callbacks do nothing.
                showCustomDialog(BindingAddAccountActivity.this, "1.查询密码是在电力开户时设置的密码\n" +
                        "2.若忘记查询密码，可点击下方忘记密码进行找回", "知道了", "", "", 19, new PrompfDialog.UpdateOnclickListener() {
                    @Override
                    public void BtnCancleOnClickListener(View v) {

                    }

                    @Override
                    public void BtnYesOnClickListener(View v) {

                    }

                    @Override
                    public void dismiss() {

                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);


            }
        });
        add_account_number = findViewById(R.id.add_account_number);
        add_account_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                add_account_number.requestFocus();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Same clear-icon rule as the password field, for the account number.
                if (s != null && !TextUtils.isEmpty(s.toString())) {
                    img_account_delete.setVisibility(View.VISIBLE);
                } else {
                    img_account_delete.setVisibility(View.GONE);
                }
            }
        });
        findViewById(R.id.img_account_helpinfo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Shows a help popup for the account field, anchored on the scroll view parent.
                ViewUtil.showPopWindowForAccount(parent, BindingAddAccountActivity.this, add_account_number);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        findViewById(R.id.tv_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent unless checkInput passes. nextAction then only opens the
                // captcha, and the business request starts from the captcha success callback.
                if (checkInput()) {
                    nextAction();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        forget_psw = findViewById(R.id.forget_psw);
        forget_psw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes whatever account number is currently typed, even if empty, to the
                // forgot-password screen opened with request code 16.
                paras.putString("POWER_USER_ID",add_account_number.getText().toString());
                invokeActivity(ForgetHouseholdPassword.class, null, paras, 16);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Starts the chain supported areas → mapList → initLocation that prefills the province.
        querySupportAreas();

    }

    /**
     * Captcha token set on DXCAPTCHA_SUCCESS and sent as VALIDATECODE by bindQueryPlus and
     * addAccount2. It stays "" until the first success and keeps the last token afterwards.
     */
    private String validatecode = "";

    /**
     * BIND_OR_IDENTITY value worked out in nextBusinessAction. It is a field, so it keeps its
     * previous value when neither bind radio is checked.
     */
    String type = "";

    /**
     * Builds a fresh captcha dialog on each call. Only DXCAPTCHA_SUCCESS is acted on: the dialog
     * is dismissed, the token is stored and nextBusinessAction runs. Every other event is only
     * logged, so the user stays on this screen.
     */
    public void showDialog() {
        CaptchaDialog mCaptDialog = new CaptchaDialog(this);
        mCaptDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        mCaptDialog.setListener(new DXCaptchaListener() {
            @Override
            public void handleEvent(WebView webView, DXCaptchaEvent dxCaptchaEvent, Map<String, String> map) {
                Log.e(TAG, "dxCaptchaEvent:" + dxCaptchaEvent);
                switch (dxCaptchaEvent) {
                    case DXCAPTCHA_SUCCESS:
                        String token = map.get("token");
                        mCaptDialog.dismiss();
                        // The token must be stored before nextBusinessAction, because the requests
                        // it starts read validatecode.
                        validatecode = token;
                        nextBusinessAction();
                        break;
                }
            }
        });
        mCaptDialog.init(ServerConfig.APPID, getConfig(), 80);

        if (!mCaptDialog.isShowing()) {
            mCaptDialog.show();
        }
    }

    /**
     * Builds the captcha init map with Chinese language and empty custom style and language maps.
     * In private mode each server or script entry is added only when non-empty, so blank values
     * fall back to whatever the captcha library uses; tpc and isSaaS=false are added only in
     * private mode.
     */
    @SuppressWarnings("unchecked")
    public HashMap<String, Object> getConfig() {
        HashMap<String, Object> customStyle = new HashMap();
        HashMap<String, Object> customLanguage = new HashMap();

        HashMap<String, Object> config = new HashMap<>();
        config.put("customLanguage", customLanguage);
        config.put("customStyle", customStyle);
        config.put("language", "cn");


        if (ServerConfig.IS_PRIVATE) {
            String API_SERVER = ServerConfig.API_SERVER;
            String UA_JS = ServerConfig.UA_JS;
            String CAP_JS = ServerConfig.CAP_JS;
            String CONST_ID_SERVER = ServerConfig.CONST_ID_SERVER;
            String CONST_ID_JS = ServerConfig.CONST_ID_JS;

            if (!TextUtils.isEmpty(API_SERVER)) {
                config.put("apiServer", API_SERVER);
            }
            if (!TextUtils.isEmpty(UA_JS)) {
                config.put("ua_js", UA_JS);
            }

            if (!TextUtils.isEmpty(CAP_JS)) {
                config.put("captchaJS", CAP_JS);
            }

            if (!TextUtils.isEmpty(CONST_ID_SERVER)) {
                config.put("constIDServer", CONST_ID_SERVER);
            }

            if (!TextUtils.isEmpty(CONST_ID_JS)) {
                config.put("constID_js", CONST_ID_JS);
            }

            config.put("tpc", ServerConfig.TPC);
            config.put("isSaaS", false);

        }
        return config;
    }


    /**
     * Every submission goes through the captcha first; see showDialog.
     */
    private void nextAction() {
        showDialog();
    }

    /**
     * type becomes "0" for bind and "1" for real-name, then "0" is forced when the province text
     * is exactly 浙江, 福建, 河南, 辽宁 or 山东. For example, 河南 with real-name checked still sends "0".
     * Routing: IS_YX2 "1" or exactly 江苏 goes to bindQueryPlus. 山东, 新疆 or 天津 with group checked
     * goes to queryGroupPowerInfo. Anything else goes to addAccount2(type).
     */
    private void nextBusinessAction() {
        if (cb_bind_type_bind.isChecked()) {
            type = "0";
        }
        if (cb_bind_type_realname.isChecked()) {
            type = "1";
        }

        String provinctName = commonItem.getMajorText().getText().toString();
        if ("浙江".equals(provinctName) || "福建".equals(provinctName) || "河南".equals(provinctName)
                || "辽宁".equals(provinctName) || "山东".equals(provinctName)) {
            type = "0";
        }

        if ("1".equals(chooseProvineIs_yx2) || "江苏".equals(provinctName)) {
            bindQueryPlus();


        } else {
            // 是否为集团户
            if (("山东".equals(provinctName) || "新疆".equals(provinctName) || "天津".equals(provinctName)) && cb_account_category_group.isChecked()) {
                queryGroupPowerInfo();
            } else {
                addAccount2(type);
            }


        }
    }

    /**
     * Pre-bind query that sends no password. The two-character province tag is converted to the
     * five-character form as PROVINCE_CODE, the account goes as typed in mUserId, and the captcha
     * token goes with it. It needs a prior checkInput, which fills mUserId.
     */
    private void bindQueryPlus() {
        showProgressDialog();
        ApiRequestParam para = new ApiRequestParam();
        String AREA_CODE = Province.provinceCodeConvert(commonItem.getMajorText().getTag().toString(), Province.ProvinceCodeConvertType.TWO_CONVERT_FIVE);
        para.addHeader("SESSIONID", SharePreStore.get(context, "tempSessionId"));
        para.addBody("PROVINCE_CODE", AREA_CODE);
        para.addBody("POWER_USER_ID", mUserId);
        para.addBody("VALIDATECODE", validatecode);

        NetworkData.bindQueryPlus(para, new Observer<AccountBindPreBean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(AccountBindPreBean o) {
                cancelLoadingDialog();
                ApiResponse<AccountBindPreBean> response = HttpCompatibleInterfaceTools.wrapCorrectResponse(o);
                // The confirm screen opens only when success(...) accepts the wrapped response. A
                // BIND_ACCOUNT_SURE_SUCCESS_BACK result then finishes this screen in
                // onActivityResult.
                if (success(response)) {
                    Intent intent = new Intent();
                    intent.putExtra("ACCOUNT_PRE_BIND_BEAN", o);
                    intent.setClass(context, BindAccountSureActivity.class);
                    BindingAddAccountActivity.this.startActivityForResult(intent, 1);

                }
            }

            @Override
            public void onError(Throwable e) {
                cancelLoadingDialog();
                success(HttpCompatibleInterfaceTools.wrapErrorResponse(e));

            }

            @Override
            public void onComplete() {
                cancelLoadingDialog();

            }
        });
    }


    /**
     * Also sets mUserId, which every later request reads. The account format check is delegated to
     * StringUtils.checkInputAccountCode with the province tag. The password is skipped for IS_YX2
     * "1" and for 新疆 or 山东 with group checked; otherwise it must be 6 to 12 characters. For
     * example, 0 characters gives the empty toast, while 5 or 13 characters give the error toast.
     */
    private boolean checkInput() {
        mUserId = add_account_number.getText().toString();
        if (!StringUtils.checkInputAccountCode((String) commonItem.getMajorText().getTag(), mUserId, this)) {
            return false;
        }

        String trim = commonItem.getMajorText().getText().toString();
        // && binds tighter than ||, so the group condition applies only to the 新疆/山东 pair, never
        // to the IS_YX2 test.
        if ("1".equals(chooseProvineIs_yx2) || ("新疆".equals(trim) || "山东".equals(trim)) && cb_account_category_group.isChecked()) {

        } else {
            String queryPassword = add_account_password.getText().toString();
            if (queryPassword.length() == 0) {
                alertToast(R.string.toast_empty_querypwd);
                return false;
            } else if (queryPassword.length() < 6 || queryPassword.length() > 12) {
                alertToast(R.string.toast_error_querypwd);
                return false;
            }

        }
        return true;
    }

    /**
     * Group-account lookup. It sends the five-character AREA_CODE, the account as typed, and the
     * password field passed through AtbashAndBas64cryptor, with no captcha token. For 山东/新疆 group
     * accounts that field was not length-checked.
     */
    public void queryGroupPowerInfo() {
        showProgressDialog();
        ApiRequestParam para = new ApiRequestParam();
        String realProvinceCode = Province.provinceCodeConvert(commonItem.getMajorText().getTag().toString(), Province.ProvinceCodeConvertType.TWO_CONVERT_FIVE);
        para.addHeader("SESSIONID", SharePreStore.get(context, "tempSessionId"));
        para.addBody("AREA_CODE", realProvinceCode);
        para.addBody("POWER_USER_ID", mUserId);
        para.addBody("QUERY_PWD", AtbashAndBas64cryptor.encryptor(add_account_password.getText().toString()));

        NetworkData.queryGroupPowerInfo(para, new Observer<queryGroupPowerInfoBean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(queryGroupPowerInfoBean o) {
                cancelLoadingDialog();
                paras.putSerializable("queryGroupPowerInfoBean", o);
                paras.putString("AREA_CODE", realProvinceCode);
                invokeActivity(BindingAccountGroupBindActivity.class, null, paras, 0);
                finish();
            }

            @Override
            public void onError(Throwable e) {
                cancelLoadingDialog();
                success(HttpCompatibleInterfaceTools.wrapErrorResponse(e));

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Main add request. Unlike the other two requests, AREA_CODE is the raw province tag, and both
     * the account and the password are passed through AtbashAndBas64cryptor. It also sends the
     * captcha token and the bind/identity type from nextBusinessAction.
     */
    private void addAccount2(String type) {
        showProgressDialog();
        ApiRequestParam para = new ApiRequestParam();
        para.addHeader("SESSIONID", SharePreStore.get(context, "tempSessionId"));
        para.addBody("AREA_CODE", commonItem.getMajorText().getTag().toString());
        para.addBody("POWER_USER_ID", AtbashAndBas64cryptor.encryptor(mUserId));
        para.addBody("QUERY_PWD", AtbashAndBas64cryptor.encryptor(add_account_password.getText().toString()));
        para.addBody("VALIDATECODE", validatecode);
        para.addBody("BIND_OR_IDENTITY", type);

        NetworkData.addElecCustom(para, new Observer<AddElecCustomBean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(AddElecCustomBean o) {
                cancelLoadingDialog();
                ApiResponse<AddElecCustomBean> response = HttpCompatibleInterfaceTools.wrapCorrectResponse(o);
                if (success(response)) {
                    AddElecCustomBean addElecCustomBean = response.getData();
                    // RET_CODE "01" shows a message dialog and returns without navigating, so the
                    // user stays here to retry.
                    if ("01".equals(addElecCustomBean.getRET_CODE())) {
                        String ret_msg = addElecCustomBean.getRET_MSG();
                        String ret_msg_phone = addElecCustomBean.getRET_MSG_PHONE();
                        // The clickable span covers only the phone part. For example, RET_MSG of
                        // 10 characters plus a phone of 11 gives a span from 10 to 21, which opens
                        // the dialer with tel: and that number.
                        String errorMsg = ret_msg + ret_msg_phone;
                        SpannableString spannableString = new SpannableString(errorMsg);
                        spannableString.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                //使用意图打开系统拨号功能
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + ret_msg_phone));
                                startActivity(intent);
                                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                // Draws the phone number in new_orange with no underline, set
                                // after the default clickable styling.
                                ds.setColor(getResources().getColor(R.color.new_orange));
                                ds.setUnderlineText(false);
                            }
                        }, ret_msg.length(), errorMsg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        showCustomDialog(BindingAddAccountActivity.this, spannableString, "确定", "", "", new PrompfDialog.UpdateOnclickListener() {
                            @Override
                            public void BtnCancleOnClickListener(View v) {

                            }

                            @Override
                            public void BtnYesOnClickListener(View v) {

                            }

                            @Override
                            public void dismiss() {

                            }
                        });

                        return;
                    }
                    // Must run before the IDENTITY_STATUS checks below, because they read from
                    // paras, not from the bean.
                    putObjectIntoMap(paras, addElecCustomBean);
                    if (cb_bind_type_bind.isChecked()) {
                        invokeActivity(BindingAccountBindActivity.class, null, paras, 0);
                        finish();
                    } else if (cb_bind_type_realname.isChecked()) {
                        // A real-name bind with IDENTITY_STATUS "0" goes to identification and "1"
                        // goes to the already-identified screen. Any other value opens nothing and
                        // leaves this screen open.
                        if ("0".equals(paras.getString("IDENTITY_STATUS"))) {
                            invokeActivity(BindingAccountIdentificationActivity.class, null, paras, 0);
                            finish();
                        } else if ("1".equals(paras.getString("IDENTITY_STATUS"))) {
                            invokeActivity(BindingAccountAlreadyIdentificationActivity.class, null, paras, 0);
                            finish();
                        }

                    }

                }
            }

            @Override
            public void onError(Throwable e) {
                cancelLoadingDialog();
                success(HttpCompatibleInterfaceTools.wrapErrorResponse(e));

            }

            @Override
            public void onComplete() {
                cancelLoadingDialog();

            }
        });
    }


    /**
     * Copies eleven response fields into the bundle under the same key names, overwriting any
     * earlier values such as the POWER_USER_ID put there by the forgot-password click.
     */
    public void putObjectIntoMap(Bundle paras, AddElecCustomBean addElecCustomBean) {
        String POWER_USER_ID = addElecCustomBean.getPOWER_USER_ID();
        String POWER_USER_NAME = addElecCustomBean.getPOWER_USER_NAME();
        String POWER_USER_ADDRESS = addElecCustomBean.getPOWER_USER_ADDRESS();
        String IDENTITY_STATUS = addElecCustomBean.getIDENTITY_STATUS();
        String MOBILE_PHONE = addElecCustomBean.getMOBILE_PHONE();
        String CERT_NO = addElecCustomBean.getCERT_NO();
        String REAL_NAME = addElecCustomBean.getREAL_NAME();
        String LOGIN_OPEN_FLAG = addElecCustomBean.getLOGIN_OPEN_FLAG();
        String BIND_OR_IDENTITY = addElecCustomBean.getBIND_OR_IDENTITY();
        String POWER_USER_NAME_SUB = addElecCustomBean.getPOWER_USER_NAME_SUB();
        String POWER_REAL_NAME = addElecCustomBean.getPOWER_REAL_NAME();
        paras.putString("POWER_USER_ID", POWER_USER_ID);
        paras.putString("POWER_USER_NAME", POWER_USER_NAME);
        paras.putString("POWER_USER_ADDRESS", POWER_USER_ADDRESS);
        paras.putString("IDENTITY_STATUS", IDENTITY_STATUS);
        paras.putString("MOBILE_PHONE", MOBILE_PHONE);
        paras.putString("CERT_NO", CERT_NO);
        paras.putString("REAL_NAME", REAL_NAME);
        paras.putString("BIND_OR_IDENTITY", BIND_OR_IDENTITY);
        paras.putString("LOGIN_OPEN_FLAG", LOGIN_OPEN_FLAG);
        paras.putString("POWER_USER_NAME_SUB", POWER_USER_NAME_SUB);
        paras.putString("POWER_REAL_NAME", POWER_REAL_NAME);

    }

    /**
     * Supported provinces keyed by AREA_NAME. It is filled by supportAreasResponseIntoMapList and
     * read by initLocation with a filtered province name.
     */
    private Map<String, SupportAreasResponse.Province> mapList;
    private TextView forget_psw;

    @Override
    public void onClick(View v) {
        // Clears the matching field; the resulting "" makes that field's watcher hide its clear
        // icon.
        switch (v.getId()) {
            case R.id.img_account_delete:
                add_account_number.setText("");
                break;
            case R.id.img_pwd_delete:
                add_account_password.setText("");
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a province chosen from the list resets the widgets and reapplies the rules; the
        // other two branches check resultCode alone, whatever the requestCode.
        if (requestCode == ResultCodeManage.CHOOSE_EC_PROVINCE_REQUEST && resultCode == ResultCodeManage.CHOOSE_EC_PROVINCE_RESULT) { // 更改省份
            String province = data.getStringExtra("Province");
            String provinceCode = data.getStringExtra("ProvinceNumber");
            String isyx2 = data.getStringExtra("IS_YX2");
            // The reset must come first, because the rules below only hide or show widgets
            // relative to the defaults it restores.
            restUiViews();
            chooseProvineIs_yx2 = isyx2;

            if ("1".equals(chooseProvineIs_yx2)) {
                ll_account_bind_type.setVisibility(View.GONE);
                cb_bind_type_bind.setChecked(true);
                rl_account_pwd.setVisibility(View.GONE);

            } else {
                // The rules run in order and later ones win. For example, 天津 re-shows the
                // bind-type row and shows the category row. For 山东 the bind-type row stays hidden,
                // the category row is shown and bind stays checked.
                if (province.contains("浙江")
                        || province.contains("福建")
                        || province.contains("河南")
                        || province.contains("辽宁")
                        || province.contains("山东")) {
                    ll_account_bind_type.setVisibility(View.GONE);
                    cb_bind_type_bind.setChecked(true);
                } else {
                    ll_account_bind_type.setVisibility(View.VISIBLE);
                }

                // restUiViews has just checked bind and 江西 is not in the five-province list, so
                // this query runs whenever the name contains 江西.
                if (province.contains("江西") && cb_bind_type_bind.isChecked()) {
                    getCustomerIdentity2();
                } else {

                }

                if (province.contains("天津")) {
                    ll_account_bind_type.setVisibility(View.VISIBLE);
                    ll_account_category_type.setVisibility(View.VISIBLE);
                }

                if (province.contains("山东")) {
                    ll_account_bind_type.setVisibility(View.GONE);
                    ll_account_category_type.setVisibility(View.VISIBLE);
                }

            }

            // Text and tag are set after the rules, so the rules above see only the returned name;
            // paras also gets AREA_CODE for the next screens.
            commonItem.getMajorText().setText(province);
            commonItem.getMajorText().setTag(provinceCode);
            paras.putString("AREA_CODE", provinceCode);
        } else if (resultCode == ResultCodeManage.ACCOUNT_BINDING_FAST_RESULT) {
            String province = data.getStringExtra("Province");
            String provinceCode = data.getStringExtra("ProvinceNumber");
            commonItem.getMajorText().setText(province);
            commonItem.getMajorText().setTag(provinceCode);
            paras.putString("AREA_CODE", provinceCode);
        } else if (resultCode == ResultCodeManage.BIND_ACCOUNT_SURE_SUCCESS_BACK) {
            finish();
        }
    }

    /**
     * Default state: bind-type row, password row, description and forgot link shown; category row
     * hidden; normal category and bind type checked.
     */
    private void restUiViews() {
        ll_account_bind_type.setVisibility(View.VISIBLE);
        ll_account_category_type.setVisibility(View.GONE);
        cb_account_category_normal.setChecked(true);
        cb_account_category_group.setChecked(false);
        forget_psw.setVisibility(View.VISIBLE);
        cb_bind_type_bind.setChecked(true);
        cb_bind_type_realname.setChecked(false);
        rl_account_pwd.setVisibility(View.VISIBLE);
        txt_desc.setVisibility(View.VISIBLE);
    }

    /**
     * Called once the supported areas have loaded. The located province name is filtered and
     * looked up in mapList. When found, the onActivityResult rules run on the raw located name.
     * Otherwise, or when mapList is empty, only the text and tag are set and chooseProvineIs_yx2
     * is left unchanged. For example, a located 江西省 found with IS_YX2 "0" shows the bind-type row
     * and runs getCustomerIdentity2.
     */
    public void initLocation() {
        showProgressDialog();
        LocationHelper.getInstance(this).getLocation(new LocationHelper.OnLocationResult() {
            @Override
            public void onLocationResponse(LocationModel model) {
                hideProgressDialog();
                String provinces = model.getProvince();
                String provinceName = Province.filterProvinceName(provinces);
                if (mapList.size() > 0) {
                    SupportAreasResponse.Province province = mapList.get(provinceName);
                    // The reset happens only when mapList is non-empty, before the lookup result
                    // is checked.
                    restUiViews();
                    if (province != null) {
                        String is_yx2 = province.getIS_YX2();
                        chooseProvineIs_yx2 = is_yx2;
                        if ("1".equals(chooseProvineIs_yx2)) {
                            ll_account_bind_type.setVisibility(View.GONE);
                            cb_bind_type_bind.setChecked(true);
                            rl_account_pwd.setVisibility(View.GONE);
                        } else {
                            if (provinces.contains("浙江")
                                    || provinces.contains("福建")
                                    || provinces.contains("河南")
                                    || provinces.contains("辽宁")
                                    || provinces.contains("山东")) {
                                ll_account_bind_type.setVisibility(View.GONE);
                                cb_bind_type_bind.setChecked(true);
                            } else {
                                ll_account_bind_type.setVisibility(View.VISIBLE);
                            }

                            if (provinces.contains("江西") && cb_bind_type_bind.isChecked()) {
                                getCustomerIdentity2();
                            } else {

                            }

                            if (provinces.contains("天津")) {
                                ll_account_bind_type.setVisibility(View.VISIBLE);
                                ll_account_category_type.setVisibility(View.VISIBLE);
                            }

                            if (provinces.contains("山东")) {
                                ll_account_bind_type.setVisibility(View.GONE);
                                ll_account_category_type.setVisibility(View.VISIBLE);
                            }
                        }

                        commonItem.getMajorText().setText(model.getProvince());
                        // The tag is the first two characters of Province.getProvince(...);
                        // bindQueryPlus and queryGroupPowerInfo later widen it with
                        // TWO_CONVERT_FIVE.
                        commonItem.getMajorText().setTag(Province.getProvince(model.getProvince()).substring(0, 2));
                    } else {
                        commonItem.getMajorText().setText(model.getProvince());
                        commonItem.getMajorText().setTag(Province.getProvince(model.getProvince()).substring(0, 2));
                    }

                } else {
                    commonItem.getMajorText().setText(model.getProvince());
                    commonItem.getMajorText().setTag(Province.getProvince(model.getProvince()).substring(0, 2));
                }


            }

            @Override
            public void onError(String msg) {
                cancelLoadingDialog();

            }

            @Override
            public void onPermissionDenied(String... permissions) {
                hideProgressDialog();
                alertToast("获取位置失败,请开启定位权限!");

            }
        });


    }


    @Deprecated
    private void getCustomerIdentity() {
        ApiRequest mApiRequest = new ApiRequest(this, true);
        String baseUrl = PropertiesUtil.getConfigProperties("CONFIG_URL_WEB_BASE");

        FastBindingForJXBiz payBiz = RetrofitClient.getInstance(this).create(FastBindingForJXBiz.class);
        RetrofitClient.execute(payBiz.getCustomerIdentity(baseUrl + "rest/powerinfo/getCustomerIdentity", GsonUtils.toJson(mApiRequest)), new BaseSubscriber<ApiResponse<GetCustomerIdentityListBean>>(this) {

            @Override
            public void onNext(ApiResponse<GetCustomerIdentityListBean> getCustomerIdentityListBeanApiResponse) {
                super.onNext(getCustomerIdentityListBeanApiResponse);
                if (success(getCustomerIdentityListBeanApiResponse)) {
                    if (getCustomerIdentityListBeanApiResponse.getData().getCONS_LIST().size() > 0) {
                        Intent intent = new Intent();
                        intent.setClass(context, AccountFastBindingForJXActivity.class);
                        intent.putExtra("GetCustomerIdentityListBean", getCustomerIdentityListBeanApiResponse);
                        BindingAddAccountActivity.this.startActivityForResult(intent, 1005);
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
                showProgressDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadingDialog();
            }
        });

    }


    /**
     * Jiangxi customer lookup, sent with only the session header. A non-empty CONS_LIST opens
     * AccountFastBindingForJXActivity with request code 1005. A null or empty list shows the
     * server MSG, or 查询异常 when MSG is empty.
     */
    private void getCustomerIdentity2() {
        showLoadingDialog();
        ApiRequestParam para = new ApiRequestParam();
        para.addHeader("SESSIONID", SharePreStore.get(context, "tempSessionId"));

        NetworkData.getCustomerIdentity(para, new Observer<GetCustomerIdentityListBean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(GetCustomerIdentityListBean getCustomerIdentityListBeanApiResponse) {
                cancelLoadingDialog();
                ApiResponse<GetCustomerIdentityListBean> response = HttpCompatibleInterfaceTools.wrapCorrectResponse(getCustomerIdentityListBeanApiResponse);
                if (success(response)) {
                    if (response.getData().getCONS_LIST() != null && response.getData().getCONS_LIST().size() > 0) {
                        Intent intent = new Intent();
                        intent.setClass(context, AccountFastBindingForJXActivity.class);
                        intent.putExtra("GetCustomerIdentityListBean", response);
                        BindingAddAccountActivity.this.startActivityForResult(intent, 1005);
                    } else {
                        if (!TextUtils.isEmpty(response.getData().getMSG()))
                            Toast.makeText(context, response.getData().getMSG(), Toast.LENGTH_SHORT).show();
                        else Toast.makeText(context, "查询异常", Toast.LENGTH_SHORT).show();
                    }

                }
            }

            @Override
            public void onError(Throwable e) {
                cancelLoadingDialog();
                success(HttpCompatibleInterfaceTools.wrapErrorResponse(e));

            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * A null response leaves mapList as it was, which is null if nothing has loaded yet. A
     * duplicate AREA_NAME keeps the last province in the list. An empty list gives an empty map,
     * so initLocation skips the rules.
     */
    private void supportAreasResponseIntoMapList(SupportAreasResponse supportAreasResponse) {
        if (supportAreasResponse != null) {
            mapList = new HashMap<>();
            List<SupportAreasResponse.Province> provinceList = supportAreasResponse.getREC();
            if (provinceList.size() > 0) {
                for (SupportAreasResponse.Province provinceBean : provinceList) {
                    mapList.put(provinceBean.getAREA_NAME(), provinceBean);
                }
            }
        }

    }


    /**
     * Shows the loading dialog on subscribe. Each area response fills mapList and then starts
     * location. An error goes through success(...) with the wrapped error and location is never
     * requested.
     */
    private void querySupportAreas() {
        ApiRequestParam para = new ApiRequestParam();
        para.addHeader("SESSIONID", SharePreStore.get(context, "tempSessionId"));

        NetworkData.supportAreas(para, new Observer<SupportAreasResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
                showLoadingDialog();

            }

            @Override
            public void onNext(SupportAreasResponse o) {
                SupportAreasResponseDto supportAreasResponse = new SupportAreasResponseDto();
                supportAreasResponse.setHeader(HttpCompatibleInterfaceTools.getCorrectResponseHeader());
                supportAreasResponse.setData(o);
                supportAreasResponseIntoMapList(o);
                initLocation();
            }

            @Override
            public void onError(Throwable e) {
                cancelLoadingDialog();
                success(HttpCompatibleInterfaceTools.wrapErrorResponse(e));

            }

            @Override
            public void onComplete() {
                cancelLoadingDialog();

            }
        });
    }


}
