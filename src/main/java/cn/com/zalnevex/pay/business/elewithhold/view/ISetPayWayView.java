/*
 * Declares the success and failure callbacks for setting a pay way; the failure callback receives
 * the Throwable itself.
 */
package cn.com.zalnevex.pay.business.elewithhold.view;

import cn.com.zalnevex.pay.business.elewithhold.bean.SetPayWayResponse;

import com.msj.networkcore.mvp.view.IBaseView;

public interface ISetPayWayView extends IBaseView {

    void setPayWaySuccess(SetPayWayResponse setPayWayResponse);

    void setPayWayFailed(Throwable throwable);
}
