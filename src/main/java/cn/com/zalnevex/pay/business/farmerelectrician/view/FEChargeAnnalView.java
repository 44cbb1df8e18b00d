/*
 * View contract that receives a charge-record result as an FEChargeAnnalResponse, in addition to
 * IBaseView's calls.
 */
package cn.com.zalnevex.pay.business.farmerelectrician.view;

import cn.com.zalnevex.pay.business.farmerelectrician.bean.FEChargeAnnalResponse;

import com.msj.networkcore.mvp.view.IBaseView;

public interface FEChargeAnnalView extends IBaseView {
    void successOrder(FEChargeAnnalResponse feChargeAnnalResponse);
}
