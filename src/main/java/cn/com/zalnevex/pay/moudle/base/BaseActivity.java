/*
 * Provides an abstract Activity base that fixes the start-up order: no title bar, then the layout
 * from getLayoutRootName, then top bar setup, then the initDatas, initViews and initActions hooks.
 * Views looked up through the $ helpers register this activity as their click listener, so their
 * clicks reach onClickEleView and are then reported to analytics. It also keeps one loading dialog
 * and one prompt dialog, shows toasts, and reads API response headers, sending the user to the
 * login screen for two result codes.
 */
package cn.com.zalnevex.pay.moudle.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.LoginActivity;
import cn.com.zalnevex.pay.activity.Main2Activity;
import cn.com.zalnevex.pay.base.ElectricPayApplication;
import cn.com.zalnevex.pay.dialog.PrompfDialog;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.moudle.base.helper.ViewHelper;
import cn.com.zalnevex.pay.moudle.base.helper.view.TopBarSettingModel;
import cn.com.zalnevex.pay.moudle.base.helper.view.TopBarView;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.elebus.EleBusUtils;
import cn.com.zalnevex.pay.utils.elebus.EleEvent;

import com.msj.networkcore.mvp.bean.ApiResponse;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public abstract class BaseActivity extends Activity implements View.OnClickListener {

	public Activity mContext;
	/**
	 * The one loading dialog shared by showLoadingDialog and cancelLoadingDialog; null when none
	 * has been created or after a cancel.
	 */
	public Dialog progressDialog;
	protected TopBarView topBarView;
	public TopBarSettingModel settingModel;
	/**
	 * Holds the dialog built by the most recent showCustomDialog call; each call replaces it.
	 */
	PrompfDialog customDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is added, so this comes before
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		mContext = this;
		// The layout must be in place before dealWithTopBar looks up base_topbar.
		setContentView(getLayoutRootName());
		dealWithTopBar();
		// These hooks run after the top bar is configured, so getTopBarSettingModel cannot rely on
		// data loaded in initDatas.
		initDatas();
		initViews();
		initActions();
	}

	/**
	 * Subclasses fill the passed model in place; it is only called when the layout contains
	 * base_topbar.
	 */
	public abstract void getTopBarSettingModel(TopBarSettingModel defaultSettingModel);

	public <E extends View> E $(@IdRes int id) {
		return $(id, true);
	}

	public <E extends View> E $(@IdRes int id, boolean needClick) {
		E e = ViewHelper.findViewById(this, id);
		// A missing id returns null and registers nothing.
		if (needClick && null != e) {
			e.setOnClickListener(this);
		}
		return e;
	}

	/**
	 * The found view is cast to TextView, so the id must name a TextView or subclass; null or
	 * empty text leaves the current text unchanged.
	 */
	public TextView $(@IdRes int viewId, String text) {
		TextView textView = (TextView) ViewHelper.findViewById(this, viewId);
		if (null != textView && !TextUtils.isEmpty(text)) {
			textView.setText(text);
		}
		return textView;
	}

	/**
	 * Sets the background, not the image source.
	 */
	public ImageView $(@IdRes int viewId, @DrawableRes int bgRes) {
		ImageView imageView = (ImageView) ViewHelper.findViewById(this, viewId);
		if (null != imageView) {
			imageView.setBackgroundResource(bgRes);
		}
		return imageView;
	}


	@Override
	public void onClick(View v) {
		// The subclass handles the click first, then the click is reported to analytics.
		onClickEleView(v);
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}



	private void dealWithTopBar() {
		// This lookup also makes the activity the bar's own click listener.
		topBarView = $(R.id.base_topbar);
		// Without base_topbar, setup stops here, so getTopBarSettingModel is never called and
		// topBarView stays null.
		if (null == topBarView) {
			return;
		}
		// A model assigned before onCreate is kept; otherwise the defaults give no title, a
		// visible left button that finishes the activity, and a hidden right button.
		if (null == settingModel) {
			settingModel = new TopBarSettingModel();
		}
		getTopBarSettingModel(settingModel);

		// An empty title keeps whatever title the layout attributes set.
		if (!TextUtils.isEmpty(settingModel.title)) {
			topBarView.setTitle(settingModel.title);
		}
		if (settingModel.showRightBtn) {
			topBarView.setRightButtonIsVisiable(true);
		} else {
			topBarView.setRightButtonIsVisiable(false);
		}
		if (settingModel.hideLeftBtn) {
			topBarView.setLeftButtonIsVisiable(false);
		} else {
			topBarView.setLeftButtonIsVisiable(true);
		}
		topBarView.setOnTopBarClickListener(new TopBarView.topbarClickListener() {
			@Override
			public void leftClick() {
				// The flag is read at click time, so changing defineClickLeftBtn later still takes
				// effect.
				if (settingModel.defineClickLeftBtn) {
					onClickTopBarLeftBtn();
				} else {
					finish();
				}
			}

			@Override
			public void rightClick() {
				OnClickTopBarRightBtn();
			}
		});
	}

	/**
	 * Needs a layout with base_topbar, since topBarView is used without a null check.
	 */
	public void setTittle(String title) {
		topBarView.setTitle(title);
	}

	/**
	 * Empty by default; subclasses override it to handle the right button.
	 */
	public void OnClickTopBarRightBtn(){

	}

	public void onClickTopBarLeftBtn() {

	}

	public void showToast(String msg) {
		// The application context is used, so the toast does not depend on this activity's window.
		Toast.makeText(this.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
	}

	public void showToast(int resId) {
		Toast.makeText(this.getApplicationContext(), resId, Toast.LENGTH_SHORT).show();
	}

	public void showToast(String msg, boolean isLong) {
		if (isLong) {
			Toast.makeText(this.getApplicationContext(), msg, Toast.LENGTH_LONG).show();
		} else {
			this.showToast(msg);
		}
	}

	public void showLoadingDialog() {
		// By default the dialog can be cancelled by back or by touching outside it.
		showLoadingDialog(true, "加载中", false);
	}

	public void showLoadingDialog(boolean isTouchOut) {
		showLoadingDialog(isTouchOut, "加载中", false);
	}

	/**
	 * Both public callers pass reUsed false, so any existing dialog is dismissed and a new one is
	 * built; with true an existing dialog would be shown again unchanged.
	 */
	private void showLoadingDialog(boolean isTouchOut, String msg, boolean reUsed) {
		if (!reUsed) {
			if (null != progressDialog) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		}
		if (!reUsed || null == progressDialog) {
			progressDialog = new Dialog(this, R.style.progress_dialog);
			progressDialog.setContentView(R.layout.progress_dialog);
			progressDialog.setCancelable(isTouchOut);
			progressDialog.setCanceledOnTouchOutside(isTouchOut);
			if(progressDialog.getWindow()!=null) {
				progressDialog.getWindow().setBackgroundDrawableResource(R.drawable.trans50bg);
			}
		}
		// Showing a dialog whose activity window is gone throws, so the error is printed instead
		// of crashing.
		try {
			progressDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void cancelLoadingDialog() {
		// Only a dialog that is showing is dismissed and cleared; a hidden one stays in the field.
		if (null != progressDialog && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	public boolean success(ApiResponse apiResp) {
		return success(apiResp, true);
	}

	/**
	 * Returns true only when repcd is "MCA00000". The token is saved from any response with a
	 * header, even failing ones. For "MCA00002" or "MCA00007" it clears the temporary user and
	 * session ids, calls ActivityList.removeAllOutThis with Main2Activity, posts a logged-out
	 * event and opens LoginActivity; only "MCA00007" also toasts. Example: repcd "MCA00002" opens
	 * login, shows no toast and returns false. Any other code toasts repmsg when displayErrorToast
	 * is true.
	 */
	public boolean success(ApiResponse apiResp, boolean displayErrorToast) {

		if (apiResp.getHeader() != null && !TextUtils.isEmpty(apiResp.getHeader().getMOBILETOKEN())) {
			SharePreStore.save(ElectricPayApplication.getContext(), "MOBILETOKEN", apiResp.getHeader().getMOBILETOKEN());
		}
		if (apiResp.getHeader() == null) {
			return false;
		}
		if ("MCA00000".equals(apiResp.getHeader().getRepcd())) {
			return true;
		} else if ("MCA00002".equals(apiResp.getHeader().getRepcd()) || "MCA00007".equals(apiResp.getHeader().getRepcd())) {
			SharePreStore.save(mContext, "tempUserId", "");
			SharePreStore.save(mContext, "tempSessionId", "");
			ActivityList.removeAllOutThis(Main2Activity.class);
			EleBusUtils.getInstance().post(new EleEvent.LoginCallbackEvent(false));
			Intent intent = new Intent(mContext, LoginActivity.class);
			mContext.startActivity(intent);
			if ("MCA00007".equals(apiResp.getHeader().getRepcd())) {
				if (displayErrorToast) {
					Toast.makeText(mContext, apiResp.getHeader().getRepmsg(), Toast.LENGTH_SHORT).show();
				}
			}
		} else {
			if (displayErrorToast) {
				Toast.makeText(mContext, apiResp.getHeader().getRepmsg(), Toast.LENGTH_SHORT).show();
			}
		}

		return false;
	}


	/**
	 * The dialog is built on ctx, but only this activity's finishing state is checked before
	 * showing it; back and outside touches cannot cancel it.
	 */
	public void showCustomDialog(Activity ctx, String title, String content, String screetCode, String authCode, PrompfDialog.UpdateOnclickListener mUpdateOnclickListener) {
		customDialog = null;
		customDialog = new PrompfDialog(ctx, R.style.transparentFrameWindowStyle2, content, screetCode, title, authCode);
		customDialog.setCanceledOnTouchOutside(false);
		customDialog.setCancelable(false);
		customDialog.setUpdateOnClickListener(mUpdateOnclickListener);
		customDialog.getWindow().setGravity(Gravity.CENTER);
		if (!isFinishing()) {
			customDialog.show();
		}
	}


	/**
	 * The layout resource id passed to setContentView in onCreate.
	 */
	public abstract int getLayoutRootName();

	/**
	 * Receives clicks from every view registered through the $ helpers.
	 */
	public abstract void onClickEleView(View v);

	public abstract void initDatas();

	public abstract void initViews();

	public abstract void initActions();

}
