/*
 * Adds to IBaseView one callback taking an ElectriCardInfoResponse; it declares no error callback
 * of its own.
 */
package cn.com.zalnevex.pay.business.packet.electricard.view;

import cn.com.zalnevex.pay.business.packet.electricard.bean.ElectriCardInfoResponse;

import com.msj.networkcore.mvp.view.IBaseView;

public interface IProviceElectriCardView extends IBaseView{
    void getProviceElectriCardInfoSuccess(ElectriCardInfoResponse model);
}
