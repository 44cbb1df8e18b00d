/*
 * Screen that collects a new login password, checks it locally and submits it together with an
 * already encrypted old password and a token, both taken from the launching intent. The eye icon's
 * tag holds the view state: true means the password is shown as plain text with a single field,
 * and false masks it and reveals a confirmation row that judge then also checks. The submit button
 * runs judge and then doUpdate. On success the password-updated screen opens; on failure both
 * fields are cleared and a built error response goes to the inherited success method.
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
import cn.com.zalnevex.pay.activity.setting.pwd.bean.PwdSetBean;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.moudle.utils.DispatchActivityUtils;
import cn.com.zalnevex.pay.utils.AtbashAndBas64cryptor;
import cn.com.zalnevex.pay.utils.ResourceUtils;

import com.zalnevex.core.utils.config.UserConfigPreference;
import com.zalnevex.networkcomponent.ApiRequestParam;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.mvp.bean.ResponseHeader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 修改登录密码
 */
public class ModifyLoginPwdActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The tag of this icon stores a Boolean view state, and judge and onClick cast it directly, so
     * it must be set before any click.
     */
    private ImageView img_show_hide;
    private EditText input_old_pwd,input_old_pwd_confirm;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_modify_login_pwd);
        initDatas();
        initViews();
    }
    public void initDatas() {
        ActivityList.activityList.add(this);
    }
    public void initViews() {
        ((TextView)findViewById(R.id.tv_title)).setText("修改登录密码");
        findViewById(R.id.ly_back).setOnClickListener(this);
        img_show_hide = findViewById(R.id.img_show_hide);
        img_show_hide.setOnClickListener(this);
        // Starts in the plain-text state (true), which matches the confirmation rows being hidden
        // below.
        img_show_hide.setTag(true);
        input_old_pwd = findViewById(R.id.input_old_pwd);
        findViewById(R.id.btn_submit).setOnClickListener(this);
        input_old_pwd_confirm = findViewById(R.id.input_old_pwd_confirm);
        // In plain-text mode the password is readable, so only one entry is asked for and the
        // confirmation row stays hidden.
        findViewById(R.id.line_llay_confirm).setVisibility(View.GONE);
        findViewById(R.id.llay_confirm).setVisibility(View.GONE);
    }
    /**
     * Returns true only when the new password is 8 to 20 characters long and, in masked mode, the
     * confirmation is also 8 to 20 characters and equal to it; for example "abc1234" (7
     * characters) shows the tip and returns false.
     */
    private boolean judge() {
        String new_pwd=input_old_pwd.getText().toString();
        String new_pwd_confirm=input_old_pwd_confirm.getText().toString();
        // Length is measured on the raw text without trimming, so spaces count toward the 8 to 20
        // limit.
        if(TextUtils.isEmpty(new_pwd) || new_pwd.length()<8 || new_pwd.length()>20) {
            showToast(ResourceUtils.getInstance(getApplicationContext()).getString("setting_register_tip"));
            return false;
        }
        //如果时隐藏状态，需要再验证一次
        if(!(boolean)img_show_hide.getTag()){
            //验证密码
            if(TextUtils.isEmpty(new_pwd_confirm) || new_pwd_confirm.length()<8 || new_pwd_confirm.length()>20) {
                showToast(ResourceUtils.getInstance(getApplicationContext()).getString("setting_register_tip"));
                return false;
            }
            //验证登录密码两次输入一致性
            if(!new_pwd.equals(new_pwd_confirm)){
                showToast("登录密码两次输入不一致");
                return false;
            }
        }
        return true;
    }
    //修改登录密码
    private void doUpdate() {
        ApiRequestParam param = new ApiRequestParam();
        param.addHeader("SESSIONID", UserConfigPreference.getSessionId());
        // The old password is forwarded exactly as the caller passed it under "encryptoldpwd";
        // only the new password is encrypted here.
        param.addBody("OLDLOGPSW",getIntent().getStringExtra("encryptoldpwd"));
        param.addBody("NEWLOGPSW",AtbashAndBas64cryptor.encryptor(input_old_pwd.getText().toString()));
        param.addBody("ENCRPY_TYPE","1");
        param.addBody("TOKEN",getIntent().getStringExtra("TOKEN"));
        NetworkData.updateLoginPwd(param, new Observer<PwdSetBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                showLoadingDialog();
            }

            @Override
            public void onNext(PwdSetBean bean) {
                cancelLoadingDialog();
                    Intent intent = new Intent(ModifyLoginPwdActivity.this, PwdUpdateSuccessActivity.class);
                    intent.putExtra("BUS_TYPE_INTENT", "update_longinpwd");
                    DispatchActivityUtils.launch(ModifyLoginPwdActivity.this, intent);
            }

            @Override
            public void onError(Throwable e) {
                cancelLoadingDialog();
                // Clearing both fields after a failure forces the user to type the new password
                // again.
                input_old_pwd.setText("");
                input_old_pwd_confirm.setText("");
                ApiResponse mResp = new ApiResponse();
                mResp.setData(null);
                ResponseHeader mHeader = new ResponseHeader();
                // The error message is read as "code|message": "E01|Bad" gives code E01 and
                // message Bad, while a null message, or one with no pipe, keeps the whole text as
                // the message under the default code MCA00001. "E01|" also lands in the default
                // case, because split drops trailing empty strings.
                String[] split_code = (e.getMessage() == null ? "" : e.getMessage()).split("\\|");
                if (split_code.length > 1) {
                    mHeader.setRepcd(split_code[0]);
                    mHeader.setRepmsg(split_code[1]);
                } else {
                    mHeader.setRepcd("MCA00001");
                    mHeader.setRepmsg(split_code[0]);
                }
                mResp.setHeader(mHeader);
                success(mResp);
            }

            @Override
            public void onComplete() {
                cancelLoadingDialog();
            }
        });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                // The network call runs only if the local checks pass; a failed check has already
                // shown its toast.
                if(judge()){
                    doUpdate();//修改登录密码
                }
                break;
            case R.id.ly_back:
                finish();
                break;
            case R.id.img_show_hide:// 点击切换密码眼睛
                if ((boolean) img_show_hide.getTag()) {
                    img_show_hide.setBackgroundResource(R.drawable.eyeclose);
                    img_show_hide.setTag(false);
                    // Masking the field also shows the confirmation row, so judge will then
                    // require both entries to match.
                    input_old_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    findViewById(R.id.line_llay_confirm).setVisibility(View.VISIBLE);
                    findViewById(R.id.llay_confirm).setVisibility(View.VISIBLE);
                } else {
                    img_show_hide.setBackgroundResource(R.drawable.eyes);
                    img_show_hide.setTag(true);
                    input_old_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    findViewById(R.id.line_llay_confirm).setVisibility(View.GONE);
                    findViewById(R.id.llay_confirm).setVisibility(View.GONE);
                }
                break;
        }

        // Every click is reported to Sensors Analytics after it is handled, including clicks on
        // ids that match no case.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
