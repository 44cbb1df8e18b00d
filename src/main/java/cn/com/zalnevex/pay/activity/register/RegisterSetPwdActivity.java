/*
 * Registration screen where the login password and the payment password are each entered twice.
 * Confirm runs judge(), then encrypts loginpwd_one; that callback stores mLoginPwd and calls
 * requestPayPwd(), which encrypts paypwd_one and, in its own callback, stores mPayPwd and calls
 * doRegister(). The two encryptions are chained rather than started together, so doRegister() only
 * runs once both values are set. The back icon asks for confirmation through a dialog instead of
 * leaving at once. The server reply code picks among the success page, returning to login after
 * clearing the temporary session, and a message toast.
 */
package cn.com.zalnevex.pay.activity.register;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zalreria.iprotect.view.CEditTextView;
import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.LoginActivity;
import cn.com.zalnevex.pay.activity.MainActivity;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.business.account.biz.IPwdBiz;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.keyboard.EncryptViewPWD;
import cn.com.zalnevex.pay.keyboard.InitCEditTextView;
import cn.com.zalnevex.pay.network.event.ApiRequest;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SharePreStore;

import com.zalnevex.core.utils.java.GsonUtils;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;

/**
 * 已弃用
 */
@Deprecated
public class RegisterSetPwdActivity extends BaseActivity implements View.OnClickListener {
    private CEditTextView loginpwd_one, loginpwd_two, paypwd_one, paypwd_two;
    private String mUserID;
    private String mLoginPwd, mPayPwd;
    private String mode;
    private IPwdBiz biz;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_pwd);

        // Adding to the shared list lets other screens close this one through ActivityList.
        ActivityList.activityList.add(this);

        initData();
        initView();

    }

    private void initData() {
        // Both values come from the inherited intent; an absent "mUserID" extra leaves USRID null
        // in the request.
        mUserID = intent.getStringExtra("mUserID");
        mode = intent.getStringExtra("MODE");
    }


    private void initView() {
        ImageView imageView1 = findViewById(R.id.imageView1);
        // The back icon routes to showExitDialog() rather than finishing directly.
        imageView1.setOnClickListener(this);

        Button button_ok = findViewById(R.id.sure);
        button_ok.setOnClickListener(this);

        TextView tv_update_pwd = findViewById(R.id.tv_update_pwd);
        // The hint states the login password rule; the pay password messages in judge() use their
        // own length range.
        tv_update_pwd.setText("密码由8-20位英文字母和数字组合，如输入特殊字符请勿包含<>'\"\\/ 登录密码与支付密码不能相同");

        paypwd_two = findViewById(R.id.input_paypwd_two);
        InitCEditTextView.initCEdit(paypwd_two, "paypwd_two", (short) 8);

        paypwd_one = findViewById(R.id.input_paypwd_one);
        InitCEditTextView.initCEdit(paypwd_one, "paypwd_one", (short) 8);//密码控制类型

        loginpwd_two = findViewById(R.id.input_loginpwd_two);
        InitCEditTextView.initCEdit(loginpwd_two, "loginpwd_two", (short) 8);//密码控制类型

        loginpwd_one = findViewById(R.id.input_loginpwd_one);
        InitCEditTextView.initCEdit(loginpwd_one, "loginpwd_one", (short) 8);//密码控制类型

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sure:
                // Encryption only starts when every local check has passed.
                if (judge()){
                        new EncryptViewPWD(this) {
                            @Override
                            public void encryptResult(Boolean isSuccess, String result, String message) {
                                // Dismisses the loading dialog whatever the outcome; a failed
                                // encryption stops the chain with nothing sent.
                                cancelLoadingDialog();
                                if (isSuccess) {
                                    mLoginPwd = result;
                                    // The pay password is encrypted only after the login password
                                    // result is stored.
                                    requestPayPwd();
                                }
                            }
                        }.startEncrypt(loginpwd_one);

                    }
                break;
            case R.id.imageView1:
                showExitDialog();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Second step of the encryption chain. On success it stores the encrypted pay password and
     * submits; on failure it only dismisses the loading dialog.
     */
    protected void requestPayPwd() {
        new EncryptViewPWD(this) {
            @Override
            public void encryptResult(Boolean isSuccess, String result, String message) {
                cancelLoadingDialog();
                if (isSuccess) {
                    mPayPwd = result;
                    doRegister();
                }
            }
        }.startEncrypt(paypwd_one);
    }

    /**
     * Checks each of the four fields' format in turn, then the login pair matching, the pay pair
     * matching, and the pay password differing from the login password. The first failure toasts,
     * clears the offending field and moves focus to it. For example, two equal pairs whose pay
     * value equals the login value fail at the last check, which clears both pay fields and
     * focuses the first.
     */
    private boolean judge() {
        if (loginpwd_one.verify() == -1 || loginpwd_one.verify() != 0) {
            alertToast("密码由8-20位英文字母和数字组合，如输入特殊字符请勿包含<>'\"\\/");
            loginpwd_one.clear();
            loginpwd_one.clearFocus();
            loginpwd_one.requestFocus();
            return false;
        } else if (loginpwd_two.verify() == -1 || loginpwd_two.verify() != 0) {
            alertToast("密码由8-20位英文字母和数字组合，如输入特殊字符请勿包含<>'\"\\/");
            loginpwd_two.clear();
            loginpwd_two.clearFocus();
            loginpwd_two.requestFocus();
            return false;
        } else if (paypwd_one.verify() == -1 || paypwd_one.verify() != 0) {
            alertToast("密码由8-12位英文字母和数字组合，如输入特殊字符请勿包含<>'\"\\/");
            paypwd_one.clear();
            paypwd_one.clearFocus();
            paypwd_one.requestFocus();
            return false;
        } else if (paypwd_two.verify() == -1 || paypwd_two.verify() != 0) {
            alertToast("密码由8-12位英文字母和数字组合，如输入特殊字符请勿包含<>'\"\\/");
            paypwd_two.clear();
            paypwd_two.clearFocus();
            paypwd_two.requestFocus();
            return false;
        } else if (!loginpwd_one.getMeasureValue().equals(loginpwd_two.getMeasureValue())) {
            alertToast("登录密码两次输入不一致");
            loginpwd_two.clear();
            loginpwd_two.clearFocus();
            loginpwd_two.requestFocus();
            return false;
        } else if (!paypwd_one.getMeasureValue().equals(paypwd_two.getMeasureValue())) {
            alertToast("支付密码两次输入不一致");
            paypwd_two.clear();
            paypwd_two.clearFocus();
            paypwd_two.requestFocus();
            return false;
        } else if (paypwd_one.getMeasureValue().equals(loginpwd_one.getMeasureValue())) {
            alertToast("支付密码与登录密码不能相同");
            paypwd_one.clear();
            paypwd_two.clear();
            paypwd_one.clearFocus();
            paypwd_one.requestFocus();
            return false;
        } else
            return true;
    }

    /**
     * Sends both encrypted passwords, the user ID and an empty BLACKBOX through
     * registLoginAndPayPwds. After super.onNext, the reply goes straight to reply-code handling.
     */
    private void doRegister() {
        HashMap<String, String> map = new HashMap<>();
        map.put("USRID", mUserID);
        map.put("LOG_PSWD", mLoginPwd);
        map.put("PAY_PSWD", mPayPwd);
        map.put("BLACKBOX", "");

        showLoadingDialog();
        if (biz == null) {
            biz = RetrofitClient.getInstance(this).create(IPwdBiz.class);
        }
        ApiRequest apiRequest = new ApiRequest(map, this);
        RetrofitClient.execute(biz.registLoginAndPayPwds(GsonUtils.toJson(apiRequest)), new BaseSubscriber<ApiResponse>(this) {
            @Override
            public void onNext(ApiResponse apiResponse) {
                super.onNext(apiResponse);
                cancelLoadingDialog();
                if ("MCA00000".equals(apiResponse.getHeader().getRepcd())) {
                    cancelLoadingDialog();
                    // 结束相关页面
                    ActivityList.removeActivity(RegisterSetLoginPwdActivity.class);
                    ActivityList.removeActivity(RegisterInputPhoneActivity.class);
                    ActivityList.removeActivity(RegisterSetPayPwdActivity.class);

                    startActivity(new Intent(RegisterSetPwdActivity.this, RegisterSuccessActivity.class));
                    finish();
                } else if ("MCA00002".equals(apiResponse.getHeader().getRepcd())) {
                    // Clears the stored temporary user ID and session ID before returning to
                    // LoginActivity.
                    alertToast("操作超时，请重新登录");
                    SharePreStore.save(RegisterSetPwdActivity.this.context, "tempUserId", "");        // 清空临时用户ID
                    SharePreStore.save(RegisterSetPwdActivity.this.context, "tempSessionId", "");    // 清空sessionID
                    goNext(LoginActivity.class, false);
                } else {
                    // Any other reply code shows the server's message and leaves the entries as
                    // they are.
                    alertToast(apiResponse.getHeader().getRepmsg());
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // All four secure fields are cleared first and released afterwards.
        loginpwd_one.clear();
        loginpwd_two.clear();
        paypwd_one.clear();
        paypwd_two.clear();

        loginpwd_one.onDestroy();
        loginpwd_two.onDestroy();
        paypwd_one.onDestroy();
        paypwd_two.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards a FLAG_RSP_JUST_RETURN result with its data to the caller and closes, so
        // stacked screens unwind together.
        if (resultCode == MainActivity.FLAG_RSP_JUST_RETURN) {
            setResult(MainActivity.FLAG_RSP_JUST_RETURN, data);
            finish();
        }
    }

    /**
     * Builds an untitled dialog with a transparent background from dialog_exit, then sets its text
     * and buttons. Cancel only dismisses the dialog, while exit finishes the activity.
     */
    private void showExitDialog() {
        final Dialog dialog = new Dialog(context);
        // Android requires window features to be requested before setContentView, so this call
        // must stay first.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dialog_exit);
        dialog.show();
        final TextView msg = (TextView) dialog.getWindow().findViewById(R.id.tv_warn);
        final TextView tv_cancel = (TextView) dialog.getWindow().findViewById(R.id.tv_cancel);
        final TextView tv_exit = (TextView) dialog.getWindow().findViewById(R.id.tv_exit);
        msg.setText("您确定要退出当前界面吗？");

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // 退出
        tv_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

}
