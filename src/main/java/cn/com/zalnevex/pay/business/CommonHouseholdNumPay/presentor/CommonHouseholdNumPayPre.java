/*
 * Fetches electricity user info for the household-number payment view. A config switch picks one
 * of two routes: an older Retrofit call posting to a configured base URL plus a path, or a newer
 * call through NetworkData with a session header. Both routes show a loading dialog when they
 * start, cancel it when they finish, and report through successNewEleUserInfoCallBack or
 * failedNewEleUserInfoCallBack on the view. The presenter also holds two caches that callers set
 * and read.
 */
package cn.com.zalnevex.pay.business.CommonHouseholdNumPay.presentor;

import android.content.Context;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.app.Config;
import cn.com.zalnevex.pay.base.ElectricPayApplication;
import cn.com.zalnevex.pay.business.CommonHouseholdNumPay.bean.EleNewUserInfoRequest;
import cn.com.zalnevex.pay.business.CommonHouseholdNumPay.bean.EleNewUserInfoResponse;
import cn.com.zalnevex.pay.business.CommonHouseholdNumPay.bean.EleNewUserInfoResponseBean;
import cn.com.zalnevex.pay.business.CommonHouseholdNumPay.biz.CommonHouseholdNumPayBiz;
import cn.com.zalnevex.pay.business.CommonHouseholdNumPay.view.CommonHouseholdNumPayView;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.EleUserRec;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.GsonUtils;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;

import com.zalnevex.core.utils.config.SysConfigPreference;
import com.zalnevex.homepage.bean.HomePowerUserDetailData;
import com.zalnevex.networkcomponent.ApiRequestParam;
import com.msj.networkcore.mvp.bean.ResponseHeader;
import com.msj.networkcore.mvp.view.IBaseView;
import com.msj.networkcore.utils.ExceptionHandle;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Map;

public class CommonHouseholdNumPayPre {
    private final CommonHouseholdNumPayBiz commonHouseholdNumPayBiz;
    private CommonHouseholdNumPayView commonHouseholdNumPayView;
    private Context context;
    /**
     * The caches are only stored and returned here; neither request method reads or clears them.
     */
    private EleUserRec eleUserRecCache;
    private HomePowerUserDetailData homePowerUserDetailDataCache;

    public CommonHouseholdNumPayPre(IBaseView baseView) {
        context = baseView.getContext();
        // baseView must also implement CommonHouseholdNumPayView, or this cast throws
        // ClassCastException.
        commonHouseholdNumPayView = (CommonHouseholdNumPayView) baseView;
        commonHouseholdNumPayBiz = RetrofitClient.getInstance(context).create(CommonHouseholdNumPayBiz.class);
    }

    public void setEleUserRecCache(EleUserRec recs) {
        this.eleUserRecCache = recs;
    }

    public EleUserRec getEleUserRecCache() {
        return eleUserRecCache;
    }

    public HomePowerUserDetailData getHomePowerUserDetailDataCache() {
        return homePowerUserDetailDataCache;
    }

    public void setHomePowerUserDetailDataCache(HomePowerUserDetailData homePowerUserDetailDataCache) {
        this.homePowerUserDetailDataCache = homePowerUserDetailDataCache;
    }

    /**
     * Only the old route uses path; the new route ignores it and sends just params.
     */
    public void getNewEleUserInfo(String path, Map<String, String> params) {
        if (SysConfigPreference.isOldElectricSwitch()) {
            getNewEleUserInfoOld(path, params);
        } else {
            getNewEleUserInfoNew(params);
        }
    }

    public void getNewEleUserInfoNew(Map<String, String> params) {
        ApiRequestParam apiRequestParam = new ApiRequestParam();
        // The session id is read from shared preferences under tempSessionId at call time, and
        // every params entry becomes a body field.
        apiRequestParam.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));
        for (Map.Entry<String, String> entry : params.entrySet()) {
            apiRequestParam.addBody(entry.getKey(), entry.getValue());
        }
        NetworkData.getNewEleUserInfo(apiRequestParam, new Observer<EleNewUserInfoResponseBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                commonHouseholdNumPayView.showLoadingDialog(false, "");
            }

            @Override
            public void onNext(EleNewUserInfoResponseBean eleNewUserInfoResponseBean) {
                commonHouseholdNumPayView.cancelLoadingDialog();
                // The bare bean is wrapped with the header from HttpCompatibleInterfaceTools, so
                // the view receives the same response type as from the old route.
                EleNewUserInfoResponse eleNewUserInfoResponse = new EleNewUserInfoResponse();
                eleNewUserInfoResponse.setData(eleNewUserInfoResponseBean);
                eleNewUserInfoResponse.setHeader(HttpCompatibleInterfaceTools.getCorrectResponseHeader());
                commonHouseholdNumPayView.successNewEleUserInfoCallBack(eleNewUserInfoResponse);
            }

            @Override
            public void onError(Throwable e) {
                commonHouseholdNumPayView.cancelLoadingDialog();
                // Both callbacks fire on error: first failed with null, then success with a
                // response that carries only an error header and no data.
                commonHouseholdNumPayView.failedNewEleUserInfoCallBack(null);
                EleNewUserInfoResponse eleNewUserInfoResponse = new EleNewUserInfoResponse();
                ResponseHeader header = new ResponseHeader();
                // message format: "code|message"
                String[] messageParts = (e.getMessage() == null ? "" : e.getMessage()).split("\\|");
                // For example, E001|bad input gives code E001 and message bad input, and timeout
                // gives MCA00001 and timeout. A null message gives MCA00001 and an empty message.
                // Because split drops trailing empty parts, E001| gives MCA00001 with message
                // E001, and any text after a second bar is ignored.
                if (messageParts.length > 1) {
                    header.setRepcd(messageParts[0]);
                    header.setRepmsg(messageParts[1]);
                } else {
                    header.setRepcd("MCA00001");
                    header.setRepmsg(messageParts[0]);
                }
                eleNewUserInfoResponse.setHeader(header);
                commonHouseholdNumPayView.successNewEleUserInfoCallBack(eleNewUserInfoResponse);
            }

            // Nothing to do here; the dialog is already closed in onNext or onError.
            @Override
            public void onComplete() {

            }
        });
    }

    public void getNewEleUserInfoOld(String path, Map<String, String> params) {
        // true selects the isSpecialModeUrl constructor, and params are merged into the request's
        // data before it is serialized.
        EleNewUserInfoRequest eleUserInfoRequest = new EleNewUserInfoRequest(context, true);
        eleUserInfoRequest.addExtraParams(params);
        // path is appended to Config.url unchanged, so any separator between them must come from
        // one of the two.
        String corrUrl = Config.url + path;
        RetrofitClient.execute(commonHouseholdNumPayBiz.requestNewVersionEleUserInfo(corrUrl, GsonUtils.toJson(eleUserInfoRequest)),
                new BaseSubscriber<EleNewUserInfoResponse>(context) {

                    @Override
                    public void onNext(EleNewUserInfoResponse eleNewUserInfoResponse) {
                        super.onNext(eleNewUserInfoResponse);
                        commonHouseholdNumPayView.cancelLoadingDialog();
                        commonHouseholdNumPayView.successNewEleUserInfoCallBack(eleNewUserInfoResponse);
                    }

                    // Shows the dialog that onNext and onError later cancel.
                    @Override
                    public void onStart() {
                        super.onStart();
                        commonHouseholdNumPayView.showLoadingDialog(false, "");
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {
                        // Base error handling runs before the dialog closes and the view receives
                        // the exception.
                        super.onError(e);
                        commonHouseholdNumPayView.cancelLoadingDialog();
                        commonHouseholdNumPayView.failedNewEleUserInfoCallBack(e);
                    }

                });
    }

}
