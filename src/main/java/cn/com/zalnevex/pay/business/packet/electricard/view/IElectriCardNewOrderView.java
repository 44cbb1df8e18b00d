/*
 * Adds to IBaseView one callback taking an ElectriCardNewOrderResponse; it declares no error
 * callback of its own.
 */
package cn.com.zalnevex.pay.business.packet.electricard.view;

import cn.com.zalnevex.pay.business.packet.electricard.bean.ElectriCardNewOrderResponse;

import com.msj.networkcore.mvp.view.IBaseView;

public interface IElectriCardNewOrderView extends IBaseView{
    void getElectriCardNewOrderSuccess(ElectriCardNewOrderResponse model);
}
