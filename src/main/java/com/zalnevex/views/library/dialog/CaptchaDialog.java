/*
 * Hosts a captcha view in an untitled dialog sized to a share of the screen width. init passes the
 * app id and config to the view and stores the share, and setListener stores the listener. show
 * lays out the view on the first display, sizes the window and starts loading with the stored
 * listener, so init and setListener must be called before show.
 */
package com.zalnevex.views.library.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.dx.mobile.captcha.DXCaptchaListener;
import com.zalnevex.views.library.view.Custom5DxCaptureView;

import java.util.HashMap;

/**
 * Dialog holding the slider captcha. init gives the captcha's app id, config and width share
 * (0-100 of the screen); the listener gets the captcha's events (DXCAPTCHA_SUCCESS with "token").
 */
public class CaptchaDialog extends Dialog {
    private final Activity activity;
    private final Custom5DxCaptureView captchaView;
    private DXCaptchaListener listener;
    /**
     * Used when init gets no share in 1..100; values outside that range leave the current share
     * unchanged.
     */
    private int percentWidth = 80;

    public CaptchaDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        // The title feature must be requested before any content is set, which is why it is done
        // in the constructor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        captchaView = new Custom5DxCaptureView(activity, null);
    }

    public void init(String appId, HashMap<String, Object> config, int percentWidth) {
        captchaView.init(appId);
        captchaView.initConfig(config);
        if (percentWidth > 0 && percentWidth <= 100) this.percentWidth = percentWidth;
    }

    public void setListener(DXCaptchaListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        // For example, a 1080-pixel-wide screen at 80 gives a width of 864 pixels and a view 648
        // pixels tall, three quarters of its width.
        int width = dm.widthPixels * percentWidth / 100;
        // The view is added only once; later show calls keep that first layout and only reapply
        // the window size.
        if (captchaView.getParent() == null) {
            FrameLayout root = new FrameLayout(activity);
            root.addView(captchaView, new FrameLayout.LayoutParams(width, width * 3 / 4));
            setContentView(root);
        }
        super.show();
        Window window = getWindow();
        // Sized after super.show, once the window exists.
        if (window != null) window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        captchaView.startToLoad(listener);
    }
}
