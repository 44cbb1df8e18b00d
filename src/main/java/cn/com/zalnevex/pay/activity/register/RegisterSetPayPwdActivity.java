/*
 * Collects a payment password twice during registration, checks it locally, and sends it encrypted
 * along with the login password and user ID passed in the intent. onCreate adds the screen to the
 * shared ActivityList, reads the intent extras, binds the two secure input fields and wires the
 * clicks. Pressing confirm runs judge(). Only if judge() passes is the first field encrypted
 * through EncryptViewPWD, whose callback stores the result in mPayPwd and calls doRegister(). The
 * server reply code then decides the next step: close the registration screens and open the
 * success page, clear the temporary session and go to login, or show the server message.
 */
package cn.com.zalnevex.pay.activity.register;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zalreria.iprotect.view.CEditTextView;
import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.LoginActivity;
import cn.com.zalnevex.pay.activity.MainActivity;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.business.account.biz.IRegisterBiz;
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
public class RegisterSetPayPwdActivity extends BaseActivity implements View.OnClickListener {
	private ImageView imageView1;
	private CEditTextView input_pay_pwd_two, input_pay_pwd_one;
	private Button btn_Sure;

	/**
	 * mLoginPwd comes from the "LOG_PSWD" extra and is sent unchanged. login_pwd comes from
	 * "myLoginPwd" and is only compared against the pay password in judge().
	 */
	private String mLoginPwd, login_pwd;
	/**
	 * mPayPwd is filled in the encryption callback, so it holds the keyboard's encrypted value
	 * rather than the typed text.
	 */
	private String mPayPwd, mPayPwd2;
	private String mUserID;
	/**
	 * Created on the first doRegister() call and reused on later retries from the same screen.
	 */
	private IRegisterBiz biz;

	private Bundle mBundle = new Bundle();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_pay_pwd);

		// Registering in the static list lets the success branch of doRegister() close this screen
		// through ActivityList.removeActivity.
		cn.com.zalnevex.pay.entity.ActivityList.activityList.add(this);
		initData();
		initView();
		onClickListener();
	}

	private void initData() {
		if (mBundle == null) {
			return;
		}
		// The extras are read from the inherited intent field; any extra that is absent leaves its
		// field null, and that null is later put into the request map.
		mLoginPwd = intent.getStringExtra("LOG_PSWD");
		mUserID = intent.getStringExtra("mUserID");
		login_pwd = intent.getStringExtra("myLoginPwd");
	}

	private void initView() {
		TextView update_pwd = findViewById(R.id.update_pwd);
		update_pwd.setText("密码由8-12位英文字母和数字组合，如输入特殊字符请勿包含<>'\"\\/");
		imageView1 = findViewById(R.id.imageView1);
		btn_Sure = findViewById(R.id.finish);

		input_pay_pwd_two = findViewById(R.id.input_pay_pwd_two);
		// Each secure field is configured with its own tag string through InitCEditTextView before
		// verify() or getMeasureValue() are used on it.
		InitCEditTextView.initCEdit(input_pay_pwd_two, "input_pay_pwd_two", (short) 8);

		input_pay_pwd_one = findViewById(R.id.input_pay_pwd_one);
		InitCEditTextView.initCEdit(input_pay_pwd_one, "input_pay_pwd_one", (short) 8);
	}

	private void onClickListener() {
		btn_Sure.setOnClickListener(this);
		imageView1.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageView1:
			finish();
			break;
		case R.id.finish:
			// On failure judge() has already toasted and cleared both fields, so nothing is
			// encrypted.
			if (judge()) {
				//授权密码键盘加密
				new EncryptViewPWD(this) {
					@Override
					public void encryptResult(Boolean encryptResult, String keyValue, String encryptType) {
						// The loading dialog is dismissed whatever the outcome; on a failed
						// encryption the user simply stays on the screen.
						cancelLoadingDialog();
						if (encryptResult) {
							mPayPwd = keyValue;
							// The request is only built after encryption succeeded, so PAY_PSWD is
							// always the encrypted value.
							doRegister();
						}

					}
				}.startEncrypt(input_pay_pwd_one);
			}
			break;

		default:
			break;

		}
		// Runs for every clicked view, including ids that match no case.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	/**
	 * Builds a four-key map (user ID, login password, encrypted pay password, empty BLACKBOX),
	 * wraps it in ApiRequest, serialises it with GsonUtils and posts it through registSetPayPwd,
	 * handling the reply in onNext.
	 */
	private void doRegister() {
		HashMap<String, String> map = new HashMap<>();
		map.put("USRID", mUserID);
		map.put("LOG_PSWD", mLoginPwd);
		map.put("PAY_PSWD", mPayPwd);
		map.put("BLACKBOX", "");

		showLoadingDialog();
		if (biz == null) {
			biz = RetrofitClient.getInstance(this).create(IRegisterBiz.class);
		}
		ApiRequest apiRequest = new ApiRequest(map, this);
		RetrofitClient.execute(biz.registSetPayPwd(GsonUtils.toJson(apiRequest)), new BaseSubscriber<ApiResponse>(this) {
			@Override
			public void onNext(ApiResponse apiResponse) {
				super.onNext(apiResponse);
        		// If the base success check rejects the reply, handling stops here, before the
        		// dialog is cancelled in this method.
        		if (!RegisterSetPayPwdActivity.this.success(apiResponse)){
        			return;
        		}

				cancelLoadingDialog();

				// On MCA00000 the three registration screens are removed from ActivityList before
				// RegisterSuccessActivity is started.
				if("MCA00000".equals(apiResponse.getHeader().getRepcd())){
					cancelLoadingDialog();
					// 结束相关页面
					ActivityList.removeActivity(RegisterSetLoginPwdActivity.class);
					ActivityList.removeActivity(RegisterInputPhoneActivity.class);
					ActivityList.removeActivity(RegisterSetPayPwdActivity.class);

					startActivity(new Intent(RegisterSetPayPwdActivity.this, RegisterSuccessActivity.class));
				} else if ("MCA00002".equals(apiResponse.getHeader().getRepcd())) {
					// On MCA00002 the stored temporary user ID and session ID are overwritten with
					// empty strings before returning to LoginActivity.
					alertToast("操作超时，请重新登录");
					SharePreStore.save(RegisterSetPayPwdActivity.this.context, "tempUserId", "");		// 清空临时用户ID
					SharePreStore.save(RegisterSetPayPwdActivity.this.context, "tempSessionId", "");	// 清空sessionID
					goNext(LoginActivity.class, false);
				} else {
					// Any other reply code shows the server's own message, and the user stays on
					// this screen.
					alertToast(apiResponse.getHeader().getRepmsg());
				}
			}
		});
	}

    /**
     * Checks run in this order: empty (verify() returns -1), any other non-zero verify() result,
     * the two fields differing, and the value equalling login_pwd. Each failure toasts, clears
     * both fields and returns false. For example, two valid but different entries fail at the
     * third check.
     */
    private boolean judge() {
        if (input_pay_pwd_one.verify() == -1 || input_pay_pwd_two.verify() == -1) {
            alertToast("密码不能为空");
            input_pay_pwd_one.clear();
            input_pay_pwd_two.clear();
            return false;
        } else if (input_pay_pwd_one.verify() != 0 || input_pay_pwd_two.verify() != 0) {
            alertToast("密码由8-12位英文字母和数字组合，如输入特殊字符请勿包含<>'\"\\/");
            input_pay_pwd_one.clear();
            input_pay_pwd_two.clear();
            return false;
        } else if (!input_pay_pwd_one.getMeasureValue().equals(input_pay_pwd_two.getMeasureValue())) {
            alertToast("两次输入的登录密码不同");
            input_pay_pwd_one.clear();
            input_pay_pwd_two.clear();
            return false;
        } else if (input_pay_pwd_one.getMeasureValue().equals(login_pwd)) {
            alertToast("支付密码不能和登录密码一致");
            input_pay_pwd_one.clear();
            input_pay_pwd_two.clear();
            return false;
        } else
            return true;
    }

	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards the child's FLAG_RSP_JUST_RETURN result and data to the caller, so a chain of
		// screens unwinds together.
		if (resultCode == MainActivity.FLAG_RSP_JUST_RETURN) {
			setResult(MainActivity.FLAG_RSP_JUST_RETURN, data);
			finish();
		}
	}

	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back sets the same result code before finishing so the caller's onActivityResult unwinds
		// too; super still handles the key afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(MainActivity.FLAG_RSP_JUST_RETURN);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
    protected void onDestroy() {
		super.onDestroy();
		// The secure fields are cleared and then released when the screen goes away.
		input_pay_pwd_one.clear();
		input_pay_pwd_two.clear();
		input_pay_pwd_one.onDestroy();
		input_pay_pwd_two.onDestroy();
	}
}
