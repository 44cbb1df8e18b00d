/*
 * Callbacks for the query screen, receiving the power-list query response and the business-fee
 * query response respectively.
 */
package cn.com.zalnevex.pay.business.fjbusinesspay.view;

import cn.com.zalnevex.pay.business.fjbusinesspay.model.resprequ.QueryBusifeeResponse;
import cn.com.zalnevex.pay.business.fjbusinesspay.model.resprequ.QuerypowerlistResponse;

import com.msj.networkcore.mvp.view.IBaseView;

public interface IQueryView extends IBaseView {
    void queryPowerListSuccess(QuerypowerlistResponse querypowerlistResponse);
    void queryBusifeeSuccess(QueryBusifeeResponse queryBusifeeResponse);

}
