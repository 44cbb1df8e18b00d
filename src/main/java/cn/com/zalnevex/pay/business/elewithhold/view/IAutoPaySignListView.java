/*
 * Declares the view callbacks for a sign list, extending IBaseView. They cover a list result, a
 * no-argument failure, an entrance-status response and a cached phone string.
 */
package cn.com.zalnevex.pay.business.elewithhold.view;

import cn.com.zalnevex.pay.business.elewithhold.bean.AutoPaySignList;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.QueryEntranceResponse;

import com.msj.networkcore.mvp.view.IBaseView;

public interface IAutoPaySignListView extends IBaseView {

    void onFailer();

    void onSuccess(AutoPaySignList autoPaySignList);

    void queryStatus( QueryEntranceResponse statusResponse);

    void goNext(String cCachePhone);
}
