/*
 * Confirms a login started by scanning a QR code. On open, it reads the scanned UUID from the
 * intent. If a SERCOD token is stored, it wires the confirm and cancel buttons; confirming posts
 * the UUID and token through NetworkData.QRScanLogin and closes the screen on status "0000". With
 * no stored token, it sends the user to LoginsActivity and closes itself.
 */
package cn.com.zalnevex.pay.activity.QRScanOAuth;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.QRScanOAuth.bean.QRScanLoginEntity;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.moudle.user.login.LoginsActivity;
import cn.com.zalnevex.pay.utils.SharePreStore;

import com.google.gson.JsonObject;
import com.zalnevex.networkcomponent.ApiRequestParam;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class QRScanLoginActivity extends BaseActivity {
    private String UUID;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_q_r_scan_login);
        // Read before the token check so that scanLogin can send it later. It is null if the
        // launching intent had no UUID extra.
        UUID = this.getIntent().getStringExtra("UUID");
        String sercod = SharePreStore.get(this,"SERCOD");
        // An empty or missing SERCOD means no logged-in user. In that branch the buttons are never
        // wired and the UUID goes unused.
        if(TextUtils.isEmpty(sercod)){
            this.goNext(LoginsActivity.class, null, true);
            finish();
        }else{
            InitView();
        }
    }

    private void InitView() {
        Button btn_confirm_login = findViewById(R.id.bt_confirm_login);
        btn_confirm_login.setOnClickListener(v -> {
            scanLogin();
        });
        Button btn_confirm_no_login= findViewById(R.id.bt_confirm_no_login);
        btn_confirm_no_login.setOnClickListener(v -> {
            finish();
        });
        Button btn_back = findViewById(R.id.btn_back);
        btn_back.setOnClickListener(v -> {
            finish();
        });
    }

    /**
     * Builds the confirm request. The temporary session id goes in the header, and the stored
     * SERCOD travels inside EXT_PARAM as TOKEN. The fixed BUSI_TYPE, SCANNER and TARGETER codes
     * are sent unchanged.
     */
    private void scanLogin(){
        ApiRequestParam apiRequestParam= new ApiRequestParam();
        apiRequestParam.addHeader("SESSIONID", SharePreStore.get(context, "tempSessionId"));
        apiRequestParam.addBody("BUSI_TYPE", "A01");
        JsonObject body = new JsonObject();
        body.addProperty("TOKEN",SharePreStore.get(this,"SERCOD"));
        apiRequestParam.addBody("EXT_PARAM",body);
        apiRequestParam.addBody("UUID",UUID);
        apiRequestParam.addBody("SCANNER","DEB");
        apiRequestParam.addBody("TARGETER","QRDFWY");
        // The dialog is closed in onNext and in onError, so both a response and a failure clear
        // it.
        showLoadingDialog();
        NetworkData.QRScanLogin(apiRequestParam,new Observer<QRScanLoginEntity>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(QRScanLoginEntity qrScanLoginEntity) {
                cancelLoadingDialog();
                if(qrScanLoginEntity != null){
                    // Only status "0000" closes the screen. Any other status leaves it open so the
                    // user can confirm again.
                    if( "0000".equals(qrScanLoginEntity.getStatus())){
                        finish();
                    }
                    // This runs for every non-null response, so the server's message is shown
                    // after a successful finish() as well as on failure.
                    toastUtil.show(qrScanLoginEntity.getMessage());
                }else{
                    toastUtil.show("服务端异常,操作失败");
                }
            }

            @Override
            public void onError(Throwable e) {
                // Shows the exception's own message. This can be null or technical text.
                toastUtil.show(e.getMessage());
                cancelLoadingDialog();
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
