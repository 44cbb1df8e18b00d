/*
 * View callback signalling that a multi-table information query succeeded; it passes no result.
 */
package cn.com.zalnevex.pay.business.jxmtwithhold.view;

import com.msj.networkcore.mvp.view.IBaseView;

public interface IMultiTableQueryInfoView extends IBaseView {
    void multiTableQueryInfoSuccess();
}
