/*
 * Second step of changing the phone number: the user types the new number and an SMS code. Tapping
 * tv_set_verify calls getPhoneMessage with the number and logs the tap through sensorsDataManual.
 * Confirm requires both fields to be non-empty, then calls updatePhone2. updatePhone2 sends the
 * session id, the number passed through AtbashAndBas64cryptor.encryptor, and the code via
 * NetworkData. When the response passes success() with CODE "1", the number is saved as the temp
 * user id and ModifyNumberSuccessActivity opens. When CODE is "0", a dialog whose confirm button
 * finishes this screen is shown. A successful code send starts the CountDownButton at 60.
 */
package cn.com.zalnevex.pay.moudle.setings.safe.modifynumber;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.app.Config;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.business.account.bean.response.SendPhoneCodeResponse;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.PhoneMsgRequest;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.PhoneMsgRespones;
import cn.com.zalnevex.pay.business.lifepay.elec.biz.IElecBiz;
import cn.com.zalnevex.pay.dialog.PrompfDialog;
import cn.com.zalnevex.pay.moudle.setings.biz.ISettingBiz;
import cn.com.zalnevex.pay.moudle.setings.biz.UpdatePhoneModel;
import cn.com.zalnevex.pay.moudle.setings.safe.modifynumber.view.IVarifyNewNumView;
import cn.com.zalnevex.pay.network.event.ApiRequest;
import cn.com.zalnevex.pay.utils.AtbashAndBas64cryptor;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;
import cn.com.zalnevex.pay.utils.sensorsDataManual;
import cn.com.zalnevex.pay.view.CountDownButton;

import com.zalnevex.core.utils.config.UserConfigPreference;
import com.zalnevex.core.utils.java.GsonUtils;
import com.zalnevex.networkcomponent.ApiRequestParam;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.mvp.bean.ResponseHeader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class VarifyNewNumberActivity extends BaseActivity implements View.OnClickListener, IVarifyNewNumView {


    EditText et_new_num;
    EditText et_send_msg;
    Button btn_confirm;
    CountDownButton tv_set_verify;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setings_safe_new_number);
        findView();
        setListener();
        setView();
    }

    public void findView() {
        et_new_num = (EditText) findViewById(R.id.et_new_num);
        et_send_msg = (EditText) findViewById(R.id.et_send_msg);
        btn_confirm = (Button) findViewById(R.id.btn_confirm);
        tv_set_verify = (CountDownButton) findViewById(R.id.tv_set_verify);
    }

    public void setListener() {
        findViewById(R.id.ll_back).setOnClickListener(this);
        findViewById(R.id.btn_confirm).setOnClickListener(this);
        findViewById(R.id.tv_set_verify).setOnClickListener(this);
    }

    public void setView() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                // Both values are trimmed here and in checkInfo, so a field of only spaces fails
                // the empty check and is never sent.
                if (checkInfo()) {
                    updatePhone2(et_new_num.getText().toString().trim(), et_send_msg.getText().toString().trim());
                }
                break;
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_set_verify:
                // No checkInfo call on this path, so the request is made with whatever trimmed
                // text the field holds, even empty. The analytics call runs right after starting
                // the request, whatever its outcome.
                getPhoneMessage(et_new_num.getText().toString().trim());
                sensorsDataManual.GetCode("msg","VarifyNewNumber");
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Checks the number first, then the code. The first empty field produces its toast and returns
     * false. No format or length check is applied to the number.
     */
    private boolean checkInfo() {

        if (TextUtils.isEmpty(et_new_num.getText().toString().trim())) {
            alertToast("请输入手机号");
            return false;
        } else if (TextUtils.isEmpty(et_send_msg.getText().toString().trim())) {
            alertToast("请输入短信验证码");
            return false;
        } else {
            return true;
        }

    }

    /**
     * Walks from the last character to the first and returns false at the first non-digit. For
     * "12a4", index 3 passes and index 2 fails. An empty string returns true because the loop body
     * never runs. Character.isDigit also accepts non-ASCII Unicode digits. A null argument throws
     * at str.length().
     */
    public static boolean isNumeric(String str) {
        int i = str.length();
        while (--i >= 0) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 验证码发送结果
     */
    @Override
    public void sendPhoneCodeResult(SendPhoneCodeResponse data, ResponseHeader responseHeader) {
        // Three branches. repcd "MCA00000" starts the 60 countdown with a success toast.
        // "MCA00002" shows a toast asking the user to log in again. Any other code shows the
        // server's repmsg as given.
        String repcd = responseHeader.getRepcd();
        String repmsg = responseHeader.getRepmsg();
        if ("MCA00000".equals(repcd)) {
            tv_set_verify.start(60);
            showSystemToast("校验码发送成功，请在1分钟内输入");
        } else if ("MCA00002".equals(repcd)) {
            showSystemToast("操作超时，请重新登录");
        } else {
            showSystemToast(repmsg);
        }
    }

    /**
     * 修改手机号码
     */
    @Deprecated
    private void updatePhone(final String NEW_PHONE, final String MSGCODE) {

        // Only the phone is passed through the encryptor. MSGCODE goes as typed. The map is
        // wrapped in ApiRequest and serialised with GsonUtils before ISettingBiz.updatePhone sends
        // it.
        Map<String, String> map = new HashMap<>();
        map.put("PHONE", AtbashAndBas64cryptor.encryptor(NEW_PHONE));
        map.put("MSGCODE", MSGCODE);

        showLoadingDialog();
        RetrofitClient.execute(RetrofitClient.getInstance(context).create(ISettingBiz.class)
                        .updatePhone(GsonUtils.toJson(new ApiRequest(map, context))),
                new BaseSubscriber<ApiResponse<UpdatePhoneModel>>(
                        context) {
                    @Override
                    public void onNext(
                            ApiResponse<UpdatePhoneModel> updatePhoneModel) {
                        super.onNext(updatePhoneModel);
                        String msg_one = updatePhoneModel.getData().getMSG_ONE();
                        String msg = updatePhoneModel.getData().getMSG();
                        // Navigation needs both success() and CODE "1". CODE "0" shows the dialog.
                        // Any other CODE falls through to just closing the loading dialog.
                        if (success(updatePhoneModel) && "1".equals(updatePhoneModel.getData().getCODE())) {
                            // 修改手机号成功跳转
                            Intent intent = new Intent(VarifyNewNumberActivity.this, ModifyNumberSuccessActivity.class);
                            intent.putExtra("new_number", et_new_num.getText().toString().trim());
                            startActivity(intent);
                        } else if ("0".equals(updatePhoneModel.getData().getCODE())) {
                            showCustomDialog(VarifyNewNumberActivity.this, msg_one, "确认", "", msg, new PrompfDialog.UpdateOnclickListener() {

                                @Override
                                public void dismiss() {
                                }

                                @Override
                                public void BtnYesOnClickListener(View v) {
                                    finish();
                                }

                                @Override
                                public void BtnCancleOnClickListener(View v) {
                                }
                            });

                        }
                        // Reached after every branch of onNext, so the loading dialog is closed
                        // whether the update succeeded or not.
                        cancelLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        cancelLoadingDialog();

                    }
                });
    }

    private void updatePhone2(String phone, String msgCode) {
        showLoadingDialog();
        ApiRequestParam param = new ApiRequestParam();
        // The session id travels as a header, while PHONE and MSGCODE go in the body. Only PHONE
        // is passed through the encryptor.
        param.addHeader("SESSIONID", UserConfigPreference.getSessionId());
        param.addBody("PHONE", AtbashAndBas64cryptor.encryptor(phone));
        param.addBody("MSGCODE", msgCode);

        NetworkData.updatePhone2(param, new Observer<UpdatePhoneModel>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(UpdatePhoneModel updatePhoneModel) {
                // Closes the dialog before inspecting the result. wrapCorrectResponse turns the
                // raw model into an ApiResponse so the same success() check used by the other
                // calls applies.
                cancelLoadingDialog();
                ApiResponse mdata = HttpCompatibleInterfaceTools.wrapCorrectResponse(updatePhoneModel);
                String msg_one = ((UpdatePhoneModel) mdata.getData()).getMSG_ONE();
                String msg = ((UpdatePhoneModel) mdata.getData()).getMSG();
                if (success(mdata) && "1".equals(((UpdatePhoneModel) mdata.getData()).getCODE())) {
                    // Stores the phone argument passed into updatePhone2. The intent extra
                    // re-reads et_new_num, which matches it unless the field was edited while the
                    // request was running.
                    UserConfigPreference.saveTempUserId(phone);
                    Intent intent = new Intent(VarifyNewNumberActivity.this, ModifyNumberSuccessActivity.class);
                    intent.putExtra("new_number", et_new_num.getText().toString().trim());
                    startActivity(intent);
                } else if ("0".equals(((UpdatePhoneModel) mdata.getData()).getCODE())) {
                    // msg_one and msg from the response fill the dialog. Only its confirm button
                    // acts, finishing this screen. Cancel and dismiss do nothing.
                    showCustomDialog(VarifyNewNumberActivity.this, msg_one, "确认", "", msg, new PrompfDialog.UpdateOnclickListener() {
                        @Override
                        public void dismiss() {
                        }

                        @Override
                        public void BtnYesOnClickListener(View v) {
                            finish();
                        }

                        @Override
                        public void BtnCancleOnClickListener(View v) {
                        }
                    });
                }
            }

            @Override
            public void onError(Throwable e) {
                cancelLoadingDialog();
                // wrapErrorResponse converts the throwable into an ApiResponse that is handed to
                // success(). Its boolean result is not used on this path.
                ApiResponse mdata = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
                success(mdata);
            }

            @Override
            public void onComplete() {
            }
        });
    }


    /**
     * 发送短信验证码
     */
    public void getPhoneMessage(String mlb_no) {
        // The number goes through the same encryptor as in updatePhone2. The remaining constructor
        // arguments are the literal "99" followed by empty strings.
        PhoneMsgRequest data = new PhoneMsgRequest(this, AtbashAndBas64cryptor.encryptor(mlb_no), "99", "", "", "", "", "", "", "", "", "", "", "", "");
        // Posts the Gson-serialised request to Config.url plus "rest/phonecodemob/sendphonecode"
        // through IElecBiz.getPhoneMsg.
        RetrofitClient.execute(RetrofitClient.getInstance(this).create(IElecBiz.class).getPhoneMsg(Config.url + "rest/phonecodemob/sendphonecode", cn.com.zalnevex.pay.utils.GsonUtils.toJson(data)), new BaseSubscriber<PhoneMsgRespones>(this) {
            @Override
            public void onNext(PhoneMsgRespones bean) {
                super.onNext(bean);
                if (success(bean)) {
                    // The countdown starts only after success(bean), so a failed send leaves the
                    // button available for another tap.
                    tv_set_verify.start(60);
                    alertToast("校验码发送成功，请在1分钟内输入");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                cancelLoadingDialog();
            }

            @Override
            public void onStart() {
                super.onStart();
                // The loading dialog opens when the subscription starts. onCompleted and onError
                // both close it, so it covers exactly the lifetime of the request.
                showLoadingDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadingDialog();
            }
        });
    }

}
