/*
 * View callback that a successful multi-table bill print reports to, carrying the print-bill
 * response.
 */
package cn.com.zalnevex.pay.business.jxmtwithhold.view;

import cn.com.zalnevex.pay.business.jxmtwithhold.model.MultiTablePrintBillResponse;

import com.msj.networkcore.mvp.view.IBaseView;

public interface IMultiTablePrintBillView extends IBaseView {
    void printBillSuccess(MultiTablePrintBillResponse response);
}
