/*
 * MVP view contract: a presenter reports the outcome of a touch-ID binding call through one of two
 * callbacks, success or failure.
 */
package cn.com.zalnevex.pay.activity.setting.pwd.view;

import cn.com.zalnevex.pay.activity.setting.pwd.bean.response.BindTouchIdResponse;

import com.msj.networkcore.mvp.view.IBaseView;
import com.msj.networkcore.utils.ExceptionHandle;

public interface IPwdManageView extends IBaseView {

    void setTouchSuccess(BindTouchIdResponse response);

    void setTouchError(ExceptionHandle.ResponeThrowable response);

}
