/*
 * Checks the user's identity before a payment-password change: it collects the full name and ID
 * number, sends both encoded to the server, and on success opens the SMS step with the server's
 * phone number and SMS token. onCreate runs initData, initView and setView in that order, and
 * setView needs that order because it writes to et_name and tv_title, which initView looks up. The
 * name hint is built first from the locally cached name and may then be replaced by the name from
 * the user-info request. The submit callbacks put MBLNO_show and SMSTOKEN into the incoming paras
 * bundle and start the next screen with request code 999.
 */
package cn.com.zalnevex.pay.activity.setting.pwd.revisepaypwd;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.setting.pwd.revisepaypwd.bean.ResetPaymentPwdModel;
import cn.com.zalnevex.pay.app.Config;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.business.packet.electricardpayment.bean.UserInfoBean;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.network.event.ApiRequest;
import cn.com.zalnevex.pay.utils.AtbashAndBas64cryptor;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.GetUserInfoUtils;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.StringUtils;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;

import com.zalnevex.core.utils.config.UserConfigPreference;
import com.zalnevex.core.utils.java.GsonUtils;
import com.zalnevex.networkcomponent.ApiRequestParam;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.utils.ExceptionHandle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class RevisePayPWDWithRealNameActivity extends BaseActivity implements View.OnClickListener {

    private EditText et_name;
    private EditText et_ID_number;

    private LinearLayout img_back;
    private TextView tv_title;
    /**
     * Holds the full name, first from UserConfigPreference and then from the server reply if one
     * arrives; it is only used to build the masked hint.
     */
    String USRCNM;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_revisepaypwd_with_realname);
        ActivityList.activityList.add(this);
        initData();
        initView();
        setView();
    }

    private void initData() {
        // paras comes from BaseActivity and the submit callbacks write into it, so the page is
        // closed when it is missing.
        if (paras == null) {
            finish();
        }
    }

    private void initView() {
        et_name = findViewById(R.id.et_name);
        et_ID_number = findViewById(R.id.et_ID_number);
        View btn = findViewById(R.id.btn_commit);
        btn.setOnClickListener(this);

        img_back = findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        // The title view id comes from the R class of the com.zalnevex.htjcadsdk package, not this
        // app's R.
        tv_title = findViewById(com.zalnevex.htjcadsdk.R.id.tv_title);
    }

    private void setView() {
        // Runs first so a hint appears at once from cached data; the asynchronous callback below
        // may overwrite it.
        defaultInfo();
        GetUserInfoUtils.getUserInfo2(this, new GetUserInfoUtils.UserInfoListener() {
            @Override
            public void userInfo(ApiResponse<UserInfoBean> response) {
                // Only a response that passes BaseActivity.success is used; otherwise the cached
                // hint stays.
                if (success(response)) {
                    USRCNM = response.getData().getUSRCNM();
                    if (!TextUtils.isEmpty(USRCNM) && USRCNM.length() > 1) {
                        // Drops the first character, for example "ABC" gives "BC" and the hint
                        // "*BC (请输入完整的姓名)"; an empty or one-character name leaves the layout's
                        // default hint.
                        String subName = USRCNM.substring(1, USRCNM.length());
                        et_name.setHint("*" + subName + " (请输入完整的姓名)");
                    }
                }
            }
        });
        tv_title.setText("身份验证");
    }

    // 修改支付密码页面，请输入当前用户名，将整理变量USRCNM长度进行截取，并去掉第一位字符
    public void defaultInfo() {
        // Reads the cached name without a network call and applies the same masking as the
        // user-info callback in setView.
        USRCNM = UserConfigPreference.getUSRCNM();
        if (!TextUtils.isEmpty(USRCNM) && USRCNM.length() > 1) {
            String subName = USRCNM.substring(1, USRCNM.length());
            et_name.setHint("*" + subName + " (请输入完整的姓名)");
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_commit) {
            String trim_name = et_name.getText().toString().trim();
            // Early returns call trackViewOnClick themselves, because the shared call at the end
            // of onClick would be skipped.
            if ("".equals(trim_name)) {
                alertToast("姓名不能为空");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // Only lowercase x is changed, so "...123x" becomes "...123X", and the ID number is
            // always sent with an uppercase letter.
            String trim_idnumber = et_ID_number.getText().toString().trim().replace("x", "X");
            if ("".equals(trim_idnumber)) {
                alertToast("身份证号不能为空");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // Name and ID number both pass through AtbashAndBas64cryptor.encryptor, so commit
            // receives encoded values rather than raw input.
            commit(AtbashAndBas64cryptor.encryptor(trim_name), AtbashAndBas64cryptor.encryptor(trim_idnumber));

        } else if (id == R.id.img_back) {
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Sends the same fields as commit, but SESSIONID goes in a header and the call goes through
     * NetworkData.resetPayPwdVerify2.
     */
    private void commit2(String trim_name, String trim_idnumber) {
        showLoadingDialog();
        String sessionid = UserConfigPreference.getSessionId();
        ApiRequestParam apiRequestParam = new ApiRequestParam();
        apiRequestParam.addHeader("SESSIONID", sessionid);
        apiRequestParam.addBody("USERNAME", trim_name);
        apiRequestParam.addBody("CERTNO", trim_idnumber);
        Observer<ResetPaymentPwdModel> observer = new Observer<ResetPaymentPwdModel>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResetPaymentPwdModel resetPaymentPwdModel) {
                cancelLoadingDialog();
                // The bare model is wrapped into an ApiResponse so the same success check used
                // elsewhere applies.
                ApiResponse<ResetPaymentPwdModel> response = HttpCompatibleInterfaceTools.wrapCorrectResponse(resetPaymentPwdModel);
                if (success(response)) {
                    String mblno = StringUtils.check(response.getData().MBLNO);
                    String smstoken = StringUtils.check(response.getData().SMSTOKEN);
                    // Both values are needed: the SMS page displays MBLNO_show and sends SMSTOKEN
                    // with every resend request.
                    if (!mblno.equals("") && !smstoken.equals("")) {
                        paras.putString("MBLNO_show", mblno);
                        paras.putString("SMSTOKEN", smstoken);
                        invokeActivity(RevisePayPWDWithSMSActivity.class, "", paras, 999);
                    } else {
                        alertToast(R.string.server_field_error);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                cancelLoadingDialog();
                ApiResponse<ResetPaymentPwdModel> apiResponse = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
                // The result is ignored; the wrapped error is only passed through the same success
                // handling as a normal reply.
                success(apiResponse);
            }

            @Override
            public void onComplete() {

            }
        };
        NetworkData.resetPayPwdVerify2(apiRequestParam, observer);
    }

    @Deprecated
    private void commit(String trim_name, String trim_idnumber) {
        showProgressDialog();
        Map<String, String> parms = new HashMap<String, String>();
        parms.put("USERNAME", trim_name);
        parms.put("CERTNO", trim_idnumber);
        // SESSIONID is part of the body map here, unlike commit2, which sends it as a header.
        parms.put("SESSIONID", UserConfigPreference.getSessionId());

        // The map is wrapped in ApiRequest, serialized by GsonUtils and posted to
        // Config.CONFIG_PAY_BILLS joined with the verify path.
        ApiRequest req = new ApiRequest(parms, this);

        BaseSubscriber<ApiResponse<ResetPaymentPwdModel>> subscriber = new BaseSubscriber<ApiResponse<ResetPaymentPwdModel>>(this) {
            @Override
            public void onNext(ApiResponse<ResetPaymentPwdModel> resetPaymentPwdModel) {
                // The base subscriber sees the response before this page checks it.
                super.onNext(resetPaymentPwdModel);
                cancelLoadingDialog();
                if (success(resetPaymentPwdModel)) {
                    String mblno = StringUtils.check(resetPaymentPwdModel.getData().MBLNO);
                    String smstoken = StringUtils.check(resetPaymentPwdModel.getData().SMSTOKEN);
                    if (!mblno.equals("") && !smstoken.equals("")) {
                        paras.putString("MBLNO_show", mblno);
                        paras.putString("SMSTOKEN", smstoken);
                        // The result of this launch returns to onActivityResult, which looks only
                        // at resultCode.
                        invokeActivity(RevisePayPWDWithSMSActivity.class, "", paras, 999);
                    } else {
                        alertToast(R.string.server_field_error);
                    }
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable throwable) {
                super.onError(throwable);
                cancelLoadingDialog();
            }
        };

        RetrofitClient.execute(RetrofitClient.getInstance(this).create(IRevisePwdBiz.class)
                .resetPayPwdVerfiy(Config.CONFIG_PAY_BILLS + "rest/hxuserinfomob/resetaccpwdverify", GsonUtils.toJson(req)),
                subscriber);
    }

    // 后续页面返回 4001 时，将结果回传并关闭本页
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code leaves this page open.
        if (resultCode == 4001) {
            setResult(4001, data);
            finish();
        }
    }

}
