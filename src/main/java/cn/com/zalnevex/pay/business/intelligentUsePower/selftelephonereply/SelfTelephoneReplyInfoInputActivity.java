/*
 * Lets the user either add a power account (account number, region, query password and SMS code)
 * or pick one already listed, then opens the confirmation screen for self-service power
 * restoration. initData creates the presenter and requests the account list, and the presenter
 * reports back through queryPowerListSuccess, getMsgSuccess and addAccountSuccess. A list tap and
 * a successful add both go through goToSelfEleSrue, which starts the confirmation screen for a
 * result. The validation methods copy the inputs into shared fields that onClick then sends, so
 * validation must run before each request.
 */
package cn.com.zalnevex.pay.business.intelligentUsePower.selftelephonereply;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.forgetpassword.ForgetHouseholdPassword;
import cn.com.zalnevex.pay.activity.guide.merge.binding.ChooseEcProvinceActivity;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.AddPowerInfoBean;
import cn.com.zalnevex.pay.business.intelligentUsePower.selftelephonereply.adapter.QueryPowerAdapter;
import cn.com.zalnevex.pay.business.intelligentUsePower.selftelephonereply.bean.QfeeControleAreaListBean;
import cn.com.zalnevex.pay.business.intelligentUsePower.selftelephonereply.bean.QueryPowerBean;
import cn.com.zalnevex.pay.business.intelligentUsePower.selftelephonereply.presenter.SelfTelephoneReplyPre;
import cn.com.zalnevex.pay.business.intelligentUsePower.selftelephonereply.view.ISelfTelephoneReplyInfoInputView;
import cn.com.zalnevex.pay.network.event.response.SendCodeResponse;
import cn.com.zalnevex.pay.utils.AtbashAndBas64cryptor;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.StringUtils;
import cn.com.zalnevex.pay.utils.ViewUtil;

import com.msj.networkcore.mvp.bean.ApiResponse;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class SelfTelephoneReplyInfoInputActivity extends BaseActivity implements View.OnClickListener, ISelfTelephoneReplyInfoInputView {

    /**
     * Accounts shown in the list. queryPowerListSuccess replaces it as a whole and never leaves it
     * null.
     */
    private List<QueryPowerBean> power_list = new ArrayList<>();
    private LinearLayout img_back;
    private TextView tv_title;
    private EditText et_checkmsg, add_account_number, add_account_password;
    private ImageView img_intell_alert;
    private TextView tv_btn_sendmsg;
    private Button btn_confirm;
    private SelfTelephoneReplyPre selfTelephoneReplyPre;
    private LinearLayout parent;
    /**
     * Request values shared between the validation methods and onClick. POWER_USER_ID, QUERY_PWD,
     * SMSCD and AREA_CODE are re-read from the inputs on every check. USETYP, MBL_NO and ADD_TYPE
     * are set once in initData.
     */
    private String MBL_NO, USETYP, ADD_TYPE, SMSCD, POWER_USER_ID, QUERY_PWD, AREA_CODE;
    private QueryPowerAdapter adapter;
    private TextView forget_psw, tv_list_title;
    private ListView lv_accountlist;
    /**
     * Request code for the confirmation screen. onActivityResult branches on resultCode only, not
     * on this value.
     */
    private static final int REQUEST_CODE_SELF = 0x2B67;
    private TextView commonItem;
    /**
     * Countdown for the send-code button. It is replaced on each successful send and cancelled in
     * onDestroy.
     */
    private TimeCount timeCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_self_telephone_reply_info);
        // initData runs first, so the presenter exists and the list query has already been sent
        // before any view is wired.
        initData();
        findView();
        setListener();
        setView();
    }

    private void initData() {
        selfTelephoneReplyPre = new SelfTelephoneReplyPre(this);
        USETYP = "99";
        // Value stored under "MBLNO" in shared preferences; it is the value sendMsgCode receives.
        MBL_NO = SharePreStore.get(this, "MBLNO");
        ADD_TYPE = "1";
        // The list arrives in queryPowerListSuccess. onActivityResult makes the same call to
        // refresh it.
        selfTelephoneReplyPre.querypowerlist("1");
    }

    private void findView() {
        parent = (LinearLayout) findViewById(R.id.ll_parent);

        img_back = findViewById(R.id.img_back);
        tv_title = findViewById(R.id.tv_title);
        add_account_number = findViewById(R.id.add_account_number);
        add_account_password = findViewById(R.id.add_account_password);
        forget_psw = findViewById(R.id.forget_psw);
        et_checkmsg = findViewById(R.id.et_checkmsg);
        tv_btn_sendmsg = findViewById(R.id.tv_btn_sendmsg);
        btn_confirm = findViewById(R.id.btn_confirm);
        lv_accountlist = findViewById(R.id.lv_accountlist);
        tv_list_title = findViewById(R.id.tv_list_title);
        commonItem = findViewById(R.id.add_account_area);
        img_intell_alert = findViewById(R.id.img_intell_alert);
    }

    private void setListener() {
        img_back.setOnClickListener(this);
        forget_psw.setOnClickListener(this);
        tv_btn_sendmsg.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
        commonItem.setOnClickListener(this);
        img_intell_alert.setOnClickListener(this);
        lv_accountlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tapped account goes straight to confirmation, without validation or an add
                // request. The data is read from the adapter's item at the tapped position.
                QueryPowerBean adapterlist = (QueryPowerBean) adapter.getItem(position);
                String POWER_USER_NAME = adapterlist.getPOWER_USER_NAME();
                String POWER_USER_ID = adapterlist.getPOWER_USER_ID();
                String POWER_USER_ADDRESS = adapterlist.getPOWER_USER_ADDRESS();
                String AREA_CODE = adapterlist.getAREA_CODE();
                goToSelfEleSrue(AREA_CODE, POWER_USER_NAME, POWER_USER_ID, POWER_USER_ADDRESS);
                // Reports the list tap to the Sensors analytics helper.
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    private void setView() {
        tv_title.setText("自助复电");
        adapter = new QueryPowerAdapter(this, power_list, this);
        lv_accountlist.setAdapter(adapter);
        // Masks the query password as it is typed.
        add_account_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_btn_sendmsg:
                // Only the account, region and password are checked before a code is sent. The SMS
                // code itself is checked later, in checkInput.
                if (checkmsgInput()) {
                    selfTelephoneReplyPre.sendMsgCode(USETYP, MBL_NO);
                }
                break;
            case R.id.forget_psw:
                intent = new Intent(this, ForgetHouseholdPassword.class);
                // Passes the account field's current text, untrimmed and possibly empty, to the
                // password reset screen.
                POWER_USER_ID = add_account_number.getText().toString();
                intent.putExtra("POWER_USER_ID", POWER_USER_ID);
                startActivity(intent);
                break;
            case R.id.btn_confirm:
                if (checkInput()) {
                    // The region code comes from the tag set in onActivityResult. The account
                    // number and password are encoded with AtbashAndBas64cryptor.encryptor. The
                    // SMS code, ADD_TYPE and "1" are sent as they are, and the result arrives in
                    // addAccountSuccess.
                    AREA_CODE = commonItem.getTag().toString().trim();
                    selfTelephoneReplyPre.addpowerinfo(AREA_CODE, AtbashAndBas64cryptor.encryptor(POWER_USER_ID), AtbashAndBas64cryptor.encryptor(QUERY_PWD), SMSCD, ADD_TYPE, "1");
                }
                break;
            case R.id.add_account_area:
                // paras persists across clicks and is created only the first time it is needed.
                if (paras == null) {
                    paras = new Bundle();
                }
                paras.putString("EXTRA_TYPE", "SKIP_PROVICE_TYPE");
                paras.putString("from", "1");
                // Opens the province picker. The choice comes back in onActivityResult with result
                // code 0x51e.
                invokeActivity(ChooseEcProvinceActivity.class, "", paras, 17324);
                break;
            case R.id.img_intell_alert:
                ViewUtil.showPopWindowForAccount(parent, this, add_account_number);
                break;
        }
        // Every click, including ids not handled above, is reported to analytics.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Checks run in order (account and region, then password, then SMS code), and the first
     * failure shows a toast and returns false. For example, password "12345" fails on length,
     * while "123456" with SMS code "1234" fails on the code.
     */
    private boolean checkInput() {
        SMSCD = et_checkmsg.getText().toString().trim();
        POWER_USER_ID = add_account_number.getText().toString().trim();
        QUERY_PWD = add_account_password.getText().toString().trim();
        // The tag stays null until a region has been picked, and checkInputAccountCode receives
        // that value as it is.
        AREA_CODE = (String) commonItem.getTag();
        if (!StringUtils.checkInputAccountCode(AREA_CODE, POWER_USER_ID, this)) {
            return false;
        } else if (QUERY_PWD.length() < 6 || QUERY_PWD.length() > 12) {
            alertToast("密码长度不正确");
            return false;
        } else if (TextUtils.isEmpty(SMSCD) || SMSCD.length() < 6) {
            alertToast("请输入正确的短信校验码");
            return false;
        }
        return true;
    }

    @Override
    public void getMsgSuccess(SendCodeResponse response) {
        // Cancels any running countdown so that two timers never update the button at once.
        if (timeCount != null) {
            timeCount.cancel();
        }
        // One minute in total, ticking once per second.
        timeCount = new TimeCount(60000, 1000);
        timeCount.start();
        alertToast("校验码发送成功，请在1分钟内输入");
    }

    @Override
    public void queryPowerListSuccess(List<QueryPowerBean> power_list) {
        // A null or empty result hides the list header and loads an empty list, which keeps
        // power_list non-null.
        if (power_list == null || power_list.size() == 0) {
            tv_list_title.setVisibility(View.GONE);
            this.power_list = new ArrayList<>();
            adapter.reLoadData(this.power_list, true);
        } else {
            tv_list_title.setVisibility(View.VISIBLE);
            this.power_list = power_list;
            adapter.reLoadData(power_list, true);
        }

    }

    @Override
    public void addAccountSuccess(AddPowerInfoBean userInfo) {
        // A null result does nothing. Otherwise the new account goes to confirmation, just like a
        // list tap.
        if (userInfo != null) {
            goToSelfEleSrue(userInfo.getAREA_CODE(), userInfo.getPOWER_USER_NAME(), userInfo.getPOWER_USER_ID(), userInfo.getPOWER_USER_ADDRESS());
        }
    }


    /**
     * Each value is put under the same extra name that the confirmation screen reads back.
     */
    public void goToSelfEleSrue(String AREA_CODE, String POWER_USER_NAME, String POWER_USER_ID, String POWER_USER_ADDRESS) {
        Intent intent = new Intent(this, SelfTelephoneReplyInfoSrueActivity.class);
        intent.putExtra("AREA_CODE", AREA_CODE);
        intent.putExtra("POWER_USER_NAME", POWER_USER_NAME);
        intent.putExtra("POWER_USER_ID", POWER_USER_ID);
        intent.putExtra("POWER_USER_ADDRESS", POWER_USER_ADDRESS);
        startActivityForResult(intent, REQUEST_CODE_SELF);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The confirmation screen sets 0x3f5 after a confirmed restoration, so the account list is
        // reloaded.
        if (resultCode == 0x3f5) {//复电成功后刷新户号列表
            selfTelephoneReplyPre.querypowerlist("1");
        }
        //选择地区结果
        if (resultCode == 0x51e) {
            // The region name goes to the text and its code to the tag. checkInput reads the tag,
            // while checkmsgInput reads the text.
            String discose = data.getStringExtra("Province");
            String regionCode = data.getStringExtra("ProvinceNumber");
            commonItem.setText(discose);
            commonItem.setTag(regionCode);
        }
    }

    private boolean checkmsgInput() {
        POWER_USER_ID = add_account_number.getText().toString().trim();
        QUERY_PWD = add_account_password.getText().toString().trim();
        // Unlike checkInput, this reads the displayed text rather than the tag, and it leaves
        // SMSCD untouched.
        AREA_CODE = (String) commonItem.getText();
        if (!StringUtils.checkInputAccountCode(AREA_CODE, POWER_USER_ID, this)) {
            return false;
        }
        if (QUERY_PWD.length() < 6 || QUERY_PWD.length() > 12) {
            alertToast("密码长度不正确");
            return false;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so it no longer updates the button after the screen is destroyed.
        if (timeCount != null) {
            timeCount.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void qfeeControleArea(ApiResponse<QfeeControleAreaListBean> response) {

    }

    /**
     * 倒计时类
     */
    class TimeCount extends CountDownTimer {
        private boolean isRun = false;

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Restores the label and makes the button tappable again once the minute is over.
            tv_btn_sendmsg.setText("获取校验码");
            tv_btn_sendmsg.setClickable(true);
            isRun = false;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Keeps the button disabled on every tick, so no new code can be requested until
            // onFinish.
            tv_btn_sendmsg.setClickable(false);
            // Integer division drops the remainder. For example, 30500 ms left shows "30秒重新发送".
            tv_btn_sendmsg.setText(millisUntilFinished / 1000 + "秒重新发送");
        }
    }

    /**
     * 自定义urlspan，去掉文本下划线
     */
    public class URLSpanNoUnderline extends URLSpan {

        /**
         * Link span that is drawn without an underline and in a fixed blue.
         */
        public URLSpanNoUnderline(String url) {
            super(url);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // super runs first so the default link style is applied, then its underline and colour
            // are overridden.
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
            ds.setColor(Color.parseColor("#4A90E2"));
        }
    }

}
