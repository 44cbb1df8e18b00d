/*
 * Runs the login screen, which offers five routes: an account login with a phone number or email
 * and password, a household-number login tied to a chosen province, an SMS-code quick login, a
 * fingerprint login, and a face login started through the event bus. Input is checked locally and
 * the password is encrypted through EncryptViewPWD. Requests then go through the ILoginPre
 * presenter, and its answers come back through the ILoginView callbacks implemented here. Each
 * answer is copied into the shared `paras` Bundle, which later steps read and pass on to follow-up
 * screens. A successful login stores the session and user ids in SharePreStore, then closes the
 * screen or moves to a follow-up screen. The fields commonLogin, loginflag and
 * flagLoginDirectOrJudgeWhetherCanLoginOrNot decide which verification rows are visible and which
 * request the login button sends.
 */
package cn.com.zalnevex.pay.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.fingerprint.FingerprintManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import cn.zalreria.iprotect.service.CKeyBoardFinishCallBack;
import cn.zalreria.iprotect.view.CEditTextView;
import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.forgetpassword.ForgetHouseholdPassword;
import cn.com.zalnevex.pay.activity.guide.household.login.HouseholdBoundReviseQueryPWDActivity;
import cn.com.zalnevex.pay.activity.guide.household.login.HouseholdRelatePhoneActivity;
import cn.com.zalnevex.pay.activity.guide.merge.GuideWithCentreActivity;
import cn.com.zalnevex.pay.activity.guide.merge.GuideWithOtherActivity;
import cn.com.zalnevex.pay.activity.guide.merge.binding.ChooseEcProvinceActivity;
import cn.com.zalnevex.pay.activity.guide.merge.login.LoginIdentityVerifyActivity;
import cn.com.zalnevex.pay.activity.register.RegistInputPhoneActivity;
import cn.com.zalnevex.pay.activity.register.RegisterInputPhoneActivity;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.base.ElectricPayApplication;
import cn.com.zalnevex.pay.business.account.bean.request.GetRandomRequest;
import cn.com.zalnevex.pay.business.account.bean.response.CheckLoginPowerResponse;
import cn.com.zalnevex.pay.business.account.bean.response.CommonLoginDto;
import cn.com.zalnevex.pay.business.account.bean.response.CommonLoginResponse;
import cn.com.zalnevex.pay.business.account.bean.response.GetRandomResponse;
import cn.com.zalnevex.pay.business.account.bean.response.LoginByMessageResponse;
import cn.com.zalnevex.pay.business.account.bean.response.QrprovinceResponse;
import cn.com.zalnevex.pay.business.account.bean.response.SendMessageForLoginResponse;
import cn.com.zalnevex.pay.business.account.bean.response.SendPhoneCodeResponse;
import cn.com.zalnevex.pay.business.account.bean.response.SendPowerSmsResponse;
import cn.com.zalnevex.pay.business.account.bean.response.UniLoginResponse;
import cn.com.zalnevex.pay.business.account.biz.ILoginBiz;
import cn.com.zalnevex.pay.business.account.biz.IPwdBiz;
import cn.com.zalnevex.pay.business.account.presentor.ILoginPre;
import cn.com.zalnevex.pay.business.account.view.ILoginView;
import cn.com.zalnevex.pay.business.certificationphone.CertificationPhoneActivity;
import cn.com.zalnevex.pay.business.fingerdevices.FingerDevicesContact;
import cn.com.zalnevex.pay.business.lifepay.elec.EleFirstActivity;
import cn.com.zalnevex.pay.dialog.FingerAuthDialog;
import cn.com.zalnevex.pay.dialog.PrompfDialog;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.keyboard.EncryptViewPWD;
import cn.com.zalnevex.pay.moudle.push.NotificationUtils;
import cn.com.zalnevex.pay.moudle.setings.SetingUtils;
import cn.com.zalnevex.pay.moudle.setings.safe.swipface.FaceFileUtils;
import cn.com.zalnevex.pay.moudle.user.login.SwipFaceLoginResponse;
import cn.com.zalnevex.pay.moudle.user.login.SwipFaceLoginResultModel;
import cn.com.zalnevex.pay.moudle.utils.DispatchActivityUtils;
import cn.com.zalnevex.pay.network.event.ApiRequest;
import cn.com.zalnevex.pay.sdk.EPayUtils;
import cn.com.zalnevex.pay.thirdparty.ThirdPartyManager;
import cn.com.zalnevex.pay.utils.Atbash;
import cn.com.zalnevex.pay.utils.AtbashAndBas64cryptor;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.CryptoObjectHelper;
import cn.com.zalnevex.pay.utils.FingerprintUiHelper;
import cn.com.zalnevex.pay.utils.GetTokenUtil;
import cn.com.zalnevex.pay.utils.PromptDialog;
import cn.com.zalnevex.pay.utils.ResourceUtils;
import cn.com.zalnevex.pay.utils.ResultCodeManage;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SecurityUtils;
import cn.com.zalnevex.pay.utils.ServerConfig;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.StringBase64;
import cn.com.zalnevex.pay.utils.StringUtils;
import cn.com.zalnevex.pay.utils.elebus.EleBusUtils;
import cn.com.zalnevex.pay.utils.elebus.EleEvent;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;
import cn.com.zalnevex.pay.utils.sensorsDataManual;
import cn.com.zalnevex.pay.utils.upload.UploadHelper;
import cn.com.zalnevex.pay.view.CountDownButton;
import cn.com.zalnevex.pay.view.VerifyCode;
import cn.com.zalnevex.pay.view.WidgetEditText;
import cn.com.zalnevex.pay.view.tablayout.CommonTabLayout;
import cn.com.zalnevex.pay.view.tablayout.TabEntity;
import cn.com.zalnevex.pay.view.tablayout.listener.CustomTabEntity;
import cn.com.zalnevex.pay.view.tablayout.listener.OnTabSelectListener;

import com.dx.mobile.captcha.DXCaptchaEvent;
import com.dx.mobile.captcha.DXCaptchaListener;
import com.dx.mobile.risk.DXRisk;
import com.zalnevex.core.utils.android.OnClickUtil;
import com.zalnevex.core.utils.android.SharePreferenceStorageService;
import com.zalnevex.core.utils.java.GsonUtils;
import com.zalnevex.core.utils.log.LogUtils;
import com.zalnevex.networkcomponent.ApiRequestParam;
import com.zalnevex.networkcomponent.ApiUploadProgressCallBack;
import com.zalnevex.views.library.dialog.CaptchaDialog;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.mvp.bean.ResponseHeader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import htjc.pay.base.permission.PermissionUtil;
import htjc.pay.base.permission.callback.PermissionResultCallBack;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class LoginActivity extends BaseActivity implements View.OnClickListener,
        ILoginView, FingerprintUiHelper.Callback , VerifyCode.OnRefreshCodeListener {

    /**
     * Login button; the secure keyboard's finish callback also calls performClick on it, so
     * finishing password entry follows the same path as tapping it.
     */
    private Button btn_login;
    /**
     * True while the first tab (account login) is selected and false for household-number login.
     * It is set from the tab position and read by switchLoginMode, onClick, checkInput,
     * userWatcher and onActivityResult.
     */
    private boolean commonLogin = true;
    /**
     * Captured in initView before switchLoginMode first runs, so that the account mode can restore
     * the field's original type after household mode has installed a digits-only key listener.
     */
    private int accountInputType;// 帐号输入框初始输入类型
    // 密码加密框
    private CEditTextView CEditTextView;
    private WidgetEditText loginAccount;
    private WidgetEditText loginPassword;
    private TextView tv_switch;
    private TextView tv_province;
    private boolean hasFocus = true;// 帐号输入框是否有焦点
    private TextView tv_account_tip;
    private LinearLayout lin_login_yuyin;
    private TextView tv_login_yuyin;
    private LinearLayout ll_login_msg;//短信登录布局
    private LinearLayout ll_login_phone;//手机号登录布局
    private LinearLayout ll_register_password;//忘记密码，立即注册页面

    private TextView tv_login_msg;//短信验证码登录方式切换按钮
    private TextView tv_login_register;//立即注册按钮
    private TextView tv_login_forgetpwd;//忘记密码按钮
    private WidgetEditText widget_phone_num;//手机号模块
    private WidgetEditText widget_msg_check;//短信验证模块




    /**
     * Fingerprint helper callback; it is left empty, so helper errors cause no reaction in this
     * activity.
     */
    @Override
    public void onAuthError() {

    }

    @Override
    public void onAuthFailed() {

    }

    /**
     * Presenter built in onCreate with this activity as its view; every login and SMS request goes
     * through it and its result returns through the matching ILoginView callback below.
     */
    ILoginPre iLoginPre;

    /**
     * Row view holder stored in each row's tag so that recycled rows skip findViewById.
     */
    private static class Holder {
        TextView textView;
    }

    /**
     * Adapter for the province list in the popup; each row shows the province's AREA_NAME.
     */
    private static class PopupAdapter extends BaseAdapter {
        public PopupAdapter(List<QrprovinceResponse.Province> data) {
            this.data = data;
        }

        List<QrprovinceResponse.Province> data;

        @Override
        public int getCount() {
            // A null list counts as zero rows, so the ListView never calls getItem on it.
            return data == null ? 0 : data.size();
        }

        @Override
        public Object getItem(int i) {
            return data == null ? null : data.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Every row reports id 0; the click handler goes by position through getItemAtPosition
            // instead.
            return 0;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            Holder holder;
            // Inflates and tags a new row only when the ListView has no recycled view to reuse.
            if (convertView == null) {
                convertView = View.inflate(viewGroup.getContext(), R.layout.item_textview, null);
                holder = new Holder();
                holder.textView = convertView.findViewById(R.id.item_textView);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            QrprovinceResponse.Province item = (QrprovinceResponse.Province) getItem(i);
            holder.textView.setText(item.getAREA_NAME());
            return convertView;
        }
    }

    /**
     * 分配地址的省份
     * @param data
     */
    @Override
    public void qrprovinceResult(QrprovinceResponse data, ResponseHeader header) {
        // Makes the address switch clickable again before checking the outcome, so a failed lookup
        // does not leave it unusable.
        tv_switch.setClickable(true);
        String statusCode = header.getRepcd();
        String statusMsg = header.getRepmsg();
        // "MCA00000" is the success code used throughout this class; only then is the REC list
        // shown. Any other code shows the generic network toast, and the server message is not
        // displayed.
        if ("MCA00000".equals(statusCode)) {
            showPopupWindow(data.getREC());
        } else {
            showSystemToast(getContext().getString(R.string.network_not_work));
        }
    }

    /**
     * The answer arrives asynchronously in qrprovinceResult, which opens the province popup.
     */
    private void queryLocation() {
        iLoginPre.qprovince2();
    }

    private void showPopupWindow(List<QrprovinceResponse.Province> data) {
        // The popup fills the screen and is focusable. It gets a background drawable, which older
        // Android versions need before a PopupWindow reacts to outside touches and the back key.
        View parent = LayoutInflater.from(LoginActivity.this).inflate(R.layout.pop_login_province, null);
        final PopupWindow popWindows = new PopupWindow(parent, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        popWindows.setFocusable(true);
        popWindows.setBackgroundDrawable(new BitmapDrawable());
        popWindows.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        // Tapping the dimmed background or the close icon dismisses the popup without changing the
        // selected province.
        parent.findViewById(R.id.ly_pop_login_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindows.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        View img_close = parent.findViewById(R.id.img_close);
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindows.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        ListView listView = parent.findViewById(R.id.listView_pop_login_province_window);
        PopupAdapter popupAdapter = new PopupAdapter(data);
        listView.setAdapter(popupAdapter);
        // Choosing a row shows its name and stores its AREA_CODE as tv_province's tag.
        // whetherYouCanLogin, UniLogin and sendCode2 later read that tag as the province code.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                QrprovinceResponse.Province item = (QrprovinceResponse.Province) adapterView.getItemAtPosition(i);
                tv_province.setText(item.getAREA_NAME());
                tv_province.setTag(item.getAREA_CODE());
                popWindows.dismiss();
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The presenter is created before setContentView and initView, so that view callbacks can
        // use it. The activity is added to ActivityList before the cleanup below runs.
        super.onCreate(savedInstanceState);
        iLoginPre = new ILoginPre(this);
        setContentView(R.layout.activity_uni_login);
        ActivityList.activityList.add(this);

        // Posting to the decor view delays the cleanup until after onCreate returns. Then every
        // activity in ActivityList except this class is removed.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                // 关闭除LoginActivity外的所有activity
                ActivityList.removeAllOutThis(LoginActivity.class);
            }
        });
        // Order matters: initData prepares paras, initView finds the views and applies the first
        // login mode, and initChangeWayViews uses lyt_sms_check and ly_login_random, which
        // initView has already assigned.
        initData();
        initView();
        initChangeWayViews();
        // Clearing notifications can fail; the exception is only printed so that the login screen
        // still opens.
        try {
            NotificationUtils.cancelAll(ElectricPayApplication.getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A stored session id means a login has already succeeded, for example through a screen
        // started from here, so returning to this screen closes it at once.
        if(!TextUtils.isEmpty(SharePreStore.get(context, "tempSessionId")))
            finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private static final String DIALOG_FRAGMENT_TAG = "fingerFragment";

    private void initData() {

        // paras is the shared Bundle into which every server result is filled and which is handed
        // to follow-up screens; it is created here if the base class has not provided one.
        if (paras == null)
            paras = new Bundle();
        // Stores the current FLAG value (initially "0") under the INWXFLAG key.
        SharePreStore.save(context, "INWXFLAG", FLAG);
        Intent intent = getIntent();
        if (intent != null) {
            // The "logout" extra marks a manual logout; when it is true, showFingerPrint returns
            // without offering fingerprint login.
            isLogout = intent.getBooleanExtra("logout", false);
        }
    }

    private void initView() {
        // Tab 0 is the account login and tab 1 is the household-number login; onTabSelect maps
        // position 0 to commonLogin = true.
        CommonTabLayout tbLogins = findViewById(R.id.tl_login);
        ArrayList<CustomTabEntity> tabList = new ArrayList<>();
        tabList.add(new TabEntity(getString(R.string.label_comm_login), 0, 0));
        tabList.add(new TabEntity(getString(R.string.label_acco_login), 0, 0));
        tbLogins.setTabData(tabList);
        tbLogins.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Switching tabs clears both the plain password text and the encrypted password
                // view, so a password typed for one mode is never sent in the other.
                commonLogin = position == 0;
                switchLoginMode();
                loginPassword.getEdit().setText("");
                loginPassword.clearEncryptEdit();
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        // The SMS verification row starts hidden. It is shown when the server asks for a code
        // (MCA00003) or when the household check returns LOGINFLAG "1".
        lyt_sms_check = findViewById(R.id.ly_login_twovalidation);
        lyt_sms_check.setVisibility(View.GONE);
        smsButton = findViewById(R.id.tv_login_twovalidation);
        // Default SMS button action: the graphic code must pass checkSendCode before sendCode("1",
        // true, validatecode) runs. whetherYouCanLoginResult, commLoginResult and
        // commLoginResultFailed later replace this listener.
        smsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkSendCode()) {
                    sendCode("1", true, validatecode);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        smsCode = (EditText) findViewById(R.id.et_login_twovalidation);
        tv_province = (TextView) findViewById(R.id.tv_login_province);//用电地址
        tv_switch = (TextView) findViewById(R.id.tv_login_switch);//切换用电地址
        loginAccount = (WidgetEditText) findViewById(R.id.widget_login_account);//用户帐号
        loginAccount.getEdit().setTextSize(15);
        loginPassword = (WidgetEditText) findViewById(R.id.widget_login_password);//输入密码
        loginPassword.getEdit().setTextSize(15);
        CEditTextView = loginPassword.getEncryptEdit();
        btn_login = findViewById(R.id.btn_login_confirm);//登录按钮

        findViewById(R.id.tv_login_msg).setOnClickListener(this);//短信验证码快速登录按钮
        findViewById(R.id.tv_login_register).setOnClickListener(this);//立即注册
        findViewById(R.id.tv_login_forgetpwd).setOnClickListener(this);//忘记密码
        findViewById(R.id.tv_household_forgetpwd).setOnClickListener(this);//忘记密码
        findViewById(R.id.iv_login_close).setOnClickListener(this);//取消登录
        findViewById(R.id.temp_bottom).setOnClickListener(this);//电话服务
        tv_switch.setOnClickListener(this);//切换用电地址点击事件
        btn_login.setOnClickListener(this);//登录按钮

        // When the secure keyboard reports it is finished, the login button is clicked, so
        // entering the password and pressing finish logs in directly.
        loginPassword.initEncryptView(new CKeyBoardFinishCallBack() {
            @Override
            public boolean onFinish() {
                btn_login.performClick();
                return true;
            }
        });

        tv_account_tip = findViewById(R.id.tv_account_tip);//客户号提示
        lin_login_yuyin = findViewById(R.id.lin_login_yuyin);//语音校验码
        tv_login_yuyin = findViewById(R.id.tv_login_yuyin);//点击接听语音电话
        findViewById(R.id.iv_weixin_login).setOnClickListener(this);//微信登录
        ly_login_random = findViewById(R.id.ly_login_random);
        ly_login_random.setVisibility(View.GONE);
        ac_binding_add_tv = findViewById(R.id.ac_binding_add_tv);
        et_login_random = findViewById(R.id.et_login_random);
        verifyCode = findViewById(R.id.ac_binding_add_verifycode);
        //短信快速登录，立即注册，手机号登录，忘记密码
        ll_login_phone = findViewById(R.id.ll_login_phone);
        ll_register_password = findViewById(R.id.ll_register_password);
        //短信快速登录页面
        ll_login_msg = findViewById(R.id.ll_login_msg);
        widget_phone_num = findViewById(R.id.widget_phone_num);//短信快速登录手机号
        widget_msg_check = findViewById(R.id.widget_msg_check);//短信快速登录验证码
        tv_send_msg = findViewById(R.id.tv_send_msg);//短信发送验证码
        tv_send_msg.setOnClickListener(this);
        tv_login_msg = findViewById(R.id.tv_login_msg);//快速短信登录方式
        tv_login_register = findViewById(R.id.tv_login_register);
        tv_login_forgetpwd = findViewById(R.id.tv_login_forgetpwd);
        ((VerifyCode) verifyCode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!OnClickUtil.isFastDoubleClick(400)) {
                    getRandom();
                    sensorsDataManual.GetCode("pic", "Login");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Must be read before switchLoginMode, which may change the input type for household mode.
        accountInputType = loginAccount.getEdit().getInputType();
        switchLoginMode();
    }


    /**
     * 根据登录方式（通用登录或户号登录）刷新界面
     */
    private void switchLoginMode() {
        // Account mode: hides the verification rows and the province row, shows the register
        // links, attaches userWatcher, and limits the password to 20 characters and the account to
        // 40. It also restores the original account input type.
        if (commonLogin) {
            lyt_sms_check.setVisibility(View.GONE);
            lin_login_yuyin.setVisibility(View.GONE);
            ly_login_random.setVisibility(View.GONE);

            findViewById(R.id.lyt_register).setVisibility(View.VISIBLE);
            findViewById(R.id.ly_login_province).setVisibility(View.GONE);
            loginAccount.getLeftIcon().setImageResource(R.drawable.icon_login_phone);
            loginAccount.getEdit().setHint("请输入手机号\\邮箱");

            // userWatcher is added each time this branch runs and is never removed. It therefore
            // keeps firing after a switch to household mode, where it takes its else branch.
            loginAccount.getEdit().addTextChangedListener(userWatcher);
            loginAccount.updateDropListData("KEY_PHONE");

            loginPassword.getLeftIcon().setImageResource(R.drawable.icon_login_pwd);
            loginPassword.getEdit().setHint("请输入登录密码");

            loginPassword.getEdit().setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
            findViewById(R.id.tv_household_forgetpwd).setVisibility(View.GONE);
            loginAccount.getEdit().setOnFocusChangeListener(null);
            tv_account_tip.setVisibility(View.GONE);
            loginAccount.getRightMost().setVisibility(View.GONE);
            // Restores the input type captured in initView, which replaces the digits-only key
            // listener set in household mode.
            loginAccount.getEdit().setInputType(accountInputType);
            loginAccount.getEdit().setFilters(new InputFilter[]{new InputFilter.LengthFilter(40)});
        } else {
            // Household mode: shows the province row and the household forgot-password link, loads
            // the KEY_ACCOUNT history, moves focus to the account field and limits it to 16
            // characters of digits and '.'.
            lyt_sms_check.setVisibility(View.GONE);
            lin_login_yuyin.setVisibility(View.GONE);
            ly_login_random.setVisibility(View.GONE);


            findViewById(R.id.lyt_register).setVisibility(View.GONE);
            findViewById(R.id.ly_login_province).setVisibility(View.VISIBLE);
            loginAccount.getLeftIcon().setImageResource(R.drawable.icon_unite_login_account);
            loginAccount.getEdit().setHint("请输入用电户号");

            loginAccount.updateDropListData("KEY_ACCOUNT");

            loginPassword.getLeftIcon().setImageResource(R.drawable.icon_login_pwd);
            loginPassword.getEdit().setHint("请输入查询密码");

            // The account field is made focusable and given focus so the user can type the
            // household number straight away after switching tabs.
            loginAccount.getEdit().setFocusable(true);
            loginAccount.getEdit().setFocusableInTouchMode(true);
            loginAccount.getEdit().requestFocus();
            loginAccount.requestFocusFromTouch();
            findViewById(R.id.tv_household_forgetpwd).setVisibility(View.VISIBLE);
            loginAccount.getRightMost().setVisibility(View.VISIBLE);
            // The right-most icon becomes active only in household mode, where it opens a prompt
            // about the household number.
            loginAccount.getRightMost().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new PromptDialog().showHouseholdPrompt(context);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            tv_account_tip.setVisibility(View.VISIBLE);
            loginAccount.getEdit().setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
            loginAccount.getEdit().setKeyListener(DigitsKeyListener.getInstance("0123456789."));
        }
    }

    @Override
    public void whetherYouCanLoginResult(CheckLoginPowerResponse data) {
        // 将返回的数据填充到bundle
        data.fillBundle(paras);
        // loginflag decides the household path. "0" means no SMS code is needed, so login proceeds
        // at once with pwdResult, the password encrypted at the earlier tap. "1" shows the SMS row
        // and clears the flag, so the next tap calls UniLogin directly with the SMS code. Any
        // other value changes nothing.
        loginflag = StringUtils.check(paras.getString("LOGINFLAG"));
        if (loginflag.equals("0")) {
            flagLoginDirectOrJudgeWhetherCanLoginOrNot = true;
            lyt_sms_check.setVisibility(View.GONE);
            lin_login_yuyin.setVisibility(View.GONE);
            ly_login_random.setVisibility(View.GONE);
            // UniLogin sends a null SMS code while loginflag is "0".
            UniLogin(pwdResult);
        } else if (loginflag.equals("1")) {
            flagLoginDirectOrJudgeWhetherCanLoginOrNot = false;
            lyt_sms_check.setVisibility(View.VISIBLE);
            ly_login_random.setVisibility(View.GONE);
            // 只给用电户号登录点击事件
            smsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendCode2();
                    smsCode.setText("");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     * A province tag of "32" only shows a toast and sends nothing. Otherwise the tag and the
     * account text go to the presenter, and the answer arrives in whetherYouCanLoginResult. The
     * tag must already hold a province code from the popup or onActivityResult.
     */
    private void whetherYouCanLogin() {
        if ("32".equals((String) tv_province.getTag())) {
            alertToast(R.string.tip_hold_login_js);
        } else {
            iLoginPre.whetherYouCanLogin2(tv_province.getTag().toString(),loginAccount.getText().toString());
        }
    }

    @Override
    public void onClick(View view) {
        // One listener serves all registered views; every click, whichever branch runs, ends with
        // the analytics call after the switch.
        switch (view.getId()) {

            case R.id.iv_weixin_login:
                ThirdPartyManager.Holder.getInstance().WXLogin(this);
                sensorsDataManual.ClickLogin("FirstPage","","weChat");
                break;
            // The switch-login-mode link starts the fingerprint flow, which returns silently if
            // any of its preconditions fails.
            case R.id.tv_change:
                showFingerPrint();
                break;
            // 关闭登录界面
            case R.id.iv_login_close:
                LoginActivity.this.finish();
                break;
            // 点击电话服务后
            case R.id.temp_bottom:
                makePhoneCall();
                break;
            // Passes the typed household number as POWER_USER_ID to the household
            // password-recovery screen (request 9998). In SDK mode this screen then closes.
            case R.id.tv_household_forgetpwd://忘记密码
                paras.putString("POWER_USER_ID", loginAccount.getText().toString());
                invokeActivity(ForgetHouseholdPassword.class,null, paras, 9998);
                if (EPayUtils.isSdkOp())
                    finish();
                break;
            // Reuses the phone-input screen in FINDPWD mode (request 16) for account password
            // recovery; in SDK mode this screen then closes.
            case R.id.tv_login_forgetpwd://忘记密码
                // 切换到注册页面
                paras.putString("MODE", "FINDPWD");//找回密码
                invokeActivity(RegisterInputPhoneActivity.class, null, paras, 16);
                if (EPayUtils.isSdkOp()){
                    finish();
                }
                break;

            case R.id.btn_login_confirm://进行快速短信登录验证码的方法里面进行区分是否输完手机号和验证码(短信快速登录)
                // The SMS-login panel is used when it is visible and the phone panel is hidden;
                // otherwise the password path runs. login_method is set to "message" even when
                // checkMsgInput fails.
                if(ll_login_msg.getVisibility()==View.VISIBLE&&ll_login_phone.getVisibility()==View.GONE){

                    if (checkMsgInput()){
                        iLoginPre.loginByMessage2(widget_phone_num.getText().trim(), widget_msg_check.getText().trim());
                    }
                    login_method = "message";
                // 判断是否已输完账号，密码
                } else if (checkInput()) {
                    // 点击登录按钮时输入密码后的接口回调,加密后调用登录操作
                    new EncryptViewPWD(this) {
                        @Override
                        public void encryptResult(Boolean isSuccess, String pwd, String randomMsg) {
                            if (isSuccess) {
                                /**通用用户登录，用账号和密码登录**/
                                if (commonLogin) {
                                    commLogin(pwd, "", "");
                                } else {
                                    /**户号登录，用用电户号和查询密码登录**/
                                    if (!commonLogin) {
                                        // Keeps the encrypted password so that
                                        // whetherYouCanLoginResult can continue with UniLogin
                                        // without asking the user again.
                                        pwdResult = pwd;
                                        if(!flagLoginDirectOrJudgeWhetherCanLoginOrNot) {
                                            /**已查询过是否可以登录，直接登录**/
                                            UniLogin(pwd);
                                            login_method = "phoneNumber";
                                        }else{
                                            /**先查询是否可以登录**/
                                            whetherYouCanLogin();
                                            login_method = "userId";
                                            province = tv_province.getText().toString();
                                        }
                                    }
                                }
                            }
                        }
                    }.startEncrypt(CEditTextView);
                }
                // Analytics uses the province and login_method fields as they stand now; they are
                // only updated in the branches above, so they may still hold values from an
                // earlier click.
                sensorsDataManual.ClickLogin("FirstPage",province,login_method);
                break;
            case R.id.temp_right:
                finish();
                break;
            // Hides the extra login-options panel.
            case R.id.tv_cancel:
                rl_more_login.setVisibility(View.GONE);
                break;
            // Clears the account and both password stores, hides the keyboard, and opens the
            // province chooser. The choice comes back in onActivityResult under
            // CHOOSE_EC_PROVINCE_REQUEST.
            case R.id.tv_login_switch:
                // 切换用电地址
                loginAccount.getEdit().setText("");
                loginPassword.getEdit().setText("");
                loginPassword.clearEncryptEdit();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

                paras.putString("EXTRA_TYPE", "EleFirstActivity");
                invokeActivity(ChooseEcProvinceActivity.class, "", paras, ResultCodeManage.CHOOSE_EC_PROVINCE_REQUEST);
                break;
            case R.id.tv_send_msg://短信快速登录按钮
                // Only length is checked: exactly 11 characters are required. An empty field and,
                // say, a 7-digit entry get different toasts. The analytics event fires whether or
                // not a code was requested.
                if (widget_phone_num.getText().length() != 11){
                    if (widget_phone_num.getText().length()==0){
                        alertToast("请输入手机号码");
                    }else{
                        alertToast("请输入正确的手机号码");
                    }
                } else {
                    iLoginPre.sendMessageForLogin2(widget_phone_num.getText().trim());
                }
                sensorsDataManual.GetCode("msg","Login");
                break;//短信快速登录按钮
            // The registration screen is started with request 90; a resultCode of 91 then carries
            // INPUT_PHONE_NUM back, as handled in onActivityResult.
            case R.id.tv_login_register:
                // 进入注册页面
                DispatchActivityUtils.launchForResult(this, RegistInputPhoneActivity.class, 90);
                if (EPayUtils.isSdkOp()){
                    finish();
                }
                sensorsDataManual.ClickResign("LoginActivity");
                break;
            case R.id.tv_login_msg://短信快速登录
                // Toggles between the SMS panel and the account-password panel and relabels the
                // link. The login button picks its path from these same visibilities.
                if(ll_login_msg.getVisibility()==View.GONE){
                    ll_login_msg.setVisibility(View.VISIBLE);
                    ll_login_phone.setVisibility(View.GONE);
                    tv_login_msg.setText("用账号密码登录");
                    ll_register_password.setVisibility(View.GONE);
                }else {
                    ll_login_msg.setVisibility(View.GONE);
                    ll_login_phone.setVisibility(View.VISIBLE);
                    tv_login_msg.setText("短信验证码登录");
                    ll_register_password.setVisibility(View.VISIBLE);
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Plain text of the current graphic code, decoded in getRandom and compared in checkSendCode.
     */
    private String resultCode;
    private String pwdResult;// 密码加密后的值
    /**
     * userWatcher resets this to true in household mode whenever the account text changes, so a
     * new household number is always checked again first.
     */
    private boolean flagLoginDirectOrJudgeWhetherCanLoginOrNot = true;//登录前是否走户号查询登录：true为先查询是否可以登录，false为直接登录
    /**
     * Holds the LOGINFLAG from the last household check; while it is "0", UniLogin sends no SMS
     * code.
     */
    private String loginflag = "0";

    private void UniLogin(String pwdResult) {
        // Same "32" guard as whetherYouCanLogin. The SMS code is sent only when loginflag is not
        // "0", and the last argument is always empty here.
        if ("32".equals((String) tv_province.getTag())) {
            alertToast(R.string.tip_hold_login_js);
        } else {
            iLoginPre.uniLogin2(loginflag.equals("0") ? null : smsCode.getText().toString(),
                    tv_province.getTag().toString(), loginAccount.getText(), pwdResult, "");

        }
    }

    /** 用电户号登录结果 **/
    @Override
    public void uniLoginResult(UniLoginResponse data, ResponseHeader header) {
        // 将返回的数据填充到bundle
        data.fillBundle(paras);
        // Household login result, with paras already filled. On success the SDK mode returns
        // early. Otherwise the required fields are checked and the flow branches on
        // POWER_BIND_FLAG. "MCA00001" shows the server message, "MCA00006" opens identity
        // verification, and any other code shows the generic network toast.
        String statusCode = header.getRepcd();
        String statusMsg = header.getRepmsg();
        if ("MCA00000".equals(statusCode)) {// 返回"MCA00000"表示成功

            // In SDK mode the session and phone number are taken straight from the response, the
            // sdkEventReOrder event is posted and the screen closes. None of the field checks
            // below run.
            if (EPayUtils.isSdkOp()){
                SharePreStore.save(context, "tempSessionId", data.getSESSIONID());
                SharePreStore.save(context, "tempUserId", data.getMBLNO());
                if (EPayUtils.isSdkOp())
                    EleBusUtils.getInstance().post(new EleEvent.SdkPayEventModel("sdkEventReOrder"));
                finish();
                return;
            }

            // 获取户号
            String powerUserId = StringUtils.check(paras.getString("POWER_USER_ID"));
            // 从服务器返回后获取户号姓名
            String powerUserName = StringUtils.check(paras.getString("POWER_USER_NAME"));
            // 从服务器返回后获取户号地址
            String powerUserAddress = StringUtils.check(paras.getString("POWER_USER_ADDRESS"));
            // 从服务器返回后获取是否绑定手机号标志 0:未绑定手机号; 1:绑定手机号;
            power_bind_flag = StringUtils.check(paras.getString("POWER_BIND_FLAG"));
            // 从服务器返回后获取是否修改过默认查询密码 1:已修改 0:未修改
            String defaultPwFlag = StringUtils.check(paras.getString("DEFAULT_PW_FLAG"));
            // Five fields are required; if any is empty after StringUtils.check, only an error
            // toast is shown and nothing is stored.
            if (powerUserId.equals("") || powerUserName.equals("") || powerUserAddress.equals("") || power_bind_flag.equals("") || defaultPwFlag.equals("")) {
                showSystemToast(getContext().getString(R.string.server_field_error));
            } else {
                /**1.如果已经绑定过手机号码
                 *
                 * 跳转至首页
                 * **/
                if (power_bind_flag.equals("1")) {// 如果已经绑定过手机号码
                    // 从服务器返回后获取登录密码标志
                    String logPwdFlag = StringUtils.check(paras.getString("LOGPWD_FLAG"));
                    // 从服务器返回后获取sessionId
                    String sessionId = StringUtils.check(paras.getString("SESSIONID"));
                    // 从服务器返回后获取账号
                    String mblno = StringUtils.check(paras.getString("MBLNO"));
                    String userId = StringUtils.check(paras.getString("USERID"));
                    String useridMd5 = StringUtils.check(paras.getString("USERIDMD5"));
                    // A bound account needs all five session fields. If any is empty the method
                    // returns early, so no login event is posted and the account history is not
                    // saved.
                    if (logPwdFlag.equals("") || sessionId.equals("") || mblno.equals("") || userId.equals("") || useridMd5.equals("")) {
                        showSystemToast(getContext().getString(R.string.server_field_error));
                        return;
                    } else {
                        // The session and user ids are stored before navigating, since later
                        // screens and onResume read tempSessionId.
                        SharePreStore.save(context, "tempSessionId", paras.getString("SESSIONID"));
                        SharePreStore.save(context, "tempUserId", paras.getString("MBLNO"));
                        SharePreStore.save(getApplicationContext(), "USERID", paras.getString("USERID"));
                        SharePreStore.save(getApplicationContext(), "USERIDMD5", paras.getString("USERIDMD5"));

                        // DEFAULT_PW_FLAG "1" goes straight to the main screen, while "0" first
                        // offers to change the default query password. With any other value
                        // nothing navigates, but the login event below is still posted.
                        if (defaultPwFlag.equals("1")) {//0：未修改；1：已修改，直接登录
                            goNext(Main2Activity.class, paras, true);
                        } else if (defaultPwFlag.equals("0")) {
                            showHouseholdRevisePWDPrompt(context);
                        }
                    }
                    // Posted across processes once a bound household login has been stored,
                    // including when the password prompt is shown.
                    LiveEventBus.get(EleEvent.LOGINEVENT).postAcrossProcess(new EleEvent.LoginCallbackEvent(true));

                }
                /**2.如果没有绑定过手机号码
                 *
                 * 跳转至HouseholdRelatePhoneActivity
                 * **/
                else if (power_bind_flag.equals("0")) {// 未绑定手机号
                    // 从服务器返回后获取密码加密随机数
                    String radomSeq = StringUtils.check(paras.getString("RADOMSEQ"));
                    // An unbound account continues to the phone-binding screen, which needs
                    // RADOMSEQ and AREA_CODE in paras; either one missing ends with an error
                    // toast.
                    String areaCode = StringUtils.check(paras.getString("AREA_CODE"));
                    if (radomSeq.equals("") || areaCode.equals("")) {
                        showSystemToast(getContext().getString(R.string.server_field_error));
                        return;
                    } else {
                        goNext(HouseholdRelatePhoneActivity.class, paras, false);
                    }
                }
                // Saves the entered account into the drop-down history; the same call with the
                // same argument is used after a successful account login.
                loginAccount.saveDropListData(5);
            }
        } else if("MCA00001".equals(statusCode))
        {
            showSystemToast(statusMsg);

        }else if ("MCA00006".equals(statusCode)){//需要身份验证
            // Identity verification needs the province code, so it is copied from the tag into
            // paras before LoginIdentityVerifyActivity opens.
            paras.putString("AREA_CODE",tv_province.getTag().toString());
            goNext(LoginIdentityVerifyActivity.class,paras, false);
        }
        else {
            showSystemToast(getContext().getString(R.string.network_not_work));
        }
    }

    /**
     * Set from POWER_BIND_FLAG in uniLoginResult: "1" means a phone is bound and "0" means it is
     * not.
     */
    private String power_bind_flag;// 获取是否绑定手机号标志 0:未绑定手机号; 1:绑定手机号;

    /**
     * 修改查询密码弹窗
     *
     * @param context
     */
    public void showHouseholdRevisePWDPrompt(Context context) {
        // Both buttons dismiss the dialog first. "Later" continues to the main screen with paras,
        // and "confirm" opens the screen for changing the query password.
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dg_household_prompt);
        dialog.show();

        TextView tvHouseholdPromptAfter = dialog.getWindow().findViewById(R.id.tv_household_prompt_after);
        tvHouseholdPromptAfter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                goNext(Main2Activity.class, paras, true);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        TextView tvHouseholdPromptContinue = dialog.getWindow().findViewById(R.id.tv_household_prompt_confirm);
        tvHouseholdPromptContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                goNext(HouseholdBoundReviseQueryPWDActivity.class,paras,false);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    public void commLoginResult(CommonLoginResponse data, ResponseHeader header) {
        // 将返回的数据填充到bundle
        data.fillBundle(paras);
        // Account login result, with paras already filled. Success branches on phone
        // authentication, "MCA00002" resets the session and restarts login, "MCA00003" asks for an
        // SMS or voice code, and any other code shows the server message.
        String statusCode = header.getRepcd();
        String statusMsg = header.getRepmsg();
        if ("MCA00000".equals(statusCode)) {// 登录成功
            // In SDK mode the session and phone number from the response are stored,
            // sdkEventReOrder is posted and the screen closes, skipping phone authentication.
            if (EPayUtils.isSdkOp()){
                SharePreStore.save(context, "tempSessionId", data.getSESSIONID());
                SharePreStore.save(context, "tempUserId", data.getMBLNO());
                if (EPayUtils.isSdkOp())
                    EleBusUtils.getInstance().post(new EleEvent.SdkPayEventModel("sdkEventReOrder"));
                finish();
                return;
            }
            // 是否认证手机号标识
            if ("1".equals(data.getMBL_AUTH_FLG()) && !TextUtils.isEmpty(data.getMBLNO())) {//已认证手机号
                // The phone is authenticated only when MBL_AUTH_FLG is "1" and MBLNO is not empty.
                // The empty argument keeps the MBLNO already filled into paras.
                getCommLoginResult("");
            } else {//没有认证手机号跳到认证界面
                // Unauthenticated phones go through CertificationPhoneActivity with the new
                // session id. Its LOGIN_CERTIFICATION_PHONE_SUCCESS result resumes the flow in
                // onActivityResult.
                Intent intent = new Intent(this, CertificationPhoneActivity.class);
                intent.putExtra("tempSessionId", data.getSESSIONID());
                startActivityForResult(intent, 1);
            }
        } else if ("MCA00002".equals(statusCode)) {// 会话超时
            // On session timeout the stored user and session are blanked and LoginActivity is
            // started again.
            showSystemToast("操作超时，请重新登录");
            // 将sessionId，账号清空
            SharePreStore.save(context, "tempUserId", "");
            SharePreStore.save(context, "tempSessionId", "");
            goNext(LoginActivity.class, true);
        } else if (statusCode.equals("MCA00003")) {// 需要短信校验码,平台短信校验码，支持通话播报
            // The server wants an extra code. The SMS row is shown, the graphic-code row stays
            // hidden, a graphic code is fetched anyway, and the SMS button is wired back to the
            // graphic-code check. A voice-code link is also shown.
            showSystemToast(statusMsg);
            lyt_sms_check.setVisibility(View.VISIBLE);
            ly_login_random.setVisibility(View.GONE);
            getRandom();
            smsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (checkSendCode()) {
                        sendCode("1", true, validatecode);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            lin_login_yuyin.setVisibility(View.VISIBLE);
            // 文字下方加下划线
            tv_login_yuyin.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            tv_login_yuyin.getPaint().setAntiAlias(true);// 抗锯齿
            // The voice link gets its listener only when OnClickUtil does not report a repeat
            // within 500 ms.
            if (!OnClickUtil.isFastDoubleClick(500)) {
                // Voice codes are offered only for phone-number accounts; an email account gets a
                // toast and the link stays without a listener.
                if (StringUtils.isMobileNO(loginAccount.getText().toString())) {
                    tv_login_yuyin.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // While smsButton is not clickable, a code was sent recently, so the
                            // voice code is refused. After confirmation sendCode("2", false, "")
                            // requests it without a graphic code.
                            if (!smsButton.isClickable()) {
                                alertToast("校验码一分钟内不能重复发送");
                            } else {
                                showCustomDialog(LoginActivity.this, "您将收到电话播报的语音校验码，请注意接听",
                                        "确认接听", "取消", "提示", new PrompfDialog.UpdateOnclickListener() {
                                            @Override
                                            public void BtnYesOnClickListener(View v) {
                                                sendCode("2", false, "");
                                            }

                                            @Override
                                            public void BtnCancleOnClickListener(View v) {

                                            }

                                            @Override
                                            public void dismiss() {

                                            }
                                        });
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }
                    });

                } else {
                    alertToast("请输入正确的手机号");
                }
            }
        } else {// 其他
            showSystemToast(statusMsg);
        }
    }

    @Override
    public void commLoginResultFailed(ApiResponse rdata) {
        // Same handling as the MCA00003 branch of commLoginResult, except that the graphic-code
        // row is made visible. Every other failure shows the server message.
        String statusCode = rdata.getHeader().getRepcd();
        String statusMsg = rdata.getHeader().getRepmsg();
        if (statusCode.equals("MCA00003")) {// 需要短信校验码,平台短信校验码，支持通话播报
            showSystemToast(statusMsg);
            lyt_sms_check.setVisibility(View.VISIBLE);
            ly_login_random.setVisibility(View.VISIBLE);
            getRandom();
            smsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (checkSendCode()) {
                        sendCode("1", true, validatecode);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            lin_login_yuyin.setVisibility(View.VISIBLE);
            // 文字下方加下划线
            tv_login_yuyin.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            tv_login_yuyin.getPaint().setAntiAlias(true);// 抗锯齿
            if (!OnClickUtil.isFastDoubleClick(500)) {
                if (StringUtils.isMobileNO(loginAccount.getText().toString())) {
                    tv_login_yuyin.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (!smsButton.isClickable()) {
                                alertToast("校验码一分钟内不能重复发送");
                            } else {
                                showCustomDialog(LoginActivity.this, "您将收到电话播报的语音校验码，请注意接听",
                                        "确认接听", "取消", "提示", new PrompfDialog.UpdateOnclickListener() {
                                            @Override
                                            public void BtnYesOnClickListener(View v) {
                                                sendCode("2", false, "");
                                            }

                                            @Override
                                            public void BtnCancleOnClickListener(View v) {

                                            }

                                            @Override
                                            public void dismiss() {

                                            }
                                        });
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }
                    });

                } else {
                    alertToast("请输入正确的手机号");
                }
            }
        } else {// 其他
            showSystemToast(statusMsg);
        }
    }

    /** 通用用户登录接口 */
    private void commLogin(String pwdResult, String loginType, String touchId) {
        // mUserId was set by checkInput just before encryption and is sent both as user id and as
        // account. The SMS code field is sent too; it is empty unless the verification row was
        // used.
        SharePreStore.save(context, "USRID", mUserId);
        iLoginPre.commLogin2(mUserId, mUserId, pwdResult, smsCode.getText().toString(), "", loginType, touchId);
    }

    @Override
    public void sendPhoneCodeResult(SendPhoneCodeResponse data, ResponseHeader header) {
        String statusCode = header.getRepcd();
        String statusMsg = header.getRepmsg();
        // On success the SMS button starts a 60-second countdown; voice-code requests are refused
        // while it is not clickable.
        if ("MCA00000".equals(statusCode)) {// 发送成功
            smsButton.start(60);
            showSystemToast("校验码发送成功，请在1分钟内输入");
        } else if ("MCA00002".equals(statusCode)) {// 会话超时
            showSystemToast("操作超时，请重新登录");
        } else {// 其他
            showSystemToast(statusMsg);
        }
    }

    // 用户登录发送校验码 发送成功之后要开始60秒倒计时
    private void sendCode(String tradeType, boolean checkVode, String validatecode) {
        // checkVode true sends type "21" with the checked graphic code, and false sends "99" with
        // none. Both use the stored tempSessionId and the typed account.
        if (checkVode) {
            iLoginPre.sendPhoneCode("21", loginAccount.getText().toString(),
                    SharePreStore.get(context, "tempSessionId"), tradeType, validatecode);
        } else {
            iLoginPre.sendPhoneCode("99", loginAccount.getText().toString(),
                    SharePreStore.get(context, "tempSessionId"), tradeType, "");
        }
    }

    @Override
    public void sendPowerSmsResult(SendPowerSmsResponse data, ResponseHeader header) {
        String statusCode = header.getRepcd();
        String statusMsg = header.getRepmsg();
        // Household SMS result: handled the same way as sendPhoneCodeResult, including the
        // 60-second countdown on smsButton.
        if ("MCA00000".equals(statusCode)) {// 发送成功
            smsButton.start(60);
            showSystemToast("校验码发送成功，请在1分钟内输入");
        } else if ("MCA00002".equals(statusCode)) {// 会话超时
            showSystemToast("操作超时，请重新登录");
        } else {// 其他
            showSystemToast(statusMsg);
        }
    }

    // 短信校验码
    private void sendCode2() {
        // Household SMS request keyed by the province code in tv_province's tag and the household
        // number.
        iLoginPre.sendPowerSms2( tv_province.getTag().toString(), loginAccount.getText().toString());
    }

    private RelativeLayout rl_more_login;
    private TextView tv_fingerPrint;//指纹
    private TextView tv_face_login;//人脸识别
    private TextView tv_cancel;
    /**
     * Set from the "logout" intent extra; true blocks the fingerprint flow.
     */
    private boolean isLogout = false;//是否是手动退出登录

    /**
     * Wires the alternative-login views, shows the switch link only when fingerprint login is
     * enabled in settings, subscribes to settings events, and sets the verification rows from the
     * launching intent.
     */
    private void initChangeWayViews() {
        tv_change = findViewById(R.id.tv_change);
        tv_fingerPrint = findViewById(R.id.tv_fingerPrint);
        tv_face_login = findViewById(R.id.tv_face_login);
        tv_cancel = findViewById(R.id.tv_cancel);

        rl_more_login = findViewById(R.id.rl_more_login);

        tv_change.setOnClickListener(this);
        tv_fingerPrint.setOnClickListener(this);
        tv_face_login.setOnClickListener(this);
        rl_more_login.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        tv_change.setVisibility(View.GONE);
        rl_more_login.setVisibility(View.GONE);
        if (SetingUtils.isFingerPrintOpen()) {
            tv_change.setVisibility(View.VISIBLE);
        }
        // Subscribes to SetingEvent; onDestroy unregisters the same observable.
        regiserObserver();
        // Both extras must carry their exact marker values. With the open_sms marker the SMS and
        // voice rows are shown and a graphic code is fetched at once; otherwise all verification
        // rows stay hidden.
        if (getIntent() != null && "LoginsActivity_LoginActivity".equals(getIntent().getStringExtra("LoginsActivity_LoginActivity"))) {
            if ("LoginsActivity_LoginActivity_open_sms".equals(getIntent().getStringExtra("LoginsActivity_LoginActivity_open_sms"))) {
                lyt_sms_check.setVisibility(View.VISIBLE);
                ly_login_random.setVisibility(View.GONE);
                getRandom();
                lin_login_yuyin.setVisibility(View.VISIBLE);
            } else {
                lyt_sms_check.setVisibility(View.GONE);
                ly_login_random.setVisibility(View.GONE);
                lin_login_yuyin.setVisibility(View.GONE);
            }
        } else {
            lyt_sms_check.setVisibility(View.GONE);
            ly_login_random.setVisibility(View.GONE);
            lin_login_yuyin.setVisibility(View.GONE);
        }
    }

    /**
     * Kept so that unRegisterObserver can hand the same instance back to EleBusUtils.
     */
    private Observable<EleEvent.SetingEvent> observable;

    /**
     * Only events tagged "LoginActivity_LivenessActivty" start a face login, with empty risk
     * values. Null events are ignored and stream errors are only printed.
     */
    private void regiserObserver() {
        observable = EleBusUtils.getInstance().register(EleEvent.SetingEvent.class);
        observable.subscribe(new Action1<EleEvent.SetingEvent>() {
            @Override
            public void call(EleEvent.SetingEvent event) {
                if (event == null) {
                    return;
                }
                if ("LoginActivity_LivenessActivty".equals(event.tag)) {
                    faceLogin2("","");
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

    /**
     * Called from onDestroy, after which liveness events no longer reach this activity.
     */
    private void unRegisterObserver() {
        EleBusUtils.getInstance().unregister(EleEvent.SetingEvent.class, observable);
    }

    /**
     * Fetches a device token off the main thread, then uploads the two face images with the
     * session, latest phone number, token and risk values to /debapi/login/facelogin. The FKC00002
     * code opens a captcha, and after the captcha succeeds this method runs again with the
     * returned token.
     */
    private void faceLogin2(String RISK_CHECK_TYPE,String RISK_CHECK_TOKEN) {
        showLoadingDialog();
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                HashMap<String, String> parma = GetTokenUtil.getParma();
                // DXRisk.getToken runs on the io scheduler; the result is delivered on the main
                // thread so dialogs and toasts can be shown.
                String token = DXRisk.getToken(FingerDevicesContact.APP_ID, parma);
                subscriber.onNext(token);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        cancelLoadingDialog();
                        Toast.makeText(context, "设备token获取失败,请重新获取", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(String deviceToken) {

                        // An empty token is treated like a failure: the loading dialog closes, a
                        // toast appears and no upload is made.
                        if (TextUtils.isEmpty(deviceToken)) {
                            cancelLoadingDialog();
                            Toast.makeText(context, "设备token获取失败,请重新获取", Toast.LENGTH_SHORT).show();
                        } else {
                            ApiRequestParam requestParam = new ApiRequestParam();
                            requestParam.addHeader("SESSIONID", SharePreStore.get(context, "tempSessionId"));
                            requestParam.setPath("/debapi/login/facelogin");
                            // The first element of getLastestUserIdExpands() is sent as the phone
                            // number.
                            requestParam.addBody("MOBILE", (String) SetingUtils.getLastestUserIdExpands().get(0));
                            requestParam.addBody("BLACKBOX", "");
                            requestParam.addBody("CONST_ID", deviceToken);
                            requestParam.addBody("RISK_CHECK_TYPE", RISK_CHECK_TYPE);
                            requestParam.addBody("RISK_CHECK_TOKEN", RISK_CHECK_TOKEN);

                            HashMap<String, File> files = new HashMap<>();
                            files.put("IMAGE_BEST", new File(FaceFileUtils.IMAGE_BEST_PATH));
                            files.put("IMAGE_ENV", new File(FaceFileUtils.IMAGE_ENV_PATH));

                            NetworkData.uploadFile(requestParam, files, new ApiUploadProgressCallBack() {
                                @Override
                                public void onUIResponseProgress(String key, long bytesWritten, long contentLength, boolean done) {
                                }
                            }, new io.reactivex.Observer<String>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onNext(String response) {
                                    cancelLoadingDialog();
                                    // The raw JSON is parsed into SwipFaceLoginResultModel and
                                    // wrapped as a normal ApiResponse so that success() can judge
                                    // it.
                                    ApiResponse apiResponse = HttpCompatibleInterfaceTools.wrapCorrectResponse(GsonUtils.gsonToBean(response, SwipFaceLoginResultModel.class));
                                    if (success(apiResponse)) {
                                        SwipFaceLoginResultModel swipFaceLoginResultModel = (SwipFaceLoginResultModel) apiResponse.getData();
                                        if (!TextUtils.isEmpty(swipFaceLoginResultModel.getSESSIONID())) {
                                            SharePreStore.save(context, "tempSessionId", swipFaceLoginResultModel.getSESSIONID());
                                        }
                                        if (!TextUtils.isEmpty(swipFaceLoginResultModel.getMBLNO())) {
                                            SharePreStore.save(context, "tempUserId", swipFaceLoginResultModel.getMBLNO());
                                        }
                                        if (!TextUtils.isEmpty(swipFaceLoginResultModel.getUSERID())) {
                                            SharePreStore.save(context, "USERID", swipFaceLoginResultModel.getUSERID());
                                        }
                                        if (!TextUtils.isEmpty(swipFaceLoginResultModel.getUSERIDMD5())) {
                                            SharePreStore.save(context, "USERIDMD5", swipFaceLoginResultModel.getUSERIDMD5());
                                        }
                                        // FACE_AUTH_FLAG "02" means logged in: the login event is
                                        // posted on both buses and the screen closes. "01" shows
                                        // the server message, "03" starts LoginActivity again, and
                                        // any other value shows a server error.
                                        String FACE_AUTH_FLAG = swipFaceLoginResultModel.getFACE_AUTH_FLAG();
                                        if ("02".equals(FACE_AUTH_FLAG)) {
                                            LiveEventBus.get(EleEvent.LOGINEVENT).postAcrossProcess(new EleEvent.LoginCallbackEvent(true));
                                            EleBusUtils.getInstance().post(new EleEvent.LoginCallbackEvent(true));
                                            finish();
                                        } else if ("01".equals(FACE_AUTH_FLAG)) {
                                            showToast(swipFaceLoginResultModel.getRepmsg());
                                        } else if ("03".equals(FACE_AUTH_FLAG)) {
                                            DispatchActivityUtils.launch(context, LoginActivity.class);
                                        } else {
                                            showToast("服务器错误");
                                        }
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    cancelLoadingDialog();
                                    ApiResponse apiResponse = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
                                    String repcd = apiResponse.getHeader().getRepcd();
                                    // FKC00002 asks for a captcha instead of a toast; every other
                                    // error goes to success(), which handles the failed response.
                                    if ("FKC00002".equals(repcd)) {
                                        showDxDialog();
                                    } else {
                                        success(apiResponse);
                                    }
                                }

                                @Override
                                public void onComplete() {

                                }
                            });
                        }
                    }
                });
    }

    /**
     * 弹出验证框
     */
    public void showDxDialog() {
        // Only the captcha success event is handled. Its "token" value is passed on with risk type
        // "2", and the dialog is shown only if it is not already showing.
        CaptchaDialog mCaptDialog = new CaptchaDialog(this);
        mCaptDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        mCaptDialog.setListener(new DXCaptchaListener() {
            @Override
            public void handleEvent(WebView webView, DXCaptchaEvent dxCaptchaEvent, Map map) {
                switch (dxCaptchaEvent) {
                    case DXCAPTCHA_SUCCESS:
                        String RISK_CHECK_TOKEN = (String) map.get("token");
                        mCaptDialog.dismiss();
                        nextBusinessAction("2", RISK_CHECK_TOKEN);
                        break;
                }
            }
        });
        mCaptDialog.init(ServerConfig.APPID, ServerConfig.getConfig(), 80);
        // 显示验证码
        if (!mCaptDialog.isShowing()) {
            mCaptDialog.show();
        }
    }

    /**
     * 验证成功之后调用业务
     *
     * @param RISK_CHECK_TYPE  验证类型
     * @param RISK_CHECK_TOKEN 验证码请求成功后返回的风控码
     */
    private void nextBusinessAction(String RISK_CHECK_TYPE, String RISK_CHECK_TOKEN) {
         // Face login is the only action that goes through the captcha, so the retry goes straight
         // back to faceLogin2.
         faceLogin2(RISK_CHECK_TYPE,RISK_CHECK_TOKEN);
    }

    /**
     * Face login through UploadHelper to rest/hxuserinfomobunify/logfacelogin, with the latest
     * phone number sent as USRID. Unlike faceLogin2, flag "02" opens Main2Activity without posting
     * login events, and errors only show the throwable's message.
     */
    private void faceLogin() {
        showLoadingDialog();
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                HashMap<String, String> parma = GetTokenUtil.getParma();
                String token = DXRisk.getToken(FingerDevicesContact.APP_ID, parma);
                subscriber.onNext(token);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        cancelLoadingDialog();
                        Toast.makeText(context, "设备token获取失败,请重新获取", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(String deviceToken) {
                        if (TextUtils.isEmpty(deviceToken)) {
                            cancelLoadingDialog();
                            Toast.makeText(context, "设备token获取失败,请重新获取", Toast.LENGTH_SHORT).show();
                        } else {
                            Map<String, String> files = new HashMap<>();
                            files.put("IMAGE_BEST", FaceFileUtils.IMAGE_BEST_PATH);
                            files.put("IMAGE_ENV", FaceFileUtils.IMAGE_ENV_PATH);

                            Map<String, String> map = new HashMap<String, String>();
                            map.put("SESSIONID", SharePreStore.get(context, "tempSessionId"));
                            map.put("USRID", (String) SetingUtils.getLastestUserIdExpands().get(0));
                            map.put("BLACKBOX", "");
                            map.put("CONST_ID", deviceToken);

                            UploadHelper.upload("rest/hxuserinfomobunify/logfacelogin", files, map).subscribe(new Action1<String>() {
                                @Override
                                public void call(String response) {
                                    cancelLoadingDialog();
                                    SwipFaceLoginResponse swipFaceLoginResponse = GsonUtils.gsonToBean(response, SwipFaceLoginResponse.class);
                                    if (success(swipFaceLoginResponse)) {
                                        SwipFaceLoginResultModel swipFaceLoginResultModel = swipFaceLoginResponse.getData();
                                        if (!TextUtils.isEmpty(swipFaceLoginResultModel.getSESSIONID())) {
                                            SharePreStore.save(context, "tempSessionId", swipFaceLoginResultModel.getSESSIONID());
                                        }
                                        if (!TextUtils.isEmpty(swipFaceLoginResultModel.getMBLNO())) {
                                            SharePreStore.save(context, "tempUserId", swipFaceLoginResultModel.getMBLNO());
                                        }
                                        if (!TextUtils.isEmpty(swipFaceLoginResultModel.getUSERID())) {
                                            SharePreStore.save(getApplicationContext(), "USERID", swipFaceLoginResultModel.getUSERID());
                                        }
                                        if (!TextUtils.isEmpty(swipFaceLoginResultModel.getUSERIDMD5())) {
                                            SharePreStore.save(getApplicationContext(), "USERIDMD5", swipFaceLoginResultModel.getUSERIDMD5());
                                        }
                                        String FACE_AUTH_FLAG = swipFaceLoginResultModel.getFACE_AUTH_FLAG();
                                        if ("02".equals(FACE_AUTH_FLAG)) {
                                            DispatchActivityUtils.launch(context, Main2Activity.class);
                                            finish();
                                        } else if ("01".equals(FACE_AUTH_FLAG)) {
                                            showToast(swipFaceLoginResultModel.getRepmsg());
                                        } else if ("03".equals(FACE_AUTH_FLAG)) {
                                            DispatchActivityUtils.launch(context, LoginActivity.class);
                                        } else {
                                            showToast("服务器错误");
                                        }
                                    }
                                }

                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    cancelLoadingDialog();
                                    alertToast(throwable.getMessage());
                                }
                            });
                        }
                    }
                });
    }


    @Override
    protected void onDestroy() {
        // Unregisters the settings observer and deletes the stored face images that the face-login
        // uploads read.
        super.onDestroy();
        unRegisterObserver();
        FaceFileUtils.deleteFaceImg();
    }

    /**
     * 指纹数据加解密类
     */
    private CryptoObjectHelper crypHelper;
    /**
     * FingerprintManager 在Android M上引入的一个指纹管理类
     */
    private FingerprintManager fingerprintManager;
    private TextView tv_change;

    /**
     * 是否支持指纹 以及指纹是否录入，有一个不满足就结束
     */
    private void showFingerPrint() {
        // Each check returns silently: a manual logout, TOUCH_ID_ENABLE for the latest user not
        // being "true", a missing USE_FINGERPRINT permission, no fingerprint service, no hardware,
        // or no enrolled fingerprints.
        if ((isLogout) || !"true".equals(SharePreferenceStorageService.newInstance(LoginActivity.this).getInfo(SetingUtils.getLastestUserId() + "TOUCH_ID_ENABLE"))) {
            return;
        }
        if (PackageManager.PERMISSION_GRANTED != ActivityCompat.checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT)) {
            return;
        }

        try {
            fingerprintManager = (FingerprintManager) getSystemService(LoginActivity.FINGERPRINT_SERVICE);
        } catch (Exception e) {
            e.printStackTrace();
            fingerprintManager = null;
        }
        if (fingerprintManager == null) return;

        // Android M上检查Touch Id是否存在及可用
        if (!fingerprintManager.isHardwareDetected()) {
            return;
        }
        if (!fingerprintManager.hasEnrolledFingerprints()) {
            return;
        }
        // If building the crypto object fails, TOUCH_ID_ENABLE is set to "false" for the user, so
        // later attempts stop at the first check. The message "touch past due." additionally shows
        // a toast saying the fingerprints changed.
        fingerDialog = new FingerAuthDialog(this);
        try {
            crypHelper = new CryptoObjectHelper();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            fingerDialog.setCryptoObject(crypHelper.buildCryptoObject());
        } catch (Exception e) {
            LogUtils.d("---touch crypto exception", e.getMessage());
            if ("touch past due.".equals(e.getMessage()))
                showToast(ResourceUtils.getInstance(context).getString("fingerprint_modify"));
            SharePreferenceStorageService.newInstance(context).setInfo(SetingUtils.getLastestUserIdExpands().get(0) + "TOUCH_ID_ENABLE", "false");
            e.printStackTrace();
            return;
        }
        // The dialog receives the manager and crypto object before it is shown; it later reports
        // back through onAuthenticated or cancelDialog.
        fingerDialog.setFingerprintManager(fingerprintManager);
        fingerDialog.show(getFragmentManager(), DIALOG_FRAGMENT_TAG);
    }

    @Override
    public void onAuthenticated() {
        // Fingerprint login needs a remembered phone number. The touch id is derived from it by
        // SecurityUtils and sent with login type "1", and then the dialog is dismissed.
        if (StringUtils.isEmpty(SetingUtils.getLastestUserId())) {
            showToast("操作失败,请完善手机号");
            return;
        }
        FingerPrintLogin2("1", SecurityUtils.createSecurityIMEI(this, (String) SetingUtils.getLastestUserIdExpands().get(0)));
        fingerDialog.dismiss();
    }

    private void FingerPrintLogin2(String loginType, String touchId) {
        // Sends the touch id, login type and remembered phone number (as both USRID and MOBILE)
        // with the stored session header through NetworkData.commLogin2.
        showLoadingDialog();
        ApiRequestParam params = new ApiRequestParam();
        params.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));
        params.addBody("TOUCHID", touchId);
        params.addBody("LOGINTYPE", loginType);
        params.addBody("USRID", (String) SetingUtils.getLastestUserIdExpands().get(0));
        params.addBody("BLACKBOX", "");
        params.addBody("MOBILE", (String) SetingUtils.getLastestUserIdExpands().get(0));
        NetworkData.commLogin2(params, new io.reactivex.Observer<CommonLoginResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(CommonLoginResponse response) {
                // MBLNO and USRCNM are decrypted in place before anything reads them.
                response.setMBLNO(AtbashAndBas64cryptor.decrypt(response.getMBLNO()));
                response.setUSRCNM(AtbashAndBas64cryptor.decrypt(response.getUSRCNM()));
                cancelLoadingDialog();
                CommonLoginDto commonLoginDto = new CommonLoginDto();
                commonLoginDto.setData(response);
                // The response is wrapped in a CommonLoginDto with a success header set here.
                // Errors that HttpCompatibleInterfaceTools wraps in onError are handled there.
                ResponseHeader responseHeader = new ResponseHeader();
                responseHeader.setRepcd("MCA00000");
                commonLoginDto.setHeader(responseHeader);
                if (commonLoginDto.getData() == null) {
                    showToast("服务器错误");
                } else {
                    if ("MCA00000".equals(commonLoginDto.getHeader().getRepcd())) {
                        if (!TextUtils.isEmpty(commonLoginDto.getData().getSESSIONID())) {
                            SharePreStore.save(context, "tempSessionId", commonLoginDto.getData().getSESSIONID());
                        }
                        if (!TextUtils.isEmpty(commonLoginDto.getData().getMBLNO())) {
                            SharePreStore.save(context, "tempUserId", commonLoginDto.getData().getMBLNO());
                        }
                        if (!TextUtils.isEmpty(commonLoginDto.getData().getUSERID())) {
                            SharePreStore.save(getApplicationContext(), "USERID", commonLoginDto.getData().getUSERID());
                        }
                        if (!TextUtils.isEmpty(commonLoginDto.getData().getUSERIDMD5())) {
                            SharePreStore.save(getApplicationContext(), "USERIDMD5", commonLoginDto.getData().getUSERIDMD5());
                        }
                        // Posts the login event across processes, opens the main screen and closes
                        // this one once the ids are stored.
                        LiveEventBus.get(EleEvent.LOGINEVENT).postAcrossProcess(new EleEvent.LoginCallbackEvent(true));
                        DispatchActivityUtils.launch(context, Main2Activity.class);
                        finish();
                    } else if ("MCA00008".equals(commonLoginDto.getHeader().getRepcd())) {
                        showToast(commonLoginDto.getHeader().getRepmsg());
                    } else if ("MCA00003".equals(commonLoginDto.getHeader().getRepcd())) {
                        alertToast(commonLoginDto.getHeader().getRepmsg());
                        lyt_sms_check.setVisibility(View.VISIBLE);
                        ly_login_random.setVisibility(View.GONE);
                        getRandom();
                        lin_login_yuyin.setVisibility(View.VISIBLE);
                    } else {
                        showToast(commonLoginDto.getHeader().getRepmsg());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                cancelLoadingDialog();
                ApiResponse apiResponse = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
                // MCA00003 in an error asks for extra verification: the SMS and voice rows are
                // shown and a graphic code is fetched. Any other error shows its message.
                if ("MCA00003".equals(apiResponse.getHeader().getRepcd())) {
                    alertToast(apiResponse.getHeader().getRepmsg());
                    lyt_sms_check.setVisibility(View.VISIBLE);
                    ly_login_random.setVisibility(View.GONE);
                    getRandom();
                    lin_login_yuyin.setVisibility(View.VISIBLE);
                } else {
                    showToast(apiResponse.getHeader().getRepmsg());
                }
            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * Older fingerprint login: it waits for the ApiRequest SDK setup and then posts the same
     * fields as JSON to ILoginBiz.commLogin. A success stores the ids and opens the main screen.
     */
    @Deprecated
    private void FingerPrintLogin(String loginType, String touchId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("TOUCHID", touchId);
        params.put("LOGINTYPE", loginType);
        params.put("USRID", (String) SetingUtils.getLastestUserIdExpands().get(0));
        params.put("BLACKBOX", "");
        showLoadingDialog();

        new ApiRequest(params, context, true, new ApiRequest.AddDXSdkListener() {
            @Override
            public void sdkInitSuccess(ApiRequest.TempApiRequest tempApiRequest) {

                RetrofitClient.execute(
                        RetrofitClient.getInstance(context).create(ILoginBiz.class).commLogin(GsonUtils.toJson(tempApiRequest)),
                        new BaseSubscriber<CommonLoginDto>(context) {
                            @Override
                            public void onNext(CommonLoginDto data) {
                                super.onNext(data);
                                cancelLoadingDialog();
                                // A null result or payload shows a server error before any header
                                // code is read.
                                if (data == null || data.getData() == null) {
                                    showToast("服务器错误");
                                } else {
                                    if ("MCA00000".equals(data.getHeader().getRepcd())) {
                                        if (!TextUtils.isEmpty(data.getData().getSESSIONID())) {
                                            SharePreStore.save(context, "tempSessionId", data.getData().getSESSIONID());
                                        }
                                        if (!TextUtils.isEmpty(data.getData().getMBLNO())) {
                                            SharePreStore.save(context, "tempUserId", data.getData().getMBLNO());
                                        }
                                        if (!TextUtils.isEmpty(data.getData().getUSERID())) {
                                            SharePreStore.save(getApplicationContext(), "USERID", data.getData().getUSERID());
                                        }
                                        if (!TextUtils.isEmpty(data.getData().getUSERIDMD5())) {
                                            SharePreStore.save(getApplicationContext(), "USERIDMD5", data.getData().getUSERIDMD5());
                                        }

                                        DispatchActivityUtils.launch(context, Main2Activity.class);
                                        finish();
                                    } else if ("MCA00008".equals(data.getHeader().getRepcd())) {
                                        showToast(data.getHeader().getRepmsg());
                                    } else if ("MCA00003".equals(data.getHeader().getRepcd())) {
                                        alertToast(data.getHeader().getRepmsg());
                                        lyt_sms_check.setVisibility(View.VISIBLE);
                                        ly_login_random.setVisibility(View.GONE);
                                        getRandom();
                                        lin_login_yuyin.setVisibility(View.VISIBLE);
                                    } else {
                                        showToast(data.getHeader().getRepmsg());
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                cancelLoadingDialog();
                            }
                        }
                );
            }
        });

    }

    @Override
    public void cancelDialog() {
        // Called by the fingerprint dialog's cancel path; fingerDialog is only assigned in
        // showFingerPrint.
        fingerDialog.dismiss();
    }

    private FingerAuthDialog fingerDialog;

    /**
     * Saved under INWXFLAG in initData.
     */
    private String FLAG = "0";
    private TextView ac_binding_add_tv;
    private EditText et_login_random;
    private VerifyCode verifyCode;
    /**
     * Set by checkSendCode only after the typed graphic code matches resultCode.
     */
    private String validatecode;//用户输入的图形验证码
    /**
     * Graphic-code row. Only commLoginResultFailed makes it visible; every other path hides it.
     */
    private LinearLayout ly_login_random;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 91 is checked before the request code, so any screen returning 91 can fill the account
        // field. The phone is copied only in account mode.
        if (91 == resultCode) {
            String phone = data.getStringExtra("INPUT_PHONE_NUM");
            if (!TextUtils.isEmpty(phone) && commonLogin) {
                loginAccount.getEdit().setText(phone);
            }
        } else if (requestCode == ResultCodeManage.CHOOSE_EC_PROVINCE_REQUEST && resultCode == ResultCodeManage.CHOOSE_EC_PROVINCE_RESULT) {
            String name = data.getStringExtra("Province");
            String code = data.getStringExtra("ProvinceNumber");
            // A chosen province matching the warning name or code gets the same toast as the "32"
            // guard, but is still applied below.
            if ("江苏".equals(name) || "32101".equals(code)) {
                alertToast(R.string.tip_hold_login_js);
            }
            String cde;
            // "13103" maps to "133"; any other code keeps its first two characters, so "37101"
            // becomes "37". The code must have at least two characters.
            if ("13103".equals(code)) {
                cde = "133";
            } else {
                cde = code.substring(0, 2);
            }
            tv_province.setText(name);
            tv_province.setTag(cde);
            paras.putString("AREA_CODE", cde);
        } else if (resultCode == ResultCodeManage.LOGIN_CERTIFICATION_PHONE_BACK) {//清除登录数据
            // Backing out of phone certification drops the partial login data in paras.
            paras.clear();
        } else if (resultCode == ResultCodeManage.LOGIN_CERTIFICATION_PHONE_SUCCESS) {//认证手机号成功后继续登录流程
            // After certification the returned MBLNO is remembered as the latest user and the
            // account login continues with it.
            SetingUtils.saveLastestUserId(this, data.getStringExtra("MBLNO"));
            getCommLoginResult(data.getStringExtra("MBLNO"));
        }
    }

    /**
     * 通用户号登录接口返回
     *
     * @param mblno 认证返回的手机号
     */
    private void getCommLoginResult(String mblno) {
        // A non-empty mblno replaces the MBLNO in paras; an empty one keeps the server value.
        if (!TextUtils.isEmpty(mblno))
            paras.putString("MBLNO", mblno);
        // When this screen was opened with the LoginsActivity marker, that caller is told through
        // a SetingEvent.
        if ("LoginsActivity_LoginActivity".equals(getIntent().getStringExtra("LoginsActivity_LoginActivity"))) {
            EleBusUtils.getInstance().post(new EleEvent.SetingEvent("LoginsActivity_LoginActivity"));
        }
        SharePreStore.save(getApplicationContext(), "USERID", paras.getString("USERID"));
        SharePreStore.save(getApplicationContext(), "USERIDMD5", paras.getString("USERIDMD5"));

        paras.putString("USRID", mUserId);
        // 获取注册flag
        String accessUnifyFlag = StringUtils.check(paras.get("ACCESS_UNIFY_FLAG"));
        String accessCodeList = StringUtils.check(paras.get("ACCESS_CODE_LIST"));
        if (accessUnifyFlag.equals("0")) {
            invokeActivity(GuideWithCentreActivity.class, null, paras, 33333);
        } else if (accessUnifyFlag.equals("1")) {
            if (accessCodeList.equals("")) {
                showSystemToast(getContext().getString(R.string.server_field_error));
            } else {
                paras.putString("ACCESS_CODE_LIST", accessCodeList);
                invokeActivity(GuideWithOtherActivity.class, null, paras, 33333);
            }
        } else {
            // 将从服务器获取返回的余额除于100
            String drw_bal = paras.get("DRW_BAL").toString();//默认分
            // DRW_BAL must be present and numeric, or parseDouble throws. Locale.US keeps '.' as
            // the separator, so "12345" becomes "123.45" and "5" becomes "0.05".
            double drw_dec = Double.parseDouble(drw_bal) / 100.0;
            DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
            String drwself = df.format(drw_dec);
            paras.putString("USRID", mUserId);
            paras.putString("DRW_BAL", drwself);
            // SESSIONID and MBLNO must be present in paras here. An empty MBLNO falls back to the
            // typed account for tempUserId.
            SharePreStore.save(context, "tempSessionId", paras.get("SESSIONID").toString());
            if ("".equals(paras.get("MBLNO").toString())) {
                SharePreStore.save(context, "tempUserId", mUserId);
            } else {
                SharePreStore.save(context, "tempUserId", paras.get("MBLNO").toString());
            }
            loginAccount.saveDropListData(5);
            SharePreStore.save(context, "userNumber_pay", "");
            SetingUtils.saveLastestUserId(this, (String) paras.get("MBLNO"));
            // The password-age message is shown only when both PWD_TIME_UPRT and PWD_TIME_UPMSG
            // are present and non-empty.
            if (paras.get("PWD_TIME_UPRT") != null && !"".equals(paras.get("PWD_TIME_UPRT").toString()) &&
                    paras.get("PWD_TIME_UPMSG") != null && !paras.get("PWD_TIME_UPMSG").equals("")) {
                Toast.makeText(getApplicationContext(), paras.get("PWD_TIME_UPMSG").toString(), Toast.LENGTH_LONG).show();
            }

            // 判断是否从电子账户点电子缴费
            Intent intent = getIntent();
            // An eleCode extra sends the user on to EleFirstActivity with that code; otherwise the
            // login event is posted. The screen closes either way.
            if (intent != null && !TextUtils.isEmpty(intent.getStringExtra("eleCode"))) {
                Intent eIntent = new Intent(this, EleFirstActivity.class);
                eIntent.putExtra("eleCode", intent.getStringExtra("eleCode"));
                startActivity(eIntent);
                finish();
            } else {
                LiveEventBus.get(EleEvent.LOGINEVENT).postAcrossProcess(new EleEvent.LoginCallbackEvent(true));
                finish();
            }
        }
    }


    // 短信验证码登录
    @Override
    public void loginByMessageResult(LoginByMessageResponse data, ResponseHeader header) {
        // 将返回的数据填充到bundle
        data.fillBundle(paras);
        // SMS-login result; it follows getCommLoginResult, but it does not remember the latest
        // user or notify the LoginsActivity caller. It shares the session-timeout and other-code
        // handling with commLoginResult.
        String statusCode = header.getRepcd();
        String statusMsg = header.getRepmsg();
        if ("MCA00000".equals(statusCode)) {
            if (EPayUtils.isSdkOp()){
                SharePreStore.save(context, "tempSessionId", data.getSESSIONID());
                SharePreStore.save(context, "tempUserId", data.getMBLNO());
                if (EPayUtils.isSdkOp())
                    EleBusUtils.getInstance().post(new EleEvent.SdkPayEventModel("sdkEventReOrder"));
                finish();
                return;
            }

            SharePreStore.save(getApplicationContext(), "USERID", paras.getString("USERID"));
            SharePreStore.save(getApplicationContext(), "USERIDMD5", paras.getString("USERIDMD5"));
            paras.putString("USRID", mUserId);
            // 获取注册flag
            String accessUnifyFlag = StringUtils.check(paras.get("ACCESS_UNIFY_FLAG"));
            String accessCodeList = StringUtils.check(paras.get("ACCESS_CODE_LIST"));
            if (accessUnifyFlag.equals("0")) {
                // 集中注册
                invokeActivity(GuideWithCentreActivity.class, null, paras, 33333);
            } else if (accessUnifyFlag.equals("1")) {
                if (accessCodeList.equals("")) {
                    showSystemToast(getContext().getString(R.string.server_field_error));
                } else {
                    // 分布注册 传入accessCodeList（注册访问列表）到第三方注册页
                    paras.putString("ACCESS_CODE_LIST", accessCodeList);
                    this.invokeActivity(GuideWithOtherActivity.class, null, paras, 33333);
                }
            } else {
                // 将从服务器获取返回的余额除于100
                String drw_bal = paras.get("DRW_BAL").toString();//默认分
                double drw_dec = Double.parseDouble(drw_bal) / 100.0;
                DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
                String drwself = df.format(drw_dec);
                paras.putString("USRID", mUserId);
                paras.putString("DRW_BAL", drwself);
                SharePreStore.save(context, "tempSessionId", paras.get("SESSIONID").toString());
                if ("".equals(paras.get("MBLNO").toString())) {
                    SharePreStore.save(context, "tempUserId", mUserId);
                } else {
                    SharePreStore.save(context, "tempUserId", paras.get("MBLNO").toString());
                }
                loginAccount.saveDropListData(5);
                SharePreStore.save(context, "userNumber_pay", "");
                if (paras.get("PWD_TIME_UPRT") != null && !"".equals(paras.get("PWD_TIME_UPRT").toString()) &&
                        paras.get("PWD_TIME_UPMSG") != null && !paras.get("PWD_TIME_UPMSG").equals("")) {
                    Toast.makeText(getApplicationContext(), paras.get("PWD_TIME_UPMSG").toString(), Toast.LENGTH_LONG).show();
                }
                // 判断是否从电子账户点电子缴费
                Intent intent = getIntent();
                if (intent != null && !TextUtils.isEmpty(intent.getStringExtra("eleCode"))) {
                    Intent eIntent = new Intent(this, EleFirstActivity.class);
                    eIntent.putExtra("eleCode", intent.getStringExtra("eleCode"));
                    startActivity(eIntent);
                    finish();
                } else {
                    LiveEventBus.get(EleEvent.LOGINEVENT).postAcrossProcess(new EleEvent.LoginCallbackEvent(true));
                    finish();
                }
            }
        } else if ("MCA00002".equals(statusCode)) {// 会话超时
            showSystemToast("操作超时，请重新登录");
            // 将sessionId，账号清空
            SharePreStore.save(context, "tempUserId", "");
            SharePreStore.save(context, "tempSessionId", "");
            // The stored session and user are blanked before LoginActivity is started again.
            goNext(LoginActivity.class, true);
        } else {// 其他
            showSystemToast(statusMsg);
        }
    }

    @Override
    public void refreshCode() {
        // Called by VerifyCode when it wants a new image; it fetches a fresh graphic code.
        getRandom();
    }

    // 用户登录发送校验码 发送成功之后要开始60秒倒计时
    @Override
    public void sendMessageForLoginResult(SendMessageForLoginResponse data, ResponseHeader header) {
        String statusCode = header.getRepcd();
        String statusMsg = header.getRepmsg();
        if ("MCA00000".equals(statusCode)) {// 发送成功
            // The quick-login send button starts its own 60-second countdown, separate from
            // smsButton.
            tv_send_msg.start(60);
            showSystemToast("校验码发送成功，请在1分钟内输入");
        } else if ("MCA00002".equals(statusCode)) {// 会话超时
            showSystemToast("操作超时，请重新登录");
        } else {// 其他
            showSystemToast(statusMsg);
        }
    }

    /**
     * SMS send button of the verification row; its click listener is replaced depending on which
     * login path asked for the code.
     */
    private CountDownButton smsButton;
    private EditText smsCode;
    private LinearLayout lyt_sms_check;//短信校验码界面

    private CountDownButton tv_send_msg;//短信发送验证码
    /**
     * 获取图形验证码
     */
    private void getRandom() {
        // Each request uses a new UUID, stored as randomUUID, with request type "21". A successful
        // response is decoded with Atbash and then StringBase64 into resultCode and drawn by
        // verifyCode. A failure or error shows ac_binding_add_tv.
        String uuid = StringUtils.getUUID();
        SharePreStore.save(ElectricPayApplication.getContext(), "randomUUID", uuid);
        GetRandomRequest randomRequest = new GetRandomRequest(this, uuid, "21");
        RetrofitClient.execute(RetrofitClient.getInstance(LoginActivity.this).create(IPwdBiz.class)
                        .getRandom(GsonUtils.toJson(randomRequest)),
                new BaseSubscriber<ApiResponse<GetRandomResponse>>(this) {
                    @Override
                    public void onNext(ApiResponse<GetRandomResponse> apiResponse) {
                        super.onNext(apiResponse);
                        if (success(apiResponse)) {
                            if (ac_binding_add_tv.getVisibility() == View.VISIBLE)
                                ac_binding_add_tv.setVisibility(View.GONE);
                            String random = apiResponse.getData().getRANDOM();
                            // An empty RANDOM leaves resultCode and the image unchanged.
                            if (!"".equals(random)) {
                                String message = Atbash.decrypt(random);
                                resultCode = StringBase64.decrypt(message);//将这个获取到的值赋值给随机码
                                verifyCode.getValidationCode(resultCode);
                            }
                        } else {
                            ac_binding_add_tv.setVisibility(View.VISIBLE);
                        }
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

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        cancelLoadingDialog();
                        ac_binding_add_tv.setVisibility(View.VISIBLE);
                    }
                });
    }


    /**
     * Checks run in a fixed order and stop at the first failure: province (household mode only),
     * non-empty account, account format, password length, SMS code, and then the encrypted
     * password. Assigning mUserId here is what commLogin and getCommLoginResult later use.
     */
    private boolean checkInput() {
        if (!commonLogin && StringUtils.isEmpty(tv_province.getText().toString())) {
            showSystemToast(LoginActivity.this.getContext().getString(R.string.toast_empty_province));
            return false;
        }
        mUserId = loginAccount.getText().toString();

        if (StringUtils.isEmpty(mUserId)) {
            if (commonLogin) {
                alertToast("请输入手机号或邮箱");
            } else {
                alertToast(R.string.toast_empty_account);
            }
            return false;
        }
        // In account mode the account must be a phone number or an email, so "abc" is rejected.
        if (commonLogin && !StringUtils.isMobileNO(mUserId) && !StringUtils.isEmail(mUserId)) {
            alertToast("请输入正确的登录账号");
            return false;
        }
        // 密码长度限制
        String pwd = loginPassword.getText();
        // In account mode the password must be at least 6 characters; household mode skips this
        // check.
        if (commonLogin && pwd.length() < 6) {
            alertToast("密码长度不正确");
            return false;
        }
        //判断验证码是否为空
        if (lyt_sms_check.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(smsCode.getText().toString().trim())) {
                alertToast("请输入校验码");
                return false;
            } else if (smsCode.getText().toString().trim().length() != 6) {
                alertToast("请输入正确的6位校验码");
                smsCode.setText("");
                return false;
            }

        }
        // Only a verify() result of 0 passes. Any other value shows the password rule and resets
        // the encrypted field so the user starts over.
        if (CEditTextView.verify() != -1 && CEditTextView.verify() == 0) {
            return true;
        } else {
            alertToast("密码由8-20位英文字母和数字组合，如输入特殊字符请勿包含<>'\"\\/");
            CEditTextView.clear();// 清空数据
            CEditTextView.clearFocus();// 清除焦点
            CEditTextView.requestFocus();// 请求获取焦点
            return false;
        }
    }

    private String province = "";
    private String login_method = "";

    /**
     * 拨打客服电话
     */
    private void makePhoneCall() {
        // Repeated taps within 400 ms are ignored. Once READ_PHONE_STATE is granted the dialer
        // opens with the service number already filled in; if it is denied, nothing happens.
        if (!OnClickUtil.isFastDoubleClick(400)) {
            PermissionUtil.getInstance().request(LoginActivity.this,
                    new String[]{Manifest.permission.READ_PHONE_STATE},
                    new PermissionResultCallBack() {
                        @Override
                        public void onPermissionGranted() {
                            Uri uri = Uri.parse("tel:" + getResources().getString(R.string.service_phone));
                            Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }

                        @Override
                        public void onPermissionGranted(String... permissions) {
                        }

                        @Override
                        public void onPermissionDenied(String... permissions) {
                        }

                        @Override
                        public void onRationalShow(String... permissions) {
                        }
                    });
        }

    }

    /**
     * An empty entry is refused. Otherwise the comparison ignores case and surrounding spaces:
     * with resultCode "Ab3K", the entry " ab3k " matches and validatecode becomes "ab3k". A
     * mismatch fetches a new image.
     */
    private boolean checkSendCode() {
        if (TextUtils.isEmpty(et_login_random.getText().toString().trim())) {
            alertToast("请输入图形验证码");
            return false;
        }
        if (!TextUtils.isEmpty(resultCode) && resultCode.toLowerCase().equals(et_login_random.getText().toString().toLowerCase().trim())) {
            validatecode = et_login_random.getText().toString().trim();
        } else {
            Toast.makeText(LoginActivity.this, "图形验证码输入不正确", Toast.LENGTH_SHORT).show();
            getRandom();
            return false;
        }
        return true;
    }

    /**
     * Checks only lengths: 11 characters for the phone and 6 for the code, with no digit check.
     */
    private boolean checkMsgInput() {
        if (widget_phone_num.getText().length() != 11) {
            alertToast("请输入正确的手机号码");
            return false;
        }
        if (widget_msg_check.getText().length() != 6) {
            alertToast("请输入正确的校验码");
            return false;
        }
        return true;
    }

    /**
     * Attached to the account field in account mode and never removed, so it also runs in
     * household mode. There every edit resets the household path to check first and hides the
     * verification rows.
     */
    private TextWatcher userWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            //输入前将焦点设置回电话号码输入框
            loginAccount.getEdit().requestFocus();
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (commonLogin) {
                try {
                    if (s != null && !TextUtils.isEmpty(s.toString())) {
                        if (tv_change == null) {
                            return;
                        }
                        // 输入的是最近登录的手机号且开启了刷脸或指纹时显示切换登录方式
                        if (s.toString().length() == 11 && s.toString().equals(SetingUtils.getLastestUserId())) {
                            if(SetingUtils.isFaceOpen() || SetingUtils.isFingerPrintOpen()){
                                tv_change.setVisibility(View.VISIBLE);
                            }else{
                                tv_change.setVisibility(View.GONE);
                            }
                        } else{
                            tv_change.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                flagLoginDirectOrJudgeWhetherCanLoginOrNot = true;
                lyt_sms_check.setVisibility(View.GONE);
                lin_login_yuyin.setVisibility(View.GONE);
                ly_login_random.setVisibility(View.GONE);
            }
        }
    };
}
