/*
 * Abstract host activity that lets the user approve or reject a login started by a QR scan.
 * onCreate reads uuid, random, the icon URL, the app name and the app type from the Intent, then
 * adds one of two fragments, whose buttons call login or cancelLogin. Both methods send
 * NetworkData.oauthLogin with a signature built by apiSignUtils. login passes the user's session
 * id as the token, while cancelLogin passes "" and signs only uuid and random. Subclasses supply
 * the session id, icon loading and error handling. The loadingDialog field is shared, so each call
 * replaces the dialog reference held by the previous one.
 */
package com.jalvivex.qrscanoauth;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zalnevex.authorizationLogin.LoadingDialog.LoadingDialog;
import com.jalvivex.qrscanoauth.NetworkData.Entity.loginEntity;
import com.jalvivex.qrscanoauth.NetworkData.NetworkData;
import com.zalnevex.authorizationLogin.networkData.apiSignUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public abstract class OauthLoginActivity extends AppCompatActivity {
    private String uuid,random;
    private String appIconUrl,appName;

    //oauth
    //content=uuid&userToken&random

    private LoadingDialog loadingDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_query_server_status);
        Intent intent = getIntent();

        // Missing extras stay null and are put into the signature map and the request unchanged.
        uuid = intent.getStringExtra("uuid");
        random = intent.getStringExtra("random");
        appIconUrl = intent.getStringExtra("iconUrl");
        appName = intent.getStringExtra("appName");
        String appType = intent.getStringExtra("appType");

        if (savedInstanceState == null) {
        // Calling equals on the constant means a null or missing appType does not throw and falls
        // through to OutsideFragment.
        if ("1".equals(appType))//内部APP
        {
            // The fragment is added only on first creation; on recreation the fragment
            // manager restores the existing one.
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container,InnerOauthFragment.newInstance(appName)).commit();
        }
        else
        {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container,new OutsideFragment()).commit();
        }
        }

    }

    @Override
    protected void onResume() {

        super.onResume();
    }

    public abstract void loadAppIcon(ImageView icon, String url);
    /**
     * Convenience overload for fragments: it supplies the icon URL read from the Intent to the
     * subclass's loader.
     */
    public void loadAppIcon(ImageView icon)
    {
        loadAppIcon(icon,appIconUrl);
    }

    /**
     * Shows a loading dialog, signs uuid, token and random, then sends the approval request; the
     * outcome is handled in the Observer below.
     */
    public void login(){
        loadingDialog = new LoadingDialog(this,"授权中",R.mipmap.ic_dialog_loading);
        loadingDialog.show();
        Map<String, String> signMap = new HashMap<>();
        signMap.put("uuid", uuid);
        // getUserSessionId is called here and again for the request, so the signed token and the
        // sent token match only if the subclass returns the same value both times.
        signMap.put("token", getUserSessionId());
        signMap.put("random",random);
        String  sign = apiSignUtils.getSignContent(signMap);//签名数据
        NetworkData.getInstance().oauthLogin(uuid, getUserSessionId(), random,sign,new Observer<loginEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
            }
            @Override
            public void onNext(loginEntity loginEntity) {
                if (loadingDialog != null)
                    loadingDialog.dismiss();
                // The activity closes on any server reply. A success shows a fixed message, and a
                // failure shows the server's getMsg text.
                if (loginEntity.isSuccess())
                {

                    Toast toast =  Toast.makeText(OauthLoginActivity.this,"授权成功", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER,0,0);
                    toast.show();
                    finish();
                }
                else {
                    Toast toast =  Toast.makeText(OauthLoginActivity.this, loginEntity.getMsg(), Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER,0,0);
                    toast.show();
                    finish();
                }
            }
            @Override
            public void onError(Throwable e) {
                Log.e("=================","===login==ee========="+e.getMessage());
                if (loadingDialog != null)
                    loadingDialog.dismiss();
                Toast toast =  Toast.makeText(OauthLoginActivity.this, e.getMessage(), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER,0,0);
                toast.show();
            }
            @Override
            public void onComplete() {
                // This dismisses the dialog again after onNext already did; it is guarded only
                // against null.
                if (loadingDialog != null)
                    loadingDialog.dismiss();
            }
        });
    }

    /**
     * Sends the same request as login but with an empty token, and the signature covers only uuid
     * and random.
     */
    public void cancelLogin()
    {
        loadingDialog = new LoadingDialog(this,"取消授权",R.mipmap.ic_dialog_loading);
        loadingDialog.show();
        Map<String, String> signMap = new HashMap<>();
        signMap.put("uuid", uuid);
        signMap.put("random",random);
        String  sign = apiSignUtils.getSignContent(signMap);//签名数据
        NetworkData.getInstance().oauthLogin(uuid, "", random,sign,new Observer<loginEntity>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(loginEntity loginEntity) {
                if (loadingDialog != null)
                    loadingDialog.dismiss();
                // The reply's content is not examined; any response closes the activity.
                finish();
            }

            @Override
            public void onError(Throwable e) {
                if (loadingDialog != null)
                    loadingDialog.dismiss();
                Toast toast =  Toast.makeText(OauthLoginActivity.this,  e.getMessage(), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER,0,0);
                toast.show();
            }

            @Override
            public void onComplete() {
                if (loadingDialog != null)
                    loadingDialog.dismiss();
            }
        });
    }

    /**
     * Called by both fragments before login; an empty or null result makes them call onOAuthError
     * instead.
     */
    public abstract String getUserSessionId();
    public abstract void onOAuthError(int code,String message);
}
