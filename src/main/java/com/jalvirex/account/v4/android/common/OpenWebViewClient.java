package com.jalvirex.account.v4.android.common;

import android.content.Context;

import com.jalvirex.fxc.open.base.OpenWebViewClientX5;

/**
 * The plugin's web client for the framework's (X5) web views: the same page-event and
 * error-page handling as OpenWebViewClientX5.
 */
public class OpenWebViewClient extends OpenWebViewClientX5 {

    public OpenWebViewClient(Context context) {
        super(context);
    }
}
