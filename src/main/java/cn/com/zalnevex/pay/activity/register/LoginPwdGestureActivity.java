/*
 * Unlocks the app with the gesture saved for a temporarily stored user id. onCreate reads the id,
 * then loads and parses that user's gesture. It shows a rounded avatar from a stored Base64 image,
 * or a default picture if none is stored. Each finished pattern is compared with the saved one: a
 * match opens the main screen or just closes, depending on the static skip flag, and a mismatch
 * shows a red shaking error. The forget link clears the user's data and goes to login, and the
 * back key is swallowed.
 */
package cn.com.zalnevex.pay.activity.register;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Html;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.LoginActivity;
import cn.com.zalnevex.pay.activity.Main2Activity;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.utils.BitmapUtils;
import cn.com.zalnevex.pay.utils.CommonUtil;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.view.LockPatternView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class LoginPwdGestureActivity extends BaseActivity implements View.OnClickListener, LockPatternView.OnPatternListener {
	private LockPatternView pv;
	private LinearLayout ly_back, ly_ForgetPwd;
	Animation shakeAnimation;
	private TextView tv_title, tv_ForgetPwd, tv_ShowInfo;
	private RelativeLayout rl_title;
	private Context context;
	private List<LockPatternView.Cell> lockPattern;
	/**
	 * Shared by all instances and changed through the static setter: when true, a correct gesture
	 * moves on to the main screen, and otherwise it only closes this screen.
	 */
	private static boolean isSkip = true;//是否允许跳过本界面
	private String mUserId;
	private ImageView imgHead;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_gesture);
		ActivityList.activityList.add(this);
		context = this;
		// initData must run before initView, because the gesture lookup there uses the user id it
		// reads.
		initData();
		initView();
		onClickListener();
	}

	private void initData() {
		mUserId = SharePreStore.get(context, "tempUserId");
	}

	private void initView() {
		rl_title = (RelativeLayout) findViewById(R.id.rl_title);
		ly_back = findViewById(R.id.ly_back);
		tv_title = findViewById(com.zalnevex.htjcadsdk.R.id.tv_title);
		ly_back.setVisibility(View.GONE);
		tv_title.setText("手势解锁");
		ly_ForgetPwd = findViewById(R.id.ly_forget_pwd);
		pv = (LockPatternView) findViewById(R.id.nine_con);
		tv_ForgetPwd = (TextView) findViewById(R.id.tv_forget_pwd);
		tv_ShowInfo = (TextView) findViewById(R.id.show_set_info);
		imgHead = findViewById(R.id.img_update_pwd_head);
		//显示忘记密码入口及输入提示
		ly_ForgetPwd.setVisibility(View.VISIBLE);
		tv_ShowInfo.setText("请滑动输入密码");
		//加载错误动画
		shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);
		//设置密码
		String gesturePwd = CommonUtil.getGesturePwd(context, mUserId);
		// Without a stored gesture there is nothing to compare against, so the screen closes
		// instead of waiting for input.
		if (gesturePwd == null) {
			finish();
			return;
		}
		// The listener is attached only after the stored pattern is parsed, so detection starts
		// once there is something to compare with.
		lockPattern = LockPatternView.stringToPattern(gesturePwd);
		pv.setOnPatternListener(this);
	}

	/**
	 * 设置头像和点击监听
	 */
	private void onClickListener() {
		String base64 = SharePreStore.get(context, "tempImageBase");
		if (base64 == null || "".equals(base64)) {
			imgHead.setBackgroundResource(R.drawable.gesture_head);
		} else {
			Bitmap bitmap = stringtoBitmap(base64);
			bitmap = BitmapUtils.getRoundedCornerBitmap(bitmap);
			imgHead.setImageBitmap(bitmap);
		}
		tv_ForgetPwd.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_forget_pwd:
				// Resets the saved gesture data and both temporary ids before sending the user to
				// the password login.
				CommonUtil.clearData(context, mUserId);
				SharePreStore.save(context, "tempUserId", "");
				SharePreStore.save(context, "tempSessionId", "");
				goNext(LoginActivity.class);
				break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@Override
	public void onPatternStart() {
	}

	@Override
	public void onPatternCleared() {
	}

	@Override
	public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {
	}

	@Override
	public void onPatternDetected(List<LockPatternView.Cell> getPattern) {
		// List equality compares cell by cell in order, so the same cells drawn in a different
		// order count as wrong.
		if (getPattern.equals(lockPattern)) {
			tv_ShowInfo.setText("密码正确!");
			if (isSkip) {
				goNext(Main2Activity.class, true);
			} else {
				finish();
			}
		} else {
			pv.setDisplayMode(LockPatternView.DisplayMode.Wrong);
			pv.clearPattern();
			String info = "<font color='#F47D7A'>" + "输入密码错误" + "</font>";
			tv_ShowInfo.setText(Html.fromHtml(info));
			tv_ShowInfo.startAnimation(shakeAnimation);
		}
	}

	public Bitmap stringtoBitmap(String string) {
		Bitmap bitmap = null;
		try {
			// Any decode failure is printed and null is returned, and decodeByteArray itself
			// returns null for bytes that are not an image.
			byte[] bitmapArray = Base64.decode(string, Base64.DEFAULT);
			bitmap =
					BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consuming the back key stops the user from leaving without unlocking.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * These static accessors let other screens choose whether a successful unlock continues to the
	 * main screen.
	 */
	public static boolean isSkip() {
		return isSkip;
	}

	public static void setSkip(boolean skip) {
		isSkip = skip;
	}
}
