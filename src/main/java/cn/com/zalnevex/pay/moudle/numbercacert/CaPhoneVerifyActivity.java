/*
 * Second step of certificate enrollment: shows the phone number passed from the ID step, sends an
 * SMS code, and counts down 60 seconds on the send button. On submit it builds an SM2 certificate
 * request, sends it with the code, and installs the certificate that comes back. The submit path
 * is onClick, then certApply, then getCSR on an IO thread, then certApply2 on the main thread,
 * then NetworkData.applyCert, then CertStore.installCert. The inner TimeCount changes btn_sendSMS
 * directly, so it must be created after the button is looked up.
 */
package cn.com.zalnevex.pay.moudle.numbercacert;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.base.ElectricPayApplication;
import cn.com.zalnevex.pay.business.account.bean.request.SendPhoneCodeRequest;
import cn.com.zalnevex.pay.business.account.bean.response.SendPhoneCodeDto;
import cn.com.zalnevex.pay.business.account.biz.IRegisterBiz;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.moudle.numbercacert.model.CaCertApply;
import cn.com.zalnevex.pay.utils.AtbashAndBas64cryptor;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;
import cn.com.zalnevex.pay.utils.sensorsDataManual;
import cn.galsara.topesa.CertApiException;
import cn.galsara.topesa.CertStore;
import cn.galsara.topesa.Certificate;

import com.zalnevex.core.utils.java.GsonUtils;
import com.zalnevex.networkcomponent.ApiRequestParam;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * @desc 手机验证页面
 */
public class CaPhoneVerifyActivity extends BaseActivity implements View.OnClickListener {

    private Button btn_sendSMS;
    private TimeCount timer;
    /**
     * Used only for display. The SMS is sent to the number stored under "MBLNO", not to this
     * value.
     */
    private String phoneNum;
    private EditText inputEdt;
    private String userid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.ac_number_cert_phone_verify_layout);
        initDatas();
        initViews();
    }

    public void initDatas() {
        Intent intent = getIntent();
        phoneNum = intent.getStringExtra("PHONE");
        userid = intent.getStringExtra("USER_ID");
    }

    public void initViews() {
        ActivityList.activityList.add(this);
        TextView tv_title = (TextView) findViewById(com.zalnevex.htjcadsdk.R.id.tv_title);
        tv_title.setText("身份认证");
        findViewById(R.id.ll_back).setOnClickListener(this);
        TextView phoneText = (TextView) findViewById(R.id.tv_phone_number);
        if (!TextUtils.isEmpty(phoneNum)) {
            phoneText.setText(phoneNum);
        }
        btn_sendSMS = (Button) findViewById(R.id.btn_ca_send_msg);
        btn_sendSMS.setOnClickListener(this);
        inputEdt = (EditText) findViewById(R.id.et_ca_verifyCode);
        findViewById(R.id.btn_ca_idcard_verify).setOnClickListener(this);
        // 60000 ms in 1000 ms steps gives about 60 ticks. The timer is created here but only
        // started after a code has been sent successfully.
        timer = new TimeCount(60000, 1000);
    }

    /**
     * 发送验证码
     *
     * @param phoneNum
     */
    public void sendPhoneCode(String phoneNum) {
        // The phone number is encoded with the same cryptor as the ID number, and the session
        // comes from the "tempSessionId" preference. The request is sent as JSON through
        // GsonUtils.
        SendPhoneCodeRequest request = new SendPhoneCodeRequest(this, "19", AtbashAndBas64cryptor.encryptor(phoneNum),
                SharePreStore.get(context, "tempSessionId"), "1");
        IRegisterBiz test = RetrofitClient.getInstance(this).create(IRegisterBiz.class);
        showLoadingDialog();
        RetrofitClient.execute(test.sendphonecode(GsonUtils.toJson(request)), new BaseSubscriber<SendPhoneCodeDto>(this) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onNext(SendPhoneCodeDto response) {
                super.onNext(response);
                cancelLoadingDialog();
                if (success(response)) {
                    // Starting the countdown only on success leaves the button clickable after a
                    // failed send, so the user can retry at once.
                    timer.start();
                    showToast("校验码发送成功，请在1分钟内输入");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                cancelLoadingDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.btn_ca_send_msg://获取验证码
                // The argument comes from preferences, not from the phoneNum field shown on
                // screen.
                sendPhoneCode(SharePreStore.get(this, "MBLNO"));
                sensorsDataManual.GetCode("msg", "CaPhoneVerify");

                break;
            case R.id.btn_ca_idcard_verify://提交
                String inputCA = inputEdt.getText().toString();
                // Only presence and length are checked here: "12345" is rejected, while any six
                // characters, such as "abcdef", go through to certApply.
                if (TextUtils.isEmpty(inputCA) || inputCA.length() != 6) {
                    showToast("输入正确的验证码");
                } else {
                    certApply();
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

/**
 * Declared as a non-static inner class so it can reach the activity's btn_sendSMS field.
 */
class TimeCount extends CountDownTimer {

    public TimeCount(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
    }

    @Override
    public void onFinish() {
        // Restores the button once the full minute has passed.
        btn_sendSMS.setClickable(true);// 按钮可用
        btn_sendSMS.setText("获取校验码");
    }

    @Override
    public void onTick(long millisUntilFinished) {
        btn_sendSMS.setClickable(false);//设置按钮为不可用
        // Integer division truncates the remaining time, so 59400 ms shows as "59秒".
        btn_sendSMS.setText(millisUntilFinished / 1000 + "秒");
    }
}


    public void certApply() {
        // The dialog stays up while the request is generated; certApply2 shows it again before the
        // network call, and every exit path cancels it.
        showLoadingDialog(true, "");
        HashMap<String, String> params = new HashMap<>();
        params.put("MSGPSW", inputEdt.getText().toString());
        //转到子线程去操作生成证书请求
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                try {
                    // Only CertApiException is turned into onError here, which leads to the same
                    // toast as an empty result.
                    subscriber.onNext(getCSR());
                } catch (CertApiException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()) // 指定 subscribe() 发生在 IO 线程
                .observeOn(AndroidSchedulers.mainThread()) // 指定 Subscriber 的回调发生在主线程
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        //接受生成的证书请求，然后在主线程进行证书申请
                        if (!TextUtils.isEmpty(s)) {
                            certApply2(s);
                        } else {
                            cancelLoadingDialog();
                            showToast("证书信息生成错误!");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        cancelLoadingDialog();
                        showToast("证书信息生成错误!");
                    }
                });
    }

    /**
     * 生成证书请求的方法
     *
     * @return
     * @throws CertApiException
     */
    private String getCSR() throws CertApiException {
        String uid = SharePreStore.get(ElectricPayApplication.getContext(), "USERID");
        // The subject is built from the "USERID" preference; for example, uid "1001" gives
        // "CN=topca1001".
        String subject = "CN=topca" + uid;
        CertStore store = CertStore.byName("default");
        // Creates the request in the store named "default" with the SM2 algorithm and returns it
        // as Base64 text for the "P10" field.
        return store.genCsr("SM2", subject, "KEY_PIN_PLACEHOLDER").toBase64();
    }

    private void certApply2(String buf) {
        showLoadingDialog();
        ApiRequestParam param = new ApiRequestParam();
        param.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));
        // The code is read from the field again at this point rather than passed in from onClick.
        param.addBody("MSGPSW", inputEdt.getText().toString());
        param.addBody("P10", buf);
        NetworkData.applyCert(param, new Observer<CaCertApply>() {
            @Override
            public void onNext(CaCertApply caCertApply) {
                cancelLoadingDialog();
                ApiResponse response = HttpCompatibleInterfaceTools.wrapCorrectResponse(caCertApply);
                // A null wrapper ends the call silently; the dialog has already been cancelled
                // just above.
                if (response == null) return;
                if (success(response)) {
                    String buf = ((CaCertApply) response.getData()).getBuf();
                    if (!TextUtils.isEmpty(buf)) {
                        try {
                            // The returned text is parsed into a Certificate and installed. The
                            // "delCa" flag is saved only if installation does not throw, and its
                            // key uses "tempUserId", not the "USERID" used in the subject.
                            Certificate certificate = new Certificate(buf);
                            CertStore.installCert(certificate);
                            SharePreStore.save("delCa" + SharePreStore.get(context, "tempUserId"), "0");
                            alertToast("安装成功");
                            // The screen closes only after a successful install; parse or install
                            // errors show a toast and keep the user here.
                            finish();
                        } catch (CertApiException e) {
                            e.printStackTrace();
                            showToast("证书安装失败!");
                        }
                    } else {
                        showToast("证书返回信息不完整!");
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                cancelLoadingDialog();

                //处理error情况
                ApiResponse response = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
                success(response);
            }

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

}
