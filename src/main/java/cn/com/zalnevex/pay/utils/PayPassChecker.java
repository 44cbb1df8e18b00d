package cn.com.zalnevex.pay.utils;

import android.content.Context;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.utils.bean.PayPasswordCheckerRespone;

import com.zalnevex.core.utils.config.UserConfigPreference;
import com.zalnevex.core.utils.log.LogUtils;
import com.zalnevex.networkcomponent.ApiRequestParam;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Asks the server (queryIsPwd) whether the user has set a payment password; PAY_PWD_FLAG "0"
 * means it is set. The callback always runs once; a failed request counts as "not set".
 */
public class PayPassChecker {

    public interface CallBack {
        void payPassExist(boolean payPassExist);
    }

    public static void check2(Context context, final CallBack callBack) {
        ApiRequestParam param = new ApiRequestParam();
        param.addHeader("SESSIONID", UserConfigPreference.getSessionId());
        NetworkData.queryIsPwd(param, new Observer<PayPasswordCheckerRespone>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(PayPasswordCheckerRespone bean) {
                callBack.payPassExist("0".equals(bean.getPAY_PWD_FLAG()));
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e("PayPassChecker", "queryIsPwd failed: " + e.getMessage());
                callBack.payPassExist(false);
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
