/*
 * Two view callbacks that deliver results to the implementing screen: one with the bill list
 * response, the other with the power list bean on success.
 */
package cn.com.zalnevex.pay.business.electronicinvoice.view;

import cn.com.zalnevex.pay.business.electronicinvoice.bean.QueryBillListResponse;
import cn.com.zalnevex.pay.business.electronicinvoice.bean.QueryPowerlistBean;

import com.msj.networkcore.mvp.view.IBaseView;

public interface IEleInvonceListH5View extends IBaseView {

    void queryBillList(QueryBillListResponse response);

    void queryPowerListSuccess(QueryPowerlistBean queryPowerlistBean);

}
