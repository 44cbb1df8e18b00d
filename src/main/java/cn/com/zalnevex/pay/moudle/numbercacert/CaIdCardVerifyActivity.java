/*
 * Collects the ID number of the person named in the "USER_NAME" extra and checks it locally with
 * IdCardUtils. It then posts the number to NetworkData.identityVeri, encoded with
 * AtbashAndBas64cryptor and sent with the "tempSessionId" session header. On success it opens
 * CaPhoneVerifyActivity with the returned PHONE and USER_ID and closes itself. onCreate calls
 * initDatas before initViews because the input hint is built from the name.
 */
package cn.com.zalnevex.pay.moudle.numbercacert;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.base.ElectricPayApplication;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.moudle.numbercacert.model.CaIdentityVeriRModel;
import cn.com.zalnevex.pay.moudle.utils.DispatchActivityUtils;
import cn.com.zalnevex.pay.utils.AtbashAndBas64cryptor;
import cn.com.zalnevex.pay.utils.IdCardUtils;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;

import com.zalnevex.networkcomponent.ApiRequestParam;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.text.ParseException;

/**
 * @desc 身份证验证页面
 */
public class CaIdCardVerifyActivity extends BaseActivity implements View.OnClickListener {

    private EditText idcardEdt;
    /**
     * Filled from the intent extra; if the extra is missing this becomes null and string
     * concatenation shows "null" in the hint.
     */
    private String USER_NAME = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.ac_number_cacert_idverify_layout);
        initDatas();
        initViews();
    }

    public void initDatas() {
        Intent intent = getIntent();
        USER_NAME = intent.getStringExtra("USER_NAME");
    }

    public void initViews() {
        // Registers the screen in the shared ActivityList so it can be found there alongside the
        // other open screens.
        ActivityList.activityList.add(this);
        TextView tv_title = (TextView) findViewById(com.zalnevex.htjcadsdk.R.id.tv_title);
        tv_title.setText("身份认证");
        findViewById(R.id.ll_back).setOnClickListener(this);
        idcardEdt = (EditText) findViewById(R.id.edt_idcard);
        idcardEdt.setHint("请输入" + USER_NAME + "的证件号");
        findViewById(R.id.btn_ca_idcard_verify).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.btn_ca_idcard_verify://身份认证
                try {
                    // A non-empty result is an error message to show; an empty result means the
                    // number passed and the request is sent. A ParseException is only printed, so
                    // in that case no toast appears and no request is made.
                    String idCardResult = IdCardUtils.IDCardValidate(idcardEdt.getText().toString());
                    if (!TextUtils.isEmpty(idCardResult)) {
                        showToast(idCardResult);
                    } else {
                        identityVeri();
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
        }
        // Click tracking runs for every view handled here, including the back button.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void identityVeri() {
        showLoadingDialog();
        ApiRequestParam param = new ApiRequestParam();
        param.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));
        // The number is read again from the field at send time, so it is the same text that was
        // just validated.
        param.addBody("CERTNO", AtbashAndBas64cryptor.encryptor(idcardEdt.getText().toString()));
        NetworkData.identityVeri(param, new Observer<CaIdentityVeriRModel>() {
            public void onNext(CaIdentityVeriRModel caIdentityVeriRModel) {
                cancelLoadingDialog();
                // The bare model is wrapped in an ApiResponse with the header from
                // getCorrectResponseHeader, so the shared success check can judge it like any
                // other response.
                ApiResponse response = new ApiResponse<>();
                response.setData(caIdentityVeriRModel);
                response.setHeader(HttpCompatibleInterfaceTools.getCorrectResponseHeader());
                if (success(response)) {
                    String PHONE = ((CaIdentityVeriRModel) response.getData()).getPHONE();
                    String USER_ID = ((CaIdentityVeriRModel) response.getData()).getUSER_ID();
                    Intent phoneIntent = new Intent(CaIdCardVerifyActivity.this, CaPhoneVerifyActivity.class);
                    phoneIntent.putExtra("PHONE", PHONE);
                    phoneIntent.putExtra("USER_ID", USER_ID);
                    DispatchActivityUtils.launch(context, phoneIntent);
                    // Closing after the launch keeps this screen out of the back stack behind the
                    // phone step.
                    finish();
                }
            }

            public void onError(Throwable throwable) {
                cancelLoadingDialog();
                ApiResponse response = HttpCompatibleInterfaceTools.wrapErrorResponse(throwable);
                // The result of success is ignored here; failures go through the same check that
                // normal responses use.
                success(response);
            }

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

}
