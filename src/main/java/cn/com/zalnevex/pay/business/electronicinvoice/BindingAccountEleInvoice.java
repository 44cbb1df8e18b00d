/*
 * Screen for binding an electricity account for invoices. The user picks a province, enters the
 * account number, the query password and an SMS code, then confirms. Province selection goes to
 * ChooseEcProvinceActivity and comes back through onActivityResult into PROVINCE_NAME and
 * PROVINCE_CODE. The get-code and confirm buttons validate the inputs, copy them into the
 * upper-case string fields and hand them to the presenter, which reports back through this class's
 * view methods. A successful code send starts a 60-second TimeCount that keeps the resend button
 * disabled until it finishes.
 */
package cn.com.zalnevex.pay.business.electronicinvoice;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.forgetpassword.ForgetHouseholdPassword;
import cn.com.zalnevex.pay.activity.guide.merge.binding.ChooseEcProvinceActivity;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.business.electronicinvoice.bean.EleAddPowerInfoBean;
import cn.com.zalnevex.pay.business.electronicinvoice.bean.EleAddPowerInfoResponse;
import cn.com.zalnevex.pay.business.electronicinvoice.presenter.BindingAccountEleInvoncePre;
import cn.com.zalnevex.pay.business.electronicinvoice.view.IBindingAccountEleInvonceView;
import cn.com.zalnevex.pay.dialog.PrompfDialog;
import cn.com.zalnevex.pay.network.event.response.SendCodeResponse;
import cn.com.zalnevex.pay.utils.ResultCodeManage;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.StringUtils;
import cn.com.zalnevex.pay.utils.ViewUtil;
import cn.com.zalnevex.pay.utils.sensorsDataManual;
import cn.com.zalnevex.pay.view.EncryptEditText;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class BindingAccountEleInvoice extends BaseActivity implements  View.OnClickListener, IBindingAccountEleInvonceView {
    private LinearLayout img_back, parent,ly_ele_address;
    private TextView tv_title,tv_ele_address,tv_forget_pwd;
    private TextView tv_btn_get_msg;
    private EditText et_ele_no;
    private EncryptEditText add_account_password;
    private EditText et_msg_code;

    private ImageView iv_usernumber_explain;
    private Button btn_confirm;

    private BindingAccountEleInvoncePre bindingAccountEleInvoncePre;

    private TimeCount timeCount;

    /**
     * These values are captured from the inputs by checkInput and checkmsgInput just before a
     * presenter call. They are not kept in sync with the fields while the user types.
     */
    private String MBL_NO, USETYP,QUERY_PWD,SMSCD,POWER_USER_ID;
    private String PROVINCE_NAME,PROVINCE_CODE;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_binding_account_ele_invoice);
        // initData runs first so the presenter exists. initViews must run before setListener and
        // setViews, because both dereference the view fields it fills.
        initData();
        initViews();
        setListener();
        setViews();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops any pending ticks, which would otherwise keep updating the resend
        // button after the screen is gone.
        if (timeCount != null) {
            timeCount.cancel();
            timeCount = null;
        }
        super.onDestroy();
    }

    private void initData() {
        bindingAccountEleInvoncePre = new BindingAccountEleInvoncePre(this);

        // MBL_NO is read once, when the screen is created, from the value stored under MBLNO, and
        // is later passed to sendMsgCode.
        MBL_NO = SharePreStore.get(this, "MBLNO");
        // USETYP is a fixed value passed unchanged to sendMsgCode as its first argument.
        USETYP = "99";
    }

    private void initViews() {
        parent = findViewById(R.id.ll_parent);
        img_back = findViewById(R.id.img_back);
        tv_title = findViewById(R.id.tv_title);
        tv_ele_address = findViewById(R.id.tv_ele_address);
        tv_btn_get_msg = findViewById(R.id.tv_btn_get_msg);
        ly_ele_address = findViewById(R.id.ly_ele_address);
        et_msg_code =  findViewById(R.id.et_msg_code);
        et_ele_no =  findViewById(R.id.et_ele_no);
        add_account_password =  findViewById(R.id.add_account_password);
        btn_confirm =  findViewById(R.id.btn_confirm);
        tv_forget_pwd = findViewById(R.id.tv_forget_pwd);
        iv_usernumber_explain = findViewById(R.id.iv_usernumber_explain);
    }

    private void setListener() {
        img_back.setOnClickListener(this);

        ly_ele_address.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
        tv_btn_get_msg.setOnClickListener(this);
        tv_forget_pwd.setOnClickListener(this);
        iv_usernumber_explain.setOnClickListener(this);
    }

    private void setViews() {
        tv_title.setText("电费发票");
        add_account_password.initEncryptView(null);
        // PasswordTransformationMethod masks the characters of the inner edit text. The password
        // is later read from that same inner edit text.
        add_account_password.getCommonEdit().setTransformationMethod(PasswordTransformationMethod.getInstance());
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;

            case R.id.ly_ele_address:
                // paras is created only when it is null, so an existing bundle keeps any extras it
                // already holds.
                if (paras==null){
                    paras = new Bundle();
                }
                paras.putString("EXTRA_TYPE","BindingAccountEleInvoice");
                // The choice comes back in onActivityResult under CHOOSE_EC_PROVINCE_REQUEST.
                invokeActivity(ChooseEcProvinceActivity.class, "", paras, ResultCodeManage.CHOOSE_EC_PROVINCE_REQUEST);
                break;
            case R.id.btn_confirm:
                if (checkInput()){
                    // checkInput has just refreshed these fields from the inputs, so the presenter
                    // receives the current values.
                    bindingAccountEleInvoncePre.addPowerInfo2(PROVINCE_CODE, POWER_USER_ID, QUERY_PWD,SMSCD);
                }
                break;
            case R.id.tv_btn_get_msg:
                if (checkmsgInput()){
                    bindingAccountEleInvoncePre.sendMsgCode(USETYP, MBL_NO);
                }
                // The get-code click is recorded even when validation fails and no code is sent.
                sensorsDataManual.GetCode("msg","BindingAccountEleInvoice");
                break;
            case R.id.tv_forget_pwd:
                paras.putString("POWER_USER_ID",et_ele_no.getText().toString());
                invokeActivity(ForgetHouseholdPassword.class,null,paras,16);
                break;
            case R.id.iv_usernumber_explain:
                ViewUtil.showPopWindowForAccount(parent, this,et_ele_no);
                break;
            default:
                break;
        }
        // Every click, including back, is passed to the analytics helper after it has been
        // handled.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void getMsgSuccess(SendCodeResponse response) {
        // A 60000 ms total with 1000 ms steps gives about 60 ticks, and the button is disabled
        // from the first tick.
        timeCount = new TimeCount(60000, 1000);
        timeCount.start();
        alertToast("校验码发送成功，请在1分钟内输入");
    }

    @Override
    public void addAccountEleInvonceSuccess(EleAddPowerInfoResponse response) {
        // When either the response or its data is null, nothing happens: no toast is shown and the
        // screen stays open.
        if (response!=null){
            EleAddPowerInfoBean bean = response.getData();
            String repmsg = response.getHeader().getRepmsg();
            if (bean!=null){
                alertToast("绑定成功");
                // Result code 1031 is returned to the calling screen before this screen closes.
                setResult(1031);
                finish();
            }
        }
    }

    @Override
    public void addAccountEleInvonceFailed() {
        // Every failure reported by the presenter shows the same generic retry dialog.
        accountBindFailedDialog();
    }

    //校验输入框
    private boolean checkInput() {
        SMSCD = et_msg_code.getText().toString();
        POWER_USER_ID = et_ele_no.getText().toString();
        QUERY_PWD = add_account_password.getCommonEdit().getText().toString();
        // The checks run in screen order and stop at the first failure, so only one toast appears.
        // The province is judged by its name, which is set only from the province picker's result.
        if (StringUtils.isEmpty(PROVINCE_NAME)) {
            alertToast("请选择地区");
            return false;
        }
        if (StringUtils.isEmpty(POWER_USER_ID)) {
            alertToast("请输入用电户号");
            return false;
        }
        // The password must be 6 to 12 characters inclusive: a 5-character entry fails and a
        // 12-character entry passes.
        if (!(QUERY_PWD.length()>=6&&QUERY_PWD.length()<=12)) {
            alertToast("密码长度不正确");
            return false;
        }
        // The SMS code needs at least 6 characters. No upper bound or digit check is applied.
        if (TextUtils.isEmpty(SMSCD)||SMSCD.length()<6) {
            alertToast("请输入正确的短信校验码");
            return false;
        }
        return true;
    }

    public void accountHadBindedDialog() {
        // All three dialog callbacks are empty, so the buttons add no behaviour of their own here.
        showCustomDialog(this,"","确定","此户号已经在其他账户绑定。\n若要从此账号开票\n请先从原绑定账号解绑，并绑定至此账号。","提示", new PrompfDialog.UpdateOnclickListener() {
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
    }

    public void accountBindFailedDialog() {
        showCustomDialog(this,"绑定失败，请稍后再试","确定","","提示", new PrompfDialog.UpdateOnclickListener() {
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
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both the request code and the result code must match. Any other result leaves the
        // previous province values unchanged.
        if (requestCode == ResultCodeManage.CHOOSE_EC_PROVINCE_REQUEST&&resultCode==ResultCodeManage.CHOOSE_EC_PROVINCE_RESULT){
            PROVINCE_NAME = data.getStringExtra("Province");
            PROVINCE_CODE = data.getStringExtra("ProvinceNumber");
            tv_ele_address.setText(PROVINCE_NAME);
        }
    }


    /**
     * 获取验证码计时器
     */
    class TimeCount extends CountDownTimer {
        private boolean isRun = false;

        /**
         * @param millisInFuture    倒计时时间总数，单位毫秒
         * @param countDownInterval 每次计时间隔，单位毫秒
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            tv_btn_get_msg.setText("获取校验码");
            // This is the only place in the shown code where the button becomes clickable again
            // after a send.
            tv_btn_get_msg.setClickable(true);
            isRun = false;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tv_btn_get_msg.setClickable(false);
            // Integer division truncates, so 59,800 ms remaining is shown as 59秒重新发送.
            tv_btn_get_msg.setText((millisUntilFinished / 1000) + "秒重新发送");
        }
    }

    /**
     * It runs the same checks as checkInput except the SMS code, since the code is what this
     * request obtains. It also refreshes POWER_USER_ID and QUERY_PWD, although sendMsgCode only
     * receives USETYP and MBL_NO.
     */
    private boolean checkmsgInput(){
        POWER_USER_ID = et_ele_no.getText().toString();
        QUERY_PWD = add_account_password.getCommonEdit().getText().toString();
        if (StringUtils.isEmpty(PROVINCE_NAME)) {
            alertToast("请选择地区");
            return false;
        }
        if (StringUtils.isEmpty(POWER_USER_ID)) {
            alertToast("请输入用电户号");
            return false;
        }
        if (!(QUERY_PWD.length()>=6&&QUERY_PWD.length()<=12)) {
            alertToast("密码长度不正确");
            return false;
        }

        return true;
    }
}
