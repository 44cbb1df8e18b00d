/*
 * A single view callback that hands the implementing screen the invoice bean once the request
 * succeeds.
 */
package cn.com.zalnevex.pay.business.electronicinvoice.view;

import cn.com.zalnevex.pay.business.electronicinvoice.bean.GetInvoiceBean;

import com.msj.networkcore.mvp.view.IBaseView;

public interface IGetInvoiveView extends IBaseView {

    void getInvoiveSuccess(GetInvoiceBean response);

}
