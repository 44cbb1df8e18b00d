/*
 * Lets a household user who is not yet bound replace their six-digit query password. On commit the
 * two password fields are checked for emptiness, format and equality. The first field's value is
 * then encrypted through EncryptViewPWD, and the encrypted value is posted with POWER_USER_ID and
 * AREA_CODE from the paras bundle under the session id stored as "tempSessionId". On a successful
 * reply the login screen is dropped from ActivityList and Main2Activity is opened. Both fields are
 * cleared and destroyed when the activity is destroyed.
 */
package cn.com.zalnevex.pay.activity.guide.household.login;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.zalreria.iprotect.view.CEditTextView;
import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.LoginActivity;
import cn.com.zalnevex.pay.activity.Main2Activity;
import cn.com.zalnevex.pay.activity.guide.GuideBiz;
import cn.com.zalnevex.pay.app.Config;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.keyboard.EncryptViewPWD;
import cn.com.zalnevex.pay.keyboard.InitCEditTextView;
import cn.com.zalnevex.pay.network.event.ApiRequest;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SharePreStore;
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

public class HouseholdNotBoundReviseQueryPWDActivity extends BaseActivity implements View.OnClickListener {
	private CEditTextView cet_pwd1;
	private CEditTextView cet_pwd2;
	GuideBiz biz = RetrofitClient.getInstance(this).create(GuideBiz.class);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_household_notbound_revisequerypwd);
		ActivityList.activityList.add(this);
		initData();
		initView();
	}

	private void initData(){
		if(paras == null){
			finish();
			return ;
		}

	}
	private TextView tv_title;
	private void initView(){
		findViewById(R.id.btn_back).setOnClickListener(this);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("修改查询密码");

		cet_pwd1 = (CEditTextView) findViewById(R.id.cet_household_revise_querypwd);
		cet_pwd2 = (CEditTextView) findViewById(R.id.cet_set_verifypwd);
		// Both fields get the same numeric setup with the pair of limits 6 and 6, which matches
		// the six-digit rule the commit check reports on failure.
		InitCEditTextView.initNumberCEdit(cet_pwd2, "notbound_query_pwd2", (short) 6, (short) 6);
		InitCEditTextView.initNumberCEdit(cet_pwd1, "notbound_query_pwd1", (short) 6, (short) 6);
		findViewById(R.id.btn_commit).setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_back:
				finish();
				break;
			case R.id.btn_commit:
				// A verify() result of -1 is treated as empty and any other nonzero result as a
				// wrong format. The empty test runs first, so a blank field gets the empty message
				// and is not cleared.
				if (cet_pwd1.verify() == -1 || cet_pwd2.verify() == -1) {
					alertToast("密码不能为空");
					break;
				} else if (cet_pwd1.verify() != 0 || cet_pwd2.verify() != 0 ) {
					alertToast("新密码为6位数字，请重新输入");
					cet_pwd1.clear();
					cet_pwd2.clear();
					break;
				}
				// On a mismatch only the confirmation field is cleared, so the user keeps the
				// first entry and retypes the second.
				if (!cet_pwd1.getMeasureValue().equals(cet_pwd2.getMeasureValue())){
					alertToast("请填写相同的新密码");
					cet_pwd2.clear();
					break;
				}
				// Only cet_pwd1 is encrypted; the previous check guarantees it equals cet_pwd2.
				// The callback dismisses the loading dialog and then either submits the encrypted
				// value or shows the failure message.
				new EncryptViewPWD(this) {
					@Override
					public void encryptResult(Boolean result, String value, String msg) {
						cancelLoadingDialog();
						if (result) {
							commit2(value);
						} else {
							alertToast(msg);
						}
					}
				}.startEncrypt(cet_pwd1);

				break;
		}
		// Runs for every click, including the early breaks taken on validation errors.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	//	修改查询密码
	private void commit2(String query_password_value){
		// The session id is read from "tempSessionId", which HouseholdRelatePhoneActivity saves
		// after a successful phone bind, so this screen depends on that step having run.
		ApiRequestParam param = new ApiRequestParam();
		param.addHeader("SESSIONID", SharePreStore.get(context, "tempSessionId"));
		param.addBody("NEW_QUERY_PW", query_password_value);
		param.addBody("POWER_USER_ID", paras.getString("POWER_USER_ID"));
		param.addBody("AREA_CODE", paras.getString("AREA_CODE"));
		showLoadingDialog();
		NetworkData.commit2(param, new Observer<BaseEntity>() {
			@Override
			public void onSubscribe(Disposable d) {
			}

			@Override
			public void onNext(BaseEntity baseEntity) {
				cancelLoadingDialog();
				// The raw entity is wrapped into the common response shape so that success() can
				// judge it and report any server error; navigation happens only when it returns
				// true.
				if (success(HttpCompatibleInterfaceTools.wrapCorrectResponse(baseEntity))) {

					alertToast("修改成功");
					// LoginActivity is removed from the tracked list before opening Main2Activity,
					// so it does not remain behind the main screen.
					ActivityList.removeActivity(LoginActivity.class);
					goNext(Main2Activity.class, paras, true);
				}
			}

			@Override
			public void onError(Throwable e) {
				cancelLoadingDialog();
				// Errors are wrapped into the same response shape so that success() shows them the
				// way it shows server failures; its return value is not needed here.
				success(HttpCompatibleInterfaceTools.wrapErrorResponse(e));

			}

			@Override
			public void onComplete() {
			}
		});
	}

	@Deprecated
	private void commit(String query_password_value){
		showProgressDialog();
		Map<String,String> param2 = new HashMap<>();
		param2.put("NEW_QUERY_PW", query_password_value);
		param2.put("POWER_USER_ID",paras.getString("POWER_USER_ID"));
		param2.put("AREA_CODE", paras.getString("AREA_CODE"));
		param2.put("SESSIONID", SharePreStore.get(context,"SESSIONID"));
		ApiRequest apiRequest = new ApiRequest(param2,this);
		RetrofitClient.execute(biz.commit(Config.CONFIG_PAY_BILLS + "rest/powerinfo/powerModiyword", GsonUtils.toJson(apiRequest)),
				new BaseSubscriber<ApiResponse<BaseEntity>>(this) {
					@Override
					public void onNext(ApiResponse<BaseEntity> response) {
						super.onNext(response);
						cancelLoadingDialog();
						if (success(response)) {

							alertToast("修改成功");
							ActivityList.removeActivity(LoginActivity.class);
							goNext(Main2Activity.class, paras, true);
						}
					}
					@Override
					public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
						super.onError(responeThrowable);
						cancelLoadingDialog();
					}
				});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The fields are cleared before their own onDestroy is called, so entered digits are wiped
		// while the views still exist.
		cet_pwd1.clear();
		cet_pwd2.clear();
		cet_pwd1.onDestroy();
		cet_pwd2.onDestroy();
	}
}
