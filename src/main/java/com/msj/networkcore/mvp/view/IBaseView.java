package com.msj.networkcore.mvp.view;

import android.content.Context;

import com.msj.networkcore.mvp.bean.ApiResponse;

/**
 * What a presenter may ask of its screen: context, loading dialog, toasts and the common check of
 * a reply envelope (true when the reply is a success).
 */
public interface IBaseView {

    Context getContext();

    void showLoadingDialog();

    void showLoadingDialog(String msg);

    void showLoadingDialog(boolean cancel, String message);

    void showLoadingDialog(boolean cancel, String message, boolean isProperty);

    void cancelLoadingDialog();

    void showToast(String message);

    void showToast(int resId);

    void showToastRight(String message);

    void showToastShort(int resId);

    void showToastShort(String message);

    void showSystemToast(String message);

    void showSystemShortToast(String message);

    boolean success(ApiResponse apiResponse);
}
