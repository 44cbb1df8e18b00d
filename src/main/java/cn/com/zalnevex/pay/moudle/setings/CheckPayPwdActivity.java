/*
 * Confirms the payment password entered in the inherited pay dialog and records whether
 * fingerprint payment is on for the current phone number. onSure sends mPaypwd, with a SESSIONID
 * header taken from the stored tempSessionId value, through NetworkData.checkPaymentPWD. The reply
 * decides the value written under MBLNO plus TOUCH_PAY_ID_ENABLE, the key that
 * SetingUtils.isFingerPrintPayOpen reads, and then the dialog closes.
 */
package cn.com.zalnevex.pay.moudle.setings;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.activity.setting.pwd.bean.CheckPwdBean;
import cn.com.zalnevex.pay.activity.treasure.dialog.BasePayDialog;
import cn.com.zalnevex.pay.utils.SharePreStore;

import com.zalnevex.core.utils.android.SharePreferenceStorageService;
import com.zalnevex.networkcomponent.ApiRequestParam;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

//校验支付密码
public class CheckPayPwdActivity extends BasePayDialog {

    @Override
    public void onSure() {
        ApiRequestParam param = new ApiRequestParam();
        param.addHeader("SESSIONID", SharePreStore.get(this.context, "tempSessionId"));
        param.addBody("PAYPSW", mPaypwd);
        NetworkData.checkPaymentPWD(param, new Observer<CheckPwdBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(CheckPwdBean bean) {
                // Only the exact string "true" turns the flag on; a null or any other RESULT
                // writes "false" and shows the failure toast.
                if ("true".equals(bean.getRESULT())) {
                    SharePreferenceStorageService.newInstance(CheckPayPwdActivity.this.context).setInfo(SharePreStore.get(CheckPayPwdActivity.this.context, "MBLNO") + "TOUCH_PAY_ID_ENABLE", "true");
                    alertToast("指纹支付开通成功");
                } else {
                    SharePreferenceStorageService.newInstance(CheckPayPwdActivity.this.context).setInfo(SharePreStore.get(CheckPayPwdActivity.this.context, "MBLNO") + "TOUCH_PAY_ID_ENABLE", "false");
                    alertToast("指纹支付开通失败");
                }
                finish();
            }

            @Override
            public void onError(Throwable e) {
                // A network or parse error is handled like a rejected password: the flag is set to
                // "false" and the dialog still closes.
                SharePreferenceStorageService.newInstance(CheckPayPwdActivity.this.context).setInfo(SharePreStore.get(CheckPayPwdActivity.this.context, "MBLNO") + "TOUCH_PAY_ID_ENABLE", "false");
                alertToast("指纹支付开通失败");
                finish();
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
