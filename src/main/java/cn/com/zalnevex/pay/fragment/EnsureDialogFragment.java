/*
 * Shows a confirm dialog with a message, a cancel button, and an OK button whose text and click
 * action the caller sets. All callers share one static instance. getInstance creates it on first
 * use and, on every call, binds it to the given Activity's fragment manager. Callers then set the
 * message, OK text and listener, and call show(). These settings live only in plain fields, so
 * they must be set before the view is built. Clicks and lifecycle events are also reported to the
 * analytics helper.
 */
package cn.com.zalnevex.pay.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.com.zalnevex.pay.R;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class EnsureDialogFragment extends DialogFragment {
    private View.OnClickListener onBtnOkClickListener;
    private String message, oktext;
    private FragmentManager manager;
    /**
     * This instance is shared until onDestroy clears it. A second getInstance call while the
     * dialog is up returns the same dialog, and its setters overwrite the current fields.
     */
    private static EnsureDialogFragment instance;
    private static String tag = "ensure";

    public static EnsureDialogFragment getInstance(FragmentActivity activity) {
        if (instance == null) {
            instance = new EnsureDialogFragment();
        }
        // The manager is reassigned even for an existing instance, so show() adds the dialog to
        // the Activity passed most recently.
        instance.manager = activity.getSupportFragmentManager();
        return instance;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The title-less window is requested here, before the layout is inflated and set as
        // content.
        getDialog().requestWindowFeature(STYLE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        this.getDialog().setCanceledOnTouchOutside(false);
        return inflater.inflate(R.layout.dialog_prompf, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Restored after its Activity was recreated, the dialog has lost its message and OK
        // listener, so it closes instead of showing an OK button that does nothing.
        if (savedInstanceState != null && onBtnOkClickListener == null) {
            dismissAllowingStateLoss();
        }
        TextView content = view.findViewById(R.id.dialog_content);
        // A null or empty message is shown as empty text, which replaces any default text in the
        // layout.
        String msg = "";
        if (!TextUtils.isEmpty(message))
            msg = message;
        content.setText(msg);
        view.findViewById(R.id.btn_cancel)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissAllowingStateLoss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
        TextView btn_ok = view.findViewById(R.id.btn_ok);
        if (!TextUtils.isEmpty(oktext)) {
            btn_ok.setText(oktext);
        }
        // With no listener, this code sets no click handler on the OK button, so tapping it does
        // not close the dialog.
        if (onBtnOkClickListener != null) {
            btn_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    dismissAllowingStateLoss();
                    // The field is read again at click time, so a listener set after the view was
                    // built still runs, and a null listener is skipped.
                    if (onBtnOkClickListener != null) {
                        onBtnOkClickListener.onClick(v);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState); }

    public void setOnBtnOkClickListener(View.OnClickListener onBtnOkClickListener) {
        this.onBtnOkClickListener = onBtnOkClickListener;
    }

    public void setMessage(String pContent) {
        message = pContent;
    }

    public void setOKtext(String oktext) {
        this.oktext = oktext;
    }

    @Deprecated
    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // Repeated calls add the fragment only once. commitAllowingStateLoss lets the dialog show
        // even after the Activity has saved its state, and any exception is only printed.
        if (isAdded())
            return;
        try {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the manager stored by getInstance and the fixed tag "ensure". If getInstance was never
     * called, manager is null; the resulting NullPointerException is caught and printed, and
     * nothing is shown.
     */
    public void show() {
        if (isAdded())
            return;
        try {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Deprecated
    @Override
    public void dismiss() {
        // This delegates to DialogFragment.dismiss, which can throw once state is saved. The
        // buttons use dismissAllowingStateLoss instead.
        super.dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The shared instance is dropped with the dialog, so it does not outlive its Activity.
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * Like onResume and setUserVisibleHint below, this override only forwards the event to the
     * analytics helper after the normal handling.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super. onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onResume() { super.onResume(); SensorsDataAutoTrackHelper.trackFragmentResume(this); }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) { super.setUserVisibleHint(isVisibleToUser); SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser); }
}
