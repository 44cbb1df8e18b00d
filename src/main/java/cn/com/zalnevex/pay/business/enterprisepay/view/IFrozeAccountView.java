/*
 * Defines the view callbacks for a payment-result query: callers report either the parsed
 * QueryPayResultResponse or the wrapped network error through one of the two methods.
 */
package cn.com.zalnevex.pay.business.enterprisepay.view;

import cn.com.zalnevex.pay.business.enterprisepay.bean.QueryPayResultResponse;

import com.msj.networkcore.mvp.view.IBaseView;
import com.msj.networkcore.utils.ExceptionHandle;

public interface IFrozeAccountView extends IBaseView {
    /**
     * 成功查询
     */
    void successQueryResultInfo(QueryPayResultResponse response);

    /**
     * 查询失败
     */
    void failQueryResultInfo(ExceptionHandle.ResponeThrowable e);
}
