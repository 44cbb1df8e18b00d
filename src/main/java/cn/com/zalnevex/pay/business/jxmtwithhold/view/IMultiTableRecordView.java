/*
 * View callback for a successful multi-table record request, which hands the
 * MultiTableRecordResponse to the view.
 */
package cn.com.zalnevex.pay.business.jxmtwithhold.view;

import cn.com.zalnevex.pay.business.jxmtwithhold.model.MultiTableRecordResponse;

import com.msj.networkcore.mvp.view.IBaseView;

public interface IMultiTableRecordView extends IBaseView {
    void recordSuccess(MultiTableRecordResponse response);
}
