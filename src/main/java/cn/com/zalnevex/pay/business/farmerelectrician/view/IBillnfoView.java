/*
 * View contract that receives a JXndgPrintBillResponse through getJXBillInfoSuccess, in addition
 * to IBaseView's calls.
 */
package cn.com.zalnevex.pay.business.farmerelectrician.view;

import cn.com.zalnevex.pay.business.farmerelectrician.bean.JXndgPrintBillResponse;

import com.msj.networkcore.mvp.view.IBaseView;

public interface IBillnfoView extends IBaseView {
    void getJXBillInfoSuccess(JXndgPrintBillResponse jxndgPrintBillResponse);
}
