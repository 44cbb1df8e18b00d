/*
 * Presenter for the privacy flow. Every network call sends the stored "tempSessionId" as the
 * SESSIONID header and reports results back through IPrivacyView. One call fetches the changed
 * protocols for a case and another sends back the ids of the protocols the user accepted. logOut2
 * signs the user out and hands the result to the view, and goToLogin then picks the login screen
 * that matches the user's settings. The accept and logout calls show a loading dialog and hide it
 * again when the call finishes.
 */
package cn.com.zalnevex.pay.business.privacy.privacyPre;

import android.content.Context;
import android.content.Intent;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.activity.LoginActivity;
import cn.com.zalnevex.pay.activity.setting.HttpApiInterface.bean.LoginOutBean;
import cn.com.zalnevex.pay.business.privacy.IPrivacyView;
import cn.com.zalnevex.pay.business.privacy.bean.ModifyProtocols;
import cn.com.zalnevex.pay.business.privacy.bean.QueryModifyProtocolsResp;
import cn.com.zalnevex.pay.fragment.biz.FragmentBiz;
import cn.com.zalnevex.pay.moudle.setings.SetingUtils;
import cn.com.zalnevex.pay.moudle.user.login.LoginsActivity;
import cn.com.zalnevex.pay.moudle.utils.DispatchActivityUtils;
import cn.com.zalnevex.pay.network.event.ApiRequest;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.GsonUtils;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;

import com.zalnevex.networkcomponent.ApiRequestParam;
import com.msj.networkcore.mvp.bean.ApiResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PrivacyPresent {
    private IPrivacyView iPrivacyView;
    private Context mContext;

    /**
     * The context is read once here, so the view must already be able to supply it when the
     * presenter is built.
     */
    public PrivacyPresent(IPrivacyView privacyView) {
        iPrivacyView = privacyView;
        mContext = privacyView.getContext();
    }

    public void queryModifyProtocols(String caseId) {
        ApiRequestParam param = new ApiRequestParam();
        param.addHeader("SESSIONID", SharePreStore.get(mContext,"tempSessionId"));
        param.addBody("CASE_ID",caseId);
        // Only onNext reaches the view; on failure the view receives no callback.
        NetworkData.queryModifyProtocols(param, new Observer<QueryModifyProtocolsResp>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(QueryModifyProtocolsResp response) {
                iPrivacyView.queryModifyProtocols(response);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Builds a new list holding only the protocol ids. Two incoming records give two new Rec
     * objects whose other fields are left unset.
     */
    public void modifyProtocols(List<QueryModifyProtocolsResp.Rec> recs) {
        ApiRequestParam param = new ApiRequestParam();
        param.addHeader("SESSIONID", SharePreStore.get(mContext,"tempSessionId"));
        List<QueryModifyProtocolsResp.Rec> list = new ArrayList<QueryModifyProtocolsResp.Rec>();
        for(int i = 0; i < recs.size(); i++){
            QueryModifyProtocolsResp queryModifyProtocolsResp = new QueryModifyProtocolsResp();
            // Rec is an inner class, so each instance needs a QueryModifyProtocolsResp to enclose
            // it.
            QueryModifyProtocolsResp.Rec rec = queryModifyProtocolsResp.new Rec();
            rec.setPROTOCOL_ID(recs.get(i).getPROTOCOL_ID());
            list.add(rec);
        }
        // The whole list is sent as a single JSON string in the REC body field, not as a nested
        // structure.
        param.addBody("REC", GsonUtils.toJsonString(list));
        NetworkData.modifyProtocols(param, new Observer<ModifyProtocols>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The loading dialog appears on subscribe and is hidden on either error or
                // completion; the response body is ignored.
                iPrivacyView.showLoadingDialog();
            }

            @Override
            public void onNext(ModifyProtocols response) {

            }

            @Override
            public void onError(Throwable e) {
                iPrivacyView.cancelLoadingDialog();
            }

            @Override
            public void onComplete() {
                iPrivacyView.cancelLoadingDialog();
            }
        });
    }

    /**
     * The loading dialog is shown before the request. Success wraps the bean into an ApiResponse
     * for privacyLoginOut, while failure wraps the exception and goes to the generic success()
     * handler instead.
     */
    public void logOut2() {
        iPrivacyView.showLoadingDialog();
        ApiRequestParam requestParam = new ApiRequestParam();

        requestParam.addHeader("SESSIONID", SharePreStore.get(mContext,"tempSessionId"));
        NetworkData.loginOut2(requestParam, new Observer<LoginOutBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(LoginOutBean loginOutBean) {
                iPrivacyView.cancelLoadingDialog();
                ApiResponse apiResponse = HttpCompatibleInterfaceTools.wrapCorrectResponse(loginOutBean);
                iPrivacyView.privacyLoginOut(apiResponse);
            }

            @Override
            public void onError(Throwable e) {
                iPrivacyView.cancelLoadingDialog();
                ApiResponse result = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
                iPrivacyView.success(result);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Older logout path: it posts a JSON ApiRequest to "rest/hxuserinfomob/logout" through
     * RetrofitClient. BaseSubscriber's own handling runs before the view callbacks.
     */
    @Deprecated
    public void logout() {
        iPrivacyView.showLoadingDialog();
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("SESSIONID", SharePreStore.get(mContext, "tempSessionId"));
        ApiRequest apiRequest = new ApiRequest(headerMap, mContext);
        FragmentBiz fragmentBiz = RetrofitClient.getInstance(mContext)
                .create(FragmentBiz.class);
        BaseSubscriber<ApiResponse> baseSubscriber = new BaseSubscriber<ApiResponse>(mContext) {
            @Override
            public void onNext(ApiResponse response) {
                super.onNext(response);
                iPrivacyView.cancelLoadingDialog();
                iPrivacyView.privacyLoginOut(response);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                iPrivacyView.cancelLoadingDialog();
            }
        };
        RetrofitClient.execute(fragmentBiz.logout("rest/hxuserinfomob/logout",
                com.zalnevex.core.utils.java.GsonUtils.toJson(apiRequest)), baseSubscriber);
    }

    /**
     * A returning user with fingerprint login turned on goes to LoginsActivity. A first-time user,
     * or one without fingerprint login, goes to LoginActivity.
     */
    public void goToLogin() {
        Intent intent = new Intent();
        // 是否为首次登陆
        if (!SetingUtils.isLoginFirst()) {
            if (SetingUtils.isFingerPrintOpen()) {
                intent.setClass(mContext, LoginsActivity.class);
                DispatchActivityUtils.launch(mContext, LoginsActivity.class);
            } else {
                intent.setClass(mContext, LoginActivity.class);
                DispatchActivityUtils.launch(mContext, intent);
            }
        } else {
            intent.setClass(mContext, LoginActivity.class);
            DispatchActivityUtils.launch(mContext, intent);
        }

    }
}
