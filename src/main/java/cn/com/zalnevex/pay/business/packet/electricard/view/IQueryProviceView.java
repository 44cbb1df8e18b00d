/*
 * Adds to IBaseView one callback taking a ProviceResponse, with no error callback.
 */
package cn.com.zalnevex.pay.business.packet.electricard.view;

import cn.com.zalnevex.pay.business.packet.electricard.bean.ProviceResponse;

import com.msj.networkcore.mvp.view.IBaseView;

public interface IQueryProviceView extends IBaseView{
    void queryProviceSucess(ProviceResponse model);
}
