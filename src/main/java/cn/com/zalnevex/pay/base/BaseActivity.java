/*
 * Base screen that the app's activities extend, bundling startup wiring, navigation helpers,
 * toasts, prompt dialogs and shared handling of server replies. onCreate keeps the launching
 * Intent's extras in paras, sets context, registers the shared key broadcast receiver and applies
 * the stored gray display mode; onDestroy undoes the receiver and clears subscriptions. Navigation
 * goes through goNext or invokeActivity, which both pack one value into the new Intent with
 * initParas. success checks each ApiResponse header, and on two session codes it blanks the stored
 * user id, which onRestart later reads to choose between gesture login and account login.
 */
package cn.com.zalnevex.pay.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.app.SkinAppCompatDelegateImpl;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.LoginActivity;
import cn.com.zalnevex.pay.activity.Main2Activity;
import cn.com.zalnevex.pay.activity.register.LoginPwdGestureActivity;
import cn.com.zalnevex.pay.dialog.PrompfDialog;
import cn.com.zalnevex.pay.dialog.PrompfDialogNew;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.utils.CommonUtil;
import cn.com.zalnevex.pay.utils.DebugUtil;
import cn.com.zalnevex.pay.utils.KeyBroadCastReceiver;
import cn.com.zalnevex.pay.utils.MyToast;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.ViewUtil;
import cn.com.zalnevex.pay.utils.elebus.EleBusUtils;
import cn.com.zalnevex.pay.utils.elebus.EleEvent;
import cn.com.zalnevex.pay.utils.multilanguagesUtils.MultiLanguage;
import cn.jpush.android.api.JPushInterface;

import com.zalnevex.core.AbstractBaseActivity;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.reactivex.disposables.CompositeDisposable;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

/**
 * describe：页面跳转、控件点击、参数处理、加载进度条等操作抽象出来放在此类。
 */

public abstract class BaseActivity extends AbstractBaseActivity {

    /**
     * Uses getClass(), so it holds the concrete subclass's simple name, not "BaseActivity".
     */
    protected final String TAG = getClass().getSimpleName();
    protected int ALERT_RESULT = 0x00;
    /**
     * Set to this in onCreate and still null before it; the navigation, toast and dialog helpers
     * all rely on it.
     */
    public Context context = null;
    protected Intent intent = null;
    /**
     * Extras of the launching Intent; after onCreate it is never null, since a missing extras
     * bundle is replaced with an empty Bundle.
     */
    public Bundle paras = null;
    /**
     * Read only from the "USRID" extra and left null when that extra is absent.
     */
    protected String mUserId = null;
    /**
     * One reused Toast for the resource-id alertToast, so repeated calls update a single toast
     * instead of stacking new ones.
     */
    private Toast mToast;
    protected KeyBroadCastReceiver receiver;
    public ElectricPayApplication app;
    private Activity activity;
    /**
     * Holds subscriptions that subclasses add; it is cleared in onDestroy.
     */
    protected CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //始终隐藏软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        context = this;
        //取出新Intent中的传递过来的对象
        intent = getIntent();

        // getExtras returns null when the Intent carries no extras, which is handled by the null
        // checks below.
        paras = intent.getExtras();
        //UserId作为全局变量进行初始化，以方便其他操作的调用；
        try {
            if (paras != null) {
                if (paras.containsKey("USRID")) {
                    mUserId = paras.getString("USRID");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Replaces a null bundle so subclasses can read paras without checking for null.
        if (null == paras) {
            paras = new Bundle();
        }
        //注册广播
        receiver = KeyBroadCastReceiver.getInstance();
        app = (ElectricPayApplication) getApplication();
        //动态注册广播
        IntentFilter intentFilter = new IntentFilter();
        // 注册广播
        registerReceiver(receiver, intentFilter);

        // Along with activity, the next call passes three stored values (the gray mode switch, a
        // start time and a close time) to ViewUtil.startBlackWhiteMode on every create.
        activity = this;
        //sharePre 获取灰化功能状态显示
        ViewUtil.startBlackWhiteMode(this, SharePreStore.get(this.getApplicationContext(), "gray_enable"), SharePreStore.get(this.getApplicationContext(), "gray_time_start"), SharePreStore.get(this.getApplicationContext(), "gray_time_close"));

    }

    //用于系统多语言相关控制
    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is passed through MultiLanguage.setLocal before attaching, so resources
        // that this activity resolves come from the returned context.
        super.attachBaseContext(MultiLanguage.setLocal(newBase));
    }

    //换肤支持
    @Override
    public AppCompatDelegate getDelegate() {
        // Each call returns the delegate from SkinAppCompatDelegateImpl.get instead of the default
        // AppCompat one.
        return SkinAppCompatDelegateImpl.get(this, this);
    }


    //OnStop时候记录下此时的时间。
    @Override
    protected void onStop() {
        super.onStop();
        // Time in milliseconds at which the activity was last stopped.
        mBeforeTime = getCurrentTimeInLong();
        DebugUtil.e("onStorp", mBeforeTime + "");
    }



    /**
     * 获取当前时间
     */
    public static long getCurrentTimeInLong() {
        return System.currentTimeMillis();
    }
    /**
     * A boxed Long, so it stays null until the first onStop.
     */
    public Long mBeforeTime;


    @Override
    protected void onDestroy() {
        // The toast and the receiver are released before super.onDestroy; the disposables are
        // cleared after it, and clear disposes them but leaves the container usable.
        cancelToast();
        unregisterReceiver(receiver);
        super.onDestroy();
        if (compositeDisposable != null) {
            compositeDisposable.clear();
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

    public void alertToast(int value) {
        // The first call creates the toast from the application context; later calls only change
        // its text and duration.
        if (mToast == null) {
            mToast = Toast.makeText(getApplicationContext(), value, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(value);
            mToast.setDuration(Toast.LENGTH_SHORT);
        }
        mToast.show();
    }

    public void alertToast(String value) {
        // Null or empty text shows nothing; this path uses MyToast, so cancelToast does not affect
        // it.
        if (!TextUtils.isEmpty(value)) {
            MyToast.showToast(context, value);
        }
    }

    public void cancelToast() {
        if (mToast != null) {
            mToast.cancel();
        }
    }

    /**
     * Shows a network error dialog: the try_next button finishes this activity, and try_again
     * builds a fresh instance of the given task class and runs it.
     */
    protected void networkException(final Class<?> task) {
        new AlertDialog.Builder(this).setIcon(R.drawable.ic_launcher).setMessage(R.string.network_not_work)
                .setPositiveButton(R.string.try_next, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                }).setNegativeButton(R.string.try_again, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    // Needs an accessible no-argument constructor; the two instantiation
                    // exceptions caught below are only printed, and an instance that is not an
                    // AsyncTask is never run.
                    Object obj = task.newInstance();
                    if (obj instanceof AsyncTask) {
                        AsyncTask temp = (AsyncTask) obj;
                        temp.execute(new String[0]);
                    }
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }

                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        }).show();
    }

    /**
     * The short overloads all end in the four-argument goNext, with key null (so initParas uses
     * "paras") and paras null meaning no extra.
     */
    public void goNext(Class<?> next) {
        goNext(next, null, null, false);
    }

    public void goNext(Class<?> next, boolean isfinish) {
        goNext(next, null, null, isfinish);
    }

    public void goNext(Class<?> next, Object paras, boolean isfinish) {
        goNext(next, null, paras, isfinish);
    }

    /**
     * Example: goNext(Detail.class, 5, true) puts the int extra "paras"=5, starts Detail and then
     * finishes this activity.
     */
    public void goNext(Class<?> next, String key, Object paras, boolean isfinish) {
        Intent tmpIntent = new Intent(context, next);
        if (null != paras) {
            initParas(tmpIntent, key, paras);
        }
        startActivity(tmpIntent);
        // finish is called after startActivity, so the new screen is already requested before this
        // one closes.
        if (isfinish) {
            finish();
        }
    }

    public void invokeActivity(Class<?> next, int requestCode) {
        invokeActivity(next, null, null, requestCode);
    }

    /**
     * Same packing as goNext, but the result comes back to onActivityResult with requestCode; this
     * activity is never finished here.
     */
    public void invokeActivity(Class<?> next, String key, Object paras, int requestCode) {
        Intent tmpIntent = new Intent();
        tmpIntent.setClass(context, next);
        if (null != paras) {
            initParas(tmpIntent, key, paras);
        }
        startActivityForResult(tmpIntent, requestCode);
    }

    /**
     * 向Intent中添加跳转的内容
     *
     * @param intent 通过Intent
     * @param key    当发现key为空时，则自动使用paras
     * @param paras  参数
     */
    protected void initParas(Intent intent, String key, Object paras) {
        // Nothing is added for a null value, and a value of any type not matched below is also
        // dropped silently.
        if (null == paras) {
            return;
        }
        // A null key falls back to "paras", which the receiving screen must read.
        if (null == key) {
            key = "paras";
        }
        // Checked in order; a Bundle is merged with putExtras and ignores the key, and a
        // StringBuffer is sent as its String.
        if (paras instanceof Integer) {
            intent.putExtra(key, (Integer) paras);
        } else if (paras instanceof String) {
            intent.putExtra(key, (String) paras);
        } else if (paras instanceof Boolean) {
            intent.putExtra(key, (Boolean) paras);
        } else if (paras instanceof Character) {
            intent.putExtra(key, (Character) paras);
        } else if (paras instanceof Byte) {
            intent.putExtra(key, (Byte) paras);
        } else if (paras instanceof Double) {
            intent.putExtra(key, (Double) paras);
        } else if (paras instanceof Float) {
            intent.putExtra(key, (Float) paras);
        } else if (paras instanceof Long) {
            intent.putExtra(key, (Long) paras);
        } else if (paras instanceof StringBuffer) {
            intent.putExtra(key, ((StringBuffer) paras).toString());
        } else if (paras instanceof Bundle) {
            intent.putExtras((Bundle) paras);
        } else if (paras instanceof ArrayList) {
            // An empty list adds nothing; the type of the last element alone decides between an
            // Integer list and a String list.
            ArrayList tempArr = (ArrayList) paras;
            if (null == tempArr || tempArr.size() == 0) {
                return;
            }
            if (tempArr.get(tempArr.size() - 1) instanceof java.lang.Integer) {
                intent.putIntegerArrayListExtra(key, tempArr);
            } else {
                intent.putStringArrayListExtra(key, tempArr);
            }
        } else if (paras instanceof Map) {
            // Each Map entry becomes an extra under its own key, and the key argument is not used;
            // map keys must be Strings because of the cast below.
            Map tempMap = (Map) paras;
            Iterator it = tempMap.keySet().iterator();
            String tempKey = null;
            Object temp = null;
            Bundle tempBundle = new Bundle();
            while (it.hasNext()) {
                // Example: {"id"=3, "name"="a"} gives the Bundle entries int id=3 and String
                // name="a"; a value type with no branch below, such as Character, is skipped.
                tempKey = (String) it.next();
                temp = tempMap.get(tempKey);
                if (temp instanceof Integer) {
                    tempBundle.putInt(tempKey, (Integer) temp);
                }
                if (temp instanceof String) {
                    tempBundle.putString(tempKey, (String) temp);
                }
                if (temp instanceof Boolean) {
                    tempBundle.putBoolean(tempKey, (Boolean) temp);
                }
                if (temp instanceof Byte) {
                    tempBundle.putByte(tempKey, (Byte) temp);
                }
                if (temp instanceof Double) {
                    tempBundle.putDouble(tempKey, (Double) temp);
                }
                if (temp instanceof Float) {
                    tempBundle.putFloat(tempKey, (Float) temp);
                }
                if (temp instanceof Long) {
                    tempBundle.putLong(tempKey, (Long) temp);
                }
                if (temp instanceof StringBuffer) {
                    tempBundle.putString(tempKey, ((StringBuffer) temp).toString());
                }
                // Empty lists are skipped with continue; as above, the last element picks the list
                // type.
                if (temp instanceof ArrayList) {
                    ArrayList tempArr = (ArrayList) temp;
                    if (null == tempArr || tempArr.size() == 0) {
                        continue;
                    }
                    if (tempArr.get(tempArr.size() - 1) instanceof Integer) {
                        tempBundle.putIntegerArrayList(tempKey, tempArr);
                    } else {
                        tempBundle.putStringArrayList(tempKey, tempArr);
                    }
                }
            }
            // The collected Bundle is merged into the existing extras, so earlier extras with the
            // same keys are overwritten.
            intent.putExtras(tempBundle);

        }
    }

    @Override
    protected void onRestart() {
        DebugUtil.v("key", "restore " + mUserId);

        // The shared receiver's flag is cleared here, so only the first activity restarted after
        // it is set does the redirect.
        if (KeyBroadCastReceiver.getInstance().isFlag()) {
            KeyBroadCastReceiver.getInstance().setFlag(false);
            // A non-empty tempUserId goes to gesture login only when a gesture password exists and
            // the gesture check is on; with neither, no navigation happens.
            String tempUserId = SharePreStore.get(context, "tempUserId");
            if (tempUserId != null && !"".equals(tempUserId)) {
                if (CommonUtil.getGesturePwd(context, tempUserId) != null && CommonUtil.getGestureCheck(context, tempUserId)) {
                    //去手势登录
                    LoginPwdGestureActivity.setSkip(false);
                    // The gesture screen opens on top and this activity stays; the account login
                    // branch below finishes this activity.
                    goNext(LoginPwdGestureActivity.class, false);
                }
            } else {
                //去账号登录
                goNext(LoginActivity.class, true);
            }
        }
        // super.onRestart runs after the navigation decision.
        super.onRestart();
    }

    /**
     * 将Bitmap转换为Base64字符串
     */
    public String bitmaptoString(Bitmap bitmap) {
        //将Bitmap转换成字符串
        ByteArrayOutputStream bStream = new ByteArrayOutputStream();
        // PNG is lossless, so Android ignores the quality value of 100; bitmap must not be null.
        bitmap.compress(Bitmap.CompressFormat.PNG,100,bStream);
        byte[] bytes = bStream.toByteArray();
        // Base64.DEFAULT adds line breaks to the output, which the receiver of the string must
        // accept.
        return Base64.encodeToString(bytes,Base64.DEFAULT);
    }

    /**
     * 显示加载进度条对话框
     */
    public void showProgressDialog() {
        // Both progress methods only forward to the loading dialog inherited from the parent
        // class.
        showLoadingDialog();
    }

    /**
     * 隐藏加载进度条对话框
     */
    public void hideProgressDialog() {
        cancelLoadingDialog();
    }

    /**
     * Holds only the most recently built PrompfDialog; each showCustomDialog variant below
     * replaces it.
     */
    public PrompfDialog customDialogBase;

    public void showCustomDialog(BaseActivity activity, String title, String content, String sureTx, PrompfDialog.UpdateOnclickListener listener) {
        customDialogBase = null;
        // Uses the plain dialog theme and passes the app name in the place where the other
        // variants pass cancelTx.
        customDialogBase = new PrompfDialog(activity, R.style.Theme_AppCompat_Dialog, content, sureTx, title, getString(R.string.app_name));
        customDialogBase.setCanceledOnTouchOutside(false);
        customDialogBase.setCancelable(false);
        customDialogBase.setUpdateOnClickListener(listener);
        customDialogBase.getWindow().setGravity(Gravity.CENTER);
        // The dialog is still built and stored when the activity is finishing; only show is
        // skipped.
        if (!isFinishing()) {
            customDialogBase.show();
        }

    }

    /**
     * Each variant builds the dialog so that tapping outside or pressing back cannot close it,
     * with the listener as the only way to react.
     */
    public void showCustomDialog(BaseActivity activity, String title, String content, String sureTx, String cancelTx, PrompfDialog.UpdateOnclickListener listener) {
        customDialogBase = null;
        customDialogBase = new PrompfDialog(activity, R.style.Theme_AppCompat_Dialog_Custom1, content, sureTx, title, cancelTx);
        customDialogBase.setCanceledOnTouchOutside(false);
        customDialogBase.setCancelable(false);
        customDialogBase.setUpdateOnClickListener(listener);
        customDialogBase.getWindow().setGravity(Gravity.CENTER);
        if (!isFinishing()) {
            customDialogBase.show();
        }

    }

    public void showCustomDialog(BaseActivity activity, CharSequence title, String content, String sureTx, String cancelTx, PrompfDialog.UpdateOnclickListener listener) {
        customDialogBase = null;
        customDialogBase = new PrompfDialog(activity, R.style.Theme_AppCompat_Dialog_Custom1, content, sureTx, title, cancelTx);
        customDialogBase.setCanceledOnTouchOutside(false);
        customDialogBase.setCancelable(false);
        customDialogBase.setUpdateOnClickListener(listener);
        customDialogBase.getWindow().setGravity(Gravity.CENTER);
        if (!isFinishing()) {
            customDialogBase.show();
        }

    }

    public void showCustomDialog(BaseActivity activity, String title, String content, String sureTx, String cancelTx, String deniedTx, PrompfDialog.DialogOnClickListener listener) {
        customDialogBase = null;
        customDialogBase = new PrompfDialog(activity, R.style.Theme_AppCompat_Dialog_Custom1, content, sureTx, title, cancelTx, deniedTx);
        customDialogBase.setCanceledOnTouchOutside(false);
        customDialogBase.setCancelable(false);
        customDialogBase.setDialogOnClickListener(listener);
        customDialogBase.getWindow().setGravity(Gravity.CENTER);
        if (!isFinishing()) {
            customDialogBase.show();
        }

    }

    public void showCustomDialog(BaseActivity activity, String title, String content, String sureTx, String cancelTx, int resId, PrompfDialog.UpdateOnclickListener listener) {
        customDialogBase = null;
        customDialogBase = new PrompfDialog(activity, R.style.Theme_AppCompat_Dialog_Custom1, content, sureTx, title, cancelTx, resId);
        customDialogBase.setCanceledOnTouchOutside(false);
        customDialogBase.setCancelable(false);
        customDialogBase.setUpdateOnClickListener(listener);
        customDialogBase.getWindow().setGravity(Gravity.CENTER);
        if (!isFinishing()) {
            customDialogBase.show();
        }

    }

    PrompfDialogNew customDalogNew;

    /**
     * Parameters come in the order cancelTx, sureTx, but the constructor receives content, sureTx,
     * cancelTx, title, deniedTx, so callers must match this signature.
     */
    public void showCustomDialog(BaseActivity activity, String title, String content, String cancelTx, String sureTx, String deniedTx, PrompfDialogNew.UpdateOnclickListener listener) {
        customDalogNew = null;
        customDalogNew = new PrompfDialogNew(activity, R.style.Theme_AppCompat_Dialog_Custom1, content, sureTx, cancelTx, title, deniedTx);
        customDalogNew.setCanceledOnTouchOutside(false);
        customDalogNew.setCancelable(false);
        customDalogNew.setUpdateOnClickListener(listener);
        customDalogNew.getWindow().setGravity(Gravity.CENTER);
        if (!isFinishing()) {
            customDalogNew.show();
        }

    }


    //通用公共方法！  返回true为正常，各界面直接写相应的判断语句。针对后台token和session配置，全局通用。登出回到登录页面
    @Override
    public boolean success(ApiResponse apiResponse) {
        // Returns true only when the header code is "MCA00000"; every other path, including a null
        // header, returns false, and callers do their own checks only on true.
        super.success(apiResponse);
        // A non-empty MOBILETOKEN is saved before the reply code is checked, so it is stored even
        // when the reply fails.
        if (apiResponse.getHeader() != null && !TextUtils.isEmpty(apiResponse.getHeader().getMOBILETOKEN())) {
            SharePreStore.save(ElectricPayApplication.getContext(), "MOBILETOKEN", apiResponse.getHeader().getMOBILETOKEN());
        }
        // With no header there is no code or message to handle, so nothing else happens.
        if (apiResponse.getHeader() == null) {
            return false;
        }
        if ("MCA00000".equals(apiResponse.getHeader().getRepcd())) {
            return true;
        } else if ("MCA00002".equals(apiResponse.getHeader().getRepcd()) || "MCA00007".equals(apiResponse.getHeader().getRepcd())) {
            // For these two codes the push alias is removed, and the stored user and session ids
            // are blanked, which sends the next flagged onRestart to account login.
            SharePreStore.clear("JPush_Alias");
            JPushInterface.deleteAlias(context, 100);
            SharePreStore.save(context, "tempUserId", "");
            SharePreStore.save(context, "tempSessionId", "");
            // ActivityList.removeAllOutThis is called with Main2Activity, then a
            // LoginCallbackEvent(false) is posted before the login screen starts.
            ActivityList.removeAllOutThis(Main2Activity.class);
            EleBusUtils.getInstance().post(new EleEvent.LoginCallbackEvent(false));
            Intent loginIntent = new Intent(context, LoginActivity.class);
            context.startActivity(loginIntent);
            // Only "MCA00007" shows the server message, using a plain Toast rather than
            // alertToast.
            if ("MCA00007".equals(apiResponse.getHeader().getRepcd())) {
                Toast.makeText(context, apiResponse.getHeader().getRepmsg(), Toast.LENGTH_SHORT).show();
            }
        } else {
            // Any other code shows the server message, and an empty message shows nothing.
            alertToast(apiResponse.getHeader().getRepmsg());
        }
        return false;
    }

    public void showCustomDialog(String strTypt, BaseActivity activity, String title, String content, String sureTx, String cancelTx, PrompfDialog.PhoneOnClickListener listener) {
        customDialogBase = null;
        // strTypt goes to the constructor as its second argument and the phone listener handles
        // the clicks; the dialog is kept in customDialogBase like the other variants.
        customDialogBase = new PrompfDialog(activity, strTypt, R.style.Theme_AppCompat_Dialog, content, sureTx, title, cancelTx);
        customDialogBase.setCanceledOnTouchOutside(false);
        customDialogBase.setCancelable(false);
        customDialogBase.setPhoneOnclickListener(listener);
        customDialogBase.getWindow().setGravity(Gravity.CENTER);
        if (!isFinishing()) {
            customDialogBase.show();
        }

    }
}
