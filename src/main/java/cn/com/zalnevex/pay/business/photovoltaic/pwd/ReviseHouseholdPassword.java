/*
 * Changes the photovoltaic household query password: the user enters an SMS code, the old password
 * and the new one twice, then submits. The customer number and area code come from the intent
 * extras GEN_POWER_NO and AREA_CODE, the keys ForgetHouseholdPassword writes into paras, and go
 * with every change request. Network calls go straight through RetrofitClient with BaseSubscriber
 * callbacks rather than a presenter; each shows a progress dialog first and closes it in both
 * onNext and onError. The SMS code goes to the number stored under tempUserId, and a successful
 * send starts a 60-second TimeCount that locks the button.
 */
package cn.com.zalnevex.pay.business.photovoltaic.pwd;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.forgetpassword.ReviseHouseHoldBean;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.business.account.bean.response.SendPhoneCodeDto;
import cn.com.zalnevex.pay.business.account.biz.IForgetPswBiz;
import cn.com.zalnevex.pay.business.photovoltaic.bean.request.HouseholdPwdReq;
import cn.com.zalnevex.pay.business.photovoltaic.biz.IPhotovoltaicBiz;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.network.event.ApiRequest;
import cn.com.zalnevex.pay.utils.AtbashAndBas64cryptor;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SharePreStore;

import com.zalnevex.core.utils.java.GsonUtils;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.utils.ExceptionHandle;

import java.util.HashMap;

/**
 * 功能：修改光伏密码
 */

public class ReviseHouseholdPassword extends BaseActivity implements View.OnClickListener {

    private LinearLayout ly_back;
    private TextView tv_title; //标题
    private EditText cet_pwd1; // 密码
    private EditText cet_pwd2;
    private EditText et_message; // 短信验证码
    private Button btn_message; // 获取验证码
    private EditText cet_old;
    private Button forget_origin;
    private TextView tv_error_text;


    /**
     * Both stay null when the intent carries no extras, and are then passed to HouseholdPwdReq as
     * null.
     */
    private String genPowerId;
    private String areaCode;
    /**
     * Kept so onDestroy can cancel a countdown that is still running.
     */
    private TimeCount timeCount;


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_photovoltaic_revise_password);
        ActivityList.activityList.add(this);
        initData();
        initView();
        initParams();
    }

    private void initData() {
        // Guards against a launch without extras, so reading the keys cannot hit a null Bundle.
        if (getIntent() != null && getIntent().getExtras() != null) {
            genPowerId = getIntent().getExtras().getString("GEN_POWER_NO");
            areaCode = getIntent().getExtras().getString("AREA_CODE");
        }

    }

    private void initView() {
        ly_back = (LinearLayout) findViewById(R.id.ly_comm_title_back);
        tv_title = (TextView) findViewById(com.zalnevex.htjcadsdk.R.id.tv_title);
        tv_title.setText("修改查询密码");


        cet_old = (EditText) findViewById(R.id.cet_old_pwd);
        cet_pwd1 = (EditText) findViewById(R.id.cet_household_revise_querypwd);
        cet_pwd2 = (EditText) findViewById(R.id.cet_set_verifypwd);
        et_message = (EditText) findViewById(R.id.et_household_message);
        btn_message = (Button) findViewById(R.id.btn_household_message);
        btn_message.setOnClickListener(this);

        ly_back.setOnClickListener(this);
        findViewById(R.id.btn_commit).setOnClickListener(this);
        tv_error_text = (TextView) findViewById(R.id.tv_error_text);

        forget_origin = (Button) findViewById(R.id.forget_origin);
        forget_origin.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ly_comm_title_back: // 返回
                finish();
                break;
            case R.id.btn_household_message:
                // The code goes to the number stored under tempUserId rather than to a number
                // typed on this screen.
                sendCode(SharePreStore.get(context, "tempUserId"));
                break;
            case R.id.btn_commit:
                String sms = et_message.getText().toString().trim(); // 短信密码
                // Checks run in order (SMS code, old password, both new fields filled, new fields
                // equal); the first that fails shows a toast and returns, so "abc" against "abd"
                // stops at the mismatch toast with no request.
                if (TextUtils.isEmpty(sms)) {
                    alertToast("短信校验码不能为空");
                    return;
                }
                String oldPsw = cet_old.getText().toString();
                String strPwd1 = cet_pwd1.getText().toString();
                String rePwd2 = cet_pwd2.getText().toString();
                if (TextUtils.isEmpty(oldPsw)) {
                    alertToast("旧密码不能为空");
                    return;
                }
                if (!TextUtils.isEmpty(strPwd1) && !TextUtils.isEmpty(rePwd2)) {
                    if (!strPwd1.equals(rePwd2)) {
                        alertToast("请填写相同的新密码");
                        return;
                    }
                    // Argument order is SMS code, new password, old password, matching commit's
                    // parameters.
                    commit(sms, strPwd1, oldPsw);
                } else {
                    alertToast("新密码不能为空");
                    return;
                }
                break;
            case R.id.forget_origin:
                // Opens the recovery screen without finishing this one, so going back from it
                // returns here.
                Intent intent = new Intent(this, ForgetHouseholdPassword.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }


    private void sendCode(String mbl) {
        showProgressDialog();
        HashMap<String, String> map = new HashMap<>();
        // The mobile number is encrypted with AtbashAndBas64cryptor before sending, and the usage
        // type "99" is the same value the recovery screen passes.
        map.put("MBL_NO", AtbashAndBas64cryptor.encryptor(mbl));
        map.put("USETYP", "99");
        // The map is wrapped in an ApiRequest, and GsonUtils turns it into the JSON string body
        // for sendphonecode.
        ApiRequest apiRequest = new ApiRequest(map, this);
        RetrofitClient.execute(RetrofitClient.getInstance(this).create(IForgetPswBiz.class).sendphonecode(GsonUtils.toJson(apiRequest)), new BaseSubscriber<SendPhoneCodeDto>(this) {
            @Override
            public void onNext(SendPhoneCodeDto sendPhoneCodeDto) {
                super.onNext(sendPhoneCodeDto);
                cancelLoadingDialog();
                // Only a response that success accepts starts the countdown of 60000 ms with a
                // tick every 1000 ms and shows the success toast.
                if (success(sendPhoneCodeDto)) {
                    timeCount = new TimeCount(60000, 1000);
                    timeCount.start();
                    alertToast(R.string.send_sms_success);
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                super.onError(responeThrowable);
                cancelLoadingDialog();
            }
        });
    }

    private void commit(String sms, String strPwd1, String oldPwd) {
        showProgressDialog();
        IPhotovoltaicBiz iPhotovoltaicBiz = RetrofitClient.getInstance(this).create(IPhotovoltaicBiz.class);
        // HouseholdPwdReq carries the new password, customer number, area code, old password, SMS
        // code and the session id stored under tempSessionId.
        RetrofitClient.execute(iPhotovoltaicBiz.modifyPwd(GsonUtils.toJson(new HouseholdPwdReq(this, strPwd1, genPowerId, areaCode, oldPwd, sms, SharePreStore.get(context, "tempSessionId")))), new BaseSubscriber<ApiResponse<ReviseHouseHoldBean>>(this) {
            @Override
            public void onNext(ApiResponse<ReviseHouseHoldBean> reviseHouseHoldBeanApiResponse) {
                super.onNext(reviseHouseHoldBeanApiResponse);
                cancelLoadingDialog();
                if (success(reviseHouseHoldBeanApiResponse)) {
                    // If both RESPCODE and RESPDESC are empty, a generic server-field error toast
                    // shows; otherwise a dialog shows the description, and the code decides
                    // whether the screen closes.
                    String state = reviseHouseHoldBeanApiResponse.getData().getRESPCODE();
                    String describe = reviseHouseHoldBeanApiResponse.getData().getRESPDESC();
                    if (TextUtils.isEmpty(state) && TextUtils.isEmpty(describe)) {
                        alertToast(R.string.server_field_error);
                    } else {
                        showDialog(describe, state);
                    }
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                super.onError(responeThrowable);
                cancelLoadingDialog();
            }
        });
    }

    /**
     * Shows the remaining seconds with a resend label and keeps the button unclickable until the
     * countdown ends.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            btn_message.setText("获取校验码");
            btn_message.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            btn_message.setClickable(false);
            // Integer division truncates: 45999 ms left gives 45, shown as "45秒重新发送".
            btn_message.setText(millisUntilFinished / 1000 + "秒重新发送");
        }
    }

    private void showDialog(String describe, final String state) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dg_household_pwd);

        dialog.show();
        TextView text = (TextView) dialog.getWindow().findViewById(
                R.id.tv_describe);
        text.setText(describe);

        TextView confirm = (TextView) dialog.getWindow().findViewById(
                R.id.tv_confirm);
        confirm.setText("知道了");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Only state "1" closes this screen when the user acknowledges the dialog; other
                // states keep the form open for another attempt.
                if ("1".equals(state)) {
                    finish();
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a pending countdown so it no longer updates the SMS button.
        if (timeCount != null) {
            timeCount.cancel();
        }
    }

    private void initParams() {

    }
}
