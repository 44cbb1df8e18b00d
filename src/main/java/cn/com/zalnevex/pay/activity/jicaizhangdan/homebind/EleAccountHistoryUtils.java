/*
 * Fetches the user's saved electricity accounts for AddBillNetActivity and hands their records to
 * a listener. getEleUserRecord2 sends the stored temp session id as a header through NetworkData,
 * then rebuilds the result as an EleUserListResponse and calls the listener only when
 * activity.success accepts it. The deprecated getEleUserRecord gets the same list through a
 * Retrofit service with a JSON CommonRequest. Both use the activity's loading dialog while the
 * request runs.
 */
package cn.com.zalnevex.pay.activity.jicaizhangdan.homebind;

import android.content.Context;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.activity.treasure.http.HttpConfig;
import cn.com.zalnevex.pay.base.ElectricPayApplication;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.EleUserList;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.EleUserListResponse;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.EleUserRec;
import cn.com.zalnevex.pay.business.lifepay.elec.biz.IElecBiz;
import cn.com.zalnevex.pay.network.event.request.CommonRequest;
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

import java.util.List;

public class EleAccountHistoryUtils {
	/**
	 * Receives the record list from the response data, called only after the activity's success
	 * check has passed.
	 */
	public interface EleUserRecordListener{
		public void getEleUserRecord(List<EleUserRec> eleUserRecs);
	}

	public static void getEleUserRecord2(final AddBillNetActivity activity, final EleUserRecordListener listener) {
		ApiRequestParam apiRequestParam = new ApiRequestParam();
		apiRequestParam.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(),"tempSessionId"));
		activity.showLoadingDialog();
		NetworkData.getEleUserList2(apiRequestParam, new Observer<EleUserList>() {
			@Override
			public void onSubscribe(Disposable d) {

			}

			@Override
			public void onNext(EleUserList eleUserList) {
				// The response is built by hand with the standard correct-response header, so that
				// activity.success treats any delivered list as a good result.
				EleUserListResponse apiResponse = new EleUserListResponse();
				apiResponse.setData(eleUserList);
				apiResponse.setHeader(HttpCompatibleInterfaceTools.getCorrectResponseHeader());
				if(activity.success(apiResponse)){
					listener.getEleUserRecord(apiResponse.getData().getRec());
				}
			}

			@Override
			public void onError(Throwable e) {
				activity.cancelLoadingDialog();
				ApiResponse apiResponse = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
				// Network errors are wrapped and handed to activity.success so the activity deals
				// with them as it does with failed responses.
				activity.success(apiResponse);
			}

			@Override
			public void onComplete() {

			}
		});

	}

	@Deprecated
	public static void getEleUserRecord(final AddBillNetActivity activity, final EleUserRecordListener listener){
		Context context = activity.getApplicationContext();
		IElecBiz iElecBiz = RetrofitClient.getInstance(context).create(IElecBiz.class);
		CommonRequest request = new CommonRequest(context);
		// In this path the dialog is shown in onStart and dismissed in onCompleted or onError.
		RetrofitClient.execute(iElecBiz.getEleUserList(HttpConfig.IP_PORT_MOBILEPAY, GsonUtils.toJson(request)), new BaseSubscriber<EleUserListResponse>(context) {
			@Override
			public void onNext(EleUserListResponse response) {
				super.onNext(response);
				if (activity.success(response)) {
					listener.getEleUserRecord(response.getData().getRec());
				}
			}

			@Override
			public void onCompleted() {
				super.onCompleted();
				activity.cancelLoadingDialog();
			}

			@Override
			public void onStart() {
				super.onStart();
				activity.showLoadingDialog();
			}

			@Override
			public void onError(ExceptionHandle.ResponeThrowable throwable) {
				super.onError(throwable);
				activity.cancelLoadingDialog();
			}
		});
	}
}
