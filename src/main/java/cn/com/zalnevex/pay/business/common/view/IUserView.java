/*
 * View callbacks for a user update, receiving the UserResponse on success or a ResponeThrowable
 * when the update fails.
 */
package cn.com.zalnevex.pay.business.common.view;

import cn.com.zalnevex.pay.business.common.bean.UserResponse;

import com.msj.networkcore.mvp.view.IBaseView;
import com.msj.networkcore.utils.ExceptionHandle;

public interface IUserView extends IBaseView {

    void successUpdateUser(UserResponse result);
    void failUpdateUser(ExceptionHandle.ResponeThrowable ex);
}
