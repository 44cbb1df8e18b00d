/*
 * View contract for the charge record screen: one callback carries the user list response, the
 * other signals an error with no details.
 */
package cn.com.zalnevex.pay.business.lifepay.elec.view;

import cn.com.zalnevex.pay.business.lifepay.elec.bean.EleUserListResponse;

import com.msj.networkcore.mvp.view.IBaseView;

public interface IElecChargeRecordView extends IBaseView{
	void onGetElecUserList(EleUserListResponse eleUserListResponse);

	void onGetElecError();
}
