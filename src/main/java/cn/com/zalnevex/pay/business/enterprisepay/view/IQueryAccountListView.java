/*
 * Defines the view callbacks for an account-list screen: onSuccess receives the account list
 * response, and queryStatus receives a FrozeAccountResponse status result.
 */
package cn.com.zalnevex.pay.business.enterprisepay.view;

import cn.com.zalnevex.pay.business.enterprisepay.bean.FrozeAccountResponse;
import cn.com.zalnevex.pay.business.enterprisepay.bean.QueryAccountListResponse;

import com.msj.networkcore.mvp.view.IBaseView;

public interface IQueryAccountListView extends IBaseView {
    void onSuccess(QueryAccountListResponse response);


    void queryStatus(FrozeAccountResponse response);
}
