/*
 * Shows a screen asking the user to merge platform accounts tied to the phone-number id passed in
 * under "USRID", and embeds that id in the prompt text. The merge button opens a bottom popup with
 * three choices: a merged login through a remote call, the password-reset screen, or cancel. A
 * successful login needs four non-empty fields in the response. These are saved to shared
 * preferences, the login name goes into the parameters as "MBLNO", the success screen opens and
 * this one finishes. A result code of 403 from a screen started here is passed back to this
 * screen's caller and closes this one.
 */
package cn.com.zalnevex.pay.activity.guide.merge;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.guide.GuideBiz;
import cn.com.zalnevex.pay.activity.guide.bean.GuideWithOtherBean;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.base.ElectricPayApplication;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.mca.Guide;
import cn.com.zalnevex.pay.network.event.ApiRequest;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.StringUtils;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;

import com.zalnevex.core.utils.java.GsonUtils;
import com.zalnevex.networkcomponent.ApiRequestParam;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.utils.ExceptionHandle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * 引导界面-与旧账户合并的界面
 */
public class GuideWithCentreActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Root layout, used only as the anchor the popup is shown against.
	 */
	private LinearLayout ly_perent;

	/**
	 * Built anew on every tap of the merge button; the three popup choices dismiss it, and they
	 * can only be tapped while it is showing.
	 */
	private PopupWindow popupWindow;

	/**
	 * Inflated once and reused by every new PopupWindow, so the click listeners set in initView
	 * stay attached.
	 */
	private View popContentView;

	/**
	 * Sent as USERID in the login request and embedded in the prompt text.
	 */
	private String USERID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_guide_merge_centre);

		ActivityList.activityList.add(this);
		// initData must run before setView, because setView embeds USERID in the prompt.
		initData();
		initView();
		setView();
	}

	private void initData() {
		if (paras != null) {
			USERID = StringUtils.check(paras.getString("USRID"));
			// finish() only schedules closing, so initView and setView still run after this.
			if (USERID.equals("")) {
				finish();
			}
		}
	}

	private void initView() {
		ly_perent = (LinearLayout) findViewById(R.id.ly_guide_merge_centre);
		findViewById(R.id.img_guide_merge_centre_back).setOnClickListener(this);
		findViewById(R.id.btn_guide_merge_centre_accounts).setOnClickListener(this);

		// Inflated with no parent; the PopupWindow gives it its width and height when shown.
		popContentView = LayoutInflater.from(this).inflate(R.layout.pop_guide_merge, null);
		popContentView.findViewById(R.id.tv_guide_merge_dianebao).setOnClickListener(this);
		popContentView.findViewById(R.id.tv_guide_merge_reset).setOnClickListener(this);
		popContentView.findViewById(R.id.tv_guide_merge_cancel).setOnClickListener(this);
	}

	private void setView() {
		TextView tv_centre_accounts = (TextView) findViewById(R.id.tv_guide_merge_centre_accounts);
		tv_centre_accounts.setText("亲，国家电网正在统一旗下互联网平台用户，您的手机号（" + USERID + "）有以下平台用户，请合并：");
	}

	@Override
	public void onClick(View v) {
		/*
		 * 选择合并的账户密码
		 */
		switch (v.getId()) {
		case R.id.img_guide_merge_centre_back:
			GuideWithCentreActivity.this.finish();
			break;
		case R.id.btn_guide_merge_centre_accounts:
			showPopupWindow(ly_perent);
			break;
		case R.id.tv_guide_merge_dianebao:
			// 电e宝合并登录
			popupWindow.dismiss();
			useDEBlogin();
			break;
		case R.id.tv_guide_merge_reset:
			// 重置登录密码
			popupWindow.dismiss();
			// Passes the incoming parameters on unchanged, with the same request code the success
			// screen is started with.
			GuideWithCentreActivity.this.invokeActivity(GuideResetLoginPasswordActivity.class, null, paras, 34234);
			break;
		case R.id.tv_guide_merge_cancel:
			// 取消
			popupWindow.dismiss();
			break;

		}
		// Runs for every click, including ids not matched above.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	private void showPopupWindow(View parent) {
		// Full width and wrapped height, focusable so it takes key input, placed at the bottom of
		// the parent; touches outside it do not dismiss it.
		popupWindow = new PopupWindow(popContentView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(false);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * Sends the stored "tempSessionId" as a header, plus USERID and UNIFY_FLAG "0". The raw bean
	 * is wrapped into an ApiResponse so the same success() check and field handling apply as in
	 * useDEBlogin.
	 */
	private void useDEBlogin2() {
		showLoadingDialog();
		ApiRequestParam apiRequestParam = new ApiRequestParam();
		apiRequestParam.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));
		apiRequestParam.addBody("USERID",USERID);
		apiRequestParam.addBody("UNIFY_FLAG","0");
		NetworkData.useDEBlogin2(apiRequestParam, new Observer<GuideWithOtherBean>() {
			@Override
			public void onSubscribe(Disposable d) {

			}

			@Override
			public void onNext(GuideWithOtherBean t) {
				cancelLoadingDialog();
				ApiResponse<GuideWithOtherBean> response = HttpCompatibleInterfaceTools.wrapCorrectResponse(t);
				if (success(response)) {
					String lognm = response.getData().getLOGNM();
					String sessionid = response.getData().getSESSIONID();
					String userid = response.getData().getUSERID();
					String useridmd5 = response.getData().getUSERIDMD5();
					// All four fields are required; if any is empty a toast is shown and nothing
					// is saved or opened.
					if (lognm.equals("") || sessionid.equals("") || userid.equals("") || useridmd5.equals("")) {
						alertToast(R.string.server_field_error);
						return;
					}
					// The new session id replaces the "tempSessionId" that was sent with this
					// request.
					paras.putString("MBLNO",lognm);
					SharePreStore.save(context, "tempUserId", lognm);
					SharePreStore.save(context, "tempSessionId", sessionid);
					SharePreStore.save(context, "USERID", userid);
					SharePreStore.save(context, "USERIDMD5", useridmd5);
					invokeActivity(GuideSuccessActivity.class, null, paras, 34234);
					finish();
				}
			}

			@Override
			public void onError(Throwable e) {
				cancelLoadingDialog();
				// Errors go through the same success() check as a normal response, so it decides
				// how the failure is reported.
				ApiResponse response = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
				success(response);
			}

			@Override
			public void onComplete() {

			}
		});
	}

	/**
	 * Sends USERID and UNIFY_FLAG "0", wrapped in an ApiRequest and serialised to JSON, under the
	 * service code Guide.APP4080078 through the Retrofit client. It then handles the reply the
	 * same way as useDEBlogin2.
	 */
	@Deprecated
	private void useDEBlogin() {
		// 获取session
		showProgressDialog();
		Map<String, String> map = new HashMap<String, String>();
		map.put("USERID", USERID);
		map.put("UNIFY_FLAG", "0");
		GuideBiz mApi = RetrofitClient.getInstance(this).create(GuideBiz.class);
		ApiRequest request = new ApiRequest(map, this);
		RetrofitClient.execute(mApi.useDEBlogin(Guide.APP4080078, GsonUtils.toJson(request)),
				new BaseSubscriber<ApiResponse<GuideWithOtherBean>>(this) {

					@Override
					public void onNext(ApiResponse<GuideWithOtherBean> t) {
						// The base subscriber's handling runs before the dialog is closed and the
						// data is read.
						super.onNext(t);
						cancelLoadingDialog();
						if (success(t)) {
							String lognm = t.getData().getLOGNM();
							String sessionid = t.getData().getSESSIONID();
							String userid = t.getData().getUSERID();
							String useridmd5 = t.getData().getUSERIDMD5();
							if (lognm.equals("") || sessionid.equals("") || userid.equals("") || useridmd5.equals("")) {
								alertToast(R.string.server_field_error);
								return;
							}
							paras.putString("MBLNO",lognm);
							SharePreStore.save(context, "tempUserId", lognm);
							SharePreStore.save(context, "tempSessionId", sessionid);
							SharePreStore.save(context, "USERID", userid);
							SharePreStore.save(context, "USERIDMD5", useridmd5);
							invokeActivity(GuideSuccessActivity.class, null, paras, 34234);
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

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The 403 code is forwarded to this screen's own caller and the screen closes; other
		// result codes leave it open.
		if (resultCode == 403) {
			GuideWithCentreActivity.this.setResult(403);
			finish();
		}
	}
}
