/*
 * Base activity for account-opening screens that leaves the view setup hooks empty, turns off
 * status bar coloring, and pushes cookies into the web view cookie store each time the activity
 * starts. Subclasses supply a fallback URL through getCookieUrl, which is used only when the
 * "serverUrl" entry in MemoryStorage is empty.
 */
package com.jalvirex.account.support.v3.account.activitys;

import android.os.Bundle;
import android.text.TextUtils;

import com.android.thinkive.framework.compatible.TKActivity;
import com.android.thinkive.framework.storage.MemoryStorage;
import com.jalvirex.account.support.v3.account.tools.WebViewCompat;

public abstract class OpenAcBaseActivity extends TKActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    protected abstract String getCookieUrl();

    // Uses the stored server URL, falling back to the subclass's cookie URL
    private void syncMyCookies() {
        String cookieUrl;
        cookieUrl = new MemoryStorage().loadData("serverUrl");
        if (TextUtils.isEmpty(cookieUrl)) {
            cookieUrl = getCookieUrl();
        }
        // When getCookieUrl also returns null, no cookie sync happens at all.
        if (cookieUrl != null) {
            WebViewCompat.syncCookie(this, cookieUrl);
        }
    }

    @Override
    protected void findViews() {

    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void onStart() {
        super.onStart();

        // Runs on every start rather than once in onCreate, so cookies are synced again whenever
        // the activity comes back to the foreground.
        syncMyCookies();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected boolean enableStatusBarColor() {
        return false;
    }


}
