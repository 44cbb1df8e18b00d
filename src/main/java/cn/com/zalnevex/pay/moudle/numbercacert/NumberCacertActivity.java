/*
 * Shows whether the user has a CA certificate and starts the application flow when none is
 * installed. onResume asks NumberCacertHelper for a valid signing certificate the user has not
 * deleted, then either shows its serial number and expiry with the apply button hidden, or shows
 * it as not installed with the button visible. Because this runs in onResume, the state is
 * rechecked whenever the user returns to the screen. The apply button sends an apply query with
 * the stored temporary session id, and an accepted reply opens CaIdCardVerifyActivity with the
 * returned user name.
 */
package cn.com.zalnevex.pay.moudle.numbercacert;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.base.ElectricPayApplication;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.moudle.numbercacert.model.CaQueryRModel;
import cn.com.zalnevex.pay.moudle.utils.DispatchActivityUtils;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;
import cn.galsara.topesa.Certificate;

import com.zalnevex.networkcomponent.ApiRequestParam;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;

/**
 * 数字证书：显示已安装的证书；未安装时查询申请人并进入身份认证、手机验证后申请安装
 */
public class NumberCacertActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_cert_state, tv_cert_info;
    private Button btn_apply;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_number_cacert);
        ActivityList.activityList.add(this);
        ((TextView) findViewById(R.id.tv_title)).setText("数字证书");
        tv_cert_state = findViewById(R.id.tv_cert_state);
        tv_cert_info = findViewById(R.id.tv_cert_info);
        btn_apply = findViewById(R.id.btn_apply);
        btn_apply.setOnClickListener(this);
        findViewById(R.id.ll_back).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // hasCaFilterCert goes first so a certificate the user marked as deleted counts as absent;
        // only then is the certificate itself fetched.
        Certificate cert = NumberCacertHelper.getInstance().hasCaFilterCert(this)
                ? NumberCacertHelper.getInstance().getCaFilterCert() : null;
        if (cert != null) {
            tv_cert_state.setText("已安装");
            // Only the day of notAfter is shown, in yyyy-MM-dd form; the time of day is dropped.
            tv_cert_info.setText("证书序列号：" + cert.serialNumber() + "\n有效期至："
                    + new SimpleDateFormat("yyyy-MM-dd").format(cert.notAfter()));
            btn_apply.setVisibility(View.GONE);
        } else {
            tv_cert_state.setText("未安装");
            tv_cert_info.setText("");
            btn_apply.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Ids not listed here do nothing, but every click is still reported to the analytics
        // helper below.
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.btn_apply:
                applyQuery();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void applyQuery() {
        showLoadingDialog();
        ApiRequestParam param = new ApiRequestParam();
        // The session id is read from shared preferences under tempSessionId and sent as the
        // SESSIONID header.
        param.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));
        NetworkData.applyquery(param, new Observer<CaQueryRModel>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(CaQueryRModel model) {
                // The dialog is closed before the reply is judged, so it never stays open after an
                // answer.
                cancelLoadingDialog();
                // The model is wrapped as an ApiResponse so the base class's success check can
                // judge it; only an accepted reply opens the ID-card verification screen.
                ApiResponse response = HttpCompatibleInterfaceTools.wrapCorrectResponse(model);
                if (success(response)) {
                    Intent intent = new Intent(NumberCacertActivity.this, CaIdCardVerifyActivity.class);
                    intent.putExtra("USER_NAME", model.getUSER_NAME());
                    DispatchActivityUtils.launch(context, intent);
                }
            }

            @Override
            public void onError(Throwable e) {
                cancelLoadingDialog();
                // The failure is wrapped and passed through the same success check, whose result
                // is ignored here, so no screen opens on error.
                success(HttpCompatibleInterfaceTools.wrapErrorResponse(e));
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
