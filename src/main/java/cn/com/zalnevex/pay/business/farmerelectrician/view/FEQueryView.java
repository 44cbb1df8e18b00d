/*
 * View contract that receives a query result as an FEQueryResponse through successQuery, in
 * addition to IBaseView's calls.
 */
package cn.com.zalnevex.pay.business.farmerelectrician.view;

import cn.com.zalnevex.pay.business.farmerelectrician.bean.FEQueryResponse;

import com.msj.networkcore.mvp.view.IBaseView;

public interface FEQueryView extends IBaseView {
    void successQuery(FEQueryResponse feQueryResponse);
}
