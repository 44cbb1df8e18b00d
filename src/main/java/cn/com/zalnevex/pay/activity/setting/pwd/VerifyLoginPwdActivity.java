/*
 * Checks the current login password typed into a plain text field with a show/hide toggle. The
 * text is encrypted with AtbashAndBas64cryptor and sent, with ENCRPY_TYPE "1", to the
 * login-password check. A "true" reply launches ModifyLoginPwdActivity with the server token and
 * the encrypted old password, and a "false" reply clears the field. The screen registers in
 * ActivityList, so PwdUpdateSuccessActivity can remove it when the login change completes.
 */
package cn.com.zalnevex.pay.activity.setting.pwd;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.setting.pwd.bean.CheckPwdBean;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.moudle.utils.DispatchActivityUtils;
import cn.com.zalnevex.pay.utils.AtbashAndBas64cryptor;

import com.zalnevex.core.utils.config.UserConfigPreference;
import com.zalnevex.networkcomponent.ApiRequestParam;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.mvp.bean.ResponseHeader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class VerifyLoginPwdActivity extends BaseActivity implements View.OnClickListener {


    private EditText input_old_pwd;  //旧密码
    private ImageView img_show_hide;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_verify_login_pwd);
        initDatas();
        initViews();
    }

    public void initDatas() {
        // This registration lets PwdUpdateSuccessActivity remove this screen by class after a
        // successful login-password change.
        ActivityList.activityList.add(this);
    }

    public void initViews() {
        //设置标题
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText("修改登录密码");
        findViewById(R.id.ly_back).setOnClickListener(this); //返回
        input_old_pwd = (EditText) findViewById(R.id.input_old_pwd);
        // Starts with the password visible, matching the true tag set on the toggle below.
        input_old_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        img_show_hide = findViewById(R.id.img_show_hide);
        img_show_hide.setOnClickListener(this);
        // The tag records whether the password is currently shown, and onClick flips it. The click
        // handler casts it to boolean, so it must be set before any tap.
        img_show_hide.setTag(true);
        findViewById(R.id.nextStep).setOnClickListener(this);
    }

    /**
     * 确认旧密码
     */
    private void checkOldPwd(String oldPwd) {
        //创建API请求参数对象
        ApiRequestParam arp = new ApiRequestParam();
        //添加请求头
        arp.addHeader("SESSIONID", UserConfigPreference.getSessionId());
        //添加body
        arp.addBody("LOGPSW", AtbashAndBas64cryptor.encryptor(oldPwd));
        // Sent with the encrypted value on every check.
        arp.addBody("ENCRPY_TYPE", "1");
        //调用API，传入请求参数和回调函数
        NetworkData.checkLoginPWD(arp, new Observer<CheckPwdBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                showLoadingDialog();
            }

            @Override
            public void onNext(CheckPwdBean pwdBean) {
                cancelLoadingDialog();
                String result = pwdBean.getRESULT();
                if (result.equals("false")) {
                    // A wrong password clears the field so the user retypes it from scratch.
                    showToast("旧密码输入错误");
                    input_old_pwd.setText("");
                } else if (result.equals("true")) {
                    Intent it = new Intent(VerifyLoginPwdActivity.this, ModifyLoginPwdActivity.class);
                    it.putExtra("TOKEN", pwdBean.getTOKEN());
                    // Re-reads and re-encrypts the field at reply time, so the forwarded value is
                    // whatever the field holds when the response arrives.
                    it.putExtra("encryptoldpwd", AtbashAndBas64cryptor.encryptor(input_old_pwd.getText().toString()));
                    DispatchActivityUtils.launch(VerifyLoginPwdActivity.this,it);
                }
            }

            @Override
            public void onError(Throwable e) {
                cancelLoadingDialog();
                ApiResponse apiResponse = new ApiResponse();
                ResponseHeader responseHeader = new ResponseHeader();
                // Same "code|message" split as in PwdWriteOldActivity: a message without "|" gets
                // code MCA00001, and a null message becomes an empty one.
                String eMessage = e.getMessage() == null ? "" : e.getMessage();
                String[] split = eMessage.split("\\|");
                if (split.length > 1) {
                    responseHeader.setRepcd(split[0]);
                    responseHeader.setRepmsg(split[1]);
                } else {
                    responseHeader.setRepcd("MCA00001");
                    responseHeader.setRepmsg(split[0]);
                }
                apiResponse.setHeader(responseHeader);
                success(apiResponse);
            }

            @Override
            public void onComplete() {
                cancelLoadingDialog();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ly_back:
                finish();
                break;
            case R.id.img_show_hide:
                // A true tag means the text is visible, so this tap hides it, and the else branch
                // shows it again.
                boolean isShow = (boolean) img_show_hide.getTag();
                if (isShow) {
                    img_show_hide.setBackgroundResource(R.drawable.eyeclose);

                    img_show_hide.setTag(false);
                    input_old_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    // Moves the cursor back to the end of the text after the input type changes.
                    input_old_pwd.setSelection(input_old_pwd.length());
                } else {
                    img_show_hide.setBackgroundResource(R.drawable.eyes);
                    img_show_hide.setTag(true);
                    input_old_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    input_old_pwd.setSelection(input_old_pwd.length());
                }
                break;
            case R.id.nextStep:
                String oldpwd = input_old_pwd.getText().toString();
                // Only zero-length input is rejected here; whitespace-only text is still sent to
                // the server.
                if (TextUtils.isEmpty(oldpwd)) {
                    showToast("原密码不能为空");
                    // Tracked before returning, because return skips the tracking call after the
                    // switch.
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                checkOldPwd(oldpwd);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
