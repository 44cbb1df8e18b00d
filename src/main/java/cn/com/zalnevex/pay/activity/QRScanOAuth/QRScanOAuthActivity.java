/*
 * Fills in the app-specific hooks of OauthLoginActivity: it loads an app icon from a URL with
 * Glide and supplies the logged-in user's stored session value.
 */
package cn.com.zalnevex.pay.activity.QRScanOAuth;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.com.zalnevex.pay.activity.LoginActivity;
import cn.com.zalnevex.pay.utils.SharePreStore;

import com.bumptech.glide.Glide;
import com.jalvivex.qrscanoauth.OauthLoginActivity;

public class QRScanOAuthActivity extends OauthLoginActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onOAuthError(int errorCode, String description) {
    }

    @Override
    public void loadAppIcon(ImageView imageView, String appIconUrl) {
        // Glide loads the image asynchronously and ties the request to this activity's lifecycle.
        Context mContext = this;
        Glide.with(mContext).load(appIconUrl).into(imageView);
    }

    /**
     * Returns the stored SERCOD only when a tempSessionId exists. Otherwise it opens LoginActivity
     * and returns null, so callers must handle null.
     */
    @Override
    public String getUserSessionId() {
        String accountId = null;
        String sercod = SharePreStore.get(this, "tempSessionId");
        if (TextUtils.isEmpty(sercod)) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        } else {
            accountId = SharePreStore.get(this, "SERCOD");
        }
        return accountId;
    }
}
