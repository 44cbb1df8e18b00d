/*
 * View callback signalling that a multi-table history query succeeded; it passes no data.
 */
package cn.com.zalnevex.pay.business.jxmtwithhold.view;

import com.msj.networkcore.mvp.view.IBaseView;

public interface IMultiTableQueryHistoryView extends IBaseView {
    void MultiTableQueryHistorySuccess();
}
