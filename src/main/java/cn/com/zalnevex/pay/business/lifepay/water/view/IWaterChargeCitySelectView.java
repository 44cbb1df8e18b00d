/*
 * View contract extending IBaseView with a single callback, refreshCity, that hands the screen a
 * LivesChargeCity.
 */
package cn.com.zalnevex.pay.business.lifepay.water.view;

import cn.com.zalnevex.pay.business.lifepay.water.bean.LivesChargeCity;

import com.msj.networkcore.mvp.view.IBaseView;

public interface IWaterChargeCitySelectView extends IBaseView {

    void refreshCity(LivesChargeCity city);

}
