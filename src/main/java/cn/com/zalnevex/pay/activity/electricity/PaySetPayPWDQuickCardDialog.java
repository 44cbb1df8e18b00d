/*
 * Extends the password-and-pay dialog to request an SMS verification code and then submit the
 * order payment with the password and that code. sendCode stores the transaction id and mobile
 * number returned by the server in paras, and the payment request reads TXNID back from there, so
 * the code must be requested before confirming. On a payment reply, the result fields are copied
 * into paras and either the success or the fail result screen opens with request code 8. Result
 * codes 1001 and 1002 coming back from a launched screen are passed up to this screen's caller,
 * and this screen then closes.
 */
package cn.com.zalnevex.pay.activity.electricity;

import android.content.Intent;
import android.text.TextUtils;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.business.common.biz.ICommonBiz;
import cn.com.zalnevex.pay.business.payment.bean.PayResult;
import cn.com.zalnevex.pay.dialog.SettingPayPasswordAndPayDialog;
import cn.com.zalnevex.pay.network.event.ApiRequest;
import cn.com.zalnevex.pay.network.event.response.SendCodeResponse;
import cn.com.zalnevex.pay.utils.AtbashAndBas64cryptor;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;

import com.zalnevex.core.utils.java.GsonUtils;
import com.zalnevex.networkcomponent.ApiRequestParam;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.utils.ExceptionHandle;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class PaySetPayPWDQuickCardDialog extends SettingPayPasswordAndPayDialog {


	@Override
	public void sendCode() {
		showProgressDialog();
		final Map<String, String> map = new HashMap<String, String>();
		map.put("USETYP", "5");
		// The mobile number is sent encrypted with AtbashAndBas64cryptor, while the card id and
		// order number go as they are.
		map.put("MBL_NO", AtbashAndBas64cryptor.encryptor(paras.getString("MBLNO")));
		map.put("CARDID", paras.getString("CARDID"));
		map.put("ORDERNO", paras.getString("ORDNO"));
		// The session id is read from shared preferences under tempSessionId; both payment
		// requests read the same key.
		map.put("SESSIONID", SharePreStore.get(context,"tempSessionId"));

		RetrofitClient.execute(RetrofitClient.getInstance(this).create(ICommonBiz.class).sendCode(GsonUtils.toJson(new ApiRequest(map, this))), new BaseSubscriber<SendCodeResponse>(this) {

			@Override
			public void onNext(SendCodeResponse sendCodeResponse) {
				super.onNext(sendCodeResponse);
				cancelLoadingDialog();
				// Starts the timer held in time only after the server confirms the code was sent;
				// a failed request only dismisses the loading dialog.
				time.start();
				alertToast("校验码发送成功，请在1分钟内输入");
				// The TXNID saved here is what both payment requests send later; confirming before
				// this sends whatever paras already held for TXNID.
				paras.putString("TXNID", sendCodeResponse.getData().getTxnId());
				paras.putString("MBL_NO", sendCodeResponse.getData().getMblNo());
			}
			@Override
			public void onError(ExceptionHandle.ResponeThrowable e) {
				super.onError(e);
				cancelLoadingDialog();
			}
		});
	}

	@Override
	public void onSure() {
		onSurePrevious();
	}

	@Deprecated
	public void onSurePrevious() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("ORDNO", paras.getString("ORDNO"));
		map.put("PAY_PWD", mPaypwd);
		map.put("MSGPSW", smsCode);
		map.put("CARDID", paras.getString("CARDID"));
		map.put("TXNID", paras.getString("TXNID"));
		map.put("SESSIONID", SharePreStore.get(context,"tempSessionId"));

		// The password level is sent only when one is set; after a successful reply the same value
		// is saved under PAY_PWD_LV.
		if (!TextUtils.isEmpty(getCurrentPwdType())) {
			map.put("PAY_PWD_LV", getCurrentPwdType());
		}

		IElectricityBiz request = RetrofitClient.getInstance(this).create(IElectricityBiz.class);
		showProgressDialog();
		// The request is sent only from sdkInitSuccess, once ApiRequest has built the wrapped
		// request; the loading dialog is already showing by then.
		new ApiRequest(map, context, true, new ApiRequest.AddDXSdkListener() {
			@Override
			public void sdkInitSuccess(ApiRequest.TempApiRequest tempApiRequest) {
				RetrofitClient.execute(request.onSure3(GsonUtils.toJson(tempApiRequest)), new BaseSubscriber<ApiResponse<PayResult>>(context) {
					@Override
					public void onNext(ApiResponse<PayResult> payResultApiResponse) {
						super.onNext(payResultApiResponse);
						cancelLoadingDialog();
						// The password level is remembered locally only when success accepts the
						// response; the result handling below runs either way.
						if (success(payResultApiResponse)) {
							SharePreStore.save(context, "PAY_PWD_LV", getCurrentPwdType());
						}
						PayResult mResult = payResultApiResponse.getData();
						// With no data, no result screen opens; the loading dialog was already
						// dismissed above.
						if (mResult == null) {
							return;
						}
						String purCHANNELSYSNOchaseDate = mResult.getCHANNELSYSNO();
						String pPAYORDERIDurchase = mResult.getPAYORDERID();
						String oNORDNOrder = mResult.getORDERNO();
						String payTiPAYTIMEme = mResult.getPAYTIME();
						String oRDERSTATUSrderStatus = mResult.getORDERSTATUS();
						String eERRORMESSAGErrorMsg = mResult.getERRORMESSAGE();
						String pPAYAMOUNTurchaseAmout = mResult.getPAYAMOUNT();
						String sSIGNDATAignData = mResult.getSIGNDATA();
						String cCOMP_DATE = mResult.getCOMP_DATE();
						String oORDERAMOUNTrderAmount = mResult.getORDERAMOUNT();
						String mWALLET_ACCDUC_AMOUNTerchantId = mResult.getWALLET_ACCDUC_AMOUNT();
						String pPOWER_WALDUC_AMOUNTurchaseDate = mResult.getPOWER_WALDUC_AMOUNT();
						String tTOTAL_AMOUNTotalAmount = mResult.getTOTAL_AMOUNT();
						paras.putString("COMP_DATE", cCOMP_DATE);
						paras.putString("TOTAL_AMOUNT", tTOTAL_AMOUNTotalAmount);
						paras.putString("ORDERAMOUNT", oORDERAMOUNTrderAmount);
						paras.putString("WALLET_ACCDUC_AMOUNT", mWALLET_ACCDUC_AMOUNTerchantId);
						paras.putString("POWER_WALDUC_AMOUNT", pPOWER_WALDUC_AMOUNTurchaseDate);
						paras.putString("CHANNELSYSNO", purCHANNELSYSNOchaseDate);
						paras.putString("PAYORDERID", pPAYORDERIDurchase);
						// The server's ORDERNO is stored under the key BUSNO, not under ORDERNO.
						paras.putString("BUSNO", oNORDNOrder);
						paras.putString("PAYTIME", payTiPAYTIMEme);
						paras.putString("ORDERSTATUS", oRDERSTATUSrderStatus);
						paras.putString("ERRORMESSAGE", eERRORMESSAGErrorMsg);
						paras.putString("PAYAMOUNT", pPAYAMOUNTurchaseAmout);
						// Status "02" is the only one routed to the success screen; every other
						// status, including empty, shows the error message and opens the fail
						// screen. Both use request code 8, and their result arrives in
						// onActivityResult.
						if (oRDERSTATUSrderStatus.equals("02")) {
							invokeActivity(ResultSuccessActivity.class, null, paras, 8);
						} else {
							alertToast(eERRORMESSAGErrorMsg);
							invokeActivity(ResultFailActivity.class, null, paras, 8);
						}
					}

					@Override
					public void onError(ExceptionHandle.ResponeThrowable e) {
						super.onError(e);
						cancelLoadingDialog();
					}
				});
			}
		});
	}

	public void onSureFuture() {

		ApiRequestParam params = new ApiRequestParam();
		// Unlike onSurePrevious, this flow sends the session id both as a header and in the body.
		params.addHeader("SESSIONID", SharePreStore.get(context, "tempSessionId"));
		params.addBody("ORDNO", paras.getString("ORDNO"));
		params.addBody("PAY_PWD", mPaypwd);
		params.addBody("MSGPSW", smsCode);
		params.addBody("CARDID", paras.getString("CARDID"));
		params.addBody("TXNID", paras.getString("TXNID"));
		params.addBody("SESSIONID", SharePreStore.get(context, "tempSessionId"));
		if (!TextUtils.isEmpty(getCurrentPwdType())) {
			params.addBody("PAY_PWD_LV", getCurrentPwdType());
		}

		showLoadingDialog();
		NetworkData.onSure4(params, new Observer<PayResult>() {
			@Override
			public void onSubscribe(Disposable d) {

			}

			@Override
			public void onNext(PayResult payResultWrapper) {
				cancelLoadingDialog();
				// onSure4 delivers a bare PayResult; wrapping it in an ApiResponse lets the same
				// success check and field copying as in onSurePrevious apply.
				ApiResponse<PayResult> payResultApiResponse = HttpCompatibleInterfaceTools.wrapCorrectResponse(payResultWrapper);
				if (success(payResultApiResponse)) {
					SharePreStore.save(context, "PAY_PWD_LV", getCurrentPwdType());
				}
				PayResult mResult = payResultApiResponse.getData();
				String purCHANNELSYSNOchaseDate = mResult.getCHANNELSYSNO();
				String pPAYORDERIDurchase = mResult.getPAYORDERID();
				String oNORDNOrder = mResult.getORDERNO();
				String payTiPAYTIMEme = mResult.getPAYTIME();
				String oRDERSTATUSrderStatus = mResult.getORDERSTATUS();
				String eERRORMESSAGErrorMsg = mResult.getERRORMESSAGE();
				String pPAYAMOUNTurchaseAmout = mResult.getPAYAMOUNT();
				String sSIGNDATAignData = mResult.getSIGNDATA();
				String cCOMP_DATE = mResult.getCOMP_DATE();
				String oORDERAMOUNTrderAmount = mResult.getORDERAMOUNT();
				String mWALLET_ACCDUC_AMOUNTerchantId = mResult.getWALLET_ACCDUC_AMOUNT();
				String pPOWER_WALDUC_AMOUNTurchaseDate = mResult.getPOWER_WALDUC_AMOUNT();
				String tTOTAL_AMOUNTotalAmount = mResult.getTOTAL_AMOUNT();
				paras.putString("COMP_DATE", cCOMP_DATE);
				paras.putString("TOTAL_AMOUNT", tTOTAL_AMOUNTotalAmount);
				paras.putString("ORDERAMOUNT", oORDERAMOUNTrderAmount);
				paras.putString("WALLET_ACCDUC_AMOUNT", mWALLET_ACCDUC_AMOUNTerchantId);
				paras.putString("POWER_WALDUC_AMOUNT", pPOWER_WALDUC_AMOUNTurchaseDate);
				paras.putString("CHANNELSYSNO", purCHANNELSYSNOchaseDate);
				paras.putString("PAYORDERID", pPAYORDERIDurchase);
				paras.putString("BUSNO", oNORDNOrder);
				paras.putString("PAYTIME", payTiPAYTIMEme);
				paras.putString("ORDERSTATUS", oRDERSTATUSrderStatus);
				paras.putString("ERRORMESSAGE", eERRORMESSAGErrorMsg);
				paras.putString("PAYAMOUNT", pPAYAMOUNTurchaseAmout);
				if (oRDERSTATUSrderStatus.equals("02")) {
					invokeActivity(ResultSuccessActivity.class, null, paras, 8);
				} else {
					alertToast(eERRORMESSAGErrorMsg);
					invokeActivity(ResultFailActivity.class, null, paras, 8);
				}
			}

			@Override
			public void onError(Throwable e) {
				cancelLoadingDialog();
				// Errors are wrapped into a response and passed to success, so failures go through
				// the same check as a normal reply.
				ApiResponse<PayResult> payResultApiResponse = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
				success(payResultApiResponse);
			}

			@Override
			public void onComplete() {

			}
		});
	}

	@Override

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Codes 1001 and 1002 are forwarded with the same Intent and this screen closes, passing
		// the outcome up the chain; other codes leave it open. PayForEleWebviewActivity returns
		// 1001 on its success path.
		if (resultCode == 1001) {
			setResult(1001, data);
			finish();
		} else if (resultCode == 1002) {
			setResult(1002, data);
			finish();
		}
	}
}
