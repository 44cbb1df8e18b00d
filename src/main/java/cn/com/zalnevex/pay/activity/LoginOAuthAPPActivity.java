/*
 * Supplies the app-specific hooks of OAuthorizationActivity for authorizing another app. It loads
 * the app icon with Glide, falling back to an error drawable, and returns the stored session
 * value. When the user is not logged in, it opens the login screen instead.
 */
package cn.com.zalnevex.pay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.utils.SharePreStore;

import com.bumptech.glide.Glide;
import com.zalnevex.authorizationLogin.OAuthorizationActivity;

/**
 * 授权第三方app
 */
public class LoginOAuthAPPActivity extends OAuthorizationActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onOAuthError(int code, String errmsg) {

    }

    @Override
    public void loadAppIcon(ImageView imageView, String icon) {

        // If the icon fails to load, the web_system_error drawable is shown.
        Glide.with(this).load(icon).error(R.drawable.web_system_error).into(imageView);
    }
    /**
     * 当前用户的sessionID，未登录时跳转登录页并返回null
     *
     * @return sessionID
     */
    @Override
    public String getUserSessionId() {
        // Login is judged by whether "tempSessionId" is present, but the value returned is the
        // separate "SERCOD" entry.
        String tempSessionId = SharePreStore.get(LoginOAuthAPPActivity.this, "tempSessionId");
        if (TextUtils.isEmpty(tempSessionId)) {
            Intent intent = new Intent(LoginOAuthAPPActivity.this, LoginActivity.class);
            startActivity(intent);
            // The login screen is opened and null is returned, so callers must handle null.
            return null;
        }
        return SharePreStore.get(LoginOAuthAPPActivity.this, "SERCOD");
    }
}
