/*
 * View contract for maintenance info, with a success callback taking the response bean and a
 * failure callback taking a raw Throwable. MaintainPre calls the success callback from both
 * request paths, but calls the failure callback only from the older one.
 */
package cn.com.zalnevex.pay.business.lifepay.elec.view;

import cn.com.zalnevex.pay.business.lifepay.elec.bean.MaintainResponseBean;

import com.msj.networkcore.mvp.view.IBaseView;

public interface IMaintainView extends IBaseView {
    void successGetMaintainInfo(MaintainResponseBean maintainResponse);
    void failedGetMaintainInfo(Throwable e);
}
