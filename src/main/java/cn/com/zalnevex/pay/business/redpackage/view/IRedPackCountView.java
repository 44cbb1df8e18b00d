/*
 * Declares the view callbacks for a red-packet count query: one takes the ApiResponse on success,
 * the other the ResponeThrowable on failure.
 */
package cn.com.zalnevex.pay.business.redpackage.view;

import cn.com.zalnevex.pay.business.redpackage.bean.RedPackBlance;

import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.mvp.view.IBaseView;
import com.msj.networkcore.utils.ExceptionHandle;

public interface IRedPackCountView extends IBaseView {
    void successRedPackCount(ApiResponse<RedPackBlance> data);

    void failRedPackCount(ExceptionHandle.ResponeThrowable e);
}
