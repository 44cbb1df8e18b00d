/*
 * Shows the account-safety menu, with the real-name status, a bind icon and the digital
 * certificate status, and opens the matching screen for each row. Each onResume reloads user info
 * through refreshState2 and rechecks the certificate, so values changed in the opened screens show
 * on return. refreshState2 decrypts the reply, then wraps it in a UserInfoResponse with a success
 * header so the shared success() check applies. It updates the views only on a phone device.
 * refreshState is a deprecated Retrofit path with the same view logic.
 */
package cn.com.zalnevex.pay.activity.setting.accountsafety;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.setting.pwd.PwdManageActivity;
import cn.com.zalnevex.pay.activity.user.realname.RealNameMainActivity;
import cn.com.zalnevex.pay.app.Config;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.business.accountandbindsetting.AccountAndBindInfoActivity;
import cn.com.zalnevex.pay.business.packet.electricardpayment.bean.UserInfoBean;
import cn.com.zalnevex.pay.business.packet.electricardpayment.bean.UserInfoResponse;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.fragment.bean.QueryUserInfoBeanRespond;
import cn.com.zalnevex.pay.moudle.numbercacert.NumberCacertActivity;
import cn.com.zalnevex.pay.moudle.numbercacert.NumberCacertHelper;
import cn.com.zalnevex.pay.moudle.setings.safe.SafeSetingsActivity;
import cn.com.zalnevex.pay.moudle.utils.DispatchActivityUtils;
import cn.com.zalnevex.pay.network.event.ApiRequest;
import cn.com.zalnevex.pay.utils.AtbashAndBas64cryptor;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.DeviceUtils;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.StringUtils;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;

import com.zalnevex.core.utils.config.UserConfigPreference;
import com.zalnevex.core.utils.java.GsonUtils;
import com.zalnevex.networkcomponent.ApiRequestParam;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.utils.ExceptionHandle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 账户安全
 */
public class AccountSafetyActivity extends BaseActivity implements View.OnClickListener {

	private TextView tv_auth_state; // 实名认证状态
	private ImageView iv_weixin_bind; // 是否绑定微信
	private TextView tv_digi_cert_state; // 数字证书认证状态
	
	/**
	 * Set in initView and used as the Intent context for the menu rows.
	 */
	private Activity mActivity;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityList.activityList.add(AccountSafetyActivity.this);
		setContentView(R.layout.ac_account_safety);
		initData();
		initView();
	}
	
	private void initData() {
		
	}
	
	private void initView() {
		mActivity = this;
		tv_auth_state = (TextView) findViewById(R.id.tv_auth_state);
		iv_weixin_bind = (ImageView) findViewById(R.id.iv_weixin_bind);
		tv_digi_cert_state = (TextView) findViewById(R.id.tv_digi_cert_state);
		findViewById(R.id.rl_auth).setOnClickListener(this);
		findViewById(R.id.rl_account_bind).setOnClickListener(this);
		findViewById(R.id.rl_password_mange).setOnClickListener(this);
		findViewById(R.id.rl_safety_mange).setOnClickListener(this);
		findViewById(R.id.rl_digi_cert).setOnClickListener(this);
		findViewById(R.id.ll_back).setOnClickListener(this);
		((TextView)findViewById(com.zalnevex.htjcadsdk.R.id.tv_title)).setText("账户安全");
	}

	/**
	 * 判断证书加载情况和是否已有证书
	 */
	private void checkCa() {
		// Shows 已认证 only when the CA has loaded and a filter certificate exists; if either is
		// false, it shows 未认证.
		if (Config.isSuccessCA && NumberCacertHelper.getInstance().hasCaFilterCert(this)) {
			tv_digi_cert_state.setText("已认证");
		} else {
			tv_digi_cert_state.setText("未认证");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, including the first start, so returning from a sub-screen
		// refreshes both statuses.
		refreshState2();
		checkCa();
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		
		case R.id.rl_auth: // 实名认证
			invokeActivity(RealNameMainActivity.class, null, paras, 2);
			break;
		
		case R.id.rl_account_bind: // 账户绑定设置
			startActivity(new Intent(mActivity, AccountAndBindInfoActivity.class));
			break;
		
		case R.id.rl_password_mange: // 密码管理
			startActivity(new Intent(mActivity, PwdManageActivity.class));
			break;

		case R.id.rl_safety_mange: // 安全管理
			DispatchActivityUtils.launch(mActivity, SafeSetingsActivity.class);
			break;
		
		case R.id.rl_digi_cert: //证书认证
			// The certificate screen opens only when the CA has loaded; otherwise a toast reports
			// the load failure.
			if (Config.isSuccessCA) {
				DispatchActivityUtils.launch(context, NumberCacertActivity.class);
			} else {
				alertToast("数字证书加载失败");
			}
			break;

		case R.id.ll_back: // 返回
			finish();
			break;
		default:
			break;
		}

		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	
	//网络统一接入
	private void refreshState2(){
		// The dialog is closed in onNext and onError; onSubscribe and onComplete do nothing.
		showLoadingDialog();
		ApiRequestParam apiRequestParam = new ApiRequestParam();
		// The session id from user preferences is the only header sent with the query.
		apiRequestParam.addHeader("SESSIONID",UserConfigPreference.getSessionId());
		NetworkData.queryUserInfo2(apiRequestParam, new Observer<UserInfoBean>() {
			@Override
			public void onSubscribe(Disposable d) {

			}

			@Override
			public void onNext(UserInfoBean bean) {
				// Phone number and user name arrive encrypted and are decrypted in place before
				// the bean is wrapped.
				bean.setMBLNO(AtbashAndBas64cryptor.decrypt(bean.getMBLNO()));
				bean.setUSRCNM(AtbashAndBas64cryptor.decrypt(bean.getUSRCNM()));                //用户名
				cancelLoadingDialog();

				UserInfoResponse response = new UserInfoResponse();
				response.setData(bean);
				// A success header is attached so success() treats this reply like any other
				// ApiResponse.
				response.setHeader(HttpCompatibleInterfaceTools.getCorrectResponseHeader());

				// Views change only when success() passes and DeviceUtils.isPhone() is true;
				// otherwise they keep their previous values.
				if (success(response) && DeviceUtils.isPhone()) {
					tv_auth_state.setText(StringUtils.check(response.getData().getRELFLG_VIEW()));
					String oauthBindType = response.getData().getOAUTH_BIND_TYPE();
					// An empty bind type leaves the icon as it was; "1" shows it, and any other
					// value hides it.
					if (!TextUtils.isEmpty(oauthBindType)) {
						if ("1".equals(oauthBindType)) {
							iv_weixin_bind.setVisibility(View.VISIBLE);
						} else {
							iv_weixin_bind.setVisibility(View.GONE);
						}
					}
				}

			}

			@Override
			public void onError(Throwable e) {
				cancelLoadingDialog();
				// The throwable is turned into an ApiResponse and passed to success(), the same
				// check replies go through; its result is not used here.
				ApiResponse errorResponse = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
				success(errorResponse);
			}

			@Override
			public void onComplete() {

			}
		});
	}


	/**
	 * 刷新用户信息
	 */
	@Deprecated
	public void refreshState() {
		// Builds the Retrofit service from the shared client on each call.
		AccountSafetyBiz httpControl = RetrofitClient.getInstance(this).create(AccountSafetyBiz.class);

		showLoadingDialog();
        // Posts to the relative user-info path, with an ApiRequest serialized to JSON as the form
        // field data.
        RetrofitClient.execute(httpControl.requestUserInfo("rest/hxuserinfomob/queryuserinfo",
                GsonUtils.toJson(new ApiRequest(getContext(), true))
                ), new BaseSubscriber<ApiResponse<QueryUserInfoBeanRespond>>(getContext()) {

            @Override
            public void onNext(ApiResponse<QueryUserInfoBeanRespond> response) {
                // super.onNext runs first, so BaseSubscriber's own handling happens before the
                // dialog closes.
                super.onNext(response);
                cancelLoadingDialog();

                // Follows the same view update rules as refreshState2.
                if (success(response) && DeviceUtils.isPhone()) {
                    tv_auth_state.setText(StringUtils.check(response.getData().getRELFLG_VIEW()));
                    String oauthBindType = response.getData().getOAUTH_BIND_TYPE();
                    if (!TextUtils.isEmpty(oauthBindType)) {
                        if ("1".equals(oauthBindType)) {
                            iv_weixin_bind.setVisibility(View.VISIBLE);
                        } else {
                            iv_weixin_bind.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable throwable) {
                // The superclass handles the error before the dialog is closed.
                super.onError(throwable);
                cancelLoadingDialog();
            }
        });
	}

}
