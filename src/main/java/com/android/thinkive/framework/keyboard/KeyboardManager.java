/*
 * Process-wide holder for the one custom-keyboard PopupWindow. isShowing lets a back-key handler
 * check whether a keyboard is up, and dismiss closes it.
 */
package com.android.thinkive.framework.keyboard;

import android.widget.PopupWindow;

/**
 * 自绘键盘管理：记录当前弹出的键盘窗口，返回键时先收起键盘
 */
public class KeyboardManager {
    private static KeyboardManager sInstance;
    /**
     * Only the last window passed in is tracked; setting a new one drops the old reference without
     * dismissing it.
     */
    private PopupWindow mKeyboardWindow;

    public static synchronized KeyboardManager getInstance() {
        if (sInstance == null) {
            sInstance = new KeyboardManager();
        }
        return sInstance;
    }

    public void setKeyboardWindow(PopupWindow window) {
        mKeyboardWindow = window;
    }

    public boolean isShowing() {
        return mKeyboardWindow != null && mKeyboardWindow.isShowing();
    }

    public void dismiss() {
        if (isShowing()) {
            mKeyboardWindow.dismiss();
        }
        // Cleared even when the window was not showing, so isShowing stays false until
        // setKeyboardWindow is called again.
        mKeyboardWindow = null;
    }
}
