package cn.com.zalnevex.pay.business.payment.view;

import com.msj.networkcore.mvp.view.IBaseView;

/**
 * Adds nothing to IBaseView, so this view declares no callbacks of its own.
 */
public interface IPayView extends IBaseView {

}
