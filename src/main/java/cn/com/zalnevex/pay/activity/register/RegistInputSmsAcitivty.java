/*
 * Drives the registration step where the user receives and enters a phone verification code. On
 * creation it reads the phone number and RANDOM from the launching intent and the device id from
 * preferences. It then simulates a tap on the send button so a text-message code is requested
 * automatically. A successful send starts a 60-second countdown that disables the send button, and
 * the voice-code link reuses that button's clickable state to refuse repeat requests. The next
 * button checks the typed code with the server and, on success, passes the phone number and code
 * to the password-setting screen.
 */
package cn.com.zalnevex.pay.activity.register;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.base.ElectricPayApplication;
import cn.com.zalnevex.pay.business.account.bean.request.CheckPhoneCodeRequest;
import cn.com.zalnevex.pay.business.account.bean.request.SendPhoneCodeRequest;
import cn.com.zalnevex.pay.business.account.bean.response.CheckPhoneCodeDto;
import cn.com.zalnevex.pay.business.account.bean.response.CheckPhoneCodeResponse;
import cn.com.zalnevex.pay.business.account.bean.response.SendPhoneCodeDto;
import cn.com.zalnevex.pay.business.account.biz.IPwdBiz;
import cn.com.zalnevex.pay.business.account.biz.IRegisterBiz;
import cn.com.zalnevex.pay.dialog.PrompfDialog;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.moudle.utils.DispatchActivityUtils;
import cn.com.zalnevex.pay.utils.AtbashAndBas64cryptor;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;
import cn.com.zalnevex.pay.utils.sensorsDataManual;

import com.zalnevex.core.utils.android.OnClickUtil;
import com.zalnevex.core.utils.java.GsonUtils;
import com.zalnevex.networkcomponent.ApiRequestParam;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 注册界面
 */
public class RegistInputSmsAcitivty extends BaseActivity implements View.OnClickListener {

	private Button btn_sendSMS;

	private Button next_step;

	private EditText et_set_verifyCode;

	/**
	 * Countdown shared by both send channels; it is started only after a successful send and
	 * cancelled in onDestroy so that its callbacks stop updating btn_sendSMS.
	 */
	private TimeCount time;



	private String inputPhoneNum;
	private String RANDOM;
	private String DEVICE_NO;
	/**
	 * Channel of the latest send, "1" for text message or "2" for voice. The send callback reads
	 * it to decide whether to show the success toast, so it must be set before sendPhoneCode is
	 * called.
	 */
	private String localType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_input_sms);
		initDatas();
		initViews();
		initActions();
	}

	@Override
	protected void onDestroy() {
		if (time != null) {
			time.cancel();
		}
		super.onDestroy();
	}

	public void initDatas() {
		// Runs 60 000 ms with 1 000 ms ticks. The label shows whole seconds left, so 59 999 ms
		// gives "59秒", until onFinish restores the button.
		time = new TimeCount(60 * 1000, 1000);

		inputPhoneNum = super.getIntent().getStringExtra(RegistIntentConstant.INPUT_PHONE_NUM);
		RANDOM = super.getIntent().getStringExtra("RANDOM");
		// Device identifier stored under "randomUUID"; it is sent with every code request
		// alongside RANDOM.
		DEVICE_NO = SharePreStore.get(this,"randomUUID");
	}

	public void initViews() {
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("注册");
		findViewById(R.id.iv_back).setOnClickListener(this);
		findViewById(R.id.tv_register_yuyin).setOnClickListener(this);
		btn_sendSMS = (Button) findViewById(R.id.btn_set_verify);
		btn_sendSMS.setOnClickListener(this);
		next_step = (Button) findViewById(R.id.next_step);
		next_step.setOnClickListener(this);
		// Starts gray because the code field is empty; textWatcher switches the background as text
		// is typed or deleted.
		next_step.setBackgroundResource(R.drawable.bg_btn_gray_confirm);
		et_set_verifyCode = (EditText) findViewById(R.id.et_set_verifyCode);
		et_set_verifyCode.addTextChangedListener(textWatcher);
	}

	private TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
									  int after) {
			// Keeps focus on the code field whenever its text is about to change.
			et_set_verifyCode.requestFocus();
		}

		@Override
		public void afterTextChanged(Editable s) {
			try {
				// Only the background changes: next_step stays clickable while gray, and judge()
				// is what stops an empty code.
				if (s != null && !TextUtils.isEmpty(s.toString())) {
					next_step.setBackgroundResource(R.drawable.bg_btn_bill_confirm);
				} else {
					next_step.setBackgroundResource(R.drawable.bg_btn_gray_confirm);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	public void initActions() {
		// Adds this screen to the static ActivityList shared across screens.
		ActivityList.activityList.add(RegistInputSmsAcitivty.this);
		// Runs 200 ms after setup on the main thread and goes through onClick exactly as a user
		// tap would, including the tracking call.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				//进入页面后自动发送短信校验码
				btn_sendSMS.performClick();
			}
		}, 200);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_back:
				finish();
				break;
			//获取验证码发请求
			case R.id.btn_set_verify:
				localType = "1";
				// Arguments are type "1", the phone number, an empty failure type, the use type
				// from localType, then RANDOM and DEVICE_NO.
				sendPhoneCode("1",inputPhoneNum,"",localType,RANDOM,DEVICE_NO);
				sensorsDataManual.GetCode("msg","RegistInputSms");
				break;
			case R.id.next_step:

				if (judge()) {
					checkphonecode2(inputPhoneNum, et_set_verifyCode.getText().toString());
				}
				break;
			//语音校验码
			case R.id.tv_register_yuyin:
				// Taps less than 500 ms apart are ignored.
				if (!OnClickUtil.isFastDoubleClick(500)) {
					// btn_sendSMS is unclickable only while the countdown runs, so this refuses a
					// voice request within 60 s of a successful send.
					if(!btn_sendSMS.isClickable()){
						//按钮是禁用的
						showToast("校验码一分钟内不能重复发送");
					}else {
						showCustomDialog(RegistInputSmsAcitivty.this, "您将收到电话播报的语音校验码，请注意接听", "确认接听", "取消", "提示", new PrompfDialog.UpdateOnclickListener() {

							@Override
							public void BtnYesOnClickListener(View view) {

								localType = "2";
								sendPhoneCode("1",inputPhoneNum,"",localType,RANDOM,DEVICE_NO);
							}

							@Override
							public void BtnCancleOnClickListener(View view) {

							}

							@Override
							public void dismiss() {

							}
						});
					}

				}

				break;
		}
		// Runs for every clicked view, including the simulated auto-send tap.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}


	public void sendPhoneCode(String mbl_typ, String mbl_no, String fail_typ,String usetyp,String RANDOM,String DEVICE_NO) {
		// The phone number goes through AtbashAndBas64cryptor.encryptor before entering the
		// request, and the whole request is serialized to JSON with Gson.
		SendPhoneCodeRequest sendPhoneCodeRequest = new SendPhoneCodeRequest(this, mbl_typ, AtbashAndBas64cryptor.encryptor(mbl_no), fail_typ,usetyp);
		sendPhoneCodeRequest.setRandom(RANDOM,DEVICE_NO);
		IRegisterBiz iRegisterBiz = RetrofitClient.getInstance(this).create(IRegisterBiz.class);
		showLoadingDialog();
		RetrofitClient.execute(iRegisterBiz.sendphonecode(GsonUtils.toJson(sendPhoneCodeRequest)), new BaseSubscriber<SendPhoneCodeDto>(this) {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onNext(SendPhoneCodeDto sendPhoneCodeDto) {
				super.onNext(sendPhoneCodeDto);
				cancelLoadingDialog();
				// When success() reports failure, no countdown starts, so the send button stays
				// clickable for an immediate retry.
				if (success(sendPhoneCodeDto)) {
					//button倒计时
					time.start();
					// Voice sends (localType "2") start the countdown but show no toast.
					if("1".equals(localType)){
						showToast("校验码发送成功，请在1分钟内输入");
					}

				}
			}

			@Override
			public void onError(Throwable t) {
				super.onError(t);
				cancelLoadingDialog();
			}

			@Override
			public void onCompleted() {
				super.onCompleted();
			}
		});


	}


	public void checkphonecode2(String mbl_no, String msgpsw) {
		ApiRequestParam apiRequestParam = new ApiRequestParam();
		// The session id from preferences key "tempSessionId" goes in the header; use type is
		// fixed at "1".
		apiRequestParam.addHeader("SESSIONID",SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));
		apiRequestParam.addBody("MBL_NO", mbl_no);
		apiRequestParam.addBody("USETYP", "1");
		apiRequestParam.addBody("MSGPSW", msgpsw);
		showLoadingDialog();
		NetworkData.checkphonecode2(apiRequestParam, new Observer<CheckPhoneCodeResponse>() {
			@Override
			public void onSubscribe(Disposable d) {

			}

			@Override
			public void onNext(CheckPhoneCodeResponse checkPhoneCodeResponse) {
				cancelLoadingDialog();
				// Converts the response into the shared ApiResponse shape so the same success()
				// check applies.
				ApiResponse checkphonecode2 = HttpCompatibleInterfaceTools.wrapCorrectResponse(checkPhoneCodeResponse);
				if (success(checkphonecode2)) {
					Intent inputSmsintent = new Intent(RegistInputSmsAcitivty.this, RegistSetLoginPwdActivity.class);
					inputSmsintent.putExtra(RegistIntentConstant.INPUT_PHONE_NUM, inputPhoneNum);
					// The code is read again from the field when the response arrives, not taken
					// from msgpsw.
					inputSmsintent.putExtra(RegistIntentConstant.INPUT_SMS_STR, et_set_verifyCode.getText().toString());
					DispatchActivityUtils.launch(RegistInputSmsAcitivty.this.context, inputSmsintent);
				} else {
					showCustomDialog(RegistInputSmsAcitivty.this, "短信校验码错误！", "确定", "", "提示", new PrompfDialog.UpdateOnclickListener() {
						@Override
						public void BtnYesOnClickListener(View v) {
							dismiss();
						}

						@Override
						public void BtnCancleOnClickListener(View listener) {

						}

						@Override
						public void dismiss() {

						}
					});
				}
			}

			@Override
			public void onError(Throwable t) {
				cancelLoadingDialog();
				ApiResponse apiResponse = HttpCompatibleInterfaceTools.wrapErrorResponse(t);
				// The return value is discarded, so no navigation or dialog follows an error here.
				success(apiResponse);
			}

			@Override
			public void onComplete() {

			}
		});
	}


	/**
	 * 该接口已作废
	 *
	 * Description: 验证短信认证码
	 *
	 */
	@Deprecated
	public void checkphonecode(String mbl_no, String msgpsw) {
		// Builds a CheckPhoneCodeRequest with use type "1" and the temporary session id and sends
		// it through IPwdBiz rather than NetworkData.
		CheckPhoneCodeRequest checkPhoneCodeRequest = new CheckPhoneCodeRequest(context, mbl_no, "1", msgpsw, SharePreStore.get(context, "tempSessionId"));
		IPwdBiz iPwdBiz = RetrofitClient.getInstance(context).create(IPwdBiz.class);
		showLoadingDialog();
		RetrofitClient.execute(iPwdBiz.checkphonecode(GsonUtils.toJson(checkPhoneCodeRequest)), new BaseSubscriber<CheckPhoneCodeDto>(context) {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onNext(CheckPhoneCodeDto checkPhoneCodeDto) {
				super.onNext(checkPhoneCodeDto);
				cancelLoadingDialog();
				if (success(checkPhoneCodeDto)) {
					Intent inputSmsintent = new Intent(RegistInputSmsAcitivty.this.context, RegistSetLoginPwdActivity.class);
					inputSmsintent.putExtra(RegistIntentConstant.INPUT_PHONE_NUM, inputPhoneNum);
					inputSmsintent.putExtra(RegistIntentConstant.INPUT_SMS_STR, et_set_verifyCode.getText().toString());
					DispatchActivityUtils.launch(RegistInputSmsAcitivty.this.context, inputSmsintent);
				} else {
					showCustomDialog(RegistInputSmsAcitivty.this, "短信校验码错误！", "确定", "", "提示", new PrompfDialog.UpdateOnclickListener() {
						@Override
						public void BtnYesOnClickListener(View v) {
							dismiss();
						}

						@Override
						public void BtnCancleOnClickListener(View listener) {

						}

						@Override
						public void dismiss() {

						}
					});
				}
			}

			@Override
			public void onError(Throwable t) {
				super.onError(t);
				cancelLoadingDialog();
			}

			@Override
			public void onCompleted() {
				super.onCompleted();
			}
		});

	}

	/**
	 * 验证
	 */
	private boolean judge() {


		// Only emptiness is checked; any non-empty text, whatever its length, is sent to the
		// server.
		if (TextUtils.isEmpty(et_set_verifyCode.getText().toString())) {
			showToast("短信验证码不能为空!");
			return false;
		}

		return true;
	}

	/* 定义一个倒计时的内部类 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			// Restoring the send button also lets the voice link send again.
			btn_sendSMS.setClickable(true);
			btn_sendSMS.setText("获取校验码");
			

		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示

			// Disabling on every tick keeps the button unclickable for the whole countdown; 42 500
			// ms left shows "42秒".
			btn_sendSMS.setClickable(false);
			btn_sendSMS.setText(millisUntilFinished / 1000 + "秒");
			

		}
	}

}
