/*
 * View callbacks for the system date request: one receives the SysDateResponse, and the other
 * receives the ResponeThrowable when the request fails.
 */
package cn.com.zalnevex.pay.business.common.view;

import cn.com.zalnevex.pay.business.common.bean.SysDateResponse;

import com.msj.networkcore.mvp.view.IBaseView;
import com.msj.networkcore.utils.ExceptionHandle;

/**
 * 系统日期
 */
public interface ISysDateView extends IBaseView {
    void successSysdate(SysDateResponse response);
    void failSysdate(ExceptionHandle.ResponeThrowable e);
}
