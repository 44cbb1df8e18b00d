/*
 * Binds a mobile phone to a household account in order to log in. It displays the household
 * number, name and address from paras, requests an SMS code for a valid phone number, and submits
 * the code to bind. Requests go through IRelatePhonePre, which reports back through the
 * IRelatePhoneView callbacks. Each callback treats the header code "MCA00000" as success and
 * otherwise toasts the header message. After a bind, saved session and user ids and the
 * DEFAULT_PW_FLAG and LOGPWD_FLAG values decide whether the user goes to the main screen, to the
 * query-password change screen, or to login-password setup. A "not me" dialog offers a refresh
 * link that reloads the household details.
 */
package cn.com.zalnevex.pay.activity.guide.household.login;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.LoginActivity;
import cn.com.zalnevex.pay.activity.Main2Activity;
import cn.com.zalnevex.pay.activity.guide.merge.login.GuideSetLoginPasswordActivity;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.business.account.bean.response.BindPhoneResponse;
import cn.com.zalnevex.pay.business.account.bean.response.RelatePhoneResponse;
import cn.com.zalnevex.pay.business.account.bean.response.SendPhoneCodeResponse;
import cn.com.zalnevex.pay.business.account.presentor.IRelatePhonePre;
import cn.com.zalnevex.pay.business.account.view.IRelatePhoneView;
import cn.com.zalnevex.pay.dialog.TipDialog;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.StringUtils;
import cn.com.zalnevex.pay.utils.elebus.EleEvent;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.msj.networkcore.mvp.bean.ResponseHeader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class HouseholdRelatePhoneActivity extends BaseActivity implements View.OnClickListener, IRelatePhoneView {
	private TextView tv_number;
	private TextView tv_name;
	private TextView tv_address;
	private EditText ev_phone;
	private EditText et_message;
	IRelatePhonePre iRelatePhonePre ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The presenter receives this activity as its view, so every server result arrives through
		// the override methods below.
		iRelatePhonePre = new IRelatePhonePre(this);
		setContentView(R.layout.ac_household_relate_phone);
		ActivityList.activityList.add(this);
		initData();
		// finish() inside initData does not stop onCreate, so this return keeps initView and
		// initParams from reading a null bundle.
		if (paras == null) {
			return;
		}
		initView();
		initParams();
	}

	private void initData(){
		if(paras == null){
			finish();
			return;
		}
	}

	private void initView(){
		tv_number = (TextView) findViewById(R.id.tv_household_number);
		tv_name = (TextView) findViewById(R.id.tv_household_name);
		tv_address = (TextView) findViewById(R.id.tv_household_address);
		findViewById(R.id.btn_household_notoneself).setOnClickListener(this);
		ev_phone = (EditText) findViewById(R.id.et_household_phone);
		et_message = (EditText) findViewById(R.id.et_household_message);
		btn_message = (Button) findViewById(R.id.btn_household_message);
		btn_message.setOnClickListener(this);
		findViewById(R.id.btn_commit).setOnClickListener(this);

	}

	private void initParams(){
		//展示户号,户名，地址
		tv_number.setText(paras.getString("POWER_USER_ID"));
		tv_name.setText(paras.getString("POWER_USER_NAME"));
		tv_address.setText(paras.getString("POWER_USER_ADDRESS"));
	}
	private Button btn_message;
	private TimeCount timeCount;
	private String phone;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_household_notoneself:
				showNotOneselfDialog();
				break;
			case R.id.btn_household_message:  //获取短信校验码
				// The trimmed number is stored in the phone field and must pass
				// StringUtils.isMobileNO before a code is requested.
				phone = ev_phone.getText().toString().trim();
				if (!StringUtils.isMobileNO(phone)) {
					alertToast(R.string.login_input_right_tel);
					break;
				}
				sendCode(phone);

				break;
			case R.id.btn_commit: // 下一步 ，绑定手机号登录
				String message = et_message.getText().toString().trim();
				// The phone is read again at commit and is not revalidated, so the number typed
				// now is bound, even if it differs from the one the code was sent to; only an
				// empty code is rejected.
				phone = ev_phone.getText().toString().trim();
				if ("".equals(message)) {
					alertToast("短信校验码不能为空");
					break;
				}
				commit(message,phone);
				break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	private void showNotOneselfDialog(){
		TipDialog tip = new TipDialog(this);
		tip.show();
		SpannableString spText = new SpannableString("1、如果近期变更过户号相关信息，请点击"+"刷新"
				+ ".\n\n2、如果户名与本人信息不一致，请联系当地营业厅进行变更.");
		// indexOf finds the link word, and the span covers its two characters. For example, if the
		// word starts at index n, the span covers n to n+2.
		int positions=spText.toString().indexOf("刷新");
		// The dialog is handed to the span so that tapping the link can both refresh and close it.
		spText.setSpan(new ClickSpan(tip), positions, positions+2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		tip.getTitleView().setText("不是本人?");
		tip.getContentView().setText(spText);


	}

	@Override
	public void toUpdatePersonInfoResult(RelatePhoneResponse relatePhoneResponse, ResponseHeader headers) {
		String repcd = headers.getRepcd();
		String repmsg = headers.getRepmsg();
		if ("MCA00000".equals(repcd)) {
			// An empty response ends the callback silently, with no toast and with the displayed
			// details left unchanged.
			if (relatePhoneResponse.isEmtpy()) return;

			// The new values are written into paras and then redisplayed. Later requests in this
			// screen also read their ids from paras, so they pick up the refreshed data.
			relatePhoneResponse.fillBundle(paras);
			//展示户号,户名，地址
			initParams();
		} else {
			alertToast(repmsg);
		}

	}

	// 刷新
	private void toUpdatePersonInfo() {
		iRelatePhonePre.toUpdatePersonInfo2(paras.getString("AREA_CODE"), paras.getString("POWER_USER_ID"), paras.getString("RADOMSEQ"));

	}

	@Override
	public void sendPhoneCodeResult(SendPhoneCodeResponse sendPhoneCodeResponse, ResponseHeader headers) {
		String repcd = headers.getRepcd();
		String repmsg = headers.getRepmsg();
		if ("MCA00000".equals(repcd)) {
			// A 60000 ms timer with 1000 ms ticks disables the button for one minute. onTick shows
			// whole seconds left; for example, 45500 ms remaining becomes "45" through integer
			// division.
			timeCount = new TimeCount(60000, 1000);
			timeCount.start();
			alertToast("校验码发送成功，请在1分钟内输入");
		} else {
			alertToast(repmsg);
		}

	}

	private void sendCode(String mobileNum) {
		iRelatePhonePre.sendPhoneCode("99", mobileNum, "");
	}

	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {//计时完毕时触发
			btn_message.setText("获取校验码");
			btn_message.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {//计时过程显示
			// The button is disabled on every tick, and onFinish re-enables it and restores its
			// label.
			btn_message.setClickable(false);
			btn_message.setText(millisUntilFinished / 1000 + "秒重新发送");
		}
	}

	@Override
	public void powerLoginBindPhoneResult(BindPhoneResponse bindPhoneResponse, ResponseHeader headers) {
		String repcd = headers.getRepcd();
		String repmsg = headers.getRepmsg();
		if ("MCA00000".equals(repcd)) {
			// fillBundle runs before the emptiness check, so paras already holds whatever the
			// response carried even when the check fails.
			bindPhoneResponse.fillBundle(paras);
			if (bindPhoneResponse.isEmpty()) {
				alertToast(R.string.server_field_error);
				return;
			}
			// tempSessionId and tempUserId are saved to the context, and USERID and USERIDMD5 to
			// the application context. HouseholdNotBoundReviseQueryPWDActivity reads tempSessionId
			// for its request.
			SharePreStore.save(context, "tempSessionId", paras.getString("SESSIONID"));
			SharePreStore.save(context, "tempUserId", paras.getString("MOBILEPHONE"));
			SharePreStore.save(getApplicationContext(), "USERID", paras.getString("USERID"));
			SharePreStore.save(getApplicationContext(), "USERIDMD5", paras.getString("USERIDMD5"));
			// "1" goes straight to the main screen and "0" shows the query-password prompt. Any
			// other value navigates nowhere, but the login event below is still posted.
			if (bindPhoneResponse.getDEFAULT_PW_FLAG().equals("1")) {
				ActivityList.removeActivity(LoginActivity.class);
				goNext(Main2Activity.class, paras, true);
			} else if (bindPhoneResponse.getDEFAULT_PW_FLAG().equals("0")) { // 默认查询密码，提示修改
				showHouseholdRevisePWDPrompt(context);
			}
			// Posted after either branch, so listeners learn of the login even while the user is
			// still on a prompt.
			LiveEventBus.get(EleEvent.LOGINEVENT).postAcrossProcess(new EleEvent.LoginCallbackEvent(true));
		} else {
			alertToast(repmsg);
		}

	}

	/**
	 * 绑定手机号码
	 */
	private void commit(String message, String phone) {
		iRelatePhonePre.powerLoginBindPhone(paras.getString("POWER_USER_ID"), paras.getString("AREA_CODE"), phone, message, "", paras.getString("RADOMSEQ"));

	}

	// 设置查询密码提示框
	public void showHouseholdRevisePWDPrompt(Context context) {

		final Dialog isDialog = new Dialog(context);
		isDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);        //不显示标题栏
		// The window background is made transparent so that only the dialog layout's own
		// background is drawn.
		isDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);//让背景透明

		isDialog.setContentView(R.layout.dg_household_prompt);
		isDialog.show();
		// "Later" closes this prompt and moves on to the login-password check; "confirm" opens the
		// query-password change screen with the same paras.
		TextView bt_after = (TextView) isDialog.getWindow().findViewById(R.id.tv_household_prompt_after);
		bt_after.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isDialog.dismiss();
				showSetLoginPWDPrompt();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		TextView bt_confirm = (TextView) isDialog.getWindow().findViewById(R.id.tv_household_prompt_confirm);
		bt_confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 去修改查询密码页面
				isDialog.dismiss();
				goNext(HouseholdNotBoundReviseQueryPWDActivity.class, paras,false);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}

	public void showSetLoginPWDPrompt() {
		// "0" offers a dialog to set a login password and "1" goes directly to the main screen.
		// Any other value does nothing, leaving the user here.
		String LOGPWD_FLAG = paras.getString("LOGPWD_FLAG");
		if (LOGPWD_FLAG.equals("0")) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			//设置提示框的标题
			builder.setTitle("提示").
					//设置提示框的内容
							setMessage("登录成功，您还可通过设置登录密码，用手机号登录电e宝！").
					//设置取消按钮
							setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialogInterface, int i) {
									ActivityList.removeActivity(LoginActivity.class);
									goNext(Main2Activity.class, paras, true);
									SensorsDataAutoTrackHelper.trackDialog(dialogInterface, i);
								}
							})
					//设置确定按钮
							.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// The set-password screen is given the bound mobile number
									// under the USRID key.
									paras.putString("USRID", paras.getString("MOBILEPHONE"));
									ActivityList.removeActivity(LoginActivity.class);
									goNext(GuideSetLoginPasswordActivity.class, paras, true);
									SensorsDataAutoTrackHelper.trackDialog(dialog, which);
								}
							})
					//点击空白处不关闭提示框
							.setCancelable(false)
					//使前面设置的属性显示出来
							.create().show();
		} else if (LOGPWD_FLAG.equals("1")) {
			ActivityList.removeActivity(LoginActivity.class);
			goNext(Main2Activity.class, paras, true);
		}
	}


	@Override
	protected void onDestroy() {
		// The timer is cancelled so that its ticks no longer touch btn_message after the activity
		// is gone.
		if (timeCount != null) {
			timeCount.cancel();
		}
		super.onDestroy();
	}

	public class ClickSpan extends ClickableSpan {
		Dialog dialog;
		public ClickSpan(Dialog dialog){
			this.dialog = dialog;
		}
		@Override
		public void onClick(View widget) { // 刷新
			toUpdatePersonInfo();
			if(dialog != null){
				dialog.dismiss();
			}
			SensorsDataAutoTrackHelper.trackViewOnClick(widget);
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			super.updateDrawState(ds);
			// The link is drawn without an underline, in a fixed blue color.
			ds.setUnderlineText(false);
			ds.setColor(Color.parseColor("#4A90E2"));
		}
	}
}
