/*
 * Runs a custom on-screen keyboard as a bound service, built as a full-width keyboard panel at the
 * bottom of the screen plus a centered strip that holds a thin top layer. onCreate picks a display
 * mode, builds both views and hides them. Callers bind through CKeyBoardBuild and then call a
 * showCKeyBoardView overload, which first registers the target field or keyboard name and then
 * shows. In window mode both views are added to the WindowManager once and only toggled visible or
 * invisible. In toast mode they are wrapped in BottomExToast objects that are created at
 * registration and dropped again on hide.
 */
package cn.zalreria.iprotect.service;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.zalreria.iprotect.plugin.CEditTextAttrSet;
import cn.zalreria.iprotect.plugin.CKbdJniLib;
import cn.zalreria.iprotect.view.BottomExToast;
import cn.zalreria.iprotect.view.CEditTextView;
import cn.zalreria.iprotect.view.CKeyBoardTopLayer;
import cn.zalreria.iprotect.view.CKeyBoardView;

public class CKeyBoardService extends Service {
    /**
     * Binder handed out by onBind, so a bound client can reach this same service instance
     * directly.
     */
    public class CKeyBoardBuild extends Binder {
        public CKeyBoardService getCKeyBoardService() {
            return CKeyBoardService.this;
        }
    }

    private static final String TAG = "CKeyBoardService";
    /**
     * The delayed show posted below waits 60 ms, not this value.
     */
    public static final int delayTime = 120;
    private BottomExToast bottomExToast;
    private CEditTextView cEditTextView;
    private int cFunHeight;
    private RelativeLayout cKeyBoardFun;
    private int cKeyBoardHeight;
    private CKeyBoardTopLayer cKeyBoardTopLayer;
    private CKeyBoardView cKeyBoardView;
    private int cKeyBoardWidth;
    private BottomExToast centerExToast;
    private View gapView;
    private int gapHeight = 0;
    private String cKeyBoardName = null;
    /**
     * Set for two specific device manufacturers; together with isLowVersion it picks the mode,
     * where window mode is isLowVersion || !exToastFlag.
     */
    private boolean exToastFlag = false;
    /**
     * Changed to TYPE_PHONE before KitKat; used only for the keyboard body window, while the head
     * window always uses TYPE_TOAST.
     */
    private int layoutParamsType = WindowManager.LayoutParams.TYPE_TOAST;
    private boolean isLowVersion = false;
    /**
     * Runs its messages on the thread that creates the service, so the delayed show touches the
     * views on that thread.
     */
    private Handler showHandler = new ShowHandler();
    private int statusBarHeight;
    private WindowManager windowManager;
    private WindowManager.LayoutParams wmLayoutParams;

    // Shows the keyboard once the delayed message arrives.
    class ShowHandler extends Handler {
        ShowHandler() {
        }

        @Override
        public void handleMessage(Message message) {
            CKeyBoardService.this.showCKeyBoardView();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new CKeyBoardBuild();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initFloatType();
        createCKeyBoardView();
    }

    @Override
    public void onDestroy() {
        // Pending delayed shows are dropped first so none can fire after the views below are
        // removed.
        this.showHandler.removeCallbacksAndMessages(null);
        destroyCKeyBoardView();
        super.onDestroy();
    }

    private void initFloatType() {
        // Toast mode is never used on these versions because isLowVersion forces window mode.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            this.layoutParamsType = WindowManager.LayoutParams.TYPE_PHONE;
            this.isLowVersion = true;
        }
        if ("Xiaomi".equalsIgnoreCase(Build.MANUFACTURER)) {
            this.exToastFlag = true;
        } else if ("MEIZU".equalsIgnoreCase(Build.MANUFACTURER)) {
            this.exToastFlag = true;
        } else {
            this.exToastFlag = false;
        }
    }

    private void createCKeyBoardView() {
        // Order matters: initKeyBoardView fills the window manager and the sizes that the body and
        // head layouts read.
        initKeyBoardView();
        initKeyBoardBody();
        initKeyBoardHead();
        // Starts hidden, and the hide also clears any registration state.
        hideCKeyBoardView();
    }

    private void destroyCKeyBoardView() {
        // Only window mode added views to the WindowManager, so only it removes them; toast mode
        // just drops the toast references.
        if (this.isLowVersion || !this.exToastFlag) {
            if (this.cKeyBoardFun != null) {
                this.windowManager.removeView(this.cKeyBoardFun);
                this.cKeyBoardFun = null;
            }
            if (this.cKeyBoardView != null) {
                this.windowManager.removeView(this.cKeyBoardView);
                this.cKeyBoardView = null;
                return;
            }
            return;
        }
        this.bottomExToast = null;
        this.centerExToast = null;
    }

    private void showCKeyBoardView() {
        // The gap is sized once, on the first show, to half the status bar height, for example 60
        // px gives 30 px. With a status bar of 0 or 1 px the result is 0, so it is recomputed on
        // each show.
        if (this.gapHeight == 0) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.gapView.getLayoutParams();
            this.gapHeight = this.statusBarHeight / 2;
            layoutParams.height = this.gapHeight;
            this.gapView.setLayoutParams(layoutParams);
        }
        if (this.isLowVersion || !this.exToastFlag) {
            this.cKeyBoardView.setVisibility(View.VISIBLE);
            this.cKeyBoardFun.setVisibility(View.VISIBLE);
            return;
        }
        // The toasts exist only after a register step has run in toast mode, so a show must follow
        // registration.
        this.bottomExToast.show();
        this.centerExToast.show();
    }

    /**
     * Registers the field, stores the status bar height, then shows at once on the calling thread.
     */
    public boolean showCKeyBoardView(CEditTextView cEditTextView, int statusBarHeight, CKeyBoardFinishCallBack cKeyBoardFinishCallBack) {
        registerCEditTextView(cEditTextView, cKeyBoardFinishCallBack);
        this.statusBarHeight = statusBarHeight;
        showCKeyBoardView();
        return true;
    }

    public boolean showCKeyBoardView(String cKeyBoardName, int statusBarHeight,
                                     CKeyBoardUpdateCallBack cKeyBoardUpdateCallBack, CKeyBoardFinishCallBack cKeyBoardFinishCallBack) {
        registerCKeyBoardName(cKeyBoardName, cKeyBoardUpdateCallBack, cKeyBoardFinishCallBack);
        this.statusBarHeight = statusBarHeight;
        // Shows 60 ms later through ShowHandler instead of immediately; the message code itself is
        // not read by the handler.
        this.showHandler.sendEmptyMessageDelayed(10000, 60L);
        return true;
    }

    /**
     * Any exception is swallowed, so hiding never throws. The unregister step clears cKeyBoardName
     * before the return, so the returned value is null unless an exception skipped that step.
     */
    public String hideCKeyBoardView() {
        try {
            if (this.isLowVersion || !this.exToastFlag) {
                this.cKeyBoardView.setVisibility(View.INVISIBLE);
                this.cKeyBoardFun.setVisibility(View.INVISIBLE);
                // Clearing the registration means the next show registers again, even for the same
                // field or name.
                unregisterCEditTextView();
            } else {
                if (this.bottomExToast != null) {
                    this.bottomExToast.hide();
                }
                if (this.centerExToast != null) {
                    this.centerExToast.hide();
                }
                unregisterCKeyBoardName();
            }
        } catch (Exception e) {
        }
        return this.cKeyBoardName;
    }

    /**
     * Reports true only when both the field and the keyboard carry the same non-empty name and the
     * mode's visible object is showing.
     */
    public boolean isShowCKeyBoardView(CEditTextView cEditTextView) {
        if (cEditTextView == null || this.cKeyBoardView == null) {
            return false;
        }
        String backCEditTextName = this.cKeyBoardView.getCKeyBoardName();
        if (backCEditTextName == null || backCEditTextName.length() == 0) {
            return false;
        }
        String name = cEditTextView.getCEditTextName();
        if (name == null || name.length() == 0 || !name.equals(backCEditTextName)) {
            return false;
        }
        return (this.isLowVersion || !this.exToastFlag) ? this.cKeyBoardView.isShown() : this.bottomExToast.isShown();
    }

    private void registerCKeyBoardName(
            String cKeyBoardName,
            CKeyBoardUpdateCallBack cKeyBoardUpdateCallBack,
            CKeyBoardFinishCallBack cKeyBoardFinishCallBack) {
        // A null name or the name already registered is ignored; after a hide the stored name is
        // null, so the same name registers again.
        if (cKeyBoardName == null || (this.cKeyBoardName != null && this.cKeyBoardName.equals(cKeyBoardName))) {
            return;
        }
        this.cKeyBoardName = cKeyBoardName;
        CEditTextAttrSet cEditTextAttrSet = new CEditTextAttrSet();
        cEditTextAttrSet.name = cKeyBoardName;
        this.cKeyBoardView.onInitialize(null, cEditTextAttrSet, cKeyBoardFinishCallBack);
        this.cKeyBoardView.registerCKeyBoardName(null, cKeyBoardUpdateCallBack, cKeyBoardFinishCallBack);
        registerExToast();
    }

    private void registerCEditTextView(CEditTextView cEditTextView, CKeyBoardFinishCallBack cKeyBoardFinishCallBack) {
        // Compared by reference, so only a different field object re-initializes the keyboard.
        if (this.cEditTextView != cEditTextView) {
            this.cEditTextView = cEditTextView;
            CEditTextAttrSet cEditTextAttrSet = new CEditTextAttrSet();
            cEditTextAttrSet.name = cEditTextView.getCEditTextName();
            this.cKeyBoardView.onInitialize(cEditTextAttrSet);
            this.cKeyBoardView.registerCEditTextView(cEditTextView, cKeyBoardFinishCallBack);
            registerExToast();
        }
    }

    private void registerExToast() {
        // In window mode no toasts are needed because the views already live in the WindowManager.
        if (!this.isLowVersion && this.exToastFlag) {
            this.bottomExToast = new BottomExToast(getApplicationContext());
            this.bottomExToast.setGravity(Gravity.BOTTOM);
            // The bottom toast gets the keyboard height and the center toast the strip height,
            // both taken from initKeyBoardView.
            this.bottomExToast.setHeight(this.cKeyBoardHeight);
            this.bottomExToast.setView(this.cKeyBoardView);
            this.centerExToast = new BottomExToast(getApplicationContext());
            this.centerExToast.setDuration(Toast.LENGTH_SHORT);
            this.centerExToast.setGravity(Gravity.CENTER);
            this.centerExToast.setHeight(this.cFunHeight);
            this.centerExToast.setView(this.cKeyBoardFun);
        }
    }

    private void unregisterCEditTextView() {
        this.cEditTextView = null;
        this.cKeyBoardName = null;
        this.bottomExToast = null;
        this.centerExToast = null;
    }

    private void unregisterCKeyBoardName() {
        this.cEditTextView = null;
        this.cKeyBoardName = null;
        this.bottomExToast = null;
        this.centerExToast = null;
    }

    /**
     * Both overloads end input simply by hiding the keyboard.
     */
    public void onFinishInput(CEditTextView cEditTextView) {
        cEditTextView.getCEditTextName();
        hideCKeyBoardView();
    }

    public void onFinishInput(String str) {
        hideCKeyBoardView();
    }

    private void initKeyBoardBody() {
        this.wmLayoutParams = new WindowManager.LayoutParams();
        this.wmLayoutParams.type = this.layoutParamsType;
        this.wmLayoutParams.format = PixelFormat.RGB_888;
        // FLAG_SECURE keeps the keyboard window out of screenshots and non-secure displays;
        // FLAG_NOT_FOCUSABLE leaves input focus with the app's own window.
        this.wmLayoutParams.flags = WindowManager.LayoutParams.FLAG_SECURE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        this.wmLayoutParams.gravity = Gravity.BOTTOM;
        this.wmLayoutParams.x = 0;
        this.wmLayoutParams.y = 0;
        this.wmLayoutParams.width = this.cKeyBoardWidth;
        this.wmLayoutParams.height = this.cKeyBoardHeight;
        this.cKeyBoardView = new CKeyBoardView(getApplication());
        // The view is always built, but it is attached to the WindowManager only in window mode;
        // toast mode attaches it later through the toast.
        if (this.isLowVersion || !this.exToastFlag) {
            this.windowManager.addView(this.cKeyBoardView, this.wmLayoutParams);
        }
    }

    private void initKeyBoardHead() {
        WindowManager.LayoutParams buildLayoutParamsFun = new WindowManager.LayoutParams();
        buildLayoutParamsFun.type = WindowManager.LayoutParams.TYPE_TOAST;
        buildLayoutParamsFun.format = PixelFormat.RGB_888;
        // FLAG_NOT_TOUCHABLE lets touches on this centered strip pass through to the windows below
        // it.
        buildLayoutParamsFun.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        buildLayoutParamsFun.gravity = Gravity.CENTER;
        buildLayoutParamsFun.x = 0;
        buildLayoutParamsFun.y = 0;
        buildLayoutParamsFun.width = this.cKeyBoardWidth;
        buildLayoutParamsFun.height = this.cFunHeight;
        this.cKeyBoardFun = new RelativeLayout(getApplication());
        this.gapView = new View(getApplication());
        // Alpha 1 of 255 makes the strip's background almost fully transparent.
        this.cKeyBoardFun.setBackgroundColor(Color.argb(1, 1, 0, 0));
        // Starts 1 px high and is resized to half the status bar height on the first show.
        android.widget.RelativeLayout.LayoutParams gapViewParams = new android.widget.RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 1);
        gapViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // Id 1 is the anchor for the ABOVE rule on the top layer's container.
        this.gapView.setId(1);
        this.cKeyBoardFun.addView(this.gapView, gapViewParams);
        this.cKeyBoardTopLayer = new CKeyBoardTopLayer(getApplication());
        // The top layer is 1/24 of the keyboard height, for example 810 / 24 = 33 px in integer
        // division.
        android.widget.RelativeLayout.LayoutParams topParams = new android.widget.RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, this.cKeyBoardHeight / 24);
        topParams.addRule(RelativeLayout.ABOVE, 1);
        FrameLayout frameLayout = new FrameLayout(getApplication());
        this.cKeyBoardFun.addView(frameLayout, topParams);
        FrameLayout.LayoutParams topTopParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        this.cKeyBoardTopLayer.bringToFront();
        frameLayout.addView(this.cKeyBoardTopLayer, topTopParams);
        this.cKeyBoardTopLayer.bringToFront();
        if (this.isLowVersion || !this.exToastFlag) {
            this.windowManager.addView(this.cKeyBoardFun, buildLayoutParamsFun);
        }
    }

    private void initKeyBoardView() {
        Application application = getApplication();
        this.windowManager = (WindowManager) application.getSystemService(WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        this.cKeyBoardWidth = displayMetrics.widthPixels;
        // Height is width * 0.625 * 6 / 5, that is 0.75 of the width; a 1080 px wide screen gives
        // 810 px.
        this.cKeyBoardHeight = Float.valueOf(this.cKeyBoardWidth * 0.625F * 6.0F / 5.0F).intValue();
        // The centered strip takes what remains after twice the keyboard height, for example 1920
        // - 2 * 810 = 300 px; on short screens this can be zero or negative.
        this.cFunHeight = displayMetrics.heightPixels - (this.cKeyBoardHeight * 2);
    }

    public CKbdJniLib onInitialize(CEditTextAttrSet cEditTextAttrSet) {
        return null;
    }
}
