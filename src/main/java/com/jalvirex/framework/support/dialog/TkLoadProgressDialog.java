/*
 * Shows a non-cancelable loading indicator with a line of text, as a DialogFragment with no title,
 * background or dim. onCreateView picks one of two layouts by the configured progress bar
 * visibility and applies the text, so both setters take effect only if called before the view is
 * created. There are two show paths. The standard one commits and executes the transaction at
 * once. The other adds the fragment through a caller's transaction allowing state loss, which also
 * makes dismiss allow state loss.
 */
package com.jalvirex.framework.support.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.jalvirex.framework.support.R;

/**
 * <pre>
 *     desc   : 请稍等等待加载Dialog简单封装由Dialog实现改为 DialogFragment实现
 * </pre>
 */
public class TkLoadProgressDialog extends DialogFragment {

    private ProgressBar mProgressBar;
    private TextView mTextView;
    private int progressBarVisibility = View.VISIBLE;
    private String loadingText = "加载中...";
    private boolean mShowWithTransaction;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Requested before the fragment places this view in the dialog, since window features must
        // be set before content.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent background so that only the inflated layout is visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getDialog().setCancelable(false);//按返回键不能取消（dismiss）
        getDialog().setCanceledOnTouchOutside(false);//点击外部不能取消（dismiss）
        // Back key presses are consumed on ACTION_DOWN; because the dialog is not cancelable, the
        // up event does not cancel it either.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // 监听返回键不让 Dialog dismiss
                return keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN;
            }
        });

        View layout;
        // config progressBar visibility  设置加载条 进度条 显隐
        if(progressBarVisibility == View.VISIBLE){//显示
            // Visible selects the loading1 layout and any other value the plain one; both must
            // contain the progress bar, separator and text ids read below.
            layout = inflater.inflate(R.layout.tk_framework_support_load_dialog_loading1, container, false);
        } else{
            layout = inflater.inflate(R.layout.tk_framework_support_load_dialog_loading, container, false);
        }
        if (layout != null) {
            mProgressBar = (ProgressBar) layout.findViewById(R.id.loading_ProgressBar);
            View view = layout.findViewById(R.id.separated_region);
            //设置进度条和竖线显隐
            mProgressBar.setVisibility(progressBarVisibility);
            view.setVisibility(progressBarVisibility);

            mTextView = (TextView) layout.findViewById(R.id.loading_text);
            mTextView.setText(loadingText);
        }
        return layout;
    }

    @Override
    public void onStart() {
        super.onStart();
        // remove dimAmount
        Dialog dialog = getDialog();
        if (dialog != null) {//去除黑色遮罩背景
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams lp = window.getAttributes();
                // Zero dim removes the darkening behind the dialog; it is done in onStart because
                // the window attributes are in place by then.
                lp.dimAmount = 0f;
                window.setAttributes(lp);
            }
        }
    }

    public TkLoadProgressDialog setProgressBarVisibility(int progressBarVisibility) {
        this.progressBarVisibility = progressBarVisibility;
        return this;
    }

    public TkLoadProgressDialog setLoadingText(String loadingText) {
        this.loadingText = loadingText;
        return this;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            if (!isAdded()) {
                super.show(manager, tag);
                // Runs the commit now, so isAdded is already true for a second show call made
                // right after, and that call is skipped.
                manager.executePendingTransactions();
            }
        } catch (Exception e) {
            // Failures such as showing after the host saved its state are printed instead of
            // thrown.
            e.printStackTrace();
        }
    }

    public void show(String str, FragmentTransaction transaction){
        if (!isAdded()) {
            // Stays set for this instance, so every later dismiss uses dismissAllowingStateLoss.
            mShowWithTransaction = true;
            // The caller owns the transaction; this only adds the fragment under the given tag and
            // commits allowing state loss.
            transaction.add(this, str).commitAllowingStateLoss();
        }
    }

    @Override
    public void dismiss() {
        try {
            if(mShowWithTransaction){
                dismissAllowingStateLoss();
            }else {
                super.dismiss();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
