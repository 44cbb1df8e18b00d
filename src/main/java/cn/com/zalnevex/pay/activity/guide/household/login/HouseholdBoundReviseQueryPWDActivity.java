/*
 * Runs the screen where a household account holder changes the query password after SMS
 * verification, driven by the `paras` bundle inherited from BaseActivity (phone, account id, name,
 * address, area code). The user first taps the code button, which calls sendCode and, on success,
 * starts a 60-second TimeCount that locks the button. Commit then checks the typed code and both
 * 6-digit secure fields, encrypts the new password through EncryptViewPWD, and passes it to
 * commit2. A "not oneself" dialog holds a refresh link that re-fetches the account details into
 * `paras` and redraws them through initParams.
 */
package cn.com.zalnevex.pay.activity.guide.household.login;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zalreria.iprotect.view.CEditTextView;
import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.LoginActivity;
import cn.com.zalnevex.pay.activity.Main2Activity;
import cn.com.zalnevex.pay.activity.guide.GuideBiz;
import cn.com.zalnevex.pay.activity.guide.bean.HouseHoldBoundBean;
import cn.com.zalnevex.pay.app.Config;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.business.common.biz.ICommonBiz;
import cn.com.zalnevex.pay.dialog.TipDialog;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.keyboard.EncryptViewPWD;
import cn.com.zalnevex.pay.keyboard.InitCEditTextView;
import cn.com.zalnevex.pay.mca.Guide;
import cn.com.zalnevex.pay.network.event.ApiRequest;
import cn.com.zalnevex.pay.network.event.response.SendCodeResponse;
import cn.com.zalnevex.pay.utils.AtbashAndBas64cryptor;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.StringUtils;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;

import com.zalnevex.core.utils.java.GsonUtils;
import com.zalnevex.networkcomponent.ApiRequestParam;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.mvp.bean.BaseEntity;
import com.msj.networkcore.utils.ExceptionHandle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class HouseholdBoundReviseQueryPWDActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Guide service built when the field is initialised; only toUpdatePersonInfo and the
     * deprecated commit use it, while sendCode builds its own ICommonBiz.
     */
    GuideBiz biz = RetrofitClient.getInstance(this).create(GuideBiz.class);

    private TextView tv_number;
    private TextView tv_name;
    private TextView tv_address;
    /**
     * cet_pwd1 holds the new password and is the one encrypted; cet_pwd2 is only the confirmation
     * compared against it.
     */
    private CEditTextView cet_pwd1;
    private CEditTextView cet_pwd2;
    private Button btn_message;
    private EditText et_message;
    /**
     * Replaced by a new timer on each successful code send and cancelled in onDestroy so it cannot
     * touch the button after the screen is gone.
     */
    private TimeCount timeCount;

    private LinearLayout img_back;
    private TextView tv_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_household_bound_revisequerypwd);
        // Registers this screen in the shared ActivityList, the same list commit2 uses to remove
        // LoginActivity by class.
        ActivityList.activityList.add(this);
        initData();
        initView();
        // finish() inside initData does not stop onCreate, so initView still runs and initParams
        // needs its own null guard.
        if (null != paras) {
            initParams();
        }
    }

    private void initData() {
        if (null == paras) {
            finish();
        } else {
            // The number is shown only after StringUtils.encryptShow; the raw value stays in
            // `paras` for sendCode and commit2.
            TextView tv_phone = findViewById(R.id.etv_household_phone);
            tv_phone.setText(StringUtils.encryptShow(paras.getString("MOBILEPHONE")));
        }
    }

    private void initView() {
        tv_number = findViewById(R.id.tv_household_number);
        tv_name = findViewById(R.id.tv_household_name);
        tv_address = findViewById(R.id.tv_household_address);

        cet_pwd1 = findViewById(R.id.cet_household_revise_querypwd);
        cet_pwd2 = findViewById(R.id.cet_set_verifypwd);
        // Both secure fields are set up as numeric with the same two 6 values, matching the
        // 6-digit rule enforced in onClick; each gets its own string key.
        InitCEditTextView.initNumberCEdit(cet_pwd2, "query_pwd2", (short)6,(short)6);
        InitCEditTextView.initNumberCEdit(cet_pwd1, "query_pwd1", (short)6,(short)6);

        findViewById(R.id.btn_household_notoneself).setOnClickListener(this);
        et_message = findViewById(R.id.et_household_message);
        btn_message = findViewById(R.id.btn_household_message);
        btn_message.setOnClickListener(this);
        findViewById(R.id.btn_commit).setOnClickListener(this);

        img_back = findViewById(R.id.img_back_title);
        img_back.setOnClickListener(this);
        // The title view id comes from another library's R class, not this app's.
        tv_title = findViewById(com.zalnevex.htjcadsdk.R.id.tv_title);
        tv_title.setText("修改查询密码");
    }

    private void initParams() {
        // Called at creation and again after a successful refresh, so it must read everything from
        // `paras` rather than from the intent.
        tv_number.setText(paras.getString("POWER_USER_ID"));
        tv_name.setText(paras.getString("POWER_USER_NAME"));
        tv_address.setText(paras.getString("POWER_USER_ADDRESS"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_household_notoneself:
                showNotOneselfDialog();
                break;
            case R.id.btn_household_message:
                // Always uses the phone number stored in `paras`; the user cannot change which
                // number receives the code.
                sendCode(paras.getString("MOBILEPHONE"));
                break;
            case R.id.btn_commit:
                // Trimmed first, so a code of only spaces counts as empty.
                final String message = et_message.getText().toString().trim();
                if ("".equals(message)) {
                    alertToast("短信校验码不能为空");
                    break;
                }

                // Going by the toasts, verify() returns -1 for empty, another nonzero value for a
                // bad format and 0 for valid. Checks run in order: empty, format, then equality.
                // For example, pwd1 valid and pwd2 holding five digits gives a nonzero result, so
                // both fields are cleared, while two valid but different values clear only the
                // confirmation.
                if (cet_pwd1.verify() == -1 || cet_pwd2.verify() == -1) {
                    alertToast("密码不能为空");
                    break;
                } else if (cet_pwd1.verify() != 0 || cet_pwd2.verify() != 0) {
                    alertToast("新密码为6位数字，请重新输入");
                    cet_pwd1.clear();
                    cet_pwd2.clear();
                    break;
                } else if (!cet_pwd1.getMeasureValue().equals(cet_pwd2.getMeasureValue())) {
                    alertToast("请填写相同的新密码");
                    cet_pwd2.clear();
                    break;
                }

                // Only cet_pwd1 is encrypted, which is enough because the previous check proved
                // both fields hold the same value; `message` is final so the callback can pass it
                // on.
                new EncryptViewPWD(this) {
                    @Override
                    public void encryptResult(Boolean flag, String psw, String info) {
                        // The loading dialog is dismissed whatever the result. The request is sent
                        // only when encryption reports success, and a failure shows a toast.
                        HouseholdBoundReviseQueryPWDActivity.this.cancelLoadingDialog();
                        if (flag) {
                            commit2(message, psw);
                        } else {
                            alertToast("密码加密失败，请重试");
                        }
                    }
                }.startEncrypt(cet_pwd1);

                break;
            case R.id.img_back_title:
                finish();
                break;
        }
        // Runs after every branch, since each `break` leaves the switch and lands here.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void showNotOneselfDialog() {
        TipDialog dialog = new TipDialog(this);
        dialog.show();
        // The dialog is shown before its text is filled. Because the literal contains 刷新, indexOf
        // never returns -1 here, and index + 2 covers exactly those two characters.
        SpannableString content = new SpannableString(
                "1、如果近期变更过户号相关信息，请点击刷新." + "\n" +
                        "\n" + "2、如果户名与本人信息不一致，请联系当地营业厅进行变更.");
        int index = content.toString().indexOf("刷新");
        content.setSpan(new ClickSpan(dialog), index, index + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        dialog.getTitleView().setText("不是本人?");
        dialog.getContentView().setText(content);
    }

    /**
     * Makes the refresh word tappable: a tap fetches fresh account details, then closes the dialog
     * if one was given.
     */
    public class ClickSpan extends ClickableSpan {

        Dialog dialog;

        public ClickSpan(Dialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View widget) {
            toUpdatePersonInfo2();
            if (null != dialog) {
                dialog.dismiss();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(widget);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // super keeps ClickableSpan's default styling such as the underline; only the colour
            // is then replaced.
            super.updateDrawState(ds);
            ds.setColor(Color.parseColor("#4A90E2"));
        }
    }

    private void toUpdatePersonInfo2() {

        // If StringUtils.check of either value equals the empty string, the method returns without
        // a request or any message.
        String areaCode = paras.getString("AREA_CODE");
        String powerUserId = paras.getString("POWER_USER_ID");//户号
        if (StringUtils.check(areaCode).equals("") || StringUtils.check(powerUserId).equals("")) {
            return;
        }

        ApiRequestParam param = new ApiRequestParam();
        // Sends the session from the "tempSessionId" preference as a header, unlike
        // toUpdatePersonInfo, which puts "SESSIONID" in the body.
        param.addHeader("SESSIONID", SharePreStore.get(context, "tempSessionId"));
        param.addBody("AREA_CODE", areaCode);
        param.addBody("POWER_USER_ID", powerUserId);

        showProgressDialog();

        NetworkData.toUpdatePersonInfo2(param, new Observer<HouseHoldBoundBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HouseHoldBoundBean baseEntity) {
                cancelLoadingDialog();
                // The raw bean is wrapped into an ApiResponse so the shared success() check from
                // BaseActivity can judge it like the older response types.
                ApiResponse<HouseHoldBoundBean> apiResponse = HttpCompatibleInterfaceTools.wrapCorrectResponse(baseEntity);
                if (success(apiResponse)) {
                    String power_userId = apiResponse.getData().getPOWER_USER_ID();
                    String power_userName = apiResponse.getData().getPOWER_USER_NAME();
                    String power_userAdress = apiResponse.getData().getPOWER_USER_ADDRESS();
                    // All three values must be non-empty; a partial answer leaves `paras` and the
                    // screen unchanged. A missing bundle is created first so the puts cannot fail.
                    if (!TextUtils.isEmpty(power_userId) && !TextUtils.isEmpty(power_userName) && !TextUtils.isEmpty(power_userAdress)) {
                        if (paras == null) {
                            paras = new Bundle();
                        }
                        paras.putString("POWER_USER_ID", power_userId);
                        paras.putString("POWER_USER_NAME", power_userName);
                        paras.putString("POWER_USER_ADDRESS", power_userAdress);
                        initParams();
                    }
                }
            }

            @Override
            public void onError(Throwable t) {
                cancelLoadingDialog();

                ApiResponse<HouseHoldBoundBean> apiResponse = HttpCompatibleInterfaceTools.wrapErrorResponse(t);
                // The return value is ignored; the wrapped error just goes through the same
                // success() check as a normal reply.
                success(apiResponse);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Older refresh route: the parameters are wrapped in ApiRequest, serialized to JSON by Gson
     * and sent through GuideBiz with the Guide.APP4080100 code.
     */
    private void toUpdatePersonInfo() {
        showProgressDialog();

        Map<String, String> params = new HashMap<>();
        params.put("AREA_CODE", paras.getString("AREA_CODE"));
        params.put("POWER_USER_ID", paras.getString("POWER_USER_ID"));
        params.put("SESSIONID", SharePreStore.get(context, "SESSIONID"));

        ApiRequest apiRequest = new ApiRequest(params, this);

        String encryContent = GsonUtils.toJson(apiRequest);

        RetrofitClient.execute(biz.toUpdatePersonInfo(Guide.APP4080100, encryContent), new BaseSubscriber<ApiResponse<HouseHoldBoundBean>>(this) {
            @Override
            public void onNext(ApiResponse<HouseHoldBoundBean> entity) {
                // super.onNext runs first so BaseSubscriber's own handling happens before the
                // dialog is closed and the data read.
                super.onNext(entity);
                cancelLoadingDialog();

                if (success(entity)) {
                    String power_userId = entity.getData().getPOWER_USER_ID();
                    String power_userName = entity.getData().getPOWER_USER_NAME();
                    String power_userAdress = entity.getData().getPOWER_USER_ADDRESS();

                    if (!TextUtils.isEmpty(power_userId) && !TextUtils.isEmpty(power_userName) && !TextUtils.isEmpty(power_userAdress)) {
                        if (paras == null) {
                            paras = new Bundle();
                        }
                        paras.putString("POWER_USER_ID", power_userId);
                        paras.putString("POWER_USER_NAME", power_userName);
                        paras.putString("POWER_USER_ADDRESS", power_userAdress);
                        initParams();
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

    /**
     * Locks the code button on each tick and unlocks it at the end. Integer division drops
     * fractions, so 42300 ms left shows "42秒重新发送".
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() { // 计时结束时的一些操作
            btn_message.setText("获取校验码");
            btn_message.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Clickability is set on every tick as well as at the end, so the button stays locked
            // for the whole countdown.
            btn_message.setClickable(false);
            btn_message.setText(millisUntilFinished / 1000 + "秒重新发送");
        }
    }

    private void sendCode(String MBL_NO) {
        showProgressDialog();

        HashMap<String, String> params = new HashMap<>();
        // The phone number goes through AtbashAndBas64cryptor.encryptor before it is placed in the
        // request; USETYP is sent exactly as given.
        params.put("MBL_NO", AtbashAndBas64cryptor.encryptor(MBL_NO));
        params.put("USETYP", "99");
        ApiRequest apiRequest = new ApiRequest(params, this);

        String encryContent = GsonUtils.toJson(apiRequest);

        ICommonBiz biz = RetrofitClient.getInstance(this).create(ICommonBiz.class);
        RetrofitClient.execute(biz.sendCode(encryContent), new BaseSubscriber<SendCodeResponse>(this) {
            @Override
            public void onNext(SendCodeResponse entity) {
                super.onNext(entity);
                cancelLoadingDialog();

                if (success(entity)) {
                    // 60000 ms with a 1000 ms interval matches the one-minute promise in the
                    // toast. The timer starts only on success, so a failed send leaves the button
                    // clickable for a retry.
                    timeCount = new TimeCount(60000, 1000); // 构造CountDownTimer对象
                    timeCount.start();
                    alertToast("校验码发送成功，请在1分钟内输入");
                }

            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable throwable) {
                super.onError(throwable);
                cancelLoadingDialog();
            }
        });
    }

    /**
     * `pwd` is the encrypted output from EncryptViewPWD, never the plain digits. The request
     * carries the account id, area code and phone from `paras` plus the SMS code, with the
     * temporary session id as a header.
     */
    private void commit2(String code, String pwd) {

        ApiRequestParam param = new ApiRequestParam();
        param.addHeader("SESSIONID",SharePreStore.get(context, "tempSessionId"));

        param.addBody("NEW_QUERY_PW",pwd);
        param.addBody("POWER_USER_ID",paras.getString("POWER_USER_ID"));
        param.addBody("AREA_CODE",paras.getString("AREA_CODE"));
        param.addBody("MOBILEPHONE",paras.getString("MOBILEPHONE"));
        param.addBody("SMSCD",code);

        // The encryption callback has already closed its loading dialog, so a fresh one is shown
        // for the network call.
        showLoadingDialog();
        NetworkData.commit2(param, new Observer<BaseEntity>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseEntity baseEntity) {
                cancelLoadingDialog();
                ApiResponse<BaseEntity> apiResponse = HttpCompatibleInterfaceTools.wrapCorrectResponse(baseEntity);
                if (success(apiResponse)){
                    alertToast("修改成功");
                    // LoginActivity is dropped from the shared list before moving on, and `paras`
                    // is handed to Main2Activity.
                    ActivityList.removeActivity(LoginActivity.class);
                    goNext(Main2Activity.class, paras, true);
                }
            }

            @Override
            public void onError(Throwable t) {
                cancelLoadingDialog();

                ApiResponse<BaseEntity> apiResponse = HttpCompatibleInterfaceTools.wrapErrorResponse(t);
                // As in the refresh request, an error is wrapped and passed to success(), and the
                // result is discarded.
                success(apiResponse);
            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * Older submit route: the same fields plus the "SESSIONID" preference go in a JSON ApiRequest
     * body, posted to the Config.CONFIG_PAY_BILLS base joined with the modify-password path.
     */
    @Deprecated
    private void commit(String code, String pwd) {
        showProgressDialog();

        Map<String, String> params = new HashMap<>();
        params.put("NEW_QUERY_PW", pwd);
        params.put("POWER_USER_ID", paras.getString("POWER_USER_ID"));
        params.put("AREA_CODE", paras.getString("AREA_CODE"));
        params.put("MOBILEPHONE", paras.getString("MOBILEPHONE"));
        params.put("SMSCD", code);
        params.put("SESSIONID", SharePreStore.get(context, "SESSIONID"));

        ApiRequest apiRequest = new ApiRequest(params, this);

        String encryContent = GsonUtils.toJson(apiRequest);
        RetrofitClient.execute(biz.commit(Config.CONFIG_PAY_BILLS + "rest/powerinfo/powerModiyword", encryContent), new BaseSubscriber<ApiResponse<BaseEntity>>(this) {
            @Override
            public void onNext(ApiResponse<BaseEntity> entity) {
                super.onNext(entity);
                cancelLoadingDialog();

                if (success(entity)) {
                    alertToast("修改成功");
                    ActivityList.removeActivity(LoginActivity.class);
                    goNext(Main2Activity.class, paras, true);
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable throwable) {
                super.onError(throwable);
                cancelLoadingDialog();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the timer keeps onTick and onFinish from writing to the button after
        // destruction; the secure fields are cleared before being released.
        if (timeCount != null) {
            timeCount.cancel();
        }
        cet_pwd1.clear();
        cet_pwd2.clear();
        cet_pwd1.onDestroy();
        cet_pwd2.onDestroy();
    }

}
