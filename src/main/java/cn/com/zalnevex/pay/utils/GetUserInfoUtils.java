/*
 * Requests the logged-in user's profile with the stored temporary session id and user id, then
 * passes MBLNO and USRCNM through AtbashAndBas64cryptor.decrypt before wrapping the bean in an
 * ApiResponse for the listener. The listener is called only from onNext, so when the request fails
 * the caller never hears back and must not wait on it.
 */
package cn.com.zalnevex.pay.utils;

import android.content.Context;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.base.ElectricPayApplication;
import cn.com.zalnevex.pay.business.packet.electricardpayment.bean.UserInfoBean;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;

import com.msj.networkcore.mvp.bean.ApiResponse;
import com.zalnevex.core.utils.log.LogUtils;
import com.zalnevex.networkcomponent.ApiRequestParam;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Loads the current user's info (queryUserInfo2), decodes phone number and Chinese name, and
 * hands it to the listener wrapped in a success response. Failures are only logged.
 */
public class GetUserInfoUtils {

    public interface UserInfoListener {
        void userInfo(ApiResponse<UserInfoBean> response);
    }

    public static void getUserInfo2(Context context, final UserInfoListener listener) {
        ApiRequestParam param = new ApiRequestParam();
        // The session id is read through the application context while the user id uses the
        // caller's context.
        param.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));
        param.addBody("USR_ID", SharePreStore.get(context, "tempUserId"));
        param.addBody("USR_TYP", "1");
        NetworkData.queryUserInfo2(param, new Observer<UserInfoBean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(UserInfoBean userInfoBean) {
                // Both fields are replaced in place on the received bean before the listener sees
                // it.
                userInfoBean.setMBLNO(AtbashAndBas64cryptor.decrypt(userInfoBean.getMBLNO()));
                userInfoBean.setUSRCNM(AtbashAndBas64cryptor.decrypt(userInfoBean.getUSRCNM()));
                ApiResponse<UserInfoBean> response = new ApiResponse<>();
                response.setData(userInfoBean);
                // The header comes from HttpCompatibleInterfaceTools.getCorrectResponseHeader, not
                // from the server reply.
                response.setHeader(HttpCompatibleInterfaceTools.getCorrectResponseHeader());
                listener.userInfo(response);
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e("GetUserInfoUtils", "queryUserInfo2 failed: " + e.getMessage());
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
