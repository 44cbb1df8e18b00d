/*
 * Shows a keyboard as a translucent dialog pinned to the bottom of the screen. A thin auxiliary
 * strip (CKeyBoardTopLayer) sits above the main key surface (CKeyBoardView), both stacked in a
 * vertical LinearLayout inside a full-screen RelativeLayout. onInitialize should run before the
 * first show: it configures a CKbdJniLib, records softkbdType and outsideClose, and passes the
 * settings to both views. onCreate then sizes the surfaces from the screen width. show and dismiss
 * slide the keyboard in and out.
 */
package cn.zalreria.iprotect.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.zalreria.iprotect.plugin.CEditTextAttrSet;
import cn.zalreria.iprotect.plugin.CKbdJniLib;
import cn.zalreria.iprotect.service.CKeyBoardFinishCallBack;

/**
 * 通用键盘窗口类
 */
public class CKeyBoardSet extends Dialog {
    /**
     * context is used to build every child view and to read the window service; activity is the
     * Activity found by unwrapping it, or null.
     */
    private Context context;
    private Activity activity;

    private RelativeLayout rootLayout;
    private LinearLayout realLayout;

    private CKbdJniLib cKbdJniLib;
    private CKeyBoardView cKeyBoardView;
    private CKeyBoardTopLayer cKeyBoardTopLayer;
    private CEditTextView cEditTextView;

    /**
     * Pixel sizes filled in by initKeyBoardParams during onCreate and read by the layout methods
     * that follow it.
     */
    private int cKeyBoardWidth, cKeyBoardBaseHeight, cKeyBoardAuxiHeight;
    private int cKeyBoardRegion; // 定义点击键盘以外区域的y轴最小值（即小于此值即为键盘以外区域）
    private boolean outsideClose; // 点击键盘以外区域是否关闭键盘
    /**
     * Copied in onInitialize and read when onCreate computes the height; if onInitialize has not
     * run by then, it is still 0 and the 4:3 branch is taken.
     */
    private short softkbdType;

    private Animation showAnimation;
    private Animation hideAnimation;

    /**
     * 初始化参数
     */
    public CKbdJniLib onInitialize(CEditTextView editTextView,
                                   CEditTextAttrSet cEditTextAttrSet, CKeyBoardFinishCallBack backListener) {
        // A new library object is made on every call, named after the attribute set; the two child
        // views build their own CKbdJniLib objects under the same name in their onInitialize.
        cKbdJniLib = new CKbdJniLib(cEditTextAttrSet.name);

        cKbdJniLib.setKbdType(cEditTextAttrSet.softkbdType);
        cKbdJniLib.setKbdStyle(cEditTextAttrSet.softkbdStype);
        cKbdJniLib.setAccepts(cEditTextAttrSet.accepts);
        cKbdJniLib.setMaxLength(cEditTextAttrSet.maxLength);
        cKbdJniLib.setMinLength(cEditTextAttrSet.minLength);
        cKbdJniLib.setKbdRandom(cEditTextAttrSet.kbdRandom);
        cKbdJniLib.setContentType(cEditTextAttrSet.contentType);

        // 模式2传给JNI库时改为关闭弹出模式并使用模式0
        if (cEditTextAttrSet.softkbdMode == 2) {
            cKbdJniLib.setPopMode(false);
            cKbdJniLib.setKbdMode((short) 0);
        } else {
            cKbdJniLib.setKbdMode(cEditTextAttrSet.softkbdMode);
        }
        cKbdJniLib.setSwitchMode(cEditTextAttrSet.switchMode);
        cKbdJniLib.setKbdVibrator(cEditTextAttrSet.kbdVibrator);

        // Read by onTouchEvent to decide whether touches above the keyboard close it.
        outsideClose = cEditTextAttrSet.outsideClose;

        cEditTextView = editTextView;
        softkbdType = cEditTextAttrSet.softkbdType;

        // Passes the edit view and finish callback down so the key surface can refresh the edit
        // view and run the finish flow.
        cKeyBoardView.onInitialize(editTextView, cEditTextAttrSet, backListener);
        cKeyBoardTopLayer.onInitialize(cEditTextAttrSet);

        return cKbdJniLib;
    }

    /**
     * These shorter overloads pass null for whatever is not given; with a null edit view, the back
     * key falls through to the Dialog's handling.
     */
    public CKbdJniLib onInitialize(CEditTextAttrSet cEditTextAttrSet,
                                   CKeyBoardFinishCallBack backListener) {
        return onInitialize(null, cEditTextAttrSet, backListener);
    }

    public CKbdJniLib onInitialize(CEditTextView editTextView,
                                   CEditTextAttrSet cEditTextAttrSet) {
        return onInitialize(editTextView, cEditTextAttrSet, null);
    }

    public CKbdJniLib onInitialize(CEditTextAttrSet cEditTextAttrSet) {
        return onInitialize(null, cEditTextAttrSet, null);
    }

    /**
     * 创建键盘窗口
     */
    public CKeyBoardSet(Context context, int theme) {
        // Every constructor uses the platform translucent theme, so the screen behind stays
        // visible above the keyboard.
        super(context, android.R.style.Theme_Translucent);
        this.context = context;
        // This is null when the context does not wrap an Activity; initKeyBoardParams then reads
        // the window service from the context itself.
        activity = getActivity(context);
        onConstruction();
    }

    public CKeyBoardSet(Context context, boolean cancelAble, DialogInterface.OnCancelListener cancelListener) {
        super(context, android.R.style.Theme_Translucent);
        this.context = context;
        activity = getActivity(context);
        onConstruction();
    }

    public CKeyBoardSet(Context context) {
        super(context, android.R.style.Theme_Translucent);
        this.context = context;
        activity = getActivity(context);
        onConstruction();
    }

    /**
     * Creates the animations and child views at construction, so onInitialize can reach
     * cKeyBoardView and cKeyBoardTopLayer before onCreate runs.
     */
    private void onConstruction() {
        // 定义键盘弹出时动画
        showAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF,
                0.0f);
        // 定义键盘隐藏时动画
        hideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                1.0f);
        // The overridden dismiss only starts this animation, so the real Dialog dismissal happens
        // here once the slide-out ends. It must call super.dismiss, because calling dismiss would
        // restart the animation instead.
        hideAnimation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                CKeyBoardSet.super.dismiss();
            }
        });
        // Both slides take 100 ms; the show slide starts one full keyboard height below its final
        // spot, and the hide slide moves the same distance down.
        showAnimation.setDuration(100);
        hideAnimation.setDuration(100);

        rootLayout = new RelativeLayout(context);
        realLayout = new LinearLayout(context);
        cKeyBoardView = new CKeyBoardView(context);
        cKeyBoardTopLayer = new CKeyBoardTopLayer(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The title feature has to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        initCKeyBoardLayout();

        setContentView(rootLayout);

        // Touches outside are not auto-cancelled by the Dialog; onTouchEvent decides what they do.
        setCanceledOnTouchOutside(false);
    }

    private void initCKeyBoardLayout() {
        // Sizes must be computed first, because the layout methods read the heights. The auxiliary
        // strip is added before the base surface so it sits above it in the vertical layout.
        initKeyBoardParams();
        initCKeyBoardRootLayout();
        initCKeyBoardAuxiLayout();
        initCKeyBoardBaseLayout();
    }

    /**
     * 初始化窗口参数
     */
    private void initKeyBoardParams() {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);

        // The keyboard always spans the full screen width; both heights are derived from it.
        cKeyBoardWidth = dm.widthPixels;

        // Example with a width of 1080: type 3 gives 1080*5/8 = 675. Any other type gives 675*6/5
        // = 810. intValue drops any fraction.
        if (softkbdType == 3) {
            // 银行键盘宽高比为 8:5
            cKeyBoardBaseHeight = (Float.valueOf(cKeyBoardWidth * 5 / 8f))
                    .intValue();
        } else {
            // 其他键盘宽高比为 4:3
            cKeyBoardBaseHeight = (Float.valueOf(cKeyBoardWidth * 5 / 8f * 6 / 5))
                    .intValue();
        }

        // 将辅助层选定高度设为基本键盘高度的1/24
        cKeyBoardAuxiHeight = cKeyBoardBaseHeight / 24;
        // 点击键盘以外区域的y轴最小值
        cKeyBoardRegion = dm.heightPixels - cKeyBoardBaseHeight;
    }

    /**
     * 初始化键盘根Layout
     */
    private void initCKeyBoardRootLayout() {
        RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        // The full-screen root holds the keyboard; realLayout below is pinned to the root's bottom
        // edge.
        rootParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rootLayout.setLayoutParams(rootParams);

        rootLayout.setVisibility(View.INVISIBLE); // 暂时不显示（配合动画效果）

        LinearLayout.LayoutParams realParams = new LinearLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        realLayout.setLayoutParams(realParams);
        realLayout.setOrientation(LinearLayout.VERTICAL);

        RelativeLayout.LayoutParams realLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        realLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rootLayout.addView(realLayout, realLayoutParams);
    }

    /**
     * 初始化键盘基本层Layout
     */
    private void initCKeyBoardBaseLayout() {
        LinearLayout.LayoutParams baseParams = new LinearLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, cKeyBoardBaseHeight);
        realLayout.addView(cKeyBoardView, baseParams);
    }

    /**
     * 初始化键盘辅助层Layout
     */
    private void initCKeyBoardAuxiLayout() {
        LinearLayout.LayoutParams auxiParams = new LinearLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, cKeyBoardAuxiHeight);
        realLayout.addView(cKeyBoardTopLayer, auxiParams);
    }

    /**
     * 获取键盘名称
     */
    public String getCKeyBoardName() {
        // Null until onInitialize has created the library.
        return cKbdJniLib != null ? cKbdJniLib.kbd_name : null;
    }

    /**
     * 通过context得到Activity对象
     */
    private Activity getActivity(Context context) {
        // Follows getBaseContext through wrapper layers until it reaches an Activity or a context
        // that wraps nothing.
        while (!(context instanceof Activity)
                && (context instanceof ContextWrapper)) {
            context = ((ContextWrapper) context).getBaseContext();
        }

        if (context instanceof Activity) {
            return (Activity) context;
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 不允许点击键盘以外区域关闭键盘
        if (!outsideClose) {
            return super.onTouchEvent(event);
        }

        // 点击键盘区域直接忽略；当触屏的实际位置大于键盘区域的y轴最小值时，表示点击了键盘区域
        if (event.getY() > cKeyBoardRegion) {
            return super.onTouchEvent(event);
        }
        // 点击键盘以外区域
        // context 是 Activity 时，直接分发事件给 Activity
        if (context instanceof Activity) {
            return activity.dispatchTouchEvent(event);
        } else if (context instanceof ContextWrapper) {
            // 否则直接关闭键盘
            dismiss();
            return super.onTouchEvent(event);
        } else {
            return activity.dispatchTouchEvent(event);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 返回键的事件
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // When an edit view is bound, the back key asks it to hide the keyboard and returns
            // false. Otherwise the Dialog handles the key.
            if (cEditTextView != null) {
                cEditTextView.hideCKeyBoardView();
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void show() {
        // The window must be shown before the layout can animate. The layout was left INVISIBLE,
        // so it only appears together with the slide-in.
        super.show();

        // 动画显示键盘
        rootLayout.startAnimation(showAnimation);
        rootLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismiss() {
        // Only starts the slide-out; the listener set in onConstruction closes the window when it
        // ends.
        rootLayout.startAnimation(hideAnimation);
    }
}
