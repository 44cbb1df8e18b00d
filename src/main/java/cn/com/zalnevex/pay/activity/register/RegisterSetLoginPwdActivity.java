/*
 * Collects a new login password for either registration or password recovery; the mode, user id,
 * token and rule text are read from intent extras. The confirm field starts hidden, and the eye
 * toggle shows it; while it is visible, judge also requires both entries to match. On submit in
 * recovery mode, the encoded password is sent with the session id and token, and a success opens
 * the recovery-success screen. A failure message is split into a code and a text before being
 * handed to success. A result flagged FLAG_RSP_JUST_RETURN, and the back key, finish this screen
 * with that flag.
 */
package cn.com.zalnevex.pay.activity.register;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.MainActivity;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.business.account.biz.IForgetPswBiz;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.utils.AtbashAndBas64cryptor;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.StringUtils;

import com.zalnevex.networkcomponent.ApiRequestParam;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.mvp.bean.ResponseHeader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class RegisterSetLoginPwdActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Sent as MBL_NO in the recovery request.
     */
    String mUserID = "";
    /**
     * Compared against the literal strings "REGISTER" and "FINDPWD" to pick the title and the
     * submit action.
     */
    private String mode;//注册还是密码找回

    private EditText input_newpwd_one, input_newpwd_two;
    private LinearLayout iv_Back;
    private String mLoginPwd;
    private String mLoginPwd2;
    private Button sure;
    private LinearLayout llay_confirm;
    private View line_llay_confirm;
    private ImageView img_show_hide;
    private IForgetPswBiz biz;
    private String mToken;
    /**
     * When non-empty, replaces the text of the update_pwd label.
     */
    private String PWD_RULE_MSG;//密码规则提示
    private TextView tv_title;
    private Bundle mBundle = new Bundle();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_set_login_pwd);
        ActivityList.activityList.add(this);

        initData();
        initView();
        onClickListener();
    }

    private void initData() {
        mUserID = intent.getStringExtra("mUserID");
        mode = intent.getStringExtra("MODE");
        mToken = intent.getStringExtra("TOKEN");
        PWD_RULE_MSG = intent.getStringExtra("PWD_RULE_MSG");
        if (StringUtils.isEmpty(mUserID)) {
        }
    }

    private void initView() {
        iv_Back = (LinearLayout) this.findViewById(R.id.iv_back);
        sure = (Button) this.findViewById(R.id.subbut);
        TextView tv =  findViewById(R.id.update_pwd);
        if(!TextUtils.isEmpty(PWD_RULE_MSG))
            tv.setText(PWD_RULE_MSG);
        input_newpwd_two = (EditText) this.findViewById(R.id.input_newpwd_two);
        input_newpwd_one = (EditText) this.findViewById(R.id.input_newpwd_one);
        tv_title = (TextView) this.findViewById(R.id.tv_title);
        if (TextUtils.equals("REGISTER", mode)) {
            tv_title.setText("注册");
        } else if (TextUtils.equals("FINDPWD", mode)) {
            tv_title.setText("密码找回");
        }
        llay_confirm = (LinearLayout) findViewById(R.id.llay_confirm);
        line_llay_confirm = this.findViewById(R.id.line_llay_confirm);
        img_show_hide = (ImageView) findViewById(R.id.img_show_hide);
        // Tag true means the confirm row is hidden; onClick and judge both read it to know which
        // state is active.
        img_show_hide.setTag(true);
        llay_confirm.setVisibility(View.GONE);
        line_llay_confirm.setVisibility(View.GONE);
        img_show_hide.setOnClickListener(this);
        // The confirm field is always masked, whereas the first field's masking flips with the
        // toggle.
        input_newpwd_two.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    private void onClickListener() {
        iv_Back.setOnClickListener(this);
        sure.setOnClickListener(this);
    }

    private void doRegister() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.subbut:
                // Submission goes ahead only after judge passes, and then only for one of the two
                // known modes.
                if (judge()) {
                    if (TextUtils.equals("REGISTER", mode)) {
                        doRegister();
                    } else if (TextUtils.equals("FINDPWD", mode)) {
                        resetLoginPwd();
                    }
                }
                break;
            case R.id.img_show_hide:
                // Tag true means showing the confirm row, which masks the first field and flips
                // the tag to false. Otherwise the row is hidden, the first field becomes plain
                // text, and the tag returns to true.
                if ((Boolean) img_show_hide.getTag()) {
                    img_show_hide.setBackgroundResource(R.drawable.eyeclose);
                    line_llay_confirm.setVisibility(View.VISIBLE);
                    llay_confirm.setVisibility(View.VISIBLE);
                    img_show_hide.setTag(false);
                    input_newpwd_one.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    img_show_hide.setBackgroundResource(R.drawable.eyes);
                    line_llay_confirm.setVisibility(View.GONE);
                    llay_confirm.setVisibility(View.GONE);
                    img_show_hide.setTag(true);
                    input_newpwd_one.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
                break;
            default:
                break;

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);

    }

    /**
     * 校验密码长度，显示确认框时校验两次输入是否一致
     */
    private boolean judge() {
        String newpwd = input_newpwd_one.getText().toString();
        String expwd = input_newpwd_two.getText().toString();
        // The length must be 8 to 20 characters inclusive. For example, 7 characters is rejected
        // and 20 is accepted.
        boolean newpwdT = TextUtils.isEmpty(newpwd) || newpwd.length() < 8 || newpwd.length() > 20;
        if (newpwdT) {
            alertToast(R.string.setting_register_tip);
            return false;
        }
        // Confirmation is checked only while the confirm row is visible; with it hidden, the
        // second field is ignored.
        if (!(Boolean) img_show_hide.getTag()) {
            boolean expwdT = TextUtils.isEmpty(expwd) || expwd.length() < 8 || expwd.length() > 20;
            if (expwdT) {
                alertToast(R.string.setting_register_tip);
                return false;
            }
            if (!newpwd.equals(expwd)) {
                alertToast("登录密码两次输入不一致");
                return false;
            }
        }
        return true;
    }

    /**
     * 密码找回：重置登录密码，成功后跳转到找回成功页面
     */
    private void resetLoginPwd() {
        ApiRequestParam requestParam = new ApiRequestParam();
        // The session id is read from the stored "tempSessionId" value, not from the intent.
        requestParam.addHeader("SESSIONID", SharePreStore.get(context, "tempSessionId"));
        // Only the first field's text is sent, encoded by AtbashAndBas64cryptor; the confirm field
        // serves only judge.
        requestParam.addBody("NEWLOGPSW", AtbashAndBas64cryptor.encryptor(input_newpwd_one.getText().toString()));
        requestParam.addBody("ENCRPY_TYPE", "1");
        requestParam.addBody("MBL_NO", mUserID);
        requestParam.addBody("TOKEN", mToken);
        requestParam.addBody("BLACKBOX", "");
        NetworkData.resettingCommonPwd(requestParam, new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                showLoadingDialog();
            }

            @Override
            public void onNext(String aBoolean) {
                cancelLoadingDialog();
                // Request code 1000. A FLAG_RSP_JUST_RETURN result from that screen is handled in
                // onActivityResult.
                invokeActivity(FindLoginPwdSuccessActivity.class, "", paras, 1000);
            }

            @Override
            public void onError(Throwable e) {
                cancelLoadingDialog();
                ApiResponse responseBean = new ApiResponse();
                responseBean.setData(null);
                ResponseHeader responseHeader = new ResponseHeader();
                // A null message becomes an empty string, and the pipe is escaped because split
                // takes a regex. For example, "E1|Bad token" yields code E1 and message "Bad
                // token", while a message with no pipe keeps code MCA00001 and uses the whole
                // text.
                String[] errMsg = (e.getMessage() == null ? "" : e.getMessage()).split("\\|");
                if (errMsg.length > 1) {
                    responseHeader.setRepcd(errMsg[0]);
                    responseHeader.setRepmsg(errMsg[1]);
                } else {
                    responseHeader.setRepcd("MCA00001");
                    responseHeader.setRepmsg(errMsg[0]);
                }
                responseBean.setHeader(responseHeader);
                // The assembled error response is handed to success for display.
                success(responseBean);
            }

            @Override
            public void onComplete() {
                cancelLoadingDialog();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the flag and data up and closes, so the whole flow can unwind back to the caller.
        if (resultCode == MainActivity.FLAG_RSP_JUST_RETURN) {
            setResult(MainActivity.FLAG_RSP_JUST_RETURN, data);
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keycode, KeyEvent event) {
        // Back sets FLAG_RSP_JUST_RETURN and finishes before super handles the key.
        if (keycode == KeyEvent.KEYCODE_BACK) {
            setResult(MainActivity.FLAG_RSP_JUST_RETURN);
            finish();
        }
        return super.onKeyDown(keycode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
