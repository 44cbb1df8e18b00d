/*
 * Verifies a phone number under a temporary session in two steps: the user first requests an SMS
 * code, then submits the phone number together with that code. Both requests send the session id
 * taken from the launching intent as the SESSIONID header. Each bare response bean is wrapped into
 * an ApiResponse dto with a standard header, so the inherited success() can judge it. A successful
 * verification saves the returned bound number and hands it back to the caller through setResult
 * with a success code. The back button returns a separate result code instead.
 */
package cn.com.zalnevex.pay.business.certificationphone;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.business.certificationphone.bean.VerifyMobileDto;
import cn.com.zalnevex.pay.business.certificationphone.bean.VerifyMobileMessageDto;
import cn.com.zalnevex.pay.business.certificationphone.bean.VerifyMobileMessageResponse;
import cn.com.zalnevex.pay.business.certificationphone.bean.VerifyMobileResponse;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.moudle.setings.SetingUtils;
import cn.com.zalnevex.pay.utils.ResultCodeManage;
import cn.com.zalnevex.pay.utils.StringUtils;
import cn.com.zalnevex.pay.utils.ViewUtil;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;

import com.zalnevex.networkcomponent.ApiRequestParam;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class CertificationPhoneActivity extends BaseActivity {

    private EditText et_verifyCode;
    private EditText et_mobile;
    private Button btn_send_code;
    private Button btn_certification;
    /**
     * Read once in initView from the intent's tempSessionId extra and sent on both requests; it is
     * null if the extra was not supplied.
     */
    private String tempSessionId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityList.activityList.add(this);
        setContentView(R.layout.ac_certification_phone);
        // Must run after setContentView, because every findViewById inside it resolves against the
        // inflated layout.
        initView();
    }

    private void initView(){
        tempSessionId = getIntent().getStringExtra("tempSessionId") ;
        // The title id comes from another module's R class, so the inflated layout must contain
        // that view or setText throws.
        TextView tv_title = (TextView)findViewById(com.zalnevex.htjcadsdk.R.id.tv_title);
        tv_title.setText(R.string.title_certification_phone);
        et_verifyCode= (EditText)findViewById(R.id.et_verifyCode);
        et_mobile = (EditText)findViewById(R.id.et_mobile);
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                // The result code is set before finish so the caller can tell a plain back press
                // apart from a successful verification.
                setResult(ResultCodeManage.LOGIN_CERTIFICATION_PHONE_BACK);
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        btn_send_code = (Button)findViewById(R.id.btn_send_code);
        btn_send_code.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                // Rapid repeat taps are dropped, but the tap is still reported to analytics before
                // returning, so tracking sees every click.
                if (ViewUtil.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                String phone = et_mobile.getText().toString();
                // checkPhone shows its own toast on failure, so no request is sent and nothing
                // else is needed here.
                if (checkPhone(phone))
                    sendCode(phone);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }

        });

        btn_certification = (Button)findViewById(R.id.btn_certification);
        btn_certification.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                if (ViewUtil.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                String phone = et_mobile.getText().toString();
                String verifyCode = et_verifyCode.getText().toString();
                if (checkPhoneAndCode(phone, verifyCode)){
                    certificationPhone(phone, verifyCode);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }

        });
    }


    /** 认证实名手机号 */
    private void certificationPhone(String phone, String verifyCode){
        ApiRequestParam param = new ApiRequestParam();
        param.addHeader("SESSIONID", tempSessionId);
        param.addBody("MOBILE", phone);
        param.addBody("SMS_CODE", verifyCode);
        NetworkData.verifyMobile(param, new Observer<VerifyMobileResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The loading dialog opens on subscribe and is closed in onError or onComplete,
                // whichever ends the stream.
                showLoadingDialog();
            }

            @Override
            public void onNext(VerifyMobileResponse response) {
                VerifyMobileDto dto = new VerifyMobileDto();
                dto.setData(response);
                // onNext receives only the bare bean, so it gets a standard header attached here;
                // success() then reads it like any other ApiResponse.
                dto.setHeader(HttpCompatibleInterfaceTools.getCorrectResponseHeader());
                if (success(dto)) {
                    Intent intent = new Intent();
                    String mblno = dto.getData().getMBLNO();
                    // A success response without a bound number still counts as a failure: no
                    // result is set and the screen stays open.
                    if (TextUtils.isEmpty(mblno))
                        alertToast("认证失败，未获取到绑定手机号");
                    else{
                        SetingUtils.saveLastestUserId(context,mblno);
                        intent.putExtra("MBLNO",mblno);
                        alertToast("认证成功");
                        // The bound number travels back in the MBLNO extra along with the success
                        // code, and it was already stored as the latest user id.
                        setResult(ResultCodeManage.LOGIN_CERTIFICATION_PHONE_SUCCESS,intent);
                        finish();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                cancelLoadingDialog();
                // The Throwable is wrapped into an ApiResponse and passed to success() only for
                // its handling; the returned boolean is ignored here.
                ApiResponse response = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
                success(response);
            }

            @Override
            public void onComplete() {
                cancelLoadingDialog();
            }
        });
    }

    /** 校验验证码和手机号 */
    private boolean checkPhoneAndCode(String phone, String code){
        // Checks run in order and stop at the first failure with a single toast; for example, an
        // empty phone with an empty code shows only the phone prompt.
        if (TextUtils.isEmpty(phone)) {
            alertToast("请输入手机号码");
            return false;
        } else if (!StringUtils.isMobileNO(phone)) {
            alertToast("请输入正确的手机号");
            return false;
        }
        if (TextUtils.isEmpty(code)) {
            alertToast("请输入短信验证码");
            return false;
        } else if (!StringUtils.isverifyCode(code)) {
            alertToast("请输入正确的短信验证码");
            return false;
        }
        return true;
    }

    /** 校验手机号 */
    private boolean checkPhone(String phone){
        // Same phone rules as the first half of checkPhoneAndCode, used before sending a code,
        // when no code exists yet.
        if (TextUtils.isEmpty(phone)) {
            alertToast("请输入手机号码");
            return false;
        } else if (!StringUtils.isMobileNO(phone)) {
            alertToast("请输入正确的手机号");
            return false;
        }
        return true;
    }

    /** 发送验证码 */
    private void sendCode(String phone){
        ApiRequestParam param = new ApiRequestParam();
        param.addHeader("SESSIONID", tempSessionId);
        param.addBody("MOBILE", phone);
        NetworkData.verifyMobileMessage(param, new Observer<VerifyMobileMessageResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
                showLoadingDialog();
            }

            @Override
            public void onNext(VerifyMobileMessageResponse response) {
                VerifyMobileMessageDto dto = new VerifyMobileMessageDto();
                dto.setData(response);
                dto.setHeader(HttpCompatibleInterfaceTools.getCorrectResponseHeader());
                if (success(dto)){
                    // Starts a countdown on the send button only after a successful send: 60000 ms
                    // total in 1000 ms ticks, so 60 ticks.
                    new ViewUtil.TimeCount(60000, 1000, btn_send_code).start();
                    alertToast(R.string.send_sms_success);
                }
            }

            @Override
            public void onError(Throwable e) {
                cancelLoadingDialog();
                ApiResponse response = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
                success(response);
            }

            @Override
            public void onComplete() {
                cancelLoadingDialog();
            }
        });
    }
}
