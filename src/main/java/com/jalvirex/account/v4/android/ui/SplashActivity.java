/*
 * Shows the launch screen while the shared web views from WebViewManager are attached and the
 * opening page is preloaded, then after a fixed delay hands over to OpenMainActivity. Setup in
 * onCreate attaches the web views and either schedules the hand-over at once or, when H5 upgrade
 * is supported and unpacking has not finished, leaves it to the broadcast receiver that reacts to
 * the unzip-complete action. Both paths post the same delayed message to mHandler, whose handler
 * calls startMainActivity. Back press and onDestroy withdraw that message so no hand-over runs
 * after the screen closes.
 */
package com.jalvirex.account.v4.android.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.jalvirex.framework.JalvirexInitializer;
import com.android.jalvirex.framework.WebViewManager;
import com.android.thinkive.framework.storage.MemoryStorage;
import com.android.jalvirex.framework.util.PreferencesUtil;
import com.android.jalvirex.framework.view.MyWebView;
import com.jalvirex.account.v4.android.common.OpenWebViewClient;
import com.jalvirex.fxc.open.base.common.BaseConstant;
import com.jalvirex.fxc.open.base.tools.MyLogger;
import com.jalvirex.fxc.open.base.widget.htextview.HTextView;
import com.jalvirex.fxc.open.base.widget.htextview.HTextViewType;
import com.jalvirex.mobile.account.R;

import java.util.List;

public class SplashActivity extends Activity {

    /**
     * Holds the shared web views while the splash is shown; it is emptied before this activity
     * finishes.
     */
    private FrameLayout mContainer;

    private ImageView   logo;
    private HTextView   version;

    /**
     * 2567 ms in total; the first term equals the 1550 ms duration of the bounce animation in
     * initBounceAnim.
     */
    private static final int LAUNCHER_TIME = 1550 + 1017; // 启动时页面停留的时间
    /**
     * Message code for the delayed hand-over; handleMessage acts on no other code.
     */
    private static final int LAUNCHER_FLAG = 0x1000;
    /**
     * Preference key read by isFirstLauncher.
     */
    public static final String IS_FIRST_LAUNCHER = "is_first_launcher";

    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == LAUNCHER_FLAG) {
                startMainActivity();
            }
        }
    };

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // As in webViewPrepare, the preload starts before the delay is posted, so the page
            // loads during the splash time.
            if (intent.getAction().equals("com.jalvirex.android.h5.unzip.complete")) {
                WebViewManager.getInstance().preLoad(OpenWebFragment.url, BaseConstant.OPEN_MODEL_NAME, true);
                mHandler.sendEmptyMessageDelayed(LAUNCHER_FLAG, LAUNCHER_TIME);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fxc_kh_activity_splash);
        // Stores "1" under the key "isApp" in memory storage before the web views are set up.
        new MemoryStorage().saveData("isApp","1");
        initView();
        webViewPrepare();
    }

    private void initView() {
        mContainer = (FrameLayout) findViewById(R.id.fv_webview_container);
        logo = (ImageView) findViewById(R.id.fxc_kh_launcher_logo);
        version = (HTextView) findViewById(R.id.fxc_kh_launcher_version);
    }

    private void webViewPrepare() {
        List<MyWebView> fixedWebViewList = WebViewManager.getInstance().getFixedWebViewList();
        for (MyWebView webView : fixedWebViewList) {
            mContainer.addView(webView);
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.jalvirex.android.h5.unzip.complete");
        // Registered before the unzip state is checked, so a completion broadcast sent after this
        // point still triggers the preload; it stays registered until onDestroy.
        registerReceiver(mReceiver, filter);
        if (WebViewManager.getInstance().isSupportH5Upgrade()) {
            WebViewManager.unZipState unZipState = WebViewManager.getInstance().getH5UnZipState();
            // Any other state schedules nothing here, and the hand-over then waits for the
            // unzip-complete broadcast.
            if (unZipState == WebViewManager.unZipState.STATUS_FINISHED) {
                WebViewManager.getInstance().preLoad(OpenWebFragment.url,
                        BaseConstant.OPEN_MODEL_NAME, true);
                mHandler.sendEmptyMessageDelayed(LAUNCHER_FLAG, LAUNCHER_TIME);
            }
            MyLogger.e("unZipState = " + unZipState.ordinal());
        } else {
            // Without H5 upgrade support the page is preloaded at once, with an OpenWebViewClient
            // bound to this activity.
            WebViewManager.getInstance().preLoad(OpenWebFragment.url, BaseConstant.OPEN_MODEL_NAME, true,new OpenWebViewClient(this));
            mHandler.sendEmptyMessageDelayed(LAUNCHER_FLAG, LAUNCHER_TIME);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed finishes the activity, so the pending hand-over is withdrawn here to
        // keep OpenMainActivity from starting afterwards, before the framework exits.
        if(mHandler.hasMessages(LAUNCHER_FLAG)){
            mHandler.removeMessages(LAUNCHER_FLAG);
        }
        JalvirexInitializer.getInstance().exit();
    }

    private void startMainActivity() {
        Intent intent = new Intent(this, OpenMainActivity.class);
        startActivity(intent);
        // A view can have only one parent, so the shared web views are detached here before they
        // are added to another container; removing index 0 until none remain clears them all.
        while (mContainer.getChildCount() > 0) {
            mContainer.removeViewAt(0);
        }
        this.finish();
        // Called right after finish so the slide animations replace the default transition.
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    private void initBounceAnim() {
        // Passing true shares the set's interpolator, so the bounce set below applies alike to the
        // fade, the 188-pixel drop from above and the scale from zero.
        AnimationSet animationSet = new AnimationSet(true);
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, -188, 0);
        Animation fadeAnimation = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
        ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1, 0, 1);
        fadeAnimation.setFillAfter(true);
        animationSet.addAnimation(fadeAnimation);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(scaleAnimation);
        // The set starts 100 ms after startAnimation and runs 1550 ms, so it ends near 1650 ms,
        // before the 2567 ms hand-over.
        animationSet.setStartOffset(100L);
        animationSet.setDuration(1550L);
        animationSet.setInterpolator(this, android.R.anim.bounce_interpolator);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                version.setTextColor(Color.parseColor("#2F7BCC"));
                version.setBackgroundColor(Color.parseColor("#f2f2f2"));
                version.setAnimateType(HTextViewType.LINE);
                // The version text starts animating 188 ms after the logo settles, about 1838 ms
                // after the set starts.
                version.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        version.animateText("示例手机开户V4.0");
                    }
                }, 188);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });// 添加动画监听
        logo.startAnimation(animationSet);
        logo.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in webViewPrepare; removing the message also stops a
        // hand-over after destruction.
        unregisterReceiver(mReceiver);
        mHandler.removeMessages(LAUNCHER_FLAG);
    }

    public static boolean isFirstLauncher(Context context) {
        // Returns true when the key has never been stored.
        return PreferencesUtil.getBoolean(context, IS_FIRST_LAUNCHER, true);
    }

    // 通过反射读取系统状态栏高度，失败时返回默认值 38
    private int getStatusBarHeight() {
        int statusBarHeight = 38;
        try {
            Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");
            Object dimenInstance = dimenClass.newInstance();
            // The internal field holds an int resource id; it is read reflectively, turned to text
            // and parsed back to an int before being resolved to pixels.
            int resourceId = Integer.parseInt(dimenClass.getField("status_bar_height").get(dimenInstance).toString());
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            MyLogger.d("x = " + resourceId + " sbar = " + statusBarHeight);
            return statusBarHeight;
        } catch (Exception e) {
            e.printStackTrace();
            return statusBarHeight;
        }
    }

    /**
     * Returns the default display's height in pixels, taken from its current metrics.
     */
    private int getDeviceHeight() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int widthPixels = metrics.widthPixels;
        int heightPixels = metrics.heightPixels;
        float density = metrics.density;
        int densityDpi = metrics.densityDpi;
        MyLogger.d("getDeviceHeight = " + heightPixels);
        return heightPixels;
    }

}
