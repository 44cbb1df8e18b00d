/*
 * Second step of resetting the payment password by bank card: shows the card chosen on the
 * previous screen and asks for the full card number and ID number. The card fields arrive in
 * paras, and if any is empty the screen closes. On commit the cardholder name, ID number and card
 * number go through AtbashAndBas64cryptor and are sent with the bound card id to a verify
 * endpoint. A reply with a phone number and SMS token opens the SMS screen with request code 999,
 * and result 4001 is passed back up.
 */
package cn.com.zalnevex.pay.activity.setting.pwd.revisepaypwd;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.setting.pwd.revisepaypwd.bean.ResetPaymentPwdModel;
import cn.com.zalnevex.pay.app.Config;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.network.event.ApiRequest;
import cn.com.zalnevex.pay.utils.AsynImageLoader;
import cn.com.zalnevex.pay.utils.AtbashAndBas64cryptor;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.StringUtils;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;
import cn.com.zalnevex.pay.view.CommonItem;

import com.zalnevex.core.utils.java.GsonUtils;
import com.zalnevex.networkcomponent.ApiRequestParam;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.utils.ExceptionHandle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * 重置支付密码 通过银行卡方式2
 *
 */
public class RevisePayPWDQuickCardCheckActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Card fields copied from paras in initData; initView and commit read them.
	 */
	private String CRDNOLAST;
	private String CARDTYP;
	private String BNKNM;
	private String BNKCRDNAME;
	private String BIND_CRD_ID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_revisepaypwd_check_bankcard);
		ActivityList.activityList.add(this);

		initData();
		// finish() inside initData does not stop onCreate, so this check keeps initView from
		// running with unset or empty fields.
		if (isFinishing()) {
			return;
		}
		
		initView();
	}

	private void initData() {
		// paras holds the Bundle from the card list screen; without it the screen closes.
		if (paras == null) {
			finish();
			return;
		}
		// Each of these keys must be present, since toString() is called on every lookup; a value
		// that is empty after StringUtils.check fails the check below.
		BNKNM = StringUtils.check(paras.getString("BNKNM").toString());
		BIND_CRD_ID = StringUtils.check(paras.getString("BIND_CRD_ID").toString());
		BNKCRDNAME = StringUtils.check(paras.getString("BNKCRDNAME").toString());
		CARDTYP = StringUtils.check(paras.getString("CRDTYP").toString());
		CRDNOLAST = StringUtils.check(paras.getString("CRDNOLAST").toString());
		if (BNKNM.equals("") || BIND_CRD_ID.equals("") || BNKCRDNAME.equals("") || CARDTYP.equals("")
				|| CRDNOLAST.equals("")) {
			alertToast("参数错误");
			this.finish();
		}
	}

	private void initView() {
		
		// Same last-four rule as on the list screen: CRDNOLAST needs at least four characters.
		String lastfour = CRDNOLAST.substring(CRDNOLAST.length() - 4, CRDNOLAST.length());
		CommonItem bankName = (CommonItem) findViewById(R.id.bankName);
		bankName.getMajorText().setText(BNKNM+"(" + lastfour  + ")");

		String minorString;
		// 130001 maps to the savings label, 130002 to the credit label, anything else to the
		// savings label.
		if (CARDTYP.equals("130001")) {
			minorString = "储蓄卡";
		} else if (CARDTYP.equals("130002")) {
			minorString = "信用卡";
		} else {
			minorString = "储蓄卡";
		}

		bankName.getMinorText().setText(minorString);
		// The bank logo is loaded by BNKNO, with bank2_ic given as the drawable to use by default.
		AsynImageLoader.getInstance().showBankImageAsyn(bankName.getImageItem(), paras.getString("BNKNO").toString(), R.drawable.bank2_ic);
		
		((CommonItem) findViewById(R.id.bankAccount)).getMinorText().setText(BNKCRDNAME);

		findViewById(R.id.iv_back).setOnClickListener(this);
		findViewById(R.id.btn_commit).setOnClickListener(this);
		((TextView) this.findViewById(com.zalnevex.htjcadsdk.R.id.tv_title)).setText("身份验证");
	}


	@Override
	public void onClick(View view) {

		// Every path tracks the click once: the early returns track before returning, and the rest
		// reach the call at the end.
		switch (view.getId()) {
		case R.id.btn_commit:
			String bankNumber = ((CommonItem) findViewById(R.id.bankNumber)).getMinorText().getText().toString().trim();
			if ("".equals(bankNumber)) {
				alertToast("银行卡号不能为空");
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
				return;
			}

			// A lowercase x in the ID number is changed to uppercase before it is sent.
			String accountId = ((CommonItem) findViewById(R.id.accountId)).getMinorText().getText().toString().trim().replace("x", "X");
			if ("".equals(accountId)) {
				alertToast("身份证号不能为空");
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
				return;
			}
			
			// Name, ID number and card number pass through the encryptor; the bound card id is
			// sent as it is.
			commit(AtbashAndBas64cryptor.encryptor(BNKCRDNAME), AtbashAndBas64cryptor.encryptor(accountId), BIND_CRD_ID, AtbashAndBas64cryptor.encryptor(bankNumber));
			break;
		case R.id.iv_back:
			finish();
			break;
		default:
			break;
		}
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    /**
     * Builds the same verify request as commit through ApiRequestParam, with the session id from
     * tempSessionId in the header and the four fields in the body, and treats the reply the same
     * way.
     */
    private void commit2(String userName, String certNo, String bindCrdId, String bnkCrdNo) {
        showLoadingDialog();
        // 传参区
        String sessionid = SharePreStore.get(getContext(), "tempSessionId");
        ApiRequestParam param = new ApiRequestParam();
        param.addHeader("SESSIONID", sessionid);
        param.addBody("USERNAME", userName);
        param.addBody("CERTNO", certNo);
        param.addBody("BIND_CRD_ID", bindCrdId);
        param.addBody("BNKCRDNO", bnkCrdNo);

        NetworkData.resetPayPwdVerify2(param, new Observer<ResetPaymentPwdModel>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResetPaymentPwdModel mResetPaymentPwdModel) {
                cancelLoadingDialog();
                ApiResponse body = HttpCompatibleInterfaceTools.wrapCorrectResponse(mResetPaymentPwdModel);
                if (success(body)) {
                    // 展示给用户的手机号
                    String MBLNO_show = StringUtils.check(((ResetPaymentPwdModel) body.getData()).MBLNO);
                    String SMSTOKEN = StringUtils.check(((ResetPaymentPwdModel) body.getData()).SMSTOKEN);
                    // Both the phone number to show and the SMS token are needed; if either is
                    // empty an error toast shows and the flow stops here.
                    if (MBLNO_show.equals("") || SMSTOKEN.equals("")) {
                        alertToast(R.string.server_field_error);
                        return;
                    }
                    // The values are added to paras, which still holds the card fields, so the SMS
                    // screen gets everything in one Bundle.
                    paras.putString("MBLNO_show", MBLNO_show);
                    paras.putString("SMSTOKEN", SMSTOKEN);
                    invokeActivity(RevisePayPWDWithSMSActivity.class, "", paras, 999);
                }
            }

            @Override
            public void onError(Throwable e) {
                cancelLoadingDialog();
                // Errors are wrapped into an ApiResponse and passed to success() so they go
                // through the same result handling as replies.
                ApiResponse body = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
                success(body);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Deprecated
	private void commit(String userName, String certNo, String bindCrdId, String bnkCrdNo) {
		showProgressDialog();
		// 相应参数
		Map<String, String> param = new HashMap<String, String>();
		param.put("USERNAME", userName);
		param.put("CERTNO", certNo);
		// This path reads the session id stored under SESSIONID.
		String SESSIONID = SharePreStore.get(context, "SESSIONID");
		param.put("SESSIONID", SESSIONID);
		param.put("BIND_CRD_ID", bindCrdId);
		param.put("BNKCRDNO", bnkCrdNo);

		// 启动传输流程
		ApiRequest apiRsequest = new ApiRequest(param, this);
		// Posts the ApiRequest as JSON to the reset verify endpoint under CONFIG_PAY_BILLS.
		RetrofitClient.execute(
                RetrofitClient.getInstance(this).create(IRevisePwdBiz.class)
                        .resetPayPwdVerfiy(Config.CONFIG_PAY_BILLS + "rest/hxuserinfomob/resetaccpwdverify", GsonUtils.toJson(apiRsequest)),
                new BaseSubscriber<ApiResponse<ResetPaymentPwdModel>>(this) {
                    @Override
                    public void onNext(ApiResponse<ResetPaymentPwdModel> hsecondaryapiResponse) {
                        super.onNext(hsecondaryapiResponse);
                        cancelLoadingDialog();
                        if (success(hsecondaryapiResponse)) {
                            String MBLNO_show = StringUtils.check(hsecondaryapiResponse.getData().MBLNO);
                            String SMSTOKEN = StringUtils.check(hsecondaryapiResponse.getData().SMSTOKEN);
                            if (MBLNO_show.equals("") || SMSTOKEN.equals("")) {
                                alertToast(R.string.server_field_error);
                                return;
                            }
                            paras.putString("MBLNO_show", MBLNO_show);
                            paras.putString("SMSTOKEN", SMSTOKEN);
                            invokeActivity(RevisePayPWDWithSMSActivity.class, "", paras, 999);
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        super.onError(responeThrowable);
                        cancelLoadingDialog();
                    }
                });
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result 4001 from the SMS screen is passed up with the same data and this screen closes,
		// so it travels back through the card list screen too.
		if (resultCode == 4001) {
			setResult(4001, data);
		    finish();
		}
	}
}
