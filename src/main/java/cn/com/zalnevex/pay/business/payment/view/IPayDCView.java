/*
 * Callbacks for a pre-order step followed by a result query; pre-order failure carries a message
 * string, and query failure carries nothing.
 */
package cn.com.zalnevex.pay.business.payment.view;

import cn.com.zalnevex.pay.business.payment.bean.PreorderBean;
import cn.com.zalnevex.pay.business.payment.bean.QueryResultMsgBean;

import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.mvp.view.IBaseView;

public interface IPayDCView extends IBaseView {

    void preOrderSuccess(ApiResponse<PreorderBean> data);

    void preOrderFailed(String msg);

    void queryresultmsgSuccess(ApiResponse<QueryResultMsgBean> response);

    void queryresultmsgFailed();
}
