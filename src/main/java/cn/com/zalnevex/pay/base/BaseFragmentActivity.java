/*
 * Base activity for the app's screens. On creation it keeps the soft keyboard hidden, caches the
 * launch intent and its extras, registers a shared key broadcast receiver for system-dialog-close
 * and screen-off broadcasts, and applies a gray display mode from stored settings. When the
 * activity restarts and that receiver's flag is set, it opens the gesture password screen for the
 * stored user. goNext and invokeActivity build intents whose extras come from initParas. success
 * reads an ApiResponse header: it stores any returned mobile token, logs the user out on two codes
 * and shows the server message for other failures.
 */
package cn.com.zalnevex.pay.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.app.SkinAppCompatDelegateImpl;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.LoginActivity;
import cn.com.zalnevex.pay.activity.Main2Activity;
import cn.com.zalnevex.pay.activity.register.LoginPwdGestureActivity;
import cn.com.zalnevex.pay.dialog.PrompfDialog;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.utils.CommonUtil;
import cn.com.zalnevex.pay.utils.KeyBroadCastReceiver;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.ViewUtil;
import cn.com.zalnevex.pay.utils.elebus.EleBusUtils;
import cn.com.zalnevex.pay.utils.elebus.EleEvent;
import cn.com.zalnevex.pay.utils.multilanguagesUtils.MultiLanguage;
import cn.jpush.android.api.JPushInterface;

import com.zalnevex.core.AbstractBaseFrameActivity;
import com.msj.networkcore.mvp.bean.ApiResponse;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public abstract class BaseFragmentActivity extends AbstractBaseFrameActivity {

	protected Intent intent = null;
	protected Context context = null;
	/**
	 * Extras of the launching intent; null when it was started without any.
	 */
	protected Bundle paras = null;
	protected KeyBroadCastReceiver receiver;

	public Activity activity;
	public Long mBeforeTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The keyboard stays hidden when the window first shows, even if a text field takes focus.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		this.context = this;
		this.intent = getIntent();
		this.paras = this.intent.getExtras();

		// 注册home键监听广播
		receiver = KeyBroadCastReceiver.getInstance();
		// Every activity registers the same getInstance() object; onDestroy unregisters it and
		// onRestart reads its flag.
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		registerReceiver(receiver, filter);

		activity = this;
		// 按配置的时间段开启黑白模式
		ViewUtil.startBlackWhiteMode(this,SharePreStore.get(getApplicationContext(),"gray_enable"),
				SharePreStore.get(getApplicationContext(), "gray_time_start"),SharePreStore.get(getApplicationContext(), "gray_time_close"));

	}

	@Override
	protected void attachBaseContext(Context newBase) {
		// The base context is wrapped with the MultiLanguage locale before the activity uses it,
		// so resources load in the chosen language.
		super.attachBaseContext(MultiLanguage.setLocal(newBase));
	}

	@Override
	public AppCompatDelegate getDelegate() {
		// The skin framework's delegate is returned in place of the default AppCompat one.
		return SkinAppCompatDelegateImpl.get(this,this);//换肤框架
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Wall-clock milliseconds at the last stop; null until the first onStop.
		mBeforeTime = BaseFragmentActivity.getCurrentTimeInLong();
	}

	@Override
	protected void onDestroy() {
		// Unregistering comes before super.onDestroy and pairs with the registerReceiver call in
		// onCreate.
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	public static long getCurrentTimeInLong() {
		return System.currentTimeMillis();
	}



	public void showProgressDialog() {
		showLoadingDialog();
	}

	public void hideProgressDialog() {
		cancelLoadingDialog();
	}


	public void alertToast(int t) {
		Toast toast = Toast.makeText(getApplicationContext(), t, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0); // 设置Toast位置
		toast.show();
	}

	public void alertToast(String t) {
		Toast toast = Toast.makeText(getApplicationContext(), t, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0); // 设置Toast位置
		toast.show();
	}

	public void goNext(Class<?> activity) {
		goNext(activity, null, null, false);
	}

	public void goNext(Class<?> activity, boolean isFinish) {
		goNext(activity, null, null, isFinish);
	}

	public void goNext(Class<?> activity, Object paras, boolean isFinish) {
		goNext(activity, null, paras, isFinish);
	}

	/**
	 * With isFinish true this activity finishes right after starting the next one, so back does
	 * not return here.
	 */
	public void goNext(Class<?> activity, String paraName, Object paras, boolean isFinish) {
		Intent i = new Intent(this.context, activity);
		if (paras != null) {
			initParas(i, paraName, paras);
		}
		startActivity(i);
		if (isFinish) {
			finish();
		}
	}

	public void invokeActivity(Class<?> activity, int requestCode) {
		invokeActivity(activity, null, null, requestCode);
	}

	/**
	 * The result comes back to onActivityResult under requestCode; extras follow the same rules as
	 * goNext.
	 */
	public void invokeActivity(Class<?> activity, String paraName, Object param, int requestCode) {
		Intent i = new Intent();
		i.setClass(this.context, activity);
		if (param != null) {
			initParas(i, paraName, param);
		}
		startActivityForResult(i, requestCode);
	}

	/**
	 * Copies one value into the intent by its runtime type. Single values go under paraName, which
	 * defaults to "paras". For example, goNext(X.class, 5, false) puts the int extra "paras"=5.
	 */
	private void initParas(Intent i, String paraName, Object paras) {
		if (paras != null) {
			paraName = paraName == null ? "paras" : paraName;
			if (paras instanceof Integer) {
				i.putExtra(paraName, (int) paras);
			} else if (paras instanceof String) {
				i.putExtra(paraName, (String) paras);
			} else if (paras instanceof Boolean) {
				i.putExtra(paraName, (boolean) paras);
			} else if (paras instanceof Character) {
				i.putExtra(paraName, (char) paras);
			} else if (paras instanceof Byte) {
				i.putExtra(paraName, (byte) paras);
			} else if (paras instanceof Double) {
				i.putExtra(paraName, (double) paras);
			} else if (paras instanceof Float) {
				i.putExtra(paraName, (float) paras);
			} else if (paras instanceof Long) {
				i.putExtra(paraName, (long) paras);
			} else if (paras instanceof StringBuffer) {
				i.putExtra(paraName, paras.toString());
			} else if (paras instanceof Bundle) {
				// A Bundle is merged whole under its own keys, and paraName is ignored.
				i.putExtras((Bundle) paras);
			} else if (paras instanceof ArrayList) {
				ArrayList paraArray = (ArrayList) paras;
				if (paraArray != null && paraArray.size() != 0) {
					// The list type is chosen from the last element only: [1, 2] becomes an
					// integer list and ["a", "b"] a string list.
					if (paraArray.get(paraArray.size() - 1) instanceof Integer) {
						i.putIntegerArrayListExtra(paraName, paraArray);
					} else {
						i.putStringArrayListExtra(paraName, paraArray);
					}
				} else {
					// An empty list adds no extra.
					return;
				}
			} else if (paras instanceof Map) {
				// Map entries are copied into a new Bundle under their own keys, and paraName is
				// ignored. Keys are cast to String, so a non-String key throws ClassCastException.
				// Values of untested types, such as Character or null, are dropped.
				Map map = (Map) paras;
				Iterator iterator = map.keySet().iterator();
				Bundle b = new Bundle();
				while (iterator.hasNext()) {
					String key = (String) iterator.next();
					Object o = map.get(key);
					if (o instanceof Integer) {
						b.putInt(key, (int) o);
					} if (o instanceof String) {
						b.putString(key, (String) o);
					} if (o instanceof Boolean) {
						b.putBoolean(key, (boolean) o);
					} if (o instanceof Byte) {
						b.putByte(key, (Byte) o);
					} if (o instanceof Double) {
						b.putDouble(key, (double) o);
					} if (o instanceof Float) {
						b.putFloat(key, (float) o);
					} if (o instanceof Long) {
						b.putLong(key, (long) o);
					}  if (o instanceof StringBuffer) {
						b.putString(key, o.toString());
					} if (o instanceof ArrayList) {
						ArrayList oArray = (ArrayList) o;
						if (oArray != null && oArray.size() != 0) {
							if (oArray.get(oArray.size() - 1) instanceof Integer) {
								b.putIntegerArrayList(key, oArray);
							} else {
								b.putStringArrayList(key, oArray);
							}
						} else {
							// An empty list value is skipped and the loop moves on.
							continue;
						}
					}
				}
				// The bundle is merged even when no entry was copied.
				i.putExtras(b);
			}
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		String userid = SharePreStore.get(activity,"tempUserId");

		// The flag is cleared first, so one flag setting opens the lock screen at most once.
		if (KeyBroadCastReceiver.getInstance().isFlag()) {
			KeyBroadCastReceiver.getInstance().setFlag(false);
			// The lock opens only when the user saved under tempUserId has a gesture password and
			// gesture checking turned on.
			if ((CommonUtil.getGesturePwd(context,userid) != null) && CommonUtil.getGestureCheck(context,userid)) {

				LoginPwdGestureActivity.setSkip(false);
				// isFinish is false, so this activity stays underneath and resumes after the lock
				// screen.
				goNext(LoginPwdGestureActivity.class, false);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	PrompfDialog customDialog;

	/**
	 * Builds a PrompfDialog that neither back nor an outside touch can dismiss, so only its
	 * buttons, through upclickListener, close it. The app name goes in the argument slot where the
	 * other overload passes cancealText. Each call replaces the customDialog reference.
	 */
	public void showCustomDialog(BaseFragmentActivity activity, String title, String content, String confirmtext, PrompfDialog.UpdateOnclickListener upclickListener) {
		customDialog = null;
		customDialog = new PrompfDialog(activity, R.style.Theme_AppCompat_Dialog_Custom1,
				content, confirmtext, title, getString(R.string.app_name));
		customDialog.setCanceledOnTouchOutside(false);
		customDialog.setCancelable(false);
		customDialog.setUpdateOnClickListener(upclickListener);
		Window win = customDialog.getWindow();
		win.setGravity(Gravity.CENTER);
		// The dialog is not shown while the activity is finishing, since showing one over a
		// finishing window can fail.
		if (!isFinishing()) {
			customDialog.show();
		}
	}

	/**
	 * Same dialog, but with caller-given cancel text and any Activity as host.
	 */
	public void showCustomDialog(Activity activity, String title, String content, String confirmtext,String cancealText, PrompfDialog.UpdateOnclickListener upclickListener) {
		customDialog = null;
		customDialog = new PrompfDialog(activity, R.style.Theme_AppCompat_Dialog_Custom1,
				content, confirmtext, title, cancealText);
		customDialog.setCanceledOnTouchOutside(false);
		customDialog.setCancelable(false);
		customDialog.setUpdateOnClickListener(upclickListener);
		Window win = customDialog.getWindow();
		win.setGravity(Gravity.CENTER);
		if (!isFinishing()) {
			customDialog.show();
		}
	}

	@Override
	public boolean success(ApiResponse apiResponse) {
		// The token is saved before the code is checked, so it is stored even from failure
		// responses.
		if(apiResponse.getHeader()!=null&&!TextUtils.isEmpty(apiResponse.getHeader().getMOBILETOKEN())){

			SharePreStore.save(ElectricPayApplication.getContext(),"MOBILETOKEN",apiResponse.getHeader().getMOBILETOKEN());
		}
		// No header means false with no toast and no logout.
		if(apiResponse.getHeader()==null){
			return false;
		}
		if("MCA00000".equals(apiResponse.getHeader().getRepcd())){
			return true;
		}else if("MCA00002".equals(apiResponse.getHeader().getRepcd())||
				"MCA00007".equals(apiResponse.getHeader().getRepcd())){
			// 退出登录状态并跳转到登录页
			SharePreStore.clear("JPush_Alias");
			// 100 is passed as the sequence number of the alias deletion.
			JPushInterface.deleteAlias(context, 100);//清除极光推送的别名
			// Empty user and session ids mean onRestart's gesture lookup no longer uses the old
			// user.
			SharePreStore.save(context,"tempUserId", "");
			SharePreStore.save(context,"tempSessionId", "");
			ActivityList.removeAllOutThis(Main2Activity.class);
			// The login callback event is posted with false before the login screen starts.
			EleBusUtils.getInstance().post(new EleEvent.LoginCallbackEvent(false));
			Intent intent = new Intent(context, LoginActivity.class);
			context.startActivity(intent);

			// Only MCA00007 shows the server message; MCA00002 logs out silently.
			if("MCA00007".equals(apiResponse.getHeader().getRepcd())){
				Toast.makeText(context,apiResponse.getHeader().getRepmsg(),Toast.LENGTH_SHORT).show();
			}
			return false;
		}else{
			// Any other code shows repmsg and counts as failure.
			Toast.makeText(context,apiResponse.getHeader().getRepmsg(),Toast.LENGTH_SHORT).show();
			return false;
		}
	}
}
