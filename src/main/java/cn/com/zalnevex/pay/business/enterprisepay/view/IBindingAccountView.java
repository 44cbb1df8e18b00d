/*
 * Defines the view callback for the account-binding screen, which receives a FrozeAccountResponse
 * status result through queryStatus.
 */
package cn.com.zalnevex.pay.business.enterprisepay.view;

import cn.com.zalnevex.pay.business.enterprisepay.bean.FrozeAccountResponse;

import com.msj.networkcore.mvp.view.IBaseView;

public interface IBindingAccountView extends IBaseView {

    void queryStatus(FrozeAccountResponse response);
}
