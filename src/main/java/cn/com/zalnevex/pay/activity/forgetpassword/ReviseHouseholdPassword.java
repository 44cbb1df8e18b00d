/*
 * Lets a user change a household account's query password after proving phone ownership with an
 * SMS code. The activity needs a POWER_USER_ID and AREA_CODE in its launch parameters and
 * validates three secure keypad fields. It can request an SMS code, after which a 60-second
 * countdown locks the request button. Submitting encrypts the new password and then the old one
 * through two chained EncryptViewPWD callbacks. Only the second callback sends both ciphertexts,
 * with the SMS code, stored phone number and session id, to the server, and a reply code of "1"
 * closes the screen.
 */
package cn.com.zalnevex.pay.activity.forgetpassword;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zalreria.iprotect.view.CEditTextView;
import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.app.Config;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.base.ElectricPayApplication;
import cn.com.zalnevex.pay.business.account.bean.response.SendPhoneCodeDto;
import cn.com.zalnevex.pay.business.account.biz.IForgetPswBiz;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.keyboard.EncryptViewPWD;
import cn.com.zalnevex.pay.keyboard.InitCEditTextView;
import cn.com.zalnevex.pay.network.event.ApiRequest;
import cn.com.zalnevex.pay.utils.AtbashAndBas64cryptor;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.StringUtils;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;
import cn.com.zalnevex.pay.utils.sensorsDataManual;

import com.zalnevex.core.utils.java.GsonUtils;
import com.zalnevex.networkcomponent.ApiRequestParam;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.utils.ExceptionHandle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class ReviseHouseholdPassword extends BaseActivity implements View.OnClickListener {
    private LinearLayout ly_back;
    private TextView tv_title;
    private CEditTextView cet_old;
    /**
     * Request-code button; while a countdown runs, TimeCount drives its label and whether it can
     * be clicked.
     */
    private Button btn_message;
    private EditText et_message;
    private CEditTextView cet_pwd1;
    private CEditTextView cet_pwd2;
    /**
     * Countdown started after each successful SMS send; kept so onDestroy can cancel it.
     */
    private TimeCount timeCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_household_revise_password);
        ActivityList.activityList.add(this);
        // initData runs before initView, but finish() there only schedules closing, so the views
        // are still inflated and wired even when parameters are missing.
        initData();
        initView();
        initParams();
    }

    /**
     * Closes the screen when launch parameters are absent or either id checks to an empty string
     * via StringUtils.check; commit2 later reads the same two keys from paras.
     */
    private void initData() {
        if (paras == null) {
            finish();
        } else {
            if ("".equals(StringUtils.check(paras.getString("POWER_USER_ID")))
                    || "".equals(StringUtils.check(paras.getString("AREA_CODE")))) {
                finish();
            }
        }
    }

    private void initView() {
        ly_back = (LinearLayout) findViewById(R.id.ly_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("修改查询密码");
        cet_old = (CEditTextView) findViewById(R.id.cet_old_pwd);
        cet_pwd1 = (CEditTextView) findViewById(R.id.cet_household_revise_querypwd);
        cet_pwd2 = (CEditTextView) findViewById(R.id.cet_set_verifypwd);
        // Both new-password fields take exactly 6 characters (min and max both 6), while the
        // old-password field allows 6 to 12, matching the lengths named in the toasts of checkInfo
        // and onClick.
        InitCEditTextView.initNumberCEdit(cet_pwd2, "query_pwd2", (short) 6, (short) 6);
        InitCEditTextView.initNumberCEdit(cet_pwd1, "query_pwd1", (short) 6, (short) 6);
        InitCEditTextView.initNumberCEdit(cet_old, "cet_old", (short) 6, (short) 12);
        et_message = (EditText) findViewById(R.id.et_household_message);
        btn_message = (Button) findViewById(R.id.btn_household_message);
        btn_message.setOnClickListener(this);
        ly_back.setOnClickListener(this);
        findViewById(R.id.btn_commit).setOnClickListener(this);
    }

    /**
     * Validates the three password fields before an SMS code is requested, using the same rules as
     * the submit branch of onClick. A verify() result of 0 counts as acceptable, and -1 leads to
     * the empty-field toast. Returns true only if the old password verifies to 0 and both new
     * entries verify to 0 and are equal.
     */
    private boolean checkInfo() {
        int verify_old = cet_old.verify();
        if (verify_old != 0) {
            alertToast("请输入6-12位原查询密码");
            return false;
        }

        int verify1 = cet_pwd1.verify();
        int verify2 = cet_pwd2.verify();
        // -1 from either new field gives the empty-field toast; any other nonzero result falls to
        // the inner else branch, which clears both new fields.
        if (verify1 != -1) {
            if (verify2 != -1) {

                if (verify1 == 0 && verify2 == 0) {
                    String value1 = cet_pwd1.getMeasureValue();
                    String value2 = cet_pwd2.getMeasureValue();
                    if (!value1.equals(value2)) {
                        alertToast("请填写相同的新密码");
                        // Only the confirmation field is cleared on a mismatch, so the user
                        // retypes just the second entry.
                        cet_pwd2.clear();
                        return false;
                    }
                } else {
                    alertToast("新密码为6位数字，请重新输入");
                    cet_pwd1.clear();
                    cet_pwd2.clear();
                    return false;
                }
            } else {
                alertToast("密码不能为空");
                return false;
            }
        } else {
            alertToast("密码不能为空");
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        // Each early return below calls trackViewOnClick itself, because returning skips the
        // shared call at the end of this method.
        switch (v.getId()) {
            case R.id.btn_commit:
                // Checks run in order: SMS code first, then the old password, then the two new
                // passwords. The first failure shows one toast and stops.
                String smsCode = et_message.getText().toString().trim();
                if ("".equals(smsCode)) {
                    alertToast("短信校验码不能为空");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                int verify_old = cet_old.verify();
                if (verify_old != 0) {
                    alertToast("请输入6-12位原查询密码");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                int verify1 = cet_pwd1.verify();
                int verify2 = cet_pwd2.verify();
                if (verify1 != -1 && verify2 != -1){
                    if (verify1 == 0 && verify2 == 0) {
                        String value1 = cet_pwd1.getMeasureValue();
                        String value2 = cet_pwd2.getMeasureValue();
                        if (!value1.equals(value2)) {
                            alertToast("请填写相同的新密码");
                            cet_pwd2.clear();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                    } else {
                        alertToast("新密码为6位数字，请重新输入");
                        cet_pwd1.clear();
                        cet_pwd2.clear();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }

                }else {
                    alertToast("密码不能为空");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                // Encrypts the new password first; on success gitOldPWD encrypts the old one and
                // only then sends the request, so the two ciphertexts reach commit2 in that order.
                // A false flag stops the chain without a message.
                new EncryptViewPWD(this) {
                    @Override
                    public void encryptResult(Boolean flag, String encryptResult, String sum) {
                        if (!flag) return;
                        gitOldPWD(smsCode, encryptResult);
                    }
                }.startEncrypt(cet_pwd1);

                break;
            case R.id.btn_household_message:
                // An SMS code is requested only once all password fields pass checkInfo; the phone
                // number comes from the "tempUserId" preference.
                if (checkInfo()){
                    String phone = SharePreStore.get(context,"tempUserId");
                    sendCode(phone);
                }
                // The analytics event is recorded whether or not checkInfo passed.
                sensorsDataManual.GetCode("msg","ReviseHouseholdPassword");
                break;
            case R.id.ly_back:
                finish();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Sends the phone number, encoded by AtbashAndBas64cryptor, with a fixed USETYP value. On a
     * successful reply it starts a 60-second countdown with 1-second ticks and shows a success
     * toast. On error it only dismisses the dialog after the base subscriber's handling.
     */
    private void sendCode(String tempUserId) {
        showProgressDialog();
        Map<String,String> maps = new HashMap<>();
        maps.put("MBL_NO", AtbashAndBas64cryptor.encryptor(tempUserId));
        maps.put("USETYP", "20");
        RetrofitClient.execute(RetrofitClient.getInstance(this).create(IForgetPswBiz.class)
                .sendphonecode(GsonUtils.toJson(new ApiRequest(maps, this))),
                new BaseSubscriber<SendPhoneCodeDto>(this) {
                    @Override
                    public void onNext(SendPhoneCodeDto sendPhoneCodeDto) {
                        super.onNext(sendPhoneCodeDto);
                        cancelLoadingDialog();
                        if (success(sendPhoneCodeDto)) {
                            timeCount = new TimeCount(60000, 1000);
                            timeCount.start();
                            alertToast(R.string.send_sms_success);
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable ex) {
                        super.onError(ex);
                        cancelLoadingDialog();
                    }
                });
    }


    /**
     * Countdown that blocks re-sending: onTick disables the button and shows the remaining whole
     * seconds, and onFinish restores the original label and makes the button clickable again.
     */
    class TimeCount extends CountDownTimer {
        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {//计时完毕时触发
            btn_message.setText("获取校验码");
            btn_message.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            btn_message.setClickable(false);
            // Integer division truncates, e.g. 42700 ms left shows "42秒重新发送".
            btn_message.setText(millisUntilFinished / 1000 + "秒重新发送");
        }
    }

    /**
     * Second link of the submit chain: encrypts the old-password field and passes the new-password
     * ciphertext through unchanged. The loading dialog is dismissed before the flag check, so a
     * failed encryption leaves no dialog showing.
     */
    private void gitOldPWD(final String sms, final String newpwd) {
        new EncryptViewPWD(this) {
            @Override
            public void encryptResult(Boolean flag, String encryptResult, String sum) {
                cancelLoadingDialog();
                if (!flag) return;
                commit2(sms, newpwd, encryptResult);
            }
        }.startEncrypt(cet_old);
    }

    /**
     * Builds the change request with the session id as a header and the other values as body
     * fields, then shows a loading dialog until updateData2 reports back.
     */
    private void commit2(String smsCode, String newPwd, String oldPwd) {
        ApiRequestParam requestParam = new ApiRequestParam();
        requestParam.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));
        requestParam.addBody("NEW_QUERY_PW", newPwd);
        requestParam.addBody("POWER_USER_ID", paras.getString("POWER_USER_ID"));
        requestParam.addBody("AREA_CODE", paras.getString("AREA_CODE"));
        requestParam.addBody("MOBILEPHONE", SharePreStore.get(context, "tempUserId")); //手机号
        requestParam.addBody("OLD_QUERY_PW", oldPwd);
        requestParam.addBody("SMSCD", smsCode);
        showLoadingDialog();
        NetworkData.updateData2(requestParam, new Observer<ReviseHouseHoldBean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(ReviseHouseHoldBean reviseHouseHoldBean) {
                cancelLoadingDialog();
                // The raw bean is wrapped into an ApiResponse so the base-class success check can
                // be applied to it.
                ApiResponse<ReviseHouseHoldBean> apiResponse = HttpCompatibleInterfaceTools.wrapCorrectResponse(reviseHouseHoldBean);
                if (success(apiResponse)) {
                    String retCode = apiResponse.getData().getRESPCODE();
                    String retDesc = apiResponse.getData().getRESPDESC();
                    // Shows the server's description whenever both code and description are
                    // non-empty. Only code "1" also closes the screen; other codes keep it open
                    // for another attempt.
                    if (!"".equals(retCode) && !"".equals(retDesc)) {
                        alertToast(retDesc);
                        if ("1".equals(retCode)) {
                            finish();
                        }
                    } else {
                        alertToast(R.string.server_field_error);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                cancelLoadingDialog();
                // Errors are wrapped and sent through the same success check as normal replies;
                // its boolean result is not used here.
                ApiResponse<ReviseHouseHoldBean> apiResponse = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
                success(apiResponse);
            }

            @Override
            public void onComplete() {
            }
        });
    }


    /**
     * Earlier form of commit2 that posts the same fields as a JSON map through RetrofitClient to
     * the uppowerpd path, with SESSIONID in the body rather than in a header.
     */
    @Deprecated
    private void commit(String smsCode, String newPwd, String oldPwd) {
        showProgressDialog();
        Map<String, String> maps = new HashMap<>();
        maps.put("NEW_QUERY_PW", newPwd);
        maps.put("POWER_USER_ID", paras.getString("POWER_USER_ID"));
        maps.put("AREA_CODE", paras.getString("AREA_CODE"));
        maps.put("MOBILEPHONE", SharePreStore.get(context, "tempUserId"));
        maps.put("OLD_QUERY_PW", oldPwd);
        maps.put("SMSCD", smsCode);
        maps.put("SESSIONID", SharePreStore.get(context, "tempSessionId"));
        RetrofitClient.execute(RetrofitClient.getInstance(this).create(ReviseHouseBiz.class)
                .updateData(Config.CONFIG_PAY_BILLS + "rest/powerinfo/uppowerpd", GsonUtils.toJson(new ApiRequest(maps, this))),
                new BaseSubscriber<ApiResponse<ReviseHouseHoldBean>>(this) {
                    @Override
                    public void onNext(ApiResponse<ReviseHouseHoldBean> loginBeanApiResponse) {
                        super.onNext(loginBeanApiResponse);
                        cancelLoadingDialog();
                        if (success(loginBeanApiResponse)) {
                            String retCode = loginBeanApiResponse.getData().getRESPCODE();
                            String retDesc = loginBeanApiResponse.getData().getRESPDESC();
                            if (!"".equals(retCode) && !"".equals(retDesc)) {
                                alertToast(retDesc);
                                if ("1".equals(retCode)) {
                                    finish();
                                }
                            } else {
                                alertToast(R.string.server_field_error);
                            }
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable ex) {
                        super.onError(ex);
                        cancelLoadingDialog();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops further onTick and onFinish calls from touching btn_message
        // after the activity is gone.
        if (timeCount != null) {
            timeCount.cancel();
        }
        // Clears each secure field before calling its onDestroy, so entered digits are wiped
        // before the views are released.
        cet_old.clear();
        cet_old.onDestroy();
        cet_pwd1.clear();
        cet_pwd2.clear();
        cet_pwd1.onDestroy();
        cet_pwd2.onDestroy();
    }

    private void initParams() {
    }
}
