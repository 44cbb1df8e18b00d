/*
 * Runs an app-authorization screen opened through a data URI. onCreate reads the caller's app id,
 * app sign and package name from query parameters and immediately asks the server to validate that
 * app behind a loading dialog. A successful validation enables the login button and hands the logo
 * URL to the subclass. The login click then requests an authorization code with the session id
 * from getUserSessionId and broadcasts the outcome to the calling package. Subclasses supply the
 * session id, icon loading and error reporting through three abstract methods, and server or
 * network failures reach them through onOAuthError.
 */
package com.zalnevex.authorizationLogin;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zalnevex.authorizationLogin.LoadingDialog.LoadingDialog;
import com.zalnevex.authorizationLogin.networkData.Entity.oauthCodeEntity;
import com.zalnevex.authorizationLogin.networkData.Entity.validateEntity;
import com.zalnevex.authorizationLogin.networkData.NetworkData;
import com.zalnevex.authorizationLogin.networkData.apiSignUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public abstract class OAuthorizationActivity extends AppCompatActivity {

    private String type;
    private String appPackageName;
    private String appId;
    private String appSign;
    /**
     * Shared by both requests: each request replaces it with a new dialog, and that request's
     * callbacks dismiss whichever dialog is current.
     */
    private LoadingDialog loadingDialog;

    private Button btnLicense, btnCancel, btnLogin, btnBack;
    private ImageView imgAPPIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oauthorization_layout);
        imgAPPIcon = (ImageView) findViewById(R.id.img_app_icon);
        btnLicense = (Button) findViewById(R.id.btn_license);
        btnLogin = (Button) findViewById(R.id.bt_confirm_login);
        btnCancel = (Button) findViewById(R.id.bt_confirm_no_login);
        btnBack = (Button) findViewById(R.id.btn_back);

        // The click handlers read appId, appSign and appPackageName when clicked, not when
        // attached, so attaching them before the URI is parsed still sees the parsed values.
        initOnClickListener();

        // Without a data URI the screen closes at once, and onOAuthError is not called.
        Uri data = getIntent().getData();
        if (data != null) {
            // getQueryParameter returns null for a missing parameter, and these nulls are passed
            // on to validateAPP as they are.
            this.type = data.getQueryParameter("type");
            this.appPackageName = data.getQueryParameter("user_package_name");
            this.appId = data.getQueryParameter("appId");
            this.appSign = data.getQueryParameter("appSign");
            validateAPP(appId, appSign, appPackageName);
        } else {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initOnClickListener() {
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String sessionId = getUserSessionId();
                // A null or empty session id stops here with NO_SESSION_ID, and no request is
                // sent.
                if (TextUtils.isEmpty(sessionId))
                    onOAuthError(ErrorCode.NO_SESSION_ID, "未获取到用户token");
                else {
                    // All three URI values must be non-empty. Otherwise a centered toast is shown
                    // and the screen closes without calling onOAuthError. The request sends a
                    // fixed literal as its state value.
                    if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appSign) && !TextUtils.isEmpty(appPackageName))
                        getOauthCode(appId, getUserSessionId(), "202003021130debug", appSign, appPackageName);
                    else {
                        Toast toast = Toast.makeText(OAuthorizationActivity.this, "授权失败,未初始化appid", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        OAuthorizationActivity.this.finish();
                    }
                }
                // Tracking runs after either branch, including after finish() has been requested.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        btnLicense.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OAuthorizationActivity.this.finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OAuthorizationActivity.this.finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 调用接口错误
     */
    public abstract void onOAuthError(int code, String msg);

    /**
     * 获取用户的token
     */
    public abstract String getUserSessionId();

    /**
     * 加载app的icon图片
     */
    public abstract void loadAppIcon(ImageView imgAPPIcon, String logoUrl);

    /**
     * 验证APP
     */
    private void validateAPP(String appId, String appSign, String appPackageName) {
        loadingDialog = new LoadingDialog(this, "验证....", R.mipmap.ic_dialog_loading);
        loadingDialog.show();

        // The signature is computed over the same three values that are sent as query parameters,
        // under the same keys. The result goes out as the extra sign parameter.
        Map<String, String> map = new HashMap<>();
        map.put("app_id", appId);
        map.put("app_sign", appSign);
        map.put("app_package_name", appPackageName);
        String sign = apiSignUtils.getSignContent(map);
        NetworkData.getInstance().validateAPP(appId, appSign, appPackageName, sign, new Observer<validateEntity>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(validateEntity validateEntity) {
                // The dialog is dismissed before the result is handled, so it does not stay up
                // over the error handling or the icon loading.
                if (loadingDialog != null)
                    loadingDialog.dismiss();
                if (validateEntity.isSuccess()) {
                    btnLogin.setEnabled(true);
                    // Only a successful validation enables login. getData() is read only on this
                    // branch.
                    loadAppIcon(imgAPPIcon, validateEntity.getData().getLogo());
                } else
                    onOAuthError(ErrorCode.SERVER_ERROR, validateEntity.getMsg());
            }

            @Override
            public void onError(Throwable e) {
                if (loadingDialog != null)
                    loadingDialog.dismiss();
                // Transport and parsing failures are reported as SERVER_ERROR with the exception
                // message, which can be null.
                onOAuthError(ErrorCode.SERVER_ERROR, e.getMessage());
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private void getOauthCode(String appId, String token, String state, String ant_app_sign, String appPackageName) {
        loadingDialog = new LoadingDialog(this, "授权....", R.mipmap.ic_dialog_loading);
        loadingDialog.show();

        // Five fields are signed here, and each is also sent as its own query parameter. Changing
        // a key or value on one side but not the other would change the signature.
        Map<String, String> map = new HashMap<>();
        map.put("app_id", appId);
        map.put("token", token);
        map.put("state", state);
        map.put("app_sign", ant_app_sign);
        map.put("app_package_name", appPackageName);
        String sign = apiSignUtils.getSignContent(map);
        NetworkData.getInstance().getOauthCode(appId, token, state, ant_app_sign, appPackageName, sign, new Observer<oauthCodeEntity>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(oauthCodeEntity oauthCodeEntity) {
                if (loadingDialog != null)
                    loadingDialog.dismiss();

                if (oauthCodeEntity.isSuccess()) {
                    // On success, an intent with this action is broadcast only to the caller's
                    // package through setPackage, and then the screen closes.
                    Intent intent = new Intent();
                    intent.setAction("kx.com.htjc.openplatform.sign");
                    intent.setPackage(OAuthorizationActivity.this.appPackageName);
                    // The server's numeric code is turned into text by concatenation, for example
                    // 200 becomes "200". The authorization code itself travels in the token extra.
                    intent.putExtra("code", oauthCodeEntity.getCode() + "");
                    intent.putExtra("errStr", oauthCodeEntity.getMsg());
                    intent.putExtra("app_pkg", OAuthorizationActivity.this.appPackageName);
                    intent.putExtra("token", oauthCodeEntity.getData().getCode());
                    sendBroadcast(intent);
                    finish();
                } else {
                    // The server codes -1001 and -1010 map to TOKENT_OUTTIME and APPID_ERROR,
                    // which hold the same numbers. Any other failure code, for example -1002, is
                    // reported as SERVER_ERROR (1). The screen stays open in every failure case.
                    if (oauthCodeEntity.getCode() == -1001) {
                        onOAuthError(ErrorCode.TOKENT_OUTTIME, oauthCodeEntity.getMsg());
                    } else if (oauthCodeEntity.getCode() == -1010) {
                        onOAuthError(ErrorCode.APPID_ERROR, oauthCodeEntity.getMsg());
                    } else {
                        onOAuthError(ErrorCode.SERVER_ERROR, oauthCodeEntity.getMsg());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (loadingDialog != null)
                    loadingDialog.dismiss();
                onOAuthError(ErrorCode.SERVER_ERROR, e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
