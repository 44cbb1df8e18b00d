/*
 * View contract extending IBaseView with three refresh callbacks: refreshInputContainer takes a
 * LivesChargeInputField, refreshArtno takes a LivesChargeArtNo, and refreshHistory takes a
 * LivesChargeHistory.
 */
package cn.com.zalnevex.pay.business.lifepay.water.view;

import cn.com.zalnevex.pay.business.lifepay.water.bean.LivesChargeArtNo;
import cn.com.zalnevex.pay.business.lifepay.water.bean.LivesChargeHistory;
import cn.com.zalnevex.pay.business.lifepay.water.bean.LivesChargeInputField;

import com.msj.networkcore.mvp.view.IBaseView;

public interface IWaterChargeView extends IBaseView {

    void refreshInputContainer (LivesChargeInputField inputField);

    void refreshArtno(LivesChargeArtNo artno);
    
    void refreshHistory(LivesChargeHistory history);

}
