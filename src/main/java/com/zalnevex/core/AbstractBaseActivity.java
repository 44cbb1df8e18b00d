/*
 * Base activity implementing IBaseView. It builds and shows the shared loading dialog, two kinds
 * of prompt dialog and throttled toasts, routes back presses through an overridable hook, and
 * applies the common check of the reply header. The toast helpers and the preference service are
 * static, so all activities share them. onCreate prepares them, and each toast method creates a
 * missing helper itself. Dialogs are shown only while the activity is not finishing.
 */
package com.zalnevex.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.mvp.view.IBaseView;
import com.zalnevex.core.utils.android.OnClickUtil;
import com.zalnevex.core.utils.android.SharePreferenceStorageService;
import com.zalnevex.core.utils.android.ToastUtil;
import com.zalnevex.core.utils.android.ToastUtilHaveRight;
import com.zalnevex.core.view.dialog.NoTitleDialog;
import com.zalnevex.core.view.dialog.PrompfDialog;

/**
 * Base activity that hosts the loading dialog, prompt dialogs and toasts used by IBaseView
 * screens (the activity twin of AbstractBaseFragment), plus the swipe-back/back-press hooks.
 */
public abstract class AbstractBaseActivity extends AppCompatActivity implements IBaseView {
    public static final int FAST_CLICK_TIME = 400;
    public static ToastUtil toastUtil;
    public static ToastUtilHaveRight toastUtilRight;
    /**
     * Built on first use and reused; it is set back to null only by cancelLoadingDialog.
     */
    public Dialog progressDialog;
    public PrompfDialog customDialog;
    public NoTitleDialog noTitleDialog;
    public static SharePreferenceStorageService preferenceStorageService;
    private boolean swipeBackEnable = true;
    private boolean inBackPressedSupport;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each onCreate replaces the shared static instance with one built from the application
        // context.
        preferenceStorageService = SharePreferenceStorageService.newInstance(getApplicationContext());
        if (toastUtil == null) {
            toastUtil = new ToastUtil(getApplicationContext());
        }
    }

    /**
     * Back press goes to onBackPressedSupport; a super.onBackPressed() made from there closes the
     * screen the normal way.
     */
    @Override
    public void onBackPressed() {
        // The flag is set only while the hook runs. A nested call therefore goes straight to the
        // default handling. The finally block clears the flag even if the hook throws, so later
        // presses reach the hook again.
        if (inBackPressedSupport) {
            super.onBackPressed();
            return;
        }
        inBackPressedSupport = true;
        try {
            onBackPressedSupport();
        } finally {
            inBackPressedSupport = false;
        }
    }

    public void onBackPressedSupport() {
        // With 2 entries a press pops to 1. With 1 or 0 entries the activity finishes instead, so
        // the last fragment is never popped on its own.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStack();
        } else {
            finish();
        }
    }

    public void setSwipeBackEnable(boolean enable) {
        swipeBackEnable = enable;
    }

    public boolean isSwipeBackEnable() {
        return swipeBackEnable;
    }

    /**
     * True under the same condition in which a back press finishes the activity: at most one
     * back-stack entry.
     */
    public boolean swipeBackPriority() {
        return getSupportFragmentManager().getBackStackEntryCount() <= 1;
    }

    public void showCustomDialog(Activity ac, String content, String ok, String cancel, PrompfDialog.UpdateOnclickListener updateOnclickListener) {
        // A prompt that is still showing is dismissed before the field is replaced, so only one of
        // these prompts stays on screen.
        if (customDialog != null && customDialog.isShowing()) {
            customDialog.dismiss();
        }
        // The title is always the app name.
        customDialog = new PrompfDialog(ac, R.style.transparentFrameWindowStyle, ok, cancel, content, getString(R.string.app_name));
        customDialog.setCanceledOnTouchOutside(false);
        customDialog.setCancelable(false);
        customDialog.setUpdateOnClickListener(updateOnclickListener);
        Window window = customDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
        }
        if (!isFinishing()) customDialog.show();
    }

    public void showNoTitleDialog(Activity ac, String content, String ok, String cancel, NoTitleDialog.UpdateOnclickListener updateOnclickListener) {
        noTitleDialog = new NoTitleDialog(ac, R.style.transparentFrameWindowStyle, ok, cancel, content);
        noTitleDialog.setCanceledOnTouchOutside(false);
        noTitleDialog.setCancelable(false);
        noTitleDialog.setUpdateOnClickListener(updateOnclickListener);
        Window window = noTitleDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
        }
        if (!isFinishing()) noTitleDialog.show();
    }

    public NoTitleDialog getNoTitleDialog() {
        return noTitleDialog;
    }

    public PrompfDialog getCustomDialog() {
        return customDialog;
    }

    @Override
    public void showLoadingDialog() {
        // The no-argument form is cancellable and shows the default loading text.
        showLoadingDialog(true, getString(R.string.loading));
    }

    @Override
    public void showLoadingDialog(boolean cancel, String message) {
        showLoadingDialog(cancel, message, false);
    }

    @Override
    public void showLoadingDialog(String msg) {
        // A null or empty msg falls back to the default text. This form is never cancellable.
        showLoadingDialog(false, TextUtils.isEmpty(msg) ? getString(R.string.loading) : msg);
    }

    @Override
    public void showLoadingDialog(boolean cancel, String message, boolean isProperty) {
        // Because the dialog is reused until cancelLoadingDialog clears it, cancel takes effect
        // only when the dialog is first built.
        if (progressDialog == null) {
            progressDialog = new Dialog(this, R.style.progress_dialog);
            progressDialog.setContentView(R.layout.core_progress_dialog);
            progressDialog.setCancelable(cancel);
            progressDialog.setCanceledOnTouchOutside(false);
            if (progressDialog.getWindow() != null) {
                progressDialog.getWindow().setBackgroundDrawableResource(R.drawable.trans50bg);
            }
        }
        try {
            // Any failure to show is printed and not thrown to the caller.
            if (!isFinishing()) progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void cancelLoadingDialog() {
        // If the dialog exists but is not showing, it is kept and reused by the next show.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public void showSystemToast(String message) {
        // The long system toast passes 3000 and the short one passes 2000 to the same isFastShow
        // check. The toast is built with the application context, not the activity.
        if (!ToastUtil.isFastShow(3000)) {
            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void showSystemShortToast(String message) {
        if (!ToastUtil.isFastShow(2000)) {
            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showToast(String resString) {
        // Any exception in toast handling is swallowed, so showing a toast never fails the caller.
        try {
            if (toastUtil == null) {
                toastUtil = new ToastUtil(getApplicationContext());
            }
            if (!ToastUtil.isFastShow(3000)) {
                toastUtil.show(resString);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Unlike the String form, this form has no throttle check.
     */
    @Override
    public void showToast(int resid) {
        try {
            if (toastUtil == null) {
                toastUtil = new ToastUtil(getApplicationContext());
            }
            toastUtil.show(resid);
        } catch (Exception e) {
        }
    }

    @Override
    public void showToastRight(String resString) {
        try {
            if (toastUtilRight == null) {
                toastUtilRight = new ToastUtilHaveRight(getApplicationContext());
            }
            toastUtilRight.show(resString);
        } catch (Exception e) {
        }
    }

    @Override
    public void showToastShort(int res) {
        try {
            if (toastUtil == null) {
                toastUtil = new ToastUtil(getApplicationContext());
            }
            // The short forms throttle through OnClickUtil.isFastDoubleClick rather than
            // isFastShow: 3000 for a resource id, 2000 for text.
            if (!OnClickUtil.isFastDoubleClick(3000)) {
                toastUtil.showShort(res);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void showToastShort(String resString) {
        try {
            if (toastUtil == null) {
                toastUtil = new ToastUtil(getApplicationContext());
            }
            if (!OnClickUtil.isFastDoubleClick(2000)) {
                toastUtil.showShort(resString);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public Context getContext() {
        // Returns the activity itself, not the application context.
        return this;
    }

    /**
     * Common part of the reply check: true when the header says success (MCA00000). Subclasses
     * add the session handling and messages.
     */
    @Override
    public boolean success(ApiResponse apiResponse) {
        // A null reply or header gives false. Comparing from the literal side means a null repcd
        // also gives false rather than throwing.
        return apiResponse != null && apiResponse.getHeader() != null
                && "MCA00000".equals(apiResponse.getHeader().getRepcd());
    }
}
