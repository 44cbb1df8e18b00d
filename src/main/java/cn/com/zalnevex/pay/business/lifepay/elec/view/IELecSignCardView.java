/*
 * View contract with two callbacks: one for the electricity user info response, and one for the
 * sign-card result delivered wrapped in an ApiResponse.
 */
package cn.com.zalnevex.pay.business.lifepay.elec.view;

import cn.com.zalnevex.pay.business.lifepay.elec.bean.EleUserInfoResponse;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.ShanXiSigncardRep;

import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.mvp.view.IBaseView;

public interface IELecSignCardView extends IBaseView{
	void successEleUserInfo(EleUserInfoResponse response);

	void shanXiSignCard(ApiResponse<ShanXiSigncardRep> rep);
}
