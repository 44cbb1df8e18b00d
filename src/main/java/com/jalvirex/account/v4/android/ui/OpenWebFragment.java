/*
 * Fragment for the account-opening H5 page. It names its shared web view
 * BaseConstant.OPEN_MODEL_NAME and, after the base class attaches that view, loads either the
 * target URL from its arguments or the default index page.
 */
package com.jalvirex.account.v4.android.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.thinkive.framework.fragment.BaseWebFragment;
import com.jalvirex.fxc.open.base.common.BaseConstant;

/**
 * The account-opening H5 page, in the web view that SplashActivity preloads under
 * BaseConstant.OPEN_MODEL_NAME; an "url" argument loads that address instead.
 */
public class OpenWebFragment extends BaseWebFragment {

    /** 开户 H5 首页 */
    public static String url = "file:///android_asset/www/m/open/index.html";

    @Override
    public String returnWebViewName() {
        // BaseWebFragment looks up its pooled web view under this name.
        return BaseConstant.OPEN_MODEL_NAME;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class must attach a web view first, so that loadUrl and getWebView have
        // something to act on.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Null arguments or a missing key leave target null, and the default page is used.
        String target = getArguments() == null ? null : getArguments().getString(OpenMainActivity.TARGET_URL);
        if (!TextUtils.isEmpty(target)) {
            loadUrl(target);
        } else if (getWebView() != null && TextUtils.isEmpty(getWebView().getUrl())) {
            loadUrl(url);
        }
        return view;
    }
}
