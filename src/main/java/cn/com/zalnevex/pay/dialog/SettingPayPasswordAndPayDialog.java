/*
 * Runs a dialog-style screen where the user requests an SMS code, enters a payment password twice
 * and submits. Subclasses implement onSure for the final request and may override setUrl to add
 * parameters for the code request. onCreate reads the extras, binds the two password boxes and
 * selects the simple password mode. sendCode posts the code request, stores TXNID and MBL_NO in
 * paras on success, and starts TimeCount to lock the send button. The submit branch of onClick
 * checks the inputs against the chosen mode and encrypts the first box before calling onSure.
 */
package cn.com.zalnevex.pay.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.zalreria.iprotect.view.CEditTextView;
import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.LoginActivity;
import cn.com.zalnevex.pay.activity.MainActivity;
import cn.com.zalnevex.pay.activity.jicaizhangdan.bean.SendPhoneCodeBean;
import cn.com.zalnevex.pay.activity.jicaizhangdan.biz.IJiCaiZhangDanBiz;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.base.ElectricPayApplication;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.keyboard.EncryptViewPWD;
import cn.com.zalnevex.pay.keyboard.InitCEditTextView;
import cn.com.zalnevex.pay.network.event.ApiRequest;
import cn.com.zalnevex.pay.utils.AtbashAndBas64cryptor;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.GsonUtils;
import cn.com.zalnevex.pay.utils.MoneyUtil;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.sensorsDataManual;

import com.msj.networkcore.mvp.bean.ApiResponse;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;
import java.util.Map;

public abstract class SettingPayPasswordAndPayDialog extends BaseActivity {

	/**
	 * Sent as USETYP in the code request and stays null when the extras lack MSMUSETYP; the value
	 * "4" switches sendCode to the recharge endpoint.
	 */
	public String USETYP;//使用场景

	/**
	 * sendCode reassigns this on every call, so a value set before the call does not last.
	 */
	protected String URL;
	/**
	 * 短信验证码
	 */
	private EditText edt_smsCode;
	private Button btn_sendCode;

	private CEditTextView cet_payPwd1;
	private CEditTextView cet_payPwd2;

	/**
	 * 短信验证码
	 */
	protected String smsCode;

	/**
	 * 支付密码
	 */
	protected String mPaypwd;

	public TimeCount time;

	/**
	 * These and rechargeAtm are sent only when USETYP is "4", as AMOUNT and CARDID.
	 */
	public String rechargeAtm = ""; //充值金额

	public String bindCardId = "";  //绑定的卡ID

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_settingpaypasswordandpay);
		ActivityList.activityList.add(this);
		// The window is not finished by a touch outside it, so the dialog stays until cancel, back
		// or finish.
		setFinishOnTouchOutside(false);
		initData();
		iniView();

		// This runs after iniView and clears both password boxes while it selects simple mode.
		dealWithPayViewDisplay();
	}

	private void initData() {
		// A total of 60000 ms with 1000 ms ticks gives the 60 second resend lock.
		time = new TimeCount(60000,1000);

		if (paras.containsKey("MSMUSETYP")) {
			USETYP = paras.getString("MSMUSETYP");//设置使用场景
		}

		if (paras.containsKey("rechargeAtm")) {
			rechargeAtm = paras.getString("rechargeAtm");
		}

		if (paras.containsKey("bindCardId")) {
			bindCardId = paras.getString("bindCardId");
		}
	}

	private void iniView() {
		edt_smsCode = (EditText) findViewById(R.id.edt_smsCode);
		btn_sendCode = (Button) findViewById(R.id.btn_settingpaypwdandpay_sendcode);
		cet_payPwd2=(CEditTextView) findViewById(R.id.cet_paypwd2);
		InitCEditTextView.initCEdit(cet_payPwd2,"PwdAndPay2", (short)6);
		cet_payPwd1 = findViewById(R.id.cet_paypwd1);
		InitCEditTextView.initCEdit(cet_payPwd1,"PwdAndPay1",(short)6);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_settingpaypwdandpay_sendcode:
			sendCode();
			sensorsDataManual.GetCode("msg", "SettingPayPasswordAndPay");
			break;
		case R.id.btn_cancel:
			finish();
			break;
		case R.id.btn_submit:
			String smsCode = edt_smsCode.getText().toString().trim();
			// The code is trimmed first, so input made only of spaces also fails here.
			if (TextUtils.equals(smsCode, "")) {
				alertToast("短信校验码不能为空");
				break;
			}

			this.smsCode = smsCode;

			// Mode "1" needs exactly 6 characters in each box and mode "2" accepts 8 to 20. For
			// "-1", when no button is checked, no length check runs and only the match check below
			// applies.
			if("1".equals(getCurrentPwdType())){
				if(cet_payPwd1.length() != 6){
					alertToast("支付密码只能为6位数字");
					cet_payPwd1.clear();
					cet_payPwd1.clearFocus();
					cet_payPwd1.requestFocus();
					break;
				}
				if(cet_payPwd2.length() != 6){
					alertToast("支付密码只能为6位数字");
					cet_payPwd2.clear();
					cet_payPwd2.clearFocus();
					cet_payPwd2.requestFocus();
					break;
				}
			}else if("2".equals(getCurrentPwdType())){
				if(cet_payPwd1.length()>20 || cet_payPwd1.length()<8){
					alertToast("密码由8-12位英文字母和数字组合，如输入特殊字符请勿包含<>'\"\\/");
					cet_payPwd1.clear();
					cet_payPwd1.clearFocus();
					cet_payPwd1.requestFocus();
					break;
				}
				if(cet_payPwd2.length()>20 || cet_payPwd2.length()<8){
					alertToast("密码由8-12位英文字母和数字组合，如输入特殊字符请勿包含<>'\"\\/");
					cet_payPwd2.clear();
					cet_payPwd2.clearFocus();
					cet_payPwd2.requestFocus();
					break;
				}
			}

			// The two measure values are compared. On a mismatch only the second box is cleared.
			if(!cet_payPwd1.getMeasureValue().equals(cet_payPwd2.getMeasureValue())){
				alertToast("支付密码两次输入不一致");
				cet_payPwd2.clear();
				cet_payPwd2.clearFocus();
				cet_payPwd2.requestFocus();
				break;
			}

			showLoadingDialog();
			// Only the first box is encrypted. The second box is used only for the match check
			// above.
			new EncryptViewPWD(this) {
				@Override
				public void encryptResult(Boolean flag,String pwd,String data) {
					cancelLoadingDialog();
					if(!flag){
						return;
					}
					SettingPayPasswordAndPayDialog.this.mPaypwd = pwd;
					// onSure runs only when encryption succeeded. On failure nothing is submitted
					// and the boxes keep their input.
					onSure();

					//两个密码框清空
					cet_payPwd1.clear();
					cet_payPwd2.clear();
					edt_smsCode.setText("");
				}
			}.startEncrypt(cet_payPwd1);
			break;
		default:
			break;
		}
		// Each break leaves only the switch, so the click is tracked even after a failed
		// validation.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	/**
	 * When this runs, smsCode and mPaypwd are set. paras holds TXNID and MBL_NO only if an earlier
	 * send succeeded.
	 */
	public abstract void onSure();

	/**
	 * 调起发送验证码，子类可重写setUrl修改发送验证码参数
	 */
	public void sendCode() {
		showLoadingDialog();
		// 设置当前请求参数
		Map<String, String> maps = new HashMap<String, String>();
		// The user id is encoded with AtbashAndBas64cryptor before it is sent as the phone number
		// field.
		maps.put("MBL_NO", AtbashAndBas64cryptor.encryptor(this.mUserId));
		maps.put("USETYP", USETYP);
		maps.put("SESSIONID", (String) SharePreStore.get(ElectricPayApplication.getContext(),"tempSessionId"));
		URL = "rest/phonecodemob/sendphonecode";
		// The hook runs before the USETYP "4" branch, so for that case URL, AMOUNT and CARDID set
		// by the hook are overwritten.
		setUrl(maps);

		if ("4".equals(USETYP)) {
			URL = "rest/phonecodemob/sendrechargephonecode";
			maps.put("AMOUNT", MoneyUtil.str2long(rechargeAtm) + "");
			maps.put("CARDID", bindCardId);
		}

		ApiRequest request = new ApiRequest(maps, this);

		// The service is created on the first send and reused for later sends.
		if(iJiCaiZhangDanBiz == null){
			iJiCaiZhangDanBiz = RetrofitClient.getInstance(SettingPayPasswordAndPayDialog.this).create(IJiCaiZhangDanBiz.class);
		}

		RetrofitClient.execute(iJiCaiZhangDanBiz.sendPhoneCode(URL,GsonUtils.toJson(request)),
				new BaseSubscriber<ApiResponse<SendPhoneCodeBean>>(SettingPayPasswordAndPayDialog.this) {

					@Override
					public void onNext(ApiResponse<SendPhoneCodeBean> apiResponse) {
						super.onNext(apiResponse);
						cancelLoadingDialog();

						if (!success(apiResponse)) {
							return;
						}
						// Only MCA00000 starts the countdown, so the button stays clickable after
						// any other reply or a network error.
						if ("MCA00000".equals(apiResponse.getHeader().getRepcd())) {
							if (SettingPayPasswordAndPayDialog.this.paras == null) {
								SettingPayPasswordAndPayDialog.this.paras = new Bundle();
							}

							SettingPayPasswordAndPayDialog.this.paras.putString("TXNID", apiResponse.getData().getTXNID());
							SettingPayPasswordAndPayDialog.this.paras.putString("MBL_NO", apiResponse.getData().getMBL_NO());
							time.start();
							alertToast("校验码发送成功，请在1分钟内输入");
						} else if ("MCA00002".equals(apiResponse.getHeader().getRepcd())) {
							alertToast("操作超时，请重新登录");
							// Blanking the temporary user and session ids before opening
							// LoginActivity means a later send reads a blank SESSIONID.
							SharePreStore.save(context, "tempUserId", "");
							SharePreStore.save(context, "tempSessionId", "");
							goNext(LoginActivity.class, false);
						} else {
							alertToast(apiResponse.getHeader().getRepmsg().toString());
						}
					}

					@Override
					public void onError(Throwable e) {
						super.onError(e);
						cancelLoadingDialog();
						alertToast(R.string.network_not_work);
					}
				});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling stops onTick and onFinish from touching the button after the screen is gone.
		time.cancel();
		cancelLoadingDialog();
		cet_payPwd1.clear();
		// Each box is cleared before its own onDestroy runs.
		cet_payPwd1.onDestroy();
		cet_payPwd2.clear();
		cet_payPwd2.onDestroy();
	}

	/**
	 * The default adds nothing. An override can put entries into maps or change URL.
	 */
	public void setUrl(Map<String,String> maps){
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Forwarding FLAG_RSP_JUST_RETURN and finishing lets that result pass down through this
		// screen. Any other result code leaves it open.
		if (resultCode == MainActivity.FLAG_RSP_JUST_RETURN) {
			setResult(MainActivity.FLAG_RSP_JUST_RETURN);
			finish();
		}
	}

	 public class TimeCount extends CountDownTimer {
			public TimeCount(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
			}

			@Override
			public void onFinish() {// 计时完毕时触发
				btn_sendCode.setText("发送校验码");
				btn_sendCode.setClickable(true);
			}

			@Override
			public void onTick(long millisUntilFinished) {// 计时过程显示
				btn_sendCode.setClickable(false);
				// Integer division drops the remainder, so 42800 ms left shows 42 and the button
				// stays unclickable until onFinish.
				btn_sendCode.setText(millisUntilFinished / 1000 + "秒重新发送");

			}
		}

	/************************************************************** 加密方式处理 ************************************************************************************************/

	private RadioGroup radioGp;
	private RadioButton simple;
	private RadioButton mix;

	private void dealWithPayViewDisplay() {
		radioGp = (RadioGroup) findViewById(R.id.mode_radio);
		simple = (RadioButton) findViewById(R.id.simple_btn);
		mix = (RadioButton) findViewById(R.id.mix_btn);
		// Each mode change runs showAndGoneViews, which empties both boxes, so switching modes
		// drops any partial input.
		radioGp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup radioGroup, int id) {
				showAndGoneViews(id);
				SensorsDataAutoTrackHelper.trackRadioGroup(radioGroup,id);
			}
		});
		simple.setChecked(true);
		// The explicit call applies the simple-mode texts whether or not setChecked has already
		// fired the listener.
		showAndGoneViews(simple.getId());
	}

	private void showAndGoneViews(int checkedId) {
		// Views are looked up again on every call. The title text is the same in both modes, and
		// only the first box's hint differs.
		TextView tv_top_title = (TextView) findViewById(R.id.top_title_tv);
		TextView tv_inputPwd = (TextView) findViewById(R.id.input_pwd_tv);
		CEditTextView et_password = (CEditTextView) findViewById(R.id.cet_paypwd1);
		TextView tv_conPwd = (TextView) findViewById(R.id.comfirm_pwd_tv);
		CEditTextView et_conPwd = (CEditTextView) findViewById(R.id.cet_paypwd2);
		tv_top_title.setText("设置并支付");
		et_password.clear();
		et_conPwd.clear();
		if (checkedId == simple.getId()) {
			tv_inputPwd.setText("输入密码");
			et_password.setHint("请输入6位数字");
			tv_conPwd.setText("确认密码");
			et_conPwd.setHint("确认支付密码");
		} else if (checkedId == mix.getId()) {
			tv_inputPwd.setText("输入密码");
			et_password.setHint("8-12位数字和字母组合");
			tv_conPwd.setText("确认密码");
			et_conPwd.setHint("确认支付密码");
		}
	}

	public String getCurrentPwdType() {
		// The mode is read live from the radio group, so the submit checks follow the button
		// checked at submit time.
		if (radioGp.getCheckedRadioButtonId() == simple.getId()) {
			return "1";
		} else if (radioGp.getCheckedRadioButtonId() == mix.getId()) {
			return "2";
		}
		return "-1";
	}

	private IJiCaiZhangDanBiz iJiCaiZhangDanBiz = null;
}
