/*
 * Binds a power account number through an SMS code. initData reads the account fields and phone
 * from paras, and setView shows them. The code button sends a request and, on success, starts a
 * 60-second countdown that keeps the button disabled. Confirm sends the code and a subscription
 * flag through NetworkData. On success the activity finishes, first opening AddBillActivity unless
 * paras holds the "AddBollNetActivity" key. The deprecated Retrofit variant routes the same way.
 */
package cn.com.zalnevex.pay.activity.jicaizhangdan.homebind;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.jicaizhangdan.bean.BindPowerUserPhoneVerifyBean;
import cn.com.zalnevex.pay.activity.jicaizhangdan.bean.SendPhoneCodeBean;
import cn.com.zalnevex.pay.activity.jicaizhangdan.biz.IJiCaiZhangDanBiz;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.network.event.ApiRequest;
import cn.com.zalnevex.pay.utils.AtbashAndBas64cryptor;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.GsonUtils;
import cn.com.zalnevex.pay.utils.PropertiesUtil;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.StringUtils;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;
import cn.com.zalnevex.pay.view.CountDownButton;

import com.zalnevex.networkcomponent.ApiRequestParam;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * 绑定户号-短信绑定
 */
public class AddBillFixActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Built when the field is initialized. Used by sendCodeFun and the deprecated bind method, but
     * not by bindPowerUserPhoneVerify2.
     */
    private IJiCaiZhangDanBiz iJiCaiZhangDanBiz = RetrofitClient.getInstance(this).create(IJiCaiZhangDanBiz.class);
    private LinearLayout ly_back;
    private EditText smsCode;
    private CountDownButton smsButton;
    private Button btn_confirm;
    private TextView tv_title, tv_id, tv_name, tv_address;
    /**
     * Exists only after initData has found paras; onDestroy cancels it so no tick touches
     * smsButton after teardown.
     */
    private TimeCount time;
    /**
     * SUB_FLAG is rewritten on every confirm in bindCommit, to "1" or "0" from the checkbox.
     */
    private String str_user_id, str_user_name, str_user_address, phone_num, SUB_FLAG;
    private CheckBox cbox_if_subscr;
    private LinearLayout ly_if_subscr;
    private String PROVINCE_CODE_SHORT;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityList.activityList.add(this);
        setContentView(R.layout.activity_add_bill_fix);
        // Order matters: setView reads the strings filled by initData and the views found by
        // initView.
        initData();
        initView();
        setView();
    }

    @Override
    protected void onDestroy() {
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }

    private void initData() {
        // With no paras, finish() is requested, but onCreate still runs initView and setView,
        // which show null fields, and time stays null.
        if (paras == null) {
            finish();
        } else {
            str_user_id = paras.getString("POWER_USER_ID");
            str_user_name = paras.getString("POWER_USER_NAME");
            str_user_address = paras.getString("POWER_USER_ADDRESS");
            phone_num = paras.getString("MOBILE_PHONE");
            PROVINCE_CODE_SHORT = paras.getString("PROVINCE_CODE_SHORT");
            // 60000 ms in steps of 1000 ms. Integer division in onTick turns, for example, 45300
            // ms left into "45秒重新发送".
            time = new TimeCount(60000, 1000);
        }
    }

    private void initView() {
        // 绑定提示
        tv_id = findViewById(R.id.tv_id);
        tv_name = findViewById(R.id.tv_name);
        tv_address = findViewById(R.id.tv_address);
        // 短信验证码
        smsCode = findViewById(R.id.et_login_twovalidation);
        // 返回键
        ly_back = findViewById(R.id.ly_login_back);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("添加户号");
        ly_back.setOnClickListener(this);
        // 获取验证码点击事件
        smsButton = findViewById(R.id.tv_login_twovalidation);
        smsButton.setOnClickListener(this);
        // 提交
        btn_confirm = findViewById(R.id.btn_confirm_transfer);
        btn_confirm.setOnClickListener(this);
        cbox_if_subscr = findViewById(R.id.cbox_if_subscr);
        ly_if_subscr = findViewById(R.id.ly_if_subscr);
    }

    private void setView() {
        if("31".equals(PROVINCE_CODE_SHORT)){
            //如果是上海则显示是否订阅充值提醒信息
            ly_if_subscr.setVisibility(View.VISIBLE);
        }else{
            ly_if_subscr.setVisibility(View.GONE);
        }
        // The box is checked even when its row is hidden, so for any other province code
        // bindCommit sends SUB_FLAG "1".
        cbox_if_subscr.setChecked(true);//默认勾选订阅充值提醒
        tv_id.setText(str_user_id);
        tv_name.setText(str_user_name);
        tv_address.setText(str_user_address);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_login_twovalidation:
                sendCode(phone_num);
                break;
            case R.id.btn_confirm_transfer:
                // isLoginOpen is always "1" here, so in bindCommit only the trimmed code can be
                // empty.
                bindCommit(smsCode.getText().toString().trim(), "1");
                break;
            case R.id.ly_login_back:
                finish();
        }
        // Runs after every handled click, including back.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    // 获取验证码方法
    private void sendCode(String phone) {
        // An invalid number only shows a toast; no request is made and the timer does not start.
        if (!(StringUtils.isMobileNO(phone))) {
            alertToast(R.string.login_input_right_tel);
        } else {
            showProgressDialog();
            Map<String, String> phoneMap = new HashMap<String, String>();
            phoneMap.put("USETYP", "99");
            phoneMap.put("MBL_NO", AtbashAndBas64cryptor.encryptor(phone));
            // The session id comes from the same "tempSessionId" store entry that bindCommit later
            // sends as a header.
            phoneMap.put("SESSIONID", SharePreStore.get(context, "tempSessionId"));
            sendCodeFun(phoneMap);
        }
    }

    public void sendCodeFun(Map<String, String> phoneMap) {
        // The base comes from the CONFIG_URL_WEB_BASE config property, unlike the deprecated bind
        // call, which passes a relative path.
        String url = PropertiesUtil.getConfigProperties("CONFIG_URL_WEB_BASE") + "rest/phonecodemob/sendphonecode";
        ApiRequest param = new ApiRequest(phoneMap, this);
        RetrofitClient.execute(iJiCaiZhangDanBiz.sendPhoneCode(url, GsonUtils.toJson(param)),
                new BaseSubscriber<ApiResponse<SendPhoneCodeBean>>(this) {

                    @Override
                    public void onNext(ApiResponse<SendPhoneCodeBean> response) {
                        super.onNext(response);
                        cancelLoadingDialog();
                        // The countdown starts only on success, so after a failed send the button
                        // stays clickable for a retry.
                        if (success(response)) {
                            time.start();
                            alertToast("校验码发送成功，请在1分钟内输入");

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


    private void bindCommit(String smsCode, String isLoginOpen) {
        // An empty code, e.g. "   " trimmed to "", returns silently with no toast.
        if (!StringUtils.check(smsCode).equals("") && !StringUtils.check(isLoginOpen).equals("")) {
            if(cbox_if_subscr.isChecked()){
                SUB_FLAG = "1";//订阅充值提醒
            }else{
                SUB_FLAG = "0";//不订阅充值提醒
            }
            showProgressDialog();
            bindPowerUserPhoneVerify2(smsCode, isLoginOpen, SharePreStore.get(context, "tempSessionId"),SUB_FLAG);
        }
    }


    public void bindPowerUserPhoneVerify2(String smsCode, String isLoginOpen, String sessionId, String SUB_FLAG) {
        showLoadingDialog();
        // Here the session id travels as a header, while sendCodeFun puts SESSIONID in the request
        // body map.
        ApiRequestParam apiRequestParam = new ApiRequestParam();
        apiRequestParam.addHeader("SESSIONID", sessionId);
        apiRequestParam.addBody("SMSCD", smsCode);
        apiRequestParam.addBody("IS_LOGIN_OPEN", isLoginOpen);
        apiRequestParam.addBody("SUB_FLAG", SUB_FLAG);

        NetworkData.bindPowerUserPhoneVerify(apiRequestParam, new Observer<BindPowerUserPhoneVerifyBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BindPowerUserPhoneVerifyBean payBean) {
                cancelLoadingDialog();

                // Wrapping the raw bean into an ApiResponse lets the shared success() check handle
                // this call like the Retrofit ones.
                ApiResponse<BindPowerUserPhoneVerifyBean> response = HttpCompatibleInterfaceTools.wrapCorrectResponse(payBean);

                if (success(response)) {
                    alertToast("绑定成功");
                    // The "AddBollNetActivity" key only decides whether AddBillActivity is opened
                    // before finishing.
                    if(paras.containsKey("AddBollNetActivity")){
                        finish();
                    } else {
                        // paras is forwarded unchanged with request code 999.
                        invokeActivity(AddBillActivity.class, null, paras, 999);
                        finish();
                    }
                }
            }

            @Override
            public void onError(Throwable t) {
                cancelLoadingDialog();
                // Errors are wrapped and passed to success() for its handling; its boolean result
                // is not used here.
                ApiResponse apiResponse = HttpCompatibleInterfaceTools.wrapErrorResponse(t);
                success(apiResponse);
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * 提交-短信绑定
     */
    @Deprecated
    public void bindPowerUserPhoneVerify(Map<String, String> phoneMap) {
        // Older path: it takes a prepared map and posts through iJiCaiZhangDanBiz instead of
        // NetworkData.
        showLoadingDialog();
        ApiRequest param = new ApiRequest(phoneMap, this);
        RetrofitClient.execute(iJiCaiZhangDanBiz.bindPowerUserPhoneVerify("rest/powerinfo/bindPowerUserPhoneVerify", GsonUtils.toJson(param)),
                new BaseSubscriber<ApiResponse<BindPowerUserPhoneVerifyBean>>(this) {
                    @Override
                    public void onNext(ApiResponse<BindPowerUserPhoneVerifyBean> response) {
                        super.onNext(response);
                        cancelLoadingDialog();
                        if (success(response)) {
                            alertToast("绑定成功");
                            if(paras.containsKey("AddBollNetActivity")){
                                finish();
                            } else {
                                // Only this path sets showShare to false before opening
                                // AddBillActivity.
                                paras.putBoolean("showShare", false);
                                invokeActivity(AddBillActivity.class, null, paras, 999);
                                finish();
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

    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // After the full 60 s the label is reset and the button becomes clickable again.
            smsButton.setText("获取校验码");
            smsButton.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Set on every tick, so the button stays disabled for the whole countdown.
            smsButton.setClickable(false);
            smsButton.setText(millisUntilFinished / 1000 + "秒重新发送");
        }
    }
}
