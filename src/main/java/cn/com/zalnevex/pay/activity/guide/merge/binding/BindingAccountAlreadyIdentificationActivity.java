/*
 * Lets a user confirm an already identity-verified power account by entering an SMS code. onCreate
 * reads the account details from paras and fills the views, then initParams overlays the ID number
 * and masked phone stored in SharePreStore. The verify button sends a code to the stored phone and
 * starts a 60-second TimeCount that blocks resending, and the commit button posts the code with
 * the account id and closes the screen on success. The "不是本人?" dialog holds a 刷新 link that queries
 * the account again and redraws it. The checkbox value goes out as SELECT_FLAG only when a
 * sub-account name exists.
 */
package cn.com.zalnevex.pay.activity.guide.merge.binding;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.guide.GuideBiz;
import cn.com.zalnevex.pay.activity.guide.bean.HouseHoldBoundBean;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.business.common.biz.ICommonBiz;
import cn.com.zalnevex.pay.dialog.TipDialog;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.mca.Guide;
import cn.com.zalnevex.pay.network.event.ApiRequest;
import cn.com.zalnevex.pay.network.event.response.SendCodeResponse;
import cn.com.zalnevex.pay.utils.AtbashAndBas64cryptor;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.StringUtils;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;

import com.zalnevex.core.utils.java.GsonUtils;
import com.zalnevex.networkcomponent.ApiRequestParam;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.mvp.bean.BaseEntity;
import com.msj.networkcore.utils.ExceptionHandle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class BindingAccountAlreadyIdentificationActivity extends BaseActivity implements View.OnClickListener {
	private TextView tv_account, tv_name, tv_address, tv_telNo, tv_perNo;
	private Button btn_verify, btn_commit, btn_real_per;
	/**
	 * IDENTITY_STATUS, POWER_REAL_NAME, telNo and perNo are filled from paras in initData; account
	 * is the id sent by commit2 and toQueryPersonInfo2.
	 */
	private String name, address, telNo, perNo, POWER_REAL_NAME,IDENTITY_STATUS;
	private String account;
	private LinearLayout btn_back, linearLayout;
	/**
	 * Holds the most recently created countdown; sendCode replaces it on each successful send, and
	 * onDestroy cancels whichever one is current so no tick touches the button after the activity
	 * is gone.
	 */
	private TimeCount time;
	private EditText et_verifyCode;
	private TextView tv_real_name,tv_power_user_name_sub,tv_person_no,tv_tel_no;
	private CheckBox iv_checkbox_select;
	/**
	 * A non-empty power_user_name_sub shows the sub-account row and makes every request include
	 * SELECT_FLAG from iv_checkbox_select.
	 */
	private String sms_code,power_user_name_sub;
	private String real_name, AREA_CODE;
    private View v_view;
	/**
	 * Service used only by the deprecated commit and toQueryPersonInfo; the current paths go
	 * through NetworkData instead.
	 */
	GuideBiz biz = RetrofitClient.getInstance(this).create(GuideBiz.class);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_binding_account_already_identification);
		// Registers this activity in the shared static ActivityList.
		ActivityList.activityList.add(this);
		// The order matters: views must be bound before initData, and setView needs both the views
		// and the fields that initData reads.
		initView();
		initData();
		setView();
	}

	@Override
	protected void onDestroy() {
		if (time != null) {
			time.cancel();
		}
		super.onDestroy();
	}

	/**
	 * Shows the account fields read from paras, shows the real name stored under USRCNM, wires
	 * every click listener to onClick, and ends with initParams, which overwrites several of these
	 * texts.
	 */
	private void setView() {
		tv_account.setText(account);
		tv_name.setText(name);
		tv_address.setText(address);
		tv_telNo.setText(telNo);
		tv_perNo.setText(perNo);
		tv_real_name.setText(SharePreStore.get(context,"USRCNM"));
		// 没有子户名时隐藏相关控件
		if (StringUtils.isEmpty(power_user_name_sub)) {
			linearLayout.setVisibility(View.GONE);
			v_view.setVisibility(View.GONE);
		} else {
			linearLayout.setVisibility(View.VISIBLE);
			tv_power_user_name_sub.setText(power_user_name_sub);
			v_view.setVisibility(View.VISIBLE);
		}
		//监听
		btn_verify.setOnClickListener(this);
		btn_real_per.setOnClickListener(this);
		btn_commit.setOnClickListener(this);
		btn_back.setOnClickListener(this);
		iv_checkbox_select.setOnClickListener(this);

		// Runs last, so the ID number and phone from SharePreStore replace perNo and telNo, which
		// sit in the same views.
		initParams();
	}

	/**
	 * finish() only schedules closing, so when paras is null onCreate still runs setView with null
	 * fields and initParams returns early.
	 */
	private void initData() {
		if (paras == null) {
			finish();
		} else {
			account = (String) paras.get("POWER_USER_ID");
			name = paras.getString("POWER_USER_NAME");
			address = paras.getString("POWER_USER_ADDRESS");
			IDENTITY_STATUS = paras.getString("IDENTITY_STATUS");
			telNo = paras.getString("MOBILE_PHONE");
			perNo = paras.getString("CERT_NO");
			AREA_CODE = paras.getString("AREA_CODE");
			power_user_name_sub = paras.getString("POWER_USER_NAME_SUB");
			// This timer is never started; it only gives onDestroy a non-null object until
			// sendCode creates the one that runs.
			time = new TimeCount(60000, 1000);
			// 判断实名返回值是否为空串
			if (StringUtils.check(paras.getString("REAL_NAME")).equals("")) {
				real_name =  "";
			} else {
				real_name = paras.getString("REAL_NAME");
			}
			POWER_REAL_NAME=paras.getString("POWER_REAL_NAME");
		}
	}

	private void initView() {
		tv_account = (TextView) findViewById(R.id.tv_account_number);
		tv_name = (TextView) findViewById(R.id.tv_account_name);
		tv_address = (TextView) findViewById(R.id.tv_address);
		// tv_perNo and tv_person_no below are bound to the same id, as are tv_telNo and tv_tel_no,
		// so they share one view.
		tv_perNo = (TextView) findViewById(R.id.tv_person_no);
		tv_telNo = (TextView) findViewById(R.id.tv_tel_no);
		et_verifyCode = (EditText) findViewById(R.id.et_verifyCode);

		btn_real_per = (Button) findViewById(R.id.btn_real_per);
		btn_verify = (Button) findViewById(R.id.btn_verify);
		btn_commit = (Button) findViewById(R.id.btn_commit);
		btn_back = (LinearLayout) findViewById(R.id.btn_back);

		tv_real_name = (TextView) findViewById(R.id.tv_real_name);
		tv_power_user_name_sub = (TextView) findViewById(R.id.tv_power_user_name_sub);
		linearLayout = (LinearLayout) findViewById(R.id.ll_selectAccountName);
		iv_checkbox_select = (CheckBox) findViewById(R.id.iv_checkbox_select);
		tv_person_no = (TextView) findViewById(R.id.tv_person_no);
		tv_tel_no = (TextView) findViewById(R.id.tv_tel_no);

		// The title view comes from the resource class of another module, not from this app's R.
		TextView tv = (TextView) findViewById(com.zalnevex.htjcadsdk.R.id.tv_title);
		tv.setText("户号认证");

		v_view = findViewById(R.id.v_view);
	}

	@Override
	public void onClick(View v) {
		// Each view registered in setView lands here; the checkbox has no case, and its state is
		// read only when a request is built.
		switch (v.getId()) {
			case R.id.btn_back:
				finish();
				break;
			case R.id.btn_verify:
				sendCode();
				break;
			case R.id.btn_commit:
				// Only an exactly empty field is rejected; a code made of spaces is passed to
				// commit2.
				if (et_verifyCode.getText().toString().equals("")) {
					alertToast("短信校验码不能为空");
				} else {
					commit2(et_verifyCode.getText().toString());
				}
				break;
			case R.id.btn_real_per:
				final TipDialog dialog=new TipDialog(this);
				dialog.show();
				// Example: "刷新" appears once, so indexOf returns its first position and the span
				// covers start to start+2, exactly those two characters; EXCLUSIVE_EXCLUSIVE keeps
				// text typed at either edge outside the link.
				SpannableString msp = new SpannableString("1、如果近期变更过户号相关信息，请点击"+"刷新"+"。"+"\n\n2、如果户名与本人信息不一致，请联系当地营业厅进行变更。");
		        int start = msp.toString().indexOf("刷新");
		        msp.setSpan(new ClickSpan(dialog), start, start+2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				dialog.getTitleView().setText("不是本人?");
				dialog.getContentView().setText(msp);
				break;
		}
		// Click tracking runs after the switch for every click, whether or not a case matched.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}



	/**
	 * Sends the SMS code with the account id under the tempSessionId header; on success it shows a
	 * toast and closes the screen.
	 */
	private void commit2(String sms){
		showProgressDialog();
		if (StringUtils.check(sms).equals("")) {
			return ;
		}
		ApiRequestParam requestParam=new ApiRequestParam();
		requestParam.addHeader("SESSIONID", SharePreStore.get(context, "tempSessionId"));
		requestParam.addBody("SMSCD",sms);
		requestParam.addBody("POWER_USER_ID",account);
		// SELECT_FLAG is "1" when the box is checked and "0" otherwise, and it is sent only if a
		// sub-account name was passed in.
		if (!StringUtils.isEmpty(power_user_name_sub)) {
			requestParam.addBody("SELECT_FLAG",iv_checkbox_select.isChecked() ? "1" : "0");
		}
		NetworkData.commit(requestParam, new Observer<BaseEntity>() {
			@Override
			public void onSubscribe(Disposable d) {

			}

			@Override
			public void onNext(BaseEntity baseEntity) {
				cancelLoadingDialog();
				// The raw entity is wrapped into an ApiResponse so the base class success check
				// can judge it the same way as the older Retrofit paths.
				ApiResponse response= HttpCompatibleInterfaceTools.wrapCorrectResponse(baseEntity);
				if (success(response)){
					alertToast("添加成功");
					finish();
				}
			}

			@Override
			public void onError(Throwable e) {
				cancelLoadingDialog();
				// Errors are wrapped the same way and sent through success, whose result is
				// ignored because the screen stays open either way.
				ApiResponse response= HttpCompatibleInterfaceTools.wrapErrorResponse(e);
				success(response);
			}

			@Override
			public void onComplete() {

			}
		});


	}

	/**
	 * Older route: it sends SESSIONID inside the body map instead of tempSessionId as a header,
	 * and posts through biz with the Guide.APP4080099 code.
	 */
	@Deprecated
	private void commit(String smsCode) {
		showProgressDialog();
		if (StringUtils.check(smsCode).equals("")) {
			return ;
		}
		Map<String, String> map = new HashMap<String, String>();
		map.put("SMSCD", smsCode);
		map.put("SESSIONID", SharePreStore.get(context, "SESSIONID"));
		map.put("POWER_USER_ID", account);
		if (!StringUtils.isEmpty(power_user_name_sub)) {
			map.put("SELECT_FLAG", iv_checkbox_select.isChecked() ? "1" : "0");
		}
		ApiRequest request = new ApiRequest(map, this);
		RetrofitClient.execute(biz.commit(Guide.APP4080099, GsonUtils.toJson(request)), new BaseSubscriber<ApiResponse<BaseEntity>>(
				this) {

			@Override
			public void onNext(ApiResponse<BaseEntity> baseEntityApiResponse) {
				super.onNext(baseEntityApiResponse);
				cancelLoadingDialog();
				if (success(baseEntityApiResponse)) {
					alertToast("添加成功");
					finish();
				}
			}

			@Override
			public void onError(ExceptionHandle.ResponeThrowable e) {
				super.onError(e);
				cancelLoadingDialog();
			}
		});
	}

	/**
	 * Drives the resend button: created with 60000 ms total and 1000 ms steps, it keeps the button
	 * disabled while counting and restores it at the end.
	 */
	class TimeCount extends CountDownTimer {
		private boolean isRun = false;

		public TimeCount(long millisInFuture, long countDownInterval) {
			// 参数依次为总时长,和计时的时间间隔
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			btn_verify.setText("获取校验码");
			btn_verify.setClickable(true);
			isRun = false;
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			btn_verify.setClickable(false);
			// Integer division drops the fraction; for example 58500 ms left shows "58秒重新发送".
			btn_verify.setText(millisUntilFinished / 1000 + "秒重新发送");
		}
	}

	/**
	 * An empty stored phone number stops here before the progress dialog opens, so no dialog is
	 * left showing.
	 */
	private void sendCode() {
		String phone = StringUtils.check(SharePreStore.get(context, "MBLNO")).trim();
		if (TextUtils.isEmpty(phone)) {
			alertToast(R.string.login_input_right_tel);
			return;
		}
		showProgressDialog();
		Map<String, String> map = new HashMap<String, String>();
		map.put("USETYP", "99");
		// The phone number goes out through AtbashAndBas64cryptor.encryptor, not as plain text;
		// USETYP and the session come from fixed values and SharePreStore.
		map.put("MBL_NO", AtbashAndBas64cryptor.encryptor(phone));
		map.put("SESSIONID", SharePreStore.get(context, "tempSessionId"));
		ApiRequest request = new ApiRequest(map, this);
		RetrofitClient.execute(RetrofitClient.getInstance(this).create(ICommonBiz.class).sendCode(GsonUtils.toJson(request)),
				new BaseSubscriber<SendCodeResponse>(
				this) {

			@Override
			public void onNext(SendCodeResponse sendCodeResponseApiResponse) {
				super.onNext(sendCodeResponseApiResponse);
				cancelLoadingDialog();
				if (success(sendCodeResponseApiResponse)) {
					// A fresh timer is made for each successful send because a CountDownTimer that
					// has finished is restarted here as a new object, and the field is replaced so
					// onDestroy cancels this one.
					time = new TimeCount(60000, 1000);
					time.start();
					alertToast("校验码发送成功，请在1分钟内输入");
				}
			}

			@Override
			public void onError(ExceptionHandle.ResponeThrowable e) {
				super.onError(e);
				cancelLoadingDialog();
			}
		});
	}

	/**
	 * Makes the 刷新 text in the dialog clickable: a tap starts the account query and closes the
	 * dialog that was passed in.
	 */
	public class ClickSpan extends ClickableSpan{

		 Dialog dialog;
		 public ClickSpan(Dialog dialog){
			 this.dialog=dialog;
		 }
		@Override
		public void onClick(View view) {
			toQueryPersonInfo2();
			if(null!=dialog)
				dialog.dismiss();
			SensorsDataAutoTrackHelper.trackViewOnClick(view);
		}
		@Override
		public void updateDrawState(TextPaint ds) {
		    super.updateDrawState(ds);
		    ds.setUnderlineText(false);//将下划线设为false
		    ds.setColor(Color.parseColor("#4A90E2"));//这里是设置文本颜色

		  }

	}

	/**
	 * Asks the server for the account's current id, name and address and, when all three are
	 * non-empty, writes them into paras and redraws through initParams.
	 */
	private void toQueryPersonInfo2() {
		// Returns without a dialog or message when the area code or account id is missing.
		if (StringUtils.check(AREA_CODE).equals("") || StringUtils.check(account).equals("")) {
			return ;
		}
		ApiRequestParam requestParam=new ApiRequestParam();
		requestParam.addHeader("SESSIONID", SharePreStore.get(context, "tempSessionId"));
		requestParam.addBody("AREA_CODE",AREA_CODE);
		requestParam.addBody("POWER_USER_ID",account);
		if (!StringUtils.isEmpty(power_user_name_sub)) {
			requestParam.addBody("SELECT_FLAG",iv_checkbox_select.isChecked() ? "1" : "0");
		}
		showProgressDialog();
		NetworkData.toUpdatePersonInfo2(requestParam, new Observer<HouseHoldBoundBean>() {
			@Override
			public void onSubscribe(Disposable d) {

			}

			@Override
			public void onNext(HouseHoldBoundBean houseHoldBoundBean) {
				cancelLoadingDialog();
				ApiResponse response= HttpCompatibleInterfaceTools.wrapCorrectResponse(houseHoldBoundBean);
				if (success(response)) {
					// Only the displayed texts change; the account field that commit2 sends is not
					// updated here.
					String pPOWER_USER_ID = ((HouseHoldBoundBean) response.getData()).getPOWER_USER_ID();
					String pPOWER_USER_NAME = ((HouseHoldBoundBean) response.getData()).getPOWER_USER_NAME();
					String pPOWER_USER_ADDRESS = ((HouseHoldBoundBean) response.getData()).getPOWER_USER_ADDRESS();
					if (!TextUtils.isEmpty(pPOWER_USER_ID) && !TextUtils.isEmpty(pPOWER_USER_NAME)
							&& !TextUtils.isEmpty(pPOWER_USER_ADDRESS)) {
						// paras is created when it is null, then filled with the fields just
						// returned so initParams shows them.
						if (paras == null) {
							paras = new Bundle();
						}
						paras.putString("POWER_USER_ID", pPOWER_USER_ID);
						paras.putString("POWER_USER_NAME", pPOWER_USER_NAME);
						paras.putString("POWER_USER_ADDRESS", pPOWER_USER_ADDRESS);
						initParams();
					}
				}
			}

			@Override
			public void onError(Throwable e) {
				cancelLoadingDialog();
				ApiResponse response= HttpCompatibleInterfaceTools.wrapErrorResponse(e);
				success(response);
			}

			@Override
			public void onComplete() {

			}
		});
	}

	/**
	 * Older query: it fills paras only when paras is null, so when paras already exists initParams
	 * shows the old values again; it uses SESSIONID and Guide.APP4080100.
	 */
	@Deprecated
	private void toQueryPersonInfo() {
		if (StringUtils.check(AREA_CODE).equals("") || StringUtils.check(account).equals("")) {
			return ;
		}
		showProgressDialog();
		Map<String, String> map = new HashMap<String, String>();
		map.put("AREA_CODE", AREA_CODE);
		map.put("POWER_USER_ID", account);
		map.put("SESSIONID", SharePreStore.get(context, "SESSIONID"));
		if (!StringUtils.isEmpty(power_user_name_sub)) {
			map.put("SELECT_FLAG", iv_checkbox_select.isChecked() ? "1" : "0");
		}
		ApiRequest request = new ApiRequest(map, this);
		RetrofitClient.execute(biz.toUpdatePersonInfo(Guide.APP4080100, GsonUtils.toJson(request)),
				new BaseSubscriber<ApiResponse<HouseHoldBoundBean>>(
						this) {

					@Override
					public void onNext(ApiResponse<HouseHoldBoundBean> baseEntityApiResponse) {
						super.onNext(baseEntityApiResponse);
						cancelLoadingDialog();
						if (success(baseEntityApiResponse)) {
							String pPOWER_USER_ID = baseEntityApiResponse.getData().getPOWER_USER_ID();
							String pPOWER_USER_NAME = baseEntityApiResponse.getData().getPOWER_USER_NAME();
							String pPOWER_USER_ADDRESS = baseEntityApiResponse.getData().getPOWER_USER_ADDRESS();
							if (!TextUtils.isEmpty(pPOWER_USER_ID) && !TextUtils.isEmpty(pPOWER_USER_NAME)
									&& !TextUtils.isEmpty(pPOWER_USER_ADDRESS)) {
								if (paras == null) {
									paras = new Bundle();
									paras.putString("POWER_USER_ID", pPOWER_USER_ID);
									paras.putString("POWER_USER_NAME", pPOWER_USER_NAME);
									paras.putString("POWER_USER_ADDRESS", pPOWER_USER_ADDRESS);
								}
								initParams();
							}
						}
					}

					@Override
					public void onError(ExceptionHandle.ResponeThrowable e) {
						super.onError(e);
						cancelLoadingDialog();
					}
				});
	}

	/**
	 * Draws the account fields from paras and the ID number and masked phone from SharePreStore,
	 * and returns without change when paras is null.
	 */
	private void initParams() {
		if (paras == null) {
			return;
		}
		tv_account.setText(paras.getString("POWER_USER_ID"));
		tv_name.setText(paras.getString("POWER_USER_NAME"));
		tv_address.setText(paras.getString("POWER_USER_ADDRESS"));
		// tv_person_no shares its view id with tv_perNo, so the stored ID_NO replaces the CERT_NO
		// value shown by setView.
		tv_person_no.setText(SharePreStore.get(context, "ID_NO"));
		// tv_tel_no and tv_telNo are bound to the same view id, so this overwrites the phone shown
		// by setView. sendCode reads the stored number rather than this text.
		tv_tel_no.setText(StringUtils.encryptShow(SharePreStore.get(context,"MBLNO")));
	}
}
