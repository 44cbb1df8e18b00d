/*
 * Adds to IBaseView one callback taking an ElectriCardOrderResponse; it declares no error callback
 * of its own.
 */
package cn.com.zalnevex.pay.business.packet.electricard.view;

import cn.com.zalnevex.pay.business.packet.electricard.bean.ElectriCardOrderResponse;

import com.msj.networkcore.mvp.view.IBaseView;

public interface IElectriCardOrderView extends IBaseView{
    void getElectriCardOrderSuccess(ElectriCardOrderResponse model);
}
