/*
 * Base screen that runs onCreate as a fixed sequence: layout, view lookup, data loading, view
 * setup, listeners and receivers. initData reads the IntentTransformer from the launching intent.
 * On each start, cookies are synced for the transformer URL or, failing that, a stored server URL.
 * showProgress inflates a full-screen lock overlay with a spinner and animated tip text, then
 * reuses it on later calls; dismissProgress and onDestroy hide it. A session-timeout dialog can
 * post message 60051 to the module named in the transformer and then close the screen.
 */
package com.jalvirex.fxc.open.base;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.android.jalvirex.framework.JalvirexInitializer;
import com.android.thinkive.framework.compatible.TKActivity;
import com.android.jalvirex.framework.message.AppMessage;
import com.android.jalvirex.framework.message.MessageManager;
import com.android.thinkive.framework.storage.MemoryStorage;
import com.jalvirex.fxc.open.base.common.BaseConstant;
import com.jalvirex.fxc.open.base.tools.MyLogger;
import com.jalvirex.fxc.open.base.tools.SystemUtil;
import com.jalvirex.fxc.open.base.tools.WebViewCompat;
import com.jalvirex.fxc.open.base.widget.CommonAlertDialog;
import com.jalvirex.fxc.open.base.widget.Titanic;
import com.jalvirex.fxc.open.base.widget.TitanicTextView;
import com.jalvirex.fxc.open.base.widget.circularprogressbar.CircularProgressBar;
import com.jalvirex.fxc.open.base.widget.circularprogressbar.CircularProgressDrawable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 基础 Activity，处理进度条
 */
public abstract class OpenAcBaseActivity extends TKActivity {

	protected static final int MSG_SELECT_SUCCESS = 0;
	protected static final int MSG_SELECT_FAILED = 1;

	// 进度条
	protected FrameLayout mProgress;
	private CircularProgressBar circularProgressBar;

	/**
	 * Spinner stroke width in dp; updateValues converts it with dpToPx before building the
	 * drawable.
	 */
	private int mStrokeWidth = 4;
	/**
	 * Used for both the sweep speed and the rotation speed of the spinner drawable.
	 */
	private float mSpeed = 1.0F;

	//文字效果
	protected TitanicTextView lockTips;
	/**
	 * Kept apart from the view so that text passed to setLockTips before the overlay exists is
	 * applied when showProgress inflates it.
	 */
	protected String tipsString;
	/**
	 * Created only on the showProgress call that inflates the overlay; dismissProgress checks it
	 * for null.
	 */
	private Titanic titanic;

	//视频参数
	protected IntentTransformer transformer;

	@Override
	protected boolean enableStatusBarColor() {
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// On API 26 and above, a translucent or floating window has its orientation fixed before
		// super.onCreate. The override below then ignores later orientation requests for such
		// windows.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O && SystemUtil.isTranslucentOrFloating(this)) {
			SystemUtil.fixOrientation(this);
			MyLogger.d("api 26 全屏横竖屏切换 crash");
		}
		super.onCreate(savedInstanceState);
		// Order matters: the layout must be set before findViews, and initData fills transformer
		// before initViews and setListeners run.
		setContentView(getLayoutId());
		findViews();
		initData();
		initViews();
		setListeners();
		initReceiver();
	}

	@Override
	public void setRequestedOrientation(int requestedOrientation) {
		// On those windows the request is dropped instead of reaching the platform; every other
		// case goes to super.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && SystemUtil.isTranslucentOrFloating(this)) {
			MyLogger.d("api 26 全屏横竖屏切换 crash");
		} else {
			super.setRequestedOrientation(requestedOrientation);
		}
	}

	protected abstract int getLayoutId();

	protected void initReceiver() {

	}

	@Override
	protected void findViews() {

	}

	@Override
	protected void initData() {
		// Null when the launching intent carries no such extra; getCookieUrl and
		// postWitnessResultToH5 both check for that.
		transformer = (IntentTransformer) getIntent().getSerializableExtra(BaseConstant.INTENT_TRANS_PARAMS);
	}

	@Override
	protected void initViews() {

	}

	@Override
	protected void setListeners() {

	}

	/**
	 * Prefers a non-empty transformer URL. Otherwise it falls back to the "serverUrl" entry read
	 * through a new MemoryStorage.
	 */
	protected String getCookieUrl() {
		if (null != transformer && !TextUtils.isEmpty(transformer.getUrl())) {
			return transformer.getUrl();
		}

		MemoryStorage memoryStorage = new MemoryStorage();
		return memoryStorage.loadData("serverUrl");
	}

	private void syncMyCookies() {
		String url = getCookieUrl();
		// Only a null URL skips the sync; any non-null value returned by storage is passed on.
		if (url != null) {
			WebViewCompat.syncCookie(this, url);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start, not just the first, so cookies are synced again whenever the screen
		// comes back.
		syncMyCookies();
	}

	/**
	 * 进度条是否正在显示
	 */
	public boolean isLocked() {
		// isShown is true only when the overlay and all its ancestors are visible, so a GONE
		// overlay reads as unlocked. Any exception also reads as unlocked.
		try {
			return mProgress != null ? mProgress.isShown() : false;
		} catch (Exception e) {
			Log.e("asos", "get lock status error: " + e.getMessage());
			return false;
		}
	}

	public void setLockTips(String tips){
		if (null != lockTips){
			lockTips.setText(tips);
		}
		tipsString = tips;
	}

	/**
	 * 获取转换后的对应单位的像素值
	 */
	public int dpToPx(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
	}

	protected void updateValues() {
		CircularProgressDrawable.Builder builder = new CircularProgressDrawable.Builder(this)
						.colors(getResources().getIntArray(R.array.gplus_colors))
						.sweepSpeed(mSpeed)
						.rotationSpeed(mSpeed)
						.strokeWidth(dpToPx(mStrokeWidth))
						.style( 1 );
		builder.sweepInterpolator(new FastOutSlowInInterpolator());
		CircularProgressDrawable drawable = builder.build();
		circularProgressBar.setIndeterminateDrawable(drawable);
	}

	/**
	 * 显示进度条
	 */
	public void showProgress() {
		// Does nothing while the overlay is already shown.
		if (!isLocked()) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Reuse path for an overlay that is already inflated: restart the spinner and
					// the text animation, then show it again.
					if (mProgress != null
									&& circularProgressBar != null
									&& null != lockTips) {
						CircularProgressDrawable drawable = (CircularProgressDrawable) circularProgressBar.getIndeterminateDrawable();
						drawable.start();

						titanic.start(lockTips);
						mProgress.setVisibility(View.VISIBLE);
					} else {
						LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
						// The first call inflates the overlay with no parent and adds it at full
						// size over the content view, so it covers the screen's layout.
						mProgress = (FrameLayout) vi.inflate(R.layout.fxc_kh_frame_lock, null);
						FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
										ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
						circularProgressBar = (CircularProgressBar) mProgress.findViewById(R.id.progressbar_circular);
						updateValues();
						lockTips = (TitanicTextView)mProgress.findViewById(R.id.fxc_kh_lock_tips);
						// Applies tips set earlier through setLockTips; an empty value keeps the
						// layout's own text.
						if (!TextUtils.isEmpty(tipsString)){
							lockTips.setText(tipsString);
						}
						addContentView(mProgress, layoutParams);
						CircularProgressDrawable drawable = (CircularProgressDrawable) circularProgressBar.getIndeterminateDrawable();
						drawable.start();

						titanic = new Titanic();
						titanic.start(lockTips);

						mProgress.setVisibility(View.VISIBLE);
					}
				}
			});
		}
	}

	/**
	 * 消失进度条
	 */
	public void dismissProgress() {
		// No-op before the first showProgress, because mProgress is only created there.
		if (mProgress != null ) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (null != titanic){
						titanic.cancel();
					}
					if (circularProgressBar != null) {
						CircularProgressDrawable drawable = (CircularProgressDrawable) circularProgressBar.getIndeterminateDrawable();
						// Stops the spinner drawable, then hides the overlay with GONE so isLocked
						// reports false again.
						drawable.progressiveStop();
					}
					mProgress.setVisibility(View.GONE);
				}
			});
		}
	}

	/**
	 * 显示登录超时弹框
	 */
	public void showLogoutNoticeDialog(final int errorNo, final String msg) {
		// The listener is registered through a static setter before the dialog is shown. Only
		// which == 24 posts the result and finishes the screen; every click returns true.
		CommonAlertDialog.setOnClickListener(new CommonAlertDialog.OnUserClickListener() {
			@Override
			public boolean onClick(DialogInterface dialog, int which) {
				if (which == 24) {
					postWitnessResultToH5(errorNo,msg);
					finish();
				}
				return true;
			}
		});
		CommonAlertDialog.showDialog(this, "因为客户端长时间没有操作，您需要重新登陆!", "确定", null);
	}

	/**
	 *  "60051"见证结果
	 */
	private void postWitnessResultToH5(final int errorNo,final String rejectReason) {
		// Posted to the framework handler. Nothing is sent when transformer is null, since the
		// module name comes from it.
		JalvirexInitializer.getInstance().getHandler().post(new Runnable() {
			@Override
			public void run() {
				if (transformer == null) {
					return;
				}
				JSONObject jsonObject = new JSONObject();
				// Uses message number 60051 and the module name from transformer. videoFlag and
				// rejectReason are put into the JSON object after the message is built, and then
				// the message is sent.
				AppMessage appMessage = new AppMessage(transformer.getModuleName(), 60051, jsonObject);
				try {
					jsonObject.put("videoFlag",errorNo);
					jsonObject.put("rejectReason",rejectReason);
					MessageManager.getInstance(OpenAcBaseActivity.this).sendMessage(appMessage);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Hides the overlay and stops its animations before the framework tears down the activity.
		dismissProgress();
		super.onDestroy();
	}
}
