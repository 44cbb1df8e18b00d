/*
 * A base for swipe-back fragments that implements the view contract's dialog and toast methods so
 * subclasses can call them directly. When the activity is created, it sets up a preference service
 * and a toast helper held in static fields, so every instance shares them. The loading dialog is
 * built lazily and reused until cancelLoadingDialog dismisses and drops it, while prompt dialogs
 * are rebuilt on each call. Most toast methods skip display when a timing check in a helper
 * utility reports a recent show, and the helper-based ones swallow any exception.
 */
package com.zalnevex.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.widget.Toast;

import com.zalnevex.core.utils.android.OnClickUtil;
import com.zalnevex.core.utils.android.SharePreferenceStorageService;
import com.zalnevex.core.utils.android.ToastUtil;
import com.zalnevex.core.utils.android.ToastUtilHaveRight;
import com.zalnevex.core.view.dialog.NoTitleDialog;
import com.zalnevex.core.view.dialog.PrompfDialog;
import com.msj.networkcore.mvp.view.IBaseView;

import me.yokeyword.fragmentation_swipeback.SwipeBackFragment;

public abstract class AbstractBaseFragment extends SwipeBackFragment implements IBaseView {
    public static final int FAST_CLICK_TIME = 400;
    /**
     * Shared by all instances; created by the first initBasic call or lazily by the toast methods
     * below, whichever comes first.
     */
    public static ToastUtil toastUtil;
    public static ToastUtilHaveRight toastUtilRight;
    public Dialog progressDialog;
    public PrompfDialog customDialog;
    public NoTitleDialog noTitleDialog;
    /**
     * Reassigned every time any instance runs initBasic, so it always holds the most recently
     * created service.
     */
    public static SharePreferenceStorageService preferenceStorageService;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getActivity() is available by this point, which initBasic needs for both the context and
        // the toast helper.
        initBasic();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void initBasic() {
        // The application context is used, so the static service is not tied to one activity's
        // lifetime.
        preferenceStorageService = SharePreferenceStorageService.newInstance(getActivity().getApplicationContext());
        // Only the first instance to get here creates the helper, with its own activity; later
        // instances reuse it.
        if (toastUtil == null) {
            toastUtil = new ToastUtil(getActivity());
        }
    }

    /**
     * Builds a new prompt each call that neither back nor an outside touch can close, passing the
     * app name string after the texts and attaching the given listener.
     */
    public void showCustomDialog(Activity ac, String content, String ok, String cancel, PrompfDialog.UpdateOnclickListener updateOnclickListener) {
        // Any earlier dialog is dismissed before it is dropped.
        if (customDialog != null && customDialog.isShowing()) {
            customDialog.dismiss();
        }
        customDialog = null;
        customDialog = new PrompfDialog(ac, R.style.transparentFrameWindowStyle, ok, cancel, content, getString(R.string.app_name));
        customDialog.setCanceledOnTouchOutside(false);
        customDialog.setCancelable(false);
        customDialog.setUpdateOnClickListener(updateOnclickListener);
        Window window = customDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
        }
        // When the fragment is hidden, the dialog is still created and stored but not shown.
        if (!isHidden()) customDialog.show();
    }

    @Override
    public void showLoadingDialog() {
        // Defaults to a cancelable dialog using the loading string.
        showLoadingDialog(true, getString(R.string.loading));
    }

    @Override
    public void showLoadingDialog(boolean cancel, String message) {
        showLoadingDialog(cancel, message, false);
    }

    @Override
    public void showLoadingDialog(String msg) {
        // An empty message falls back to the loading string, and this variant is not cancelable.
        showLoadingDialog(false, msg.isEmpty() ? getString(R.string.loading) : msg);
    }

    @Override
    public void showLoadingDialog(boolean cancel, String message, boolean isProperty) {
        // The dialog is built once and reused, and cancel is only applied here. A later call with
        // cancel=false keeps an earlier cancel=true setting until cancelLoadingDialog clears the
        // cached dialog.
        if (progressDialog == null) {
            progressDialog = new Dialog(getActivity(), R.style.progress_dialog);
            progressDialog.setContentView(R.layout.progress_dialog);
            progressDialog.setCancelable(cancel);
            if (progressDialog.getWindow() != null) {
                progressDialog.getWindow().setBackgroundDrawableResource(R.drawable.trans50bg);
            }
        }
        // Any exception from show() is printed and ignored, so the caller carries on.
        try {
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void cancelLoadingDialog() {
        // The cached dialog is dismissed and cleared only while showing; one that is not showing
        // stays cached and is reused.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public void showSystemToast(String message) {
        // Skipped when ToastUtil.isFastShow(3000) returns true; the short variant below checks
        // with 2000 instead.
        if (!ToastUtil.isFastShow(3000)) {
            Toast.makeText(getActivity().getApplicationContext(), message, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void showSystemShortToast(String message) {
        if (!ToastUtil.isFastShow(2000)) {
            Toast.makeText(getActivity().getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showToast(String resString) {
        try {
            // Covers calls made before any instance has run initBasic. Exceptions are swallowed,
            // including the NullPointerException thrown when getActivity() is null after detach.
            if (toastUtil == null) {
                toastUtil = new ToastUtil(getActivity().getApplicationContext());
            }
            if (!ToastUtil.isFastShow(3000)) {
                toastUtil.show(resString);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void showToastRight(String resString) {
        try {
            if (toastUtilRight == null) {
                toastUtilRight = new ToastUtilHaveRight(getActivity().getApplicationContext());
            }
            // Unlike showToast(String), this shows without any timing check.
            toastUtilRight.show(resString);
        } catch (Exception e) {
        }
    }

    @Override
    public void showToast(int resid) {
        try {
            if (toastUtil == null) {
                toastUtil = new ToastUtil(getActivity().getApplicationContext());
            }
            // This int variant also shows without a timing check.
            toastUtil.show(resid);
        } catch (Exception e) {
        }
    }

    /**
     * 显示短Toast
     */
    @Override
    public void showToastShort(int res) {
        try {
            if (toastUtil == null) {
                toastUtil = new ToastUtil(getActivity().getApplicationContext());
            }
            // Throttled through OnClickUtil.isFastDoubleClick with 3000, while the String variant
            // uses 2000.
            if (!OnClickUtil.isFastDoubleClick(3000)) {
                toastUtil.showShort(res);
            }
        } catch (Exception e) {
        }

    }

    /**
     * 显示短Toast
     */
    @Override
    public void showToastShort(String resString) {
        try {
            if (toastUtil == null) {
                toastUtil = new ToastUtil(getActivity().getApplicationContext());
            }
            if (!OnClickUtil.isFastDoubleClick(2000)) {
                toastUtil.showShort(resString);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public Context getContext() {
        // Returns the host activity, which is null while the fragment is not attached.
        return getActivity();
    }

    /**
     * 通用无标题dialog
     */
    public void showNoTitleDialog(Activity ac, String content, String ok, String cancel, NoTitleDialog.UpdateOnclickListener updateOnclickListener) {
        // Rebuilt each call with the same settings as showCustomDialog, including skipping show()
        // while the fragment is hidden.
        noTitleDialog = null;
        // Argument order differs from the parameter order: ok and cancel come before content.
        noTitleDialog = new NoTitleDialog(ac, R.style.transparentFrameWindowStyle, ok, cancel, content);
        noTitleDialog.setCanceledOnTouchOutside(false);
        noTitleDialog.setCancelable(false);
        noTitleDialog.setUpdateOnClickListener(updateOnclickListener);
        Window window = noTitleDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
        }
        if (!isHidden()) noTitleDialog.show();
    }


    /**
     * Returns the last dialog built by showNoTitleDialog, or null if none has been built yet.
     */
    public NoTitleDialog getNoTitleDialog() {
        return noTitleDialog;
    }


    /**
     * Returns the last dialog built by showCustomDialog, or null if none has been built yet.
     */
    public PrompfDialog getCustomDialog() {
        return customDialog;
    }

}
