/*
 * View callback that receives the bill make-up response when the ask-for request succeeds.
 */
package cn.com.zalnevex.pay.business.lifepay.elec.view;

import cn.com.zalnevex.pay.business.lifepay.elec.bean.BillMakeUpResponse;

import com.msj.networkcore.mvp.view.IBaseView;

public interface IBillAskForView extends IBaseView {
	void billAskForSuccess(BillMakeUpResponse billMakeUpResponse);
}
